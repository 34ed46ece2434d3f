/*
 * Serves as the response body stream for the servlet engine. Each write, print or flush first
 * picks one protocol output adaptor for the current request and response, then hands the bytes to
 * it. The choice depends on the request method, protocol version, declared content length,
 * Connection header, status code and whether gzip compression applies; compression sends the
 * active adaptor's output through a gzip wrapper around an inner instance. Header and body arrays
 * and the date formatter are shared per thread through a thread-local holder. Once a write
 * listener is registered, the chosen adaptor is swapped for a non-blocking counterpart and write
 * events are dispatched through the request's NIO event scheduling.
 */
package jeus.servlet.engine.io;

import static jeus.servlet.engine.RequestUtil.GMT_TIMEZONE;
import static jeus.servlet.engine.RequestUtil.GREGORIAN_CALENDAR;
import static jeus.servlet.logger.message.JeusMessage_WebContainer2.*;
import static jeus.util.StringUtil.toLowerCase;
import static jeus.util.message.JeusMessageBundles.getMessage;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executor;

import javax.servlet.ServletOutputStream;

import jeus.io.impl.nio.handler.NIOStreamHandler;
import jeus.servlet.ServletLoggers;
import jeus.servlet.connection.unified.UnifiedConnectorSocket;
import jeus.servlet.deployment.descriptor.ContextDescriptor;
import jeus.servlet.engine.Context;
import jeus.servlet.engine.HttpServletRequestImpl;
import jeus.servlet.engine.HttpServletResponseImpl;
import jeus.servlet.engine.NIO_EVENT_TYPE;
import jeus.servlet.engine.NonblockingWriteEventProcessor;
import jeus.servlet.engine.ProtocolVersion;
import jeus.servlet.engine.RequestProcessor;
import jeus.servlet.engine.StreamHandlerSocket;
import jeus.servlet.engine.UpgradeWriteRequestProcessor;
import jeus.servlet.engine.descriptor.ConnectionDescriptor;
import jeus.servlet.property.PropertyUtil;
import jeus.servlet.property.WebProperties;
import javax.servlet.WriteListener;
import jeus.transport.unification.channel.SocketChannelUnifiedTransportOutputStream;
import jeus.util.JeusProperties;
import jeus.util.JeusVersion;
import jeus.util.concurrent.CompletionHandler;
import jeus.util.logging.JeusLogger;

public abstract class WebServerOutputStream extends ServletOutputStream {
	protected static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.engine.response");

	/**
	 * Holds the header array, body array, date formatter and unlimited-buffering flag built by the
	 * first non-compression instance on a thread. Later non-compression instances on that thread
	 * take these as they are instead of allocating, so instances on one thread share the same
	 * arrays.
	 */
	public static final ThreadLocal<ReusableResponseObjects> REUSABLE_RESPONSE_OBJECTS_THREAD_LOCAL = new ThreadLocal<>();

	// Date header format, e.g. Fri, 31 Dec 1999 23:59:59 GMT
	private static final String DATE_HEADER_PATTERN = "EEE, dd MMM yyyy HH:mm:ss z";

	/**
	 * Sent as the Server header only when the context property for including server info is
	 * enabled; see getResponseHeaderInfo.
	 */
	private static final String SERVER_INFO = "Jeus WebContainer/" + JeusVersion.getVersion();

	/**
	 * Initial header array size, and also the lower bound that the constructor applies to a
	 * positive configured body buffer size.
	 */
	static final int DEFAULT_HEADER_BUF_SIZE = 1024;
	// outputbuffer size를 8kb로 하지만, 각 request당 초기화 시키지 않는다.
	public static final int DEFAULT_OUTPUT_BUFFER_SIZE = 0x2000;

	protected static final String CONNECTION_HEADER_NAME = "Connection";
	protected static final String ACCEPT_ENCODING_HEADER_NAME = "accept-encoding";
	protected static final String CONTENT_ENCODING_HEADER_NAME = "content-encoding";
	protected static final String ACCEPT_ENCODING_GZIP = "gzip";

	protected HttpServletRequestImpl request;
	protected HttpServletResponseImpl response;
	protected ProtocolOutputAdaptor adaptor;

	protected OutputStream out;
	protected FlushableGZIPOutputStream gzipOut;

	protected final int timeout;

	private final boolean isTargetIntermediary;
	/**
	 * When true, selectOutputAdaptor picks the unlimited buffering adaptor for every request that
	 * is not HEAD and not HTTP/0.9 or empty. A zero buffer size sets it, either in the constructor
	 * or in setBufferSize.
	 */
	protected boolean forceUnlimitedBuffering;
	/**
	 * True when the chosen adaptor is the buffered or chunked one. setWriteListener rejects a
	 * listener unless this is true, so non-blocking output is allowed only on those adaptors.
	 */
	protected boolean bufferedMode;

	protected java.text.SimpleDateFormat dateHeaderFormat;
	protected Calendar calendar;

	/**
	 * These arrays are handed to every adaptor in initializeAdaptor. setBufferSize replaces
	 * httpBody and pushes the new array into the current adaptor; resizeHttpHeader only replaces
	 * the field.
	 */
	protected byte[] httpHeader;
	protected byte[] httpBody;
	/**
	 * Read by adjustConnectionHeader and finish, and copied to the inner gzip stream by
	 * setKeepAlive, unsetKeepAlive and makeRealGzipOutputStream.
	 */
	protected boolean keepAlive;
	protected boolean needDumpBytes;

	protected ConnectionDescriptor connectionDescriptor;
	protected int bufsize; // body size 이다. header size가 아님
	/**
	 * Content-length threshold in bytes below which the inner gzip stream buffers the whole body.
	 * setCompressionMimeTypeList multiplies the descriptor value by 1024, so a setting of 4 gives
	 * 4096.
	 */
	protected int maxNonChunkedCompressionSize;

	/**
	 * Volatile so a message set on one thread is seen by the thread that runs sendUrgentMessage;
	 * it is cleared only after a successful write and flush.
	 */
	protected volatile byte[] urgentMessage;

