package jeus.tool.converter.weblogic.descriptor;

import java.util.Vector;

/**
 * A weblogic-rdbms-relation: its name, the join table of a many-to-many relation, and the
 * WLRelationRoleDescriptor entries of its roles.
 */
public class WLRelationDescriptor {
    private String relationName;
    private String tableName;
    private Vector relationRoles = new Vector();

    public WLRelationDescriptor(String relationName, String tableName) {
        this.relationName = relationName;
        this.tableName = tableName;
    }

    public String getRelationName() {
        return relationName;
    }

    public String getTableName() {
        return tableName;
    }

    public Vector getRelationRoles() {
        return relationRoles;
    }
}
