package jeus.transaction;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import javax.resource.spi.XATerminator;
import javax.transaction.Status;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

/**
 * Transactions that a resource adapter brings in with its work (transaction inflow). Each
 * Xid of the adapter's resource manager gets a transaction here; the work runs in it
 * (associate/dissociate) and the adapter completes it through the XATerminator calls.
 * Prepared imported transactions are kept in memory only.
 */
public final class ConnectorXATerminator implements XATerminator {

	private static final ConnectorXATerminator instance = new ConnectorXATerminator();

	private final ConcurrentHashMap<Xid, TransactionImpl> imported = new ConcurrentHashMap<Xid, TransactionImpl>();

	private ConnectorXATerminator() {
	}

	public static ConnectorXATerminator getXATerminatorImpl() {
		return instance;
	}

	/**
	 * Runs the current thread in the transaction imported for xid, made on first use with the
	 * given timeout (0 or less: the default).
	 */
	public void associate(Xid xid, long timeoutMillis) {
		TransactionImpl tx = imported.get(xid);
		if (tx == null) {
			TransactionImpl created = new TransactionImpl(GTID.create(TMServer.getName()),
					timeoutMillis > 0 ? timeoutMillis : TMServer.getDefaultTimeout());
			tx = imported.putIfAbsent(xid, created);
			if (tx == null) {
				tx = created;
				TMCommonService.started(tx);
			}
		}
		ThreadContexts.setTransaction(tx);
	}

	/**
	 * Ends the current thread's part in an imported transaction.
	 */
	public void dissociate() {
		ThreadContexts.setTransaction(null);
	}

	private TransactionImpl get(Xid xid) throws XAException {
		TransactionImpl tx = imported.get(xid);
		if (tx == null)
			throw new XAException(XAException.XAER_NOTA);
		return tx;
	}

	public int prepare(Xid xid) throws XAException {
		TransactionImpl tx = get(xid);
		try {
			int vote = tx.prepare();
			if (vote == XAResource.XA_RDONLY)
				imported.remove(xid);
			return vote;
		} catch (XAException e) {
			imported.remove(xid);
			throw e;
		}
	}

	public void commit(Xid xid, boolean onePhase) throws XAException {
		TransactionImpl tx = get(xid);
		try {
			if (onePhase) {
				try {
					tx.commit();
				} catch (javax.transaction.RollbackException e) {
					throw (XAException) new XAException(XAException.XA_RBROLLBACK).initCause(e);
				} catch (javax.transaction.HeuristicMixedException e) {
					throw (XAException) new XAException(XAException.XA_HEURMIX).initCause(e);
				} catch (Exception e) {
					throw (XAException) new XAException(XAException.XAER_RMERR).initCause(e);
				}
			} else {
				tx.commitPrepared();
			}
		} finally {
			imported.remove(xid);
		}
	}

	public void rollback(Xid xid) throws XAException {
		TransactionImpl tx = get(xid);
		try {
			tx.rollback();
		} catch (Exception e) {
			throw (XAException) new XAException(XAException.XAER_RMERR).initCause(e);
		} finally {
			imported.remove(xid);
		}
	}

	public void forget(Xid xid) throws XAException {
		imported.remove(xid);
	}

	public Xid[] recover(int flag) throws XAException {
		ArrayList<Xid> list = new ArrayList<Xid>();
		for (Xid xid : imported.keySet()) {
			TransactionImpl tx = imported.get(xid);
			if (tx != null && tx.getStatus() == Status.STATUS_PREPARED)
				list.add(xid);
		}
		return list.toArray(new Xid[list.size()]);
	}
}
