/*
 * Binds a nullable Integer to a statement placeholder at the given index.
 */
package jeus.jms.server.store.jdbc.parameter;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

import jeus.jms.server.store.jdbc.DatabaseCommandParameter;

public class IntegerParameter extends DatabaseCommandParameter<Integer> {
    public IntegerParameter(String name, Integer value) {
        super(name, value);
    }

    public void bind(PreparedStatement stmt, int index) throws SQLException {
        // Checked first because unboxing null for setInt throws NullPointerException; null is
        // written as SQL NULL typed INTEGER.
        if (value == null)
            stmt.setNull(index, Types.INTEGER);
        else
            stmt.setInt(index, value);
    }
}
