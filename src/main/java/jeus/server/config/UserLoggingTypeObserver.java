/*
 * Applies a changed user-logging section of the server configuration to the running user logger
 * and to the merged configuration tree. It diffs the old and new values, reads the server element
 * and the current user-logging element from the observed root, and creates an empty element when
 * the root has none. A removed or added section is handled first: a removal resets the logger and
 * unregisters its handlers, while an addition registers the new handlers and a handler-list
 * observer. Each changed child is then handled: level and parent-handler use are applied live, and
 * any other child is left pending.
 */
package jeus.server.config;

import java.util.List;
import java.util.Map;

import jeus.server.config.observer.Add;
import jeus.server.config.observer.Delete;
import jeus.server.config.observer.Modify;
import jeus.server.config.util.QueryFactory;
import jeus.server.service.internal.JeusLogService;
import jeus.server.service.internal.JeusLogServiceMBean;
import jeus.util.UserLogger;
import jeus.util.message.JeusMessage_Configuration;
import jeus.xml.binding.ObjectFactoryHelper;
import jeus.xml.binding.jeusDD.CommonHandlerType;
import jeus.xml.binding.jeusDD.LoggingLevelType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.SystemLoggingType;

public class UserLoggingTypeObserver extends AbstractModifyObserver implements Observer<SystemLoggingType> {
	public UserLoggingTypeObserver() {
		super();
		this.query = "userLogging";
		this.queries = QueryFactory.USER_LOGGING_SUBS;
	}

	@Override
	public void update(Observable observable, SystemLoggingType oldValue, SystemLoggingType newValue) {
		Map<String, Modify> changes = trackingChanges(oldValue, newValue, getQueries());
		ServerType serverType = (ServerType) Utils.read(observable.getRootObject(), getServerQuery());
		final SystemLoggingType resultJaxb;
		{
			// When the root holds no user logging yet, a new empty object stands in so the child
			// setters further down always have a target.
			SystemLoggingType jaxb = (SystemLoggingType) Utils.read(observable.getRootObject(), getQuery());
			if (jaxb == null) {
				ObjectFactory objectFactory = ObjectFactoryHelper.getJeusDDObjectFactory();
				jaxb = objectFactory.createSystemLoggingType();
			}
			resultJaxb = jaxb;
		}
		jeus.util.server.config.ConfigurationChange userLoggingChange = getObserverConfigurationChange_2(observable, oldValue, newValue, resultJaxb);

		// The "_this_" key carries the change to the user-logging element itself, as opposed to
		// its children.
		Modify rootChange = changes.get("_this_");
		if (rootChange instanceof Delete) {
			JeusLogServiceMBean logService = JeusLogService.getInstance();
			// Passing a null level and true for parent handlers takes the user logger off its
			// configured settings before its handlers are removed.
			logService.setLogLevel(UserLogger.USER_LOGGER_NAME, null);
			logService.setUseParentHandlers(UserLogger.USER_LOGGER_NAME, true);

			// This reads the handlers from the old value, since the merged root no longer holds
			// the deleted user logging element.
			if (oldValue.getHandler() != null) {
				HandlerTypeListModifyHandler handlerTypeListModifyHandler = new HandlerTypeListModifyHandler(UserLogger.USER_LOGGER_NAME);
				List<CommonHandlerType> handlerList = oldValue.getHandler().getFileHandlerOrSmtpHandlerOrSocketHandler();
				for (CommonHandlerType handlerType : handlerList) {
					handlerTypeListModifyHandler.remove(observable, handlerType.getName(), handlerType);
				}
			}

			// The handler-list entry for this server is dropped from the observable and the server
			// loses its user-logging element, so both stay in step with the deletion.
			observable.remove(QueryFactory.getUserLogHandlerList(this.serverName));
			serverType.setUserLogging(null);
			userLoggingChange.setActivated();
		} else if (rootChange instanceof Add) {
			if (newValue.isSetHandler()) {
				HandlerTypeListModifyHandler handlerTypeListModifyHandler = new HandlerTypeListModifyHandler(UserLogger.USER_LOGGER_NAME);
				List<CommonHandlerType> handlerList = newValue.getHandler().getFileHandlerOrSmtpHandlerOrSocketHandler();
				for (CommonHandlerType handlerType : handlerList) {
					handlerTypeListModifyHandler.add(observable, handlerType.getName(), handlerType);
				}
			}
			// The handler-list observer is added only after the initial handlers are registered
			// through the add calls above.
			observable.add(ObserverFactory.getObserver(new UserLogHandlerTypeListModifyHandler(UserLogger.USER_LOGGER_NAME)));
			userLoggingChange.setActivated();
		}

		// Children are handled after the root change, in the order of the query list, and only
		// when a change was recorded for that query.
		for (String query : getQueries()) {
			Modify modify = changes.get(query);
			if (modify != null) {
				if (logger.isLoggable(JeusMessage_Configuration._401_LEVEL))
					logger.log(JeusMessage_Configuration._401_LEVEL, JeusMessage_Configuration._401, this.getClass().getSimpleName(), modify);

				jeus.util.server.config.ConfigurationChange childChange = getObserverChildConfigurationChange(userLoggingChange, query);
				// Binding the server to resultJaxb before each child update makes the values set
				// below land in the server's tree, including when resultJaxb was created empty.
				serverType.setUserLogging(resultJaxb); // keep the server bound to the config being updated

				if(query.equals("level"))  {
					LoggingLevelType levelType = (LoggingLevelType) modify.getNewValue();
					resultJaxb.setLevel(levelType);

					JeusLogServiceMBean logService = JeusLogService.getInstance();
					// A null level type is passed on as a null level rather than converted.
					logService.setLogLevel(UserLogger.USER_LOGGER_NAME, levelType == null ? null : levelType.value());
					activate(modify, childChange);
				} else if(query.equals("useParentHandlers")) {
					Boolean value = (Boolean) modify.getNewValue();
					resultJaxb.setUseParentHandlers(value);

					JeusLogServiceMBean logService = JeusLogService.getInstance();
					logService.setUseParentHandlers(UserLogger.USER_LOGGER_NAME, value);
					activate(modify, childChange);
				} else {
					if(logger.isLoggable(JeusMessage_Configuration._400_LEVEL))
						logger.log(JeusMessage_Configuration._400_LEVEL, JeusMessage_Configuration._400, query, "This is not a dynamic configuration.");

					// Children other than level and useParentHandlers are not applied at runtime;
					// they are only marked pending.
					pending(modify, childChange);
				}
			}
		}
	}
}
