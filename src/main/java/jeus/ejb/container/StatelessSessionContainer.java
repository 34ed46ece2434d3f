/*
 * Runs stateless session beans: all clients share one EJB object, and each request borrows a bean
 * instance from an InstantRecycler pool. The pool creates instances through createPoolElement,
 * createEJB and ejbCreate, and destroys them through beforeRemove and ejbRemove. The expected
 * order is preStartService (validate the bean class, cache ejbCreate), then initializePool (shared
 * EJB object, optional web-service tie and JMS listener, then the pool), then startService
 * (durable timers); undeploy tears these down again. For container-managed transactions, each
 * request registers one synchronization per transaction, tracked in txList until afterCompletion
 * or txTimeOut drops it.
 */
package jeus.ejb.container;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.ejb.EJBObject;
import javax.ejb.EnterpriseBean;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionSynchronization;
import javax.transaction.NotSupportedException;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionRequiredException;

import jeus.ejb.bean.RemoteRequest;
import jeus.ejb.bean.context.EJBContextImpl;
import jeus.ejb.bean.context.SessionContextImpl;
import jeus.ejb.bean.objectbase.EJBObjectImpl;
import jeus.ejb.bean.objectbase.IIOPObject;
import jeus.ejb.ejbserver.containerinfo.StatelessSessionContainerInfo;
import jeus.management.j2ee.EJB;
import jeus.security.container.ejb.EJBSecurity;
import jeus.server.enginecontainer.InvocationManager;
import jeus.service.archive.ArchiveArrayClassLoader;
import jeus.transaction.GTID;
import jeus.transaction.TMCommonService;
import jeus.transaction.TMException;
import jeus.transaction.TMService;
import jeus.transaction.ThreadContexts;
import jeus.util.ArrayListStack;
import jeus.util.ErrorMsgManager;
import jeus.util.ExecutionContextStack;
import jeus.util.message.JeusMessage_EJB11;
import jeus.util.message.JeusMessage_EJB7;
import jeus.webservices.deploy.service.IncompleteServiceRefRegistry;
import jeus.webservices.ext.transport.jms.JEUSJMSListener;
import jeus.webservices.server.EjbEndpointRegistry;
import jeus.webservices.server.EjbEndpointTie;
import jeus.xml.binding.ejbHelper.BeanPair;
import jeus.xml.binding.ejbHelper.StatelessSessionBeanPair;
import jeus.xml.binding.webservicesHelper.WebservicesPair;

/**
 * Implements InstantRecyclerControlable so the pool can call back into createPoolElement,
 * handleIncomingObjectAtCleared, beforeShrink, afterShrink and beforeRemove.
 */
public class StatelessSessionContainer extends SessionContainer implements InstantRecyclerControlable {
    /**
     * Created at the end of initializePool and set to null by undeploy; finishProcessingRequest
     * checks for null, so an instance returned after undeploy is simply not pooled.
     */
    private InstantRecycler ejbBeanPool;

    /**
     * Single instance shared by every pooled context (see createEJB) and by timer requests (see
     * initInvokeTimer); stays null when ejbObjectImplClass is null.
     */
    private EJBObjectImpl ejbObject;
    /**
     * Public no-argument ejbCreate of the bean class, resolved once in preStartService and invoked
     * by callEjbCreate for every new pooled instance.
     */
    private Method ejbCreate;

    /**
     * Transactions that already have an EJBSynchronizationImpl registered, guarded by
     * synchronizing on the set itself; filled in preInvokeTx and emptied in afterCompletion or
     * txTimeOut, so several calls in one transaction register only once.
     */
    private final HashSet txList = new HashSet();
    /**
     * Keyed by endpoint relative URL such as "/orders/OrderService"; maps to the JMS service
     * address found in the registry, filled in initializePool and read in undeploy.
     */
    private HashMap jmsServiceAddressByUrl = new HashMap();
    /**
     * Same keys as jmsServiceAddressByUrl; holds the started listener so undeploy can shut it
     * down.
     */
    private HashMap jmsListenerByUrl = new HashMap();

