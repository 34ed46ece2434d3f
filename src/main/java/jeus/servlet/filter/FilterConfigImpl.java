package jeus.servlet.filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

import jeus.management.j2ee.servlet.FilterInfo;
import jeus.servlet.engine.Context;
import jeus.servlet.loader.ContainerManagedInstanceReloader;

/**
 * The configuration of one filter of a context, and the filter itself: it is made and
 * initialized on first use, from the class of its definition unless the application gave an
 * instance, and destroyed by release.
 */
public class FilterConfigImpl implements FilterConfig {
	private final Context context;
	private final FilterDef filterDef;
	private Filter givenInstance;
	private volatile Filter filter;
	private FilterRegistrationImpl registration;
	private DynamicFilterRegistrationImpl dynamicRegistration;

	/**
	 * @param filterInstance an instance the application gave, or null
	 */
	public FilterConfigImpl(Context context, FilterDef filterDef, Filter filterInstance) {
		this.context = context;
		this.filterDef = filterDef;
		this.givenInstance = filterInstance;
	}

	@Override
	public String getFilterName() {
		return filterDef.getFilterName();
	}

	@Override
	public ServletContext getServletContext() {
		return context;
	}

	@Override
	public String getInitParameter(String name) {
		return filterDef.getInitParamMap().get(name);
	}

	@Override
	public Enumeration<String> getInitParameterNames() {
		return Collections.enumeration(new ArrayList<String>(filterDef.getInitParamMap().keySet()));
	}

	public FilterDef getFilterDef() {
		return filterDef;
	}

	Context getContext() {
		return context;
	}

	/**
	 * Takes an instance the application gave for a filter declared before; it is used instead
	 * of one made from the class.
	 */
	public synchronized void allocateFilter(Filter filterInstance) {
		this.givenInstance = filterInstance;
	}

	/**
	 * @return the filter, made and initialized on the first call
	 */
	public Filter getFilter() throws ServletException {
		Filter current = filter;
		if (current != null) {
			return current;
		}
		synchronized (this) {
			if (filter != null) {
				return filter;
			}
			ClassLoader previous = Thread.currentThread().getContextClassLoader();
			Thread.currentThread().setContextClassLoader(context.getContextLoader());
			try {
				Filter instance = givenInstance;
				if (instance == null) {
					Class<?> filterClass = context.getContextLoader().loadClass(filterDef.getFilterClass());
					instance = (Filter) ContainerManagedInstanceReloader.getManagedInstance(filterClass,
							context.getWebModuleDeployer(), context.getNamingEnvManager(), context.getContextLoader());
				}
				instance.init(this);
				givenInstance = null;
				filter = instance;
				return instance;
			} catch (ServletException e) {
				throw e;
			} catch (Throwable t) {
				throw new ServletException(t);
			} finally {
				Thread.currentThread().setContextClassLoader(previous);
			}
		}
	}

	/**
	 * Destroys the filter when it was made.
	 */
	public void release() {
		Filter current;
		synchronized (this) {
			current = filter;
			filter = null;
		}
		if (current != null) {
			ClassLoader previous = Thread.currentThread().getContextClassLoader();
			Thread.currentThread().setContextClassLoader(context.getContextLoader());
			try {
				current.destroy();
			} finally {
				Thread.currentThread().setContextClassLoader(previous);
			}
		}
	}

	public synchronized FilterRegistrationImpl getFilterRegistration() {
		if (registration == null) {
			registration = new FilterRegistrationImpl(this);
		}
		return registration;
	}

	public synchronized DynamicFilterRegistrationImpl getFilterRegistrationDynamic() {
		if (dynamicRegistration == null) {
			dynamicRegistration = new DynamicFilterRegistrationImpl(this);
		}
		return dynamicRegistration;
	}

	/**
	 * @return the management view of the filter and its mappings
	 */
	public FilterInfo getFilterInfo() {
		FilterInfo info = new FilterInfo();
		info.setFilterName(filterDef.getFilterName());
		info.setFilterClass(filterDef.getFilterClass());
		info.setRegistrationType(filterDef.getRegistrationType());
		List<String> urlPatterns = new ArrayList<String>();
		List<String> servletNames = new ArrayList<String>();
		for (FilterMap filterMap : context.getServletManager().getFilterMaps()) {
			if (filterDef.getFilterName().equals(filterMap.getFilterName())) {
				if (filterMap.getURLPattern() != null) {
					urlPatterns.add(filterMap.getURLPattern());
				}
				if (filterMap.getServletName() != null) {
					servletNames.add(filterMap.getServletName());
				}
			}
		}
		info.setUrlPatterns(urlPatterns);
		info.setServletNames(servletNames);
		return info;
	}

	@Override
	public String toString() {
		return "FilterConfig[" + filterDef.getFilterName() + "]";
	}
}
