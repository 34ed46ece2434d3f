package jeus.ejb;

import java.util.Enumeration;

import jeus.ejb.container.ContainerException;
import jeus.ejb.container.TimerContainer;
import jeus.ejb.container.TimerState;

/**
 * A bean container as the timer service sees it: it keeps the ids of the timers of its beans and
 * delivers their timeouts.
 */
public interface BeanContainer {
	String getBeanName();

	/**
	 * The module and bean name, which also keys the durable timers of the bean.
	 */
	String getEJBId();

	boolean isRunning();

	/**
	 * Whether the bean class implements javax.ejb.TimedObject.
	 */
	boolean isTimedObject();

	void addTimerId(Object primaryKey, Long timerId);

	void remove(Object primaryKey, Long timerId);

	/**
	 * The ids of every timer of the bean.
	 */
	Enumeration getTimerIds();

	/**
	 * The ids of the timers of one entity (or, with a null key, of a session or message-driven
	 * bean).
	 */
	Enumeration getTimerIds(Object primaryKey);

	/**
	 * Calls ejbTimeout of a bean instance. Returns true when the delivery failed and should be
	 * tried again.
	 */
	boolean invokeEJBTimeout(TimerState timerState, TimerContainer timerContainer) throws ContainerException;
}
