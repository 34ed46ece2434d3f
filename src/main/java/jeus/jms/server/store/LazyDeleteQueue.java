/*
 * Holds pending LazyDeleteWork items and deletes them one at a time on a SerialExecutor. The head
 * item sits in initialWork and the rest in the works list, whose monitor guards all of this state.
 * enqueue appends, recover puts work in front, and a new queue starts suspended, so nothing runs
 * until start or resume. isExecutable claims the single executing slot, and run drains items until
 * the queue is empty or suspended, or a deletion fails, which goes to that work's store
 * handleException.
 */
package jeus.jms.server.store;

import java.util.Collection;
import java.util.LinkedList;

import jeus.jms.common.util.ISerialExecutable;
import jeus.jms.common.util.SerialExecutor;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.LogUtils;
import jeus.util.message.JeusMessage_JMS5;

public class LazyDeleteQueue implements ISerialExecutable {

    protected static JeusLogger logger = LogUtils.getLogger(LazyDeleteQueue.class);

    /**
     * While true, isExecutable returns false and getFirstWork hands out nothing, so queued work
     * waits.
     */
    private volatile boolean suspended;
    /**
     * True while a drain is claimed. It changes only through compareAndSet, and is cleared when
     * run finds no more work or a deletion fails.
     */
    private volatile boolean executing;
    /**
     * Head of the queue, kept outside the list; checkEmpty reports empty only when this is null
     * and works is empty.
     */
    private LazyDeleteWork initialWork;
    private final LinkedList<LazyDeleteWork> works;
    private final SerialExecutor executor;

    public LazyDeleteQueue(SerialExecutor executor) {
        this.works = new LinkedList<LazyDeleteWork>();
        this.executor = executor;
        // Starts suspended, so work can be enqueued or recovered before start without any of it
        // running.
        suspend();
    }

    private void enqueueFirst(LazyDeleteWork work) {
        synchronized (getExecutingLock()) {
            // With no head the item becomes the head; otherwise it goes behind the current head.
            // For example, head A, list [B], recover(C) gives head A and list [C, B].
            if (initialWork == null)
                initialWork = work;
            else
                works.addFirst(work);
        }
    }

    private void enqueueFirst(Collection<LazyDeleteWork> newWorks) {
        synchronized (getExecutingLock()) {
            // Moves the head into the list first so the whole batch lands in front of it: head A,
            // list [B], recover([C, D]) gives list [C, D, A, B] and no head.
            if (initialWork != null) {
                works.addFirst(initialWork);
                initialWork = null;
            }
            works.addAll(0, newWorks);
        }
    }

    private void enqueueLast(LazyDeleteWork work) {
        synchronized (getExecutingLock()) {
            // An empty queue stores the item in the head slot; otherwise it joins the end of the
            // list.
            if (checkEmpty())
                initialWork = work;
            else
                works.addLast(work);
        }
    }

    private void enqueueLast(Collection<LazyDeleteWork> newWorks) {
        synchronized (getExecutingLock()) {
            // Moving the head into the list before appending keeps order: head A, list [B],
            // enqueue([C]) gives [A, B, C].
            if (initialWork != null) {
                works.addFirst(initialWork);
                initialWork = null;
            }
            works.addAll(newWorks);
        }
    }

    private boolean checkEmpty() {
        return initialWork == null && works.isEmpty();
    }

    public int size() {
        synchronized (getExecutingLock()) {
            return works.size() + (initialWork == null ? 0 : 1);
        }
    }

    public boolean isEmpty() {
        synchronized (getExecutingLock()) {
            return checkEmpty();
        }
    }

    public void clear() {
        synchronized (getExecutingLock()) {
            initialWork = null;
            works.clear();
            // Wakes any thread waiting on the works monitor after the queue is emptied.
            works.notifyAll();
        }
    }

    public void suspend() {
        synchronized (getExecutingLock()) {
            suspended = true;
        }
    }

    public void resume() {
        synchronized (getExecutingLock()) {
            suspended = false;
        }
    }

    public void enqueue(LazyDeleteWork work) {
        synchronized (getExecutingLock()) {
            enqueueLast(work);
        }
    }

    public void enqueue(Collection<LazyDeleteWork> newWorks) {
        synchronized (getExecutingLock()) {
            enqueueLast(newWorks);
        }
    }

    public LazyDeleteWork dequeue() {
        // Same monitor as getExecutingLock, because that method returns works.
        synchronized (works) {
            return dequeueFirst();
        }
    }

    public void dequeue(LazyDeleteWork packet) {
        synchronized (getExecutingLock()) {
            // The head is matched by identity; LinkedList.remove matches by equals.
            if (packet == initialWork)
                initialWork = null;
            else
                works.remove(packet);
        }
    }

    public boolean isExecutable() {
        synchronized (getExecutingLock()) {
            // Returns true only if the queue is not suspended, holds work, and executing was
            // false, and in that case it sets executing. A second caller then gets false until the
            // drain releases it.
            return !suspended && !checkEmpty() && compareAndSet(false, true);
        }
    }

    public boolean isSuspended() {
        return suspended;
    }

    public void startExecution(LazyDeleteWork packet) {
        enqueue(packet);
        startExecution();
    }

    public void start() {
        resume();
        startExecution();
    }

    public void startExecution() {
        executor.execute(this);
    }

    /**
     * Unlike clear, this also suspends the queue and does not notify waiters; pending work is
     * dropped.
     */
    public void shutdown() {
        synchronized (getExecutingLock()) {
            suspend();
            initialWork = null;
            works.clear();
        }
    }

    public void recover(LazyDeleteWork work) {
        synchronized (getExecutingLock()) {
            enqueueFirst(work);
        }
    }

    public void recover(Collection<LazyDeleteWork> works) {
        synchronized (getExecutingLock()) {
            enqueueFirst(works);
        }
    }

    /**
     * Not atomic by itself; every caller holds the works lock.
     */
    private boolean compareAndSet(boolean assume, boolean newValue) {
        if (executing != assume)
            return false;
        executing = newValue;
        return true;
    }

    private LazyDeleteWork getFirstWork() {
        synchronized (getExecutingLock()) {
            // Suspension stops the drain before the next item. A null result also releases
            // executing, so a later isExecutable can claim it again.
            LazyDeleteWork message = (suspended) ? null : dequeueFirst();

            if (message == null)
                compareAndSet(true, false);

            return message;
        }
    }

    private LazyDeleteWork dequeueFirst() {
        synchronized (getExecutingLock()) {
            if (initialWork != null) {
                LazyDeleteWork packet = initialWork;
                initialWork = null;
                return packet;
            } else {
                return works.isEmpty() ? null : works.removeFirst();
            }
        }
    }

    public Object getExecutingLock() {
        return works;
    }

    public void run() {
        LazyDeleteWork work;
        while ((work = getFirstWork()) != null) {
            try {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7472_LEVEL))
                    LogUtils.log(logger, JeusMessage_JMS5._7472_LEVEL, JeusMessage_JMS5._7472, work);
                work.doDelete();
            } catch (Throwable t) {
                if (LogUtils.isLoggable(logger, JeusMessage_JMS5._7471_LEVEL))
                    LogUtils.log(logger, JeusMessage_JMS5._7471_LEVEL, JeusMessage_JMS5._7471, work, t);
                // A failed deletion stops the drain and leaves the rest of the queue in place.
                // executing is released, so a later startExecution can pick the items up again.
                work.getStore().handleException(t);
                synchronized (getExecutingLock()) {
                    compareAndSet(true, false);
                }
                break;
            }
        }
    }
}
