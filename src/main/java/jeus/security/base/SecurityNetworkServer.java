/*
 * Answers the security messages that other processes of the domain send, one message per
 * connection, with one serialized object: the handler's result or the exception it raised. start
 * picks how connections arrive. If a running unified transport server already owns the base
 * security port, this instance registers with it as an accept listener and gets the connections
 * that recognize accepts. Otherwise it opens its own TLS or plain server socket, and a daemon
 * thread accepts on it. Both paths end in serve on a new daemon thread, which reads one
 * NetworkMessage, runs handle and closes the socket; getRemoteEnvironments asks the configured
 * peers for their environments.
 */
package jeus.security.base;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.Principal;
import java.security.acl.Group;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.net.ServerSocketFactory;
import javax.net.ssl.SSLServerSocketFactory;

import jeus.transport.Transport;
import jeus.transport.TransportServer;
import jeus.transport.unification.UnifiedServerTransport;
import jeus.transport.unification.UnifiedTransportAcceptListener;
import jeus.transport.unification.UnifiedTransportServer;
import jeus.security.spi.AuthenticationRepositoryService;
import jeus.security.spi.LoginService;
import jeus.security.spi.SecurityInstaller;
import jeus.security.util.LoggerUtil;
import jeus.security.util.SecurityNetUtil;

/**
 * The security server of a master process: it answers the messages other processes' security
 * services send (see SecurityNetUtil) on the environment's base security port, over TLS when the
 * environment requires a secure connection. When the process's listener already holds that port,
 * the server takes the connections that begin with a serialized object from it. Each message is
 * run as its sender, who is logged in with the credentials the message carries; the server's own
 * code is never taken from a message.
 */
public class SecurityNetworkServer implements Runnable, UnifiedTransportAcceptListener {
    /**
     * handle dispatches on these codes; any byte not listed here reaches the switch's default
     * branch and is answered with a ServiceException.
     */
    public static final byte GET_ENVIRONMENT = 1;
    public static final byte GET_SUBJECT = 2;
    public static final byte GET_SUBJECT_NAMES = 3;
    public static final byte ADD_SUBJECT = 4;
    public static final byte REMOVE_SUBJECT = 5;
    public static final byte REMOVE_SUBJECT_BY_NAME = 6;
    public static final byte VALIDATE_SUBJECT = 15;
    public static final byte ADD_GROUP = 21;
    public static final byte ADD_USER_TO_GROUP = 22;
    public static final byte REMOVE_GROUP = 23;
    public static final byte REMOVE_USER_FROM_GROUP = 24;
    /**
     * A security administration command (its class and arguments) that a tool runs on this server.
     */
    public static final byte RUN_COMMAND = 30;

    /**
     * The single started server, or null; start returns at once while it is set, so further start
     * calls do nothing until stop clears it.
     */
    private static SecurityNetworkServer running;

    /**
     * Exactly one of the two is non-null: serverSocket when the server listens on its own,
     * listener when it shares a unified transport server's port.
     */
    private final ServerSocket serverSocket;
    private final UnifiedTransportServer listener;

    private SecurityNetworkServer(ServerSocket serverSocket, UnifiedTransportServer listener) {
        this.serverSocket = serverSocket;
        this.listener = listener;
    }

    /**
     * Starts the server of a master process's environment that has a base security port.
     */
    public static synchronized void start(Environment env) throws ServiceException {
        // running is still null whenever this returns early, so a later call with a suitable
        // environment can start the server.
        if (running != null || !env.master || env.client || env.baseSecurityPort <= 0)
            return;
        // A second bind on a port this server already holds would fail, so the server registers
        // with it instead; no accept thread is started, since connections arrive through onAccept.
        for (UnifiedTransportServer server : UnifiedTransportServer.getAllUnifiedTransportServer()) {
            if (server.getPort() == env.baseSecurityPort && server.isRunning()) {
                running = new SecurityNetworkServer(null, server);
                server.register(running);
                return;
            }
        }
        try {
            ServerSocketFactory factory = env.requiresSecureConnection ? SSLServerSocketFactory.getDefault()
                    : ServerSocketFactory.getDefault();
            // running is assigned only after createServerSocket returns, so a bind failure leaves
            // it null and start may be called again.
            running = new SecurityNetworkServer(factory.createServerSocket(env.baseSecurityPort), null);
        } catch (Exception e) {
            throw new ServiceException("Cannot listen on the security port " + env.baseSecurityPort + ": " + e.getMessage(), e);
        }
        // A daemon thread does not keep the JVM alive; it ends when stop closes the socket and the
        // blocked accept throws.
        Thread t = new Thread(running, "SecurityNetworkServer-" + env.baseSecurityPort);
        t.setDaemon(true);
        t.start();
    }

