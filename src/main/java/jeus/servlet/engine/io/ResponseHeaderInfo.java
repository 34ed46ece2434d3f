package jeus.servlet.engine.io;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletResponse;

import jeus.servlet.common.WebContainerManager;
import jeus.servlet.engine.ExecutionWrapper;
import jeus.servlet.engine.HttpServletResponseImpl;
import jeus.util.StringUtil;

/**
 * The status and headers of a response as they are sent: the servlet's headers, those the
 * container sets at commit time (Date, Server, Connection) and the engine's custom headers.
 * Content-Length and Transfer-Encoding are left to the adaptor, which frames the body.
 */
public class ResponseHeaderInfo {
	private static final String CRLF = "\r\n";

	private final HttpServletResponseImpl response;
	private final WebContainerManager webContainerManager;
	private final Map<String, String> containerHeaders = new LinkedHashMap<String, String>();

	public final int status;
	public final long contentLength;
	public final String encoding;
	/**
	 * The status line and header lines, without the empty line that ends them.
	 */
	public StringBuilder responseHeader;

	public ResponseHeaderInfo(HttpServletResponseImpl response, WebContainerManager webContainerManager) {
		this.response = response;
		this.webContainerManager = webContainerManager;
		this.status = response.getStatus();
		this.contentLength = response.getContentLengthLong();
		this.encoding = response.getCharacterEncoding();
	}

	/**
	 * Sets a header the container adds, replacing a servlet's header of the same name.
	 */
	public void setHeader(String name, String value) {
		containerHeaders.put(name, value);
	}

	/**
	 * Builds responseHeader: the status line, then the header lines.
	 *
	 * @param isUnlimitedBufferedMode whether the whole body is buffered; its length is then
	 *            added by the adaptor once known
	 */
	public void serializeResponseHeaders(boolean isUnlimitedBufferedMode) {
		StringBuilder builder = response.getStatusLine();
		List<String> headers = collectHeaders();
		for (int i = 0; i < headers.size(); i += 2) {
			builder.append(headers.get(i)).append(": ").append(headers.get(i + 1)).append(CRLF);
		}
		this.responseHeader = builder;
	}

	/**
	 * @return header names and values, one after the other, including Content-Length when known
	 */
	public List<String> getResponseHeadersAsList() {
		List<String> headers = collectHeaders();
		if (contentLength >= 0) {
			headers.add("Content-Length");
			headers.add(String.valueOf(contentLength));
		}
		return headers;
	}

	private List<String> collectHeaders() {
		List<String> headers = new ArrayList<String>();
		Set<String> written = new HashSet<String>();

		for (Map.Entry<String, String> entry : containerHeaders.entrySet()) {
			headers.add(entry.getKey());
			headers.add(entry.getValue());
			written.add(StringUtil.toLowerCase(entry.getKey()));
		}

		Set<String> servletHeaders = new HashSet<String>();
		for (Map.Entry<String, List<String>> entry : response.getHeaders().entrySet()) {
			String lowerCaseName = StringUtil.toLowerCase(entry.getKey());
			servletHeaders.add(lowerCaseName);
			if (written.contains(lowerCaseName) || "content-length".equals(lowerCaseName)
					|| "transfer-encoding".equals(lowerCaseName)) {
				continue;
			}
			for (String value : entry.getValue()) {
				headers.add(entry.getKey());
				headers.add(value);
			}
		}
		written.addAll(servletHeaders);

		Map<String, List<String>> customHeaders = webContainerManager.getCustomHeaderList();
		if (customHeaders != null) {
			for (Map.Entry<String, List<String>> entry : customHeaders.entrySet()) {
				if (written.contains(StringUtil.toLowerCase(entry.getKey()))) {
					continue;
				}
				for (String value : entry.getValue()) {
					headers.add(entry.getKey());
					headers.add(value);
				}
			}
		}

		return headers;
	}

	public HttpServletResponseImpl getResponse() {
		return response;
	}

	public int getStatus() {
		return status;
	}

	public long getContentLength() {
		return contentLength;
	}

	/**
	 * @return whether the response is a static file served whole, which a web server may cache
	 */
	public boolean isStaticResource() {
		ExecutionWrapper wrapper = response.getRequest().getExecutionWrapper();
		return status == HttpServletResponse.SC_OK && wrapper != null && wrapper.isResourceServlet();
	}
}
