/*
 * Sends a SOAP request over HTTP or HTTPS as an Axis handler and replaces the context's message
 * with the reply. invoke opens a POST connection and applies optional TLS settings.
 * prepareMimeHeaders then puts SOAPAction and Basic authorization into the request message's MIME
 * headers, send copies them onto the connection and writes the body, and receive checks the
 * status, parses the body and stores session cookies. When the session is maintained, cookies that
 * receive stores as context properties are sent by writeMimeHeaders on a later invoke with the
 * same context.
 */
package jeus.webservices.ext.transport.http;

import com.renmeno.axis.AxisFault;
import com.renmeno.axis.MessageContext;
import com.renmeno.axis.encoding.Base64;
import com.renmeno.axis.handlers.BasicHandler;
import com.renmeno.axis.transport.http.HTTPConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import javax.net.ssl.SSLSocketFactory;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeader;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Webservices;

public class HttpURLConnectionSender extends BasicHandler {
	protected static final JeusLogger logger = (JeusLogger) JeusLogger
			.getLogger("jeus.webservices");

	public void invoke(MessageContext context) throws AxisFault {
		HttpURLConnection connection = null;
		try {
			String urlAddr = context.getStrProp("transport.url");
			if (logger.isLoggable(JeusMessage_Webservices._0630_LEVEL))
				logger.log(JeusMessage_Webservices._0630_LEVEL, JeusMessage_Webservices._0630, urlAddr);
			URL targetURL = new URL(urlAddr);
			connection = createHttpConnection(context, targetURL);
			// Only HTTPS connections take the two optional context properties, and each is applied
			// only when set; otherwise the connection keeps its default verifier and socket
			// factory.
			if (connection instanceof HttpsURLConnection) {
		          HttpsURLConnection secureConnection = (HttpsURLConnection)connection;
		          
		          Object hostnameVerifierProperty = context.getProperty("jeus.webservices.ssl.hostname.verifier");
		          if(hostnameVerifierProperty != null) {
		        	  secureConnection.setHostnameVerifier((HostnameVerifier)hostnameVerifierProperty);
		          }
		          
		          Object sslSocketFactoryProperty = context.getProperty("jeus.webservices.ssl.socket.factory");
		          if(sslSocketFactoryProperty != null) {
		        	  secureConnection.setSSLSocketFactory((SSLSocketFactory)sslSocketFactoryProperty);
		          }
		      }

			// The headers must be filled before send, because writeMimeHeaders copies them onto
			// the connection and request properties must be set before the output stream is
			// opened.
			prepareMimeHeaders(context);
			send(context, connection);
			receive(context, connection);
		} catch (ConnectException newE) {
			if (logger.isLoggable(JeusMessage_Webservices._0632_LEVEL) && connection != null)
				logger.log(JeusMessage_Webservices._0632_LEVEL, JeusMessage_Webservices._0632, connection.getURL()
						.toExternalForm());
			throw AxisFault.makeFault(newE);
		} catch (IOException exception) {
			throw AxisFault.makeFault(exception);
		} catch (SOAPException exception) {
			throw AxisFault.makeFault(exception);
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	private HttpURLConnection createHttpConnection(MessageContext context,
			URL targetURL) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) targetURL
				.openConnection();
		connection.setAllowUserInteraction(true);
		connection.setDoInput(true);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		// A Content-Type header in the message's MIME headers replaces this default, because
		// writeMimeHeaders sets a request property of the same name later.
		connection.setRequestProperty("Content-Type", "text/xml");
		return connection;
	}

	private void prepareMimeHeaders(MessageContext context) throws SOAPException {
		SOAPMessage message = context.getMessage();
		// Saving first brings the MIME headers, such as Content-Type, in line with the message's
		// current content before they are copied.
		if (message.saveRequired()) {
			message.saveChanges();
		}
		String soapAction = null;
		if (context.useSOAPAction())
			soapAction = context.getSOAPActionURI();

		// SOAPAction is always quoted: no action, or useSOAPAction off, gives a pair of empty
		// quotes, urn:op becomes "urn:op", and an already quoted value is kept.
		if (soapAction == null) {
			soapAction = "\"\"";
		} else if (!soapAction.startsWith("\"") || !soapAction.endsWith("\""))
			soapAction = new StringBuffer().append("\"").append(soapAction)
					.append("\"").toString();

		message.getMimeHeaders().setHeader("SOAPAction", soapAction);

		String username = context.getUsername();
		String password = context.getPassword();
		// Authorization is added only when a username is set, as Basic followed by the Base64 of
		// username:password.
		if (username != null) {
			String credentials = new StringBuffer().append(username)
					.append(":").append(password).toString();
			credentials = Base64.encode(credentials.getBytes());
			message.getMimeHeaders().setHeader(
					"Authorization",
					new StringBuffer().append("Basic ").append(credentials)
							.toString());
		}
	}

