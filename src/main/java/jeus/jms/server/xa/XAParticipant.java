/*
 * Holds one transaction branch: its id, xid, status, rollback-only flag, the list of its work
 * objects and the StoreReference of its journal record. Each step pairs a call on the
 * TransactionStoreAdaptor with the same step on every attached XAObject. prepare runs the objects
 * first, while commit and rollback report to the adaptor first. finish() then reports done and
 * delists the branch from each target. toBytes and fromBytes give the byte form the journal keeps,
 * the xid parts and the keys of the work, and a recovered participant keeps its stored keys.
 */
package jeus.jms.server.xa;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.jms.JMSException;
import javax.transaction.xa.XAException;

import jeus.jms.common.JMSXid;
import jeus.jms.server.store.PersistenceStoreData;
import jeus.jms.server.store.StoreReference;
import jeus.jms.server.store.TransactionStoreAdaptor;

/**
 * The broker's part of one transaction branch: its xid, its status, and its work (produced and
 * acknowledged messages). The store keeps the xid and the keys of the work, so after a crash the
 * work can be found again. A local transaction is a participant that is never logged.
 */
public class XAParticipant implements PersistenceStoreData<StoreReference> {
    private final long id;
    private final JMSXid xid;
    private final boolean noLogging;
    /**
     * Volatile so that reads without the lock, as in getStatus, see the latest value.
     */
    private volatile XAParticipantStatus status = XAParticipantStatus.STARTED;
    private volatile boolean rollbackOnly;
    private final List<XAObject> objects = new ArrayList<XAObject>();
    /**
     * Non-null only for a participant built by fromBytes, where it takes precedence over the keys
     * of the attached objects.
     */
    private List<XAObjectKey> recoveredKeys;
    private volatile StoreReference storeReference;
    private final TransactionStoreAdaptor storeAdaptor;

    public XAParticipant(long id, JMSXid xid, boolean noLogging, TransactionStoreAdaptor storeAdaptor) {
        this.id = id;
        this.xid = xid;
        this.noLogging = noLogging;
        this.storeAdaptor = storeAdaptor;
    }

    /**
     * A participant read back from the store.
     */
    public static XAParticipant fromBytes(long id, byte status, byte[] data, TransactionStoreAdaptor storeAdaptor)
            throws IOException {
        // Layout: formatId int, gtrid length and bytes, bqual length and bytes, key count, then
        // each key through XAObjectKey.readFrom; truncated data ends in an IOException from
        // DataInputStream.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        int formatId = in.readInt();
        byte[] gtrid = new byte[in.readInt()];
        in.readFully(gtrid);
        byte[] bqual = new byte[in.readInt()];
        in.readFully(bqual);
        XAParticipant participant = new XAParticipant(id, new JMSXid(formatId, gtrid, bqual), false, storeAdaptor);
        participant.status = XAParticipantStatus.valueOf(status);
        int count = in.readInt();
        participant.recoveredKeys = new ArrayList<XAObjectKey>();
        for (int i = 0; i < count; i++)
            participant.recoveredKeys.add(XAObjectKey.readFrom(in));
        return participant;
    }

