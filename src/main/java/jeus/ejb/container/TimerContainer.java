/*
 * Keeps the live EJB timers of a server in memory and drives their expirations. createTimer
 * registers a TimerState in timerCache under a Long id and, outside a transaction, schedules an
 * EJBTimerTask on the one shared java.util.Timer. Inside a transaction it registers a TimerSynch
 * with the caller's transaction instead of scheduling. taskExpired hands a due timer to the thread
 * pool, where TimeWorker runs deliverTimeout; that method retries, reschedules or expunges the
 * timer depending on the outcome. When init receives a durable setting, timers marked durable are
 * also stored through a locally deployed entity bean, and initDurableTimers restores them. Each
 * TimerState object is its own lock, and init must run before timers are scheduled or delivered.
 */
package jeus.ejb.container;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.NoSuchObjectLocalException;
import javax.naming.InitialContext;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.xml.bind.JAXBException;

import jeus.deploy.archivist.FileArchive;
import jeus.deploy.deployer.DeploymentAdministrator;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.description.type.JeusModuleType;
import jeus.deploy.io.runtime.EjbRuntimeDDFile;
import jeus.ejb.BeanContainer;
import jeus.ejb.EJBEngine;
import jeus.ejb.ejbserver.EJBServerException;
import jeus.ejb.timer.containers.TimerLocal;
import jeus.ejb.timer.containers.TimerLocalHome;
import jeus.ejb.timer.containers.TimerPrimaryKey;
import jeus.server.Server;
import jeus.transaction.TMService;
import jeus.transaction.TxHelper;
import jeus.util.ErrorMsgManager;
import jeus.util.JeusRuntimeException;
import jeus.util.PooledExecutorFactory;
import java.util.concurrent.ThreadPoolExecutor;
import jeus.util.logging.JeusLogger;
import jeus.util.server.JeusEnvironment;
import jeus.util.message.JeusMessage_EJB12;
import jeus.util.message.JeusMessage_EJB4;
import jeus.util.message.JeusMessage_EJB7;
import jeus.xml.binding.jeusDD.CreatingTableType;
import jeus.xml.binding.jeusDD.DbVendorType;
import jeus.xml.binding.jeusDD.DurableSettingType;
import jeus.xml.binding.jeusDD.DurableTimerServiceType;
import jeus.xml.binding.jeusDD.EngineType;
import jeus.xml.binding.jeusDD.JeusBeanType;
import jeus.xml.binding.jeusDD.JeusEjbDdType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.PoolingType;
import jeus.xml.binding.jeusDD.SchemaInfoType;
import jeus.xml.binding.jeusDD.TimerServiceType;

import org.xml.sax.SAXException;

/**
 * Methods that read or change a timer synchronize on its TimerState, so scheduling, cancelling,
 * delivery and queries on one timer are serialized, while different timers proceed independently.
 */
public class TimerContainer {

	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.ejb.timer");
	/**
	 * Current highest-assigned timer id.
	 */
	private static long nextTimerId = 0L;

	/**
	 * Milliseconds that scheduleTask adds to the current time to get the earliest expiration
	 * allowed for a first schedule; set in init.
	 */
	private long minDeliveryInterval;
	/**
	 * Limit compared with the state's failed-delivery count in tryRedeliverTimeout; once the count
	 * reaches it, a one-shot timer is dropped and a periodic one moves to its next slot.
	 */
	private int maxRedeliveryCount;
	/**
	 * Milliseconds between a failed delivery and its retry, added to the current time in
	 * tryRedeliverTimeout.
	 */
	private long redeliveryInterval;

	/**
	 * Pool that runs TimeWorker, so bean timeouts run on pool threads rather than on the thread
	 * that calls taskExpired; it is null until init builds it.
	 */
	private ThreadPoolExecutor executionPool;

	/**
	 * Hashtable synchronizes each call, so lookups from pool threads and caller threads see one
	 * map; entries are added in createTimer and removed by expungeTimer and destroyTimers.
	 */
	private Hashtable<Long, TimerState> timerCache;
	/**
	 * A single java.util.Timer, so all expirations run on its one background thread; once down()
	 * cancels it, further schedule calls throw IllegalStateException.
	 */
	private Timer ejbTimer;
	/**
	 * Asked on each call for the calling thread's transaction, which decides whether create and
	 * cancel take effect now or wait for TimerSynch.
	 */
	private TransactionManager txManager;
	/**
	 * Stays false unless init sees a durable setting; while false, createTimer forces
	 * isEnableDurable to false and initDurableTimers does nothing.
	 */
	private boolean supportDurable;
	
	/**
	 * Used as application id, application name, jar file name and deployment-home path of the
	 * timer bean.
	 */
	private static final String TIMER_BEAN_NAME = "JeusTimerBean";
	/**
	 * JNDI name under which init looks up the timer bean's local home once the bean is deployed.
	 */
	private static final String TIMER_BEAN_JNDI_NAME = "_JeusTimerBean_";
	/**
	 * Local home of the persisted timer bean; every database create, find and remove for durable
	 * timers goes through it, and it is only set when durable timers are enabled.
	 */
	private TimerLocalHome timerBeanHome;
	
	private static final boolean debug = false;

	/**
	 * Only builds the cache, the shared Timer and the transaction manager; intervals, redelivery
	 * limit, thread pool and durable support come from init.
	 */
	public TimerContainer() {
		timerCache = new Hashtable<Long, TimerState>();
		ejbTimer = new Timer();
		txManager = TxHelper.getTransactionManager();
	}

	/**
	 * Returns the timer container of the default EJB engine, or null when no default engine
	 * exists.
	 */
	public static TimerContainer currentTimerContainer() {
		EJBEngine engine = EJBEngine.getDefaultEngine();
		if (engine != null) {

			return engine.getTimerContainer();
		}
		return null;
	}

	/**
	 * Reads delivery and redelivery settings, builds the execution pool and, if a durable setting
	 * is present, prepares the timer bean. Any exception while preparing the bean is wrapped in
	 * EJBServerException.
	 */
	public void init(TimerServiceType timerD) throws EJBServerException {
		if (logger.isLoggable(JeusMessage_EJB7._4751_LEVEL))
			logger.logp(JeusMessage_EJB7._4751_LEVEL, "TimerContainer", "<init>", JeusMessage_EJB7._4751);

		minDeliveryInterval = timerD.getMinDeliveryInterval();

		if (logger.isLoggable(JeusMessage_EJB7._4752_LEVEL))
			logger.logp(JeusMessage_EJB7._4752_LEVEL, "TimerContainer", "<init>", JeusMessage_EJB7._4752,
					String.valueOf(minDeliveryInterval));

		maxRedeliveryCount = timerD.getMaxRedeliveryCount();

		if (logger.isLoggable(JeusMessage_EJB7._4753_LEVEL))
			logger.logp(JeusMessage_EJB7._4753_LEVEL, "TimerContainer", "<init>", JeusMessage_EJB7._4753,
					String.valueOf(maxRedeliveryCount));


		redeliveryInterval = timerD.getRedeliveryInterval();


		if (logger.isLoggable(JeusMessage_EJB7._4754_LEVEL))
			logger.logp(JeusMessage_EJB7._4754_LEVEL, "TimerContainer", "<init>", JeusMessage_EJB7._4754,
					String.valueOf(redeliveryInterval));

		PoolingType poolType = timerD.getThreadPool();
		// Arguments go as name, maximum size, minimum size, then the period value from the pool
		// settings.
		executionPool = (ThreadPoolExecutor) PooledExecutorFactory.createPooledExecutor("EJBTimerExecutor", poolType
				.getMax().intValue(), poolType.getMin().intValue(), poolType.getPeriod().longValue());

		DurableSettingType durableSetting = timerD.getDurableSetting();

		if (durableSetting != null) {
			if (logger.isLoggable(JeusMessage_EJB7._4755_LEVEL))
				logger.logp(JeusMessage_EJB7._4755_LEVEL, "TimerContainer", "<init>", JeusMessage_EJB7._4755);
			supportDurable = true;

			try {
				// The descriptor is rewritten before deployment so that the deployed bean uses the
				// configured data source, vendor, table and engine type.
				setTimerBeanDDFile(durableSetting);
				deployTimerBean();

				InitialContext ctx = new InitialContext();
				// The lookup comes after deployTimerBean because the home can only be found once
				// the bean is deployed.
				timerBeanHome = (TimerLocalHome) ctx.lookup(TIMER_BEAN_JNDI_NAME);


				if (logger.isLoggable(JeusMessage_EJB7._4757_LEVEL))
					logger.logp(JeusMessage_EJB7._4757_LEVEL, "TimerContainer", "<init>", JeusMessage_EJB7._4757);

			} catch (Exception ex) {
				throw new EJBServerException(JeusMessage_EJB7._4758, ex);
			}
		}
	}

