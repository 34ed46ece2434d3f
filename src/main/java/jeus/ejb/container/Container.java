package jeus.ejb.container;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBObject;
import javax.ejb.EnterpriseBean;
import javax.ejb.RemoveException;
import javax.ejb.TimedObject;
import javax.ejb.Timer;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

import jeus.container.namingenv.EnvironmentContext;
import jeus.container.namingenv.EnvironmentDescriptorProcessor;
import jeus.container.namingenv.JndiEnvironmentMappingGroup;
import jeus.container.namingenv.JndiEnvironmentRefsGroup;
import jeus.container.namingenv.NamingEnvManager;
import jeus.container.namingenv.NamingEnvironment;
import jeus.ejb.BeanContainer;
import jeus.ejb.bean.RemoteRequest;
import jeus.ejb.bean.context.EJBContextImpl;
import jeus.ejb.bean.objectbase.EJBObjectImpl;
import jeus.ejb.bean.objectbase.TimerImpl;
import jeus.ejb.ejbserver.EJBServer;
import jeus.ejb.ejbserver.containerinfo.ContainerInfo;
import jeus.ejb.util.InstanceId;
import jeus.ejb.util.MethodConvertor;
import jeus.ejb.util.ThreadRestrictor;
import jeus.management.j2ee.EJB;
import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.management.j2ee.statistics.RangeStatisticImpl;
import jeus.security.base.Subject;
import jeus.service.archive.ArchiveArrayClassLoader;
import jeus.transaction.TxHelper;
import jeus.util.ArrayListStack;
import jeus.util.ExecutionContext;
import jeus.util.ExecutionContextStack;
import jeus.util.logging.JeusLogger;
import jeus.xml.binding.ejbHelper.BeanPair;
import jeus.xml.binding.ejbHelper.EntityBeanPair;
import jeus.xml.binding.ejbHelper.MessageDrivenBeanPair;
import jeus.xml.binding.ejbHelper.SessionBeanPair;
import jeus.xml.binding.j2ee.EjbLocalRefType;
import jeus.xml.binding.j2ee.EjbRefType;
import jeus.xml.binding.j2ee.EntityBeanType;
import jeus.xml.binding.j2ee.EnvEntryType;
import jeus.xml.binding.j2ee.MessageDestinationRefType;
import jeus.xml.binding.j2ee.MessageDrivenBeanType;
import jeus.xml.binding.j2ee.ResourceEnvRefType;
import jeus.xml.binding.j2ee.ResourceRefType;
import jeus.xml.binding.j2ee.SecurityIdentityType;
import jeus.xml.binding.j2ee.SessionBeanType;
import jeus.xml.binding.jeusDD.DurableTimerServiceType;
import jeus.xml.binding.jeusDD.JeusBeanType;

/**
 * The common part of the EJB 2.x bean containers (session, entity and message-driven): the bean
 * class and its callbacks, the transaction attributes, the thread limit, the statistics, the bean
 * environment in java:comp/env, the run-as identity, the timers of the bean, and the life cycle
 * from start to undeploy. Subclasses serve the calls: preInvoke and postInvoke wrap every call and
 * decide the transaction and the bean instance.
 */
public abstract class Container extends AbstractContainer implements BeanContainer {
	protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.ejb.container");
	protected static final JeusLogger timerLogger = (JeusLogger) JeusLogger.getLogger("jeus.ejb.timer");

	/**
	 * The contexts of the bean instances the current thread runs in, innermost last.
	 */
	public static final ThreadLocal contexts = new ThreadLocal() {
		protected Object initialValue() {
			return new ArrayListStack();
		}
	};

	public static final Object[] nullObjectArray = new Object[0];

	/** The key under which the timers of a bean without primary key are kept. */
	private static final Object NO_PRIMARY_KEY = "";

	/** The default number of threads that may run in one bean at a time. */
	private static final int DEFAULT_THREAD_MAX = 100;

