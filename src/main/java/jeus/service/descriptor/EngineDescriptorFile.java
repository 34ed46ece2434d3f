package jeus.service.descriptor;

import jeus.util.file.ConfigFile;

/**
 * The configuration file of one engine, in the directory named after the engine.
 */
public abstract class EngineDescriptorFile extends ConfigDescriptorFile {
	protected final String engineName;

	protected EngineDescriptorFile(String packageName, String engineName, String fileName, ConfigFile configFile) {
		super(packageName, engineName, fileName, configFile);
		this.engineName = engineName;
	}
}
