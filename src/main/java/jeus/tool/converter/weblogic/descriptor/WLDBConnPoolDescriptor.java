/*
 * Copies the attributes of one pool element when constructed and keeps them unchanged afterwards.
 * Each field is null when its attribute is absent, because getAttribute returns null for a name it
 * does not hold.
 */
package jeus.tool.converter.weblogic.descriptor;

import jeus.tool.common.xml.XMLTree;

/**
 * A JDBCConnectionPool of config.xml, read from its attributes.
 */
public class WLDBConnPoolDescriptor {
    public static final String JDBC_CONNECTION_POOL = "JDBCConnectionPool";
    public static final String TARGETS = "Targets";
    public static final String NAME = "Name";
    public static final String URL = "URL";
    public static final String DRIVER_NAME = "DriverName";
    public static final String PROPERTIES = "Properties";
    public static final String MAX_CAPACITY = "MaxCapacity";
    public static final String INITIAL_CAPACITY = "InitialCapacity";

    private String name;
    private String urlString;
    private String driverName;
    private String propertyString;
    /**
     * Kept as strings exactly as given, not parsed; min holds InitialCapacity.
     */
    private String max;
    private String min;

    public WLDBConnPoolDescriptor(XMLTree poolTree) {
        name = poolTree.getAttribute(NAME);
        urlString = poolTree.getAttribute(URL);
        driverName = poolTree.getAttribute(DRIVER_NAME);
        // Stored unsplit; the example in getPropertyString shows entries separated by semicolons.
        propertyString = poolTree.getAttribute(PROPERTIES);
        max = poolTree.getAttribute(MAX_CAPACITY);
        min = poolTree.getAttribute(INITIAL_CAPACITY);
    }

    public String getName() {
        return name;
    }

    public String getURLString() {
        return urlString;
    }

    public String getDriverName() {
        return driverName;
    }

    /**
     * The driver properties as given, e.g. "user=scott;server=db1".
     */
    public String getPropertyString() {
        return propertyString;
    }

    public String getMax() {
        return max;
    }

    public String getMin() {
        return min;
    }
}
