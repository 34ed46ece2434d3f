/*
 * Implements the servlet WebConnection for an upgraded request by handing out the request's
 * existing input and output streams. close runs its work only once: it closes and finishes the
 * output stream, closes the input stream's non-blocking handler, and then destroys the request's
 * upgrade handler. toString builds a description from the request socket and caches it.
 */
package jeus.servlet.engine.io;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;

import jeus.servlet.ServletLoggers;
import jeus.servlet.engine.HttpServletRequestImpl;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import javax.servlet.http.HttpUpgradeHandler;
import javax.servlet.http.WebConnection;
import jeus.util.logging.JeusLogger;

public class WebConnectionImpl implements WebConnection {
	protected final static JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.upgrade");
	private final ServletInputStreamImpl servletInputStreamImpl;
	private final WebServerOutputStream webServerOutputStream;
	private final HttpServletRequestImpl requestImpl;
	/**
	 * compareAndSet on this flag lets only the first close call, from any thread, do the shutdown.
	 */
	private final AtomicBoolean closed = new AtomicBoolean();
	/**
	 * volatile makes the cached string visible to all threads. A race can only build the same
	 * string twice.
	 */
	private volatile String connectionInfo;

	public WebConnectionImpl(ServletInputStreamImpl servletInputStreamImpl,
			ServletOutputStream servletOutputStream,
			HttpServletRequestImpl requestImpl) {
		this.servletInputStreamImpl = servletInputStreamImpl;
		// The output stream must be a WebServerOutputStream, or construction fails with
		// ClassCastException.
		webServerOutputStream = (WebServerOutputStream) servletOutputStream;
		this.requestImpl = requestImpl;
	}

	@Override
	public ServletInputStream getInputStream() throws IOException {
		return servletInputStreamImpl;
	}

	@Override
	public ServletOutputStream getOutputStream() throws IOException {
		return webServerOutputStream;
	}

	@Override
	public void close() {
		if (closed.compareAndSet(false, true)) {
			// An IOException from close is ignored so finish, the input cleanup and the handler
			// destroy still run.
			try {
				webServerOutputStream.close();
			} catch (IOException ignored) {
			}
			webServerOutputStream.finish();
			servletInputStreamImpl.closeNonBlockingStreamHandler();
			final HttpUpgradeHandler httpUpgradeHandler = requestImpl
					.getHttpUpgradeHandler();
			assert (httpUpgradeHandler != null);
			// Any Throwable from destroy is caught and only logged if the level allows, so close
			// itself never throws from here.
			try {
				httpUpgradeHandler.destroy();
			} catch (Throwable th) {
				if (logger.isLoggable(JeusMessage_WebContainer2._3065_LEVEL))
					logger.log(JeusMessage_WebContainer2._3065_LEVEL, JeusMessage_WebContainer2._3065,
							httpUpgradeHandler.getClass(), th);
			}
		}
	}

	@Override
	public String toString() {
		String connectionInfo = this.connectionInfo;
		if (connectionInfo == null) {
			final StringBuilder builder = new StringBuilder(50);
			builder.append("WebConnection[").append(
					requestImpl.getSocket().toString()).append(']');
			connectionInfo = builder.toString();
			this.connectionInfo = connectionInfo;
		}
		return connectionInfo;
	}
}