	/**
	 * Builds a deployment description for a system EJB application whose jar sits in the server's
	 * system applications directory, targets only the current server, and deploys it through the
	 * deployment administrator.
	 */
	private void deployTimerBean() throws Exception, JAXBException {
		// deployed to this server alone as a system application, as the server deploys its own
		ApplicationDeploymentDescription appDD = new ApplicationDeploymentDescription();
		appDD.setApplicationId(TIMER_BEAN_NAME);
		appDD.setApplicationName(TIMER_BEAN_NAME);
		appDD.setDASApplicationPath(new File(JeusEnvironment.currentServerContext().getSystemAppsDirPath(),
				TIMER_BEAN_NAME + ".jar").getPath());
		appDD.setApplicationType(JeusModuleType.EJB);
		Set<String> servers = new HashSet<String>();
		servers.add(JeusEnvironment.getCurrentServerName());
		appDD.setServerNames(servers);
		appDD.setSystemApp(true);
		DeploymentAdministrator.getInstance().deploy(appDD);
		if (logger.isLoggable(JeusMessage_EJB7._4760_LEVEL))
			logger.logp(JeusMessage_EJB7._4760_LEVEL, "TimerContainer", "deployTimerBean",
					JeusMessage_EJB7._4760);
	}

	/**
	 * Loads the runtime descriptor from the timer bean's deployment-home archive, sets the engine
	 * type and schema information on its first bean entry, and writes the descriptor back into the
	 * same archive.
	 */
	private void setTimerBeanDDFile(DurableSettingType durableSetting) throws IOException, JAXBException, SAXException {
		String dataSourceName = durableSetting.getDataSourceName();
		String dbVendor = durableSetting.getDbVendor().value();
		String tableName = durableSetting.getTableName();
		String engineType = durableSetting.getEngineType();

		FileArchive earHomeArchive = (FileArchive) Server.getArchiveFromDeploymentHome(TIMER_BEAN_NAME
				+ File.separator + TIMER_BEAN_NAME);

		EjbRuntimeDDFile runtimeFile = new EjbRuntimeDDFile();
		JeusEjbDdType ejbDD = (JeusEjbDdType) runtimeFile.getDeploymentDescriptor(earHomeArchive);
		// Only the first bean entry is changed; an empty bean list makes get(0) throw
		// IndexOutOfBoundsException.
		JeusBeanType bean = ejbDD.getBeanlist().getJeusBean().get(0);

		ObjectFactory objectFactory = new ObjectFactory();

		// set engineType
		bean.getPersistenceOptimize().setEngineType(EngineType.valueOf(engineType));

		// set schemaInfo
		SchemaInfoType schema = objectFactory.createSchemaInfoType();
		schema.setDataSourceName(dataSourceName);
		schema.setDbVendor(DbVendorType.valueOf(dbVendor));
		schema.setTableName(tableName);
		CreatingTableType creatingTable = objectFactory.createCreatingTableType();
		// The empty element serves as a marker that selects an existing table as the schema's
		// table-creation choice.
		creatingTable.setUseExistingTable(objectFactory.createEmptyType());
		schema.setCreatingTable(creatingTable);
		bean.setSchemaInfo(schema);

		ObjectFactory fac = new ObjectFactory();
		// A second ObjectFactory wraps the changed descriptor in its root element before
		// marshalling it back into the archive.
		runtimeFile.marshalDescriptor(fac.createJeusEjbDd(ejbDD), earHomeArchive);

		if (logger.isLoggable(JeusMessage_EJB7._4762_LEVEL))
			logger.logp(JeusMessage_EJB7._4762_LEVEL, "TimerContainer", "setTimerBeanDDFile",
					JeusMessage_EJB7._4762);
	}

	/**
	 * Tears down every timer of one bean when it is undeployed. For each id the bean container
	 * lists, a scheduled task is cancelled, the state leaves the cache and, if both the timer and
	 * the setting allow it, the database row is deleted. A failure on one timer is logged and the
	 * loop goes on; an unknown container does nothing.
	 */
	public void destroyTimers(String moduleName, String beanName, DurableTimerServiceType durableSetting) {
		if (logger.isLoggable(JeusMessage_EJB7._4763_LEVEL))
			logger.logp(JeusMessage_EJB7._4763_LEVEL, "TimerContainer", "destroyTimers",
					JeusMessage_EJB7._4763, new Object[] { beanName, moduleName });

		TimerState nextTimerState = null;
		Long nextTimerId = null;

		BeanContainer container = getContainer(moduleName, beanName);

		if (container != null) {
			Enumeration e = container.getTimerIds();

			while (e.hasMoreElements()) {
				try {
					nextTimerId = (Long) e.nextElement();
					nextTimerState = getTimerState(nextTimerId);

					if (nextTimerState != null) {
						// Holding the state's lock keeps delivery or rescheduling from replacing
						// the current task between the isScheduled check and cancel.
						synchronized (nextTimerState) {
							if (nextTimerState.isScheduled()) {
								if (logger.isLoggable(JeusMessage_EJB7._4764_LEVEL))
									logger.logp(JeusMessage_EJB7._4764_LEVEL, "TimerContainer", "destroyTimers",
											JeusMessage_EJB7._4764, nextTimerId);

								EJBTimerTask timerTask = nextTimerState.getCurrentTimerTask();
								timerTask.cancel();
							}
						}
					}

					if (logger.isLoggable(JeusMessage_EJB7._4765_LEVEL))
						logger.logp(JeusMessage_EJB7._4765_LEVEL, "TimerContainer", "destroyTimers",
								JeusMessage_EJB7._4765);

				} catch (Exception ex) {
					if (logger.isLoggable(JeusMessage_EJB7._4766_LEVEL))
						logger.logp(JeusMessage_EJB7._4766_LEVEL, "TimerContainer", "destroyTimers",
								JeusMessage_EJB7._4766, ex);
				} finally {
					// Done in finally so the cache entry goes away even when cancelling the task
					// threw.
					if (nextTimerState != null) {
						timerCache.remove(nextTimerId);

						// The row is deleted only when the timer is durable and the setting asks
						// for deletion at undeploy; otherwise it stays for initDurableTimers to
						// restore later.
						if (nextTimerState.isEnableDurable() && durableSetting.isDeleteDurableTimersAtUndeploy()) {
							try {
								if (logger.isLoggable(JeusMessage_EJB7._4767_LEVEL))
									logger.logp(JeusMessage_EJB7._4767_LEVEL, "TimerContainer", "destroyTimers",
											JeusMessage_EJB7._4767, nextTimerId);

								timerBeanHome.remove(new TimerPrimaryKey(nextTimerId));
								printTimerIdsInDB();

								if (logger.isLoggable(JeusMessage_EJB7._4768_LEVEL))
									logger.logp(JeusMessage_EJB7._4768_LEVEL, "TimerContainer",
											"destroyTimers", JeusMessage_EJB7._4768);

							} catch (Exception e1) {
								if (logger.isLoggable(JeusMessage_EJB7._4769_LEVEL))
									logger.logp(JeusMessage_EJB7._4769_LEVEL, "TimerContainer", "destroyTimers",
											JeusMessage_EJB7._4769, e1);
							}
						}
					}
				}
			}
		}
	}

