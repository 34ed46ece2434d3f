/*
 * Static entry points that connect servlet request handling to the security service. They push and
 * pop a per-call security context, log callers and run-as identities in and out, check permissions
 * against a policy id, and install or remove servlet policies and file-based accounts for an
 * application. Context setup and permission checks share the stack kept by J2EESecurityUtil, so
 * setServletSecurityContext must come before checkServletUserInRole and be paired with
 * clearServletSecurityContext. Account loading records what it added in a shared map, so the
 * matching removal can undo exactly that set. Digest and client-certificate logins first make sure
 * the domain runs the verification services they need.
 */
package jeus.security.container.web;

import java.io.File;
import java.lang.reflect.Method;
import java.security.Permission;
import java.security.Principal;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletSecurityElement;
import javax.servlet.http.HttpServletRequest;

import jeus.container.security.WebSecurityAnnotationInfo;
import jeus.security.base.AnonymousSubject;
import jeus.security.base.CredentialFactory;
import jeus.security.base.CredentialFactoryException;
import jeus.security.base.Domain;
import jeus.security.base.Policy;
import jeus.security.base.SecurityCommonService;
import jeus.security.base.SecurityException;
import jeus.security.base.Service;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.container.shared.J2EESecurityUtil;
import jeus.security.container.shared.SecurityContext;
import jeus.security.impl.atn.DefaultIdentityAssertionService;
import jeus.security.impl.atnrep.XMLAccountConverter;
import jeus.security.impl.verification.PasswordWithMD5VerificationService;
import jeus.security.impl.verification.X509CertificateVerificationService;
import jeus.security.resource.PasswordWithMD5Factory;
import jeus.security.resource.PrincipalImpl;
import jeus.security.spi.AuthenticationRepositoryService;
import jeus.security.spi.SecurityInstaller;
import jeus.util.CopyOnWriteMap;
import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage_Security_Exception;
import jeus.xml.binding.j2ee.WebAppType;
import jeus.xml.binding.jeusDD.ContextType;

public class ServletSecurity {

	/**
	 * Keyed by "domain:key"; holds the subjects loaded by addServletSubjectsToApp so
	 * removeServletSubjectsFromApp can remove the same array.
	 */
	private final static Map<String, Subject[]> subjectsTableForRemove = new CopyOnWriteMap<String, Subject[]>();

	public static void setServletSecurityContext(String policyId,
			HttpServletRequest servletRequest) {

		if (SecurityInstaller.isSecurityOff())
			return;

		// The context receives the policy id, the request, and the current caller's subject and
		// principal before it is pushed, so later peeks in the same call see all four.
		SecurityContext sc = J2EESecurityUtil.getSecurityContext();

		sc.put("jeus.security.policyid", policyId);
		sc.put("javax.servlet.http.HttpServletRequest", servletRequest);

		Subject callerSubject = SecurityCommonService.getCurrentSubject();
		Principal callerPrincipal = callerSubject.getPrincipal();

		sc.put("jeus.security.caller.subject", callerSubject);
		sc.put("jeus.security.caller.principal", callerPrincipal);

		J2EESecurityUtil.pushSecurityContext(sc);
	}

	public static void clearServletSecurityContext() {

		if (SecurityInstaller.isSecurityOff())
			return;

		// Must pair with setServletSecurityContext; when security is off neither method pushes nor
		// pops, so the stack stays balanced.
		J2EESecurityUtil.popSecurityContext();
	}

	public static void setServletRunAsIdentity(String domainName, String name)
			throws ServiceException, SecurityException {

		Subject subject = new Subject(domainName, new PrincipalImpl(name));

		setServletRunAsIdentity(subject);
	}

	public static void setServletRunAsIdentity(Subject sub)
			throws ServiceException, SecurityException {
		// Among this class's logins, only this run-as path passes the extra true flag; caller
		// logins use the single-argument loginDefault.
		SecurityCommonService.loginDefault(sub, true);
	}

	public static void clearServletRunAsIdentity() throws ServiceException,
			SecurityException {
		SecurityCommonService.logout();
	}

