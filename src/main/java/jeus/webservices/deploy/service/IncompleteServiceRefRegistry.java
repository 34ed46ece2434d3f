package jeus.webservices.deploy.service;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;

import jeus.deploy.archivist.AbstractArchive;
import jeus.util.logging.JeusLogger;
import jeus.xml.binding.ObjectFactoryHelper;
import jeus.xml.binding.jeusDD.NameValueType;
import jeus.xml.binding.jeusDD.PortInfoType;
import jeus.xml.binding.webservicesHelper.PortComponentRefPair;
import jeus.xml.binding.webservicesHelper.ServiceRefPair;

/**
 * Service-refs whose port-component-refs are linked to a port component of another module of the
 * application: their endpoint address is known only when that module publishes its WSDL. Each
 * is registered under the directory of the module it links to; when the module publishes a
 * port, the linked port-infos get its address as their endpoint address stub property, and a
 * service-ref already bound in a naming environment is bound again with it. A port published
 * first is applied when the service-ref comes.
 */
public class IncompleteServiceRefRegistry {

    /** The stub property of JAX-RPC for the endpoint address. */
    private static final String ENDPOINT_ADDRESS = "javax.xml.rpc.service.endpoint.address";

    protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.webservices");

    private static final IncompleteServiceRefRegistry registry = new IncompleteServiceRefRegistry();

    /** module directory -> ServiceRefPairs linked to it */
    private final Map pairsByModule = new HashMap();

    /** module directory -> (wsdl port -> endpoint address) */
    private final Map addressesByModule = new HashMap();

    /** ServiceRefPair -> the environment root it is bound under */
    private final Map envRoots = new HashMap();

    /** ServiceRefPair -> the application client archive it belongs to */
    private final Map clientArchives = new HashMap();

    public static IncompleteServiceRefRegistry getRegistry() {
        return registry;
    }

    private static String key(String moduleDir) {
        String path = new File(moduleDir).getAbsolutePath();
        while (path.length() > 1 && (path.endsWith("/") || path.endsWith(File.separator))) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    public synchronized void register(String moduleDir, ServiceRefPair pair) {
        List pairs = (List) pairsByModule.get(key(moduleDir));
        if (pairs == null) {
            pairs = new ArrayList();
            pairsByModule.put(key(moduleDir), pairs);
        }
        if (!pairs.contains(pair)) {
            pairs.add(pair);
        }
    }

    /**
     * The pair takes the place of the one of the same service-ref name registered under the
     * module, and gets the addresses the module has published already.
     */
    public synchronized void updateServiceRefPair(ServiceRefPair pair, String moduleDir) {
        List pairs = (List) pairsByModule.get(key(moduleDir));
        if (pairs != null) {
            for (int i = 0; i < pairs.size(); i++) {
                ServiceRefPair p = (ServiceRefPair) pairs.get(i);
                if (p != pair && p.getServiceRefName().equals(pair.getServiceRefName())) {
                    pairs.set(i, pair);
                    envRoots.remove(p);
                    clientArchives.remove(p);
                }
            }
        }
        Map addresses = (Map) addressesByModule.get(key(moduleDir));
        if (addresses != null) {
            for (Iterator i = addresses.entrySet().iterator(); i.hasNext();) {
                Map.Entry e = (Map.Entry) i.next();
                setAddress(pair, (QName) e.getKey(), (String) e.getValue());
            }
        }
    }

    public synchronized void registerEnvRoot(ServiceRefPair pair, String envRoot) {
        envRoots.put(pair, envRoot);
    }

    public synchronized void registerEnvRoot(ServiceRefPair pair, AbstractArchive clientArchive) {
        clientArchives.put(pair, clientArchive);
    }

    /**
     * Forgets a module: the service-refs linked to it and the ports it published.
     */
    public synchronized void unregister(String moduleDir) {
        List pairs = (List) pairsByModule.remove(key(moduleDir));
        if (pairs != null) {
            for (Iterator i = pairs.iterator(); i.hasNext();) {
                Object pair = i.next();
                envRoots.remove(pair);
                clientArchives.remove(pair);
            }
        }
        addressesByModule.remove(key(moduleDir));
    }

    /**
     * A port of the module is published at locationUrl.
     */
    public synchronized void publishService(String moduleDir, String locationUrl, QName serviceQName, QName portQName) {
        QName port = new QName(serviceQName.getNamespaceURI(), portQName.getLocalPart());
        Map addresses = (Map) addressesByModule.get(key(moduleDir));
        if (addresses == null) {
            addresses = new HashMap();
            addressesByModule.put(key(moduleDir), addresses);
        }
        addresses.put(port, locationUrl);

        List pairs = (List) pairsByModule.get(key(moduleDir));
        if (pairs == null) {
            return;
        }
        for (Iterator i = pairs.iterator(); i.hasNext();) {
            ServiceRefPair pair = (ServiceRefPair) i.next();
            if (setAddress(pair, port, locationUrl)) {
                rebind(pair);
            }
        }
    }

    private static boolean setAddress(ServiceRefPair pair, QName port, String address) {
        boolean set = false;
        for (Iterator i = pair.getPortComponentRefPairs().iterator(); i.hasNext();) {
            PortInfoType portInfo = ((PortComponentRefPair) i.next()).getExtDD();
            QName wsdlPort = portInfo.getWsdlPort();
            if (wsdlPort == null || !wsdlPort.getLocalPart().equals(port.getLocalPart())) {
                continue;
            }
            NameValueType property = null;
            for (Iterator j = portInfo.getStubProperty().iterator(); j.hasNext();) {
                NameValueType nv = (NameValueType) j.next();
                if (ENDPOINT_ADDRESS.equals(nv.getName())) {
                    property = nv;
                }
            }
            if (property == null) {
                property = ObjectFactoryHelper.getJeusDDObjectFactory().createNameValueType();
                property.setName(ENDPOINT_ADDRESS);
                portInfo.getStubProperty().add(property);
            }
            property.setValue(address);
            set = true;
        }
        return set;
    }

    private void rebind(ServiceRefPair pair) {
        String envRoot = (String) envRoots.get(pair);
        if (envRoot == null) {
            return;
        }
        String name = envRoot.endsWith("/") ? envRoot + pair.getServiceRefName() : envRoot + "/" + pair.getServiceRefName();
        try {
            new InitialContext().rebind(name, pair.getServiceReference());
        } catch (NamingException e) {
            logger.warning("cannot bind the service-ref '" + name + "' again with its endpoint address: " + e);
        } catch (JAXBException e) {
            logger.warning("cannot bind the service-ref '" + name + "' again with its endpoint address: " + e);
        }
    }
}
