/*
 * Serializable description of one servlet: its name, class, URL patterns and registration type.
 * The pattern list starts empty. The getter returns the stored list itself, so a caller's changes
 * alter this object, and the setter stores the list it is given.
 */
package jeus.management.j2ee.servlet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description of one servlet of a web module, as management clients see it.
 */
public class ServletInfo implements Serializable {
	private static final long serialVersionUID = 3196102856312853706L;

	private String servletName;
	private String servletClass;
	/**
	 * Non-null until setUrlPatterns stores null.
	 */
	private List<String> urlPatterns = new ArrayList<String>();
	private RegistrationType registrationType;

	public String getServletName() {
		return servletName;
	}

	public void setServletName(String servletName) {
		this.servletName = servletName;
	}

	public String getServletClass() {
		return servletClass;
	}

	public void setServletClass(String servletClass) {
		this.servletClass = servletClass;
	}

	public List<String> getUrlPatterns() {
		return urlPatterns;
	}

	public void setUrlPatterns(List<String> urlPatterns) {
		this.urlPatterns = urlPatterns;
	}

	public RegistrationType getRegistrationType() {
		return registrationType;
	}

	public void setRegistrationType(RegistrationType registrationType) {
		this.registrationType = registrationType;
	}

	public String toString() {
		// For example, servlet hello of class HelloServlet on /hi prints "hello(HelloServlet)
		// [/hi]".
		return servletName + "(" + servletClass + ") " + urlPatterns;
	}
}