	public static void checkServletUserInRole(Permission perm)
			throws ServiceException, SecurityException {

		if (SecurityInstaller.isSecurityOff())
			return;

		// With no pushed context the check cannot be made, so the call fails.
		SecurityContext sc = J2EESecurityUtil.peekSecurityContext();
		if (sc == null) {
			throw new ServiceException(
					"No servlet security context is available for the permission check");
		}
		// The policy id is the one stored by setServletSecurityContext.
		SecurityCommonService.checkPermission((String) sc
				.get("jeus.security.policyid"), perm);
	}

	public static void checkServletRunasUserInRole(Permission perm)
			throws ServiceException, SecurityException {

		boolean loggedIn = false;

		try {
			// Reads the run-as context and temporarily logs in the caller subject saved there, so
			// the permission check runs under that subject.
			SecurityContext sc = J2EESecurityUtil.peekRunasSecurityContext();

			Subject caller = (Subject) sc.get("jeus.security.caller.subject");
			SecurityCommonService.loginDefault(caller);
			loggedIn = true;

			SecurityCommonService.checkPermission((String) sc
					.get("jeus.security.policyid"), perm);
		} finally {
			// Logout runs only after a successful login, so a failed login does not log out an
			// identity this method never logged in.
			if (loggedIn) {
				SecurityCommonService.logout();
			}
		}
	}

	public static Object runServletBusinessCode(Object servletInstance,
			Method servletMethod, Object[] methodArgs) throws Throwable {

		return J2EESecurityUtil.runCode(servletInstance, servletMethod,
				methodArgs);
	}

	public static boolean addServletPolicyToApp(String policyId,
			WebAppType j2eeJaxbTree, ContextType jeusJaxbTree, Policy appDPC,
			String domainName,
			Map<String, ServletSecurityElement> servletSecurityElementMap,
			Map<String, WebSecurityAnnotationInfo> securityAnnotationInfos, String applicationIndex,
			Set<String> declaredRoleNames, boolean isDenyUncoveredHttpMethods) throws Exception {
		if (SecurityInstaller.isSecurityOff())
			return false;

		// A missing application policy is replaced by a new one so the servlet policy has a parent
		// to join.
		if (appDPC == null)
			appDPC = new Policy();

		if (domainName == null || domainName.isEmpty())
			domainName = Domain.DEFAULT_APPLICATION_DOMAIN_NAME;


		// The servlet policy is built from both descriptor trees through the two converters, added
		// into the application policy, and the combined policy is then registered under the domain
		// and application index.
		Policy servletDPC = J2EESecurityUtil.makePolicy(policyId, j2eeJaxbTree, jeusJaxbTree,
				new XMLJ2EEWebDDConverter(servletSecurityElementMap, securityAnnotationInfos,
						declaredRoleNames, isDenyUncoveredHttpMethods),
				new XMLJEUSWebDDConverter(declaredRoleNames), domainName);

		appDPC.add(servletDPC);

		J2EESecurityUtil.addPolicy(appDPC, domainName, applicationIndex);
		
		
		// Reports whether the servlet policy just built is unchecked.
		return servletDPC.isUnchecked();
	}

	public static void removeServletPolicy(String policyId, String domainName, String applicationIndex) throws Exception {
		if (domainName == null || domainName.isEmpty())
			domainName = Domain.DEFAULT_APPLICATION_DOMAIN_NAME;
		J2EESecurityUtil.removePolicy(policyId, domainName, applicationIndex);
	}

