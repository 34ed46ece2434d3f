/*
 * Stand-in for tmax.jtmax.engine.EJBListener of the maker's Jtmax library: listens on a port for
 * Tmax calls into this server and serves each through its JeusServices, on the threads of its
 * work manager. The maker's wire protocol is not public; this one reads a service name, an
 * argument count and the arguments (modified UTF-8), and replies with a code (0, or -1 for a
 * failure) and the reply text (or the failure). The stand-in host tmax.peer.TmaxPeer calls it.
 */
package tmax.jtmax.engine;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import tmax.jtmax.descriptor.ServiceDescriptor;
import tmax.webt.io.WebtLogger;

public class EJBListener {
    private final String contextName;
    private final int port;
    private final JeusServices services;
    private final WebtLogger logger;
    private final AtomicInteger totalRequests = new AtomicInteger();
    private final Set clients = Collections.synchronizedSet(new HashSet());
    private ThreadPoolExecutor workManager;
    private ServerSocket serverSocket;

    public EJBListener(String contextName, int port, JeusServices services) {
        this.contextName = contextName;
        this.port = port;
        this.services = services;
        this.logger = WebtLogger.getLogger(contextName);
    }

    /**
     * Serves each connection of a Tmax host on a thread of its own: at least min threads, at most
     * max; threads idle for period ms beyond min end.
     */
    public void setupWorkManager(int min, int max, long period) throws StartingException {
        try {
            workManager = new ThreadPoolExecutor(min, max, period, TimeUnit.MILLISECONDS, new SynchronousQueue());
        } catch (IllegalArgumentException e) {
            throw new StartingException(contextName + ": pool " + min + ".." + max + ", period " + period, e);
        }
    }

    public synchronized void startListener() throws StartingException {
        if (workManager == null) {
            setupWorkManager(1, 10, 60000);
        }
        try {
            serverSocket = new ServerSocket(port);
        } catch (IOException e) {
            throw new StartingException(contextName + ": cannot listen on port " + port, e);
        }
        final ServerSocket server = serverSocket;
        Thread acceptor = new Thread("Jtmax-" + contextName + "-" + port) {
            public void run() {
                while (!server.isClosed()) {
                    try {
                        accept(server.accept());
                    } catch (IOException e) {
                        if (!server.isClosed()) {
                            logger.log(contextName + ": accept failed", e);
                        }
                    }
                }
            }
        };
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void accept(final Socket socket) {
        clients.add(socket);
        try {
            workManager.execute(new Runnable() {
                public void run() {
                    serve(socket);
                }
            });
        } catch (RejectedExecutionException e) {
            logger.log(contextName + ": no thread free for " + socket.getRemoteSocketAddress(), e);
            close(socket);
        }
    }

    private void serve(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            while (true) {
                String serviceName = in.readUTF();
                String[] args = new String[in.readInt()];
                for (int i = 0; i < args.length; i++) {
                    args[i] = in.readUTF();
                }
                totalRequests.incrementAndGet();
                ServiceDescriptor service = services.getService(serviceName);
                try {
                    if (service == null) {
                        throw new IllegalArgumentException("no service " + serviceName + " in " + contextName);
                    }
                    String reply = String.valueOf(service.invoke(args));
                    out.writeInt(0);
                    out.writeUTF(reply);
                } catch (Exception e) {
                    Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                    if (logger.isLoggable(500)) {
                        logger.debug(contextName + ": " + serviceName + " failed: " + cause);
                    }
                    out.writeInt(-1);
                    out.writeUTF(String.valueOf(cause));
                }
                out.flush();
            }
        } catch (EOFException closedByHost) {
        } catch (IOException e) {
            if (!socket.isClosed()) {
                logger.log(contextName + ": connection from " + socket.getRemoteSocketAddress() + " failed", e);
            }
        } finally {
            close(socket);
        }
    }

    private void close(Socket socket) {
        clients.remove(socket);
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    public int getTotalRequests() {
        return totalRequests.get();
    }

    /** Stops listening and closes the connections of the hosts. */
    public synchronized void shutdown() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
        Socket[] open;
        synchronized (clients) {
            open = (Socket[]) clients.toArray(new Socket[clients.size()]);
        }
        for (int i = 0; i < open.length; i++) {
            close(open[i]);
        }
        if (workManager != null) {
            workManager.shutdown();
        }
    }
}
