package jeus.deploy.io;

import javax.xml.bind.JAXBElement;

import jeus.service.descriptor.DescriptorFile;

/**
 * A runtime deployment descriptor of the server (jeus-web-dd.xml, jeus-ejb-dd.xml, ...), bound
 * with jeus.xml.binding.jeusDD.
 */
public abstract class ConfigurationDeploymentDescriptorFile extends DescriptorFile {
	public static final String packageName = "jeus.xml.binding.jeusDD";

	/**
	 * @param rootElement an element of the root, from the binding's ObjectFactory, whose name is
	 *            written for the root
	 */
	protected ConfigurationDeploymentDescriptorFile(String path, String fileName, JAXBElement<?> rootElement) {
		super(packageName, path, fileName);
		rootElementName = rootElement.getName();
	}
}
