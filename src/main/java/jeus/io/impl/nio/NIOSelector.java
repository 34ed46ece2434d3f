/*
 * Runs one background thread that multiplexes non-blocking socket channels for stream handlers
 * over a java.nio Selector, and also expires handlers that stay idle. Callers on other threads
 * never touch the selector directly: registration, interest updates, deregistration, closing,
 * pending-read notices and timeout changes are queued as tasks and the selector is woken, while
 * the same calls made on the selector thread act at once. Each round of run selects, drains the
 * queued tasks with at most one per channel, dispatches handlers with pending buffered reads
 * before the freshly selected keys, and then walks the sorted idle set to run timeout actions and
 * shorten the next select. Repeated early wake-ups or select failures count toward replacing the
 * underlying selector, and destroySelector shuts the thread down once its usage count falls to
 * zero.
 */
package jeus.io.impl.nio;

import java.io.IOException;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.NavigableSet;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.logging.Level;

import jeus.io.CloseReason;
import jeus.io.Selector;
import jeus.io.handler.StreamHandler;
import jeus.io.impl.nio.handler.NIOStreamHandler;
import jeus.io.impl.nio.handler.NIOStreamHandlerComparator;
import jeus.io.impl.nio.handler.PeerClosedDuringHandshakeException;
import jeus.net.log.JeusMessage_Network;
import jeus.util.logging.JeusLogger;
import jeus.util.properties.JeusNetProperties;

/**
 * The constructor starts the selector thread, so run may begin before the constructor returns;
 * every field it reads is assigned before the thread is started.
 */
public class NIOSelector extends Selector implements Runnable, PipeConstants {
    /**
     * run sets this to TRUE on the selector thread and back to FALSE when that thread leaves
     * through the destroy path; every other thread sees FALSE from initialValue.
     */
    public static final ThreadLocal<Boolean> onSelectorThread = new ThreadLocal<Boolean>() {

        @Override
        protected Boolean initialValue() {
            return Boolean.FALSE;
        }
    };

    private static final JeusLogger logger = (JeusLogger) JeusLogger
            .getLogger("jeus.io.nio");

    private static final JeusLogger idleTimeoutLogger = (JeusLogger) JeusLogger
            .getLogger("jeus.io.nio.timeout");

    /**
     * The configured select timeout in milliseconds; run keeps a shortened copy in a local
     * variable and falls back to this value whenever no idle handler is due sooner.
     */
    private final long selectTimeout;

    /**
     * Volatile because replaceSelector swaps in a new selector on the selector thread while other
     * threads call wakeup on it.
     */
    private volatile java.nio.channels.Selector selector;

    /**
     * Set by destroySelector from any thread; run checks it at the top of each round and again
     * right after select returns.
     */
    private volatile boolean destroyed;

    private final String name;
    /**
     * Written by any thread and drained only in run; a ConcurrentLinkedQueue lets producers add
     * without locking while the selector thread peeks and polls.
     */
    private final Queue<SelectorTask> taskQueue = new ConcurrentLinkedQueue<SelectorTask>();

    /**
     * A deferred action on one handler, executed on the selector thread; run groups tasks by the
     * handler's socket channel so that no two tasks for one channel run in the same round.
     */
    private abstract class SelectorTask {
        protected NIOStreamHandler handler;

        SelectorTask(NIOStreamHandler handler) {
            this.handler = handler;
        }

        public NIOStreamHandler getHandler() {
            return handler;
        }

        abstract void doTask() throws IOException;
    }

    private class Registration extends SelectorTask {
        Registration(NIOStreamHandler handler) {
            super(handler);
        }

        @Override
        public void doTask() throws IOException {
            register(handler);
        }
    }

    private class Deregistration extends SelectorTask {
        Deregistration(NIOStreamHandler handler) {
            super(handler);
        }

        @Override
        public void doTask() throws IOException {
            deregister(handler);
        }
    }

    private class Closing extends SelectorTask {
        Closing(NIOStreamHandler handler) {
            super(handler);
        }

        @Override
        public void doTask() throws IOException {
            close(handler);
        }
    }

    private class Updating extends SelectorTask {
        Updating(NIOStreamHandler handler) {
            super(handler);
        }

        @Override
        public void doTask() throws IOException {
            update(handler);
        }
    }

    /**
     * Queued form of notifySelectorAboutPendingRead: the key is added to keysForPendingRead only
     * once the selector thread runs the task.
     */
    private class NotifingBufferedRead extends SelectorTask {
        NotifingBufferedRead(NIOStreamHandler handler) {
            super(handler);
        }

        @Override
        public void doTask() throws IOException {
            keysForPendingRead.add(handler.keyFor(selector));
        }
    }

    /**
     * Always queued, so the handler's custom event listener runs on the selector thread during a
     * later task pass, never on the caller's thread.
     */
    private class NotifyingCustomEvent extends SelectorTask {
        private int customData;

