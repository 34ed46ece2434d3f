/*
 * Binds a nullable String to a statement placeholder at the given index.
 */
package jeus.jms.server.store.jdbc.parameter;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

import jeus.jms.server.store.jdbc.DatabaseCommandParameter;

public class StringParameter extends DatabaseCommandParameter<String> {
    public StringParameter(String name, String value) {
        super(name, value);
    }

    public void bind(PreparedStatement stmt, int index) throws SQLException {
        // A null value is written as SQL NULL typed VARCHAR; any other string, even an empty one,
        // goes through setString.
        if (value == null)
            stmt.setNull(index, Types.VARCHAR);
        else
            stmt.setString(index, value);
    }
}
