/*
 * Reads and writes the JNLP main configuration through JAXB, using the jeusDD binding package.
 * After unmarshalling, the root gets its default values filled in. Before marshalling, a clone
 * with those defaults removed is produced, so the written file omits defaults while the in-memory
 * object keeps them.
 */
package jeus.service.descriptor;

import java.util.logging.Level;

import javax.xml.bind.JAXBException;

import jeus.util.file.ConfigFile;
import jeus.util.JeusException;
import jeus.util.JeusRuntimeException;
import jeus.xml.binding.jeusDD.JnlpResourceConfig;
import jeus.xml.binding.jeusDD.JnlpResourceConfigType;

public class JNLPMainDescriptorFile extends ConfigDescriptorFile {
	public static final String packageName = "jeus.xml.binding.jeusDD";
	public static final String xsdFileName = "jnlp-main.xsd";
	public static final String rootElement = "jnlp-resource-config";
	
	public JNLPMainDescriptorFile(ConfigFile configFile, String path, String filename) {
		super(packageName, path, filename, configFile);
	}
	
	@Override
	protected void logException(final Exception ex) {
		logger.log(Level.SEVERE, "Exception occurred during processing JNLPMain.xml", ex);
	}
	
	@Override
	public void postUnmarshal(Object root) {
		// The root must be a JnlpResourceConfigType, or the cast throws. A JAXBException from
		// fillDefault is rethrown as an unchecked JeusRuntimeException.
		JnlpResourceConfigType systemType = (JnlpResourceConfigType) root;
		try {
			systemType.fillDefault();
		} catch (JAXBException e) {
			throw new JeusRuntimeException("Internal Exception", e);
		}
	}
	
	@Override
	public Object preMarshal(Object root) throws JeusException, JAXBException {
		JnlpResourceConfig systemType = (JnlpResourceConfig) root;
		// Defaults are stripped from a clone, not from the live object, so the caller's
		// configuration still holds its filled-in values after saving.
		JnlpResourceConfigType cloned = systemType.cloneJnlpResourceConfigType();
		cloned.cleanDefault();
		return cloned;
	}
}
