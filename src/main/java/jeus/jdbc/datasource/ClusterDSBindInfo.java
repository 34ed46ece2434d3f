package jeus.jdbc.datasource;

import java.io.Serializable;
import java.util.List;

/**
 * How a cluster data source is bound: its id, its export name and its component data sources.
 */
public class ClusterDSBindInfo implements Serializable {
	private static final long serialVersionUID = 3480905611585417002L;

	private final String dataSourceId;
	private final String exportName;
	private final List<String> dataSources;

	public ClusterDSBindInfo(String dataSourceId, String exportName, List<String> dataSources) {
		this.dataSourceId = dataSourceId;
		this.exportName = exportName;
		this.dataSources = dataSources;
	}

	public String getDataSourceId() {
		return dataSourceId;
	}

	public String getExportName() {
		return exportName;
	}

	public String[] getDSListAsStringArray() {
		return dataSources.toArray(new String[dataSources.size()]);
	}
}
