/*
 * Keeps the servlet container connected to a primary web server and its backup servers, with one
 * thread pool manager per hth index of the server in use. Connection requests come in through
 * requestConnect and removeReconnectConnection and wait in a blocking deque. The daemon thread
 * started by startConnector takes each request, drops it if it is stale or out of range, and asks
 * the matching pool manager to connect. When every hth index has failed and no backup reconnect
 * attempts are left, the connector moves to the next server and rebuilds all pool managers under a
 * new phase. After a failover to the first backup, a scheduled task probes the primary and fails
 * back once it answers; failoverLock guards serverIndex and the swap of poolManagers.
 */
package jeus.servlet.connection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import jeus.io.Selector;
import jeus.io.helper.IOComponentCreator;
import jeus.management.j2ee.servlet.WJPConnectionInfo;
import jeus.servlet.common.WebContainerManager;
import jeus.servlet.engine.ContainerException;
import jeus.servlet.engine.ThreadPoolManager;
import jeus.servlet.engine.WebtoBSocketInfo;
import jeus.servlet.engine.WebtoBThreadPoolManager;
import jeus.servlet.engine.descriptor.ConnectionDescriptor;
import jeus.servlet.engine.descriptor.WebtoBConnectionDescriptor;
import jeus.servlet.logger.message.JeusMessage_WebContainer0;
import jeus.servlet.logger.message.JeusMessage_WebContainer1;
import jeus.util.LeftTime;
import jeus.util.ScheduleTask;
import jeus.util.ScheduledExecutor;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;

public class WebtoBConnector extends Connector {
	private static final JeusLogger logger = (JeusLogger) JeusLogger
			.getLogger("jeus.servlet.connection.webtob");
	/**
	 * Descriptor of the server in use, set by initParameters; doFailover calls initParameters with
	 * the target server's descriptor.
	 */
	private WebtoBConnectionDescriptor connDesc;
	/**
	 * One manager per hth index. A failover replaces the whole array, so readers copy the
	 * reference first.
	 */
	private WebtoBThreadPoolManager[] poolManagers;
	/**
	 * Index 0 is the primary and the rest are the backups in configured order; serverIndex points
	 * into this list.
	 */
	private final List<WebtoBConnectionDescriptor> webServerDescs = new ArrayList<WebtoBConnectionDescriptor>();
	/**
	 * Each rebuild of the pool managers gets a new phase, and run discards requests that carry any
	 * other phase.
	 */
	private final AtomicInteger phase = new AtomicInteger();
	/**
	 * Changed only while failoverLock is held.
	 */
	private int serverIndex;
	/**
	 * Per-hth failure flags, used only when at least one backup server exists.
	 */
	private boolean[] connectionUnavailableList;
	private final Object failoverLock = new Object();
	private final AtomicBoolean destroyed = new AtomicBoolean(false);
	/**
	 * Consumed only by the run thread; offerFirst is used for requests that must be handled next.
	 */
	private final BlockingDeque<WebtoBConnectionRequest> connectionRequestDeque = new LinkedBlockingDeque<WebtoBConnectionRequest>();
	private WebtoBSecureClientSocketFactory secureClientSocketFactory;
	private IOComponentCreator ioComponentCreator;
	/**
	 * Shared selector for WJP connections; it stays null unless NIO is enabled.
	 */
	private Selector wjpSelector;

	public WebtoBConnector(WebContainerManager webContainerMngr,
			ConnectionDescriptor desc) throws ContainerException {
		super(webContainerMngr, desc);

		// primary server first, then the backup servers
		webServerDescs.add((WebtoBConnectionDescriptor) desc);

		List<ConnectionDescriptor> backups = desc.getBackupServerDescriptor();
		if (backups != null) {
			for (ConnectionDescriptor backup : backups) {
				// A backup with no thread pool settings of its own inherits the primary's.
				if (backup.getThreadPoolDescriptor() == null) {
					backup.setThreadPoolDescriptor(desc
							.getThreadPoolDescriptor());
				}
				webServerDescs.add((WebtoBConnectionDescriptor) backup);
			}
		}

		// Builds managers for the primary, sized by its hth count.
		createWebtoBThreadPoolManagers();
	}

