package jeus.schedule;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Hashtable;

import jeus.descriptor.ThreadPoolingDescriptor;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_Scheduler;

/**
 * Tasks of every instance with the same scope run on one shared executor. Scheduling calls are
 * synchronized per instance, not across instances.
 */
public class JEUSScheduler implements Scheduler {

	protected Integer scope;
	/**
	 * Scope values double as indices into executors, so only 0 and 1 are valid. Any other value
	 * fails on the array access.
	 */
	static final Integer SERVER_SCOPE = new Integer(0);
	static final Integer CLIENT_CONTAINER_SCOPE = new Integer(1);

	private ThreadPoolingDescriptor desc;

	/**
	 * Whether this scheduler is bound in JNDI for remote use (see JEUS5Scheduler.export).
	 */
	protected boolean exported;

	/**
	 * One lazily created executor per scope, read and written only under executorsLock.
	 */
	private static final SchedulerExecutor[] executors = new SchedulerExecutor[2];
	private static final Object executorsLock = new Object();

	/**
	 * Always client container scope, with no thread pool descriptor.
	 */
	public JEUSScheduler() {
		this(CLIENT_CONTAINER_SCOPE, null);
	}

	/**
	 * Client container scope; the first scheduler of the scope sizes its pool: pool_min to
	 * pool_max threads, idle threads kept pool_keepalive ms.
	 */
	public JEUSScheduler(int pool_min, int pool_max, long pool_keepalive) {
		this(CLIENT_CONTAINER_SCOPE, null);
		synchronized (executorsLock) {
			if (executors[scope.intValue()] == null)
				executors[scope.intValue()] = new SchedulerExecutor(scope, pool_min, pool_max, pool_keepalive);
		}
	}

	/* package */JEUSScheduler(Integer scope, ThreadPoolingDescriptor desc) {
		this.scope = scope;
		this.desc = desc;
	}

	/**
	 * Creates the executor only if the slot is empty. Once one exists, a later desc has no effect.
	 */
	protected static void init(Integer scope, ThreadPoolingDescriptor desc) {
		synchronized (executorsLock) {
			SchedulerExecutor executor = executors[scope.intValue()];
			if (executor == null) {
				executor = new SchedulerExecutor(scope, desc);
				executors[scope.intValue()] = executor;
			}
		}
	}

	/**
	 * Shuts the executor down but leaves it in its slot, so getExecutor keeps returning that same
	 * instance afterwards.
	 */
	static void stop(Integer scope) {
		synchronized (executorsLock) {
			SchedulerExecutor executor = executors[scope.intValue()];
			if (executor != null)
				executor.shutdown();
		}
	}

	/**
	 * Only the first caller for a scope decides the descriptor. Later callers get the existing
	 * executor whatever desc they pass.
	 */
	static SchedulerExecutor getExecutor(Integer scope, ThreadPoolingDescriptor desc) {
		synchronized (executorsLock) {
			SchedulerExecutor executor = executors[scope.intValue()];
			if (executor == null) {
				executor = new SchedulerExecutor(scope, desc);
				executors[scope.intValue()] = executor;
			}
			return executor;
		}
	}

	protected SchedulerExecutor getExecutor() {
		return getExecutor(scope, desc);
	}

	/**
	 * Cancels the executor of this scheduler's scope.
	 */
	@Override
	public void cancel() {
		// The executor is shared, so this affects every scheduler instance of the same scope.
		getExecutor().cancel();
		if (Logger.logger.isLoggable(JeusMessage_Scheduler._21_LEVEL))
			Logger.logger.log(JeusMessage_Scheduler._21_LEVEL, JeusMessage_Scheduler._21);
	}

	/**
	 * Specifies a schedule to execute the task at some point in the future. This
	 * function is for the tasks which are not needed to be scheduled
	 * periodically.
	 * 
	 * @param task
	 *            schedule task which is to run by the scheduler
	 * @param isDaemon
	 *            flag for the daemon thread
	 * @return the schedule controller for this schedule
	 * @throws RemoteException
	 */
	@Override
	public synchronized ScheduleController registerSchedule(Schedule task, boolean isDaemon) throws RemoteException {
		// Only a null check. This form carries no time, delay or period.
		validate(task);
		TaskHandler handler = new TaskHandler(getExecutor(), task, isDaemon, false);
		return postRegister(handler);
	}