	private void printTimerIdsInDB() {
	}
	
	/**
	 * Rescheduling skips the minimum-interval clamp in scheduleTask, so a redelivery can fire
	 * sooner than a first schedule would allow.
	 */
	public void rescheduleTask(Long timerId, Date expiration) {
		scheduleTask(timerId, expiration, true);
	}

	public void scheduleTask(Long timerId, Date expiration) {
		scheduleTask(timerId, expiration, false);
	}

	/**
	 * Creates a fresh EJBTimerTask for the expiration and records it in the state before handing
	 * it to the shared Timer. An unknown id is ignored. For a first schedule the expiration is
	 * raised to now plus the minimum interval: with 1000 ms minimum, now at 10,000 and expiration
	 * 10,200, the cutoff is 11,000 and the task runs at 11,000.
	 */
	public void scheduleTask(Long timerId, Date expiration, boolean rescheduled) {
		if (logger.isLoggable(JeusMessage_EJB7._4770_LEVEL))
			logger.logp(JeusMessage_EJB7._4770_LEVEL, "TimerContainer", "scheduleTask",
					JeusMessage_EJB7._4770, new Object[] { timerId, expiration });

		TimerState timerState = getTimerState(timerId);

		if (timerState != null) {
			synchronized (timerState) {
				if (!rescheduled) {
					Date now = new Date();
					Date cutoff = new Date(now.getTime() + getMinimumDeliveryInterval());

					if (expiration.before(cutoff)) {
						expiration = cutoff;
					}
				}

				EJBTimerTask timerTask = new EJBTimerTask(expiration, timerId, this);

				if (rescheduled) {
					// rescheduled and scheduled both store the new task in the state, and the flag
					// decides which of the two is called.
					timerState.rescheduled(timerTask);
				} else {

					timerState.scheduled(timerTask);
				}

				// java.util.Timer runs a task whose date is already past as soon as possible, so
				// an expiration in the past still fires.
				ejbTimer.schedule(timerTask, expiration);
			}
		}
		if (logger.isLoggable(JeusMessage_EJB7._4771_LEVEL))
			logger.logp(JeusMessage_EJB7._4771_LEVEL, "TimerContainer", "scheduleTask",
					JeusMessage_EJB7._4771, timerId);
	}

	/**
	 * Cancels a timer as seen by the calling transaction. An unknown or already cancelled timer
	 * raises NoSuchObjectLocalException. The durable row is deleted at once, the task is
	 * cancelled, and removal from the cache is either immediate or left to a TimerSynch registered
	 * with the transaction.
	 */
	public void cancelTimer(Long timerId) throws NoSuchObjectLocalException, Exception {
		if (logger.isLoggable(JeusMessage_EJB7._4772_LEVEL))
			logger.logp(JeusMessage_EJB7._4772_LEVEL, "TimerContainer", "cancelTimer",
					JeusMessage_EJB7._4772, String.valueOf(timerId));

		TimerState timerState = getTimerState(timerId);

		if (timerState == null) {
			if (logger.isLoggable(JeusMessage_EJB7._4773_LEVEL))
				logger.logp(JeusMessage_EJB7._4773_LEVEL, "TimerContainer", "cancelTimer",
						JeusMessage_EJB7._4773);
			throw new NoSuchObjectLocalException(ErrorMsgManager.getLocalizedString(JeusMessage_EJB7._4773));
		}

		synchronized (timerState) {
			Transaction transaction = txManager.getTransaction();

			if (timerState.isCancelled(transaction)) {
				if (logger.isLoggable(JeusMessage_EJB7._4774_LEVEL))
					logger.logp(JeusMessage_EJB7._4774_LEVEL, "TimerContainer", "cancelTimer",
							JeusMessage_EJB7._4774, timerId);
				throw new NoSuchObjectLocalException(ErrorMsgManager.getLocalizedString(JeusMessage_EJB7._4774,
						timerId));
			}

			// wait releases the state's lock until another thread notifies on it; after each
			// wake-up the state is checked again, and a cancel that happened meanwhile ends in
			// NoSuchObjectLocalException.
			while (timerState.isWaitCanceled()) {
				if (logger.isLoggable(JeusMessage_EJB7._4775_LEVEL))
					logger.logp(JeusMessage_EJB7._4775_LEVEL, "TimerContainer", "cancelTimer",
							JeusMessage_EJB7._4775);
				timerState.wait();

				if (timerState.isCancelled(transaction)) {
					if (logger.isLoggable(JeusMessage_EJB7._4776_LEVEL))
						logger.logp(JeusMessage_EJB7._4776_LEVEL, "TimerContainer", "cancelTimer",
								JeusMessage_EJB7._4776);
					throw new NoSuchObjectLocalException(ErrorMsgManager.getLocalizedString(JeusMessage_EJB7._4776));
				}
			}

			// delete durable timer from DB
			if (timerState.isEnableDurable()) {
				if (logger.isLoggable(JeusMessage_EJB7._4777_LEVEL))
					logger.logp(JeusMessage_EJB7._4777_LEVEL, "TimerContainer", "cancelTimer",
							JeusMessage_EJB7._4777);

				timerBeanHome.remove(new TimerPrimaryKey(timerId));
				printTimerIdsInDB();
			}

			// Read before cancelTask marks the state cancelled, so the branch below acts on the
			// state as it was before this cancel.
			boolean isCreated = timerState.isCreated();

			Date nextTimeout = cancelTask(timerState);

			// TMService.nullTransaction is treated the same as no transaction, so the timer is
			// expunged right away.
			if ((transaction != null) && (transaction != TMService.nullTransaction)) {
				if (logger.isLoggable(JeusMessage_EJB7._4778_LEVEL))
					logger.logp(JeusMessage_EJB7._4778_LEVEL, "TimerContainer", "cancelTimer",
							JeusMessage_EJB7._4778);
				timerState.setTransaction(transaction, false);

				if (!isCreated) {
					// The synchronization carries the timeout that cancelTask returned, which is
					// the initial expiration, the cancelled task's timeout, or null.
					TimerSynch timerSynch = new TimerSynch(timerId, 1, nextTimeout);
					transaction.registerSynchronization(timerSynch);
					if (logger.isLoggable(JeusMessage_EJB7._4780_LEVEL))
						logger.logp(JeusMessage_EJB7._4780_LEVEL, "TimerContainer", "cancelTimer",
								JeusMessage_EJB7._4780);
				} else {

					// A state still reported as created is removed at once even inside a
					// transaction, and no synchronization is registered for it.
					expungeTimer(timerId);
				}
			} else {

				expungeTimer(timerId);
			}
		}
		if (logger.isLoggable(JeusMessage_EJB7._4781_LEVEL))
			logger.logp(JeusMessage_EJB7._4781_LEVEL, "TimerContainer", "cancelTimer",
					JeusMessage_EJB7._4781);
	}

