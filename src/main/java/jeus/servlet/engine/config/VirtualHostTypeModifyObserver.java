/*
 * Applies live edits of one virtual host's configuration. update compares the old and new host
 * objects over five child queries and handles each one that changed. Host-name changes are applied
 * at once to the managed VirtualHost and to the container manager's host-name map. Access-log
 * changes go to the inner handler, which ObserverFactory turns into an Observer. Encoding,
 * stack-trace and properties changes are only recorded as pending. Each applied change is also
 * written into the host object read from the observable's root, so that stored object shows what
 * is actually running.
 */
package jeus.servlet.engine.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Formatter;
import java.util.logging.Handler;

import jeus.server.config.AbstractModifyObserver;
import jeus.util.server.config.ConfigurationChange;
import jeus.server.config.Observable;
import jeus.server.config.Observer;
import jeus.server.config.ObserverFactory;
import jeus.server.config.Utils;
import jeus.server.config.observer.Modify;
import jeus.server.config.observer.ModifyHandler;
import jeus.server.config.util.QueryFactory;
import jeus.servlet.common.WebContainerManager;
import jeus.servlet.engine.VirtualHost;
import jeus.servlet.engine.WebContainer;
import jeus.servlet.logger.AccessLogger;
import jeus.servlet.logger.CommonLogFormatFormatter;
import jeus.servlet.logger.message.JeusMessage_WebContainer0;
import jeus.util.logging.JeusLogger;
import jeus.xml.binding.jeusDD.AccessLogType;
import jeus.xml.binding.jeusDD.VirtualHostType;

public class VirtualHostTypeModifyObserver extends AbstractModifyObserver implements Observer<VirtualHostType>
{
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.config.web");

	/**
	 * Used to build the relative query and to look up the managed VirtualHost each time changes
	 * are applied.
	 */
	private final String virtualHostName;

	private static final String ENABLED = "enable";
	private static final String FORMAT = "format";
	private static final String EXCLUDE_EXT = "excludeExt";
	private static final String ENABLE_HOST_NAME_LOOKUP = "enableHostNameLookup";

	private static final String USE_PARENT_HANDLERS = "useParentHandlers";
	private static final String LEVEL = "level";
	private static final String FILTER_CLASS = "filterClass";
	private static final String FORMATTER_CLASS = "formatterClass";
	private static final String HANDLER = "handler";

	private static final String ACCESS_LOG = "accessLog";
	private static final String HOST_NAME = "hostName";
	private static final String ENCODING = "encoding";
	private static final String ATTACH_STRACK_TRACE_ON_ERROR = "attachStacktraceOnError";
	private static final String PROPERTIES = "properties";

	public VirtualHostTypeModifyObserver(String virtualHostName)
	{
		this.virtualHostName = virtualHostName;
		// query and queries are inherited fields read back through getQuery and getQueries; only
		// these five child elements are compared and handled in update.
		query = QueryFactory.getRelativeVirtualHostNameQuery(virtualHostName);
		queries = new String[] { ACCESS_LOG, HOST_NAME, ENCODING, ATTACH_STRACK_TRACE_ON_ERROR, PROPERTIES };
	}

	public String getVirtualHostName()
	{
		return virtualHostName;
	}

