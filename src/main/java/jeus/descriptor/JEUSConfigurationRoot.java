package jeus.descriptor;

import java.io.IOException;

import javax.xml.bind.JAXBException;

import jeus.service.descriptor.JEUSDomainDescriptorFile;
import jeus.util.file.ConfigFile;
import jeus.util.server.DomainContext;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.DomainType;

/**
 * The configuration this server runs with, read from domain.xml.
 * <p>
 * It keeps two views of the domain. The configured one (getDomainDescriptor) is what domain.xml
 * says now. The runtime one (getRuntimeDomainDescriptor) is what the server has applied: it
 * starts as a copy of the configured one, and the configuration observers change it in place
 * as they activate changes, so that changes waiting for a restart stay out of it.
 */
public class JEUSConfigurationRoot {
	private static final JEUSConfigurationRoot instance = new JEUSConfigurationRoot();

	private String serverName;

	private JEUSDomainDescriptorFile domainDescriptorFile;

	private volatile JEUSDomainDescriptor domainDescriptor;

	private volatile JEUSDomainDescriptor runtimeDomainDescriptor;

	public static JEUSConfigurationRoot getInstance() {
		return instance;
	}

	/**
	 * The server whose descriptors getServerDescriptor and getRuntimeServerDescriptor give; set
	 * before loadConfiguration.
	 */
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	/**
	 * Reads domain.xml of the current domain and builds both views from it.
	 */
	public synchronized void loadConfiguration() throws DomainDescriptorException {
		domainDescriptorFile = new JEUSDomainDescriptorFile(new ConfigFile(ConfigFile.CONFIG_HOME
				+ JEUSDomainDescriptorFile.descFileName));
		DomainType domainType = readDomainType();
		domainDescriptor = new JEUSDomainDescriptor(getDomainName(), domainType);
		runtimeDomainDescriptor = new JEUSDomainDescriptor(getDomainName(), (DomainType) domainType.clone());
	}

	/**
	 * Reads domain.xml again when it changed since it was read; only the configured view is
	 * replaced.
	 *
	 * @return whether the file had changed
	 */
	public synchronized boolean loadConfigurationIfChanged() throws DomainDescriptorException {
		if (domainDescriptorFile == null) {
			loadConfiguration();
			return true;
		}
		try {
			if (!domainDescriptorFile.getConfigFile().readConfigFile()) {
				return false;
			}
		} catch (IOException e) {
			throw new DomainDescriptorException("failed to read " + JEUSDomainDescriptorFile.descFileName, e);
		}
		domainDescriptor = new JEUSDomainDescriptor(getDomainName(), readDomainType());
		return true;
	}

	/**
	 * Takes the given configuration, just activated, as the configured view.
	 *
	 * @return whether it differs from the configured view before
	 */
	public synchronized boolean loadConfigurationIfChanged(DomainType modifiedDomainType) throws DomainDescriptorException {
		if (domainDescriptor != null && modifiedDomainType.equals(domainDescriptor.getDomainType())) {
			return false;
		}
		domainDescriptor = new JEUSDomainDescriptor(getDomainName(), (DomainType) modifiedDomainType.clone());
		return true;
	}

	private DomainType readDomainType() throws DomainDescriptorException {
		Object root;
		try {
			root = domainDescriptorFile.getConfigDescriptor(null);
		} catch (IOException e) {
			throw new DomainDescriptorException("failed to read " + JEUSDomainDescriptorFile.descFileName, e);
		} catch (JAXBException e) {
			throw new DomainDescriptorException("failed to parse " + JEUSDomainDescriptorFile.descFileName, e);
		}
		if (!(root instanceof DomainType)) {
			throw new DomainDescriptorException(JEUSDomainDescriptorFile.descFileName + " holds no domain configuration");
		}
		return (DomainType) root;
	}

	private static String getDomainName() {
		DomainContext domain = JeusEnvironment.currentDomain();
		return domain == null ? null : domain.getName();
	}

	public JEUSDomainDescriptor getDomainDescriptor() {
		return domainDescriptor;
	}

	public JEUSDomainDescriptor getRuntimeDomainDescriptor() {
		return runtimeDomainDescriptor;
	}

	/**
	 * @return the configured descriptor of this server, or null when the domain has no server of
	 *         this name
	 */
	public JEUSServerDescriptor getServerDescriptor() {
		JEUSDomainDescriptor desc = domainDescriptor;
		return desc == null ? null : desc.getServerDescriptor(serverName);
	}

	public JEUSServerDescriptor getRuntimeServerDescriptor() {
		JEUSDomainDescriptor desc = runtimeDomainDescriptor;
		return desc == null ? null : desc.getServerDescriptor(serverName);
	}
}
