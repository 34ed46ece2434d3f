package jeus.schedule;

import java.rmi.RemoteException;

import jeus.util.ErrorMsgManager;

/**
 * A failure of the scheduler: export, unexport or the creation of a task by class name.
 */
public class JeusSchedulerException extends RemoteException {

	public JeusSchedulerException(String message, Throwable cause) {
		super(message, cause);
	}

	public JeusSchedulerException(int msgId, Throwable cause) {
		super(ErrorMsgManager.getErrorStringMessage(msgId), cause);
	}

	public JeusSchedulerException(int msgId, String[] args) {
		super(ErrorMsgManager.getErrorStringMessage(msgId, (Object[]) args));
	}

	public JeusSchedulerException(int msgId, String[] args, Throwable cause) {
		super(ErrorMsgManager.getErrorStringMessage(msgId, (Object[]) args), cause);
	}
}
