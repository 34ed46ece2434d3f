package jeus.deploy.io;

/**
 * webservices.xml, in WEB-INF of a web module or META-INF of an EJB module.
 */
public class WebservicesDeploymentDescriptorFile extends DeploymentDescriptorFile {
	public WebservicesDeploymentDescriptorFile(String infDir) {
		super(infDir, "webservices.xml", "webservices");
	}
}
