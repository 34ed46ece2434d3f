/*
 * Spreads stream handlers over an array of NIO selector slots and forwards each handler call to
 * the selectors of the slot the handler was given. registerHandler picks a slot in turn from a
 * shared counter and records it in a concurrent map. Later update, deregister and close calls look
 * the slot up there, fall back to slot 0 for a handler with no entry, and drop the entry after
 * close or deregister. Calls about pending reads, timeouts and socket counts go only to a slot's
 * first selector, which in dual mode is the read selector. Every selector is given this group as
 * its interceptor.
 */
package jeus.io.impl.nio;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import jeus.io.Selector;
import jeus.io.handler.StreamHandler;

/**
 * Several NIO selectors behind one Selector. Handlers are spread over the slots in turn and stay
 * with their slot. With dual selectors a slot has one selector for read events and one for write
 * events, and each handler is registered to both.
 */
public class NIOSelectorGroup extends Selector implements PipeConstants {
    private final NIOSelector[][] slots;
    private final Map<StreamHandler, NIOSelector[]> assigned = new ConcurrentHashMap<StreamHandler, NIOSelector[]>();
    private final AtomicInteger next = new AtomicInteger();
    private volatile boolean destroyed;

    public NIOSelectorGroup(String name, int numOfSelector, boolean useDualSelector, long selectTimeout,
                            long keepAliveTimeout) throws IOException {
        // Math.max keeps at least one slot, so slot 0 exists for the fallback in slotOf and for
        // toString even when numOfSelector is 0 or negative.
        slots = new NIOSelector[Math.max(1, numOfSelector)][];
        for (int i = 0; i < slots.length; i++) {
            // A single slot keeps the plain name; with three slots the names are name-0, name-1
            // and name-2, and dual mode adds -read or -write to each.
            String slotName = slots.length == 1 ? name : name + "-" + i;
            if (useDualSelector) {
                NIOSelector reader = new NIOSelector(slotName + "-read", selectTimeout, keepAliveTimeout);
                // The read selector sits at index 0, so every call below that uses only index 0
                // reaches it; the write selector is built with a keep-alive timeout of 0 instead
                // of keepAliveTimeout.
                NIOSelector writer = new NIOSelector(slotName + "-write", selectTimeout, 0);
                reader.setEventFilter(READ_EVENTS);
                writer.setEventFilter(WRITE_EVENTS);
                reader.setInterceptor(this);
                writer.setInterceptor(this);
                slots[i] = new NIOSelector[] {reader, writer};
            } else {
                NIOSelector selector = new NIOSelector(slotName, selectTimeout, keepAliveTimeout);
                selector.setInterceptor(this);
                slots[i] = new NIOSelector[] {selector};
            }
        }
    }

    /**
     * A handler with no recorded slot, because it was deregistered or never registered, is sent to
     * slot 0.
     */
    private NIOSelector[] slotOf(StreamHandler handler) {
        NIOSelector[] slot = assigned.get(handler);
        return slot != null ? slot : slots[0];
    }

    public void registerHandler(StreamHandler handler) throws IOException {
        NIOSelector[] slot = assigned.get(handler);
        if (slot == null) {
            // The mask clears the sign bit so the index stays non-negative after the counter
            // wraps; with 3 slots a counter of -1 becomes 2147483647, and 2147483647 % 3 = 1.
            slot = slots[(next.getAndIncrement() & Integer.MAX_VALUE) % slots.length];
            assigned.put(handler, slot);
        }
        // In dual mode the handler is registered with both the read and the write selector of its
        // slot.
        for (NIOSelector selector : slot) {
            selector.registerHandler(handler);
        }
    }

    public void updateHandler(StreamHandler handler) {
        for (NIOSelector selector : slotOf(handler)) {
            selector.updateHandler(handler);
        }
    }

    public void deregisterHandler(StreamHandler handler) {
        for (NIOSelector selector : slotOf(handler)) {
            selector.deregisterHandler(handler);
        }
        // The mapping is removed only after the loop, so slotOf still returns the handler's own
        // slot while the selectors are called.
        assigned.remove(handler);
    }

    public void closeHandler(StreamHandler handler) {
        for (NIOSelector selector : slotOf(handler)) {
            selector.closeHandler(handler);
        }
        assigned.remove(handler);
    }

    public void notifySelectorAboutPendingRead(StreamHandler handler) {
        // Pending-read notices and the two timeout calls below go only to index 0, the read
        // selector in dual mode.
        slotOf(handler)[0].notifySelectorAboutPendingRead(handler);
    }

    public void removeStreamHandlerFromTimeoutCheckList(StreamHandler handler) {
        slotOf(handler)[0].removeStreamHandlerFromTimeoutCheckList(handler);
    }

    public void updateTimeoutOfStreamHandler(StreamHandler handler, long newTimeout) {
        slotOf(handler)[0].updateTimeoutOfStreamHandler(handler, newTimeout);
    }

    public int getRegisteredSocketNum() {
        int num = 0;
        for (NIOSelector[] slot : slots) {
            // Only index 0 of each slot is counted, so in dual mode a handler registered with both
            // selectors adds to the total once.
            num += slot[0].getRegisteredSocketNum();
        }
        return num;
    }

    public void unsetIncreaseFlag() {
        for (NIOSelector[] slot : slots) {
            slot[0].unsetIncreaseFlag();
        }
    }

    /**
     * The count is kept by the first slot, whose sockets getRegisteredSocketNum counts.
     */
    public void forciblyIncreaseSocketNum() {
        slots[0][0].forciblyIncreaseSocketNum();
    }

    public void forciblyDecreaseSocketNum() {
        slots[0][0].forciblyDecreaseSocketNum();
    }

    public boolean isAlive() {
        return !destroyed;
    }

    public void destroySelector() {
        // numOfUsage is inherited from Selector; each call takes one off it, and only the call
        // that brings it to zero or below tears the selectors down.
        if (numOfUsage.decrementAndGet() > 0) {
            return;
        }
        // destroyed is set before the selectors are destroyed, so isAlive already reports false
        // while teardown runs.
        destroyed = true;
        for (NIOSelector[] slot : slots) {
            for (NIOSelector selector : slot) {
                selector.destroySelector();
            }
        }
        assigned.clear();
    }

    public int getSelectorType() {
        return 1;
    }

    protected boolean isRunningOnSelectorThread() {
        // The same static check NIOStreamHandler uses for its own thread test.
        return NIOSelector.onSelectorThread.get();
    }

    public String toString() {
        return "selector group of " + slots.length + " for " + slots[0][0];
    }
}
