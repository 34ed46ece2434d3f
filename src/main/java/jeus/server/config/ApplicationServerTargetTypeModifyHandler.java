/*
 * Keeps the runtime domain model and the change tree in step when server targets of one deployed
 * application are added, removed or modified. Each handler method first finds or creates a
 * list-level change under the root change at getQuery, then attaches one child change for the
 * target named by id. add and remove also edit the targetServer list read from the observable's
 * root object, while modify only records a pending change. Removing the last server target, when
 * no cluster target remains, also drops the whole deployed-application entry and, if that leaves
 * none, the domain's deployed-applications element.
 */
package jeus.server.config;

import java.util.List;

import jeus.server.config.observer.ListModifyHandler;
import jeus.server.config.util.QueryFactory;
import jeus.server.service.internal.DomainApplicationManagementService;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Configuration;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.ApplicationTargetType;
import jeus.xml.binding.jeusDD.DeployedApplicationType;
import jeus.xml.binding.jeusDD.DeployedApplicationsType;
import jeus.xml.binding.jeusDD.DomainType;

public class ApplicationServerTargetTypeModifyHandler implements ListModifyHandler<ApplicationTargetType> {
	/**
	 * Application whose targets this instance handles; every query built here is scoped to it.
	 */
	private String applicationId;

	public static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.config");

	public ApplicationServerTargetTypeModifyHandler(String applicationId) {
		this.applicationId = applicationId;
	}

	public String getQuery() {
		return QueryFactory.getTargetsOfDeployedApplication(applicationId, false);
	}

	/**
	 * Key field of ApplicationTargetType entries in this list; each id given to the handler
	 * methods is combined with applicationId to build the per-target query.
	 */
	public String getId() {
		return "name";
	}

	@Override
	public void add(Observable observable, String id, ApplicationTargetType target) {
		if (logger.isLoggable(JeusMessage_Configuration._403_LEVEL)) {
			logger.log(JeusMessage_Configuration._403_LEVEL, JeusMessage_Configuration._403, this.getClass().getSimpleName(), id);
		}

		// Reuses the list-level change when one already exists under the root change, so every
		// target change of this application shares one parent.
		ConfigurationChange rootChange = observable.getChange();
		ConfigurationChange serverTargetListChange = rootChange.getChildChange(getQuery());
		if (serverTargetListChange == null) {
			serverTargetListChange = new ConfigurationChange(getQuery());
			rootChange.addChildChange(serverTargetListChange);
		}

		// Appends to the targetServer list read at the deployed application's query; the change
		// record below is filled only after this edit.
		List<ApplicationTargetType> resultJaxb = (List<ApplicationTargetType>) Utils.read(observable.getRootObject(),
				QueryFactory.getDeployedApplication(applicationId) + "." + "targetServer");
		resultJaxb.add(target);

		ConfigurationChange serverTargetChange = ConfigurationChange.getActivatedConfigurationChange(
				QueryFactory.getServerTargetOfDeployedApplication(applicationId, id));
		serverTargetListChange.addChildChange(serverTargetChange);
		// Marks the activated change as an add, with no old value and the target as both the new
		// and the third value.
		serverTargetChange.setAddAction();
		serverTargetChange.setValues(null, target, target);
	}

	@Override
	public void remove(Observable observable, String id, ApplicationTargetType target) {
		if (logger.isLoggable(JeusMessage_Configuration._404_LEVEL)) {
			logger.log(JeusMessage_Configuration._404_LEVEL, JeusMessage_Configuration._404, this.getClass().getSimpleName(), id);
		}

		ConfigurationChange rootChange = observable.getChange();
		ConfigurationChange serverTargetListChange = rootChange.getChildChange(getQuery());
		if (serverTargetListChange == null) {
			serverTargetListChange = new ConfigurationChange(getQuery());
			rootChange.addChildChange(serverTargetListChange);
		}

		// Read before the target is removed so the parent list is at hand if the application entry
		// has to be dropped below.
		DeployedApplicationsType deployedApplicationsType = (DeployedApplicationsType) Utils.read(observable.getRootObject(),
				"deployedApplications");

		List<ApplicationTargetType> resultJaxb = (List<ApplicationTargetType>) Utils.read(observable.getRootObject(),
				QueryFactory.getDeployedApplication(applicationId) + "." + "targetServer");
		// List.remove(Object) drops the first entry equal to target, or nothing when none matches.
		resultJaxb.remove(target);

		List<ApplicationTargetType> targetClusters = (List<ApplicationTargetType>) Utils.read(observable.getRootObject(),
				QueryFactory.getDeployedApplication(applicationId) + "." + "targetCluster");

		// The domain application service is asked to remove this application from the named server
		// before the model cleanup below runs.
		DomainApplicationManagementService.getInstance().removeApplication(applicationId, target.getName(), false);

		// Example: an application targeted at one server and no cluster ends with both lists
		// empty, so its entry is removed from the deployed applications and its query is passed to
		// observable.remove.
		if (resultJaxb.isEmpty() && targetClusters.isEmpty()) {
			DeployedApplicationType deployedApplicationType = (DeployedApplicationType) Utils.read(observable.getRootObject(),
					QueryFactory.getDeployedApplication(applicationId));
			deployedApplicationsType.getDeployedApplication().remove(deployedApplicationType);
			observable.remove(QueryFactory.getDeployedApplication(applicationId));
		}

		// With the last application gone, the domain's deployed-applications element is set to
		// null rather than left holding an empty list.
		if (deployedApplicationsType.getDeployedApplication().isEmpty()) {
			DomainType domainType = (DomainType) Utils.read(observable.getRootObject(), "");
			domainType.setDeployedApplications(null);
		}

		ConfigurationChange serverTargetChange = ConfigurationChange.getActivatedConfigurationChange(
				QueryFactory.getServerTargetOfDeployedApplication(applicationId, id));
		serverTargetListChange.addChildChange(serverTargetChange);
		serverTargetChange.setRemoveAction();
		// The removed target is kept as the old value; the new and third values are null.
		serverTargetChange.setValues(target, null, null);
	}

	/**
	 * The model is not edited; the change is only recorded as pending, with a log noting that this
	 * is not a dynamic configuration.
	 */
	@Override
	public void modify(Observable observable, String id, ApplicationTargetType oldValue, ApplicationTargetType newValue) {
		if (logger.isLoggable(JeusMessage_Configuration._405_LEVEL)) {
			logger.log(JeusMessage_Configuration._405_LEVEL, JeusMessage_Configuration._405, this.getClass().getSimpleName(), id);
		}

		ConfigurationChange rootChange = observable.getChange();
		ConfigurationChange serverTargetListChange = rootChange.getChildChange(getQuery());
		if (serverTargetListChange == null) {
			serverTargetListChange = new ConfigurationChange(getQuery());
			rootChange.addChildChange(serverTargetListChange);
		}

		// Unlike add and remove, this change is created plain rather than through
		// getActivatedConfigurationChange, then marked pending below.
		ConfigurationChange serverTargetChange = new ConfigurationChange(
				QueryFactory.getServerTargetOfDeployedApplication(applicationId, id));
		serverTargetListChange.addChildChange(serverTargetChange);

		if (logger.isLoggable(JeusMessage_Configuration._400_LEVEL)) {
			logger.log(JeusMessage_Configuration._400_LEVEL, JeusMessage_Configuration._400, getQuery(),
					"This is not a dynamic configuration.");
		}
		serverTargetChange.setPending();
		serverTargetChange.setValues(oldValue, newValue, newValue);
	}
}
