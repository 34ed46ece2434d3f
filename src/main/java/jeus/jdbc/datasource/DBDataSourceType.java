package jeus.jdbc.datasource;

/**
 * Kinds of data source a configuration can name (its data-source-type).
 */
public enum DBDataSourceType {
	DATA_SOURCE("DataSource"),
	CONNECTION_POOL_DATA_SOURCE("ConnectionPoolDataSource"),
	XA_DATA_SOURCE("XADataSource"),
	LOCAL_XA_DATA_SOURCE("LocalXADataSource"),
	CLUSTER_DATA_SOURCE("ClusterDataSource");

	private final String typeName;

	private DBDataSourceType(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeName() {
		return typeName;
	}

	/**
	 * The type of a configured name, or null for an unknown one.
	 */
	public static DBDataSourceType fromTypeName(String name) {
		for (DBDataSourceType type : values()) {
			if (type.typeName.equalsIgnoreCase(name)) {
				return type;
			}
		}
		return null;
	}
}
