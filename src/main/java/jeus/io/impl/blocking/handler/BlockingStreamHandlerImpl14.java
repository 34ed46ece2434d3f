/*
 * Runs a read-and-dispatch loop for one connection on an executor thread that runSubmit submits
 * through runThread. While the loop runs, the thread's name carries the socket. Each decoded
 * message goes to the listener. Any exception closes the handler, which ends the loop. Writes go
 * to the socket's OutputStream under a lock on that stream, and each element updates the
 * last-write time.
 */
package jeus.io.impl.blocking.handler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import jeus.io.handler.BlockingStreamHandler;
import jeus.io.handler.StreamContentHandlerCreator;
import jeus.io.handler.StreamContentReceiver;
import jeus.io.impl.StreamHandlerImpl14;
import jeus.util.ByteArray;
import java.util.concurrent.Executor;
import jeus.util.message.JeusMessage_Network;

public class BlockingStreamHandlerImpl14 extends StreamHandlerImpl14 implements Runnable, BlockingStreamHandler {
    private OutputStream out;

    private final Executor threadPool;

    /**
     * default constructor.
     *
     * @param myObjectReceiver callback class
     */
    public BlockingStreamHandlerImpl14(StreamContentReceiver myObjectReceiver, StreamContentHandlerCreator creator, Executor executor) {
        super(myObjectReceiver, creator);
        assert executor != null;

        this.threadPool = executor;
    }

    public void setSocket(Socket socket) throws IOException {
        // Captured before super.setSocket creates the reader, so out is set before any read thread
        // starts.
        this.out = socket.getOutputStream();
        super.setSocket(socket);
    }

    protected int getSelectorType() {
        return 2;
    }

    /*
    * (non-Javadoc)
    *
    * @see java.lang.Runnable#run()
    */
    public void run() {
        Socket s = getSocket();
        Thread t = Thread.currentThread();
        String name = t.getName();
        // The name becomes the old name plus "[" + socket + "]", which makes the connection
        // visible in thread dumps.
        t.setName(name + "[" + s + "]");
        try {
            // Primary loop
            while (!isClosed()) {
                if (logger.isLoggable(JeusMessage_Network._105_LEVEL))
                    logger.log(JeusMessage_Network._105_LEVEL, JeusMessage_Network._105, this);

                try {
                    Object obj = readMessage();
                    if (obj != null)
                        dispatchMessage(obj);
                } catch (Exception ex) {
                    // Closing here sets the closed flag, so the while condition stops the loop.
                    reportException(ex);
                }
            }
        } finally {
            // The pooled thread gets its old name back even if the loop throws, so later tasks
            // don't inherit the socket label.
            t.setName(name);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see jeus.io.handler.StreamHandler#writeInternal(java.lang.Object[])
     */
    public boolean writeInternal(Object[] buffer) throws IOException {
        synchronized (out) {
            for (int i = 0; i < buffer.length; i++) {
                // Non-ByteArray elements must be byte[], or the cast throws ClassCastException.
                if (buffer[i] instanceof ByteArray) {
                    ByteArray ba = (ByteArray) buffer[i];
                    out.write(ba.getArray(), ba.getOffset(), ba.getLength());
                } else {
                    out.write((byte[]) buffer[i]);
                }

                lastWriteTime = System.currentTimeMillis();
            }
        }
        // Always true. Write errors come out as IOException from out.write.
        return true;
    }

    public Object getWriteLock() {
        return out;
    }

    public void runThread() {
        if (logger.isLoggable(JeusMessage_Network._106_LEVEL)) {
            logger.log(JeusMessage_Network._106_LEVEL, JeusMessage_Network._106, this);
        }
        // run then executes on an executor thread rather than the caller's.
        threadPool.execute(this);
    }
}
