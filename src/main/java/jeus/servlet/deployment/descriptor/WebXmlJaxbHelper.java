/*
 * Turns a JAXB-bound web.xml tree (WebAppType) into a WebAppDescriptor. configureWeb first fixes
 * the effective version and metadata-complete flag, because many later branches check the
 * descriptor's version. It then sends each JAXBElement in the root's mixed element list to a
 * matching process method through configureCommonElements, and makes a second pass to record
 * absolute-ordering. After that it hands the same list to WebCommonJaxbHelper and finishes in
 * setWebApp, which stores the root, resets the display name and validates. All methods are static
 * and share no fields; the descriptor passed along is the only state they fill.
 */
package jeus.servlet.deployment.descriptor;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.MultipartConfigElement;
import javax.xml.bind.JAXBElement;

import jeus.management.j2ee.servlet.RegistrationType;
import jeus.servlet.deployment.ConfigConstants;
import jeus.servlet.filter.FilterDef;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.servlet.property.PropertyUtil;
import jeus.servlet.property.WebProperties;
import jeus.util.message.JeusMessageBundles;
import jeus.xml.binding.BindingHelper;
import jeus.xml.binding.j2ee.AbsoluteOrderingType;
import jeus.xml.binding.j2ee.DescriptionType;
import jeus.xml.binding.j2ee.DispatcherType;
import jeus.xml.binding.j2ee.DisplayNameType;
import jeus.xml.binding.j2ee.EmptyType;
import jeus.xml.binding.j2ee.FilterMappingType;
import jeus.xml.binding.j2ee.FilterNameType;
import jeus.xml.binding.j2ee.FilterType;
import jeus.xml.binding.j2ee.FullyQualifiedClassType;
import jeus.xml.binding.j2ee.JavaIdentifierType;
import jeus.xml.binding.j2ee.JspConfigType;
import jeus.xml.binding.j2ee.JspFileType;
import jeus.xml.binding.j2ee.JspPropertyGroupType;
import jeus.xml.binding.j2ee.ListenerType;
import jeus.xml.binding.j2ee.LocaleEncodingMappingListType;
import jeus.xml.binding.j2ee.LocaleEncodingMappingType;
import jeus.xml.binding.j2ee.LoginConfigType;
import jeus.xml.binding.j2ee.MultipartConfigType;
import jeus.xml.binding.j2ee.OrderingOthersType;
import jeus.xml.binding.j2ee.ParamValueType;
import jeus.xml.binding.j2ee.PathType;
import jeus.xml.binding.j2ee.RoleNameType;
import jeus.xml.binding.j2ee.RunAsType;
import jeus.xml.binding.j2ee.SecurityRoleRefType;
import jeus.xml.binding.j2ee.ServletMappingType;
import jeus.xml.binding.j2ee.ServletNameType;
import jeus.xml.binding.j2ee.ServletType;
import jeus.xml.binding.j2ee.SessionConfigType;
import jeus.xml.binding.j2ee.TaglibType;
import jeus.xml.binding.j2ee.TrueFalseType;
import jeus.xml.binding.j2ee.UrlPatternType;
import jeus.xml.binding.j2ee.WebAppType;
import jeus.xml.binding.j2ee.XsdStringType;

/**
 * Has no fields, so two conversions can only affect each other through a WebAppDescriptor they
 * both receive.
 */
public class WebXmlJaxbHelper implements ConfigConstants {
	
	/**
	 * Reads web.xml and returns corresponding descriptor.
	 * 
	 * @param webApp
	 *            web.xml root object
	 * @return WebAppDescriptor
	 * @throws DescriptorException
	 */
	public static WebAppDescriptor configureWeb(WebAppType webApp) throws DescriptorException {
		// Starts from an empty descriptor and delegates to the two-argument overload, which fills
		// it and returns the same object.
		WebAppDescriptor webAppDesc = new WebAppDescriptor();
		return configureWeb(webApp, webAppDesc);
	}
	
