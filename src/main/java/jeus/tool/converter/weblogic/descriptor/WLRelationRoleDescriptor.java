package jeus.tool.converter.weblogic.descriptor;

import java.util.Vector;

/**
 * A weblogic-relationship-role: its name and the ColumnMap entries of its role map.
 */
public class WLRelationRoleDescriptor {
    private String roleName;
    private Vector colMaps = new Vector();

    public WLRelationRoleDescriptor(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleName() {
        return roleName;
    }

    public Vector getColMaps() {
        return colMaps;
    }
}
