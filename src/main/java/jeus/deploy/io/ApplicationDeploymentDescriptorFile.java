/*
 * Names META-INF/application.xml as an enterprise application's descriptor, with root element
 * application in the Java EE namespace.
 */
package jeus.deploy.io;

/**
 * META-INF/application.xml of an enterprise application.
 */
public class ApplicationDeploymentDescriptorFile extends DeploymentDescriptorFile {
	public ApplicationDeploymentDescriptorFile() {
		super("META-INF", "application.xml", "application");
	}
}
