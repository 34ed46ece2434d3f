/*
 * An immutable, serializable snapshot of one connector pool's limits and counts, built by
 * ManagedConnectionPool.getCMInfo under the pool's lock so its numbers agree with each other.
 */
package jeus.connector;

import java.io.Serializable;

/**
 * The state of a connector connection pool at one moment.
 */
public class CMInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String moduleName;
    private final String exportName;
    private final int txType;
    private final int min;
    private final int max;
    private final int size;
    private final int idle;
    private final int waiting;
    private final boolean working;

    public CMInfo(String moduleName, String exportName, int txType, int min, int max, int size, int idle, int waiting,
                  boolean working) {
        this.moduleName = moduleName;
        this.exportName = exportName;
        this.txType = txType;
        this.min = min;
        this.max = max;
        this.size = size;
        this.idle = idle;
        this.waiting = waiting;
        this.working = working;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getExportName() {
        return exportName;
    }

    public int getTxType() {
        return txType;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getSize() {
        return size;
    }

    public int getIdle() {
        return idle;
    }

    /**
     * Derived, not stored: a size of 10 with 4 idle gives 6 connections in use.
     */
    public int getActive() {
        return size - idle;
    }

    public int getWaiting() {
        return waiting;
    }

    public boolean isWorking() {
        return working;
    }

    public String toString() {
        // Only a disabled pool gets a marker, e.g. CMInfo[mod/eis size=5 idle=2 min=2 max=30] for
        // a working pool; the transaction type and waiting count are not printed.
        return "CMInfo[" + moduleName + "/" + exportName + " size=" + size + " idle=" + idle + " min=" + min + " max="
                + max + (working ? "" : " disabled") + "]";
    }
}
