/*
 * Runs stateful session beans: each client session gets an EJBObject taken from a reusable object
 * pool, bound to a bean context and a numeric session ID, and tracked in a session list keyed by
 * that ID. Requests pass through prepareProcessingRequest and finishProcessingRequest, which use a
 * per-object invoking flag under the object's monitor to reject concurrent calls and to bind the
 * caller's transaction. A periodic passivator walks the session list, removing sessions idle past
 * the disconnect timeout and writing sessions idle past the passivation timeout to a local or
 * remote file DB, from which connectContext and findByInstanceKey bring them back. Transaction
 * callbacks drive the SessionSynchronization methods, and statistics counters move in step at each
 * create, passivate, activate and remove. preStartService must run before startService, which sets
 * the session ID range that getEJBObjectInstance draws from.
 */
package jeus.ejb.container;

import java.io.File;
import java.lang.reflect.Constructor;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Map;
import java.util.logging.Level;

import javax.ejb.EJBException;
import javax.ejb.EJBObject;
import javax.ejb.EnterpriseBean;
import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionSynchronization;
import javax.security.jacc.EJBMethodPermission;
import javax.transaction.NotSupportedException;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionRequiredException;

import jeus.ejb.bean.RemoteRequest;
import jeus.ejb.bean.context.EJBContextImpl;
import jeus.ejb.bean.context.SessionContextImpl;
import jeus.ejb.bean.objectbase.EJBObjectImpl;
import jeus.ejb.bean.objectbase.EJBStatefulSessionObjectImpl;
import jeus.ejb.bean.objectbase.IIOPHandleImpl;
import jeus.ejb.bean.objectbase.IIOPObject;
import jeus.ejb.bean.objectbase.RMIHandleImpl;
import jeus.ejb.container.filedb.FileDB;
import jeus.ejb.container.filedb.FileDBException;
import jeus.ejb.container.filedb.LocalFileDB;
import jeus.ejb.container.filedb.RemoteFileDB;
import jeus.ejb.ejbserver.EJBServer;
import jeus.ejb.ejbserver.EJBServerAlreadyDownException;
import jeus.ejb.ejbserver.containerinfo.StatefulSessionContainerInfo;
import jeus.ejb.util.MethodConvertor;
import jeus.management.j2ee.EJB;
import jeus.management.j2ee.statistics.RangeStatisticImpl;
import jeus.security.container.ejb.EJBSecurity;
import jeus.server.enginecontainer.InvocationManager;
import jeus.service.archive.ArchiveArrayClassLoader;
import jeus.transaction.GTID;
import jeus.transaction.TMCommonService;
import jeus.transaction.TMService;
import jeus.util.ArrayListStack;
import jeus.util.ErrorMsgManager;
import jeus.util.ExecutionContextStack;
import jeus.util.JeusBootstrapProperties;
import jeus.util.JeusRuntimeException;
import jeus.util.UserLogger;
import jeus.util.message.JeusMessage_EJB6;
import jeus.util.message.JeusMessage_EJB7;
import jeus.util.properties.JeusAppProperties;
import jeus.util.properties.JeusManagerPropertyValues;
import jeus.xml.binding.ejbHelper.BeanPair;
import jeus.xml.binding.ejbHelper.StatefulSessionBeanPair;

/**
 * Container for stateful session beans.
 */
public class StatefulSessionContainer extends SessionContainer {
  /**
   * Max number of EJBFileEntry in FileDB
   */
  private static final int fileDBEntryCap = 500;
  /**
   * Pool of reusable EJBStatefulSessionObjectImpl instances; ObjectPoolController fills it through
   * internalCreateEJBObject, and objects come back here when their session is removed
   * (finishProcessingRequest, internalRemoveEJBBean).
   */
  private InstantRecycler connectPool;
  /**
   * Pool of bean contexts, built only when poolingBeans is true; every use below checks
   * poolingBeans first, so it may stay null otherwise.
   */
  private InstantRecycler ejbBeanPool;
  /**
   * Live sessions keyed by instance key; findByInstanceKey and removeWithInstanceKey look up here,
   * postInvokeHome adds to it, and the passivator iterates over it. Passivated sessions stay in
   * this list with their context detached.
   */
  private SessionManager ejbObjectList;
  /**
   * Store of passivated contexts keyed by session ID; LocalFileDB or RemoteFileDB depending on
   * isLocalFileDB.
   */
  private FileDB passivatedEJBs;
  /**
   * If this value is true, passivatedEJBs is instance of LocalFileDB. If
   * false, the instance of RemoteFileDB.
   */
  private boolean isLocalFileDB = true;
  /**
   * Next session ID to hand out
   */
  private long sessionID;
  /**
   * Upper bound (exclusive) of session IDs
   */
  private long sesIDUpperLimit;
  /**
   * Lower bound of session IDs
   */
  private long sesIDLowerLimit;
  /**
   * Guards sessionID so that two concurrent creates never receive the same key and the wrap-around
   * check sees a consistent value.
   */
  private final Object IDSync = new Object();
  /**
   * Whether the bean class implements SessionSynchronization
   */
  private boolean isSessionSync = false;
  /**
   * Do or don`t reuse instance of EJBBean
   */
  private boolean poolingBeans = false;
  /**
   * Idle time after which a bean is passivated (-1 disables; off until configured)
   */
  private long passivationTimeout = -1;
  /**
   * Idle time after which a bean is removed (-1 disables; off until configured)
   */
  private long disconnectTimeout = -1;

  /**
   * Number of beans over the passivation timeout in the last passivator run
   */
  private int passivatedBeanNum = 0;
  /**
   * passivation number of EJBean
   */
  private long passivationNum = 0;
  /**
   * autoRemoved number of EJBean
   */
  private long autoRemovedNum = 0;
  /**
   * for synchronous object for passivationNum
   */
  private final Object npSync = new Object();
  /**
   * for synchronous object for autoRemovedNum
   */
  private final Object arSync = new Object();
  /**
   * Size of the passivation file DB, refreshed from passivatedEJBs.size() in beforeStatistic and
   * published through setBeanModel.
   */
  private RangeStatisticImpl fileDBSizeCount = new RangeStatisticImpl("FileDBSizeCount",
      "byte", "the size of file DB used for passivated beans");

  /**
   * Only forwards to SessionContainer; the pools, file DB, timeouts and session ID range are
   * filled in by initializePool, preStartService and startService.
   */
  public StatefulSessionContainer(StatefulSessionBeanPair dd, Map props,
                                  ArchiveArrayClassLoader loader, String secDomain) throws RemoteException, ContainerException {
    // The secDomain argument and the class loader are handed to the superclass unchanged.
    super(dd, props, loader, secDomain);
  }

  /**
   * Builds the session list and both pools; sizes, maxima and resizing periods all come from the
   * deployment descriptor.
   */
  protected void initializePool(BeanPair dd) throws ContainerException {
    // The session list is sized by the descriptor's capacity value, independent of either pool.
    ejbObjectList = new SessionManager(dd.getCapacity());
    // The bean pool exists only if poolingBeans is already true here; that flag is set by
    // readPoolingInfo during preStartService.
    if (poolingBeans) {
      ejbBeanPool = new InstantRecycler(
          dd.getEJBBeanPoolSize(),
          dd.getEJBBeanPoolMax(),
          dd.getEJBBeanResizingPeriod(),
          new BeanPoolController());
    }
    // The EJBObject pool is always created, because every session needs an EJBObject whether or
    // not bean contexts are pooled.
    connectPool = new InstantRecycler(
        dd.getConnectPoolSize(),
        dd.getConnectPoolMax(),
        dd.getConnectPoolResizingPeriod(),
        new ObjectPoolController());
  }

  /**
   * Initializes the metadata, pooling settings and file DB before the
   * container starts.
   */
  protected void preStartService() throws ContainerException {
    // The superclass setup runs first so that the descriptor (deployD), logger and bean class are
    // available to the steps below.
    super.preStartService();
    try {
      // The steps run in a fixed order: metadata, timeouts and pooling flag, file DB,
      // synchronization check, transaction mode, environment, then security; any failure in any of
      // them is wrapped in one ContainerException.
      initializeMetaData(null, true, false);

      // Must precede initializeFileDB and the first passivator run, since it sets poolingBeans and
      // both timeouts.
      readPoolingInfo((StatefulSessionBeanPair) deployD);

      initializeFileDB((StatefulSessionBeanPair) deployD);

      // isSessionSync decides later whether afterBegin, beforeCompletion and afterCompletion are
      // called on the bean, and whether restoreResource keeps the context.
      if (SessionSynchronization.class.isAssignableFrom(this.ejbBeanClass)) {
        if (logger.isLoggable(JeusMessage_EJB7._4559_LEVEL)) {
          logger.log(JeusMessage_EJB7._4559_LEVEL, JeusMessage_EJB7._4559,
              "true");
        }
        isSessionSync = true;
      } else {
        if (logger.isLoggable(JeusMessage_EJB7._4559_LEVEL)) {
          logger.log(JeusMessage_EJB7._4559_LEVEL, JeusMessage_EJB7._4559,
              "false");
        }
      }

      // Bean-managed transactions switch prevTx handling to preTxFilterBeanManaged and
      // postHandleTx, and stop prepareProcessingRequest from binding the caller's transaction.
      isBeanManagedTx = !((StatefulSessionBeanPair) deployD).
          isContainerManagedTX();

      registerEnviroments();

      registerSecurities();

    } catch (Throwable ex) {
      throw new ContainerException(JeusMessage_EJB6._4401, ex);
    }
  }

