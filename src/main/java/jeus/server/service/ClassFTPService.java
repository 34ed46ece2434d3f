/*
 * Serves class and resource bytes to remote clients through the server's base unified transport
 * server. startService registers the singleton as a listener, which makes isActive true, and
 * stopService unregisters it. Each connection handed to onTransport is taken off the transport and
 * served on a daemon thread. One length-prefixed ClassFTPProtocol request names a path, which is
 * resolved through the root class loader and answered with a FILE_RESPONSE. Any other request, or
 * a path the loader cannot find, closes the connection without a reply.
 */
package jeus.server.service;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

import jeus.server.Server;
import jeus.server.classloader.RootClassLoaderHelper;
import jeus.transport.TransportException;
import jeus.transport.unification.UnifiedTransportServer;
import jeus.transport.unification.virtual.VirtualServerTransport;
import jeus.transport.unification.virtual.VirtualTransportListener;
import jeus.util.JeusException;
import jeus.util.JeusPort;
import jeus.util.cnet.classftp.ClassFTPProtocol;
import jeus.util.logging.JeusLogger;

/**
 * Hands out the classes and resources of the server (e.g. the stubs of its EJBs) to remote clients,
 * over the server's base listener under the ClassFTP port's number (the code base
 * jeuscftp://host:classftp-port/JeusEJBApp/ that ClassFTPConnection opens): one request of the
 * ClassFTPProtocol a connection; a resource the server does not have closes the connection.
 */
public class ClassFTPService implements JeusLifeCycleService, VirtualTransportListener {
    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.classftp");
    private static final ClassFTPService instance = new ClassFTPService();
    public static final String CLASS_FTP_ID = "ClassFTP";
    /**
     * The first part of the path of the EJB code base.
     */
    private static final String CODE_BASE = "JeusEJBApp/";

    private boolean startOnBoot = true;
    private UnifiedTransportServer transportServer;

    public static ClassFTPService getInstance() {
        return instance;
    }

    public void startService() throws JeusException {
        transportServer = Server.getInstance().getBaseUnifiedTransportServer();
        transportServer.register(this);
    }

    public void stopService() throws JeusException {
        if (transportServer != null) {
            transportServer.unregister(this);
            transportServer = null;
        }
    }

    public boolean isStartOnBoot() {
        return startOnBoot;
    }

    public void setStartOnBoot(boolean start) {
        startOnBoot = start;
    }

    public String getServiceName() {
        return getClass().getName();
    }

    public String getId() {
        return CLASS_FTP_ID;
    }

    /**
     * Connections addressed to the ClassFTP port's number reach this listener through this alias.
     */
    public String[] getAliases() {
        return new String[] { String.valueOf(JeusPort.ClassFTP) };
    }

    public String getExposeName() {
        return CLASS_FTP_ID;
    }

    public boolean isActive() {
        return transportServer != null;
    }

    public void onTransport(VirtualServerTransport transport) throws TransportException {
        // The transport is separated before its socket is taken, and the transfer runs on a thread
        // of its own rather than on the caller's.
        transport.separate();
        final Socket socket = transport.getSocket();
        Thread server = new Thread("ClassFTP[" + socket.getInetAddress() + "]") {
            public void run() {
                serve(socket);
            }
        };
        // As a daemon, a transfer thread does not keep the JVM alive.
        server.setDaemon(true);
        server.start();
    }

    public void processException() {
    }

    private void serve(Socket socket) {
        // The resources close in reverse order, socket last, so every connection carries at most
        // one request.
        try (Socket s = socket;
                DataInputStream input = new DataInputStream(new BufferedInputStream(s.getInputStream()));
                DataOutputStream output = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()))) {
            if (input.readInt() != ClassFTPProtocol.FILE_REQUEST)
                return;
            int length = input.readInt();
            if (length < 0)
                return;
            // Read in chunks, so a length larger than what the client sends allocates no more.
            byte[] path = input.readNBytes(length);
            // readNBytes returns fewer bytes only when the stream ends, so a short path counts as
            // end of input, which ends the connection without a log entry.
            if (path.length < length)
                throw new EOFException();
            String name = new String(path);
            // For example, /JeusEJBApp/a/B.class loses its slash and then the code base, leaving
            // a/B.class for the loader; only one code base prefix is removed.
            while (name.startsWith("/"))
                name = name.substring(1);
            if (name.startsWith(CODE_BASE))
                name = name.substring(CODE_BASE.length());
            byte[] bytes = read(name);
            // No reply for a missing resource: the client just sees the connection close.
            if (bytes == null)
                return;
            output.writeInt(ClassFTPProtocol.FILE_RESPONSE);
            output.writeInt(bytes.length);
            output.write(bytes);
            output.flush();
        } catch (EOFException e) {
        } catch (IOException e) {
            logger.log("class transfer to a client ended", e);
        }
    }

    /**
     * Reads the whole resource into memory, or returns null when the root class loader has none by
     * that name.
     */
    private static byte[] read(String name) throws IOException {
        InputStream in = RootClassLoaderHelper.loader.getResourceAsStream(name);
        if (in == null)
            return null;
        try (InputStream resource = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = resource.read(buffer)) > 0)
                bytes.write(buffer, 0, read);
            return bytes.toByteArray();
        }
    }
}
