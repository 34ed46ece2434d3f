/*
 * Collects the shared deployment settings of one web module: session settings, MIME mappings,
 * welcome files, error pages, login config, security constraints, and the naming-environment
 * entries kept as their JAXB types. WebCommonJaxbHelper fills it by adding to the collections the
 * getters return, since most getters hand out the live collection rather than a copy. Taglibs are
 * not stored here; each call rebuilds them from the owning WebAppDescriptor's jsp-config.
 */
package jeus.servlet.deployment.descriptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.descriptor.TaglibDescriptor;

import jeus.xml.binding.j2ee.DataSourceType;
import jeus.xml.binding.j2ee.EjbLocalRefType;
import jeus.xml.binding.j2ee.EjbRefType;
import jeus.xml.binding.j2ee.EnvEntryType;
import jeus.xml.binding.j2ee.LifecycleCallbackType;
import jeus.xml.binding.j2ee.MessageDestinationRefType;
import jeus.xml.binding.j2ee.PersistenceContextRefType;
import jeus.xml.binding.j2ee.PersistenceUnitRefType;
import jeus.xml.binding.j2ee.ResourceEnvRefType;
import jeus.xml.binding.j2ee.ResourceRefType;
import jeus.xml.binding.j2ee.ServiceRefType;

/**
 * The elements web.xml and web-fragment.xml have in common beside servlets, filters and
 * listeners: session config, MIME mappings, welcome files, error pages, login config, security
 * constraints and the naming environment.
 */