  protected void startService() throws ContainerException {
    super.startService();
    try {
      // The ID range is set only after the superclass has started; until then sessionID and both
      // limits are still 0.
      initializeSessionID((StatefulSessionBeanPair) deployD);
    } catch (Exception e) {
      throw new ContainerException("Exception Occurred during start", e);
    }
  }

  /** Creates the local or remote file DB that holds passivated beans */
  private void initializeFileDB(StatefulSessionBeanPair dd)
      throws FileDBException {
    // Chooses the store by the descriptor's local/remote flag; the remote variant also makes
    // afterCompletion write the context after each commit.
    if (logger.isLoggable(JeusMessage_EJB6._4404_LEVEL)) {
      logger.logp(JeusMessage_EJB6._4404_LEVEL,
          "StatefulSessionContainer", "initializeFileDB",
          JeusMessage_EJB6._4404);
    }

    isLocalFileDB = dd.isLocalFileDB();

    // Local store: a directory path and file name are resolved, each falling back to a default
    // when the descriptor leaves it null.
    if (isLocalFileDB) {
      if (logger.isLoggable(JeusMessage_EJB6._4405_LEVEL)) {
        logger.logp(JeusMessage_EJB6._4405_LEVEL,
            "StatefulSessionContainer", "initializeFileDB",
            JeusMessage_EJB6._4405);
      }

      String fileDBPath = dd.getFileDBPath();
      if (fileDBPath == null) {
      	// Default directory is the workspace subdirectory of the home directory, followed by the
      	// engine name.
      	fileDBPath = JeusBootstrapProperties.JEUS_HOME
						+ File.separator + "workspace"
						+ File.separator + EJBServer.engineName;
      }

      String fileDBName = dd.getFileDBName();
      if(fileDBName == null){
	      // Default file name joins the module name and the bean name with an underscore, after
	      // removeSlash has been applied to the bean name.
	      fileDBName = moduleName + "_" +
	          MethodConvertor.removeSlash(dd.getBeanName());
      }

      // The local DB is capped at fileDBEntryCap entries (500) and then tuned with the
      // descriptor's minimum hole and packing rate settings.
      passivatedEJBs = new LocalFileDB(loader,
          fileDBPath,
          fileDBName, fileDBEntryCap);

				((LocalFileDB) passivatedEJBs).setMinHole(dd.getMinHole());
				((LocalFileDB) passivatedEJBs).setPackingRate(dd.getPackingRate());

    } else {
      if (logger.isLoggable(JeusMessage_EJB6._4406_LEVEL)) {
        logger.logp(JeusMessage_EJB6._4406_LEVEL,
            "StatefulSessionContainer", "initializeFileDB",
            JeusMessage_EJB6._4406);
      }
      // Remote store: primary and backup DB names plus a connection pool size, all from the
      // descriptor.
      passivatedEJBs = new RemoteFileDB(loader,
          dd.getPrimaryFileDBName(), dd.getBackupFileDBName(),
          dd.getConnectionPoolSize());
    }

    if (logger.isLoggable(JeusMessage_EJB6._4407_LEVEL)) {
      logger.logp(JeusMessage_EJB6._4407_LEVEL,
          "StatefulSessionContainer", "initializeFileDB",
          JeusMessage_EJB6._4407);
    }
  }

  /**
   * Initialize the session ID range. In a cluster the range is a 2^32 wide
   * block derived from the hash of container, module and bean name;
   * otherwise it starts at 0.
   */
  private void initializeSessionID(StatefulSessionBeanPair dd)
      throws Exception {
    if (logger.isLoggable(JeusMessage_EJB6._4408_LEVEL)) {
      logger.logp(JeusMessage_EJB6._4408_LEVEL,
          "StatefulSessionContainer", "initializeSessionID",
          JeusMessage_EJB6._4408);
    }

    // A cluster descriptor switches to a per-container block of IDs so that containers with
    // different name hashes hand out IDs that never collide.
    if (dd.getClusterDesc() != null) {
      // The hash of container, module and bean name, for example h = 1, gives lower = 1 << 32 =
      // 4294967296 and upper = 8589934592; h = -1 gives lower = -4294967296 and upper = 0.
      // Distinct h values give disjoint blocks [h * 2^32, (h + 1) * 2^32).
      int msgSessionID = (JeusManagerPropertyValues.containerName + moduleName +
          beanName).hashCode();
      // The int is widened to long before the shift, so the shift moves it into the high 32 bits
      // instead of losing it.
      sesIDLowerLimit = (long) msgSessionID << 32;

      sesIDUpperLimit = sesIDLowerLimit + (4294967296L);

      if (logger.isLoggable(JeusMessage_EJB6._4409_LEVEL)) {
        logger.logp(JeusMessage_EJB6._4409_LEVEL,
            "StatefulSessionContainer", "initializeSessionID",
            JeusMessage_EJB6._4409, new Object[]{
            sesIDLowerLimit + "",
            sesIDUpperLimit + ""});
      }
    }

    else {
      // Without a cluster, IDs run from 0 up to but not including 10^15 and then wrap back to 0.
      sesIDUpperLimit = 1000000000000000L;
      sesIDLowerLimit = 0L;

      if (logger.isLoggable(JeusMessage_EJB6._4410_LEVEL)) {
        logger.logp(JeusMessage_EJB6._4410_LEVEL,
            "StatefulSessionContainer", "initializeSessionID",
            JeusMessage_EJB6._4410, sesIDLowerLimit + "");
      }
    }
    // The next ID handed out is the lower limit; getEJBObjectInstance wraps back here on reaching
    // the upper limit.
    sessionID = sesIDLowerLimit;
  }

  /**
   * Resolves each timeout by precedence: descriptor value, then the stateful-specific property,
   * then the general property; if none is set the field keeps its current value, -1 by default. A
   * non-positive value at any level becomes -1, meaning disabled.
   */
  private void readPoolingInfo(StatefulSessionBeanPair dd) {
    if (dd.getPassivationTimeout() != null) {
      // For example a descriptor value of 0 or -5 disables passivation, while 300000 becomes the
      // passivation timeout used by the passivator.
      if (dd.getPassivationTimeout().longValue() > 0) {
        this.passivationTimeout = dd.getPassivationTimeout().longValue();
      } else {
        this.passivationTimeout = -1;
      }

      if (logger.isLoggable(Level.FINE)) {
        logger.log(Level.FINE, "use passivate"
            + " timeout from jeus-ejb-dd.xml : " + this.passivationTimeout);
      }
    } else if (JeusAppProperties.EJB_STATEFUL_PASSIVATE_TIMEOUT != null) {
      // Reached only when the descriptor gives no passivation timeout; the stateful-specific
      // property wins over the general one checked next.
      this.passivationTimeout = JeusAppProperties.EJB_STATEFUL_PASSIVATE_TIMEOUT;
      if(this.passivationTimeout <= 0) {
        this.passivationTimeout = -1;
      }

      if (logger.isLoggable(Level.FINE)) {
        logger.log(Level.FINE, "use disconnect"
            + " timeout from system property setting (jeus.ejb.entity.disconnect) : "
            + this.disconnectTimeout);
      }
    } else if (JeusAppProperties.EJB_PASSIVATE_TIMEOUT != null) {
      this.passivationTimeout = JeusAppProperties.EJB_PASSIVATE_TIMEOUT;
      if(this.passivationTimeout <= 0) {
        this.passivationTimeout = -1;
      }

      if (logger.isLoggable(Level.FINE)) {
        logger.log(Level.FINE, "use passivate"
            + " timeout from system property setting (jeus.ejb.all.passivate) : "
            + this.passivationTimeout);
      }
    } else {
      if (logger.isLoggable(Level.FINE)) {
        logger.log(Level.FINE, "use passivate timeout from session manager configuration in JeusMain.xml");
      }
    }

    // Same precedence and non-positive rule as the passivation timeout, applied independently, so
    // one timeout can come from the descriptor and the other from a property.
    if (dd.getDisconnectTimeout() != null) {
      if (dd.getDisconnectTimeout().longValue() > 0) {
        this.disconnectTimeout = dd.getDisconnectTimeout().longValue();
      } else {
        this.disconnectTimeout = -1;
      }

      if (logger.isLoggable(Level.FINE)) {
        logger.log(Level.FINE, "use disconnect"
            + " timeout from jeus-ejb-dd.xml : " + this.disconnectTimeout);
      }
    } else if (JeusAppProperties.EJB_STATEFUL_DISCONNECT_TIMEOUT != null) {
      this.disconnectTimeout = JeusAppProperties.EJB_STATEFUL_DISCONNECT_TIMEOUT;
      if(this.disconnectTimeout <= 0) {
        this.disconnectTimeout = -1;
      }
    } else if(JeusAppProperties.EJB_DISCONNECT_TIMEOUT != null) {
      this.disconnectTimeout = JeusAppProperties.EJB_DISCONNECT_TIMEOUT;
      if(this.disconnectTimeout <= 0) {
        this.disconnectTimeout = -1;
      }

      if (logger.isLoggable(Level.FINE)) {
        logger.log(Level.FINE, "use disconnect"
            + " timeout from system property setting (jeus.ejb.all.disconnect) : "
            + this.disconnectTimeout);
      }
    } else {
      if (logger.isLoggable(Level.FINE)) {
        logger.log(Level.FINE, "use disconnect timeout from session manager configuration in JeusMain.xml");
      }
    }

    // Read last, but still before initializeFileDB; this flag decides whether contexts go back to
    // ejbBeanPool in reuseContext and passivateEJB.
    poolingBeans = dd.isPoolingBeans();
  }

