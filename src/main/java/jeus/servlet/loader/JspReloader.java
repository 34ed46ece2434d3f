package jeus.servlet.loader;

import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import javax.servlet.Servlet;

import jeus.servlet.engine.ServletConfigImpl;
import jeus.servlet.jsp.JspEngine;

import org.apache.jasper.Constants;
import org.apache.jasper.compiler.JspUtil;
import org.apache.jasper.runtime.JspSourceDependent;

/**
 * Compiles and loads one JSP page through the context's JSP engine, and tells when the page, or a
 * file it includes, changed since it was loaded.
 */
public class JspReloader extends ServletReloader {
	protected final String jspUri;
	protected final JspEngine jspEngine;
	/** the files the loaded page was built from, with their times */
	private volatile Map<String, Long> dependants;

	public JspReloader(ContextLoader contextLoader, String jspUri, ServletConfigImpl servletConfig, JspEngine jspEngine) {
		super(contextLoader, servletConfig);
		this.jspUri = jspUri;
		this.jspEngine = jspEngine;
	}

	/**
	 * The class name Jasper gives the page: the JSP package, the page's directories as a package,
	 * and the page's file name made a Java identifier. "/a/b.jsp" gives
	 * "&lt;package&gt;.a.b_jsp".
	 *
	 * @param samename whether another page of the same file name exists; the directories keep
	 *            the names apart either way
	 */
	public static String generateClassName(String jspUri, boolean samename) {
		int slash = jspUri.lastIndexOf('/');
		String className = JspUtil.makeJavaIdentifier(jspUri.substring(slash + 1));
		String packageName = Constants.JSP_PACKAGE_NAME;
		if (slash > 0) {
			String derived = JspUtil.makeJavaPackage(jspUri.substring(1, slash));
			packageName = packageName.isEmpty() ? derived : packageName + '.' + derived;
		}
		return packageName.isEmpty() ? className : packageName + '.' + className;
	}

	/**
	 * Compiles the page when needed and makes a new instance of its class.
	 */
	public Servlet loadServlet() throws Exception {
		Class<?> pageClass = jspEngine.compile(jspUri, isIncludedFileModified());
		Servlet servlet = (Servlet) pageClass.getDeclaredConstructor().newInstance();
		if (servlet instanceof JspSourceDependent) {
			dependants = ((JspSourceDependent) servlet).getDependants();
		} else {
			dependants = null;
		}
		return servlet;
	}

	/**
	 * Compiles the page when its class is missing or out of date.
	 */
	public void compile() throws Exception {
		boolean force = isIncludedFileModified();
		jspEngine.compile(jspUri, force);
		if (force) {
			// the new class is not loaded yet; its own files are known once it is
			dependants = null;
		}
	}

	/**
	 * @return whether the page, or (when the engine checks them) a file the loaded page includes,
	 *         changed
	 */
	public boolean isModified() {
		return jspEngine.isOutDated(jspUri) || isIncludedFileModified();
	}

	/**
	 * @return whether the engine checks the files the loaded page includes and one of them
	 *         changed
	 */
	private boolean isIncludedFileModified() {
		Map<String, Long> files = dependants;
		if (files == null || !jspEngine.getJspConfig().isCheckIncludedJspFile()) {
			return false;
		}
		for (Map.Entry<String, Long> entry : files.entrySet()) {
			long lastModified = getLastModified(entry.getKey());
			if (lastModified < 0 || lastModified != entry.getValue().longValue()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return the time of a file a page includes, or -1 when it is gone
	 */
	private long getLastModified(String path) {
		try {
			URL url;
			if (path.startsWith("/")) {
				url = contextLoader.getContext().getResource(path);
			} else {
				url = new URL(path);
			}
			if (url == null) {
				return -1;
			}
			URLConnection connection = url.openConnection();
			connection.setUseCaches(false);
			long lastModified = connection.getLastModified();
			connection.getInputStream().close();
			return lastModified;
		} catch (Exception e) {
			return -1;
		}
	}
}
