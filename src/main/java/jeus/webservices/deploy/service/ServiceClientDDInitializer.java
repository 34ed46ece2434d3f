/*
 * Completes a module's JEUS service-ref settings from its standard descriptor. The EJB entry point
 * and the web entry point each pass their standard service-refs and the JEUS client element to
 * fill. fill adds a service-client only for ref names not already present, so existing entries are
 * kept and a second call adds nothing. makeServiceClient builds each service-client and its
 * port-infos. When a ref names a WSDL file, a mapping file and a service QName, both files are
 * parsed from the archive, and findPort matches the binding mapped to each service endpoint
 * interface against the ports of that service.
 */
package jeus.webservices.deploy.service;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.wsdl.Service;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import jeus.deploy.archivist.AbstractArchive;
import jeus.util.logging.JeusLogger;
import jeus.webservices.ext.wsdlj2ee.tojava.JaxRpcMapper;
import jeus.xml.binding.BindingHelper;
import jeus.xml.binding.ObjectFactoryHelper;
import jeus.xml.binding.j2ee.EjbJarType;
import jeus.xml.binding.j2ee.EntityBeanType;
import jeus.xml.binding.j2ee.MessageDrivenBeanType;
import jeus.xml.binding.j2ee.PortComponentRefType;
import jeus.xml.binding.j2ee.ServiceEndpointInterfaceMappingType;
import jeus.xml.binding.j2ee.ServiceRefType;
import jeus.xml.binding.j2ee.SessionBeanType;
import jeus.xml.binding.j2ee.WebApp;
import jeus.xml.binding.jeusDD.JeusBeanType;
import jeus.xml.binding.jeusDD.JeusEjbDdType;
import jeus.xml.binding.jeusDD.JeusWebDd;
import jeus.xml.binding.jeusDD.JeusWebservicesClientDdType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.PortInfoType;
import jeus.xml.binding.jeusDD.ServiceClientType;

/**
 * Fills in the JEUS settings of the service-refs of a module that its JEUS descriptor lacks: a
 * service-client for each service-ref, with a port-info for each port-component-ref. The WSDL
 * port of a port-info is found through the service-ref's JAX-RPC mapping (the binding of the
 * service endpoint interface) in its WSDL, both read from the archive.
 */
public class ServiceClientDDInitializer {

    /**
     * Used only for the fine-level message logged when a service-ref's WSDL ports cannot be
     * resolved.
     */
    protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.webservices");

    /**
     * The service-refs of each bean go into the service-ref element of its jeus-bean; a bean
     * without a jeus-bean is left out.
     */
    public static void makeJeusWebservicesclientDdFromEjbModule(AbstractArchive archive, EjbJarType stdDD,
            JeusEjbDdType extDD) {
        // Without enterprise-beans or a bean list there is nothing to match, so the JEUS
        // descriptor is left unchanged.
        if (stdDD.getEnterpriseBeans() == null || extDD.getBeanlist() == null) {
            return;
        }
        for (Iterator i = stdDD.getEnterpriseBeans().getSessionOrEntityOrMessageDriven().iterator(); i.hasNext();) {
            Object bean = i.next();
            // Entries of this list may be wrapped in JAXBElement; unwrapping first lets the
            // instanceof checks below see the bean type.
            if (bean instanceof JAXBElement) {
                bean = ((JAXBElement) bean).getValue();
            }
            String ejbName;
            List refs;
            if (bean instanceof SessionBeanType) {
                ejbName = ((SessionBeanType) bean).getEjbName().getValue();
                refs = ((SessionBeanType) bean).getServiceRef();
            } else if (bean instanceof EntityBeanType) {
                ejbName = ((EntityBeanType) bean).getEjbName().getValue();
                refs = ((EntityBeanType) bean).getServiceRef();
            } else if (bean instanceof MessageDrivenBeanType) {
                ejbName = ((MessageDrivenBeanType) bean).getEjbName().getValue();
                refs = ((MessageDrivenBeanType) bean).getServiceRef();
            } else {
                // Any other entry type has no service-refs to carry over.
                continue;
            }
            // A bean with no service-refs never causes a service-ref element to be created on its
            // jeus-bean.
            if (refs.isEmpty()) {
                continue;
            }
            for (Iterator j = extDD.getBeanlist().getJeusBean().iterator(); j.hasNext();) {
                JeusBeanType jeusBean = (JeusBeanType) j.next();
                // The standard ejb-name is trimmed but the jeus-bean name is compared as it is.
                // The loop does not stop at a match, so every jeus-bean with that name is filled.
                if (ejbName.trim().equals(jeusBean.getEjbName())) {
                    // The JEUS service-ref element is created only here, once a matching bean is
                    // known to have refs.
                    if (jeusBean.getServiceRef() == null) {
                        jeusBean.setServiceRef(factory().createJeusWebservicesClientDdType());
                    }
                    fill(archive, refs, jeusBean.getServiceRef());
                }
            }
        }
    }

    /**
     * @return the service-ref element of the web module's JEUS descriptor, set into it
     */
    public static JeusWebservicesClientDdType makeJeusWebservicesclientDdFromWebModule(AbstractArchive archive,
            WebApp stdDD, JeusWebDd extDD) {
        // Unlike the EJB path, the element is created and set even when the web module has no
        // service-refs at all.
        JeusWebservicesClientDdType client = extDD.getServiceRef();
        if (client == null) {
            client = factory().createJeusWebservicesClientDdType();
            extDD.setServiceRef(client);
        }
        // Only the ServiceRefType entries of the mixed description, display-name and icon list are
        // handed to fill, which casts each entry to that type.
        fill(archive, BindingHelper.getSubList(stdDD.getDescriptionAndDisplayNameAndIcon(), ServiceRefType.class), client);
        return client;
    }

