/*
 * Deserialization factory for a timer: it keeps only the timer id and builds a TimerImpl bound to
 * the timer container that is current when createObject is called.
 */
package jeus.ejb.io;

import jeus.ejb.bean.objectbase.TimerImpl;
import jeus.ejb.container.TimerContainer;

public class SerializableTimer implements SerializableObjectFactory {

	private Long timerId;

	public SerializableTimer(Long timerId) {
		this.timerId = timerId;
	}

	/**
	 * The container is looked up at call time, not at construction, so the rebuilt timer uses
	 * whichever container is current where it is rebuilt.
	 */
	public TimerImpl createObject() {
		TimerContainer timerContainer = TimerContainer.currentTimerContainer();
		return new TimerImpl(timerId, timerContainer);
	}
}