	@Override
	protected void initParameters(ConnectionDescriptor desc)
			throws ContainerException {
		super.initParameters(desc);
		connDesc = (WebtoBConnectionDescriptor) desc;
	}

	private void createWebtoBThreadPoolManagers() {
		// The phase is taken before the managers are built, so every manager of one generation
		// shares it.
		int phase = getNewPhase();

		int hthNum = connDesc.getHthCount();

		poolManagers = new WebtoBThreadPoolManager[hthNum];
		// Flags start cleared, so every hth index of a newly chosen server counts as available.
		connectionUnavailableList = new boolean[hthNum];

		for (int i = 0; i < hthNum; i++) {
			poolManagers[i] = new WebtoBThreadPoolManager(webContainerMngr,
					this, connDesc, i, phase);
			connectionUnavailableList[i] = false;
		}
		registerPoolManagerMBean();
	}

	@Override
	public void init() throws ContainerException {
		// The factory is passed to the pool managers in startWebtoBThreadPoolManager, so init must
		// run before startConnector for secure connections.
		if (connDesc.isSecure()) {
			secureClientSocketFactory = new WebtoBSecureClientSocketFactory(
					connDesc);

			try {
				secureClientSocketFactory.create();
			} catch (Exception e) {
				throw new ContainerException(
						JeusMessageBundles
								.getMessage(
										JeusMessage_WebContainer1._2054,
										listenerId),
						e);
			}
		}
	}

	@Override
	public void startConnector() throws ContainerException {
		// Once destroyed, starting does nothing.
		if (destroyed.get()) {
			return;
		}

		startWebtoBThreadPoolManager();

		// create selector for WJP connections
		if (connDesc.isUseNio()) {

			// initialize the select timeout
			int readTimeout = connDesc.getReadTimeout();
			// A read timeout up to 5000 ms is used as is, and a longer one is halved; for example,
			// 3000 stays 3000 and 12000 becomes 6000. A non-positive timeout gives 0, which
			// selects the overload without timeouts.
			int selectTimeout;
			if (readTimeout > 0) {
				if (readTimeout <= 5000) {
					selectTimeout = readTimeout;
				} else {
					selectTimeout = readTimeout / 2;
				}
			} else {
				selectTimeout = 0;
			}

			boolean useDualSelector = Boolean
					.getBoolean("jeus.servlet.useDualSelectorForWJP");

			IOComponentCreator ioComponentCreator;
			// The last argument is true only when a key store path is configured.
			if (secureClientSocketFactory != null) {
				ioComponentCreator = new IOComponentCreator(
						1, listenerId,
						secureClientSocketFactory.getSSLContext(), true,
						connDesc.getKeyStoreFilePath() != null);

			} else {
				ioComponentCreator = new IOComponentCreator(
						1, listenerId);
			}

			Selector selector = null;
			try {
				if (selectTimeout == 0) {
					selector = ioComponentCreator.createSelector(null,
							1, useDualSelector);
				} else {
					selector = ioComponentCreator.createSelector(null,
							1, useDualSelector,
							selectTimeout, readTimeout);
				}
			} catch (Throwable t) {
				throw new ContainerException(
						JeusMessageBundles
								.getMessage(
										JeusMessage_WebContainer0._1051,
										listenerId), t);
			}

			// The fields are assigned only after the selector has been created.
			this.ioComponentCreator = ioComponentCreator;
			this.wjpSelector = selector;
		}

		Thread listener = new Thread(this);
		listener.setName(listenerId + "-connector");
		listener.setDaemon(true);
		listener.start();
	}

	private void startWebtoBThreadPoolManager() {
		for (WebtoBThreadPoolManager poolManager : poolManagers) {
			poolManager.createPool();
			poolManager.setSecureClientSocketFactory(secureClientSocketFactory);
		}
	}

