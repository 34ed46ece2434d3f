/*
 * Names a durable-subscription consumption inside a transaction by the pair of message id and
 * subscription id, and both must match for equality.
 */
package jeus.jms.server.xa;

import java.io.DataOutput;
import java.io.IOException;

public class XATopicDurableSubscriptionKey extends XAObjectKey {
    private static final long serialVersionUID = 1L;

    private final long messageId;
    private final long durableSubscriptionId;

    public XATopicDurableSubscriptionKey(long messageId, long durableSubscriptionId) {
        this.messageId = messageId;
        this.durableSubscriptionId = durableSubscriptionId;
    }

    public byte getType() {
        return DURABLE_SUBSCRIPTION;
    }

    public long getMessageId() {
        return messageId;
    }

    public long getDurableSubscriptionId() {
        return durableSubscriptionId;
    }

    protected void writeIds(DataOutput out) throws IOException {
        // Writes 16 bytes, message id first and subscription id second; swapping them would change
        // the bytes written for the same key.
        out.writeLong(messageId);
        out.writeLong(durableSubscriptionId);
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof XATopicDurableSubscriptionKey))
            return false;
        XATopicDurableSubscriptionKey other = (XATopicDurableSubscriptionKey) obj;
        return messageId == other.messageId && durableSubscriptionId == other.durableSubscriptionId;
    }

    public int hashCode() {
        // Each id's halves are folded, then combined as first*31+second. Message 1 with
        // subscription 2 hashes to 1*31+2 = 33, while message 2 with subscription 1 gives 63.
        return (int) (messageId ^ (messageId >>> 32)) * 31 + (int) (durableSubscriptionId ^ (durableSubscriptionId >>> 32));
    }

    public String toString() {
        return "XATopicDurableSubscriptionKey[" + messageId + "@" + durableSubscriptionId + "]";
    }
}