	protected final BeanPair deployD;
	protected final Map transactionInfo;
	protected final ArchiveArrayClassLoader loader;
	protected final String securityDomain;
	/** "module/bean", as the logs and the thread pools name the container. */
	protected final String moduledBeanName;

	protected Class ejbBeanClass;
	public boolean isBeanManagedTx;
	protected final TransactionManager txManager;
	protected ThreadRestrictor threadRestrictor;
	protected boolean exportIIOP;
	protected boolean isUseAccessControl;
	protected String securityPolicyID;
	protected Subject runAsSubject;

	protected Method removeMethod;
	protected Method methodEjbActivateObj;
	protected Method methodEjbPassivateObj;
	protected Method ejbTimeoutMethod;

	/** The POA the IIOP objects of the bean are served by, when the bean is exported over IIOP. */
	public Object ejbPOA;

	protected boolean isStarted;
	public boolean suspended;
	protected boolean undeployed;
	protected EJBServer ejbServer;

	private NamingEnvManager namingEnvManager;
	private final Map contextMap = new HashMap();
	private final Map<Object, Set<Long>> timerIds = new Hashtable<Object, Set<Long>>();
	private EJB beanModel;

	protected final Object statSync = new Object();
	protected long numRequest;
	protected CountStatisticImpl requestCount = new CountStatisticImpl("RequestCount", "request",
			"the number of requests to the bean");
	protected CountStatisticImpl createCountStat = new CountStatisticImpl("CreateCount", "bean",
			"the number of beans created through the home");
	protected CountStatisticImpl removeCountStat = new CountStatisticImpl("RemoveCount", "bean",
			"the number of beans removed");
	protected CountStatisticImpl committedTxCount = new CountStatisticImpl("CommittedTransactionCount", "transaction",
			"the number of transactions of the bean that committed");
	protected CountStatisticImpl rolledbackTxCount = new CountStatisticImpl("RolledbackTransactionCount",
			"transaction", "the number of transactions of the bean that rolled back");
	protected CountStatisticImpl timedoutTxCount = new CountStatisticImpl("TimedoutTransactionCount", "transaction",
			"the number of transactions of the bean that timed out");
	protected RangeStatisticImpl passiveCount = new RangeStatisticImpl("PassiveCount", "bean",
			"the number of passivated beans");
	protected CountStatisticImpl autoRemovedEJBObjectCount = new CountStatisticImpl("AutoRemovedEJBObjectCount",
			"object", "the number of EJB objects removed after the disconnect timeout");
	protected RangeStatisticImpl totalEJBBeanCount = new RangeStatisticImpl("TotalEJBBeanCount", "bean",
			"the number of bean instances");
	protected RangeStatisticImpl activeEJBBeanCount = new RangeStatisticImpl("ActiveEJBBeanCount", "bean",
			"the number of bean instances in use");
	protected RangeStatisticImpl totalEJBObjectCount = new RangeStatisticImpl("TotalEJBObjectCount", "object",
			"the number of EJB objects");
	protected RangeStatisticImpl activeEJBObjectCount = new RangeStatisticImpl("ActiveEJBObjectCount", "object",
			"the number of EJB objects in use");
	protected RangeStatisticImpl totalThreadCount = new RangeStatisticImpl("TotalThreadCount", "thread",
			"the number of threads the bean may use");
	protected RangeStatisticImpl activeThreadCount = new RangeStatisticImpl("ActiveThreadCount", "thread",
			"the number of threads running in the bean");

	public Container(BeanPair DD, Map transactionInfo, ArchiveArrayClassLoader loader, String securityDomain) {
		this.deployD = DD;
		this.transactionInfo = transactionInfo;
		this.loader = loader;
		this.securityDomain = securityDomain;
		this.moduleName = DD.getModuleName();
		this.beanName = DD.getBeanName();
		this.moduledBeanName = moduleName + "/" + beanName;
		this.txManager = TxHelper.getTransactionManager();

		contextMap.put(ExecutionContext.APPLICATION_NAME, DD.getAppName());
		contextMap.put(ExecutionContext.MODULE_NAME, moduleName);
		contextMap.put(ExecutionContext.CONTEXT_LOADER, loader);
		contextMap.put("JNDI_PREFIX", getEnvRoot());
	}