  /**
   * Method for internal use Create EJBObject. The returned EJBObject is idle,
   * and is not dispatched on the network
   *
   * @return the created EJBObject
   * @exception ContainerException fail in creating EJBObject
   */
  private synchronized EJBStatefulSessionObjectImpl internalCreateEJBObject()
      throws ContainerException {
    try {
      // Created reflectively from the configured implementation class and bound to this container.
      EJBStatefulSessionObjectImpl ejbObj = (EJBStatefulSessionObjectImpl)
          ejbObjectImplClass.newInstance();
      ejbObj.setContainer(this);
      // With IIOP export, an IIOP wrapper class is built through its constructor that takes the
      // implementation class as its single parameter, and is attached to the object.
      if (exportIIOP) {
        Constructor constructor = ejbObjectImplIIOPClass.getConstructor(
            ejbObjectImplClass);
        IIOPObject ejbObjectImplIIOPImpl = (IIOPObject) constructor.
            newInstance(ejbObj);
        ejbObj.setIIOPObjectImpl(ejbObjectImplIIOPImpl);
      }
      return ejbObj;
    } catch (Throwable ex) {
      // Any reflective failure, including a missing constructor, is reported as a
      // ContainerException with the original cause.
      throw new ContainerException(JeusMessage_EJB6._4412, ex);
    }
  }

  /**
   * Takes a bean context (from the bean pool or newly created), assigns the
   * next session ID and binds it to an EJBObjectImpl from the connectPool.
   *
   * @return ejbObj the initialized EJBObjectImpl
   * @throws RemoteException when the context or the EJBObjectImpl can not be
   * obtained
   */
  public EJBObjectImpl getEJBObjectInstance() throws RemoteException {
    SessionContextImpl context;
    if (poolingBeans) {
      context = (SessionContextImpl) ejbBeanPool.getObject();
    } else {
      context = super.internalCreateEJBBean(false);
    }

    long iKey;
    // Post-increment under IDSync: with sessionID at upper - 1, this call receives upper - 1 and
    // the counter resets to the lower limit, so the upper limit itself is never handed out.
    synchronized (IDSync) {
      iKey = sessionID++;
      if (sessionID == sesIDUpperLimit) {
        sessionID = sesIDLowerLimit;
      }
    }

    // The new EJBObject is not added to the session list here; postInvokeHome adds it after the
    // create call succeeds.
    return getInitializedObject(context, iKey);
  }

  /**
   * Fetch EJBObjectImpl from connectPool and set.
   *
   * @param context SessionContext
   * @param iKey ejbObj`s Unique ID
   * @return ejbObj EJBObjectImpl
   * @throws ContainerException on fetching the EJBObjectImpl
   */
  private EJBStatefulSessionObjectImpl getInitializedObject(
      SessionContextImpl context, long iKey) throws ContainerException {
    EJBStatefulSessionObjectImpl ejbObj   = (EJBStatefulSessionObjectImpl)
        connectPool.getObject();
    // The link is made in both directions: the context points at the object and the object at the
    // context.
    context.setEJBObject(ejbObj);
    // Clears any local view left over from a previous session so it is not reused for the new one.
    ejbObj.localObjectImpl  = null;
    ejbObj.resetIsInvoking();
    // The instance key is the session ID; findByInstanceKey and removeWithInstanceKey look the
    // object up by it.
    ejbObj.setInstanceKey(iKey);
    ejbObj.setContext(context);
    ejbObj.setIsRemoved(false);
    // A recycled object starts outside any transaction, so prepareProcessingRequest can bind the
    // first caller's transaction.
    ejbObj.setTransaction(null);

    return ejbObj;
  }

  /**
   * Clears the pools, the session list and the file DB.
   *
   * @throws ContainerException on failure in undeploy
   */
  public void undeploy() throws ContainerException {
    if (logger.isLoggable(JeusMessage_EJB6._4421_LEVEL)) {
      logger.logp(JeusMessage_EJB6._4421_LEVEL,
          "StatefulSessionContainer", "undeploy", JeusMessage_EJB6._4421);
    }

    try {
      // The container's context map stays pushed for the whole teardown and is popped in the
      // finally block even if a step throws.
      ExecutionContextStack.push(getContextMap());

      super.undeploy();

      if (logger.isLoggable(JeusMessage_EJB6._4422_LEVEL)) {
        logger.logp(JeusMessage_EJB6._4422_LEVEL,
            "StatefulSessionContainer", "undeploy",
            JeusMessage_EJB6._4422);
      }
      if (poolingBeans && ejbBeanPool != null) {
        ejbBeanPool.clear();
        ejbBeanPool = null;
      }
      if (logger.isLoggable(JeusMessage_EJB6._4423_LEVEL)) {
        logger.logp(JeusMessage_EJB6._4423_LEVEL,
            "StatefulSessionContainer", "undeploy",
            JeusMessage_EJB6._4423);
      }
      if (ejbObjectList != null) {
        // Every live session is unexported before the list is dropped, so remote clients can no
        // longer reach it.
        ArrayList list = ejbObjectList.removeAll();
        for (int i = 0; i < list.size(); i++) {
          EJBObjectImpl ejbObject = (EJBObjectImpl) list.get(i);
          ejbObject.unexport();
        }
        ejbObjectList = null;
      }

      if (logger.isLoggable(JeusMessage_EJB6._4424_LEVEL)) {
        logger.logp(JeusMessage_EJB6._4424_LEVEL,
            "StatefulSessionContainer", "undeploy",
            JeusMessage_EJB6._4424);
      }
      if (connectPool != null) {
        connectPool.clear();
        connectPool = null;
      }

      if (logger.isLoggable(JeusMessage_EJB6._4425_LEVEL)) {
        logger.logp(JeusMessage_EJB6._4425_LEVEL,
            "StatefulSessionContainer", "undeploy",
            JeusMessage_EJB6._4425);
      }
      if (passivatedEJBs != null) {
        // Clearing the file DB discards all passivated sessions; they cannot be activated after
        // undeploy.
        passivatedEJBs.clear();
        passivatedEJBs = null;
      }
    } finally {
      ExecutionContextStack.pop();
    }
    if (logger.isLoggable(JeusMessage_EJB6._4426_LEVEL)) {
      logger.logp(JeusMessage_EJB6._4426_LEVEL,
          "StatefulSessionContainer", "undeploy", JeusMessage_EJB6._4426);
    }
  }

  /**
   * Checks the EJBObject before processing a request and binds the caller's
   * transaction to it if it has none yet.
   *
   * @param request remoteRequest
   * @throws Throwable when the EJBObject is removed or the transaction setup
   * fails
   * @throws ConcurrentAccessException when the EJBObject is already invoked by
   * another thread
   */
  protected void prepareProcessingRequest(RemoteRequest request)
      throws Throwable, ConcurrentAccessException {
    if (logger.isLoggable(JeusMessage_EJB6._4427_LEVEL)) {
      logger.logp(JeusMessage_EJB6._4427_LEVEL,
          "StatefulSessionContainer", "prepareProcessingRequest",
          JeusMessage_EJB6._4427);
    }

    boolean newTx = false;
    EJBStatefulSessionObjectImpl ejbObj = (EJBStatefulSessionObjectImpl)
        request.ejbObject;

    // Removed objects fail at once; an object already in a call fails with
    // ConcurrentAccessException rather than waiting.
    synchronized (ejbObj) {
      if (ejbObj.isRemoved()) {
        throw new ContainerException(JeusMessage_EJB6._4428);
      } else if (ejbObj.isInvoking()) {
        throw new ConcurrentAccessException(JeusMessage_EJB6._4429);
      }

      // Only container-managed beans bind the caller's transaction here, only when the object has
      // none yet, and never for the null transaction marker; bean-managed beans record theirs in
      // postHandleTx.
      if (!isBeanManagedTx && ejbObj.getTransaction() == null
					&& request.tx != TMService.nullTransaction) {
        if (logger.isLoggable(JeusMessage_EJB6._4430_LEVEL)) {
          logger.logp(JeusMessage_EJB6._4430_LEVEL,
              "StatefulSessionContainer", "prepareProcessingRequest",
              JeusMessage_EJB6._4430);
        }
        ejbObj.setTransaction(request.tx);
        newTx = true;
      }
      // Set last inside the lock; cleared by finishProcessingRequest, which must therefore run
      // after every request that passes this point.
      ejbObj.setIsInvoking(true);
    }

    request.ejbContext = ejbObj.getContext();

    // Synchronization registration and afterBegin run outside the monitor and only on the call
    // that first binds the transaction, so later calls in the same transaction skip them.
    if (newTx) {
      preInvokeTx(request);
    }

    if (logger.isLoggable(JeusMessage_EJB6._4432_LEVEL)) {
      logger.logp(JeusMessage_EJB6._4432_LEVEL,
          "StatefulSessionContainer", "prepareProcessingRequest",
          JeusMessage_EJB6._4432);
    }
  }

  /**
   * Stateful requests enter the invocation manager with false; preInvokeHome uses the same value.
   */
  protected void preInvokeInvocationManager() {
    InvocationManager.preInvoke(false);
  }

  /**
   * Post process request from client
   *
   * @param request RemoteRequest
   * @throws Exception on returning the EJBObject to the pool
   */
  protected void finishProcessingRequest(RemoteRequest request)
      throws Exception {
    EJBStatefulSessionObjectImpl ejbObj = (EJBStatefulSessionObjectImpl)
        request.ejbObject;

    // A live session gets a fresh access time, which the passivator compares against both timeouts
    // to measure idleness.
    if (!ejbObj.isRemoved()) {
      ejbObj.setLastAccessTime(System.currentTimeMillis());
    } else if (request.exception == null) {
      connectPool.putObject(ejbObj);
      if (logger.isLoggable(JeusMessage_EJB6._4435_LEVEL)) {
        logger.logp(JeusMessage_EJB6._4435_LEVEL,
            "StatefulSessionContainer", "finishProcessingRequest",
            JeusMessage_EJB6._4435);
      }
    }

    synchronized (ejbObj) {
      ejbObj.setIsInvoking(false);
    }
  }

