/*
 * Applies a path change of one deployed application: it writes the new path into that
 * application's entry in the root configuration. It then records an activated change under the
 * root change, reusing the node for the path query when it already exists.
 */
package jeus.server.config;

import jeus.server.config.util.QueryFactory;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.DeployedApplicationType;

public class ApplicationPathTypeObserver extends AbstractModifyObserver implements Observer<String> {
    String applicationId;

    public ApplicationPathTypeObserver(String applicationId) {
        this.applicationId = applicationId;
    }

    @Override
    public String getQuery() {
        return QueryFactory.getApplicationPath(applicationId);
    }

    @Override
    public void update(Observable observable, String oldValue, String newValue) {
        DeployedApplicationType resultJaxb = (DeployedApplicationType) Utils.read(observable.getRootObject(),
                        QueryFactory.getDeployedApplication(applicationId));
        // The application entry must exist in the root configuration, or this call throws
        // NullPointerException.
        resultJaxb.setPath(newValue);
        
        ConfigurationChange rootChange = observable.getChange();

        ConfigurationChange applicationPathChange = rootChange.getChildChange(getQuery());
        if (applicationPathChange == null) {
            applicationPathChange = new ConfigurationChange(getQuery());
            rootChange.addChildChange(applicationPathChange);
        }
        // The resulting value is newValue because the JAXB entry was already updated above.
        applicationPathChange.setActivated(oldValue, newValue, newValue);
    }
}