    public static synchronized void stop() {
        if (running != null) {
            // A shared listener is only unregistered and never closed, because it owns the port;
            // only a socket this server opened is closed.
            if (running.listener != null)
                running.listener.unregister(running);
            try {
                if (running.serverSocket != null)
                    running.serverSocket.close();
            } catch (Exception e) {
                // closed already
            }
            running = null;
        }
    }

    /**
     * @return the environments of the other security servers the installed environment names
     *         (its host names with their remote base security ports) that answer
     */
    public static Environment[] getRemoteEnvironments() {
        Environment env = SecurityInstaller.getEnvironment();
        List<Environment> result = new ArrayList<Environment>();
        // The loop stops at the shorter array, e.g. hostNames {"a","b"} with ports {9736, 9737},
        // baseSecurityPort 9736 and "a" local: index 0 is this server and is skipped, so only "b"
        // at 9737 is asked.
        if (env == null || env.hostNames == null || env.remoteBaseSecurityPorts == null)
            return new Environment[0];
        for (int i = 0; i < env.hostNames.length && i < env.remoteBaseSecurityPorts.length; i++) {
            if (env.remoteBaseSecurityPorts[i] == env.baseSecurityPort && isLocalHost(env.hostNames[i]))
                continue;
            try {
                // The anonymous subject is enough here because handle answers GET_ENVIRONMENT
                // before it demands a logged-in sender.
                Environment remote = (Environment) SecurityNetUtil.send(new NetworkMessage(GET_ENVIRONMENT,
                        AnonymousSubject.singleton, null), env.hostNames[i], env.remoteBaseSecurityPorts[i],
                        env.requiresSecureConnection);
                // The host and port that reached the peer replace whatever that peer's environment
                // holds in these fields.
                remote.hostNames = new String[] { env.hostNames[i] };
                remote.baseSecurityPort = env.remoteBaseSecurityPorts[i];
                result.add(remote);
            } catch (Exception e) {
                // a server that does not answer is left out
            }
        }
        return result.toArray(new Environment[0]);
    }

