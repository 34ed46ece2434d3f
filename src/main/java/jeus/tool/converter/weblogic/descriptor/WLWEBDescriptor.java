package jeus.tool.converter.weblogic.descriptor;

import java.util.Hashtable;

import jeus.servlet.deployment.descriptor.RoleMappingDescriptor;

/**
 * A weblogic.xml: its references, each table mapping a reference name to a JNDI name, and its
 * security role assignments.
 */
public class WLWEBDescriptor {
    private Hashtable ejbRefs = new Hashtable();
    private Hashtable resourceRefs = new Hashtable();
    private Hashtable resourceEnvRefs = new Hashtable();
    private RoleMappingDescriptor roleMapping;

    public Hashtable getEJBRefs() {
        return ejbRefs;
    }

    public Hashtable getResourceRefs() {
        return resourceRefs;
    }

    public Hashtable getResourceEnvRefs() {
        return resourceEnvRefs;
    }

    public RoleMappingDescriptor getRoleMapping() {
        return roleMapping;
    }

    public void setRoleMapping(RoleMappingDescriptor roleMapping) {
        this.roleMapping = roleMapping;
    }
}
