package jeus.deploy.status;

import javax.enterprise.deploy.shared.StateType;
import javax.enterprise.deploy.spi.status.DeploymentStatus;
import javax.enterprise.deploy.spi.status.ProgressEvent;
import javax.enterprise.deploy.spi.status.ProgressListener;

/**
 * Waits for a deployment command to end, and tells how it ended.
 */
public class ProgressHandler implements ProgressListener {
	private StateType completionState = StateType.RUNNING;

	@Override
	public synchronized void handleProgressEvent(ProgressEvent event) {
		DeploymentStatus status = event.getDeploymentStatus();
		if (status.isCompleted() || status.isFailed()) {
			completionState = status.getState();
			notifyAll();
		}
	}

	/**
	 * Waits until the command has completed or failed.
	 */
	public synchronized void join() throws InterruptedException {
		while (completionState == StateType.RUNNING) {
			wait();
		}
	}

	/**
	 * COMPLETED or FAILED once the command has ended; RUNNING before.
	 */
	public synchronized StateType getCompletionState() {
		return completionState;
	}
}