  /**
   * Counts the home request and pushes the invocation, execution and bean contexts; postInvokeHome
   * pops them in reverse order.
   */
  public void preInvokeHome(RemoteRequest request) throws RemoteException {
    if (logger.isLoggable(JeusMessage_EJB6._4436_LEVEL)) {
      logger.logp(JeusMessage_EJB6._4436_LEVEL,
          "StatefulSessionContainer", "preInvokeHome",
          JeusMessage_EJB6._4436);
    }

    try {
      // A server shutting down rejects the call, but the pushes in the finally block still happen,
      // keeping the stacks balanced with postInvokeHome.
      if (EJBServer.DOWN) {
        throw new EJBServerAlreadyDownException(JeusMessage_EJB6._4437);
      }

      synchronized (statSync) {
        numRequest++;
        requestCount.increase();
      }
    } finally {
      InvocationManager.preInvoke(false);

      ExecutionContextStack.push(getContextMap());

      ((ArrayListStack) contexts.get()).push(request.ejbContext);
    }

    if (logger.isLoggable(JeusMessage_EJB6._4438_LEVEL)) {
      logger.logp(JeusMessage_EJB6._4438_LEVEL,
          "StatefulSessionContainer", "preInvokeHome",
          JeusMessage_EJB6._4438);
    }
  }

  /**
   * Pops the three contexts pushed by preInvokeHome, ends the transaction handling and, on
   * success, registers the newly created session. The first error seen is kept in
   * request.exception and later ones are only logged.
   */
  public void postInvokeHome(RemoteRequest request) throws RemoteException {
    if (logger.isLoggable(JeusMessage_EJB6._4439_LEVEL)) {
      logger.logp(JeusMessage_EJB6._4439_LEVEL,
          "StatefulSessionContainer", "postInvokeHome",
          JeusMessage_EJB6._4439);
    }

    ((ArrayListStack) contexts.get()).pop();
    // Pop order mirrors preInvokeHome: bean context, then execution context, then invocation
    // manager.
    ExecutionContextStack.pop();
    InvocationManager.postInvoke();

    try {
      postInvokeTx(request);
    } catch (RemoteException ex) {
      if (logger.isLoggable(JeusMessage_EJB6._4440_LEVEL)) {
        logger.logp(JeusMessage_EJB6._4440_LEVEL,
            "StatefulSessionContainer", "postInvokeHome",
            JeusMessage_EJB6._4440, ex);
      }

      if (request.exception == null) {
        request.exception = ex;
      }
    }

    try {
      // Only a create that finished without error joins the session list, which makes it visible
      // to findByInstanceKey and to the passivator.
      if (request.exception == null) {
        EJBStatefulSessionObjectImpl ejbObj = (EJBStatefulSessionObjectImpl)
            request.ejbObject;
        // The access time is set before the object is added, so the passivator never sees a new
        // session with an unset time.
        ejbObj.setLastAccessTime(System.currentTimeMillis());
        ejbObjectList.addElement(ejbObj);
      }
    } catch (Throwable ex) {
      if (logger.isLoggable(JeusMessage_EJB6._4443_LEVEL)) {
        logger.logp(JeusMessage_EJB6._4443_LEVEL,
            "StatefulSessionContainer", "postInvokeHome",
            JeusMessage_EJB6._4443, ex);
      }
    } finally {
      try {
        // postTxFilter runs whether or not registration succeeded, since it sits in the finally
        // block.
        postTxFilter(request);
      } catch (Throwable ex) {
        if (logger.isLoggable(JeusMessage_EJB6._4444_LEVEL)) {
          logger.logp(JeusMessage_EJB6._4444_LEVEL,
              "StatefulSessionContainer", "postInvokeHome",
              JeusMessage_EJB6._4444, ex);
        }

        if (request.exception == null) {
          request.exception = ex;
        }
      }
    }

    // Failures of the user logger are ignored so they cannot replace the request's own exception.
    if (EJBServer.isUserLogging && request.exception != null) {
      try {
        UserLogger.notifyEvent(EJBServer.engineName + " " + moduledBeanName,
            request.exception);
      } catch (Throwable t) {
      }
    }

    // For IIOP callers the stored exception is rethrown in mapped form; other callers pick it up
    // from request.exception.
    if (exportIIOP && isIIOP() && request.exception != null) {
      throwMappedException(request.exception);
    }
  }

  /**
   * Returns the EJBObject for the given session ID. A passivated session is
   * loaded from the file DB and bound to a new EJBObject.
   *
   * @throws RemoteException when the EJBObject can not be found or loaded
   */
  public EJBObject findByInstanceKey(long instanceKey) throws RemoteException {
    // Lookup order is the session list first, then the file DB; a key found in neither yields
    // NoSuchSessionException.
    try {
      Long key = new Long(instanceKey);
      // The list is searched with the key and the hash computed by
      // EJBStatefulSessionObjectImpl.getHashCode, which must match how the list stored the
      // element.
      EJBStatefulSessionObjectImpl ejbObj = (EJBStatefulSessionObjectImpl)
          ejbObjectList.get(key, EJBStatefulSessionObjectImpl.getHashCode(key));

      if (ejbObj != null) {
        return ejbObj;
      }

      // A session present only in the file DB is loaded as a context and bound directly to a
      // pooled EJBObject carrying the same key.
      SessionContextImpl ejbCon  = (SessionContextImpl) passivatedEJBs.
          load(instanceKey);
      if (ejbCon == null) {
        throw new NoSuchSessionException(
            ErrorMsgManager.getLocalizedString(
                JeusMessage_EJB6._4449, Integer.toString((int)instanceKey)));
      }

      ejbObj = getInitializedObject(ejbCon, instanceKey);
      // updateElement puts the rebuilt object into the session list so later lookups find it
      // without touching the file DB.
      ejbObjectList.updateElement(ejbObj);

      return ejbObj;

    } catch (NoSuchSessionException e) {
      if (logger.isLoggable(JeusMessage_EJB6._4451_LEVEL)) {
        logger.logp(JeusMessage_EJB6._4451_LEVEL,
            "StatefulSessionContainer", "findByInstanceKey",
            JeusMessage_EJB6._4451, String.valueOf(instanceKey), e);
      }

      // Rethrown after logging so callers can tell an unknown session from other failures, which
      // all become RemoteException below.
      throw e;

    } catch (Throwable t) {
      throw new RemoteException(
          ErrorMsgManager.getLocalizedString(
              JeusMessage_EJB6._4452, Long.toString(instanceKey)));
    }
  }

  /**
   * Looks up the EJBObjectImpl for the session ID of the handle and removes
   * it.
   */
  public void removeWithInstanceKey(Handle handle, RemoteRequest request,
      EJBMethodPermission perm) throws RemoveException, RemoteException {
    try {
      if (logger.isLoggable(JeusMessage_EJB6._4453_LEVEL)) {
        logger.logp(JeusMessage_EJB6._4453_LEVEL,
            "StatefulSessionContainer", "removeWithInstanceKey",
            JeusMessage_EJB6._4453, handle);
      }

      long instanceKey;

      // Any handle that is not an RMI handle is cast to the IIOP handle type; another type raises
      // ClassCastException, which ends up wrapped in a ContainerException by the last catch block.
      if (handle instanceof RMIHandleImpl) {
        instanceKey = ((RMIHandleImpl) handle).sessionID;
      } else {
        instanceKey = ((IIOPHandleImpl) handle).sessionID;
      }

      Long key = new Long(instanceKey);

      if (logger.isLoggable(JeusMessage_EJB6._4454_LEVEL)) {
        logger.logp(JeusMessage_EJB6._4454_LEVEL,
            "StatefulSessionContainer", "removeWithInstanceKey",
            JeusMessage_EJB6._4454, key);
      }

      EJBStatefulSessionObjectImpl ejbObj = (EJBStatefulSessionObjectImpl)
          ejbObjectList.get(key, EJBStatefulSessionObjectImpl.getHashCode(key));
      if (ejbObj == null) {
        throw new NoSuchObjectException(
            ErrorMsgManager.getLocalizedString(
                JeusMessage_EJB6._4455, key));
      }

      if (logger.isLoggable(JeusMessage_EJB6._4456_LEVEL)) {
        logger.logp(JeusMessage_EJB6._4456_LEVEL,
            "StatefulSessionContainer", "removeWithInstanceKey",
            JeusMessage_EJB6._4456);
      }

      // The handle is passed as the sole argument of the remove call; innerRemove carries out the
      // actual removal.
      ejbObj.innerRemove(request, new Object[]{handle}, perm, false);

      if (logger.isLoggable(JeusMessage_EJB6._4457_LEVEL)) {
        logger.logp(JeusMessage_EJB6._4457_LEVEL,
            "StatefulSessionContainer", "removeWithInstanceKey",
            JeusMessage_EJB6._4457);
      }

    } catch (EJBException ex1) {
      if (logger.isLoggable(JeusMessage_EJB6._4458_LEVEL)) {
        logger.logp(JeusMessage_EJB6._4458_LEVEL,
            "StatefulSessionContainer", "removeWithInstanceKey",
            JeusMessage_EJB6._4458, ex1);
      }

      throw ex1;
    } catch (RemoveException ex1) {
      if (logger.isLoggable(JeusMessage_EJB6._4459_LEVEL)) {
        logger.logp(JeusMessage_EJB6._4459_LEVEL,
            "StatefulSessionContainer", "removeWithInstanceKey",
            JeusMessage_EJB6._4459, ex1);
      }

      throw ex1;
    } catch (RemoteException e) {
      if (logger.isLoggable(JeusMessage_EJB6._4460_LEVEL)) {
        logger.logp(JeusMessage_EJB6._4460_LEVEL,
            "StatefulSessionContainer", "removeWithInstanceKey",
            JeusMessage_EJB6._4460, e);
      }

      throw e;
    } catch (Throwable ex) {
      throw new ContainerException(JeusMessage_EJB6._4461, ex);
    }
  }

