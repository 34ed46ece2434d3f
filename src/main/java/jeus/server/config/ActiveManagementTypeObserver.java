/*
 * Applies changes to the EJB engine's active-management settings (max blocked threads and max idle
 * time) while the server runs. update compares the two fields, reads the matching JAXB object from
 * the root configuration and records a node for the whole object. For each changed field, it
 * writes the new value into both the engine descriptor and the JAXB object, then restarts the
 * active manager. A successful restart marks that field's node activated; an EJBServerException
 * marks it pending.
 */
package jeus.server.config;

import java.util.Map;

import jeus.ejb.EJBEngine;
import jeus.ejb.ejbserver.EJBServerException;
import jeus.server.config.observer.Modify;
import jeus.server.config.util.QueryFactory;
import jeus.util.message.JeusMessage_Configuration;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.ActiveManagementType;

public class ActiveManagementTypeObserver extends AbstractModifyObserver implements
        Observer<ActiveManagementType> {

    protected static final String MAX_BLOCKED_THREAD = "maxBlockedThread";
    protected static final String MAX_IDLE_TIME = "maxIdleTime";

    public ActiveManagementTypeObserver() {
        // These two sub-paths are the only fields compared by trackingChanges.
        queries = new String[] { MAX_BLOCKED_THREAD, MAX_IDLE_TIME };
    }

    @Override
    public String getQuery() {
        // The active-management query is appended to the server query with no "." between them,
        // unlike the base getQuery.
        return getServerQuery() + QueryFactory.getActiveManagement();
    }

    @Override
    public void update(final Observable observable, final ActiveManagementType oldValue,
            final ActiveManagementType newValue) {
        // The "_this_" whole-object entry is ignored; only the per-field entries are looked up
        // below.
        Map<String, Modify> changes = trackingChanges(oldValue, newValue, getQueries());
        // The result object must exist in the root configuration, because its setters are called
        // below without a null check.
        ActiveManagementType resultJaxb = (ActiveManagementType) Utils.read(observable.getRootObject(), getQuery());
        ConfigurationChange activeManagementConfig = getObserverConfigurationChange_2(observable, oldValue, newValue,
                resultJaxb);
        EJBEngine ejbEngine = EJBEngine.getDefaultEngine();
        for (String query : getQueries()) {
            Modify modify = changes.get(query);
            if (modify != null) {
                if (logger.isLoggable(JeusMessage_Configuration._401_LEVEL)) {
                    logger.log(JeusMessage_Configuration._401_LEVEL, JeusMessage_Configuration._401,
                            this.getClass().getSimpleName(), modify);
                }
                ConfigurationChange childChange = getObserverChildConfigurationChange(activeManagementConfig, query);
                if (query.equals(MAX_BLOCKED_THREAD)) {
                    // The new value must be an Integer (a Long for maxIdleTime below), or the cast
                    // throws ClassCastException.
                    Integer value = (Integer) modify.getNewValue();
                    ejbEngine.getEjbEngineDescriptor().getActiveManagement().setMaxBlockedThread(value);
                    resultJaxb.setMaxBlockedThread(value);
                    try {
                        // The manager restarts once for each changed field, so a change to both
                        // fields restarts it twice.
                        ejbEngine.restartActiveManager();
                        activate(modify, childChange);
                    } catch (EJBServerException e) {
                        if (logger.isLoggable(JeusMessage_Configuration._400_LEVEL)) {
                            logger.log(JeusMessage_Configuration._400_LEVEL, JeusMessage_Configuration._400, query,
                                    "Restarting the active manager failed.", e);
                        }
                        // The descriptor and JAXB object already hold the new value at this point;
                        // only the change node records the old value as the result.
                        pending(modify, childChange);
                    }
                } else if (query.equals(MAX_IDLE_TIME)) {
                    Long value = (Long) modify.getNewValue();
                    ejbEngine.getEjbEngineDescriptor().getActiveManagement().setMaxIdleTime(value);
                    resultJaxb.setMaxIdleTime(value);
                    try {
                        ejbEngine.restartActiveManager();
                        activate(modify, childChange);
                    } catch (EJBServerException e) {
                        if (logger.isLoggable(JeusMessage_Configuration._400_LEVEL)) {
                            logger.log(JeusMessage_Configuration._400_LEVEL, JeusMessage_Configuration._400, query,
                                    "Restarting the active manager failed.", e);
                        }
                        pending(modify, childChange);
                    }
                } else {
                    // Reached only if `queries` holds a name other than the two handled above.
                    pending(modify, childChange);
                }
            }
        }
    }
}