	/**
	 * Specifies a schedule to execute the tasks at some point in the future. This
	 * function is for tasks which are not needed to be scheduled periodically.
	 * 
	 * @param taskClassName
	 *            full name of the class which implements Schedule
	 * @param parameters
	 *            parameters passed to the method "initialize()"
	 * @param isDaemon
	 *            flag for the daemon thread
	 * @return the schedule controller for this schedule
	 * @throws RemoteException
	 */
	@Override
	public synchronized ScheduleController registerSchedule(String taskClassName, Hashtable parameters, boolean isDaemon)
			throws RemoteException {
		ScheduleListener task = instantiateScheduleListener(taskClassName);
		// The loaded class must also implement Schedule. Only RemoteSchedule tasks receive the
		// parameters, through initialize before registration. Other tasks never see them.
		if (task instanceof Schedule == false)
			throw new JeusSchedulerException(JeusMessage_Scheduler._903,
					new String[] { taskClassName, Schedule.class.getName() });
		if (task instanceof RemoteSchedule)
			((RemoteSchedule) task).initialize(parameters);
		return this.registerSchedule((Schedule) task, isDaemon);
	}

	/**
	 * Specifies a schedule to execute the tasks at some point in the future. This
	 * function is for tasks which are not needed to be scheduled periodically.
	 * 
	 * @param taskClassName
	 *            full name of the class which implements Schedule
	 * @param parameters
	 *            parameters passed to the method "initialize()"
	 * @param isDaemon
	 *            flag for the daemon thread
	 * @param isThread
	 *            not used
	 * @return the schedule controller for this schedule
	 * @throws RemoteException
	 */
	@Override
	public synchronized ScheduleController registerSchedule(String taskClassName, Hashtable parameters, boolean isDaemon,
			boolean isThread) throws RemoteException {
		return registerSchedule(taskClassName, parameters, isDaemon);
	}

	/**
	 * Specifies a schedule to execute the tasks at some time in the future. This
	 * function is for the tasks which are not needed to be scheduled periodically.
	 * 
	 * @param task
	 *            schedule task which is to run by the scheduler
	 * @param time
	 *            time to execute the task
	 * @param isDaemon
	 *            flag for the daemon thread
	 * @return the schedule controller for this schedule
	 * @throws RemoteException
	 */
	@Override
	public synchronized ScheduleController registerSchedule(ScheduleListener task, Date time, boolean isDaemon)
			throws RemoteException {
		// validate requires a positive period, so 1 is passed just for the check. The handler
		// receives period 0, no end time and maxcount -1.
		validate(task, time, 1L, null, -1L);
		TaskHandler handler = new TaskHandler(getExecutor(), task, time, 0L, null, -1L, isDaemon, false);
		return postRegister(handler);
	}

	/**
	 * Specifies a schedule to execute the tasks at some time in the future. This
	 * function is for the tasks which are not needed to be scheduled periodically.
	 * 
	 * @param task
	 *            schedule task which is to run by the scheduler
	 * @param delay
	 *            delay in milliseconds before task is to be executed
	 * @param isDaemon
	 *            flag for the daemon thread
	 * @return the schedule controller for this schedule
	 * @throws RemoteException
	 */
	@Override
	public synchronized ScheduleController registerSchedule(ScheduleListener task, long delay, boolean isDaemon)
			throws RemoteException {
		// Same arrangement as the Date form: period 1 only for validation, period 0 for the
		// handler.
		validate(task, delay, 1L, null, -1L);
		TaskHandler handler = new TaskHandler(getExecutor(), task, delay, 0L, null, -1L, isDaemon, false);
		return postRegister(handler);
	}

