/*
 * Describes the jtmaxMain.xml engine descriptor file for a named engine: its schema name, root
 * element and JAXB package. It is bound to a new ConfigFile. Errors are logged at SEVERE level
 * with the file name.
 */
package jeus.service.descriptor;

import java.util.logging.Level;

import javax.xml.bind.JAXBException;

import jeus.util.file.ConfigFile;
import jeus.util.JeusException;

public class JTmaxMainDescriptorFile extends EngineDescriptorFile {
    public static final String xsdFileName = "jtmax.xsd";
    public static final String rootElement = "jtmax-server";
    public static final String packageName = "jeus.xml.binding.jeusDD";
    public static final String descFileName = "jtmaxMain.xml";

    public JTmaxMainDescriptorFile(String engineName) {
        super(packageName, engineName, descFileName, new ConfigFile());
    }

    @Override
    protected void logException(final Exception ex) {
        logger.log(Level.SEVERE, "Exception occurred during processing " + descFileName, ex);
    }

    /**
     * Leaves the unmarshalled root as it is; no defaults are filled in.
     */
    @Override
    public void postUnmarshal(Object root) throws JAXBException {
    }

    /**
     * Returns null for every root, whatever object is passed in.
     */
    @Override
    public Object preMarshal(Object root) throws JeusException {
        return null;
    }
}
