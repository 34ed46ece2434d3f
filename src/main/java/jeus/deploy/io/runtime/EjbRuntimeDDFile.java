/*
 * Names META-INF/jeus-ejb-dd.xml, taking its root name from an element the jeusDD factory creates
 * with no value.
 */
package jeus.deploy.io.runtime;

import jeus.deploy.io.ConfigurationDeploymentDescriptorFile;
import jeus.xml.binding.jeusDD.ObjectFactory;

/**
 * META-INF/jeus-ejb-dd.xml of an EJB module.
 */
public class EjbRuntimeDDFile extends ConfigurationDeploymentDescriptorFile {
	public EjbRuntimeDDFile() {
		super("META-INF", "jeus-ejb-dd.xml", new ObjectFactory().createJeusEjbDd(null));
	}
}
