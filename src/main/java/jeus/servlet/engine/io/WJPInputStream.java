/*
 * Reads a request body that arrives as a series of WJP body messages, each preceded by a
 * fixed-size header. setParsedRequestInfo must be called first; it supplies the request header and
 * the length left in the current message. When that count reaches zero, read and readBytes call
 * readWjpHeader to read and parse the next body header and reload the count. A limit of -1 means
 * no cap; otherwise bytesRead is counted against it. clearPostData reads and discards the rest of
 * the body until it reports the end.
 */
package jeus.servlet.engine.io;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

import jeus.servlet.ServletLoggers;
import jeus.servlet.engine.RequestProcessor;
import jeus.servlet.engine.WJPV2Header;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;

/**
 * The Class WJPInputStream.
 *
 */
public class WJPInputStream extends ServletInputStreamImpl {
	
	/** The Constant logger. */
	private static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.engine.request.webtob");
	
	/** The remained message body length. */
	private int remainedMessageBodyLength;
	
	/** The wjp request header. */
	private WJPV2Header wjpRequestHeader;
	
	/** The wjp body message header. */
	private WJPV2Header wjpBodyMessageHeader;
	
	/** The wjp body message header array. */
	private byte[] wjpBodyMessageHeaderArray;

	/**
	 * Instantiates a new WJP input stream.
	 *
	 * @param is the is
	 */
	public WJPInputStream(InputStream is) {
		super(is);
	}

	/**
	 * Sets the parsed request info.
	 *
	 * @param wjpHeader the wjp header
	 * @param remainedMessageLength the remained message length
	 */
	public void setParsedRequestInfo(WJPV2Header wjpHeader,
			int remainedMessageLength) {
		this.wjpRequestHeader = wjpHeader;
		remainedMessageBodyLength = remainedMessageLength;
	}

