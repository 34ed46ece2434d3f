package jeus.tool.builder.inspector.mbean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

/**
 * Looks at one managed object of the JSR-77 tree through an MBean server connection. The
 * children of an object of type T named N are the objects whose name has the key T=N, less those
 * that lie under another of them.
 */
public class MBeanInspector {
    /**
     * Types of the deployed modules, whose inspectors also follow the module's state.
     */
    private static final String[] MODULE_TYPES = { "J2EEApplication", "EJBModule", "WebModule",
            "ResourceAdapterModule", "AppClientModule" };

    protected final MBeanServerConnection connection;
    protected final ObjectName objectName;

    public MBeanInspector(MBeanServerConnection connection, ObjectName objectName) {
        this.connection = connection;
        this.objectName = objectName;
    }

    /**
     * An inspector for the object, a ModuleMBeanInspector for a module.
     */
    public static MBeanInspector create(MBeanServerConnection connection, ObjectName objectName) {
        String type = objectName.getKeyProperty("j2eeType");
        for (int i = 0; i < MODULE_TYPES.length; i++) {
            if (MODULE_TYPES[i].equals(type))
                return new ModuleMBeanInspector(connection, objectName);
        }
        return new MBeanInspector(connection, objectName);
    }

    public ObjectName getObjectName() {
        return objectName;
    }

    public String getJ2eeType() {
        return objectName.getKeyProperty("j2eeType");
    }

    public String getJeusType() {
        return objectName.getKeyProperty("jeusType");
    }

    public String getName() {
        return objectName.getKeyProperty("name");
    }

    /**
     * Whether the object is still registered; an unreachable server counts as gone.
     */
    public boolean exists() {
        try {
            return connection.isRegistered(objectName);
        } catch (Exception e) {
            return false;
        }
    }

    public MBeanInspector[] getChildren() throws Exception {
        String type = getJ2eeType();
        String name = getName();
        if (type == null || name == null)
            return new MBeanInspector[0];
        Set found = connection.queryNames(new ObjectName(objectName.getDomain() + ":" + type + "=" + name + ",*"), null);

        List candidates = new ArrayList(found);
        candidates.remove(objectName);
        List children = new ArrayList();
        for (Iterator it = candidates.iterator(); it.hasNext();) {
            ObjectName candidate = (ObjectName) it.next();
            if (!liesUnderAnother(candidate, candidates))
                children.add(create(connection, candidate));
        }
        return (MBeanInspector[]) children.toArray(new MBeanInspector[children.size()]);
    }

    private static boolean liesUnderAnother(ObjectName candidate, List others) {
        for (Iterator it = others.iterator(); it.hasNext();) {
            ObjectName other = (ObjectName) it.next();
            String otherType = other.getKeyProperty("j2eeType");
            String otherName = other.getKeyProperty("name");
            if (other.equals(candidate) || otherType == null || otherName == null)
                continue;
            if (otherName.equals(candidate.getKeyProperty(otherType)))
                return true;
        }
        return false;
    }

    public boolean equals(Object o) {
        return o instanceof MBeanInspector && ((MBeanInspector) o).objectName.equals(objectName);
    }

    public int hashCode() {
        return objectName.hashCode();
    }

    public String toString() {
        return objectName.toString();
    }
}
