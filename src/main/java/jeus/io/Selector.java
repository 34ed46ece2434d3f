package jeus.io;

import java.io.IOException;
import java.nio.channels.SelectionKey;
import java.util.concurrent.atomic.AtomicInteger;

import jeus.io.handler.StreamHandler;

/**
 * Drives the stream handlers registered to it. A selector that is part of a group has the group
 * as its interceptor: handlers are told the interceptor as their selector, so every later call
 * goes through the group. The event filter limits the interest ops a selector registers.
 */
public abstract class Selector {
    protected Selector interceptor = this;

    protected int eventFilter = SelectionKey.OP_READ | SelectionKey.OP_WRITE;

    protected volatile Thread selectorThread;

    protected final AtomicInteger numOfSocket = new AtomicInteger();

    /**
     * Whether registering a handler counts its socket; off when the user reserves the count itself
     * (forciblyIncreaseSocketNum) before the connection is registered.
     */
    protected volatile boolean increaseFlag = true;

    /**
     * Users of this selector; destroySelector shuts it down only when the last one releases it.
     */
    protected final AtomicInteger numOfUsage = new AtomicInteger(1);

    public abstract void registerHandler(StreamHandler handler) throws IOException;

    public abstract void updateHandler(StreamHandler handler);

    public abstract void deregisterHandler(StreamHandler handler);

    public abstract void closeHandler(StreamHandler handler);

    public abstract void notifySelectorAboutPendingRead(StreamHandler handler);

    public abstract void removeStreamHandlerFromTimeoutCheckList(StreamHandler handler);

    public abstract void updateTimeoutOfStreamHandler(StreamHandler handler, long newTimeout);

    public abstract int getRegisteredSocketNum();

    public abstract boolean isAlive();

    public abstract void destroySelector();

    /**
     * 1 for NIO, 2 for blocking IO.
     */
    public abstract int getSelectorType();

    public void setInterceptor(Selector interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * Limits the interest ops this selector registers, e.g. to reads only.
     */
    public void setEventFilter(int eventFilter) {
        this.eventFilter = eventFilter;
    }

    /**
     * Another user shares this selector; it must call destroySelector when done.
     */
    public void addUsage() {
        numOfUsage.incrementAndGet();
    }

    protected void increaseRegisteredSocketNum() {
        if (increaseFlag)
            numOfSocket.incrementAndGet();
    }

    /**
     * From now on registering a handler does not count its socket.
     */
    public void unsetIncreaseFlag() {
        increaseFlag = false;
    }

    /**
     * Counts a socket that is about to be registered (with the increase flag unset).
     */
    public void forciblyIncreaseSocketNum() {
        numOfSocket.incrementAndGet();
    }

    /**
     * Gives back a count taken by forciblyIncreaseSocketNum for a socket that never got registered.
     */
    public void forciblyDecreaseSocketNum() {
        numOfSocket.decrementAndGet();
    }

    protected void decreaseRegisteredSocketNum() {
        numOfSocket.decrementAndGet();
    }

    protected boolean isRunningOnSelectorThread() {
        return Thread.currentThread() == selectorThread;
    }
}