  /**
   * Calls ejbRemove on the bean of the request and releases its resources.
   *
   * @param request the remove request
   * @throws RemoveException on failure of remove
   * @throws ContainerException on process failure
   */
  public void removeEJBBean(RemoteRequest request)
      throws RemoveException, ContainerException {
    EJBStatefulSessionObjectImpl ejbObj = (EJBStatefulSessionObjectImpl)
        request.ejbObject;

    if (logger.isLoggable(JeusMessage_EJB6._4462_LEVEL)) {
      logger.logp(JeusMessage_EJB6._4462_LEVEL,
          "StatefulSessionContainer", "removeEJBBean",
          JeusMessage_EJB6._4462, ejbObj);
    }

    try {
      Object[] args = nullObjectArray;
      EnterpriseBean ejbBean = ejbObj.getContext().ejbBean;

      // The run-as identity is set only when one is configured and cleared in finally, so it never
      // leaks to the next work on this thread.
      if (runAsSubject != null) {
        EJBSecurity.setEJBRunAsIdentity(runAsSubject);
      }

      // With access control, ejbRemove runs through the security layer using the stored remove
      // method; otherwise it is called directly.
      if (isUseAccessControl) {
        EJBSecurity.runEJBBusinessCode(ejbBean, removeMethod, args);
      } else {
        ((SessionBean) ejbBean).ejbRemove();
      }

      // Pairs with createMethodCalled and connectContext, which increase methodReadyCount.
      synchronized (statSync) {
        removeCountStat.increase();
        methodReadyCount.decrease();
      }

      // Reached only if ejbRemove returned normally; a failed ejbRemove leaves the session in the
      // list.
      restoreResource(request.ejbObject);
      if (logger.isLoggable(JeusMessage_EJB6._4465_LEVEL)) {
        logger.logp(JeusMessage_EJB6._4465_LEVEL,
            "StatefulSessionContainer", "removeEJBBean",
            JeusMessage_EJB6._4465);
      }
    } catch (EJBException ex1) {
      if (logger.isLoggable(JeusMessage_EJB6._4466_LEVEL)) {
        logger.logp(JeusMessage_EJB6._4466_LEVEL,
            "StatefulSessionContainer", "removeEJBBean",
            JeusMessage_EJB6._4466, ex1);
      }
      throw ex1;
    } catch (Throwable ex) {
      if (logger.isLoggable(JeusMessage_EJB6._4467_LEVEL)) {
        logger.logp(JeusMessage_EJB6._4467_LEVEL,
            "StatefulSessionContainer", "removeEJBBean",
            JeusMessage_EJB6._4467, ex);
      }
      throw new ContainerException(JeusMessage_EJB6._4467, ex);
    } finally {
      if (runAsSubject != null) {
        try {
          EJBSecurity.clearEJBRunAsIdentity();
        } catch (Throwable ex) {
          if (logger.isLoggable(Level.FINE)) {
            logger.log(JeusMessage_EJB6._4467_LEVEL,
                JeusMessage_EJB6._4467, ex);
          }
        }
      }
    }
  }

  /**
   * Removes the EJBObject from the session list, marks it removed and
   * unexports it. Without SessionSynchronization the context is released too.
   * @param ejbObj EJBObject
   */
  public void restoreResource(EJBObjectImpl ejbObj)
      throws RemoteException {

    try {
      ejbObjectList.removeElement(ejbObj);

      // Marking removed makes prepareProcessingRequest reject later calls and lets
      // finishProcessingRequest return the object to the pool.
      ejbObj.setIsRemoved(true);

      // SessionSynchronization beans keep their context attached here; other beans hand it to
      // reuseContext and the object's context is cleared.
      if (!isSessionSync) {
        EJBContextImpl ejbCon = ejbObj.checkContext();
        if(ejbCon != null) reuseContext(ejbCon);

        ejbObj.setContext(null);
      }

      ejbObj.unexport();

    } catch (Throwable ex) {
      if (logger.isLoggable(JeusMessage_EJB6._4469_LEVEL)) {
        logger.logp(JeusMessage_EJB6._4469_LEVEL,
            "StatefulSessionContainer", "reuseContext",
            JeusMessage_EJB6._4469, ex);
      }
    }
  }

  /**
   * Used by the passivator for timed-out sessions: a passivated session only loses its file DB
   * entry, while an active one has ejbRemove called outside the caller's transaction. Either way
   * the object is unexported and returned to the EJBObject pool.
   */
  public void internalRemoveEJBBean(EJBStatefulSessionObjectImpl ejbObj)
      throws ContainerException {
    try {
      ejbObj.setIsRemoved(true);

      // A null context means the session is passivated; ejbRemove is not called on it, its stored
      // state is simply deleted from the file DB.
      EJBContextImpl ejbCon = ejbObj.checkContext();
      if (ejbCon == null) {
        if (logger.isLoggable(JeusMessage_EJB6._4470_LEVEL)) {
          logger.logp(JeusMessage_EJB6._4470_LEVEL,
              "StatefulSessionContainer", "internalRemoveEJBBean",
              JeusMessage_EJB6._4470);
        }
        long iKey = ejbObj.getInstanceKey();

        passivatedEJBs.remove(iKey);
      } else {
        // The current transaction is suspended so ejbRemove does not run inside it, and resumed in
        // finally even if ejbRemove throws.
        GTID id = TMCommonService.suspendCurrentTransaction();
        try {
          ((ArrayListStack) contexts.get()).push(ejbCon);
          Object[] args = nullObjectArray;
          EnterpriseBean ejbBean = ejbCon.ejbBean;
          EJBSecurity.setEJBSecurityContext(securityPolicyID, ejbBean,
              args, null);
          if (isUseAccessControl) {
            EJBSecurity.runEJBBusinessCode(ejbBean, removeMethod, args);
          } else {
            ((SessionBean) ejbBean).ejbRemove();
          }

          synchronized (statSync) {
            removeCountStat.increase();
            methodReadyCount.decrease();
          }
        } finally {
          EJBSecurity.clearEJBSecurityContext();
          ((ArrayListStack) contexts.get()).pop();
          TMCommonService.resumeCurrentTransaction(id);
        }
        // Reached only after ejbRemove and the statistics update finished without throwing.
        reuseContext(ejbCon);
      }
      ejbObj.setContext(null);

      ejbObj.unexport();

      // The object is back in the pool after this; getInitializedObject resets its fields before
      // the next session uses it.
      connectPool.putObject(ejbObj);
    } catch (Throwable ex) {
      throw new ContainerException(JeusMessage_EJB6._4476, ex);
    }
  }

  /**
   * Detaches the context from its EJBObject and returns it to the bean pool
   * when beans are pooled.
   * @param context Context of target to reuse
   */
  private void reuseContext(EJBContextImpl context)
      throws Exception {
    context.setEJBObject(null);
    if (poolingBeans) {
      ejbBeanPool.putObject(context);
    }
  }

  /**
   * Activates a passivated bean: loads its context from the file DB, binds it
   * to the EJBObject and calls ejbActivate.
   * @param ejbObject EJBObject whose context was passivated
   * @param tx transaction of the caller
   * @return the activated context
   * @exception ContainerException when the context can not be loaded or
   * activated
   */
  public EJBContextImpl connectContext(EJBObjectImpl ejbObject, Transaction tx)
      throws ContainerException {
    if (logger.isLoggable(JeusMessage_EJB6._4478_LEVEL)) {
      logger.logp(JeusMessage_EJB6._4478_LEVEL,
          "StatefulSessionContainer", "connectContext",
          JeusMessage_EJB6._4478);
    }

    try {
      EJBStatefulSessionObjectImpl ejbObj = (EJBStatefulSessionObjectImpl)
          ejbObject;
      long iKey = ejbObj.getInstanceKey();
      if (logger.isLoggable(JeusMessage_EJB6._4479_LEVEL)) {
        logger.logp(JeusMessage_EJB6._4479_LEVEL,
            "StatefulSessionContainer", "connectContext",
            JeusMessage_EJB6._4479, String.valueOf(iKey));
      }

      EJBContextImpl context;
      try {
        if (logger.isLoggable(JeusMessage_EJB6._4480_LEVEL)) {
          logger.logp(JeusMessage_EJB6._4480_LEVEL,
              "StatefulSessionContainer", "connectContext",
              JeusMessage_EJB6._4480);
        }

        // The container and EJBObject links are set again on the loaded context before the bean is
        // activated.
        context = (EJBContextImpl) passivatedEJBs.load(iKey);
        context.setContainer(this);
        context.setEJBObject(ejbObj);

        if (logger.isLoggable(JeusMessage_EJB6._4481_LEVEL)) {
          logger.logp(JeusMessage_EJB6._4481_LEVEL,
              "StatefulSessionContainer", "connectContext",
              JeusMessage_EJB6._4481);
        }
      } catch (FileDBException ex) {
        throw new ContainerException(JeusMessage_EJB6._4482,
            String.valueOf(iKey), ex);
      }

      // ejbActivate runs with the current transaction suspended and a security context set; both
      // are restored in finally.
      GTID id = TMCommonService.suspendCurrentTransaction();
      try {
        Object[] args = nullObjectArray;
        EnterpriseBean ejbBean = context.ejbBean;
        EJBSecurity.setEJBSecurityContext(securityPolicyID, ejbBean, args, null);
        if (isUseAccessControl) {
          EJBSecurity.runEJBBusinessCode(ejbBean, methodEjbActivateObj, args);
        } else {
          ((SessionBean) ejbBean).ejbActivate();
        }

        // passivationNum and the passive statistic go down, and the method-ready statistic up,
        // only after ejbActivate returns.
        synchronized (npSync) {
          passivationNum--;
        }
        synchronized (statSync) {
          methodReadyCount.increase();
          passiveCount.decrease();
        }
      } finally {
        EJBSecurity.clearEJBSecurityContext();
        TMCommonService.resumeCurrentTransaction(id);
      }

      return context;
    } catch (Throwable ex) {
      throw new ContainerException(JeusMessage_EJB6._4487, ex);
    }
  }

