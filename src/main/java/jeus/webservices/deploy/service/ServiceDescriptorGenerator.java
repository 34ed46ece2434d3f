/*
 * Writes the JEUS-specific webservices descriptor back into the archive after stub generation.
 * generate walks every webservice-description of the standard descriptor held by the shared
 * ServiceGenContext and requires a matching service entry in the extension descriptor. For each
 * port component it copies the tie class recorded in the context's port-component-to-tie map onto
 * the matching extension port. It then marshals the whole extension descriptor as formatted XML to
 * jeus-webservices-dd.xml, under WEB-INF for servlet endpoints and META-INF otherwise, so the
 * context must already hold the descriptor pair and the tie map.
 */
package jeus.webservices.deploy.service;

import com.renmeno.axis.wsdl.symbolTable.SymbolTable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.wsdl.Service;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;

import jeus.webservices.deploy.WebservicesDeploymentException;
import jeus.webservices.ext.wsdlj2ee.tojava.JaxRpcMapper;
import jeus.xml.binding.j2ee.PortComponentType;
import jeus.xml.binding.j2ee.WebserviceDescriptionType;
import jeus.xml.binding.j2ee.Webservices;
import jeus.xml.binding.jeusDD.JeusWebservicesDd;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.PortType;
import jeus.xml.binding.jeusDD.ServiceType;
import jeus.xml.binding.util.JAXBContextFactory;
import jeus.xml.binding.webservicesHelper.JeusWebservicesDDBindingHelper;

public class ServiceDescriptorGenerator {
    private ServiceGenContext genContext;
    /**
     * Both descriptors are read from the context's pair once, in the constructor, so the pair must
     * be set on the context before construction; a pair set on the context later is not seen here.
     */
    private Webservices stdDD;
    private JeusWebservicesDd extDD;

    private ObjectFactory objFactory = new ObjectFactory();

    public ServiceDescriptorGenerator(ServiceGenContext context) {
        genContext = context;
        stdDD = genContext.getWebservicesDDPair().getStdDD();
        extDD = genContext.getWebservicesDDPair().getExtDD();
    }

    public void generate() throws JAXBException, IOException {
        List wsList = stdDD.getWebserviceDescription();

        Iterator wsIterator = wsList.iterator();
        while (wsIterator.hasNext()) {
            WebserviceDescriptionType desc = (WebserviceDescriptionType) wsIterator.next();

            // These values are the keys the context's symbol-table and JAX-RPC mapper maps use, so
            // a file with no entry yields null below.
            String wsdlFile = desc.getWsdlFile().getValue();
            String mappingFile = desc.getJaxrpcMappingFile().getValue();

            SymbolTable symbolTable = (SymbolTable) genContext.getSymbolTableMap().get(wsdlFile);
            JaxRpcMapper jaxRpcMapper = (JaxRpcMapper) genContext.getJaxrpcMappingMap().get(mappingFile);

            List pcList = desc.getPortComponent();
            // Services are matched by webservice-description-name; a description with no match
            // aborts the whole run before any file is written.
            ServiceType service = JeusWebservicesDDBindingHelper.getService(extDD, desc.getWebserviceDescriptionName().getValue());
            if (service == null)
                throw new WebservicesDeploymentException("cannot find web service description '" + desc.getWebserviceDescriptionName().getValue()
                        + "'" + " in jeus-webservices-dd.xml");

            Iterator pcIterator = pcList.iterator();
            while (pcIterator.hasNext()) {
                PortComponentType pc = (PortComponentType) pcIterator.next();
                processPortComponent(desc, pc, symbolTable, jaxRpcMapper);

                String pcName = pc.getPortComponentName().getValue();
                // The tie class is looked up by port-component name, so a name with no recorded
                // tie stores null as the port's tie class.
                String tieClass = (String) genContext.getPortComponent2TieMap().get(pcName);

                PortType port = JeusWebservicesDDBindingHelper.getPort(service, pcName);
                port.setTieClass(tieClass);
            }
        }

        String ddFilePath = genContext.getArchive().getArchiveUri();
        // SERVLET_ENDPOINT writes under WEB-INF and any other mode, such as EJB_ENDPOINT, under
        // META-INF; e.g. an archive URI /app/x.war gives
        // /app/x.war/WEB-INF/jeus-webservices-dd.xml.
        if (genContext.getMode() == ServiceGenContext.SERVLET_ENDPOINT)
            ddFilePath += File.separator + "WEB-INF";
        else
            ddFilePath += File.separator + "META-INF";

        ddFilePath = ddFilePath + File.separator + "jeus-webservices-dd.xml";
        File ddFile = new File(ddFilePath);
        // The stream is opened before the try so the finally only closes a stream that exists; an
        // existing descriptor file is overwritten.
        FileOutputStream fos = new FileOutputStream(ddFile);
        try {
            // The context is built for the package holding the JEUS descriptor binding classes,
            // which is what extDD belongs to.
            JAXBContext jc = JAXBContextFactory.getContext("jeus.xml.binding.jeusDD");
            Marshaller m = jc.createMarshaller();
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            m.marshal(extDD, fos);
        } finally {
            fos.close();
        }
    }

    private void processPortComponent(WebserviceDescriptionType desc, PortComponentType pc, SymbolTable symbolTable, JaxRpcMapper jaxRpcMapper) throws JAXBException, IOException {
        String pcName = pc.getPortComponentName().getValue();
        PortType port = JeusWebservicesDDBindingHelper.getPort(extDD, pcName);

        String sei = pc.getServiceEndpointInterface().getValue();

        String portName = pc.getWsdlPort().getValue().getLocalPart();
    }

    /**
     * Returns the binding QName of the first service, in the map's iteration order, that has a
     * port with the given local name, or null if no service has one.
     */
    private QName getBindingQName(Definition wsdl, String portName) {
        Map serviceMap = wsdl.getServices();
        Iterator it = serviceMap.values().iterator();
        while (it.hasNext()) {
            Service service = (Service) it.next();

            Port port = service.getPort(portName);
            if (port != null)
                return port.getBinding().getQName();
        }

        return null;
    }

    /**
     * Maps the byte to a parameter-mode label: 1 gives IN, 3 gives INOUT, and every other value,
     * including 0 and 2, gives OUT.
     */
    private String getModeString(byte mode) {
        if (mode == 1)
            return "IN";
        else if (mode == 3)
            return "INOUT";
        else
            return "OUT";
    }
}