        NotifyingCustomEvent(NIOStreamHandler handler, int customData) {
            super(handler);
            this.customData = customData;
        }

        @Override
        public void doTask() throws IOException {
            handler.callCustomEventListener(customData);
        }
    }

    private class StoppingIdleTimeoutProcess extends SelectorTask {
        StoppingIdleTimeoutProcess(NIOStreamHandler handler) {
            super(handler);
        }

        @Override
        public void doTask() throws IOException {
            idleStreamHandlers.remove(handler);
        }
    }

    /**
     * Removal, timeout change and re-insertion happen together so that the sorted set never holds
     * the handler while its timeout changes.
     */
    private class UpdatingIdleTimeout extends SelectorTask {
        private long newTimeout;

        UpdatingIdleTimeout(NIOStreamHandler handler, long newTimeout) {
            super(handler);
            this.newTimeout = newTimeout;
        }

        @Override
        public void doTask() throws IOException {
            idleStreamHandlers.remove(handler);
            handler.setTimeout(newTimeout);
            idleStreamHandlers.add(handler);
        }
    }

    /**
     * Keys whose handlers already hold buffered data; run dispatches them as readable without
     * waiting for the OS. Every access in this class is in run, in a queued task, or in a branch
     * taken when isRunningOnSelectorThread() is true, so a plain LinkedHashSet is used.
     */
    private Set<SelectionKey> keysForPendingRead = new LinkedHashSet<SelectionKey>();

    /**
     * Handlers with a timeout action, sorted by NIOStreamHandlerComparator; run treats the first
     * element as the next one to check. It is null when keepAliveTimeout is 0, and every
     * idle-timeout path tests for null first, so idle checking is then off.
     */
    private final NavigableSet<NIOStreamHandler> idleStreamHandlers;

    private final long keepAliveTimeout;

    /**
     * Used twice in run: as the number of rounds between forced idle scans, and as a margin in
     * milliseconds when deciding whether a select waited nearly its whole timeout.
     */
    private static final int TICK_ROUND = 100;

    /**
     * Opens the java.nio selector and starts a daemon thread at maximum priority running this
     * object; the thread name is also the value returned by toString.
     */
    public NIOSelector(String name, long selectTimeout, long keepAliveTimeout)
            throws IOException {
        this.selectTimeout = selectTimeout;
        // A keepAliveTimeout of 0 leaves the idle set null, which turns off idle scanning and the
        // adaptive select timeout in run.
        this.idleStreamHandlers = keepAliveTimeout != 0 ? new TreeSet<NIOStreamHandler>(
                new NIOStreamHandlerComparator()) : null;
        this.keepAliveTimeout = keepAliveTimeout;
        this.name = "selector.thread for listener '" + name + "'";
        selector = java.nio.channels.Selector.open();

        ThreadGroup selectorThreadGroup = new ThreadGroup(
                "SelectorThreadGroup");
        selectorThread = new Thread(selectorThreadGroup, this, this.name);
        selectorThread.setDaemon(true);
        selectorThread.setPriority(Thread.MAX_PRIORITY);
        selectorThread.start();
    }

    /**
     * Marks the handler registered and either registers its channel at once on the selector thread
     * or queues a Registration and wakes the selector so a blocked select returns and drains the
     * queue.
     */
    @Override
    public void registerHandler(StreamHandler handler) throws IOException {
        handler.setSelector(interceptor);
        NIOStreamHandler nioStreamHandler = (NIOStreamHandler) handler;
        // The flag is set first, even when the registration is only queued: the selector thread
        // may take the registration at once, and reads data already buffered only for a
        // registered handler.
        nioStreamHandler.setRegistered(true);

        if (isRunningOnSelectorThread()) {
            register(nioStreamHandler);
        } else {
            taskQueue.add(new Registration(nioStreamHandler));
            selector.wakeup();
        }
    }

    /**
     * Runs on the selector thread only: switches the channel to non-blocking mode, prepares the
     * read buffer, and registers with the handler as the key attachment, which update and
     * deregister later compare against.
     */
    private void register(NIOStreamHandler handler) throws IOException {
        SocketChannel nioChannel = handler.getSocket().getChannel();
        nioChannel.configureBlocking(false);
        handler.initializeReadBuffer();

        // check the previous key; a cancelled one is retried on the next round
        SelectionKey key = nioChannel.keyFor(selector);
        // A key that was cancelled but not yet flushed by a select is still returned by keyFor,
        // and registering the channel again before that flush fails, so the task is queued again
        // and retried after the next select.
        if (key != null && !key.isValid()) {
            taskQueue.add(new Registration(handler));
            return;
        }
        int interestEvents = handler.getInterestEvents();
        if (logger.isLoggable(JeusMessage_Network._199_LEVEL))
            logger.log(JeusMessage_Network._199_LEVEL, JeusMessage_Network._199, handler);
        // Only the bits of the handler's interest that pass eventFilter are registered; the same
        // mask is used in update and in the pending-read checks.
        key = nioChannel.register(selector, (short) (interestEvents
                & eventFilter), handler);

        // Only handlers with a timeout action join the idle set, and only when idle checking is
        // enabled.
        if (handler.getTimeoutAction() != null && idleStreamHandlers != null) {
            idleStreamHandlers.add(handler);
        }
        increaseRegisteredSocketNum();

        // Starts the handler's idle clock at the registration time.
        checkIdleStreamHandler(handler);

        // Data may already be buffered; process it without waiting for the
        // selector.
        if (handler.hasPendingRead()
                && (interestEvents & eventFilter & SelectionKey.OP_READ) != 0) {
            keysForPendingRead.add(key);
        }
    }

