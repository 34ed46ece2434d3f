package jeus.deploy.io;

/**
 * META-INF/ra.xml of a resource adapter module.
 */
public class ConnectorDeploymentDescriptorFile extends DeploymentDescriptorFile {
	public ConnectorDeploymentDescriptorFile() {
		super("META-INF", "ra.xml", "connector");
	}
}