    private static ObjectFactory factory() {
        return ObjectFactoryHelper.getJeusDDObjectFactory();
    }

    /**
     * Appends one service-client per standard ref whose name the JEUS element lacks, in standard
     * descriptor order.
     */
    private static void fill(AbstractArchive archive, List stdRefs, JeusWebservicesClientDdType client) {
        for (Iterator i = stdRefs.iterator(); i.hasNext();) {
            ServiceRefType ref = (ServiceRefType) i.next();
            // The trimmed name is used both for the lookup and as the new service-client's name;
            // existing service-client names are compared untrimmed.
            String refName = ref.getServiceRefName().getValue().trim();
            boolean present = false;
            for (Iterator j = client.getServiceClient().iterator(); j.hasNext();) {
                if (refName.equals(((ServiceClientType) j.next()).getServiceRefName())) {
                    present = true;
                }
            }
            if (!present) {
                // Because new entries join the list being searched, a second standard ref with the
                // same name finds the first one's entry and is skipped.
                client.getServiceClient().add(makeServiceClient(archive, ref, refName));
            }
        }
    }

    private static ServiceClientType makeServiceClient(AbstractArchive archive, ServiceRefType ref, String refName) {
        ServiceClientType serviceClient = factory().createServiceClientType();
        serviceClient.setServiceRefName(refName);
        // The service-qname is optional; it is stored in QName string form, e.g.
        // {urn:hello}HelloService.
        QName serviceQName = ref.getServiceQname() == null ? null : ref.getServiceQname().getValue();
        if (serviceQName != null) {
            serviceClient.setServiceQname(serviceQName.toString());
        }
        Definition wsdl = null;
        JaxRpcMapper mapper = null;
        // All three are needed to resolve ports; lacking any one, each port-info gets only its
        // service endpoint interface.
        if (ref.getWsdlFile() != null && ref.getJaxrpcMappingFile() != null && serviceQName != null) {
            try {
                WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
                reader.setFeature("javax.wsdl.verbose", false);
                // The WSDL path from the descriptor is joined to the archive URI as a file path
                // and passed to the reader as a file URI.
                wsdl = reader.readWSDL(new java.io.File(archive.getArchiveUri(), ref.getWsdlFile().getValue().trim())
                        .toURI().toString());
                // The mapping is read as an archive entry. A missing entry gives null, which
                // leaves mapper null, so the ports stay unresolved without any log message.
                InputStream in = archive.getEntry(ref.getJaxrpcMappingFile().getValue().trim());
                if (in != null) {
                    try {
                        mapper = new JaxRpcMapper();
                        mapper.loadMappingFromInputStream(in);
                    } finally {
                        // The stream is closed even when loading the mapping throws.
                        in.close();
                    }
                }
            } catch (Exception e) {
                logger.fine("the WSDL ports of the service-ref '" + refName + "' are not resolved: " + e);
                // Any failure, including a bad mapping after the WSDL parsed, leaves mapper null,
                // so the service-client is still built with unresolved ports.
                mapper = null;
            }
        }
        for (Iterator i = ref.getPortComponentRef().iterator(); i.hasNext();) {
            PortComponentRefType pcRef = (PortComponentRefType) i.next();
            // A port-component-ref without a service endpoint interface gets no port-info.
            if (pcRef.getServiceEndpointInterface() == null) {
                continue;
            }
            String sei = pcRef.getServiceEndpointInterface().getValue().trim();
            PortInfoType portInfo = factory().createPortInfoType();
            portInfo.setServiceEndpointInterface(sei);
            // A non-null mapper implies a parsed WSDL, since the WSDL is read before the mapper in
            // the same try block.
            if (mapper != null) {
                // findPort may return null, which leaves the wsdl-port unset.
                portInfo.setWsdlPort(findPort(wsdl, serviceQName, mapper, sei));
            }
            serviceClient.getPortInfo().add(portInfo);
        }
        return serviceClient;
    }

    /**
     * The port of the service whose binding the mapping gives the service endpoint interface.
     */
    private static QName findPort(Definition wsdl, QName serviceQName, JaxRpcMapper mapper, String sei) {
        // This is null when the WSDL has no service with the ref's QName.
        Service service = wsdl.getService(serviceQName);
        if (service == null) {
            return null;
        }
        for (Iterator i = mapper.getMapping().getServiceInterfaceMappingAndServiceEndpointInterfaceMapping().iterator(); i
                .hasNext();) {
            Object o = i.next();
            if (!(o instanceof ServiceEndpointInterfaceMappingType)) {
                continue;
            }
            ServiceEndpointInterfaceMappingType seiMapping = (ServiceEndpointInterfaceMappingType) o;
            // Mapping entries for other interfaces, and entries without a wsdl-binding, are
            // skipped; the SEI in the mapping is trimmed before comparison.
            if (!sei.equals(seiMapping.getServiceEndpointInterface().getValue().trim()) || seiMapping.getWsdlBinding() == null) {
                continue;
            }
            // If several ports share the binding, the first one in the port map's iteration order
            // wins.
            for (Iterator j = service.getPorts().values().iterator(); j.hasNext();) {
                Port port = (Port) j.next();
                if (port.getBinding() != null && seiMapping.getWsdlBinding().getValue().equals(port.getBinding().getQName())) {
                    // Example: the mapping binds the SEI pkg.Hello to {urn:hello}HelloBinding, and
                    // port HelloPort of {urn:hello}HelloService uses that binding, so the result
                    // is {urn:hello}HelloPort. The namespace comes from the service QName, not
                    // from the port.
                    return new QName(serviceQName.getNamespaceURI(), port.getName());
                }
            }
        }
        // Returned when no mapping names this interface or no port of the service uses its
        // binding.
        return null;
    }
}
