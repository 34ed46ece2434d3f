/*
 * Generates EJB deployment-descriptor settings in the build's own JVM by driving `EJBDDInit`
 * directly. Each option setter stores its value and raises a matching flag, and `doExecute` copies
 * only the flagged values into a map under hyphenated keys. It then sets the static source path
 * and hands the map to a new `EJBDDInit` before calling `setParameters` and `execute`, in that
 * order. Failures from either call become a `BuildException`.
 */
package jeus.util.ant;

import java.io.File;
import java.util.HashMap;

import jeus.tool.ddinit.EJBDDInit;

import org.apache.tools.ant.BuildException;

/**
 * Attribute text is converted by Ant into the setter parameter types before `doExecute` runs.
 */
public class AntJeusDDInit extends JeusTaskBase {
	/**
	 * `doExecute` collects the option map only while this holds its initial value; any other value
	 * sends an empty map.
	 */
	protected String taskClassName = "jeus.tool.ddinit.EJBDDInit";
	
	private File targetFile;
	private File propertyFile;
	private String level;
	private String exportName;
	private String localExportName;
	private int exportPort;
	private boolean exportIiop;
	private int threadMax;
	private int beanPoolMin;
	private int beanPoolMax;
	private int connectPoolMin;
	private int connectPoolMax;
	private int capacity;
	private long passivationTimeout;
	private long disconnectTimeout;
	private String engineType;
	private String subengineType;
	private int fetchSize;
	private boolean initCaching;
	private String tableName;
	private String creatingTable;
	private boolean deletingTable;
	private String dbVendor;
	private String datasourceName;
	private boolean enableInstantQl;

    /**
     * These flags separate "not given" from a primitive's default. For example, an unset
     * `exportPort` and an explicit port 0 both hold 0, but only the explicit one reaches the map.
     */
    private boolean exportNameIsSet;
    private boolean localExportNameIsSet;
    private boolean exportPortIsSet;
    private boolean exportIiopIsSet;
    private boolean threadMaxIsSet;
    private boolean beanPoolMinIsSet;
    private boolean beanPoolMaxIsSet;
    private boolean connectPoolMinIsSet;
    private boolean connectPoolMaxIsSet;
    private boolean capacityIsSet;
    private boolean passivationTimeoutIsSet;
    private boolean disconnectTimeoutIsSet;
    private boolean engineTypeIsSet;
    private boolean subengineTypeIsSet;
    private boolean fetchSizeIsSet;
    private boolean initCachingIsSet;
    private boolean tableNameIsSet;
    private boolean creatingTableIsSet;
    private boolean deletingTableIsSet;
    private boolean dbVendorIsSet;
    private boolean datasourceNameIsSet;
    private boolean enableInstantQlIsSet;

    /**
     * This is an instance field that is never cleared, so running the same task instance again
     * keeps the earlier entries and overwrites them key by key.
     */
    private HashMap<String, Object> ddinitProperties = new HashMap<String, Object>();

	@Override
    public void doExecute() {
		String propertyPath = null;
		String loggingLevel = null;
		
		// `SOURCE` is static and shared by everything in the JVM. When no target is given,
		// whatever value is already there stays in place.
		if (targetFile != null)
			EJBDDInit.SOURCE = targetFile.getAbsolutePath();

		if (level != null) {
			loggingLevel = level;
		}

		if (propertyFile != null) {
			propertyPath = propertyFile.getAbsolutePath();
		}

		// Primitive values are boxed as they go in (int to `Integer`, long to `Long`, boolean to
		// `Boolean`), so a reader of the map sees wrapper types.
		if (taskClassName.equals("jeus.tool.ddinit.EJBDDInit")) {
			if (this.exportNameIsSet) ddinitProperties.put("export-name", exportName);
			if (this.localExportNameIsSet) ddinitProperties.put("local-export-name", localExportName);
			if (this.exportPortIsSet) ddinitProperties.put("export-port", exportPort);
			if (this.exportIiopIsSet) ddinitProperties.put("export-iiop", exportIiop);
			if (this.threadMaxIsSet) ddinitProperties.put("thread-max", threadMax);
			if (this.beanPoolMinIsSet) ddinitProperties.put("bean-pool-min", beanPoolMin);
			if (this.beanPoolMaxIsSet) ddinitProperties.put("bean-pool-max", beanPoolMax);
            if (this.connectPoolMinIsSet) ddinitProperties.put("connect-pool-min", connectPoolMin);
            if (this.connectPoolMaxIsSet) ddinitProperties.put("connect-pool-max", connectPoolMax);
            if (this.capacityIsSet) ddinitProperties.put("capacity", capacity);
            if (this.passivationTimeoutIsSet) ddinitProperties.put("passivation-timeout", passivationTimeout);
            if (this.disconnectTimeoutIsSet) ddinitProperties.put("disconnect-timeout", disconnectTimeout);
            if (this.engineTypeIsSet) ddinitProperties.put("engine-type", engineType);
            if (this.subengineTypeIsSet) ddinitProperties.put("subengine-type", subengineType);
            if (this.fetchSizeIsSet) ddinitProperties.put("fetch-size", fetchSize);
            if (this.initCachingIsSet) ddinitProperties.put("init-caching", initCaching);
            if (this.tableNameIsSet) ddinitProperties.put("table-name", tableName);
            if (this.creatingTableIsSet) ddinitProperties.put("creating-table", creatingTable);
            if (this.deletingTableIsSet) ddinitProperties.put("deleting-table", deletingTable);
            if (this.dbVendorIsSet) ddinitProperties.put("db-vendor", dbVendor);
            if (this.datasourceNameIsSet) ddinitProperties.put("datasource-name", datasourceName);
            if (this.enableInstantQlIsSet) ddinitProperties.put("enable-instant-ql", enableInstantQl);
		}
        
        EJBDDInit baseDDInit = new EJBDDInit();
        // The map must be handed over before `setParameters` runs.
        baseDDInit.setPropertiesFromAntBuild(this.ddinitProperties);
        
		try {
			// A false result ends the task quietly: it skips `execute` and does not fail the
			// build.
			if (!baseDDInit.setParameters(propertyPath, loggingLevel)) {
				return;
			}
		} catch (Exception e) {
			throw new BuildException(e);
		}

		try {
			baseDDInit.execute();
		} catch (Exception e) {
			throw new BuildException(e);
		}
	}

