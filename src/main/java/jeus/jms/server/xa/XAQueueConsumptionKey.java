/*
 * Names a queue consumption inside a transaction by one message id. Equal ids give equal keys, and
 * writeIds writes the id as an 8-byte long. The hash folds its high half into the low one, as
 * Long.hashCode does.
 */
package jeus.jms.server.xa;

import java.io.DataOutput;
import java.io.IOException;

public class XAQueueConsumptionKey extends XAObjectKey {
    private static final long serialVersionUID = 1L;

    private final long messageId;

    public XAQueueConsumptionKey(long messageId) {
        this.messageId = messageId;
    }

    public byte getType() {
        return QUEUE_CONSUMPTION;
    }

    public long getMessageId() {
        return messageId;
    }

    protected void writeIds(DataOutput out) throws IOException {
        out.writeLong(messageId);
    }

    public boolean equals(Object obj) {
        return obj instanceof XAQueueConsumptionKey && ((XAQueueConsumptionKey) obj).messageId == messageId;
    }

    public int hashCode() {
        return (int) (messageId ^ (messageId >>> 32));
    }

    public String toString() {
        return "XAQueueConsumptionKey[" + messageId + "]";
    }
}
