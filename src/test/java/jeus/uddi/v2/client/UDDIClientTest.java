package jeus.uddi.v2.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Vector;

import jeus.uddi.client.LoopbackRegistry;
import jeus.uddi.v2.api.response.BusinessInfo;
import jeus.uddi.v2.api.response.BusinessList;
import jeus.uddi.v2.api.response.Result;
import jeus.uddi.v2.api.response.TModelDetail;
import jeus.uddi.v2.datatype.FindQualifier;
import jeus.uddi.v2.datatype.FindQualifiers;
import jeus.uddi.v2.datatype.Name;
import jeus.uddi.v2.datatype.tmodel.TModel;

import org.junit.Test;
import org.w3c.dom.Element;

public class UDDIClientTest {
    private static final String NS = "urn:uddi-org:api_v2";

    private static Element child(Element parent, String name) {
        return (Element) parent.getElementsByTagNameNS(NS, name).item(0);
    }

    @Test
    public void findBusinessGoesAsUddiXmlToTheInquiryUrlAndTheListComesBack() throws Exception {
        try (LoopbackRegistry registry = new LoopbackRegistry()) {
            registry.answer("<businessList generic=\"2.0\" operator=\"node1\" truncated=\"false\" xmlns=\"" + NS + "\">"
                    + "<businessInfos><businessInfo businessKey=\"6C0A4F15-3C53-4A0E-9AB0-D2E3B8D8E1F5\">"
                    + "<name xml:lang=\"en\">Acme Corp</name><serviceInfos/></businessInfo></businessInfos></businessList>");
            UDDIClient client = new UDDIClient(registry.url("inquiry"), registry.url("publish"));
            FindQualifiers qualifiers = new FindQualifiers();
            qualifiers.addFindQualifier(new FindQualifier(FindQualifier.caseSensitiveMatch));

            BusinessList list = client.find_business(qualifiers, "Acme%", 5);

            assertEquals("/inquiry", registry.paths.get(0));
            Element request = registry.lastRequest();
            assertEquals(NS, request.getNamespaceURI());
            assertEquals("find_business", request.getLocalName());
            assertEquals("2.0", request.getAttribute("generic"));
            assertEquals("5", request.getAttribute("maxRows"));
            assertEquals("caseSensitiveMatch", child(request, "findQualifier").getTextContent());
            assertEquals("Acme%", child(request, "name").getTextContent());

            assertEquals("node1", list.getOperator());
            assertEquals(1, list.getBusinessInfos().size());
            BusinessInfo info = list.getBusinessInfos().getBusinessInfo(0);
            assertEquals("6C0A4F15-3C53-4A0E-9AB0-D2E3B8D8E1F5", info.getBusinessKey());
            Name name = (Name) info.getNameVector().get(0);
            assertEquals("Acme Corp", name.getValue());
            assertEquals("en", name.getLang());
        }
    }

    @Test
    public void saveTModelGoesToThePublishUrlWithTheAuthInfo() throws Exception {
        try (LoopbackRegistry registry = new LoopbackRegistry()) {
            registry.answer("<tModelDetail generic=\"2.0\" operator=\"node1\" xmlns=\"" + NS + "\">"
                    + "<tModel tModelKey=\"uuid:11111111-2222-3333-4444-555555555555\"><name>demo-org:http</name>"
                    + "<overviewDoc><overviewURL>http://localhost/doc</overviewURL></overviewDoc></tModel></tModelDetail>");
            UDDIClient client = new UDDIClient(registry.url("inquiry"), registry.url("publish"));
            TModel tModel = new TModel();
            tModel.setName(new Name("demo-org:http"));
            Vector tModels = new Vector();
            tModels.add(tModel);

            TModelDetail detail = client.save_tModel("token-1", tModels);

            assertEquals("/publish", registry.paths.get(0));
            Element request = registry.lastRequest();
            assertEquals("save_tModel", request.getLocalName());
            assertEquals("token-1", child(request, "authInfo").getTextContent());
            assertEquals("demo-org:http", child(child(request, "tModel"), "name").getTextContent());
            TModel saved = (TModel) detail.getTModelVector().get(0);
            assertEquals("uuid:11111111-2222-3333-4444-555555555555", saved.getTModelKey());
            assertEquals("http://localhost/doc", saved.getOverviewDoc().getOverviewURLString());
        }
    }

    @Test
    public void aFaultBecomesAnExceptionWithTheDispositionReport() throws Exception {
        try (LoopbackRegistry registry = new LoopbackRegistry()) {
            registry.fault("Client Error", "<dispositionReport generic=\"2.0\" operator=\"node1\" xmlns=\"" + NS + "\">"
                    + "<result errno=\"10150\"><errInfo errCode=\"E_unknownUser\">bad user</errInfo></result>"
                    + "</dispositionReport>");
            UDDIClient client = new UDDIClient(registry.url("inquiry"), registry.url("publish"));
            try {
                client.get_authToken("nobody", "wrong");
                fail("a fault must be thrown");
            } catch (UDDIException e) {
                assertEquals("get_authToken", registry.lastRequest().getLocalName());
                assertEquals("nobody", registry.lastRequest().getAttribute("userID"));
                Result result = (Result) e.getDispositionReport().getResultVector().get(0);
                assertEquals(10150, result.getErrno());
                assertEquals("E_unknownUser", result.getErrInfo().getErrCode());
                assertEquals("bad user", result.getErrInfo().getValue());
            }
        }
    }
}
