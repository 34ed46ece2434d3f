package jeus.deploy.io;

/**
 * WEB-INF/web.xml, or another file of the web-app schema in a web module.
 */
public class WebDeploymentDescriptorFile extends DeploymentDescriptorFile {
	public WebDeploymentDescriptorFile() {
		this("WEB-INF", "web.xml");
	}

	public WebDeploymentDescriptorFile(String path, String fileName) {
		super(path, fileName, "web-app");
	}
}