	@Override
	public void destroy() {
		// Only the first call gets past this check, so the pool managers are destroyed once.
		if (!destroyed.compareAndSet(false, true)) {
			return;
		}

		for (WebtoBThreadPoolManager poolManager : poolManagers) {
			poolManager.destroy();
		}

		// The hth id -1 is out of range, so run discards this request. Its purpose is to unblock
		// take so the loop can see destroyed and exit.
		requestConnect(new WebtoBConnectionRequest(-1), false);
	}

	@Override
	public void waitUntilWorkersDone(LeftTime shutdownLeftTime) {
		for (WebtoBThreadPoolManager poolManager : poolManagers) {
			poolManager.waitWorkerDestroy(shutdownLeftTime);
		}

		// The selector is closed only after every pool manager has finished waiting for its
		// workers.
		if (wjpSelector != null) {
			wjpSelector.destroySelector();
		}
	}

	@Override
	public ThreadPoolManager[] getThreadPoolManager() {
		// After destroy, callers get an empty array instead of the destroyed managers.
		if (destroyed.get()) {
			return new ThreadPoolManager[0];
		}
		return poolManagers;
	}

	public void requestConnect(WebtoBConnectionRequest request, boolean deque) {
		if (deque) {
			connectionRequestDeque.offerFirst(request);
		} else {
			connectionRequestDeque.offerLast(request);
		}
	}

	/**
	 * Goes to the head of the deque. The nonzero decrease makes run drop that many pending connect
	 * requests for hthid instead of connecting.
	 */
	public void removeReconnectConnection(int hthid, int phase, int decrease) {
		connectionRequestDeque
				.offerFirst(new WebtoBConnectionRequest(hthid, phase, decrease));
	}

	/**
	 * Walks the deque from head to tail, which LinkedBlockingDeque's weakly consistent iterator
	 * allows while removing. Every request for hthid met before the count runs out is removed, but
	 * only plain connect requests (removal count 0) reduce the count. For example, a decrease of 2
	 * with three queued connect requests removes the first two.
	 */
	public void decreaseConnectionRequestDeque(int hthid, int decrease) {
		int decreaseCount = decrease;
		for (WebtoBConnectionRequest connectionRequest : connectionRequestDeque) {
			if (decreaseCount <= 0) {
				break;
			}
			if (hthid == connectionRequest.getHthId()) {
				connectionRequestDeque.remove(connectionRequest);
				if (connectionRequest.getRemoveConnectionRequestDequeNum() == 0) {
					decreaseCount--;
				}
			}
		}
	}

	private int getNewPhase() {
		int phase = this.phase.incrementAndGet();
		// When the counter reaches 10000 it is reset to 1. This call still returns 10000, and the
		// next call returns 2.
		if (phase == 10000) {
			this.phase.set(1);
		}
		return phase;
	}

