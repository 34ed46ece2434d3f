/*
 * Receives decoded operations from a stream handler and hands each one that asks to be executed to
 * a managed thread pool. The operation handed off becomes the current operation, and later stream
 * exceptions are forwarded to it. The session also holds the subject that operations log in with
 * and the NIO stream handler they share. close goes through that stored handler, so
 * setStreamHandler must be called before any close or failed receive.
 */
package jeus.server.filetransfer;

import jeus.io.handler.StreamContentReceiver;
import jeus.io.handler.StreamHandler;
import jeus.io.impl.nio.handler.NIOStreamHandler;
import jeus.security.base.Subject;
import jeus.server.filetransfer.operation.Operation;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Server;
import jeus.util.pool.ManagedThreadPool;

/**
 * This class lets client transfer file between Server and client.
 */
public class FileTransferSession implements StreamContentReceiver {

    private final static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.filetransfer");

    /**
     * a stream handler that handles the socket send/receive.
     */
    private NIOStreamHandler streamHandler;

    /**
     * WorkManager
     */
    private final ManagedThreadPool workManager;

    /**
     * Current Operation Object
     */
    private Operation currentOperation;

    /**
     * this is Session value and Subject Object.
     */
    private Subject subject = null;

    public FileTransferSession(ManagedThreadPool workManager) {
        this.workManager = workManager;
    }

    public void setSubject(Subject sub) {
        subject = sub;
    }

    void setStreamHandler(NIOStreamHandler streamHandler) {
        this.streamHandler = streamHandler;
    }

    public NIOStreamHandler getStreamHandler() {
        return streamHandler;
    }

    void nullifyCurrentOperation() {
        currentOperation = null;
    }

    public Subject getSubject() {
        return subject;
    }

    public boolean requireSequentialProcess() {
        return false;
    }

    public void receiveContent(Object obj, StreamHandler streamHandler, byte[] header) {

        // The cast is outside the try block, so an object that is not an Operation throws
        // ClassCastException to the caller instead of closing the session.
        Operation operation = (Operation) obj;

        try {
            if (operation.needToExecuteOperation()) {
                // Operations whose needToExecuteOperation returns false never become current, so
                // the last executed operation keeps receiving errors while such follow-on data
                // arrives.
                currentOperation = operation;
                operation.setStreamHandler(streamHandler);

                // add item to WorkManager
                workManager.execute(operation);
            }

        } catch (Exception e) {
            if (logger.isLoggable(JeusMessage_Server._233_LEVEL)) {
                logger.log(JeusMessage_Server._233_LEVEL, JeusMessage_Server._233, e);
            }
            // Closes through the stored session handler, not the handler passed in as a parameter.
            close(e);
        }
    }

    public void close(Exception e) {
        streamHandler.close(e);
    }

    public void receiveException(Exception e, StreamHandler streamHandler) {

        if (logger.isLoggable(JeusMessage_Server._233_LEVEL)) {
            logger.log(JeusMessage_Server._233_LEVEL, JeusMessage_Server._233, e);
        }

        // Null until an executable operation has arrived, or after nullifyCurrentOperation; in
        // that case the exception is only logged.
        if (currentOperation != null) {
            currentOperation.handleError(e);
        }
    }
}
