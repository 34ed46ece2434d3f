/*
 * Resolves paths in the installation layout and picks the domain this process uses.
 * createDomainContext sets the current domain, which currentDomain and checkDomainDIR then read.
 * When no domain name is given, the domains directory must hold exactly one subdirectory.
 * checkDomainDIR fails until createDomainContext has run and the domain's root is an existing
 * directory.
 */
package jeus.util;

import java.io.File;

import jeus.server.exceptions.DomainNotExistException;
import jeus.server.exceptions.MultipleDomainsException;
import jeus.util.server.DomainContext;

/**
 * The installation layout below JEUS_HOME (the jeus.home system property) and the current domain.
 */
public class RuntimeContextImpl implements RuntimeContext {
	/**
	 * Relative paths joined with the platform separator, so on Unix DIR_SHARED_LIB is
	 * "lib/shared".
	 */
	protected static final String DIR_TEMPLATES_EJB_TIMER = "templates" + File.separator + "ejb-timer";
	protected static final String DIR_SYSTEM_APPS = "lib" + File.separator + "systemapps";
	protected static final String DIR_SHARED_LIB = "lib" + File.separator + "shared";
	protected static final String WEB_ADMIN = "lib" + File.separator + "systemapps" + File.separator + "webadmin";
	protected static final String DIR_SETUP_BIN_SERVERHOME_WIN = "setup" + File.separator + "bin" + File.separator + "serverhome" + File.separator + "win";
	protected static final String DIR_SETUP_BIN_SERVERHOME_UNIX = "setup" + File.separator + "bin" + File.separator + "serverhome" + File.separator + "unix";

	/**
	 * Read once, when the class loads, from the bootstrap property.
	 */
	protected static final String jeusHome = JeusBootstrapProperties.JEUS_HOME;

	/**
	 * Null until createDomainContext runs; each call replaces it.
	 */
	protected DomainContext currentDomain;

	public String getJeusHome() {
		return jeusHome;
	}

	public String getDomainsDir() {
		return domainsDirPath;
	}

	public String getDomainNameDir(String domainName) {
		// "domain1" gives domainsDirPath + separator + "domain1"; nothing checks that it exists.
		return domainsDirPath + File.separator + domainName;
	}

	public DomainContext createDomainContext(String domainName, String serverName) throws DomainNotExistException, MultipleDomainsException {
		if (domainName == null) {
			// Only subdirectories count; plain files are ignored, and listFiles gives null when
			// the path is not a readable directory.
			File[] domains = new File(domainsDirPath).listFiles(File::isDirectory);
			if (domains == null || domains.length == 0)
				throw new DomainNotExistException("There is no domain in " + domainsDirPath);
			// With subdirectories "a" and "b", the caller must name one of them.
			if (domains.length > 1)
				throw new MultipleDomainsException("There are multiple domains in " + domainsDirPath + ". Specify the domain name.");
			domainName = domains[0].getName();
		}
		// A given name is taken without checking its directory; checkDomainDIR does that check
		// later.
		currentDomain = new DomainContext(domainName, getDomainNameDir(domainName));
		return currentDomain;
	}

	public DomainContext currentDomain() {
		return currentDomain;
	}

	public void checkDomainDIR() throws DomainNotExistException {
		if (currentDomain == null || !new File(currentDomain.getRootPath()).isDirectory())
			throw new DomainNotExistException("There is no domain directory "
					+ (currentDomain == null ? domainsDirPath : currentDomain.getRootPath()));
	}
}
