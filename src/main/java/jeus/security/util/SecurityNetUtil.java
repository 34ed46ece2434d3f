package jeus.security.util;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

import jeus.security.base.Environment;
import jeus.security.base.NetworkMessage;
import jeus.security.base.SecurityException;
import jeus.security.base.SecurityNetworkServer;
import jeus.security.base.ServiceException;
import jeus.security.spi.SecurityInstaller;

/**
 * Sends messages to the security servers of other processes (see SecurityNetworkServer): one
 * connection per message, the message written as an object, the answer read back.
 */
public class SecurityNetUtil {
    /**
     * Receivers apply a change and pass it on to the other servers they know.
     */
    public static final int BROADCAST = 0;
    /**
     * Receivers apply a change only in their own process.
     */
    public static final int LOCAL = 1;

    private static final int TIMEOUT = 30000;

    private static final ThreadLocal<Boolean> receiving = new ThreadLocal<Boolean>();

    private SecurityNetUtil() {
    }

    /**
     * @return LOCAL while this thread applies a change another process sent, else BROADCAST
     */
    public static int getCurrentBroadcastType() {
        return Boolean.TRUE.equals(receiving.get()) ? LOCAL : BROADCAST;
    }

    public static void setReceiving(boolean b) {
        if (b)
            receiving.set(Boolean.TRUE);
        else
            receiving.remove();
    }

    /**
     * @param broadcast send to every other security server this process knows; else to the first
     *                  one that answers
     * @return the answer, or null for a broadcast
     */
    public static Object sendMessage(NetworkMessage message, boolean broadcast) throws ServiceException, SecurityException {
        if (getCurrentBroadcastType() == LOCAL)
            return null;
        Environment[] remotes = SecurityNetworkServer.getRemoteEnvironments();
        if (broadcast) {
            for (Environment env : remotes)
                sendMessage(message, false, env);
            return null;
        }
        if (remotes.length == 0)
            throw new ServiceException("No security server to send the message to");
        return sendMessage(message, false, remotes[0]);
    }

    public static Object sendMessage(NetworkMessage message, boolean broadcast, Environment target)
            throws ServiceException, SecurityException {
        if (broadcast)
            return sendMessage(message, true);
        return send(message, target.hostNames[0], target.baseSecurityPort, target.requiresSecureConnection);
    }

    /**
     * Sends to the security server the installed client environment names; a null target means
     * that one.
     */
    public static Object sendMessage(NetworkMessage message, Environment target) throws ServiceException, SecurityException {
        if (target == null) {
            Environment env = SecurityInstaller.getEnvironment();
            if (env == null || env.hostNames.length == 0 || env.remoteBaseSecurityPorts.length == 0)
                throw new ServiceException("No security server is configured");
            return send(message, env.hostNames[0], env.remoteBaseSecurityPorts[0], env.requiresSecureConnection);
        }
        return sendMessage(message, false, target);
    }

    public static Object send(NetworkMessage message, String host, int port, boolean secure) throws ServiceException,
            SecurityException {
        Object answer;
        try {
            SocketFactory factory = secure ? SSLSocketFactory.getDefault() : SocketFactory.getDefault();
            Socket socket = factory.createSocket();
            try {
                socket.connect(new InetSocketAddress(host, port), TIMEOUT);
                socket.setSoTimeout(TIMEOUT);
                ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
                out.writeObject(message);
                out.flush();
                answer = new ObjectInputStream(socket.getInputStream()).readObject();
            } finally {
                socket.close();
            }
        } catch (Exception e) {
            throw new ServiceException("The security server at " + host + ":" + port + " does not answer: " + e.getMessage(), e);
        }
        if (answer instanceof SecurityException)
            throw (SecurityException) answer;
        if (answer instanceof ServiceException)
            throw (ServiceException) answer;
        if (answer instanceof Throwable)
            throw new ServiceException(((Throwable) answer).getMessage(), (Throwable) answer);
        return answer;
    }
}
