/*
 * Applies additions and removals of per-logger system logging entries to the running server. add
 * configures the named JeusLogger's level, parent-handler use, filter and formatter, passes each
 * configured handler to a HandlerTypeListModifyHandler, and registers observers for later edits.
 * It then appends the entry to the server configuration object and marks its ConfigurationChange
 * activated. remove resets the logger, removes its handlers and those observers, deletes the
 * matching entry from the server configuration and records the removal. Both methods hang their
 * per-logger change under one shared list change beneath the observable's root change, creating
 * that list change on first use.
 */
package jeus.server.config;

import java.util.List;
import java.util.logging.Filter;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;

import jeus.server.config.observer.ListHandler;
import jeus.server.config.util.QueryFactory;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_Configuration;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.CommonHandlerType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.SystemLoggingType;

public class SystemLoggingTypeAddAndRemoveHandler extends AbstractModifyObserver implements ListHandler<SystemLoggingType> {
    public SystemLoggingTypeAddAndRemoveHandler() {
        // The list-level change node in add and remove is looked up and created under this query
        // through getQuery().
        query = "systemLogging";
    }

    /**
     * Builds the per-logger query from the server name and logger name; add uses it to name the
     * per-entry change node.
     */
    private String getSystemLoggingQuery(String loggerName) {
        return QueryFactory.getSystemLogging(serverName, loggerName);
    }

    public String getId() {
        return "name";
    }

    public void add(Observable observable, String loggerName, SystemLoggingType systemLoggingType) {
        if (logger.isLoggable(JeusMessage_Configuration._403_LEVEL)) {
            logger.log(JeusMessage_Configuration._403_LEVEL, JeusMessage_Configuration._403, this.getClass().getSimpleName(), loggerName);
        }
        /* Add change for system logging */
        ConfigurationChange rootChange = observable.getChange();
        // Reusing an existing list node lets several entries added in the same round share one
        // parent; without the null check each add would attach another "systemLogging" node.
        ConfigurationChange loggingListChange = rootChange.getChildChange(getQuery());
        if (loggingListChange == null) {
            loggingListChange = new ConfigurationChange(getQuery());
            rootChange.addChildChange(loggingListChange);
        }
        // A fresh change node per added logger; it is marked activated only at the end of add,
        // after every sub-setting has been handled.
        ConfigurationChange loggingChange = new ConfigurationChange(getSystemLoggingQuery(loggerName));
        loggingListChange.addChildChange(loggingChange);

        // The server configuration object is read up front so the new entry can be appended once
        // the logger is configured.
        ServerType serverType = (ServerType) Utils.read(observable.getRootObject(), getServerQuery());

        // This local shadows the inherited logger field, so the diagnostic log calls further down
        // go to the logger being configured.
        JeusLogger logger = (JeusLogger) JeusLogger.getLogger(loggerName);
        if (systemLoggingType.isSetLevel()) {
            // Level.parse accepts standard level names such as "FINE" or a numeric string; an
            // unknown name throws IllegalArgumentException, which is not caught here and ends add
            // before the entry is stored.
            logger.setLevel(Level.parse(systemLoggingType.getLevel().value()));
            ConfigurationChange childChange = getObserverChildConfigurationChange(loggingChange, "level");
            // The level child is activated without setValues, unlike the other settings in this
            // method.
            childChange.setActivated();
        }
        if (systemLoggingType.isSetUseParentHandlers()) {
            logger.setUseParentHandlers(systemLoggingType.getUseParentHandlers());
            ConfigurationChange childChange = getObserverChildConfigurationChange(loggingChange, "useParentHandlers");
            childChange.setActivated();
            // Old value is null because the setting did not exist before; the requested and
            // applied values are both the configured flag.
            childChange.setValues(null, systemLoggingType.getUseParentHandlers(), systemLoggingType.getUseParentHandlers());
        }
        if (systemLoggingType.isSetFilterClass()) {
            String filterClassName = systemLoggingType.getFilterClass();
            ConfigurationChange childChange = getObserverChildConfigurationChange(loggingChange, "filterClass");
            try {
                // The filter is loaded by name and built with its no-argument constructor. Any
                // failure, such as a missing class, a class that is not a Filter, or no usable
                // constructor, is caught below and marked pending, so add continues with the
                // remaining settings.
                Class filterClass = Class.forName(filterClassName);
                logger.setFilter((Filter) filterClass.newInstance());
                childChange.setActivated();
                childChange.setValues(null, filterClassName, filterClassName);
            } catch (Exception e) {
                if (logger.isLoggable(JeusMessage_Configuration._400_LEVEL)) {
                    logger.log(JeusMessage_Configuration._400_LEVEL, JeusMessage_Configuration._400,
                            this.query, JeusMessageBundles.getMessage(JeusMessage_Configuration._71, filterClassName), e);
                }
                // Pending still records the requested class name, so the change shows what was
                // asked for even though nothing was applied.
                childChange.setPending();
                childChange.setValues(null, filterClassName, filterClassName);
            }
        }
        if (systemLoggingType.isSetFormatterClass()) {
            String formatterClassName = systemLoggingType.getFormatterClass();
            ConfigurationChange childChange = getObserverChildConfigurationChange(loggingChange, "formatterClass");
            try {
                Class formatterClass = Class.forName(formatterClassName);
                // Only handlers already attached to the logger get the formatter, each its own new
                // instance. Handlers added by the handler step further down are not reformatted.
                // With no handlers the loop does nothing and the change still counts as activated.
                Handler[] handlers = logger.getHandlers();
                for (Handler handler : handlers) {
                    handler.setFormatter((Formatter) formatterClass.newInstance());
                }
                childChange.setActivated();
                childChange.setValues(null, formatterClassName, formatterClassName);
            } catch (Exception e) {
                if (logger.isLoggable(JeusMessage_Configuration._400_LEVEL)) {
                    logger.log(JeusMessage_Configuration._400_LEVEL, JeusMessage_Configuration._400,
                            this.query, JeusMessageBundles.getMessage(JeusMessage_Configuration._71, formatterClassName), e);
                }
                childChange.setPending();
                childChange.setValues(null, formatterClassName, formatterClassName);
            }
        }
        /* Check configuration of handler and register observers */
        if (systemLoggingType.isSetHandler()) {
            // Each configured handler goes through the handler list handler's add, so creating it
            // and recording its change follow the same path as a handler added on its own.
            HandlerTypeListModifyHandler handlerTypeListModifyHandler = new HandlerTypeListModifyHandler(loggerName);
            List<CommonHandlerType> handlerList = systemLoggingType.getHandler().getFileHandlerOrSmtpHandlerOrSocketHandler();
            for (CommonHandlerType handlerType : handlerList) {
                handlerTypeListModifyHandler.add(observable, handlerType.getName(), handlerType);
            }
        }
        /* Register observers for the handler list and the system logging of this logger */
        observable.add(ObserverFactory.getObserver(new HandlerTypeListModifyHandler(loggerName)));
        observable.add(ObserverFactory.getObserver(new SystemLoggingTypeModifyHandler(loggerName)));

        serverType.getSystemLogging().add(systemLoggingType);

        /* Activate own the Adding event change for system logging setting */
        loggingChange.setActivated();
        // A null old value marks this as an addition; remove uses the opposite pattern, with the
        // old entry set and the new values null.
        loggingChange.setValues(null, systemLoggingType, systemLoggingType);
    }