    public StatelessSessionContainer
            (StatelessSessionBeanPair deployD, Map transactionInfo, ArchiveArrayClassLoader loader, String securityDomain)
            throws RemoteException, ContainerException {

        super(deployD, transactionInfo, loader, securityDomain);
    }

    /**
     * Every failure, including the ContainerExceptions thrown inside the try, reaches the caller
     * wrapped in a ContainerException with message 4654.
     */
    protected void preStartService() throws ContainerException {
        super.preStartService();
        try {
            // a stateless session bean must not implement SessionSynchronization
            Class sessionSynchronizationClass = SessionSynchronization.class;

            // isAssignableFrom also catches a SessionSynchronization implementation inherited from
            // a superclass or superinterface.
            if (sessionSynchronizationClass.isAssignableFrom(ejbBeanClass)) {
                throw new ContainerException(JeusMessage_EJB7._4850);
            }

            // Metadata is initialized here only for beans that are not web-service endpoints.
            if (((StatelessSessionBeanPair) deployD).getServiceEndpointClassName() == null) {
                initializeMetaData(null, true, true);
            }

            // get cached reflection objects
            try {
                // A null parameter array asks for the no-argument ejbCreate; getMethod finds only
                // public methods, inherited ones included, and throws NoSuchMethodException if
                // there is none.
                ejbCreate = ejbBeanClass.getMethod("ejbCreate", null);
            } catch (Throwable e) {
                throw new ContainerException(JeusMessage_EJB7._4653, e);
            }

            // register environment and security info
            isBeanManagedTx = !((StatelessSessionBeanPair) deployD).isContainerManagedTX();
            registerEnviroments();
            registerSecurities();
        } catch (Throwable ex) {
            throw new ContainerException(JeusMessage_EJB7._4654, ex);
        }
    }

    protected void startService() throws ContainerException {
        // Durable timers are set up with the archive class loader after the superclass start has
        // completed.
        super.startService();
        // initialize timer related resources if any
        initDurableTimers(loader);
    }

    /**
     * A configured service endpoint class name is the only test; it decides whether
     * preStartService initializes metadata and whether initializePool and undeploy handle
     * web-service registration.
     */
    public boolean isWebserviceProvider () {
        return ((StatelessSessionBeanPair) deployD).getServiceEndpointClassName() != null;
    }

