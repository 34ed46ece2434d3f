/*
 * Serves static files: execute runs the filter chain, then HttpServlet's service routes GET, HEAD
 * and POST to serveResource. That method maps the request to a path, refuses protected
 * directories, and hands a directory to its welcome file by forward or include. For a plain file
 * it sets validators and length, answers conditional and single-range requests, and streams the
 * bytes. Under an include it sets no headers, makes no conditional check and sends the whole file.
 * The welcome-file list is volatile and replaced as a whole.
 */
package jeus.servlet.servlets;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jeus.servlet.deployment.descriptor.LoginConfig;
import jeus.servlet.engine.Context;
import jeus.servlet.engine.ExecutionWrapper;
import jeus.servlet.engine.ServletManager;
import jeus.servlet.engine.WebEngineFileNotFoundException;
import jeus.servlet.filter.FilterChainImpl;
import jeus.servlet.filter.FilterFactory;
import jeus.servlet.security.WebModuleSecurityUtil;
import jeus.servlet.util.SecurityCheckUtil;

/**
 * Serves the static files of a context: what no servlet mapping takes, and the welcome file of
 * a directory. GET and HEAD answer with Last-Modified, an ETag and Content-Length, honour
 * If-Modified-Since and If-None-Match, and serve a single byte range. Files under WEB-INF and
 * META-INF are not served.
 */
public class ResourceServlet extends HttpServlet implements ExecutionWrapper {
	private static final long serialVersionUID = 1L;

	private static final FilterFactory FILTER_FACTORY = FilterFactory.getInstance();
	/**
	 * Chunk size for both the byte copy and the text copy.
	 */
	private static final int BUFFER_SIZE = 8192;

	/**
	 * Empty until setWelcomeFiles is given a non-empty list, so checkWelcomeFile finds nothing
	 * before then.
	 */
	private volatile List<String> welcomeFiles = Collections.emptyList();

	private Context getContext() {
		return (Context) getServletContext();
	}

	/**
	 * An empty or null list keeps the welcome files set before (the common descriptor's).
	 */
	public void setWelcomeFiles(List<String> files) {
		if (files != null && !files.isEmpty()) {
			// Copied before wrapping, so later changes to the caller's list do not show here.
			welcomeFiles = Collections.unmodifiableList(new ArrayList<String>(files));
		}
	}

	public List<String> getWelcomeFiles() {
		return welcomeFiles;
	}

	/**
	 * @param lookupPath a path inside the context
	 * @return the path of the first welcome file that exists in the directory the path names, or
	 *         null when the path is no directory or has none
	 */
	public String checkWelcomeFile(String lookupPath) {
		// Only "" or a path ending in "/" counts as a directory: "/docs/" is searched, "/docs"
		// gives null.
		if (lookupPath == null || !(lookupPath.isEmpty() || lookupPath.endsWith("/"))) {
			return null;
		}
		String directory = lookupPath.isEmpty() ? "/" : lookupPath;
		Context context = getContext();
		for (String welcomeFile : welcomeFiles) {
			// With welcome files [index.html, index.jsp] and "/docs/", "/docs/index.html" is tried
			// before "/docs/index.jsp"; list order is priority and only regular files count.
			String candidate = directory + welcomeFile;
			String realPath = context.getRealPathInternal(candidate, true, null);
			if (realPath != null && new File(realPath).isFile()) {
				return candidate;
			}
		}
		return null;
	}

