package jeus.deploy.io;

/**
 * The web-fragment.xml of a library jar of a web module.
 */
public class WebFragmentDescriptorFile extends DeploymentDescriptorFile {
	public WebFragmentDescriptorFile(String path) {
		super(path, "web-fragment.xml", "web-fragment");
	}
}
