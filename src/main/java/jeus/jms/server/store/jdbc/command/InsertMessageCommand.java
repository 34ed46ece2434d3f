/*
 * Serializes the message once, at construction, and inserts that form together with the message's
 * type, length, persistence flag, destination id and the destination's least valid id.
 */
package jeus.jms.server.store.jdbc.command;

import java.io.IOException;

import jeus.jms.common.destination.JeusDestination;
import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcMessageStore;
import jeus.jms.server.store.jdbc.parameter.BooleanParameter;
import jeus.jms.server.store.jdbc.parameter.ByteParameter;
import jeus.jms.server.store.jdbc.parameter.BytesParameter;
import jeus.jms.server.store.jdbc.parameter.IntegerParameter;
import jeus.jms.server.store.jdbc.parameter.LongParameter;
import jeus.jms.server.store.jdbc.parameter.ShortParameter;

/**
 * Stores a message: its stored form, its destination and the destination's least valid id at the
 * time. A queue message starts without a status.
 */
public class InsertMessageCommand extends IntegerUpdateCommand<JdbcMessageStore> {
    private final ServerMessage message;
    private final byte[] content;

    public InsertMessageCommand(JdbcMessageStore store, ServerMessage message) {
        super(store);
        this.message = message;
        // Serializing in the constructor means a message whose toBytes fails never yields a
        // command; the IOException is rethrown unchecked as IllegalStateException, and MG_LENGTH
        // and MG_OBJECT later come from this same array.
        try {
            this.content = message.toBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getName() {
        return "INSERT_MESSAGE";
    }

    public String getQuery() {
        return "INSERT INTO " + store.getTableName()
                + " (MG_ID, MG_TYPE, MG_LENGTH, MG_OBJECT, MG_STATUS, MG_PERSISTENT, DT_ID, DT_LVID)"
                + " VALUES(?, ?, ?, ?, ?, ?, ?, ?)";
    }

    public DatabaseCommandParameter[] getParameters() {
        // The destination is looked up through the message's destination manager each time
        // parameters are built, so DT_LVID is the value at binding time.
        JeusDestination destination = message.getDestinationManager().getDestination();
        // MG_LENGTH is the byte count of the serialized form, for example 128 for a 128-byte
        // array, and MG_STATUS is always 0 on insert.
        return new DatabaseCommandParameter[] {
                new LongParameter("MG_ID", message.getId()),
                new ByteParameter("MG_TYPE", message.getMessageType()),
                new IntegerParameter("MG_LENGTH", content.length),
                new BytesParameter("MG_OBJECT", content),
                new ShortParameter("MG_STATUS", (short) 0),
                new BooleanParameter("MG_PERSISTENT", message.isPersistent()),
                new LongParameter("DT_ID", destination.getId()),
                new LongParameter("DT_LVID", destination.getLeastValidID()) };
    }

    public String toString() {
        return getName() + "[" + message + "]";
    }
}
