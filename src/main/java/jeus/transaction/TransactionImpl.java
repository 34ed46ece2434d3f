/*
 * Tracks the XA branches of one global transaction and drives it to its end, with the object's
 * monitor guarding status and the branch list. enlistResource and delistResource start and end
 * work on branches. commit runs the synchronizations' beforeCompletion outside the monitor, then
 * under it ends the branches and either commits through commitAll or rolls back through
 * rollbackAll, and runs afterCompletion outside the monitor again. prepare and commitPrepared
 * split this into two calls for a superior outside the server, with rollback as the other second
 * phase. Completion ends in finish, which sets the final status, cancels the timeout task and
 * records statistics.
 */
package jeus.transaction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import jeus.management.j2ee.statistics.JTAStatsHolder;
import jeus.management.j2ee.statistics.JTAStatsImpl;
import jeus.transaction.logging.TransactionLog;
import jeus.transaction.resources.LocalXAResourceWrapper;
import jeus.util.logging.JeusLogger;
import jeus.util.properties.JeusTMProperties;

/**
 * A global transaction. Each resource manager enlisted gets its own branch (a resource of a
 * manager already enlisted joins that branch). At most one resource local transaction takes
 * part as last resource: with it or with more than one branch, commit prepares the branches,
 * logs the decision, commits the local transaction and then the branches; a single
 * participant is committed in one phase. The decision record goes when every branch has
 * committed; recovery commits the branches left over. A transaction that outlives its timeout
 * is marked rollback-only. Each transaction is counted in the manager's statistics as it
 * times out and ends (TMCommonService.getStats).
 */
public final class TransactionImpl implements Transaction {

	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.transaction");

