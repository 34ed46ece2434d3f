package jeus.server.filetransfer;

import static jeus.util.message.JeusMessageBundles.getMessage;
import static jeus.util.message.JeusMessage_Server.*;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.SSLContext;

import jeus.net.SocketProxy;
import jeus.security.base.SecurityCommonService;
import jeus.security.base.Subject;
import jeus.server.filetransfer.operation.FileTransferOPcode;
import jeus.util.HostInfo;
import jeus.util.logging.JeusLogger;
import jeus.util.net.NetworkConstants;
import jeus.util.protocol.ssl.SSLConfig;
import jeus.util.server.JeusEnvironment;

/**
 * Client of the file transfer service of a server (usually the domain admin server): uploads
 * files to it and downloads files from it. There is one instance per host; operations on one
 * instance run one at a time over its connection. Between bootTimeInit and bootTimeClear the
 * instances for the boot host connect to the boot-time service, which limits how many servers
 * download at once.
 */
public class FileSynchronizer {
    public static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.filetransfer");

    private static final ConcurrentHashMap<HostInfo, FileSynchronizer> instances = new ConcurrentHashMap<HostInfo, FileSynchronizer>();
    private static volatile HostInfo bootTimeHostInfo;

    /** time out of a transfer's replies */
    protected static final int FTP_TIMEOUT = 60000;
    /** asks for authentication */
    private static final int MAGIC_NUMBER = 973630;
    private static final int SUCCESS = 0;
    protected static final int FILE_BUFFER_SIZE = 256 * 1024;

    protected final HostInfo hostInfo;
    protected Subject subject;
    protected Socket socket;
    protected DataInputStream input;
    protected DataOutputStream output;
    protected boolean isSameMachine;
    protected final ReentrantLock operationLock = new ReentrantLock();
    private boolean connected;

    protected FileSynchronizer(HostInfo hostInfo, Subject subject) {
        this.hostInfo = hostInfo;
        this.subject = subject;
    }

    public static FileSynchronizer getInstance(HostInfo hostInfo) throws IOException {
        return getInstance(hostInfo, null);
    }

    /**
     * @param subject who transfers; the caller's current subject when null
     */
    public static FileSynchronizer getInstance(HostInfo hostInfo, Subject subject) throws IOException {
        FileSynchronizer synchronizer = instances.get(hostInfo);
        if (synchronizer == null) {
            FileSynchronizer created = new FileSynchronizer(hostInfo, subject);
            synchronizer = instances.putIfAbsent(hostInfo, created);
            if (synchronizer == null)
                synchronizer = created;
        } else if (subject != null) {
            synchronizer.subject = subject;
        }
        return synchronizer;
    }

    /**
     * The boot of a managed server downloads count files from the admin server.
     */
    public static void bootTimeInit(int count, HostInfo dasHostInfo) {
        if (count > 0)
            bootTimeHostInfo = dasHostInfo;
    }

    public static void bootTimeClear() {
        HostInfo bootHost = bootTimeHostInfo;
        bootTimeHostInfo = null;
        if (bootHost != null) {
            FileSynchronizer synchronizer = instances.get(bootHost);
            if (synchronizer != null)
                synchronizer.disconnect();
        }
    }

    /**
     * Uploads a file.
     *
     * @param destinationFileName a path on the remote server, which may start with a prefix such
     *            as "temp:/" or "apphome:/"
     * @param applicationId the application the file is of, or ""
     * @param forcibly replace an application of the same id
     */
    public void sendFile(String sourceFileName, String destinationFileName, String applicationId, boolean forcibly)
            throws IOException {
        sendFile(sourceFileName, destinationFileName, applicationId, forcibly, false);
    }

    public void sendFile(String sourceFileName, String destinationFileName, String applicationId, boolean forcibly,
            boolean upgrade) throws IOException {
        operationLock.lock();
        try {
            connect();
            if (logger.isLoggable(_239_LEVEL))
                logger.log(_239_LEVEL, _239, sourceFileName, destinationFileName);
            File sourceFile = new File(sourceFileName);
            if (!sourceFile.exists())
                throw new FileNotFoundException(getMessage(_212, sourceFileName));

            output.writeInt(FileTransferOPcode.FILE_UPLOAD.getOpCode());
            output.writeUTF(destinationFileName);
            output.writeUTF(sourceFile.getAbsolutePath());
            output.writeLong(sourceFile.lastModified());
            output.writeUTF(applicationId == null ? "" : applicationId);
            output.writeBoolean(isSameMachine);
            output.writeBoolean(forcibly);
            output.writeBoolean(upgrade);
            output.writeInt((int) sourceFile.length());
            output.flush();

            socket.setSoTimeout(FTP_TIMEOUT);
            checkResult("failed to authorize.");
            if (!input.readBoolean()) {
                if (logger.isLoggable(_240_LEVEL))
                    logger.log(_240_LEVEL, _240, destinationFileName);
                return;
            }
            if (isSameMachine) {
                input.readBoolean();
                return;
            }
            socket.setSoTimeout(0);
            copy(new FileInputStream(sourceFile), output, sourceFile.length());
            output.flush();
            socket.setSoTimeout(FTP_TIMEOUT);
            if (!input.readBoolean())
                throw new IOException("failed to send the file [" + sourceFileName + "]");
        } catch (IOException e) {
            close();
            throw e;
        } finally {
            resetTimeout();
            operationLock.unlock();
        }
    }

