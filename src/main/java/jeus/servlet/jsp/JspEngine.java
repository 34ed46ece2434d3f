package jeus.servlet.jsp;

import java.io.File;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.jsp.JspFactory;

import jeus.servlet.ServletLoggers;
import jeus.servlet.engine.Context;
import jeus.servlet.logger.message.JeusMessage_WebContainer0;
import jeus.util.logging.JeusLogger;

import org.apache.jasper.EmbeddedServletOptions;
import org.apache.jasper.JspCompilationContext;
import org.apache.jasper.compiler.Compiler;
import org.apache.jasper.compiler.JspRuntimeContext;
import org.apache.jasper.compiler.TldCache;
import org.apache.jasper.runtime.JspFactoryImpl;
import org.apache.jasper.servlet.TldScanner;
import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.JarScanner;
import org.apache.tomcat.SimpleInstanceManager;

/**
 * The JSP engine of a context. Pages are translated and compiled by Jasper into the context's
 * compile output directory, each compilation loaded by a new class loader under the context's
 * loader, so a changed page is loaded anew. The taglibs are looked up once, when the engine
 * starts.
 */
public class JspEngine {
	private static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.jsp");

	private final Context context;
	private final JspConfig jspConfig;
	private Map<String, String> servletInitParams = Collections.emptyMap();
	private JspRuntimeContext runtimeContext;
	private EmbeddedServletOptions options;

	public JspEngine(Context context, JspConfig jspConfig) {
		this.context = context;
		this.jspConfig = jspConfig;
	}

	public JspConfig getJspConfig() {
		return jspConfig;
	}

	/**
	 * Sets up the Jasper runtime for the context and finds its taglibs and their listeners.
	 */
	public void init() {
		synchronized (JspFactory.class) {
			if (JspFactory.getDefaultFactory() == null) {
				JspFactory.setDefaultFactory(new JspFactoryImpl());
			}
		}
		if (context.getAttribute(InstanceManager.class.getName()) == null) {
			context.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
		}
		JarScannerImpl jarScanner = new JarScannerImpl(true);
		context.setAttribute(JarScanner.class.getName(), jarScanner);

		jarScanner.scanTldListeners(context, context.getListenerManager());

		ClassLoader previous = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(context.getContextLoader());
		try {
			TldScanner scanner = new TldScanner(context, true, false, true);
			scanner.setClassLoader(context.getContextLoader());
			scanner.scan();
			context.setAttribute(TldCache.SERVLET_CONTEXT_ATTRIBUTE_NAME,
					new TldCache(context, scanner.getUriTldResourcePathMap(), scanner.getTldResourcePathTaglibXmlMap()));
		} catch (Exception e) {
			if (logger.isLoggable(JeusMessage_WebContainer0._1007_LEVEL)) {
				logger.log(JeusMessage_WebContainer0._1007_LEVEL, JeusMessage_WebContainer0._1007, context.getContextName(), e);
			}
			context.setAttribute(TldCache.SERVLET_CONTEXT_ATTRIBUTE_NAME,
					new TldCache(context, Collections.emptyMap(), Collections.emptyMap()));
		} finally {
			Thread.currentThread().setContextClassLoader(previous);
		}
	}

	/**
	 * Takes the init parameters of the application's own JspServlet declaration; they are
	 * Jasper's options.
	 *
	 * @param initParams the parameters, or null when the application declares none
	 */
	public synchronized void setupConfiguration(Map<String, String> initParams) {
		this.servletInitParams = (initParams == null) ? Collections.<String, String>emptyMap() : initParams;
		this.options = null;
		this.runtimeContext = null;
	}

	private synchronized JspRuntimeContext getRuntimeContext() {
		if (runtimeContext == null) {
			final Map<String, String> parameters = new HashMap<String, String>(servletInitParams);
			File outputDir = new File(jspConfig.getCompileOutputDir());
			if (!outputDir.isDirectory()) {
				outputDir.mkdirs();
			}
			if (!parameters.containsKey("scratchdir")) {
				parameters.put("scratchdir", outputDir.getAbsolutePath());
			}
			if (!parameters.containsKey("keepgenerated")) {
				parameters.put("keepgenerated", String.valueOf(jspConfig.isKeepGenerated()));
			}
			if (!parameters.containsKey("javaEncoding") && jspConfig.getCompileEncoding() != null) {
				parameters.put("javaEncoding", jspConfig.getCompileEncoding());
			}
			if (!parameters.containsKey("development")) {
				parameters.put("development", "false");
			}

			ServletConfig config = new ServletConfig() {
				@Override
				public String getServletName() {
					return "jsp";
				}

				@Override
				public ServletContext getServletContext() {
					return context;
				}

				@Override
				public String getInitParameter(String name) {
					return parameters.get(name);
				}

				@Override
				public Enumeration<String> getInitParameterNames() {
					return Collections.enumeration(parameters.keySet());
				}
			};

			ClassLoader previous = Thread.currentThread().getContextClassLoader();
			Thread.currentThread().setContextClassLoader(context.getContextLoader());
			try {
				options = new EmbeddedServletOptions(config, context);
				runtimeContext = new JspRuntimeContext(context, options);
			} finally {
				Thread.currentThread().setContextClassLoader(previous);
			}
		}
		return runtimeContext;
	}

	/**
	 * Translates and compiles the page when its class is missing or older than the page, and
	 * loads the class with a new loader.
	 *
	 * @param jspUri the context-relative path of the page
	 * @param force whether the page is compiled even though its class looks up to date (a file it
	 *            includes changed)
	 */
	public Class<?> compile(String jspUri, boolean force) throws Exception {
		JspCompilationContext compilationContext;
		synchronized (this) {
			JspRuntimeContext rctxt = getRuntimeContext();
			compilationContext = new JspCompilationContext(jspUri, options, context, null, rctxt);
		}
		ClassLoader previous = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(context.getContextLoader());
		try {
			synchronized (this) {
				Compiler compiler = compilationContext.createCompiler();
				if (force || compiler.isOutDated(true)) {
					compiler.removeGeneratedFiles();
					compiler.compile(true, true);
				}
			}
			return compilationContext.load();
		} finally {
			Thread.currentThread().setContextClassLoader(previous);
		}
	}

	/**
	 * @return whether the class of the page is missing or older than the page
	 */
	public boolean isOutDated(String jspUri) {
		JspCompilationContext compilationContext;
		synchronized (this) {
			JspRuntimeContext rctxt = getRuntimeContext();
			compilationContext = new JspCompilationContext(jspUri, options, context, null, rctxt);
		}
		return compilationContext.createCompiler().isOutDated(true);
	}

	public synchronized void destroy() {
		if (runtimeContext != null) {
			runtimeContext.destroy();
			runtimeContext = null;
		}
	}
}
