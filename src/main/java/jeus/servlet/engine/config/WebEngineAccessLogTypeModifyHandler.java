/*
 * Works through each sub-setting listed in queries that appears in the change map. It either
 * applies the new value to the engine's live AccessLogger, copies it into the bound AccessLogType
 * read from the root configuration and marks the change active, or marks the change pending. The
 * enabled flag, the excluded extensions and the parent-handler flag go straight to the logger. The
 * format and host-name lookup go to the formatter of the logger's first handler, and only when
 * that formatter is a CommonLogFormatFormatter. Every child change record comes from the parent
 * record, which is built from the "_this_" entry.
 */
package jeus.servlet.engine.config;

import java.util.Map;
import java.util.logging.Formatter;
import java.util.logging.Handler;

import jeus.server.config.AbstractModifyObserver;
import jeus.server.config.Observable;
import jeus.server.config.Utils;
import jeus.server.config.observer.Modify;
import jeus.server.config.observer.ModifyHandler;
import jeus.servlet.engine.WebContainer;
import jeus.servlet.logger.AccessLogger;
import jeus.servlet.logger.CommonLogFormatFormatter;
import jeus.servlet.logger.message.JeusMessage_WebContainer0;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.AccessLogType;

/**
 * Applies edits of the web engine's access log to the engine's live access logger, the same way
 * the virtual host observer does for a host's log. Level, filter, formatter and handler changes
 * wait for a restart.
 */
public class WebEngineAccessLogTypeModifyHandler extends AbstractModifyObserver implements ModifyHandler {
	/**
	 * These keys are both the map keys of the changes and entries of queries, and their order in
	 * queries sets the order in which they are applied.
	 */
	private static final String ENABLED = "enable";
	private static final String FORMAT = "format";
	private static final String EXCLUDE_EXT = "excludeExt";
	private static final String ENABLE_HOST_NAME_LOOKUP = "enableHostNameLookup";
	private static final String USE_PARENT_HANDLERS = "useParentHandlers";

	public WebEngineAccessLogTypeModifyHandler() {
		// The last four sub-queries have no branch of their own in applyChanges, so any change to
		// them always ends pending.
		query = "webEngine.accessLog";
		queries = new String[] { ENABLED, FORMAT, EXCLUDE_EXT, ENABLE_HOST_NAME_LOOKUP, USE_PARENT_HANDLERS, "level",
				"filterClass", "formatterClass", "handler" };
	}

	@Override
	public void applyChanges(Observable observable, Map<String, Modify> changes) {
		AccessLogType resultJaxb = (AccessLogType) Utils.read(observable.getRootObject(), getQuery());
		// The "_this_" entry describes the element as a whole; when it is absent, both old and new
		// values passed on are null.
		Modify thisModify = changes.get("_this_");
		ConfigurationChange accessLogChange = getObserverConfigurationChange(observable,
				thisModify == null ? null : thisModify.getOldValue(), thisModify == null ? null : thisModify.getNewValue(),
				resultJaxb);

		// The logger is fetched once; while it is null, every present change is marked pending.
		AccessLogger accessLogger = WebContainer.getInstance().getContainerManager().getAccessLogger();
		for (String subQuery : getQueries()) {
			Modify modify = changes.get(subQuery);
			if (modify == null) {
				continue;
			}

			ConfigurationChange childChange = getObserverChildConfigurationChange(accessLogChange, subQuery);
			// A null new value, such as a removed setting, is never applied live.
			if (accessLogger == null || modify.getNewValue() == null) {
				pending(modify, childChange);
			} else if (ENABLED.equals(subQuery)) {
				Boolean enabled = (Boolean) modify.getNewValue();
				// The live logger is changed before the bound configuration object, and the change
				// is marked active only after both hold the new value.
				accessLogger.setEnabled(enabled);
				resultJaxb.setEnable(enabled);
				activate(modify, childChange);
			} else if (EXCLUDE_EXT.equals(subQuery)) {
				String excludeExt = (String) modify.getNewValue();
				accessLogger.setExcludeExtentions(excludeExt);
				resultJaxb.setExcludeExt(excludeExt);
				activate(modify, childChange);
			} else if (USE_PARENT_HANDLERS.equals(subQuery)) {
				Boolean useParentHandlers = (Boolean) modify.getNewValue();
				accessLogger.setUseParentHandlers(useParentHandlers);
				resultJaxb.setUseParentHandlers(useParentHandlers);
				activate(modify, childChange);
			} else if (FORMAT.equals(subQuery) || ENABLE_HOST_NAME_LOOKUP.equals(subQuery)) {
				CommonLogFormatFormatter formatter = getCommonLogFormatFormatter(accessLogger);
				// Marked pending when no common log format formatter is found, or when the new
				// value is the literal "6deprecated"; message _1036 is logged in both cases if its
				// level is enabled.
				if (formatter == null || "6deprecated".equals(modify.getNewValue())) {
					if (logger.isLoggable(JeusMessage_WebContainer0._1036_LEVEL)) {
						logger.log(JeusMessage_WebContainer0._1036_LEVEL, JeusMessage_WebContainer0._1036);
					}
					pending(modify, childChange);
				} else if (FORMAT.equals(subQuery)) {
					String pattern = (String) modify.getNewValue();
					formatter.setPattern(pattern);
					resultJaxb.setFormat(pattern);
					activate(modify, childChange);
				} else {
					Boolean lookup = (Boolean) modify.getNewValue();
					formatter.setResolveHosts(lookup);
					resultJaxb.setEnableHostNameLookup(lookup);
					activate(modify, childChange);
				}
			} else {
				pending(modify, childChange);
			}
		}
	}

	/**
	 * @return the formatter of the logger's first handler when it is the common log format one
	 */
	private static CommonLogFormatFormatter getCommonLogFormatFormatter(AccessLogger accessLogger) {
		Handler[] handlers = accessLogger.getHandlers();
		// An empty handler array yields null, and the caller then marks the change pending; only
		// index 0 is examined, so a matching formatter on a later handler is not used.
		if (handlers.length == 0) {
			return null;
		}
		Formatter formatter = handlers[0].getFormatter();
		return (formatter instanceof CommonLogFormatFormatter) ? (CommonLogFormatFormatter) formatter : null;
	}
}
