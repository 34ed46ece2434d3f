/*
 * Reads and writes domain.xml, which sits directly under the configuration home because the
 * directory passed up is null.
 */
package jeus.service.descriptor;

import jeus.util.file.ConfigFile;
import jeus.xml.binding.jeusDD.ObjectFactory;

/**
 * domain.xml, the configuration of the domain, bound to DomainType.
 */
public class JEUSDomainDescriptorFile extends ConfigDescriptorFile {
	public static final String packageName = "jeus.xml.binding.jeusDD";

	public static final String descFileName = "domain.xml";

	public JEUSDomainDescriptorFile(ConfigFile configFile) {
		super(packageName, null, descFileName, configFile);
		// Element name of a domain, used when a bound object that is not itself a root class is
		// written.
		rootElementName = new ObjectFactory().createDomain(null).getName();
	}
}
