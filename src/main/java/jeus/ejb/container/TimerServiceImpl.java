/*
 * Creates and lists the EJB timers of one bean instance through the engine-wide timer container.
 * Each duration- or date-based create method reduces its arguments to an initial delay in
 * milliseconds, an interval (0 for a single-action timer), the info and a persistence flag, then
 * passes them to create. Date forms turn an absolute expiration into a delay from now. The timers
 * handed back are TimerImpl handles wrapping a timer id and the container.
 */
package jeus.ejb.container;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.ScheduleExpression;
import javax.ejb.Timer;
import javax.ejb.TimerConfig;
import javax.ejb.TimerService;

import jeus.ejb.bean.context.EJBContextImpl;
import jeus.ejb.bean.objectbase.TimerImpl;
import jeus.ejb.ejbserver.EJBServer;

/**
 * The timer service of one bean instance: its timers are kept by the engine's timer container
 * under the bean and, for an entity, its primary key. Timers are persistent unless a TimerConfig
 * says otherwise; calendar timers are not supported.
 */
public class TimerServiceImpl implements TimerService {
	private final Container container;
	private final EJBContextImpl context;

	public TimerServiceImpl(Container container, EJBContextImpl context) {
		this.container = container;
		this.context = context;
	}

	/**
	 * The two checks here throw IllegalStateException when the engine has no timer container or
	 * the bean is not a TimedObject.
	 */
	private TimerContainer timerContainer() {
		context.checkTimerServiceAvailable();
		TimerContainer timerContainer = EJBServer.getTimerContainer();
		if (timerContainer == null)
			throw new IllegalStateException("the EJB engine has no timer service");
		if (!container.isTimedObject())
			throw new IllegalStateException("the bean " + container.getBeanName() + " does not implement TimedObject");
		return timerContainer;
	}

	private Timer create(long initialDuration, long intervalDuration, Serializable info, boolean persistent) {
		TimerContainer timerContainer = timerContainer();
		// These checks run after timerContainer(), so a bean that is not a TimedObject gets
		// IllegalStateException even when a duration is negative.
		if (initialDuration < 0 || intervalDuration < 0)
			throw new IllegalArgumentException("a timer duration is negative");
		try {
			// The module, bean and primary key together scope the timer to this instance, so
			// getTimers finds it again under the same three values. A CreateException from the
			// container is rethrown as an EJBException.
			Long id = timerContainer.createTimer(container.getModuleName(), container.getBeanName(),
					context.getTimerPrimaryKey(), initialDuration, intervalDuration, info, persistent);
			return new TimerImpl(id, timerContainer);
		} catch (CreateException e) {
			throw new EJBException(e);
		}
	}

	private static long untilNow(Date expiration) {
		if (expiration == null || expiration.getTime() < 0)
			throw new IllegalArgumentException("invalid expiration " + expiration);
		// A date 5,000 ms ahead gives 5000; a date 2,000 ms in the past gives -2000, which is
		// clamped to 0 so the timer is created with no delay instead of failing the
		// negative-duration check.
		long d = expiration.getTime() - System.currentTimeMillis();
		return d > 0 ? d : 0;
	}

	private static Serializable infoOf(TimerConfig config) {
		return config == null ? null : config.getInfo();
	}

	private static boolean persistentOf(TimerConfig config) {
		return config == null || config.isPersistent();
	}

	public Timer createTimer(long duration, Serializable info) {
		return create(duration, 0, info, true);
	}

	public Timer createSingleActionTimer(long duration, TimerConfig config) {
		return create(duration, 0, infoOf(config), persistentOf(config));
	}

	public Timer createTimer(long initialDuration, long intervalDuration, Serializable info) {
		// create itself accepts an interval of 0 as a single-action timer, so interval methods
		// must reject it here.
		if (intervalDuration <= 0)
			throw new IllegalArgumentException("the interval must be positive");
		return create(initialDuration, intervalDuration, info, true);
	}

	public Timer createIntervalTimer(long initialDuration, long intervalDuration, TimerConfig config) {
		if (intervalDuration <= 0)
			throw new IllegalArgumentException("the interval must be positive");
		return create(initialDuration, intervalDuration, infoOf(config), persistentOf(config));
	}

	public Timer createTimer(Date expiration, Serializable info) {
		return create(untilNow(expiration), 0, info, true);
	}

	public Timer createSingleActionTimer(Date expiration, TimerConfig config) {
		return create(untilNow(expiration), 0, infoOf(config), persistentOf(config));
	}

	public Timer createTimer(Date initialExpiration, long intervalDuration, Serializable info) {
		// The interval check runs in the delegated createTimer, after untilNow has already
		// validated the date.
		return createTimer(untilNow(initialExpiration), intervalDuration, info);
	}

	public Timer createIntervalTimer(Date initialExpiration, long intervalDuration, TimerConfig config) {
		if (intervalDuration <= 0)
			throw new IllegalArgumentException("the interval must be positive");
		return create(untilNow(initialExpiration), intervalDuration, infoOf(config), persistentOf(config));
	}

	public Timer createCalendarTimer(ScheduleExpression schedule) {
		throw new IllegalStateException("calendar timers are not supported for EJB 2.x beans");
	}

	public Timer createCalendarTimer(ScheduleExpression schedule, TimerConfig config) {
		throw new IllegalStateException("calendar timers are not supported for EJB 2.x beans");
	}

	public Collection<Timer> getTimers() {
		TimerContainer timerContainer = timerContainer();
		// Only the timers stored under this instance's primary key are returned.
		Collection ids = timerContainer.getTimerIds(container.getModuleName(), container.getBeanName(),
				context.getTimerPrimaryKey());
		Collection<Timer> timers = new ArrayList<Timer>(ids.size());
		for (Iterator i = ids.iterator(); i.hasNext();)
			timers.add(new TimerImpl((Long) i.next(), timerContainer));
		return timers;
	}

	/**
	 * The timers of the whole bean, whatever the instance.
	 */
	public Collection<Timer> getAllTimers() {
		TimerContainer timerContainer = timerContainer();
		Collection<Timer> timers = new ArrayList<Timer>();
		// The ids come from the bean's container. An id whose timer the timer container no longer
		// knows is skipped.
		for (java.util.Enumeration e = container.getTimerIds(); e.hasMoreElements();) {
			Long id = (Long) e.nextElement();
			if (timerContainer.timerExists(id))
				timers.add(new TimerImpl(id, timerContainer));
		}
		return timers;
	}
}