public class WebCommonDescriptor implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Back reference that only getTagLibs uses, to reach the jsp-config.
	 */
	private final WebAppDescriptor webAppDescriptor;

	/**
	 * Boxed so that an unset timeout (null) can be told apart from an explicit 0; see
	 * isSetSessionTimeout.
	 */
	private Integer sessionTimeout;
	private SessionCookieDescriptor sessionCookieDescriptor;
	/**
	 * Insertion-ordered set: modes keep their document order, and a repeated mode is stored once.
	 */
	private final Set<String> sessionTrackingModes = new LinkedHashSet<String>();
	/**
	 * Keyed by extension, so a second mapping for the same extension replaces the first.
	 */
	private final Map<String, String> mimeMappings = new HashMap<String, String>();
	private final List<String> welcomeFiles = new ArrayList<String>();
	/** error code or exception type to location */
	private final Map<String, String> errorPages = new LinkedHashMap<String, String>();
	/**
	 * A single value: each setLoginConfig replaces any earlier one.
	 */
	private LoginConfig loginConfig;
	/**
	 * One entry per security-constraint element, in document order.
	 */
	private final List<SecurityConstraint> securityConstraints = new ArrayList<SecurityConstraint>();

	/**
	 * Naming-environment entries are kept as the JAXB objects themselves, in the order they were
	 * added.
	 */
	private final List<EnvEntryType> envEntryTypes = new ArrayList<EnvEntryType>();
	private final List<EjbRefType> ejbRefTypes = new ArrayList<EjbRefType>();
	private final List<EjbLocalRefType> ejbLocalRefTypes = new ArrayList<EjbLocalRefType>();
	private final List<ServiceRefType> serviceRefTypes = new ArrayList<ServiceRefType>();
	private final List<ResourceRefType> resourceRefTypes = new ArrayList<ResourceRefType>();
	private final List<ResourceEnvRefType> resourceEnvRefTypes = new ArrayList<ResourceEnvRefType>();
	private final List<MessageDestinationRefType> messageDestinationRefTypes = new ArrayList<MessageDestinationRefType>();
	private final List<PersistenceContextRefType> persistenceContextRefTypes = new ArrayList<PersistenceContextRefType>();
	private final List<PersistenceUnitRefType> persistenceUnitRefTypes = new ArrayList<PersistenceUnitRefType>();
	/**
	 * Post-construct and pre-destroy share one type, so configWebCommon sorts them by element name
	 * before adding them here.
	 */
	private final List<LifecycleCallbackType> postConstructTypes = new ArrayList<LifecycleCallbackType>();
	private final List<LifecycleCallbackType> preDestroyTypes = new ArrayList<LifecycleCallbackType>();
	private final List<DataSourceType> dataSources = new ArrayList<DataSourceType>();

	/**
	 * @param webAppDescriptor the descriptor these elements belong to
	 */
	public WebCommonDescriptor(WebAppDescriptor webAppDescriptor) {
		this.webAppDescriptor = webAppDescriptor;
	}

	public boolean isSetSessionTimeout() {
		return sessionTimeout != null;
	}

	/**
	 * @return the session-timeout in minutes; 0 when it is not set
	 */
	public int getSessionTimeout() {
		// An unset timeout and a configured 0 both give 0 here, so callers that must tell them
		// apart check isSetSessionTimeout first.
		return (sessionTimeout == null) ? 0 : sessionTimeout.intValue();
	}

	public void setSessionTimeout(int sessionTimeout) {
		this.sessionTimeout = Integer.valueOf(sessionTimeout);
	}

	public SessionCookieDescriptor getSessionCookieDescriptor() {
		return sessionCookieDescriptor;
	}

	public void setSessionCookieDescriptor(SessionCookieDescriptor sessionCookieDescriptor) {
		this.sessionCookieDescriptor = sessionCookieDescriptor;
	}

	/**
	 * @return the live set of tracking-mode names (COOKIE, URL, SSL)
	 */
	public Set<String> getSessionTrackingModes() {
		return sessionTrackingModes;
	}

	/**
	 * @return the live map of extension to MIME type
	 */
	public Map<String, String> getMimeMappings() {
		return mimeMappings;
	}

	public void addWelcomeFileList(String welcomeFile) {
		// Appended in order with no duplicate check, so the same file can appear twice.
		welcomeFiles.add(welcomeFile);
	}

	public List<String> getWelcomeFileList() {
		return welcomeFiles;
	}

	/**
	 * @return the live map of error code or exception type to location
	 */
	public Map<String, String> getErrorPages() {
		return errorPages;
	}

	public LoginConfig getLoginConfig() {
		return loginConfig;
	}

	public void setLoginConfig(LoginConfig loginConfig) {
		this.loginConfig = loginConfig;
	}

	public List<SecurityConstraint> getSecurityConstraints() {
		return securityConstraints;
	}

	/**
	 * @return the taglibs of the jsp-config, by URI
	 */
	public Map<String, String> getTagLibs() {
		// A new map is built on every call, so changes to it never touch the jsp-config; when two
		// taglibs share a URI, the later one's location is kept.
		Map<String, String> taglibs = new HashMap<String, String>();
		JspConfigDescriptorImpl jspConfig = webAppDescriptor.getJspConfigDescriptor();
		// Without a jsp-config the result is an empty map, not null.
		if (jspConfig != null) {
			for (TaglibDescriptor taglib : jspConfig.getTaglibs()) {
				taglibs.put(taglib.getTaglibURI(), taglib.getTaglibLocation());
			}
		}
		return taglibs;
	}

	public List<EnvEntryType> getEnvEntryTypes() {
		return envEntryTypes;
	}

	public List<EjbRefType> getEjbRefTypes() {
		return ejbRefTypes;
	}

	public List<EjbLocalRefType> getEjbLocalRefTypes() {
		return ejbLocalRefTypes;
	}

	public List<ServiceRefType> getServiceRefTypes() {
		return serviceRefTypes;
	}

	public List<ResourceRefType> getResourceRefTypes() {
		return resourceRefTypes;
	}

	public List<ResourceEnvRefType> getResourceEnvRefTypes() {
		return resourceEnvRefTypes;
	}

	public List<MessageDestinationRefType> getMessageDestinationRefTypes() {
		return messageDestinationRefTypes;
	}

	public List<PersistenceContextRefType> getPersistenceContextRefTypes() {
		return persistenceContextRefTypes;
	}

	public List<PersistenceUnitRefType> getPersistenceUnitRefTypes() {
		return persistenceUnitRefTypes;
	}

	public List<LifecycleCallbackType> getPostConstructTypes() {
		return postConstructTypes;
	}

	public List<LifecycleCallbackType> getPreDestroyTypes() {
		return preDestroyTypes;
	}

	public List<DataSourceType> getDataSources() {
		return dataSources;
	}
}
