package jeus.transaction;

/**
 * A resource local transaction that a component may leave open on its thread. The thread
 * keeps the open ones (ThreadContexts) so that the container can roll back those a call left
 * behind (TMService.clearLocalTx).
 */
public interface JeusLocalTransaction {

	void rollbackLocalTx();
}
