package jeus.schedule;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Controls one registered schedule.
 */
public interface ScheduleController extends Remote {

	/**
	 * Stops the schedule; a run in progress finishes.
	 */
	void cancel() throws RemoteException;
}