	/**
	 * Returns the timeout being given up: the initial expiration for a created timer, the current
	 * task's timeout for a scheduled one after cancelling that task, and null otherwise. Every
	 * path marks the state cancelled.
	 */
	private Date cancelTask(TimerState timerState) {
		if (logger.isLoggable(JeusMessage_EJB7._4782_LEVEL))
			logger.logp(JeusMessage_EJB7._4782_LEVEL, "TimerContainer", "cancelTask",
					JeusMessage_EJB7._4782, timerState);

		Date timeout = null;

		if (timerState.isCreated()) {
			if (logger.isLoggable(JeusMessage_EJB7._4783_LEVEL))
				logger.logp(JeusMessage_EJB7._4783_LEVEL, "TimerContainer", "cancelTask",
						JeusMessage_EJB7._4783);
			timeout = timerState.getInitialExpiration();
		} else if (timerState.isScheduled()) {
			if (logger.isLoggable(JeusMessage_EJB7._4784_LEVEL))
				logger.logp(JeusMessage_EJB7._4784_LEVEL, "TimerContainer", "cancelTask",
						JeusMessage_EJB7._4784);
			EJBTimerTask timerTask = timerState.getCurrentTimerTask();
			timeout = timerTask.getTimeout();

			timerTask.cancel();
		}

		// mark cancelled regardless
		timerState.cancelled();

		if (logger.isLoggable(JeusMessage_EJB7._4785_LEVEL))
			logger.logp(JeusMessage_EJB7._4785_LEVEL, "TimerContainer", "cancelTask",
					JeusMessage_EJB7._4785, String.valueOf(timeout));

		return timeout;
	}

	/**
	 * A scheduled or in-delivery timer returns its info directly; in any other state the caller's
	 * transaction is checked first, and a timer cancelled for it raises
	 * NoSuchObjectLocalException. A SystemException from the transaction manager is rethrown as
	 * EJBException.
	 */
	public Serializable getInfo(Long timerId) throws NoSuchObjectLocalException {
		if (logger.isLoggable(JeusMessage_EJB7._4786_LEVEL))
			logger.logp(JeusMessage_EJB7._4786_LEVEL, "TimerContainer", "getInfo",
					JeusMessage_EJB7._4786, timerId);

		Serializable info = null;
		TimerState timerState = getTimerState(timerId);

		if (timerState == null) {
			if (logger.isLoggable(JeusMessage_EJB7._4787_LEVEL))
				logger.logp(JeusMessage_EJB7._4787_LEVEL, "TimerContainer", "getInfo",
						JeusMessage_EJB7._4787);
			throw new NoSuchObjectLocalException(ErrorMsgManager.getLocalizedString(JeusMessage_EJB7._4787));
		}

		synchronized (timerState) {
			if (timerState.isScheduled() || timerState.isBeingDelivered()) {
				info = timerState.getInfo();
			} else {
				try {
					Transaction tx = txManager.getTransaction();

					if (timerState.isCancelled(tx)) {
						if (logger.isLoggable(JeusMessage_EJB7._4788_LEVEL))
							logger.logp(JeusMessage_EJB7._4788_LEVEL, "TimerContainer", "getInfo",
									JeusMessage_EJB7._4788);
						throw new NoSuchObjectLocalException(ErrorMsgManager.getLocalizedString(JeusMessage_EJB7._4788));
					}
				} catch (SystemException e) {
					throw new EJBException(e);
				}
				info = timerState.getInfo();
			}
		}
		if (logger.isLoggable(JeusMessage_EJB7._4789_LEVEL))
			logger.logp(JeusMessage_EJB7._4789_LEVEL, "TimerContainer", "getInfo", JeusMessage_EJB7._4789, new Object[] { info, timerId });

		return info;
	}

	/**
	 * Unlinks the timer from its bean container by primary key and then drops it from the cache;
	 * an unknown id does nothing. It neither cancels a Timer task nor touches the database.
	 */
	public void expungeTimer(Long timerId) {
		if (logger.isLoggable(JeusMessage_EJB7._4790_LEVEL))
			logger.logp(JeusMessage_EJB7._4790_LEVEL, "TimerContainer", "expungeTimer",
					JeusMessage_EJB7._4790, timerId);

		TimerState timerState = getTimerState(timerId);

		if (timerState != null) {
			BeanContainer container = timerState.getContainer();
			Object pk = timerState.getPrimaryKey();

			container.remove(pk, timerId);
			timerCache.remove(timerId);
		}
	}

	/**
	 * Finds the next fixed-rate slot aligned to the initial expiration. With initial expiration
	 * 1,000, interval 500 and now 2,300, elapsed time is 1,300, remainder 300, wait 200, giving
	 * 2,500. When now falls exactly on a slot, such as 2,500, the remainder is 0 and the full
	 * interval is used, giving 3,000, so the result is always later than now. A non-periodic state
	 * raises IllegalStateException.
	 */
	private Date calcNextFixedRateExpiration(TimerState timerState) {
		if (logger.isLoggable(JeusMessage_EJB7._4791_LEVEL))
			logger.logp(JeusMessage_EJB7._4791_LEVEL, "TimerContainer",
					"calcNextFixedRateExpiration", JeusMessage_EJB7._4791, timerState.getTimerId());

		if (!timerState.isPeriodic()) {
			if (logger.isLoggable(JeusMessage_EJB7._4792_LEVEL))
				logger.logp(JeusMessage_EJB7._4792_LEVEL, "TimerContainer",
						"calcNextFixedRateExpiration", JeusMessage_EJB7._4792,
						timerState.getTimerId());
			throw new IllegalStateException();
		}

		Date now = new Date();
		long nowMillis = now.getTime();
		Date initialExpiration = timerState.getInitialExpiration();
		long timeSinceInitialExpire = nowMillis - initialExpiration.getTime();
		long timeTillNextExpire = timeSinceInitialExpire % timerState.getIntervalDuration();

		if (timeTillNextExpire != 0L) {
			timeTillNextExpire = timerState.getIntervalDuration() - timeTillNextExpire;
		} else {

			timeTillNextExpire = timerState.getIntervalDuration();
		}

		Date expirationTime = new Date(nowMillis + timeTillNextExpire);

		if (logger.isLoggable(JeusMessage_EJB7._4793_LEVEL))
			logger.logp(JeusMessage_EJB7._4793_LEVEL, "TimerContainer",
					"calcNextFixedRateExpiration", JeusMessage_EJB7._4793, expirationTime);

		return expirationTime;
	}

