package jeus.service.descriptor;

import jeus.util.file.ConfigFile;
import jeus.xml.binding.jeusDD.EjbEngine;
import jeus.xml.binding.jeusDD.ObjectFactory;

/**
 * The configuration of an EJB engine, [engine name]/EJBMain.xml in the configuration archive,
 * read as EjbEngine.
 */
public class EJBMainDescriptorFile extends EngineDescriptorFile {
	public static final String packageName = "jeus.xml.binding.jeusDD";

	public static final String descFileName = "EJBMain.xml";

	public EJBMainDescriptorFile(String engineName, ConfigFile configFile) {
		super(packageName, engineName, descFileName, configFile);
		rootClass = EjbEngine.class;
		rootElementName = new ObjectFactory().createEjbEngine(null).getName();
	}
}
