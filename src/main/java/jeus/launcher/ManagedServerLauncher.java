/*
 * Starts a managed, non-admin server. readDescriptor marks the server dependent and, when a DAS
 * URL is given, first pulls the domain configuration and security files from the admin server.
 * Only a missing domain or server stops the launch; any other failure is logged, and the server
 * goes on in independent mode with its local files. It then loads the domain descriptor and
 * refuses to go on when the chosen server is the admin server.
 */
package jeus.launcher;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;

import jeus.security.base.Subject;
import jeus.server.ServerModeType;
import jeus.server.exceptions.DomainNotExistException;
import jeus.server.exceptions.ServerNotExistException;
import jeus.server.exceptions.UserNotDefinedException;
import jeus.server.filetransfer.ConfigurationSynchronizer;
import jeus.server.service.internal.ConfigurationType;
import jeus.util.HostInfo;
import jeus.util.JeusRuntimeException;
import jeus.util.message.JeusMessageBundles;
import jeus.util.server.DomainContext;

/**
 * Starts a managed server of the domain. The server must be named (-server). With -dasurl the
 * domain's configuration is first brought up to date from the admin server; when the admin
 * server cannot be reached the server starts on its own (independent mode).
 */
public class ManagedServerLauncher extends Launcher {
	public static void main(String[] args) {
		ManagedServerLauncher launcher = new ManagedServerLauncher();
		launcher.start(args);
	}

	@Override
	boolean isAdminServer() {
		return false;
	}

	@Override
	void readDescriptor(LauncherOptionParser launcherOptionParser) throws JAXBException, IOException, DomainNotExistException, ServerNotExistException, UserNotDefinedException {
		// Dependent is the default; only a failed download below changes it.
		launcherContext.setServerMode(ServerModeType.DEPENDENT);
		String dasUrl = launcherOptionParser.getDasUrl();
		// With no DAS URL, or an empty one, nothing is downloaded and the mode stays dependent.
		if (dasUrl != null && dasUrl.length() > 0) {
			try {
				receiveConfigurationFromDas(HostInfo.fromServerAddressToHostInfo(dasUrl));
			} catch (DomainNotExistException e) {
				throw e;
			} catch (ServerNotExistException e) {
				throw e;
			} catch (Exception e) {
				if (logger.isLoggable(JeusMessage_Launcher._52_LEVEL)) {
					logger.log(JeusMessage_Launcher._52_LEVEL, JeusMessage_Launcher._52, e);
				}
				// Every other failure, including a URL that fromServerAddressToHostInfo cannot
				// parse, is only logged before the switch to independent mode.
				launcherContext.setServerMode(ServerModeType.INDEPENDENT);
			}
		}
		// Comes after the download attempt, so it loads whatever configuration the attempt left in
		// place.
		initDomainType();
		// A managed launcher must not start the domain's admin server.
		if (serverName.equals(des.getAdminServerName())) {
			throw new JeusRuntimeException(JeusMessageBundles.getMessage(JeusMessage_Launcher._2));
		}
	}

	/**
	 * Downloads the domain configuration and the security files that differ from the admin
	 * server's.
	 */
	private void receiveConfigurationFromDas(HostInfo dasHostInfo) throws Exception {
		DomainContext domainContext = launcherContext.currentDomain();
		List<ConfigurationType> configurationTypeList = new ArrayList<ConfigurationType>();
		// The domain file, both web descriptors and the root security files are always requested.
		configurationTypeList.add(ConfigurationType.DOMAIN_TYPE);
		configurationTypeList.add(new ConfigurationType(ConfigurationType.ROOT_TYPE.webXml));
		configurationTypeList.add(new ConfigurationType(ConfigurationType.ROOT_TYPE.webCommonXml));
		configurationTypeList.add(new ConfigurationType(ConfigurationType.ROOT_TYPE.securityKey));
		configurationTypeList.add(new ConfigurationType(ConfigurationType.ROOT_TYPE.policy));
		configurationTypeList.add(new ConfigurationType(ConfigurationType.ROOT_TYPE.accounts));
		configurationTypeList.add(new ConfigurationType(ConfigurationType.ROOT_TYPE.policies));
		// Accounts and policies are added for each security-domain folder that holds them.
		// SYSTEM_DOMAIN, plain files and folders that cannot be listed are skipped. A missing
		// security folder makes listFiles return null, and then the scan is skipped.
		File[] securityDomains = new File(domainContext.getSecurityDirPath()).listFiles();
		if (securityDomains != null) {
			for (File securityDomain : securityDomains) {
				String[] files = securityDomain.list();
				if (!securityDomain.isDirectory() || files == null || securityDomain.getName().equals("SYSTEM_DOMAIN")) {
					continue;
				}
				for (String file : files) {
					if (file.equals(ConfigurationType.ROOT_TYPE.accounts.xmlName)) {
						configurationTypeList.add(new ConfigurationType(ConfigurationType.ROOT_TYPE.accounts, securityDomain.getName()));
					} else if (file.equals(ConfigurationType.ROOT_TYPE.policies.xmlName)) {
						configurationTypeList.add(new ConfigurationType(ConfigurationType.ROOT_TYPE.policies, securityDomain.getName()));
					}
				}
			}
		}

		ConfigurationSynchronizer configSync = ConfigurationSynchronizer.getInstance(dasHostInfo, domainName, serverName,
				Subject.makeSubject(username, password), configurationTypeList);
		List<ConfigurationType> modifiedList = configSync.downloadConfigFileFromDAS();
		// An empty list means the download changed no file.
		if (modifiedList.isEmpty()) {
			if (logger.isLoggable(JeusMessage_Launcher._58_LEVEL)) {
				logger.log(JeusMessage_Launcher._58_LEVEL, JeusMessage_Launcher._58);
			}
		} else if (logger.isLoggable(JeusMessage_Launcher._56_LEVEL)) {
			logger.log(JeusMessage_Launcher._56_LEVEL, JeusMessage_Launcher._56, modifiedList, dasHostInfo);
		}
	}
}
