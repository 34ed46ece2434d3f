/*
 * Wraps a servlet's ReadListener so its events never overlap. executeEvent runs a processor at
 * once when nothing is being delivered, and otherwise queues it. Each listener callback marks
 * delivery as busy, calls the wrapped listener, and then hands off to the next queued processor in
 * arrival order.
 */
package jeus.servlet.engine.io;

import java.io.IOException;
import java.util.ArrayDeque;

import javax.servlet.ReadListener;

import jeus.servlet.engine.NonblockingIOEventProcessor;
import jeus.servlet.engine.NonblockingReadEventProcessor;

/**
 * The ReadListener a servlet set. Its events are delivered one at a time: an event that arrives
 * while another is being handled waits until that one returns.
 */
public class ReadListenerWrapper implements ReadListener {
	private final ReadListener readListener;
	private final ArrayDeque<NonblockingIOEventProcessor> pendingEvents = new ArrayDeque<NonblockingIOEventProcessor>();
	private boolean delivering;

	public ReadListenerWrapper(ReadListener readListener) {
		this.readListener = readListener;
	}

	public void executeEvent(NonblockingReadEventProcessor eventProcessor) {
		synchronized (pendingEvents) {
			if (delivering) {
				pendingEvents.add(eventProcessor);
				return;
			}
			// The flag is set under the lock before running, so a concurrent event is queued
			// instead of overlapping this one.
			delivering = true;
		}
		eventProcessor.executeItself();
	}

	public void onDataAvailable() throws IOException {
		startDelivery();
		try {
			readListener.onDataAvailable();
		} finally {
			// The finally block lets queued events still run when the listener throws.
			deliverNext();
		}
	}

	public void onAllDataRead() throws IOException {
		startDelivery();
		try {
			readListener.onAllDataRead();
		} finally {
			deliverNext();
		}
	}

	public void onError(Throwable throwable) {
		startDelivery();
		try {
			readListener.onError(throwable);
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
			// The flag is cleared only when the queue is empty, so it stays true while control
			// passes to the next processor.
			next = pendingEvents.poll();
			if (next == null) {
				delivering = false;
				return;
			}
		}
		next.executeItself();
	}

	public String getOriginalClassName() {
		return readListener.getClass().getName();
	}
}