	/**
	 * Converts a relative duration into an absolute expiration, then creates a new timer with a
	 * fresh id and, when durable, inserts a new database row.
	 */
	public Long createTimer(String moduleName, String beanName, Object primaryKey, long initialDuration,
			long intervalDuration, Serializable info, boolean isEnableDurable) throws CreateException {
		Date initialExpiration = new Date(System.currentTimeMillis() + initialDuration);
		return createTimer(moduleName, beanName, primaryKey, initialExpiration, intervalDuration, info,
				isEnableDurable, true, null);
	}
	

	/**
	 * Registers the id with the bean container, builds the state and, if durable and
	 * createTimerForDurable is set, inserts the row. Inside a transaction the state is cached but
	 * left unscheduled until TimerSynch acts; otherwise it is committed and scheduled at once. Any
	 * exception leaves created false, so finally removes the id from the container again;
	 * SystemException and RollbackException become CreateException.
	 */
	public Long createTimer(String moduleName, String beanName, Object primaryKey, Date initialExpiration,
			long intervalDuration, Serializable info, boolean isEnableDurable, boolean createTimerForDurable,
			Long timerId) throws CreateException {
		if (logger.isLoggable(JeusMessage_EJB7._4794_LEVEL))
			logger.logp(JeusMessage_EJB7._4794_LEVEL, "TimerContainer", "createTimer",
					JeusMessage_EJB7._4794, new Object[] { beanName, moduleName, initialExpiration,
							Long.valueOf(intervalDuration) });
		if (!supportDurable) {
			isEnableDurable = false;
		}

		BeanContainer container = getContainer(moduleName, beanName);

		if (container == null) {
			if (logger.isLoggable(JeusMessage_EJB7._4795_LEVEL))
				logger.logp(JeusMessage_EJB7._4795_LEVEL, "TimerContainer", "createTimer",
						JeusMessage_EJB7._4795, new Object[] { beanName, moduleName });
			throw new CreateException(ErrorMsgManager.getLocalizedString(JeusMessage_EJB7._4795, new Object[] {
					beanName, moduleName }));
		}

		if (!container.isTimedObject()) {
			if (logger.isLoggable(JeusMessage_EJB7._4796_LEVEL))
				logger.logp(JeusMessage_EJB7._4796_LEVEL, "TimerContainer", "createTimer",
						JeusMessage_EJB7._4796);
			throw new CreateException(ErrorMsgManager.getLocalizedString(JeusMessage_EJB7._4796));
		}

		// A supplied id is kept, which lets initDurableTimers restore timers under their stored
		// ids.
		if (timerId == null) {
			timerId = getNextTimerId();
		}

		// The id is registered with the bean container before any failure can occur below. If
		// creation fails, the id is removed from the container again.
		container.addTimerId(primaryKey, timerId);
		
		String ejbId = container.getEJBId();
		TimerState timerState = new TimerState(timerId, info, initialExpiration, intervalDuration, container,
				primaryKey, isEnableDurable);


		if (isEnableDurable) {
			// The caller's context class loader is saved with durable timers and is handed out
			// later by getTimerClassLoader.
			timerState.setClassLoader(Thread.currentThread().getContextClassLoader());
		}

		boolean created = false;
		synchronized (timerState) {
			try {
				if (isEnableDurable && createTimerForDurable) {
					if (logger.isLoggable(JeusMessage_EJB7._4797_LEVEL))
						logger.logp(JeusMessage_EJB7._4797_LEVEL, "TimerContainer",
								"createTimer", JeusMessage_EJB7._4797, timerId);
					timerBeanHome.create(timerId, ejbId, primaryKey, initialExpiration, intervalDuration, info);

					if (logger.isLoggable(JeusMessage_EJB7._4798_LEVEL))
						logger.logp(JeusMessage_EJB7._4798_LEVEL, "TimerContainer", "createTimer",
								JeusMessage_EJB7._4798);

					printTimerIdsInDB();
				}

				Transaction transaction = txManager.getTransaction();

				if ((transaction != null) && (transaction != TMService.nullTransaction)) {
					if (logger.isLoggable(JeusMessage_EJB7._4799_LEVEL))
						logger.logp(JeusMessage_EJB7._4799_LEVEL, "TimerContainer",
								"createTimer", JeusMessage_EJB7._4799, transaction);

					timerState.setTransaction(transaction, true);
					TimerSynch timerSynch = new TimerSynch(timerId, 0, initialExpiration);
					transaction.registerSynchronization(timerSynch);
					if (logger.isLoggable(JeusMessage_EJB7._4800_LEVEL))
						logger.logp(JeusMessage_EJB7._4800_LEVEL, "TimerContainer",
								"createTimer", JeusMessage_EJB7._4800);

					// The state is cached only after the synchronization is registered; if
					// registration throws RollbackException, nothing is cached and finally unlinks
					// the id.
					timerCache.put(timerId, timerState);
				} else {
					if (logger.isLoggable(JeusMessage_EJB7._4801_LEVEL))
						logger.logp(JeusMessage_EJB7._4801_LEVEL, "TimerContainer",
								"createTimer", JeusMessage_EJB7._4801);

					// The cache entry must exist before scheduleTask runs, because scheduleTask
					// finds the state by id and ignores ids it cannot find.
					timerCache.put(timerId, timerState);
					timerState.setCommitted();
					scheduleTask(timerId, initialExpiration);
				}
				created = true;
			} catch (SystemException syse) {
				if (logger.isLoggable(JeusMessage_EJB7._4802_LEVEL))
					logger.logp(JeusMessage_EJB7._4802_LEVEL, "TimerContainer", "createTimer",
							JeusMessage_EJB7._4802, new Object[] { beanName, moduleName }, syse);
				throw new CreateException(ErrorMsgManager.getLocalizedString(JeusMessage_EJB7._4802, new Object[] {
						beanName, moduleName }));
			} catch (RollbackException rolle) {
				if (logger.isLoggable(JeusMessage_EJB7._4803_LEVEL))
					logger.logp(JeusMessage_EJB7._4803_LEVEL, "TimerContainer", "createTimer",
							JeusMessage_EJB7._4803, new Object[] { beanName, moduleName }, rolle);
				throw new CreateException(ErrorMsgManager.getLocalizedString(JeusMessage_EJB7._4803, new Object[] {
						beanName, moduleName }));
			} finally {
				if (!created) {
					container.remove(primaryKey, timerId);
				}
			}
		}
		if (logger.isLoggable(JeusMessage_EJB7._4804_LEVEL))
			logger.logp(JeusMessage_EJB7._4804_LEVEL, "TimerContainer", "createTimer",
					JeusMessage_EJB7._4804, timerId);

		return timerId;
	}

