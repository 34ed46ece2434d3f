/*
 * Tracks every configuration file kind as a ConfigurationType and maps each to its runtime and
 * pending XML paths under the domain's config directories. Callers read runtime XML into binding
 * objects, write validated edits to pending XML, and promote pending files to runtime, optionally
 * rotating the old file into the history directory. File access is serialized through a file lock
 * on ConfigurationType.getConfigLockFile(), taken in tryLock and dropped in releaseLock. init must
 * run first; until it does, the path maps are empty and addSecurityXml and removeSecurityXml do
 * nothing. Managed servers can pull files from the domain admin server and hand before and after
 * snapshots to ConfigurationManagerAgentService.
 */
package jeus.server.admin.config;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.internal.message.MessageBundlesFactory;
import jeus.server.config.util.ConfigurationCleaner;
import jeus.server.filetransfer.ConfigurationSynchronizer;
import jeus.server.service.internal.ConfigurationException;
import jeus.server.service.internal.ConfigurationManagerAgentService;
import jeus.server.service.internal.ConfigurationType;
import jeus.service.descriptor.JEUSDomainDescriptorFile;
import jeus.util.HostInfo;
import jeus.util.file.ConfigFile;
import jeus.util.file.FileLockManager;
import jeus.util.file.FileUtils;
import jeus.util.logging.FileRotator;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Configuration;
import jeus.util.properties.JeusServerProperties;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.AccountsType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.PoliciesType;
import jeus.xml.binding.util.JeusBindingInterface;

public class ConfigurationUtility {
    protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.config");

    /**
     * The list and both path maps are keyed by the same ConfigurationType objects and are plain
     * collections with no synchronization of their own.
     */
    private static final List<ConfigurationType> configurationTypeList;
    private static final Map<ConfigurationType, String> pendingXmlPaths;
    private static final Map<ConfigurationType, String> runtimeXmlPaths;

    private static final FileLockManager lockManager;

    /**
     * Guards init so the registry is filled only once.
     */
    private static AtomicBoolean initialized;

    static {
        configurationTypeList = new ArrayList<ConfigurationType>();
        pendingXmlPaths = new HashMap<>();
        runtimeXmlPaths = new HashMap<>();
        lockManager = FileLockManager.getNIOFileLockManager(Integer.MAX_VALUE);
        initialized = new AtomicBoolean(false);
    }

    /**
     * Only domain, accounts and policies roots have binding objects to clone; file-only roots and
     * a null input yield null, and any other root throws.
     */
    public static JeusBindingInterface cloneJaxbType(ConfigurationType type, JeusBindingInterface cloneBeforeEdit) {
        if (cloneBeforeEdit == null) {
            return null;
        }

        switch (type.getRootType()) {
            case domain:
                return (DomainType) ((DomainType) cloneBeforeEdit).clone();
            case accounts:
                return (AccountsType) ((AccountsType) cloneBeforeEdit).clone();
            case policies:
                return (PoliciesType) ((PoliciesType) cloneBeforeEdit).clone();
            case webXml:
            case webCommonXml:
            case securityKey:
            case policy:
                return null;
            default: throw new RuntimeException("ROOT type is not proper.");
        }
    }

