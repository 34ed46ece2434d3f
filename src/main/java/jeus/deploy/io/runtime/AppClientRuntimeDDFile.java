/*
 * Describes where a client module's runtime descriptor sits and how its root is named, taking the
 * root name from a factory-made element. Like the webservices file, it also sets rootClass to
 * JeusClientDd.
 */
package jeus.deploy.io.runtime;

import jeus.deploy.io.ConfigurationDeploymentDescriptorFile;
import jeus.xml.binding.jeusDD.JeusClientDd;
import jeus.xml.binding.jeusDD.ObjectFactory;

/**
 * META-INF/jeus-client-dd.xml of an application client module, read as JeusClientDd.
 */
public class AppClientRuntimeDDFile extends ConfigurationDeploymentDescriptorFile {
	public AppClientRuntimeDDFile() {
		super("META-INF", "jeus-client-dd.xml", new ObjectFactory().createJeusClientDd(null));
		rootClass = JeusClientDd.class;
	}
}
