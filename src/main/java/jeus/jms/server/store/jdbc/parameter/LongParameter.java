package jeus.jms.server.store.jdbc.parameter;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

import jeus.jms.server.store.jdbc.KeyParameter;

/**
 * A long value; as a key it goes into batched OR and IN clauses as a number.
 */
public class LongParameter extends KeyParameter<Long> {
    public LongParameter(String name, Long value) {
        super(name, value);
    }

    public void bind(PreparedStatement stmt, int index) throws SQLException {
        if (value == null)
            stmt.setNull(index, Types.BIGINT);
        else
            stmt.setLong(index, value);
    }

    public String createOrClausePart() {
        return getName() + "=" + value.longValue();
    }

    public String createInClausePart() {
        return Long.toString(value.longValue());
    }
}
