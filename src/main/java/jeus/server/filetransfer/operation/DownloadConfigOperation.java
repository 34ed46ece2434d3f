/*
 * Serves a managed server's request for configuration files. It reads the domain name, server
 * name, a same-machine flag, the requester's JEUS home and a serialized map of the requester's
 * file modification times. The reply is a success flag (plus a serialized exception on failure),
 * then a flag saying whether files follow, then a length-prefixed map of the files chosen to send.
 * After the map come the file size and the content in chunks: one XML file as is, or several
 * copied into a per-server temp directory and zipped. The domain's config lock file is held while
 * files are read, and the temp directory is removed afterward.
 */
package jeus.server.filetransfer.operation;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import jeus.server.Server;
import jeus.server.admin.ManagedServerManager;
import jeus.server.admin.ManagedServerState;
import jeus.server.admin.config.ConfigurationUtility;
import jeus.server.exceptions.DomainNotExistException;
import jeus.server.exceptions.ServerNotExistException;
import jeus.server.filetransfer.FileTransferSession;
import jeus.server.service.internal.ConfigurationType;
import jeus.util.JeusRuntimeException;
import jeus.util.file.FileLockManager;
import jeus.util.file.FileUtils;
import jeus.util.file.ZipUtility;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_Server;
import jeus.util.server.JeusEnvironment;

/**
 * This operation gets config files from DAS to the MS.
 */
public class DownloadConfigOperation extends AbstractOperation {

    /**
     * Indexes into dataList. The SHORT prefixes and the INT prefix are not stored, so the nine
     * declared fields yield five entries, and the serialized map is the fifth.
     */
    private static final int DOMAIN_NAME_INDEX = 0;
    private static final int SERVER_NAME_INDEX = 1;
    private static final int SAME_MACHINE_INDEX = 2;
    private static final int JEUS_HOME_INDEX = 3;
    private static final int DATA_INDEX = 4;

    /**
     * Name of the archive written inside the temp directory when more than one file is sent.
     */
    private static final String COMPRESSED_NAME = "config___.zip";

    /**
     * What the managed server sends in the data: a HashMap of ConfigurationType to Long (whose
     * table HashMap checks as a Map.Entry array).
     */
    private static final ObjectInputFilter DATA_FILTER = ObjectInputFilter.Config.createFilter(
            "java.lang.*;java.util.HashMap;java.util.Map$Entry;jeus.server.service.internal.ConfigurationType*;!*");

    public DownloadConfigOperation(FileTransferSession session) {
        super(session, FileTransferOPcode.DOWNLOAD_CONFIG);
        // A non-null permission makes run log in and check it before execute.
        permission = Server.getInstance().getPermissions().rftp;
        // Layout: SHORT length + UTF domain, SHORT length + UTF server name, BOOLEAN same machine,
        // SHORT length + UTF JEUS home, INT length + BYTEARRAY serialized map.
        dataType = new DataType[] {DataType.SHORT, DataType.UTF, DataType.SHORT, DataType.UTF, DataType.BOOLEAN,
                DataType.SHORT, DataType.UTF, DataType.INT, DataType.BYTEARRAY};
    }

