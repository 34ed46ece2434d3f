package jeus.server.config;

import static jeus.util.message.JeusMessage_Configuration.*;

import java.util.ArrayList;
import java.util.List;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.jdbc.datasource.DBDataSourceException;
import jeus.server.config.util.QueryFactory;
import jeus.server.service.JDBCResourceService;
import jeus.util.logging.JeusLogger;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.ObjectFactoryHelper;
import jeus.xml.binding.jeusDD.ClusterDsType;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.DataSourcesType;
import jeus.xml.binding.jeusDD.DatabaseType;
import jeus.xml.binding.jeusDD.ServerType;

/**
 * @see Observer
 * Handle data source when adding/removing existing data source to/from cluster
 */

@Order(position = "before:resources.dataSource.database|resources.dataSource.clusterDs")
public class DataSourceInClusterAddRemoveObserver implements Observer<DataSourcesType> {
	String clusterName;
	String query;
	public static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.config");

	public DataSourceInClusterAddRemoveObserver(String clusterName) {
		this.clusterName = clusterName;
		// The query is built once from the cluster name passed in. The same path is used to read
		// the runtime element and to label every change.
		query = QueryFactory.getDataSourcesInCluster(clusterName);
	}

	/**
	 * When there added dataSourceIDs to cluster, connection pools(processDatabaseTypeOnAdd or processClusterDsTypeOnAdd) are created and initialized in JDBCResourceService.
	 * When there removed dataSourceIDs from cluster, connection pools(processDatabaseTypeOnRemove or processClusterDsTypeOnRemove) are closed and removed in JDBCResourceService.
	 * After processing of connection pools is finished, clusterType's DataSourceType is modified.
	 */
	@Override
	public void update(Observable observable, DataSourcesType oldValue, DataSourcesType newValue) {
		// The cluster must exist in the runtime tree. It is dereferenced when its data-sources
		// element has to be created for an add or cleared after the last removal.
		ClusterType clusterTypeRuntime = (ClusterType) Utils.read(observable.getRootObject(),
				QueryFactory.getCluster(clusterName));

		/**
		 * added data source list
		 */
		List<String> addedDataSourceList = getAddedDataSourceList(oldValue, newValue);

		/**
		 * removed data source list
		 */
		List<String> removedDataSourceList = getRemovedDataSourceList(oldValue, newValue);

		// Additions are handled first and removals second. If one update both adds and removes
		// IDs, both the additions and the removals are processed.
		if (!addedDataSourceList.isEmpty()) {
			ConfigurationChange dataSourcesTypeConfigurationChange = new ConfigurationChange(getQuery());
			// add change to DataSource change set
			observable.getChange().addChildChange(dataSourcesTypeConfigurationChange);

			DataSourcesType dataSourcesTypeRuntime = (DataSourcesType) Utils.read(observable.getRootObject(),
					getQuery());
			// Without a data-sources element on the runtime cluster there is no list to add IDs
			// to, so an empty one is created and attached first.
			if (dataSourcesTypeRuntime == null) {
				dataSourcesTypeRuntime = ObjectFactoryHelper.getJeusDDObjectFactory().createDataSourcesType();
				clusterTypeRuntime.setDataSources(dataSourcesTypeRuntime);
			}

			for (String dataSourceID : addedDataSourceList) {
				if (logger.isLoggable(_415_LEVEL))
					logger.log(_415_LEVEL, _415, this.getClass().getSimpleName(), _416, dataSourceID);

				// create new childChange
				ConfigurationChange dataSourceConfigurationChange = new ConfigurationChange(getQuery(),
						dataSourceID);
				// add change to DataSource change
				dataSourcesTypeConfigurationChange.addChildChange(dataSourceConfigurationChange);
				// Pool work is attempted only if the JDBC service has a connection-pool entry or a
				// cluster-ds entry for this ID, and that entry carries a modify observer. Any
				// other ID is reported as pending and left out of the runtime list.
				boolean processPossible = false;
				if (JDBCResourceService.getInstance().getJDBCConnectionPoolInfo(dataSourceID) != null
						&& JDBCResourceService.getInstance().getJDBCConnectionPoolInfo(dataSourceID)
								.getDatabaseTypeModifyObserver() != null)
					processPossible = true;
				else if (JDBCResourceService.getInstance().getClusterDsInfo(dataSourceID) != null
						&& JDBCResourceService.getInstance().getClusterDsInfo(dataSourceID)
								.getClusterDSTypeModifyObserver() != null)
					processPossible = true;

				if (processPossible) {
					// An ID that is already in the cluster's runtime list is not processed again.
					// Its change is activated with the old, new and applied values all equal to
					// the ID.
					if (!dataSourcesTypeRuntime.getDataSource().contains(dataSourceID)) {
						// data source is not defined in target server
						if (!isTargetDataSourceOfServer(dataSourceID)) {
							/**
							 * if current server is in target cluster
							 */
							if (clusterName.equals(JEUSConfigurationRoot.getInstance().getRuntimeDomainDescriptor()
									.getClusterNameOf(JeusEnvironment.getCurrentServerName()))) {
								// A database definition takes priority. A cluster-ds definition is
								// looked up only when no database with this ID exists.
								DatabaseType databaseType = getDatabaseType(dataSourceID, observable);
								// the case of Database type data source
								if (databaseType != null) {
									/**
									 * process connection pool
									 */
									try {
										// The ID is added to the runtime list only after the pool
										// is created. On failure the change stays pending with an
										// applied value of null, and the runtime list is left
										// unchanged.
										JDBCResourceService.getInstance().processDatabaseTypeOnAdd(databaseType);
										// set the result to ConfigurationChange and apply
										dataSourceConfigurationChange.setValues(null, dataSourceID, dataSourceID);
										dataSourceConfigurationChange.setActivated();

										if (logger.isLoggable(_418_LEVEL))
											logger.log(_418_LEVEL, _418, _416, dataSourceID);

										// update cluster dataSource type of runtime
										dataSourcesTypeRuntime.getDataSource().add(dataSourceID);
									} catch (DBDataSourceException dbDataSourceException) {
										// set the result to ConfigurationChange and do not apply
										dataSourceConfigurationChange.setValues(null, dataSourceID, null);
										dataSourceConfigurationChange.setPending();

										if (logger.isLoggable(_419_LEVEL))
											logger.log(_419_LEVEL, _419, _416, dataSourceID, dbDataSourceException);
									}
								} else {
									// cluster dataSource type
									ClusterDsType clusterDsType = getClusterDsType(dataSourceID, observable);
									if (clusterDsType != null) {
										/**
										 * process connection pool
										 */
										try {
											JDBCResourceService.getInstance().processClusterDsTypeOnAdd(clusterDsType);
											// set the result to ConfigurationChange and apply
											dataSourceConfigurationChange.setValues(null, dataSourceID, dataSourceID);
											dataSourceConfigurationChange.setActivated();

											if (logger.isLoggable(_418_LEVEL))
												logger.log(_418_LEVEL, _418, _416, dataSourceID);

											// update cluster dataSource type of runtime
											dataSourcesTypeRuntime.getDataSource().add(dataSourceID);
										} catch (DBDataSourceException dbDataSourceException) {
											// set the result to ConfigurationChange and do not apply
											dataSourceConfigurationChange.setValues(null, dataSourceID, null);
											dataSourceConfigurationChange.setPending();

											if (logger.isLoggable(_419_LEVEL))
												logger.log(_419_LEVEL, _419, _416, dataSourceID,
														dbDataSourceException);
										}
									} else {
										// The pool service knew this ID, but the runtime tree has
										// neither a database nor a cluster-ds entry for it. The
										// add is therefore not applied.
										if (logger.isLoggable(_521_LEVEL))
											logger.log(_521_LEVEL, _521, dataSourceID);

										dataSourceConfigurationChange.setValues(null, dataSourceID, null);
										dataSourceConfigurationChange.setPending();

										if (logger.isLoggable(_419_LEVEL))
											logger.log(_419_LEVEL, _419, _416, dataSourceID);
									}
								}
							} else {
								// if current server is not in target cluster
								dataSourceConfigurationChange.setValues(null, dataSourceID, dataSourceID);
								dataSourceConfigurationChange.setActivated();

								if (logger.isLoggable(_418_LEVEL))
									logger.log(_418_LEVEL, _418, _416, dataSourceID);

								dataSourcesTypeRuntime.getDataSource().add(dataSourceID);
							}
						} else {
							// this dataSource is defined in target server
							// set the result to ConfigurationChange and apply
							if (logger.isLoggable(_524_LEVEL))
								logger.log(_524_LEVEL, _524, dataSourceID);

							// The current server already declares this data source, so no pool is
							// created here. The ID is only recorded for the cluster.
							dataSourceConfigurationChange.setValues(null, dataSourceID, dataSourceID);
							dataSourceConfigurationChange.setActivated();

							if (logger.isLoggable(_418_LEVEL))
								logger.log(_418_LEVEL, _418, _416, dataSourceID);

							// update cluster dataSource type of runtime
							dataSourcesTypeRuntime.getDataSource().add(dataSourceID);
						}
					} else {
						// target cluster has dataSource value which is already added.
						if (logger.isLoggable(_522_LEVEL))
							logger.log(_522_LEVEL, _522, dataSourceID);

						// set the result to ConfigurationChange and apply
						dataSourceConfigurationChange.setValues(dataSourceID, dataSourceID, dataSourceID);
						dataSourceConfigurationChange.setActivated();

						if (logger.isLoggable(_418_LEVEL))
							logger.log(_418_LEVEL, _418, _416, dataSourceID);
					}

				} else {
					// no connection pool or cluster data source is registered for this data source
					if (logger.isLoggable(_521_LEVEL))
						logger.log(_521_LEVEL, _521, dataSourceID);

					dataSourceConfigurationChange.setValues(null, dataSourceID, null);
					dataSourceConfigurationChange.setPending();

					if (logger.isLoggable(_419_LEVEL))
						logger.log(_419_LEVEL, _419, _416, dataSourceID);
				}
			}

			// set final values to DataSource type's change
			dataSourcesTypeConfigurationChange.setValues(oldValue, newValue, dataSourcesTypeRuntime);
		}
		if (!removedDataSourceList.isEmpty()) {
			ConfigurationChange dataSourcesTypeConfigurationChange = new ConfigurationChange(getQuery());
			// add change to DataSources change set
			observable.getChange().addChildChange(dataSourcesTypeConfigurationChange);

			DataSourcesType dataSourcesTypeRuntime = (DataSourcesType) Utils.read(observable.getRootObject(),
					getQuery());
			// if dataSourcesTypeRuntime is not null
			if (dataSourcesTypeRuntime != null) {
				// Each ID gets its own child change, so one failed pool close leaves the other
				// removals unaffected.
				for (String dataSourceID : removedDataSourceList) {
					if (logger.isLoggable(_415_LEVEL))
						logger.log(_415_LEVEL, _415, this.getClass().getSimpleName(), _417, dataSourceID);

					// create new childChange
					ConfigurationChange dataSourceConfigurationChange = new ConfigurationChange(getQuery(),
							dataSourceID);
					// add change to DataSource type change
					dataSourcesTypeConfigurationChange.addChildChange(dataSourceConfigurationChange);
					// dataSource is defined in cluster
					if (dataSourcesTypeRuntime.getDataSource().contains(dataSourceID)) {
						/**
						 * removed data source is not defined in target server
						 */
						if (!isTargetDataSourceOfServer(dataSourceID)) {
							/**
							 * if current server is in target cluster
							 */
							if (clusterName.equals(JEUSConfigurationRoot.getInstance().getRuntimeDomainDescriptor()
									.getClusterNameOf(JeusEnvironment.getCurrentServerName()))) {
								DatabaseType databaseType = getDatabaseType(dataSourceID, observable);
								// the case of Database type data source
								if (databaseType != null) {
									/**
									 * process connection pool
									 */
									try {
										// The ID leaves the runtime list only after the pool is
										// closed. On failure the applied value stays as the ID and
										// the change stays pending.
										JDBCResourceService.getInstance().processDatabaseTypeOnRemove(databaseType);
										// set the result to ConfigurationChange and apply
										dataSourceConfigurationChange.setValues(dataSourceID, null, null);
										dataSourceConfigurationChange.setActivated();

										if (logger.isLoggable(_418_LEVEL))
											logger.log(_418_LEVEL, _418, _417, dataSourceID);

										dataSourcesTypeRuntime.getDataSource().remove(dataSourceID);
									} catch (DBDataSourceException dbDataSourceException) {
										// set the result to ConfigurationChange and do not apply
										dataSourceConfigurationChange.setValues(dataSourceID, null, dataSourceID);
										dataSourceConfigurationChange.setPending();

										if (logger.isLoggable(_419_LEVEL))
											logger.log(_419_LEVEL, _419, _417, dataSourceID, dbDataSourceException);
									}
								} else {
									// cluster dataSource type
									ClusterDsType clusterDsType = getClusterDsType(dataSourceID, observable);
									if (clusterDsType != null) {
										/**
										 * process connection pool
										 */
										try {
											JDBCResourceService.getInstance()
													.processClusterDsTypeOnRemove(clusterDsType);
											// set the result to ConfigurationChange and apply
											dataSourceConfigurationChange.setValues(dataSourceID, null, null);
											dataSourceConfigurationChange.setActivated();

											if (logger.isLoggable(_418_LEVEL))
												logger.log(_418_LEVEL, _418, _417, dataSourceID);

											dataSourcesTypeRuntime.getDataSource().remove(dataSourceID);
										} catch (DBDataSourceException DBdataSourceException) {
											// set the result to ConfigurationChange and do not apply
											dataSourceConfigurationChange.setValues(dataSourceID, null, dataSourceID);
											dataSourceConfigurationChange.setPending();

											if (logger.isLoggable(_419_LEVEL))
												logger.log(_419_LEVEL, _419, _417, dataSourceID,
														DBdataSourceException);
										}
									} else {
										// removed DataSource has neither clusterDs nor database runtime configuration
										if (logger.isLoggable(_521_LEVEL))
											logger.log(_521_LEVEL, _521, dataSourceID);

										// Unlike the add path, a removal with no database or
										// cluster-ds definition still counts as activated. The ID
										// is dropped from the cluster.
										dataSourceConfigurationChange.setValues(dataSourceID, null, null);
										dataSourceConfigurationChange.setActivated();

										if (logger.isLoggable(_418_LEVEL))
											logger.log(_418_LEVEL, _418, _417, dataSourceID);

										dataSourcesTypeRuntime.getDataSource().remove(dataSourceID);
									}
								}
							} else {
								// if current server is not in target cluster
								dataSourceConfigurationChange.setValues(dataSourceID, null, null);
								dataSourceConfigurationChange.setActivated();

								if (logger.isLoggable(_418_LEVEL))
									logger.log(_418_LEVEL, _418, _417, dataSourceID);

								dataSourcesTypeRuntime.getDataSource().remove(dataSourceID);
							}
						} else {
							// this dataSource is defined in target server
							// set the result to ConfigurationChange and apply
							if (logger.isLoggable(_524_LEVEL))
								logger.log(_524_LEVEL, _524, dataSourceID);

							// The current server declares this data source itself, so its pool is
							// left open. Only the cluster's reference is removed.
							dataSourceConfigurationChange.setValues(dataSourceID, null, null);
							dataSourceConfigurationChange.setActivated();

							if (logger.isLoggable(_418_LEVEL))
								logger.log(_418_LEVEL, _418, _417, dataSourceID);

							dataSourcesTypeRuntime.getDataSource().remove(dataSourceID);
						}
					} else {
						// target cluster has dataSource value which is already removed.
						if (logger.isLoggable(_523_LEVEL))
							logger.log(_523_LEVEL, _523, dataSourceID);

						// The ID is not in the runtime list, so nothing is removed. The change is
						// still activated with an applied value of null.
						dataSourceConfigurationChange.setValues(dataSourceID, null, null);
						dataSourceConfigurationChange.setActivated();

						if (logger.isLoggable(_418_LEVEL))
							logger.log(_418_LEVEL, _418, _417, dataSourceID);
					}
				}

				// When the last ID is gone, the cluster's data-sources element is cleared rather
				// than left empty. The local reference still points to the now empty element and
				// is passed to the parent change.
				if (dataSourcesTypeRuntime.getDataSource().isEmpty()) {
					clusterTypeRuntime.setDataSources(null);
				}
			} else {
				// No runtime data-sources element exists, so every removed ID is treated as
				// already removed and activated.
				for (String dataSourceID : removedDataSourceList) {
					if (logger.isLoggable(_523_LEVEL))
						logger.log(_523_LEVEL, _523, dataSourceID);

					// create new childChange
					ConfigurationChange dataSourceConfigurationChange = new ConfigurationChange(getQuery(),
							dataSourceID);
					// add change to DataSources type change
					dataSourcesTypeConfigurationChange.addChildChange(dataSourceConfigurationChange);

					dataSourceConfigurationChange.setValues(dataSourceID, null, null);
					dataSourceConfigurationChange.setActivated();

					if (logger.isLoggable(_418_LEVEL))
						logger.log(_418_LEVEL, _418, _417, dataSourceID);
				}
			}

			// set final values to DataSources type's change
			dataSourcesTypeConfigurationChange.setValues(oldValue, newValue, dataSourcesTypeRuntime);
		}
	}

