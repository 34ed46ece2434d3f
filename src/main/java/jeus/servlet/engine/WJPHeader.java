package jeus.servlet.engine;

import java.io.IOException;

import jeus.servlet.engine.io.ResponseHeaderInfo;
import jeus.servlet.engine.io.ServletInputStreamImpl;
import jeus.servlet.engine.io.WebtoBOutputStream;
import jeus.servlet.util.NotAllowedRequestException;

/**
 * One parsed WJP message header, plus the version-specific ways to read the HTTP request that
 * follows it and to write the response framing. {@link WJPV1Header} handles the fixed 96-byte
 * framing, {@link WJPV2Header} the 12-byte framing with attributes.
 */
public interface WJPHeader {
	/** Reads the fixed header fields from {@code header} (at least {@link #getHeaderSize()} bytes). */
	void parseHeader(byte[] header, boolean isLongTypeLengthBodySupported) throws IOException;

	/** Reads the request line, environment and headers of a request message into the request. */
	void readHttpRequest(ServletInputStreamImpl in, WebtoBServletRequest request)
			throws IOException, NotAllowedRequestException;

	/** Returns the reply to a ping, built in (or instead of) the given header buffer. */
	byte[] makePongMessage(byte[] header, boolean sendJeusInformation);

	int getHeaderSize();

	int getMessageType();

	long getContentLength();

	boolean isSystemMessage();

	boolean isPing();

	boolean isWebtoBShutdown();

	byte getShutdownReason();

	boolean isClientClosed();

	boolean isUnregisterReply();

	boolean isSuspendReply();

	int getRequestSequenceNumber();

	int getClientId();

	int getEtcFlag();

	int getSvciFlags();

	int getSvciCd();

	/** Writes the header of one response message into {@code buf} at {@code off}. */
	void writeWjpResponseHeader(byte[] buf, int off, int messageSize, long httpBodyLength, boolean last,
			boolean committed, WebtoBServletRequest request, WebtoBOutputStream out);

	/**
	 * Writes the response attributes (if the version has any) at {@code off} and returns their
	 * length in bytes.
	 */
	int writeResponseAttributes(byte[] httpHeader, int off, ResponseHeaderInfo responseHeaderInfo,
			int httpHeaderLen, boolean checkCacheable);

	/** Length returned by the last {@link #writeResponseAttributes} call. */
	int getResponseAttributesLen();
}