  /**
   * Removes beans idle longer than the disconnect timeout and passivates beans
   * idle longer than the passivation timeout, then shrinks the pools.
   */
  public void passivator() throws ContainerException {
    try {
      ExecutionContextStack.push(getContextMap());
      long current_time = System.currentTimeMillis();
      int numPassive = 0;

      for (EJBStatefulSessionObjectImpl ejbObj =
               (EJBStatefulSessionObjectImpl) ejbObjectList.getFirstElement();
           ejbObj != null;
           ejbObj = (EJBStatefulSessionObjectImpl) ejbObjectList.getNext()) {
        // Disconnect is checked first and wins: with disconnect 600000 and passivation 300000, a
        // session idle 400000 ms is passivated and one idle 700000 ms is removed. Both checks are
        // strict, so idle time equal to a timeout does nothing, and -1 skips the check.
        if (disconnectTimeout != -1 &&
            disconnectTimeout < (current_time - ejbObj.getLastAccessTime())) {
          if (logger.isLoggable(JeusMessage_EJB6._4488_LEVEL)) {
            logger.logp(JeusMessage_EJB6._4488_LEVEL,
                "StatefulSessionContainer", "passivator",
                JeusMessage_EJB6._4488, String.valueOf(disconnectTimeout));
          }

          // Locked with the same monitor as prepareProcessingRequest; a session in a call is
          // skipped until a later run.
          synchronized (ejbObj) {
            if (ejbObj.isInvoking()) {
              continue;
            }

            try {
              if (logger.isLoggable(JeusMessage_EJB6._4489_LEVEL)) {
                logger.logp(JeusMessage_EJB6._4489_LEVEL,
                    "StatefulSessionContainer", "passivator",
                    JeusMessage_EJB6._4489);
              }

              // Read before removal, because internalRemoveEJBBean clears the context and the
              // passive statistic must drop only for sessions that were passivated.
              boolean wasPassivated = ejbObj.isPassivated();
              // The session is taken out of the list through the iterator before the bean is
              // removed, so iteration continues with the next element.
              ejbObjectList.removeCurrent();
              internalRemoveEJBBean(ejbObj);

              synchronized (arSync) {
                autoRemovedNum++;
                autoRemovedEJBObjectCount.increase();
              }
              if (wasPassivated) {
                synchronized (statSync) {
                  passiveCount.decrease();
                }
              }

              if (logger.isLoggable(JeusMessage_EJB6._4490_LEVEL)) {
                logger.logp(JeusMessage_EJB6._4490_LEVEL,
                    "StatefulSessionContainer", "passivator",
                    JeusMessage_EJB6._4490);
              }
            } catch (Throwable ex) {
              if (logger.isLoggable(JeusMessage_EJB6._4491_LEVEL)) {
                logger.logp(JeusMessage_EJB6._4491_LEVEL,
                    "StatefulSessionContainer", "passivator",
                    JeusMessage_EJB6._4491, ex);
              }
            }
          }
        } else if (passivationTimeout != -1 &&
            passivationTimeout < (current_time - ejbObj.getLastAccessTime())) {
          if (logger.isLoggable(JeusMessage_EJB6._4492_LEVEL)) {
            logger.logp(JeusMessage_EJB6._4492_LEVEL,
                "StatefulSessionContainer", "passivator",
                JeusMessage_EJB6._4492, String.valueOf(disconnectTimeout));
          }

          // Counted before the skip checks, so sessions already passivated or in a transaction
          // still count towards passivatedBeanNum.
          numPassive++;
          // Passivated sessions are not stored twice, and a session bound to a transaction is
          // never passivated.
          if (ejbObj.isPassivated() ||
              ejbObj.getTransaction() != null) {
            continue;
          }

          synchronized (ejbObj) {
            if (ejbObj.isInvoking()) {
              continue;
            }

            try {
              // Runs under the object's monitor, so a request cannot begin while the context is
              // being detached and stored.
              passivateEJB(ejbObj);
            } catch (ContainerException ex) {
              if (logger.isLoggable(JeusMessage_EJB6._4493_LEVEL)) {
                logger.logp(JeusMessage_EJB6._4493_LEVEL,
                    "StatefulSessionContainer", "passivator",
                    JeusMessage_EJB6._4493, ex);
              }
            }
          }
        }
      }

      passivatedBeanNum = numPassive;
      // Shrinking happens once per run, after all sessions have been visited.
      if (poolingBeans) {
        ejbBeanPool.tryShrink();
      }
      connectPool.tryShrink();
    } finally {
      ExecutionContextStack.pop();
    }
  }

  /**
   * Calls ejbPassivate on the bean and stores its context in the file DB.
   * @param ejbObj EJBObjectImpl
   */
  private void passivateEJB(EJBStatefulSessionObjectImpl ejbObj)
      throws ContainerException {
    if (logger.isLoggable(JeusMessage_EJB6._4494_LEVEL)) {
      logger.logp(JeusMessage_EJB6._4494_LEVEL,
          "StatefulSessionContainer", "passivateEJB",
          JeusMessage_EJB6._4494);
    }

    try {
      // After this the EJBObject has no context; connectContext or internalRemoveEJBBean later
      // detect that state.
      EJBContextImpl context = ejbObj.disconnectContext();

      // The null transaction is associated with the thread before ejbPassivate is called.
      TMCommonService.associateNullTransaction();
      try {
        ((ArrayListStack) contexts.get()).push(context);
        Object[] args = nullObjectArray;
        EnterpriseBean ejbBean = context.ejbBean;

        EJBSecurity.setEJBSecurityContext(securityPolicyID, ejbBean, args, null);

        if (logger.isLoggable(JeusMessage_EJB6._4495_LEVEL)) {
          logger.logp(JeusMessage_EJB6._4495_LEVEL,
              "StatefulSessionContainer", "passivateEJB",
              JeusMessage_EJB6._4495);
        }

        if (isUseAccessControl) {
          EJBSecurity.runEJBBusinessCode(ejbBean, methodEjbPassivateObj, args);
        } else {
          ((SessionBean) ejbBean).ejbPassivate();
        }

        if (logger.isLoggable(JeusMessage_EJB6._4496_LEVEL)) {
          logger.logp(JeusMessage_EJB6._4496_LEVEL,
              "StatefulSessionContainer", "passivateEJB",
              JeusMessage_EJB6._4496);
        }

        // Opposite of the counter changes in connectContext.
        synchronized (statSync) {
          methodReadyCount.decrease();
          passiveCount.increase();
        }
      } finally {
        EJBSecurity.clearEJBSecurityContext();
        ((ArrayListStack) contexts.get()).pop();
      }

      // The back-reference is cleared before the context is stored; connectContext sets it again
      // when loading.
      context.setEJBObject(null);

      passivatedEJBs.store(ejbObj.getInstanceKey(), context);
      // With bean pooling the same context object is also returned to the bean pool after its
      // state has been written to the file DB.
      if (poolingBeans) {
        ejbBeanPool.putObject(context);
      }
    } catch (Throwable ex) {
      if (logger.isLoggable(JeusMessage_EJB6._4497_LEVEL)) {
        logger.logp(JeusMessage_EJB6._4497_LEVEL,
            "StatefulSessionContainer", "passivateEJB",
            JeusMessage_EJB6._4497, ex);
      }
      throw new ContainerException(JeusMessage_EJB6._4497, ex);
    }

    synchronized (npSync) {
      passivationNum++;
    }

    if (logger.isLoggable(JeusMessage_EJB6._4498_LEVEL)) {
      logger.logp(JeusMessage_EJB6._4498_LEVEL,
          "StatefulSessionContainer", "passivateEJB",
          JeusMessage_EJB6._4498);
    }
  }

  /**
   * Collect the use status information of container.
   *
   * @param conInfo StatefulSessionContainerInfo
   */
  public void getContainerInfo(StatefulSessionContainerInfo conInfo) {
    super.getContainerInfo(conInfo);

    synchronized (statSync) {
      conInfo.setRequest(numRequest);
    }

    // for EJBBeans
    if (poolingBeans) {
      conInfo.setPooledEJBBean(
          ejbObjectList.size() + ejbBeanPool.available());
    } else {
      conInfo.setPooledEJBBean(0);
    }

    conInfo.setPassivatedEJBBean(passivatedBeanNum);

    // Uses the last passivator count and clamps at 0: with 10 sessions and passivatedBeanNum 12
    // the active count is 0, not -2.
    int active = ejbObjectList.size() - passivatedBeanNum;
    conInfo.setActiveEJBBean(active > 0 ? active : 0);

    synchronized (npSync) {
      conInfo.setPassivation(passivationNum);
    }

    synchronized (arSync) {
      conInfo.setAutoRemoval(autoRemovedNum);
    }

    conInfo.setPooledConnect(
        ejbObjectList.size() + connectPool.available());
    conInfo.setActiveConnect(ejbObjectList.size());
    conInfo.setPooledThread(threadRestrictor.size());
    conInfo.setActiveThread(getActiveThreadCounter());
    // Size of the passivation store as reported by the file DB itself.
    conInfo.setFileDBSize(passivatedEJBs.size());
  }