    public static void init() {
        // compareAndSet lets only the first caller fill the registry; later calls return at once.
        if (initialized.compareAndSet(false, true)) {
            // The trailing separator lets each type's relative XML path be appended directly, e.g.
            // a config dir of /d/config gives /d/config/ plus the type's path.
            String RUNTIME_XML = JeusEnvironment.currentDomain().getConfigDirPath() + File.separator;
            String PENDING_XML = JeusEnvironment.currentDomain().getPendingConfigDirPath() + File.separator;

            configurationTypeList.add(ConfigurationType.DOMAIN_TYPE);

            configurationTypeList.add(new ConfigurationType(ConfigurationType.ROOT_TYPE.webXml));
            configurationTypeList.add(new ConfigurationType(ConfigurationType.ROOT_TYPE.webCommonXml));

            configurationTypeList.add(new ConfigurationType(ConfigurationType.ROOT_TYPE.securityKey));
            configurationTypeList.add(new ConfigurationType(ConfigurationType.ROOT_TYPE.policy));

            // Each security domain that uses an XML authentication repository gets its own
            // accounts entry; policies are added the same way for XML authorization below.
            for (String securityDomainNamesUsingXmlAuthentication : JEUSConfigurationRoot.getInstance().getDomainDescriptor()
                    .getSecurityDomainNamesUsingXmlAuthenticationRepository()) {
                configurationTypeList
                        .add(new ConfigurationType(ConfigurationType.ROOT_TYPE.accounts, securityDomainNamesUsingXmlAuthentication));
            }

            for (String securityDomainNamesUsingXmlAuthorization : JEUSConfigurationRoot.getInstance().getDomainDescriptor()
                    .getSecurityDomainNamesUsingXmlAuthorizationRepository()) {
                configurationTypeList.add(new ConfigurationType(ConfigurationType.ROOT_TYPE.policies, securityDomainNamesUsingXmlAuthorization));
            }

            // Paths are computed only after every type is in the list, so each registered type has
            // both a runtime and a pending path.
            for (ConfigurationType type : getConfigurationTypeList()) {
                runtimeXmlPaths.put(type, RUNTIME_XML + type.getXMLPath());
                pendingXmlPaths.put(type, PENDING_XML + type.getXMLPath());
            }
        }
    }

    public static void addSecurityXml(ConfigurationType configType) {
        // Before init this is ignored; afterwards the new type gets both paths immediately.
        if (initialized.get()) {
            String RUNTIME_XML = JeusEnvironment.currentDomain().getConfigDirPath() + File.separator;
            String PENDING_XML = JeusEnvironment.currentDomain().getPendingConfigDirPath() + File.separator;

            configurationTypeList.add(configType);
            runtimeXmlPaths.put(configType, RUNTIME_XML + configType.getXMLPath());
            pendingXmlPaths.put(configType, PENDING_XML + configType.getXMLPath());
        }
    }

    public static void removeSecurityXml(ConfigurationType configType) {
        if (initialized.get()) {
            // Removal depends on ConfigurationType equality with the object that was added.
            configurationTypeList.remove(configType);
            runtimeXmlPaths.remove(configType);
            pendingXmlPaths.remove(configType);
        }
    }

    public static List<ConfigurationType> getConfigurationTypeList() {
        return configurationTypeList;
    }

    /**
     * Returns true when no paths are registered, such as before init, because the loop has nothing
     * to check.
     */
    public static boolean hasConfig() {
        for (String file : runtimeXmlPaths.values()) {
            File configFile = new File(file);
            if (!configFile.exists()) {
                return false;
            }
        }

        return true;
    }

    private static List<ConfigurationType> receiveConfigurationFromDas(HostInfo dasHostInfo, String domainName, String serverName) throws Exception {
        try {
            // The synchronizer receives the live type list, so types added or removed at runtime
            // change what is downloaded.
            ConfigurationSynchronizer configSync = ConfigurationSynchronizer
                    .getInstance(dasHostInfo, domainName, serverName, null, configurationTypeList);
            List<ConfigurationType> modifiedList = configSync.downloadConfigFileFromDAS();

            if (modifiedList.isEmpty()) {
                if (logger.isLoggable(JeusMessage_Configuration._300_LEVEL)) {
                    logger.log(JeusMessage_Configuration._300_LEVEL, JeusMessage_Configuration._300);
                }
            } else {
                if (logger.isLoggable(JeusMessage_Configuration._302_LEVEL)) {
                    logger.log(JeusMessage_Configuration._302_LEVEL, JeusMessage_Configuration._302, modifiedList, dasHostInfo);
                }
            }

            return modifiedList;
        } catch (Exception e) {
            if (logger.isLoggable(JeusMessage_Configuration._304_LEVEL)) {
                logger.log(JeusMessage_Configuration._304_LEVEL, JeusMessage_Configuration._304, dasHostInfo);
            }
            // The failure is logged with the host and then rethrown unchanged.
            throw e;
        }
    }

