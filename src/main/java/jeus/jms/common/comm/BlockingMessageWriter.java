package jeus.jms.common.comm;

import jeus.jms.common.JMSRemoteEntry;
import jeus.net.SocketStream;

/**
 * The writer of a connection over a blocking socket.
 */
public abstract class BlockingMessageWriter extends MessageWriter {
    protected BlockingMessageWriter(JMSRemoteEntry entry, SocketStream stream) {
        super(entry, stream);
    }
}