  /**
   * Refreshes the gauge statistics from the live pools and lists; returns early before the
   * container has started, when they may not exist yet.
   */
  public void beforeStatistic() {
    if(logger.isLoggable(JeusMessage_EJB7._4500_LEVEL)) {
    	logger.logp(JeusMessage_EJB7._4500_LEVEL, "StatefulSessionContainer", "beforeStatistic", JeusMessage_EJB7._4500);
    }

    if(!isStarted) {
    	return;
    }

    if(poolingBeans) {
      totalEJBBeanCount.set(ejbObjectList.size() + ejbBeanPool.available());
    } else {
    	totalEJBBeanCount.set(ejbObjectList.size());
    }

    // Unlike getContainerInfo, the active count here uses the running passive statistic instead of
    // the last passivator count, clamped at 0 the same way.
    long active = ejbObjectList.size() - passiveCount.getCurrent();
    activeEJBBeanCount.set(active>0 ? active : 0);

    totalEJBObjectCount.set(ejbObjectList.size() + connectPool.available());
    activeEJBObjectCount.set(ejbObjectList.size());

		totalThreadCount.set(threadRestrictor.size());
    activeThreadCount.set(getActiveThreadCounter());

    fileDBSizeCount.set(passivatedEJBs.size());
  }

  /**
   * Rejects a remove request of type 4 while the EJBObject is still bound to
   * a transaction.
   *
   * @param request RemoteRequest
   * @exception ContainerException when the EJBObject has a transaction
   */
  protected void preCheckRemoveTx(RemoteRequest request)
      throws ContainerException {
    if (request.methodType == 4 &&
        prevTx(request) != null) {
      throw new ContainerException(JeusMessage_EJB7._4501);
    }
  }

  /**
   * return prevTx
   */
  protected Transaction prevTx(RemoteRequest request) {
    return request.ejbObject.getTransaction();
  }

  /**
   * For bean-managed beans the caller's transaction is suspended and stored in request.callerTx,
   * and the transaction the bean left open on an earlier call is re-associated with the thread so
   * it continues across calls.
   */
  protected void preTxFilterBeanManaged(Transaction prevTx,
      Transaction callerTx, RemoteRequest request) throws ContainerException {
    if (logger.isLoggable(JeusMessage_EJB7._4503_LEVEL)) {
      logger.logp(JeusMessage_EJB7._4503_LEVEL,
          "StatefulSessionContainer", "preTxFilterBeanManaged",
          JeusMessage_EJB7._4503);
    }
    try {
      if (callerTx != null) {
        request.callerTx = txManager.suspend();
        if (logger.isLoggable(JeusMessage_EJB7._4505_LEVEL)) {
          logger.logp(JeusMessage_EJB7._4505_LEVEL,
              "StatefulSessionContainer", "preTxFilterBeanManaged",
              JeusMessage_EJB7._4505);
        }
      } else {
        if (logger.isLoggable(JeusMessage_EJB7._4506_LEVEL)) {
          logger.logp(JeusMessage_EJB7._4506_LEVEL,
              "StatefulSessionContainer", "preTxFilterBeanManaged",
              JeusMessage_EJB7._4506);
        }
      }
    } catch (Throwable ex) {
      throw new ContainerException(JeusMessage_EJB7._4507, ex);
    }
    // prevTx comes from the EJBObject, which postHandleTx updated after the previous call.
    if (prevTx != null) {
      TMCommonService.associateTransactionContext(prevTx);
      if (logger.isLoggable(JeusMessage_EJB7._4509_LEVEL)) {
        logger.logp(JeusMessage_EJB7._4509_LEVEL,
            "StatefulSessionContainer", "preTxFilterBeanManaged",
            JeusMessage_EJB7._4509);
      }
    }
    if (logger.isLoggable(JeusMessage_EJB7._4510_LEVEL)) {
      logger.logp(JeusMessage_EJB7._4510_LEVEL,
          "StatefulSessionContainer", "preTxFilterBeanManaged",
          JeusMessage_EJB7._4510);
    }
  }

  /**
   * A bean still bound to a transaction cannot serve a Never method.
   */
  protected void preTxFilterNever(
      Transaction prevTx) throws ContainerException {
    if (prevTx != null) {
      throw new ContainerException(JeusMessage_EJB7._4512);
    }
  }

  /**
   * A session bound to one transaction rejects calls from any other; a call in the same
   * transaction, or a bean with no bound transaction, passes.
   */
  protected void preTxFilterMandatory(Transaction prevTx,
      Transaction callerTx) throws TransactionRequiredException,
      ContainerException {
    if (prevTx != null && !prevTx.equals(callerTx)) {
      throw new ContainerException(
          JeusMessage_EJB7._4515);
    }
  }

  /**
   * RequiresNew is refused while the bean is bound, since it cannot leave its current transaction.
   */
  protected void preTxFilterRequiresNew(Transaction prevTx)
      throws ContainerException, SystemException,
      NotSupportedException {
    if (prevTx != null) {
      throw new ContainerException(JeusMessage_EJB7._4518);
    }
  }

  /**
   * Same rule as Mandatory and Required: prevTx must be absent or equal to the caller's
   * transaction.
   */
  protected void preTxFilterSuports(Transaction prevTx, Transaction callerTx)
      throws ContainerException {
    if (prevTx != null && !prevTx.equals(callerTx)) {
      throw new ContainerException(
          JeusMessage_EJB7._4521);
    }
  }

  protected void preTxFilterRequired(Transaction prevTx, Transaction callerTx)
      throws ContainerException, NotSupportedException, SystemException {
    if (prevTx != null && !prevTx.equals(callerTx)) {
      throw new ContainerException(
          JeusMessage_EJB7._4524);
    }
  }

  /**
   * NotSupported is refused while the bean is bound to a transaction.
   */
  protected void preTxFilterNotSupported(Transaction prevTx)
      throws ContainerException, SystemException {
    if (prevTx != null) {
      throw new ContainerException(JeusMessage_EJB7._4527);
    }
  }

  /**
   * Registers an EJBSynchronization with the new transaction of the
   * EJBObject and, for SessionSynchronization beans, calls afterBegin.
   *
   * @param request The actual remote request
   * @throws RemoteException when something wrong before invoke
   */
  private void preInvokeTx(RemoteRequest request)
      throws RemoteException {
    if (logger.isLoggable(JeusMessage_EJB7._4529_LEVEL)) {
      logger.logp(JeusMessage_EJB7._4529_LEVEL, "StatefulSessionContainer",
          "preInvokeTx", JeusMessage_EJB7._4529);
    }

    try {
      try {
        // The synchronization is built from this container, the EJBObject and the transaction, and
        // registered with that transaction.
        Synchronization sync = new EJBSynchronizationImpl(this, request.ejbObject,
            request.tx);
        request.tx.registerSynchronization(sync);
        if (logger.isLoggable(JeusMessage_EJB7._4531_LEVEL)) {
          logger.logp(JeusMessage_EJB7._4531_LEVEL,
              "StatefulSessionContainer", "preInvokeTx",
              JeusMessage_EJB7._4531);
        }

      } catch (Throwable e) {
        // Registration failure stops the call before afterBegin runs.
        throw new ContainerException(JeusMessage_EJB7._4532, e);
      }

      EJBContextImpl ejbCon = request.ejbObject.getContext();
      if (isSessionSync) {
        // The context status is set to 11 only for the afterBegin call and restored in finally, as
        // is the context stack.
        int prevStatus = ejbCon.status;

        try {
          ejbCon.status = 11;
          ((ArrayListStack) Container.contexts.get()).push(ejbCon);
          ((SessionSynchronization) ejbCon.ejbBean).afterBegin();
          if (logger.isLoggable(JeusMessage_EJB7._4535_LEVEL)) {
            logger.logp(JeusMessage_EJB7._4535_LEVEL,
                "StatefulSessionContainer", "preInvokeTx",
                JeusMessage_EJB7._4535);
          }
        } finally {
          ((ArrayListStack) Container.contexts.get()).pop();
          ejbCon.status = prevStatus;
        }
      }
    } catch (RemoteException ex1) {
      if (logger.isLoggable(JeusMessage_EJB7._4537_LEVEL)) {
        logger.logp(JeusMessage_EJB7._4537_LEVEL,
            "StatefulSessionContainer", "preInvokeTx",
            JeusMessage_EJB7._4537, ex1);
      }
      throw ex1;
    } catch (Throwable ex2) {
      throw new ContainerException(JeusMessage_EJB7._4538, ex2);
    }

    if (logger.isLoggable(JeusMessage_EJB7._4539_LEVEL)) {
      logger.logp(JeusMessage_EJB7._4539_LEVEL,
          "StatefulSessionContainer", "preInvokeTx",
          JeusMessage_EJB7._4539);
    }
  }

