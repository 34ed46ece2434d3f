package jeus.deploy.status;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.enterprise.deploy.shared.CommandType;
import javax.enterprise.deploy.shared.StateType;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.exceptions.OperationUnsupportedException;
import javax.enterprise.deploy.spi.status.ClientConfiguration;
import javax.enterprise.deploy.spi.status.DeploymentStatus;
import javax.enterprise.deploy.spi.status.ProgressEvent;
import javax.enterprise.deploy.spi.status.ProgressListener;
import javax.enterprise.deploy.spi.status.ProgressObject;

/**
 * The progress of one deployment command over its targets. The worker reports one event per
 * target that completed, or one event for the whole command when it failed. The command has
 * completed when as many targets completed as were expected, and has failed at the first
 * failure. Without an expected number, each completed target leaves the command completed and
 * further targets may still report. Listeners get each event with the state of the whole
 * command; a listener added after the end gets the last event at once.
 */
public class JeusProgressObject implements ProgressObject {
	private final CommandType command;

	private final int expectedCount;

	private final List<ProgressListener> listeners = new CopyOnWriteArrayList<ProgressListener>();

	private final List<TargetModuleID> resultTargetModuleIDs = new ArrayList<TargetModuleID>();

	private DeploymentStatusImpl status;

	private ProgressEvent lastEvent;

	/**
	 * Set when the command has failed, or has completed on all the expected targets; later
	 * reports are dropped.
	 */
	private boolean finished;

	public JeusProgressObject() {
		this(null, 0);
	}

	/**
	 * @param expectedCount the number of targets that complete when the command succeeds
	 */
	public JeusProgressObject(CommandType command, int expectedCount) {
		this.command = command;
		this.expectedCount = expectedCount;
		this.status = new DeploymentStatusImpl(StateType.RUNNING, command);
	}

	/**
	 * A progress object for the next command on the same modules, with the listeners of the
	 * previous one.
	 */
	public JeusProgressObject(JeusProgressObject previous) {
		this(null, 0);
		listeners.addAll(previous.listeners);
	}

	/**
	 * Takes the report of the worker and passes it on to the listeners.
	 */
	public void fireProgressEvent(ProgressEvent event) {
		DeploymentStatus eventStatus = event.getDeploymentStatus();
		ProgressEvent toSend;
		synchronized (this) {
			if (finished) {
				return;
			}
			StateType state;
			if (eventStatus.isFailed()) {
				state = StateType.FAILED;
				finished = true;
			} else if (eventStatus.isCompleted()) {
				if (event.getTargetModuleID() != null) {
					resultTargetModuleIDs.add(event.getTargetModuleID());
				}
				if (expectedCount <= 0) {
					state = StateType.COMPLETED;
				} else if (resultTargetModuleIDs.size() >= expectedCount) {
					state = StateType.COMPLETED;
					finished = true;
				} else {
					state = StateType.RUNNING;
				}
			} else {
				state = StateType.RUNNING;
			}
			CommandType commandType = command != null ? command : eventStatus.getCommand();
			DeploymentStatusImpl newStatus = new DeploymentStatusImpl(state, commandType, eventStatus.getMessage());
			if (eventStatus instanceof DeploymentStatusImpl) {
				newStatus.setFailException(((DeploymentStatusImpl) eventStatus).getFailException());
			}
			status = newStatus;
			toSend = new ProgressEvent(this, event.getTargetModuleID(), newStatus);
			lastEvent = toSend;
			notifyAll();
		}
		for (ProgressListener listener : listeners) {
			listener.handleProgressEvent(toSend);
		}
	}


	@Override
	public synchronized DeploymentStatus getDeploymentStatus() {
		return status;
	}

	/**
	 * The modules of the targets that completed so far.
	 */
	@Override
	public synchronized TargetModuleID[] getResultTargetModuleIDs() {
		return resultTargetModuleIDs.toArray(new TargetModuleID[resultTargetModuleIDs.size()]);
	}

	@Override
	public ClientConfiguration getClientConfiguration(TargetModuleID targetModuleID) {
		return null;
	}

	@Override
	public boolean isCancelSupported() {
		return false;
	}

	@Override
	public void cancel() throws OperationUnsupportedException {
		throw new OperationUnsupportedException("cancel");
	}

	@Override
	public boolean isStopSupported() {
		return false;
	}

	@Override
	public void stop() throws OperationUnsupportedException {
		throw new OperationUnsupportedException("stop");
	}

	@Override
	public void addProgressListener(ProgressListener listener) {
		ProgressEvent last;
		synchronized (this) {
			listeners.add(listener);
			last = status.isCompleted() || status.isFailed() ? lastEvent : null;
		}
		if (last != null) {
			listener.handleProgressEvent(last);
		}
	}

	@Override
	public void removeProgressListener(ProgressListener listener) {
		listeners.remove(listener);
	}
}
