/*
 * Inserts a transaction branch's id, status code and serialized form, and on a successful insert
 * attaches a JDBC store reference to the participant.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcTransactionStore;
import jeus.jms.server.store.jdbc.JdbcTransactionStoreReference;
import jeus.jms.server.store.jdbc.parameter.ByteParameter;
import jeus.jms.server.store.jdbc.parameter.BytesParameter;
import jeus.jms.server.store.jdbc.parameter.LongParameter;
import jeus.jms.server.xa.XAParticipant;

/**
 * Stores a transaction branch; once done the branch refers to its row.
 */
public class InsertTransactionCommand extends IntegerUpdateCommand<JdbcTransactionStore> {
    private final XAParticipant participant;

    public InsertTransactionCommand(JdbcTransactionStore store, XAParticipant participant) {
        super(store);
        this.participant = participant;
    }

    public String getName() {
        return "INSERT_TRANSACTION";
    }

    public String getQuery() {
        return "INSERT INTO " + store.getTableName() + " (TR_ID, TR_STATUS, TR_OBJECT) VALUES(?, ?, ?)";
    }

    public DatabaseCommandParameter[] getParameters() {
        // participant.toBytes is called each time parameters are built, so the stored form
        // reflects the participant at binding time.
        return new DatabaseCommandParameter[] {
                new LongParameter("TR_ID", participant.getId()),
                new ByteParameter("TR_STATUS", participant.getStatus().getCode()),
                new BytesParameter("TR_OBJECT", participant.toBytes()) };
    }

    /**
     * The reference is set only when at least one row was inserted, and before super.executeDone
     * releases any thread in awaitNoError, so a waiter sees the reference already in place.
     */
    public void executeDone(Integer result) {
        if (result != null && result > 0)
            participant.setStoreReference(new JdbcTransactionStoreReference(store, participant.getId()));
        super.executeDone(result);
    }

    public String toString() {
        return getName() + "[" + participant + "]";
    }
}
