/*
 * Applies edits to an existing system logging entry for one logger, named at construction; that
 * name forms the observer's query. applyChanges reads the current entry from the configuration
 * object and obtains the change node for the whole entry from the "_this_" diff. It then walks the
 * sub-properties in QueryFactory.SYSTEM_LOGGING_SUBS. Changes to level and useParentHandlers are
 * pushed to the live logger through JeusLogService and written into the configuration object, and
 * any other changed property is only marked pending. SystemLoggingTypeAddAndRemoveHandler
 * registers one instance per added logger.
 */
package jeus.server.config;

import java.util.Map;

import jeus.server.config.observer.Modify;
import jeus.server.config.observer.ModifyHandler;
import jeus.server.config.util.QueryFactory;
import jeus.server.service.internal.JeusLogService;
import jeus.server.service.internal.JeusLogServiceMBean;
import jeus.util.message.JeusMessage_Configuration;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.LoggingLevelType;
import jeus.xml.binding.jeusDD.SystemLoggingType;

public class SystemLoggingTypeModifyHandler extends AbstractModifyObserver implements ModifyHandler {
    /**
     * Fixed for the life of the observer; both the query and the JeusLogService calls use it.
     */
    private String loggerName;

    public SystemLoggingTypeModifyHandler(String loggerName) {
        this.loggerName = loggerName;
    }

    public String getQuery() {
        return QueryFactory.getSystemLogging(serverName, loggerName);
    }

    public String[] getQueries() {
        return QueryFactory.SYSTEM_LOGGING_SUBS;
    }

    /**
     * The changes map must hold a "_this_" entry with the whole old and new entry; without it the
     * calls below throw NullPointerException.
     */
    public void applyChanges(Observable observable, Map<String, Modify> changes) {
        /**
         * Current system logging information.
         */
        SystemLoggingType resultJaxb = (SystemLoggingType) Utils.read(observable.getRootObject(), getQuery());
        /**
         * The ConfigurationChange for system logging
         */
        ConfigurationChange systemLoggingChange = getObserverConfigurationChange_2(
                observable, changes.get("_this_").getOldValue(), changes.get("_this_").getNewValue(), resultJaxb);

        /* Setting facilities */
        for (String query : getQueries()) {
            // Properties absent from the map did not change and are skipped.
            Modify modify = changes.get(query);
            if (modify != null) {
                if (logger.isLoggable(JeusMessage_Configuration._401_LEVEL)) {
                    logger.log(JeusMessage_Configuration._401_LEVEL, JeusMessage_Configuration._401,
                            this.getClass().getSimpleName(), modify);
                }
                ConfigurationChange childChange = getObserverChildConfigurationChange(systemLoggingChange, query);
                if (query.equals("level")) {
                    // The new level may be null when the setting was removed; the configuration
                    // object then holds null too.
                    LoggingLevelType levelType = (LoggingLevelType) modify.getNewValue();
                    resultJaxb.setLevel(levelType);
                    JeusLogServiceMBean logService = JeusLogService.getInstance();
                    // No level makes the logger inherit its parent's level.
                    logService.setLogLevel(loggerName, levelType == null ? null : levelType.value());
                    activate(modify, childChange);
                } else if (query.endsWith("useParentHandlers")) {
                    Boolean useParentHandlers = (Boolean) modify.getNewValue();
                    // For "jeus" and "jeus.webaccess" the change is only logged. The configuration
                    // object and live logger stay unchanged, and the child change is neither
                    // activated nor marked pending.
                    if (loggerName.equals("jeus")) {
                        if (logger.isLoggable(JeusMessage_Configuration._74_LEVEL)) {
                            logger.log(JeusMessage_Configuration._74_LEVEL, JeusMessage_Configuration._74);
                        }
                    } else if (loggerName.equals("jeus.webaccess")) {
                        if (logger.isLoggable(JeusMessage_Configuration._75_LEVEL)) {
                            logger.log(JeusMessage_Configuration._75_LEVEL, JeusMessage_Configuration._75);
                        }
                    } else {
                        resultJaxb.setUseParentHandlers(useParentHandlers);
                        JeusLogServiceMBean logService = JeusLogService.getInstance();
                        logService.setUseParentHandlers(loggerName, useParentHandlers);
                        activate(modify, childChange);
                    }
                } else {
                    if (logger.isLoggable(JeusMessage_Configuration._400_LEVEL)) {
                        logger.log(JeusMessage_Configuration._400_LEVEL, JeusMessage_Configuration._400,
                                query, "This is not a dynamic configuration.");
                    }
                    // Other properties are not copied into the configuration object or applied to
                    // the logger; the child change just records the pending value.
                    pending(modify, childChange);
                }
            }
        }
    }
}