	/**
	 * @param oldValue old value
	 * @param newValue new value
	 * @return a list of data source id which is newly added.
	 */
	private List<String> getAddedDataSourceList(DataSourcesType oldValue, DataSourcesType newValue) {
		// A null old or new element is treated as an empty list. For example, old [a, b] and new
		// [b, c] give added [c].
		List<String> oldDataSourceList = new ArrayList<String>();
		if (oldValue != null)
			oldDataSourceList.addAll(oldValue.getDataSource());

		List<String> newDataSourceList = new ArrayList<String>();
		if (newValue != null)
			newDataSourceList.addAll(newValue.getDataSource());

		// newly added data source list = new - old
		newDataSourceList.removeAll(oldDataSourceList);
		return newDataSourceList;
	}

	/**
	 * @param oldValue old value
	 * @param newValue new value
	 * @return a list of data source id which is removed.
	 */
	private List<String> getRemovedDataSourceList(DataSourcesType oldValue, DataSourcesType newValue) {
		// For the same old [a, b] and new [b, c], the removed list is [a]. A null new element
		// makes every old ID count as removed.
		List<String> oldDataSourceList = new ArrayList<String>();
		if (oldValue != null)
			oldDataSourceList.addAll(oldValue.getDataSource());

		List<String> newDataSourceList = new ArrayList<String>();
		if (newValue != null)
			newDataSourceList.addAll(newValue.getDataSource());

		// removed data source list = old - new
		oldDataSourceList.removeAll(newDataSourceList);
		return oldDataSourceList;
	}

