package jeus.tool.ddinit;

import java.io.IOException;
import java.io.OutputStream;

import javax.xml.bind.JAXBException;

import jeus.deploy.archivist.ArchiveHelper;
import jeus.deploy.io.runtime.WebRuntimeDDFile;
import jeus.util.message.JeusMessage_Converter;
import jeus.xml.binding.jeusDD.ContextType;
import jeus.xml.binding.jeusDD.ObjectFactory;

/**
 * Writes a jeus-web-dd.xml with the module's context path into a web module that has none.
 */
public class WEBDDInit extends JeusBaseDDInit {
    private String contextPath;

    protected void printUsage() {
        logger.log(JeusMessage_Converter._6555_LEVEL, JeusMessage_Converter._6555);
    }

    protected String getModuleExtension() {
        return ".war";
    }

    /**
     * The context path written into the descriptor; without one, "/" and the module name.
     */
    public void setContextPath(String contextPath) {
        this.contextPath = contextPath;
    }

    public Object[] initJeusDescriptor() throws JAXBException, IOException {
        ContextType context = new ObjectFactory().createContextType();
        context.setContextPath(contextPath != null ? contextPath : "/" + moduleName);
        return new Object[] { context };
    }

    /**
     * Writes the server descriptor into the module; the standard descriptor is not written.
     */
    public void writeDescriptor(Object[] j2eeDesc, Object[] jeusDesc) throws JAXBException, IOException {
        if (jeusDesc == null)
            return;
        WebRuntimeDDFile file = new WebRuntimeDDFile(null);
        String text = file.marshalDescriptor(jeusDesc[0]);
        OutputStream os = sourceArchive.addEntry(file.getDeploymentDescriptorPath());
        try {
            os.write(text.getBytes("UTF-8"));
        } finally {
            ArchiveHelper.close(os);
        }
    }
}
