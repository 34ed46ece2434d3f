package jeus.util;

import java.io.File;

import jeus.server.exceptions.DomainNotExistException;
import jeus.server.exceptions.MultipleDomainsException;
import jeus.util.server.DomainContext;

/**
 * What a process knows of its installation: JEUS_HOME, the domains below it, and the domain it
 * works in. Launcher, node manager, server and tools each have their kind of context; the
 * process's one is in JeusEnvironment.
 */
public interface RuntimeContext {
	/**
	 * JEUS_HOME/domains
	 */
	String domainsDirPath = JeusBootstrapProperties.JEUS_HOME + File.separator + "domains";

	String getJeusHome();

	/**
	 * JEUS_HOME/domains
	 */
	String getDomainsDir();

	/**
	 * JEUS_HOME/domains/[domainName]
	 */
	String getDomainNameDir(String domainName);

	/**
	 * Makes the named domain the current one. Without a name, the one domain below JEUS_HOME is
	 * taken.
	 *
	 * @throws DomainNotExistException  when there is no such domain, or no domain at all
	 * @throws MultipleDomainsException when no name is given and there are several domains
	 */
	DomainContext createDomainContext(String domainName, String serverName) throws DomainNotExistException, MultipleDomainsException;

	/**
	 * The current domain, or null before createDomainContext.
	 */
	DomainContext currentDomain();

	/**
	 * @throws DomainNotExistException when the current domain has no directory
	 */
	void checkDomainDIR() throws DomainNotExistException;
}