    /**
     * Applies a change to the handler's interest events, directly on the selector thread or
     * through a queued Updating task.
     */
    @Override
    public void updateHandler(StreamHandler handler) {
        NIOStreamHandler nioStreamHandler = (NIOStreamHandler) handler;

        if (isRunningOnSelectorThread()) {
            update(nioStreamHandler);
        } else {
            taskQueue.add(new Updating(nioStreamHandler));
            selector.wakeup();
        }
    }

    /**
     * Skips closed handlers and does nothing when the key's interest already matches the filtered
     * interest; an invalid or missing key is only logged and not retried.
     */
    private void update(NIOStreamHandler handler) {
        if (handler.isClosed()) {
            return;
        }

        SelectionKey key = handler.keyFor(selector);
        int interestEvents = handler.getInterestEvents();
        if (key != null && key.isValid()) {
            try {
                if (key.interestOps() != (interestEvents & eventFilter)) {
                    // Only a key whose attachment is this handler is changed, so a handler cannot
                    // alter a key that belongs to another handler on the same channel.
                    if (key.attachment() == handler) {
                        if (logger
                                .isLoggable(JeusMessage_Network._201_LEVEL))
                            logger
                                    .log(
                                            JeusMessage_Network._201_LEVEL,
                                            JeusMessage_Network._201,
                                            getInterestEventsName(interestEvents
                                                    & eventFilter), handler);
                        key.interestOps(interestEvents & eventFilter);
                        // Data may already be buffered; process it without
                        // waiting for the selector.
                        if (handler.hasPendingRead()
                                && (interestEvents & eventFilter & SelectionKey.OP_READ) != 0) {
                            keysForPendingRead.add(key);
                        }

                        // Changing interest counts as activity and restarts the handler's idle
                        // clock.
                        checkIdleStreamHandler(handler);
                    }
                }
            } catch (CancelledKeyException e) {
                if (logger
                        .isLoggable(JeusMessage_Network._225_LEVEL))
                    logger.log(
                            JeusMessage_Network._225_LEVEL,
                            JeusMessage_Network._225,
                            getInterestEventsName(interestEvents & eventFilter),
                            handler);
            }
        } else {
            if (logger.isLoggable(JeusMessage_Network._202_LEVEL))
                logger.log(JeusMessage_Network._202_LEVEL, JeusMessage_Network._202,
                        getInterestEventsName(interestEvents & eventFilter), handler);
        }
    }

    /**
     * Cancels the handler's key now or through a queued Deregistration, then clears the registered
     * flag on the calling thread.
     */
    @Override
    public void deregisterHandler(StreamHandler handler) {
        NIOStreamHandler nioStreamHandler = (NIOStreamHandler) handler;

        if (isRunningOnSelectorThread()) {
            deregister(nioStreamHandler);
        } else {
            taskQueue.add(new Deregistration(nioStreamHandler));
            selector.wakeup();
        }
        // The flag is cleared at once even when cancellation is only queued; runWaked and the idle
        // scan already skip a handler whose flag is false.
        handler.setRegistered(false);
    }

    /**
     * Cancels the key only when it is attached to this handler, and counts the socket down only in
     * that case.
     */
    private void deregister(NIOStreamHandler handler) {
        try {
            SelectionKey key = handler.keyFor(selector);
            if (key != null && key.attachment() == handler) {
                if (logger.isLoggable(JeusMessage_Network._200_LEVEL))
                    logger.log(JeusMessage_Network._200_LEVEL,
                            JeusMessage_Network._200, handler);
                key.cancel();
                decreaseRegisteredSocketNum();
            }
        } finally {
            // Runs even if key lookup or cancellation throws, so the handler always leaves the
            // idle set; its check time is reset to 0.
            if (idleStreamHandlers != null) {
                idleStreamHandlers.remove(handler);
                handler.updateIdleCheckTime(0);
            }
        }
    }

