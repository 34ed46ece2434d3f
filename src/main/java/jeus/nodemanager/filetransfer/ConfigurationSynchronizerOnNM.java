/*
 * Points the shared configuration synchronizer at the node manager's own folder for a domain.
 * getInstance builds a new instance on each call, getConfigDirPath asks the node manager's context
 * for the domain's config folder, and the setters let one instance be turned to another server,
 * subject or list of configuration types after it is made.
 */
package jeus.nodemanager.filetransfer;

import java.util.List;

import jeus.nodemanager.JeusNodeManager;
import jeus.security.base.Subject;
import jeus.server.filetransfer.ConfigurationSynchronizer;
import jeus.server.service.internal.ConfigurationType;
import jeus.util.HostInfo;

/**
 * The configuration synchronizer of the node manager, which keeps the configuration of the
 * domains it starts servers of in its own domains folder.
 */
public class ConfigurationSynchronizerOnNM extends ConfigurationSynchronizer {

    protected ConfigurationSynchronizerOnNM(HostInfo dasHostInfo, String domainName, String serverName, Subject subject,
            List<ConfigurationType> configurationTypeList) {
        super(dasHostInfo, domainName, serverName, subject, configurationTypeList);
    }

    public static ConfigurationSynchronizer getInstance(HostInfo dasHostInfo, String domainName, String serverName,
            Subject subject, List<ConfigurationType> configurationTypeList) {
        return new ConfigurationSynchronizerOnNM(dasHostInfo, domainName, serverName, subject, configurationTypeList);
    }

    @Override
    protected String getConfigDirPath() {
        return JeusNodeManager.getContext().getConfigDirPath(domainName);
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setSubject(Subject subject) {
        this.subject = subject;
    }

    /**
     * The list is stored in the inherited configSyncMap field by plain assignment.
     */
    public void setConfigSyncMap(List<ConfigurationType> configurationTypeList) {
        this.configSyncMap = configurationTypeList;
    }
}