    @Override
    protected void execute()
            throws Exception {

        FileInputStream fis = null;
        FileChannel source = null;
        File tempDir = null;
        List<String> fileList = new ArrayList<String>();

        // getData
        String domainName = (String)dataList.get(DOMAIN_NAME_INDEX);
        String serverName = (String)dataList.get(SERVER_NAME_INDEX);
        Boolean sameMachine = (Boolean) dataList.get(SAME_MACHINE_INDEX);
        String jeusHome = (String) dataList.get(JEUS_HOME_INDEX);
        byte[] data = (byte[])dataList.get(DATA_INDEX);
        if (logger.isLoggable(Level.INFO)) {
            logger.log(Level.INFO, JeusMessage_Server._208, this.opcode + " [" + serverName + "]");
        }

        // Declare map to save local file list
        Map<ConfigurationType, Long> filesTobeSent = new HashMap<ConfigurationType, Long>();

        // name of the file to send
        String fileName = "";
        boolean locked = false;
        FileLockManager fileLockManager = null;
        File lckFile = null;
        // Read before the try block; an unknown state is answered with ServerNotExistException.
        ManagedServerState previousState = ManagedServerManager.getServerState(serverName);

        try {
            boolean success = true;
            Exception ex = null;
            // A null or empty domain name skips the domain check.
            if(domainName != null &&
                    !domainName.isEmpty() && !domainName.equals(JeusEnvironment.currentDomain().getName())){
                success = false;
                if(logger.isLoggable(JeusMessage_Server._225_LEVEL)){
                    logger.log(JeusMessage_Server._225_LEVEL, JeusMessage_Server._225, JeusEnvironment.currentDomain().getName());
                }
                ex = new DomainNotExistException(JeusMessageBundles.getMessage(JeusMessage_Server._225, JeusEnvironment.currentDomain().getName()));
            }
            // Checked only when the domain check passed, so ex holds at most one exception.
            if(success && previousState.isUnkown()){
                success = false;
                if(logger.isLoggable(JeusMessage_Server._226_LEVEL)){
                    logger.log(JeusMessage_Server._226_LEVEL,JeusMessage_Server._226,serverName,
                            JeusEnvironment.currentDomain().getName());
                }
                ex = new ServerNotExistException(JeusMessageBundles.getMessage(JeusMessage_Server._226, serverName, JeusEnvironment.currentDomain().getName()));
            }
            streamHandler.write(success);
            if(!success){
                int bufferSize =  32 * 1024;
                ByteArrayOutputStream baos = new ByteArrayOutputStream(bufferSize);
                // The exception is serialized into a byte array only to measure it; the handler
                // then writes that length followed by the exception object itself.
                ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(baos));

                oos.flush();
                oos.writeObject(ex);
                // Without this flush the object bytes would stay in the BufferedOutputStream, and
                // toByteArray would return a short array.
                oos.flush();

                byte[] sendBuf = baos.toByteArray();

                oos.close();
                baos.close();

                streamHandler.write(sendBuf.length);
                streamHandler.write(ex);
                return;
            }
            // Compare JEUS_HOME
            File dasJeusHome = new File(JeusEnvironment.currentServerContext().getJeusHome());
            File msJeusHome = new File(jeusHome);
            // A requester on the same machine with the same JEUS home shares these files, so it
            // gets false and nothing more. File.equals compares the paths, not the files on disk.
            if (sameMachine && dasJeusHome.equals(msJeusHome)) {
                if (logger.isLoggable(JeusMessage_Server._227_LEVEL)) {
                    logger.log(JeusMessage_Server._227_LEVEL, JeusMessage_Server._227, serverName);
                }
                streamHandler.write(false);
                return;
            }
            
            // True tells the requester that a length-prefixed map follows.
            streamHandler.write(true);

            // Collect lastModified times of config files in DAS
            Map<ConfigurationType, Long> lastModifiedMapInDAS = new HashMap<ConfigurationType, Long>();

            String configHome = JeusEnvironment.currentDomain().getConfigDirPath();

            for (ConfigurationType rootType : ConfigurationUtility.getConfigurationTypeList()) {
                File configFile = new File(configHome + File.separator + rootType.getXMLPath());
                // A missing file gives lastModified 0, which the comparison below treats as absent
                // in DAS.
                lastModifiedMapInDAS.put(rootType, configFile.lastModified());
            }

            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            ObjectInputStream ois = new ObjectInputStream(bis);
            // The filter must be set before readObject to apply to this stream.
            ois.setObjectInputFilter(DATA_FILTER);
            @SuppressWarnings("unchecked")
			Map<ConfigurationType, Long> lastModifiedMapInServer =
                    (Map<ConfigurationType, Long>)ois.readObject();

            // Compare file time to local and remote files
            for (Map.Entry<ConfigurationType, Long> entry : lastModifiedMapInDAS.entrySet()) {
                ConfigurationType rootType = entry.getKey();
                Long lastModifiedTimeInDAS = entry.getValue();
                Long lastModifiedTimeInServer = lastModifiedMapInServer.get(rootType);

                // When the requester has no entry for a type, the file is sent, except a security
                // key or servlet type whose DAS time is 0; the empty branch skips only that case.
                if (lastModifiedTimeInServer == null) {
                    if ((rootType.getRootType().isSecurityKeyType() || rootType.getRootType().isServletType()) &&
                        lastModifiedTimeInDAS == 0){
                    }
                    else {
                        filesTobeSent.put(rootType, lastModifiedTimeInDAS);
                    }
                    continue;
                }

                // A file absent here (time 0) is still listed when the requester has it.
                if (lastModifiedTimeInDAS == null || lastModifiedTimeInDAS == 0) {
                    filesTobeSent.put(rootType, lastModifiedTimeInDAS);
                }
                else {
                    // compare lastModifiedTimes at second precision
                    if ((lastModifiedTimeInDAS / 1000) != (lastModifiedTimeInServer / 1000)) {
                        filesTobeSent.put(rootType, lastModifiedTimeInDAS);
                    }
                }
            }

            // Send targetFilesMap for file transfer
            int bufferSize =  32 * 1024;
            ByteArrayOutputStream baos = new ByteArrayOutputStream(bufferSize);
            ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(baos));

