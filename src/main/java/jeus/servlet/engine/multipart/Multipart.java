/*
 * Parses the body in one pass through a byte-counting stream: it skips to the first delimiter,
 * then for each part reads its header lines, copies its body into a MultipartPart up to the next
 * delimiter, and stops at the closing "--". parse sets parameterMap and parts together, so
 * getParameterMap and isProcessed depend on getParts having run. Size limits surface as
 * IllegalStateException with a SizeException cause, for the declared length and counted bytes
 * against maxRequestSize and for each part against maxFileSize. When a size limit or the end of
 * the body stops a part's copy, that part's data is deleted first.
 */
package jeus.servlet.engine.multipart;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.MultipartConfigElement;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.Part;

import jeus.servlet.engine.HttpServletRequestImpl;
import jeus.servlet.logger.message.JeusMessage_WebContainer4;
import jeus.servlet.util.RequestParameterMap;
import jeus.util.message.JeusMessageBundles;

/**
 * Reads the parts of a multipart/form-data request body (RFC 7578) under the multipart
 * configuration of the servlet that serves it. The body is read once, on the first call that
 * needs the parts; a part larger than the configured threshold is kept in a temporary file.
 * The fields without a file name are also the request's parameters.
 */
public class Multipart {
	private static final String MULTIPART_FORM_DATA = "multipart/form-data";

	private final HttpServletRequestImpl request;
	private final MultipartConfigElement config;
	/**
	 * Optional; copyBody reports to it each time the count of bytes read reaches a multiple of
	 * 4096.
	 */
	private ProgressListener progressListener;

	/**
	 * Null until parse finishes, which is what isProcessed tests.
	 */
	private List<Part> parts;
	private RequestParameterMap parameterMap;

	public Multipart(HttpServletRequestImpl request, MultipartConfigElement config) {
		this.request = request;
		this.config = config;
	}

	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	public boolean isMultipart() {
		String contentType = request.getContentType();
		// A case-insensitive prefix test, so parameters such as the boundary may follow the type.
		return contentType != null && contentType.toLowerCase(Locale.ENGLISH).startsWith(MULTIPART_FORM_DATA);
	}

	/** whether the body has been read into parts */
	public boolean isProcessed() {
		return parts != null;
	}

	/**
	 * @throws IllegalStateException with a {@link SizeException} as cause when the request or a
	 *         part is larger than allowed
	 */
	public Collection<Part> getParts() throws IOException, ServletException {
		// The content type is checked and the body read only on the first call; later calls return
		// the same parts.
		if (parts == null) {
			if (!isMultipart()) {
				throw new ServletException(JeusMessageBundles.getMessage(JeusMessage_WebContainer4._4117,
						request.getContentType()));
			}
			parse();
		}
		return Collections.unmodifiableList(parts);
	}

	public Part getPart(String name) throws IOException, ServletException {
		for (Part part : getParts()) {
			if (name.equals(part.getName())) {
				return part;
			}
		}
		return null;
	}

	/**
	 * @return the form fields (parts without a file name) as parameters
	 */
	public RequestParameterMap getParameterMap() throws IOException, ServletException {
		getParts();
		return parameterMap;
	}

	// ------------------------------------------------------------------ parsing

