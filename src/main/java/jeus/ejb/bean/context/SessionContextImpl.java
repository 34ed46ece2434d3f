/*
 * Provides the session-bean context on top of the shared EJB context, telling stateless from
 * stateful beans through a flag fixed at construction. Each accessor first validates the bean's
 * state (whether an EJB object is bound, its type code, the inherited status code and the
 * container's bean-managed-transaction flag) and logs then throws IllegalStateException when the
 * check fails; otherwise it delegates to the superclass or the bound object. isCallerInRole builds
 * a security context from either the current web-service message or an empty argument array,
 * checks an EJBRoleRefPermission, and clears the context afterwards.
 */
package jeus.ejb.bean.context;

import java.security.Principal;

import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.EnterpriseBean;
import javax.ejb.SessionContext;
import javax.security.jacc.EJBRoleRefPermission;
import javax.transaction.UserTransaction;
import javax.xml.rpc.handler.MessageContext;

import jeus.ejb.container.Container;
import jeus.security.container.ejb.EJBSecurity;
import jeus.util.ErrorMsgManager;
import jeus.util.JeusRuntimeException;
import jeus.util.message.JeusMessage_EJB0;

public class SessionContextImpl extends EJBContextImpl implements SessionContext {
	/** is the bean stateless session bean? */
	private boolean isStateless;

	/** SessionContextImpl constructor */
	public SessionContextImpl(Container con, EnterpriseBean ejb, boolean isStateless) {
		super(con, ejb);
		// The flag is fixed here and decides the branches taken in getMessageContext,
		// getCallerPrincipal, isCallerInRole and isTimerServiceNotAvailable.
		this.isStateless = isStateless;
	}

