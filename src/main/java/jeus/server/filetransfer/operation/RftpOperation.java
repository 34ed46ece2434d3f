/*
 * Serves a single-file download: parseData turns the length-prefixed request fields into values in
 * dataList, and execute sends the file back through a fixed sequence of stream writes. The client
 * reads a found flag, a changed flag and the file's last-modified time. It then gets either a
 * false after a same-machine copy or an int size and the content. On the admin server a directory
 * source with an application id is swapped for that application's path. Subclasses reuse the index
 * constants and parsing with a longer field list.
 */
package jeus.server.filetransfer.operation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import jeus.deploy.DeploymentInformation;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.server.JeusServerException;
import jeus.server.Server;
import jeus.server.filetransfer.FileTransferSession;
import jeus.server.service.internal.DomainApplicationManagementService;
import jeus.server.util.ServerUtil;
import jeus.util.file.FileUtils;
import jeus.util.message.JeusMessage_Server;

public class RftpOperation extends AbstractOperation
{
    /**
     * Positions in dataList, not in dataType: SHORT fields only set the next length and add
     * nothing, so source, destination, time, flag and id land at 0 to 4.
     */
    protected static final int SORUCE_FILE_INDEX = 0;
    protected static final int DEST_FILE_INDEX = 1;
    protected static final int LMT_INDEX = 2;
    protected static final int SAME_MACHINE_INDEX = 3;
    protected static final int APPLICATION_ID_INDEX = 4;

    public RftpOperation(FileTransferSession session)
    {
        super(session, FileTransferOPcode.FILE_DOWNLOAD);
        // Download needs the rftp permission from the server's permission set.
        permission = Server.getInstance().getPermissions().rftp;
        dataType = new DataType[]{
                DataType.SHORT, DataType.UTF,   // Source file
                DataType.SHORT, DataType.UTF,   // Destination file
                DataType.LONG,                  // Last modified time,
                DataType.BOOLEAN,               // same machine, or not?
                DataType.SHORT, DataType.UTF    // application id
        };
    }

    @Override
    public void parseData(byte[] data) {
        switch (dataType[dataIndex]) {
            case SHORT:
                // A two-byte big-endian length for the UTF field that follows; bytes 01 02 give
                // 258.
                nextDataLength = ((data[0] & 0xff) << 8) + (data[1] & 0xff);
                break;
            case UTF:
                dataList.add(convertUTFtoString(data));
                break;
            case BOOLEAN:
                // Only the byte 0x01 means true; any other value is false.
                if (data[0] == (byte) 0x01)
                    dataList.add(Boolean.valueOf(true));
                else
                    dataList.add(Boolean.valueOf(false));
                break;
            case LONG:
                long tempLong = 0;
                // Eight big-endian bytes; 00 00 00 00 00 00 01 00 gives 256.
                for (int i = 0; i < 8; i++)
                    tempLong += (long) (data[i] & 0xff) << ((7 - i) * 8);
                dataList.add(Long.valueOf(tempLong));
                break;
            default:
                break;
        }
        // Advanced after every field, including those that store nothing, so it points at the next
        // expected type.
        ++dataIndex;
    }

