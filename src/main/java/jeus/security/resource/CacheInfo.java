package jeus.security.resource;

/**
 * Size limits and time-out of the subject caches of a domain. A time-out of -1 keeps entries
 * until they are pushed out by newer ones.
 */
public class CacheInfo {
    private final int min;
    private final int max;
    private final long timeout;

    public CacheInfo(int min, int max, long timeout) {
        this.min = min;
        this.max = max;
        this.timeout = timeout;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public long getTimeout() {
        return timeout;
    }
}
