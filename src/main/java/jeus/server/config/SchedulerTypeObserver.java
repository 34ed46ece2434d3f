/*
 * Reacts to a change of the server's scheduler element by diffing the old and new values and
 * handling each changed child. Only the thread pooling child is applied live, through a thread
 * pooling observer bound to the scheduler service's pool. Every other changed child is left
 * pending. Removing the scheduler drops it from the server element and marks its change pending.
 */
package jeus.server.config;

import java.util.Map;

import jeus.server.config.observer.Delete;
import jeus.server.config.observer.Modify;
import jeus.server.config.util.QueryFactory;
import jeus.server.service.SchedulerService;
import jeus.util.message.JeusMessage_Configuration;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.SchedulerType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.ThreadPoolingType;

public class SchedulerTypeObserver extends AbstractModifyObserver implements Observer<SchedulerType> {

    public SchedulerTypeObserver() {
        query = "scheduler";
        queries = QueryFactory.SCHEDULER_SUBS;
    }

    @Override
    public void update(Observable observable, SchedulerType oldValue, SchedulerType newValue) {
        Map<String, Modify> changes = trackingChanges(oldValue, newValue, getQueries());
        ServerType serverType = (ServerType) Utils.read(observable.getRootObject(), getServerQuery());
        SchedulerType resultJaxb = (SchedulerType) Utils.read(observable.getRootObject(), getQuery());
        // With no scheduler in the current configuration a fresh one is built, so a pooling result
        // has a parent to go into.
        if (resultJaxb == null) {
            resultJaxb = objectFactory.createSchedulerType();
        }
        ConfigurationChange schedulerChange = getObserverConfigurationChange_2(observable, oldValue, newValue, resultJaxb);
        Modify rootChange = changes.get("_this_");
        if (rootChange instanceof Delete) {
            serverType.setScheduler(null);
            schedulerChange.setPending();
        }

        for (String query : getQueries()) {
            Modify modify = changes.get(query);
            if (modify != null) {
                if (logger.isLoggable(JeusMessage_Configuration._401_LEVEL))
                    logger.log(JeusMessage_Configuration._401_LEVEL, JeusMessage_Configuration._401, getClass().getSimpleName(), modify);
                ConfigurationChange childChange = getObserverChildConfigurationChange(schedulerChange, query);
                if (query.equals("pooling")) {
                    // The sub-observer works on the scheduler's change node. A non-null result is
                    // placed on the scheduler, and the scheduler is set on the server again so
                    // that a freshly built one becomes part of it.
                    ThreadPoolingType resultThreadPoolingType = (new ThreadPoolingTypeObserver(schedulerChange, SchedulerService.getInstance().getThreadPool())).update(observable, modify);
                    if (resultThreadPoolingType != null) {
                        resultJaxb.setPooling(resultThreadPoolingType);
                        serverType.setScheduler(resultJaxb);
                    }
                } else {
                    pending(modify, childChange);
                }
            }
        }
    }
}
