package jeus.server.service.internal;

import jeus.server.service.JEUSServiceMBean;
import jeus.xml.binding.jeusDD.FileHandlerType;
import jeus.xml.binding.jeusDD.SmtpHandlerType;
import jeus.xml.binding.jeusDD.SocketHandlerType;
import jeus.xml.binding.jeusDD.UserHandlerType;

/**
 * Changes the server's loggers while it runs.
 */
public interface JeusLogServiceMBean extends JEUSServiceMBean {
    String J2EE_TYPE = "JeusService";

    String JEUS_TYPE = "JeusLogService";

    String[] parentKeyMap = new String[] { "J2EEServer" };

    /**
     * @param level a level name, or null to take the parent logger's level
     */
    void setLogLevel(String loggerName, String level);

    void setUseParentHandlers(String loggerName, boolean useParentHandlers);

    /**
     * @param baseDir the folder a relative file name is taken in; the server's log folder when null
     * @param formatterClass the formatter of the handler, or null
     */
    void addFileHanlder(String loggerName, FileHandlerType fileHandlerType, String baseDir, String formatterClass)
            throws Exception;

    void addSmtpHandler(String loggerName, SmtpHandlerType smtpHandlerType) throws Exception;

    void addSocketHandler(String loggerName, SocketHandlerType socketHandlerType) throws Exception;

    void addUserHandler(String loggerName, UserHandlerType userHandlerType) throws Exception;

    void removeHandler(String loggerName, String handlerName);

    void setHandlerLevel(String loggerName, String handlerName, String level);
}
