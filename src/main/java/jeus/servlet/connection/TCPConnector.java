/*
 * Listens on a TCP port, plain or SSL depending on the descriptor, and passes accepted connections
 * to a thread pool through its pool manager's queue. init() sets up the pool and queue, and
 * startConnector() binds the server socket and starts a thread named listenerId-acceptor that runs
 * run(). destroy() stops that loop and then the pool. The acceptor thread and destroy() share the
 * running flag, which is why it is volatile. On accept errors the loop rebinds the port with
 * growing delays and stops for good if rebinding fails.
 */
package jeus.servlet.connection;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.logging.Level;

import javax.net.ssl.SSLSocket;

import jeus.servlet.deployment.StartingException;
import jeus.servlet.deployment.descriptor.ConnectionDescriptor;
import jeus.servlet.engine.ContextGroup;
import jeus.servlet.engine.TCPThreadPoolManager;
import jeus.servlet.engine.ThreadPoolManager;
import jeus.servlet.util.SimpleTimer;
import jeus.servlet.util.StandardQueue;
import jeus.util.message.JeusMessage_WebContainer1;

public class TCPConnector extends Connector {
    private volatile boolean running = true;

    private ServerSocket serverSocket;

    private StandardQueue connQueue;

    /**
     * Seconds to wait before rebinding after an accept failure. It doubles after each failure and
     * goes back to 1 after a successful accept.
     */
    private int retryInterval = 1;

    private TCPThreadPoolManager poolManager;

    public TCPConnector(ContextGroup ctxGroup, ConnectionDescriptor desc) {
        super(ctxGroup, desc);
        poolManager = new TCPThreadPoolManager(ctxGroup, desc);
    }

    public void init() throws StartingException {
        try {
            // connQueue must be set before startConnector starts the acceptor, which puts sockets
            // on it.
            connQueue = poolManager.getQueue();
            poolManager.createPool();
        } catch (Exception e) {
            if (logger.isLoggable(JeusMessage_WebContainer1._2050_LEVEL)) {
                logger.log(JeusMessage_WebContainer1._2050_LEVEL, JeusMessage_WebContainer1._2050, listenerId, e);
            }

            throw new StartingException(JeusMessage_WebContainer1._2050, listenerId, e);
        }
    }

    public void startConnector() throws StartingException {
        try {
            if (connDesc.isEnableSecure()) {
                // Secure connections get their server socket from the SSL factory. A bind failure
                // of either kind becomes a StartingException, and no acceptor thread is started.
                serverSocket = sslSocketFactory.createSocket(port, backlog);
            } else {
                serverSocket = new ServerSocket(port, backlog);
            }
        } catch (Exception e) {
            if (logger.isLoggable(JeusMessage_WebContainer1._2051_LEVEL)) {
                logger.log(JeusMessage_WebContainer1._2051_LEVEL, JeusMessage_WebContainer1._2051, new String[]{listenerId, String.valueOf(port)}, e);
            }
            throw new StartingException(JeusMessage_WebContainer1._2051, new String[]{listenerId, String.valueOf(port)}, e);
        }

        Thread listener = new Thread(this);
        listener.setName(listenerId + "-acceptor");

        listener.start();

        if (logger.isLoggable(JeusMessage_WebContainer1._2052_LEVEL)) {
            logger.log(JeusMessage_WebContainer1._2052_LEVEL, JeusMessage_WebContainer1._2052, new String[]{listenerId, String.valueOf(port)});
        }
    }

    public void run() {
        while (running) {
            Socket socket = null;
            try {
                // Whenever an SSL factory is present, it produces the accepted socket.
                if (sslSocketFactory != null) {
                    socket = sslSocketFactory.acceptSocket(serverSocket);
                } else {
                    socket = serverSocket.accept();
                }

                // A connection that arrives after running was cleared, such as the loopback one
                // from destroy(), ends the loop without being configured or queued.
                if (running) {
                    retryInterval = 1;
                } else {
                    break;
                }

                try {
                    // Disables Nagle's algorithm so small writes go out at once. A failure here
                    // does not drop the connection.
                    socket.setTcpNoDelay(true);
                } catch (Exception ignore) {
                }

                if (socket instanceof SSLSocket) {
                    try {
                        // The handshake runs on the acceptor thread before queuing. A client that
                        // fails it is logged at FINEST, closed and not queued.
                        sslSocketFactory.handshake((SSLSocket) socket);
                    } catch (Throwable t) {
                        if (logger.isLoggable(Level.FINEST)) {
                            logger.log(Level.FINEST, "failed to handshake a client", t);
                        }

                        try {
                            socket.close();
                        } catch (IOException ignore) {
                        }
                        socket = null;
                    }
                }

                if (socket != null) connQueue.put(socket);
            } catch (InterruptedIOException iioe) {
                // skip
            } catch (Exception e) {
                // Any other accept failure while running closes and rebinds the server socket.
                // Once destroy() has cleared running, the loop simply exits.
                if (running) {
                    if (serverSocket != null) {
                        try {
                            serverSocket.close();
                        } catch (Exception ex) {
                            // ignore
                        }
                    }

                    if (logger.isLoggable(JeusMessage_WebContainer1._2057_LEVEL)) {
                        logger.log(JeusMessage_WebContainer1._2057_LEVEL, JeusMessage_WebContainer1._2057, listenerId, e);
                    }

                    try {
                        // Consecutive failures sleep 1, 2, 4, 8 seconds and so on, since only a
                        // successful accept resets retryInterval.
                        Thread.sleep(retryInterval * 1000);
                    } catch (Exception ignore) {
                    }
                    retryInterval *= 2;

                    try {
                        if (connDesc.isEnableSecure()) {
                            serverSocket = sslSocketFactory.createSocket(port, backlog);
                        } else {
                            serverSocket = new ServerSocket(port, backlog);
                        }
                    } catch (Exception e1) {
                        if (logger.isLoggable(JeusMessage_WebContainer1._2051_LEVEL)) {
                            logger.log(JeusMessage_WebContainer1._2051_LEVEL, JeusMessage_WebContainer1._2051, new String[]{listenerId, String.valueOf(port)}, e1);
                        }

                        // If the port cannot be rebound, the loop ends and this connector stops
                        // accepting.
                        running = false;
                    }
                }
            }
        }
        if (logger.isLoggable(JeusMessage_WebContainer1._2056_LEVEL)) {
            logger.log(JeusMessage_WebContainer1._2056_LEVEL, JeusMessage_WebContainer1._2056, new String[]{listenerId, String.valueOf(port)});
        }
    }

    public void destroy(SimpleTimer timer) {
        // Cleared first so the acceptor thread exits instead of treating the closed server socket
        // as an error to retry.
        running = false;
        try {
            // This loopback connection unblocks accept so the loop sees running == false. An
            // IOException here does not skip the remaining shutdown steps.
            try {
                Socket dummy = new Socket("127.0.0.1", port);
                dummy.close();
            } catch (IOException ignore) {
            }
            serverSocket.close();
            poolManager.destroy();
            poolManager.waitWorkerDestroy(timer);
        } catch (IOException ioe) {
        }
    }

    protected int[] getThreadInfo() {
        // Order is fixed: current thread count, queued-work count, maximum thread count.
        int[] info = new int[3];

        info[0] = poolManager.getCurrentThreadNum();
        info[1] = poolManager.getWaitQueueCount();
        info[2] = poolManager.getMaxThreadNum();

        return info;
    }

    public ThreadPoolManager[] getThreadPoolManager() {
        return new ThreadPoolManager[]{poolManager};
    }
}
