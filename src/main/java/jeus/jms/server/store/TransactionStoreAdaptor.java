/*
 * Drives an XAParticipant through STARTED, ENDED, PREPARED, COMMITTED or ROLLEDBACK, then DONE,
 * persisting each step in a TransactionStore. Every method sets the new status first and then
 * writes. If the store reports failure, the earlier status is put back and an XAException is
 * thrown, so memory and storage stay in step. Empty participants are never written before done,
 * and no-logging ones are written only when ended and done.
 */
package jeus.jms.server.store;

import javax.transaction.xa.XAException;

import jeus.jms.server.xa.XAParticipant;
import jeus.jms.server.xa.XAParticipantStatus;

public class TransactionStoreAdaptor {

	private final TransactionStore store;

	public TransactionStoreAdaptor(TransactionStore store) {
		this.store = store;
	}
	
	public void started(XAParticipant participant) throws XAException {
		participant.setStatus(XAParticipantStatus.STARTED);
	}
	
	public void ended(XAParticipant participant) throws XAException {
		participant.setStatus(XAParticipantStatus.ENDED);
		// The first write for a non-empty participant is an insert, so the later steps can update
		// an existing record.
		if(!participant.isEmpty()) {
			boolean isPersisted = store.insert(participant);
			// Rollback goes to a fixed STARTED here, and to fixed ENDED or PREPARED in the next
			// two methods, rather than to the value that setStatus returns.
			if(!isPersisted) {
				participant.setStatus(XAParticipantStatus.STARTED);
				throw new XAException(XAException.XAER_RMERR);
			}
		}
	}
	
	public void prepared(XAParticipant participant) throws XAException {
		participant.setStatus(XAParticipantStatus.PREPARED);
		// Prepare, commit and rollback skip the write for empty or no-logging participants and
		// only change the status in memory.
		if(!participant.isEmpty() && !participant.isNoLogging()) {
			boolean isPersisted = store.update(participant);
			if(!isPersisted) {
				participant.setStatus(XAParticipantStatus.ENDED);
				throw new XAException(XAException.XAER_RMERR);
			}
		}
	}
	
	public void commit(XAParticipant participant) throws XAException {
		participant.setStatus(XAParticipantStatus.COMMITTED);
		if(!participant.isEmpty() && !participant.isNoLogging()) {
			boolean isPersisted = store.update(participant);
			if(!isPersisted) {
				participant.setStatus(XAParticipantStatus.PREPARED);
				throw new XAException(XAException.XAER_RMFAIL);
			}
		}
	}
	
	public void rollback(XAParticipant participant) throws XAException {
		// setStatus returns the previous status, which is kept so that a failed write can restore
		// whichever state the rollback came from.
		XAParticipantStatus currentStatus = participant.setStatus(XAParticipantStatus.ROLLEDBACK);
		if(!participant.isEmpty() && !participant.isNoLogging()) {
			boolean isPersisted = store.update(participant);
			if(!isPersisted) {
				participant.setStatus(currentStatus);
				throw new XAException(XAException.XAER_RMFAIL);
			}
		}
	}
	
	public void done(XAParticipant participant) throws XAException {
		// The participant's no-logging flag becomes the nointerrupt flag for the final delete.
		done(participant.isNoLogging(), participant);
	}

	public void done(boolean nointerrupt, XAParticipant participant) throws XAException {
		XAParticipantStatus currentStatus = participant.setStatus(XAParticipantStatus.DONE);
		// Unlike the other steps, done always deletes, even for empty or no-logging participants.
		boolean isPersisted = store.delete(nointerrupt, participant);
		if(!isPersisted) {
			participant.setStatus(currentStatus);
			throw new XAException(XAException.XAER_RMFAIL);
		}
	}

}