    /**
     * Returns at once for a handler that is not registered, so closing an unregistered handler
     * does nothing here.
     */
    @Override
    public void closeHandler(StreamHandler handler) {
        if (!handler.isRegistered()) {
            return;
        }
        NIOStreamHandler nioStreamHandler = (NIOStreamHandler) handler;
        if (isRunningOnSelectorThread()) {
            close(nioStreamHandler);
        } else {
            taskQueue.add(new Closing(nioStreamHandler));
            selector.wakeup();
        }
    }

    /**
     * Order matters: the key is cancelled and the idle entry dropped before the channel is closed,
     * and writes still waiting are then cleared with the same close cause.
     */
    private void close(NIOStreamHandler handler) {
        deregister(handler);

        handler.getChannel().close(CloseReason.locallyClosed(handler.getCloseCause()));
        handler.clearWaitingListToBeWritten(handler.getCloseCause());
        if (logger.isLoggable(JeusMessage_Network._127_LEVEL))
            logger.log(JeusMessage_Network._127_LEVEL, JeusMessage_Network._127, handler);
    }

    // Makes the selector thread treat the handler as ready to read, so that
    // buffered data is processed on the next round.
    @Override
    public void notifySelectorAboutPendingRead(StreamHandler handler) {
        NIOStreamHandler nioStreamHandler = (NIOStreamHandler) handler;

        if (isRunningOnSelectorThread()) {
            keysForPendingRead.add(nioStreamHandler.keyFor(selector));
        } else {
            taskQueue.add(new NotifingBufferedRead(nioStreamHandler));
            selector.wakeup();
        }
    }

    /**
     * Unlike the other notify methods this one never checks the current thread; the task is always
     * queued and run on the selector thread.
     */
    public void notifySelectorAboutCustomEvent(NIOStreamHandler handler,
            int customData) {

        taskQueue.add(new NotifyingCustomEvent(handler, customData));

        selector.wakeup();
    }

    /**
     * Does nothing when idle checking is disabled.
     */
    @Override
    public void removeStreamHandlerFromTimeoutCheckList(StreamHandler handler) {
        NIOStreamHandler nioStreamHandler = (NIOStreamHandler) handler;
        if (idleStreamHandlers != null) {
            if (isRunningOnSelectorThread()) {
                idleStreamHandlers.remove(nioStreamHandler);
            } else {
                taskQueue.add(new StoppingIdleTimeoutProcess(nioStreamHandler));
                selector.wakeup();
            }
        }
    }

    private void checkIdleStreamHandler(NIOStreamHandler handler) {
        checkIdleStreamHandler(handler, System.currentTimeMillis());
    }

    /**
     * Moves the handler to its new place in the idle set by removing it, setting its check time
     * and adding it back; a TreeSet cannot find an element whose ordering changed while it was
     * inside. Handlers without a timeout action are left out.
     */
    public void checkIdleStreamHandler(NIOStreamHandler handler,
            long checkedTime) {
        if (idleStreamHandlers != null && handler.getTimeoutAction() != null) {
            idleStreamHandlers.remove(handler);
            handler.updateIdleCheckTime(checkedTime);
            idleStreamHandlers.add(handler);
        }
    }

    // if handler has its own timeout, update idleStreamHandlers
    @Override
    public void updateTimeoutOfStreamHandler(StreamHandler handler,
            long newTimeout) {
        NIOStreamHandler nioStreamHandler = (NIOStreamHandler) handler;
        // When idle checking is disabled or the handler has no timeout action, the new timeout is
        // not stored at all.
        if (idleStreamHandlers != null
                && nioStreamHandler.getTimeoutAction() != null) {
            if (isRunningOnSelectorThread()) {
                idleStreamHandlers.remove(nioStreamHandler);
                nioStreamHandler.setTimeout(newTimeout);
                idleStreamHandlers.add(nioStreamHandler);
            } else {
                taskQueue.add(new UpdatingIdleTimeout(nioStreamHandler,
                        newTimeout));
                selector.wakeup();
            }
        }
    }