    public void remove(Observable observable, String loggerName, SystemLoggingType systemLoggingType) {
        if (logger.isLoggable(JeusMessage_Configuration._404_LEVEL)) {
            logger.log(JeusMessage_Configuration._404_LEVEL, JeusMessage_Configuration._404, this.getClass().getSimpleName(), loggerName);
        }
        /* Add change for system logging */
        ConfigurationChange rootChange = observable.getChange();
        ConfigurationChange loggingListChange = rootChange.getChildChange(getQuery());
        if (loggingListChange == null) {
            loggingListChange = new ConfigurationChange(getQuery());
            rootChange.addChildChange(loggingListChange);
        }
        // Unlike add, the per-logger node comes from a static lookup on ConfigurationChange rather
        // than the constructor.
        ConfigurationChange loggingChange = ConfigurationChange.getActivatedConfigurationChange(getSystemLoggingQuery(loggerName));
        loggingListChange.addChildChange(loggingChange);

        ServerType serverType = (ServerType) Utils.read(observable.getRootObject(), getServerQuery());

        JeusLogger logger = (JeusLogger) JeusLogger.getLogger(loggerName);
        // In java.util.logging a null level makes the logger inherit its parent's effective level.
        logger.setLevel(null);
        // Only names starting with "jeus." get parent handlers switched back on; the logger named
        // "jeus" itself and loggers outside that prefix keep their current flag.
        if (loggerName.startsWith("jeus.")) {
            logger.setUseParentHandlers(true);
        }
        /* Remove configured handlers */
        if (systemLoggingType.getHandler() != null) {
            HandlerTypeListModifyHandler handlerTypeListModifyHandler = new HandlerTypeListModifyHandler(loggerName);
            List<CommonHandlerType> handlerList = systemLoggingType.getHandler().getFileHandlerOrSmtpHandlerOrSocketHandler();
            for (CommonHandlerType handlerType : handlerList) {
                handlerTypeListModifyHandler.remove(observable, handlerType.getName(), handlerType);
            }
        }

        // Unregisters the two observers that add registered for this logger.
        observable.remove(QueryFactory.getLogHandlerList(serverName, loggerName));
        observable.remove(QueryFactory.getSystemLogging(serverName, loggerName));

        /* Remove the system logging from the server configuration */
        for (SystemLoggingType serverLoggingType : serverType.getSystemLogging()) {
            if (systemLoggingType.getName().equals(serverLoggingType.getName())) {
                serverType.getSystemLogging().remove(serverLoggingType);
                break;
            }
        }
        /* Activate own the remove event change for system logging setting */
        loggingChange.setActivated();
        loggingChange.setValues(systemLoggingType, null, null);
    }
}
