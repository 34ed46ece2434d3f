/*
 * Applies runtime edits of the server's system thread pool settings. update diffs old and new
 * values over QueryFactory.TP_SUBS and returns early when the whole element was added or deleted.
 * For each changed property it updates the live ManagedThreadPoolImpl fetched at construction,
 * writes the value into the configuration object read from the observable, and activates a child
 * change. A changed queueSize is only marked pending. Stuck-thread handling is merged field by
 * field from its old value, and the three merged values are then passed to
 * startStuckThreadChecker.
 */
package jeus.server.config;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import jeus.descriptor.bind.ThreadPoolingDescriptorJaxbHelper;
import jeus.server.config.observer.Add;
import jeus.server.config.observer.Delete;
import jeus.server.config.observer.Modify;
import jeus.server.config.util.QueryFactory;
import jeus.util.message.JeusMessage_Configuration;
import jeus.util.pool.ManagedThreadPoolFactory;
import jeus.util.pool.ManagedThreadPoolImpl;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.ActionOnStuckThreadType;
import jeus.xml.binding.jeusDD.StuckThreadHandlingType;
import jeus.xml.binding.jeusDD.SystemThreadPoolType;

public class SystemThreadPoolTypeObserver extends AbstractModifyObserver implements Observer<SystemThreadPoolType> {
    /**
     * Captured once in the constructor; every later update acts on this same pool instance.
     */
    protected ManagedThreadPoolImpl currentSystemThreadPool;

    public SystemThreadPoolTypeObserver() {
        query = "systemThreadPool";
        queries = QueryFactory.TP_SUBS;
        currentSystemThreadPool = (ManagedThreadPoolImpl) ManagedThreadPoolFactory.getSystemThreadPool();
    }

