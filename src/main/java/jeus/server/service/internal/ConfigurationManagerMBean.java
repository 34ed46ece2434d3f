/*
 * Declares the management interface of the configuration service. Its methods fall into locking
 * through the tryLock variants, reading editing or XML copies of the domain and of per-file root
 * objects keyed by ConfigurationType, saving them, and ending an edit with cancel or activate,
 * which returns the changes keyed by ConfigurationType. The pending-configuration, lock-holder and
 * last-activation queries report state.
 */
package jeus.server.service.internal;

import java.util.List;
import java.util.Map;

import jeus.server.service.JEUSServiceMBean;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.util.JeusBindingInterface;

public interface ConfigurationManagerMBean extends JEUSServiceMBean {

	public static final String J2EE_TYPE = "JeusService";
	public static final String JEUS_TYPE = "ConfigurationManager";

	/**
	 * The single parent key is J2EEDomain, whereas the custom resource service interface uses
	 * J2EEServer.
	 */
	public static final String[] parentKeyMap = new String[] { "J2EEDomain" };

	public void tryLock() throws ConfigurationException;

	public void tryLockForcibly() throws ConfigurationException;

	/**
	 * The exclusive variant takes the force choice as an argument instead of having a separate
	 * forcible method.
	 */
	public void tryLockExclusive(boolean force) throws ConfigurationException;

	/**
	 * Unlike the untimed overloads, the timed variants also declare InterruptedException, which
	 * callers must handle.
	 */
	public void tryLock(long millisTimeout) throws ConfigurationException, InterruptedException;

	public void tryLockForcibly(long millisTimeout) throws ConfigurationException, InterruptedException;

	public JeusBindingInterface getEditingDomainType() throws ConfigurationException;

	public JeusBindingInterface getEditingRootType(ConfigurationType type) throws ConfigurationException;

	public JeusBindingInterface getXmlDomainType() throws ConfigurationException;

	public JeusBindingInterface getXmlRootType(ConfigurationType type) throws ConfigurationException;

	/**
	 * Both deprecated save overloads take lists of changed paths alongside the objects, which the
	 * newer overloads drop.
	 */
	@Deprecated
	public void saveDomainType(JeusBindingInterface domainType, List<String> changedPaths) throws ConfigurationException;

	@Deprecated
	public void saveRootTypes(Map<ConfigurationType, JeusBindingInterface> rootTypes, Map<ConfigurationType, List<String>> changedMap) throws ConfigurationException;

	public void saveDomainType(JeusBindingInterface domainType) throws ConfigurationException;

	public void saveRootTypes(Map<ConfigurationType, JeusBindingInterface> rootTypes) throws ConfigurationException;

	public void cancel() throws ConfigurationException;

	public Map<ConfigurationType, ConfigurationChange> activate() throws ConfigurationException;

	public boolean hasPendingConfig();

	public boolean hasPendingConfig(String serverName);

	public JeusBindingInterface getServerRunningDomainType(String serverName);

	public boolean currentUserHasLock();

	public String currentLockHoder();

	public long getLastActivationTime();
}