	/**
	 * Collects the ids of one bean instance's timers that are not cancelled for the caller's
	 * transaction, in a new HashSet that is empty when there are none. A SystemException while
	 * reading the transaction becomes EJBException.
	 */
	public Collection getTimerIds(String moduleName, String beanName, Object primaryKey)
			throws NoSuchObjectLocalException {
		if (logger.isLoggable(JeusMessage_EJB7._4805_LEVEL))
			logger.logp(JeusMessage_EJB7._4805_LEVEL, "TimerContainer", "getTimerIds",
					JeusMessage_EJB7._4805, new Object[] { beanName, primaryKey, moduleName });

		Collection<Long> timerIds = new HashSet<Long>();
		BeanContainer container = getContainer(moduleName, beanName);
		Transaction tx;
		try {
			if (logger.isLoggable(JeusMessage_EJB7._4806_LEVEL))
				logger.logp(JeusMessage_EJB7._4806_LEVEL, "TimerContainer", "getTimerIds",
						JeusMessage_EJB7._4806);
			tx = txManager.getTransaction();

			if (logger.isLoggable(JeusMessage_EJB7._4807_LEVEL))
				logger.logp(JeusMessage_EJB7._4807_LEVEL, "TimerContainer", "getTimerIds",
						JeusMessage_EJB7._4807);

		} catch (SystemException ex) {
			if (logger.isLoggable(JeusMessage_EJB7._4808_LEVEL))
				logger.logp(JeusMessage_EJB7._4808_LEVEL, "TimerContainer", "getTimerIds",
						JeusMessage_EJB7._4808, ex);
			throw new EJBException(ex);
		}

		Enumeration e = container.getTimerIds(primaryKey);

		while (e.hasMoreElements()) {
			Long timerID = (Long) e.nextElement();
			TimerState state = getTimerState(timerID);

			if (!state.isCancelled(tx)) {
				if (logger.isLoggable(JeusMessage_EJB7._4809_LEVEL))
					logger.logp(JeusMessage_EJB7._4809_LEVEL, "TimerContainer", "getTimerIds",
							JeusMessage_EJB7._4809, timerID);
				timerIds.add(timerID);
			}
		}
		if (logger.isLoggable(JeusMessage_EJB7._4810_LEVEL))
			logger.logp(JeusMessage_EJB7._4810_LEVEL, "TimerContainer", "getTimerIds",
					JeusMessage_EJB7._4810, String.valueOf(timerIds.size()));
		return timerIds;
	}

	/**
	 * A scheduled timer reports its task's timeout, and a timer being delivered reports the
	 * current time. Otherwise the caller's transaction is checked for cancellation and the initial
	 * expiration is returned. An unknown id raises NoSuchObjectLocalException.
	 */
	public Date getNextTimeout(Long timerId) throws NoSuchObjectLocalException {
		if (logger.isLoggable(JeusMessage_EJB7._4811_LEVEL))
			logger.logp(JeusMessage_EJB7._4811_LEVEL, "TimerContainer", "getNextTimeout",
					JeusMessage_EJB7._4811, timerId);

		TimerState timerState = getTimerState(timerId);

		if (timerState == null) {
			if (logger.isLoggable(JeusMessage_EJB7._4812_LEVEL))
				logger.logp(JeusMessage_EJB7._4812_LEVEL, "TimerContainer", "getNextTimeout",
						JeusMessage_EJB7._4812);
			throw new NoSuchObjectLocalException(ErrorMsgManager.getLocalizedString(JeusMessage_EJB7._4812));
		}

		Date nextTimeout;

		synchronized (timerState) {
			if (timerState.isScheduled()) {
				EJBTimerTask currentTask = timerState.getCurrentTimerTask();

				nextTimeout = currentTask.getTimeout();
			} else if (timerState.isBeingDelivered()) {
				nextTimeout = new Date();
			} else {
				try {
					if (logger.isLoggable(JeusMessage_EJB7._4813_LEVEL))
						logger.logp(JeusMessage_EJB7._4813_LEVEL, "TimerContainer",
								"getNextTimeout", JeusMessage_EJB7._4813);
					Transaction tx = txManager.getTransaction();
					if (logger.isLoggable(JeusMessage_EJB7._4814_LEVEL))
						logger.logp(JeusMessage_EJB7._4814_LEVEL, "TimerContainer",
								"getNextTimeout", JeusMessage_EJB7._4814);

					if (timerState.isCancelled(tx)) {
						if (logger.isLoggable(JeusMessage_EJB7._4815_LEVEL))
							logger.logp(JeusMessage_EJB7._4815_LEVEL, "TimerContainer",
									"getNextTimeout", JeusMessage_EJB7._4815);
						throw new NoSuchObjectLocalException(ErrorMsgManager.getLocalizedString(JeusMessage_EJB7._4815));
					}

				} catch (SystemException e) {
					if (logger.isLoggable(JeusMessage_EJB7._4816_LEVEL))
						logger.logp(JeusMessage_EJB7._4816_LEVEL, "TimerContainer",
								"getNextTimeout", JeusMessage_EJB7._4816, e);
					throw new EJBException(e);
				}

				nextTimeout = timerState.getInitialExpiration();
			}
			if (logger.isLoggable(JeusMessage_EJB7._4817_LEVEL))
				logger.logp(JeusMessage_EJB7._4817_LEVEL, "TimerContainer", "getNextTimeout",
						JeusMessage_EJB7._4817, nextTimeout);
		}
		return nextTimeout;
	}

	/**
	 * Runs on a pool thread through TimeWorker and holds the state's lock for the whole bean call,
	 * so cancel and queries on this timer wait until delivery ends. A missing state or a stopped
	 * container ends delivery with nothing rescheduled. A ContainerException is logged and ends
	 * delivery without a retry. Any other throwable, or a true result asking for redelivery, goes
	 * to tryRedeliverTimeout. Otherwise a periodic timer is scheduled again and a one-shot timer
	 * is expunged.
	 */
	private void deliverTimeout(Long timerId) {
		if (logger.isLoggable(JeusMessage_EJB7._4818_LEVEL))
			logger.logp(JeusMessage_EJB7._4818_LEVEL, "TimerContainer", "deliverTimeout",
					JeusMessage_EJB7._4818, timerId);

		TimerState timerState = getTimerState(timerId);

		if (timerState == null) {
			if (logger.isLoggable(JeusMessage_EJB7._4819_LEVEL))
				logger.logp(JeusMessage_EJB7._4819_LEVEL, "TimerContainer", "deliverTimeout",
						JeusMessage_EJB7._4819);
			return;
		}

		BeanContainer container = timerState.getContainer();

		if (!container.isRunning()) {
			if (logger.isLoggable(JeusMessage_EJB4._3054_LEVEL))
				logger.logp(JeusMessage_EJB4._3054_LEVEL, "Container", "invokeEJBTimeout",
						JeusMessage_EJB4._3054);
			return;
		}

		try {
			synchronized (timerState) {
				if (container != null) {
					boolean redeliver;
					try {
						if (logger.isLoggable(JeusMessage_EJB7._4820_LEVEL))
							logger.logp(JeusMessage_EJB7._4820_LEVEL, "TimerContainer",
									"deliverTimeout", JeusMessage_EJB7._4820);
						redeliver = container.invokeEJBTimeout(timerState, this);

						if (logger.isLoggable(JeusMessage_EJB7._4821_LEVEL))
							logger.logp(JeusMessage_EJB7._4821_LEVEL, "TimerContainer",
									"deliverTimeout", JeusMessage_EJB7._4821);
					} catch (ContainerException ex) {
						if (logger.isLoggable(JeusMessage_EJB12._9022_LEVEL))
							logger.log(JeusMessage_EJB12._9022_LEVEL, JeusMessage_EJB12._9022, ex);
						return;
					} catch (Throwable e) {
						if (logger.isLoggable(JeusMessage_EJB7._4822_LEVEL))
							logger.logp(JeusMessage_EJB7._4822_LEVEL, "TimerContainer",
									"deliverTimeout", JeusMessage_EJB7._4822, container.getBeanName(), e);
						tryRedeliverTimeout(timerState, timerId);
						return;
					}

					if (redeliver) {
						tryRedeliverTimeout(timerState, timerId);
					} else if (timerState.isPeriodic()) {
						prepareNextPeriodicTimeout(timerState, timerId);
					} else {


						expungeTimer(timerId);
					}

				} else {
					if (logger.isLoggable(JeusMessage_EJB7._4823_LEVEL))
						logger.logp(JeusMessage_EJB7._4823_LEVEL, "TimerContainer",
								"deliverTimeout", JeusMessage_EJB7._4823, timerId);

					// delete durable timer from DB
					if (timerState.isEnableDurable()) {
						if (logger.isLoggable(JeusMessage_EJB7._4824_LEVEL))
							logger.logp(JeusMessage_EJB7._4824_LEVEL, "TimerContainer",
									"deliverTimeout", JeusMessage_EJB7._4824, timerId);

						timerBeanHome.remove(new TimerPrimaryKey(timerId));
						if (logger.isLoggable(JeusMessage_EJB7._4825_LEVEL))
							logger.logp(JeusMessage_EJB7._4825_LEVEL, "TimerContainer",
									"deliverTimeout", JeusMessage_EJB7._4825);

						printTimerIdsInDB();
					}

					expungeTimer(timerId);
				}
			}
		} catch (Throwable e) {
			if (logger.isLoggable(JeusMessage_EJB7._4826_LEVEL))
				logger.logp(JeusMessage_EJB7._4826_LEVEL, "TimerContainer",
						"deliverTimeout", JeusMessage_EJB7._4826, e);
		}
	}

