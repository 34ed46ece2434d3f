/*
 * Applies changes to a server's EJB engine settings. update compares old and new EjbEngineType
 * over three properties and obtains the engine's ConfigurationChange. Only resolution is applied
 * at runtime: it is pushed into the default EJBEngine, then activated and written to the live
 * descriptor. The other two properties are recorded as pending.
 */
package jeus.server.config;

import static jeus.util.message.JeusMessage_Configuration.*;

import java.util.Map;

import jeus.ejb.EJBEngine;
import jeus.server.config.observer.Modify;
import jeus.server.config.util.QueryFactory;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.EjbEngineType;

public class EjbEngineTypeObserver extends AbstractModifyObserver implements Observer<EjbEngineType> {
	protected static final String RESOLUTION = "resolution";
	protected static final String ACTIVE_MANAGEMENT = "activeManagement";
	protected static final String USE_DYNAMIC_PROXY_FOR_EJB2 = "useDynamicProxyForEjb2";

	public EjbEngineTypeObserver() {
		queries = new String[] { RESOLUTION, ACTIVE_MANAGEMENT, USE_DYNAMIC_PROXY_FOR_EJB2 };
	}
	
	@Override
	public String getQuery() {
		// The current server's query prefix is joined with the EJB engine path, so each server's
		// engine is addressed separately.
		return getServerQuery() + QueryFactory.getEjbEngine();
	}
	
	@Override
	public void update(Observable observable, EjbEngineType oldValue, EjbEngineType newValue) {
		Map<String, Modify> changes = trackingChanges(oldValue, newValue, getQueries());
		EjbEngineType resultJaxb = (EjbEngineType) Utils.read(observable.getRootObject(), getQuery());
		ConfigurationChange ejbEngineConfig = getObserverConfigurationChange_2(observable, oldValue, newValue, resultJaxb);
		EJBEngine ejbEngine = EJBEngine.getDefaultEngine();

		for (String query : getQueries()) {
			Modify modify = changes.get(query);
			if (modify != null) {
				if (logger.isLoggable(_401_LEVEL))
					logger.log(_401_LEVEL, _401, this.getClass().getSimpleName(), modify);
				
				ConfigurationChange childChange = getObserverChildConfigurationChange(ejbEngineConfig, query);
				if (query.equals(RESOLUTION)) {
					Long value = (Long) modify.getNewValue();
					try {
						ejbEngine.updateResolution(value);
						activate(modify, childChange);
						resultJaxb.setResolution(value);
					} catch (Exception e) {
						if (logger.isLoggable(_400_LEVEL))
							logger.log(_400_LEVEL, _400, query, "Setting the EJB engine resolution failed.", e);
						pending(modify, childChange);
					}
				} else {
					pending(modify, childChange);
				}
			}
		}
	}
}
