/*
 * Base class for the file transfer operations. A subclass declares an ordered array of DataType
 * fields, and the caller reads them one at a time: it asks getNextDataLength for a byte count,
 * then hands those bytes to parseData, which decodes them and appends values to dataList. Length
 * prefixes (every SHORT, and an INT directly before STRING or BYTEARRAY) are kept in
 * nextDataLength instead of the list. run, which executes on the pool thread, logs in with the
 * session subject when a permission is set, authorizes, calls the subclass execute, and always
 * logs out.
 */
package jeus.server.filetransfer.operation;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.SequenceInputStream;
import java.security.Permission;
import java.util.LinkedList;
import java.util.List;

import jeus.io.handler.StreamHandler;
import jeus.security.base.SecurityCommonService;
import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.server.filetransfer.FileTransferSession;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_Server;

/**
 * Abstract base class for file transfer operations.
 */
public abstract class AbstractOperation implements Operation {

    protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.filetransfer");

    /**
     * Default field list: needData is false and hasNextData is false from the start.
     */
    protected static final DataType[] EMPTY_DATA_TYPE = new DataType[0];
    /**
     * Status ints written to the client by authorize, one of them per authorization attempt.
     */
    protected static final int AUTHORIZATION_SUCCESS = 0;
    protected static final int AUTHORIZATION_FAIL = -1;

    protected final FileTransferOPcode opcode;
    protected boolean isAuthorized = false;
    protected Permission permission;
    protected StreamHandler streamHandler;
    /**
     * 256 KiB (262144 bytes); subclasses use it as the chunk size for file content.
     */
    protected final int bufferSize = 1024 * 256;

    ///////////////////////////////////////////////////
    //// attribute to parse data
    ///////////////////////////////////////////////////
    protected DataType[] dataType = EMPTY_DATA_TYPE;
    /**
     * Position in dataType. Only parseData advances it, so getNextDataLength and parseData must
     * alternate, once per declared field.
     */
    protected int dataIndex = 0;
    /**
     * Length of the next variable-size field. It is set by a SHORT prefix, or by an INT that comes
     * directly before STRING or BYTEARRAY.
     */
    protected int nextDataLength;

    protected FileTransferSession session;
    /**
     * Holds only stored values, so indexes into it skip the length prefixes.
     */
    protected final List<Object> dataList = new LinkedList<Object>();

    protected AbstractOperation(FileTransferSession session, FileTransferOPcode opcode) {
        this.session = session;
        this.opcode = opcode;
    }

    public FileTransferOPcode getOpcode() {
        return opcode;
    }

    /**
     * A null permission skips the check entirely.
     */
    protected void checkPermission() throws jeus.security.base.SecurityException, ServiceException {
        if (permission != null) {
            SecurityCommonService.checkPermission(permission);
        }
    }

    /**
     * Once authorization succeeds, later calls return at once. On a security or service failure it
     * writes AUTHORIZATION_FAIL and closes the session, leaving isAuthorized false so run skips
     * execute.
     */
    public void authorize() {
        if (isAuthorized) {
            return;
        }

        try {
            try {
                checkPermission();

                // The success status is written before the flag is set, so an IOException from the
                // write leaves the operation unauthorized.
                streamHandler.write(AUTHORIZATION_SUCCESS);
                isAuthorized = true;
            } catch (ServiceException e) {
                if (logger.isLoggable(JeusMessage_Server._231_LEVEL)) {
                    logger.log(JeusMessageBundles.getMessage(JeusMessage_Server._231, streamHandler.getSocket()), e);
                }
                streamHandler.write(AUTHORIZATION_FAIL);
                session.close(e);
            } catch (jeus.security.base.SecurityException e) {
                if (logger.isLoggable(JeusMessage_Server._231_LEVEL)) {
                    logger.log(JeusMessageBundles.getMessage(JeusMessage_Server._231, streamHandler.getSocket()), e);
                }
                streamHandler.write(AUTHORIZATION_FAIL);
                session.close(e);
            }

        } catch (IOException e) {
            if (logger.isLoggable(JeusMessage_Server._233_LEVEL)) {
                logger.log(JeusMessage_Server._233_LEVEL, JeusMessage_Server._233, e);
            }
            session.close(e);
        }
    }

    public boolean needData() {
        return dataType.length > 0;
    }

    public boolean hasNextData() {
        return dataIndex < dataType.length;
    }

    public int getNextDataLength() {
        // Fixed sizes come from the type. UTF, STRING and BYTEARRAY return whatever the preceding
        // length prefix stored in nextDataLength.
        switch (dataType[dataIndex]) {
            case INT: {
                return 4;
            }
            case SHORT: {
                return 2;
            }
            case LONG: {
                return 8;
            }
            case BOOLEAN: {
                return 1;
            }
            case UTF:
            case STRING:
            case BYTEARRAY: {
                return nextDataLength;
            }
        }

        throw new RuntimeException("invalid DataType");

    }