    public static void resynchronizeWithDas(HostInfo dasHostInfo) throws Exception {
        // Every registered type is read from its runtime XML before the download, but afterwards
        // only the types the download reports as modified are re-read.
        Map<ConfigurationType, JeusBindingInterface> beforeRootTypes = new HashMap<>();
        for (ConfigurationType type : configurationTypeList) {
            beforeRootTypes.put(type, getRootTypeFromXml(type));
        }

        List<ConfigurationType> updatedTypes = receiveConfigurationFromDas(dasHostInfo, JeusEnvironment.currentDomain().getName(), JeusEnvironment.getCurrentServerName());

        Map<ConfigurationType, JeusBindingInterface> afterRootTypes = new HashMap<>();
        for (ConfigurationType type : updatedTypes) {
            afterRootTypes.put(type, getRootTypeFromXml(type));
        }

        // The before map covers all types and the after map only the changed ones; the agent
        // service works out the differences from these two maps.
        ConfigurationManagerAgentService.getInstance().resynchronizeConfigurations(beforeRootTypes, afterRootTypes);
    }

    public static Map<ConfigurationType, String> getRuntimeXmlPaths() {
        return runtimeXmlPaths;
    }

    public static void updatePendingToRuntimeXml(ConfigurationType type) {
        updatePendingToRuntimeXml(type,
                runtimeXmlPaths.get(type),
                pendingXmlPaths.get(type));
    }

    public static void updateBackupToRuntimeXml(String origin, String backup) {
        // Restoring a backup treats the backup file as the pending file, so it is moved over the
        // domain runtime file.
        updatePendingToRuntimeXml(ConfigurationType.DOMAIN_TYPE, origin, backup);

    }

    public static void updatePendingToRuntimeXml(ConfigurationType type, String fileName, String pendingFileName) {
        // A failed lock acquisition throws message _314 at once; nothing on disk is touched.
        if (!tryLock()) {
            throw new ConfigurationException(JeusMessage_Configuration._314, new Object[] { type.getXMLPath()});
        }

        try {
            // With backups disabled (size 0 or less), the runtime file is deleted, the pending
            // file is renamed over it (or copied if the rename fails), and the whole history
            // directory is removed.
            if (JeusServerProperties.CONFIG_FILE_BACKUP_SIZE <= 0) {
                File pendingFile = new File(pendingFileName);
                File configFile = new File(fileName);

                if (configFile.exists()) {
                    configFile.delete();
                }

                boolean renameResult = pendingFile.renameTo(configFile);
                if (!renameResult) {
                    FileUtils.copy(pendingFile, configFile);
                }

                String backupDirPath = JeusEnvironment.currentDomain().getHistoryConfigDirPath();
                File backupDir = new File(backupDirPath);
                if (backupDir.exists()) {
                    FileUtils.deleteDirectoryRecursively(backupDir);
                }
                return;
            }

            // Otherwise the current runtime file is rotated into the history directory first, so a
            // failed rename can restore it through rollbackRotatedFile.
            FileRotator fileRotator = makeFileRotator(fileName);

            boolean rotateResult = fileRotator.generate(Calendar.getInstance());
            if (!rotateResult) {
                throw new IOException(MessageBundlesFactory.getInstance().getMessageString(JeusMessage_Configuration._308, type.getXMLPath()));
            }

            boolean renameResult = rename(pendingFileName, fileName);
            if (!renameResult) {
                fileRotator.rollbackRotatedFile();
                throw new IOException(MessageBundlesFactory.getInstance().getMessageString(JeusMessage_Configuration._306, type.getXMLPath()));
            }
        } catch (Throwable t) {
            // Any failure, including the IOExceptions above, becomes ConfigurationException _310;
            // the finally block releases the lock on every path, including the early return.
            throw new ConfigurationException(t, JeusMessage_Configuration._310, new Object[] {type.getXMLPath()});
        } finally {
            releaseLock();
        }
    }