	/**
	 * The host name of the naming server, which the class download URL of the engine names.
	 */
	public static String getJndiUrl() {
		String url = System.getProperty("java.naming.provider.url");
		if (url == null || url.length() == 0)
			return "localhost";
		url = url.split(",")[0].trim();
		int colon = url.lastIndexOf(':');
		return colon > 0 ? url.substring(0, colon) : url;
	}

	/**
	 * The execution context the bean runs in: its application and module, its class loader, and
	 * the root of its environment, which java:comp/env names while the bean runs.
	 */
	public Map getContextMap() {
		return contextMap;
	}

	/**
	 * The naming context the environment of the bean is bound under, for example "_shop/Order"
	 * for bean "Order" of module "shop". It lies in the module's context, which is destroyed when
	 * the module goes.
	 */
	protected String getEnvRoot() {
		return "_" + moduleName + "/" + MethodConvertor.removeSlash(beanName);
	}

	public ClassLoader getClassLoader() {
		return (ClassLoader) loader;
	}

	public String getContainerName() {
		return moduledBeanName;
	}

	public String getSecurityPolicyID() {
		return securityPolicyID;
	}

	public boolean isUndeployed() {
		return undeployed;
	}

	public boolean isRunning() {
		return isStarted && !suspended && !undeployed;
	}

	protected JeusBeanType getExtDD() {
		return deployD.getExtDD();
	}

	// ============================================================
	// life cycle
	// ============================================================

	/**
	 * Starts the container, once the module's generated classes can be loaded. Called by the
	 * module for each of its beans.
	 */
	public void setEJBServer(EJBServer server, String beanName) throws ContainerException {
		this.ejbServer = server;
		ExecutionContextStack.push(getContextMap());
		try {
			preStartService();
			startService();
			isStarted = true;
		} finally {
			ExecutionContextStack.pop();
		}
		if (logger.isLoggable(Level.FINE))
			logger.log(Level.FINE, "started the container of " + moduledBeanName);
	}

	protected void preStartService() throws ContainerException {
		initEJBBeanInfo(transactionInfo);
	}

	protected void startService() throws ContainerException {
		totalThreadCount.set(threadRestrictor.size());
	}

	/**
	 * Loads the bean class and reads what every kind of bean has: the callbacks, the thread
	 * limit, the security policy and the IIOP export.
	 */
	protected void initEJBBeanInfo(Map transactionInfo) throws ContainerException {
		try {
			ejbBeanClass = loader.loadClass(getEjbClassName());
		} catch (ClassNotFoundException e) {
			throw new ContainerException("the bean class of " + moduledBeanName + " is not found", e);
		}

		JeusBeanType ext = getExtDD();
		int threadMax = (ext != null && ext.getThreadMax() != null && ext.getThreadMax().intValue() > 0)
				? ext.getThreadMax().intValue() : DEFAULT_THREAD_MAX;
		threadRestrictor = new ThreadRestrictor(threadMax);
		exportIIOP = ext != null && ext.getExportIiop() != null && jeus.corba.ORBManager.getORB() != null;
		isUseAccessControl = deployD.isUseAccessControl();
		securityPolicyID = moduleName;

		removeMethod = findCallback("ejbRemove");
		methodEjbActivateObj = findCallback("ejbActivate");
		methodEjbPassivateObj = findCallback("ejbPassivate");
		if (isTimedObject())
			ejbTimeoutMethod = findCallback("ejbTimeout", Timer.class);
	}

