/*
 * Reacts to a change in the current server's list of data-source IDs by working out which IDs were
 * added and which were removed, and by asking the JDBC resource service to bring each one up or
 * take it down. It mirrors each outcome into the server's runtime DataSourcesType. One parent
 * ConfigurationChange is attached to the observable's change for each direction that has entries,
 * and every ID gets its own child change. A child is marked activated when the runtime now matches
 * the new setting and pending when the ID could not be applied. IDs that the server's cluster
 * already targets are only recorded in the runtime list, without a service call. After additions
 * the runtime list is reordered to follow the domain's declaration order, and after removals an
 * empty runtime list is cleared from the server.
 */
package jeus.server.config;

import java.util.ArrayList;
import java.util.List;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.jdbc.datasource.DBDataSourceException;
import jeus.server.config.util.QueryFactory;
import jeus.server.service.JDBCResourceService;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Configuration;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.ObjectFactoryHelper;
import jeus.xml.binding.jeusDD.ClusterDsType;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.DataSourcesType;
import jeus.xml.binding.jeusDD.DatabaseType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;

/**
 * The position string puts this observer before those on the resources.dataSource.database and
 * resources.dataSource.clusterDs paths. The type argument means update receives the old and new
 * DataSourcesType for this server.
 */
@Order(position = "before:resources.dataSource.database|resources.dataSource.clusterDs")
public class DataSourceInServerAddRemoveObserver implements Observer<DataSourcesType> {
	/**
	 * Read once, when the observer is built. Every query and the cluster lookup use this server
	 * name, so an instance serves only the server it was created on.
	 */
	String serverName = JeusEnvironment.getCurrentServerName();
	/**
	 * Depends on serverName being set first, which the textual order of the field initializers
	 * guarantees. getQuery returns this fixed path to the server's data-sources element.
	 */
	String query = QueryFactory.getDataSourcesInServer(serverName);
    public static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.config");

