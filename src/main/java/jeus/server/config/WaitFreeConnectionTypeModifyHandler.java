/*
 * Pushes changes to a data source's wait-free-connection settings, enableWait and waitTime, into
 * the live connection pool and into the runtime configuration object. For each changed child other
 * than "_this_", it works out the value (the schema default when the child was deleted) and sends
 * it to the pool as a single string property. If the update succeeds, the value is stored in the
 * runtime object and the change is marked activated. If the pool does not exist yet, the value is
 * still stored and activated and is also kept through JDBCModifyHandlerHelper. Any other pool
 * failure leaves the change pending, and the root change is settled last.
 */
package jeus.server.config;

import java.util.HashMap;
import java.util.Map;

import jeus.connector.pool.ConnectionPoolException;
import jeus.connector.pool.ConnectionPoolNotCreatedException;
import jeus.jdbc.management.JDBCResourceInternal;
import jeus.server.config.observer.Delete;
import jeus.server.config.observer.Modify;
import jeus.server.config.util.QueryFactory;
import jeus.util.XmlUtils;
import jeus.util.message.JeusMessage_Configuration;
import jeus.xml.binding.jeusDD.WaitFreeConnectionType;

public class WaitFreeConnectionTypeModifyHandler extends AbstractJDBCModifyHandler {
	public static final String ENABLE_WAIT = "enableWait";
	public static final String WAIT_TIME = "waitTime";
	public WaitFreeConnectionTypeModifyHandler(String dataSourceId) {
		super(dataSourceId);
		this.query = QueryFactory.getWaitFreeConnection(dataSourceId);
		this.queries = new String[] { ENABLE_WAIT, WAIT_TIME };
	}

	public void applyChanges(Observable observable, Map<String, Modify> changes) {
		WaitFreeConnectionType waitFreeConnectionTypeRuntime = (WaitFreeConnectionType) Utils.read(observable.getRootObject(), this.query);
		// The change tree is walked database, then connection pool, then this element, matching
		// how the wait-free-connection element nests in the configuration.
		jeus.util.server.config.ConfigurationChange waitFreeConnectionTypeConfigurationChange = observable.getChange().getChildChange(QueryFactory.getDatabase(this.dataSourceId)).getChildChange(QueryFactory.getConnectionPool(this.dataSourceId)).getChildChange(this.query);

		Modify modify;
		jeus.util.server.config.ConfigurationChange childConfigurationChange;
		JDBCResourceInternal jdbcResourceInternal = JDBCResourceInternal.getInstance();
		Map<String, Object> properties = new HashMap<String, Object>();
		for (String childQuery : changes.keySet()) {
			if (childQuery.equals("_this_"))
				continue;
			// The map is cleared on every pass, so each updateCP call carries only the one
			// property being changed.
			properties.clear();

			modify = changes.get(childQuery);
			childConfigurationChange = composeConfigurationChange(childQuery, waitFreeConnectionTypeConfigurationChange);
			if (logger.isLoggable(JeusMessage_Configuration._401_LEVEL))
				logger.log(JeusMessage_Configuration._401_LEVEL, JeusMessage_Configuration._401, this.getClass().getSimpleName(), modify);

			if (childQuery.equals(ENABLE_WAIT)) {
				Object runtimeValue;
				if (modify instanceof Delete) {
					// A deletion has no new value, so the default declared for enableWait on the
					// runtime object's class is used, read as a Boolean.
					runtimeValue = XmlUtils.getDefaultValue(waitFreeConnectionTypeRuntime.getClass(), ENABLE_WAIT, Boolean.class);
				} else {
					runtimeValue = modify.getNewValue();
				}
				// The pool receives the value as a string such as "true", while the runtime object
				// below gets the typed Boolean.
				properties.put("EnableWait", runtimeValue.toString());
				try {
					jdbcResourceInternal.updateCP(this.dataSourceId, properties);
					waitFreeConnectionTypeRuntime.setEnableWait((Boolean) runtimeValue);
					activated(childConfigurationChange, modify);
					if (logger.isLoggable(JeusMessage_Configuration._413_LEVEL))
						logger.log(JeusMessage_Configuration._413_LEVEL, JeusMessage_Configuration._413, this.query);
				} catch (ConnectionPoolNotCreatedException e) {
					waitFreeConnectionTypeRuntime.setEnableWait((Boolean) runtimeValue);
					activated(childConfigurationChange, modify);
					if (logger.isLoggable(JeusMessage_Configuration._413_LEVEL))
						logger.log(JeusMessage_Configuration._413_LEVEL, JeusMessage_Configuration._413, this.query);
					JDBCModifyHandlerHelper.setProperty(this.dataSourceId, "EnableWait", runtimeValue);
				} catch (ConnectionPoolException e) {
					// Any other pool failure leaves the runtime object unchanged and records the
					// change as pending.
					pending(childConfigurationChange, modify);
					if (logger.isLoggable(JeusMessage_Configuration._414_LEVEL))
						logger.log(JeusMessage_Configuration._414_LEVEL, JeusMessage_Configuration._414, this.query, e);
				}
			} else if (childQuery.equals(WAIT_TIME)) {
				Object runtimeValue;
				if (modify instanceof Delete) {
					// Same approach as enableWait: on deletion the schema default for waitTime is
					// read as a Long.
					runtimeValue = XmlUtils.getDefaultValue(waitFreeConnectionTypeRuntime.getClass(), WAIT_TIME, Long.class);
				} else {
					runtimeValue = modify.getNewValue();
				}
				// A wait time of 5000 is sent as "5000" and stored as the Long 5000.
				properties.put("WaitTime", runtimeValue.toString());
				try {
					jdbcResourceInternal.updateCP(this.dataSourceId, properties);
					waitFreeConnectionTypeRuntime.setWaitTime((Long) runtimeValue);
					activated(childConfigurationChange, modify);
					if (logger.isLoggable(JeusMessage_Configuration._413_LEVEL))
						logger.log(JeusMessage_Configuration._413_LEVEL, JeusMessage_Configuration._413, this.query);
				} catch (ConnectionPoolNotCreatedException e) {
					waitFreeConnectionTypeRuntime.setWaitTime((Long) runtimeValue);
					activated(childConfigurationChange, modify);
					if (logger.isLoggable(JeusMessage_Configuration._413_LEVEL))
						logger.log(JeusMessage_Configuration._413_LEVEL, JeusMessage_Configuration._413, this.query);
					JDBCModifyHandlerHelper.setProperty(this.dataSourceId, "WaitTime", runtimeValue);
				} catch (ConnectionPoolException e) {
					pending(childConfigurationChange, modify);
					if (logger.isLoggable(JeusMessage_Configuration._414_LEVEL))
						logger.log(JeusMessage_Configuration._414_LEVEL, JeusMessage_Configuration._414, this.query, e);
				}
			} else {
				// Any child other than enableWait and waitTime cannot be applied live and is only
				// marked pending.
				pending(childConfigurationChange, modify);
				if (logger.isLoggable(JeusMessage_Configuration._400_LEVEL))
					logger.log(JeusMessage_Configuration._400_LEVEL, JeusMessage_Configuration._400, this.query, "This is not a dynamic configuration.");
			}
		}

		// Runs once after every child is handled, with the root "_this_" change, which is null
		// when the element itself did not change.
		determineConfigurationChangeValues(waitFreeConnectionTypeConfigurationChange, changes.get("_this_"), waitFreeConnectionTypeRuntime);
	}
}
