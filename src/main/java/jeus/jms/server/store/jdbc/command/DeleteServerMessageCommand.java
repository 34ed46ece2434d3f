/*
 * Deletes a message's row by its id, either alone through getQuery or as one key clause in a
 * batched delete through getOrQuery and getKeyParameter. The id is read from the message once, at
 * construction.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.message.ServerMessage;
import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.JdbcMessageStore;
import jeus.jms.server.store.jdbc.KeyParameter;
import jeus.jms.server.store.jdbc.OrIntegerUpdateCommand;
import jeus.jms.server.store.jdbc.parameter.LongParameter;

/**
 * Deletes a message's row; once done the message is no longer stored.
 */
public class DeleteServerMessageCommand extends OrIntegerUpdateCommand<JdbcMessageStore> {
    private final ServerMessage message;
    private final long id;

    public DeleteServerMessageCommand(JdbcMessageStore store, ServerMessage message) {
        super(store);
        this.message = message;
        this.id = message.getId();
    }

    public String getName() {
        return "DELETE_SERVER_MESSAGE";
    }

    public String getQuery() {
        return "DELETE FROM " + store.getTableName() + " WHERE MG_ID=?";
    }

    public String getOrQuery() {
        return "DELETE FROM " + store.getTableName() + " WHERE %s";
    }

    public KeyParameter getKeyParameter() {
        return new LongParameter("MG_ID", id);
    }

    /**
     * Reusing getKeyParameter keeps the single and batched forms binding the same MG_ID value.
     */
    public DatabaseCommandParameter[] getParameters() {
        return new DatabaseCommandParameter[] { getKeyParameter() };
    }

    /**
     * The message's store reference is cleared after a successful run even when zero rows were
     * deleted; a failure leaves it set.
     */
    public void executeDone(Integer result) {
        super.executeDone(result);
        message.setStoreReference(null);
    }

    public String toString() {
        return getName() + "[" + id + "]";
    }
}