	/**
	 * Retries while the failed-delivery count is below the limit. With a limit of 3 and a count of
	 * 1, the timer is rescheduled for now plus the redelivery interval through rescheduleTask.
	 * Once the count reaches the limit, a periodic timer moves to its next fixed-rate slot, and a
	 * one-shot timer loses its durable row (a failure there is only logged) and is expunged. This
	 * method reads the count but does not change it.
	 */
	private void tryRedeliverTimeout(TimerState timerState, Long timerId) {
		if (logger.isLoggable(JeusMessage_EJB7._4827_LEVEL))
			logger.logp(JeusMessage_EJB7._4827_LEVEL, "TimerContainer",
					"tryRedeliverTimeout", JeusMessage_EJB7._4827, timerId);

		Date now = new Date();
		int numFailedDeliveryCount = timerState.getNumFailedDeliveryCount();
		int maxRedeliveryCount = getMaxRedeliveryCount();

		if (numFailedDeliveryCount < maxRedeliveryCount) {
			if (logger.isLoggable(JeusMessage_EJB7._4828_LEVEL))
				logger.logp(JeusMessage_EJB7._4828_LEVEL, "TimerContainer",
						"tryRedeliverTimeout", JeusMessage_EJB7._4828, new Object[] {
								String.valueOf(numFailedDeliveryCount), String.valueOf(maxRedeliveryCount) });

			Date redeliveryTimeout = new Date(now.getTime() + getRedeliveryInterval());
			rescheduleTask(timerId, redeliveryTimeout);

		} else if (timerState.isPeriodic()) {
			prepareNextPeriodicTimeout(timerState, timerId);

		} else {
			if (timerState.isEnableDurable()) {
				try {
					if (logger.isLoggable(JeusMessage_EJB7._4829_LEVEL))
						logger.logp(JeusMessage_EJB7._4829_LEVEL, "TimerContainer",
								"tryRedeliverTimeout", JeusMessage_EJB7._4829);

					timerBeanHome.remove(new TimerPrimaryKey(timerId));

					if (logger.isLoggable(JeusMessage_EJB7._4830_LEVEL))
						logger.logp(JeusMessage_EJB7._4830_LEVEL, "TimerContainer",
								"tryRedeliverTimeout", JeusMessage_EJB7._4830);

					printTimerIdsInDB();
				} catch (Exception e) {
					if (logger.isLoggable(JeusMessage_EJB7._4831_LEVEL))
						logger.logp(JeusMessage_EJB7._4831_LEVEL, "TimerContainer",
								"tryRedeliverTimeout", JeusMessage_EJB7._4831, e);
				}
			}

			expungeTimer(timerId);
		}
		if (logger.isLoggable(JeusMessage_EJB7._4832_LEVEL))
			logger.logp(JeusMessage_EJB7._4832_LEVEL, "TimerContainer",
					"tryRedeliverTimeout", JeusMessage_EJB7._4832);

	}

	/**
	 * Schedules the next aligned slot as a first schedule, so the minimum-interval clamp in
	 * scheduleTask can push it later when the slot is very close.
	 */
	private void prepareNextPeriodicTimeout(TimerState timerState, Long timerId) {
		if (logger.isLoggable(JeusMessage_EJB7._4833_LEVEL))
			logger.logp(JeusMessage_EJB7._4833_LEVEL, "TimerContainer",
					"prepareNextPeriodicTimeout", JeusMessage_EJB7._4833, timerId);

		Date expiration = calcNextFixedRateExpiration(timerState);
		scheduleTask(timerId, expiration);

		if (logger.isLoggable(JeusMessage_EJB7._4834_LEVEL))
			logger.logp(JeusMessage_EJB7._4834_LEVEL, "TimerContainer",
					"prepareNextPeriodicTimeout", JeusMessage_EJB7._4834);
	}

	/**
	 * Acts only on a state that is still scheduled: it is marked delivered and a TimeWorker goes
	 * to the pool. Because the state is no longer scheduled afterwards, a second expiry for the
	 * same task, or one for a timer cancelled meanwhile, is only logged.
	 */
	public void taskExpired(Long timerId) {
		TimerState timerState = getTimerState(timerId);

		if (timerState != null) {
			synchronized (timerState) {
				if (timerState.isScheduled()) {
					timerState.delivered();

					TimeWorker tw = new TimeWorker(timerId);
					executionPool.execute(tw);
				} else {
					if (logger.isLoggable(JeusMessage_EJB7._4848_LEVEL))
						logger.log(JeusMessage_EJB7._4848_LEVEL, JeusMessage_EJB7._4848, timerId);
				}
			}
		}
	}

	/**
	 * Reports whether the timer is visible to the caller's transaction, so a timer created or
	 * cancelled in another pending transaction can answer differently. Unlike most methods here,
	 * it does not lock the state. A SystemException becomes EJBException.
	 */
	public boolean timerExists(Long timerId) {
		if (logger.isLoggable(JeusMessage_EJB7._4835_LEVEL))
			logger.logp(JeusMessage_EJB7._4835_LEVEL, "TimerContainer", "timerExists",
					JeusMessage_EJB7._4835);
		TimerState state = timerCache.get(timerId);

		if (state == null) {
			if (logger.isLoggable(JeusMessage_EJB7._4836_LEVEL))
				logger.logp(JeusMessage_EJB7._4836_LEVEL, "TimerContainer", "timerExists",
						JeusMessage_EJB7._4836);

			return false;
		}
		try {
			if (logger.isLoggable(JeusMessage_EJB7._4837_LEVEL))
				logger.logp(JeusMessage_EJB7._4837_LEVEL, "TimerContainer", "timerExists",
						JeusMessage_EJB7._4837);
			Transaction transaction = txManager.getTransaction();

			if (logger.isLoggable(JeusMessage_EJB7._4838_LEVEL))
				logger.logp(JeusMessage_EJB7._4838_LEVEL, "TimerContainer", "timerExists",
						JeusMessage_EJB7._4838);
			boolean visible = state.doesExistForTransaction(transaction);
			if (logger.isLoggable(JeusMessage_EJB7._4839_LEVEL))
				logger.logp(JeusMessage_EJB7._4839_LEVEL, "TimerContainer", "timerExists",
						JeusMessage_EJB7._4839, visible ? "" : "not ");
			return visible;
		} catch (SystemException e) {
			if (logger.isLoggable(JeusMessage_EJB7._4840_LEVEL))
				logger.logp(JeusMessage_EJB7._4840_LEVEL, "TimerContainer", "timerExists",
						JeusMessage_EJB7._4840, e);
			throw new EJBException(e);
		}
	}

