/*
 * Walks the listed sub-settings of the web engine element that appear in the change map. Only a
 * monitoring change with a non-null new value is applied live: each period it sets is passed to
 * the container manager under a fixed index, the value is copied into the bound WebContainerType
 * and the change is marked active. Every other present change, and a monitoring change to null, is
 * marked pending.
 */
package jeus.servlet.engine.config;

import java.util.Map;

import jeus.server.config.AbstractModifyObserver;
import jeus.server.config.Observable;
import jeus.server.config.Utils;
import jeus.server.config.observer.Modify;
import jeus.server.config.observer.ModifyHandler;
import jeus.servlet.common.WebContainerManager;
import jeus.servlet.engine.WebContainer;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.MonitoringType;
import jeus.xml.binding.jeusDD.WebContainerType;

/**
 * Applies edits of the web engine element of this server. The monitoring periods take effect at
 * once; the other settings wait for a restart. The access log, the virtual hosts and the web
 * connections have observers of their own.
 */
public class WebEngineTypeModifyHandler extends AbstractModifyObserver implements ModifyHandler {
	private static final String MONITORING = "monitoring";

	public WebEngineTypeModifyHandler() {
		query = "webEngine";
		// Only MONITORING has a live branch; the other entries are listed so that their changes
		// are recorded as pending.
		queries = new String[] { MONITORING, "sessionConfig", "attachStacktraceOnError", "cookiePolicy",
				"defaultErrorPage", "asyncTimeoutMinThreads", "blockedUrlPatterns", "properties", "encoding",
				"jspEngine", "responseHeader", "redirectStdout", "redirectStderr", "shutdownTimeout",
				"sessionCluster" };
	}

	@Override
	public void applyChanges(Observable observable, Map<String, Modify> changes) {
		WebContainerType resultJaxb = (WebContainerType) Utils.read(observable.getRootObject(), getQuery());
		Modify thisModify = changes.get("_this_");
		ConfigurationChange webEngineChange = getObserverConfigurationChange(observable,
				thisModify == null ? null : thisModify.getOldValue(), thisModify == null ? null : thisModify.getNewValue(),
				resultJaxb);

		for (String subQuery : getQueries()) {
			Modify modify = changes.get(subQuery);
			if (modify == null) {
				continue;
			}

			ConfigurationChange childChange = getObserverChildConfigurationChange(webEngineChange, subQuery);
			// A null new value, such as removed monitoring, falls through to pending.
			if (MONITORING.equals(subQuery) && modify.getNewValue() != null) {
				MonitoringType monitoring = (MonitoringType) modify.getNewValue();
				WebContainerManager containerManager = WebContainer.getInstance().getContainerManager();
				// the indexes are those of WebContainerManager.setMonitoringPeriod
				if (monitoring.getCheckThreadPool() != null) {
					containerManager.setMonitoringPeriod(monitoring.getCheckThreadPool(), 0);
				}
				if (monitoring.getCheckSession() != null) {
					containerManager.setMonitoringPeriod(monitoring.getCheckSession(), 2);
				}
				if (monitoring.getCheckClassReload() != null) {
					containerManager.setMonitoringPeriod(monitoring.getCheckClassReload(), 3);
				}
				// resultJaxb can be null when the element is not found under the root; the live
				// periods are still applied and the change is still marked active.
				if (resultJaxb != null) {
					resultJaxb.setMonitoring(monitoring);
				}
				activate(modify, childChange);
			} else {
				pending(modify, childChange);
			}
		}
	}
}
