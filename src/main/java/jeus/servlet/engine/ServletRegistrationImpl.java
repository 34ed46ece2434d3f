/*
 * Lets application code read and change a servlet's configuration during context startup, writing
 * straight into the shared ServletConfigImpl and, for mappings, into the context's ServletManager.
 * Every mutating method first calls checkContextStatus, so each one fails with
 * IllegalStateException once the context reports that it is initialized. The bulk setters check
 * all inputs before writing, so a conflict or a null input leaves the configuration unchanged.
 */
package jeus.servlet.engine;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletRegistration;

import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.util.message.JeusMessageBundles;

/**
 * The Servlet 3.0 registration view of a servlet's configuration. Changes are allowed only
 * until the context is initialized.
 */
public class ServletRegistrationImpl implements ServletRegistration {
	/**
	 * The same object that ServletWrapper holds, so changes made here are seen by the wrapper.
	 */
	protected final ServletConfigImpl servletConfig;

	public ServletRegistrationImpl(ServletConfigImpl servletConfig) {
		this.servletConfig = servletConfig;
	}

	/**
	 * @throws IllegalStateException once the context is initialized
	 */
	protected void checkContextStatus() {
		Context context = servletConfig.getServletContext();
		if (context.isContextInitialized()) {
			throw new IllegalStateException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3004,
					context.getContextName()));
		}
	}

	@Override
	public String getName() {
		return servletConfig.getServletName();
	}

	@Override
	public String getClassName() {
		return servletConfig.getServletClassName();
	}

	@Override
	public String getInitParameter(String name) {
		return servletConfig.getInitParameter(name);
	}

	@Override
	public Map<String, String> getInitParameters() {
		// A read-only view over the live map: later changes still show through it, but callers
		// cannot write.
		return Collections.unmodifiableMap(servletConfig.getInitParameters());
	}

	/**
	 * An existing parameter is kept and false returned.
	 */
	@Override
	public boolean setInitParameter(String name, String value) {
		checkContextStatus();
		// Nulls are checked only after the status check, so a null passed after initialization
		// gets IllegalStateException, not IllegalArgumentException.
		if (name == null || value == null) {
			throw new IllegalArgumentException();
		}
		Map<String, String> params = servletConfig.getInitParameters();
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
		Map<String, String> params = servletConfig.getInitParameters();
		Set<String> conflicts = new HashSet<String>();
		for (Map.Entry<String, String> entry : initParameters.entrySet()) {
			if (entry.getKey() == null || entry.getValue() == null) {
				throw new IllegalArgumentException();
			}
			if (params.containsKey(entry.getKey())) {
				conflicts.add(entry.getKey());
			}
		}
		// Example: with {a=1} present and the input {a=2, b=3}, conflicts is {a}, and b is not
		// added either.
		if (conflicts.isEmpty()) {
			params.putAll(initParameters);
		}
		return conflicts;
	}

	/**
	 * Nothing is mapped when any of the patterns is mapped to another servlet already; those
	 * patterns are returned.
	 */
	@Override
	public Set<String> addMapping(String... urlPatterns) {
		checkContextStatus();
		if (urlPatterns == null || urlPatterns.length == 0) {
			throw new IllegalArgumentException();
		}

		ServletManager servletManager = servletConfig.getServletContext().getServletManager();
		Set<String> conflicts = new HashSet<String>();
		for (String urlPattern : urlPatterns) {
			if (urlPattern == null) {
				throw new IllegalArgumentException();
			}
			// Every pattern is checked before any is added, so one conflict blocks the whole call.
			if (servletManager.isServletMappingExist(urlPattern, getName())) {
				conflicts.add(urlPattern);
			}
		}

		if (conflicts.isEmpty()) {
			// A fixed-size list backed by the caller's array; the configuration and the
			// ServletManager both receive this same list.
			java.util.List<String> patterns = java.util.Arrays.asList(urlPatterns);
			servletConfig.addUrlPatterns(patterns);
			servletManager.addServletMappings(getName(), patterns, true, false);
		}
		return conflicts;
	}

	@Override
	public Collection<String> getMappings() {
		return Collections.unmodifiableCollection(servletConfig.getUrlPatterns());
	}

	@Override
	public String getRunAsRole() {
		return servletConfig.getRunAsRole();
	}
}
