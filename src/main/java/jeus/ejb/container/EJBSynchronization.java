package jeus.ejb.container;

import javax.transaction.Synchronization;

/**
 * What a container registers with a transaction its bean takes part in; it forwards the
 * transaction's events to the container.
 */
public interface EJBSynchronization extends Synchronization {
	void afterBegin();

	/**
	 * The transaction outlived its timeout.
	 */
	void timeOut(int status);

	/**
	 * The state of the bean is to be written out before the transaction goes on.
	 */
	void flush();

	/**
	 * Lets the EJB object go of the transaction.
	 */
	void resetTransaction();
}
