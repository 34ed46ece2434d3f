/*
 * Serves a library download over the file-transfer stream, reusing the parent's parsing and field
 * indexes but sending a directory's files instead of one file. It reads the source path,
 * destination, last-modified time, same-machine flag, library id and library version from the
 * parsed data. On the admin server it swaps a source directory for the deployed library's own
 * path. The reply is a sequence of writes the client reads in order: found flag, changed flag,
 * timestamp, then either a local copy or a per-file run of size, name and contents.
 */
package jeus.server.filetransfer.operation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import jeus.deploy.LibraryDeploymentInformation;
import jeus.server.JeusServerException;
import jeus.server.Server;
import jeus.server.filetransfer.FileTransferSession;
import jeus.server.service.internal.DomainApplicationManagementService;
import jeus.server.util.ServerUtil;
import jeus.util.file.FileUtils;
import jeus.util.message.JeusMessage_Server;

public class LibraryRftpOperation extends RftpOperation {

    /**
     * Used as an index into dataList, not as a version: the parsed values land at 0 to 5, so 5 is
     * the sixth, the library version string after the id.
     */
    private static final int LIBRARY_VERSION = 5;
    public LibraryRftpOperation(FileTransferSession session)
    {
        // The parent constructor sets the opcode and permission; only the expected field sequence
        // is replaced, adding a length-prefixed version string at the end.
        super(session);
        dataType = new DataType[] {
            DataType.SHORT, DataType.UTF,   // Source file
            DataType.SHORT, DataType.UTF,   // Destination file
            DataType.LONG,                  // Last modified time,
            DataType.BOOLEAN,               // same machine, or not?
            DataType.SHORT, DataType.UTF,   // library id
            DataType.SHORT, DataType.UTF    // library version
        };
    }

    @Override
    protected void execute() throws Exception {
        // Chunk size for each read: a 70000-byte file goes out as three buffers, after reads of
        // 32768, 32768 and 4464 bytes.
        int bufferSize = 32768;
        try {
            String sourceDirName = (String)dataList.get(SORUCE_FILE_INDEX);
            String destinationDirName = (String)dataList.get(DEST_FILE_INDEX);
            long lastModifiedTime = (long)dataList.get(LMT_INDEX);
            boolean sameMachine = (boolean)dataList.get(SAME_MACHINE_INDEX);

            String libraryId = (String)dataList.get(APPLICATION_ID_INDEX);
            String libraryVersion = (String)dataList.get(LIBRARY_VERSION);
            if (logger.isLoggable(JeusMessage_Server._208_LEVEL)) {
                logger.log(JeusMessage_Server._208_LEVEL, JeusMessage_Server._208, opcode + "[" + sourceDirName +"]");
            }

            sourceDirName = ServerUtil.getDasDependentPath(sourceDirName);
            File rftpDir = new File(sourceDirName);
            // The library lookup happens only on the admin server, for a directory source with a
            // non-empty id; otherwise the resolved path from the request is used.
            if (rftpDir.isDirectory() && (libraryId != null && !libraryId.isEmpty()) &&
                    Server.getInstance().isAdminServer()) {
                LibraryDeploymentInformation libraryDeploymentInformation = DomainApplicationManagementService.getInstance().getLibraryInfo(libraryId, libraryVersion, false);
                // An unknown id or version answers false and ends the operation; the
                // JeusServerException is caught below and only logged.
                if (libraryDeploymentInformation == null) {
                    streamHandler.write(false);
                    throw new JeusServerException("library ["+libraryId+"] not found");
                }
                rftpDir = new File(libraryDeploymentInformation.getLibraryPath());
            }
            // Presence is checked with exists() rather than by opening a stream, since the source
            // here is a directory.
            if (!rftpDir.exists()) {
                streamHandler.write(false);
                throw new JeusServerException(sourceDirName + " not found");
            }
            streamHandler.write(true);
            // Times are compared in whole seconds, so 1700000000123 and 1700000000999 both give
            // 1700000000 and count as unchanged; a value of 0 or less always forces a transfer.
            if (lastModifiedTime > 0 &&
                    (lastModifiedTime / 1000) == (rftpDir.lastModified() / 1000)) {
                streamHandler.write(false);
                if (logger.isLoggable(JeusMessage_Server._223_LEVEL)) {
                    logger.log(JeusMessage_Server._223_LEVEL, JeusMessage_Server._223);
                }
                return;
            } else {
                streamHandler.write(true);
                streamHandler.write(rftpDir.lastModified());
                if (sameMachine) {
                    // Equal paths mean the content is already in place, so nothing is copied or
                    // written after the timestamp.
                    if (sourceDirName.equals(destinationDirName)) {
                        if (logger.isLoggable(JeusMessage_Server._217_LEVEL)) {
                            logger.log(JeusMessage_Server._217_LEVEL, JeusMessage_Server._217, sourceDirName);
                        }
                        return;
                    }
                    // Copies from rftpDir, which on the admin server may be the library path
                    // rather than the requested one.
                    FileUtils.copyWithLastModified(rftpDir.getPath(), destinationDirName);
                    if (logger.isLoggable(JeusMessage_Server._219_LEVEL)) {
                        logger.log(JeusMessage_Server._219_LEVEL, JeusMessage_Server._219, sourceDirName, destinationDirName);
                    }
                    // The trailing false tells the client that no file data follows.
                    streamHandler.write(false);
                    return;
                }

                // The client first receives the number of entries, then for each one its size as
                // an int, its name and its content.
                streamHandler.write(rftpDir.listFiles().length);
                for (File rftpFile : rftpDir.listFiles()) {
                    int fileSize = (int) rftpFile.length();
                    streamHandler.write(fileSize);
                    streamHandler.write(rftpFile.getName());

                    FileInputStream fis = null;
                    FileChannel source = null;
                    long position = 0;
                    long size = rftpFile.length();
                    try {
                        fis = new FileInputStream(rftpFile);
                        source = fis.getChannel();
                        while (position < size) {
                            ByteBuffer fileBuffer = ByteBuffer.allocate(bufferSize);
                            int readSize = source.read(fileBuffer);
                            streamHandler.write(fileBuffer);
                            position += readSize;
                        }
                    } finally {
                        // Closes this entry's channel and stream before the next; close failures
                        // are ignored so the remaining files still go out.
                        try {
                            if (source != null)
                                source.close();
                        } catch (IOException ignored) {}
                        try {
                            if (fis != null)
                                fis.close();
                        } catch (IOException ignored) {}
                    }
                }
            }
            if (logger.isLoggable(JeusMessage_Server._224_LEVEL)) {
                logger.log(JeusMessage_Server._224_LEVEL, JeusMessage_Server._224, sourceDirName);
            }
        } catch (JeusServerException e) {
            if (logger.isLoggable(JeusMessage_Server._215_LEVEL)) {
                logger.log(JeusMessage_Server._215_LEVEL, JeusMessage_Server._215, e);
            }
        } catch (IOException e) {
            if (logger.isLoggable(JeusMessage_Server._215_LEVEL)) {
                logger.log(JeusMessage_Server._215_LEVEL, JeusMessage_Server._215, e);
            }
            throw e;
        }
    }
}
