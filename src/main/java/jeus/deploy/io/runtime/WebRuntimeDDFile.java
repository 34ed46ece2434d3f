package jeus.deploy.io.runtime;

import jeus.deploy.io.ConfigurationDeploymentDescriptorFile;
import jeus.xml.binding.jeusDD.ObjectFactory;

/**
 * jeus-web-dd.xml of a web module.
 */
public class WebRuntimeDDFile extends ConfigurationDeploymentDescriptorFile {
	/**
	 * @param path the directory of the file in the module; null for WEB-INF
	 */
	public WebRuntimeDDFile(String path) {
		super(path == null ? "WEB-INF" : path, "jeus-web-dd.xml", new ObjectFactory().createJeusWebDd(null));
	}
}
