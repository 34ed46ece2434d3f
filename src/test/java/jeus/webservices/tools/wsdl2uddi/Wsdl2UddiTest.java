package jeus.webservices.tools.wsdl2uddi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jeus.uddi.client.LoopbackRegistry;
import jeus.webservices.tools.wsdl2uddi.impl.Wsdl2UddiImpl;

import org.junit.After;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Wsdl2UddiTest {

    private static final String WSDL = "<definitions xmlns=\"http://schemas.xmlsoap.org/wsdl/\""
            + " xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:tns=\"urn:hello\""
            + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" targetNamespace=\"urn:hello\">"
            + "<message name=\"sayHello\"><part name=\"name\" type=\"xsd:string\"/></message>"
            + "<message name=\"sayHelloResponse\"><part name=\"result\" type=\"xsd:string\"/></message>"
            + "<portType name=\"Hello\"><operation name=\"sayHello\"><input message=\"tns:sayHello\"/>"
            + "<output message=\"tns:sayHelloResponse\"/></operation></portType>"
            + "<binding name=\"HelloSoapBinding\" type=\"tns:Hello\">"
            + "<soap:binding style=\"rpc\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>"
            + "<operation name=\"sayHello\"><soap:operation soapAction=\"\"/>"
            + "<input><soap:body use=\"encoded\" namespace=\"urn:hello\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/></input>"
            + "<output><soap:body use=\"encoded\" namespace=\"urn:hello\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/></output>"
            + "</operation></binding>"
            + "<service name=\"HelloService\"><port name=\"HelloPort\" binding=\"tns:HelloSoapBinding\">"
            + "<soap:address location=\"http://localhost:8088/hello/Hello\"/></port></service></definitions>";

    /**
     * A registry kept in memory: saved entities get a key and are found again by name and by the
     * keyed references of their category bag, in the namespace of the request (v2 or v3).
     */
    static class MemoryRegistry implements Function<Element, String> {
        final List<Element> entities = new ArrayList<>();
        int next;

        public String apply(Element request) {
            String ns = request.getNamespaceURI();
            boolean v2 = ns.endsWith("v2");
            String attrs = " xmlns=\"" + ns + "\"" + (v2 ? " generic=\"2.0\" operator=\"mem\"" : "");
            String op = request.getLocalName();
            switch (op) {
            case "get_authToken":
                return "<authToken" + attrs + "><authInfo>tok</authInfo></authToken>";
            case "find_tModel":
                return list(request, "tModel", "tModelKey", attrs, v2);
            case "find_business":
                return list(request, "businessEntity", "businessKey", attrs, v2);
            case "find_service":
                return list(request, "businessService", "serviceKey", attrs, v2);
            case "save_tModel":
                return save(request, "tModel", "tModelKey", "tModelDetail", attrs, v2);
            case "save_business":
                return save(request, "businessEntity", "businessKey", "businessDetail", attrs, v2);
            case "save_service":
                return save(request, "businessService", "serviceKey", "serviceDetail", attrs, v2);
            case "save_binding":
                return save(request, "bindingTemplate", "bindingKey", "bindingDetail", attrs, v2);
            default:
                throw new IllegalArgumentException(op);
            }
        }

        String save(Element request, String type, String keyAttr, String detail, String attrs, boolean v2) {
            Element entity = (Element) request.getElementsByTagNameNS(request.getNamespaceURI(), type).item(0);
            entity.setAttribute(keyAttr, (v2 ? "" : "uddi:mem:") + type + (++next));
            entities.add(entity);
            return "<" + detail + attrs + ">" + xml(entity) + "</" + detail + ">";
        }

        String list(Element request, String type, String keyAttr, String attrs, boolean v2) {
            String ns = request.getNamespaceURI();
            String listName = type.equals("tModel") ? "tModel" : type.equals("businessEntity") ? "business" : "service";
            StringBuilder infos = new StringBuilder();
            for (Element e : entities) {
                if (!e.getLocalName().equals(type) || !matches(request, e)) {
                    continue;
                }
                infos.append("<").append(listName).append("Info ").append(keyAttr).append("=\"").append(e.getAttribute(keyAttr))
                        .append("\"").append(type.equals("businessService") ? " businessKey=\"" + e.getAttribute("businessKey") + "\"" : "")
                        .append("><name>").append(e.getElementsByTagNameNS(ns, "name").item(0).getTextContent()).append("</name>")
                        .append(type.equals("businessEntity") ? "<serviceInfos/>" : "").append("</").append(listName).append("Info>");
            }
            String wrapper = listName + "Infos";
            String body = infos.length() > 0 || v2 ? "<" + wrapper + ">" + infos + "</" + wrapper + ">" : "";
            return "<" + listName + "List" + attrs + ">" + body + "</" + listName + "List>";
        }

        /** Every name and keyed reference of the request is found in the entity. */
        static boolean matches(Element request, Element entity) {
            String ns = request.getNamespaceURI();
            NodeList names = request.getElementsByTagNameNS(ns, "name");
            if (names.getLength() > 0 && !names.item(0).getTextContent()
                    .equals(entity.getElementsByTagNameNS(ns, "name").item(0).getTextContent())) {
                return false;
            }
            NodeList refs = request.getElementsByTagNameNS(ns, "keyedReference");
            NodeList own = entity.getElementsByTagNameNS(ns, "keyedReference");
            outer: for (int i = 0; i < refs.getLength(); i++) {
                Element ref = (Element) refs.item(i);
                for (int j = 0; j < own.getLength(); j++) {
                    Element o = (Element) own.item(j);
                    if (o.getAttribute("tModelKey").equals(ref.getAttribute("tModelKey"))
                            && o.getAttribute("keyValue").equals(ref.getAttribute("keyValue"))) {
                        continue outer;
                    }
                }
                return false;
            }
            return true;
        }

        Element find(String type, String name) {
            for (Element e : entities) {
                if (e.getLocalName().equals(type)
                        && e.getElementsByTagNameNS(e.getNamespaceURI(), "name").item(0).getTextContent().equals(name)) {
                    return e;
                }
            }
            throw new AssertionError(type + " " + name + " not saved");
        }

        static String ref(Element entity, String tModelKey) {
            NodeList own = entity.getElementsByTagNameNS(entity.getNamespaceURI(), "keyedReference");
            for (int j = 0; j < own.getLength(); j++) {
                Element o = (Element) own.item(j);
                if (o.getAttribute("tModelKey").equals(tModelKey)) {
                    return o.getAttribute("keyValue");
                }
            }
            return null;
        }

        static String xml(Element e) {
            try {
                Transformer t = TransformerFactory.newInstance().newTransformer();
                t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                StringWriter w = new StringWriter();
                t.transform(new DOMSource(e), new StreamResult(w));
                return w.toString();
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        }
    }

    /** The tool sets the JVM's authenticator for the WSDL credentials. */
    @After
    public void resetAuthenticator() {
        java.net.Authenticator.setDefault(null);
    }

    private static Wsdl2UddiImpl tool(LoopbackRegistry registry, int version) throws Exception {
        Wsdl2UddiImpl impl = new Wsdl2UddiImpl();
        impl.setWsdlURI(registry.url("wsdl/Hello.wsdl").toString());
        impl.setUddiInquiryURI(registry.url("inquiry").toString());
        impl.setUddiPublishURI(registry.url("publish").toString());
        impl.setUddiUsername("pub");
        impl.setUddiPassword("secret");
        impl.setUddiVersion(version);
        return impl;
    }

    /** The WSDL in UDDI mapping on a v3 registry: portType and binding tModels, business, service, bindingTemplate. */
    @Test
    public void v3RunPublishesTheWsdlAndASecondRunPublishesNothing() throws Exception {
        try (LoopbackRegistry registry = new LoopbackRegistry()) {
            MemoryRegistry memory = new MemoryRegistry();
            registry.responder = memory;
            registry.documents.put("/wsdl/Hello.wsdl", WSDL);

            tool(registry, 3).execute();

            Element portType = memory.find("tModel", "Hello");
            assertEquals("portType", MemoryRegistry.ref(portType, "uddi:uddi.org:wsdl:types"));
            assertEquals("urn:hello", MemoryRegistry.ref(portType, "uddi:uddi.org:xml:namespace"));
            assertEquals(registry.url("wsdl/Hello.wsdl").toString(),
                    portType.getElementsByTagNameNS(portType.getNamespaceURI(), "overviewURL").item(0).getTextContent());
            Element binding = memory.find("tModel", "HelloSoapBinding");
            assertEquals("binding", MemoryRegistry.ref(binding, "uddi:uddi.org:wsdl:types"));
            assertEquals(portType.getAttribute("tModelKey"), MemoryRegistry.ref(binding, "uddi:uddi.org:wsdl:porttypereference"));
            assertEquals("wsdlSpec", MemoryRegistry.ref(binding, "uddi:uddi.org:categorization:types"));
            Element business = memory.find("businessEntity", "HelloService");
            Element service = memory.find("businessService", "HelloService");
            assertEquals(business.getAttribute("businessKey"), service.getAttribute("businessKey"));
            assertEquals("HelloService", MemoryRegistry.ref(service, "uddi:uddi.org:xml:localname"));
            Element template = memory.entities.get(memory.entities.size() - 1);
            assertEquals("bindingTemplate", template.getLocalName());
            assertEquals(service.getAttribute("serviceKey"), template.getAttribute("serviceKey"));
            String ns = template.getNamespaceURI();
            assertEquals("http://localhost:8088/hello/Hello", template.getElementsByTagNameNS(ns, "accessPoint").item(0).getTextContent());
            NodeList infos = template.getElementsByTagNameNS(ns, "tModelInstanceInfo");
            assertEquals(binding.getAttribute("tModelKey"), ((Element) infos.item(0)).getAttribute("tModelKey"));
            assertEquals("HelloPort", ((Element) infos.item(0)).getElementsByTagNameNS(ns, "instanceParms").item(0).getTextContent());
            assertEquals(portType.getAttribute("tModelKey"), ((Element) infos.item(1)).getAttribute("tModelKey"));
            assertEquals(5, memory.entities.size());

            tool(registry, 3).execute();
            assertEquals("nothing new on a second run", 5, memory.entities.size());
        }
    }

    @Test
    public void v2RunPublishesTheSameEntities() throws Exception {
        try (LoopbackRegistry registry = new LoopbackRegistry()) {
            MemoryRegistry memory = new MemoryRegistry();
            registry.responder = memory;
            registry.documents.put("/wsdl/Hello.wsdl", WSDL);

            tool(registry, 2).execute();

            assertEquals("urn:uddi-org:api_v2", registry.lastRequest().getNamespaceURI());
            Element portType = memory.find("tModel", "Hello");
            Element binding = memory.find("tModel", "HelloSoapBinding");
            memory.find("businessEntity", "HelloService");
            memory.find("businessService", "HelloService");
            Element template = memory.entities.get(memory.entities.size() - 1);
            assertEquals("bindingTemplate", template.getLocalName());
            String refs = MemoryRegistry.xml(template);
            assertTrue(refs, refs.contains(binding.getAttribute("tModelKey")) && refs.contains(portType.getAttribute("tModelKey")));
        }
    }

    @Test
    public void commandRefusesABadVersionAndMissingRegistryValues() {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            Wsdl2Uddi.main(new String[] {"v4", "http://localhost/x?wsdl"});
            Wsdl2Uddi.main(new String[] {"v3", "http://localhost/x?wsdl", "-uddiInquiry", "http://localhost/i"});
        } finally {
            System.setOut(out);
        }
        String text = buf.toString();
        assertTrue(text, text.startsWith("[ERROR] 'v4' is not a valid UDDI version string."));
        assertTrue(text, text.contains("[ERROR] UDDI Inquiry or Publish URI is not specified."));
    }
}