	private ServletOutputStreamWriter cwriter;

	/**
	 * Adaptors built once by initializeAdaptor and then reused. tcpAdaptor is instead created
	 * lazily in selectOutputAdaptor, with its last constructor flag true on the compression paths
	 * and false for HTTP/0.9 or empty versions.
	 */
	protected ChunkedOutputAdaptor chunkedAdaptor;
	protected BufferedOutputAdaptor bufferedAdaptor;
	protected UnlimitedlyBufferedOutputAdaptor unlimitedlyBufferedOutputAdaptor;
	protected HeadOutputAdaptor headAdaptor;
	protected TCPOutputAdaptor tcpAdaptor;

	/**
	 * Per-thread flag read by forceFlush: while it is true, forceFlush passes false as the
	 * adaptor's first flush argument instead of true.
	 */
	public final static ThreadLocal<Boolean> forwardFlushPhase = new ThreadLocal<Boolean>() {

		@Override
		protected Boolean initialValue() {
			return Boolean.FALSE;
		}

	};

	private char[] stringConversionBuffer;

	/**
	 * Makes finalFlush run only once until unclose clears it.
	 */
	private boolean finalFlush;

	/**
	 * Non-null once setWriteListener succeeds; every write and flush path checks it to switch to a
	 * non-blocking adaptor.
	 */
	WriteListenerWrapper writeListenerWrapper;

	/**
	 * Set by prepareEmulatedBlockingWrite or by prepareWriteEvent; prepareWriteEvent uses its
	 * presence to tell whether blocking-write emulation is already in place.
	 */
	private NIOStreamHandler nonBlockingModeStreamHandler;

	/**
	 * False until the first event processor is created. The first processor is scheduled through
	 * the request; later ones run through the write listener wrapper.
	 */
	private boolean isFollowingEvent;

	/**
	 * True for an instance built with useForCompression. selectOutputAdaptor treats such an
	 * instance as the inner stream beneath the gzip wrapper.
	 */
	protected boolean isCompressionStream;

	/**
	 * Stays null when the descriptor gives no list or an empty one, which makes
	 * checkCompressionRequired return false.
	 */
	private List<String> compressionMimeTypeList;

	/**
	 * compressionRequired caches a positive answer, while checkCompressionRequiredCalled makes a
	 * negative answer final after the first full check.
	 */
	private boolean compressionRequired;

	private boolean checkCompressionRequiredCalled;

	/**
	 * If useForCompression is false and this thread already holds reusable objects, those arrays
	 * and the formatter are taken as they are, and bufsize does not size them. Otherwise a
	 * positive bufsize is raised to at least 1024 (500 gives 1024, 4000 stays 4000). Zero gives an
	 * 8192-byte body and forces unlimited buffering, and a negative value gives 8192 bytes.
	 * Compression instances never publish their objects to the thread-local, so they do not
	 * replace the shared ones.
	 */
	protected WebServerOutputStream(OutputStream out, int bufsize, int timeout, final boolean isTargetIntermediary, boolean useForCompression) {
		this.out = out;
		this.bufsize = bufsize;
		this.timeout = timeout;
		this.isTargetIntermediary = isTargetIntermediary;

		this.calendar = GREGORIAN_CALENDAR.get();

		ReusableResponseObjects reusableResponseObjects;
		if (!useForCompression && (reusableResponseObjects = REUSABLE_RESPONSE_OBJECTS_THREAD_LOCAL.get()) != null) {
			this.dateHeaderFormat = reusableResponseObjects.getDateHeaderFormat();
			this.httpHeader = reusableResponseObjects.getHttpHeader();
			this.httpBody = reusableResponseObjects.getHttpBody();
			this.forceUnlimitedBuffering = reusableResponseObjects.isForceUnlimitedBuffering();
		} else {
			dateHeaderFormat = new java.text.SimpleDateFormat(DATE_HEADER_PATTERN, Locale.US);
			dateHeaderFormat.setTimeZone(GMT_TIMEZONE.get());

			int initBodyBufferSize;
			if (bufsize > 0) {
				initBodyBufferSize = bufsize;
				if (initBodyBufferSize < DEFAULT_HEADER_BUF_SIZE) {
					initBodyBufferSize = DEFAULT_HEADER_BUF_SIZE;
				}
			} else if (bufsize == 0) {
				initBodyBufferSize = DEFAULT_OUTPUT_BUFFER_SIZE;
				forceUnlimitedBuffering = true;
			} else {
				initBodyBufferSize = DEFAULT_OUTPUT_BUFFER_SIZE;
			}

			this.httpHeader = new byte[DEFAULT_HEADER_BUF_SIZE];
			this.httpBody = new byte[initBodyBufferSize];
			if (useForCompression) {
				isCompressionStream = true;
			} else {
				reusableResponseObjects = new ReusableResponseObjects(dateHeaderFormat, httpHeader, httpBody, forceUnlimitedBuffering);
				REUSABLE_RESPONSE_OBJECTS_THREAD_LOCAL.set(reusableResponseObjects);
			}
		}
	}

	public ProtocolOutputAdaptor getAdaptor() {
		return this.adaptor;
	}

	/*
	 * Don't change httpHeader and httpBody after initializeAdaptor is called.
	 */
	protected void initializeAdaptor() {
		// Every adaptor gets the current out and the current header and body arrays. Later changes
		// to out reach them through setOutputStreamAgainToOutputAdaptor.
		chunkedAdaptor = new ChunkedOutputAdaptor(out, this, httpHeader, httpBody, null);
		bufferedAdaptor = new BufferedOutputAdaptor(out, this, httpHeader, httpBody, null, false);
		unlimitedlyBufferedOutputAdaptor = new UnlimitedlyBufferedOutputAdaptor(out, this, httpHeader, httpBody);
		headAdaptor = new HeadOutputAdaptor(out, this, httpHeader, httpBody);
	}

	public void setUrgentMessage(byte[] msg) {
		this.urgentMessage = msg;
	}

