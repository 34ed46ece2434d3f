/*
 * Supplies the base class's handler-list logic with every query it needs for one virtual host's
 * access log handlers; each is built from the inherited serverName and this host's name.
 */
package jeus.servlet.engine.config;

import jeus.server.config.HandlerTypeListModifyHandler;
import jeus.server.config.util.QueryFactory;

public class VirtualHostAccessLogHandlerTypeListModifyHandler extends HandlerTypeListModifyHandler {
    private String virtualHostName;

    public VirtualHostAccessLogHandlerTypeListModifyHandler(String virtualHostName) {
        // The base class is given the logger name "jeus.webaccess", so every virtual host's access
        // log handlers share it.
        super("jeus.webaccess");
        this.virtualHostName = virtualHostName;
    }

    @Override
    public String getQuery() {
        // Path of this host's access log handler list in the configuration tree.
        return QueryFactory.getVirtualHostAccessLogHandlerList(serverName, virtualHostName);
    }

    @Override
    protected String getLoggingQuery() {
        return QueryFactory.getSpecificVirtualHost(serverName, virtualHostName);
    }

    @Override
    protected String getLogHandlerTypeQuery() {
        return QueryFactory.getVirtualHostAccessLogHandlerType(serverName, virtualHostName);
    }

    @Override
    protected String getLogHandlerQuery(String logHandlerName) {
        // Path of a single named handler within this host's access log.
        return QueryFactory.getVirtualHostAccessLogHandler(serverName, virtualHostName, logHandlerName);
    }
}
