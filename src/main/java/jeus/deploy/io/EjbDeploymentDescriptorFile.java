package jeus.deploy.io;

/**
 * META-INF/ejb-jar.xml of an EJB module.
 */
public class EjbDeploymentDescriptorFile extends DeploymentDescriptorFile {
	public EjbDeploymentDescriptorFile() {
		super("META-INF", "ejb-jar.xml", "ejb-jar");
	}
}