    /**
     * Main loop of the selector thread. Each round: destroy check, optional selector replacement,
     * select, task drain, pending-read and ready-key dispatch, then idle-timeout scan and a new
     * select timeout. Any Throwable from a round is logged and the loop goes on.
     */
    @Override
    public void run() {
        onSelectorThread.set(Boolean.TRUE);

        int failCount = 0;
        long wakeCount = 0;
        // This local copy shadows the field and is the timeout actually passed to select; the idle
        // scan shortens it and resets it to the field's value.
        long selectTimeout = this.selectTimeout;
        Set<SelectionKey> selectedKeys = null;
        int tickCount = 0;
        long elapsedTimeOfSelect = 0L;
        long nextSelectTimeoutCandidate = selectTimeout;

        while (true) {
            // Destroy path: cancels every key, closes each attached handler with an IOException,
            // closes the selector and ends the thread. A NoSuchElementException while reading the
            // key set makes it try again.
            if (destroyed) {
                try {
                    if (logger.isLoggable(JeusMessage_Network._214_LEVEL))
                        logger.log(JeusMessage_Network._214_LEVEL,
                                JeusMessage_Network._214, name);
                    while (true) {
                        Set<SelectionKey> keys = null;

                        try {
                            keys = selector.keys();
                        } catch (NoSuchElementException nsee) {
                            continue;
                        }

                        for (SelectionKey key : keys) {
                            StreamHandler attacher = (StreamHandler) key
                                    .attachment();
                            key.cancel();
                            if (attacher != null) {
                                attacher.close(new IOException(
                                        "Selector destroyed"));
                            }
                        }

                        selector.close();
                        return;
                    }
                } catch (IOException e) {
                    if (logger.isLoggable(Level.FINEST)) {
                        logger.log(Level.FINEST, e.getMessage(), e);
                    }
                    return;
                } finally {
                    onSelectorThread.set(Boolean.FALSE);
                }
            }

            try {
                // After SELECT_FAIL_LIMIT consecutive failed or bad rounds, every valid key is
                // moved to a new selector before the next select.
                if (failCount >= JeusNetProperties.SELECT_FAIL_LIMIT) {
                    selector = replaceSelector();
                }

                // //////////////////////////////////////////////////////
                // Select Task [[
                long startTime = System.currentTimeMillis();
                try {
                    int selected;

                    // Do not block while pending reads or tasks are waiting.
                    if (!keysForPendingRead.isEmpty() || taskQueue.peek() != null) {
                        // selectNow returns at once, so buffered data or queued tasks are never
                        // held up by a blocking select.
                        selected = selector.selectNow();
                    } else {
                        selected = selector.select(selectTimeout);
                    }
                    selectedKeys = selector.selectedKeys();
                    // noEvent means the select returned with nothing to do at all; only then can
                    // an early return be a spurious wake-up.
                    boolean noEvent = selected == 0 && selectedKeys.isEmpty()
                            && keysForPendingRead.isEmpty()
                            && taskQueue.peek() == null;
                    // If idle timeout check is necessary, we need to measure
                    // real select time.
                    if (noEvent || idleStreamHandlers != null) {
                        elapsedTimeOfSelect = System.currentTimeMillis()
                                - startTime;
                        // If select timeout did not happen, this case is not
                        // normal status and wait for a while.
                        if (noEvent
                                && elapsedTimeOfSelect < selectTimeout - 10L) {
                            wakeCount++;
                            if (wakeCount >= JeusNetProperties.SELECT_WAKE_LIMIT) {
                                handleWakeLimit(wakeCount);
                                failCount++;
                            }
                            continue;
                        }
                    }

                } catch (IOException ioe) {
                    if (logger
                            .isLoggable(JeusMessage_Network._215_LEVEL))
                        logger.log(JeusMessage_Network._215_LEVEL,
                                JeusMessage_Network._215, name, ioe);
                    failCount++;
                    // Each select failure below also counts toward the selector replacement limit
                    // and skips the rest of the round.
                    continue;
                } catch (NullPointerException ioe) {
                    if (logger
                            .isLoggable(JeusMessage_Network._208_LEVEL))
                        logger.log(JeusMessage_Network._208_LEVEL,
                                JeusMessage_Network._208, name, ioe);
                    failCount++;
                    continue;
                } catch (CancelledKeyException ex) {
                    if (logger
                            .isLoggable(JeusMessage_Network._209_LEVEL))
                        logger.log(JeusMessage_Network._209_LEVEL,
                                JeusMessage_Network._209, name, ex);
                    failCount++;
                    continue;
                }

                // check if destroyed or not yet (destroy might be occurred
                // while
                // select has waken up.)
                wakeCount = 0;
                // A select that returns normally resets both counters, so only consecutive bad
                // rounds lead to replacement.
                failCount = 0;
                // destroySelector may have set the flag while select was blocked; the continue
                // goes straight to the destroy path at the top of the loop.
                if (destroyed) {
                    continue;
                }

                // Run at most one queued task per channel in this round.
                Map<SocketChannel, SelectorTask> notYetDone = new HashMap<SocketChannel, SelectorTask>();
                for (SelectorTask task = taskQueue.peek(); task != null; task = taskQueue
                        .peek()) {
                    SocketChannel channel = task.getHandler().getSocket()
                            .getChannel();
                    if (notYetDone.containsKey(channel)) {
                        break;
                    } else {
                        taskQueue.poll();
                        notYetDone.put(channel, task);
                    }
                }

                for (SelectorTask task : notYetDone.values()) {
                    try {
                        task.doTask();
                    } catch (Exception e) {
                        if (logger
                                .isLoggable(JeusMessage_Network._226_LEVEL))
                            logger.log(JeusMessage_Network._226_LEVEL,
                                    JeusMessage_Network._226, task.getHandler(), e);
                        // A task that throws closes its handler with that exception; the other
                        // tasks of the round still run.
                        task.getHandler().close(e);
                    }
                }

                long currentTime = System.currentTimeMillis();
                try {
                    // handle readyOPs
                    // process keys for pending read first.
                    if (!keysForPendingRead.isEmpty()) {
                        // The set is swapped before dispatch so that handlers reporting leftover
                        // data during processing are collected into a fresh set for the next round
                        // instead of the one being iterated.
                        Set<SelectionKey> copiedKey = keysForPendingRead;
                        keysForPendingRead = new LinkedHashSet<SelectionKey>();
                        // Non thread-safe.
                        selectedKeys.removeAll(copiedKey);
                        // Pending keys are taken out of the selected set first so that no key is
                        // dispatched twice in one round; pending keys are always dispatched as
                        // readable.
                        processStreamHandlers(copiedKey, true);
                    }

                    processStreamHandlers(selectedKeys, false);
                } finally {

                    // Idle timer
                    // check the pipes which exceeds keepalive timeout
                    if (idleStreamHandlers != null
                            && !idleStreamHandlers.isEmpty()) {
                        NIOStreamHandler nioStreamHandler = null;

                        // check every TICK_ROUND selects, or when the select
                        // waited nearly its whole timeout
                        if (tickCount == TICK_ROUND
                                || elapsedTimeOfSelect >= selectTimeout
                                        - TICK_ROUND) {
                            // Runs in the finally block, so idle handlers are still checked when
                            // dispatch throws. The scan runs every TICK_ROUND rounds, or when the
                            // select waited nearly its full timeout: with a 5000 ms timeout, a
                            // select lasting 4950 ms passes the 4900 ms threshold.
                            while (!idleStreamHandlers.isEmpty()
                                    && (nioStreamHandler = idleStreamHandlers
                                            .first()) != null) {

                                // A handler no longer registered is dropped from the idle set and
                                // its check time cleared, without running its timeout action.
                                if (nioStreamHandler.isRegistered() == false) {
                                    idleStreamHandlers.pollFirst();
                                    nioStreamHandler.updateIdleCheckTime(0);
                                    continue;
                                }

                                // The scan stops at the first handler whose action is not due;
                                // handlers after it are not examined in this pass.
                                boolean runTimeout = nioStreamHandler
                                        .needToRunTimeoutAction(currentTime,
                                                keepAliveTimeout);
                                if (idleTimeoutLogger
                                        .isLoggable(JeusMessage_Network._218_LEVEL))
                                    idleTimeoutLogger.log(
                                            JeusMessage_Network._218_LEVEL,
                                            JeusMessage_Network._218, nioStreamHandler,
                                            runTimeout, this);

                                if (runTimeout) {
                                    // remove from list to modify the idle
                                    // check time and be added to the list
                                    // again
                                    idleStreamHandlers.pollFirst();

                                    // Log if and only if idle connection occurs
                                    if (idleTimeoutLogger
                                            .isLoggable(JeusMessage_Network._219_LEVEL))
                                        idleTimeoutLogger.log(
                                                JeusMessage_Network._219_LEVEL,
                                                JeusMessage_Network._219, nioStreamHandler, this);
                                    // A true result closes the handler and leaves it out of the
                                    // set; otherwise its check time becomes now and it is put back
                                    // in its new place.
                                    boolean timedOut = nioStreamHandler
                                            .doTimeoutAction();
                                    if (timedOut) {
                                        nioStreamHandler.close(null);
                                    } else {
                                        nioStreamHandler
                                                .updateIdleCheckTime(currentTime);
                                        idleStreamHandlers.add(nioStreamHandler);
                                    }
                                    if (idleTimeoutLogger
                                            .isLoggable(JeusMessage_Network._220_LEVEL))
                                        idleTimeoutLogger
                                                .log(JeusMessage_Network._220_LEVEL,
                                                        JeusMessage_Network._220,
                                                        timedOut, nioStreamHandler,
                                                        this);
                                } else {
                                    break;
                                }
                            }

                            // check every TICK_ROUND select
                            tickCount = 0;
                        } else {
                            // Between scans only the first idle handler is read, to size the next
                            // select timeout.
                            nioStreamHandler = idleStreamHandlers.isEmpty() ? null
                                    : idleStreamHandlers.first();
                            tickCount++;
                        }

                        if (nioStreamHandler != null) {
                            // An idle timeout of 0 on the handler means the selector-wide
                            // keepAliveTimeout applies.
                            long timeout = nioStreamHandler.getIdleTimeout() == 0 ? keepAliveTimeout
                                    : nioStreamHandler.getIdleTimeout();
                            // Time left until the first handler expires. With keepAliveTimeout
                            // 30000, idle timeout 0 and a last check 25000 ms ago, the candidate
                            // is 5000 ms; it is capped at keepAliveTimeout, and a value of 0 or
                            // less becomes 10 ms so that the next select still blocks briefly.
                            nextSelectTimeoutCandidate = timeout
                                    - (currentTime - nioStreamHandler
                                            .getLastCheckedTime());
                            if (nextSelectTimeoutCandidate > keepAliveTimeout) {
                                nextSelectTimeoutCandidate = keepAliveTimeout;
                            }
                            if (nextSelectTimeoutCandidate <= 0) {
                                nextSelectTimeoutCandidate = 10;
                            }
                        } else {
                            // No handler to watch, so no bound comes from idle timeouts and the
                            // configured timeout is used below.
                            nextSelectTimeoutCandidate = Long.MAX_VALUE;
                        }
                        // shorten the next select so that it wakes up when the
                        // first idle handler expires
                        if (nextSelectTimeoutCandidate <= this.selectTimeout) {
                            // The select timeout only ever shrinks below the configured value: a
                            // 5000 ms candidate with a 10000 ms configured timeout makes the next
                            // select wait 5000 ms.
                            selectTimeout = nextSelectTimeoutCandidate;
                        } else {
                            // next select will catch the timeout key as this
                            // point
                            selectTimeout = this.selectTimeout;
                        }
                        if (idleTimeoutLogger
                                .isLoggable(JeusMessage_Network._221_LEVEL))
                            idleTimeoutLogger.log(
                                    JeusMessage_Network._221_LEVEL,
                                    JeusMessage_Network._221,
                                    selectTimeout, this);
                    } else {
                        // With idle checking disabled or nothing in the idle set, any shortened
                        // timeout goes back to the configured value.
                        if (selectTimeout != this.selectTimeout) {
                            selectTimeout = this.selectTimeout;
                            if (idleTimeoutLogger
                                    .isLoggable(JeusMessage_Network._224_LEVEL))
                                idleTimeoutLogger.log(
                                        JeusMessage_Network._224_LEVEL,
                                        JeusMessage_Network._224,
                                        selectTimeout, this);
                        }
                    }
                }
            } catch (Throwable t) {
                // Catching Throwable keeps the selector thread alive after any error in a round.
                if (logger.isLoggable(JeusMessage_Network._210_LEVEL))
                    logger.log(JeusMessage_Network._210_LEVEL,
                            JeusMessage_Network._210, name, t);
            }
        }
    }