	/**
	 * Writes straight to out, bypassing any adaptor and its buffering. On IOException the message
	 * is only logged and kept, so a later call tries again.
	 */
	public void sendUrgentMessage() {
		OutputStream out = this.out;
		byte[] urgentMessage = this.urgentMessage;
		if (urgentMessage != null && out != null) {
			try {
				out.write(urgentMessage);
				out.flush();
				this.urgentMessage = null;
			} catch (java.io.IOException ioe) {
				if (logger.isLoggable(_3169_LEVEL)) {
					logger.log(_3169_LEVEL, _3169, Thread.currentThread().getName(), ioe);
				}
			}
		}
	}

	public boolean canDumpBytes() {
		return this.needDumpBytes;
	}

	/**
	 * Allocates a fresh array and makes it the current header array; the old header bytes are not
	 * copied.
	 */
	public byte[] resizeHttpHeader(int newsize) {
		return httpHeader = new byte[newsize];
	}

	/**
	 * Only the first handler is used; later calls return at once. Socket output is replaced by an
	 * EmulatedBlockingOutputStream over the handler, and every existing adaptor is pointed at it.
	 */
	public void prepareEmulatedBlockingWrite(NIOStreamHandler nonBlockingModeStreamHandler) {
		if (this.nonBlockingModeStreamHandler != null) {
			return;				
		}
		this.nonBlockingModeStreamHandler = nonBlockingModeStreamHandler;

		EmulatedBlockingOutputStream blockingWriteEmulatedOutputStream = new EmulatedBlockingOutputStream(nonBlockingModeStreamHandler);
		this.changeOutputStream(blockingWriteEmulatedOutputStream, false);		
	}

	/**
	 * When isGzipWrapped is true, only the active adaptor is redirected and the other adaptors
	 * stay on the previous stream. A gzip target equal to this instance, which is what the base
	 * makeGzipOutputStream returns, is ignored so the stream never writes into itself.
	 */
	private void changeOutputStream(OutputStream out, boolean isGzipWrapped) {
		if (isGzipWrapped && out == this) {
			return;
		}

		this.out = out;
		if (adaptor != null) {
			adaptor.setOutputStream(out);
		}
		if (!isGzipWrapped) {
			setOutputStreamAgainToOutputAdaptor(out);
		}
	}

	/**
	 * Null checks are needed because tcpAdaptor is created lazily and the other adaptors exist
	 * only after initializeAdaptor.
	 */
	void setOutputStreamAgainToOutputAdaptor(OutputStream out) {
		if (chunkedAdaptor != null) {
			chunkedAdaptor.setOutputStream(out);
		}
		if (bufferedAdaptor != null) {
			bufferedAdaptor.setOutputStream(out);
		}
		if (unlimitedlyBufferedOutputAdaptor != null) {
			unlimitedlyBufferedOutputAdaptor.setOutputStream(out);
		}
		if (headAdaptor != null) {
			headAdaptor.setOutputStream(out);
		}
		if (tcpAdaptor != null) {
			tcpAdaptor.setOutputStream(out);
		}
	}

	public void setRequestAndResponse(HttpServletRequestImpl request, HttpServletResponseImpl response) {
		this.request = request;
		this.response = response;
	}

	/**
	 * Returns false with no change once an adaptor is chosen, so the first write or flush fixes
	 * the choice for the rest of the response. Example for HTTP/1.1 with no declared length,
	 * status 200, no Connection: close and no compression: chunkedAdaptor is chosen and
	 * bufferedMode is true. With a declared length of 1000 and no compression, bufferedAdaptor is
	 * chosen and its maximum content length is set to 1000.
	 */
	public boolean selectOutputAdaptor() {
		if (this.adaptor != null) {
			return false;
		}

		// content length는 헤더 작성전에 이미 세팅되어야함.
		if (isCompressionStream) {
			// For the inner gzip stream, a known positive length below the threshold is buffered
			// whole, for example 2000 bytes under a 4096 limit. Anything else, including an
			// unknown length of -1, goes chunked.
			long contentLength = response.getContentLengthLong();
			if (contentLength > 0 && contentLength < maxNonChunkedCompressionSize) {
				adaptor = unlimitedlyBufferedOutputAdaptor;
				bufferedMode = false;
			} else {
				adaptor = chunkedAdaptor;
				bufferedMode = true;
			}
			adaptor.setBodyBuffer(httpBody);
			adaptor.setOutputStream(out);
			return true;
		}
		
		String method = request.getMethod();
		// A null method falls back to unlimited buffering.
		if (method == null) {
			adaptor = unlimitedlyBufferedOutputAdaptor;
			bufferedMode = false;
		} else if (method.equals("HEAD")) {
			adaptor = headAdaptor;
			bufferedMode = false;
		} else {
			ProtocolVersion protocolVersion = request.getProtocolVersion();
			switch (protocolVersion) {
			case HTTP09:
			case EMPTY:
				// HTTP/0.9 and empty protocol versions use the TCP adaptor, which is created once
				// here with its last flag false.
				if (tcpAdaptor == null) {
					tcpAdaptor = new TCPOutputAdaptor(out, this, httpHeader, httpBody, writeListenerWrapper, false);
				}
				adaptor = tcpAdaptor;
				bufferedMode = false;
				break;
			default: {
				if (this.forceUnlimitedBuffering) {
					adaptor = unlimitedlyBufferedOutputAdaptor;
					bufferedMode = false;
					break;
				}

				long contentLength = response.getContentLengthLong();
				if (contentLength != -1) {
					// When compression is required, the TCP adaptor with last flag true is used,
					// and the active stream becomes makeGzipOutputStream's result. The break skips
					// setMaxContentLength.
					if (checkCompressionRequired()) {
						if (tcpAdaptor == null) {
							tcpAdaptor = new TCPOutputAdaptor(out, this, httpHeader, httpBody, writeListenerWrapper, true);
						}
						adaptor = tcpAdaptor;
						bufferedMode = false;

						changeOutputStream(makeGzipOutputStream(), true);
						break;
					}
					adaptor = bufferedAdaptor;
					bufferedMode = true;
					bufferedAdaptor.setMaxContentLength(contentLength);
					break;
				}

				// For HTTP/1.0 without a length, the context's ENSURE_CONTENT_LENGTH property
				// selects whole-body buffering; otherwise the buffered adaptor is used, never
				// chunked.
				if (protocolVersion == ProtocolVersion.HTTP10) {
					WebProperties prop = PropertyUtil.getContextPropertiesFromCurrentThread();
					if (prop.ENSURE_CONTENT_LENGTH.value) {
						adaptor = unlimitedlyBufferedOutputAdaptor;
						bufferedMode = false;
						break;
					}
					adaptor = bufferedAdaptor;
					bufferedMode = true;
				} else if (hasNoContentStatus() || request.getConnectionHeaders().contains("close")) {
					adaptor = bufferedAdaptor;
					bufferedMode = true;
				} else {
					// An HTTP/1.1 response of unknown length is chunked unless compression
					// applies, in which case it takes the same TCP and gzip route as the
					// known-length case.
					if (checkCompressionRequired()) {
						if (tcpAdaptor == null) {
							tcpAdaptor = new TCPOutputAdaptor(out, this, httpHeader, httpBody, writeListenerWrapper, true);
						}
						adaptor = tcpAdaptor;
						bufferedMode = false;

						changeOutputStream(makeGzipOutputStream(), true);
						break;
					}
					adaptor = chunkedAdaptor;
					bufferedMode = true;
				}
			}
			}
		}
		// setBodyBuffer makes the adaptor use the current httpBody, which setBufferSize may have
		// replaced since initializeAdaptor.
		assert adaptor != null;
		adaptor.setBodyBuffer(httpBody);
		adaptor.setOutputStream(out);
		return true;
	}

