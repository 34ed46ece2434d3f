/*
 * Applies changes to a single server's own settings while it runs. trackingChanges compares the
 * old and new server over the sub-paths in queries. Each changed sub-path gets a child change
 * under the server's change. Four settings are applied live: group, useMEJB, classFtp and
 * logStdoutToRawFormat, and each is written to the runtime JAXB object only once its live step
 * succeeds. A failed step, or any other changed setting, is logged and marked pending.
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
import jeus.util.logging.SimpleFormatter;
import jeus.util.message.JeusMessage_Configuration;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.ServerType;

public class ServerTypeObserver extends AbstractModifyObserver implements Observer<ServerType> {
    public ServerTypeObserver() {
        // Sets the inherited queries to the server sub-paths that update passes to trackingChanges
        // and then walks.
        this.queries = QueryFactory.SERVER_SUBS;
    }

    @Override
    public String getQuery() {
        return getServerQuery();
    }

    @Override
    public void update(Observable observable, ServerType oldValue, ServerType newValue) {
        Map<String, Modify> changes = trackingChanges(oldValue, newValue, getQueries());
        // The "_this_" entry describes the server element itself. If the whole server was added or
        // deleted, nothing is recorded or applied here.
        Modify rootChange = changes.get("_this_");
        if (rootChange instanceof Add
                || rootChange instanceof Delete)
            return;

        // The runtime ServerType is changed in place by the setters below.
        ServerType resultJaxb = (ServerType) Utils.read(observable.getRootObject(), getQuery());

        ConfigurationChange serverChange = getObserverConfigurationChange_2(observable, oldValue, newValue, resultJaxb);

        for (String query : getQueries()) {
            Modify modify = changes.get(query);
            // Sub-paths with no recorded modification are skipped.
            if (modify == null)
                continue;
            if (logger.isLoggable(JeusMessage_Configuration._401_LEVEL)) {
                logger.log(JeusMessage_Configuration._401_LEVEL, JeusMessage_Configuration._401, this.getClass().getSimpleName(), modify);
            }
            ConfigurationChange childChange = getObserverChildConfigurationChange(serverChange, query);
            Server serverInstance = Server.getInstance();
            // Group has no live step, so the new value is stored and the change activated without
            // any failure path.
            if (query.equals("group")) {
                String newGroup = (String) modify.getNewValue();
                resultJaxb.setGroup(newGroup);
                activate(modify, childChange);
            } else if (query.equals("useMEJB")) {
                Object newBool = modify.getNewValue();
                boolean newUseMEJB;
                // A null new value means the setting was dropped from the configuration. The
                // default declared on the binding class then decides whether MEJB is started or
                // stopped.
                if (newBool == null) {
                    newUseMEJB = XmlUtils.getDefaultValue(resultJaxb.getClass(), "useMEJB", Boolean.class).booleanValue();
                } else {
                    newUseMEJB = ((Boolean) newBool).booleanValue();
                }
                if (newUseMEJB) {
                    try {
                        // The runtime flag is set only after MEJB starts. Any exception leaves the
                        // flag unchanged and the change pending.
                        serverInstance.startupMEJB();
                        resultJaxb.setUseMEJB(true);
                        activate(modify, childChange);
                    } catch (Exception e) {
                        if (logger.isLoggable(JeusMessage_Configuration._400_LEVEL)) {
                            logger.log(JeusMessage_Configuration._400_LEVEL, JeusMessage_Configuration._400, query, "Deploying the MEJB failed. Unable to enable useMEJB.", e);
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
                            logger.log(JeusMessage_Configuration._400_LEVEL, JeusMessage_Configuration._400, query, "Undeploying the MEJB failed. Unable to disable useMEJB.", e);
                        }
                        pending(modify, childChange);
                    }
                }
            } else if (query.equals("classFtp")) {
                Object newBool = modify.getNewValue();
                boolean newClassFtp;
                if (newBool == null) {
                    // As with useMEJB, a removed classFtp setting falls back to the binding class
                    // default.
                    newClassFtp = XmlUtils.getDefaultValue(resultJaxb.getClass(), "classFtp", Boolean.class).booleanValue();
                } else {
                    newClassFtp = ((Boolean) newBool).booleanValue();
                }
                if (newClassFtp) {
                    try {
                        // Only JeusServerException is caught here. Any other exception leaves
                        // update and skips the sub-paths not yet processed.
                        serverInstance.startJeusService(ClassFTPService.class.getName());
                        resultJaxb.setClassFtp(true);
                        activate(modify, childChange);
                    } catch (JeusServerException e) {
                        if (logger.isLoggable(JeusMessage_Configuration._400_LEVEL)) {
                            logger.log(JeusMessage_Configuration._400_LEVEL, JeusMessage_Configuration._400, query, "Starting the class ftp service failed.", e);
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
            } else if (query.equals("logStdoutToRawFormat")) {
                Object newStdOutRawFormat = modify.getNewValue();
                boolean logStdoutToRawFormat;
                if (newStdOutRawFormat == null) {
                    logStdoutToRawFormat = XmlUtils.getDefaultValue(resultJaxb.getClass(), "logStdoutToRawFormat", Boolean.class).booleanValue();
                } else {
                    logStdoutToRawFormat = ((Boolean) newStdOutRawFormat).booleanValue();
                }
                // The raw-format switch is applied to the formatter directly and has no failure
                // path, so it is always activated.
                SimpleFormatter.setLogStdoutToRawFormat(logStdoutToRawFormat);
                resultJaxb.setLogStdoutToRawFormat(logStdoutToRawFormat);
                activate(modify, childChange);
            } else {
                // Any other changed sub-path cannot be applied while the server runs, so it is
                // logged and left pending.
                if (logger.isLoggable(JeusMessage_Configuration._400_LEVEL))
                    logger.log(JeusMessage_Configuration._400_LEVEL, JeusMessage_Configuration._400, query, "This is not a dynamic configuration.");
                pending(modify, childChange);
            }
        }
    }
}
