/*
 * Exposes, as a single server MBean, changes to java.util.logging loggers while the server runs:
 * levels, use of parent handlers, adding file handlers, and removing or re-leveling handlers by
 * name. Each operation first resolves the logger through getLogger, which sends names starting
 * with "jeus" to JeusLogger and all others to the plain JDK factory. findHandler matches handlers
 * only when they are JEUS StreamHandlers, comparing their names. startService and stopService do
 * nothing, so the operations work as soon as the instance exists. SMTP, socket and user handlers
 * are refused at runtime.
 */
package jeus.server.service.internal;

import java.io.IOException;
import java.util.logging.Handler;
import java.util.logging.Logger;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.management.JMXManagerException;
import jeus.server.classloader.RootClassLoaderHelper;
import jeus.server.service.JEUSService;
import jeus.server.service.JeusLifeCycleService;
import jeus.util.JeusException;
import jeus.util.logging.JeusLevel;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.JeusLoggerConfiguration;
import jeus.util.logging.StreamHandler;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.FileHandlerType;
import jeus.xml.binding.jeusDD.HandlerType;
import jeus.xml.binding.jeusDD.SmtpHandlerType;
import jeus.xml.binding.jeusDD.SocketHandlerType;
import jeus.xml.binding.jeusDD.SystemLoggingType;
import jeus.xml.binding.jeusDD.UserHandlerType;

/**
 * Changes the server's loggers while it runs: levels, use of the parent's handlers, and the
 * handlers themselves, which are known by their names.
 */
public class JeusLogService extends JEUSService implements JeusLogServiceMBean, JeusLifeCycleService {
    /**
     * The one shared instance; createMBean registers this object, so every MBean call acts on it.
     */
    private static final JeusLogService instance = new JeusLogService();

    private boolean startOnBoot = true;

    public static JeusLogService getInstance() {
        return instance;
    }

    /**
     * Registers the shared instance rather than the receiver, under the parent, with this
     * service's J2EE and JEUS types.
     */
    public void createMBean(String srvName, ObjectName parent) throws InstanceAlreadyExistsException, IOException {
        instance.createMBean(srvName, J2EE_TYPE, parent, parentKeyMap, JEUS_TYPE);
    }

    protected String initPermissionName() throws JMXManagerException {
        return initDefaultPermission();
    }

    public void startService() throws JeusException {
    }

    public void stopService() throws JeusException {
    }

    public boolean isStartOnBoot() {
        return startOnBoot;
    }

    public void setStartOnBoot(boolean start) {
        startOnBoot = start;
    }

    public String getServiceName() {
        return JEUS_TYPE;
    }

    public String getJeusType() {
        return JEUS_TYPE;
    }

    public void setLogLevel(String loggerName, String level) {
        // A null level is passed on as null, which makes a java.util.logging logger inherit its
        // parent's level.
        getLogger(loggerName).setLevel(level == null ? null : JeusLevel.parse(level));
    }

    public void setUseParentHandlers(String loggerName, boolean useParentHandlers) {
        getLogger(loggerName).setUseParentHandlers(useParentHandlers);
    }

    /**
     * Builds a one-handler SystemLoggingType, the shape a logging configuration would give, and
     * has JeusLoggerConfiguration attach it to the resolved logger.
     */
    public void addFileHanlder(String loggerName, FileHandlerType fileHandlerType, String baseDir, String formatterClass)
            throws Exception {
        SystemLoggingType logging = new SystemLoggingType();
        logging.setName(loggerName);
        logging.setFormatterClass(formatterClass);
        HandlerType handler = new HandlerType();
        handler.getFileHandlerOrSmtpHandlerOrSocketHandler().add(fileHandlerType);
        logging.setHandler(handler);
        // A null baseDir falls back to the current server's log folder, where a relative file name
        // in the handler is taken.
        String dir = baseDir != null ? baseDir : JeusEnvironment.currentServerContext().getServerLogDirPath();
        JeusLoggerConfiguration.configLogger(getLogger(loggerName), logging, RootClassLoaderHelper.loader, dir);
    }

    /**
     * Mail handlers are not made while the server runs; the change waits for a restart.
     */
    public void addSmtpHandler(String loggerName, SmtpHandlerType smtpHandlerType) throws Exception {
        // Each of these three methods always throws, so callers get UnsupportedOperationException
        // instead of a new handler.
        throw new UnsupportedOperationException("an SMTP handler takes effect after a restart");
    }

    public void addSocketHandler(String loggerName, SocketHandlerType socketHandlerType) throws Exception {
        throw new UnsupportedOperationException("a socket handler takes effect after a restart");
    }

    public void addUserHandler(String loggerName, UserHandlerType userHandlerType) throws Exception {
        throw new UnsupportedOperationException("a user handler takes effect after a restart");
    }

    /**
     * A name matching no StreamHandler leaves the logger unchanged; a match is detached from the
     * logger before it is closed.
     */
    public void removeHandler(String loggerName, String handlerName) {
        Logger logger = getLogger(loggerName);
        Handler handler = findHandler(logger, handlerName);
        if (handler != null) {
            logger.removeHandler(handler);
            handler.close();
        }
    }

    /**
     * Only the first handler with that name is changed.
     */
    public void setHandlerLevel(String loggerName, String handlerName, String level) {
        Handler handler = findHandler(getLogger(loggerName), handlerName);
        if (handler != null)
            handler.setLevel(JeusLevel.parse(level));
    }

    /**
     * Names starting with "jeus" are created through JeusLogger, others through the JDK factory; a
     * null name throws NullPointerException.
     */
    private static Logger getLogger(String loggerName) {
        return loggerName.startsWith("jeus") ? JeusLogger.getLogger(loggerName) : Logger.getLogger(loggerName);
    }

    /**
     * Walks the handlers in the logger's order and returns the first StreamHandler whose name
     * equals handlerName, or null.
     */
    private static Handler findHandler(Logger logger, String handlerName) {
        for (Handler handler : logger.getHandlers()) {
            if (handler instanceof StreamHandler && handlerName.equals(((StreamHandler) handler).getName()))
                return handler;
        }
        return null;
    }
}
