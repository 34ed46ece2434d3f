/*
 * Handles one connection on one pooled thread. runThread hands this object to the executor, and
 * run keeps reading and dispatching messages until the handler is closed. Any read or dispatch
 * exception closes the handler through reportException, which ends the loop. Writes go straight to
 * the socket's OutputStream, and that stream doubles as the write lock.
 */
package jeus.io.impl.blocking.handler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import jeus.io.handler.BlockingStreamHandler;
import jeus.io.handler.StreamContentHandlerCreator;
import jeus.io.handler.StreamContentReceiver;
import jeus.io.impl.StreamHandlerImpl;
import jeus.util.ByteArray;
import java.util.concurrent.Executor;
import jeus.util.message.JeusMessage_Network;

public class BlockingStreamHandlerImpl extends StreamHandlerImpl implements Runnable, BlockingStreamHandler {
    private OutputStream out;

    private final Executor threadPool;

    /**
     * default constructor.
     *
     * @param myObjectReceiver callback class
     */
    public BlockingStreamHandlerImpl(StreamContentReceiver myObjectReceiver, StreamContentHandlerCreator creator, Executor executor) {
        super(myObjectReceiver, creator);
        assert executor != null;

        this.threadPool = executor;
    }

    public void setSocket(Socket socket) throws IOException {
        // out is taken before super.setSocket, which turns on TCP_NODELAY and creates the reader.
        this.out = socket.getOutputStream();
        super.setSocket(socket);
    }

    protected int getSelectorType() {
        // Constant type code 2, passed to the creator when the writer and reader are built.
        return 2;
    }

    /*
    * (non-Javadoc)
    *
    * @see java.lang.Runnable#run()
    */
    public void run() {
        // Primary loop
        while (!isClosed()) {
            if (logger.isLoggable(JeusMessage_Network._105_LEVEL))
                logger.log(JeusMessage_Network._105_LEVEL, JeusMessage_Network._105, this);

            try {
                Object obj = readMessage();
                if (obj != null)
                    dispatchMessage(obj);
            } catch (Exception ex) {
                // reportException closes the handler, so the loop ends after the first failure.
                reportException(ex);
            }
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
                // ByteArray elements are written as slices. Any other element must be a byte[], or
                // the cast fails.
                if (buffer[i] instanceof ByteArray) {
                    ByteArray ba = (ByteArray) buffer[i];
                    out.write(ba.getArray(), ba.getOffset(), ba.getLength());
                } else {
                    out.write((byte[]) buffer[i]);
                }

                // Updated after each element, so isIdleTime sees progress in the middle of a
                // message.
                lastWriteTime = System.currentTimeMillis();
            }
        }
        // Always returns true. Failures surface only as IOException.
        return true;
    }

    public Object getWriteLock() {
        return out;
    }

    public void runThread() {
        if (logger.isLoggable(JeusMessage_Network._106_LEVEL)) {
            logger.log(JeusMessage_Network._106_LEVEL, JeusMessage_Network._106, this);
        }
        threadPool.execute(this);
    }
}
