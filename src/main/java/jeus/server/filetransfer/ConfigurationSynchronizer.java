package jeus.server.filetransfer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jeus.security.base.Subject;
import jeus.server.filetransfer.operation.FileTransferOPcode;
import jeus.server.service.internal.ConfigurationType;
import jeus.util.HostInfo;
import jeus.util.file.ZipUtility;
import jeus.util.server.JeusEnvironment;

/**
 * Brings a managed server's copy of the domain configuration up to the admin server's: the admin
 * server is told the times of the local files and sends those of its files that differ (several
 * at once as a zip).
 */
public class ConfigurationSynchronizer extends FileSynchronizer {
    protected String domainName;
    protected String serverName;
    protected List<ConfigurationType> configSyncMap;

    protected ConfigurationSynchronizer(HostInfo dasHostInfo, String domainName, String serverName, Subject subject,
            List<ConfigurationType> configurationTypeList) {
        super(dasHostInfo, subject);
        this.domainName = domainName;
        this.serverName = serverName;
        this.configSyncMap = configurationTypeList;
    }

    /**
     * @param configurationTypeList the configuration files this server has
     */
    public static ConfigurationSynchronizer getInstance(HostInfo dasHostInfo, String domainName, String serverName,
            Subject subject, List<ConfigurationType> configurationTypeList) {
        return new ConfigurationSynchronizer(dasHostInfo, domainName, serverName, subject, configurationTypeList);
    }

    /**
     * The configuration folder of the domain on this machine.
     */
    protected String getConfigDirPath() {
        return JeusEnvironment.currentDomain().getConfigDirPath();
    }

    /**
     * Downloads the configuration files that differ from the admin server's.
     *
     * @return the files that were replaced
     * @throws Exception what the admin server reports, e.g. that it has no such server or domain
     */
    @SuppressWarnings("unchecked")
    public List<ConfigurationType> downloadConfigFileFromDAS() throws Exception {
        String configDir = getConfigDirPath();
        Map<ConfigurationType, Long> localTimes = new HashMap<ConfigurationType, Long>();
        for (ConfigurationType type : configSyncMap) {
            File file = new File(configDir, type.getXMLPath());
            if (file.exists())
                localTimes.put(type, file.lastModified());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(localTimes);
        }

        List<ConfigurationType> modified = new ArrayList<ConfigurationType>();
        operationLock.lock();
        try {
            connect();
            output.writeInt(FileTransferOPcode.DOWNLOAD_CONFIG.getOpCode());
            output.writeUTF(domainName == null ? "" : domainName);
            output.writeUTF(serverName);
            output.writeBoolean(isSameMachine);
            output.writeUTF(System.getProperty("jeus.home", ""));
            output.writeInt(bytes.size());
            output.write(bytes.toByteArray());
            output.flush();

            socket.setSoTimeout(FTP_TIMEOUT);
            checkResult("failed to authorize.");
            if (!input.readBoolean())
                throw (Exception) readObject();
            // the same installation on the same machine: the files are shared
            if (!input.readBoolean())
                return modified;
            Map<ConfigurationType, Long> toReceive = (Map<ConfigurationType, Long>) readObject();
            if (toReceive.isEmpty())
                return modified;

            int size = input.readInt();
            socket.setSoTimeout(0);
            if (toReceive.size() == 1) {
                ConfigurationType type = toReceive.keySet().iterator().next();
                receive(new File(configDir, type.getXMLPath()), size);
            } else {
                File zip = new File(configDir, ".temp" + File.separator + serverName + "_config.zip");
                receive(zip, size);
                ZipUtility.expressZipFile(zip, new File(configDir), null);
                zip.delete();
            }
            for (Map.Entry<ConfigurationType, Long> entry : toReceive.entrySet()) {
                File file = new File(configDir, entry.getKey().getXMLPath());
                if (file.exists()) {
                    if (entry.getValue() != null && entry.getValue() > 0)
                        file.setLastModified(entry.getValue());
                    modified.add(entry.getKey());
                }
            }
            return modified;
        } catch (IOException e) {
            close();
            throw e;
        } finally {
            disconnect();
            operationLock.unlock();
        }
    }

    private void receive(File file, int size) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            copy(input, out, size);
        }
    }
}
