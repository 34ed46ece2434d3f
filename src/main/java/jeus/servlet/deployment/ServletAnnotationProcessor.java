package jeus.servlet.deployment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.DispatcherType;
import javax.servlet.annotation.WebFilter;
import javax.servlet.annotation.WebInitParam;
import javax.servlet.annotation.WebListener;
import javax.servlet.annotation.WebServlet;

import jeus.container.annotation.AnnotationProcessor;

/**
 * Reads @WebServlet, @WebFilter and @WebListener of a class. The reader hands it the class's
 * superclasses first; the annotations are not inherited, so what is kept is what the class
 * itself declares.
 */
public class ServletAnnotationProcessor extends AnnotationProcessor {
	private String className;

	private String servletName;
	private List<String> urlPatterns = new ArrayList<String>();
	private int loadOnStartup = -1;
	private WebInitParam[] servletInitParameters;
	private boolean asyncSupported;

	private String filterName;
	private String[] servletNames = new String[0];
	private DispatcherType[] dispatcherTypes;
	private WebInitParam[] filterInitParameters;

	private String listenerName;

	@Override
	public void processClass(Class clazz) {
		className = clazz.getName();
		servletName = null;
		filterName = null;
		listenerName = null;
		urlPatterns = new ArrayList<String>();
		servletNames = new String[0];
		servletInitParameters = null;
		filterInitParameters = null;
		dispatcherTypes = null;
		loadOnStartup = -1;
		asyncSupported = false;

		WebServlet webServlet = (WebServlet) clazz.getAnnotation(WebServlet.class);
		if (webServlet != null) {
			servletName = webServlet.name().isEmpty() ? className : webServlet.name();
			urlPatterns = patterns(webServlet.value(), webServlet.urlPatterns());
			loadOnStartup = webServlet.loadOnStartup();
			servletInitParameters = webServlet.initParams();
			asyncSupported = webServlet.asyncSupported();
		}

		WebFilter webFilter = (WebFilter) clazz.getAnnotation(WebFilter.class);
		if (webFilter != null) {
			filterName = webFilter.filterName().isEmpty() ? className : webFilter.filterName();
			urlPatterns = patterns(webFilter.value(), webFilter.urlPatterns());
			servletNames = webFilter.servletNames();
			dispatcherTypes = webFilter.dispatcherTypes();
			filterInitParameters = webFilter.initParams();
			asyncSupported = webFilter.asyncSupported();
		}

		WebListener webListener = (WebListener) clazz.getAnnotation(WebListener.class);
		if (webListener != null) {
			listenerName = webListener.value().isEmpty() ? className : webListener.value();
		}
	}

	private static List<String> patterns(String[] value, String[] urlPatterns) {
		return new ArrayList<String>(Arrays.asList(value.length > 0 ? value : urlPatterns));
	}

	public String getClassName() {
		return className;
	}

	/**
	 * @return the servlet name, or null when the class is no annotated servlet
	 */
	public String getServletName() {
		return servletName;
	}

	public List<String> getUrlPatterns() {
		return urlPatterns;
	}

	public int getLoadOnStartup() {
		return loadOnStartup;
	}

	public WebInitParam[] getServletInitParameters() {
		return servletInitParameters;
	}

	public boolean isAsyncSupported() {
		return asyncSupported;
	}

	/**
	 * @return the filter name, or null when the class is no annotated filter
	 */
	public String getFilterName() {
		return filterName;
	}

	public String[] getServletNames() {
		return servletNames;
	}

	public DispatcherType[] getDispatcherTypes() {
		return dispatcherTypes;
	}

	public WebInitParam[] getFilterInitParameters() {
		return filterInitParameters;
	}

	/**
	 * @return the listener's description or class name, or null when the class is no annotated
	 *         listener
	 */
	public String getListenerName() {
		return listenerName;
	}
}
