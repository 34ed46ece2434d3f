package jeus.io.handler;

/**
 * Gets the messages a stream handler reads, and the exception that closes it.
 */
public interface StreamContentReceiver {

    void receiveContent(Object content, StreamHandler streamHandler, byte[] header);

    void receiveException(Exception exception, StreamHandler streamHandler);
}