	@Override
	public void update(Observable observable, VirtualHostType oldValue, VirtualHostType newValue)
	{
		// Maps each changed query name to its Modify; a query that did not change is absent from
		// the map and is skipped in the loop below.
		Map<String, Modify> changes = trackingChanges(oldValue, newValue, getQueries());
		// The host as currently stored under the observable's root; the branches below edit it so
		// it reflects only what was applied.
		VirtualHostType resultJaxb = (VirtualHostType) Utils.read(observable.getRootObject(), getQuery());
		ConfigurationChange virtualHostChange = getObserverConfigurationChange(observable, oldValue, newValue, resultJaxb);
		for (String query : getQueries())
		{
			Modify modify = changes.get(query);
			if (modify != null)
			{
				ConfigurationChange childChange = getObserverChildConfigurationChange(virtualHostChange, query);
				if (ACCESS_LOG.equals(query))
				{
					AccessLogType oldAccessLogType = (AccessLogType) modify.getOldValue();
					AccessLogType newAccessLogType = (AccessLogType) modify.getNewValue();

					// The handler gets the same host change record, so every access-log field is
					// reported as a child change of this host.
					Observer modifier = ObserverFactory.getObserver(new VirtualHostAccessLogTypeModifier(virtualHostName,
							resultJaxb, virtualHostChange));
					modifier.update(observable, oldAccessLogType, newAccessLogType);
				}
				else if (HOST_NAME.equals(query))
				{
					List<String> oldHostNames = (List<String>) modify.getOldValue();
					List<String> newHostNames = (List<String>) modify.getNewValue();

					// Set difference by equals: for old [a, b] and new [b, c], removedNames is [a]
					// and addedNames is [c], and b is left untouched; removeAll drops every
					// duplicate of a matching name.
					List<String> removedNames = new ArrayList<String>(oldHostNames);
					removedNames.removeAll(newHostNames);

					List<String> addedNames = new ArrayList<String>(newHostNames);
					addedNames.removeAll(oldHostNames);

					WebContainerManager webContainerManager = WebContainer.getInstance().getContainerManager();
					VirtualHost managedVirtualHost = webContainerManager.getManagedVirtualHost(virtualHostName);
					assert managedVirtualHost != null;

					// Each name is registered both on the host and in the manager's host-name map.
					// The two lists are disjoint, so no name is added and removed in the same
					// call.
					for (String hostName : addedNames)
					{
						managedVirtualHost.addHostName(hostName);
						webContainerManager.addVirtualHostToHostNameMap(hostName, managedVirtualHost);
					}
					for (String hostName : removedNames)
					{
						managedVirtualHost.removeHostName(hostName);
						webContainerManager.removeVirtualHostFromHostNameMap(hostName);
					}

					// The child change is marked activated before the stored host-name list is
					// edited.
					activate(modify, childChange);

					// The stored list is patched rather than replaced, so surviving names keep
					// their order and added names go at the end.
					resultJaxb.getHostName().removeAll(removedNames);
					resultJaxb.getHostName().addAll(addedNames);
				}
				else if (ENCODING.equals(query))
				{
					// Encoding, stack-trace attachment and properties are not applied to the
					// running host; they are marked pending and resultJaxb keeps the old value.
					pending(modify, childChange);
				}
				else if (ATTACH_STRACK_TRACE_ON_ERROR.equals(query))
				{
					pending(modify, childChange);
				}
				else if (PROPERTIES.equals(query))
				{
					pending(modify, childChange);
				}
			}
		}
	}


	/**
	 * Applies access-log field changes to the host's running AccessLogger. It copies applied
	 * values into the stored access-log element and reports each field under the shared host
	 * change record.
	 */
	private class VirtualHostAccessLogTypeModifier implements ModifyHandler
	{
		private final AccessLogType resultJaxb;
		private final String virtualHostName;
		private final ConfigurationChange virtualHostChange;

		public VirtualHostAccessLogTypeModifier(String virtualHostName, VirtualHostType resultJaxb, ConfigurationChange virtualHostChange)
		{
			this.virtualHostName = virtualHostName;
			// Keeps only the stored host's access-log element, so the setters below edit that
			// element inside the stored configuration.
			this.resultJaxb = resultJaxb.getAccessLog();
			this.virtualHostChange = virtualHostChange;
		}

		@Override
		public String getQuery() { return null; }

		@Override
		public String[] getQueries()
		{
			return new String[] { ENABLED, FORMAT, EXCLUDE_EXT, ENABLE_HOST_NAME_LOOKUP, USE_PARENT_HANDLERS, LEVEL,
					FILTER_CLASS, FORMATTER_CLASS, HANDLER };
		}

