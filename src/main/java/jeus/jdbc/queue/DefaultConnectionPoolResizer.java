package jeus.jdbc.queue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;

import jeus.jdbc.connectionpool.ConnectionPoolException;
import jeus.jdbc.connectionpool.ConnectionPoolResizer;
import jeus.util.ScheduleTask;
import jeus.util.ScheduledExecutor;
import jeus.util.logging.JeusLogger;

/**
 * 이 클래스는 {@link ConnectionPool}의 크기를 동적으로 감소시키기 위한 default
 * 구현체이다.
 */
public class DefaultConnectionPoolResizer implements ConnectionPoolResizer {

    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.jdbc.pool.resizer");
    private JDBCConnectionQueue queue;

    /**
     * <code>mean</code>계산을 위한 sampling period
     */
    private static final long SAMPLING_PERIOD = 2 * 1000; // 2 sec
    /**
     * 감소 크기 계산을 위한 <code>mean</code>개수 제한.
     */
    private static final int MAX_HISTORY_SIZE = 150;
    /**
     * 구성 시간동안 유지된 connection의 크기를 저장하여 감소시킬 connection의 크기를
     * 결정하기 위한 datastructure. resizerLock으로 보호된다.
     * 
     * @see #MAX_HISTORY_SIZE
     */
    private final List<Integer> sizeHistory = new ArrayList<Integer>(MAX_HISTORY_SIZE);
    private ConnectionPoolSizeSampler poolSizeSampler;

    private static final ScheduledExecutor periodicJobExecutor = ScheduledExecutor.getInstance();
    private final Lock resizerLock = new ReentrantLock();
    private String poolName;

    /**
     * 디폴트 생성자
     */
    public DefaultConnectionPoolResizer() {
    }

    /**
     * 지정된 {@link JDBCConnectionQueue}를 사용하는 생성자
     */
    /* package */DefaultConnectionPoolResizer(JDBCConnectionQueue queue) {
        this.queue = queue;
    }

    /**
     * Sets the {@link JDBCConnectionQueue} object.
     * 
     * @param queue {@link JDBCConnectionQueue} object
     */
    /* package */void setConnectionQueue(JDBCConnectionQueue queue) {
        this.queue = queue;
    }

    /**
     * {@inheritDoc}
     */
    public void initialize(String poolName) throws ConnectionPoolException {
        assert (queue != null);

        this.poolName = poolName;

        poolSizeSampler = new ConnectionPoolSizeSampler();
        // The first sample runs after 2 seconds, then 2 seconds after each run ends.
        periodicJobExecutor.scheduleWithFixedDelay(poolSizeSampler, SAMPLING_PERIOD, SAMPLING_PERIOD);
    }

    /**
     * {@inheritDoc}
     */
    public int getSizeToBeShrinked(int min, int max, int current) {
        resizerLock.lock();
        try {
            if (sizeHistory.isEmpty()) {
                // With no samples yet, the whole surplus above min is offered, e.g. min 5 and
                // current 8 give 3; -1 is returned when current is already below min.
                return ((current - min) >= 0) ? (current - min) : -1;
            } else {
                // Otherwise the advice is the mean of the idle counts sampled since the last call,
                // and the history collapses to that mean.
                return retrieveMeanIdleNumAndClear();
            }
        } finally {
            resizerLock.unlock();
        }
    }

    /**
     * {@link ConnectionPool}의 크기를 수정할 때 고려될 지난 구성시간동안의 idle
     * connection의 수의 <code>mean</code>을 반환한다. 계산된 <code>mean</code>을
     * 반환할 때 <code>mean</code>값을 위한 데이터로 이용된 idle connection
     * 개수 데이터는 삭제되고 계산된 <code>mean</code>이 history에 추가된다.
     * 
     * @return 구성시간동안의 idle connection의 평균치
     */
    private int retrieveMeanIdleNumAndClear() {
        int sum = 0;
        for (int size : sizeHistory) {
            sum += size;
        }
        // Integer division truncates, e.g. samples 3, 4, 4 give 11 / 3 = 3. Callers reach this
        // only with a non-empty history, so there is no division by zero.
        final int meanOfIdle = sum / sizeHistory.size();

        sizeHistory.clear();
        // The mean stays in the list as a single entry, so all earlier periods together weigh as
        // one sample in the next mean.
        sizeHistory.add(meanOfIdle);

        if (logger.isLoggable(Level.FINEST)) {
            logger.log(Level.FINEST, "Current mean number of idle connections of pool[" + poolName + "] : " + meanOfIdle);
        }

        return meanOfIdle;
    }

    /**
     * {@inheritDoc}
     */
    public void refresh() {
        resizerLock.lock();
        try {
            sizeHistory.clear();
        } finally {
            resizerLock.unlock();
        }
    }

    /**
     * {@inheritDoc}
     */
    public void destroy() {
        // Sampling is stopped first, then the history is emptied.
        poolSizeSampler.cancel();
        refresh();
    }

    private class ConnectionPoolSizeSampler extends ScheduleTask {

        public void run() {
            resizerLock.lock();
            try {
                // history가 가득 차면 지금까지의 mean을 먼저 구해 history를 줄인 다음
                // 현재 idle connection의 수를 기록한다.
                if (sizeHistory.size() == MAX_HISTORY_SIZE) {
                    // Folding keeps the list at or below MAX_HISTORY_SIZE, which at a 2 second
                    // period is about 300 seconds of samples.
                    retrieveMeanIdleNumAndClear();
                }
                // The sample is the queue's idle count, not the total pool size.
                sizeHistory.add(queue.size());
            } finally {
                resizerLock.unlock();
            }
        }
    }
}