	private Method findCallback(String name, Class... params) {
		try {
			return ejbBeanClass.getMethod(name, params);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	private String getEjbClassName() {
		Object std = getStdDD();
		if (std instanceof SessionBeanType)
			return ((SessionBeanType) std).getEjbClass().getValue();
		if (std instanceof EntityBeanType)
			return ((EntityBeanType) std).getEjbClass().getValue();
		return ((MessageDrivenBeanType) std).getEjbClass().getValue();
	}

	/**
	 * The ejb-jar.xml declaration of the bean: a SessionBeanType, EntityBeanType or
	 * MessageDrivenBeanType.
	 */
	protected Object getStdDD() {
		if (deployD instanceof SessionBeanPair)
			return ((SessionBeanPair) deployD).getStdDD();
		if (deployD instanceof EntityBeanPair)
			return ((EntityBeanPair) deployD).getStdDD();
		return ((MessageDrivenBeanPair) deployD).getStdDD();
	}

	/**
	 * Binds the environment of the bean (env-entry, ejb-ref, ejb-local-ref, resource-ref,
	 * resource-env-ref, message-destination-ref and service-ref, with the JNDI names jeus-ejb-dd.xml
	 * maps them to) under the bean's environment root.
	 */
	protected void registerEnviroments() throws ContainerException {
		Object std = getStdDD();
		JndiEnvironmentRefsGroup refs = new JndiEnvironmentRefsGroup();
		if (std instanceof SessionBeanType) {
			SessionBeanType s = (SessionBeanType) std;
			setRefs(refs, s.getEnvEntry(), s.getEjbRef(), s.getEjbLocalRef(), s.getResourceRef(), s.getResourceEnvRef(),
					s.getMessageDestinationRef());
		} else if (std instanceof EntityBeanType) {
			EntityBeanType e = (EntityBeanType) std;
			setRefs(refs, e.getEnvEntry(), e.getEjbRef(), e.getEjbLocalRef(), e.getResourceRef(), e.getResourceEnvRef(),
					e.getMessageDestinationRef());
		} else {
			MessageDrivenBeanType m = (MessageDrivenBeanType) std;
			setRefs(refs, m.getEnvEntry(), m.getEjbRef(), m.getEjbLocalRef(), m.getResourceRef(), m.getResourceEnvRef(),
					m.getMessageDestinationRef());
		}

		JndiEnvironmentMappingGroup mapping = new JndiEnvironmentMappingGroup();
		JeusBeanType ext = getExtDD();
		if (ext != null) {
			mapping.setSimpleEnvMapping(ext.getEnv());
			mapping.setEjbRefMapping(ext.getEjbRef());
			mapping.setResRefMapping(ext.getResRef());
			mapping.setResEnvMapping(ext.getResEnvRef());
		}

		NamingEnvironment env = new NamingEnvironment();
		try {
			new EnvironmentDescriptorProcessor(env, getClassLoader()).process(refs);
			namingEnvManager = new NamingEnvManager();
			namingEnvManager.setEnvRoot(getEnvRoot());
			namingEnvManager.setNamingEnvironment(env);
			namingEnvManager.bindAllEntries(new EnvironmentContext(null, mapping));
			// the service-refs the engine paired with their JEUS settings at deployment
			namingEnvManager.bindServiceRefs(deployD.getServiceRefPairs(), getClassLoader());
		} catch (Exception e) {
			throw new ContainerException("binding the environment of " + moduledBeanName + " failed", e);
		}
	}

	private static void setRefs(JndiEnvironmentRefsGroup refs, java.util.List<EnvEntryType> envEntries,
			java.util.List<EjbRefType> ejbRefs, java.util.List<EjbLocalRefType> ejbLocalRefs,
			java.util.List<ResourceRefType> resourceRefs, java.util.List<ResourceEnvRefType> resourceEnvRefs,
			java.util.List<MessageDestinationRefType> destinationRefs) {
		refs.simpleEnvEntryList = envEntries;
		refs.ejbRefList = ejbRefs;
		refs.ejbLocalRefList = ejbLocalRefs;
		refs.resourceRefList = resourceRefs;
		refs.resourceEnvRefList = resourceEnvRefs;
		refs.messageDestinationRefList = destinationRefs;
	}

	/**
	 * Sets up the identity the bean runs as: the principal jeus-ejb-dd.xml names for a bean
	 * whose ejb-jar.xml declares run-as.
	 */
	protected void registerSecurities() {
		Object std = getStdDD();
		SecurityIdentityType identity = null;
		if (std instanceof SessionBeanType)
			identity = ((SessionBeanType) std).getSecurityIdentity();
		else if (std instanceof EntityBeanType)
			identity = ((EntityBeanType) std).getSecurityIdentity();
		else if (std instanceof MessageDrivenBeanType)
			identity = ((MessageDrivenBeanType) std).getSecurityIdentity();

		JeusBeanType ext = getExtDD();
		if (identity != null && identity.getRunAs() != null && ext != null && ext.getRunAsIdentity() != null)
			runAsSubject = Subject.makeSubject(ext.getRunAsIdentity().getPrincipalName(), null);
	}

	public void suspend() {
		suspended = true;
	}

	public void resume() {
		suspended = false;
	}

	/**
	 * Drops the bean's timers and environment and stops taking threads. Subclasses release their
	 * instances and objects after calling this.
	 */
	public void undeploy() throws ContainerException {
		undeployed = true;
		TimerContainer timerContainer = EJBServer.getTimerContainer();
		if (timerContainer != null)
			timerContainer.destroyTimers(moduleName, beanName, new DurableTimerServiceType());
		if (namingEnvManager != null) {
			try {
				namingEnvManager.unbindAllEntries();
			} catch (Exception e) {
				if (logger.isLoggable(Level.FINE))
					logger.log(Level.FINE, "unbinding the environment of " + moduledBeanName + " failed", e);
			}
			namingEnvManager = null;
		}
		if (threadRestrictor != null)
			threadRestrictor.clear();
	}

	public abstract void passivator() throws ContainerException;

	// ============================================================
	// calls
	// ============================================================

	public abstract EJBObjectImpl getEJBObjectInstance() throws RemoteException;

	public abstract void preInvoke(RemoteRequest request) throws Throwable;

	public abstract void postInvoke(RemoteRequest request);

	public abstract void preInvokeHome(RemoteRequest request) throws RemoteException;

	public abstract void postInvokeHome(RemoteRequest request) throws RemoteException;

	public abstract void removeEJBBean(RemoteRequest request) throws RemoveException, ContainerException;

	/**
	 * Gives the EJB object its bean instance back, activating it when it was passivated.
	 */
	public abstract EJBContextImpl connectContext(EJBObjectImpl ejbObj, Transaction tx) throws ContainerException;

	/**
	 * The remote home of the bean, or null when it has none.
	 */
	public EJBHome getEJBHome() {
		return null;
	}

	/**
	 * The local home of the bean, or null when it has none.
	 */
	public EJBLocalHome getEJBLocalHome() {
		return null;
	}

	public Remote getRemoteObject(InstanceId id) {
		return null;
	}

	/**
	 * Whether the current call came in over IIOP; such calls get CORBA system exceptions.
	 */
	protected boolean isIIOP() {
		return EJBObjectImpl.isIIOPCall();
	}

	/**
	 * Takes one of the threads the bean may use, waiting while all are in use. Must be matched by
	 * returnWorkingThread.
	 */
	public void getWorkingThread() {
		if (threadRestrictor != null)
			threadRestrictor.getTicket();
	}

	public void returnWorkingThread() {
		if (threadRestrictor != null)
			threadRestrictor.putTicket();
	}

	public int getActiveThreadCounter() {
		return threadRestrictor == null ? 0 : threadRestrictor.size() - threadRestrictor.available();
	}

	// ============================================================
	// transaction callbacks (EJBSynchronization)
	// ============================================================

	public abstract void beforeCompletion(EJBObject ejbObject, Transaction tx, boolean throwException);

	public abstract void afterCompletion(EJBObject ejbObject, Transaction tx, boolean committed);

	public abstract void flush(EJBObject ejbObj, Transaction tx);

	/**
	 * Counts the end of a transaction the bean took part in.
	 */
	protected void afterEJBTransaction(boolean committed) {
		if (committed)
			committedTxCount.increase();
		else
			rolledbackTxCount.increase();
	}

	/**
	 * The transaction outlived its timeout: it may only roll back now.
	 */
	public void txTimeOut(EJBObject ejbObj, Transaction tx, int status) {
		timedoutTxCount.increase();
		try {
			tx.setRollbackOnly();
		} catch (Exception e) {
			if (logger.isLoggable(Level.FINE))
				logger.log(Level.FINE, "marking the timed out transaction " + tx + " rollback only failed", e);
		}
	}

	// ============================================================
	// statistics
	// ============================================================

	public void getContainerInfo(ContainerInfo conInfo) {
		conInfo.setBeanName(beanName);
		conInfo.setContainerName(moduledBeanName);
		conInfo.setSuspended(suspended);
	}

	public void setBeanModel(EJB beanModel) {
		this.beanModel = beanModel;
		beanModel.setStatistic(requestCount);
		beanModel.setStatistic(createCountStat);
		beanModel.setStatistic(removeCountStat);
		beanModel.setStatistic(committedTxCount);
		beanModel.setStatistic(rolledbackTxCount);
		beanModel.setStatistic(timedoutTxCount);
	}

	public EJB getBeanModel() {
		return beanModel;
	}

	/**
	 * Brings the sampled statistics up to date before they are read.
	 */
	public void beforeStatistic() {
	}

	/**
	 * A create method of the home has completed.
	 */
	public void createMethodCalled() {
		createCountStat.increase();
	}

	// ============================================================
	// timers
	// ============================================================

	public boolean isTimedObject() {
		return ejbBeanClass != null && TimedObject.class.isAssignableFrom(ejbBeanClass);
	}

	public void addTimerId(Object primaryKey, Long timerId) {
		Object key = primaryKey == null ? NO_PRIMARY_KEY : primaryKey;
		synchronized (timerIds) {
			Set<Long> ids = timerIds.get(key);
			if (ids == null) {
				ids = new HashSet<Long>();
				timerIds.put(key, ids);
			}
			ids.add(timerId);
		}
	}

	public void remove(Object primaryKey, Long timerId) {
		Object key = primaryKey == null ? NO_PRIMARY_KEY : primaryKey;
		synchronized (timerIds) {
			Set<Long> ids = timerIds.get(key);
			if (ids != null) {
				ids.remove(timerId);
				if (ids.isEmpty())
					timerIds.remove(key);
			}
		}
	}

	public Enumeration getTimerIds() {
		Vector<Long> all = new Vector<Long>();
		synchronized (timerIds) {
			for (Set<Long> ids : timerIds.values())
				all.addAll(ids);
		}
		return all.elements();
	}

	public Enumeration getTimerIds(Object primaryKey) {
		Object key = primaryKey == null ? NO_PRIMARY_KEY : primaryKey;
		synchronized (timerIds) {
			Set<Long> ids = timerIds.get(key);
			return ids == null ? Collections.enumeration(Collections.<Long> emptySet())
					: new Vector<Long>(ids).elements();
		}
	}

	/**
	 * Restores the durable timers of the bean from the timer table once the container runs.
	 */
	protected void initDurableTimers(ClassLoader timerClassLoader) {
		TimerContainer timerContainer = EJBServer.getTimerContainer();
		if (timerContainer != null && isTimedObject())
			timerContainer.initDurableTimers(this, false, timerClassLoader);
	}

	/**
	 * Delivers one timeout: a bean instance is found as for a call (initInvokeTimer), the call is
	 * wrapped by preInvoke and postInvoke, and ejbTimeout runs with the timer. A failed delivery
	 * asks for a redelivery.
	 */
	public boolean invokeEJBTimeout(TimerState timerState, TimerContainer timerContainer) throws ContainerException {
		if (ejbTimeoutMethod == null)
			throw new ContainerException("the bean " + moduledBeanName + " has no ejbTimeout");
		RemoteRequest request = new RemoteRequest(null, RemoteRequest.BUSINESS_METHOD, getTimeoutTxAttr(), 13);
		try {
			initInvokeTimer(request, timerState);
		} catch (Exception e) {
			throw new ContainerException("no bean instance for the timeout of " + moduledBeanName, e);
		}
		boolean redeliver = timerState.getNumFailedDeliveryCount() > 0;
		getWorkingThread();
		try {
			try {
				preInvoke(request);
				timerContainer.setLastExpiration(timerState, redeliver);
				timeoutMethodInvoke(request, new Object[] { new TimerImpl(timerState.getTimerId(), timerContainer) });
			} catch (InvocationTargetException e) {
				request.exception = e.getTargetException();
			} catch (Throwable t) {
				request.exception = t;
			} finally {
				postInvoke(request);
			}
			try {
				postInvokeTimer(request);
			} catch (Exception e) {
				if (timerLogger.isLoggable(Level.FINE))
					timerLogger.log(Level.FINE, "releasing the instance after a timeout failed", e);
			}
		} finally {
			returnWorkingThread();
		}
		if (request.exception != null && timerLogger.isLoggable(Level.INFO))
			timerLogger.log(Level.INFO, "the timeout of timer " + timerState.getTimerId() + " in " + moduledBeanName
					+ " failed", request.exception);
		return request.exception != null;
	}

	private int getTimeoutTxAttr() {
		if (transactionInfo != null) {
			Integer attr = (Integer) transactionInfo.get("ejbTimeout(javax.ejb.Timer)");
			if (attr == null)
				attr = (Integer) transactionInfo.get("ejbTimeout()");
			if (attr == null)
				attr = (Integer) transactionInfo.get("*");
			if (attr != null)
				return attr.intValue();
		}
		return deployD.getUnspecifiedTransactionIntType();
	}

	/**
	 * Finds the bean instance a timeout is delivered to and puts it in the request.
	 */
	protected abstract void initInvokeTimer(RemoteRequest request, TimerState timerState) throws Exception;

	/**
	 * Calls ejbTimeout of the instance of the request.
	 */
	protected abstract void timeoutMethodInvoke(RemoteRequest request, Object[] args) throws Throwable;

	/**
	 * Releases the instance after a timeout.
	 */
	protected void postInvokeTimer(RemoteRequest request) throws Exception {
	}

	/**
	 * Binds the object under the name in the JVM's own naming tree, replacing what was there.
	 */
	protected static void bindLocal(String name, Object obj) throws NamingException {
		InitialContext ctx = new InitialContext(localEnv());
		try {
			ctx.rebind(name, obj);
		} finally {
			ctx.close();
		}
	}

	protected static void unbindLocal(String name) {
		try {
			InitialContext ctx = new InitialContext(localEnv());
			try {
				ctx.unbind(name);
			} finally {
				ctx.close();
			}
		} catch (NamingException e) {
			// already gone
		}
	}

	private static Hashtable localEnv() {
		Hashtable env = new Hashtable();
		env.put("jeus.jndi.jns.localbindings", "true");
		env.put("jeus.jndi.jns.forcedbindings", "true");
		return env;
	}

	/**
	 * The bean instance the request runs on.
	 */
	protected static EnterpriseBean beanOf(RemoteRequest request) {
		return request.ejbContext.ejbBean;
	}
}
