/*
 * Carries the state of one deployment command: a fixed state, command and message, plus an
 * exception that can be attached after construction. The is-methods compare the state with the
 * matching StateType.
 */
package jeus.deploy.status;

import java.io.Serializable;

import javax.enterprise.deploy.shared.ActionType;
import javax.enterprise.deploy.shared.CommandType;
import javax.enterprise.deploy.shared.StateType;
import javax.enterprise.deploy.spi.status.DeploymentStatus;

/**
 * The state of a deployment command, with the exception that made it fail.
 */
public class DeploymentStatusImpl implements DeploymentStatus, Serializable {
	private static final long serialVersionUID = -1633306372924436671L;

	private final StateType state;

	private final CommandType command;

	private final String message;

	/**
	 * Not final, so a failure cause can be set after the status is built; JeusProgressObject
	 * copies it into each status it creates.
	 */
	private Exception failException;

	public DeploymentStatusImpl(StateType state, CommandType command) {
		this(state, command, null);
	}

	public DeploymentStatusImpl(StateType state, CommandType command, String message) {
		this.state = state;
		this.command = command;
		this.message = message;
	}

	@Override
	public StateType getState() {
		return state;
	}

	@Override
	public CommandType getCommand() {
		return command;
	}

	@Override
	public ActionType getAction() {
		// The action is always EXECUTE; cancel and stop are not represented.
		return ActionType.EXECUTE;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public boolean isCompleted() {
		return state == StateType.COMPLETED;
	}

	@Override
	public boolean isFailed() {
		return state == StateType.FAILED;
	}

	@Override
	public boolean isRunning() {
		return state == StateType.RUNNING;
	}

	public Exception getFailException() {
		return failException;
	}

	public void setFailException(Exception failException) {
		this.failException = failException;
	}

	@Override
	public String toString() {
		// The result is the command and state joined by a space, with ": " and the message added
		// only when a message exists.
		return command + " " + state + (message == null ? "" : ": " + message);
	}
}
