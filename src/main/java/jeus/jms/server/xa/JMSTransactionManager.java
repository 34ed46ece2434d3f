/*
 * Tracks the broker's transaction branches in two maps, one by numeric id and one by xid, which
 * start, recovered and remove keep in step. The XA calls look a branch up by xid, delegate to
 * XAParticipant and drop the branch from both maps once it is finished; commitForcefully and
 * rollbackForcefully do the same by id. At startup the transaction store passes each recovered
 * branch to recovered(). resolve() then commits the COMMITTED branches, keeps the prepared ones
 * for recover() and the forceful calls, and rolls back the rest. Local transactions are created
 * here but never entered in the maps.
 */
package jeus.jms.server.xa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.transaction.xa.XAException;
import javax.transaction.xa.Xid;

import jeus.jms.common.JMSXid;
import jeus.jms.server.store.PersistenceStoreManager;
import jeus.jms.server.store.TransactionStoreAdaptor;

/**
 * The transaction branches of the broker, by id and by xid. Branches recovered from the store are
 * resolved at start: those decided are finished, prepared ones wait for the transaction manager
 * (or an administrator) to commit or roll them back.
 */
public class JMSTransactionManager {
    /**
     * Created by the first getInstance call; shutdown() drops it, so the next call builds an empty
     * manager.
     */
    private static JMSTransactionManager instance;

    private final Map<Long, XAParticipant> participants = new HashMap<Long, XAParticipant>();
    private final Map<JMSXid, XAParticipant> byXid = new HashMap<JMSXid, XAParticipant>();
    /**
     * Recovered branches that resolve() has not handled yet.
     */
    private final List<XAParticipant> recovered = new ArrayList<XAParticipant>();

    public static synchronized JMSTransactionManager getInstance() {
        if (instance == null)
            instance = new JMSTransactionManager();
        return instance;
    }

    public static synchronized void shutdown() {
        instance = null;
    }

    private TransactionStoreAdaptor createStoreAdaptor() {
        return PersistenceStoreManager.getInstance().createTransactionStoreAdaptor();
    }

    /**
     * The branch of the xid, started now if the broker does not know it yet.
     */
    public synchronized XAParticipant start(Xid xid, boolean join) throws XAException {
        JMSXid key = new JMSXid(xid);
        XAParticipant participant = byXid.get(key);
        if (participant != null) {
            // A known xid is returned when joining; without join it is accepted only if the branch
            // is ENDED, else XAER_DUPID is thrown.
            if (!join && participant.getStatus() != XAParticipantStatus.ENDED)
                throw new XAException(XAException.XAER_DUPID);
            return participant;
        }
        // The id comes from the transaction store, the same source that createLocalTransaction
        // uses.
        long id = PersistenceStoreManager.getInstance().getTransactionStore().createUniqueID();
        participant = new XAParticipant(id, key, false, createStoreAdaptor());
        participant.setStatus(XAParticipantStatus.STARTED);
        participants.put(id, participant);
        byXid.put(key, participant);
        return participant;
    }

    /**
     * A local transaction of a session: never logged.
     */
    public XAParticipant createLocalTransaction(long sessionID) {
        long id = PersistenceStoreManager.getInstance().getTransactionStore().createUniqueID();
        // The xid is built from format 0, the session id as gtrid and the new id as bqual; the
        // participant is never put in the maps, so getParticipant cannot find it.
        return new XAParticipant(id, new JMSXid(0, longToBytes(sessionID), longToBytes(id)), true, createStoreAdaptor());
    }