	private BeanContainer getContainer(String moduleName, String beanName) {
		return EJBEngine.getContainer(moduleName, beanName);
	}

	/**
	 * Returns null for ids never created or already expunged; callers use that null to mean the
	 * timer does not exist.
	 */
	public TimerState getTimerState(Long timerId) {
		return timerCache.get(timerId);
	}

	/**
	 * The first id is the current time in milliseconds, and each later call adds one: a first call
	 * at 5,000 gives 5,000, and the next gives 5,001. The counter is static and class-locked, so
	 * every instance in the JVM draws from the same sequence.
	 */
	private static Long getNextTimerId() {
		long assignedId;
		synchronized (TimerContainer.class) {
			if (nextTimerId == 0L) {
				nextTimerId = System.currentTimeMillis();
			} else {
				++nextTimerId;
			}
			// read while holding the lock so concurrent callers never share an id
			assignedId = nextTimerId;
		}
		return Long.valueOf(assignedId);
	}

	private long getMinimumDeliveryInterval() {
		return minDeliveryInterval;
	}

	private int getMaxRedeliveryCount() {
		return maxRedeliveryCount;
	}

	private long getRedeliveryInterval() {
		return redeliveryInterval;
	}

	/**
	 * Returns null when the id is unknown; otherwise it returns whatever loader the state holds,
	 * which createTimer sets only for durable timers.
	 */
	public ClassLoader getTimerClassLoader(Long timerId) {
		TimerState state = getTimerState(timerId);

		return state == null ? null : state.getClassLoader();
	}

	/**
	 * Marks a cached timer committed; an unknown id is ignored.
	 */
	public void setCommitted(Long timerId) {
		TimerState state = getTimerState(timerId);

		if (state != null)
			state.setCommitted();
	}

	/**
	 * After a non-redelivery timeout of a durable timer, a periodic timer's row gets the current
	 * time as its last expiration, and a one-shot timer's row is deleted. Redeliveries and
	 * non-durable timers leave the database alone. Errors are logged, not thrown.
	 */
	public void setLastExpiration(TimerState timerState, boolean isRedeliver) {
		if (logger.isLoggable(JeusMessage_EJB7._4841_LEVEL))
			logger.logp(JeusMessage_EJB7._4841_LEVEL, "TimerContainer", "setLastExpiration",
					JeusMessage_EJB7._4841, timerState.timerId);

		try {
			if (timerState.isEnableDurable() && !isRedeliver) {
				TimerPrimaryKey timerPrimKey = new TimerPrimaryKey(timerState.getTimerId());

				if (timerState.isPeriodic()) {
					TimerLocal dbTimer = timerBeanHome.findByPrimaryKey(timerPrimKey);
					dbTimer.setLastExpiration(new Date());
				} else {
					timerBeanHome.remove(timerPrimKey);
					printTimerIdsInDB();
				}
			}
		} catch (Exception ex) {
			if (logger.isLoggable(JeusMessage_EJB7._4842_LEVEL))
				logger.logp(JeusMessage_EJB7._4842_LEVEL, "TimerContainer", "setLastExpiration",
						JeusMessage_EJB7._4842, ex);
		}
	}
 
	/**
	 * Loads the stored timers of one container by its EJB id. They are either deleted or recreated
	 * in memory with their stored ids, and createTimerForDurable is false so no row is inserted
	 * again. The given class loader deserializes each primary key and info. The first failure
	 * stops the loop and raises JeusRuntimeException, and timers restored before it stay in place.
	 */
	public void initDurableTimers(AbstractContainer container, boolean isDeleteTimers, ClassLoader timerClassLoader) {
		if (supportDurable) {
			String ejbId = container.getEJBId();
			String moduleName = container.getModuleName();
			String beanName = container.getBeanName();

			if (logger.isLoggable(JeusMessage_EJB7._4843_LEVEL))
				logger.logp(JeusMessage_EJB7._4843_LEVEL, "TimerContainer",
						"initDurableTimers", JeusMessage_EJB7._4843, new Object[] {
								beanName, moduleName });

			try {
				Set timers = timerBeanHome.selectTimersByContainer(ejbId);
				Iterator t = timers.iterator();

				while (t.hasNext()) {
					TimerLocal timerLocal = (TimerLocal) t.next();

					if (isDeleteTimers) {
						// drop the stored timer instead of restoring it
						if (logger.isLoggable(JeusMessage_EJB7._4844_LEVEL))
							logger.logp(JeusMessage_EJB7._4844_LEVEL, "TimerContainer",
									"initDurableTimers", JeusMessage_EJB7._4844);

						timerLocal.remove();

					} else {
						// A stored initial expiration that is already past is raised by
						// scheduleTask to now plus the minimum delivery interval when the timer is
						// created outside a transaction.
						createTimer(moduleName, beanName, timerLocal.getTimedObjectPrimaryKey(timerClassLoader),
								timerLocal.getInitialExpiration(), timerLocal.getIntervalDuration(),
								timerLocal.getInfo(timerClassLoader), true, false, timerLocal.getTimerId());

						if (logger.isLoggable(JeusMessage_EJB7._4845_LEVEL))
							logger.logp(JeusMessage_EJB7._4845_LEVEL, "TimerContainer",
									"initDurableTimers", JeusMessage_EJB7._4845);
					}
				}
			} catch (Exception ex) {
				if (logger.isLoggable(JeusMessage_EJB7._4846_LEVEL))
					logger.logp(JeusMessage_EJB7._4846_LEVEL, "TimerContainer",
							"createTimer", JeusMessage_EJB7._4846, new Object[] { beanName,
									moduleName }, ex);
				throw new JeusRuntimeException(JeusMessage_EJB7._4846, new String[] { beanName,
						moduleName }, ex);
			}
		}
	}
	
	/**
	 * Cancelling the shared Timer discards all pending tasks, and shutdownNow interrupts running
	 * workers and drops queued ones. The cache is left as it is.
	 */
	public void down() {
		ejbTimer.cancel();
		executionPool.shutdownNow();
	}

	/**
	 * Holds only the id, so the state is looked up again when the worker runs, and a timer
	 * expunged after it was queued is skipped.
	 */
	private class TimeWorker implements Runnable {
		private Long timerId;

		TimeWorker(Long timerId) {
			this.timerId = timerId;
		}

		/**
		 * Catches every Throwable so that a failed delivery is logged and does not end the pool
		 * thread's task with an exception.
		 */
		public void run() {
			try {
				deliverTimeout(timerId);
			} catch (Throwable t) {
				if (logger.isLoggable(JeusMessage_EJB7._4849_LEVEL))
					logger.log(JeusMessage_EJB7._4849_LEVEL, JeusMessage_EJB7._4849, t);
			}
		}
	}
}