	/**
	 * Reads web.xml into the given descriptor.
	 * 
	 * @param webApp
	 *            web.xml root object
	 * @param webAppDescriptor
	 * 			  the descriptor to fill
	 * @return WebAppDescriptor
	 * @throws DescriptorException
	 */
	public static WebAppDescriptor configureWeb(WebAppType webApp, WebAppDescriptor webAppDescriptor) throws DescriptorException {
		// metadata-complete
		boolean metadaComplete = false;

		// When the attribute is absent the flag stays false; setVersionAndMetadaComplete may still
		// force it to true for 2.3 and 2.4 documents.
		if (webApp.isSetMetadataComplete()) {
			metadaComplete = webApp.isMetadataComplete();
		}
		
		// set version and metadatacomplete
		String version = webApp.getVersion();
		// This has to run before configureCommonElements, because the version checks there
		// (isMoreThan_2_5, isWebApp_2_3) read what is set here.
		setVersionAndMetadaComplete(webAppDescriptor, version, metadaComplete);
		
		// get description and display-name and icon
		List listFromJaxb = webApp.getDescriptionAndDisplayNameAndIcon();
		
		/* Process Servlet specification elements */
		configureCommonElements(listFromJaxb ,webAppDescriptor);
				
		//get absolute-ordering and others from listFromJaxb		
		for (int i = 0; i < listFromJaxb.size(); i++) {
			// Every entry is cast to JAXBElement, so any other object in the list fails with
			// ClassCastException.
			JAXBElement jaxbElement = (JAXBElement) listFromJaxb.get(i);
			Object o = jaxbElement.getValue();
			// configureCommonElements only rejects absolute-ordering in older documents and does
			// not record it, so this pass records it. With several such elements, each call
			// replaces the previous ordering descriptor and the last one wins.
			if (o instanceof AbsoluteOrderingType) {
				// process <absolute-ordering> element
				processAbsoluteOrderings((AbsoluteOrderingType) o, webAppDescriptor);
			}
		}
		
		// Process Web-Common specification elements
		WebCommonDescriptor webCommonDesc = WebCommonJaxbHelper.configWebCommon(webApp.getDescriptionAndDisplayNameAndIcon(), webAppDescriptor);		
		// The web-common pass reads the same element list and gets the descriptor that the servlet
		// pass has already filled.
		webAppDescriptor.setWebCommonDescriptor(webCommonDesc);
		
		// Runs last so that validate sees every servlet mapping added above.
		setWebApp(webApp, webAppDescriptor);
		
		return webAppDescriptor;
	}
	
