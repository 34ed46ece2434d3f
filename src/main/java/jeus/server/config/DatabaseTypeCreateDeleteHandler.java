/*
 * Keeps the runtime domain's database data-source list in step with list-level additions and
 * removals, and records each one as a ConfigurationChange. add makes sure the resources and
 * data-source containers exist and files a per-id change under a list change keyed by getQuery().
 * If an entry with the same data-source id already exists, add marks that change pending;
 * otherwise it registers the new database with JDBCResourceService and then appends it. remove
 * looks the entry up by id, unregisters and drops it when it is found, and activates the change in
 * every branch. Both methods end by storing the runtime list as the list change's current value.
 */
package jeus.server.config;

import static jeus.util.message.JeusMessage_Configuration.*;

import java.util.List;

import jeus.jdbc.datasource.DBDataSourceException;
import jeus.server.config.observer.ListHandler;
import jeus.server.config.util.QueryFactory;
import jeus.server.service.JDBCResourceService;
import jeus.util.logging.JeusLogger;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.ObjectFactoryHelper;
import jeus.xml.binding.jeusDD.DataSourceType;
import jeus.xml.binding.jeusDD.DatabaseType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ResourcesType;

public class DatabaseTypeCreateDeleteHandler implements ListHandler<DatabaseType> {
    public static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.config");

    /**
     * The same query string both locates the database list and keys the list-level change, so add
     * and remove always find each other's change.
     */
    public String getQuery() {
        return QueryFactory.getDatabaseList();
    }

    /**
     * Names the identifying property; both lookups below compare the incoming id against
     * getDataSourceId to match it.
     */
    public String getId() {
        return "dataSourceId";
    }

    @Override
    public void add(Observable observable, String id, DatabaseType target) {
        // The root object must be a DomainType; any other root fails this cast before anything is
        // changed.
        DomainType domainTypeRuntime = (DomainType) observable.getRootObject();
        if (logger.isLoggable(_415_LEVEL)) {
            logger.log(_415_LEVEL, _415, this.getClass().getSimpleName(), _416, id);
        }

        // 1. get database list runtime
        if (domainTypeRuntime.isSetResources()) {
            ResourcesType resourcesTypeRuntime = domainTypeRuntime.getResources();
            // Missing containers are created here so the getter chain on the database list below
            // needs no null checks.
            if (!resourcesTypeRuntime.isSetDataSource()) {
                DataSourceType dataSourceTypeRuntime = ObjectFactoryHelper.getJeusDDObjectFactory()
                        .createDataSourceType();
                resourcesTypeRuntime.setDataSource(dataSourceTypeRuntime);
            }
        } else {
            ResourcesType resourcesTypeRuntime = ObjectFactoryHelper.getJeusDDObjectFactory().createResourcesType();
            domainTypeRuntime.setResources(resourcesTypeRuntime);
            DataSourceType dataSourceTypeRuntime = ObjectFactoryHelper.getJeusDDObjectFactory().createDataSourceType();
            resourcesTypeRuntime.setDataSource(dataSourceTypeRuntime);
        }
        List<DatabaseType> databaseTypeListRuntime = domainTypeRuntime.getResources().getDataSource().getDatabase();
        assert databaseTypeListRuntime != null;

        // 2. create change
        if (observable.getChange().getChildChange(getQuery()) == null) {
            ConfigurationChange databaseTypeListConfigurationChange = new ConfigurationChange(getQuery());
            observable.getChange().addChildChange(databaseTypeListConfigurationChange);
        }

        // 3. create change for this database
        ConfigurationChange databaseTypeConfigurationChange = new ConfigurationChange(getQuery(), id);
        observable.getChange().getChildChange(getQuery()).addChildChange(databaseTypeConfigurationChange);

        // 4. if we already have hollow box, process it
        DatabaseType databaseTypeFound = null;
        // Only the first entry whose data-source id equals id is taken; any later duplicates are
        // ignored.
        for (DatabaseType databaseType : databaseTypeListRuntime) {
            if (id.equals(databaseType.getDataSourceId())) {
                databaseTypeFound = databaseType;
                break;
            }
        }
        // When the id is already present, target is not added. The change is pending, with the
        // existing entry as both old and current value and target as the new value.
        if (databaseTypeFound != null) {
            if (logger.isLoggable(_501_LEVEL)) {
                logger.log(_501_LEVEL, _501, id);
            }

            databaseTypeConfigurationChange.setValues(databaseTypeFound, target, databaseTypeFound);
            databaseTypeConfigurationChange.setPending();
            if (logger.isLoggable(_419_LEVEL)) {
                logger.log(_419_LEVEL, _419, _416, id);
            }
        } else {
            // create resource element on configuration
            try {
                // The service is called before the list is touched, so a DBDataSourceException
                // leaves the runtime list without target.
                JDBCResourceService.getInstance().processDatabaseTypeOnCreate(target);

                databaseTypeListRuntime.add(target);
                databaseTypeConfigurationChange.setValues(null, target, target);
                databaseTypeConfigurationChange.setActivated();
                if (logger.isLoggable(_418_LEVEL)) {
                    logger.log(_418_LEVEL, _418, _416, id);
                }
            } catch (DBDataSourceException dbDataSourceException) {
                // On failure target is kept as the requested new value, but the current value is
                // null and the change stays pending.
                databaseTypeConfigurationChange.setValues(null, target, null);
                databaseTypeConfigurationChange.setPending();
                if (logger.isLoggable(_419_LEVEL)) {
                    logger.log(_419_LEVEL, _419, _416, id, dbDataSourceException);
                }
            }
        }

        // 5. set values
        observable.getChange().getChildChange(getQuery()).setValues(null, null, databaseTypeListRuntime);
    }