	/**
	 * Upgrade requests never count as no-content. Otherwise every 1xx status, 204, 205 and 304
	 * count: status 304 returns true and 200 returns false.
	 */
	boolean hasNoContentStatus() {
		if (request.isUpgrading() || request.isUpgraded()) {
			return false;
		} else {
			int statusCode = response.getStatus();
			return (statusCode < 200 || statusCode == 204 || statusCode == 205 || statusCode == 304 || statusCode == 101);
		}
	}

	/**
	 * Runs on every write path once a write listener exists. It returns early when the adaptor is
	 * already non-blocking, so each adaptor is swapped at most once. The new adaptor gets the
	 * stream handler and copies state from the old one before replacing it.
	 */
	private void changeToNonblockingOutputAdaptor() {
		assert adaptor != null;
		if (adaptor.isNonblocking()) {
			return;
		}

		ProtocolOutputAdaptor newAdaptor = makeNonBlockingOutputAdaptor();
		newAdaptor.nonBlockingModeStreamHandler = this.nonBlockingModeStreamHandler;
		newAdaptor.copyInformationFrom(adaptor);

		adaptor = newAdaptor;
	}

	/**
	 * Upgrading or upgraded requests always get the non-blocking buffered adaptor with its last
	 * flag true. Otherwise the buffered adaptor maps to the non-blocking buffered one, chunked
	 * maps to non-blocking chunked, and any other adaptor maps to the non-blocking TCP adaptor.
	 */
	ProtocolOutputAdaptor makeNonBlockingOutputAdaptor() {
		ProtocolOutputAdaptor newAdaptor;
		if (request.isUpgrading() || request.isUpgraded()) {
			newAdaptor = new NonBlockingBufferedOutputAdaptor(out, this, httpHeader, httpBody, writeListenerWrapper, true);
		} else {
			if (adaptor == bufferedAdaptor) {
				newAdaptor = new NonBlockingBufferedOutputAdaptor(out, this, httpHeader, httpBody, writeListenerWrapper, false);
			} else if (adaptor == chunkedAdaptor) {
				newAdaptor = new NonBlockingChunkedOutputAdaptor(out, this, httpHeader, httpBody, writeListenerWrapper);
			} else {
				newAdaptor = new NonBlockingTCPOutputAdaptor(out, this, httpHeader, httpBody, writeListenerWrapper);
			}
		}
		return newAdaptor;
	}

	/**
	 * Stores the descriptor and the threshold. An absent or empty MIME list leaves
	 * compressionMimeTypeList as it was, null by default, which disables compression.
	 */
	public void setCompressionMimeTypeList(ConnectionDescriptor connectionDescriptor) {
		this.connectionDescriptor = connectionDescriptor;
		this.maxNonChunkedCompressionSize = connectionDescriptor.getMaxNonChunkedCompressSize() * 1024;

		List<String> compressMimeTypeList = connectionDescriptor.getCompressMimeTypeList();
		if (!(compressMimeTypeList == null || compressMimeTypeList.isEmpty())) {
			this.compressionMimeTypeList = compressMimeTypeList;
		}
	}

	/**
	 * A true result from an earlier call is returned again. Without a MIME list, or after one full
	 * check, the answer is false. The full check refuses when the response already has a
	 * content-encoding containing gzip. It then needs the request's accept-encoding to contain
	 * gzip and the lowercased content type to contain a listed type as a substring: with list
	 * [text/html], the type text/html; charset=UTF-8 gives true. The called flag is set before
	 * checking, so a false answer stays final even if headers change.
	 */
	public boolean checkCompressionRequired() {
		if (this.compressionRequired) {
			return true;
		}

		if (compressionMimeTypeList == null) {
			return false;
		}

		if (checkCompressionRequiredCalled) {
			return false;
		}
		checkCompressionRequiredCalled = true;

		// Check content-encoding first.
		String contentEncoding = response.getHeader(CONTENT_ENCODING_HEADER_NAME);
		if (contentEncoding != null && toLowerCase(contentEncoding).contains(ACCEPT_ENCODING_GZIP)) {
			if (logger.isLoggable(_3187_LEVEL)) {
				logger.log(_3187_LEVEL, _3187);
			}
			return false;
		}

		boolean result = false;
		String acceptEncodingHeader = request.getHeader(ACCEPT_ENCODING_HEADER_NAME);
		if (acceptEncodingHeader != null &&
				toLowerCase(acceptEncodingHeader).contains(ACCEPT_ENCODING_GZIP)) {
			String contentType = response.getContentType();
			if (contentType != null) {
				String mimeType = toLowerCase(contentType);
				// Matching goes on past the first hit, but any hit gives the same true result.
				for (String compressMimeType : compressionMimeTypeList) {
					if (mimeType.contains(compressMimeType)) {
						result = true;
						this.compressionRequired = true;
					}
				}
			}
		}
		return result;
	}