    public static JeusBindingInterface getRootTypeFromXml(ConfigurationType type) throws ConfigurationException {
        return readXml(type, getRuntimeXmlPath(type));
    }

    /**
     * Returns the in-memory descriptor or security objects rather than reading files, so no file
     * lock is taken.
     */
    public static JeusBindingInterface getRootTypeFromCache(ConfigurationType type) throws ConfigurationException {
        try {
            switch (type.getRootType()) {
                case domain:
                    return JEUSConfigurationRoot.getInstance().getDomainDescriptor().getDomainType();
                case accounts:
                    return JEUSSecurityConfigurationUtil.getRuntimeAccountsType(type.getSecurityDomain());
                case policies:
                    return JEUSSecurityConfigurationUtil.getRuntimePoliciesType(type.getSecurityDomain());
                case webXml:
                case webCommonXml:
                case securityKey:
                case policy:
                    return null;
                default: throw new RuntimeException(MessageBundlesFactory.getInstance().getMessageString(JeusMessage_Configuration._312,
                        ConfigurationType.ROOT_TYPE.values()));
            }
        } catch (Exception e) {
            throw new ConfigurationException(e, JeusMessage_Configuration._310, new Object[] {type.getXMLPath()});
        }
    }

    private static JeusBindingInterface readXml(ConfigurationType type, String xmlPath) throws ConfigurationException {
        if (!tryLock()) {
            throw new ConfigurationException(JeusMessage_Configuration._314, new Object[] { type.getXMLPath()});
        }

        try {
            switch (type.getRootType()) {
                case domain: {
                    // The domain case drops the lock before parsing; the finally block checks
                    // hasLock, so the lock is not released a second time.
                    releaseLock();
                    return (JeusBindingInterface)
                            (new JEUSDomainDescriptorFile(new ConfigFile("config://" + xmlPath)))
                            .getConfigDescriptor(null);
                }
                case accounts: {
                    // The accounts and policies reads happen while the lock is held, and are
                    // looked up by security domain rather than by xmlPath.
                    return JEUSSecurityConfigurationUtil.getXmlAccountsType(type.getSecurityDomain());
                }
                case policies: {
                    return JEUSSecurityConfigurationUtil.getXmlPoliciesType(type.getSecurityDomain());
                }
                case webXml:
                case webCommonXml:
                case securityKey:
                case policy:
                    return null;
                default:
                    throw new RuntimeException(
                            MessageBundlesFactory.getInstance().getMessageString(JeusMessage_Configuration._312, ConfigurationType.ROOT_TYPE.values()));
            }
        } catch (Exception e) {
            throw new ConfigurationException(e, JeusMessage_Configuration._314, new Object[] { type.getXMLPath() });
        } finally {
            if (lockManager.hasLock(ConfigurationType.getConfigLockFile())) {
                releaseLock();
            }
        }
    }

    /**
     * Edits go to the pending path only; updatePendingToRuntimeXml later promotes them to runtime.
     */
    public static void writePendingXml(ConfigurationType type, JeusBindingInterface jaxbType) throws ConfigurationException {
        writeXml(type, jaxbType, getPendingXmlPath(type));
    }

