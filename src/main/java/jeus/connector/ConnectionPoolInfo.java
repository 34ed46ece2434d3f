/*
 * Holds the settings of one connector connection pool, which ManagedConnectionPool reads on each
 * request and on each shrink, invalidation or dissociation pass. Every mutable field is volatile,
 * so a change from management is seen by the next reader without the pool's lock. Fields change
 * one at a time, though, so a reader can see a new min with an old max. The sizes, waits and
 * matching flag have public setters. The timeouts, wrapper flag and working flag are set only
 * within the package, through the pool's update, setUseWrapper and enable or disable methods.
 */
package jeus.connector;

/**
 * The settings of a connector's connection pool and whether it serves connections. Sizes are in
 * connections, times in ms; the wait trial is how many times a caller waits for a free connection
 * when the pool is at its maximum.
 */
public class ConnectionPoolInfo {
    private final String moduleName;
    private final String exportName;
    private final int txType;
    private volatile boolean useWrapper;
    /**
     * Until configured, a pool holds 2 to 30 connections and a caller waits up to 10000 ms per
     * wait.
     */
    private volatile int min = 2;
    private volatile int max = 30;
    private volatile int step = 1;
    private volatile long period = 600000L;
    private volatile int maxWaiter = 100;
    private volatile int maxDisposableCount = 10;
    /**
     * With the default of 1, acquire waits once for up to waitingTime, tries again, and then
     * either makes a disposable connection or fails.
     */
    private volatile int waitTrial = 1;
    private volatile long waitingTime = 10000L;
    private volatile long pooledTimeout = 600000L;
    private volatile long dissociationTimeout = 600000L;
    private volatile long invalidationTimeout = 600000L;
    private volatile long validationTimeout = 600000L;
    /**
     * When true, the pool hands out the most recently returned idle connection without asking the
     * factory to match the subject and request info.
     */
    private volatile boolean skipMatching;
    /**
     * Starts false, so a new pool refuses every request until setEnabled is called.
     */
    private volatile boolean working;

    public ConnectionPoolInfo(String moduleName, String exportName, int txType) {
        this.moduleName = moduleName;
        this.exportName = exportName;
        this.txType = txType;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getExportName() {
        return exportName;
    }

    /**
     * 0 no transaction, 1 local, 2 XA, 3 XA only.
     */
    public int getTxType() {
        return txType;
    }

    public boolean isUseWrapper() {
        return useWrapper;
    }

    void setUseWrapper(boolean useWrapper) {
        this.useWrapper = useWrapper;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        // A new minimum takes effect at the next setEnabled fill or shrink pass; no connection is
        // created or removed here.
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // A later change does not reach the PoolSize and FreePoolSize statistics, which took max
        // when the pool was built.
        this.max = max;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public long getPeriod() {
        return period;
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    public int getMaxWaiter() {
        return maxWaiter;
    }

    public void setMaxWaiter(int maxWaiter) {
        this.maxWaiter = maxWaiter;
    }

    public int getMaxDisposableCount() {
        return maxDisposableCount;
    }

    public void setMaxDisposableCount(int maxDisposableCount) {
        this.maxDisposableCount = maxDisposableCount;
    }

    public int getWaitTrial() {
        return waitTrial;
    }

    public void setWaitTrial(int waitTrial) {
        // Read on each pass of acquire; a value of 0 means a caller at the maximum never waits.
        this.waitTrial = waitTrial;
    }

    public long getWaitingTime() {
        return waitingTime;
    }

    public void setWaitingTime(long waitingTime) {
        this.waitingTime = waitingTime;
    }

    public long getPooledTimeout() {
        return pooledTimeout;
    }

    void setPooledTimeout(long pooledTimeout) {
        this.pooledTimeout = pooledTimeout;
    }

    public long getDissociationTimeout() {
        return dissociationTimeout;
    }

    void setDissociationTimeout(long dissociationTimeout) {
        this.dissociationTimeout = dissociationTimeout;
    }

    public long getInvalidationTimeout() {
        return invalidationTimeout;
    }

    void setInvalidationTimeout(long invalidationTimeout) {
        this.invalidationTimeout = invalidationTimeout;
    }

    public long getValidationTimeout() {
        return validationTimeout;
    }

    void setValidationTimeout(long validationTimeout) {
        this.validationTimeout = validationTimeout;
    }

    public boolean isSkipMatching() {
        return skipMatching;
    }

    public void setSkipMatching(boolean skipMatching) {
        this.skipMatching = skipMatching;
    }

    public boolean isWorking() {
        return working;
    }

    /**
     * Package-private: only the pool's setEnabled and setDisabled change it, and acquire checks it
     * on every pass.
     */
    void setWorking(boolean working) {
        this.working = working;
    }
}