	/**
	 * One daemon thread serves the timeouts of all transactions, so a pending timeout never keeps
	 * the JVM alive.
	 */
	private static final ScheduledThreadPoolExecutor timer = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "TM-Timeout");
			t.setDaemon(true);
			return t;
		}
	});

	static {
		// Cancelled tasks leave the queue at once instead of when their delay runs out, so a
		// finished transaction with a long timeout is not kept reachable by the timer.
		timer.setRemoveOnCancelPolicy(true);
	}

	/**
	 * An enlisted resource and the Xid it works under. A joined branch shares the Xid of an
	 * earlier branch of the same resource manager, so primaryBranches leaves it out of prepare,
	 * commit and rollback. active means started and not yet ended; suspended means ended with
	 * TMSUSPEND, so the next enlist resumes it.
	 */
	private static final class Branch {
		final XAResource resource;
		final Xid xid;
		final boolean joined;
		/**
		 * Starts true because a Branch is only created after start has succeeded on its resource.
		 */
		boolean active = true;
		boolean suspended;

		Branch(XAResource resource, Xid xid, boolean joined) {
			this.resource = resource;
			this.xid = xid;
			this.joined = joined;
		}
	}

	private final GTID gtid;
	private int status = Status.STATUS_ACTIVE;
	private final List<Branch> branches = new ArrayList<Branch>();
	/**
	 * The last resource; its work runs under the global id itself as Xid, not under a numbered
	 * branch.
	 */
	private LocalXAResourceWrapper localResource;
	private final List<Synchronization> synchronizations = new ArrayList<Synchronization>();
	/**
	 * Created on the first setLocal and dropped by afterCompletion.
	 */
	private Map<TransactionLocal<?>, Object> locals;
	private final long timeoutMillis;
	private final ScheduledFuture<?> timeoutTask;
	/**
	 * Numbers new branches 1, 2, ... through gtid.branch; a joined branch takes no number.
	 */
	private int branchCount;
	/**
	 * Set by prepareAll to the branches that voted XA_OK; read-only voters are left out because
	 * they have nothing to commit. Null until prepareAll runs.
	 */
	private List<Branch> prepared;
	private final long beginTime = System.currentTimeMillis();
	private boolean timedOut;
	private boolean heuristicRollback;

	TransactionImpl(GTID gtid, long timeoutMillis) {
		this.gtid = gtid;
		this.timeoutMillis = timeoutMillis;
		// A task is scheduled only for a positive timeout; with 30000 ms, timedOut runs 30 s after
		// construction unless finish cancels it first.
		this.timeoutTask = timeoutMillis <= 0 ? null : timer.schedule(new Runnable() {
			public void run() {
				timedOut();
			}
		}, timeoutMillis, TimeUnit.MILLISECONDS);
	}

	public GTID getGTID() {
		return gtid;
	}

	public synchronized LocalXAResourceWrapper getLocalXAResource() {
		return localResource;
	}

	public synchronized int getStatus() {
		return status;
	}

	/**
	 * Marking twice is allowed; once the transaction is preparing, committing or ended it can no
	 * longer be marked.
	 */
	public synchronized void setRollbackOnly() throws IllegalStateException {
		if (status == Status.STATUS_ACTIVE || status == Status.STATUS_MARKED_ROLLBACK)
			status = Status.STATUS_MARKED_ROLLBACK;
		else
			throw new IllegalStateException("transaction " + gtid + " is completing: " + status);
	}

	/**
	 * Runs on the timer thread. It acts only while ACTIVE, so a transaction already marked
	 * rollback-only or completing is neither counted nor logged as timed out.
	 */
	private synchronized void timedOut() {
		if (status == Status.STATUS_ACTIVE) {
			status = Status.STATUS_MARKED_ROLLBACK;
			timedOut = true;
			TMCommonService.getStats().getCount(JTAStatsImpl.TIMEOUT_COUNT).increase();
			TMCommonService.getStats().getCount(JTAStatsImpl.ACTIVE_TIMEOUT_COUNT).increase();
			logger.log(Level.WARNING, "The transaction " + gtid + " timed out after " + timeoutMillis
					+ " ms and is marked rollback-only.");
		}
	}

	/**
	 * Callers hold the monitor. Rollback-only gives the checked RollbackException; any other
	 * non-active status gives IllegalStateException.
	 */
	private void checkActive() throws RollbackException {
		if (status == Status.STATUS_MARKED_ROLLBACK)
			throw new RollbackException("transaction " + gtid + " is marked rollback-only");
		if (status != Status.STATUS_ACTIVE)
			throw new IllegalStateException("transaction " + gtid + " is not active: " + status);
	}

	public synchronized boolean enlistResource(XAResource xaRes) throws RollbackException, IllegalStateException,
			SystemException {
		checkActive();
		// The same resource object again: a branch still associated needs nothing, an ended one is
		// restarted with TMRESUME after a suspend and TMJOIN otherwise.
		Branch branch = find(xaRes);
		try {
			if (branch != null) {
				if (!branch.active) {
					xaRes.start(branch.xid, branch.suspended ? XAResource.TMRESUME : XAResource.TMJOIN);
					branch.active = true;
					branch.suspended = false;
				}
				return true;
			}
			// Looks for a primary branch of the same resource manager to join. DISABLE_JOIN, or a
			// TMJOIN the resource refuses, ends the search and falls through to a new branch of
			// its own.
			for (int i = 0; i < branches.size(); i++) {
				Branch other = branches.get(i);
				if (JeusTMProperties.DISABLE_JOIN)
					break;
				if (other.joined || !isSameRM(other.resource, xaRes))
					continue;
				try {
					xaRes.start(other.xid, XAResource.TMJOIN);
					branches.add(new Branch(xaRes, other.xid, true));
					return true;
				} catch (XAException e) {
					break;
				}
			}
			// With two resources of different managers enlisted, they get branches 1 and 2.
			Xid xid = gtid.branch(++branchCount);
			if (timeoutMillis > 0) {
				try {
					// Converts to whole seconds with at least 1: 1500 ms gives 1 and 500 ms also
					// gives 1 rather than 0. A refusal is ignored.
					xaRes.setTransactionTimeout((int) Math.max(1L, timeoutMillis / 1000));
				} catch (XAException e) {
					// the resource keeps its own timeout
				}
			}
			// The branch is recorded only after start succeeds, so a failed start leaves no branch
			// to end or roll back.
			xaRes.start(xid, XAResource.TMNOFLAGS);
			branches.add(new Branch(xaRes, xid, false));
			return true;
		} catch (XAException e) {
			throw systemException("enlisting " + xaRes + " in " + gtid + " failed", e);
		}
	}

	/**
	 * An error asking the resource counts as a different manager, which leads to a new branch
	 * rather than a join.
	 */
	private static boolean isSameRM(XAResource a, XAResource b) {
		try {
			return a.isSameRM(b);
		} catch (XAException e) {
			return false;
		}
	}

	/**
	 * Matches by identity, so an equal but distinct resource object gets a branch of its own.
	 */
	private Branch find(XAResource xaRes) {
		for (int i = 0; i < branches.size(); i++) {
			if (branches.get(i).resource == xaRes)
				return branches.get(i);
		}
		return null;
	}

	/**
	 * Returns false for a resource not enlisted or already ended. A failed end marks the
	 * transaction rollback-only; TMSUSPEND keeps the branch resumable and TMFAIL dooms an active
	 * transaction.
	 */
	public synchronized boolean delistResource(XAResource xaRes, int flag) throws IllegalStateException, SystemException {
		Branch branch = find(xaRes);
		if (branch == null || !branch.active)
			return false;
		try {
			xaRes.end(branch.xid, flag);
		} catch (XAException e) {
			status = Status.STATUS_MARKED_ROLLBACK;
			throw systemException("delisting " + xaRes + " from " + gtid + " failed", e);
		}
		branch.active = false;
		branch.suspended = flag == XAResource.TMSUSPEND;
		if (flag == XAResource.TMFAIL && status == Status.STATUS_ACTIVE)
			status = Status.STATUS_MARKED_ROLLBACK;
		return true;
	}

	/**
	 * Takes a resource local transaction as the last resource and begins it. Only one is
	 * taken; another throws IllegalStateException.
	 */
	public synchronized void enlistLocalXAResource(LocalXAResourceWrapper resource) throws RollbackException,
			SystemException {
		checkActive();
		// Enlisting the same wrapper again does nothing. localResource is set only after start
		// succeeds, so a failed start leaves room for another one.
		if (localResource == resource)
			return;
		if (localResource != null)
			throw new IllegalStateException("transaction " + gtid + " already has a last resource");
		try {
			resource.start(gtid, XAResource.TMNOFLAGS);
		} catch (XAException e) {
			throw systemException("beginning the local transaction of " + resource + " failed", e);
		}
		localResource = resource;
	}

	public synchronized void registerSynchronization(Synchronization sync) throws RollbackException,
			IllegalStateException, SystemException {
		checkActive();
		synchronizations.add(sync);
	}

	synchronized Object getLocal(TransactionLocal<?> key) {
		return locals == null ? null : locals.get(key);
	}

	synchronized void setLocal(TransactionLocal<?> key, Object value) {
		if (locals == null)
			locals = new HashMap<TransactionLocal<?>, Object>();
		locals.put(key, value);
	}

	public void commit() throws RollbackException, HeuristicMixedException, HeuristicRollbackException,
			SecurityException, IllegalStateException, SystemException {
		// Checked under the monitor, but beforeCompletion then runs without it so synchronization
		// code does not block the timer thread or other callers.
		synchronized (this) {
			if (status != Status.STATUS_ACTIVE && status != Status.STATUS_MARKED_ROLLBACK)
				throw new IllegalStateException("transaction " + gtid + " cannot commit: " + status);
		}
		// Returns null without calling any synchronization when the transaction is already
		// rollback-only; a synchronization that throws marks it rollback-only, which sends it down
		// the rollback path below.
		Throwable cause = beforeCompletion();
		boolean heuristic = false;
		synchronized (this) {
			// endAll runs first so every branch is ended before the decision; a branch that could
			// not end forces rollback.
			if (!endAll(XAResource.TMSUCCESS) || status == Status.STATUS_MARKED_ROLLBACK) {
				rollbackAll();
				cause = rolledBack(cause);
			} else {
				try {
					heuristic = commitAll();
				} catch (RollbackException e) {
					cause = e;
				}
			}
		}
		// Runs after the monitor is released and before any exception is thrown, so
		// synchronizations learn the outcome even when commit fails.
		afterCompletion();
		if (cause instanceof RollbackException)
			throw (RollbackException) cause;
		if (cause != null) {
			RollbackException re = new RollbackException("transaction " + gtid + " was rolled back");
			re.initCause(cause);
			throw re;
		}
		if (heuristic)
			throw new HeuristicMixedException("some branches of " + gtid + " completed heuristically");
	}

	private RollbackException rolledBack(Throwable cause) {
		RollbackException re = new RollbackException("transaction " + gtid + " was rolled back");
		if (cause != null)
			re.initCause(cause);
		return re;
	}

	/**
	 * Commits the ended branches and the last resource.
	 * 
	 * @return whether a branch completed heuristically
	 */
	private boolean commitAll() throws RollbackException {
		List<Branch> primary = primaryBranches();
		// One participant, or none, needs no prepare: with the last resource and no primary
		// branch, or a single primary branch, count is 1 and that participant commits in one
		// phase; with none, the transaction is simply committed.
		int count = primary.size() + (localResource == null ? 0 : 1);
		if (count <= 1) {
			status = Status.STATUS_COMMITTING;
			XAResource res = localResource != null ? localResource : count == 1 ? primary.get(0).resource : null;
			Xid xid = localResource != null ? gtid : count == 1 ? primary.get(0).xid : null;
			if (res != null) {
				try {
					res.commit(xid, true);
				} catch (XAException e) {
					// An XA_RB* code means the resource rolled back. XA_HEURCOM counts as a plain
					// commit after forget; XA_HEURRB is a rollback; any other code is reported
					// committed with the heuristic flag, which makes commit throw
					// HeuristicMixedException.
					if (e.errorCode >= XAException.XA_RBBASE && e.errorCode <= XAException.XA_RBEND) {
						finish(Status.STATUS_ROLLEDBACK);
						throw rolledBack(e);
					}
					heuristicRollback = e.errorCode == XAException.XA_HEURRB;
					if (e.errorCode == XAException.XA_HEURCOM || heuristicRollback)
						forget(new Branch(res, xid, false));
					if (heuristicRollback) {
						finish(Status.STATUS_ROLLEDBACK);
						throw rolledBack(e);
					}
					finish(Status.STATUS_COMMITTED);
					return e.errorCode != XAException.XA_HEURCOM;
				}
			}
			finish(Status.STATUS_COMMITTED);
			return false;
		}
		// A failed prepare rolls back every primary branch, including those already prepared.
		if (!prepareAll(primary)) {
			rollbackAll();
			throw rolledBack(null);
		}
		TransactionLog log = TMServer.getLog();
		boolean logged = false;
		String key = gtid.getGlobalKey();
		// When every branch voted read-only there is nothing for recovery to finish, so no record
		// is written; a failed write rolls everything back before anything has committed.
		if (!prepared.isEmpty() && log != null) {
			try {
				log.committing(key);
				logged = true;
			} catch (IOException e) {
				rollbackAll();
				throw rolledBack(e);
			}
		}
		status = Status.STATUS_COMMITTING;
		// The last resource cannot be prepared, so its one-phase commit after the logged decision
		// settles the outcome; if it fails, the record is removed and the prepared branches are
		// rolled back.
		if (localResource != null) {
			try {
				localResource.commit(gtid, true);
			} catch (XAException e) {
				if (logged)
					log.done(key);
				rollbackAll();
				throw rolledBack(e);
			}
		}
		boolean heuristic = false;
		boolean pending = false;
		// With three branches where one voted read-only, two are committed here. Heuristic
		// outcomes are forgotten, XAER_NOTA means the branch is already gone, and any other error
		// keeps the log record so recovery can commit the branch.
		for (int i = 0; i < prepared.size(); i++) {
			Branch b = prepared.get(i);
			try {
				b.resource.commit(b.xid, false);
			} catch (XAException e) {
				if (e.errorCode == XAException.XA_HEURCOM || e.errorCode == XAException.XA_HEURRB
						|| e.errorCode == XAException.XA_HEURMIX || e.errorCode == XAException.XA_HEURHAZ) {
					heuristic |= e.errorCode != XAException.XA_HEURCOM;
					heuristicRollback |= e.errorCode == XAException.XA_HEURRB;
					forget(b);
				} else if (e.errorCode != XAException.XAER_NOTA) {
					pending = true;
					logger.log(Level.WARNING, "Committing the branch " + b.xid + " failed (" + e.errorCode
							+ "); recovery commits it.", e);
				}
			}
		}
		if (logged && !pending)
			log.done(key);
		finish(Status.STATUS_COMMITTED);
		return heuristic;
	}

	/**
	 * Errors from forget are ignored because the outcome has already been recorded.
	 */
	private static void forget(Branch b) {
		try {
			b.resource.forget(b.xid);
		} catch (XAException e) {
			// nothing more to do
		}
	}

	/**
	 * Joined branches share a primary branch's Xid, so the calls on the primary cover them.
	 */
	private List<Branch> primaryBranches() {
		List<Branch> primary = new ArrayList<Branch>();
		for (int i = 0; i < branches.size(); i++) {
			if (!branches.get(i).joined)
				primary.add(branches.get(i));
		}
		return primary;
	}

	/**
	 * Prepares the branches; the ones that voted read-only are done.
	 * 
	 * @return false when a branch could not prepare
	 */
	private boolean prepareAll(List<Branch> primary) {
		// On a failed prepare the status stays PREPARING and the caller rolls back.
		status = Status.STATUS_PREPARING;
		prepared = new ArrayList<Branch>();
		for (int i = 0; i < primary.size(); i++) {
			Branch b = primary.get(i);
			try {
				if (b.resource.prepare(b.xid) == XAResource.XA_OK)
					prepared.add(b);
			} catch (XAException e) {
				logger.log(Level.FINE, "Preparing the branch " + b.xid + " failed.", e);
				return false;
			}
		}
		status = Status.STATUS_PREPARED;
		return true;
	}

	/**
	 * Ends the branches still associated.
	 * 
	 * @return false when one could not be ended
	 */
	private boolean endAll(int flag) {
		boolean ok = true;
		for (int i = 0; i < branches.size(); i++) {
			Branch b = branches.get(i);
			// Suspended branches are ended as well; both flags are cleared even when end fails, so
			// no branch is ended twice, and the loop goes on to end the rest.
			if (b.active || b.suspended) {
				try {
					b.resource.end(b.xid, flag);
				} catch (XAException e) {
					ok = false;
				}
				b.active = false;
				b.suspended = false;
			}
		}
		if (localResource != null) {
			try {
				localResource.end(gtid, flag);
			} catch (XAException e) {
				ok = false;
			}
		}
		return ok;
	}

	private void rollbackAll() {
		status = Status.STATUS_ROLLING_BACK;
		List<Branch> primary = primaryBranches();
		for (int i = 0; i < primary.size(); i++) {
			Branch b = primary.get(i);
			try {
				b.resource.rollback(b.xid);
			} catch (XAException e) {
				// For the four heuristic codes, XA_HEURMIX to XA_HEURHAZ, the branch is forgotten;
				// XAER_NOTA means the resource no longer knows the branch, so only other errors
				// are logged.
				if (e.errorCode >= XAException.XA_HEURMIX && e.errorCode <= XAException.XA_HEURHAZ)
					forget(b);
				else if (e.errorCode != XAException.XAER_NOTA)
					logger.log(Level.WARNING, "Rolling back the branch " + b.xid + " failed.", e);
			}
		}
		if (localResource != null) {
			try {
				localResource.rollback(gtid);
			} catch (XAException e) {
				logger.log(Level.WARNING, "Rolling back the local transaction of " + localResource + " failed.", e);
			}
		}
		finish(Status.STATUS_ROLLEDBACK);
	}

	public void rollback() throws IllegalStateException, SystemException {
		synchronized (this) {
			// PREPARED is accepted so that rollback can serve as the second phase after prepare().
			// No beforeCompletion runs here.
			if (status != Status.STATUS_ACTIVE && status != Status.STATUS_MARKED_ROLLBACK
					&& status != Status.STATUS_PREPARED)
				throw new IllegalStateException("transaction " + gtid + " cannot roll back: " + status);
			endAll(XAResource.TMFAIL);
			rollbackAll();
		}
		afterCompletion();
	}

	/**
	 * The first phase for a superior outside this server: ends and prepares the branches.
	 * 
	 * @return XA_OK, or XA_RDONLY when nothing is left to commit
	 */
	int prepare() throws XAException {
		Throwable cause = beforeCompletion();
		synchronized (this) {
			// A last resource cannot be prepared for an outside superior, so its presence forces
			// rollback. If status is not ACTIVE, short-circuiting skips endAll and prepareAll and
			// goes straight to rollback.
			if (status == Status.STATUS_ACTIVE && cause == null && localResource == null
					&& endAll(XAResource.TMSUCCESS) && prepareAll(primaryBranches())) {
				// Returns while PREPARED without finish or afterCompletion; commitPrepared or
				// rollback completes the transaction later.
				if (!prepared.isEmpty())
					return XAResource.XA_OK;
				// Every branch voted read-only, so the transaction is done and the superior gets
				// XA_RDONLY.
				finish(Status.STATUS_COMMITTED);
			} else {
				endAll(XAResource.TMFAIL);
				rollbackAll();
			}
		}
		afterCompletion();
		if (getStatus() == Status.STATUS_COMMITTED)
			return XAResource.XA_RDONLY;
		throw new XAException(XAException.XA_RBROLLBACK);
	}

	/**
	 * The second phase after prepare(): commits the prepared branches.
	 */
	void commitPrepared() throws XAException {
		boolean heuristic = false;
		synchronized (this) {
			// Only valid after prepare() returned XA_OK; otherwise XAER_PROTO.
			if (status != Status.STATUS_PREPARED)
				throw new XAException(XAException.XAER_PROTO);
			status = Status.STATUS_COMMITTING;
			for (int i = 0; i < prepared.size(); i++) {
				Branch b = prepared.get(i);
				try {
					b.resource.commit(b.xid, false);
				} catch (XAException e) {
					// Any commit error here counts as heuristic and becomes XA_HEURMIX after
					// afterCompletion.
					heuristic = true;
					heuristicRollback |= e.errorCode == XAException.XA_HEURRB;
				}
			}
			finish(Status.STATUS_COMMITTED);
		}
		afterCompletion();
		if (heuristic)
			throw new XAException(XAException.XA_HEURMIX);
	}

	private Throwable beforeCompletion() {
		Synchronization[] syncs;
		synchronized (this) {
			if (status != Status.STATUS_ACTIVE)
				return null;
			// A snapshot taken under the monitor; synchronizations registered during the callbacks
			// are not called.
			syncs = synchronizations.toArray(new Synchronization[0]);
		}
		for (int i = 0; i < syncs.length; i++) {
			try {
				syncs[i].beforeCompletion();
			} catch (Throwable t) {
				synchronized (this) {
					status = Status.STATUS_MARKED_ROLLBACK;
				}
				return t;
			}
		}
		return null;
	}

	/**
	 * Called with the monitor held. cancel(false) does not interrupt a timeout task already
	 * running; that task waits for the monitor and then finds the status no longer ACTIVE.
	 */
	private void finish(int endStatus) {
		status = endStatus;
		if (timeoutTask != null)
			timeoutTask.cancel(false);
		TMCommonService.completed(this);
		JTAStatsHolder stats = TMCommonService.getStats();
		stats.getCount(endStatus == Status.STATUS_COMMITTED ? JTAStatsImpl.COMMITTED_COUNT : JTAStatsImpl.ROLLEDBACK_COUNT)
				.increase();
		// Counted only when the transaction timed out and was rolled back.
		if (timedOut && endStatus == Status.STATUS_ROLLEDBACK)
			stats.getCount(JTAStatsImpl.TIMEOUT_ROLLEDBACK_COUNT).increase();
		if (heuristicRollback)
			stats.getCount(JTAStatsImpl.HEURISTIC_ROLLEDBACK_COUNT).increase();
		// Elapsed time since construction, so a transaction finished 250 ms after it was created
		// adds 250.
		stats.getExecutionTime().addData(System.currentTimeMillis() - beginTime);
	}

	private void afterCompletion() {
		Synchronization[] syncs;
		int endStatus;
		synchronized (this) {
			// The list is cleared so each synchronization gets afterCompletion only once, even if
			// this method runs again.
			syncs = synchronizations.toArray(new Synchronization[0]);
			synchronizations.clear();
			endStatus = status;
			locals = null;
		}
		// The thread that completes its own transaction through this object is left without one,
		// as TransactionManager.commit and rollback leave it; the containers complete theirs so.
		if (ThreadContexts.getTransaction() == this)
			ThreadContexts.setTransaction(null);
		// A failing callback is logged and the remaining ones still run.
		for (int i = 0; i < syncs.length; i++) {
			try {
				syncs[i].afterCompletion(endStatus);
			} catch (Throwable t) {
				logger.log(Level.WARNING, "afterCompletion of " + syncs[i] + " failed.", t);
			}
		}
	}

	private static SystemException systemException(String message, XAException e) {
		SystemException se = new SystemException(message + " (" + e.errorCode + ")");
		se.initCause(e);
		return se;
	}

	@Override
	public String toString() {
		return "TransactionImpl[" + gtid + ", status=" + status + "]";
	}
}
