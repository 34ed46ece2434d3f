/*
 * Holds one servlet's declared settings in mutable fields that are filled in before the servlet
 * starts; ServletWrapper.merge folds later declarations into it, and ServletRegistrationImpl reads
 * and writes it. The init parameter map and the URL pattern set are handed out live, so writes
 * through those getters change this configuration directly. The two descriptor flags record which
 * values a descriptor fixed, so that merging leaves those values alone.
 */
package jeus.servlet.engine;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.MultipartConfigElement;
import javax.servlet.ServletConfig;

import jeus.management.j2ee.servlet.RegistrationType;

/**
 * The configuration of one servlet of a context, gathered from the descriptors, the annotations
 * and the Servlet 3.0 registration API. It is the ServletConfig handed to the servlet's init.
 */
public class ServletConfigImpl implements ServletConfig {
	private final Context context;
	private final String servletName;
	private String servletClassName;
	/**
	 * Insertion order is kept, so getInitParameterNames lists the parameters in the order they
	 * were added.
	 */
	private final Map<String, String> initParams = new LinkedHashMap<String, String>();
	/**
	 * A set, so a pattern added twice (for instance by the descriptor and then by a merge) is held
	 * once, in first-added order.
	 */
	private final Set<String> urlPatterns = new LinkedHashSet<String>();
	/**
	 * Stays -1 until a declaration sets it; ServletWrapper.merge compares the other declaration's
	 * value with this one to decide whether to update it.
	 */
	private int loadOnStartup = -1;
	private boolean asyncSupported;
	private MultipartConfigElement multipartConfig;
	private String runAsRole;
	private String jspUri;
	private boolean declaredByAnnotation;
	private RegistrationType registrationType;
	/**
	 * Set when the descriptor gave the async value, so ServletWrapper.merge does not overwrite it
	 * with another declaration's value.
	 */
	private boolean asyncSupportedSetByDescriptor;
	private boolean loadOnStartupSetByDescriptor;
	private boolean enabled = true;

	public ServletConfigImpl(Context context, String servletName) {
		this.context = context;
		this.servletName = servletName;
	}

	@Override
	public String getServletName() {
		return servletName;
	}

	@Override
	public Context getServletContext() {
		return context;
	}

	@Override
	public String getInitParameter(String name) {
		return initParams.get(name);
	}

	@Override
	public Enumeration<String> getInitParameterNames() {
		return Collections.enumeration(initParams.keySet());
	}

	/** the live map of the init parameters */
	public Map<String, String> getInitParameters() {
		// ServletRegistrationImpl and ServletWrapper.merge put into this map directly;
		// ServletRegistrationImpl wraps it unmodifiable before handing it to applications.
		return initParams;
	}

	/** A null map leaves the parameters as they are. */
	public void setInitParams(Map<String, String> params) {
		if (params != null) {
			// An entry whose name is already present replaces the old value.
			initParams.putAll(params);
		}
	}

	public String getServletClassName() {
		return servletClassName;
	}

	public void setServletClassName(String servletClassName) {
		this.servletClassName = servletClassName;
	}

	public int getLoadOnStartup() {
		return loadOnStartup;
	}

	public void setLoadOnStartup(int loadOnStartup) {
		this.loadOnStartup = loadOnStartup;
	}

	public boolean isAsyncSupported() {
		return asyncSupported;
	}

	public void setAsyncSupported(boolean asyncSupported) {
		this.asyncSupported = asyncSupported;
	}

	/** A null list adds nothing. */
	public void addUrlPatterns(List<String> patterns) {
		if (patterns != null) {
			urlPatterns.addAll(patterns);
		}
	}

	public Collection<String> getUrlPatterns() {
		// Returned live: ServletWrapper.merge adds to it directly, and ServletRegistrationImpl
		// wraps it unmodifiable for getMappings.
		return urlPatterns;
	}

	public MultipartConfigElement getMultipartConfig() {
		return multipartConfig;
	}

	public void setMultipartConfig(MultipartConfigElement multipartConfig) {
		this.multipartConfig = multipartConfig;
	}

	public String getRunAsRole() {
		return runAsRole;
	}

	public void setRunAsRole(String runAsRole) {
		this.runAsRole = runAsRole;
	}

	public String getJspUri() {
		return jspUri;
	}

	public void setJspUri(String jspUri) {
		this.jspUri = jspUri;
	}

	public boolean isDeclaredByAnnotation() {
		return declaredByAnnotation;
	}

	public void setDeclaredByAnnotation() {
		// One-way: nothing here clears the flag once it is set.
		this.declaredByAnnotation = true;
	}

	public RegistrationType getRegistrationType() {
		return registrationType;
	}

	public void setRegistrationType(RegistrationType registrationType) {
		this.registrationType = registrationType;
	}

	public boolean isAsyncSupportedSetByDescriptor() {
		return asyncSupportedSetByDescriptor;
	}

	public void setAsyncSupportedSetByDescriptor(boolean setByDescriptor) {
		this.asyncSupportedSetByDescriptor = setByDescriptor;
	}

	public boolean isLoadOnStartupSetByDescriptor() {
		return loadOnStartupSetByDescriptor;
	}

	public void setLoadOnStartupSetByDescriptor(boolean setByDescriptor) {
		this.loadOnStartupSetByDescriptor = setByDescriptor;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public String toString() {
		// A null class name prints as "null", e.g. "hello(null)".
		return servletName + "(" + servletClassName + ")";
	}
}