    /**
     * The xid and the keys of the work, as the store keeps them.
     */
    public byte[] toBytes() {
        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bout);
            out.writeInt(xid.getFormatId());
            byte[] gtrid = xid.getGlobalTransactionId();
            out.writeInt(gtrid.length);
            out.write(gtrid);
            byte[] bqual = xid.getBranchQualifier();
            out.writeInt(bqual.length);
            out.write(bqual);
            // For a recovered participant these are the stored keys; for example, an 8-byte gtrid
            // and bqual with no keys give 4+4+8+4+8+4 = 32 bytes.
            List<XAObjectKey> keys = getXAObjectKeys();
            out.writeInt(keys.size());
            for (XAObjectKey key : keys)
                key.writeTo(out);
            out.flush();
            return bout.toByteArray();
        } catch (IOException e) {
            // ByteArrayOutputStream does not throw on write, so the checked exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    public long getId() {
        return id;
    }

    public JMSXid getXid() {
        return xid;
    }

    public boolean isNoLogging() {
        return noLogging;
    }

    public XAParticipantStatus getStatus() {
        return status;
    }

    /**
     * Returns the previous status.
     */
    public XAParticipantStatus setStatus(XAParticipantStatus status) {
        XAParticipantStatus previous = this.status;
        this.status = status;
        return previous;
    }

    public boolean isRollbackOnly() {
        return rollbackOnly;
    }

    public void setRollbackOnly() {
        rollbackOnly = true;
    }

    public StoreReference getStoreReference() {
        return storeReference;
    }

    public void setStoreReference(StoreReference storeReference) {
        this.storeReference = storeReference;
    }

    public synchronized void addXAObject(XAObject object) {
        objects.add(object);
        // The target is told of the branch here and is told again through delisted in finish().
        object.getTarget().enlisted(this);
    }

    public synchronized List<XAObject> getXAObjects() {
        // Returns a copy, so the steps iterate without holding this object's lock.
        return new ArrayList<XAObject>(objects);
    }

    public synchronized List<XAObjectKey> getXAObjectKeys() {
        if (recoveredKeys != null)
            return new ArrayList<XAObjectKey>(recoveredKeys);
        List<XAObjectKey> keys = new ArrayList<XAObjectKey>();
        for (XAObject object : objects)
            keys.add(object.getKey());
        return keys;
    }

    public synchronized boolean isEmpty() {
        // Also counts recovered keys, so a recovered branch with stored work is not treated as
        // read-only.
        return objects.isEmpty() && (recoveredKeys == null || recoveredKeys.isEmpty());
    }

    public XAParticipantInfo getInfo() {
        return new XAParticipantInfo(id, xid.toString(), status.name(), getXAObjects().size());
    }

    // -- the branch's steps -----------------------------------------------------------------

    public void end() throws XAException {
        // Only a STARTED branch reports its end; in any other status nothing happens here.
        if (status == XAParticipantStatus.STARTED)
            storeAdaptor.ended(this);
    }

    public void prepare() throws XAException {
        // A rollback-only branch fails without preparing any work.
        if (rollbackOnly)
            throw new XAException(XAException.XA_RBROLLBACK);
        try {
            for (XAObject object : getXAObjects())
                object.prepare();
        } catch (JMSException e) {
            XAException xae = new XAException(XAException.XAER_RMERR);
            xae.initCause(e);
            throw xae;
        }
        storeAdaptor.prepared(this);
    }

    public void commit(boolean onePhase) throws XAException {
        if (rollbackOnly) {
            // A rollback-only branch is rolled back in full, and the caller still gets
            // XA_RBROLLBACK.
            rollback();
            throw new XAException(XAException.XA_RBROLLBACK);
        }
        // A one-phase commit of a branch that is not yet prepared prepares it first, so a prepare
        // failure stops before the adaptor's commit.
        if (onePhase && status != XAParticipantStatus.PREPARED)
            prepare();
        // The adaptor's commit comes before the objects commit, so the decision is reported before
        // any work changes.
        storeAdaptor.commit(this);
        try {
            for (XAObject object : getXAObjects())
                object.commit();
        } catch (JMSException e) {
            XAException xae = new XAException(XAException.XAER_RMERR);
            xae.initCause(e);
            throw xae;
        }
        finish();
    }

    public void rollback() throws XAException {
        storeAdaptor.rollback(this);
        // Each object's failure is ignored, so every object still gets its rollback.
        for (XAObject object : getXAObjects()) {
            try {
                object.rollback();
            } catch (JMSException ignore) {
            }
        }
        finish();
    }

    private void finish() throws XAException {
        // Reports done, then delists the branch from the target of each work object.
        storeAdaptor.done(this);
        for (XAObject object : getXAObjects())
            object.getTarget().delisted(this);
    }

    public String toString() {
        return "XAParticipant[" + id + " " + xid + " " + status + "]";
    }
}
