/*
 * Applies a changed deployment plan string to one deployed application in the live descriptor and
 * records the change. update sets the new plan on the application's element read from the
 * observable's root. It then reuses or creates the child ConfigurationChange keyed by getQuery and
 * marks it activated.
 */
package jeus.server.config;

import jeus.server.config.util.QueryFactory;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.DeployedApplicationType;

public class DeploymentPlanTypeObserver extends AbstractModifyObserver implements Observer<String> {
	/**
	 * Id of the application that both the plan query and the deployed-application lookup address.
	 */
	String applicationId;
	public DeploymentPlanTypeObserver(String applicationId) {
		this.applicationId = applicationId;
	}
	
	@Override
	public String getQuery() {
		return QueryFactory.getDeploymentPlan(this.applicationId);
	}
	
	@Override 
	public void update(Observable observable, String oldValue, String newValue) {
		DeployedApplicationType resultJaxb = (DeployedApplicationType) Utils.read(observable.getRootObject(), QueryFactory.getDeployedApplication(this.applicationId));
		resultJaxb.setPlan(newValue);
		
		ConfigurationChange rootChange = observable.getChange();
		ConfigurationChange deploymentPlanChange = rootChange.getChildChange(getQuery());
		if (deploymentPlanChange == null) {
			deploymentPlanChange = new ConfigurationChange(getQuery());
			rootChange.addChildChange(deploymentPlanChange);
		}
		// The new value is passed both as the requested value and as the resulting value, since
		// the plan has just been set on the descriptor.
		deploymentPlanChange.setActivated(oldValue, newValue, newValue);
	}
}
