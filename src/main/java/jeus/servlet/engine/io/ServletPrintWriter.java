package jeus.servlet.engine.io;

import javax.security.auth.message.AuthException;
import javax.security.auth.message.MessageInfo;
import javax.security.auth.message.config.ServerAuthContext;

/**
 * The PrintWriter a servlet gets from its response. It counts the characters written, and when
 * the request was authenticated by a JASPIC module it lets that module secure the response once
 * the servlet closes the writer.
 */
public class ServletPrintWriter extends java.io.PrintWriter {
	private final ServletOutputStreamWriter writer;
	private final MessageInfo messageInfo;
	private final ServerAuthContext authContext;
	private long charCount;
	private boolean responseSecured;

	public ServletPrintWriter(ServletOutputStreamWriter writer, MessageInfo messageInfo, ServerAuthContext authContext) {
		super(writer, false);
		this.writer = writer;
		this.messageInfo = messageInfo;
		this.authContext = authContext;
	}

	@Override
	public void write(int c) {
		charCount++;
		super.write(c);
	}

	@Override
	public void write(char[] buf, int off, int len) {
		charCount += len;
		super.write(buf, off, len);
	}

	@Override
	public void write(String s, int off, int len) {
		charCount += len;
		super.write(s, off, len);
	}

	@Override
	public void close() {
		if (!responseSecured && authContext != null && messageInfo != null) {
			responseSecured = true;
			try {
				authContext.secureResponse(messageInfo, null);
			} catch (AuthException e) {
				setError();
			}
		}
		super.close();
	}

	/**
	 * @return the characters written through this writer
	 */
	public long getCharCount() {
		return charCount;
	}

	public void reset() {
		charCount = 0;
	}

	/**
	 * Opens the writer again after close, for the container's own output.
	 */
	public void unclose() {
		synchronized (lock) {
			out = writer;
			writer.unclose();
		}
	}
}
