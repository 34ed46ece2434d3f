/*
 * Holds one data source's configuration and turns it into a live vendor data source by reflection.
 * The class name and bean properties are stored, and getDataSource builds the object on its first
 * call and caches it in a transient field. Changing the class name or a property through its
 * setter clears that cache, so the next getDataSource builds a new instance with the new settings.
 * createDataSource loads the class through the thread's context class loader when there is one,
 * and setBeanProperty converts each string to the setter's parameter type.
 */
package jeus.jdbc.info;

import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

import jeus.jdbc.datasource.DBDataSourceType;
import jeus.server.config.Observer;

/**
 * Configuration of one JDBC data source and its pool: the vendor's data source class and the
 * properties it is set up with (serverName, portNumber, databaseName, user, password and the
 * additional properties), plus the pool rules of ConnectionPoolInfo.
 */
public class JDBCConnectionPoolInfo extends ConnectionPoolInfo {
	private static final long serialVersionUID = 2913434036213850542L;

	private DBDataSourceType dataSourceType;
	private String vendor;
	private String dataSourceClassName;
	/**
	 * LinkedHashMap keeps insertion order, so setters run in the order the properties were first
	 * set; setting a name again replaces its value but keeps its position.
	 */
	private final Map<String, String> properties = new LinkedHashMap<String, String>();
	private boolean connectionTraceEnabled;
	private boolean useGetConnectionTrace;
	private boolean useSetAutoCommitTrace;
	private boolean useSQLTrace;

	/**
	 * Because the field is transient, it is null after deserialization, and the receiver builds
	 * its own instance on its first getDataSource.
	 */
	private transient Object dataSource;
	/** Applies the domain's changes of this data source's configuration; not sent with the info. */
	private transient Observer databaseTypeModifyObserver;

	public DBDataSourceType getDataSourceType() {
		return dataSourceType;
	}

	public void setDataSourceType(DBDataSourceType dataSourceType) {
		this.dataSourceType = dataSourceType;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public String getDataSourceClassName() {
		return dataSourceClassName;
	}

	public void setDataSourceClassName(String dataSourceClassName) {
		this.dataSourceClassName = dataSourceClassName;
		// Clearing the cache makes the next getDataSource apply the change; an instance already
		// handed out keeps its old settings.
		this.dataSource = null;
	}

	/**
	 * Sets a bean property of the vendor's data source, such as "serverName" or "user".
	 */
	public void setProperty(String name, String value) {
		properties.put(name, value);
		this.dataSource = null;
	}

	/**
	 * This is the live map, not a copy: entries put through it do not clear the cached data source
	 * the way setProperty does.
	 */
	public Map<String, String> getProperties() {
		return properties;
	}

	public boolean isConnectionTraceEnabled() {
		return connectionTraceEnabled;
	}

	public void setConnectionTraceEnabled(boolean enabled) {
		this.connectionTraceEnabled = enabled;
	}

	public boolean isUseGetConnectionTrace() {
		return useGetConnectionTrace;
	}

	public void setUseGetConnectionTrace(boolean use) {
		this.useGetConnectionTrace = use;
	}

	public boolean isUseSetAutoCommitTrace() {
		return useSetAutoCommitTrace;
	}

	public void setUseSetAutoCommitTrace(boolean use) {
		this.useSetAutoCommitTrace = use;
	}

	public boolean isUseSQLTrace() {
		return useSQLTrace;
	}

	public void setUseSQLTrace(boolean use) {
		this.useSQLTrace = use;
	}

	public Observer getDatabaseTypeModifyObserver() {
		return databaseTypeModifyObserver;
	}

	public void setDatabaseTypeModifyObserver(Observer observer) {
		this.databaseTypeModifyObserver = observer;
	}

	/**
	 * A null dataSourceType, like any type other than the two XA ones, falls through to 1.
	 */
	public int getPoolType() {
		if (dataSourceType == DBDataSourceType.XA_DATA_SOURCE) {
			return 2;
		}
		if (dataSourceType == DBDataSourceType.LOCAL_XA_DATA_SOURCE) {
			return 3;
		}
		return 1;
	}

	/**
	 * An instance of the vendor's data source class with the properties set, made once.
	 */
	public synchronized Object getDataSource() throws SQLException {
		// The check and the create run under one lock, so concurrent first callers share one
		// instance; if creation throws, the field stays null and the next call tries again.
		if (dataSource == null) {
			dataSource = createDataSource();
		}
		return dataSource;
	}

	/**
	 * A new instance of the vendor's data source class with the properties set.
	 */
	public Object createDataSource() throws SQLException {
		if (dataSourceClassName == null) {
			throw new SQLException("no data source class is configured for " + getConnectionPoolId());
		}
		Object ds;
		try {
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			// The fallback loader covers threads that have no context loader, and true initializes
			// the class. A missing class, no accessible no-arg constructor or a throwing
			// constructor each end up as one SQLException that keeps its cause.
			ds = Class.forName(dataSourceClassName, true,
					loader != null ? loader : JDBCConnectionPoolInfo.class.getClassLoader())
					.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new SQLException("cannot create the data source " + dataSourceClassName, e);
		}
		// Properties are applied in map order; the first one that fails stops the rest, and the
		// half-configured object is dropped.
		for (Map.Entry<String, String> property : properties.entrySet()) {
			setBeanProperty(ds, property.getKey(), property.getValue());
		}
		return ds;
	}

	private static void setBeanProperty(Object bean, String name, String value) throws SQLException {
		// A null value leaves the bean's own default in place.
		if (value == null) {
			return;
		}
		String setter = "set" + name;
		for (Method m : bean.getClass().getMethods()) {
			// The match ignores case, so "ServerName" and "serverName" both find setServerName.
			// getMethods lists public methods, inherited ones included, and an overload whose
			// parameter type is not handled below is skipped.
			if (m.getParameterTypes().length != 1 || !m.getName().equalsIgnoreCase(setter)) {
				continue;
			}
			Class<?> type = m.getParameterTypes()[0];
			Object arg;
			if (type == String.class) {
				arg = value;
			} else if (type == int.class || type == Integer.class) {
				// trim lets " 1521 " parse; text that is not a number throws
				// NumberFormatException, which passes out unwrapped because only invoke sits
				// inside the try.
				arg = Integer.valueOf(value.trim());
			} else if (type == long.class || type == Long.class) {
				arg = Long.valueOf(value.trim());
			} else if (type == boolean.class || type == Boolean.class) {
				// This yields true only for "true" in any case; any other text gives false.
				arg = Boolean.valueOf(value.trim());
			} else if (type == short.class || type == Short.class) {
				arg = Short.valueOf(value.trim());
			} else {
				continue;
			}
			try {
				// It stops at the first setter that accepts the value; an exception from the
				// setter itself is wrapped with the property and class names.
				m.invoke(bean, arg);
				return;
			} catch (Exception e) {
				throw new SQLException("cannot set the property " + name + " of " + bean.getClass().getName(), e);
			}
		}
		// Reached when no public one-argument setter of a handled type matches the name.
		throw new SQLException("the data source " + bean.getClass().getName() + " has no property " + name);
	}
}