            oos.flush();
            oos.writeObject(filesTobeSent);
            oos.flush();

            byte[] sendBuf = baos.toByteArray();

            oos.close();
            baos.close();

            // The length is computed as in the failure branch, then the map object is written.
            streamHandler.write(sendBuf.length);
            streamHandler.write(filesTobeSent);

            // Nothing to send: the reply ends after the empty map, and no lock is taken.
            if (filesTobeSent.isEmpty()) {
                if (logger.isLoggable(JeusMessage_Server._228_LEVEL)) {
                    logger.log(JeusMessage_Server._228_LEVEL, JeusMessage_Server._228);
                }
                return;
            }

            // Check transferring one config files
            // We must check existing of xml file for servlet or securitykey
            fileLockManager = FileLockManager.getNIOFileLockManager(Integer.MAX_VALUE);
            // The lock covers every read and copy of config files and is released in finally only
            // if it was acquired.
            lckFile = ConfigurationType.getConfigLockFile(domainName);

            locked = fileLockManager.acquireLock(lckFile);

            if (!locked) {
                throw new JeusRuntimeException("Can't acquire config file lock.");
            }

            // A single file is sent as is, without a zip. If it is a servlet or security key XML
            // that does not exist, the reply ends after the map with no size or content.
            if (filesTobeSent.size() == 1) {
                for (Map.Entry<ConfigurationType, Long> entry : filesTobeSent.entrySet()) {
                    ConfigurationType rootType = entry.getKey();

                    if (rootType.getRootType().isServletType() || rootType.getRootType().isSecurityKeyType()) {
                        String xmlPath = configHome + File.separator + rootType.getXMLPath();
                        File xml = new File(xmlPath);

                        if (!xml.exists()) {
                            if (logger.isLoggable(JeusMessage_Server._228_LEVEL)) {
                                logger.log(JeusMessage_Server._228_LEVEL, JeusMessage_Server._228);
                            }
                            return;
                        }
                    }
                    fileName = configHome + File.separator + rootType.getXMLPath();
                }
            } else {
                // Per-server directory under the config home's .temp; it is emptied or created
                // fresh, so no file from an earlier request remains.
                tempDir = new File(configHome + File.separator + ".temp" + File.separator + serverName);

                // Delete temp config dir
                if (tempDir.exists()) {
                    FileUtils.deleteDirectoryRecursively(tempDir);
                    // deleteDirectoryRecursively removes the directory itself, so it is created
                    // again here.
                    tempDir.mkdir();
                } else {
                    tempDir.mkdirs();
                }

                // Copy files to temp config dir
                for (Map.Entry<ConfigurationType, Long> entry : filesTobeSent.entrySet()) {
                    ConfigurationType rootType = entry.getKey();

                    if (rootType.getRootType().isServletType() || rootType.getRootType().isSecurityKeyType()) {
                        String xmlPath = configHome + File.separator + rootType.getXMLPath();
                        File xml = new File(xmlPath);
                        if (!xml.exists()) {
                            continue;
                        }
                    }

                    // Copies keep their modification times, so the requester can compare them on
                    // its next request.
                    FileUtils.copyWithLastModified(configHome + File.separator + rootType.getXMLPath(),
                            tempDir + File.separator + rootType.getXMLPath());
                }
                
                // Every listed file was a missing servlet or security key XML, so there is nothing
                // to zip.
                if (tempDir.list().length == 0) {
                    if (logger.isLoggable(JeusMessage_Server._228_LEVEL)) {
                        logger.log(JeusMessage_Server._228_LEVEL, JeusMessage_Server._228);
                    }
                    return;
                }

                fileName = tempDir.getAbsolutePath() + File.separator + COMPRESSED_NAME;

                // archive config files in a temporary directory.
                ZipUtility.createZipFileFromDirectory(tempDir.getAbsolutePath(), fileName);
            }