    @Override
    public int getRegisteredSocketNum() {
        return numOfSocket.get();
    }

    /**
     * Dispatches each key's handler and removes every handled key from the given collection
     * through the iterator; with isPending the ready set is taken as OP_READ, because the data is
     * already buffered.
     */
    private void processStreamHandlers(Collection<SelectionKey> selectedKeys,
            boolean isPending) {

        Iterator<SelectionKey> selectionKeyIterator = selectedKeys.iterator();
        for (; selectionKeyIterator.hasNext();) {
            SelectionKey selectionKey = selectionKeyIterator.next();

            if (selectionKey == null) {
                continue;
            }

            int readyOps;
            NIOStreamHandler nioStreamHandler = (NIOStreamHandler) selectionKey
                    .attachment();

            try {
                // readyOps throws CancelledKeyException on a cancelled key, which is handled just
                // below.
                readyOps = isPending ? SelectionKey.OP_READ : selectionKey
                        .readyOps();
            } catch (CancelledKeyException ex) {
                // The key was cancelled meanwhile; deregister the handler and
                // drop the key from the selected set.
                deregisterHandler(nioStreamHandler);
                // Removing here matters because the finally block below is not reached on this
                // path.
                selectionKeyIterator.remove();
                continue;
            }

            try {

                // A true result means the handler still holds unread data, so its key is queued
                // for the next round as a pending read.
                boolean hasRemain = runWaked(nioStreamHandler, readyOps);

                if (hasRemain) {
                    keysForPendingRead.add(selectionKey);
                }
            } finally {
                // Non thread-safe.
                selectionKeyIterator.remove();
            }
        }
    }   