	/**
	 * gets EJB object reference
	 * 
	 * @return the EJB Object implement class of EJB Object interface
	 */
	public EJBObject getEJBObject() throws IllegalStateException {
		// An unbound object and a bound object with type code 0 fail with different messages; any
		// other type code returns the bound object itself.
		if (ejbObjectImpl != null) {
			if (ejbObjectImpl.__jeus_getType() != 0) {
				if (logger.isLoggable(JeusMessage_EJB0._1253_LEVEL)) {
					logger.logp(JeusMessage_EJB0._1253_LEVEL, "SessionContextImpl", "getEJBObject",
							JeusMessage_EJB0._1253, ejbObjectImpl);
				}
				return ejbObjectImpl;
			} else {
				if (logger.isLoggable(JeusMessage_EJB0._1254_LEVEL)) {
					logger.logp(JeusMessage_EJB0._1254_LEVEL, "SessionContextImpl", "getEJBObject",
							JeusMessage_EJB0._1254);
				}
				throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_EJB0._1254));
			}
		} else {
			if (logger.isLoggable(JeusMessage_EJB0._1255_LEVEL)) {
				logger.logp(JeusMessage_EJB0._1255_LEVEL, "SessionContextImpl", "getEJBObject",
						JeusMessage_EJB0._1255);
			}
			throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_EJB0._1255));
		}
	}

	/**
	 * gets Message Context reference
	 * 
	 * @return the message context of javax.xml.rpc.handler.MessageContext class
	 */
	public MessageContext getMessageContext() throws IllegalStateException {
		// Stateful beans are refused outright; stateless beans additionally require the inherited
		// status to equal 14.
		if (!isStateless) {
			if (logger.isLoggable(JeusMessage_EJB0._1257_LEVEL)) {
				logger.logp(JeusMessage_EJB0._1257_LEVEL, "SessionContextImpl", "getMessageContext",
						JeusMessage_EJB0._1257);
			}
			throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_EJB0._1257));
		} else {
			if (status != 14) {
				if (logger.isLoggable(JeusMessage_EJB0._1258_LEVEL)) {
					logger.logp(JeusMessage_EJB0._1258_LEVEL, "SessionContextImpl", "getMessageContext",
							JeusMessage_EJB0._1258);
				}
				throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_EJB0._1258));
			}

			// No null check is made, so when no current message context exists the caller receives
			// null.
			return com.renmeno.axis.MessageContext.getCurrentContext();
		}
	}

	/**
	 * gets Local EJB object reference
	 * 
	 * @return the EJB Local Object implement class of local interface
	 */
	public EJBLocalObject getEJBLocalObject() throws IllegalStateException {
		if (ejbObjectImpl != null) {
			// Type code 1 is refused here, while getEJBObject refuses type code 0; any other code
			// yields the local object obtained from the bound object.
			if (ejbObjectImpl.__jeus_getType() != 1) {
				return ejbObjectImpl.getEJBLocalObjectImpl();
			} else {
				if (logger.isLoggable(JeusMessage_EJB0._1262_LEVEL)) {
					logger.logp(JeusMessage_EJB0._1262_LEVEL, "SessionContextImpl", "getEJBLocalObject",
							JeusMessage_EJB0._1262);
				}
				throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_EJB0._1262));
			}
		} else {
			if (logger.isLoggable(JeusMessage_EJB0._1263_LEVEL)) {
				logger.logp(JeusMessage_EJB0._1263_LEVEL, "SessionContextImpl", "getEJBLocalObject",
						JeusMessage_EJB0._1263);
			}
			throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_EJB0._1263));
		}
	}

	/**
	 * gets the caller's principal object
	 * 
	 * @return the Principal class of java.security package
	 */
	public Principal getCallerPrincipal() {
		// Stateful beans need only a bound EJB object; stateless beans also fail when the status
		// equals 3, each case with its own message.
		if (!isStateless) {
			if (this.ejbObjectImpl == null) {
				if (logger.isLoggable(JeusMessage_EJB0._1265_LEVEL)) {
					logger.logp(JeusMessage_EJB0._1265_LEVEL, "SessionContextImpl", "getCallerPrincipal",
							JeusMessage_EJB0._1265);
				}
				throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_EJB0._1265));
			}
		} else if (ejbObjectImpl == null || status == 3) {
			if (logger.isLoggable(JeusMessage_EJB0._1266_LEVEL)) {
				logger.logp(JeusMessage_EJB0._1266_LEVEL, "SessionContextImpl", "getCallerPrincipal",
						JeusMessage_EJB0._1266);
			}
			throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_EJB0._1266));
		}

		return super.getCallerPrincipal();
	}

	/**
	 * Checks the caller's principal embedded to MessageContext has an authority
	 * with role
	 * 
	 * @role the reference name of role defined in ejb-jar.xml of J2EE Apps.
	 */
	public boolean isCallerInRole(String role) {
		// Same precondition as getCallerPrincipal, with distinct message codes.
		if (!isStateless) {
			if (this.ejbObjectImpl == null) {
				if (logger.isLoggable(JeusMessage_EJB0._1269_LEVEL)) {
					logger.logp(JeusMessage_EJB0._1269_LEVEL, "SessionContextImpl", "isCallerInRole",
							JeusMessage_EJB0._1269);
				}
				throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_EJB0._1269));
			}
		} else if (ejbObjectImpl == null || status == 3) {
			if (logger.isLoggable(JeusMessage_EJB0._1270_LEVEL)) {
				logger.logp(JeusMessage_EJB0._1270_LEVEL, "SessionContextImpl", "isCallerInRole",
						JeusMessage_EJB0._1270);
			}
			throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_EJB0._1270));
		}

		// Any throwable raised while building the security context is logged and wrapped in a
		// JeusRuntimeException carrying the role name, so the permission check below never runs.
		try {
			com.renmeno.axis.MessageContext ctx = com.renmeno.axis.MessageContext.getCurrentContext();
			if (ctx == null) {
				if (logger.isLoggable(JeusMessage_EJB0._1271_LEVEL)) {
					logger.logp(JeusMessage_EJB0._1271_LEVEL, "SessionContextImpl", "isCallerInRole",
							JeusMessage_EJB0._1271);
				}
				// With no current message context, the security context is built from the
				// container's shared empty argument array and no message.
				EJBSecurity.setEJBSecurityContext(container.getSecurityPolicyID(), ejbBean,
						Container.nullObjectArray, null);
			} else {
				// With a message context present, null arguments and the context's message are
				// passed instead.
				if (logger.isLoggable(JeusMessage_EJB0._1272_LEVEL)) {
					logger.logp(JeusMessage_EJB0._1272_LEVEL, "SessionContextImpl", "isCallerInRole",
							JeusMessage_EJB0._1272);
				}
				// for web service
				EJBSecurity.setEJBSecurityContext(container.getSecurityPolicyID(), ejbBean, null, ctx.getMessage());
			}
		} catch (Throwable e) {
			if (logger.isLoggable(JeusMessage_EJB0._1273_LEVEL)) {
				logger.logp(JeusMessage_EJB0._1273_LEVEL, "SessionContextImpl", "isCallerInRole",
						JeusMessage_EJB0._1273, role, e);
			}
			throw new JeusRuntimeException(JeusMessage_EJB0._1273, role, e);
		}

		try {
			// The permission pairs ejbName with the role reference; a normal return means the
			// check passed.
			EJBSecurity.checkEJBCallerInRole(new EJBRoleRefPermission(ejbName, role));
			return true;
		} catch (jeus.security.base.SecurityException se) {
			// A security exception is the expected denial and becomes false without any logging.
			return false;
		} catch (Throwable e) {
			if (logger.isLoggable(JeusMessage_EJB0._1276_LEVEL)) {
				logger.logp(JeusMessage_EJB0._1276_LEVEL, "SessionContextImpl", "isCallerInRole",
						JeusMessage_EJB0._1276, role, e);
			}
			// Other throwables are wrapped with the localized message followed by the exception's
			// own text.
			throw new JeusRuntimeException(ErrorMsgManager.getLocalizedString(JeusMessage_EJB0._1276, role) + e, e);
		} finally {
			// Runs on every outcome of the check (true, false or a wrapped failure), so the
			// security context set above does not outlive this call.
			EJBSecurity.clearEJBSecurityContext();
		}
	}

	/**
	 * checks the transaction rollbackonly RollbackOnly transaction test
	 */
	public boolean getRollbackOnly() throws IllegalStateException {
		// Under bean-managed transactions this throws before delegating; only container-managed
		// beans reach the superclass.
		if (container.isBeanManagedTx) {
			if (logger.isLoggable(JeusMessage_EJB0._1278_LEVEL)) {
				logger.logp(JeusMessage_EJB0._1278_LEVEL, "SessionContextImpl", "getRollbackOnly",
						JeusMessage_EJB0._1278);
			}
			throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_EJB0._1278));
		}

		return super.getRollbackOnly();
	}

	/**
	 * sets the transaction rollbackonly
	 */
	public void setRollbackOnly() throws IllegalStateException {
		// Only container-managed beans reach the superclass; unlike the message-driven variant, no
		// completion message is logged.
		if (container.isBeanManagedTx) {
			if (logger.isLoggable(JeusMessage_EJB0._1281_LEVEL)) {
				logger.logp(JeusMessage_EJB0._1281_LEVEL, "SessionContextImpl", "setRollbackOnly",
						JeusMessage_EJB0._1281);
			}
			throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_EJB0._1281));
		}
		super.setRollbackOnly();

	}

	/**
	 * Returns true when the timer service must be refused. Example: a stateless bean with status 3
	 * and a bound object gives false when isGetTimerService is true, but true when it is false.
	 */
	protected boolean isTimerServiceNotAvailable(boolean isGetTimerService) {
		boolean notok;
		if (isGetTimerService) {
			// For the getTimerService check, only stateful beans and status 7 are refused.
			notok = (isStateless == false) || (status == 7);
		} else {
			// For other timer calls, stateful beans, status 3 and an unbound object are all
			// refused.
			notok = (isStateless == false) || (status == 3) || (ejbObjectImpl == null);
		}

		// The message inserts "not " only when refused and indexes statusString by status, so
		// status must be a valid index whenever this level is enabled.
		if (logger.isLoggable(JeusMessage_EJB0._1284_LEVEL)) {
			logger.logp(JeusMessage_EJB0._1284_LEVEL, "SessionContextImpl", "isTimerServiceNotAvailable",
					JeusMessage_EJB0._1284, new Object[] { (notok == false) ? "" : "not ", statusString[status] });
		}

		return notok;
	}

	public UserTransaction getUserTransaction() throws IllegalStateException {
		// Requires both bean-managed transactions and a bound EJB object; failing either gives the
		// same message.
		if (!container.isBeanManagedTx || ejbObjectImpl == null) {
			if (logger.isLoggable(JeusMessage_EJB0._1286_LEVEL)) {
				logger.logp(JeusMessage_EJB0._1286_LEVEL, "SessionContextImpl", "getUserTransaction",
						JeusMessage_EJB0._1286);
			}
			throw new IllegalStateException(ErrorMsgManager.getLocalizedString(JeusMessage_EJB0._1286));
		}

		return super.getUserTransaction();
	}

}
