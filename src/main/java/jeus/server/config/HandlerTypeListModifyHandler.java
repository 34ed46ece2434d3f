/*
 * Keeps one logger's handler list in step between the server configuration tree and the running
 * log service. Each add, remove or modify call records a ConfigurationChange for one handler under
 * a list-level change, which is created on first use and reused by later calls on the same root
 * change. Each call also edits the JAXB tree reached through Utils.read and applies the same edit
 * to the JeusLogService singleton. If the live step throws, the change is marked pending rather
 * than activated but keeps the same old and new values. Every query is built from the inherited
 * serverName and this handler's loggerName.
 */
package jeus.server.config;

import static jeus.util.message.JeusMessage_Configuration.*;

import java.util.List;
import java.util.Map;

import jeus.server.config.observer.ListModifyHandler;
import jeus.server.config.observer.Modify;
import jeus.server.config.util.QueryFactory;
import jeus.server.service.internal.JeusLogService;
import jeus.server.service.internal.JeusLogServiceMBean;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.ObjectFactoryHelper;
import jeus.xml.binding.jeusDD.CommonHandlerType;
import jeus.xml.binding.jeusDD.FileHandlerType;
import jeus.xml.binding.jeusDD.HandlerType;
import jeus.xml.binding.jeusDD.LoggingLevelType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.SmtpHandlerType;
import jeus.xml.binding.jeusDD.SocketHandlerType;
import jeus.xml.binding.jeusDD.SystemLoggingType;
import jeus.xml.binding.jeusDD.UserHandlerType;

public class HandlerTypeListModifyHandler extends AbstractModifyObserver implements ListModifyHandler<CommonHandlerType> {
    /**
     * Logger whose handlers are managed; it is part of every query and is passed to every log
     * service call.
     */
    private String loggerName;

    public HandlerTypeListModifyHandler(String loggerName) {
        this.loggerName = loggerName;
        // Attribute list returned by getQueries, which modify compares between old and new values;
        // it is the file-handler list because only file handlers reach that comparison.
        this.queries = QueryFactory.FILE_HANDLER_SUBS;
    }

    @Override
    public String getQuery() {
        return QueryFactory.getLogHandlerList(serverName, loggerName);
    }

    public String getId() {
        // Declares "name" as the key attribute of handler entries; the id given to add, remove and
        // modify is then used as the handler name in getLogHandlerQuery.
        return "name";
    }

    @Override
    public void add(Observable observable, String id, CommonHandlerType target) {
        if (logger.isLoggable(_403_LEVEL))
            logger.log(_403_LEVEL, _403, getClass().getSimpleName(), id);

        ConfigurationChange rootChange = observable.getChange();

        // Reuses an existing list change so several handler edits in one update share a single
        // parent.
        ConfigurationChange handlerListChange = rootChange.getChildChange(getQuery());
        if (handlerListChange == null) {
            handlerListChange = new ConfigurationChange(getQuery());
            rootChange.addChildChange(handlerListChange);
        }

        ConfigurationChange handlerChange = new ConfigurationChange(getLogHandlerQuery(id));
        handlerListChange.addChildChange(handlerChange);

        // The tree is edited only when the system logging element exists; the live service add is
        // attempted either way.
        SystemLoggingType loggingType = (SystemLoggingType) Utils.read(observable.getRootObject(), getLoggingQuery());
        if (loggingType != null) {
            HandlerType resultJaxb = (HandlerType) Utils.read(observable.getRootObject(), getLogHandlerTypeQuery());
            // The handler container is created on demand, for the first handler of this logger.
            if (resultJaxb == null) {
                ObjectFactory objectFactory = ObjectFactoryHelper.getJeusDDObjectFactory();
                resultJaxb = objectFactory.createHandlerType();
                loggingType.setHandler(resultJaxb);
            }

            resultJaxb.getFileHandlerOrSmtpHandlerOrSocketHandler().add(target);
        }

        try {
            JeusLogServiceMBean logServiceMBean = JeusLogService.getInstance();
            // Dispatches on the concrete handler subtype; a handler of none of these four types
            // adds nothing to the service but still falls through to activation.
            if (target instanceof FileHandlerType)
                logServiceMBean.addFileHanlder(loggerName, (FileHandlerType) target, null, null);
            else if (target instanceof SmtpHandlerType)
                logServiceMBean.addSmtpHandler(loggerName, (SmtpHandlerType) target);
            else if (target instanceof SocketHandlerType)
                logServiceMBean.addSocketHandler(loggerName, (SocketHandlerType) target);
            else if (target instanceof UserHandlerType)
                logServiceMBean.addUserHandler(loggerName, (UserHandlerType) target);

            handlerChange.setActivated();
            // An add records no old value and the target as both new values.
            handlerChange.setValues(null, target, target);

        } catch (Exception e) {
            if (logger.isLoggable(_400_LEVEL))
                logger.log(_400_LEVEL, _400, query, "Adding the handler failed.", e);
            // The tree already holds the added handler here, even though the live add failed.
            handlerChange.setPending();
            handlerChange.setValues(null, target, target);
        }
    }