    private static byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];
        // Big-endian: the lowest byte goes last; for example, 258 gives the bytes 0,0,0,0,0,0,1,2.
        for (int i = 7; i >= 0; i--) {
            bytes[i] = (byte) value;
            value >>>= 8;
        }
        return bytes;
    }

    public synchronized XAParticipant getParticipant(Xid xid) throws XAException {
        XAParticipant participant = byXid.get(new JMSXid(xid));
        // An unknown xid fails with XAER_NOTA.
        if (participant == null)
            throw new XAException(XAException.XAER_NOTA);
        return participant;
    }

    public void end(Xid xid) throws XAException {
        getParticipant(xid).end();
    }

    public int prepare(Xid xid) throws XAException {
        XAParticipant participant = getParticipant(xid);
        participant.end();
        // A branch with no work commits at once, is forgotten and answers XA_RDONLY, so no second
        // phase follows; any other branch is prepared and stays registered for commit or rollback.
        if (participant.isEmpty()) {
            participant.commit(true);
            remove(participant);
            return javax.transaction.xa.XAResource.XA_RDONLY;
        }
        participant.prepare();
        return javax.transaction.xa.XAResource.XA_OK;
    }

    public void commit(Xid xid, boolean onePhase) throws XAException {
        XAParticipant participant = getParticipant(xid);
        participant.end();
        try {
            participant.commit(onePhase);
        } catch (XAException e) {
            // undecided (prepare or the commit record failed): its work goes back; a branch that
            // already rolled back or committed its work is left as it is
            XAParticipantStatus status = participant.getStatus();
            // Only a one-phase commit whose branch is still ENDED or PREPARED is rolled back here;
            // a failed rollback is swallowed so that the original error reaches the caller.
            if (onePhase && (status == XAParticipantStatus.ENDED || status == XAParticipantStatus.PREPARED)) {
                try {
                    participant.rollback();
                } catch (XAException ignore) {
                }
            }
            throw e;
        } finally {
            // The branch is removed even when the commit fails, so it cannot be committed again by
            // xid.
            remove(participant);
        }
    }

    public void rollback(Xid xid) throws XAException {
        XAParticipant participant = getParticipant(xid);
        try {
            participant.rollback();
        } finally {
            // The branch is removed even when the rollback fails.
            remove(participant);
        }
    }

    public synchronized void forget(Xid xid) {
        XAParticipant participant = byXid.get(new JMSXid(xid));
        // An unknown xid is ignored.
        if (participant != null)
            remove(participant);
    }

    /**
     * The prepared branches, for the transaction manager's recovery.
     */
    public synchronized Xid[] recover() {
        List<Xid> xids = new ArrayList<Xid>();
        for (XAParticipant participant : participants.values()) {
            // Includes the recovered branches that resolve() left prepared.
            if (participant.getStatus() == XAParticipantStatus.PREPARED)
                xids.add(participant.getXid());
        }
        return xids.toArray(new Xid[0]);
    }

    /**
     * Both maps change together, so lookups by id and by xid agree.
     */
    private synchronized void remove(XAParticipant participant) {
        participants.remove(participant.getId());
        byXid.remove(participant.getXid());
    }

    /**
     * A branch read back from the store, its work attached.
     */
    public synchronized void recovered(XAParticipant participant) {
        participants.put(participant.getId(), participant);
        byXid.put(participant.getXid(), participant);
        recovered.add(participant);
    }

    /**
     * Finishes what the recovered branches had decided; branches not yet prepared are rolled
     * back.
     */
    public void resolve() throws XAException {
        List<XAParticipant> list;
        // The list is copied and emptied under the lock, and the branches are then finished
        // outside it.
        synchronized (this) {
            list = new ArrayList<XAParticipant>(recovered);
            recovered.clear();
        }
        for (XAParticipant participant : list) {
            XAParticipantStatus status = participant.getStatus();
            // COMMITTED means the decision was logged, so commit(false) carries out the commit of
            // the attached work.
            if (status == XAParticipantStatus.COMMITTED) {
                participant.commit(false);
                remove(participant);
            } else if (status == XAParticipantStatus.PREPARED && !participant.isRollbackOnly()) {
                // A prepared branch whose work was all found waits for the transaction manager or
                // for the forceful calls.
                continue;
            } else {
                // Any other status, or a prepared branch marked rollback-only because some of its
                // work was missing, is rolled back.
                participant.rollback();
                remove(participant);
            }
        }
    }

    /**
     * Same selection as recover(), but returns the participants themselves for administration.
     */
    public synchronized XAParticipant[] getPendingXAParticipants() {
        List<XAParticipant> pending = new ArrayList<XAParticipant>();
        for (XAParticipant participant : participants.values()) {
            if (participant.getStatus() == XAParticipantStatus.PREPARED)
                pending.add(participant);
        }
        return pending.toArray(new XAParticipant[0]);
    }

    private synchronized XAParticipant getById(long id) throws XAException {
        XAParticipant participant = participants.get(id);
        if (participant == null)
            throw new XAException(XAException.XAER_NOTA);
        return participant;
    }

    /**
     * Commits a branch found by id and removes it even if the commit fails.
     */
    public void commitForcefully(long id) throws XAException {
        XAParticipant participant = getById(id);
        try {
            participant.commit(false);
        } finally {
            remove(participant);
        }
    }

    /**
     * Rolls back a branch found by id and removes it even if the rollback fails.
     */
    public void rollbackForcefully(long id) throws XAException {
        XAParticipant participant = getById(id);
        try {
            participant.rollback();
        } finally {
            remove(participant);
        }
    }
}
