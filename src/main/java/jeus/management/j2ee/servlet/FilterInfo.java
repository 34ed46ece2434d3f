/*
 * Serializable description of one filter: its name and class, the URL patterns and servlet names
 * it is mapped to, and how it was registered. Both lists start empty. The getters hand out the
 * stored lists themselves, so a caller's changes alter this object, and the setters store whatever
 * list they are given.
 */
package jeus.management.j2ee.servlet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description of one filter of a web module, as management clients see it.
 */
public class FilterInfo implements Serializable {
	private static final long serialVersionUID = -2160219216931302394L;

	private String filterName;
	private String filterClass;
	/**
	 * Starts as an empty list, so the getter is non-null unless a setter stored null.
	 */
	private List<String> urlPatterns = new ArrayList<String>();
	private List<String> servletNames = new ArrayList<String>();
	/**
	 * Null until set.
	 */
	private RegistrationType registrationType;

	public String getFilterName() {
		return filterName;
	}

	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}

	public String getFilterClass() {
		return filterClass;
	}

	public void setFilterClass(String filterClass) {
		this.filterClass = filterClass;
	}

	public List<String> getUrlPatterns() {
		return urlPatterns;
	}

	public void setUrlPatterns(List<String> urlPatterns) {
		this.urlPatterns = urlPatterns;
	}

	public List<String> getServletNames() {
		return servletNames;
	}

	public void setServletNames(List<String> servletNames) {
		this.servletNames = servletNames;
	}

	public RegistrationType getRegistrationType() {
		return registrationType;
	}

	public void setRegistrationType(RegistrationType registrationType) {
		this.registrationType = registrationType;
	}

	public String toString() {
		return filterName + "(" + filterClass + ") " + urlPatterns + " " + servletNames;
	}
}