	private void parse() throws IOException {
		String boundary = getBoundary(request.getContentType());
		if (boundary == null) {
			throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer4._4117, request.getContentType()));
		}

		long maxRequestSize = config.getMaxRequestSize();
		long contentLength = request.getContentLengthLong();
		// A negative maxRequestSize means no limit; an undeclared length (-1) passes here and is
		// bounded byte by byte by CountingInputStream instead.
		if (maxRequestSize >= 0 && contentLength > maxRequestSize) {
			throw sizeExceeded(JeusMessageBundles.getMessage(JeusMessage_WebContainer4._4116, contentLength, maxRequestSize));
		}

		List<Part> result = new ArrayList<Part>();
		RequestParameterMap fields = new RequestParameterMap();
		String defaultCharset = request.getCharacterEncoding();
		if (defaultCharset == null) {
			// Charset of form fields whose part names none.
			defaultCharset = "ISO-8859-1";
		}

		CountingInputStream in = new CountingInputStream(
				new BufferedInputStream(request.getInputStreamInternal(), 8192), maxRequestSize);
		// Every delimiter but the first is CRLF, "--" and the boundary: boundary "abc" gives the 7
		// bytes \r\n--abc.
		byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);

		// the first delimiter has no line break in front of it
		if (!skipTo(in, delimiter, 2)) {
			throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer4._4117, "no boundary"));
		}

		int partNumber = 0;
		for (;;) {
			// A delimiter is followed by "--" for the end or CRLF for another part; anything else,
			// end of stream included, is malformed.
			int first = in.read();
			int second = in.read();
			if (first == '-' && second == '-') {
				break; // the closing delimiter
			}
			if (first != '\r' || second != '\n') {
				throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer4._4117, "boundary"));
			}

			partNumber++;
			Map<String, List<String>> headers = readHeaders(in);
			MultipartPart part = new MultipartPart(headers, getTempDirectory());
			copyBody(in, delimiter, part, partNumber, contentLength);
			result.add(part);

			// Only named parts without a filename parameter become parameters, decoded with the
			// part's own charset when it gives one.
			if (part.getSubmittedFileName() == null && part.getName() != null) {
				String charset = getParameter(part.getContentType(), "charset");
				fields.add(part.getName(), part.getString(charset != null ? charset : defaultCharset));
			}
		}

		this.parameterMap = fields;
		// Assigned last, so a failed parse leaves the object unprocessed.
		this.parts = result;
	}

	/**
	 * Reads up to the delimiter and drops what was read. The first call starts after the
	 * delimiter's leading line break.
	 */
	private static boolean skipTo(InputStream in, byte[] delimiter, int start) throws IOException {
		int matched = 0;
		// Worked case: start 2 and boundary "abc" give length 5, so the method returns after
		// reading "--abc", with the stream just past it.
		int length = delimiter.length - start;
		int b;
		while ((b = in.read()) != -1) {
			if (b == delimiter[start + matched]) {
				matched++;
				if (matched == length) {
					return true;
				}
			} else {
				matched = (b == delimiter[start]) ? 1 : 0;
			}
		}
		return false;
	}

	/**
	 * Reads lines up to the first empty one; lines without a colon or starting with one are
	 * skipped, names are lower-cased, and repeated names keep their values in order. End of stream
	 * first is an error.
	 */
	private static Map<String, List<String>> readHeaders(InputStream in) throws IOException {
		Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();
		for (;;) {
			String line = readLine(in);
			if (line == null) {
				throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer4._4117, "part header"));
			}
			if (line.isEmpty()) {
				return headers;
			}
			int colon = line.indexOf(':');
			if (colon > 0) {
				String name = line.substring(0, colon).trim().toLowerCase(Locale.ENGLISH);
				List<String> values = headers.get(name);
				if (values == null) {
					values = new ArrayList<String>();
					headers.put(name, values);
				}
				values.add(line.substring(colon + 1).trim());
			}
		}
	}

	/**
	 * Returns a line without its LF and one trailing CR, decoded as UTF-8, or null at end of
	 * stream, also when bytes were read after the last LF.
	 */
	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream(128);
		int b;
		while ((b = in.read()) != -1) {
			if (b == '\n') {
				byte[] bytes = line.toByteArray();
				int length = (bytes.length > 0 && bytes[bytes.length - 1] == '\r') ? bytes.length - 1 : bytes.length;
				return new String(bytes, 0, length, StandardCharsets.UTF_8);
			}
			line.write(b);
		}
		return null;
	}

	/**
	 * Copies the part's body up to the next delimiter. A byte that begins a possible delimiter
	 * is held back until the match fails, so the delimiter is never copied.
	 */
	private void copyBody(CountingInputStream in, byte[] delimiter, MultipartPart part, int partNumber,
			long contentLength) throws IOException {
		// failure[i] is the length of the longest proper prefix of the delimiter that is also a
		// suffix of delimiter[0..i], as in Knuth–Morris–Pratt matching.
		int[] failure = failureFunction(delimiter);
		long maxFileSize = config.getMaxFileSize();
		int matched = 0;
		int b;
		while ((b = read(in, part)) != -1) {
			// On a mismatch, write out the held-back bytes that can no longer begin a delimiter
			// and resume at the longest prefix that still can; with delimiter \r\n--abc, held
			// \r\n- followed by x writes all 3 held bytes, then x below.
			while (matched > 0 && b != (delimiter[matched] & 0xFF)) {
				int keep = failure[matched - 1];
				part.write(delimiter, 0, matched - keep);
				matched = keep;
			}
			if (b == (delimiter[matched] & 0xFF)) {
				matched++;
				// The stream is left just after the boundary, where parse reads "--" or CRLF.
				if (matched == delimiter.length) {
					part.close();
					return;
				}
			} else {
				part.write(b);
			}

			// Checked for every part, with or without a file name, after each byte; a negative
			// maxFileSize means no limit. Held-back bytes are not counted until written.
			if (maxFileSize >= 0 && part.getSize() > maxFileSize) {
				part.delete();
				throw sizeExceeded(JeusMessageBundles.getMessage(JeusMessage_WebContainer4._4115, part.getName(),
						part.getSize(), maxFileSize));
			}
			if (progressListener != null && (in.getCount() & 0xFFF) == 0) {
				progressListener.update(in.getCount(), contentLength, partNumber);
			}
		}
		// The body ended before the part's closing delimiter.
		part.delete();
		throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer4._4117, "end of body"));
	}

	/**
	 * A size limit hit by the counting stream deletes the part's data before the exception
	 * propagates.
	 */
	private static int read(CountingInputStream in, MultipartPart part) throws IOException {
		try {
			return in.read();
		} catch (IllegalStateException e) {
			part.delete();
			throw e;
		}
	}

	/**
	 * For example, pattern "aab" gives [0, 1, 0].
	 */
	private static int[] failureFunction(byte[] pattern) {
		int[] failure = new int[pattern.length];
		int k = 0;
		for (int i = 1; i < pattern.length; i++) {
			while (k > 0 && pattern[i] != pattern[k]) {
				k = failure[k - 1];
			}
			if (pattern[i] == pattern[k]) {
				k++;
			}
			failure[i] = k;
		}
		return failure;
	}

	private static IllegalStateException sizeExceeded(String message) {
		return new IllegalStateException(message, new SizeException(message));
	}

	/**
	 * The configured location, relative to the context's temporary directory when not absolute.
	 */
	private File getTempDirectory() {
		File tempDir = null;
		if (request.getContext() != null) {
			Object attribute = request.getContext().getAttribute(ServletContext.TEMPDIR);
			if (attribute instanceof File) {
				tempDir = (File) attribute;
			}
		}
		String location = config.getLocation();
		if (location != null && !location.isEmpty()) {
			File dir = new File(location);
			// A relative location goes under the context's temporary directory, or, with none,
			// resolves against the working directory as any relative File does.
			return (dir.isAbsolute() || tempDir == null) ? dir : new File(tempDir, location);
		}
		// No location: the context's temporary directory, else java.io.tmpdir.
		return (tempDir != null) ? tempDir : new File(System.getProperty("java.io.tmpdir"));
	}

	private static String getBoundary(String contentType) {
		String boundary = getParameter(contentType, "boundary");
		// An empty boundary counts as missing, which makes parse fail.
		return (boundary == null || boundary.isEmpty()) ? null : boundary;
	}

	/**
	 * @return the value of a parameter of a header value such as "form-data; name=x", or null
	 */
	static String getParameter(String headerValue, String name) {
		if (headerValue == null) {
			return null;
		}
		for (String item : headerValue.split(";")) {
			int equals = item.indexOf('=');
			// Keys are compared whole and ignoring case, so looking up "name" does not match
			// "filename"; one pair of surrounding quotes is removed, so form-data; name="f1" gives
			// f1.
			if (equals > 0 && item.substring(0, equals).trim().equalsIgnoreCase(name)) {
				String value = item.substring(equals + 1).trim();
				if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
					value = value.substring(1, value.length() - 1);
				}
				return value;
			}
		}
		return null;
	}

	/**
	 * Counts the bytes read and enforces the request size limit on bodies of unknown length.
	 */
	private static final class CountingInputStream extends InputStream {
		private final InputStream in;
		private final long limit;
		private long count;

		CountingInputStream(InputStream in, long limit) {
			this.in = in;
			this.limit = limit;
		}

		long getCount() {
			return count;
		}

		@Override
		public int read() throws IOException {
			int b = in.read();
			if (b >= 0) {
				count++;
				// A body of exactly limit bytes passes; the limit fills both message arguments, as
				// the total size is unknown here.
				if (limit >= 0 && count > limit) {
					throw sizeExceeded(JeusMessageBundles.getMessage(JeusMessage_WebContainer4._4116, limit, limit));
				}
			}
			return b;
		}
	}

	/**
	 * One part: in memory up to the size threshold, in a temporary file beyond it.
	 */
	private final class MultipartPart implements Part {
		private final Map<String, List<String>> headers;
		private final File directory;
		private final String name;
		private final String fileName;

		/**
		 * Set to null when the part moves to a file; getString and getInputStream test it to
		 * choose where to read.
		 */
		private ByteArrayOutputStream memory = new ByteArrayOutputStream();
		private File file;
		private OutputStream fileOut;
		private long size;

		MultipartPart(Map<String, List<String>> headers, File directory) {
			this.headers = headers;
			this.directory = directory;
			String disposition = getHeader("content-disposition");
			this.name = getParameter(disposition, "name");
			this.fileName = getParameter(disposition, "filename");
		}

		void write(int b) throws IOException {
			write(new byte[] { (byte) b }, 0, 1);
		}

		void write(byte[] bytes, int off, int len) throws IOException {
			if (len <= 0) {
				return;
			}
			size += len;
			// Moves to a temporary file only for parts with a file name and a non-negative
			// threshold, on the write that would take memory past it: with threshold 1000, the
			// write of byte 1001. Bytes held so far are copied over first.
			if (fileOut == null && memory.size() + len > config.getFileSizeThreshold()
					&& config.getFileSizeThreshold() >= 0 && fileName != null) {
				if (!directory.exists()) {
					directory.mkdirs();
				}
				file = File.createTempFile("jeus_multipart_", ".tmp", directory);
				fileOut = new FileOutputStream(file);
				memory.writeTo(fileOut);
				memory = null;
			}
			if (fileOut != null) {
				fileOut.write(bytes, off, len);
			} else {
				memory.write(bytes, off, len);
			}
		}

		void close() throws IOException {
			if (fileOut != null) {
				fileOut.close();
				fileOut = null;
			}
		}

		String getString(String charset) throws UnsupportedEncodingException {
			if (memory != null) {
				return memory.toString(charset);
			}
			// A read error gives an empty string instead of an exception.
			try (InputStream in = getInputStream()) {
				ByteArrayOutputStream copy = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					copy.write(buffer, 0, n);
				}
				return copy.toString(charset);
			} catch (IOException e) {
				return "";
			}
		}

		@Override
		public InputStream getInputStream() throws IOException {
			if (memory != null) {
				return new ByteArrayInputStream(memory.toByteArray());
			}
			if (file == null) {
				throw new IOException(String.valueOf(name));
			}
			return new FileInputStream(file);
		}

		@Override
		public String getContentType() {
			return getHeader("content-type");
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public String getSubmittedFileName() {
			return fileName;
		}

		@Override
		public long getSize() {
			return size;
		}

		/**
		 * A relative name is taken inside the configured location.
		 */
		@Override
		public void write(String target) throws IOException {
			File destination = new File(target);
			if (!destination.isAbsolute()) {
				destination = new File(directory, target);
			}
			// Closed first so the whole body is on disk before a move or copy.
			close();
			// A file-backed part is moved when the rename succeeds, and later reads use the new
			// place; otherwise the content is copied.
			if (file != null && file.renameTo(destination)) {
				file = destination;
				return;
			}
			try (InputStream in = getInputStream(); OutputStream out = new FileOutputStream(destination)) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			}
		}

		@Override
		public void delete() throws IOException {
			close();
			// If the file cannot be removed now, it is removed when the JVM exits; the part is
			// then empty and in memory.
			if (file != null && file.exists() && !file.delete()) {
				file.deleteOnExit();
			}
			file = null;
			memory = new ByteArrayOutputStream();
		}

		@Override
		public String getHeader(String headerName) {
			// Names were lower-cased when read, so lookups ignore case.
			List<String> values = headers.get(headerName.toLowerCase(Locale.ENGLISH));
			return (values == null || values.isEmpty()) ? null : values.get(0);
		}

		@Override
		public Collection<String> getHeaders(String headerName) {
			List<String> values = headers.get(headerName.toLowerCase(Locale.ENGLISH));
			return (values == null) ? Collections.<String>emptyList() : Collections.unmodifiableList(values);
		}

		@Override
		public Collection<String> getHeaderNames() {
			return Collections.unmodifiableSet(headers.keySet());
		}

		@Override
		public String toString() {
			return "Part[" + name + (fileName != null ? ", " + fileName : "") + ", " + size + "]";
		}
	}
}
