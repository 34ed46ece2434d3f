/*
 * Creates stream content readers for TMAX web connections, giving each one the shared dispatcher
 * config and a fresh content buffer.
 */
package jeus.servlet.connector.protocol.tmax;

import java.io.IOException;

import jeus.io.handler.StreamContentBuffer;
import jeus.io.handler.StreamContentReader;
import jeus.io.impl.StreamHandlerImpl;
import jeus.io.impl.nio.protocol.message.NIOContentBuffer;
import jeus.servlet.connector.WebContentHandlerCreator;
import jeus.servlet.tcp.TCPDispatcherConfig;

public class TMAXWebContentHandlerCreator extends WebContentHandlerCreator {
	private TCPDispatcherConfig dispatcherConfig;

	public TMAXWebContentHandlerCreator(ClassLoader classloader, TCPDispatcherConfig dispatcherConfig) {
		super(classloader);
		this.dispatcherConfig = dispatcherConfig;
	}

	/**
	 * Each call builds a new NIOContentBuffer; when a wrapper is configured, the buffer is wrapped
	 * for the selector type before it reaches the reader.
	 */
	public StreamContentReader createContentReader(StreamHandlerImpl handler, int selectorType) throws IOException {
		TMAXWebStreamContentReader reader = null;
		StreamContentBuffer contentBuffer = new NIOContentBuffer(handler, classloader);
		if (contentBufferWrapper != null) {
			reader = new TMAXWebStreamContentReader(handler,
			                                        contentBufferWrapper.createStreamContentBuffer(selectorType, contentBuffer, handler),
			                                        dispatcherConfig);
		} else {
			reader = new TMAXWebStreamContentReader(handler, contentBuffer, dispatcherConfig);
		}
		return reader;
	}

	@Override
	public void destroy() {
		super.destroy();
		// Drops the config after the base cleanup, so readers created afterwards would get null.
		dispatcherConfig = null;
	}
}
