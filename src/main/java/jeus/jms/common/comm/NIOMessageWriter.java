package jeus.jms.common.comm;

import jeus.jms.common.JMSRemoteEntry;
import jeus.net.SocketStream;

/**
 * The writer of a connection over a non-blocking socket channel.
 */
public abstract class NIOMessageWriter extends MessageWriter {
    protected NIOMessageWriter(JMSRemoteEntry entry, SocketStream stream) {
        super(entry, stream);
    }
}
