/*
 * Names META-INF/jeus-connector-dd.xml, taking its root name from an element the jeusDD factory
 * creates with no value.
 */
package jeus.deploy.io.runtime;

import jeus.deploy.io.ConfigurationDeploymentDescriptorFile;
import jeus.xml.binding.jeusDD.ObjectFactory;

/**
 * META-INF/jeus-connector-dd.xml of a resource adapter module.
 */
public class ConnectorRuntimeDDFile extends ConfigurationDeploymentDescriptorFile {
	public ConnectorRuntimeDDFile() {
		super("META-INF", "jeus-connector-dd.xml", new ObjectFactory().createJeusConnectorDd(null));
	}
}
