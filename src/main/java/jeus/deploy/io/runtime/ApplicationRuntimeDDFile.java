package jeus.deploy.io.runtime;

import jeus.deploy.io.ConfigurationDeploymentDescriptorFile;
import jeus.xml.binding.jeusDD.ObjectFactory;

/**
 * META-INF/jeus-application-dd.xml of an enterprise application.
 */
public class ApplicationRuntimeDDFile extends ConfigurationDeploymentDescriptorFile {
	public ApplicationRuntimeDDFile() {
		// The element is created with a null value and serves only for its name, since the base
		// constructor keeps only rootElement.getName().
		super("META-INF", "jeus-application-dd.xml", new ObjectFactory().createApplication(null));
	}
}