    @Override
    protected void execute() throws Exception {
        int bufferSize = 32768;
        FileInputStream fis = null;
        FileChannel source = null;
        try {
            String sourceFileName = (String)dataList.get(SORUCE_FILE_INDEX);
            String destinationFileName = (String)dataList.get(DEST_FILE_INDEX);
            long lastModifiedTime = (long)dataList.get(LMT_INDEX);
            boolean sameMachine = (boolean)dataList.get(SAME_MACHINE_INDEX);

            String applicationId = (String)dataList.get(APPLICATION_ID_INDEX);
            if (logger.isLoggable(JeusMessage_Server._208_LEVEL)) {
                logger.log(JeusMessage_Server._208_LEVEL, JeusMessage_Server._208, opcode + "[" + sourceFileName +"]");
            }

            sourceFileName = ServerUtil.getDasDependentPath(sourceFileName);
            File rftpFile = new File(sourceFileName);
            // The application lookup applies only on the admin server, for a directory source with
            // a non-empty id.
            if (rftpFile.isDirectory() &&
                    (applicationId != null && !applicationId.isEmpty()) &&
                    Server.getInstance().isAdminServer()) {
                DeploymentInformation deploymentInformation = DomainApplicationManagementService.getInstance().getApplicationInfo(applicationId, false);
                if (deploymentInformation == null) {
                    streamHandler.write(false);
                    throw new JeusServerException("application ["+applicationId+"] not found");
                }
                ApplicationDeploymentDescription deploymentDescription = deploymentInformation.getDeploymentDescription();
                // Applications with no description or not in staging mode answer false and stop.
                if (deploymentDescription == null || !deploymentDescription.isStagingMode()) {
                    streamHandler.write(false);
                    throw new JeusServerException("cannot send application file[" + sourceFileName + "] on directory mode");
                }
                rftpFile = new File(deploymentDescription.getDASApplicationPath());
            }
            try {
                // Opening the stream doubles as the existence check; a directory not replaced
                // above also fails here, because FileInputStream cannot open a directory.
                fis = new FileInputStream(rftpFile);
                source = fis.getChannel();
                streamHandler.write(true);
            } catch (FileNotFoundException e) {
                streamHandler.write(false);
                throw new JeusServerException(sourceFileName + " not found", e);
            }
            // Timestamps are compared in whole seconds: 1700000000123 and 1700000000999 both give
            // 1700000000, so only false is sent. A zero or negative time always forces the
            // transfer.
            if (lastModifiedTime > 0 &&
                    (lastModifiedTime / 1000) == (rftpFile.lastModified() / 1000)) {
                streamHandler.write(false);
                if (logger.isLoggable(JeusMessage_Server._223_LEVEL)) {
                    logger.log(JeusMessage_Server._223_LEVEL, JeusMessage_Server._223);
                }
                return;
            } else {
                streamHandler.write(true);
                streamHandler.write(rftpFile.lastModified());
                if (sameMachine) {
                    // Equal paths mean the file is already in place, so nothing is copied or
                    // written after the timestamp.
                    if (sourceFileName.equals(destinationFileName)) {
                        if (logger.isLoggable(JeusMessage_Server._217_LEVEL)) {
                            logger.log(JeusMessage_Server._217_LEVEL, JeusMessage_Server._217, sourceFileName);
                        }
                        return;
                    }
                    // Copies with the file's timestamp; the false written after it tells the
                    // client no bytes follow.
                    FileUtils.copyWithLastModified(sourceFileName, destinationFileName);
                    if (logger.isLoggable(JeusMessage_Server._219_LEVEL)) {
                        logger.log(JeusMessage_Server._219_LEVEL, JeusMessage_Server._219, sourceFileName, destinationFileName);
                    }
                    streamHandler.write(false);
                    return;
                }

                // The size goes out as an int before the content so the client knows how many
                // bytes to read.
                int fileSize = (int) rftpFile.length();
                streamHandler.write(fileSize);

                long position = 0;
                long size = rftpFile.length();
                // Reads up to 32768 bytes per buffer until the total reaches the length; a
                // 70000-byte file takes reads of 32768, 32768 and 4464.
                while (position < size) {
                    ByteBuffer fileBuffer = ByteBuffer.allocate(bufferSize);
                    int readSize = source.read(fileBuffer);
                    streamHandler.write(fileBuffer);
                    position += readSize;
                }
            }
            if (logger.isLoggable(JeusMessage_Server._224_LEVEL)) {
                logger.log(JeusMessage_Server._224_LEVEL, JeusMessage_Server._224, sourceFileName);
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
        } finally {
            // Runs on every exit, including the early returns, closing the channel and then the
            // stream.
            try {
                if (source != null)
                    source.close();
                if (fis != null)
                    fis.close();
            } catch (IOException ignored) {}
        }
    }
}
