/*
 * Applies runtime edits of one cluster data source's settings. applyChanges walks the changed
 * child keys and maps each known key to a connection pool property name, which it sends to the
 * live cluster pool through JDBCResourceInternal.updateClusterCP. After a successful update it
 * copies the value into the runtime ClusterDsType and marks the child change activated. If the
 * pool is not created yet, the change still counts as activated and the value goes through
 * JDBCModifyHandlerHelper.setProperty. Any other pool failure, and every key without a branch,
 * marks the change pending. onsSupport changes go to a separate observer, and the "_this_" entry
 * is settled last from the runtime object.
 */
package jeus.server.config;

import static jeus.util.message.JeusMessage_Configuration.*;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jeus.connector.pool.ConnectionPoolException;
import jeus.connector.pool.ConnectionPoolNotCreatedException;
import jeus.jdbc.management.JDBCResourceInternal;
import jeus.server.config.observer.Add;
import jeus.server.config.observer.Delete;
import jeus.server.config.observer.Modify;
import jeus.server.config.util.QueryFactory;
import jeus.util.XmlUtils;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.ClusterDsType;
import jeus.xml.binding.jeusDD.ComponentDataSourcesType;

public class ClusterDsTypeModifyHandler extends AbstractJDBCModifyHandler {

	/**
	 * Child query keys that applyChanges compares against each key of the change map.
	 */
	public static final String DATA_SOURCE_SELECTOR = "dataSourceSelector";

	public static final String LOAD_BALANCE = "loadBalance";

	public static final String IS_PRE_CONN = "isPreConn";

	public static final String USE_FAILBACK = "useFailback";

	public static final String COMPONENT_DATA_SOURCES = "componentDataSources";
	
	static final String DATA_SOURCE_ID = "dataSourceId";
	
	static final String EXPORT_NAME = "exportName";

	static final String ONS_SUPPORT = "onsSupport";

	/**
	 * Receives every onsSupport change; it is built once in the constructor for the same data
	 * source id.
	 */
	Observer onsSupportTypeObserver;
	
	public ClusterDsTypeModifyHandler(String dataSourceId) {
		super(dataSourceId);
		// query locates this cluster data source in the configuration tree. Keys listed in queries
		// that applyChanges has no branch for, such as dataSourceId and exportName, reach the
		// final else and are marked pending.
		query = QueryFactory.getClusterDs(dataSourceId);
		queries = new String[] { DATA_SOURCE_SELECTOR, LOAD_BALANCE, IS_PRE_CONN, USE_FAILBACK, COMPONENT_DATA_SOURCES, DATA_SOURCE_ID, EXPORT_NAME, ONS_SUPPORT }; 
		onsSupportTypeObserver = ObserverFactory.getObserver(new ONSSupportTypeHandler(dataSourceId));
	}