	/**
	 * Specifies a schedule to execute the tasks repeatedly with a certain interval
	 * between executions.
	 * 
	 * @param task
	 *            schedule task which is to run by the scheduler
	 * @param firstTime
	 *            starting time of the schedule task
	 * @param period
	 *            time in milliseconds between successive task executions
	 * @param endTime
	 *            ending time of the schedule task
	 * @param maxcount
	 *            number of max count to run the task
	 * @param isDaemon
	 *            flag for the daemon thread
	 * @return the schedule controller for this schedule
	 * @throws RemoteException
	 */
	@Override
	public synchronized ScheduleController registerSchedule(ScheduleListener task, Date firstTime, long period,
			Date endTime, long maxcount, boolean isDaemon) throws RemoteException {
		// validate does not check endTime or maxcount. They go to the handler unchanged.
		validate(task, firstTime, period, endTime, maxcount);
		// The final false separates these registrations from registerScheduleAtFixedRate, which
		// passes true.
		TaskHandler handler = new TaskHandler(getExecutor(), task, firstTime, period, endTime, maxcount, isDaemon, false);
		return postRegister(handler);
	}

	/**
	 * Specifies a schedule to execute the tasks repeatedly with a certain interval
	 * between executions.
	 * 
	 * @param task
	 *            schedule task which is to run by the scheduler
	 * @param delay
	 *            delay in milliseconds before task is to be executed
	 * @param period
	 *            time in milliseconds between successive task executions
	 * @param endTime
	 *            ending time of the schedule task
	 * @param maxcount
	 *            number of max count to run the task
	 * @param isDaemon
	 *            flag for the daemon thread
	 * @return the schedule controller for this schedule
	 * @throws RemoteException
	 */
	@Override
	public synchronized ScheduleController registerSchedule(ScheduleListener task, long delay, long period, Date endTime,
			long maxcount, boolean isDaemon) throws RemoteException {
		validate(task, delay, period, endTime, maxcount);
		TaskHandler handler = new TaskHandler(getExecutor(), task, delay, period, endTime, maxcount, isDaemon, false);
		return postRegister(handler);
	}

	/**
	 * Loads and instantiates the class through instantiateScheduleListener, then registers it with
	 * a first time instead of a delay.
	 */
	@Override
	public synchronized ScheduleController registerSchedule(String taskClassName, Date firstTime, long period,
			Date endTime, long maxcount, boolean isDaemon) throws RemoteException {
		ScheduleListener task = instantiateScheduleListener(taskClassName);
		return this.registerSchedule(task, firstTime, period, endTime, maxcount, isDaemon);
	}

	/**
	 * Specifies a schedule to execute the tasks repeatedly with a certain interval
	 * between executions. The class with the given name is loaded and
	 * instantiated; it must implement ScheduleListener.
	 * 
	 * @param taskClassName
	 *            full name of the class which implements ScheduleListener
	 * @param delay
	 *            delay in milliseconds before task is to be executed
	 * @param period
	 *            time in milliseconds between successive task executions
	 * @param endTime
	 *            ending time of the schedule task
	 * @param maxcount
	 *            number of max count to run the task
	 * @param isDaemon
	 *            flag for the daemon thread
	 * @return the schedule controller for this schedule
	 * @throws RemoteException
	 */
	@Override
	public synchronized ScheduleController registerSchedule(String taskClassName, long delay, long period, Date endTime,
			long maxcount, boolean isDaemon) throws RemoteException {
		ScheduleListener task = instantiateScheduleListener(taskClassName);
		return this.registerSchedule(task, delay, period, endTime, maxcount, isDaemon);
	}

