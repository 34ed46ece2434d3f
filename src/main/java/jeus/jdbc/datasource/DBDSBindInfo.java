package jeus.jdbc.datasource;

import java.io.Serializable;

/**
 * How a data source is bound: its export name, database vendor and data source type (0 for a
 * data source of the vendor that is not pooled), and the pool sizes it was configured with.
 */
public class DBDSBindInfo implements Serializable {
	private static final long serialVersionUID = -6102862785919440389L;

	private final String exportName;
	private final String vendor;
	private final int dataSourceType;
	private final int min;
	private final int max;
	private final int step;
	private final long resizingPeriod;

	public DBDSBindInfo(String exportName, String vendor, int dataSourceType, int min, int max, int step,
			long resizingPeriod) {
		this.exportName = exportName;
		this.vendor = vendor;
		this.dataSourceType = dataSourceType;
		this.min = min;
		this.max = max;
		this.step = step;
		this.resizingPeriod = resizingPeriod;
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

	public int getMin() {
		return min;
	}

	public int getMax() {
		return max;
	}

	public int getStep() {
		return step;
	}

	public long getResizingPeriod() {
		return resizingPeriod;
	}
}
