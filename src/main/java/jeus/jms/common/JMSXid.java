/*
 * Holds the three parts of an Xid and compares by value with any Xid, so an id from a transaction
 * manager and its copy here are equal.
 */
package jeus.jms.common;

import java.io.Serializable;
import java.util.Arrays;

import javax.transaction.xa.Xid;

/**
 * A transaction branch id that travels between client and broker and into the store.
 */
public class JMSXid implements Xid, Serializable {
    private static final long serialVersionUID = 1L;

    private final int formatId;
    private final byte[] globalTransactionId;
    private final byte[] branchQualifier;

    public JMSXid(int formatId, byte[] globalTransactionId, byte[] branchQualifier) {
        this.formatId = formatId;
        // The arrays given are stored as they are, while the getters hand out clones so callers
        // cannot change the stored bytes.
        this.globalTransactionId = globalTransactionId;
        this.branchQualifier = branchQualifier;
    }

    public JMSXid(Xid xid) {
        this(xid.getFormatId(), xid.getGlobalTransactionId(), xid.getBranchQualifier());
    }

    public int getFormatId() {
        return formatId;
    }

    public byte[] getGlobalTransactionId() {
        return globalTransactionId.clone();
    }

    public byte[] getBranchQualifier() {
        return branchQualifier.clone();
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof Xid))
            return false;
        Xid other = (Xid) obj;
        return formatId == other.getFormatId() && Arrays.equals(globalTransactionId, other.getGlobalTransactionId())
                && Arrays.equals(branchQualifier, other.getBranchQualifier());
    }

    public int hashCode() {
        // Example: formatId 1 with two empty arrays gives 961 + 31 + 1 = 993, since
        // Arrays.hashCode of an empty array is 1.
        return formatId * 31 * 31 + Arrays.hashCode(globalTransactionId) * 31 + Arrays.hashCode(branchQualifier);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("Xid[").append(formatId).append(':');
        // Each byte prints as two lowercase hex digits, e.g. formatId 1, global {0x0a} and branch
        // {0x01} give "Xid[1:0a:01]".
        for (byte b : globalTransactionId)
            sb.append(String.format("%02x", b));
        sb.append(':');
        for (byte b : branchQualifier)
            sb.append(String.format("%02x", b));
        return sb.append(']').toString();
    }
}