	/**
	 * Processes the known elements of the list into the descriptor.
	 */
	public static void configureCommonElements(List listFromJaxb, WebAppDescriptor webAppDescriptor) throws DescriptorException {
		// Handles elements in document order, so servlets, mappings, filters and listeners are
		// added in the order they appear. Entries matching no branch are ignored here.
		for (int i = 0; i < listFromJaxb.size(); i++) {
			JAXBElement jaxbElement = (JAXBElement) listFromJaxb.get(i);
			Object o = jaxbElement.getValue();
			
			
			if (o instanceof ParamValueType) {
				// process <context-param> element
				processContextParameters((ParamValueType) o, webAppDescriptor);
			} else if (o instanceof ServletType) {
				// process <servlet> element
				processServlets((ServletType) o, webAppDescriptor);
			} else if (o instanceof ServletMappingType) {
				// process <servlet-mapping> element
				processServletMappings((ServletMappingType) o, webAppDescriptor);
			} else if (o instanceof FilterType) {
				// process <filter> element
				processFilters((FilterType) o, webAppDescriptor);
			} else if (o instanceof FilterMappingType) {
				// process <filter-mapping> element
				processFilterMappings((FilterMappingType) o, webAppDescriptor);
			} else if (o instanceof ListenerType) {
				// process <listener> element
				processListeners((ListenerType) o, webAppDescriptor);
			} else if (o instanceof DisplayNameType) {
				// Each display-name sets the name again, so after this loop the last one wins;
				// setWebApp later overwrites it.
				DisplayNameType name = (DisplayNameType) o;
				webAppDescriptor.setDisplayName(name.getValue());
			} else if (o instanceof EmptyType) {
				// EmptyType is shared by several empty marker elements, so the element's local
				// name decides which one this is; only distributable is acted on.
				String localPart = jaxbElement.getName().getLocalPart();
				
				if ("distributable".equals(localPart)) {
					//process <distributable> element
					webAppDescriptor.setDistributable(true);
				}
			} else if (o instanceof JspConfigType) {
				// process <jsp-config> element
				processJspConfig((JspConfigType) o, webAppDescriptor);
			} else if (o instanceof LocaleEncodingMappingListType) {
				// process <locale-encoding-mapping-list> element
				processLocaleEncodingMappingList((LocaleEncodingMappingListType) o, webAppDescriptor);
			} else if (o instanceof JavaIdentifierType) {
				// name and module-name are only checked against the document version here; their
				// values are not stored by this method.
				String localPart = jaxbElement.getName().getLocalPart();
				
				if ("name".equals(localPart)) {
					if (!webAppDescriptor.isMoreThan_2_5()) {
						throw new DescriptorException(JeusMessageBundles.getMessage(
								JeusMessage_WebContainer2._3254, "<name>", JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3249)));
					}
				} else if ("module-name".equals(localPart)) {
					if (!webAppDescriptor.isMoreThan_2_5()) {
						throw new DescriptorException(JeusMessageBundles.getMessage(
								JeusMessage_WebContainer2._3254, "<module-name>", JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3249)));
					}
				}
			} else if (o instanceof AbsoluteOrderingType) {
				// Only the version check happens here; configureWeb records the ordering in its
				// second pass.
				if (!webAppDescriptor.isMoreThan_2_5()) {
					throw new DescriptorException(JeusMessageBundles.getMessage(
							JeusMessage_WebContainer2._3254, "<absolute-ordering>", JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3249)));
				}
			// process <taglib> element			
			} else if (o instanceof TaglibType) {
				// process <taglib> optional element
				if (webAppDescriptor.isWebApp_2_3()) {
					// A taglib directly under web-app is accepted only in 2.3 documents. The
					// existing JSP config descriptor is reused so that several top-level taglibs
					// build up in one descriptor instead of replacing each other.
					JspConfigDescriptorImpl jspConfigDescriptor = webAppDescriptor.getJspConfigDescriptor();
					if (jspConfigDescriptor == null) {
						jspConfigDescriptor = new JspConfigDescriptorImpl();
						webAppDescriptor.setJspConfigDescriptor(jspConfigDescriptor);
					}
					TaglibType taglibType = (TaglibType) o;
					// Both the URI and the location are trimmed before the taglib descriptor is
					// built.
					String uri = taglibType.getTaglibUri().getValue().trim();
					String location = taglibType.getTaglibLocation().getValue().trim();
					jspConfigDescriptor.addTaglibDescriptor(new TaglibDescriptorImpl(uri, location));
				} else {
					// Any version other than 2.3 rejects a top-level taglib, and this exception
					// stops the whole conversion.
					throw new DescriptorException(JeusMessageBundles.getMessage(
							JeusMessage_WebContainer2._3254, "<taglib>", JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3247)));
				}
			}
		}
	}
	
	private static void setWebApp(WebAppType webApp, WebAppDescriptor webDesc) throws DescriptorException {
		webDesc.setWebApp(webApp);
		// Replaces the display name set during the dispatch loop with the DisplayNameType returned
		// by BindingHelper.getSubFirstElement; nothing changes when that returns null.
		setServletContextName24(webApp.getDescriptionAndDisplayNameAndIcon(), webDesc);
		validate(webApp.getDescriptionAndDisplayNameAndIcon(), webDesc);
	}
	
	/**
	 * Maps the version string to effective major and minor numbers. 2.3 and 2.4 always force
	 * metadata-complete to true, while 2.5 and 3.0 keep the caller's flag. For example, "2.4" with
	 * metadata-complete false gives 2, 4 and true. Any other string, including null, leaves the
	 * descriptor unchanged.
	 */
	public static void setVersionAndMetadaComplete(WebAppDescriptor webAppDescriptor, String version, boolean metadaComplete) {
		if ("2.3".equals(version)) {
			webAppDescriptor.setEffectiveMajorVersion(2);
			webAppDescriptor.setEffectiveMinorVersion(3);
			webAppDescriptor.setMetadataComplete(true);
		} else if ("2.4".equals(version)) {
			webAppDescriptor.setEffectiveMajorVersion(2);
			webAppDescriptor.setEffectiveMinorVersion(4);
			webAppDescriptor.setMetadataComplete(true);
		} else if ("2.5".equals(version)) {
			webAppDescriptor.setEffectiveMajorVersion(2);
			webAppDescriptor.setEffectiveMinorVersion(5);
			webAppDescriptor.setMetadataComplete(metadaComplete);
		} else if ("3.0".equals(version)) {
			webAppDescriptor.setEffectiveMajorVersion(3);
			webAppDescriptor.setEffectiveMinorVersion(0);
			webAppDescriptor.setMetadataComplete(metadaComplete);
		}
	}
	
	public static void setServletContextName24(List listFromJaxb, WebAppDescriptor webDesc) {
		// Looks up the list with BindingHelper; a list without a display-name leaves the
		// descriptor's name as it is.
		Object obj = BindingHelper.getSubFirstElement(listFromJaxb, DisplayNameType.class);
		if (null != obj) {
			DisplayNameType display = (DisplayNameType) obj;
			webDesc.setDisplayName(display.getValue());
		}
	}
	
	public static void validate(List listFromJaxb, WebAppDescriptor webDesc) throws DescriptorException {
		// At most one login-config, one session-config and one jsp-config are allowed. A second
		// occurrence of any of them throws with its own message code.
		List loginConfigs = BindingHelper.getSubList(listFromJaxb, LoginConfigType.class);
		
		if (loginConfigs != null && loginConfigs.size()>1) {
			throw new DescriptorException(JeusMessage_WebContainer2._3703);
		}
		
		List sessionConfigs = BindingHelper.getSubList(listFromJaxb, SessionConfigType.class);
		
		if (sessionConfigs != null && sessionConfigs.size() > 1) {
			throw new DescriptorException(JeusMessage_WebContainer2._3708);
		}
		
		List jspConfigs = BindingHelper.getSubList(listFromJaxb, JspConfigType.class);
		
		if (jspConfigs!=null && jspConfigs.size() > 1) {
			throw new DescriptorException(JeusMessage_WebContainer2._3715);
		}
		
		// The list-only checks above run even without a descriptor; a null descriptor skips only
		// the URL pattern check.
		if (webDesc == null) return;
		
		Map<String, List<String>> servletMap = webDesc.getServletMappings();
		
		if (servletMap != null) {
			for (List<String> urlPatterns : servletMap.values()) {
				for (String url : urlPatterns) {
					// Checks the patterns that processServletMappings has already stored. A
					// pattern such as "/a\n/b" that spans lines is rejected.
					if (url != null && url.contains("\n")) {
						throw new DescriptorException(JeusMessage_WebContainer2._3709);
					}
				}
			}
		}
	}
	
	private static void processContextParameters(ParamValueType contextParam, WebAppDescriptor webAppDesc)
			throws DescriptorException {
		String name = null;
		String value = null;
		
		// name
		jeus.xml.binding.j2ee.String paramName = contextParam.getParamName();
		// The name and value are stored as they are, without the trimming applied to servlet and
		// filter init parameters.
		name = paramName.getValue();
		
		// value
		XsdStringType paramValue = contextParam.getParamValue();
		value = paramValue.getValue();
		
		webAppDesc.addContextParam(name, value);
	}
	
	private static void processServletMappings(ServletMappingType config, WebAppDescriptor webAppDesc)
			throws DescriptorException {
		String servletName = null;
		String urlPattern = null;

		ServletNameType servletNameNode = config.getServletName();
		
		// A mapping with no servlet-name still adds its patterns, under a null servlet name.
		if (null != servletNameNode) {
			servletName = servletNameNode.getValue();
		}

		WebProperties containerProperties = PropertyUtil.getContainerProperties();
		
		List urlPatternList = config.getUrlPattern();
		
		// With the container property VALIDATE_WEB_XML_2_5_CHANGES on and a document not above
		// 2.4, one servlet-mapping may carry only one url-pattern. A 2.4 mapping with "/a" and
		// "/b" throws in that case; with the property off, both patterns are added.
		if (containerProperties.VALIDATE_WEB_XML_2_5_CHANGES.value && !webAppDesc.isMoreThan_2_4()) {
			if (urlPatternList.size() > 1) {
				throw new DescriptorException(
						JeusMessageBundles.getMessage(
								JeusMessage_WebContainer2._3254, "<url-pattern>", JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3246)));
			}
		}

		Iterator iterator = urlPatternList.iterator() ;
		UrlPatternType urlPatternType = null;
		// Each pattern is added as a separate mapping for the same servlet name.
		while (iterator.hasNext()) {
			urlPatternType = (UrlPatternType) iterator.next();
			urlPattern = urlPatternType.getValue();
			webAppDesc.addServletMapping(servletName, urlPattern);
		}
	}
	
	private static void processServlets(ServletType servlet, WebAppDescriptor webAppDescriptor)
			throws DescriptorException {
		/*
		 * jspFile and servletClass do not appear in the same servlet element.
		 * servletClass is used when present, otherwise jspFile.
		 */
		ServletDescriptor servletDesc = new ServletDescriptor(webAppDescriptor);
		String servletName = null;
		String servletClass = null;
		String jspFile = null;

		// servlet name -mandatory
		ServletNameType servletNameType = servlet.getServletName();
		servletName = servletNameType.getValue();
		servletDesc.setServletName(servletName);

		// servlet class | servlet jsp -mandatory
		FullyQualifiedClassType servletClassType = servlet.getServletClass();
		// servlet-class takes precedence over jsp-file; if neither is present, neither is set on
		// the descriptor.
		if (null != servletClassType) {
			servletClass = servletClassType.getValue();
			servletDesc.setServletClass(servletClass);
		} else { // jsp page
			JspFileType jspFileType = servlet.getJspFile();
			if (null != jspFileType) {
				jspFile = jspFileType.getValue();
				servletDesc.setJSPFile(jspFile);
			}
		}

		// loadOnStartUp -optional
		String loadOnStartup = servlet.getLoadOnStartup();
		// load-on-startup is handed over as the raw string, and the descriptor's setter decides
		// how to read it.
		if (null != loadOnStartup) {
			servletDesc.setLoadOnStartUp(loadOnStartup);
		}

		// init parameters -optional
		for (ParamValueType initParam : servlet.getInitParam()) {
			// The helper has already trimmed the value, and it is trimmed again here; the third
			// argument to addInitParam is always null from this method.
			String[] nameValue = getParamNameAndValue(initParam);
			servletDesc.addInitParam(nameValue[0], nameValue[1].trim(), null);
		}
		
		// enabled
		if (servlet.isSetEnabled()) {
			if (!webAppDescriptor.isMoreThan_2_5()) {
				throw new DescriptorException(
						JeusMessageBundles.getMessage(
								JeusMessage_WebContainer2._3254, "<enabled>", JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3249)));
			} else {
				servletDesc.setEnabled(servlet.getEnabled().isValue());
			}
		}
		
		// async support
		TrueFalseType asyncSupported = servlet.getAsyncSupported();
		if (null != asyncSupported) {
			if (!webAppDescriptor.isMoreThan_2_5()) {
				throw new DescriptorException(
						JeusMessageBundles.getMessage(
								JeusMessage_WebContainer2._3254, "<async-supported>", JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3249)));
			} else {
				servletDesc.setAsyncSupported(asyncSupported.isValue());
			}
		}

		// run as
		RunAsType runAsNode = servlet.getRunAs();
		if (null != runAsNode) {
			RoleNameType runAsRoleName = runAsNode.getRoleName();
			servletDesc.setRunAs(runAsRoleName.getValue());
		}

		List securityRoleRefList = servlet.getSecurityRoleRef();
		// Role references keep list order, so roleRefs[i] comes from the i-th security-role-ref.
		int size = securityRoleRefList.size();
		if (size > 0) {
			SecurityRoleReference[] roleRefs = new SecurityRoleReference[size];
			for (int i = 0; i < size; i++) {
				SecurityRoleRefType roleRefTree = (SecurityRoleRefType) securityRoleRefList.get(i);
				String roleName = null;
				RoleNameType element = roleRefTree.getRoleName();
				// A missing role-name or role-link leaves that field null on the reference instead
				// of failing.
				if (null != element) {
					roleName = element.getValue();
				}
				
				String roleLink = null;
				element = roleRefTree.getRoleLink();
				if (null != element) {
					roleLink = element.getValue();
				}
				
				String roleDescription = null;
				List descs = roleRefTree.getDescription();
				// Only the first description of a role reference is kept.
				if (descs.size() > 0) {
					roleDescription = ((DescriptionType) descs.get(0)).getValue();
				}
				roleRefs[i] = new SecurityRoleReference();
				roleRefs[i].setRoleName(roleName);
				roleRefs[i].setRoleLink(roleLink);
				roleRefs[i].setDescription(roleDescription);
			}
			servletDesc.setSecurityRoleRefs(roleRefs);
		}
		
		if (servlet.isSetMultipartConfig()) {
			if (!webAppDescriptor.isMoreThan_2_5()) {
				throw new DescriptorException(
						JeusMessageBundles.getMessage(
								JeusMessage_WebContainer2._3254, "<multipart-config>", JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3249)));
			} else {
				MultipartConfigType multipartConfigType = servlet.getMultipartConfig();
				// Unset fields take the Servlet API defaults: a null location, -1 for both size
				// limits (meaning no limit) and 0 for the file size threshold.
				MultipartConfigElement multipartConfigElement = new MultipartConfigElement(
						multipartConfigType.isSetLocation() ? multipartConfigType.getLocation().getValue() : null,
						multipartConfigType.isSetMaxFileSize() ? multipartConfigType.getMaxFileSize().longValue() : -1L,
						multipartConfigType.isSetMaxRequestSize() ? multipartConfigType.getMaxRequestSize().longValue() : -1L,
						multipartConfigType.isSetFileSizeThreshold() ? multipartConfigType.getFileSizeThreshold().intValue() : 0);
				
				servletDesc.setMultipartConfig(multipartConfigElement);
			}
		}
		
		// The descriptor is registered under the untrimmed servlet name, unlike filters, whose
		// names are trimmed.
		webAppDescriptor.addServletDescriptor(servletName, servletDesc);
	}
	
	/**
	 * Returns param name and value from input param element.
	 * 
	 * @param paramValueType
	 *            param element
	 * @return ret[0]=name, ret[1]=trimmed value
	 */
	private static String[] getParamNameAndValue(ParamValueType paramValueType) {
		// Tolerates missing children: the name or value slot is null when its element is absent,
		// and only a non-null value is trimmed.
		String paramName = null;
		String paramValue = null;
		
		// param name
		jeus.xml.binding.j2ee.String nameNode = paramValueType.getParamName();
		if (null != nameNode) {
			paramName = nameNode.getValue();
		}
		
		// param value
		XsdStringType valueNode = paramValueType.getParamValue();
		if (null != valueNode) {
			paramValue = valueNode.getValue();
		}
		
		if (paramValue != null) {
			paramValue = paramValue.trim();
		}
		return new String[] { paramName, paramValue };
	}
	
	private static void processFilters(FilterType config, WebAppDescriptor webAppDescriptor)
			throws DescriptorException {
		FilterDef filterDef = new FilterDef();

		// filter name
		FilterNameType filterNameType = config.getFilterName();
		// The filter name is trimmed and then used both on the FilterDef and as its registration
		// key.
		String filterName = filterNameType.getValue().trim();
		filterDef.setFilterName(filterName);

		// class name
		FullyQualifiedClassType classType = config.getFilterClass();
		String className = classType.getValue();
		filterDef.setClassName(className);
		
		// async support
		TrueFalseType asyncSupported = config.getAsyncSupported();
		if (null != asyncSupported) {
			if (!webAppDescriptor.isMoreThan_2_5()) {
				throw new DescriptorException(
						JeusMessageBundles.getMessage(
								JeusMessage_WebContainer2._3254, "<async-supported>", JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3249)));
			} else {
				filterDef.setAsyncSupported(asyncSupported.isValue());
			}
		}

		// init parameters
		List<ParamValueType> initParams = config.getInitParam();

		// If duplicate init-params are found, take the first one
		for (ParamValueType initParam : initParams) {
			String[] nameValue = getParamNameAndValue(initParam);
			// The first init-param with a given name wins: p=1 followed by p=2 keeps 1. The check
			// reads the FilterDef's parameter map, which addInitParameter fills.
			if (!filterDef.getParameterMap().containsKey(nameValue[0])) {
				filterDef.addInitParameter(nameValue[0], nameValue[1]);
			}
		}
		
		// Marks whether this filter came from a web-fragment, taken from the descriptor being
		// filled.
		filterDef.setIsSetByWebFragment(webAppDescriptor.isFragment());
		
		webAppDescriptor.addFilterDef(filterName, filterDef);
	}
	
	private static void processFilterMappings(FilterMappingType filterMappingType, WebAppDescriptor webAppDesc)
			throws DescriptorException {
		String filterName = null;
		String mappingName = null;
		boolean isUrl = false;

		// filter name
		FilterNameType filterNameNode = filterMappingType.getFilterName();
		// A mapping with no filter-name is still added, with a null filter name.
		if (null != filterNameNode) {
			filterName = filterNameNode.getValue();
		}		
		
		// Every mapping produced from this element shares the same dispatcher list.
		List<DispatcherType> dispatchers = filterMappingType.getDispatcher();

		WebProperties containerProperties = PropertyUtil.getContainerProperties();
		
		List urlPatternOrServletName = filterMappingType.getUrlPatternOrServletName();

		// Same rule as for servlet mappings, but url-pattern and servlet-name entries are counted
		// together. One of each in a 2.4 document makes two entries and throws when the property
		// is on.
		if (containerProperties.VALIDATE_WEB_XML_2_5_CHANGES.value && !webAppDesc.isMoreThan_2_4()) {
			if (urlPatternOrServletName.size() > 1) {
				throw new DescriptorException(JeusMessageBundles.getMessage(
						JeusMessage_WebContainer2._3254, "<url-pattern> or <servlet-name>", JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3246)));
			}
		}
		
		Iterator iterator = urlPatternOrServletName.iterator();
		Object urlPOrServletName = null;

		while (iterator.hasNext()) {
			urlPOrServletName = iterator.next();
			
			// isUrl tells the descriptor whether the mapping name is a servlet name (false) or a
			// URL pattern (true). Entries of any other type are skipped.
			if (urlPOrServletName instanceof ServletNameType) {
				isUrl = false;
				ServletNameType servletNameType = (ServletNameType) urlPOrServletName;
				mappingName = servletNameType.getValue();
				webAppDesc.addFilterMapping(filterName, mappingName, isUrl, dispatchers);
			}
			if (urlPOrServletName instanceof UrlPatternType) {
				isUrl = true;
				UrlPatternType urlPatternType = (UrlPatternType) urlPOrServletName;
				mappingName = urlPatternType.getValue();
				webAppDesc.addFilterMapping(filterName, mappingName, isUrl, dispatchers);
			}
		}
	}
	
	private static void processListeners(ListenerType config, WebAppDescriptor webAppDesc) {
		// listener class
		FullyQualifiedClassType node = config.getListenerClass();
		// A listener element without a class is ignored. Otherwise the registration type records
		// whether it came from a fragment or the main web.xml.
		if (null != node) {
			ListenerDescriptor listenerDesc = new ListenerDescriptor();
			String listenerClass = node.getValue();
			listenerDesc.setListenerClass(listenerClass);
			
			if (webAppDesc.isFragment()) {
				listenerDesc.setRegistrationType(RegistrationType.WEB_FRAGMENT_XML);
			} else {
				listenerDesc.setRegistrationType(RegistrationType.WEB_XML);
			}
			
			webAppDesc.addListenerDescriptor(listenerDesc);
		}
	}
	
	private static void processAbsoluteOrderings(AbsoluteOrderingType config, WebAppDescriptor webAppDesc) {
		// Builds a fresh ordering descriptor on each call, so a later absolute-ordering replaces
		// an earlier one entirely.
		AbsoluteOrderingDescriptor absoluteOrderingDesc = new AbsoluteOrderingDescriptor();
		
		List nameOrOthers = config.getNameOrOthers();
		int size = nameOrOthers.size();
		
		for (int i = 0; i < size; i++) {
			Object entry = nameOrOthers.get(i);
			// Names keep document order, and setHasOthers marks where others stands: [A, others,
			// B] yields names [A, B] and orders [A, others, B].
			if (entry instanceof OrderingOthersType) {
				absoluteOrderingDesc.setHasOthers(true);
			} else if (entry instanceof JavaIdentifierType) {
				absoluteOrderingDesc.addName(((JavaIdentifierType)entry).getValue());
			}
		}
		webAppDesc.setAbsoluteOrderingDescriptor(absoluteOrderingDesc);		
	}

	private static void processJspConfig(JspConfigType jspConfigType, WebAppDescriptor webAppDescriptor) {
		// Starts a new JSP config descriptor and installs it only when the element has taglibs or
		// property groups. Installing it replaces any descriptor already present, including one
		// filled from top-level taglibs. A jsp-config with neither leaves the existing descriptor
		// as it is.
		JspConfigDescriptorImpl jspConfigDescriptor = new JspConfigDescriptorImpl();
		
		if (jspConfigType.isSetTaglib()) {
			for (TaglibType taglibType : jspConfigType.getTaglib()) {
				String uri = taglibType.getTaglibUri().getValue().trim();
				String location = taglibType.getTaglibLocation().getValue().trim();
				jspConfigDescriptor.addTaglibDescriptor(new TaglibDescriptorImpl(uri, location));
			}
			// When property groups follow, the same object is installed again below, so both parts
			// end up in one descriptor.
			webAppDescriptor.setJspConfigDescriptor(jspConfigDescriptor);
		}
		
		if (jspConfigType.isSetJspPropertyGroup()) {
			for (JspPropertyGroupType jspPropertyGroupType : jspConfigType.getJspPropertyGroup()) {
				JspPropertyGroupDescriptorImpl jspPropertyGroupDescriptor = new JspPropertyGroupDescriptorImpl();
				
				// Each property is copied only when it is set, so unset ones keep the group
				// descriptor's defaults.
				if (jspPropertyGroupType.isSetBuffer()) {
					jspPropertyGroupDescriptor.setBuffer(jspPropertyGroupType.getBuffer().getValue());
				}
				
				if (jspPropertyGroupType.isSetDefaultContentType()) {
					jspPropertyGroupDescriptor.setDefaultContentType(jspPropertyGroupType.getDefaultContentType().getValue());
				}
				
				if (jspPropertyGroupType.isSetDeferredSyntaxAllowedAsLiteral()) {
					// Boolean properties are stored as the strings "true" or "false" via
					// String.valueOf.
					jspPropertyGroupDescriptor.setDeferredSyntaxAllowedAsLiteral(String.valueOf(jspPropertyGroupType.getDeferredSyntaxAllowedAsLiteral().isValue()));
				}
				
				if (jspPropertyGroupType.isSetElIgnored()) {
					jspPropertyGroupDescriptor.setElIgnored(String.valueOf(jspPropertyGroupType.getElIgnored().isValue()));
				}				
				
				if (jspPropertyGroupType.isSetErrorOnUndeclaredNamespace()) {
					jspPropertyGroupDescriptor.setErrorOnUndeclaredNamespace(String.valueOf(jspPropertyGroupType.getErrorOnUndeclaredNamespace().isValue()));
				}
				
				if (jspPropertyGroupType.isSetIncludeCoda()) {
					// Codas and preludes are added in document order.
					for (PathType codaType : jspPropertyGroupType.getIncludeCoda()) {
						jspPropertyGroupDescriptor.addIncludeCoda(codaType.getValue());
					}
				}
				
				if (jspPropertyGroupType.isSetIncludePrelude()) {
					for (PathType preludeType : jspPropertyGroupType.getIncludePrelude()) {
						jspPropertyGroupDescriptor.addIncludePrelude(preludeType.getValue());
					}				
				}
				
				if (jspPropertyGroupType.isSetIsXml()) {
					jspPropertyGroupDescriptor.setXml(String.valueOf(jspPropertyGroupType.getIsXml().isValue()));
				}
				
				if (jspPropertyGroupType.isSetPageEncoding()) {
					jspPropertyGroupDescriptor.setPageEncoding(jspPropertyGroupType.getPageEncoding().getValue());
				}
				
				if (jspPropertyGroupType.isSetScriptingInvalid()) {
					jspPropertyGroupDescriptor.setScriptingInvalid(String.valueOf(jspPropertyGroupType.getScriptingInvalid().isValue()));
				}
								
				if (jspPropertyGroupType.isSetTrimDirectiveWhitespaces()) {
					jspPropertyGroupDescriptor.setTrimDirectiveWhitespaces(String.valueOf(jspPropertyGroupType.getTrimDirectiveWhitespaces().isValue()));
				}				
				
				if (jspPropertyGroupType.isSetUrlPattern()) {
					// A group can carry several URL patterns, and all of them are added to the
					// same group descriptor.
					for (UrlPatternType urlPatternType : jspPropertyGroupType.getUrlPattern()) {
						jspPropertyGroupDescriptor.addUrlPattern(urlPatternType.getValue());
					}
				}
				
				jspConfigDescriptor.addJspPropertyGroupDescriptor(jspPropertyGroupDescriptor);
			}
			webAppDescriptor.setJspConfigDescriptor(jspConfigDescriptor);
		}
	}
	
	private static void processLocaleEncodingMappingList(LocaleEncodingMappingListType localeEncodingMappingListType, WebAppDescriptor webAppDescriptor) {
		// Each locale and encoding pair is added in document order; duplicate locales are passed
		// on unchanged to addLocaleEncodingMapping.
		for (LocaleEncodingMappingType localeEncodingMappingType : localeEncodingMappingListType.getLocaleEncodingMapping()) {
			webAppDescriptor.addLocaleEncodingMapping(localeEncodingMappingType.getLocale(), localeEncodingMappingType.getEncoding());
		}
	}
}
