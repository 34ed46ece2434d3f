/*
 * The Servlet 3.0 registration view of one filter, reading and changing the filter's definition
 * through its FilterConfigImpl and its mappings through the context's ServletManager. Each mutator
 * calls checkContextStatus before anything else, so every change fails with IllegalStateException
 * once the context is initialized. Init parameters are written straight into the definition's live
 * map. The mapping getters rebuild their lists on each call by scanning every filter mapping of
 * the context for this filter's name.
 */
package jeus.servlet.filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.DispatcherType;
import javax.servlet.FilterRegistration;

import jeus.servlet.engine.Context;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.util.message.JeusMessageBundles;

/**
 * The Servlet 3.0 registration view of a filter. Changes are allowed only until the context is
 * initialized.
 */
public class FilterRegistrationImpl implements FilterRegistration {
	/**
	 * Protected so that DynamicFilterRegistrationImpl can reach the filter definition through it.
	 */
	protected final FilterConfigImpl filterConfig;

	public FilterRegistrationImpl(FilterConfigImpl filterConfig) {
		this.filterConfig = filterConfig;
	}

	/**
	 * @throws IllegalStateException once the context is initialized
	 */
	protected void checkContextStatus() {
		Context context = filterConfig.getContext();
		if (context.isContextInitialized()) {
			throw new IllegalStateException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3004,
					context.getContextName()));
		}
	}

	@Override
	public String getName() {
		return filterConfig.getFilterName();
	}

	@Override
	public String getClassName() {
		return filterConfig.getFilterDef().getFilterClass();
	}

	@Override
	public String getInitParameter(String name) {
		return filterConfig.getInitParameter(name);
	}

	@Override
	public Map<String, String> getInitParameters() {
		// An unmodifiable view over the live map, so parameters added later still show through it.
		return Collections.unmodifiableMap(filterConfig.getFilterDef().getInitParamMap());
	}

	/**
	 * An existing parameter is kept and false returned.
	 */
	@Override
	public boolean setInitParameter(String name, String value) {
		checkContextStatus();
		// The status check comes first, so after initialization even a null argument gets
		// IllegalStateException.
		if (name == null || value == null) {
			throw new IllegalArgumentException();
		}
		Map<String, String> params = filterConfig.getFilterDef().getInitParamMap();
		// For example, if "a" is already set, setInitParameter("a", "2") leaves the old value and
		// returns false.
		if (params.containsKey(name)) {
			return false;
		}
		params.put(name, value);
		return true;
	}

	/**
	 * Nothing is set when any of the names exists already; those names are returned.
	 */
	@Override
	public Set<String> setInitParameters(Map<String, String> initParameters) {
		checkContextStatus();
		Map<String, String> params = filterConfig.getFilterDef().getInitParamMap();
		Set<String> conflicts = new HashSet<String>();
		// Every entry is checked before anything is written, so a null key or value throws with
		// nothing changed.
		for (Map.Entry<String, String> entry : initParameters.entrySet()) {
			if (entry.getKey() == null || entry.getValue() == null) {
				throw new IllegalArgumentException();
			}
			if (params.containsKey(entry.getKey())) {
				conflicts.add(entry.getKey());
			}
		}
		// All or nothing: with "a" existing and {a, b} given, {a} is returned and b is not set
		// either.
		if (conflicts.isEmpty()) {
			params.putAll(initParameters);
		}
		return conflicts;
	}

	@Override
	public void addMappingForServletNames(EnumSet<DispatcherType> dispatcherTypes, boolean isMatchAfter,
			String... servletNames) {
		checkContextStatus();
		if (servletNames == null || servletNames.length == 0) {
			throw new IllegalArgumentException();
		}
		for (String servletName : servletNames) {
			// The only difference from addMappingForUrlPatterns is the false flag here, where that
			// method passes true.
			filterConfig.getContext().getServletManager().createAndAddFilterMap(getName(), servletName, false,
					dispatcherTypes, isMatchAfter);
		}
	}

	@Override
	public Collection<String> getServletNameMappings() {
		Collection<String> names = new ArrayList<String>();
		// Keeps duplicates and follows the order of the context's mapping list; a new list is
		// built on each call.
		for (FilterMap filterMap : filterConfig.getContext().getServletManager().getFilterMaps()) {
			if (getName().equals(filterMap.getFilterName()) && filterMap.getServletName() != null) {
				names.add(filterMap.getServletName());
			}
		}
		return names;
	}

	@Override
	public void addMappingForUrlPatterns(EnumSet<DispatcherType> dispatcherTypes, boolean isMatchAfter,
			String... urlPatterns) {
		checkContextStatus();
		if (urlPatterns == null || urlPatterns.length == 0) {
			throw new IllegalArgumentException();
		}
		for (String urlPattern : urlPatterns) {
			filterConfig.getContext().getServletManager().createAndAddFilterMap(getName(), urlPattern, true,
					dispatcherTypes, isMatchAfter);
		}
	}

	@Override
	public Collection<String> getUrlPatternMappings() {
		Collection<String> patterns = new ArrayList<String>();
		for (FilterMap filterMap : filterConfig.getContext().getServletManager().getFilterMaps()) {
			if (getName().equals(filterMap.getFilterName()) && filterMap.getURLPattern() != null) {
				patterns.add(filterMap.getURLPattern());
			}
		}
		return patterns;
	}
}