	public void setMaxNonChunkedCompressionSize(int maxNonChunkedCompressionSize) {
		this.maxNonChunkedCompressionSize = maxNonChunkedCompressionSize;
	}

	/**
	 * The base version returns this instance, which changeOutputStream treats as no change;
	 * makeRealGzipOutputStream builds a real wrapper around a given inner stream.
	 */
	OutputStream makeGzipOutputStream() {
		return this;
	}

	/**
	 * Copies keep-alive, request, response and threshold to the inner stream, wraps it in
	 * FlushableGZIPOutputStream and records the wrapper in gzipOut. Content count, buffer size,
	 * finish, close and keep-alive calls are then forwarded through gzipOut. If creating the
	 * wrapper throws, the error is logged and this instance is returned.
	 */
	OutputStream makeRealGzipOutputStream(WebServerOutputStream gzipRealOutputStream) {
		try {
			if (keepAlive) {
				gzipRealOutputStream.setKeepAlive();
			}
			gzipRealOutputStream.setRequestAndResponse(request, response);
			gzipRealOutputStream.setMaxNonChunkedCompressionSize(maxNonChunkedCompressionSize);

			FlushableGZIPOutputStream gzipOutputStream = new FlushableGZIPOutputStream(gzipRealOutputStream);
			gzipOut = gzipOutputStream;
			return gzipOutputStream;
		} catch (java.io.IOException e) {
			if (logger.isLoggable(_3186_LEVEL)) {
				logger.log(_3186_LEVEL, _3186, request.getRequestInfo(), e);
			}
			return this;
		}
	}

	/**
	 * With gzip active, the count is the inner stream's, which receives the compressed bytes.
	 * Before an adaptor exists, the count is 0.
	 */
	public long getContentCount() {
		if (gzipOut != null) {
			return gzipOut.getInnerWebServerOutputStream().getContentCount();
		}

		if (adaptor != null) {
			return adaptor.getContentCount();
		}
		return 0;
	}

	/**
	 * Before an adaptor is chosen, the current body array length serves as the buffer size.
	 */
	public int getBufferSize() {
		if (gzipOut != null) {
			return gzipOut.getInnerWebServerOutputStream().getBufferSize();
		}

		if (adaptor != null) {
			return adaptor.getBufferSize();
		}
		return httpBody.length;
	}

	/**
	 * Order matters. Under CTS, a non-empty adaptor fails first. Outside DVT, any size up to the
	 * current array length returns early, so 0 forces unlimited buffering only when DVT is
	 * enabled. Outside CTS, a non-empty adaptor then fails. Other sizes are rounded up to 8 KB
	 * (10000 becomes 16384) and given to the adaptor; the old contents are not copied, and the
	 * thread-local holder keeps the old array.
	 */
	public void setBufferSize(int size) throws IllegalStateException {
		if (gzipOut != null) {
			gzipOut.getInnerWebServerOutputStream().setBufferSize(size);
			return;
		}

		if (JeusProperties.CTS_ENABLED && adaptor != null && !adaptor.isEmpty()) {
			String msg = getMessage(_3425);
			throw new IllegalStateException(msg);
		}

		if (!JeusProperties.DVT_ENABLED && size <= httpBody.length) {
			return;
		}

		if (!JeusProperties.CTS_ENABLED && adaptor != null && !adaptor.isEmpty()) {
			String msg = getMessage(_3425);
			throw new IllegalStateException(msg);
		}

		if (size == 0) {
			forceUnlimitedBuffering = true;
		} else {
			int roundedSize = roundup8k(size);
			httpBody = new byte[roundedSize];
			if (adaptor != null) {
				adaptor.setBodyBuffer(httpBody);
			}
		}
	}

	/**
	 * Rounds up to the next multiple of 8192: 8192 stays as it is and 8193 gives 16384.
	 */
	private int roundup8k(int size) {
		int eightK = 8192;
		if ((size % eightK) != 0) {
			size = ((size / eightK) + 1) * eightK;
		}
		return size;
	}

	public ResponseHeaderInfo getResponseHeaderInfo(boolean isUnlimitedBufferedMode) {
		return getResponseHeaderInfo(response.getResponseHeaderInfo(), isUnlimitedBufferedMode);
	}

	/**
	 * Adds Server only when enabled, always stamps Date with the current time through the calendar
	 * and GMT formatter, then sets Connection and serializes the headers. Connection is adjusted
	 * except when the client asked for an upgrade and the response already says Connection:
	 * upgrade, so an accepted upgrade keeps its header.
	 */
	ResponseHeaderInfo getResponseHeaderInfo(final ResponseHeaderInfo headerInfo, final boolean isUnlimitedBufferedMode) {
		WebProperties props = PropertyUtil.getContextPropertiesFromCurrentThread();
		if (props.RESPONSE_HEADER_INCLUDE_SERVER_INFO.value) {
			headerInfo.setHeader("Server", SERVER_INFO);
		}

		calendar.setTime(new Date());
		headerInfo.setHeader("Date", dateHeaderFormat.format(calendar.getTime()));

		if (request.getConnectionHeaders().contains("upgrade")) {
			String connectionHeader = response.getHeader(CONNECTION_HEADER_NAME);
			if (!"upgrade".equalsIgnoreCase(connectionHeader)) {
				adjustConnectionHeader(headerInfo);
			}
		} else {
			adjustConnectionHeader(headerInfo);
		}

		headerInfo.serializeResponseHeaders(isUnlimitedBufferedMode);
		return headerInfo;
	}

