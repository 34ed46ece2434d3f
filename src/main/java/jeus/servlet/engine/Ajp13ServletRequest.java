/*
 * Reads an AJP13 forward request from a web server into the shared HttpServletRequestImpl fields.
 * setSocket puts an Ajp13InputStream in front of the socket and builds the servlet input stream on
 * it. readRequest then has that stream parse the request header, caps the body at the announced
 * content length and runs the common request processing. parse decodes the method, protocol, URI,
 * client and server names, port, SSL flag and headers, and readAttributes consumes the optional
 * attributes up to their terminator.
 */
package jeus.servlet.engine;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import jeus.servlet.engine.io.Ajp13InputStream;
import jeus.servlet.engine.io.Ajp13OutputStream;
import jeus.servlet.engine.io.ServletInputStreamImpl;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.servlet.util.NotAllowedRequestException;
import jeus.util.message.JeusMessageBundles;

/**
 * A request forwarded by a web server over AJP13. The request line, headers and the values the
 * web server knows about its client (address, SSL state, authenticated user) come in one forward
 * request packet; the body is asked for chunk by chunk.
 */
public class Ajp13ServletRequest extends HttpServletRequestImpl {
	private static final long serialVersionUID = 70L;

	private static final String ISO_8859_1 = "ISO-8859-1";

	/** method codes 1..27 of the forward request */
	private static final String[] METHODS = { null, "OPTIONS", "GET", "HEAD", "POST", "PUT", "DELETE", "TRACE",
			"PROPFIND", "PROPPATCH", "MKCOL", "COPY", "MOVE", "LOCK", "UNLOCK", "ACL", "REPORT", "VERSION-CONTROL",
			"CHECKIN", "CHECKOUT", "UNCHECKOUT", "SEARCH", "MKWORKSPACE", "UPDATE", "LABEL", "MERGE",
			"BASELINE-CONTROL", "MKACTIVITY" };

	/** header name codes 0xA001..0xA00E of the forward request */
	private static final String[] HEADER_NAMES = { null, "accept", "accept-charset", "accept-encoding",
			"accept-language", "authorization", "connection", "content-type", "content-length", "cookie",
			"cookie2", "host", "pragma", "referer", "user-agent" };

	private static final byte ATTR_CONTEXT = 0x01;
	private static final byte ATTR_SERVLET_PATH = 0x02;
	private static final byte ATTR_REMOTE_USER = 0x03;
	private static final byte ATTR_AUTH_TYPE = 0x04;
	private static final byte ATTR_QUERY_STRING = 0x05;
	private static final byte ATTR_ROUTE = 0x06;
	private static final byte ATTR_SSL_CERT = 0x07;
	private static final byte ATTR_SSL_CIPHER = 0x08;
	private static final byte ATTR_SSL_SESSION = 0x09;
	private static final byte ATTR_REQ_ATTRIBUTE = 0x0A;
	private static final byte ATTR_SSL_KEY_SIZE = 0x0B;
	private static final byte ATTR_SECRET = 0x0C;
	private static final byte ATTR_STORED_METHOD = 0x0D;
	private static final byte ATTR_ARE_DONE = (byte) 0xFF;

	/**
	 * Transient, since these streams belong to a live connection.
	 */
	private final transient Ajp13OutputStream ajp13OutputStream;
	private transient Ajp13InputStream ajp13InputStream;
	/**
	 * The web server's port as sent in the packet; it stays 0 until parse has read it.
	 */
	private int webServerPort;

	Ajp13ServletRequest(ThreadPoolManager threadPoolManager, RequestHeader requestHeader, Ajp13OutputStream ajp13OutputStream) {
		super(threadPoolManager, requestHeader);
		this.ajp13OutputStream = ajp13OutputStream;
	}

	@Override
	public void setSocket(Socket socket) throws IOException {
		this.socket = socket;
		InputStream in = socket.getInputStream();
		// A stream that is already an Ajp13InputStream is used as it is rather than wrapped a
		// second time.
		if (in instanceof Ajp13InputStream) {
			this.ajp13InputStream = (Ajp13InputStream) in;
		} else {
			this.ajp13InputStream = new Ajp13InputStream(in);
		}
		// The servlet's body reads go through the AJP stream, which fetches the body chunks from
		// the web server.
		this.servletInputStreamImpl = new ServletInputStreamImpl(this.ajp13InputStream, this);
	}

	@Override
	public void copySocket(HttpServletRequestImpl request) {
		super.copySocket(request);
		// The copy shares the original's AJP stream as well as the socket fields copied by the
		// superclass.
		this.ajp13InputStream = ((Ajp13ServletRequest) request).ajp13InputStream;
	}

	/**
	 * Waits for the next forward request on the connection, answering pings meanwhile.
	 */
	@Override
	public int readRequest(int readTimeout, int postdataReadTimeout) throws IOException, NotAllowedRequestException {
		// A negative timeout leaves the socket's current setting alone; 0 means wait without
		// limit, as Socket.setSoTimeout defines it.
		if (readTimeout >= 0) {
			socket.setSoTimeout(readTimeout);
		}

		// The input stream gets the output stream before parsing, so it can reply on the
		// connection while it waits.
		ajp13InputStream.setOutputStream(ajp13OutputStream);
		ajp13InputStream.parseRequestHeader(this);

		// The body is read in chunks the web server sends on request; its length is the one the
		// client announced.
		servletInputStreamImpl.setLimit(getContentLengthLong());

		processCommonRequest(requestHeader.getOriginalRequestURIBytes());

		// The body timeout replaces the header timeout only when it is positive.
		if (postdataReadTimeout > 0) {
			socket.setSoTimeout(postdataReadTimeout);
		}

		return 0;
	}

