package jeus.util;

/**
 * An object a SimpleTimer calls at each period.
 */
public interface TimerEnabled {
	void TimerTimeout();
}