	/**
	 * If the client sent keep-alive, the connection is kept when keepAlive is true. When keepAlive
	 * is false, close is sent unless an error was sent and its status is among the context's
	 * keep-alive error codes. If the client sent close, close is sent. If the client sent neither,
	 * HTTP/1.0 gets close, HTTP/1.1 gets close only without keepAlive, and other versions are left
	 * alone. Example: HTTP/1.1, no Connection header and keepAlive true leaves the header
	 * untouched.
	 */
	private void adjustConnectionHeader(ResponseHeaderInfo headerInfo) {
		Set<String> connectionHeaders = request.getConnectionHeaders();
		if (connectionHeaders.contains("keep-alive")) {
			if (keepAlive == false) {
				if (!response.errorSent() || needToDropConnection(headerInfo.status)) {
					headerInfo.setHeader(CONNECTION_HEADER_NAME,"close");
				} else {
					headerInfo.setHeader(CONNECTION_HEADER_NAME,"keep-alive");
				}
			} else {
				headerInfo.setHeader(CONNECTION_HEADER_NAME,"keep-alive");
			}
		} else if (connectionHeaders.contains("close")) {
			headerInfo.setHeader(CONNECTION_HEADER_NAME,"close");
		} else {
			ProtocolVersion protocolVersion = request.getProtocolVersion();
			if (protocolVersion == ProtocolVersion.HTTP10) {
				headerInfo.setHeader(CONNECTION_HEADER_NAME,"close");
			} else if (protocolVersion == ProtocolVersion.HTTP11) {
				if (!keepAlive) {
					headerInfo.setHeader(CONNECTION_HEADER_NAME,"close");
				}
			}
		}
	}

	/**
	 * Each write path selects the adaptor first and, once a write listener exists, switches to the
	 * non-blocking adaptor before delegating.
	 */
	@Override
	public void write(int i) throws IOException {
		selectOutputAdaptor();

		if (writeListenerWrapper != null) {
			changeToNonblockingOutputAdaptor();
		}

		adaptor.write(i);
	}

	@Override
	public void write(byte b[]) throws IOException {
		// The three-argument write selects again, and that second call returns false without
		// changing anything.
		selectOutputAdaptor();
		this.write(b, 0, b.length);
	}

	@Override
	public void write(byte b[], int off, int len) throws IOException {
		// The checks follow the OutputStream contract; off + len < 0 catches int overflow, for
		// example off 10 with len Integer.MAX_VALUE. A zero length returns before any adaptor is
		// chosen.
		if (b == null) {
			throw new NullPointerException();
		} else if ((off < 0) || (off > b.length) || (len < 0) || ((off + len) > b.length) || ((off + len) < 0)) {
			throw new IndexOutOfBoundsException();
		} else if (len == 0) {
			return;
		}
		selectOutputAdaptor();

		if (writeListenerWrapper != null) {
			changeToNonblockingOutputAdaptor();
		}

		adaptor.write(b, off, len);
	}

	public NIOStreamHandler getNonBlockingModeStreamHandler() {
		return nonBlockingModeStreamHandler;
	}

	protected void write(char[] cbuf, int off, int len, java.nio.charset.CharsetEncoder ctb) throws IOException {
		selectOutputAdaptor();
		if (writeListenerWrapper != null) {
			changeToNonblockingOutputAdaptor();
		}

		adaptor.write(cbuf, off, len, ctb);
	}

	// charWriter is related to print() family methods, not str methods.
	// write(String str) method didn't use it.
	public void setCharWriter(ServletOutputStreamWriter cwriter) {
		this.cwriter = cwriter;
	}

	/**
	 * A null string prints as the text null. In blocking mode the string is encoded by the char
	 * writer and flushBuffer is called at once. With a write listener, it goes to
	 * writeStringNonblocking using the writer's charset encoder.
	 */
	public void print(String s) throws IOException {
		assert cwriter != null;

		if (s == null) {
			s = "null";
		}

		if (writeListenerWrapper == null) {
			cwriter.write(s);
			cwriter.flushBuffer();
		} else {
			selectOutputAdaptor();
			changeToNonblockingOutputAdaptor();
			assert cwriter != null;

			adaptor.writeStringNonblocking(s, cwriter.getCharsetEncoder());
		}
	}

	@Override
	public void flush() throws IOException {
		selectOutputAdaptor();
		if (writeListenerWrapper != null) {
			changeToNonblockingOutputAdaptor();
		}
		// Both flags false, unlike forceFlush and finalFlush.
		adaptor.flush(false, false);
	}

	public final void forceFlush() throws IOException {
		selectOutputAdaptor();

		if (this.writeListenerWrapper != null) {
			changeToNonblockingOutputAdaptor();
		}

		// Passes true as the first flush argument unless the current thread is in the forward
		// flush phase.
		adaptor.flush(!forwardFlushPhase.get(), false);
	}

	/**
	 * A repeat call returns true without flushing until unclose resets the flag. beforeFinalFlush
	 * runs after adaptor selection and before the last flush, whose two arguments are both true.
	 */
	public final boolean finalFlush() throws IOException {
		if (finalFlush) {
			return true;
		}
		finalFlush = true;

		selectOutputAdaptor();
		if (writeListenerWrapper != null) {
			changeToNonblockingOutputAdaptor();
		}

		beforeFinalFlush();
		return adaptor.flush(true, true);
	}

	/**
	 * Hook called only from finalFlush, just before the last adaptor flush; it does nothing in
	 * this class.
	 */
	protected void beforeFinalFlush() {
	}

	public boolean isCommitted() {
		// Nothing counts as committed before an adaptor is chosen.
		return (adaptor != null) && adaptor.isCommitted();
	}

	public void reset() throws IllegalStateException {
		if (adaptor != null) {
			adaptor.reset();
		}
	}