	/**
	 * Parses the forward request packet; its prefix code has already been read.
	 */
	public void parse() throws IOException {
		Ajp13InputStream in = this.ajp13InputStream;

		// Masked to 0..255 because the byte is signed. Codes 1..27 pick from METHODS, for example
		// 2 gives "GET". 0xFF leaves the method unset so a stored-method attribute can fill it,
		// and any other value, including 0, is rejected.
		int methodCode = in.getByte() & 0xFF;
		if (methodCode > 0 && methodCode < METHODS.length) {
			requestHeader.getMethodBytes().setString(METHODS[methodCode]);
		} else if (methodCode != 0xFF) {
			throw new BadRequestException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3730, methodCode));
		}

		requestHeader.getProtocolBytes().setString(in.getString(ISO_8859_1));
		requestHeader.getOriginalRequestURIBytes().setString(in.getString(ISO_8859_1));
		this.remoteAddr = in.getString(ISO_8859_1);
		this.remoteHost = in.getString(ISO_8859_1);
		this.serverName = in.getString(ISO_8859_1);
		this.webServerPort = in.getShort();
		// Only true changes the scheme, to "https"; false leaves it as it was.
		if (in.getBool()) {
			this.scheme = "https";
		}

		int headerCount = in.getShort();
		for (int i = 0; i < headerCount; i++) {
			String name;
			// A first byte of 0xA0 marks a coded header name. For 0xA00B the low byte 11 picks
			// "host". Any other first byte starts a literal name string.
			if ((in.peekByte() & 0xFF) == 0xA0) {
				int code = in.getShort() & 0xFF;
				// Code 0, or any code past the table's end at 0x0E, makes the request bad.
				if (code <= 0 || code >= HEADER_NAMES.length) {
					throw new BadRequestException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3730, Integer.toHexString(0xA000 | code)));
				}
				name = HEADER_NAMES[code];
			} else {
				name = in.getString(ISO_8859_1);
			}
			String value = in.getString(ISO_8859_1);
			// If either the name or the value is null, the header is skipped.
			if (name != null && value != null) {
				requestHeader.addHeader(name, value, true);
			}
		}

		readAttributes(in);
	}

	private void readAttributes(Ajp13InputStream in) {
		String certificates = null;
		readLoop:
		for (byte code = in.getByte(); code != ATTR_ARE_DONE; code = in.getByte()) {
			switch (code) {
			case ATTR_CONTEXT:
			case ATTR_SERVLET_PATH:
			case ATTR_ROUTE:
			case ATTR_SECRET:
				// These values are read only to get past them; nothing is kept.
				in.getString(ISO_8859_1);
				break;
			case ATTR_REMOTE_USER:
				this.remoteUser = in.getString(ISO_8859_1);
				break;
			case ATTR_AUTH_TYPE:
				setAuthType(in.getString(ISO_8859_1));
				break;
			case ATTR_QUERY_STRING:
				requestHeader.getQueryStringBytes().setString(in.getString(ISO_8859_1));
				break;
			case ATTR_SSL_CERT:
				certificates = in.getString(ISO_8859_1);
				break;
			case ATTR_SSL_CIPHER:
				attributes.put("javax.servlet.request.cipher_suite", in.getString(ISO_8859_1));
				break;
			case ATTR_SSL_SESSION:
				attributes.put("javax.servlet.request.ssl_session", in.getString(ISO_8859_1));
				break;
			case ATTR_SSL_KEY_SIZE:
				// The key size is stored as an Integer, unlike the other SSL attributes, which are
				// strings.
				attributes.put("javax.servlet.request.key_size", Integer.valueOf(in.getShort()));
				break;
			case ATTR_STORED_METHOD:
				// Replaces the method set from the method code, as happens after parse saw 0xFF.
				requestHeader.getMethodBytes().setString(in.getString(ISO_8859_1));
				break;
			case ATTR_REQ_ATTRIBUTE: {
				String name = in.getString(ISO_8859_1);
				String value = in.getString(ISO_8859_1);
				// AJP_REMOTE_PORT sets remotePort instead of becoming an attribute; a value that
				// cannot be parsed leaves remotePort unchanged.
				if ("AJP_REMOTE_PORT".equals(name)) {
					try {
						this.remotePort = Integer.parseInt(value);
					} catch (NumberFormatException ignored) {
						// the port of the web server's connection is used instead
					}
				} else if (name != null && value != null) {
					attributes.put(name, value);
				}
				break;
			}
			default:
				// an attribute of unknown layout ends what can be read
				break readLoop;
			}
		}

		// Runs once after the loop, so when several certificate attributes come only the last is
		// used. ISO-8859-1 maps each char 0..255 back to one byte, which restores the raw bytes
		// before they are parsed.
		if (certificates != null && !certificates.isEmpty()) {
			byte[] bytes = certificates.getBytes(StandardCharsets.ISO_8859_1);
			attributes.put("javax.servlet.request.X509Certificate", makeX509CertificateFromByteArray(bytes, 0, bytes.length));
		}
	}

	@Override
	protected int getInnerServerPort() {
		// Uses the superclass's port when the packet carried no positive port.
		return webServerPort > 0 ? webServerPort : super.getInnerServerPort();
	}
}