	/**
	 * Registers a schedule to run a task at fixed rate, starting at firstTime.
	 * 
	 * @param task
	 *            task to run.
	 * @param firstTime
	 *            starting time of the schedule task
	 * @param period
	 *            time in milliseconds between successive task executions
	 * @param endTime
	 *            ending time of the schedule task
	 * @param maxcount
	 *            number of max count to run the task
	 * @param isDaemon
	 *            flag for the daemon thread
	 * @return the schedule controller for this schedule
	 * @throws RemoteException
	 * 
	 */
	@Override
	public synchronized ScheduleController registerScheduleAtFixedRate(ScheduleListener task, Date firstTime, long period,
			Date endTime, long maxcount, boolean isDaemon) throws RemoteException {
		validate(task, firstTime, period, endTime, maxcount);
		TaskHandler handler = new TaskHandler(getExecutor(), task, firstTime, period, endTime, maxcount, isDaemon, true);
		return postRegister(handler);
	}

	/**
	 * Registers a schedule to run a task at fixed rate, starting after the given
	 * delay.
	 *
	 * @param task
	 *            task to run.
	 * @param delay
	 *            delay in milliseconds before task to be executed
	 * @param period
	 *            time in milliseconds between successive task executions
	 * @param endTime
	 *            ending time of the schedule task
	 * @param maxcount
	 *            number of max count to run the task
	 * @param isDaemon
	 *            flag for the daemon thread
	 * @return the schedule controller for this schedule
	 * @throws RemoteException
	 */
	@Override
	public synchronized ScheduleController registerScheduleAtFixedRate(ScheduleListener task, long delay, long period,
			Date endTime, long maxcount, boolean isDaemon) throws RemoteException {
		validate(task, delay, period, endTime, maxcount);
		TaskHandler handler = new TaskHandler(getExecutor(), task, delay, period, endTime, maxcount, isDaemon, true);
		return postRegister(handler);
	}

	@Override
	public synchronized ScheduleController registerScheduleAtFixedRate(String taskClassName, Date firstTime,
			long period, Date endTime, long maxcount, boolean isDaemon) throws RemoteException {
		ScheduleListener task = instantiateScheduleListener(taskClassName);
		return registerScheduleAtFixedRate(task, firstTime, period, endTime, maxcount, isDaemon);
	}

	/**
	 * Registers a schedule to run a task at fixed rate, starting after the given
	 * delay. The class with the given name is loaded and instantiated; it must
	 * implement ScheduleListener.
	 *
	 * @param taskClassName
	 *            full name of the class which implements ScheduleListener
	 * @param delay
	 *            delay in milliseconds before task to be executed
	 * @param period
	 *            time in milliseconds between successive task executions
	 * @param endTime
	 *            ending time of the schedule task
	 * @param maxcount
	 *            number of max count to run the task
	 * @param isDaemon
	 *            flag for the daemon thread
	 * @return the schedule controller for this schedule
	 * @throws RemoteException
	 */
	@Override
	public synchronized ScheduleController registerScheduleAtFixedRate(String taskClassName, long delay, long period,
			Date endTime, long maxcount, boolean isDaemon) throws RemoteException {
		ScheduleListener task = instantiateScheduleListener(taskClassName);
		return registerScheduleAtFixedRate(task, delay, period, endTime, maxcount, isDaemon);
	}