    @Override
    public void remove(Observable observable, String id, DatabaseType target) {
        if (logger.isLoggable(_415_LEVEL)) {
            logger.log(_415_LEVEL, _415, this.getClass().getSimpleName(), _417, id);
        }

        // The list-level change is set up the same way as in add, so both operations share one
        // parent change.
        if (observable.getChange().getChildChange(getQuery()) == null) {
            ConfigurationChange databaseTypeListConfigurationChange = new ConfigurationChange(getQuery());
            observable.getChange().addChildChange(databaseTypeListConfigurationChange);
        }

        // 2. create change for this database
        ConfigurationChange databaseTypeConfigurationChange = new ConfigurationChange(getQuery(), id);
        observable.getChange().getChildChange(getQuery()).addChildChange(databaseTypeConfigurationChange);

        // 3. set values and remove
        // 3.1 search database
        DomainType domainTypeRuntime = (DomainType) observable.getRootObject();
        List<DatabaseType> databaseTypeListRuntime = null;
        // Without a resources or data-source element the list stays null; unlike add, remove
        // creates no containers.
        if (domainTypeRuntime.isSetResources() && domainTypeRuntime.getResources().isSetDataSource()) {
            databaseTypeListRuntime = domainTypeRuntime.getResources().getDataSource().getDatabase();
        }
        DatabaseType databaseTypeFound;
        if (databaseTypeListRuntime != null) {
            databaseTypeFound = null;
            for (DatabaseType databaseType : databaseTypeListRuntime) {
                if (id.equals(databaseType.getDataSourceId())) {
                    databaseTypeFound = databaseType;
                    break;
                }
            }

            // An id that is not present is still treated as done: the change is activated with all
            // values null.
            if (databaseTypeFound == null) {
                // No data source to remove
                if (logger.isLoggable(_503_LEVEL)) {
                    logger.log(_503_LEVEL, _503, id);
                }
                databaseTypeConfigurationChange.setValues(null, null, null);
                databaseTypeConfigurationChange.setActivated();
            } else {
                // The service is given the caller's target, while the list removal below uses the
                // entry found by id.
                JDBCResourceService.getInstance().processDatabaseTypeOnDelete(target);

                // remove database
                databaseTypeListRuntime.remove(databaseTypeFound);
                // After a removal the old value is target and both new and current values are
                // null.
                databaseTypeConfigurationChange.setValues(target, null, null);
                databaseTypeConfigurationChange.setActivated();
            }
        } else {
            if (logger.isLoggable(_502_LEVEL)) {
                logger.log(_502_LEVEL, _502);
            }
            // With no database list at all, the change is activated with all values null, the same
            // as an unknown id.
            databaseTypeConfigurationChange.setValues(null, null, null);
            databaseTypeConfigurationChange.setActivated();
        }

        if (logger.isLoggable(_418_LEVEL)) {
            logger.log(_418_LEVEL, _418, _417, id);
        }

        // 4. all complete
        observable.getChange().getChildChange(getQuery()).setValues(null, null, databaseTypeListRuntime);
    }
}
