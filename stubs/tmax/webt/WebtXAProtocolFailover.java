/*
 * Stand-in for tmax.webt.WebtXAProtocolFailover of the maker's WebT connector library: the
 * listener of a connection enlisted in a transaction. When an XA call breaks on the connection,
 * the error is reported through execute, off the caller's thread, and a call that any
 * connection to the same host may finish (prepare, commit, rollback, forget, recover) is done
 * again on the connection xaProtocolFailed gives; that one is then closed.
 */
package tmax.webt;

public interface WebtXAProtocolFailover extends WebtConnectionEventListener {

    void execute(Runnable runnable);

    WebtManagedConnection xaProtocolFailed() throws WebtException;
}