	/**
	 * Additions are handled fully before removals. Each half runs only when its diff list is
	 * non-empty, so an unchanged list adds no change to the observable.
	 */
	@Override
	public void update(Observable observable, DataSourcesType oldValue,
			DataSourcesType newValue) {
		// This lookup is needed later, to attach a newly created DataSourcesType or to clear an
		// emptied one. Its result is used without a null check.
		ServerType serverTypeRuntime = (ServerType) Utils.read(observable
				.getRootObject(), QueryFactory.getServer(serverName));

		// Either side may be null, and the helpers treat null as an empty list. A first-time list
		// therefore shows every ID as added.
		List<String> addedDataSourceList = getAddedDataSourceList(
				oldValue, newValue);
		List<String> removedDataSourceList = getRemovedDataSourceList(
				oldValue, newValue);

		/* added */
		if (!addedDataSourceList.isEmpty()) {
			ConfigurationChange dataSourcesTypeConfigurationChange = new ConfigurationChange(getQuery());
			observable.getChange().addChildChange(
					dataSourcesTypeConfigurationChange);

			// The server may have had no data-sources element at runtime. A fresh one is created
			// and attached so that the adds below land in the runtime tree.
			DataSourcesType dataSourcesTypeRuntime = (DataSourcesType) Utils.read(observable.getRootObject(), getQuery());
			if (dataSourcesTypeRuntime == null) {
				dataSourcesTypeRuntime = ObjectFactoryHelper.getJeusDDObjectFactory().createDataSourcesType();
				serverTypeRuntime.setDataSources(dataSourcesTypeRuntime);
			}

			for (String dataSourceID : addedDataSourceList) {
                if (logger.isLoggable(JeusMessage_Configuration._415_LEVEL)) {
                    logger.log(
                            JeusMessage_Configuration._415_LEVEL,
                            JeusMessage_Configuration._415,
                            this.getClass().getSimpleName(),
                            JeusMessage_Configuration._416,
                            dataSourceID);
                }

				ConfigurationChange dataSourceConfigurationChange = new ConfigurationChange(getQuery(), dataSourceID);
				dataSourcesTypeConfigurationChange.addChildChange(dataSourceConfigurationChange);

				// The service must already know the ID either as a connection pool with a database
				// modify observer, or as a cluster data source with a cluster modify observer.
				// Otherwise the add is left pending.
				boolean processPossible = false;
				if (JDBCResourceService.getInstance().getJDBCConnectionPoolInfo(dataSourceID) != null
						&& JDBCResourceService.getInstance().getJDBCConnectionPoolInfo(dataSourceID).getDatabaseTypeModifyObserver() != null) {
					processPossible = true;
				} else if (JDBCResourceService.getInstance().getClusterDsInfo(dataSourceID) != null
						&& JDBCResourceService.getInstance().getClusterDsInfo(dataSourceID).getClusterDSTypeModifyObserver() != null) {
					processPossible = true;
				}

				if (processPossible) {
					// An ID already present at runtime needs no work. It is recorded as activated
					// with the ID as its old value as well.
					if (!dataSourcesTypeRuntime.getDataSource().contains(dataSourceID)) {
						// For a cluster-targeted ID the cluster side owns the resource, so here it
						// is only listed at runtime.
						if (!isTargetDataSourceOfCluster(dataSourceID)) {
							// The ID is tried as a plain database first. Only when no database
							// entry exists is it looked up as a cluster data source.
							DatabaseType databaseType = getDatabaseType(dataSourceID, observable);
							if (databaseType != null) {
								try {
									// The runtime list is appended only after this call succeeds.
									// A DBDataSourceException therefore leaves the ID out of the
									// runtime list, and the child change records a null runtime
									// value.
									JDBCResourceService.getInstance().processDatabaseTypeOnAdd(databaseType);

                                    dataSourceConfigurationChange.setValues(null, dataSourceID, dataSourceID);
									dataSourceConfigurationChange.setActivated();

									if (logger.isLoggable(JeusMessage_Configuration._418_LEVEL)) {
										logger.log(JeusMessage_Configuration._418_LEVEL,
												JeusMessage_Configuration._418,
												JeusMessage_Configuration._416,
												dataSourceID);
									}

									dataSourcesTypeRuntime.getDataSource().add(dataSourceID);

								} catch (DBDataSourceException dbDataSourceException) {
									// On failure the new value is kept but the runtime value is
									// null, and the change is marked pending.
									dataSourceConfigurationChange.setValues(null, dataSourceID, null);
									dataSourceConfigurationChange.setPending();

                                    if (logger.isLoggable(JeusMessage_Configuration._419_LEVEL)) {
                                        logger.log(
                                                JeusMessage_Configuration._419_LEVEL,
                                                JeusMessage_Configuration._419,
                                                JeusMessage_Configuration._416,
                                                dataSourceID,
                                                dbDataSourceException);
                                    }
								}
							} else {
								ClusterDsType clusterDsType = getClusterDsType(dataSourceID, observable);
								if (clusterDsType != null) {
									try {
										// Same success and failure handling as the database
										// branch, but through the cluster data source path of the
										// service.
										JDBCResourceService.getInstance().processClusterDsTypeOnAdd(clusterDsType);

                                        dataSourceConfigurationChange.setValues(null, dataSourceID, dataSourceID);
										dataSourceConfigurationChange.setActivated();

										if (logger.isLoggable(JeusMessage_Configuration._418_LEVEL)) {
											logger.log(JeusMessage_Configuration._418_LEVEL,
													JeusMessage_Configuration._418,
													JeusMessage_Configuration._416,
													dataSourceID);
										}

										dataSourcesTypeRuntime.getDataSource().add(dataSourceID);

									} catch (DBDataSourceException dbDataSourceException) {
										dataSourceConfigurationChange.setValues(null, dataSourceID, null);
										dataSourceConfigurationChange.setPending();

                                        if (logger.isLoggable(JeusMessage_Configuration._419_LEVEL)) {
                                            logger.log(
                                                    JeusMessage_Configuration._419_LEVEL,
                                                    JeusMessage_Configuration._419,
                                                    JeusMessage_Configuration._416,
                                                    dataSourceID,
                                                    dbDataSourceException);
                                        }
									}
								} else {
                                    // Neither a database nor a cluster data source entry matches
                                    // the ID, so nothing can be started. The add is recorded as
                                    // pending with no runtime value.
                                    if (logger.isLoggable(JeusMessage_Configuration._521_LEVEL)) {
                                        logger.log(
                                                JeusMessage_Configuration._521_LEVEL,
                                                JeusMessage_Configuration._521,
                                                dataSourceID);
                                    }

                                    dataSourceConfigurationChange.setValues(null, dataSourceID, null);
									dataSourceConfigurationChange.setPending();

                                    if (logger.isLoggable(JeusMessage_Configuration._419_LEVEL)) {
                                        logger.log(
                                                JeusMessage_Configuration._419_LEVEL,
                                                JeusMessage_Configuration._419,
                                                JeusMessage_Configuration._416,
                                                dataSourceID);
                                    }
								}
							}
						} else {
                            // No service call is made for a cluster-targeted ID. The ID is still
                            // added to the server's runtime list, so the runtime reflects the new
                            // configuration.
                            if (logger.isLoggable(JeusMessage_Configuration._522_LEVEL)) {
                                logger.log(JeusMessage_Configuration._522_LEVEL,
									JeusMessage_Configuration._522, dataSourceID);
                            }

                            dataSourceConfigurationChange.setValues(null, dataSourceID, dataSourceID);
                            dataSourceConfigurationChange.setActivated();

							if (logger.isLoggable(JeusMessage_Configuration._418_LEVEL)) {
								logger.log(JeusMessage_Configuration._418_LEVEL,
										JeusMessage_Configuration._418,
										JeusMessage_Configuration._416,
										dataSourceID);
							}

							dataSourcesTypeRuntime.getDataSource().add(dataSourceID);
						}
					} else {
                        // Already running: old, new and runtime values are all the ID, so the
                        // change records no difference but is still marked activated.
                        if (logger.isLoggable(JeusMessage_Configuration._524_LEVEL)) {
                            logger.log(JeusMessage_Configuration._524_LEVEL,
								JeusMessage_Configuration._524, dataSourceID);
                        }

						dataSourceConfigurationChange.setValues(dataSourceID, dataSourceID, dataSourceID);
						dataSourceConfigurationChange.setActivated();

						if (logger.isLoggable(JeusMessage_Configuration._418_LEVEL)) {
							logger.log(JeusMessage_Configuration._418_LEVEL,
									JeusMessage_Configuration._418,
									JeusMessage_Configuration._416,
									dataSourceID);
						}
					}
				} else {
                    // The service lacks the required info or modify observer for this ID. The add
                    // stays pending until the resource is known.
                    if (logger.isLoggable(JeusMessage_Configuration._521_LEVEL)) {
                        logger.log(
                                JeusMessage_Configuration._521_LEVEL,
                                JeusMessage_Configuration._521,
                                dataSourceID);
                    }

					dataSourceConfigurationChange.setValues(null, dataSourceID, null);
					dataSourceConfigurationChange.setPending();

					if (logger.isLoggable(JeusMessage_Configuration._419_LEVEL)) {
						logger.log(
								JeusMessage_Configuration._419_LEVEL,
								JeusMessage_Configuration._419,
								JeusMessage_Configuration._416,
								dataSourceID);
					}
				}
			}
			// Appends above put new IDs at the end, so the list is rebuilt in the domain's order.
			// For example, runtime [db2, db1] with the domain declaring db1 before db2 becomes
			// [db1, db2]. IDs not declared in the domain are dropped.
			dataSourcesTypeRuntime.setDataSource(rearrangeDataSourceIDList(
					dataSourcesTypeRuntime.getDataSource(),
					JEUSConfigurationRoot.getInstance().getDomainDescriptor().getDomainType()));

			// The parent change stores the whole old list, new list and resulting runtime object.
			// Child changes carry the per-ID outcome.
			dataSourcesTypeConfigurationChange.setValues(oldValue, newValue, dataSourcesTypeRuntime);
		}

		/* removed */
		if (!removedDataSourceList.isEmpty()) {
			ConfigurationChange dataSourcesTypeConfigurationChange = new ConfigurationChange(getQuery());
			observable.getChange().addChildChange(
					dataSourcesTypeConfigurationChange);

			// Fetched again rather than reused from the add step, since additions may have just
			// created it.
			DataSourcesType dataSourcesTypeRuntime = (DataSourcesType) Utils.read(observable.getRootObject(), getQuery());
			// With no runtime data-sources element, nothing is running to remove. Every removed ID
			// is recorded as activated with no service call.
			if (dataSourcesTypeRuntime != null) {
				for (String dataSourceID : removedDataSourceList) {
                    if (logger.isLoggable(JeusMessage_Configuration._415_LEVEL)) {
                        logger.log(
                                JeusMessage_Configuration._415_LEVEL,
                                JeusMessage_Configuration._415,
                                this.getClass().getSimpleName(),
                                JeusMessage_Configuration._417,
                                dataSourceID);
                    }

					ConfigurationChange dataSourceConfigurationChange = new ConfigurationChange(getQuery(), dataSourceID);
					dataSourcesTypeConfigurationChange.addChildChange(dataSourceConfigurationChange);

					// An ID absent from the runtime list was never brought up here. It skips the
					// service and is recorded as removed.
					if (dataSourcesTypeRuntime.getDataSource().contains(dataSourceID)) {
						if (!isTargetDataSourceOfCluster(dataSourceID)) {
							DatabaseType databaseType = getDatabaseType(dataSourceID, observable);
							if (databaseType != null) {
								try {
									// The ID leaves the runtime list only after this call
									// succeeds. On a DBDataSourceException it stays listed, the
									// runtime value keeps the ID, and the change is pending.
									JDBCResourceService.getInstance().processDatabaseTypeOnRemove(databaseType);

									dataSourceConfigurationChange.setValues(dataSourceID, null, null);
									dataSourceConfigurationChange.setActivated();

									if (logger.isLoggable(JeusMessage_Configuration._418_LEVEL)) {
										logger.log(
                                                JeusMessage_Configuration._418_LEVEL,
                                                JeusMessage_Configuration._418,
												JeusMessage_Configuration._417,
												dataSourceID);
									}

									dataSourcesTypeRuntime.getDataSource().remove(dataSourceID);

								} catch (DBDataSourceException dbDataSourceException) {
									dataSourceConfigurationChange.setValues(dataSourceID, null, dataSourceID);
									dataSourceConfigurationChange.setPending();

                                    if (logger.isLoggable(JeusMessage_Configuration._419_LEVEL)) {
                                        logger.log(
                                                JeusMessage_Configuration._419_LEVEL,
                                                JeusMessage_Configuration._419,
                                                JeusMessage_Configuration._417,
                                                dataSourceID,
                                                dbDataSourceException);
                                    }
								}
							} else {
								ClusterDsType clusterDsType = getClusterDsType(dataSourceID, observable);
								if (clusterDsType != null) {
									try {
										JDBCResourceService.getInstance().processClusterDsTypeOnRemove(clusterDsType);

										dataSourceConfigurationChange.setValues(dataSourceID, null, null);
										dataSourceConfigurationChange.setActivated();

										if (logger.isLoggable(JeusMessage_Configuration._418_LEVEL)) {
											logger.log(
                                                    JeusMessage_Configuration._418_LEVEL,
                                                    JeusMessage_Configuration._418,
													JeusMessage_Configuration._417,
													dataSourceID);
										}

										dataSourcesTypeRuntime.getDataSource().remove(dataSourceID);

									} catch (DBDataSourceException dbDataSourceException) {
										dataSourceConfigurationChange.setValues(dataSourceID, null, dataSourceID);
										dataSourceConfigurationChange.setPending();

                                        if (logger.isLoggable(JeusMessage_Configuration._419_LEVEL)) {
                                            logger.log(
                                                    JeusMessage_Configuration._419_LEVEL,
                                                    JeusMessage_Configuration._419,
                                                    JeusMessage_Configuration._417,
                                                    dataSourceID,
                                                    dbDataSourceException);
                                        }
									}
								} else {
                                    // Unlike the add path, an ID with no matching database or
                                    // cluster data source entry counts as successfully removed. It
                                    // is taken out of the runtime list and marked activated.
                                    if (logger.isLoggable(JeusMessage_Configuration._521_LEVEL)) {
                                        logger.log(
                                                JeusMessage_Configuration._521_LEVEL,
                                                JeusMessage_Configuration._521,
                                                dataSourceID);
                                    }

									dataSourceConfigurationChange.setValues(dataSourceID, null, null);
									dataSourceConfigurationChange.setActivated();

									if (logger.isLoggable(JeusMessage_Configuration._418_LEVEL)) {
										logger.log(
                                                JeusMessage_Configuration._418_LEVEL,
                                                JeusMessage_Configuration._418,
												JeusMessage_Configuration._417,
												dataSourceID);
									}

									dataSourcesTypeRuntime.getDataSource().remove(dataSourceID);
								}
							}
						} else {
                            // A cluster-targeted ID is only dropped from the server's list. The
                            // cluster keeps the resource, so the service is not called.
                            if (logger.isLoggable(JeusMessage_Configuration._522_LEVEL)) {
                                logger.log(JeusMessage_Configuration._522_LEVEL,
                                    JeusMessage_Configuration._522, dataSourceID);
                            }

							dataSourceConfigurationChange.setValues(dataSourceID, null, null);
							dataSourceConfigurationChange.setActivated();

							if (logger.isLoggable(JeusMessage_Configuration._418_LEVEL)) {
								logger.log(JeusMessage_Configuration._418_LEVEL,
										JeusMessage_Configuration._418,
										JeusMessage_Configuration._417,
										dataSourceID);
							}

							dataSourcesTypeRuntime.getDataSource().remove(dataSourceID);
						}
					} else {
                        if (logger.isLoggable(JeusMessage_Configuration._525_LEVEL)) {
                            logger.log(JeusMessage_Configuration._525_LEVEL,
                                    JeusMessage_Configuration._525, dataSourceID);
                        }

						dataSourceConfigurationChange.setValues(dataSourceID, null, null);
						dataSourceConfigurationChange.setActivated();

						if (logger.isLoggable(JeusMessage_Configuration._418_LEVEL)) {
							logger.log(JeusMessage_Configuration._418_LEVEL,
									JeusMessage_Configuration._418,
									JeusMessage_Configuration._417,
									dataSourceID);
						}
					}
				}
				// An emptied runtime list clears the server's data-sources element entirely. The
				// local reference is still passed to the parent change below.
				if (dataSourcesTypeRuntime.getDataSource().isEmpty()) {
					serverTypeRuntime.setDataSources(null);
				}
			} else {
				for (String dataSourceID : removedDataSourceList) {
                    if (logger.isLoggable(JeusMessage_Configuration._525_LEVEL)) {
                        logger.log(JeusMessage_Configuration._525_LEVEL,
                                JeusMessage_Configuration._525, dataSourceID);
                    }

					ConfigurationChange dataSourceConfigurationChange = new ConfigurationChange(getQuery(), dataSourceID);
					dataSourcesTypeConfigurationChange.addChildChange(dataSourceConfigurationChange);

					dataSourceConfigurationChange.setValues(dataSourceID, null, null);
					dataSourceConfigurationChange.setActivated();

					if (logger.isLoggable(JeusMessage_Configuration._418_LEVEL)) {
						logger.log(JeusMessage_Configuration._418_LEVEL,
								JeusMessage_Configuration._418,
								JeusMessage_Configuration._417,
								dataSourceID);
					}
				}
			}
			dataSourcesTypeConfigurationChange.setValues(oldValue, newValue, dataSourcesTypeRuntime);
		}
	}