    /**
     * The EJB object and web-service setup run inside a try whose failures are wrapped with
     * message 4667, and the pool is not created then; the pool constructor runs after the try, so
     * its own errors are not wrapped.
     */
    protected void initializePool(BeanPair beanPair) throws ContainerException {
        // Shadows the deployD field with the same descriptor, cast to the stateless type.
        StatelessSessionBeanPair deployD = (StatelessSessionBeanPair) beanPair;
        try {
            if (ejbObjectImplClass != null) {
                ejbObject = (EJBObjectImpl) (ejbObjectImplClass.newInstance());
                ejbObject.setContainer(this);

                if (exportIIOP) {
                    // The IIOP wrapper class must have a public constructor taking the EJB object
                    // implementation class; it wraps the shared ejbObject.
                    Constructor constructor = ejbObjectImplIIOPClass.getConstructor(new Class[]{ejbObjectImplClass});
                    IIOPObject ejbObjectImplIIOPImpl = (IIOPObject) constructor.newInstance(new Object[]{ejbObject});
                    ejbObject.setIIOPObjectImpl(ejbObjectImplIIOPImpl);
                }
            }

            if (isWebserviceProvider()) {
                WebservicesPair wsPair = deployD.getWebservicesPair();
                // The port component is found by matching an ejb-link to this bean's name; without
                // one the deployment fails.
                String pcName = wsPair.getPortComponentNameByEjbLinkName(deployD.getBeanName());
                if (pcName == null) {
                    throw new ContainerException(
                            "No <port-component> found in webservices.xml for EJB Name : " + deployD.getBeanName());
                }

                String endpointURL = wsPair.getEndpointURLByPortComponentName(pcName);
                String context = wsPair.getContext();
                // When webservices.xml gives no context, the module name is used and written back
                // into wsPair so undeploy reads the same context.
                if (context == null) {
                    context = beanPair.getModuleName();
                    wsPair.setContext(context);
                }

                String tieClassName = wsPair.getTieClassByPortComponentName(pcName);
                if (tieClassName == null) {
                    throw new ContainerException("No tie class for port '" + pcName + "' found in the jeus-webservices-dd.xml");
                }
                Class tieClass = loader.loadClass(tieClassName);
                // The tie class must have a public constructor taking (BeanPair,
                // StatelessSessionContainer, String); the String passed is the port component
                // name.
                Constructor cstr = tieClass.getConstructor(new Class[]{BeanPair.class, StatelessSessionContainer.class, String.class});
                EjbEndpointTie tie = (EjbEndpointTie) cstr.newInstance(new Object[]{beanPair, this, pcName});

                // Example: context "orders" and endpointURL "/OrderService" give
                // "/orders/OrderService", the key used for the tie, the JMS lookup and both JMS
                // maps.
                String endpointRelativeUrl = "/" + context + endpointURL;
                tie.init(endpointRelativeUrl);

                EjbEndpointRegistry registry = EjbEndpointRegistry.getRegistry();
                // The context is registered against the archive URI before the tie is registered
                // under its URL.
                registry.registerContext(context, beanPair.getModulePair().getArchiveUri());
                registry.register(endpointRelativeUrl, tie);

                // expose the endpoint over JMS as well if a JMS service address is configured
                String jmsServiceUrl = EjbEndpointRegistry.getRegistry().getJMSServiceUriByRelariveURL(endpointRelativeUrl);
                // The listener is stored in both maps before start is called, so the entries exist
                // even when start throws and the whole setup is wrapped as error 4667.
                if (jmsServiceUrl != null) {
                    JEUSJMSListener jmsListener = new JEUSJMSListener(tie);
                    jmsServiceAddressByUrl.put(endpointRelativeUrl, jmsServiceUrl);
                    jmsListenerByUrl.put(endpointRelativeUrl, jmsListener);
                    jmsListener.start(jmsServiceUrl);
                }

                if (logger.isLoggable(JeusMessage_EJB7._4664_LEVEL)) {
                    logger.logp(JeusMessage_EJB7._4664_LEVEL, "StatelessSessionContainer", "initializePool", JeusMessage_EJB7._4664);
                }
            }
        } catch (Throwable ex) {
            throw new ContainerException(JeusMessage_EJB7._4667, ex);
        }

        // Sized from the deployment descriptor: pool size, pool maximum and resizing period; the
        // pool fills itself through createPoolElement.
        ejbBeanPool = new InstantRecycler(deployD.getEJBBeanPoolSize(),
                deployD.getEJBBeanPoolMax(),
                deployD.getEJBBeanResizingPeriod(), this);
    }

    /**
     * The superclass creates the bean and its context; the shared EJB object is attached before
     * ejbCreate runs, so the bean can reach it during ejbCreate.
     */
    EJBContextImpl createEJB() throws ContainerException {
        SessionContextImpl context = super.internalCreateEJBBean(true);
        context.setEJBObject(ejbObject);
        callEjbCreate(context);
        return context;
    }

    private void callEjbCreate(SessionContextImpl context) throws ContainerException {
        SessionBean ejbBean = (SessionBean) context.ejbBean;
        // The caller's transaction is suspended so ejbCreate runs outside it; status is 3 for the
        // call and reset to 0 in finally.
        GTID id = TMCommonService.suspendCurrentTransaction();
        context.status = 3;
        try {
            ejbCreate.invoke(ejbBean, null);
            // Counts only instances whose ejbCreate returned normally; beforeRemove decreases it
            // again after a successful ejbRemove.
            methodReadyCount.increase();
        } catch (Throwable e) {
            throw new ContainerException(JeusMessage_EJB7._4676, e);
        } finally {
            context.status = 0;
            // Resumed in finally so the thread gets its transaction back even when ejbCreate
            // fails.
            TMCommonService.resumeCurrentTransaction(id);
        }
    }