	public void setProperty(File propertyFile) {
		this.propertyFile = propertyFile;
	}

	public void setLoggingLevel(String level) {
		this.level = level;
	}

	public void setTarget(File target) {
		this.targetFile = target;
	}

	/**
	 * Each option setter below follows the same pattern: store the value and mark it as set, even
	 * when the value equals the default.
	 */
	public void setExportName(String exportName) {
		this.exportName = exportName;
		this.exportNameIsSet = true;
	}

	public void setLocalExportName(String localExportName) {
		this.localExportName = localExportName;
		this.localExportNameIsSet = true;
	}

	public void setExportPort(int exportPort) {
		this.exportPort = exportPort;
		this.exportPortIsSet = true;
	}

	public void setExportIiop(boolean exportIiop) {
		this.exportIiop = exportIiop;
		this.exportIiopIsSet = true;
	}

	public void setThreadMax(int threadMax) {
		this.threadMax = threadMax;
		this.threadMaxIsSet = true;
	}

	public void setBeanPoolMin(int beanPoolMin) {
		this.beanPoolMin = beanPoolMin;
		this.beanPoolMinIsSet = true;
	}

	public void setBeanPoolMax(int beanPoolMax) {
		this.beanPoolMax = beanPoolMax;
		this.beanPoolMaxIsSet = true;
	}

	public void setConnectPoolMin(int connectPoolMin) {
		this.connectPoolMin = connectPoolMin;
		this.connectPoolMinIsSet = true;
	}

	public void setConnectPoolMax(int connectPoolMax) {
		this.connectPoolMax = connectPoolMax;
		this.connectPoolMaxIsSet = true;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
		this.capacityIsSet = true;
	}

	/**
	 * The timeout values are kept as `long` and go into the map as `Long`.
	 */
	public void setPassivationTimeout(long passivationTime) {
		this.passivationTimeout = passivationTime;
		this.passivationTimeoutIsSet = true;
	}

	public void setDisconnectTimeout(long disconnectTime) {
		this.disconnectTimeout = disconnectTime;
		this.disconnectTimeoutIsSet = true;
	}

	public void setEngineType(String engineType) {
		this.engineType = engineType;
		this.engineTypeIsSet = true;
	}

	public void setSubengineType(String subengineType) {
		this.subengineType = subengineType;
		this.subengineTypeIsSet = true;
	}

	public void setFetchSize(int fetchSize) {
		this.fetchSize = fetchSize;
		this.fetchSizeIsSet = true;
	}

	public void setInitCaching(boolean initCaching) {
		this.initCaching = initCaching;
		this.initCachingIsSet = true;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
		this.tableNameIsSet = true;
	}

	public void setCreatingTable(String creatingTable) {
		this.creatingTable = creatingTable;
		this.creatingTableIsSet = true;
	}

	public void setDeletingTable(boolean deletingTable) {
		this.deletingTable = deletingTable;
		this.deletingTableIsSet = true;
	}

	public void setDbVendor(String dbVendor) {
		this.dbVendor = dbVendor;
		this.dbVendorIsSet = true;
	}

	public void setDatasourceName(String datasourceName) {
		this.datasourceName = datasourceName;
		this.datasourceNameIsSet = true;
	}

	public void setEnableInstantQl(boolean enableInstantQl) {
		this.enableInstantQl = enableInstantQl;
		this.enableInstantQlIsSet = true;
	}
}
