/*
 * Applies creation and deletion of cluster data sources in this server's runtime domain model and
 * records each as a child change keyed by dataSourceId. add makes sure the resources and
 * data-source elements exist, then either records a pending change when the id is already present
 * or passes the target to the JDBC resource service and appends it to the runtime list. remove
 * finds the entry by id, passes the target to the service and drops the entry from the list; a
 * missing list or entry still yields an activated change with no values. Both methods end by
 * storing the runtime cluster-ds list as the list change's third value.
 */
package jeus.server.config;

import java.util.List;

import jeus.jdbc.datasource.DBDataSourceException;
import jeus.server.config.observer.ListHandler;
import jeus.server.config.util.QueryFactory;
import jeus.server.service.JDBCResourceService;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Configuration;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.ObjectFactoryHelper;
import jeus.xml.binding.jeusDD.ClusterDsType;
import jeus.xml.binding.jeusDD.DataSourceType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ResourcesType;

public class ClusterDsTypeCreateDeleteHandler implements ListHandler<ClusterDsType> {

	public static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.config");

	public ClusterDsTypeCreateDeleteHandler() {
	}

	public String getQuery() {
		return QueryFactory.getClusterDsList();
	}

	/**
	 * Key field of ClusterDsType entries; both methods compare id against getDataSourceId.
	 */
	public String getId() {
		return "dataSourceId";
	}

	@Override
	public void add(Observable observable, String id, ClusterDsType target) {
		DomainType domainTypeRuntime = (DomainType) observable.getRootObject();

		if (logger.isLoggable(JeusMessage_Configuration._415_LEVEL)) {
			logger.log(JeusMessage_Configuration._415_LEVEL, JeusMessage_Configuration._415, this.getClass().getSimpleName(),
					JeusMessage_Configuration._416, id);
		}

		// Builds any missing resources or data-source element, so the cluster-ds list below can be
		// read without null checks.
		if (domainTypeRuntime.isSetResources()) {
			ResourcesType resourcesTypeRuntime = domainTypeRuntime.getResources();
			if (!resourcesTypeRuntime.isSetDataSource()) {
				DataSourceType dataSourceTypeRuntime = ObjectFactoryHelper.getJeusDDObjectFactory().createDataSourceType();
				resourcesTypeRuntime.setDataSource(dataSourceTypeRuntime);
			}
		} else {
			ResourcesType resourcesTypeRuntime = ObjectFactoryHelper.getJeusDDObjectFactory().createResourcesType();
			domainTypeRuntime.setResources(resourcesTypeRuntime);
			DataSourceType dataSourceTypeRuntime = ObjectFactoryHelper.getJeusDDObjectFactory().createDataSourceType();
			resourcesTypeRuntime.setDataSource(dataSourceTypeRuntime);
		}

		List<ClusterDsType> clusterDsTypeListRuntime = domainTypeRuntime.getResources().getDataSource().getClusterDs();
		assert (clusterDsTypeListRuntime != null);

		// Creates the list-level change only once; later calls add their children under the same
		// one.
		if (observable.getChange().getChildChange(getQuery()) == null) {
			ConfigurationChange clusterDsTypeListConfigurationChange = new ConfigurationChange(getQuery());
			observable.getChange().addChildChange(clusterDsTypeListConfigurationChange);
		}

		// Each entry change is built from the list query plus the id rather than from a per-entry
		// query.
		ConfigurationChange clusterDsTypeConfigurationChange = new ConfigurationChange(getQuery(), id);
		observable.getChange().getChildChange(getQuery()).addChildChange(clusterDsTypeConfigurationChange);

		ClusterDsType clusterDsTypeFound = null;
		// The first entry whose dataSourceId equals id wins; String.equals is used, so case
		// matters.
		for (ClusterDsType clusterDsType : clusterDsTypeListRuntime) {
			if (id.equals(clusterDsType.getDataSourceId())) {
				clusterDsTypeFound = clusterDsType;
				break;
			}
		}

		// An existing id is not replaced: the runtime list keeps the found entry, which is also
		// the third value, and the change is left pending.
		if (clusterDsTypeFound != null) {
			if (logger.isLoggable(JeusMessage_Configuration._511_LEVEL)) {
				logger.log(JeusMessage_Configuration._511_LEVEL, JeusMessage_Configuration._511, id);
			}
			clusterDsTypeConfigurationChange.setValues(clusterDsTypeFound, target, clusterDsTypeFound);
			clusterDsTypeConfigurationChange.setPending();

			if (logger.isLoggable(JeusMessage_Configuration._419_LEVEL)) {
				logger.log(JeusMessage_Configuration._419_LEVEL, JeusMessage_Configuration._419, JeusMessage_Configuration._416, id);
			}
		} else {
			try {
				// The service call comes before the list add, so a DBDataSourceException leaves
				// the runtime list without the target.
				JDBCResourceService.getInstance().processClusterDsTypeOnCreate(target);
				clusterDsTypeListRuntime.add(target);

				clusterDsTypeConfigurationChange.setValues(null, target, target);
				clusterDsTypeConfigurationChange.setActivated();

				if (logger.isLoggable(JeusMessage_Configuration._418_LEVEL)) {
					logger.log(JeusMessage_Configuration._418_LEVEL, JeusMessage_Configuration._418, JeusMessage_Configuration._416, id);
				}
			} catch (DBDataSourceException dbDataSourceException) {
				// On failure the change is pending, with the target only as the requested value.
				clusterDsTypeConfigurationChange.setValues(null, target, null);
				clusterDsTypeConfigurationChange.setPending();
				
				if (logger.isLoggable(JeusMessage_Configuration._419_LEVEL)) {
					logger.log(JeusMessage_Configuration._419_LEVEL, JeusMessage_Configuration._419, JeusMessage_Configuration._416, id, dbDataSourceException);
				}

			}
		}

		// The third value of the list change is the whole runtime list as it stands after this
		// call.
		observable.getChange().getChildChange(getQuery()).setValues(null, null, clusterDsTypeListRuntime);
	}

