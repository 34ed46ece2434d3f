/*
 * Lets a shared one-port server pass HTTP connections to this connector's thread pool, so this
 * connector never listens on a port of its own. After startConnector registers it, accept()
 * reports whether a connection's first bytes name an HTTP method, and recognized() queues a
 * matching socket on the queue taken from the pool manager in init(). init() must run before
 * startConnector() or recognized(), because the queue field is only set there. destroy()
 * unregisters, stops the pool and then closes any sockets still waiting in that queue.
 */
package jeus.servlet.connection;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.HashSet;

import jeus.servlet.deployment.StartingException;
import jeus.servlet.deployment.descriptor.ConnectionDescriptor;
import jeus.servlet.engine.ContextGroup;
import jeus.servlet.engine.HttpThreadPoolManager;
import jeus.servlet.engine.ThreadPoolManager;
import jeus.servlet.util.SimpleTimer;
import jeus.servlet.util.StandardQueue;
import jeus.util.message.JeusMessage_WebContainer1;
import jeus.util.oneport.OnePortInputStream;
import jeus.util.oneport.OnePortServer;
import jeus.util.oneport.ProtocolRecognizer;

public class OnePortConnector extends Connector implements ProtocolRecognizer {
    /**
     * Request-line prefixes checked by accept(); each keeps its trailing space, so only a whole
     * method token followed by a space can match.
     */
    private static HashSet HTTP_METHODS = new HashSet();

    /**
     * Caps the prefix read in accept() at 11 bytes (MAX_LENGTH - 1), which just fits the longest
     * entries, "SHOWMETHOD " and "TEXTSEARCH ".
     */
    private static final int MAX_LENGTH = 12;

    private StandardQueue connQueue;

    private ThreadPoolManager poolManager;

    public OnePortConnector(ContextGroup ctxGroup, ConnectionDescriptor desc) {
        super(ctxGroup, desc);
        poolManager = new HttpThreadPoolManager(ctxGroup, desc);
    }

    public void init() throws StartingException {
        try {
            // The queue must be fetched here, because recognized() and destroy() both use it.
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
        if (!OnePortServer.getInstance().register(this))
            throw new StartingException("HTTP protocol is already registered in OnePortServer.");
    }

    /**
     * Empty because this connector has no accept loop of its own; sockets come in through
     * recognized().
     */
    public void run() {
    }

    public void destroy(SimpleTimer timer) {
        OnePortServer.getInstance().unregister(this);
        poolManager.destroy();
        poolManager.waitWorkerDestroy(timer);

        // Drains sockets that were queued but never picked up, closing each one; a null result or
        // an interrupt ends the drain early.
        synchronized (connQueue) {
            while (connQueue.getWaitQueueCount() > 0) {
                try {
                    Socket socket = (Socket) connQueue.get();
                    if (socket != null)
                        closeSocket(socket);
                    else
                        break;
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }

    /**
     * Each step has its own try, so a failed shutdown still lets close() run.
     */
    private void closeSocket(Socket socket) {
        try {
            socket.shutdownInput();
        } catch (IOException e) {
        }

        try {
            socket.shutdownOutput();
        } catch (IOException e) {
        }

        try {
            socket.close();
        } catch (IOException e) {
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

    static {
        HTTP_METHODS.add("GET ");
        HTTP_METHODS.add("PUT ");
        HTTP_METHODS.add("POST ");
        HTTP_METHODS.add("HEAD ");
        HTTP_METHODS.add("LINK ");
        HTTP_METHODS.add("TRACE ");
        HTTP_METHODS.add("UNLINK ");
        HTTP_METHODS.add("SEARCH ");
        HTTP_METHODS.add("DELETE ");
        HTTP_METHODS.add("CHECKIN ");
        HTTP_METHODS.add("OPTIONS ");
        HTTP_METHODS.add("CONNECT ");
        HTTP_METHODS.add("CHECKOUT ");
        HTTP_METHODS.add("SPACEJUMP ");
        HTTP_METHODS.add("SHOWMETHOD ");
        HTTP_METHODS.add("TEXTSEARCH ");
    }

    public void recognized(Socket socket) throws IOException {
        // Puts the socket on the pool manager's queue; connQueue is null until init() has run.
        connQueue.put(socket);
    }

    public String getProtocol() {
        return "HTTP";
    }

    public boolean accept(OnePortInputStream inputStream) throws IOException {
        DataInput dataInput = new DataInputStream(inputStream);

        StringBuffer b = new StringBuffer(MAX_LENGTH);

        for (int i = 0; i < MAX_LENGTH - 1; i++) {
            // Reads one byte at a time and stops after the first space, so for "POST /a" the
            // buffer ends as "POST ", which matches. With no space the loop stops at 11 bytes and
            // the result cannot match. A stream that ends early makes readByte throw EOFException.
            char c = (char) dataInput.readByte();
            b.append(c);

            if (c == ' ')
                break;
        }

        return HTTP_METHODS.contains(b.toString());
    }

    public int compareTo(Object o) {
        // An RMI or VIRTUAL recognizer always compares as smaller than this one (returns 1). Other
        // protocols compare by name, so "HTTP" against "IIOP" gives a negative result.
        String protocol = ((ProtocolRecognizer) o).getProtocol();

        if (protocol.equals("RMI") || protocol.equals("VIRTUAL"))
            return 1;
        else
            return getProtocol().compareTo(protocol);
    }
}