	@Override
	public void run() {
		final BlockingDeque<WebtoBConnectionRequest> connectionRequestDeque = this.connectionRequestDeque;
		// Failover is possible only if at least one backup server exists.
		final boolean needFailover = (webServerDescs.size() > 1);

		while (!destroyed.get()) {
			try {
				final WebtoBConnectionRequest request = connectionRequestDeque
						.take();

				final int hthId = request.getHthId();

				// Snapshot, because a failover on another thread may swap the array.
				final WebtoBThreadPoolManager[] currentThreadPoolManagers = poolManagers;

				// Covers the -1 shutdown request and ids left over from a larger array of an
				// earlier server.
				if (hthId < 0 || hthId >= currentThreadPoolManagers.length) {
					continue;
				}

				// a removal request drops pending connection requests of this hth
				int removeConnectionRequestDequeNum = request
						.getRemoveConnectionRequestDequeNum();
				if (removeConnectionRequestDequeNum > 0) {
					decreaseConnectionRequestDeque(hthId,
							removeConnectionRequestDequeNum);
					continue;
				}

				// Requests queued before the last rebuild are dropped here.
				final int currentPhase = phase.get();
				if (request.getPhase() != currentPhase) {
					continue;
				}

				final boolean[] connectionUnavailableList = this.connectionUnavailableList;

				WebtoBThreadPoolManager poolManager = currentThreadPoolManagers[hthId];

				WebtoBSocketInfo webtoBSocketInfo = poolManager
						.connectToWebtoB(request);

				// A success clears the failure flag.
				if (webtoBSocketInfo != null) {
					if (needFailover) {
						// Connected through WebtoB Connection.
						connectionUnavailableList[hthId] = false;
					}
					continue;
				}

				// connection failed and no reconnect attempts for backup are left
				if (needFailover && request.getReconnectCountForBackup() == 0) {
					// mark this hth as unavailable
					connectionUnavailableList[hthId] = true;

					// Finds the first hth index still marked available. Its queued request of the
					// current phase is moved to the head so it is tried next. The failed request
					// goes back to the tail with a fresh backup reconnect count, so failover waits
					// until the other indexes have failed too.
					boolean allHthProcessFailed = true;
					for (int i = 0; i < connectionUnavailableList.length; i++) {
						if (!connectionUnavailableList[i]) {
							allHthProcessFailed = false;
							for (WebtoBConnectionRequest connectionRequest : connectionRequestDeque) {
								if (connectionRequest.getHthId() == i
										&& connectionRequest.getPhase() == currentPhase) {
									if (logger
											.isLoggable(JeusMessage_WebContainer0._1041_LEVEL)) {
										logger.log(
												JeusMessage_WebContainer0._1041_LEVEL,
												JeusMessage_WebContainer0._1041,
												listenerId, i);
									}
									connectionRequestDeque
											.remove(connectionRequest);
									connectionRequestDeque
											.offerFirst(connectionRequest);
									break;
								}
							}
							request.setReconnectCountForBackup(connDesc
									.getReconnectCountForBackup());
							connectionRequestDeque.offerLast(request);
							break;
						}
					}

					if (allHthProcessFailed) {
						// all hth processes failed, fail over to the next server
						synchronized (failoverLock) {
							// If the connector is on the primary and the phase changed after this
							// request was taken, another rebuild already happened, so failing over
							// again is skipped.
							if (serverIndex == 0
									&& currentPhase != phase.get()) {
								if (logger
										.isLoggable(JeusMessage_WebContainer0._1044_LEVEL)) {
									logger.log(
											JeusMessage_WebContainer0._1044_LEVEL,
											JeusMessage_WebContainer0._1044,
											listenerId);
								}
								continue;
							}

							// The index wraps to 0 after the last backup, so a failure there
							// returns to the primary.
							final int targetServerIndex = incrementAndGetServerIndex();

							// Moving to the first backup logs _1047; any other move logs _1043.
							if (targetServerIndex != 1) {
								if (logger
										.isLoggable(JeusMessage_WebContainer0._1043_LEVEL)) {
									logger.log(
											JeusMessage_WebContainer0._1043_LEVEL,
											JeusMessage_WebContainer0._1043,
											listenerId);
								}
							} else if (logger
									.isLoggable(JeusMessage_WebContainer0._1047_LEVEL)) {
								logger.log(
										JeusMessage_WebContainer0._1047_LEVEL,
										JeusMessage_WebContainer0._1047,
										listenerId);

							}
							doFailover(targetServerIndex);
						}
					}
				}
			} catch (InterruptedException e) {
				// do nothing
			}
		}
	}

	/**
	 * Called only under failoverLock. With three descriptors and serverIndex 2, the increment
	 * reaches 3, which equals the size, so 0 is returned.
	 */
	private int incrementAndGetServerIndex() {
		serverIndex++;
		if (serverIndex == webServerDescs.size()) {
			serverIndex = 0;
		}
		return serverIndex;
	}