    private static void writeXml(ConfigurationType type, JeusBindingInterface jaxbType, String xmlPath) throws ConfigurationException {
        if (!tryLock()) {
            throw new ConfigurationException(JeusMessage_Configuration._314, new Object[] { type.getXMLPath() });
        }

        try {
            switch (type.getRootType()) {
                case domain: {
                    DomainType newDomainType = (DomainType) jaxbType;
                    // The domain tree is cleaned and validated as a JEUSDomainDescriptor before
                    // the lock is released and the file is marshalled, so a domain that fails
                    // validation is never written.
                    ConfigurationCleaner.clean(newDomainType);

                    JEUSDomainDescriptor newDomainDescriptor = new JEUSDomainDescriptor(
                            JeusEnvironment.currentDomain().getName(), newDomainType);
                    newDomainDescriptor.validate();

                    releaseLock();
                    new JEUSDomainDescriptorFile(new ConfigFile("config://" + xmlPath))
                            .marshalConfigDescriptor(newDomainDescriptor.getDomainType());
                    break;
                }
                case accounts: {
                    // Accounts and policies are validated and written while the lock is still
                    // held.
                    JEUSSecurityConfigurationUtil.validateAccountsType(type.getSecurityDomain(), (AccountsType) jaxbType);
                    JEUSSecurityConfigurationUtil.writeAccountsXml(type.getSecurityDomain(), (AccountsType) jaxbType, xmlPath);
                    break;
                }
                case policies: {
                    JEUSSecurityConfigurationUtil.validatePoliciesType(type.getSecurityDomain(), (PoliciesType) jaxbType);
                    JEUSSecurityConfigurationUtil.writePoliciesXml(type.getSecurityDomain(), (PoliciesType) jaxbType, xmlPath);
                    break;
                }

                case webXml:
                case webCommonXml:
                case securityKey:
                case policy:
                    break;
                default:
                    throw new RuntimeException(MessageBundlesFactory.getInstance().getMessageString(JeusMessage_Configuration._312,
                            ConfigurationType.ROOT_TYPE.values()));
            }
        } catch (Exception e) {
            // Validation and write failures alike surface as ConfigurationException _316.
            throw new ConfigurationException(e, JeusMessage_Configuration._316, new Object[] { type.getXMLPath() });
        } finally {
            if (lockManager.hasLock(ConfigurationType.getConfigLockFile())) {
                releaseLock();
            }
        }
    }

    private static String getPendingXmlPath(ConfigurationType type) {
        return pendingXmlPaths.get(type);
    }

    public static String getRuntimeXmlPath(ConfigurationType type) {
        return runtimeXmlPaths.get(type);
    }

    public static String getRelativeRuntimeXmlPath(ConfigurationType type) {
        // Builds a relative config URL; a type path of X gives "config:/X".
        return "config:/" + type.getXMLPath();
    }

    private static boolean tryLock() {
        return lockManager.acquireLock(ConfigurationType.getConfigLockFile());
    }

    private static void releaseLock() {
        lockManager.releaseLock(ConfigurationType.getConfigLockFile());
    }

    private static FileRotator makeFileRotator(String fileName) {
        FileRotator.FileRotatorBuilder builder = new FileRotator.FileRotatorBuilder();
        // The rotator keeps CONFIG_FILE_BACKUP_SIZE copies of the runtime file in the history
        // directory, named by rotation time in seconds.
        int fileNameIdx = fileName.lastIndexOf(File.separator);
        fileName.substring(0, fileNameIdx + 1);
        String backupDir = JeusEnvironment.currentDomain().getHistoryConfigDirPath();
        FileRotator fileRotator = builder.fileName(fileName).rotationDir(backupDir)
                .rotationType(FileRotator.FileRotationType.SECONDS)
                .rotationCount(JeusServerProperties.CONFIG_FILE_BACKUP_SIZE)
                .isLogFile(false)
                .build();

        return fileRotator;
    }

    private static boolean renamePendingToRuntime(ConfigurationType type) {
        return rename(pendingXmlPaths.get(type), runtimeXmlPaths.get(type));
    }

    /**
     * Returns File.renameTo's result, so a failed move shows up as false rather than an exception.
     */
    private static boolean rename(final String before, final String after) {
        File pendingFile = new File(before);
        File runtimeFile = new File(after);

        return pendingFile.renameTo(runtimeFile);
    }
}
