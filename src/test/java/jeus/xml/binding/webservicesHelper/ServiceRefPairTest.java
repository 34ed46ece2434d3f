/*
 * Reads an application client's standard descriptor and its server-specific client descriptor from
 * in-memory XML. It then pairs them with `ServiceRefPair.makePairList`. The checks show one pair
 * per standard service-ref, in standard order. Each pair takes its values from the standard ref,
 * plus the settings of the matching client entry when there is one. A ref without a matching entry
 * has no extension.
 */
package jeus.xml.binding.webservicesHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.List;

import javax.xml.namespace.QName;

import jeus.deploy.io.AppClientDeploymentDescriptorFile;
import jeus.deploy.io.runtime.AppClientRuntimeDDFile;
import jeus.webservices.descriptor.jeusdd.client.NameValue;
import jeus.webservices.descriptor.jeusdd.client.PortInfo;
import jeus.webservices.descriptor.jeusdd.client.ServiceClient;
import jeus.xml.binding.j2ee.ApplicationClient;
import jeus.xml.binding.jeusDD.JeusClientDdType;

import org.junit.Test;

/**
 * Service-refs of an application client paired with their client settings and made internal.
 */
public class ServiceRefPairTest {
    /**
     * There are two standard refs. "service/Echo" has a WSDL, a mapping file and a service QName.
     * "service/Plain" names only the generic `javax.xml.rpc.Service` interface.
     */
    private static final String APP_CLIENT = "<application-client xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"5\">"
            + "<service-ref><service-ref-name>service/Echo</service-ref-name><service-interface>a.EchoService</service-interface>"
            + "<wsdl-file>META-INF/wsdl/Echo.wsdl</wsdl-file><jaxrpc-mapping-file>META-INF/Echo-mapping.xml</jaxrpc-mapping-file>"
            + "<service-qname xmlns:e=\"urn:echo\">e:EchoService</service-qname></service-ref>"
            + "<service-ref><service-ref-name>service/Plain</service-ref-name><service-interface>javax.xml.rpc.Service</service-interface></service-ref>"
            + "</application-client>";

    /**
     * There are three client entries. "service/Other" has no standard ref. The first
     * "service/Echo" carries the override, call properties, one of which has no name, and the port
     * info. A second "service/Echo" names a different implementation class.
     */
    private static final String CLIENT_DD = "<jeus-client-dd xmlns=\"http://www.tmaxsoft.com/xml/ns/jeus\"><service-ref>"
            + "<service-client><service-ref-name>service/Other</service-ref-name><service-impl-class>x.Wrong</service-impl-class></service-client>"
            + "<service-client><service-ref-name>service/Echo</service-ref-name><wsdl-override>http://localhost/echo?wsdl</wsdl-override>"
            + "<service-impl-class>a.EchoServiceImpl</service-impl-class>"
            + "<call-property><name>javax.xml.rpc.session.maintain</name><value>true</value></call-property>"
            + "<call-property><value>no name</value></call-property>"
            + "<port-info><service-endpoint-interface>a.Echo</service-endpoint-interface>"
            + "<wsdl-port xmlns:e=\"urn:echo\">e:EchoPort</wsdl-port>"
            + "<stub-property><name>javax.xml.rpc.service.endpoint.address</name><value>http://localhost/echo</value></stub-property>"
            + "</port-info></service-client>"
            + "<service-client><service-ref-name>service/Echo</service-ref-name><service-impl-class>x.Second</service-impl-class></service-client>"
            + "</service-ref></jeus-client-dd>";

    @Test
    public void clientRefsArePairedAndInternalized() throws Exception {
        ApplicationClient std = (ApplicationClient) new AppClientDeploymentDescriptorFile()
                .getDeploymentDescriptor(new ByteArrayInputStream(APP_CLIENT.getBytes("UTF-8")));
        JeusClientDdType ext = (JeusClientDdType) new AppClientRuntimeDDFile()
                .getDeploymentDescriptor(new ByteArrayInputStream(CLIENT_DD.getBytes("UTF-8")));

        // Pairing is driven by the standard refs, so a client entry that matches no standard ref
        // is not part of the result.
        List<?> pairs = ServiceRefPair.makePairList(std, ext.getServiceRef());
        // one pair per standard ref; the client entry without a standard ref is dropped
        assertEquals(2, pairs.size());

        ServiceRefPair echo = (ServiceRefPair) pairs.get(0);
        assertTrue(echo.hasExtension());
        assertEquals("service/Echo", echo.getServiceRefName());
        assertEquals("a.EchoService", echo.getServiceInterface());
        assertEquals("META-INF/wsdl/Echo.wsdl", echo.getWsdlFile());
        assertEquals("META-INF/Echo-mapping.xml", echo.getJaxrpcMappingFile());
        // The QName's prefix is resolved from the standard descriptor's own namespace declaration.
        assertEquals(new QName("urn:echo", "EchoService"), echo.getServiceQName());
        // the first client entry of the name wins
        assertEquals("a.EchoServiceImpl", echo.getServiceImplClass());
        assertEquals("http://localhost/echo?wsdl", echo.getWsdlOverride());

        ServiceClient client = echo.getServiceReference().getExtDD();
        List<?> callProps = client.getCallPropertyList();
        // Only the named call property remains, so the entry without a name is absent from the
        // internal form.
        assertEquals(1, callProps.size());
        assertEquals("javax.xml.rpc.session.maintain", ((NameValue) callProps.get(0)).getName());
        PortInfo port = (PortInfo) client.getPortInfoList().get(0);
        assertEquals("a.Echo", port.getServiceEndpointInterface());
        // The WSDL port's prefix is resolved to the "urn:echo" namespace declared on that element.
        assertEquals(new QName("urn:echo", "EchoPort"), port.getWsdlPort());
        assertEquals("http://localhost/echo", ((NameValue) port.getStubProperties().get(0)).getValue());

        ServiceRefPair plain = (ServiceRefPair) pairs.get(1);
        // "service/Plain" has no client entry, so its pair has no extension, no implementation
        // class and no extended descriptor.
        assertFalse(plain.hasExtension());
        assertNull(plain.getServiceImplClass());
        assertNull(plain.getServiceReference().getExtDD());
    }
}
