package jeus.jdbc.info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Configuration of a cluster data source: its component data sources in order of preference and
 * how connections are spread over them.
 */
public class ClusterDSInfo implements Serializable {
	private static final long serialVersionUID = -9060643848810893787L;

	private String dataSourceId;
	private String exportName;
	private List<String> dataSourceList = new ArrayList<String>();
	private String dataSourceSelector;
	private boolean useFailback = true;
	private boolean useFastFailOver;
	private boolean useLoadbalancing;

	public String getDataSourceId() {
		return dataSourceId;
	}

	public void setDataSourceId(String dataSourceId) {
		this.dataSourceId = dataSourceId;
	}

	public String getExportName() {
		return exportName;
	}

	public void setExportName(String exportName) {
		this.exportName = exportName;
	}

	/** Ids of the component data sources; the first is the primary one. */
	public List<String> getDataSourceList() {
		return dataSourceList;
	}

	public void setDataSourceList(List<String> dataSourceList) {
		this.dataSourceList = dataSourceList;
	}

	/** Class of a selector that picks the component data source, or null. */
	public String getDataSourceSelector() {
		return dataSourceSelector;
	}

	public void setDataSourceSelector(String dataSourceSelector) {
		this.dataSourceSelector = dataSourceSelector;
	}

	public boolean isUseFailback() {
		return useFailback;
	}

	public void setUseFailback(boolean useFailback) {
		this.useFailback = useFailback;
	}

	public boolean isUseFastFailOver() {
		return useFastFailOver;
	}

	public void setUseFastFailOver(boolean useFastFailOver) {
		this.useFastFailOver = useFastFailOver;
	}

	public boolean isUseLoadbalancing() {
		return useLoadbalancing;
	}

	public void setUseLoadbalancing(boolean useLoadbalancing) {
		this.useLoadbalancing = useLoadbalancing;
	}
}
