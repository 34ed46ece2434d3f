/*
 * Rewrites a transaction branch's row, found by TR_ID, with the participant's current status code
 * and a fresh serialized form from toBytes. Both are taken when getParameters runs, so the stored
 * bytes match the participant at binding time.
 */
package jeus.jms.server.store.jdbc.command;

import jeus.jms.server.store.jdbc.DatabaseCommandParameter;
import jeus.jms.server.store.jdbc.IntegerUpdateCommand;
import jeus.jms.server.store.jdbc.JdbcTransactionStore;
import jeus.jms.server.store.jdbc.parameter.ByteParameter;
import jeus.jms.server.store.jdbc.parameter.BytesParameter;
import jeus.jms.server.store.jdbc.parameter.LongParameter;
import jeus.jms.server.xa.XAParticipant;

public class UpdateTransactionCommand extends IntegerUpdateCommand<JdbcTransactionStore> {
    /**
     * Supplies the status, the serialized bytes and the TR_ID key.
     */
    private final XAParticipant participant;

    public UpdateTransactionCommand(JdbcTransactionStore store, XAParticipant participant) {
        super(store);
        this.participant = participant;
    }

    public String getName() {
        return "UPDATE_TRANSACTION";
    }

    public String getQuery() {
        return "UPDATE " + store.getTableName() + " SET TR_STATUS=?, TR_OBJECT=? WHERE TR_ID=?";
    }

    public DatabaseCommandParameter[] getParameters() {
        // Placeholder order is status byte, serialized participant and then TR_ID, as in getQuery.
        return new DatabaseCommandParameter[] {
                new ByteParameter("TR_STATUS", participant.getStatus().getCode()),
                new BytesParameter("TR_OBJECT", participant.toBytes()),
                new LongParameter("TR_ID", participant.getId()) };
    }

    public String toString() {
        // Includes the participant so a logged command shows which branch it rewrites.
        return getName() + "[" + participant + "]";
    }
}