	/**
	 * Parameters are switched first so that createWebtoBThreadPoolManagers reads the target's hth
	 * count. If initParameters throws, the previous parameters stay in place. The old managers are
	 * unregistered and destroyed, then the new ones are built under a new phase, registered and
	 * started.
	 */
	private void doFailover(int targetServerIndex) {
		ConnectionDescriptor connectionDescriptor = webServerDescs
				.get(targetServerIndex);

		try {
			initParameters(connectionDescriptor);
		} catch (ContainerException e) {
			// ignored
		}
		webContainerMngr.removeThreadPoolManager(listenerId);

		for (WebtoBThreadPoolManager manager : poolManagers) {
			manager.destroy();
		}

		WebtoBThreadPoolManager primaryPoolManagerRef = null;
		// Only a move from the primary to the first backup keeps the old index-0 manager, which
		// the failback task uses to probe the primary.
		if (targetServerIndex == 1) {
			primaryPoolManagerRef = poolManagers[0];
		}

		createWebtoBThreadPoolManagers();
		webContainerMngr.addThreadPoolManager(listenerId, poolManagers);

		startWebtoBThreadPoolManager();

		if (primaryPoolManagerRef != null) {
			scheduleFailback(primaryPoolManagerRef);
		}

	}

	private void scheduleFailback(
			WebtoBThreadPoolManager primaryPoolManagerRef) {

		WebtoBConnectionDescriptor primaryDescriptor = webServerDescs.get(0);

		// The interval comes from the backup's descriptor, which is now in use, in milliseconds.
		// It serves as both the initial delay and the fixed delay.
		long reconnectInterval = connDesc.getReconnectInterval();

		ScheduledExecutor.getInstance().scheduleWithFixedDelay(
				new FailbackToPrimaryWebtoBProcessor(primaryDescriptor,
						primaryPoolManagerRef), reconnectInterval,
				reconnectInterval, TimeUnit.MILLISECONDS);
	}

	public IOComponentCreator getIoComponentCreator() {
		return ioComponentCreator;
	}

	public Selector getWjpSelector() {
		return wjpSelector;
	}

	public Collection<WJPConnectionInfo> getWJPConnectionInfoList() {
		WebtoBThreadPoolManager[] currentPoolManagers;
		// Taking the lock ensures the array is not caught in the middle of a failover swap.
		synchronized (failoverLock) {
			currentPoolManagers = poolManagers;
		}
		List<WJPConnectionInfo> infoList = new ArrayList<WJPConnectionInfo>();
		for (WebtoBThreadPoolManager poolManager : currentPoolManagers) {
			infoList.addAll(poolManager.getWJPConnectionInfoList());
		}
		return infoList;
	}

	/**
	 * Repeats at a fixed delay until a probe of the primary succeeds. Any Throwable, including a
	 * failed connection, is logged as _1045, and the task stays scheduled.
	 */
	private class FailbackToPrimaryWebtoBProcessor extends ScheduleTask {
		private final WebtoBConnectionDescriptor primaryDescriptor;
		private final WebtoBThreadPoolManager primaryPoolManagerRef;

		public FailbackToPrimaryWebtoBProcessor(
				WebtoBConnectionDescriptor primaryDescriptor,
				WebtoBThreadPoolManager primaryPoolManagerRef) {
			super();
			this.primaryDescriptor = primaryDescriptor;
			this.primaryPoolManagerRef = primaryPoolManagerRef;
		}

		public void run() {
			try {
				// try to connect primary WebtoB
				WebtoBSocketInfo webtoBSocketInfo = primaryPoolManagerRef
						.registerConnection(primaryDescriptor, 0, 0, true);
				// The probe connection only proves the primary is reachable, so it is closed right
				// away.
				webtoBSocketInfo.destroy();

				// primary WebtoB is alive, do failback
				synchronized (failoverLock) {
					// The rebuild and the reset of serverIndex happen under one lock, so run never
					// sees a half-finished failback.
					doFailover(0);
					serverIndex = 0;
				}

				// Stops further runs once the failback is done.
				cancel();

				if (logger.isLoggable(JeusMessage_WebContainer0._1046_LEVEL)) {
					logger.log(JeusMessage_WebContainer0._1046_LEVEL,
							JeusMessage_WebContainer0._1046, listenerId);
				}
			} catch (Throwable th) {
				if (logger.isLoggable(JeusMessage_WebContainer0._1045_LEVEL)) {
					logger.log(JeusMessage_WebContainer0._1045_LEVEL,
							JeusMessage_WebContainer0._1045, listenerId);
				}
			}
		}
	}
}