	/**
	 * Read wjp header.
	 *
	 * @return true, if successful
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	private boolean readWjpHeader(boolean clearPostData) throws IOException {
		// A request header marked last means no body headers follow it.
		final WJPV2Header wjpRequestHeader = this.wjpRequestHeader;
		if (wjpRequestHeader.isLast())
			return false;

		int read;
		final int headerSize = wjpRequestHeader.getHeaderSize();
		byte[] wjpHeaderBytes = wjpBodyMessageHeaderArray;
		WJPV2Header wjpBodyMessageHeader = this.wjpBodyMessageHeader;
		// The header buffer is allocated once, sized from the request header, and reused for every
		// body header. A non-null buffer means a body header was already read, so that header's
		// last and client-reset flags decide whether another may follow.
		if (wjpHeaderBytes == null) {
			wjpHeaderBytes = new byte[headerSize];
			wjpBodyMessageHeaderArray = wjpHeaderBytes;
		} else {
			assert wjpBodyMessageHeader != null;
			if (wjpBodyMessageHeader.isLast())
				return false;
			else if(wjpBodyMessageHeader.isClientReset()) {
				throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3458,
						Integer.valueOf(wjpRequestHeader.getClientId())));
			}
		}

		// A fresh header object is stored before reading, so the previous header's flags are gone
		// even if this read fails.
		wjpBodyMessageHeader = new WJPV2Header();
		this.wjpBodyMessageHeader = wjpBodyMessageHeader;
		read = readFully(wjpHeaderBytes);

		// While draining, a stream that ends before a header arrives counts as the end of the body
		// and is only logged, not thrown.
		if(clearPostData && read == -1) {
			if(logger.isLoggable(JeusMessage_WebContainer2._3433_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3433_LEVEL, JeusMessage_WebContainer2._3433);
			}
			return false;
		}

		// A partial header is an error. For example, headerSize 16 with read 10 throws
		// EOFException.
		if(read != headerSize) {
			throw new EOFException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3457,
					Integer.valueOf(headerSize), Integer.valueOf(read)));
		}

		wjpBodyMessageHeader.parseHeader(wjpHeaderBytes, true);

		int messageLength = wjpBodyMessageHeader.getMessageLength();
		boolean last = wjpBodyMessageHeader.isLast();
		if (logger.isLoggable(JeusMessage_WebContainer2._3430_LEVEL)) {
			logger.log(JeusMessage_WebContainer2._3430_LEVEL, JeusMessage_WebContainer2._3430, Boolean.valueOf(last),
					Integer.valueOf(messageLength), Boolean.valueOf(wjpBodyMessageHeader.isClientReset()));
		}

		// A last message with no payload ends the body at once. A last message that has payload
		// returns true; once that payload is read, the next call sees isLast on the stored header
		// and returns -1.
		if (messageLength == 0 && last) {
			return false;
		}

		if (wjpBodyMessageHeader.isClientReset()) {
			throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3458,
					Integer.valueOf(wjpRequestHeader.getClientId())));
		}

		remainedMessageBodyLength = messageLength;

		return true;
	}

	/**
	 * Read.
	 *
	 * @return the int
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	@Override
	public int read() throws IOException {
		final long limit = this.limit;

		// The limit is checked before a new header is read, so a reached limit ends the stream
		// without consuming the next header.
		if (remainedMessageBodyLength == 0) {
			if (limit != -1 && bytesRead == limit) {
				return -1;
			}

			if (!readWjpHeader(false)) {
				return -1;
			}
		}

		// This is checked again because a header may have just been read.
		if (limit != -1 && limit == bytesRead) {
			return -1;
		}

		int read = is.read();

		if (read != -1) {
			remainedMessageBodyLength--;
			if (limit != -1) {
				bytesRead++;
			}
		}

		return (read > 0 ? read & 0xff : read);
	}

	/**
	 * Read.
	 *
	 * @param b the b
	 * @param off the off
	 * @param len the len
	 * @return the int
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (b == null) {
			throw new NullPointerException();
		}
		// These are the standard InputStream argument checks.
		if ((off < 0) || (len < 0) || (len > b.length - off)) {
			throw new IndexOutOfBoundsException();
		}

		return readBytes(b, off, len, false);
	}

	private int readBytes(byte[] b, int off, int len, boolean clearPostData) throws IOException {
		if (remainedMessageBodyLength == 0) {
			long limit = this.limit;
			if (limit != -1 && bytesRead == limit) {
				return -1;
			}

			if (!readWjpHeader(clearPostData)) {
				return -1;
			}
		}

		long bytesRead = this.bytesRead;
		long limit = this.limit;
		int remainedMessageBodyLength = this.remainedMessageBodyLength;

		// len is cut first to the rest of the current message, so a read never runs into the next
		// body header, and then to what the limit allows. Example: remained 100, len 4096, limit
		// 1000, bytesRead 950 gives len 100, then 50.
		if (remainedMessageBodyLength <= len) {
			len = remainedMessageBodyLength;
		}
		if (limit != -1 && (bytesRead + len) > limit) {
			len = (int) (limit - bytesRead);
			if (len <= 0) {
				return -1;
			}
		}

		int numRead = is.read(b, off, len);

		// Counters change only on a positive read, and bytesRead is tracked only when a limit is
		// set.
		if (numRead > 0) {
			this.remainedMessageBodyLength = (remainedMessageBodyLength -= numRead);
			if (limit != -1) {
				this.bytesRead = (bytesRead += numRead);
			}
		} else if(clearPostData && numRead == -1) {
			if(logger.isLoggable(JeusMessage_WebContainer2._3433_LEVEL)) {
				logger.log(JeusMessage_WebContainer2._3433_LEVEL, JeusMessage_WebContainer2._3433);
			}
		}

		return numRead;
	}

	/**
	 * Available.
	 *
	 * @return the int
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	@Override
	public int available() throws IOException {
		// Reports only what is left in the current message, so it can be 0 while later messages
		// remain.
		return remainedMessageBodyLength;
	}

	/**
	 * Mark and reset do nothing, matching markSupported returning false.
	 */
	@Override
	public void mark(int readLimit) {
	}

	@Override
	public boolean markSupported() {
		return false;
	}

	@Override
	public void reset() {
	}

	@Override
	public void clearPostData() throws IOException {

		// There is nothing to drain if the request header was last and its payload is fully read.
		if(wjpRequestHeader.isLast() && remainedMessageBodyLength == 0) {
			return;
		}

		WJPV2Header wjpBodyHeader = wjpBodyMessageHeader;
		if(wjpBodyHeader != null) {
			// A body header that is last or client-reset means the stream has already ended.
			if(wjpBodyHeader.isLast() || wjpBodyHeader.isClientReset()) {
				return;
			}
		}

		// Drains into the reused byte array from RequestProcessor, passing clearPostData true so
		// an early stream end returns -1 and is logged. An InterruptedIOException, such as a
		// socket read timeout, stops the drain quietly.
		final byte[] buf = RequestProcessor.reusedByteArray.get();
		int n = 0;

		try{
			while(n >= 0) {
				n = readBytes(buf, 0, buf.length, true);
				if(n == -1) {
					return;
				}
			}
		} catch (InterruptedIOException ex) {
		}
	}
}
