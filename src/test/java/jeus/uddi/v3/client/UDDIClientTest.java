package jeus.uddi.v3.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.InputStream;
import java.io.StringWriter;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jeus.uddi.client.LoopbackRegistry;
import jeus.uddi.dsig.Signer;
import jeus.uddi.dsig.Verifier;
import jeus.uddi.v3.api.response.TModelDetail;
import jeus.uddi.v3.api.response.TModelList;
import jeus.uddi.v3.datatype.tmodel.TModel;

import org.junit.Test;
import org.w3c.dom.Element;

public class UDDIClientTest {
    private static final String NS = "urn:uddi-org:api_v3";

    @Test
    public void findTModelGoesAsUddiV3XmlAndTheListComesBack() throws Exception {
        try (LoopbackRegistry registry = new LoopbackRegistry()) {
            registry.answer("<tModelList xmlns=\"" + NS + "\"><listDescription><includeCount>1</includeCount>"
                    + "<actualCount>3</actualCount><listHead>1</listHead></listDescription><tModelInfos>"
                    + "<tModelInfo tModelKey=\"uddi:example.com:http\"><name>example-org:http</name></tModelInfo>"
                    + "</tModelInfos></tModelList>");
            UDDIClient client = new UDDIClient(registry.url("inquiry"), registry.url("publish"));

            TModelList list = client.find_tModel(null, null, "example-org:%", null, null, 0, 0);

            Element request = registry.lastRequest();
            assertEquals("/inquiry", registry.paths.get(0));
            assertEquals(NS, request.getNamespaceURI());
            assertEquals("find_tModel", request.getLocalName());
            assertFalse("no maxRows when it is zero", request.hasAttribute("maxRows"));
            assertEquals("example-org:%", request.getElementsByTagNameNS(NS, "name").item(0).getTextContent());
            assertEquals(1, list.getListDescription().getIncludeCountInt());
            assertEquals("uddi:example.com:http", list.getTModelInfos().getTModelInfo(0).getTModelKey());
            assertEquals("example-org:http", list.getTModelInfos().getTModelInfo(0).getNameString());
        }
    }

    @Test
    public void deleteIsAnsweredWithAnEmptyBody() throws Exception {
        try (LoopbackRegistry registry = new LoopbackRegistry()) {
            registry.answer("");
            UDDIClient client = new UDDIClient(registry.url("inquiry"), registry.url("publish"));
            Vector keys = new Vector();
            keys.add("uddi:example.com:a");
            keys.add("uddi:example.com:b");

            client.delete_tModel("token-3", keys);

            Element request = registry.lastRequest();
            assertEquals("/publish", registry.paths.get(0));
            assertEquals("delete_tModel", request.getLocalName());
            assertEquals("token-3", request.getElementsByTagNameNS(NS, "authInfo").item(0).getTextContent());
            assertEquals(2, request.getElementsByTagNameNS(NS, "tModelKey").getLength());
            assertEquals("uddi:example.com:b", request.getElementsByTagNameNS(NS, "tModelKey").item(1).getTextContent());
        }
    }

    /** A tModel signed by its publisher comes back with get_tModelDetail and its signature is checked. */
    @Test
    public void aSignedTModelIsVerifiedAndATamperedOneIsNot() throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = getClass().getResourceAsStream("/jeus/uddi/dsig/publisher.jks")) {
            ks.load(in, "changeit".toCharArray());
        }
        PrivateKey key = (PrivateKey) ks.getKey("publisher", "changeit".toCharArray());
        X509Certificate cert = (X509Certificate) ks.getCertificate("publisher");

        TModel tModel = new TModel("example-org:signed");
        tModel.setTModelKey("uddi:example.com:signed");
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element plain = f.newDocumentBuilder().parse(new org.xml.sax.InputSource(new java.io.StringReader(tModel.toXML())))
                .getDocumentElement();
        Element signed = new Signer(plain).sign(key, cert, true);
        String signedXml = toString(signed);

        try (LoopbackRegistry registry = new LoopbackRegistry()) {
            registry.answer("<tModelDetail xmlns=\"" + NS + "\">" + signedXml + "</tModelDetail>");
            registry.answer("<tModelDetail xmlns=\"" + NS + "\">"
                    + signedXml.replace("example-org:signed", "example-org:forged") + "</tModelDetail>");
            UDDIClient client = new UDDIClient(registry.url("inquiry"), registry.url("publish"));
            Vector keys = new Vector();
            keys.add("uddi:example.com:signed");

            TModelDetail detail = client.get_tModelDetail(null, keys);
            TModel got = (TModel) detail.getTModelVector().get(0);
            assertEquals("example-org:signed", got.getNameString());
            assertTrue(Verifier.needVerification(registry.lastRequest()));
            Verifier verifier = new Verifier(got.getBaseElement());
            verifier.verify();
            assertTrue(verifier.isValified());

            TModel forged = (TModel) client.get_tModelDetail(null, keys).getTModelVector().get(0);
            try {
                new Verifier(forged.getBaseElement()).verify();
                fail("a changed tModel must not verify");
            } catch (SignatureException expected) {
            }
        }
    }

    private static String toString(Element e) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter w = new StringWriter();
        t.transform(new DOMSource(e), new StreamResult(w));
        return w.toString();
    }
}