	@Override
	public String getQuery() {
		return query;
	}

	/**
	 * @param dataSourceID DataSource ID
	 * @param observable observable holding the runtime configuration
	 * @return DatabaseType Object read from the runtime configuration
	 */
	private DatabaseType getDatabaseType(String dataSourceID, Observable observable) {
		return (DatabaseType) Utils.read(observable.getRootObject(), QueryFactory.getDatabase(dataSourceID));
	}

	/**
	 * @param dataSourceID DataSource ID
	 * @param observable observable holding the runtime configuration
	 * @return ClusterDsType Object read from the runtime configuration
	 */
	private ClusterDsType getClusterDsType(String dataSourceID, Observable observable) {
		return (ClusterDsType) Utils.read(observable.getRootObject(), QueryFactory.getClusterDs(dataSourceID));
	}

	/**
	 * @param dataSourceID DataSource ID
	 * @return true if dataSource is contained by server's dataSources runtime
	 */
	private boolean isTargetDataSourceOfServer(String dataSourceID) {
		// Only the current server's runtime definition is checked. A missing server definition or
		// an unset data-sources element counts as not declared.
		ServerType serverTypeRuntime = JEUSConfigurationRoot.getInstance().getRuntimeDomainDescriptor()
				.getServerType(JeusEnvironment.getCurrentServerName());
		if (serverTypeRuntime != null && serverTypeRuntime.isSetDataSources()) {
			if (serverTypeRuntime.getDataSources().getDataSource().contains(dataSourceID)) {
				return true;
			}
		}
		return false;
	}
}