	public void resetContent() throws IllegalStateException {
		if (adaptor != null) {
			adaptor.resetContent();
		}
	}

	public void finish() {
		// send any pending urgent message first
		sendUrgentMessage();
		// An upgrade request switches to the buffered adaptor after handing it the stream.
		// Otherwise, a connection that is not kept alive is ended through webServerFinish. The
		// non-blocking handler is then deregistered and the inner gzip stream is finished as well.
		if (request.isUpgradeRequested()) {
			bufferedAdaptor.upgrade(out);
			adaptor = bufferedAdaptor;
			bufferedMode = true;
		} else if (!keepAlive) {
			webServerFinish();
		}

		if (nonBlockingModeStreamHandler != null) {
			nonBlockingModeStreamHandler.deregister();
		}

		if (gzipOut != null) {
			gzipOut.getInnerWebServerOutputStream().finish();
		}
	}

	/**
	 * Unless the context allows writes after forward, close runs the final flush. The adaptor
	 * buffer is closed either way, and the gzip wrapper is closed last. Without an adaptor, only
	 * the gzip wrapper, if there is one, is closed.
	 */
	public void close() throws IOException {
		if (adaptor != null) {
			WebProperties props = PropertyUtil.getContextPropertiesFromCurrentThread();
			if (!props.ALLOW_RESPONSE_WRITE_AFTER_FORWARD.value) {
				finalFlush();
			}

			adaptor.closeBuffer();
		}
		if (gzipOut != null) {
			gzipOut.close();
		}
	}

	/**
	 * Reopens the adaptor buffer and the inner gzip stream and clears finalFlush, so a later
	 * finalFlush or close flushes again. The inner stream is reopened only when an adaptor exists.
	 */
	public void unclose() {
		if (adaptor != null) {
			adaptor.uncloseBuffer();
			if (gzipOut != null) {
				gzipOut.getInnerWebServerOutputStream().unclose();
			}
		}

		finalFlush = false;
	}

	public void setKeepAlive() {
		this.keepAlive = true;
		if (gzipOut != null) {
			gzipOut.getInnerWebServerOutputStream().setKeepAlive();
		}
	}

	public void unsetKeepAlive() {
		this.keepAlive = false;
		if (gzipOut != null) {
			gzipOut.getInnerWebServerOutputStream().unsetKeepAlive();
		}
	}

	/**
	 * Subclasses supply the server-specific header size and header bytes. webServerFinish is
	 * called from finish only for connections that are not kept alive.
	 */
	public abstract int getWebServerHeaderSize();

	public abstract void setWebServerHeader(boolean isKeepAlive, int headerSize, int bodySize, byte[] header);

	protected abstract void webServerFinish();

	public HttpServletRequestImpl getRequest() {
		return request;
	}

	/**
	 * Returns true, meaning close, when the request has no context or when the status is not among
	 * the context's keep-alive error codes. With codes {404}, status 404 keeps the connection and
	 * 500 drops it.
	 */
	public boolean needToDropConnection(int status) {
		Context context = request.getContext();
		if (context != null) {
			ContextDescriptor contextDescriptor = context.getContextDescriptor();
			final Set<Integer> keepAliveErrorCodes = contextDescriptor.getKeepAliveErrorResponseCodes();
			return !keepAliveErrorCodes.contains(status);
		}
		return true;
	}

	protected final char[] getStringConversionBuffer() {
		// Allocated with 8192 chars on first use and reused for the life of the instance.
		if (this.stringConversionBuffer == null) {
			stringConversionBuffer = new char[8192];
		}

		return stringConversionBuffer;
	}

	@Override
	public boolean isReady() {
		// Without a write listener this always reports false. With a listener but no adaptor yet
		// it reports true; otherwise the adaptor decides.
		if (writeListenerWrapper == null) {
			return false;
		} else {
			ProtocolOutputAdaptor adaptor = this.adaptor;
			return (adaptor == null) ? true : adaptor.isReady();
		}
	}

	public void setWriteListener(WriteListener writeListener) {
		// Checks run in this order: non-null listener, non-blocking support with a stream-handler
		// socket, no listener already set, async started or upgrading, and no writer in use.
		if (writeListener == null) {
			throw new NullPointerException(getMessage(_3437));
		}

		if (!request.supportNonblockingIO() || !(request.getSocket() instanceof StreamHandlerSocket)) {
			throw new IllegalStateException(getMessage(_3443));
		}

		if (this.writeListenerWrapper != null) {
			throw new IllegalStateException(getMessage(_3442));
		}

		if (!request.isAsyncStarted() && !request.isUpgrading()) {
			throw new IllegalStateException(getMessage(_3445));
		}

		if (response.isUsingWriter()) {
			throw new IllegalStateException(getMessage(_3439));
		}

		String adaptorType;
		// If no adaptor exists yet, one is selected only to learn its type and set bufferedMode,
		// then cleared so the real selection happens at the first write.
		if (adaptor == null) {
			selectOutputAdaptor();
			adaptorType = adaptor.toString();
			adaptor = null;
		} else {
			adaptorType = adaptor.toString();
		}

		// Only the buffered or chunked adaptor accepts a listener; any other fails with the
		// adaptor type in the message.
		if (!this.bufferedMode) {
			throw new IllegalStateException(getMessage(_3449, adaptorType));
		}

		writeListenerWrapper = new WriteListenerWrapper(writeListener);

		// If setup fails, the listener is dropped, bufferedMode is cleared, and the exception goes
		// to the listener's onError instead of propagating.
		try {
			request.getInputStreamInternal().setReferencesForNonBlockingIO(request.isUpgradeRequested() || request.isUpgrading());
			prepareWriteEvent(true);
		} catch (IOException e) {
			if (logger.isLoggable(_3436_LEVEL)) {
				logger.log(_3436_LEVEL, _3436, request.getRequestURI(), writeListener.getClass(), e);
			}

			writeListenerWrapper = null;
			bufferedMode = false;
			writeListener.onError(e);
		}
	}