    public void update(Observable observable, SystemThreadPoolType oldValue, SystemThreadPoolType newValue) {
        Map<String, Modify> changes = trackingChanges(oldValue, newValue, getQueries());
        Modify rootChange = changes.get("_this_");
        // Additions or deletions of the whole element return before any change node is created, so
        // only modifications of an existing element are applied.
        if (rootChange instanceof Add || rootChange instanceof Delete) {
            return;
        }
        SystemThreadPoolType resultJaxb = (SystemThreadPoolType) Utils.read(observable.getRootObject(), getQuery());
        ConfigurationChange threadPoolChange = getObserverConfigurationChange_2(observable, oldValue, newValue, resultJaxb);

        /* Setting facilities */
        for (String query : getQueries()) {
            Modify modify = changes.get(query);
            if (modify != null) {
                if (logger.isLoggable(JeusMessage_Configuration._401_LEVEL)) {
                    logger.log(JeusMessage_Configuration._401_LEVEL, JeusMessage_Configuration._401, this.getClass().getSimpleName(), modify);
                }
                ConfigurationChange childChange = getObserverChildConfigurationChange(threadPoolChange, query);
                if (query.equals("min")) {
                    Integer value = (Integer) modify.getNewValue();
                    currentSystemThreadPool.setCorePoolSize(value);

                    // The configuration object is updated after the live pool, so it mirrors what
                    // was applied.
                    resultJaxb.setMin(value);
                    activate(modify, childChange);
                } else if (query.equals("max")) {
                    Integer value = (Integer) modify.getNewValue();
                    currentSystemThreadPool.setMaximumPoolSize(value);

                    resultJaxb.setMax(value);
                    activate(modify, childChange);
                } else if (query.equals("keepAliveTime")) {
                    Long value = (Long) modify.getNewValue();
                    // The stored number is treated as milliseconds.
                    currentSystemThreadPool.setKeepAliveTime(value, TimeUnit.MILLISECONDS);

                    resultJaxb.setKeepAliveTime(value);
                    activate(modify, childChange);
                } else if (query.equals("queueSize")) {
                    // queueSize is applied neither to the running pool nor to the configuration
                    // object; the change is only recorded as pending.
                    pending(modify, childChange);
                } else if (query.equals("stuckThreadHandling")) {
                    // Start from the old values
                    StuckThreadHandlingType currentStuckHandlingType = (StuckThreadHandlingType) modify.getOldValue();
                    // The old value is the starting point, so fields that did not change keep
                    // their old settings; with no old value an empty object is used and unchanged
                    // fields take its defaults.
                    if (currentStuckHandlingType == null) {
                        currentStuckHandlingType = new StuckThreadHandlingType();
                    }
                    // Makes sure the target object exists before its fields are written below.
                    if (resultJaxb.getStuckThreadHandling() == null) {
                        resultJaxb.setStuckThreadHandling(new StuckThreadHandlingType());
                    }

                    // These locals start as the old values and are overwritten only for fields
                    // that changed. For example, with old values 60000 and 5000 for max time and
                    // period, and a new period of 10000, the checker gets 60000, the old action
                    // and 10000.
                    Long maxTime = currentStuckHandlingType.getMaxStuckThreadTime();
                    ActionOnStuckThreadType action = currentStuckHandlingType.getActionOnStuckThread();
                    Long stuckThreadCheckPeriod = currentStuckHandlingType.getStuckThreadCheckPeriod();

                    // Compare differences of values between new value and old value
                    Map<String, Modify> stuckHandlingChanges = trackingChanges(currentStuckHandlingType,
                            modify.getNewValue(), QueryFactory.STUCK_THREAD_HANDLING_SUBS);

                    Modify maxStuckThreadTimeModify = stuckHandlingChanges.get("maxStuckThreadTime");
                    if (maxStuckThreadTimeModify != null) {
                        if (logger.isLoggable(JeusMessage_Configuration._401_LEVEL)) {
                            logger.log(JeusMessage_Configuration._401_LEVEL, JeusMessage_Configuration._401,
                                    this.getClass().getSimpleName(), maxStuckThreadTimeModify);
                        }
                        maxTime = (Long) maxStuckThreadTimeModify.getNewValue();
                        resultJaxb.getStuckThreadHandling().setMaxStuckThreadTime(maxTime);
                        ConfigurationChange aChange = getObserverChildConfigurationChange(childChange, "maxStuckThreadTime");
                        activate(maxStuckThreadTimeModify, aChange);
                    }
                    Modify actionOnStuckModify = stuckHandlingChanges.get("actionOnStuckThread");
                    if (actionOnStuckModify != null) {
                        if (logger.isLoggable(JeusMessage_Configuration._401_LEVEL)) {
                            logger.log(JeusMessage_Configuration._401_LEVEL, JeusMessage_Configuration._401,
                                    this.getClass().getSimpleName(), actionOnStuckModify);
                        }
                        action = (ActionOnStuckThreadType) actionOnStuckModify.getNewValue();
                        resultJaxb.getStuckThreadHandling().setActionOnStuckThread(action);
                        ConfigurationChange aChange = getObserverChildConfigurationChange(childChange, "actionOnStuckThread");
                        // The action child is activated with explicit old, new and applied values
                        // rather than through activate().
                        aChange.setActivated();
                        ActionOnStuckThreadType old = (ActionOnStuckThreadType) actionOnStuckModify.getOldValue();
                        aChange.setValues(old, action, action);
                    }
                    // Unlike the other two sub-fields, a change of the check period is not logged.
                    Modify checkPeriodTimeModify = stuckHandlingChanges.get("stuckThreadCheckPeriod");
                    if (checkPeriodTimeModify != null) {
                        stuckThreadCheckPeriod = (Long) checkPeriodTimeModify.getNewValue();
                        resultJaxb.getStuckThreadHandling().setStuckThreadCheckPeriod(stuckThreadCheckPeriod);
                        ConfigurationChange configurationChange = getObserverChildConfigurationChange(childChange, "stuckThreadCheckPeriod");
                        activate(checkPeriodTimeModify, configurationChange);
                    }

                    // The applied value is the merged object held in the configuration object, not
                    // the raw new value.
                    childChange.setValues(modify.getOldValue(), modify.getNewValue(), resultJaxb.getStuckThreadHandling());
                    // change values for thread checker
                    currentSystemThreadPool.startStuckThreadChecker(maxTime,
                            ThreadPoolingDescriptorJaxbHelper.getStuckActionType(action), stuckThreadCheckPeriod);
                }
            }
        }
    }
}
