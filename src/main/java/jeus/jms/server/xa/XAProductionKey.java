/*
 * Names a produced message inside a transaction by its server message id alone. Two keys are equal
 * exactly when the ids are, and writeIds emits the id as one 8-byte long. The hash folds the id's
 * high and low halves together, so id 0x100000001 hashes to 0.
 */
package jeus.jms.server.xa;

import java.io.DataOutput;
import java.io.IOException;

public class XAProductionKey extends XAObjectKey {
    private static final long serialVersionUID = 1L;

    private final long serverMessageID;

    public XAProductionKey(long serverMessageID) {
        this.serverMessageID = serverMessageID;
    }

    public byte getType() {
        return PRODUCTION;
    }

    public long getServerMessageID() {
        return serverMessageID;
    }

    protected void writeIds(DataOutput out) throws IOException {
        out.writeLong(serverMessageID);
    }

    public boolean equals(Object obj) {
        return obj instanceof XAProductionKey && ((XAProductionKey) obj).serverMessageID == serverMessageID;
    }

    public int hashCode() {
        return (int) (serverMessageID ^ (serverMessageID >>> 32));
    }

    public String toString() {
        return "XAProductionKey[" + serverMessageID + "]";
    }
}