    private static boolean isLocalHost(String host) {
        try {
            InetAddress a = InetAddress.getByName(host);
            // Local means loopback, wildcard or bound to an interface of this machine; a name that
            // does not resolve counts as remote, so that peer is still asked.
            return a.isLoopbackAddress() || a.isAnyLocalAddress() || NetworkInterface.getByInetAddress(a) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public void run() {
        // Runs only in the own-socket form, where serverSocket is non-null.
        while (!serverSocket.isClosed()) {
            final Socket socket;
            try {
                socket = serverSocket.accept();
            } catch (Exception e) {
                return;
            }
            // Each connection gets its own thread, so the accept loop goes back to accept at once.
            serveInThread(socket);
        }
    }

    /**
     * Answers the connection's message on a thread of its own.
     */
    private void serveInThread(final Socket socket) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                serve(socket);
            }
        }, "SecurityNetworkServer-request");
        t.setDaemon(true);
        t.start();
    }

    public boolean isExclusive() {
        return false;
    }

    public boolean isSelectable(UnifiedServerTransport transport) {
        return true;
    }

    /**
     * A message begins with the stream header of Java serialization.
     */
    public boolean recognize(UnifiedServerTransport transport) throws jeus.transport.TransportException {
        try {
            java.io.InputStream in = transport.getInputStream();
            // 0xAC 0xED is the magic number an ObjectOutputStream writes first; both bytes must
            // match.
            return in.read() == 0xAC && in.read() == 0xED;
        } catch (java.io.IOException e) {
            throw new jeus.transport.TransportException(e);
        }
    }

    public boolean onPreAccept(UnifiedServerTransport transport) {
        return true;
    }

    public void onPostAccept(UnifiedServerTransport transport) {
    }

    public void onAccept(TransportServer transportServer, Transport transport) {
        UnifiedServerTransport t = (UnifiedServerTransport) transport;
        t.separate();
        // The socket is then served exactly as one accepted in run.
        serveInThread(t.getSocket());
    }

    private void serve(Socket socket) {
        try {
            ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
            Object answer;
            try {
                // A stream that holds something other than a NetworkMessage fails the cast, and
                // that exception becomes the reply like any other handler error.
                answer = handle((NetworkMessage) in.readObject());
            } catch (Exception e) {
                answer = e;
            }
            ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
            out.writeObject(answer);
            out.flush();
        } catch (Exception e) {
            // Failures to read or write are only logged at FINE; the sender just sees the
            // connection close.
            if (LoggerUtil.logger.isLoggable(java.util.logging.Level.FINE))
                LoggerUtil.logger.log(java.util.logging.Level.FINE, "security request failed", e);
        } finally {
            try {
                socket.close();
            } catch (Exception e) {
                // closed already
            }
        }
    }

    private Object handle(NetworkMessage m) throws Exception {
        Serializable[] args = m.getArguments();
        // These two types come before the sender check. VALIDATE_SUBJECT logs the given subject
        // in, which throws on bad credentials, and logs it out again, so a valid subject gets TRUE
        // and an invalid one gets the exception.
        if (m.getType() == GET_ENVIRONMENT)
            return SecurityInstaller.getEnvironment();
        if (m.getType() == VALIDATE_SUBJECT) {
            LoginService.login((Subject) args[0]);
            LoginService.logout();
            return Boolean.TRUE;
        }
        Subject sender = m.getSender();
        // A CodeSubject would carry the server's own rights, so it is refused just like a missing
        // sender.
        if (sender == null || sender instanceof CodeSubject)
            throw new SecurityException("The sender of a security message must log in as a user");
        // The login comes before the try, so if it fails there is nothing to undo; once it
        // succeeds, the repository calls below run as the sender.
        LoginService.login(sender);
        SecurityNetUtil.setReceiving(true);
        try {
            // Read after the sender's login, so it is taken on the thread the sender is logged in
            // on.
            Domain d = Domain.getCurrentDomain();
            switch (m.getType()) {
            case GET_SUBJECT:
                return AuthenticationRepositoryService.getSubject(d, (String) args[0]);
            case GET_SUBJECT_NAMES:
                // Copied into a HashSet so the reply is a serializable set of its own rather than
                // the repository's collection.
                return new HashSet(AuthenticationRepositoryService.getSubjectNames(d));
            case ADD_SUBJECT:
                AuthenticationRepositoryService.addSubject(d, (Subject) args[0]);
                return null;
            case REMOVE_SUBJECT:
                AuthenticationRepositoryService.removeSubject(d, (Subject) args[0]);
                return null;
            case REMOVE_SUBJECT_BY_NAME:
                AuthenticationRepositoryService.removeSubject(d, (String) args[0]);
                return null;
            case ADD_GROUP:
                AuthenticationRepositoryService.addGroup(d, (Group) args[0]);
                return null;
            case ADD_USER_TO_GROUP:
                AuthenticationRepositoryService.addUserToGroup(d, (String) args[0], (Principal) args[1]);
                return null;
            case REMOVE_GROUP:
                AuthenticationRepositoryService.removeGroup(d, (String) args[0]);
                return null;
            case REMOVE_USER_FROM_GROUP:
                AuthenticationRepositoryService.removeUserFromGroup(d, (String) args[0], (Principal) args[1]);
                return null;
            case RUN_COMMAND:
                // Passing false loads the class without running its static initializer, so nothing
                // runs before the Command check; only Command types are created with their
                // no-argument constructor and get the map in args[1].
                Class c = Class.forName((String) args[0], false, SecurityNetworkServer.class.getClassLoader());
                if (!jeus.security.admin.command.Command.class.isAssignableFrom(c))
                    throw new SecurityException("Not a security command: " + args[0]);
                Object result = ((jeus.security.admin.command.Command) c.newInstance()).run((java.util.Map) args[1]);
                // The result is sent as its text, so the reply does not depend on the result's
                // type being serializable.
                return result == null ? null : result.toString();
            default:
                throw new ServiceException("Unknown security message type " + m.getType());
            }
        } finally {
            // Runs on every return and throw from the switch: the receiving flag is cleared first,
            // then the sender is logged out.
            SecurityNetUtil.setReceiving(false);
            LoginService.logout();
        }
    }
}
