package jeus.transaction;

import javax.transaction.Synchronization;

/**
 * A Synchronization that does nothing; subclasses override the callback they need.
 */
public class NullSynchronization implements Synchronization {

	public void beforeCompletion() {
	}

	public void afterCompletion(int status) {
	}
}
