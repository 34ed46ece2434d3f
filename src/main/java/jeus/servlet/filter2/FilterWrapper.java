/*
 * Holds a filter's name together with the reloader that supplies its instance. The constructor
 * asks the reloader for the instance once and only prints a ServletException. getFilter asks the
 * reloader again on each call, and destroy releases the reloader once.
 */
package jeus.servlet.filter2;

import javax.servlet.Filter;
import javax.servlet.ServletException;

import jeus.servlet.loader.FilterReloader;

public final class FilterWrapper {
	private String filterName;
	private FilterReloader reloader;

	public FilterWrapper(String name, FilterReloader reloader) {
		this.filterName = name;
		this.reloader = reloader;
		try {
			reloader.getInstance();
		} catch (ServletException e) {
			e.printStackTrace();
		}
	}

	public Filter getFilter() throws ServletException {
		return (javax.servlet.Filter) reloader.getInstance();
	}

	public String getName() {
		return filterName;
	}

	public void destroy() {
		if (reloader != null) {
			reloader.destroy();
			reloader = null;
		}
	}
}
