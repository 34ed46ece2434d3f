package jeus.servlet.loader;

import javax.servlet.MultipartConfigElement;
import javax.servlet.annotation.MultipartConfig;

import jeus.servlet.engine.ServletConfigImpl;

/**
 * What a servlet's class tells about the servlet: its @MultipartConfig, and, for a web service
 * endpoint, the implementation class it stands for.
 */
public class ServletReloader {
	protected final ContextLoader contextLoader;
	protected final ServletConfigImpl servletConfig;
	private volatile String jaxRpcImplClassName;

	public ServletReloader(ContextLoader contextLoader, ServletConfigImpl servletConfig) {
		this.contextLoader = contextLoader;
		this.servletConfig = servletConfig;
	}

	/**
	 * @return the multipart configuration the servlet class declares, or null when it declares
	 *         none or cannot be loaded
	 */
	public MultipartConfigElement getAnnotatedMultipartConfigElement() {
		String className = servletConfig.getServletClassName();
		if (className == null || className.isEmpty() || contextLoader == null) {
			return null;
		}
		try {
			Class<?> servletClass = contextLoader.loadClass(className);
			MultipartConfig multipartConfig = servletClass.getAnnotation(MultipartConfig.class);
			return (multipartConfig == null) ? null : new MultipartConfigElement(multipartConfig);
		} catch (Throwable t) {
			return null;
		}
	}

	/**
	 * Names the JAX-RPC endpoint class a web service servlet serves.
	 */
	public void setJaxRpcImplClassName(String className) {
		this.jaxRpcImplClassName = className;
	}
}