	@Override
	public void remove(Observable observable, String id, ClusterDsType target) {
		if (logger.isLoggable(JeusMessage_Configuration._415_LEVEL)) {
			logger.log(JeusMessage_Configuration._415_LEVEL, JeusMessage_Configuration._415, this.getClass().getSimpleName(),
					JeusMessage_Configuration._417, id);
		}

		if (observable.getChange().getChildChange(getQuery()) == null) {
			ConfigurationChange clusterDsTypeListConfigurationChange = new ConfigurationChange(getQuery());
			observable.getChange().addChildChange(clusterDsTypeListConfigurationChange);
		}

		ConfigurationChange clusterDsTypeConfigurationChange = new ConfigurationChange(getQuery(), id);
		observable.getChange().getChildChange(getQuery()).addChildChange(clusterDsTypeConfigurationChange);

		DomainType domainTypeRuntime = (DomainType) observable.getRootObject();
		List<ClusterDsType> clusterDsTypeListRuntime = null;
		// The list is read only when both the resources and data-source elements are set; remove
		// never creates them.
		if (domainTypeRuntime.isSetResources() && domainTypeRuntime.getResources().isSetDataSource()) {
			clusterDsTypeListRuntime = domainTypeRuntime.getResources().getDataSource().getClusterDs();
		}

		if (clusterDsTypeListRuntime != null) {
			ClusterDsType clusterDsTypeFound = null;
			for (ClusterDsType clusterDsType : clusterDsTypeListRuntime) {
				if (id.equals(clusterDsType.getDataSourceId())) {
					clusterDsTypeFound = clusterDsType;
					break;
				}
			}

			// An unknown id is logged and recorded as an activated change with no values, not as
			// an error.
			if (clusterDsTypeFound == null) {
				if (logger.isLoggable(JeusMessage_Configuration._513_LEVEL)) {
					logger.log(JeusMessage_Configuration._513_LEVEL, JeusMessage_Configuration._513, id);
				}

				clusterDsTypeConfigurationChange.setValues(null, null, null);
				clusterDsTypeConfigurationChange.setActivated();
			} else {
				// The service receives the target passed in, while the list drops the entry found
				// by id.
				JDBCResourceService.getInstance().processClusterDsTypeOnDelete(target);
				clusterDsTypeListRuntime.remove(clusterDsTypeFound);

				clusterDsTypeConfigurationChange.setValues(target, null, null);
				clusterDsTypeConfigurationChange.setActivated();
			}
		} else {
			if (logger.isLoggable(JeusMessage_Configuration._512_LEVEL)) {
				logger.log(JeusMessage_Configuration._512_LEVEL, JeusMessage_Configuration._512);
			}

			// A domain with no data-source list is handled like an unknown id.
			clusterDsTypeConfigurationChange.setValues(null, null, null);
			clusterDsTypeConfigurationChange.setActivated();
		}

		if (logger.isLoggable(JeusMessage_Configuration._418_LEVEL)) {
			logger.log(JeusMessage_Configuration._418_LEVEL, JeusMessage_Configuration._418, JeusMessage_Configuration._417, id);
		}
		// Here the third value is null when the domain has no data-source list.
		observable.getChange().getChildChange(getQuery()).setValues(null, null, clusterDsTypeListRuntime);
	}

}