    /**
     * Logs only when wakeCount is an exact multiple of SELECT_WAKE_LIMIT, but sleeps on every
     * call; wakeCount is not reset here, so each further spurious wake-up sleeps again and adds
     * another failure.
     */
    private void handleWakeLimit(long wakeCount) {
        if (logger.isLoggable(JeusMessage_Network._213_LEVEL)) {
            if ((wakeCount % JeusNetProperties.SELECT_WAKE_LIMIT) == 0) {
                logger.log(JeusMessage_Network._213_LEVEL, JeusMessage_Network._213);
            }
        }
        try {
            // An interrupt only cuts the sleep short; it is swallowed and the loop carries on.
            Thread.sleep(JeusNetProperties.SELECT_WAKE_SLEEP);
        } catch (InterruptedException ignore) {
        }
    }

    /**
     * Builds a new selector carrying each valid key's channel, interest set and handler, then
     * closes the old one. Invalid keys are left behind, and a handler whose channel turns out to
     * be closed is closed.
     */
    private java.nio.channels.Selector replaceSelector() throws IOException {

        if (logger.isLoggable(JeusMessage_Network._206_LEVEL)) {
            logger.log(JeusMessage_Network._206_LEVEL, JeusMessage_Network._206,
                    JeusNetProperties.SELECT_FAIL_LIMIT, name);
        }
        java.nio.channels.Selector newSelset = java.nio.channels.Selector.open();

        Set<SelectionKey> keys = selector.keys();
        for (SelectionKey oldSelectionKey : keys) {
            Object attacher = oldSelectionKey.attachment();
            NIOStreamHandler nioAttacher = (NIOStreamHandler) attacher;
            try {
                SelectableChannel nioChannel = oldSelectionKey.channel();
                if (oldSelectionKey.isValid()) {
                    // The old key is cancelled before the channel is registered with the new
                    // selector; registration copies the old key's current interest ops.
                    oldSelectionKey.cancel();
                    nioChannel.register(newSelset, oldSelectionKey
                            .interestOps(), nioAttacher);
                }
            } catch (ClosedChannelException e) {
                if (nioAttacher != null) {
                    nioAttacher.close(e);
                }
            }
        }

        java.nio.channels.Selector old = selector;
        // The volatile field is switched before the old selector closes, so a wakeup from another
        // thread from this point reaches the new selector.
        selector = newSelset;
        try {
            old.close();
        } catch (Exception ignore) {
        }

        if (logger.isLoggable(JeusMessage_Network._207_LEVEL)) {
            logger.log(JeusMessage_Network._207_LEVEL, JeusMessage_Network._207, name);
        }

        return newSelset;
    }

