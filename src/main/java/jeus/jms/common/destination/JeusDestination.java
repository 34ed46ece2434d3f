/*
 * Adds the broker-side settings of a destination to its identity, mostly plain properties set
 * after construction. Equality and hashing stay those of DestinationIdentity, so export name, ids
 * and limits never affect them.
 */
package jeus.jms.common.destination;

import javax.jms.Destination;

/**
 * A destination as bound in JNDI and kept by the broker: its identity, its export name, the ids
 * the store keeps it under, and its limits in bytes of queued messages.
 */
public abstract class JeusDestination extends DestinationIdentity implements Destination {
    private static final long serialVersionUID = 1L;

    public static final String DEAD_LETTER_QUEUE_NAME = "JEUSMQ_DLQ";

    private String exportName;
    private long id;
    private long leastValidID;
    private boolean dynamic;
    private boolean valid = true;
    /**
     * Transient, so a deserialized destination always starts unrecovered.
     */
    private transient boolean recovered;
    /**
     * Every limit field starts at Integer.MAX_VALUE, the largest value an int can hold.
     */
    private int limit = Integer.MAX_VALUE;
    private int lowMark = Integer.MAX_VALUE;
    private int highMark = Integer.MAX_VALUE;
    private int consumerLimit = Integer.MAX_VALUE;
    private int maxPendingLimit = Integer.MAX_VALUE;
    private float resumeDispatchFactor = 1.0f;

    protected JeusDestination(byte type, String localName, String exportName) {
        super(type, localName);
        this.exportName = exportName;
    }

    public String getExportName() {
        return exportName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getLeastValidID() {
        return leastValidID;
    }

    public void setLeastValidID(long leastValidID) {
        this.leastValidID = leastValidID;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    public void setDynamic(boolean dynamic) {
        this.dynamic = dynamic;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isRecovered() {
        return recovered;
    }

    public void setRecovered(boolean recovered) {
        this.recovered = recovered;
    }

    public boolean isDeadLetterQueue() {
        // Only a queue named JEUSMQ_DLQ qualifies; a topic of that name does not.
        return type == QUEUE && DEAD_LETTER_QUEUE_NAME.equals(localName);
    }

    public int getLimit() {
        return limit;
    }

    public int getLowMark() {
        return lowMark;
    }

    public int getHighMark() {
        return highMark;
    }

    /**
     * The limit bounds the bytes of messages the destination holds; both marks follow it.
     */
    public void setLimit(int limit) {
        // Setting the limit overwrites both marks, so earlier mark values are lost; e.g.
        // setLimit(1000) leaves limit, low mark and high mark all at 1000.
        this.limit = limit;
        this.lowMark = limit;
        this.highMark = limit;
    }

    public int getConsumerLimit() {
        return consumerLimit;
    }

    public void setConsumerLimit(int consumerLimit) {
        this.consumerLimit = consumerLimit;
    }

    public int getMaxPendingLimit() {
        return maxPendingLimit;
    }

    public void setMaxPendingLimit(int maxPendingLimit) {
        this.maxPendingLimit = maxPendingLimit;
    }

    public float getResumeDispatchFactor() {
        return resumeDispatchFactor;
    }

    public void setResumeDispatchFactor(float resumeDispatchFactor) {
        this.resumeDispatchFactor = resumeDispatchFactor;
    }

    public void setTemporary(long entryID, long connectionID) {
        // Sets the inherited owner fields, so isTemporary turns true for any connection ID other
        // than -1.
        this.entryID = entryID;
        this.temporaryConnectionID = connectionID;
    }

    public String toString() {
        // Example: queue "orders" exported as "ordersQ" prints "queue:orders(ordersQ)".
        return super.toString() + "(" + exportName + ")";
    }
}