	private void send(MessageContext context, HttpURLConnection connection)
			throws IOException, SOAPException {
		writeMimeHeaders(context, connection);
		OutputStream os = connection.getOutputStream();
		context.getMessage().writeTo(os);
		os.flush();
		os.close();
	}

	private void rebuildMimeHeaders(MessageContext context) {
		SOAPMessage reqMsg = context.getMessage();

		reqMsg.getMimeHeaders();
	}

	private void writeMimeHeaders(MessageContext context,
			HttpURLConnection connection) throws IOException {
		SOAPMessage reqMessage = context.getMessage();

		MimeHeader header = null;
		Iterator it = reqMessage.getMimeHeaders().getAllHeaders();
		while (it.hasNext()) {
			header = (MimeHeader) it.next();
			connection.setRequestProperty(header.getName(), header.getValue());
		}
		// Cookies are sent only when the context maintains the session, and each only if it was
		// stored as a context property before.
		if (context.getMaintainSession()) {
			String cookie = context.getStrProp("Cookie");
			String cookie2 = context.getStrProp("Cookie2");
			if (cookie != null) {
				connection.setRequestProperty("Cookie", cookie);
			}
			if (cookie2 != null)
				connection.setRequestProperty("Cookie2", cookie2);
		}
	}

	private void receive(MessageContext context, HttpURLConnection connection)
			throws IOException, SOAPException {
		// The body was already written in send, so the connection is open and this call has no
		// further effect.
		connection.connect();
		// A 2xx status reads the input stream and a status of 500 or above reads the error stream;
		// every other status has already thrown.
		boolean isSuccess = checkResponseStatusCode(context, connection);
		MimeHeaders headers = getMimeHeaders(connection);
		InputStream is = null;
		if (isSuccess) {
			is = connection.getInputStream();
		} else {
			is = connection.getErrorStream();
		}
		// A missing stream counts as an empty body, and an empty body leaves the context with a
		// null message.
		byte[] messageBytes = (is == null) ? new byte[0] : readDataFully(is);
		if (is != null)
			is.close();
		// This handler is the pivot: what it reads is the response, which the context keeps as the
		// response message only once past the pivot.
		context.setPastPivot(true);
		if (messageBytes.length == 0) {
			context.setMessage(null);
		} else {
			ByteArrayInputStream bais = new ByteArrayInputStream(messageBytes);
			MimeHeaders mimeHeaders = new MimeHeaders();

			// getQuotedString quotes an unquoted start parameter in the reply's Content-Type
			// before parsing; Content-Length is -1 when the server sent no length.
			mimeHeaders.addHeader("Content-Type", getQuotedString(
					"start", connection.getContentType()));
			mimeHeaders.addHeader("Content-Length", String
					.valueOf(connection.getContentLength()));

			SOAPMessage response = MessageFactory.newInstance().createMessage(
					mimeHeaders, bais);

			context.setMessage(response);
		}
		if (context.getMaintainSession()) {
			handleCookie("Cookie", "Set-Cookie", headers, context);

			handleCookie("Cookie2", "Set-Cookie2", headers, context);
		}
	}

	private byte[] readDataFully(InputStream inputStream) throws IOException {
		byte buf[] = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		buf = new byte[4096];
		int len;
		while ((len = inputStream.read(buf, 0, 4096)) != -1) {
			baos.write(buf, 0, len);
		}
		buf = baos.toByteArray();
		return buf;
	}