    /**
     * Returns whether the handler reports remaining buffered data; closed or unregistered handlers
     * are never woken and yield false.
     */
    private boolean runWaked(NIOStreamHandler streamHandler, int readyOps) {

        try {
            // A closed handler still selected is deregistered here so its key is cancelled.
            if (streamHandler.isClosed()) {
                deregisterHandler(streamHandler);
                return false;
            }

            if (!streamHandler.isRegistered()) {
                return false;
            }

            return streamHandler.waked(readyOps);
        } catch (IOException ex) {
            // A peer closing during the handshake gets a full stack trace only at FINE; otherwise
            // only its message is logged.
            if (ex instanceof PeerClosedDuringHandshakeException) {
                if (logger.isLoggable(Level.FINE)) {
                    logger
                            .log(
                                    JeusMessage_Network._211_LEVEL,
                                    JeusMessage_Network._211,
                                    streamHandler, name, ex);
                } else if (logger
                        .isLoggable(JeusMessage_Network._223_LEVEL)) {
                    logger.log(
                            JeusMessage_Network._223_LEVEL,
                            JeusMessage_Network._223,
                            streamHandler, name, ex.getMessage());
                }
            } else {
                if (logger
                        .isLoggable(JeusMessage_Network._211_LEVEL)) {
                    logger.log(
                            JeusMessage_Network._211_LEVEL,
                            JeusMessage_Network._211,
                            streamHandler, name, ex);
                }
            }

            // Any IOException from waked closes the handler and then deregisters it, even if the
            // close itself throws.
            try {
                streamHandler.close(ex);
            } finally {
                deregisterHandler(streamHandler);
            }
            return false;
        }
    }

    /**
     * Builds a readable name for log messages: OP_READ|OP_WRITE gives "READ & WRITE", OP_WRITE
     * alone gives "WRITE", and 0 gives "NONE".
     */
    private String getInterestEventsName(int interestEvents) {
        StringBuilder builder = new StringBuilder();

        if ((interestEvents & SelectionKey.OP_READ) > 0) {
            builder.append("READ");
        }
        if ((interestEvents & SelectionKey.OP_WRITE) > 0) {
            if (builder.length() > 0) {
                builder.append(" & WRITE");
            } else {
                builder.append("WRITE");
            }
        }
        if (builder.length() == 0) {
            builder.append("NONE");
        }
        return builder.toString();
    }

    @Override
    public boolean isAlive() {
        return !destroyed;
    }

    /**
     * Shared by several users through a usage count; only the call that brings the count to zero
     * or below marks the selector destroyed, and the wakeup makes run reach its destroy path.
     */
    @Override
    public void destroySelector() {

        if (numOfUsage.decrementAndGet() > 0) {
            return;
        }

        // Set before the wakeup so that the selector thread sees the flag once select returns; a
        // selector already closed is ignored.
        destroyed = true;
        try {
            selector.wakeup();
        } catch (ClosedSelectorException ignore) {
        }

    }

    @Override
    public int getSelectorType() {
        return 1;
    }

    @Override
    public String toString() {
        return name;
    }

}