    /**
     * Downloads a file.
     *
     * @param sourceFileName a path on the remote server, which may start with a prefix such as
     *            "abs:/" or "plan:/"
     * @param applicationId the application the file is of, or ""
     * @param forcibly download even when the local file has the remote file's time
     * @param keepLastModified give the local file the remote file's time
     * @return false when the remote server does not have the file
     */
    public boolean receiveFile(String sourceFileName, String destinationFileName, String applicationId, boolean forcibly,
            boolean keepLastModified) throws IOException {
        operationLock.lock();
        try {
            connect();
            File destination = new File(destinationFileName);
            output.writeInt(FileTransferOPcode.FILE_DOWNLOAD.getOpCode());
            output.writeUTF(sourceFileName);
            output.writeUTF(destination.getAbsolutePath());
            output.writeLong(!forcibly && destination.exists() ? destination.lastModified() : 0L);
            // streamed even on the same machine: the server would copy the file itself, and its
            // reply would then depend on how it maps the source path
            output.writeBoolean(false);
            output.writeUTF(applicationId == null ? "" : applicationId);
            output.flush();

            socket.setSoTimeout(FTP_TIMEOUT);
            checkResult("failed to authorize.");
            if (!input.readBoolean())
                return false;
            if (!input.readBoolean()) {
                if (logger.isLoggable(_223_LEVEL))
                    logger.log(_223_LEVEL, _223);
                return true;
            }
            long lastModified = input.readLong();
            int fileSize = input.readInt();
            File parent = destination.getAbsoluteFile().getParentFile();
            if (parent != null)
                parent.mkdirs();
            socket.setSoTimeout(0);
            try (OutputStream out = new FileOutputStream(destination)) {
                copy(input, out, fileSize);
            }
            if (keepLastModified)
                destination.setLastModified(lastModified);
            return true;
        } catch (IOException e) {
            close();
            throw e;
        } finally {
            resetTimeout();
            operationLock.unlock();
        }
    }

    /**
     * Ends the connection; the next operation connects again.
     */
    public void disconnect() {
        operationLock.lock();
        try {
            if (connected) {
                output.writeInt(FileTransferOPcode.DISCONNECT.getOpCode());
                output.flush();
            }
        } catch (IOException ignored) {
        } finally {
            close();
            operationLock.unlock();
        }
    }

    /**
     * Connects and logs in, unless connected.
     */
    protected void connect() throws IOException {
        if (connected)
            return;
        InetAddress requested = NetworkConstants.getByName(hostInfo.getHostname());
        isSameMachine = NetworkConstants.LOCAL_INETADDRESS.equals(requested);

        SSLConfig sslConfig;
        try {
            sslConfig = JeusEnvironment.currentServerContext().getSSLConfig();
            if (sslConfig != null) {
                sslConfig = (SSLConfig) sslConfig.clone();
                sslConfig.setUseClientMode(true);
            }
        } catch (RuntimeException e) {
            sslConfig = SSLConfig.createWithSystemProperties();
        }
        try {
            SSLContext sslContext = (sslConfig != null) ? sslConfig.getSSLContext() : null;
            String virtualId = hostInfo.equals(bootTimeHostInfo) ? BootTimeFileTransfer.VirtualID
                    : FileTransfer.FILE_TRANSFER_ID;
            socket = SocketProxy.getConnection(hostInfo.getHostname(), hostInfo.getPort(), virtualId, 10000, false, sslContext);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("failed to connect to " + hostInfo, e);
        }
        input = new DataInputStream(new BufferedInputStream(socket.getInputStream(), 8192));
        output = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream(), 8192));

        Subject loginSubject = subject != null ? subject : SecurityCommonService.getCurrentSubject();
        byte[] serializedSubject;
        try {
            serializedSubject = loginSubject != null ? loginSubject.serialize() : null;
            // a subject is sent as it is; only without one is the security client of this
            // process asked (a client JVM has no domain home to look in)
            if (serializedSubject == null) {
                SecurityCommonService.setDefaultSecurityClient(hostInfo.composeServerAddress());
                serializedSubject = SecurityCommonService.getCurrentSubjectSerialized();
            }
        } catch (Throwable e) {
            close();
            throw new IOException("failed to log in to " + hostInfo, e);
        }
        output.writeInt(MAGIC_NUMBER);
        output.writeInt(serializedSubject.length);
        output.write(serializedSubject);
        output.flush();
        checkResult("failed to authenticate.");
        connected = true;
        if (logger.isLoggable(_201_LEVEL))
            logger.log(_201_LEVEL, _201, hostInfo);
    }

    protected void checkResult(String message) throws IOException {
        if (input.readInt() != SUCCESS)
            throw new IOException(message);
    }

    /**
     * Reads an object that the server sent after its length.
     */
    protected Object readObject() throws IOException {
        byte[] bytes = new byte[input.readInt()];
        input.readFully(bytes);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }

    protected static void copy(InputStream in, OutputStream out, long size) throws IOException {
        byte[] buffer = new byte[FILE_BUFFER_SIZE];
        try {
            long remaining = size;
            while (remaining > 0) {
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, remaining));
                if (read < 0)
                    throw new IOException("unexpected EOF");
                out.write(buffer, 0, read);
                remaining -= read;
            }
        } finally {
            if (!(in instanceof DataInputStream))
                in.close();
        }
    }

    private void resetTimeout() {
        try {
            if (socket != null && !socket.isClosed())
                socket.setSoTimeout(0);
        } catch (IOException ignored) {
        }
    }

    protected void close() {
        connected = false;
        try {
            if (socket != null)
                socket.close();
        } catch (IOException ignored) {
        }
        socket = null;
    }
}
