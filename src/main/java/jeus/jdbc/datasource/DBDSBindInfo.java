package jeus.jdbc.datasource;

import java.io.Serializable;

/**
 * How a data source is bound: its export name, database vendor and data source type (0 for a
 * data source of the vendor that is not pooled).
 */
public class DBDSBindInfo implements Serializable {
	private static final long serialVersionUID = -6102862785919440389L;

	private final String exportName;
	private final String vendor;
	private final int dataSourceType;

	public DBDSBindInfo(String exportName, String vendor, int dataSourceType) {
		this.exportName = exportName;
		this.vendor = vendor;
		this.dataSourceType = dataSourceType;
	}

	public String getExportName() {
		return exportName;
	}

	public String getVendor() {
		return vendor;
	}

	public int getDataSourceType() {
		return dataSourceType;
	}
}
