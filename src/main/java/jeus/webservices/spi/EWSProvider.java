package jeus.webservices.spi;

import java.util.Iterator;

import javax.servlet.ServletContext;

import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.io.WebservicesDeploymentDescriptorFile;
import jeus.deploy.io.runtime.WebservicesRuntimeDDFile;
import jeus.webservices.deploy.service.ServiceClientDDInitializer;
import jeus.webservices.deploy.service.ServiceGenerator;
import jeus.xml.binding.ObjectFactoryHelper;
import jeus.xml.binding.ejbHelper.ModulePair;
import jeus.xml.binding.j2ee.EjbJarType;
import jeus.xml.binding.j2ee.PortComponentType;
import jeus.xml.binding.j2ee.WebserviceDescriptionType;
import jeus.xml.binding.j2ee.Webservices;
import jeus.xml.binding.jeusDD.JeusEjbDdType;
import jeus.xml.binding.jeusDD.JeusWebservicesDd;
import jeus.xml.binding.jeusDD.PortType;
import jeus.xml.binding.jeusDD.ServiceType;

/**
 * What the module tools (appcompiler, the descriptor initialisers) ask of the web services part
 * for the modules they prepare: the JEUS descriptors and the generated service classes.
 */
public class EWSProvider {

    private static final EWSProvider provider = new EWSProvider();

    public static EWSProvider getProvider() {
        return provider;
    }

    public void makeJeusWebservicesclientDdFromEjbModule(AbstractArchive archive, EjbJarType stdDD, JeusEjbDdType extDD) {
        ServiceClientDDInitializer.makeJeusWebservicesclientDdFromEjbModule(archive, stdDD, extDD);
    }

    /**
     * Writes a jeus-webservices-dd.xml for the archive's webservices.xml: a service for each
     * webservice-description and a port for each of its port components.
     */
    public void writeJeusWebservicesDD(AbstractArchive archive) throws Exception {
        String infDir = archive.contains("WEB-INF/webservices.xml") ? "WEB-INF" : "META-INF";
        Webservices stdDD = (Webservices) new WebservicesDeploymentDescriptorFile(infDir).getDeploymentDescriptor(archive);
        JeusWebservicesDd extDD = ObjectFactoryHelper.getJeusDDObjectFactory().createJeusWebservicesDd();
        for (Iterator i = stdDD.getWebserviceDescription().iterator(); i.hasNext();) {
            WebserviceDescriptionType desc = (WebserviceDescriptionType) i.next();
            ServiceType service = ObjectFactoryHelper.getJeusDDObjectFactory().createServiceType();
            service.setWebserviceDescriptionName(desc.getWebserviceDescriptionName().getValue().trim());
            for (Iterator j = desc.getPortComponent().iterator(); j.hasNext();) {
                PortComponentType pc = (PortComponentType) j.next();
                PortType port = ObjectFactoryHelper.getJeusDDObjectFactory().createPortType();
                port.setPortComponentName(pc.getPortComponentName().getValue().trim());
                service.getPort().add(port);
            }
            extDD.getService().add(service);
        }
        new WebservicesRuntimeDDFile(infDir).marshalDescriptor(extDD, archive);
    }

    /**
     * Publishes the WSDL and generates the ties of the archive's web services (a web module
     * when it has WEB-INF/webservices.xml, else an EJB module).
     *
     * @param loader the module's class loader; null for the thread's
     */
    public void generateService(AbstractArchive archive, ClassLoader loader, boolean fastDeploy, boolean keepGenerated,
            ServletContext servletContext, ModulePair modPair) throws Exception {
        int mode = archive.contains("WEB-INF/webservices.xml") ? ServiceGenerator.WEB_WEBSERVICE
                : ServiceGenerator.EJB_WEBSERVICE;
        if (loader == null) {
            loader = Thread.currentThread().getContextClassLoader();
        }
        new ServiceGenerator(archive, loader, mode, fastDeploy, keepGenerated, servletContext, modPair).generate();
    }
}