	@Override
	public void applyChanges(Observable observable, Map<String, Modify> changes) {
		// The runtime object that the setters below update. Because each setter runs only after a
		// successful pool update, the runtime value stays old whenever the change ends up pending.
		ClusterDsType clusterDsTypeRuntime = (ClusterDsType) Utils.read(observable.getRootObject(), query);
		// Parent change for this data source; each child change is composed under it.
		ConfigurationChange clusterDsTypeConfigurationChange = composeConfigurationChange(null, observable.getChange());
		JDBCResourceInternal jdbcResourceInternal = JDBCResourceInternal.getInstance();
		Map<String, Object> properties = new HashMap<String, Object>();
		for (String  childQuery: changes.keySet()) {
			/* Do not process the change on the '_this_' directly to prevent duplicate processing */
			if (childQuery.equals("_this_")) {
				continue;
			}
			// The map is reused across keys and cleared each time, so every updateClusterCP call
			// carries exactly one property.
			properties.clear();
			Modify childModify = changes.get(childQuery);
			ConfigurationChange childConfigurationChange = composeConfigurationChange(childQuery, clusterDsTypeConfigurationChange);
			
			if (logger.isLoggable(_401_LEVEL)) {
				logger.log(_401_LEVEL, _401, this.getClass().getSimpleName(), childModify);
			}
			
			if (childQuery.equals(DATA_SOURCE_SELECTOR)) {
				Object runtimeValue;
				if (childModify instanceof Delete) {
					// A deleted selector becomes the empty string, so both toString() and the
					// String cast below still work.
					runtimeValue = "";
				} else {
					runtimeValue = childModify.getNewValue();
				}
				// Pool property names differ from the config names; for example loadBalance is
				// sent as UseLoadbalancing and isPreConn as UseFastFailOver.
				properties.put("DataSourceSelector", runtimeValue.toString());
				try {
					// The pool is updated first and the runtime model second. A
					// ConnectionPoolException therefore skips the setter and the activated call,
					// and control lands in the pending branch.
					jdbcResourceInternal.updateClusterCP(dataSourceId, properties);
					clusterDsTypeRuntime.setDataSourceSelector((String)runtimeValue);
					activated(childConfigurationChange, childModify);
					if (logger.isLoggable(_413_LEVEL))
						logger.log(_413_LEVEL, _413, query);
				} catch (ConnectionPoolNotCreatedException e) {
					// No live pool exists, so the value is recorded through the helper instead.
					// The runtime ClusterDsType is not updated in this path.
					activated(childConfigurationChange, childModify);
					if (logger.isLoggable(_413_LEVEL))
						logger.log(_413_LEVEL, _413, query);
					JDBCModifyHandlerHelper.setProperty(dataSourceId, "DataSourceSelector", runtimeValue);
				} catch (ConnectionPoolException e) {
					pending(childConfigurationChange, childModify);
					if (logger.isLoggable(_414_LEVEL))
						logger.log(_414_LEVEL, _414, query, e);
				}
			} else if (childQuery.equals(LOAD_BALANCE)){
				Object runtimeValue;
				if (childModify instanceof Delete) {
					// On delete the value falls back to the schema default of loadBalance, read as
					// a Boolean. The toString() below requires that this default is not null.
					runtimeValue = XmlUtils.getDefaultValue(clusterDsTypeRuntime.getClass(), LOAD_BALANCE, Boolean.class);
				} else {
					runtimeValue = childModify.getNewValue();
				}
				properties.put("UseLoadbalancing", runtimeValue.toString());
				try {
					jdbcResourceInternal.updateClusterCP(dataSourceId, properties);
					clusterDsTypeRuntime.setLoadBalance((Boolean)runtimeValue);
					activated(childConfigurationChange, childModify);
					if (logger.isLoggable(_413_LEVEL))
						logger.log(_413_LEVEL, _413, query);
				} catch (ConnectionPoolNotCreatedException e) {
					activated(childConfigurationChange, childModify);
					if (logger.isLoggable(_413_LEVEL))
						logger.log(_413_LEVEL, _413, query);
					JDBCModifyHandlerHelper.setProperty(dataSourceId, "UseLoadbalancing", runtimeValue);
				} catch (ConnectionPoolException e) {
					pending(childConfigurationChange, childModify);
					if (logger.isLoggable(_414_LEVEL))
						logger.log(_414_LEVEL, _414, query, e);
				}
			} else if (childQuery.equals(IS_PRE_CONN)) {
				Object runtimeValue;
				if (childModify instanceof Delete) {
					runtimeValue = XmlUtils.getDefaultValue(clusterDsTypeRuntime.getClass(), IS_PRE_CONN, Boolean.class);
				} else {
					runtimeValue = childModify.getNewValue();
				}
				
				properties.put("UseFastFailOver", runtimeValue.toString());
				try {
					jdbcResourceInternal.updateClusterCP(dataSourceId, properties);
					clusterDsTypeRuntime.setIsPreConn((Boolean)runtimeValue);
					activated(childConfigurationChange, childModify);
					if (logger.isLoggable(_413_LEVEL))
						logger.log(_413_LEVEL, _413, query);
				} catch (ConnectionPoolNotCreatedException e) {
					activated(childConfigurationChange, childModify);
					if (logger.isLoggable(_413_LEVEL))
						logger.log(_413_LEVEL, _413, query);
					JDBCModifyHandlerHelper.setProperty(dataSourceId, "UseFastFailOver", runtimeValue);
				} catch (ConnectionPoolException e) {
					pending(childConfigurationChange, childModify);
					if (logger.isLoggable(_414_LEVEL))
						logger.log(_414_LEVEL, _414, query, e);
				}
			} else if (childQuery.equals(USE_FAILBACK)) {
				Object runtimeValue;
				if (childModify instanceof Delete) {
					runtimeValue = XmlUtils.getDefaultValue(clusterDsTypeRuntime.getClass(), USE_FAILBACK, Boolean.class);
				} else {
					runtimeValue = childModify.getNewValue();
				}
				
				properties.put("UseFailback", runtimeValue.toString());
				try {
					jdbcResourceInternal.updateClusterCP(dataSourceId, properties);
					clusterDsTypeRuntime.setUseFailback((Boolean)runtimeValue);
					activated(childConfigurationChange, childModify);
					if (logger.isLoggable(_413_LEVEL))
						logger.log(_413_LEVEL, _413, query);
				} catch (ConnectionPoolNotCreatedException e) {
					activated(childConfigurationChange, childModify);
					if (logger.isLoggable(_413_LEVEL))
						logger.log(_413_LEVEL, _413, query);
					JDBCModifyHandlerHelper.setProperty(dataSourceId, "UseFailback", runtimeValue);
				} catch (ConnectionPoolException e) {
					pending(childConfigurationChange, childModify);
					if (logger.isLoggable(_414_LEVEL))
						logger.log(_414_LEVEL, _414, query, e);
				}
			} else if (childQuery.equals(COMPONENT_DATA_SOURCES)) {
				// Adding or deleting the whole componentDataSources element records neither
				// activated nor pending. Only a modification of it is applied.
				if (childModify instanceof Delete || childModify instanceof Add) {
					// ignore
				} else {
					Object runtimeValue = childModify.getNewValue();
					
					// The data source names are joined with commas and no trailing comma. For
					// example, [ds1, ds2, ds3] gives "ds1,ds2,ds3", and an empty list gives "".
					List<String> componentDataSourceList = ((ComponentDataSourcesType)runtimeValue).getDataSource();
					StringBuffer componentDataSources = new StringBuffer();
					for (int i = 0; i < componentDataSourceList.size(); i++) {
						componentDataSources.append(componentDataSourceList.get(i));
						if (i != (componentDataSourceList.size() - 1)) {
							componentDataSources.append(",");
						}
					}
					properties.put("DataSourceList", componentDataSources.toString());
					try {
						jdbcResourceInternal.updateClusterCP(dataSourceId, properties);
						clusterDsTypeRuntime.setComponentDataSources((ComponentDataSourcesType)runtimeValue);
						activated(childConfigurationChange, childModify);
						if (logger.isLoggable(_413_LEVEL))
							logger.log(_413_LEVEL, _413, query);
					} catch (ConnectionPoolNotCreatedException e) {
						activated(childConfigurationChange, childModify);
						if (logger.isLoggable(_413_LEVEL))
							logger.log(_413_LEVEL, _413, query);
						JDBCModifyHandlerHelper.setProperty(dataSourceId, "DataSourceList", runtimeValue);
					} catch (ConnectionPoolException e) {
						pending(childConfigurationChange, childModify);
						if (logger.isLoggable(_414_LEVEL))
							logger.log(_414_LEVEL, _414, query, e);
					}
				}

			} else if (childQuery.equals(ONS_SUPPORT)) {
				// The ONS observer receives the old and new values. No activated or pending state
				// is recorded here.
				onsSupportTypeObserver.update(observable, childModify.getOldValue(), childModify.getNewValue());

			} else {
				/* other change is not dynamic configuration */
				pending(childConfigurationChange, childModify);
				// A key without a branch cannot be applied at runtime, so it stays pending and is
				// logged at level 400.
				if (logger.isLoggable(_400_LEVEL))
					logger.log(_400_LEVEL, _400, query, "This is not a dynamic configuration.");
			}
		}
		/* finally processes the change on the '_this_' */
		determineConfigurationChangeValues(clusterDsTypeConfigurationChange, changes.get("_this_"), clusterDsTypeRuntime);
	}

}
