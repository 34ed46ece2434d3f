package jeus.ejb.bean.context;

import java.io.Serializable;
import java.security.Identity;
import java.security.Principal;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.ejb.EJBContext;
import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EnterpriseBean;
import javax.ejb.TimerService;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.security.jacc.EJBRoleRefPermission;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.UserTransaction;

import jeus.ejb.bean.objectbase.EJBObjectImpl;
import jeus.ejb.container.Container;
import jeus.ejb.container.TimerServiceImpl;
import jeus.security.container.ejb.EJBSecurity;
import jeus.transaction.TMService;
import jeus.transaction.TxHelper;
import jeus.util.logging.JeusLogger;

/**
 * The context of one bean instance: the bean, its container, the EJB object it serves now, and
 * the status that tells which callback or method the instance is running, which decides what the
 * bean may ask of its context. A stateful context is passivated with its bean, so the container
 * and the EJB object are transient and set again on activation.
 */
public class EJBContextImpl implements EJBContext, Serializable {
	protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.ejb.context");

	/**
	 * Names of the status values, indexed by status: 0 no method, 1 business method, 2 ejbPostCreate,
	 * 3 ejbCreate or ejbRemove, 4 finder, 5 home method, 6 ejbLoad or ejbStore, 7 set...Context, 8
	 * afterCompletion, 9 ejbActivate, 10 ejbPassivate, 11 afterBegin, 12 beforeCompletion, 13
	 * ejbTimeout, 14 web service endpoint method.
	 */
	public static final String[] statusString = { "ready", "business method", "ejbPostCreate",
			"ejbCreate/ejbRemove", "finder", "home method", "ejbLoad/ejbStore", "set context", "afterCompletion",
			"ejbActivate", "ejbPassivate", "afterBegin", "beforeCompletion", "ejbTimeout", "web service method" };

	protected transient Container container;
	public EnterpriseBean ejbBean;
	public transient int status;
	protected transient EJBObjectImpl ejbObjectImpl;
	protected String ejbName;
	private transient Map<String, Object> contextData;

	/**
	 * A context with no bean, used as a marker.
	 */
	public EJBContextImpl() {
	}

	public EJBContextImpl(Container container, EnterpriseBean ejb) {
		this.container = container;
		this.ejbBean = ejb;
		this.ejbName = container.getBeanName();
	}

	public void setContainer(Container container) {
		this.container = container;
	}

	public Container getContainer() {
		return container;
	}

	public void setEJBObject(EJBObjectImpl ejbObject) {
		this.ejbObjectImpl = ejbObject;
	}

	public EJBObjectImpl getEJBObjectImpl() {
		return ejbObjectImpl;
	}

	public EJBHome getEJBHome() {
		EJBHome home = container.getEJBHome();
		if (home == null)
			throw new IllegalStateException("the bean " + ejbName + " has no remote home");
		return home;
	}

	public EJBLocalHome getEJBLocalHome() {
		EJBLocalHome home = container.getEJBLocalHome();
		if (home == null)
			throw new IllegalStateException("the bean " + ejbName + " has no local home");
		return home;
	}

	/**
	 * EJB 1.0 environment properties; the bean environment is in java:comp/env instead.
	 */
	public Properties getEnvironment() {
		return new Properties();
	}

	public Identity getCallerIdentity() {
		throw new IllegalStateException("getCallerIdentity is not supported; use getCallerPrincipal");
	}

	public Principal getCallerPrincipal() {
		Principal principal = EJBSecurity.getCurrentEJBPrincipal();
		if (principal == null)
			throw new IllegalStateException("no caller principal");
		return principal;
	}

	public boolean isCallerInRole(Identity role) {
		return isCallerInRole(role.getName());
	}

	public boolean isCallerInRole(String role) {
		try {
			EJBSecurity.checkEJBCallerInRole(new EJBRoleRefPermission(ejbName, role));
			return true;
		} catch (jeus.security.base.SecurityException e) {
			return false;
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public UserTransaction getUserTransaction() throws IllegalStateException {
		return (UserTransaction) TxHelper.getTransactionManager();
	}

	private Transaction currentTransaction() {
		Transaction tx;
		try {
			tx = TxHelper.getTransactionManager().getTransaction();
		} catch (SystemException e) {
			throw new IllegalStateException(e);
		}
		if (tx == null || tx == TMService.nullTransaction)
			throw new IllegalStateException("no transaction");
		return tx;
	}

	public void setRollbackOnly() throws IllegalStateException {
		try {
			currentTransaction().setRollbackOnly();
		} catch (SystemException e) {
			throw new IllegalStateException(e);
		}
	}

	public boolean getRollbackOnly() throws IllegalStateException {
		try {
			int txStatus = currentTransaction().getStatus();
			return txStatus == Status.STATUS_MARKED_ROLLBACK || txStatus == Status.STATUS_ROLLING_BACK
					|| txStatus == Status.STATUS_ROLLEDBACK;
		} catch (SystemException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Whether the bean may not use the timer service now: getTimerService itself when the
	 * argument is true, the timer methods otherwise.
	 */
	protected boolean isTimerServiceNotAvailable(boolean isGetTimerService) {
		return false;
	}

	/**
	 * Throws IllegalStateException when the timer methods may not be used now.
	 */
	public void checkTimerServiceAvailable() {
		if (isTimerServiceNotAvailable(false))
			throw new IllegalStateException("the timer service is not available in " + statusString[status]);
	}

	public TimerService getTimerService() throws IllegalStateException {
		if (isTimerServiceNotAvailable(true))
			throw new IllegalStateException("the timer service is not available in " + statusString[status]);
		return new TimerServiceImpl(container, this);
	}

	/**
	 * The key the timers of this instance are kept under: null but for entity beans.
	 */
	public Object getTimerPrimaryKey() {
		return null;
	}

	/**
	 * Looks the name up in the bean's environment (java:comp/env), or as given when it is a
	 * java: name.
	 */
	public Object lookup(String name) {
		try {
			InitialContext ctx = new InitialContext();
			try {
				return ctx.lookup(name.startsWith("java:") ? name : "java:comp/env/" + name);
			} finally {
				ctx.close();
			}
		} catch (NamingException e) {
			throw new IllegalArgumentException(name, e);
		}
	}

	public Map<String, Object> getContextData() {
		if (contextData == null)
			contextData = new HashMap<String, Object>();
		return contextData;
	}

	/**
	 * An EJB 2.x bean has no business interfaces.
	 */
	public <T> T getBusinessObject(Class<T> businessInterface) throws IllegalStateException {
		throw new IllegalStateException("the bean " + ejbName + " has no business interface");
	}

	public Class getInvokedBusinessInterface() throws IllegalStateException {
		throw new IllegalStateException("the bean " + ejbName + " has no business interface");
	}

	/**
	 * Only asynchronous methods can be cancelled, and an EJB 2.x bean has none.
	 */
	public boolean wasCancelCalled() throws IllegalStateException {
		throw new IllegalStateException("not in an asynchronous method");
	}
}