            File file = new File(fileName);
            fis = new FileInputStream(file);
            source = fis.getChannel();

            // send file size
            int fileSize = (int) file.length();

            // The size goes out as an int before the content so the receiver knows how many bytes
            // to read.
            streamHandler.write(Integer.valueOf(fileSize));

            long size = file.length();
            long position = 0;

            // Each pass reads up to bufferSize into a new buffer and writes it: a 600000-byte file
            // goes as 262144, 262144 and 75712 bytes.
            while (position < size) {
                ByteBuffer fileBuffer = ByteBuffer.allocate(bufferSize);
                int readSize = source.read(fileBuffer);
                position = position + readSize;

                streamHandler.write(fileBuffer);
            }

            if (logger.isLoggable(JeusMessage_Server._229_LEVEL)) {
                logger.log(JeusMessage_Server._229_LEVEL, JeusMessage_Server._229);
            }
        } catch (Exception e) {
            if (logger.isLoggable(JeusMessage_Server._218_LEVEL)) {
                logger.log(JeusMessage_Server._218_LEVEL, JeusMessage_Server._218, e);
            }
            if (logger.isLoggable(JeusMessage_Server._281_LEVEL)) {
                List<String> logFileList = new ArrayList<String>();
                // Logs the file name and the paths that were selected, then rethrows so run calls
                // handleError and closes the stream.
                for (ConfigurationType rootType : filesTobeSent.keySet()) {
                    logFileList.add(rootType.getXMLPath());
                }
                logger.log(JeusMessage_Server._281_LEVEL, JeusMessage_Server._281, fileName, logFileList );
            }

            throw e;
        } finally {
            try {
                if (source != null) {
                    // The channel is closed before its stream; close failures are ignored.
                    source.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException ignored) {
            }

            // The temp directory is removed on every path, including early returns and errors.
            if (tempDir != null && tempDir.exists()) {
                List<File> undeletedFiles = FileUtils.deleteDirectoryRecursively(tempDir);
                if (logger.isLoggable(Level.FINE) && !undeletedFiles.isEmpty()) {
                    logger.log("failed to delete the server temp directory : " + undeletedFiles);
                }
            }

            // Released only if acquired, since failed or skipped acquisition leaves locked false.
            if (locked) {
                fileLockManager.releaseLock(lckFile);
            }
        }
    }
}
