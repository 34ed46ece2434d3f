package jeus.management.j2ee;

/**
 * The JDBC driver of a data source (JSR-77 JDBCDriver); its parent is the data source.
 */
public interface JDBCDriverMBean extends J2EEManagedObjectMBean {
	public static final String[] parentKeyMap = { "J2EEServer", "JDBCResource", "JDBCDataSource" };
}