	/**
	 * On first use, a non-blocking handler is created from the input stream, read interest is
	 * removed, blocking reads are routed through it, and the channel is switched to non-blocking.
	 * If emulated blocking write already made a handler, the emulated stream is put into its
	 * illegal state instead. The handler is registered with the connector's selector if needed,
	 * and calls from setWriteListener fire an AVAILABLE event at once.
	 */
	public void prepareWriteEvent(boolean fromAPI) throws IOException {
		UnifiedConnectorSocket unifiedConnectorSocket = (UnifiedConnectorSocket) request.getSocket();
		SocketChannel socketChannel = unifiedConnectorSocket.getChannel();

		NIOStreamHandler nonblockingModeStreamHandler = this.nonBlockingModeStreamHandler;
		if ( nonblockingModeStreamHandler == null) {
			nonblockingModeStreamHandler = (NIOStreamHandler) request.getInputStreamInternal().createNonblockingModeStreamHandler(unifiedConnectorSocket, false);			
			this.nonBlockingModeStreamHandler = nonblockingModeStreamHandler;
			nonblockingModeStreamHandler.removeEventOp(SelectionKey.OP_READ);
			request.prepareEmulatedBlockingRead(nonblockingModeStreamHandler);
			socketChannel.configureBlocking(false);

		} else {
			//blocking write emulation state
			assert out instanceof EmulatedBlockingOutputStream;
			((EmulatedBlockingOutputStream) out).setToIllegalState();
		}

		if (!nonblockingModeStreamHandler.isRegistered()) {
			nonblockingModeStreamHandler.registerTo(unifiedConnectorSocket.getUnifiedConnector().getSelector());
		}

		if (fromAPI) {						
			executeEventProcessor(NIO_EVENT_TYPE.AVAILABLE, null);	
		}
	}

	public boolean isNonblockingMode() {
		return (writeListenerWrapper != null);
	}

	/**
	 * Uses the upgrade processor for upgrading or upgraded requests and the plain non-blocking
	 * processor otherwise. Both get the input stream's executor and the context's selector-thread
	 * setting. The first event is scheduled through the request, and every later event goes
	 * through the write listener wrapper.
	 */
	final void executeEventProcessor(NIO_EVENT_TYPE eventType, Throwable th) {
		HttpServletRequestImpl request = this.request;
		ServletInputStreamImpl inputStreamInternal = request.getInputStreamInternal();
		Executor executor = inputStreamInternal.getExecutorForNIORef();

		Context context = inputStreamInternal.getContextLoaderForNIO().getContext();
		WebProperties props = context.getContextProperties();
		boolean useSelectorThreadStrategy = props.USE_SELECTOR_THREAD_STRATEGY.value;

		NonblockingWriteEventProcessor eventTask;

		if (request.isUpgraded() || request.isUpgrading()) {
			eventTask = new UpgradeWriteRequestProcessor(this, executor, request.getHttpUpgradeHandler(), writeListenerWrapper, eventType, useSelectorThreadStrategy, th);
		} else {
			eventTask = new NonblockingWriteEventProcessor(this, executor, writeListenerWrapper, eventType, useSelectorThreadStrategy, th);
		}

		if (isFollowingEvent) {
			writeListenerWrapper.executeEvent(eventTask);
		} else {
			isFollowingEvent = true;
			request.scheduleNIOEventProcessor(eventTask);			
		}
	}

	/**
	 * Ignores the processor in this class.
	 */
	public void setRequestProcessor(RequestProcessor requestProcessor){
		//do nothing for default behavior	
	}
	
	public boolean isTargetIntermediary() {
		return this.isTargetIntermediary;
	}

	/**
	 * Shared zero-length buffer, used by waitWriteEvent to request a write callback without
	 * sending data.
	 */
	private final static ByteBuffer[] ZERO_BYTE_BUFFER = { ByteBuffer.allocate(0) };

	/**
	 * Requires out to be a SocketChannelUnifiedTransportOutputStream; otherwise the cast throws.
	 * It blocks until the empty write completes or the wait times out. A reported failure is
	 * rethrown as an IOException, wrapping causes that are not IOExceptions; a timeout with no
	 * callback returns normally.
	 */
	public void waitWriteEvent(final int timeout) throws IOException {
		NIOStreamHandler streamHandler = (NIOStreamHandler) ((SocketChannelUnifiedTransportOutputStream) out).getStreamHandler();
		WriteEventCompletionHandler writeEventCompletionHandler = new WriteEventCompletionHandler();
		writeEventCompletionHandler.waitWriteEvent(streamHandler, timeout);
		Throwable reason = writeEventCompletionHandler.getReason();
		if (reason != null) {
			if (reason instanceof IOException) {
				throw (IOException) reason;
			} else {
				throw new IOException(reason);
			}
		}
	}

	/**
	 * Completion handler whose callbacks wake the thread waiting on lock; failed also records the
	 * cause for getReason.
	 */
	private static class WriteEventCompletionHandler implements CompletionHandler {

		private final Object lock = new Object();

		private Throwable reason;

		@Override
		public void completed(Object result) {
			synchronized (lock) {
				lock.notify();
			}
		}

		public void failed(Throwable throwable) {
			synchronized (lock) {
				reason = throwable;
				lock.notify();
			}
		}

		public Throwable getReason() {
			return reason;
		}

		/**
		 * The asynchronous write starts while lock is held, so a callback on another thread cannot
		 * notify until wait releases the lock. lock.wait takes milliseconds, and a timeout of 0
		 * waits with no limit. An interruption becomes an IOException whose message includes the
		 * timeout.
		 */
		public void waitWriteEvent(NIOStreamHandler streamHandler, int timeout) throws IOException {
			synchronized (lock) {
				streamHandler.writeAsynchronously(ZERO_BYTE_BUFFER, timeout, this);
				try {
					lock.wait(timeout);
				} catch (InterruptedException e) {
					throw new IOException(getMessage(_3182, timeout), e);
				}
			}
		}
	}

	public boolean isKeepAlive() {
		return keepAlive;
	}
}