	/**
	 * Keeps only the first header value, trimmed and cut at the first semicolon, so
	 * JSESSIONID=abc; Path=/ is stored as JSESSIONID=abc under cookieName; nothing is stored when
	 * the header is absent.
	 */
	public void handleCookie(String cookieName, String setCookieName,
			MimeHeaders headers, MessageContext msgContext) {
		String[] headerValues = headers.getHeader(setCookieName.toLowerCase());
		if ((headerValues != null) && (headerValues.length > 0)) {
			String cookie = headerValues[0];

			cookie = cookie.trim();

			int index = cookie.indexOf(';');
			if (index != -1) {
				cookie = cookie.substring(0, index);
			}
			msgContext.setProperty(cookieName, cookie);
		}
	}

	private boolean checkResponseStatusCode(MessageContext context,
			HttpURLConnection connection) throws IOException {
		boolean isSuccess = true;
		int statusCode = connection.getResponseCode();
		String statusMessage = connection.getResponseMessage();
		// Any status outside 200 to 299 enters here: 500 and above only return false, while 401,
		// 404 and every other code, including 1xx and 3xx, log and throw an AxisFault.
		if ((statusCode <= 199) || (statusCode >= 300)) {
			String faultString = null;
			if (statusCode >= 500) {
				isSuccess = false;
			} else if(statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
				faultString = new StringBuffer().append(
						"request requires HTTP authentication: ").append(
						statusMessage).toString();
			} else if(statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
				faultString = new StringBuffer().append(
						"HTTP Status-Code 404 : NOT Found ").append(
						statusMessage).toString();
			} else {
				faultString = new StringBuffer().append(
						"HTTP Status-Code (").append(statusCode).append(")")
						.append(statusMessage).toString();
			}

			if (faultString != null) {
				if (logger.isLoggable(JeusMessage_Webservices._0631_LEVEL))
					logger.log(JeusMessage_Webservices._0631_LEVEL, JeusMessage_Webservices._0631, new Object[] {
							new Integer(statusCode),
							connection.getURL().toExternalForm() });
				throw new AxisFault(faultString);
			}
		} else {
			// Status code and message are recorded in the context only for a 2xx status.
			context
					.setProperty(
							HTTPConstants.MC_HTTP_STATUS_CODE,
							new Integer(statusCode));
			context
					.setProperty(
							HTTPConstants.MC_HTTP_STATUS_MESSAGE,
							statusMessage);
		}
		return isSuccess;
	}

	private MimeHeaders getMimeHeaders(HttpURLConnection connection) {
		MimeHeaders headers = new MimeHeaders();

		String name = null;
		String value = null;
		// Index 0 of HttpURLConnection's header fields is the status line, which has no key, so
		// the loop starts at 1 and stops at the first index without a key.
		for (int i = 1; (name = connection.getHeaderFieldKey(i)) != null; i++) {
			value = connection.getHeaderField(i);
			headers.addHeader(name, value);
		}

		return headers;
	}


	/**
	 * Returns org unchanged when either argument is null or empty, or when name= does not occur,
	 * case-insensitively, after the first character.
	 */
	public static String getQuotedString(String parameter, String org) {
		if ((org == null) || (org.equals(""))) {
			return org;
		}
		if ((parameter == null) || (parameter.equals(""))) {
			return org;
		}

		int idx = org.toLowerCase().indexOf(
				new StringBuffer().append(parameter.toLowerCase())
						.append("=").toString());
		if (idx > 0) {
			// Tokens split on =, ; and whitespace, so the token after the name is the value: in
			// multipart/related; start=<a1> the value <a1> becomes "<a1>", and a value already in
			// quotes stays as is.
			StringTokenizer st = new StringTokenizer(org, "=; \t\n",
					false);
			while (st.hasMoreTokens()) {
				String token = st.nextToken();
				if (token.equalsIgnoreCase(parameter)) {
					String value = st.nextToken();
					String quotatedValue = value;
					if (!quotatedValue.startsWith("\"")) {
						quotatedValue = new StringBuffer().append("\"").append(
								quotatedValue).toString();
					}
					if (!quotatedValue.endsWith("\"")) {
						quotatedValue = new StringBuffer().append(quotatedValue)
								.append("\"").toString();
					}
					// replaceFirst replaces the value's first occurrence anywhere in org, with
					// both strings quoted for regular-expression use.
					return org.replaceFirst(Pattern.quote(value), Matcher.quoteReplacement(quotatedValue));
				}
			}
			return org;
		}
		return org;
	}
}