    /**
     * Every client of this container receives the same object.
     */
    public EJBObjectImpl getEJBObjectInstance() throws RemoteException {
        return ejbObject;
    }

    /**
     * Teardown order: superclass, pool, shared EJB object, cached ejbCreate, then web-service
     * registrations; the context map pushed here is popped in finally even if a step throws.
     */
    public void undeploy() throws ContainerException {
        if (logger.isLoggable(JeusMessage_EJB7._4681_LEVEL)) {
            logger.logp(JeusMessage_EJB7._4681_LEVEL, "StatelessSessionContainer", "undeploy", JeusMessage_EJB7._4681);
        }
        try {
            ExecutionContextStack.push(this.getContextMap());

            super.undeploy();
            if (logger.isLoggable(JeusMessage_EJB7._4682_LEVEL)) {
                logger.logp(JeusMessage_EJB7._4682_LEVEL, "StatelessSessionContainer", "undeploy", JeusMessage_EJB7._4682);
            }
            if (ejbBeanPool != null) {
                ejbBeanPool.clear();
                ejbBeanPool = null;
            }
            if (logger.isLoggable(JeusMessage_EJB7._4683_LEVEL)) {
                logger.logp(JeusMessage_EJB7._4683_LEVEL, "StatelessSessionContainer", "undeploy", JeusMessage_EJB7._4683);
            }
            if (ejbObject != null) {
                try {
                    // Unexport failures are ignored so undeploy continues to the web-service
                    // cleanup.
                    ejbObject.unexport();
                } catch (Throwable ex) {
                } // just ignore that
                ejbObject = null;
            }
            ejbCreate = null;

            if (isWebserviceProvider()) {
                WebservicesPair wsPair = deployD.getWebservicesPair();
                // Reached after the pool and EJB object are already gone, so this failure leaves
                // only the web-service registrations in place.
                if (wsPair == null) {
                   throw new ContainerException("No webservices.xml found in the archive - EJB Name : " + deployD.getBeanName() + ", App Name : " + deployD.getAppName());
                }
                String pcName = wsPair.getPortComponentNameByEjbLinkName(deployD.getBeanName());
                if (pcName == null) {
                    throw new ContainerException(
                            "No <port-component> found in webservices.xml for EJB Name : " + deployD.getBeanName());
                }

                String context = wsPair.getContext();

                EjbEndpointRegistry registry = EjbEndpointRegistry.getRegistry();
                // The context is unregistered by its bare name; the slash-wrapped form built next
                // is used only for URL prefix matching.
                registry.unregisterContext(context);

                context = "/" + context;
                // Example: "orders" becomes "/orders/", so ties under "/orders/..." match but
                // "/ordersX/..." do not.
                if (!context.endsWith("/")) {
                    context += "/";
                }
                Iterator iter = EjbEndpointRegistry.getRegistry().getTiesByUrlPrefix(context).iterator();

                while(iter.hasNext()) {
                    EjbEndpointTie tie = (EjbEndpointTie) iter.next();
                    if (tie != null) {
                        tie.destroy();
                    }
                    registry.unregister(tie.getUrl());

                    // shut down the JMS listener exposing this endpoint, if any
                    try {
                        // Looked up with the same relative URL key used in initializePool; any
                        // exception is printed and the loop moves on to the next tie.
                        String jmsServiceUrl = (String) jmsServiceAddressByUrl.get(tie.getUrl());
                        if (jmsServiceUrl != null) {

                            JEUSJMSListener jmsListener = (JEUSJMSListener)jmsListenerByUrl.get(tie.getUrl());
                            if (jmsListener != null){
                                jmsListener.shutdown();
                            }
                        }

                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                   }

                // Alternative URIs are removed by the same "/context/" prefix after every tie has
                // been handled.
                EjbEndpointRegistry.getRegistry().unregisterAlternativeUriByPrefix(context);

                // unregister the service endpoints from the deploy phase
                String serviceModulePath = deployD.getModulePair().getArchiveUri();
                // Keyed by archive URI, the same value passed to registerContext in
                // initializePool.
                IncompleteServiceRefRegistry.getRegistry().unregister(serviceModulePath);
            }
        } finally {
            ExecutionContextStack.pop();
        }

        if (logger.isLoggable(JeusMessage_EJB7._4684_LEVEL)) {
            logger.logp(JeusMessage_EJB7._4684_LEVEL, "StatelessSessionContainer", "undeploy", JeusMessage_EJB7._4684);
        }
    }

    /**
     * Takes an instance from the pool (errors wrapped with message 4686) and attaches it to the
     * request before any transaction handling.
     */
    protected void prepareProcessingRequest(RemoteRequest request)
            throws RemoteException {
        EJBContextImpl context;
        try {
            context = (EJBContextImpl) (ejbBeanPool.getObject());
        } catch (Throwable ex) {
            throw new ContainerException(JeusMessage_EJB7._4686, ex);
        }

        request.ejbContext = context;
        preInvokeTx(request);
    }

    /**
     * Does nothing for bean-managed transactions; for container-managed ones it skips a null
     * transaction and TMService.nullTransaction.
     */
    private void preInvokeTx(RemoteRequest request) throws RemoteException {
        if (!isBeanManagedTx) {
            try {
                Transaction currentTx = request.tx;
                if ((currentTx != null) && (currentTx != TMService.nullTransaction)) {
                    synchronized (txList) {
                        // Check and add happen under one lock on txList, so two concurrent
                        // requests in one transaction cannot both register a synchronization.
                        if (!txList.contains(currentTx)) {
                            try {
                                Synchronization sync = new EJBSynchronizationImpl(this, request.ejbObject, currentTx);
                                currentTx.registerSynchronization(sync);
                                // Added only after registerSynchronization succeeds, so a failed
                                // registration is attempted again by the next request in that
                                // transaction.
                                txList.add(currentTx);
                                if (logger.isLoggable(JeusMessage_EJB7._4690_LEVEL)) {
                                    logger.logp(JeusMessage_EJB7._4690_LEVEL, "StatelessSessionContainer", "preInvokeTx", JeusMessage_EJB7._4690);
                                }
                            } catch (Throwable e) {
                                throw new ContainerException(JeusMessage_EJB7._4691, e);
                            }
                        }
                    }
                }
            } catch (RemoteException ex) {
                throw ex;
            } catch (Throwable ex) {
                throw new ContainerException(JeusMessage_EJB7._4687, ex);
            }
        }
    }

    protected void preInvokeInvocationManager() {
        InvocationManager.preInvoke(true);
    }

    public void restoreResource(EJBObjectImpl ejbObj)
            throws RemoteException {
    }

    /**
     * The context goes back to the pool only if undeploy has not already discarded the pool;
     * otherwise it is dropped.
     */
    protected void finishProcessingRequest(RemoteRequest request) throws Exception {
        if (request.ejbContext != null) {
            if (ejbBeanPool != null) {
                ejbBeanPool.putObject(request.ejbContext);
            }
            if (logger.isLoggable(JeusMessage_EJB7._4693_LEVEL)) {
                logger
                        .logp(JeusMessage_EJB7._4693_LEVEL, "StatelessSessionContainer", "finishProcessingRequest", JeusMessage_EJB7._4693);
            }
        }
    }

    /**
     * Asks the pool to shrink while this container's context map is pushed; the map is popped in
     * finally.
     */
    public void passivator() throws ContainerException {
        if (logger.isLoggable(JeusMessage_EJB7._4694_LEVEL)) {
            logger.logp(JeusMessage_EJB7._4694_LEVEL, "StatelessSessionContainer", "passivator", JeusMessage_EJB7._4694);
        }
        try {
            ExecutionContextStack.push(this.getContextMap());
            ejbBeanPool.tryShrink();
        } finally {
            ExecutionContextStack.pop();
        }
    }

    public void getContainerInfo(StatelessSessionContainerInfo conInfo) {
        super.getContainerInfo(conInfo);
        synchronized (statSync) {
            // numRequest is read under statSync.
            conInfo.setRequest(numRequest);
        }
        conInfo.setPooledEJBBean(ejbBeanPool.size());
        // Active instances are pool size minus available, e.g. size 10 with 7 available gives 3.
        conInfo.setActiveEJBBean(ejbBeanPool.size() - ejbBeanPool.available());
        // Pooled and active connection counts are reported as the constant 1.
        conInfo.setPooledConnect(1);
        conInfo.setActiveConnect(1);
        conInfo.setPooledThread(threadRestrictor.size());
        conInfo.setActiveThread(getActiveThreadCounter());
    }

    /**
     * Returns early until the container is started; otherwise it computes active instances the
     * same way getContainerInfo does.
     */
    public void beforeStatistic() {
        if (!isStarted) {
            return;
        }
        totalEJBBeanCount.set(ejbBeanPool.size());
        activeEJBBeanCount.set(ejbBeanPool.size() - ejbBeanPool.available());
        totalThreadCount.set(threadRestrictor.size());
        activeThreadCount.set(getActiveThreadCounter());
    }

    public void setBeanModel(EJB mo) {
        super.setBeanModel(mo);
        // These four statistics objects are the ones beforeStatistic refreshes.
        mo.setStatistic(totalEJBBeanCount);
        mo.setStatistic(activeEJBBeanCount);
        mo.setStatistic(totalThreadCount);
        mo.setStatistic(activeThreadCount);
    }

    /**
     * Records how many local transactions the thread had open before the call; postHandleTx passes
     * this number to TMService.clearLocalTx afterwards.
     */
    private void prepareLocalTxStack(RemoteRequest request) {
        request.localTxStackSize = ThreadContexts.getOnGoingLocalTxNum();
    }

    /**
     * For a bean-managed call, a caller transaction is suspended into request.callerTx so the bean
     * runs outside it; failures are wrapped with message 4698.
     */
    protected void preTxFilterBeanManaged(Transaction prevTx, Transaction callerTx, RemoteRequest request)
            throws ContainerException {
        if (logger.isLoggable(JeusMessage_EJB7._4695_LEVEL)) {
            logger.logp(JeusMessage_EJB7._4695_LEVEL, "StatelessSessionContainer", "preTxFilterBeanManaged", JeusMessage_EJB7._4695);
        }
        try {
            if (callerTx != null) {
                request.callerTx = txManager.suspend();
                if (logger.isLoggable(JeusMessage_EJB7._4697_LEVEL)) {
                    logger.logp(JeusMessage_EJB7._4697_LEVEL, "StatelessSessionContainer", "preTxFilterBeanManaged", JeusMessage_EJB7._4697);
                }
            }
            prepareLocalTxStack(request);
        } catch (Throwable ex) {
            throw new ContainerException(JeusMessage_EJB7._4698, ex);
        }
        if (logger.isLoggable(JeusMessage_EJB7._4699_LEVEL)) {
            logger.logp(JeusMessage_EJB7._4699_LEVEL, "StatelessSessionContainer", "preTxFilterBeanManaged",
                    JeusMessage_EJB7._4699);
        }
    }

    /**
     * Runs only for bean-managed transactions on a normal return. A transaction still on the
     * thread is rolled back and request.exception is replaced, e.g. a bean that begins a
     * UserTransaction and returns without committing gets a rollback and an error.
     */
    protected void postHandleTx(RemoteRequest request) throws TMException, SystemException {
        if (isBeanManagedTx && (request.exception == null)) {
            if (logger.isLoggable(JeusMessage_EJB7._4700_LEVEL)) {
                logger.logp(JeusMessage_EJB7._4700_LEVEL, "StatelessSessionContainer", "postHandleTx", JeusMessage_EJB7._4700);
            }
            TMService.clearLocalTx(request.localTxStackSize);

            Transaction tx = txManager.getTransaction();
            if (tx != null) {
                if (logger.isLoggable(JeusMessage_EJB7._4701_LEVEL)) {
                    logger.logp(JeusMessage_EJB7._4701_LEVEL, "StatelessSessionContainer", "postHandleTx", JeusMessage_EJB7._4701);
                }
                tx.rollback();
                if (logger.isLoggable(JeusMessage_EJB7._4702_LEVEL)) {
                    logger.logp(JeusMessage_EJB7._4702_LEVEL, "StatelessSessionContainer", "postHandleTx", JeusMessage_EJB7._4702);
                }
                request.exception = new ContainerException(ErrorMsgManager.getLocalizedString(JeusMessage_EJB7._4702));
            }
        }
    }

    protected void initInvokeTimer(RemoteRequest request, TimerState timerState) throws Exception {
        if (timerLogger.isLoggable(JeusMessage_EJB7._4703_LEVEL)) {
            timerLogger.logp(JeusMessage_EJB7._4703_LEVEL, "StatelessSessionContainer", "initInvokeTimer", JeusMessage_EJB7._4703);
        }
        // Timer callbacks use the same shared EJB object as client calls.
        request.ejbObject = ejbObject;
    }

    /**
     * Status is 13 during the timeout call and reset to 0 in finally, where any run-as identity
     * set beforehand is also cleared.
     */
    protected void timeoutMethodInvoke(RemoteRequest request, Object[] args)
            throws Throwable {
        if (timerLogger.isLoggable(JeusMessage_EJB7._4704_LEVEL)) {
            timerLogger.logp(JeusMessage_EJB7._4704_LEVEL, "StatelessSessionContainer", "timeoutMethodInvoke", JeusMessage_EJB7._4704);
        }
        EJBContextImpl context = request.ejbContext;
        try {
            context.status = 13;
            if (runAsSubject != null) {
                EJBSecurity.setEJBRunAsIdentity(runAsSubject);
            }
            // With access control on, the call runs through EJBSecurity instead of a direct
            // reflective invoke.
            if (isUseAccessControl) {
                EJBSecurity.runEJBBusinessCode(context.ejbBean, ejbTimeoutMethod, args);
            } else {
                ejbTimeoutMethod.invoke(context.ejbBean, args);
            }
        } finally {
            if (runAsSubject != null) {
                EJBSecurity.clearEJBRunAsIdentity();
            }
            context.status = 0;
        }
        if (timerLogger.isLoggable(JeusMessage_EJB7._4707_LEVEL)) {
            timerLogger.logp(JeusMessage_EJB7._4707_LEVEL, "StatelessSessionContainer", "timeoutMethodInvoke", JeusMessage_EJB7._4707);
        }
    }

    // ============================================================
    // recycler CALLBACK
    // ============================================================
    public Object createPoolElement() throws ContainerException {
        // Every pooled element is a fully created context whose ejbCreate has already run.
        return createEJB();
    }

    /**
     * Transaction suspend and resume wrap the removal; any Throwable from beforeRemove is only
     * logged, so afterShrink always runs.
     */
    public void handleIncomingObjectAtCleared(Object obj) {
        Object id = beforeShrink();
        try {
            beforeRemove(obj);
        } catch (Throwable throwable) {
            if (logger.isLoggable(JeusMessage_EJB11._7182_LEVEL)) {
                logger.log(JeusMessage_EJB11._7182_LEVEL, JeusMessage_EJB11._7182, throwable);
            }
        }
        afterShrink(id);
    }

    public Object beforeShrink() {
        // Returns the suspended GTID as opaque state for afterShrink.
        return TMCommonService.suspendCurrentTransaction();
    }

    public void afterShrink(Object shrinkState) {
        TMCommonService.resumeCurrentTransaction((GTID) shrinkState);
    }

    /**
     * The context is pushed on the thread's context stack and a security context is set for the
     * ejbRemove call; the finally block clears both and resets status whether or not ejbRemove
     * throws.
     */
    public void beforeRemove(Object obj) throws Throwable {
        if (logger.isLoggable(JeusMessage_EJB7._4708_LEVEL)) {
            logger.logp(JeusMessage_EJB7._4708_LEVEL, "StatelessSessionContainer", "beforeRemove", JeusMessage_EJB7._4708);
        }
        EJBContextImpl context = (EJBContextImpl) obj;
        try {
            context.status = 3;
            ((ArrayListStack) contexts.get()).push(context);
            final Object[] args = nullObjectArray;
            EnterpriseBean ejbBean = context.ejbBean;
            EJBSecurity.setEJBSecurityContext(securityPolicyID, ejbBean, args, null);
            if (isUseAccessControl) {
                EJBSecurity.runEJBBusinessCode(ejbBean, removeMethod, args);
            } else {
                ((SessionBean) ejbBean).ejbRemove();
            }
            // Reached only when ejbRemove returns normally, matching the increase in
            // callEjbCreate.
            methodReadyCount.decrease();
        } finally {
            EJBSecurity.clearEJBSecurityContext();
            ((ArrayListStack) contexts.get()).pop();
            context.status = 0;
        }
        if (logger.isLoggable(JeusMessage_EJB7._4711_LEVEL)) {
            logger.logp(JeusMessage_EJB7._4711_LEVEL, "StatelessSessionContainer", "beforeRemove", JeusMessage_EJB7._4711);
        }
    }

    // ============================================================
    // DOC CALLBACK
    // ============================================================
    public Exception throwException(Throwable ex) {
        // Always returns null here.
        return null;
    }

    public void preInvokeHome(RemoteRequest request)
            throws RemoteException {
    }

    public void postInvokeHome(RemoteRequest request)
            throws RemoteException {
    }

    /**
     * Only the removal count changes; the pooled instance is neither removed nor destroyed.
     */
    public void removeEJBBean(RemoteRequest request)
            throws RemoveException, ContainerException {
        removeCountStat.increase();
    }

    // ============================================================
    // Synchronization CALLBACK
    // ============================================================
    public EJBContextImpl connectContext(EJBObjectImpl ejbObj, Transaction tx)
            throws ContainerException {
        // Always returns null here.
        return null;
    }

    public void beforeCompletion(EJBObject ejbObject, Transaction tx, boolean throwException) {
    }

    public void afterCompletion(EJBObject ejbObject, Transaction tx, boolean committed) {
        // Statistics are updated first; removing tx then lets a later call in a new transaction
        // register again and keeps the set from growing.
        afterEJBTransaction(committed);
        synchronized (txList) {
            txList.remove(tx);
        }
    }

    public void txTimeOut(EJBObject ejbObj, Transaction tx, int status) {
        // A timed-out transaction is dropped from txList as well, so it is no longer treated as
        // registered.
        super.txTimeOut(ejbObj, tx, status);
        synchronized (txList) {
            txList.remove(tx);
        }
    }

    public void flush(EJBObject ejbObj, Transaction tx) {
    }

    // ============================================================
    // "tx" related stuff
    // ============================================================
    protected Transaction prevTx(RemoteRequest request) {
        // Always returns null here.
        return null;
    }

    /**
     * This filter and the remaining per-attribute filters below do nothing; this class does its
     * transaction work in preInvokeTx, preTxFilterBeanManaged and postHandleTx.
     */
    protected void preCheckRemoveTx(RemoteRequest request)
            throws ContainerException {
    }

    protected void preTxFilterNever(Transaction prevTx)
            throws ContainerException {
    }

    protected void preTxFilterMandatory(Transaction prevTx, Transaction callerTx)
            throws TransactionRequiredException, ContainerException {
    }

    protected void preTxFilterRequiresNew(Transaction prevTx)
            throws ContainerException, SystemException, NotSupportedException {
    }

    protected void preTxFilterSuports(Transaction prevTx, Transaction callerTx)
            throws ContainerException {
    }

    protected void preTxFilterRequired(Transaction prevTx, Transaction callerTx)
            throws ContainerException, NotSupportedException, SystemException {
    }

    protected void preTxFilterNotSupported(Transaction prevTx)
            throws ContainerException, SystemException {
    }
}
