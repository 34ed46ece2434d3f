/*
 * Stand-in for tmax.webt.io.WebtConnectionPoolInfo of the maker's WebT connector library: a
 * snapshot of a connection group's settings and counts.
 */
package tmax.webt.io;

import java.io.Serializable;

public class WebtConnectionPoolInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String groupName;
    private final int initCapacity;
    private final int maxCapacity;
    private final int incrementRate;
    private final int currentPoolSize;
    private final int freeConnectionNum;
    private final int activeConnectionNum;
    private final long maxIdleTime;
    private int waitingCount;
    private int createCount;
    private int closeCount;

    public WebtConnectionPoolInfo(String groupName, int initCapacity, int maxCapacity, int incrementRate,
                                  int currentPoolSize, int freeConnectionNum, int activeConnectionNum,
                                  long maxIdleTime) {
        this.groupName = groupName;
        this.initCapacity = initCapacity;
        this.maxCapacity = maxCapacity;
        this.incrementRate = incrementRate;
        this.currentPoolSize = currentPoolSize;
        this.freeConnectionNum = freeConnectionNum;
        this.activeConnectionNum = activeConnectionNum;
        this.maxIdleTime = maxIdleTime;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getInitCapacity() {
        return initCapacity;
    }

    public int getMaxCapacity() {
        return maxCapacity;
    }

    public int getIncrementRate() {
        return incrementRate;
    }

    public int getCurrentPoolSize() {
        return currentPoolSize;
    }

    public int getFreeConnectionNum() {
        return freeConnectionNum;
    }

    public int getActiveConnectionNum() {
        return activeConnectionNum;
    }

    public long getMaxIdleTime() {
        return maxIdleTime;
    }

    public int getWaitingCount() {
        return waitingCount;
    }

    public void setWaitingCount(int waitingCount) {
        this.waitingCount = waitingCount;
    }

    public void setCreateCount(int createCount) {
        this.createCount = createCount;
    }

    public void setCloseCount(int closeCount) {
        this.closeCount = closeCount;
    }
}
