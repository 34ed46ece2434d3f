package jeus.service.descriptor;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.bind.JAXBException;

import jeus.util.file.ConfigFile;

/**
 * A configuration file read and written through a ConfigFile (domain.xml and the engine
 * configurations), which keeps its text, encoding and modification time.
 */
public abstract class ConfigDescriptorFile extends DescriptorFile {
	protected final ConfigFile configFile;

	protected ConfigDescriptorFile(String packageName, String path, String fileName, ConfigFile configFile) {
		super(packageName, path, fileName);
		this.configFile = configFile;
		if (configFile.getPath() == null) {
			configFile.setPath(ConfigFile.CONFIG_HOME + getDeploymentDescriptorPath());
		}
	}

	public ConfigFile getConfigFile() {
		return configFile;
	}

	/**
	 * Reads the file again when it changed since the last read, and binds its text.
	 *
	 * @param loader the class loader of the binding; null for this one's
	 */
	public Object getConfigDescriptor(ClassLoader loader) throws IOException, JAXBException {
		configFile.readConfigFile();
		String content = configFile.getContent();
		return unmarshal(new ByteArrayInputStream(content.getBytes(configFile.getEncoding())), loader);
	}

	/**
	 * Writes the root to the file, in the encoding the file was read in.
	 */
	public void marshalConfigDescriptor(Object root) throws JAXBException, IOException {
		configFile.setContent(marshalDescriptor(root));
		configFile.writeConfigFile();
	}
}
