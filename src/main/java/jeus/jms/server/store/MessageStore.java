/*
 * Declares the persistence operations for server messages. These cover entry IDs, reading content
 * for a packet of type T, insert, delete with an optional deactivated flag, marking a message
 * completed, and recovering an XA production by its key.
 */
package jeus.jms.server.store;

import java.nio.ByteBuffer;

import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.xa.XAProduction;
import jeus.jms.server.xa.XAProductionKey;

public interface MessageStore<T> extends PersistenceStore {
    long MAX_ENTRY_LIFETIME_IN_MILLIS = 100000000000L;
    int MIN_SERVER_BOOT_INTERVAL_IN_MILLIS = 100000;

    long createUniqueEntryID();

    ByteBuffer getContent(T packet);

    void insert(ServerMessage packet);

    boolean delete(ServerMessage packet);

    boolean delete(boolean deactivated, ServerMessage packet);

    boolean completed(ServerMessage packet);

    XAProduction recoverXAProduction(XAProductionKey xapKey);
}
