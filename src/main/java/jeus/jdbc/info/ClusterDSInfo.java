package jeus.jdbc.info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jeus.server.config.Observer;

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
	/** Applies the domain's changes of this cluster data source's configuration; not sent with the info. */
	private transient Observer clusterDSTypeModifyObserver;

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
	public String getDataSourceSelectorFQCN() {
		return dataSourceSelector;
	}

	public void setDataSourceSelectorFQCN(String dataSourceSelector) {
		this.dataSourceSelector = dataSourceSelector;
	}

	public boolean isUseFailback() {
		return useFailback;
	}

	public void setUseFailback(boolean useFailback) {
		this.useFailback = useFailback;
	}

	/** Whether a connection of the next data source is made in advance (use-fast-fail-over). */
	public boolean isPreMakeBackupConnection() {
		return useFastFailOver;
	}

	public void setPreMakeBackupConnection(boolean useFastFailOver) {
		this.useFastFailOver = useFastFailOver;
	}

	public boolean isUseLoadBalacing() {
		return useLoadbalancing;
	}

	public void setUseLoadBalacing(boolean useLoadbalancing) {
		this.useLoadbalancing = useLoadbalancing;
	}

	public Observer getClusterDSTypeModifyObserver() {
		return clusterDSTypeModifyObserver;
	}

	public void setClusterDSTypeModifyObserver(Observer observer) {
		this.clusterDSTypeModifyObserver = observer;
	}
}
