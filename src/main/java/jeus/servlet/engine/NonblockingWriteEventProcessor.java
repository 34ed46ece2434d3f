/*
 * Dispatches one non-blocking write event to a servlet write listener wrapper, supplied directly
 * at construction. Only AVAILABLE maps to onWritePossible. Every other event type, ALL_READ
 * included, passes the stored throwable to onError. The web application's loader context is taken
 * from the request's input stream behind the output stream and is restored in a finally block.
 * Listener failures are logged rather than rethrown. executeItself runs the dispatch inline or on
 * the executor.
 */
package jeus.servlet.engine;

import java.util.concurrent.Executor;

import jeus.servlet.ServletLoggers;
import jeus.servlet.engine.io.WebServerOutputStream;
import jeus.servlet.engine.io.WriteListenerWrapper;
import jeus.servlet.loader.WebAppContextSwitch;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import javax.servlet.WriteListener;
import jeus.util.logging.JeusLogger;

public class NonblockingWriteEventProcessor implements NonblockingIOEventProcessor {

	protected final static JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.engine.request");

	private final WebServerOutputStream webServerOutputStream;
	private final Executor executor;
	private final WriteListenerWrapper writeListenerWrapper;
	private final NIO_EVENT_TYPE eventType;
	private final boolean useSelectorThreadStrategy;
	private final Throwable throwable;

	public NonblockingWriteEventProcessor(WebServerOutputStream webServerOutputStream, Executor executor,
			WriteListenerWrapper writeListenerWrapper, NIO_EVENT_TYPE eventType, boolean useSelectorThreadStrategy,
			Throwable throwable) {
		this.webServerOutputStream = webServerOutputStream;
		this.executor = executor;
		this.writeListenerWrapper = writeListenerWrapper;
		this.eventType = eventType;
		this.useSelectorThreadStrategy = useSelectorThreadStrategy;
		this.throwable = throwable;
	}

	@Override
	public boolean isRequestSuccessfullyRead() {
		return true;
	}

	@Override
	public boolean isReconnecting() {
		return false;
	}

	@Override
	public boolean isRunning() {
		return true;
	}

	@Override
	public void threadExitCallback() {
	}

	@Override
	public void terminate() {
	}

	@Override
	public boolean isTerminated() {
		return false;
	}

	@Override
	public boolean isAsyncProcessingStarted() {
		return false;
	}

	@Override
	public void run() {

		// The loader context comes from the request input stream because the output stream holds
		// no loader of its own. The context must be switched in before the listener callback runs.
		WebAppContextSwitch.preContextSwitch(webServerOutputStream.getRequest().getInputStreamInternal().getContextLoaderForNIO());
		try {

			switch (eventType) {
			case AVAILABLE:
				writeListenerWrapper.onWritePossible();
				break;
			// The write side has no all-data event, so any non-AVAILABLE type is treated as an
			// error notification.
			default:
				notifyError(writeListenerWrapper);
				break;
			}

		} catch (Throwable e) {
			// A throwable from the listener is swallowed after optional logging. This keeps the
			// thread that called run from failing.
			if (logger.isLoggable(JeusMessage_WebContainer2._3066_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3066_LEVEL, JeusMessage_WebContainer2._3066,
						writeListenerWrapper.getOriginalClassName(), e);
			}
		} finally {
			WebAppContextSwitch.postContextSwitch();
		}

	}

	/**
	 * The parameter is the plain WriteListener type, so a subclass can route errors to any
	 * listener. The default passes the constructor's throwable.
	 */
	protected void notifyError(WriteListener writeListener) {
		writeListener.onError(throwable);
	}

	@Override
	public void executeItself() {
		// When true, the dispatch runs on the caller's thread and completes before returning. When
		// false, it is queued on the executor.
		if (useSelectorThreadStrategy) {
			run();
			return;
		}

		executor.execute(this);
	}

}