  /**
   * Only for bean-managed beans and requests of type 0: the thread's current transaction after the
   * call is saved on the EJBObject and the request, so preTxFilterBeanManaged can re-associate it
   * on the next call.
   */
  protected void postHandleTx(RemoteRequest request) throws SystemException {
    // After handle for updating beanManagedTX
    if (isBeanManagedTx && request.methodType == 0) {
      if (logger.isLoggable(JeusMessage_EJB7._4540_LEVEL)) {
        logger.logp(JeusMessage_EJB7._4540_LEVEL,
            "StatefulSessionContainer", "postHandleTx",
            JeusMessage_EJB7._4540);
      }

      Transaction tx = txManager.getTransaction();
      request.ejbObject.setTransaction(tx);
      request.tx = tx;
    }
  }

  /**
   * Calls beforeCompletion on beans implementing SessionSynchronization. On
   * failure the bean is released and the transaction marked rollback-only.
   * @param ejbObject EJBObject of the bean
   */
  public void beforeCompletion(EJBObject ejbObject, Transaction tx,
      boolean throwException) {
    if (isSessionSync) {
      if (logger.isLoggable(JeusMessage_EJB7._4541_LEVEL)) {
        logger.logp(JeusMessage_EJB7._4541_LEVEL,
            "StatefulSessionContainer", "beforeCompletion",
            JeusMessage_EJB7._4541);
      }

      try {
        EJBStatefulSessionObjectImpl ejbObj = (EJBStatefulSessionObjectImpl)
            ejbObject;

        SessionContextImpl ejbCon = (SessionContextImpl) ejbObj.getContext();

        try {
          // The container map and the bean context are pushed and popped in finally around the
          // callback.
          ExecutionContextStack.push(getContextMap());

          int prevStatus = ejbCon.status;
          // Status is set to 12 for the callback and restored afterwards when it returns normally.
          ejbCon.status = 12;
          ((ArrayListStack) contexts.get()).push(ejbCon);
          ((SessionSynchronization) ejbCon.ejbBean).beforeCompletion();
          ejbCon.status = prevStatus;
        } catch (Throwable t) {
          if (logger.isLoggable(JeusMessage_EJB7._4544_LEVEL)) {
            logger.logp(JeusMessage_EJB7._4544_LEVEL,
                "StatefulSessionContainer", "beforeCompletion",
                JeusMessage_EJB7._4544, t);
          }

          // A failing beforeCompletion drops the session and, unless the transaction is the null
          // marker, marks it rollback-only; failures while marking are ignored.
          restoreResource(ejbObj);

          try {
            if (tx != TMService.nullTransaction) {
              if (logger.isLoggable(JeusMessage_EJB7._4545_LEVEL)) {
                logger.logp(JeusMessage_EJB7._4545_LEVEL,
                    "StatefulSessionContainer", "beforeCompletion",
                    JeusMessage_EJB7._4545);
              }
              tx.setRollbackOnly();
            }
          } catch (Throwable t1) {
            ;
          }
          throw t;
        } finally {
          ((ArrayListStack) contexts.get()).pop();
          ExecutionContextStack.pop();
        }

        if (logger.isLoggable(JeusMessage_EJB7._4546_LEVEL)) {
          logger.logp(JeusMessage_EJB7._4546_LEVEL,
              "StatefulSessionContainer", "beforeCompletion",
              JeusMessage_EJB7._4546);
        }

      } catch (Throwable ex) {
        if (logger.isLoggable(JeusMessage_EJB7._4547_LEVEL)) {
          logger.log(JeusMessage_EJB7._4547_LEVEL,
              JeusMessage_EJB7._4547, ex);
        }
      }
    }
  }

  /**
   * Clears the transaction binding, calls the bean's afterCompletion when it implements
   * SessionSynchronization, and with a remote file DB writes the context after a commit.
   * afterEJBTransaction runs in every case.
   */
  public void afterCompletion(EJBObject ejbObject, Transaction tx,
      boolean committed) {
    if (logger.isLoggable(JeusMessage_EJB7._4548_LEVEL)) {
      logger.logp(JeusMessage_EJB7._4548_LEVEL,
          "StatefulSessionContainer", "afterCompletion",
          JeusMessage_EJB7._4548);
    }

    EJBStatefulSessionObjectImpl ejbObj = (EJBStatefulSessionObjectImpl)
        ejbObject;
    try {
      // Cleared under the object's monitor, so the next prepareProcessingRequest can bind a new
      // transaction.
      synchronized (ejbObj) {
        ejbObj.setTransaction(null);
      }
      if (isSessionSync) {
        if (logger.isLoggable(JeusMessage_EJB7._4549_LEVEL)) {
          logger.logp(JeusMessage_EJB7._4549_LEVEL,
              "StatefulSessionContainer", "afterCompletion",
              JeusMessage_EJB7._4549);
        }
        try {
          ExecutionContextStack.push(getContextMap());
          SessionContextImpl ejbCon = (SessionContextImpl) ejbObj.getContext();
          // Status is 8 during the callback and reset to 0 afterwards, whether or not the bean
          // throws.
          ejbCon.status = 8;
          ((ArrayListStack) contexts.get()).push(ejbCon);
          try {
            ((SessionSynchronization) ejbCon.ejbBean)
                .afterCompletion(committed);
          } catch (Throwable t) {
            if (logger.isLoggable(JeusMessage_EJB7._4551_LEVEL)) {
              logger.logp(JeusMessage_EJB7._4551_LEVEL,
                  "StatefulSessionContainer", "afterCompletion",
                  JeusMessage_EJB7._4551, t);
            }

            // A failing afterCompletion drops the session; the rethrown error is logged by the
            // outer catch.
            restoreResource(ejbObj);
            throw t;
          } finally {
            ((ArrayListStack) contexts.get()).pop();
            ejbCon.status = 0;
          }
        } finally {
          ExecutionContextStack.pop();
        }
        if (logger.isLoggable(JeusMessage_EJB7._4553_LEVEL)) {
          logger.logp(JeusMessage_EJB7._4553_LEVEL,
              "StatefulSessionContainer", "afterCompletion",
              JeusMessage_EJB7._4553);
        }
      }

      // Only committed state reaches the remote store; rolled-back work is not written.
      if (!isLocalFileDB && committed) {
        if (logger.isLoggable(JeusMessage_EJB7._4554_LEVEL)) {
          logger.logp(JeusMessage_EJB7._4554_LEVEL,
              "StatefulSessionContainer", "afterCompletion",
              JeusMessage_EJB7._4554);
        }
        passivatedEJBs.store(ejbObj.getInstanceKey(), ejbObj.getContext());
      }
    } catch (Throwable ex) {
      if (logger.isLoggable(JeusMessage_EJB7._4555_LEVEL)) {
        logger.log(JeusMessage_EJB7._4555_LEVEL,
            JeusMessage_EJB7._4555, ex);
      }
    } finally {
      afterEJBTransaction(committed);
    }
  }

  /**
   * No work is done at flush for this container.
   */
  public void flush(EJBObject ejbObj, Transaction tx) {
  }

  /**
   * Timer Service is not allowed in stateful ejb
   */
  protected void initInvokeTimer(RemoteRequest request,
      TimerState timerState) throws Exception {
    throw new JeusRuntimeException(JeusMessage_EJB7._4556);
  }

  /**
   * Timer Service is not allowed in stateful ejb
   */
  protected void timeoutMethodInvoke(RemoteRequest request,
      Object[] args) throws Exception {
    throw new JeusRuntimeException("this operation not supported");
  }

  /**
   * Called when a home create method has been invoked.
   */
  public void createMethodCalled() {
    // Each successful create adds to methodReadyCount, which removal and passivation decrease.
    super.createMethodCalled();

    methodReadyCount.increase();
  }

  public void setBeanModel(EJB mo) {
    super.setBeanModel(mo);

    // Publishes the passive, auto-remove, bean, object, thread and file DB statistics that
    // beforeStatistic and the passivation paths keep up to date.
    mo.setStatistic(passiveCount);
    mo.setStatistic(autoRemovedEJBObjectCount);
    mo.setStatistic(totalEJBBeanCount);
    mo.setStatistic(activeEJBBeanCount);
    mo.setStatistic(totalEJBObjectCount);
    mo.setStatistic(activeEJBObjectCount);
    mo.setStatistic(totalThreadCount);
    mo.setStatistic(activeThreadCount);
    mo.setStatistic(fileDBSizeCount);
  }

  /**
   * Supplies new EJBObjects to connectPool; the clear, shrink and remove hooks do nothing, and no
   * replacement exception is given.
   */
  private class ObjectPoolController implements InstantRecyclerControlable {
    /**
     * Create EJBObject
     */
    public Object createPoolElement() throws ContainerException {
      try {
        return internalCreateEJBObject();
      } catch (ContainerException ex) {
        // The creation error is wrapped once more with a message of its own before reaching the
        // pool.
        throw new ContainerException(JeusMessage_EJB7._4558, ex);
      }
    }

    public void handleIncomingObjectAtCleared(Object obj) {
      ;
    }

    public Object beforeShrink() {
      return null;
    }

    public void afterShrink(Object shrinkState) {
    }

    public void beforeRemove(Object ejbCon) {
    }

    public Exception throwException(Throwable ex) {
      return null;
    }
  }

  /**
   * Supplies bean contexts to ejbBeanPool through the superclass bean creation; the other hooks do
   * nothing.
   */
  private class BeanPoolController implements InstantRecyclerControlable {
    public Object createPoolElement() throws ContainerException {
      return internalCreateEJBBean(false);
    }

    public void handleIncomingObjectAtCleared(Object obj) {
      ;
    }

    public Object beforeShrink() {
      return null;
    }

    public void afterShrink(Object shrinkState) {
    }

    public void beforeRemove(Object ejbCon) {
    }

    public Exception throwException(Throwable ex) {
      return null;
    }
  }
}