    public void parseData(byte[] data) {
        switch (dataType[dataIndex]) {
            case INT: {
                // Big-endian: bytes 00 00 01 00 give 256.
                int tempInt =
                        ((data[0] & 0xff) << 24) + ((data[1] & 0xff) << 16) + ((data[2] & 0xff) << 8) +
                                ((data[3] & 0xff));

                // An INT followed by STRING or BYTEARRAY is treated as that field's length and is
                // not stored. An INT in the last position, or before any other type, is stored.
                if (dataIndex < dataType.length - 1) {
                    if (dataType[dataIndex + 1] == DataType.STRING || dataType[dataIndex + 1] == DataType.BYTEARRAY) {
                        nextDataLength = tempInt;
                    }
                    else {
                        dataList.add(tempInt);
                    }
                }
                else {
                    dataList.add(tempInt);
                }
                break;
            }
            case SHORT: {
                // A SHORT is always a length prefix and is never stored. It is unsigned
                // big-endian: bytes 01 2C give 300.
                nextDataLength =
                        ((data[0] & 0xff) << 8) + ((data[1] & 0xff));
                break;
            }

            case LONG: {
                long tempLong = 0;

                for (int i = 0; i < 8; i++) {
                    // Big-endian: byte i is shifted left by (7 - i) * 8 bits, so data[0] becomes
                    // the most significant byte.
                    tempLong += ((long) (data[i] & 0xff)) << ((7 - i) * 8);
                }

                dataList.add(tempLong);
                break;
            }
            case BOOLEAN: {
                // Only a byte of exactly 1 becomes true; every other value becomes false.
                if (data[0] == 1) {
                    dataList.add(true);
                }
                else {
                    dataList.add(false);
                }
                break;
            }
            case UTF: {
                dataList.add(convertUTFtoString(data));
                break;
            }
            case STRING:
            case BYTEARRAY: {
                // STRING is stored as raw bytes, just like BYTEARRAY, without decoding.
                dataList.add(data);
            }
        }

        // Advances for every type, including prefixes that store nothing.
        dataIndex++;

    }

    public boolean isAuthorized() {
        return isAuthorized;
    }

    public void handleError(Exception e) {
        /** default: NO-OP */
    }

    /**
     * Prepends a 2-byte big-endian length, so DataInputStream.readUTF can decode the modified
     * UTF-8 bytes; 5 bytes get the prefix 00 05. Lengths above 65535 keep only their low 16 bits.
     * Malformed input makes the method return null.
     */
    protected String convertUTFtoString(byte[] data) {
        int length = data.length;
        byte[] dataLength = new byte[2];
        dataLength[0] = (byte) ((length >> 8) & 0xFF);
        dataLength[1] = (byte) (length & 0xFF);

        DataInputStream dis =
                new DataInputStream(new SequenceInputStream(new ByteArrayInputStream(dataLength), new ByteArrayInputStream(data)));

        String result = null;
        try {
            result = dis.readUTF();
        } catch (IOException ignored) {
        }

        return result;
    }

    /**
     * Default: no follow-on operation after this one's data is complete.
     */
    public Operation nextOperation() {
        return null;
    }

    protected abstract void execute() throws Exception;

    public void setStreamHandler(StreamHandler streamHandler) {
        this.streamHandler = streamHandler;
    }

    public String getName() {
        return this.getClass().getName();
    }

    public void release() {
        /** NO-OP*/
    }

    /**
     * Login failures are ignored; the permission check in authorize then decides the outcome.
     */
    protected void login() {
        Subject candidate = session.getSubject();

        try {
            SecurityCommonService.loginDefault(candidate);
        } catch (Exception ignored) {
        }
    }

    /**
     * Order matters: login gives the thread the subject that checkPermission evaluates, and
     * execute runs only after authorization succeeds.
     */
    public void run() {

        try {
            if (permission != null) {
                // perform login for security permission
                login();
            }

            authorize();

            if (isAuthorized()) {

                // execute operation logic
                execute();
            }
        } catch (Exception e) {
            if (logger.isLoggable(JeusMessage_Server._233_LEVEL)) {
                logger.log(JeusMessage_Server._233_LEVEL, JeusMessage_Server._233, e);
            }
            // The subclass error hook runs before the stream is closed.
            handleError(e);

            //check if streamHandler is closed or not.
            if (streamHandler != null) {
                streamHandler.close(e);
            }
        } finally {
            // logout Logic
            try {
                SecurityCommonService.logout();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * By default every operation is queued on the thread pool by the session.
     */
    public boolean needToExecuteOperation() {
        return true;
    }
}
