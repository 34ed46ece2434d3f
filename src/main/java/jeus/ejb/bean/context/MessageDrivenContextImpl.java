/*
 * Supplies the context of a message-driven bean on top of the shared EJB context, adding a JMS
 * session and a server session that callers store through setters and read back unchanged. The
 * transaction methods are gated by the container's bean-managed flag: rollback-only queries and
 * marks are refused under bean-managed transactions, and the user transaction is refused
 * otherwise. The home interface and role checks always throw IllegalStateException, while the
 * timer service is never reported unavailable.
 */
package jeus.ejb.bean.context;

import java.rmi.RemoteException;
import java.security.Principal;

import javax.ejb.EJBHome;
import javax.ejb.EnterpriseBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.ServerSession;
import javax.jms.Session;
import javax.transaction.UserTransaction;

import jeus.ejb.container.Container;
import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage_EJB0;

public class MessageDrivenContextImpl extends EJBContextImpl implements
		MessageDrivenContext {
	// messagedriven impl
	private Session session = null;

	/**
	 * Set only by setServerSession, so it stays null until then; getServerSession logs and returns
	 * whatever was last stored.
	 */
	private ServerSession serverSession;

	public MessageDrivenContextImpl(Container container, EnterpriseBean ejb)
			throws RemoteException {
		super(container, ejb);
	}

	public void setSession(Session session) {
		if (logger.isLoggable(JeusMessage_EJB0._1202_LEVEL)) {
			logger.logp(JeusMessage_EJB0._1202_LEVEL,
					"MessageDrivenContextImpl", "setSession",
					JeusMessage_EJB0._1202, new Object[] { session, this });
		}
		this.session = session;

	}

	public Session getSession() {
		return session;
	}


	/**
	 * Under bean-managed transactions this logs and throws before delegating; only
	 * container-managed beans get the superclass answer.
	 */
	public boolean getRollbackOnly() throws IllegalStateException {
		if (container.isBeanManagedTx) {
			if (logger.isLoggable(JeusMessage_EJB0._1205_LEVEL)) {
				logger.logp(JeusMessage_EJB0._1205_LEVEL,
						"MessageDrivenContextImpl", "getRollbackOnly",
						JeusMessage_EJB0._1205);
			}
			throw new IllegalStateException(ErrorMsgManager
					.getLocalizedString(JeusMessage_EJB0._1205));
		}		
		
		return super.getRollbackOnly();
	}

	/**
	 * The completion message is logged only after the superclass call returns, so it is skipped if
	 * that call throws.
	 */
	public void setRollbackOnly() throws IllegalStateException {
		if (container.isBeanManagedTx) {
			if (logger.isLoggable(JeusMessage_EJB0._1208_LEVEL)) {
				logger.logp(JeusMessage_EJB0._1208_LEVEL,
						"MessageDrivenContextImpl", "setRollbackOnly",
						JeusMessage_EJB0._1208);
			}
			throw new IllegalStateException(ErrorMsgManager
					.getLocalizedString(JeusMessage_EJB0._1208));
		}
		super.setRollbackOnly();

		if (logger.isLoggable(JeusMessage_EJB0._1209_LEVEL)) {
			logger.logp(JeusMessage_EJB0._1209_LEVEL,
					"MessageDrivenContextImpl", "setRollbackOnly",
					JeusMessage_EJB0._1209);
		}
	}

	/**
	 * Always returns false, regardless of the argument or the bean's current state.
	 */
	protected boolean isTimerServiceNotAvailable(boolean isGetTimerService) {
		return false;
	}


	/**
	 * Inverse of the rollback-only guard: only bean-managed containers reach the superclass.
	 */
	public UserTransaction getUserTransaction() throws IllegalStateException {
		if (!container.isBeanManagedTx) {
			if (logger.isLoggable(JeusMessage_EJB0._1212_LEVEL)) {
				logger.logp(JeusMessage_EJB0._1212_LEVEL,
						"MessageDrivenContextImpl", "getUserTransaction",
						JeusMessage_EJB0._1212);
			}
			throw new IllegalStateException(ErrorMsgManager
					.getLocalizedString(JeusMessage_EJB0._1212));
		}
		return super.getUserTransaction();
	}

	/**
	 * Throws on every call, so this context never yields a home reference.
	 */
	public EJBHome getEJBHome() {
		throw new IllegalStateException(ErrorMsgManager
				.getLocalizedString(JeusMessage_EJB0._1214));
	}

	public Principal getCallerPrincipal() {
		return super.getCallerPrincipal();
	}

	/**
	 * Throws for every role name, including null, without consulting any security state.
	 */
	public boolean isCallerInRole(String role) {
		throw new IllegalStateException(ErrorMsgManager
				.getLocalizedString(JeusMessage_EJB0._1217));
	}

	public void setServerSession(ServerSession serverSession) {
		if (logger.isLoggable(JeusMessage_EJB0._1218_LEVEL)) {
			logger.logp(JeusMessage_EJB0._1218_LEVEL,
					"MessageDrivenContextImpl", "setServerSession",
					JeusMessage_EJB0._1218, serverSession);
		}
		this.serverSession = serverSession;
	}

	public ServerSession getServerSession() {
		if (logger.isLoggable(JeusMessage_EJB0._1219_LEVEL)) {
			logger.logp(JeusMessage_EJB0._1219_LEVEL,
					"MessageDrivenContextImpl", "getServerSession",
					JeusMessage_EJB0._1219, serverSession);
		}
		return serverSession;
	}

}
