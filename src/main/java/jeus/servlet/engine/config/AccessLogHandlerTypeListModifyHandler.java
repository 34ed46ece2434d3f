/*
 * Supplies the access-log queries that the generic handler-type list modifier needs. The
 * constructor passes the logger name "jeus.webaccess", and each override builds a query from
 * QueryFactory for the current serverName.
 */
package jeus.servlet.engine.config;

import jeus.server.config.HandlerTypeListModifyHandler;
import jeus.server.config.util.QueryFactory;

public class AccessLogHandlerTypeListModifyHandler extends HandlerTypeListModifyHandler {

	public AccessLogHandlerTypeListModifyHandler() {
		super("jeus.webaccess");
	}

	@Override
	public String getQuery() {
		return QueryFactory.getAccessLogHandlerList(serverName);
	}
	
	@Override
	protected String getLoggingQuery() {
		return QueryFactory.getAccessLog(serverName);
	}

	@Override
	protected String getLogHandlerTypeQuery() {
		return QueryFactory.getAccessLogHandlerType(serverName);
	}

	@Override
	protected String getLogHandlerQuery(String logHandlerName) {
		return QueryFactory.getAcessLogHandler(serverName, logHandlerName);
	}
}