	/**
	 * Both sides are copied into fresh lists, so the configuration objects are not changed.
	 * removeAll drops every occurrence of each old ID. For example, old [a, b] and new [b, c] give
	 * [c].
	 */
	private List<String> getAddedDataSourceList(DataSourcesType oldValue, DataSourcesType newValue) {
		List<String> oldDataSourceList = new ArrayList<String>();
		if (oldValue != null) {
			oldDataSourceList.addAll(oldValue.getDataSource());
		}
		List<String> newDataSourceList = new ArrayList<String>();
		if (newValue != null) {
			newDataSourceList.addAll(newValue.getDataSource());
		}

		newDataSourceList.removeAll(oldDataSourceList);
		return newDataSourceList;
	}

	/**
	 * Mirror of getAddedDataSourceList: old minus new. For example, old [a, b] and new [b, c] give
	 * [a].
	 */
	private List<String> getRemovedDataSourceList(DataSourcesType oldValue, DataSourcesType newValue) {
		List<String> oldDataSourceList = new ArrayList<String>();
		if (oldValue != null) {
			oldDataSourceList.addAll(oldValue.getDataSource());
		}
		List<String> newDataSourceList = new ArrayList<String>();
		if (newValue != null) {
			newDataSourceList.addAll(newValue.getDataSource());
		}

		oldDataSourceList.removeAll(newDataSourceList);
		return oldDataSourceList;
	}

