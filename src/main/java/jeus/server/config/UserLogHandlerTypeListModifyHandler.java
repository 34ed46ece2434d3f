/*
 * Points the inherited handler-list logic at the user-log queries: each override asks QueryFactory
 * for the user logging, handler list, handler type or named handler query of the inherited
 * serverName.
 */
package jeus.server.config;

import jeus.server.config.util.QueryFactory;

/**
 * Handler-list updates for the server's user logging. Every query is built for the current
 * serverName.
 */
public class UserLogHandlerTypeListModifyHandler extends HandlerTypeListModifyHandler {

    /**
     * The logger name goes to the superclass unchanged.
     */
    public UserLogHandlerTypeListModifyHandler(String loggerName) {
        super(loggerName);
    }

    @Override
    public String getQuery() {
        return QueryFactory.getUserLogHandlerList(serverName);
    }

    @Override
    protected String getLoggingQuery() {
        return QueryFactory.getUserLogging(serverName);
    }

    @Override
    protected String getLogHandlerTypeQuery() {
        return QueryFactory.getUserLogHandlerType(serverName);
    }

    @Override
    protected String getLogHandlerQuery(String handlerName) {
        return QueryFactory.getUserLogHandler(serverName, handlerName);
    }
}
