/*
 * Collects optional overrides for pool settings. A field that was never set stays null and means
 * "leave unchanged". applyTo copies only the non-null values into a ConnectionPoolInfo, so a
 * partial update keeps every other setting the pool already has.
 */
package jeus.connector.pool.specific;

import jeus.connector.ConnectionPoolInfo;

/**
 * Pool settings changed at run time; they take effect when the pool is initialized again.
 */
public class JCAConnectionPoolInfo {
    private Integer minPoolSize;
    private Integer maxPoolSize;
    private Integer poolSizeStep;
    private Long poolPeriod;
    private Boolean shouldWaitForConnection;
    private Long waitTimeoutInMillis;

    public void setMinPoolSize(Integer minPoolSize) {
        this.minPoolSize = minPoolSize;
    }

    public void setMaxPoolSize(Integer maxPoolSize) {
        this.maxPoolSize = maxPoolSize;
    }

    public void setPoolSizeStep(Integer poolSizeStep) {
        this.poolSizeStep = poolSizeStep;
    }

    public void setPoolPeriod(Long poolPeriod) {
        this.poolPeriod = poolPeriod;
    }

    public void setShouldWaitForConnection(Boolean shouldWaitForConnection) {
        this.shouldWaitForConnection = shouldWaitForConnection;
    }

    public void setWaitTimeoutInMillis(Long waitTimeoutInMillis) {
        this.waitTimeoutInMillis = waitTimeoutInMillis;
    }

    /**
     * Writes the values set into the pool's settings.
     */
    void applyTo(ConnectionPoolInfo info) {
        if (minPoolSize != null)
            info.setMin(minPoolSize);
        if (maxPoolSize != null)
            info.setMax(maxPoolSize);
        if (poolSizeStep != null)
            info.setStep(poolSizeStep);
        if (poolPeriod != null)
            info.setPeriod(poolPeriod);
        // Waiting is expressed as a wait trial count. False sets it to 0. True keeps an existing
        // count of 1 or more and raises 0 to 1, so an existing 3 stays 3 and an existing 0 becomes
        // 1.
        if (shouldWaitForConnection != null)
            info.setWaitTrial(shouldWaitForConnection ? Math.max(1, info.getWaitTrial()) : 0);
        if (waitTimeoutInMillis != null)
            info.setWaitingTime(waitTimeoutInMillis);
    }
}
