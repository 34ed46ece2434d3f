package jeus.servlet.deployment.descriptor;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.MultipartConfigElement;

/**
 * A servlet element of web.xml or web-fragment.xml. Load-on-startup, enabled and
 * async-supported remember whether the descriptor set them, since web.xml only overrides a
 * fragment's value when it sets one itself.
 */
public class ServletDescriptor implements Serializable {
	private static final long serialVersionUID = 1L;

	private final WebAppDescriptor webAppDescriptor;

	private String servletName;
	private String servletClass;
	private String jspFile;
	private final Map<String, String> initParams = new LinkedHashMap<String, String>();
	private int loadOnStartUp = -1;
	private boolean loadOnStartUpSet;
	private boolean enabled = true;
	private boolean enabledSet;
	private boolean asyncSupported;
	private boolean asyncSupportedSet;
	private String runAs;
	private SecurityRoleReference[] securityRoleRefs;
	private transient MultipartConfigElement multipartConfig;

	/**
	 * @param webAppDescriptor the web.xml or web-fragment.xml that declares the servlet
	 */
	public ServletDescriptor(WebAppDescriptor webAppDescriptor) {
		this.webAppDescriptor = webAppDescriptor;
	}

	public WebAppDescriptor getWebAppDescriptor() {
		return webAppDescriptor;
	}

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

	public String getJSPFile() {
		return jspFile;
	}

	public void setJSPFile(String jspFile) {
		this.jspFile = jspFile;
	}

	/**
	 * A later value of the same name replaces the earlier one.
	 *
	 * @param description the description of the parameter, which is not kept
	 */
	public void addInitParam(String name, String value, String description) {
		initParams.put(name, value);
	}

	/**
	 * @return the live map of the init parameters
	 */
	public Map<String, String> getInitParamMap() {
		return initParams;
	}

	/**
	 * @return the load-on-startup order, or -1 when the servlet is loaded on its first request
	 */
	public int getLoadOnStartUp() {
		return loadOnStartUp;
	}

	/**
	 * An empty value means 0, as the servlet specification says; a value that is no number
	 * leaves the servlet loaded on its first request.
	 */
	public void setLoadOnStartUp(String value) {
		String text = (value == null) ? "" : value.trim();
		if (text.length() == 0) {
			loadOnStartUp = 0;
		} else {
			try {
				loadOnStartUp = Integer.parseInt(text);
			} catch (NumberFormatException e) {
				loadOnStartUp = -1;
			}
		}
		loadOnStartUpSet = true;
	}

	public boolean isLoadOnStartUpSetBy() {
		return loadOnStartUpSet;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		this.enabledSet = true;
	}

	public boolean isEnabledSetBy() {
		return enabledSet;
	}

	public boolean isAsyncSupported() {
		return asyncSupported;
	}

	public void setAsyncSupported(boolean asyncSupported) {
		this.asyncSupported = asyncSupported;
		this.asyncSupportedSet = true;
	}

	public boolean isAsyncSupportedSetBy() {
		return asyncSupportedSet;
	}

	public String getRunAs() {
		return runAs;
	}

	public void setRunAs(String runAs) {
		this.runAs = runAs;
	}

	public void setSecurityRoleRefs(SecurityRoleReference[] securityRoleRefs) {
		this.securityRoleRefs = securityRoleRefs;
	}

	public MultipartConfigElement getMultipartConfigDescriptor() {
		return multipartConfig;
	}

	public void setMultipartConfig(MultipartConfigElement multipartConfig) {
		this.multipartConfig = multipartConfig;
	}

	@Override
	public String toString() {
		return "Servlet[name=" + servletName + ", class=" + servletClass + ", jsp-file=" + jspFile + ", load-on-startup="
				+ loadOnStartUp + ", init-params=" + initParams + "]";
	}
}
