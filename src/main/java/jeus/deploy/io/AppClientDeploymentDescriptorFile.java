package jeus.deploy.io;

/**
 * META-INF/application-client.xml of an application client module.
 */
public class AppClientDeploymentDescriptorFile extends DeploymentDescriptorFile {
	public AppClientDeploymentDescriptorFile() {
		super("META-INF", "application-client.xml", "application-client");
	}
}