		@Override
		public void applyChanges(Observable observable, Map<String, Modify> changes)
		{
			WebContainerManager webContainerManager = WebContainer.getInstance().getContainerManager();
			VirtualHost managedVirtualHost = webContainerManager.getManagedVirtualHost(virtualHostName);
			assert managedVirtualHost != null;

			// One logger instance receives every field change handled in this call.
			AccessLogger accessLogger = managedVirtualHost.getAccessLogger(false);
			for(Map.Entry<String, Modify> entry: changes.entrySet())
			{
				Modify modify = entry.getValue();
				if (ENABLED.equals(entry.getKey()))
				{
					Boolean newValue = (Boolean) modify.getNewValue();
					accessLogger.setEnabled(newValue);
					ConfigurationChange configurationChange= getObserverChildConfigurationChange(virtualHostChange, entry.getKey());
					// Enabled, excludeExt and useParentHandlers are applied directly to the
					// logger, recorded as activated with the new value as the result, and then
					// stored.
					configurationChange.setActivated(modify.getOldValue(), modify.getNewValue(), modify.getNewValue());

					resultJaxb.setEnable(newValue);
				}
				else if (FORMAT.equals(entry.getKey()))
				{
					// Starts as activated. If the logger has no handlers, the formatter is not
					// touched, yet the change is still activated and the pattern is stored.
					boolean isActivated = true;

					String logPattern = (String) modify.getNewValue();

					Handler[] handlers = accessLogger.getHandlers();
					if (handlers.length > 0)
					{
						// Only the first handler's formatter is inspected. A pattern can be set
						// only when that formatter is a CommonLogFormatFormatter.
						Formatter formatter = handlers[0].getFormatter();
						if (formatter instanceof CommonLogFormatFormatter)
						{
							// This literal pattern is refused: a message is logged, the formatter
							// is not changed and the change stays pending.
							if ("6deprecated".equals(logPattern))
							{
								isActivated = false;

								if (logger.isLoggable(JeusMessage_WebContainer0._1035_LEVEL))
									logger.log(JeusMessage_WebContainer0._1035_LEVEL, JeusMessage_WebContainer0._1035);

							}
							else
							{
								CommonLogFormatFormatter commonLogFormatFormatter = (CommonLogFormatFormatter) formatter;
								commonLogFormatFormatter.setPattern(logPattern);
							}
						}
						else
						{
							// Any other formatter type cannot take a pattern, so the change stays
							// pending and the stored format is unchanged.
							isActivated = false;

							if (logger.isLoggable(JeusMessage_WebContainer0._1036_LEVEL))
								logger.log(JeusMessage_WebContainer0._1036_LEVEL, JeusMessage_WebContainer0._1036);
						}
					}

					ConfigurationChange configurationChange = getObserverChildConfigurationChange(virtualHostChange, entry.getKey());
					if (isActivated)
					{
						configurationChange.setActivated();

						resultJaxb.setFormat(logPattern);
					}
					else
					{
						configurationChange.setPending();
					}
				}
				else if (EXCLUDE_EXT.equals(entry.getKey()))
				{
					String newValue = (String) modify.getNewValue();
					accessLogger.setExcludeExtentions(newValue);
					ConfigurationChange configurationChange= getObserverChildConfigurationChange(virtualHostChange, entry.getKey());
					configurationChange.setActivated(modify.getOldValue(), modify.getNewValue(), modify.getNewValue());

					resultJaxb.setExcludeExt(newValue);
				}
				else if (USE_PARENT_HANDLERS.equals(entry.getKey()))
				{
					Boolean newValue = (Boolean) modify.getNewValue();
					accessLogger.setUseParentHandlers(newValue);
					ConfigurationChange configurationChange= getObserverChildConfigurationChange(virtualHostChange, entry.getKey());
					configurationChange.setActivated(modify.getOldValue(), modify.getNewValue(), modify.getNewValue());

					resultJaxb.setUseParentHandlers(newValue);
				}
				else if (ENABLE_HOST_NAME_LOOKUP.equals(entry.getKey()))
				{
					Boolean newValue = (Boolean)modify.getNewValue();

					// Unlike format, this starts as not activated. With no handlers, or with a
					// first formatter that is not a CommonLogFormatFormatter, the change is
					// pending and its recorded result is the old value.
					boolean isActivated = false;

					Handler[] handlers = accessLogger.getHandlers();
					if (handlers.length > 0)
					{
						Formatter formatter = handlers[0].getFormatter();
						if (formatter instanceof CommonLogFormatFormatter)
						{
							CommonLogFormatFormatter commonLogFormatFormatter = (CommonLogFormatFormatter) formatter;
							commonLogFormatFormatter.setResolveHosts(newValue);
							isActivated = true;
						}
						else if (logger.isLoggable(JeusMessage_WebContainer0._1036_LEVEL))
							logger.log(JeusMessage_WebContainer0._1036_LEVEL, JeusMessage_WebContainer0._1036);
					}

					ConfigurationChange configurationChange = getObserverChildConfigurationChange(virtualHostChange, entry.getKey());
					if (isActivated)
					{
						configurationChange.setActivated(modify.getOldValue(), modify.getNewValue(), modify.getNewValue());

						resultJaxb.setEnableHostNameLookup(newValue);
					}
					else
					{
						configurationChange.setPending(modify.getOldValue(), modify.getNewValue(), modify.getOldValue());
					}
				}
				else if ("_this_".equals(entry.getKey()))
				{
					// the _this_ entry is skipped
				}
				else
				{
					// Every other changed key ends up here, including level, filterClass,
					// formatterClass and handler. None of them is applied to the logger; each is
					// only marked pending.
					ConfigurationChange configurationChange = getObserverChildConfigurationChange(virtualHostChange, entry.getKey());
					configurationChange.setPending();
				}
			}
		}
	}
}