	/**
	 * Walks the domain-wide list and keeps only IDs present in currentDataSourceIDList, so the
	 * result follows domain order. For example, domain [db1, db2, cds1] and current [cds1, db2]
	 * give [db2, cds1]. A duplicate in the domain list would be kept twice.
	 */
	protected List<String> rearrangeDataSourceIDList(List<String> currentDataSourceIDList, DomainType domainType) {
		List<String> allDataSourceIDList = getAllDataSourceIDList(domainType);
		List<String> rearrangedDataSourceIDList = new ArrayList<String>();

		for (String dataSourceID : allDataSourceIDList) {
			if (currentDataSourceIDList.contains(dataSourceID)) {
				rearrangedDataSourceIDList.add(dataSourceID);
			}
		}
		return rearrangedDataSourceIDList;
	}

	/**
	 * Collects every database ID first, then every cluster data source ID, each in declaration
	 * order. The result is empty when resources or the data-source section is unset.
	 */
	protected List<String> getAllDataSourceIDList(DomainType domainType) {
		List<String> allDataSourceIDList = new ArrayList<String>();

		// The isSet checks stop the getters below from being reached when either section is
		// missing from the domain.
		if (domainType.isSetResources() && domainType.getResources().isSetDataSource()) {
			if (domainType.getResources().getDataSource().isSetDatabase()) {
				for (DatabaseType databaseType : domainType.getResources().getDataSource().getDatabase()) {
					allDataSourceIDList.add(databaseType.getDataSourceId());
				}
			}
			if (domainType.getResources().getDataSource().isSetClusterDs()) {
				for (ClusterDsType clusterDsType : domainType.getResources().getDataSource().getClusterDs()) {
					allDataSourceIDList.add(clusterDsType.getDataSourceId());
				}
			}
		}

		return allDataSourceIDList;
	}

