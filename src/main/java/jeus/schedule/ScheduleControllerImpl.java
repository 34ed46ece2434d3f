package jeus.schedule;

import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * The controller of one TaskHandler. In server scope it is exported over RMI so that a remote
 * client can cancel its schedule; the export ends with the cancel.
 */
class ScheduleControllerImpl implements ScheduleController {

	private final TaskHandler handler;
	private boolean exported;

	ScheduleControllerImpl(TaskHandler handler) {
		this.handler = handler;
	}

	synchronized ScheduleController export() throws RemoteException {
		ScheduleController stub = (ScheduleController) UnicastRemoteObject.exportObject(this, 0);
		exported = true;
		return stub;
	}

	@Override
	public void cancel() {
		handler.cancel();
		synchronized (this) {
			if (exported) {
				exported = false;
				try {
					UnicastRemoteObject.unexportObject(this, true);
				} catch (NoSuchObjectException e) {
					// already gone
				}
			}
		}
	}
}
