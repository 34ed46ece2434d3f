/*
 * Turns the parsed child elements of web-app or web-fragment into a WebCommonDescriptor in one
 * pass. configWebCommon unwraps each JAXBElement, picks a branch by the type of its value, and
 * either fills the descriptor's live collections directly or hands off to private converters for
 * session config, login config and security constraints. Most text values are trimmed on the way
 * in. Items that are not JAXBElements, and values of other types, are skipped.
 */
package jeus.servlet.deployment.descriptor;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;

import jeus.xml.binding.j2ee.CookieConfigType;
import jeus.xml.binding.j2ee.DataSourceType;
import jeus.xml.binding.j2ee.EjbLocalRefType;
import jeus.xml.binding.j2ee.EjbRefType;
import jeus.xml.binding.j2ee.EnvEntryType;
import jeus.xml.binding.j2ee.ErrorPageType;
import jeus.xml.binding.j2ee.FormLoginConfigType;
import jeus.xml.binding.j2ee.LifecycleCallbackType;
import jeus.xml.binding.j2ee.LoginConfigType;
import jeus.xml.binding.j2ee.MessageDestinationRefType;
import jeus.xml.binding.j2ee.MimeMappingType;
import jeus.xml.binding.j2ee.PersistenceContextRefType;
import jeus.xml.binding.j2ee.PersistenceUnitRefType;
import jeus.xml.binding.j2ee.ResourceEnvRefType;
import jeus.xml.binding.j2ee.ResourceRefType;
import jeus.xml.binding.j2ee.SecurityConstraintType;
import jeus.xml.binding.j2ee.ServiceRefType;
import jeus.xml.binding.j2ee.SessionConfigType;
import jeus.xml.binding.j2ee.UrlPatternType;
import jeus.xml.binding.j2ee.WebResourceCollectionType;
import jeus.xml.binding.j2ee.WelcomeFileListType;

/**
 * Reads the elements web.xml and web-fragment.xml have in common (see WebCommonDescriptor)
 * from the element list of the JAXB tree.
 */
public class WebCommonJaxbHelper {

	/**
	 * Private so that the class is used only through its static methods.
	 */
	private WebCommonJaxbHelper() {
	}

	/**
	 * @param listFromJaxb the child elements of web-app or web-fragment, as JAXB elements
	 * @param webAppDescriptor the descriptor the elements belong to
	 */
	public static WebCommonDescriptor configWebCommon(List listFromJaxb, WebAppDescriptor webAppDescriptor) {
		// Each call starts a fresh descriptor; nothing is merged with an earlier result.
		WebCommonDescriptor desc = new WebCommonDescriptor(webAppDescriptor);
		for (Object element : listFromJaxb) {
			if (!(element instanceof JAXBElement)) {
				continue;
			}
			JAXBElement jaxbElement = (JAXBElement) element;
			Object o = jaxbElement.getValue();
			// The element name is needed only for lifecycle callbacks, whose post-construct and
			// pre-destroy elements share one value type.
			String localPart = jaxbElement.getName().getLocalPart();

			if (o instanceof SessionConfigType) {
				processSessionConfig((SessionConfigType) o, desc);
			} else if (o instanceof MimeMappingType) {
				MimeMappingType mimeMapping = (MimeMappingType) o;
				// Extension and MIME type are both trimmed, and a repeated extension replaces the
				// earlier mapping.
				desc.getMimeMappings().put(mimeMapping.getExtension().getValue().trim(),
						mimeMapping.getMimeType().getValue().trim());
			} else if (o instanceof WelcomeFileListType) {
				// Every welcome-file-list adds to the same list, so several lists in one document
				// are joined in order.
				for (String welcomeFile : ((WelcomeFileListType) o).getWelcomeFile()) {
					desc.addWelcomeFileList(welcomeFile.trim());
				}
			} else if (o instanceof ErrorPageType) {
				ErrorPageType errorPage = (ErrorPageType) o;
				String key = null;
				// An error code wins over an exception type when both are set. Code 404 gives the
				// key "404"; an exception gives its trimmed class name.
				if (errorPage.isSetErrorCode()) {
					key = errorPage.getErrorCode().getValue().toString();
				} else if (errorPage.isSetExceptionType()) {
					key = errorPage.getExceptionType().getValue().trim();
				}
				// An error page without a location, or with neither a code nor a type, is dropped.
				// A repeated key keeps its first position in the linked map but takes the later
				// location.
				if (key != null && errorPage.isSetLocation()) {
					desc.getErrorPages().put(key, errorPage.getLocation().getValue().trim());
				}
			} else if (o instanceof LoginConfigType) {
				// Each login-config replaces the last one, so only the final one in the document
				// is kept.
				desc.setLoginConfig(toLoginConfig((LoginConfigType) o));
			} else if (o instanceof SecurityConstraintType) {
				desc.getSecurityConstraints().add(toSecurityConstraint((SecurityConstraintType) o));
			} else if (o instanceof EnvEntryType) {
				desc.getEnvEntryTypes().add((EnvEntryType) o);
			} else if (o instanceof EjbLocalRefType) {
				desc.getEjbLocalRefTypes().add((EjbLocalRefType) o);
			} else if (o instanceof EjbRefType) {
				desc.getEjbRefTypes().add((EjbRefType) o);
			} else if (o instanceof ServiceRefType) {
				desc.getServiceRefTypes().add((ServiceRefType) o);
			} else if (o instanceof ResourceRefType) {
				desc.getResourceRefTypes().add((ResourceRefType) o);
			} else if (o instanceof ResourceEnvRefType) {
				desc.getResourceEnvRefTypes().add((ResourceEnvRefType) o);
			} else if (o instanceof MessageDestinationRefType) {
				desc.getMessageDestinationRefTypes().add((MessageDestinationRefType) o);
			} else if (o instanceof PersistenceContextRefType) {
				desc.getPersistenceContextRefTypes().add((PersistenceContextRefType) o);
			} else if (o instanceof PersistenceUnitRefType) {
				desc.getPersistenceUnitRefTypes().add((PersistenceUnitRefType) o);
			} else if (o instanceof LifecycleCallbackType) {
				// A lifecycle callback under any other element name is ignored.
				if ("post-construct".equals(localPart)) {
					desc.getPostConstructTypes().add((LifecycleCallbackType) o);
				} else if ("pre-destroy".equals(localPart)) {
					desc.getPreDestroyTypes().add((LifecycleCallbackType) o);
				}
			} else if (o instanceof DataSourceType) {
				desc.getDataSources().add((DataSourceType) o);
			}
		}
		return desc;
	}