	/**
	 * Returns the path fixed at construction. It serves as the key for both the runtime lookups
	 * and every ConfigurationChange this observer creates.
	 */
	@Override public String getQuery() {
		return query;
	}

	/**
	 * Reads from the same root object as the server lookup in update. A null result means no
	 * database entry is declared for the ID.
	 */
	private DatabaseType getDatabaseType(String dataSourceID,
			Observable observable) {
		return (DatabaseType) Utils.read(observable.getRootObject(),
				QueryFactory.getDatabase(dataSourceID));
	}

	/**
	 * Same lookup as getDatabaseType, but under the cluster data-source path. The add and remove
	 * paths use it only after getDatabaseType returned null.
	 */
	private ClusterDsType getClusterDsType(String dataSourceID,
			Observable observable) {
		return (ClusterDsType) Utils.read(observable.getRootObject(),
				QueryFactory.getClusterDs(dataSourceID));
	}

	/**
	 * Consults the runtime domain descriptor for this server's cluster. It returns true only when
	 * the server belongs to a cluster, that cluster has a data-sources element, and the ID is
	 * listed there.
	 */
	private boolean isTargetDataSourceOfCluster(String dataSourceID) {
		ClusterType clusterTypeRuntime = JEUSConfigurationRoot.getInstance().getRuntimeDomainDescriptor().getClusterTypeOf(serverName);
		if (clusterTypeRuntime != null && clusterTypeRuntime.isSetDataSources() && clusterTypeRuntime.getDataSources().getDataSource().contains(dataSourceID)) {
			return true;
		} else {
			return false;
		}
	}
}