	public static void addServletSubjectsToApp(String domainName, String key, String path)
			throws ServiceException {

		// Only an accounts.xml inside path is read; without that file the method does nothing and
		// records no entry.
		File f = new File(path, "accounts.xml");
		if (!f.exists())
			return;

		// A null domain falls back to the default application domain and "SYSTEM_DOMAIN" is
		// skipped, the same as in removeServletSubjectsFromApp, so the map keys of the two methods
		// line up.
		if (domainName == null)
			domainName = Domain.DEFAULT_APPLICATION_DOMAIN_NAME;
		else if (domainName.equals("SYSTEM_DOMAIN")) {
			return;
		}

		XMLAccountConverter conv;
		try {
			conv = new XMLAccountConverter(domainName);
		} catch (Exception e) {
			// Failing to create the converter returns silently, while failing to read the file is
			// reported as a ServiceException.
			return;
		}

		Subject[] subjects;
		try {
			subjects = (Subject[]) conv.unmarshal(f);
		} catch (Exception e) {
			throw new ServiceException(e.toString());
		}

		try {
			// Subjects are added under the domain's code subject; a SecurityException is
			// swallowed, and logout is always attempted with its own failure ignored.
			SecurityCommonService.loginCodeSubject(domainName);

			AuthenticationRepositoryService.addSubjects(domainName,
					subjects, false);
		} catch (SecurityException se) {
			; // Ignore this
		} finally {
			try {
				SecurityCommonService.logout();
			} catch (Exception e) {
			}
		}

		// The subjects are recorded even when adding them raised a SecurityException; domain "app"
		// and key "ctx" give the entry "app:ctx".
		subjectsTableForRemove.put(domainName + ":" + key, subjects);
	}

	public static void removeServletSubjectsFromApp(String domainName, String key)
			throws ServiceException {

		if (domainName == null)
			domainName = Domain.DEFAULT_APPLICATION_DOMAIN_NAME;
		else if (domainName.equals("SYSTEM_DOMAIN")) {
			return;
		}

		// The entry is removed first, so a second call for the same key finds nothing and returns
		// without touching the repository.
		Subject[] subjects = subjectsTableForRemove.remove(domainName + ":" + key);
		if (subjects == null) {
			return;
		}

		try {
			SecurityCommonService.loginCodeSubject(domainName);
			AuthenticationRepositoryService.removeSubjects(
					domainName, subjects, false);
		} catch (SecurityException se) {
			; // Ignore this
		} finally {
			try {
				SecurityCommonService.logout();
			} catch (Exception e) {
			}
		}

	}

	public static Subject logoutServletCaller() throws ServiceException,
			SecurityException {
		return SecurityCommonService.logout();
	}

	public static void loginServletCaller(String domainName, String username,
			String password) throws ServiceException, SecurityException {

		// Returns without logging in when security is off.
		if (SecurityInstaller.isSecurityOff())
			return;

		if (domainName == null)
			domainName = Domain.DEFAULT_APPLICATION_DOMAIN_NAME;

		Subject sub;
		try {
			// Failing to build the subject becomes a ServiceException with the cause attached;
			// authentication itself happens in loginDefault.
			sub = Subject.makeSubject(domainName, username, password);
		} catch (Exception e) {
			throw new ServiceException(ErrorMsgManager
					.getErrorStringMessage(JeusMessage_Security_Exception._21), e);
		}

		SecurityCommonService.loginDefault(sub);
	}

	public static void loginServletCaller(Subject caller)
			throws ServiceException, SecurityException {
		SecurityCommonService.loginDefault(caller);
	}


