package jeus.jms.server.manager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.jms.JMSException;

import jeus.jms.common.util.ISerialExecutable;
import jeus.jms.common.util.SerialExecutor;
import jeus.jms.server.message.ServerMessage;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;

/**
 * Messages waiting for dispatch, in the order of their ids, and the receive requests waiting for
 * a message. A pool thread takes the messages one by one through preProcess, process and
 * postProcess; a postProcess that returns false, or isExecutable turning false, stops it until the
 * next startExecution. A message meant for a waiting request goes to it directly.
 */
abstract class DispatchMessageQueue<T extends ServerMessage> implements ISerialExecutable {
    protected static final JeusLogger logger = LogUtils.getLogger(DispatchMessageQueue.class);

    private static SerialExecutor executor;

    /**
     * Queued messages by message id.
     */
    protected final TreeMap<Long, T> queue = new TreeMap<Long, T>();

    private final List<SyncMessageRequest<T>> syncRequests = new ArrayList<SyncMessageRequest<T>>();

    private boolean executing;

    private static synchronized SerialExecutor getExecutor() {
        if (executor == null)
            executor = new SerialExecutor(ThreadPoolManager.getThreadPool());
        return executor;
    }

    static synchronized void resetExecutor() {
        executor = null;
    }

    public Object getExecutingLock() {
        return queue;
    }

    T enqueueMessage(T message) {
        synchronized (queue) {
            return queue.put(message.getId(), message);
        }
    }

    T removeQueuedMessage(long id) {
        synchronized (queue) {
            return queue.remove(id);
        }
    }

    void recoverMessage(T message) {
        enqueueMessage(message);
        startExecution();
    }

    void clearQueuedMessage() {
        synchronized (queue) {
            queue.clear();
        }
    }

    /**
     * Drops the queued messages and the waiting requests; returns how many messages were queued.
     */
    int clearAll() {
        synchronized (queue) {
            int count = queue.size();
            queue.clear();
            for (SyncMessageRequest<T> request : syncRequests)
                request.invalidate();
            syncRequests.clear();
            return count;
        }
    }

    List<T> getQueuedMessages() {
        synchronized (queue) {
            return new ArrayList<T>(queue.values());
        }
    }

    int size() {
        synchronized (queue) {
            return queue.size();
        }
    }

    /**
     * Hands the message to a waiting request that selects it, or, when none does, queues it.
     */
    SyncMessageRequest<T> acquireSyncRequest(T message, EnqueueType enqueueType) {
        synchronized (queue) {
            for (Iterator<SyncMessageRequest<T>> it = syncRequests.iterator(); it.hasNext();) {
                SyncMessageRequest<T> request = it.next();
                if (!request.isValid()) {
                    it.remove();
                } else if (request.isSelectedMessage(message) && request.invalidate()) {
                    it.remove();
                    return request;
                }
            }
            enqueueMessage(message);
            return null;
        }
    }

    /**
     * A new receive request: it takes the first queued message it selects at once; otherwise it
     * waits when it may. Returns whether a message was handed over.
     */
    boolean addSyncRequest(SyncMessageRequest<T> request) {
        T found = null;
        synchronized (queue) {
            for (Iterator<T> it = queue.values().iterator(); it.hasNext();) {
                T message = it.next();
                if (request.isSelectedMessage(message)) {
                    it.remove();
                    found = message;
                    break;
                }
            }
            if (found == null) {
                if (request.isWait())
                    syncRequests.add(request);
                else
                    request.invalidate();
                return false;
            }
        }
        if (request.invalidate()) {
            request.execute(found);
        } else {
            recoverMessage(found);
            return false;
        }
        return true;
    }

    boolean hasWaitingRequest() {
        synchronized (queue) {
            for (SyncMessageRequest<T> request : syncRequests) {
                if (request.isValid())
                    return true;
            }
            return false;
        }
    }

    /**
     * Drops the requests whose time is up.
     */
    void sweepSyncRequests(long currentTime) {
        synchronized (queue) {
            for (Iterator<SyncMessageRequest<T>> it = syncRequests.iterator(); it.hasNext();) {
                SyncMessageRequest<T> request = it.next();
                if (!request.isValid() || (!request.checkTimeout(currentTime) && request.invalidate()))
                    it.remove();
            }
        }
    }

    void startExecution() {
        getExecutor().execute(this);
    }

    public boolean isExecutable() {
        synchronized (queue) {
            if (executing || queue.isEmpty())
                return false;
            executing = true;
            return true;
        }
    }

    public void run() {
        boolean stopped = false;
        while (true) {
            T message;
            synchronized (queue) {
                Map.Entry<Long, T> first = stopped ? null : queue.pollFirstEntry();
                if (first == null) {
                    executing = false;
                    break;
                }
                message = first.getValue();
            }
            if (!execute(message))
                stopped = true;
        }
        executeCompleted();
        synchronized (queue) {
            if (queue.isEmpty())
                return;
        }
        startExecution();
    }

    /**
     * Runs one message through the steps on the calling thread; false when postProcess says to
     * stop.
     */
    boolean execute(T message) {
        preProcess(message);
        int result;
        try {
            result = process(message) ? 0 : 1;
        } catch (JMSException e) {
            exception(message, e);
            result = 2;
        } catch (Throwable t) {
            failed(message, t);
            result = 3;
        }
        return postProcess(message, result);
    }

    abstract void preProcess(T message);

    abstract boolean process(T message) throws JMSException;

    abstract void exception(T message, JMSException jme);

    abstract void failed(T message, Throwable t);

    abstract boolean postProcess(T message, int result);

    abstract void executeCompleted();
}
