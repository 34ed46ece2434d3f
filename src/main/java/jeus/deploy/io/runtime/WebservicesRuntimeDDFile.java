package jeus.deploy.io.runtime;

import jeus.deploy.io.ConfigurationDeploymentDescriptorFile;
import jeus.xml.binding.jeusDD.JeusWebservicesDd;
import jeus.xml.binding.jeusDD.ObjectFactory;

/**
 * jeus-webservices-dd.xml, in WEB-INF of a web module or META-INF of an EJB module, read as
 * JeusWebservicesDd.
 */
public class WebservicesRuntimeDDFile extends ConfigurationDeploymentDescriptorFile {
	public WebservicesRuntimeDDFile(String infDir) {
		super(infDir, "jeus-webservices-dd.xml", new ObjectFactory().createJeusWebservicesDd(null));
		rootClass = JeusWebservicesDd.class;
	}
}
