/*
 * Dispatches one non-blocking read event to the request input stream's read listener wrapper. The
 * event type picks the callback: AVAILABLE calls onDataAvailable, ALL_READ calls onAllDataRead,
 * and any other type passes the throwable given at construction to onError. executeItself either
 * runs the dispatch on the calling thread or hands it to the executor. The lifecycle methods
 * return fixed values and do no work.
 */
package jeus.servlet.engine;

import java.util.concurrent.Executor;

import jeus.servlet.ServletLoggers;
import jeus.servlet.engine.io.ReadListenerWrapper;
import jeus.servlet.engine.io.ServletInputStreamImpl;
import jeus.servlet.loader.WebAppContextSwitch;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.util.logging.JeusLogger;

public class NonblockingReadEventProcessor implements NonblockingIOEventProcessor {

	protected final static JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.engine.request");

	private final Executor executor;
	private final ServletInputStreamImpl servletInputStream;
	private final NIO_EVENT_TYPE eventType;
	private final boolean useSelectorThreadStrategy;
	private final Throwable throwable;

	public NonblockingReadEventProcessor(Executor executor, ServletInputStreamImpl servletInputStream,
			NIO_EVENT_TYPE eventType, boolean useSelectorThreadStrategy, Throwable throwable) {
		this.executor = executor;
		this.servletInputStream = servletInputStream;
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

		final ReadListenerWrapper readListenerWrapper = servletInputStream.getReadListenerWrapper();

		// The web application's loader context from the input stream is switched in before any
		// listener callback. The finally block restores it even when the listener throws.
		WebAppContextSwitch.preContextSwitch(servletInputStream.getContextLoaderForNIO());
		try {

			switch (eventType) {
			case AVAILABLE:
				readListenerWrapper.onDataAvailable();
				break;

			case ALL_READ:
				readListenerWrapper.onAllDataRead();
				break;

			// Every event type other than AVAILABLE and ALL_READ lands here, so an error event
			// reaches the listener through onError with the stored throwable.
			default:
				notifyError(readListenerWrapper);
				break;
			}

		} catch (Throwable e) {
			// A throwable from the listener is caught and logged, and is logged only when that
			// level is enabled. It never propagates to the selector thread or executor worker that
			// called run.
			if (logger.isLoggable(JeusMessage_WebContainer2._3064_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3064_LEVEL, JeusMessage_WebContainer2._3064,
						readListenerWrapper.getOriginalClassName(), e);
			}
		} finally {
			WebAppContextSwitch.postContextSwitch();
		}

	}

	/**
	 * This is an overridable hook that decides how an error event reaches the listener. By default
	 * it forwards the constructor's throwable unchanged.
	 */
	protected void notifyError(ReadListenerWrapper readListenerWrapper) {
		readListenerWrapper.onError(throwable);
	}

	@Override
	public void executeItself() {
		// With the selector-thread strategy the callback runs synchronously on the current thread
		// before this returns. Otherwise the executor runs it later and this returns at once.
		if (useSelectorThreadStrategy) {
			run();
			return;
		}

		executor.execute(this);
	}

}
