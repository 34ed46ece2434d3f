/*
 * Watches one cluster's configuration object and applies the sub-properties that can change at
 * runtime. update diffs the old and new objects over the cluster sub-queries and ignores changes
 * that add or delete the whole cluster. Otherwise it reads the runtime cluster, attaches a
 * cluster-level change to the root change, and handles each changed sub-query: useMEJB and
 * classFtp are applied by starting or stopping the matching service and writing the runtime flag,
 * jmsResource and server-name changes are activated directly, and anything else is left pending as
 * not dynamic.
 */
package jeus.server.config;

import java.util.Map;

import jeus.server.JeusServerException;
import jeus.server.Server;
import jeus.server.config.observer.Add;
import jeus.server.config.observer.Delete;
import jeus.server.config.observer.Modify;
import jeus.server.config.util.QueryFactory;
import jeus.server.service.ClassFTPService;
import jeus.util.XmlUtils;
import jeus.util.message.JeusMessage_Configuration;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.ClusterType;

/**
 * Listen to modifications to the {@link jeus.xml.binding.jeusDD.ClusterType}
 * objects configuration data.
 */
public class ClusterTypeObserver extends AbstractModifyObserver implements Observer<ClusterType> {

    // Name of cluster that contains this observer
    private String clusterName;

    public ClusterTypeObserver(String clusterName) {
        this.clusterName = clusterName;
        // The sub-queries inspected in update come from the cluster's fixed set.
        this.queries = QueryFactory.CLUSTER_SUBS;
    }

    @Override
    public String getQuery() {
        return QueryFactory.getCluster(this.clusterName);
    }

    @Override
    protected ConfigurationChange getObserverConfigurationChange_2(Observable observable, Object oldValue, Object newValue, Object resultJaxb) {
        ConfigurationChange rootChange = observable.getChange();
        // Unlike a lookup-or-create, a new cluster-level node is added to the root change on each
        // call.
        ConfigurationChange observerChange = new ConfigurationChange(getQuery(), serverName, true);
        observerChange.setValues(oldValue, newValue, resultJaxb);
        rootChange.addChildChange(observerChange);
        return observerChange;
    }

    @Override
    public void update(Observable observable, ClusterType oldValue, ClusterType newValue) {
        // The key "_this_" stands for the cluster object as a whole; an Add or Delete there is
        // left to other handlers.
        Map<String, Modify> changes = trackingChanges(oldValue, newValue, this.queries);
        if (changes.get("_this_") instanceof Add || changes.get("_this_") instanceof Delete) {
            return;
        }

        // The runtime cluster is read once and receives the new flag values below.
        ClusterType resultJaxb = (ClusterType) Utils.read(observable.getRootObject(), getQuery());
        ConfigurationChange clusterChange = getObserverConfigurationChange_2(observable, oldValue, newValue, resultJaxb);

        for (String query : this.getQueries()) {
            Modify modify = changes.get(query);
            if (modify != null) {
                if (logger.isLoggable(JeusMessage_Configuration._401_LEVEL)) {
                    logger.log(JeusMessage_Configuration._401_LEVEL, JeusMessage_Configuration._401, getClass().getSimpleName(), modify);
                }

                ConfigurationChange childChange = getObserverChildConfigurationChange(clusterChange, query);
                Server serverInstance = Server.getInstance();
                if (query.equals("useMEJB")) {
                    Object newBool = modify.getNewValue();
                    // A null new value means the element was removed, so the schema default for
                    // useMEJB decides.
                    boolean newUseMEJB = newBool == null ?
                            XmlUtils.getDefaultValue(resultJaxb.getClass(), "useMEJB", Boolean.class) :
                            (Boolean) newBool;
                    if (newUseMEJB) {
                        try {
                            serverInstance.startupMEJB();
                            // The runtime flag is written only after the MEJB starts, so on
                            // failure the runtime keeps its old value and the change stays
                            // pending.
                            resultJaxb.setUseMEJB(true);
                            activate(modify, childChange);
                        } catch (Exception e) {
                            if (logger.isLoggable(JeusMessage_Configuration._400_LEVEL)) {
                                logger.log(JeusMessage_Configuration._400_LEVEL, JeusMessage_Configuration._400, query,
                                        "Deploying the MEJB failed. Unable to enable useMEJB.", e);
                            }
                            pending(modify, childChange);
                        }
                    } else {
                        try {
                            serverInstance.shutdownMEJB();
                            resultJaxb.setUseMEJB(false);
                            activate(modify, childChange);
                        } catch (Exception e) {
                            if (logger.isLoggable(JeusMessage_Configuration._400_LEVEL)) {
                                logger.log(JeusMessage_Configuration._400_LEVEL, JeusMessage_Configuration._400, query,
                                        "Undeploying the MEJB failed. Unable to disable useMEJB.", e);
                            }
                            pending(modify, childChange);
                        }
                    }
                } else if (query.equals("classFtp")) {
                    Object newBool = modify.getNewValue();
                    // As with useMEJB, a null new value falls back to the schema default for
                    // classFtp.
                    boolean newClassFtp = newBool == null ?
                            XmlUtils.getDefaultValue(resultJaxb.getClass(), "classFtp", Boolean.class) :
                            (Boolean) newBool;
                    if (newClassFtp) {
                        try {
                            // Only JeusServerException is caught here; on that failure the runtime
                            // flag is not written and the change stays pending.
                            serverInstance.startJeusService(ClassFTPService.class.getName());
                            resultJaxb.setClassFtp(true);
                            activate(modify, childChange);
                        } catch (JeusServerException e) {
                            if (logger.isLoggable(JeusMessage_Configuration._400_LEVEL)) {
                                logger.log(JeusMessage_Configuration._400_LEVEL, JeusMessage_Configuration._400, query,
                                        "Starting the class ftp service failed.", e);
                            }
                            pending(modify, childChange);
                        }
                    } else {
                        try {
                            serverInstance.stopJeusLifeCycleService(ClassFTPService.class.getName());
                            resultJaxb.setClassFtp(false);
                            activate(modify, childChange);
                        } catch (JeusServerException e) {
                            if (logger.isLoggable(JeusMessage_Configuration._400_LEVEL)) {
                                logger.log(JeusMessage_Configuration._400_LEVEL, JeusMessage_Configuration._400, query, "Stopping the class ftp service failed.", e);
                            }
                            pending(modify, childChange);
                        }
                    }
                } else if (query.equals("jmsResource") || query.equals("servers.serverName")) {
                        // These are marked activated with no service work in this method.
                        activate(modify, childChange);
                } else {
                    if (logger.isLoggable(JeusMessage_Configuration._400_LEVEL)) {
                        logger.log(JeusMessage_Configuration._400_LEVEL, JeusMessage_Configuration._400, query,
                                "This is not a dynamic configuration.");
                    }
                    // Any other changed sub-query needs a restart, so it is recorded as pending.
                    pending(modify, childChange);
                }
            }// modify != null
        }// for#getQueries
    }
}
