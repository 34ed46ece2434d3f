package jeus.deploy.deployer;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;

import jeus.security.base.SecurityCommonService;
import jeus.server.work.Work;

/**
 * Undeploys the old version of an application redeployed gracefully, once the old version has
 * no work left (isOldUndeployable) or its time is up. It runs on the deploy pool after the new
 * version has started (notifyReady), and looks again whenever something that kept it waiting
 * ends (the last session, for a web module) and at least once a second.
 */
public class GracefulUndeployer implements Work {
	private static final long CHECK_INTERVAL_MILLIS = 1000;

	private final AbstractDeployer oldDeployer;

	private final long timeoutMillis;

	private final ReentrantLock lock = new ReentrantLock();

	private final Condition changed = lock.newCondition();

	private boolean ready;

	private boolean released;

	/**
	 * @param timeoutSec how long the old version may serve, in seconds; 0 for until it is done
	 */
	public GracefulUndeployer(AbstractDeployer oldDeployer, int timeoutSec) {
		this.oldDeployer = oldDeployer;
		this.timeoutMillis = timeoutSec * 1000L;
		oldDeployer.setGracefulUndeployerRef(this);
	}

	public AbstractDeployer getOldDeployer() {
		return oldDeployer;
	}

	/**
	 * The new version has started; the old one may go once it is done.
	 */
	public void notifyReady() {
		lock.lock();
		try {
			ready = true;
			changed.signalAll();
		} finally {
			lock.unlock();
		}
	}

	public void signalAllServerSideSessionsAreDestroyed() {
		lock.lock();
		try {
			changed.signalAll();
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Ends the waiting without undeploying, as the pool stops.
	 */
	@Override
	public void release() {
		lock.lock();
		try {
			released = true;
			changed.signalAll();
		} finally {
			lock.unlock();
		}
	}

	@Override
	public String getName() {
		return "GracefulUndeployer[" + oldDeployer.applicationID + "]";
	}

	@Override
	public void run() {
		long deadline = timeoutMillis > 0 ? System.currentTimeMillis() + timeoutMillis : Long.MAX_VALUE;
		lock.lock();
		try {
			while (!released && !(ready && oldDeployer.isOldUndeployable()) && System.currentTimeMillis() < deadline) {
				changed.await(CHECK_INTERVAL_MILLIS, TimeUnit.MILLISECONDS);
			}
			if (released) {
				return;
			}
		} catch (InterruptedException e) {
			return;
		} finally {
			lock.unlock();
		}
		// the server's own code removes the old module's MBeans, as a deployment over JMX does
		SecurityCommonService.loginCodeSubjectWithRuntimeException();
		try {
			oldDeployer.getDeploymentContext().setUndeploymentByUserRequest(false);
			oldDeployer.undeploy(0, true);
		} catch (Exception e) {
			AbstractDeployer.logger.log(Level.WARNING, "failed to undeploy the old version of " + oldDeployer.applicationID, e);
		} finally {
			SecurityCommonService.logoutWithRuntimeException();
		}
	}
}