    @Override
    public void remove(Observable observable, String id, CommonHandlerType target) {
        if (logger.isLoggable(_404_LEVEL))
            logger.log(_404_LEVEL, _404, getClass().getSimpleName(), id);

        ConfigurationChange rootChange = observable.getChange();

        ConfigurationChange handlerListChange = rootChange.getChildChange(getQuery());
        if (handlerListChange == null) {
            handlerListChange = new ConfigurationChange(getQuery());
            rootChange.addChildChange(handlerListChange);
        }

        ConfigurationChange handlerChange = new ConfigurationChange(getLogHandlerQuery(id));
        handlerListChange.addChildChange(handlerChange);


        // Read before the try block; the list edit below assumes the container exists.
        HandlerType resultJaxb = (HandlerType) Utils.read(observable.getRootObject(), getLogHandlerTypeQuery());

        try {
            JeusLogServiceMBean logServiceMBean = JeusLogService.getInstance();
            // The live removal runs before the tree edit, so if the service throws, the tree still
            // lists the handler and the change stays pending.
            logServiceMBean.removeHandler(loggerName, target.getName());

            List<CommonHandlerType> handlerList = resultJaxb.getFileHandlerOrSmtpHandlerOrSocketHandler();
            // Removes by equals, so the target must match the element held in the tree.
            handlerList.remove(target);

            // When the last handler goes, the container is cleared from the logging element so
            // that no empty handler element remains.
            if (handlerList.isEmpty()) {
                SystemLoggingType loggingType = (SystemLoggingType) Utils.read(observable.getRootObject(), getLoggingQuery());
                loggingType.setHandler(null);
            }

            handlerChange.setActivated();
            // A removal records the target as the old value and null as both new values.
            handlerChange.setValues(target, null, null);

        } catch (Exception e) {
            if (logger.isLoggable(_400_LEVEL))
                logger.log(_400_LEVEL, _400, query, "Adding the handler failed.", e);
            handlerChange.setPending();
            handlerChange.setValues(target, null, null);
        }
    }

    @Override
    public void modify(Observable observable, String id, CommonHandlerType oldValue, CommonHandlerType newValue) {
        if (logger.isLoggable(_405_LEVEL))
            logger.log(_405_LEVEL, _405, getClass().getSimpleName(), id);

        ConfigurationChange rootChange = observable.getChange();

        ConfigurationChange handlerListChange = rootChange.getChildChange(getQuery());
        if (handlerListChange == null) {
            handlerListChange = new ConfigurationChange(getQuery());
            rootChange.addChildChange(handlerListChange);
        }

        ConfigurationChange handlerChange = new ConfigurationChange(getLogHandlerQuery(id));
        handlerListChange.addChildChange(handlerChange);

        // A handler that is not a file handler is recorded as pending as a whole; neither the tree
        // nor the service is touched.
        if (!(oldValue instanceof FileHandlerType)) {
            if (logger.isLoggable(_400_LEVEL))
                logger.log(_400_LEVEL, _400, query, "Only file handlers can be changed dynamically.");
            handlerChange.setPending();
            handlerChange.setValues(oldValue, newValue, newValue);
            return;
        }

        // Tracking changed handler attributes; only the level is applied dynamically
        Map<String, Modify> changes = trackingChanges(oldValue, newValue, getQueries());

        // The handler element in the tree, addressed by id, that receives the applied level.
        CommonHandlerType resultJaxb = (CommonHandlerType) Utils.read(observable.getRootObject(), getLogHandlerQuery(id));

        // Walks the attributes in queries order; only those with an entry in the changes map are
        // handled.
        for (String query : getQueries()) {
            Modify modify = changes.get(query);
            if (modify != null) {
                if (logger.isLoggable(_401_LEVEL))
                    logger.log(_401_LEVEL, _401, getClass().getSimpleName(), modify);

                ConfigurationChange childChange = getObserverChildConfigurationChange(handlerChange, query);
                // Only a level change to a non-null value is applied live: the service receives
                // the enum's string value, the tree element takes the new level, and the child
                // change is activated. A level cleared to null falls to the pending branch.
                if (query.equals("level") && modify.getNewValue() != null) {
                    LoggingLevelType level = (LoggingLevelType) modify.getNewValue();
                    JeusLogServiceMBean logServiceMBean = JeusLogService.getInstance();
                    logServiceMBean.setHandlerLevel(loggerName, id, level.value());
                    resultJaxb.setLevel(newValue.getLevel());
                    activate(modify, childChange);

                } else {
                    if (logger.isLoggable(_400_LEVEL))
                        logger.log(_400_LEVEL, _400, query, "This is not a dynamic configuration.");
                    // Other changed attributes are only recorded as pending; the tree is not
                    // updated for them.
                    pending(modify, childChange);
                }

            }
        }

    }

    /**
     * Query for the logger's system logging element, the parent of the handler container.
     */
    protected String getLoggingQuery() {
        return QueryFactory.getSystemLogging(serverName, loggerName);
    }

    protected String getLogHandlerTypeQuery() {
        return QueryFactory.getLogHandlerType(serverName, loggerName);
    }

    /**
     * Query for one handler, addressed by its name, within this logger's list.
     */
    protected String getLogHandlerQuery(String handlerName) {
        return QueryFactory.getLogHandler(serverName, loggerName, handlerName);

    }
}
