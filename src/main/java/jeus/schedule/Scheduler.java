/*
 * Declares the remote scheduling service, with every method able to throw RemoteException. A task
 * is given either as an object or as a class name with parameters. It runs once at a date or after
 * a delay, repeatedly with a period, end time and run limit, or at the times a Schedule reports
 * itself. Every registration returns a ScheduleController through which that one schedule alone
 * can be cancelled.
 */
package jeus.schedule;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Hashtable;

/**
 * The scheduling service. A task is a ScheduleListener called at the times given on
 * registration, or a Schedule that gives its own times. Each registration returns the
 * controller of that schedule.
 */
public interface Scheduler extends Remote {

	void cancel() throws RemoteException;

	Date getTimeAfterNow(Date time, long period) throws RemoteException;

	/**
	 * Takes no times of its own: the Schedule's getNextTime gives the first run and each later
	 * one, and a value of 0 or less ends it.
	 */
	ScheduleController registerSchedule(Schedule task, boolean isDaemon) throws RemoteException;

	/**
	 * For the class-name forms, the named class is a RemoteSchedule, so it is handed these
	 * parameters through initialize before it is scheduled; failing to create it is reported as a
	 * JeusSchedulerException.
	 */
	ScheduleController registerSchedule(String taskClassName, Hashtable parameters, boolean isDaemon)
			throws RemoteException;

	ScheduleController registerSchedule(String taskClassName, Hashtable parameters, boolean isDaemon,
			boolean isThread) throws RemoteException;

	/**
	 * Runs the task once, at an absolute date here or after a delay in milliseconds in the next
	 * form.
	 */
	ScheduleController registerSchedule(ScheduleListener task, Date time, boolean isDaemon) throws RemoteException;

	ScheduleController registerSchedule(ScheduleListener task, long delay, boolean isDaemon) throws RemoteException;

	ScheduleController registerSchedule(ScheduleListener task, Date firstTime, long period, Date endTime,
			long maxcount, boolean isDaemon) throws RemoteException;

	ScheduleController registerSchedule(ScheduleListener task, long delay, long period, Date endTime,
			long maxcount, boolean isDaemon) throws RemoteException;

	ScheduleController registerSchedule(String taskClassName, Date firstTime, long period, Date endTime,
			long maxcount, boolean isDaemon) throws RemoteException;

	ScheduleController registerSchedule(String taskClassName, long delay, long period, Date endTime,
			long maxcount, boolean isDaemon) throws RemoteException;

	/**
	 * The AtFixedRate forms take the same arguments as the matching registerSchedule forms and
	 * differ only in their method name.
	 */
	ScheduleController registerScheduleAtFixedRate(ScheduleListener task, Date firstTime, long period,
			Date endTime, long maxcount, boolean isDaemon) throws RemoteException;

	ScheduleController registerScheduleAtFixedRate(ScheduleListener task, long delay, long period,
			Date endTime, long maxcount, boolean isDaemon) throws RemoteException;

	ScheduleController registerScheduleAtFixedRate(String taskClassName, Date firstTime, long period,
			Date endTime, long maxcount, boolean isDaemon) throws RemoteException;

	ScheduleController registerScheduleAtFixedRate(String taskClassName, long delay, long period,
			Date endTime, long maxcount, boolean isDaemon) throws RemoteException;
}