	/**
	 * A past time is moved to the next point on its period grid after now. Example: period 1000 ms
	 * and time 2500 ms in the past gives diff % period = 500, so the result is now + 500. An exact
	 * multiple gives now + period, never now itself. A time equal to or after now is returned
	 * unchanged.
	 */
	@Override
	public Date getTimeAfterNow(Date time, long period) {
		if (time == null)
			throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_Scheduler._26));
		if (period <= 0)
			throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_Scheduler._27));

		Date firstTime;
		Date now = new Date();
		long currentTime = now.getTime();
		long givenTime = time.getTime();
		if (givenTime < currentTime) {
			long diff = currentTime - givenTime;
			long nextTime = currentTime + (period - diff % period);
			firstTime = new Date(nextTime);
		} else {
			firstTime = new Date(givenTime);
		}

		return firstTime;
	}

	/**
	 * Instantiate class with the given class name. The instantiated class must
	 * implement ScheduleListener.
	 * 
	 * @param taskClassName
	 *            name of a class that implements ScheduleListener
	 * @return instantiated ScheduleListener
	 * @throws JeusSchedulerException
	 *             when the class can't be loaded or instantiated
	 */
	private ScheduleListener instantiateScheduleListener(String taskClassName) throws JeusSchedulerException {
		try {
			// Resolved with the calling thread's context class loader, so the class must be
			// visible to the caller's application loader.
			Class schedClass = Thread.currentThread().getContextClassLoader().loadClass(taskClassName);
			// Needs an accessible no-arg constructor. Failures not listed below, including
			// exceptions thrown by the constructor, end in the Throwable branch.
			return (ScheduleListener) schedClass.newInstance();
		} catch (ClassNotFoundException ex) {
			throw new JeusSchedulerException("", ex);
		} catch (InstantiationException ex) {
			throw new JeusSchedulerException(JeusMessage_Scheduler._902, new String[] { taskClassName }, ex);
		} catch (ClassCastException ex) {
			throw new JeusSchedulerException(JeusMessage_Scheduler._903,
					new String[] { taskClassName, ScheduleListener.class.getName() }, ex);
		} catch (Throwable t) {
			throw new JeusSchedulerException(JeusMessage_Scheduler._900, new String[] { taskClassName }, t);
		}
	}

	/**
	 * Methods to validate the information of the task which to be run.
	 * 
	 * @param task
	 *            schedule task which is to run by the scheduler
	 * @throws IllegalArgumentException
	 *             invalid argument
	 */
	protected void validate(ScheduleListener task) throws IllegalStateException, IllegalArgumentException {
		if (task == null) {
			throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_Scheduler._28));
		}
	}

	/**
	 * Methods to validate the information of the task which to be run.
	 * 
	 * @param task
	 *            schedule task which is to run by the scheduler
	 * @param firstTime
	 *            starting time of the schedule task
	 * @param period
	 *            time in milliseconds between successive task executions
	 * @param endTime
	 *            ending time of the schedule task
	 * @param maxcount
	 *            number of max count to run the task
	 * @throws IllegalArgumentException
	 *             invalid argument
	 */
	protected void validate(ScheduleListener task, Date firstTime, long period, Date endTime, long maxcount)
			throws IllegalStateException, IllegalArgumentException {
		// firstTime may lie in the past. endTime and maxcount are not checked.
		if (task == null) {
			throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_Scheduler._28));
		}
		if (firstTime == null) {
			throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_Scheduler._29));
		}
		if (period <= 0) {
			throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_Scheduler._30));
		}
	}

	/**
	 * Methods to validate the information of the task which to be run.
	 * 
	 * @param task
	 *            schedule task which is to run by the scheduler
	 * @param delay
	 *            delay in milliseconds before task is to be executed
	 * @param period
	 *            time in milliseconds between successive task executions
	 * @param endTime
	 *            ending time of the schedule task
	 * @param maxcount
	 *            number of max count to run the task
	 * @throws IllegalArgumentException
	 *             invalid argument
	 */
	protected void validate(ScheduleListener task, long delay, long period, Date endTime, long maxcount)
			throws IllegalStateException, IllegalArgumentException {
		if (task == null) {
			throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_Scheduler._28));
		}
		// A zero delay is allowed. Only negative values are rejected.
		if (delay < 0) {
			throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_Scheduler._31));
		}
		if (period <= 0) {
			throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_Scheduler._30));
		}
	}

	/**
	 * In server scope, or when this scheduler is exported for remote clients, the controller is
	 * exported and the exported one is returned (a remote caller gets its stub); otherwise the
	 * local ScheduleControllerImpl is returned.
	 */
	protected ScheduleController postRegister(TaskHandler handler) throws RemoteException {
		ScheduleControllerImpl controller = new ScheduleControllerImpl(handler);
		ScheduleController control = null;
		// If export throws RemoteException, the handler is never started.
		if (scope.equals(SERVER_SCOPE) || exported) {
			control = controller.export();
		} else {
			control = controller;
		}
		// The handler is started only after the returned controller exists.
		handler.start();
		return control;
	}

}
