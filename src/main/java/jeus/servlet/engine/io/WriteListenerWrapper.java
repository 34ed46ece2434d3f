/*
 * Serializes the listener's callbacks with the delivering flag and a queue, both guarded by the
 * queue's monitor. executeEvent runs an event at once when none is being delivered and queues it
 * otherwise. When a callback returns, deliverNext runs the next queued event on the same thread or
 * clears the flag.
 */
package jeus.servlet.engine.io;

import java.io.IOException;
import java.util.ArrayDeque;

import javax.servlet.WriteListener;

import jeus.servlet.engine.NonblockingIOEventProcessor;
import jeus.servlet.engine.NonblockingWriteEventProcessor;

/**
 * The WriteListener a servlet set. Its events are delivered one at a time: an event that arrives
 * while another is being handled waits until that one returns.
 */
public class WriteListenerWrapper implements WriteListener {
	private final WriteListener writeListener;
	private final ArrayDeque<NonblockingIOEventProcessor> pendingEvents = new ArrayDeque<NonblockingIOEventProcessor>();
	private boolean delivering;

	public WriteListenerWrapper(WriteListener writeListener) {
		this.writeListener = writeListener;
	}

	public void executeEvent(NonblockingWriteEventProcessor eventProcessor) {
		synchronized (pendingEvents) {
			if (delivering) {
				pendingEvents.add(eventProcessor);
				return;
			}
			delivering = true;
		}
		// Runs outside the lock, so other threads can queue events meanwhile.
		eventProcessor.executeItself();
	}

	public void onWritePossible() throws IOException {
		startDelivery();
		try {
			writeListener.onWritePossible();
		} finally {
			// In finally, so a throwing listener still hands on to the next event or clears the
			// flag.
			deliverNext();
		}
	}

	public void onError(Throwable throwable) {
		startDelivery();
		try {
			writeListener.onError(throwable);
		} finally {
			deliverNext();
		}
	}

	private void startDelivery() {
		synchronized (pendingEvents) {
			delivering = true;
		}
	}

	private void deliverNext() {
		NonblockingIOEventProcessor next;
		synchronized (pendingEvents) {
			next = pendingEvents.poll();
			if (next == null) {
				delivering = false;
				return;
			}
		}
		next.executeItself();
	}

	public String getOriginalClassName() {
		return writeListener.getClass().getName();
	}
}