	public static void loginServletCaller(String domainName, String username,
			String clientDigest, String nonce, String nc, String cnonce,
			String qop, String realm, String md5a2) throws ServiceException,
			SecurityException {

		if (domainName == null)
			domainName = Domain.DEFAULT_APPLICATION_DOMAIN_NAME;

		// Digest logins need the MD5 password verification service; checkDigestService installs it
		// on first use, and a failure there becomes a ServiceException here.
		if (!checkDigestService(domainName))
			throw new ServiceException(ErrorMsgManager
					.getErrorStringMessage(JeusMessage_Security_Exception._22));

		Subject loginUser;

		try {
			// The subject carries no password; the client digest with its nonce, counter, client
			// nonce, qop, realm and md5a2 goes into a PasswordWithMD5Factory instead, and that
			// factory's credential is placed among the private credentials.
			loginUser = Subject.makeSubject(domainName, username, null);
		} catch (Exception e) {
			throw new ServiceException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._21), e);
		}
		CredentialFactory factory = new PasswordWithMD5Factory();
		factory.setProperty("password", clientDigest);
		factory.setProperty("nonce", nonce);
		factory.setProperty("nc", nc);
		factory.setProperty("cnonce", cnonce);
		factory.setProperty("qop", qop);
		factory.setProperty("realm", realm);
		factory.setProperty("md5a2", md5a2);

		loginUser.getCredentialFactories().add(factory);

		try {
			loginUser.getPrivateCredentials().add(factory.getCredential());
		} catch (CredentialFactoryException e) {
			// A credential that cannot be built surfaces as a SecurityException naming the user.
			throw new SecurityException(ErrorMsgManager.getErrorStringMessage(
					JeusMessage_Security_Exception._23, username), e);
		}
		loginUser.setDomainName(domainName);

		SecurityCommonService.loginDefault(loginUser);
	}

	public static void loginServletCaller(String domainName,
			X509Certificate[] certs) throws ServiceException,
			SecurityException {

		if (domainName == null)
			domainName = Domain.DEFAULT_APPLICATION_DOMAIN_NAME;

		if (!checkClientCertService(domainName))
			throw new ServiceException(ErrorMsgManager
					.getErrorStringMessage(JeusMessage_Security_Exception._24));

		// The subject has no principal; the certificates are its only input, added as public
		// credentials.
		Subject loginUser = new Subject(domainName, null);
		loginUser.getPublicCredentials().addAll(Arrays.asList(certs));
		loginUser.setDomainName(domainName);

		SecurityCommonService.loginDefault(loginUser);
	}

	private static boolean checkDigestService(String domainName) {

		Domain domain = null;

		try {
			domain = Domain.getDomain(domainName);
		} catch (ServiceException e) {
			e.printStackTrace();
			return false;
		}

		// The flag is read first without the lock, then read again inside synchronized(domain), so
		// threads holding the same Domain object do not both install the service.
		if (domain.isEnableDigistService()) {
			return true;
		}

		synchronized (domain) {
			if (domain.isEnableDigistService()) {
				return true;
			}

			Service service = new PasswordWithMD5VerificationService();

			// The service is added before create so that a failed create can remove it again; the
			// enabled flag is set only after create succeeds, so a failure leaves the domain
			// unchanged and the next login tries again.
			domain.addService(service);

			try {
				service.create(true);
			} catch (ServiceException e) {
				e.printStackTrace();

				domain.removeService(service);

				return false;
			} catch (SecurityException e) {
				e.printStackTrace();

				domain.removeService(service);

				return false;
			}

			domain.setEnableDigistService(true);

			return true;

		}
	}

	private static boolean checkClientCertService(String domainName) {

		Domain domain = null;

		try {
			domain = Domain.getDomain(domainName);
		} catch (ServiceException e) {
			e.printStackTrace();
			return false;
		}

		if (domain.isEnableClientCertService()) {
			return true;
		}

		synchronized (domain) {
			if (domain.isEnableClientCertService()) {
				return true;
			}

			// Same locked pattern as checkDigestService, but two services must come up in order.
			Service service = new X509CertificateVerificationService();

			domain.addService(service);

			try {
				service.create(true);
			} catch (ServiceException e) {
				e.printStackTrace();

				domain.removeService(service);

				return false;
			} catch (SecurityException e) {
				e.printStackTrace();

				domain.removeService(service);

				return false;
			}

			Service service2 = new DefaultIdentityAssertionService();

			domain.addService(service2);

			try {
				service2.create(true);
			} catch (ServiceException e) {
				e.printStackTrace();

				domain.removeService(service2);

				// If the identity assertion service fails, the certificate verification service
				// that was already created is destroyed and removed too, so neither service stays
				// installed.
				service.destroy();

				domain.removeService(service);

				return false;
			} catch (SecurityException e) {
				e.printStackTrace();

				domain.removeService(service2);

				service.destroy();

				domain.removeService(service);

				return false;
			}

			domain.setEnableClientCertService(true);

			return true;
		}
	}

	public static boolean isAnonymousSubject() {
		// True when the current subject is an AnonymousSubject instance.
		return SecurityCommonService.getCurrentSubject() instanceof AnonymousSubject;
	}
}
