/*
 * Typed keys of transaction work, written as a type byte followed by the ids and read back by
 * readFrom. The type code chooses both the subclass and how many longs follow.
 */
package jeus.jms.server.xa;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

/**
 * Names the work of a transaction in the store: 1 a produced message, 2 a consumed queue
 * message, 4 a consumed durable subscription message.
 */
public abstract class XAObjectKey implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final byte PRODUCTION = 1;
    public static final byte QUEUE_CONSUMPTION = 2;
    public static final byte DURABLE_SUBSCRIPTION = 4;

    public abstract byte getType();

    protected abstract void writeIds(DataOutput out) throws IOException;

    /**
     * readFrom reads 1 + 8 bytes for production and queue keys and 1 + 16 for durable keys, so
     * each writeIds must write exactly those longs.
     */
    public void writeTo(DataOutput out) throws IOException {
        out.writeByte(getType());
        writeIds(out);
    }

    public static XAObjectKey readFrom(DataInput in) throws IOException {
        byte type = in.readByte();
        switch (type) {
        case PRODUCTION:
            return new XAProductionKey(in.readLong());
        case QUEUE_CONSUMPTION:
            return new XAQueueConsumptionKey(in.readLong());
        case DURABLE_SUBSCRIPTION:
            return new XATopicDurableSubscriptionKey(in.readLong(), in.readLong());
        default:
            // An unknown type code fails the whole record.
            throw new IOException("unknown transaction work " + type);
        }
    }
}