	private static void processSessionConfig(SessionConfigType sessionConfig, WebCommonDescriptor desc) {
		// The timeout is copied only when both the element and its value are present; otherwise
		// the descriptor stays unset.
		if (sessionConfig.isSetSessionTimeout() && sessionConfig.getSessionTimeout().getValue() != null) {
			desc.setSessionTimeout(sessionConfig.getSessionTimeout().getValue().intValue());
		}
		if (sessionConfig.isSetCookieConfig()) {
			CookieConfigType cookieConfig = sessionConfig.getCookieConfig();
			// A new cookie descriptor is built for each cookie-config, and only the fields set in
			// the XML are copied. Name, domain and path are trimmed; the comment is kept as
			// written.
			SessionCookieDescriptor cookieDesc = new SessionCookieDescriptor();
			if (cookieConfig.isSetName()) {
				cookieDesc.setCookieName(cookieConfig.getName().getValue().trim());
			}
			if (cookieConfig.isSetDomain()) {
				cookieDesc.setDomain(cookieConfig.getDomain().getValue().trim());
			}
			if (cookieConfig.isSetPath()) {
				cookieDesc.setPath(cookieConfig.getPath().getValue().trim());
			}
			if (cookieConfig.isSetComment()) {
				cookieDesc.setComment(cookieConfig.getComment().getValue());
			}
			if (cookieConfig.isSetHttpOnly()) {
				cookieDesc.setHttpOnly(cookieConfig.getHttpOnly().isValue());
			}
			if (cookieConfig.isSetSecure()) {
				cookieDesc.setSecure(cookieConfig.getSecure().isValue());
			}
			if (cookieConfig.isSetMaxAge() && cookieConfig.getMaxAge().getValue() != null) {
				cookieDesc.setMaxAge(cookieConfig.getMaxAge().getValue().intValue());
			}
			// Replaces any cookie descriptor from an earlier session-config.
			desc.setSessionCookieDescriptor(cookieDesc);
		}
		// Tracking modes add to the descriptor's set instead of replacing it, so modes from
		// several session-config elements are combined.
		for (jeus.xml.binding.j2ee.String mode : sessionConfig.getTrackingMode()) {
			desc.getSessionTrackingModes().add(mode.getValue().trim());
		}
	}

	private static LoginConfig toLoginConfig(LoginConfigType loginConfigType) {
		// Auth method and realm name keep their whitespace; only the form pages below are trimmed.
		String authMethod = loginConfigType.isSetAuthMethod() ? loginConfigType.getAuthMethod().getValue() : null;
		String realmName = loginConfigType.isSetRealmName() ? loginConfigType.getRealmName().getValue() : null;
		FormLoginConfig formLoginConfig = null;
		if (loginConfigType.isSetFormLoginConfig()) {
			FormLoginConfigType form = loginConfigType.getFormLoginConfig();
			// A form page left out of the XML becomes null in the FormLoginConfig.
			formLoginConfig = new FormLoginConfig(form.isSetFormLoginPage() ? form.getFormLoginPage().getValue().trim() : null,
					form.isSetFormErrorPage() ? form.getFormErrorPage().getValue().trim() : null);
		}
		return new LoginConfig(authMethod, realmName, formLoginConfig);
	}

	private static SecurityConstraint toSecurityConstraint(SecurityConstraintType constraintType) {
		SecurityConstraint constraint = new SecurityConstraint();
		// Each web-resource-collection becomes one WEBResource, in document order. Its URL
		// patterns are trimmed, and a missing name is passed on as null.
		for (WebResourceCollectionType collection : constraintType.getWebResourceCollection()) {
			List<String> urlPatterns = new ArrayList<String>();
			for (UrlPatternType urlPattern : collection.getUrlPattern()) {
				urlPatterns.add(urlPattern.getValue().trim());
			}
			String name = collection.isSetWebResourceName() ? collection.getWebResourceName().getValue() : null;
			constraint.addWEBResource(new WEBResource(name, urlPatterns));
		}
		return constraint;
	}
}
