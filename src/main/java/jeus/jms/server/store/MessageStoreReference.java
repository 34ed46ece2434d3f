package jeus.jms.server.store;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Where a message is stored; the stored bytes can be read back through it.
 */
public interface MessageStoreReference<T> extends StoreReference<T> {
    ByteBuffer getContent() throws IOException;
}