	// ------------------------------------------------------------------ serving

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		serveResource(request, response, true);
	}

	@Override
	protected void doHead(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// HEAD takes the same path and sets the same headers, including Content-Length, but writes
		// no bytes.
		serveResource(request, response, false);
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// POST is answered exactly like GET.
		serveResource(request, response, true);
	}

	private void serveResource(HttpServletRequest request, HttpServletResponse response, boolean withBody)
			throws ServletException, IOException {
		// Under an include, the include attributes name the file and the response headers belong
		// to the including page.
		boolean included = request.getAttribute(RequestDispatcher.INCLUDE_REQUEST_URI) != null;
		String path = getRelativePath(request, included);

		// Refused as not found before any file lookup.
		if (SecurityCheckUtil.isUriWithWebInf(path, true)) {
			throw new WebEngineFileNotFoundException(request.getRequestURI());
		}

		Context context = getContext();
		String realPath = context.getRealPathInternal(path, true, null);
		if (realPath == null) {
			throw new WebEngineFileNotFoundException(request.getRequestURI());
		}

		File file = new File(realPath);
		if (file.isDirectory()) {
			// "/docs" gets its slash so checkWelcomeFile accepts it. A directory with no welcome
			// file gives 404, never a listing.
			String welcomePath = checkWelcomeFile(path.endsWith("/") ? path : path + "/");
			if (welcomePath == null) {
				throw new WebEngineFileNotFoundException(request.getRequestURI());
			}
			RequestDispatcher dispatcher = context.getRequestDispatcher(welcomePath);
			// An include keeps the including page's response; a direct request is forwarded so the
			// welcome file is handled as if asked for.
			if (included) {
				dispatcher.include(request, response);
			} else {
				dispatcher.forward(request, response);
			}
			return;
		}
		if (!file.canRead()) {
			throw new WebEngineFileNotFoundException(request.getRequestURI());
		}

		long length = file.length();
		// Cut to whole seconds because HTTP dates carry only seconds: 12345 ms becomes 12000, so
		// an If-Modified-Since that echoes Last-Modified compares equal.
		long lastModified = file.lastModified() / 1000 * 1000;
		// A 10-byte file with that time gets W/"10-12000"; the tag changes when the size or the
		// time in seconds changes.
		String eTag = "W/\"" + length + "-" + lastModified + "\"";

		long start = 0;
		// The default is the whole file. For an empty file end is -1, so Content-Length is 0 and
		// the copy is skipped.
		long end = length - 1;
		if (!included) {
			if (isNotModified(request, eTag, lastModified)) {
				// A 304 carries the ETag but no body and no length.
				response.setStatus(HttpServletResponse.SC_NOT_MODIFIED);
				response.setHeader("ETag", eTag);
				return;
			}

			String contentType = context.getMimeType(file.getName());
			if (contentType != null) {
				response.setContentType(contentType);
			}
			response.setDateHeader("Last-Modified", lastModified);
			response.setHeader("ETag", eTag);
			response.setHeader("Accept-Ranges", "bytes");

			long[] range = parseRange(request, length, eTag, lastModified);
			if (range == null) {
				response.setHeader("Content-Range", "bytes */" + length);
				response.sendError(HttpServletResponse.SC_REQUESTED_RANGE_NOT_SATISFIABLE);
				return;
			}
			if (range.length == 2) {
				start = range[0];
				end = range[1];
				// The range {90, 99} of a 100-byte file gives "bytes 90-99/100" and a
				// Content-Length of 10.
				response.setStatus(HttpServletResponse.SC_PARTIAL_CONTENT);
				response.setHeader("Content-Range", "bytes " + start + "-" + end + "/" + length);
			}
			response.setContentLengthLong(end - start + 1);
		}

		// HEAD stops here once its headers are set; end < start happens only for an empty file.
		if (!withBody || end < start) {
			return;
		}
		copy(file, start, end - start + 1, response);
	}

	/**
	 * The path the request names inside the context: servlet path and path info, or those of
	 * the include.
	 */
	private static String getRelativePath(HttpServletRequest request, boolean included) {
		String servletPath;
		String pathInfo;
		if (included) {
			servletPath = (String) request.getAttribute(RequestDispatcher.INCLUDE_SERVLET_PATH);
			pathInfo = (String) request.getAttribute(RequestDispatcher.INCLUDE_PATH_INFO);
		} else {
			servletPath = request.getServletPath();
			pathInfo = request.getPathInfo();
		}
		StringBuilder path = new StringBuilder();
		if (servletPath != null) {
			path.append(servletPath);
		}
		if (pathInfo != null) {
			path.append(pathInfo);
		}
		// With both parts null the path is "/", the context root, which then goes through the
		// welcome-file lookup.
		return (path.length() == 0) ? "/" : path.toString();
	}

	private static boolean isNotModified(HttpServletRequest request, String eTag, long lastModified) {
		String ifNoneMatch = request.getHeader("If-None-Match");
		// A present If-None-Match decides alone; If-Modified-Since is read only when it is absent.
		if (ifNoneMatch != null) {
			for (String candidate : ifNoneMatch.split(",")) {
				candidate = candidate.trim();
				// "*" matches any file, and a tag sent without the W/ prefix, such as "10-12000"
				// in quotes, still matches the weak tag.
				if (candidate.equals("*") || candidate.equals(eTag) || ("W/" + candidate).equals(eTag)) {
					return true;
				}
			}
			return false;
		}
		long ifModifiedSince;
		try {
			// getDateHeader returns -1 when the header is absent and throws when it is no date; a
			// value that cannot be parsed is treated as modified.
			ifModifiedSince = request.getDateHeader("If-Modified-Since");
		} catch (IllegalArgumentException e) {
			return false;
		}
		return ifModifiedSince != -1 && lastModified <= ifModifiedSince;
	}

	/**
	 * @return an empty array for the whole file, {start, end} for one satisfiable range, or null
	 *         when the range cannot be satisfied; several ranges are answered with the whole file
	 */
	private static long[] parseRange(HttpServletRequest request, long length, String eTag, long lastModified) {
		String range = request.getHeader("Range");
		// No header, units other than bytes, or a list of ranges all give the whole file with 200.
		if (range == null || !range.startsWith("bytes=") || range.indexOf(',') >= 0) {
			return new long[0];
		}

		String ifRange = request.getHeader("If-Range");
		// An If-Range equal to the ETag keeps the range. Any other value must be a date no older
		// than the file, otherwise the whole file is sent.
		if (ifRange != null && !ifRange.trim().equals(eTag)) {
			long ifRangeDate;
			try {
				ifRangeDate = request.getDateHeader("If-Range");
			} catch (IllegalArgumentException e) {
				return new long[0];
			}
			if (ifRangeDate == -1 || lastModified > ifRangeDate) {
				return new long[0];
			}
		}

		String spec = range.substring("bytes=".length()).trim();
		int dash = spec.indexOf('-');
		if (dash < 0) {
			return new long[0];
		}
		try {
			long start;
			long end;
			// Suffix form: "bytes=-30" of 100 bytes gives 70..99, and a suffix longer than the
			// file starts at 0.
			if (dash == 0) {
				long suffix = Long.parseLong(spec.substring(1).trim());
				start = Math.max(length - suffix, 0);
				end = length - 1;
			} else {
				// "bytes=90-200" is clamped to 90..99 for 100 bytes, and "bytes=90-" also ends at
				// 99.
				start = Long.parseLong(spec.substring(0, dash).trim());
				String last = spec.substring(dash + 1).trim();
				end = last.isEmpty() ? length - 1 : Math.min(Long.parseLong(last), length - 1);
			}
			// A start at or past the end, such as "bytes=100-" on 100 bytes, gives null and so
			// 416.
			if (start >= length || start > end) {
				return null;
			}
			return new long[] { start, end };
		} catch (NumberFormatException e) {
			return new long[0];
		}
	}

	/**
	 * Writes through the output stream, or through the writer when the including resource
	 * already uses it.
	 */
	private static void copy(File file, long start, long count, ServletResponse response) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			// The skip comes first, so both the stream and the writer start at the range start.
			skipFully(in, start);
			OutputStream out;
			try {
				out = response.getOutputStream();
			} catch (IllegalStateException e) {
				copyAsText(in, response);
				return;
			}
			byte[] buffer = new byte[BUFFER_SIZE];
			long left = count;
			// Each read asks for at most the bytes left and stops early if the file ends first.
			while (left > 0) {
				int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
				if (n < 0) {
					break;
				}
				out.write(buffer, 0, n);
				left -= n;
			}
			if (out instanceof ServletOutputStream) {
				out.flush();
			}
		}
	}

	private static void copyAsText(InputStream in, ServletResponse response) throws IOException {
		// Decodes with the response's encoding, or the platform default when none is set, reading
		// from the current position to the end of the file.
		String encoding = response.getCharacterEncoding();
		PrintWriter writer = response.getWriter();
		Reader reader = (encoding == null) ? new InputStreamReader(in) : new InputStreamReader(in, encoding);
		char[] buffer = new char[BUFFER_SIZE];
		int n;
		while ((n = reader.read(buffer)) > 0) {
			writer.write(buffer, 0, n);
		}
	}

	private static void skipFully(InputStream in, long count) throws IOException {
		while (count > 0) {
			// skip may move fewer bytes than asked, so it loops, and it stops on a zero or
			// negative result so it cannot spin at the end of the file.
			long skipped = in.skip(count);
			if (skipped <= 0) {
				break;
			}
			count -= skipped;
		}
	}

	// ------------------------------------------------------------------ ExecutionWrapper

	@Override
	public String getName() {
		return ResourceServlet.class.getName();
	}

	@Override
	public String getClassName() {
		return ResourceServlet.class.getName();
	}

	@Override
	public boolean isResourceServlet() {
		return true;
	}

	@Override
	public void execute(ServletRequest request, ServletResponse response) throws ServletException, IOException {
		// A null chain means no filter applies, so the files are served directly.
		FilterChainImpl filterChain = FILTER_FACTORY.createFilterChain(this, request);
		if (filterChain != null) {
			filterChain.doFilter(request, response);
		} else {
			executeServlet(request, response);
		}
	}

	@Override
	public void executeServlet(ServletRequest request, ServletResponse response) throws ServletException, IOException {
		// service sends each HTTP method to its do method; methods not overridden get
		// HttpServlet's default answer.
		service(request, response);
	}

	@Override
	public boolean isMandatory(HttpServletRequest request) {
		return WebModuleSecurityUtil.isMandatory(getSecurityPolicyID(), request);
	}

	@Override
	public ServletManager getServletManager() {
		return getContext().getServletManager();
	}

	@Override
	public void updateUnsuccessfulRequestStatistic() {
	}

	@Override
	public void updateSuccessfulRequestStatistic(long processingTime) {
	}

	@Override
	public boolean isAsyncSupported() {
		return true;
	}

	@Override
	public String getSecurityDomain() {
		return getContext().getSecurityDomain();
	}

	@Override
	public String getSecurityPolicyID() {
		return getContext().getPolicyID();
	}

	@Override
	public LoginConfig getLoginConfig() {
		return getContext().getWebAppDesc().getLoginConfig();
	}
}
