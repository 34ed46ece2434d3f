/*
 * Applies live changes to the transaction manager's configuration section. update compares the old
 * and new section over the TM_SUBS queries and ignores an add or delete of the whole section. It
 * works on the section found in the observable's root tree and creates an empty one if none
 * exists. Automatic recovery is applied by starting or stopping the recovery service, pooling is
 * delegated to a ThreadPoolingTypeObserver bound to the transaction manager's thread pool, and any
 * other changed setting is recorded as pending.
 */
package jeus.server.config;

import static jeus.util.message.JeusMessage_Configuration._400;
import static jeus.util.message.JeusMessage_Configuration._400_LEVEL;
import static jeus.util.message.JeusMessage_Configuration._401;
import static jeus.util.message.JeusMessage_Configuration._401_LEVEL;

import java.util.Map;

import jeus.server.AutomatedTransactionRecoveryService;
import jeus.server.config.observer.Add;
import jeus.server.config.observer.Delete;
import jeus.server.config.observer.Modify;
import jeus.server.config.util.QueryFactory;
import jeus.transaction.TMService;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.ThreadPoolingType;
import jeus.xml.binding.jeusDD.TmConfigType;

public class TmConfigTypeObserver extends AbstractModifyObserver implements Observer<TmConfigType> {
	public TmConfigTypeObserver() {
		this.query = "tmConfig";
		this.queries = QueryFactory.TM_SUBS;
	}
	
	public void update(Observable observable, TmConfigType oldValue, TmConfigType newValue) {
		Map<String, Modify> changes = trackingChanges(oldValue, newValue, getQueries());

		// The "_this_" entry describes the section as a whole; when it is an Add or Delete, none
		// of the per-setting changes are applied.
		Modify rootChange = changes.get("_this_");
		if (rootChange instanceof Add || rootChange instanceof Delete) {
			// root는 observing하지 않음.
			return;
		}
		
		ServerType serverType = (ServerType) Utils.read(observable.getRootObject(), getServerQuery());
		TmConfigType resultJaxb = (TmConfigType) Utils.read(observable.getRootObject(), getQuery());
		if (resultJaxb == null) {
			// A newly created section is attached to the server element only by setTmConfig below,
			// after a setting has been handled.
			resultJaxb = objectFactory.createTmConfigType();
		}
		
		ConfigurationChange tmConfig = getObserverConfigurationChange_2(observable, oldValue, newValue, resultJaxb);
		
		for (String query : getQueries()) {
			Modify modify = changes.get(query);
			
			if (modify != null) {
				if (logger.isLoggable(_401_LEVEL))
					logger.log(_401_LEVEL, _401, this.getClass().getSimpleName(), modify);
				
				ConfigurationChange childChange = getObserverChildConfigurationChange(tmConfig, query);
				if (query.equals("automaticRecovery")) {
					Boolean newBoolean = (Boolean) modify.getNewValue();
					AutomatedTransactionRecoveryService automatedTxRecoveryService = AutomatedTransactionRecoveryService.getInstance();
					
					// The change is activated only when isStarted afterwards matches the requested
					// state; otherwise it is pending, yet the requested value is still written to
					// the result.
					if (newBoolean) {
						automatedTxRecoveryService.startService(null);
						
						if (automatedTxRecoveryService.isStarted()) {
							activate(modify, childChange);
						} else {
							if (logger.isLoggable(_400_LEVEL))
								logger.log(_400_LEVEL, _400, query, "Starting the automated transaction recovery service failed.");
							
							pending(modify, childChange);
						}
						
					} else {
						automatedTxRecoveryService.stopService();
						if (! automatedTxRecoveryService.isStarted()) {
							activate(modify, childChange);
						} else {
							if (logger.isLoggable(_400_LEVEL))
								logger.log(_400_LEVEL, _400, query, "Stopping the automated transaction recovery service failed.");
							
							pending(modify, childChange);
						}
					}
					
					resultJaxb.setAutomaticRecovery(newBoolean);
					serverType.setTmConfig(resultJaxb);
				} else if (query.equals("pooling")) {
					// A null return means the pooling change was left pending, so the result's
					// pooling element is not replaced.
					ThreadPoolingType resultThreadPoolingType = new ThreadPoolingTypeObserver(tmConfig, TMService.getTMThreadPool()).update(observable, modify);
					if (resultThreadPoolingType != null) {
						resultJaxb.setPooling(resultThreadPoolingType);
						serverType.setTmConfig(resultJaxb);
					}
				} else {
					if (logger.isLoggable(_400_LEVEL))
						logger.log(_400_LEVEL, _400, query, "This is not a dynamic configuration.");
					
					pending(modify, childChange);
				}
			}
		}
		
		return;
	}
}
