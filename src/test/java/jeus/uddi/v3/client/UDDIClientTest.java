/*
 * Exercises the v3 UDDIClient against the shared RegistryServer for publish, inquiry,
 * operational-info and subscription round trips. It also runs the client against a
 * LoopbackRegistry that returns prepared answers for signed tModels, and calls Signer and Verifier
 * directly on parsed elements. Helpers save the entities and return the registry-assigned keys,
 * which the tests chain into later calls. The subscription tests start a JDK HttpServer on a
 * loopback port, save a binding pointing at it, and poll a queue that its handler fills. Names on
 * the server carry a nanoTime suffix so that rows from earlier runs never match.
 */
package jeus.uddi.v3.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.InputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import com.sun.net.httpserver.HttpServer;

import jeus.server.TestDomain;
import jeus.uddi.client.LoopbackRegistry;
import jeus.uddi.client.RegistryServer;
import jeus.uddi.dsig.Signer;
import jeus.uddi.dsig.Verifier;
import jeus.uddi.v3.api.request.inquiry.FindBusiness;
import jeus.uddi.v3.api.response.BusinessList;
import jeus.uddi.v3.api.response.OperationalInfos;
import jeus.uddi.v3.api.response.TModelDetail;
import jeus.uddi.v3.datatype.CategoryBag;
import jeus.uddi.v3.datatype.FindQualifier;
import jeus.uddi.v3.datatype.FindQualifiers;
import jeus.uddi.v3.datatype.KeyedReference;
import jeus.uddi.v3.datatype.KeyedReferenceGroup;
import jeus.uddi.v3.datatype.Name;
import jeus.uddi.v3.datatype.binding.AccessPoint;
import jeus.uddi.v3.datatype.binding.BindingTemplate;
import jeus.uddi.v3.datatype.binding.BindingTemplates;
import jeus.uddi.v3.datatype.binding.TModelInstanceDetails;
import jeus.uddi.v3.datatype.binding.TModelInstanceInfo;
import jeus.uddi.v3.datatype.business.BusinessEntity;
import jeus.uddi.v3.datatype.service.BusinessService;
import jeus.uddi.v3.datatype.subscription.Subscription;
import jeus.uddi.v3.datatype.subscription.SubscriptionFilter;
import jeus.uddi.v3.datatype.tmodel.TModel;

import org.junit.Test;
import org.w3c.dom.Element;

/** The v3 client against the registry module deployed on a server. */
public class UDDIClientTest {
    /**
     * The namespace used to wrap the prepared answers and to parse the hand-written signed XML.
     */
    private static final String NS = "urn:uddi-org:api_v3";

    /**
     * Wraps one object in a Vector, the collection type the client's save and get calls take.
     */
    private static Vector one(Object o) {
        Vector v = new Vector();
        v.add(o);
        return v;
    }

    /**
     * Saves one business with an empty key and returns the key the registry assigned. The group is
     * put in a category bag only when it is not null.
     */
    private static String saveBusiness(UDDIClient client, String token, String name, KeyedReferenceGroup group)
            throws Exception {
        BusinessEntity business = new BusinessEntity("", name);
        if (group != null) {
            CategoryBag bag = new CategoryBag();
            bag.addKeyedReferenceGroup(group);
            business.setCategoryBag(bag);
        }
        return ((BusinessEntity) client.save_business(token, one(business)).getBusinessEntityVector().get(0)).getBusinessKey();
    }

    /** A service with a binding that points at the URL and names the tModel; its key and its binding's key. */
    private static String[] saveService(UDDIClient client, String token, String businessKey, String name, String url,
            String tModelKey) throws Exception {
        // The access point is tagged endPoint, and the tModelKey becomes the binding's only
        // tModelInstanceInfo.
        BindingTemplate binding = new BindingTemplate(new AccessPoint(url, "endPoint"));
        binding.setTModelInstanceDetails(new TModelInstanceDetails(one(new TModelInstanceInfo(tModelKey))));
        BusinessService service = new BusinessService();
        service.setBusinessKey(businessKey);
        service.addName(new Name(name));
        service.setBindingTemplates(new BindingTemplates(one(binding)));
        // Only the first saved service and its first binding are read. Index 0 of the result is
        // the service key and index 1 the binding key.
        BusinessService saved = (BusinessService) client.save_service(token, one(service)).getBusinessServiceVector().get(0);
        return new String[] {saved.getServiceKey(), saved.getBindingTemplates().getBindingTemplate(0).getBindingKey()};
    }

    /**
     * The group and its one reference share the tModelKey, and the reference is named region. Only
     * the value tells groups apart, so a find with the north group should match only the business
     * saved with it.
     */
    private static KeyedReferenceGroup group(String tModelKey, String value) {
        KeyedReferenceGroup group = new KeyedReferenceGroup(tModelKey);
        group.addKeyedReference(new KeyedReference(tModelKey, "region", value));
        return group;
    }

    /** A started HTTP server on the loopback that puts the body of each request it gets into received. */
    private static HttpServer startListener(LinkedBlockingQueue<String> received) throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress(), and
        // backlog 0 asks for the system default.
        HttpServer listener = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        listener.createContext("/", exchange -> {
            // The body is queued before the reply is sent, and a length of -1 sends status 200
            // with no response body.
            received.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        listener.start();
        return listener;
    }

    /** The key of a binding that points at the listener, saved in a service of a new subscriber business. */
    private static String saveListenerBinding(UDDIClient client, String token, String name, HttpServer listener)
            throws Exception {
        // Each call creates a new subscriber business and tModel. The binding points at the
        // listener's actual port under /listener, and only the binding key is returned.
        String subscriber = saveBusiness(client, token, name + " subscriber", null);
        String tModelKey = ((TModel) client.save_tModel(token, one(new TModel(name + " tm"))).getTModelVector().get(0))
                .getTModelKey();
        return saveService(client, token, subscriber, name + " listener",
                "http://127.0.0.1:" + listener.getAddress().getPort() + "/listener", tModelKey)[1];
    }

    /** A subscription, sent to the binding every second, to the businesses whose name begins with name + " match". */
    private static Subscription subscription(String name, String binding) {
        FindBusiness filter = new FindBusiness();
        // % is the wildcard of a v3 name search, so the filter matches any business whose name
        // starts with name + " match".
        filter.addName(new Name(name + " match%"));
        Subscription subscription = new Subscription();
        subscription.setSubscriptionFilter(new SubscriptionFilter(filter));
        subscription.setBindingKey(binding);
        // PT1S is an ISO 8601 duration of one second.
        subscription.setNotificationInterval("PT1S");
        return subscription;
    }

    /** The last request the listener got, once one names a business of name + " match" or after 30 seconds. */
    private static String awaitNotification(LinkedBlockingQueue<String> received, String name) throws Exception {
        // A 30 second bound makes a missing notification fail the asserts instead of hanging the
        // test.
        long end = System.currentTimeMillis() + 30000;
        String notification = "";
        while (!notification.contains(name + " match") && System.currentTimeMillis() < end) {
            // Each poll waits at most one second, and a timeout keeps the previous body. The
            // result is the last body received, or an empty string if none came.
            String next = received.poll(1, TimeUnit.SECONDS);
            notification = next == null ? notification : next;
        }
        return notification;
    }

    @Test
    public void roundTripOfBusinessServiceBindingTModelOperationalInfoAndKeyedReferenceGroups() throws Exception {
        RegistryServer registry = RegistryServer.get();
        UDDIClient client = new UDDIClient(registry.inquiry, registry.publish);
        // Every name below starts with this unique prefix, so the % find counts only this run's
        // businesses.
        String name = "V3 " + System.nanoTime();
        String token = client.get_authToken(TestDomain.USER, TestDomain.PASSWORD).getAuthInfoString();

        TModel tModel = (TModel) client.save_tModel(token, one(new TModel(name + " tm"))).getTModelVector().get(0);
        String tModelKey = tModel.getTModelKey();
        // The key is the assert message, and registry-assigned keys here must use the uddi:
        // scheme.
        assertTrue(tModelKey, tModelKey.startsWith("uddi:"));
        assertEquals(tModelKey, client.find_tModel(null, null, name + " tm", null, null, 0, 0).getTModelInfos()
                .getTModelInfo(0).getTModelKey());
        // Both businesses carry groups of the same tModel, with values north and south, so only
        // the group find below separates them by category.
        String north = saveBusiness(client, token, name + " north", group(tModelKey, "north"));
        String south = saveBusiness(client, token, name + " south", group(tModelKey, "south"));
        assertTrue(north, north.startsWith("uddi:"));
        // Saves a service under north with one binding at a fixed URL. service[0] is its key and
        // service[1] its binding key.
        String[] service = saveService(client, token, north, name + " svc", "http://127.0.0.1/quote", tModelKey);

        FindQualifiers exact = new FindQualifiers();
        // exactMatch compares the whole name, so only the south business qualifies.
        exact.addFindQualifier(new FindQualifier(FindQualifier.exactMatch));
        assertEquals(south, client.find_business(null, exact, name + " south", 0, 0).getBusinessInfos()
                .getBusinessInfo(0).getBusinessKey());
        // The prefix plus % matches both this run's businesses and nothing else.
        assertEquals(2, client.find_business(null, null, name + "%", 0, 0).getBusinessInfos().size());
        // The name keeps the search to this run, and the north group narrows it to the north
        // business.
        FindBusiness byGroup = new FindBusiness();
        byGroup.addName(new Name(name + "%"));
        CategoryBag bag = new CategoryBag();
        bag.addKeyedReferenceGroup(group(tModelKey, "north"));
        byGroup.setCategoryBag(bag);
        BusinessList found = client.find_business(byGroup);
        assertEquals(1, found.getBusinessInfos().size());
        assertEquals(north, found.getBusinessInfos().getBusinessInfo(0).getBusinessKey());
        // The service is found by its name within the north business.
        assertEquals(service[0], client.find_service(null, north, null, one(new Name(name + " svc")), null, null, 0, 0)
                .getServiceInfos().getServiceInfo(0).getServiceKey());
        // The binding detail must return the access point URL the binding was saved with.
        assertEquals("http://127.0.0.1/quote", ((BindingTemplate) client.get_bindingDetail(null, one(service[1]))
                .getBindingTemplateVector().get(0)).getAccessPoint().getValue());

        // One key of each entity kind, in a fixed order. The loop checks that the infos come back
        // in the same order, each with the publisher as authorized name and a created time.
        Vector keys = new Vector();
        keys.add(north);
        keys.add(service[0]);
        keys.add(service[1]);
        keys.add(tModelKey);
        OperationalInfos infos = client.get_operationalInfo(null, keys);
        assertEquals(4, infos.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(keys.get(i), infos.getOperationalInfo(i).getEntityKey());
            assertEquals(TestDomain.USER, infos.getOperationalInfo(i).getAuthorizedNameString());
            assertNotNull(infos.getOperationalInfo(i).getCreated());
        }

        try {
            client.get_authToken(TestDomain.USER, "wrong");
            fail("a wrong password must be refused");
        } catch (UDDIException e) {
            // In v3 the error code is read straight from the disposition report.
            assertEquals("E_unknownUser", e.getDispositionReport().getErrCode());
        }
    }

    /** The subscriber's listener binding is sent the filter's result after a matching business is saved. */
    @Test
    public void aSubscriptionIsNotifiedOfAMatchingSave() throws Exception {
        RegistryServer registry = RegistryServer.get();
        UDDIClient client = new UDDIClient(registry.inquiry, registry.publish);
        String name = "Notified " + System.nanoTime();
        LinkedBlockingQueue<String> received = new LinkedBlockingQueue<String>();
        // The listener is started before anything is saved, and the finally block stops it,
        // without waiting, however the test ends.
        HttpServer listener = startListener(received);
        try {
            String token = client.get_authToken(TestDomain.USER, TestDomain.PASSWORD).getAuthInfoString();
            String binding = saveListenerBinding(client, token, name, listener);
            Subscription subscription = subscription(name, binding);
            // The registry assigns the subscription key, and the notification must carry it back.
            String key = client.save_subscription(token, one(subscription)).getSubscription(0).getSubscriptionKeyString();
            assertTrue(key, key.startsWith("uddi:"));

            // This save should trigger the notification, because its name matches the filter's
            // prefix.
            saveBusiness(client, token, name + " match", null);

            String notification = awaitNotification(received, name);
            // notify_subscriptionListener is the v3 call made on the listener, and the body must
            // also name the subscription key and the new business.
            assertTrue(notification, notification.contains("notify_subscriptionListener"));
            assertTrue(notification, notification.contains(key));
            assertTrue(notification, notification.contains(name + " match"));
        } finally {
            listener.stop(0);
        }
    }

    /** Of the filter's result only the changed business is sent, whether unchanged ones come before or after it. */
    @Test
    public void onlyTheChangedEntitiesOfTheFilterResultAreNotified() throws Exception {
        RegistryServer registry = RegistryServer.get();
        UDDIClient client = new UDDIClient(registry.inquiry, registry.publish);
        String name = "Changed " + System.nanoTime();
        LinkedBlockingQueue<String> received = new LinkedBlockingQueue<String>();
        HttpServer listener = startListener(received);
        try {
            String token = client.get_authToken(TestDomain.USER, TestDomain.PASSWORD).getAuthInfoString();
            String binding = saveListenerBinding(client, token, name, listener);
            // a and c exist before the subscription is saved, and by name a sorts before and c
            // after the b saved later.
            saveBusiness(client, token, name + " match a", null);
            saveBusiness(client, token, name + " match c", null);
            Subscription subscription = subscription(name, binding);
            client.save_subscription(token, one(subscription));

            // b is saved after the subscription, so it is the only changed entity in the filter's
            // result.
            saveBusiness(client, token, name + " match b", null);

            // Any of a, b or c would end the wait. The asserts then require b and neither of the
            // others.
            String notification = awaitNotification(received, name);
            assertTrue(notification, notification.contains(name + " match b"));
            assertFalse(notification, notification.contains(name + " match a"));
            assertFalse(notification, notification.contains(name + " match c"));
        } finally {
            listener.stop(0);
        }
    }

    /** A tModel signed by its publisher comes back with get_tModelDetail and its signature is checked. */
    @Test
    public void aSignedTModelIsVerifiedAndATamperedOneIsNot() throws Exception {
        // The publisher's private key and certificate come from a JKS on the test class path.
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = getClass().getResourceAsStream("/jeus/uddi/dsig/publisher.jks")) {
            ks.load(in, "changeit".toCharArray());
        }
        PrivateKey key = (PrivateKey) ks.getKey("publisher", "changeit".toCharArray());
        X509Certificate cert = (X509Certificate) ks.getCertificate("publisher");

        TModel tModel = new TModel("example-org:signed");
        // The key is fixed because this tModel is never published, and the loopback registry
        // returns it as given.
        tModel.setTModelKey("uddi:example.com:signed");
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element plain = f.newDocumentBuilder().parse(new org.xml.sax.InputSource(new java.io.StringReader(tModel.toXML())))
                .getDocumentElement();
        // The signature is made with the publisher's private key and its certificate.
        Element signed = new Signer(plain).sign(key, cert, true);
        String signedXml = toString(signed);

        try (LoopbackRegistry registry = new LoopbackRegistry()) {
            // The two answers match the two get_tModelDetail calls below in order. The second is
            // the signed XML with its name changed after signing, so its signature no longer fits
            // the content.
            registry.answer("<tModelDetail xmlns=\"" + NS + "\">" + signedXml + "</tModelDetail>");
            registry.answer("<tModelDetail xmlns=\"" + NS + "\">"
                    + signedXml.replace("example-org:signed", "example-org:forged") + "</tModelDetail>");
            UDDIClient client = new UDDIClient(registry.url("inquiry"), registry.url("publish"));
            Vector keys = new Vector();
            keys.add("uddi:example.com:signed");

            TModelDetail detail = client.get_tModelDetail(null, keys);
            TModel got = (TModel) detail.getTModelVector().get(0);
            assertEquals("example-org:signed", got.getNameString());
            // needVerification is asked of the request the client last sent, and must be true for
            // this get_tModelDetail.
            assertTrue(Verifier.needVerification(registry.lastRequest()));
            // The verifier runs on the element the returned TModel kept from the answer. verify
            // throws on a bad signature, and isValified reports success.
            Verifier verifier = new Verifier(got.getBaseElement());
            verifier.verify();
            assertTrue(verifier.isValified());

            // The second call gets the altered answer, so verify must throw SignatureException.
            TModel forged = (TModel) client.get_tModelDetail(null, keys).getTModelVector().get(0);
            try {
                new Verifier(forged.getBaseElement()).verify();
                fail("a changed tModel must not verify");
            } catch (SignatureException expected) {
            }
        }
    }

    /** A business whose service was signed before is signed in turn with a key alone; each signature stays in place. */
    @Test
    public void aBusinessHoldingASignedServiceIsSignedWithAKeyAlone() throws Exception {
        // Only the private key is used here, with no certificate.
        PrivateKey key = (PrivateKey) publisher().getKey("publisher", "changeit".toCharArray());
        Element business = parse("<businessEntity xmlns=\"" + NS + "\" businessKey=\"uddi:example.com:b\"><name>b</name>"
                + "<businessServices><businessService serviceKey=\"uddi:example.com:s\" businessKey=\"uddi:example.com:b\">"
                + "<name>s</name></businessService></businessServices></businessEntity>");
        Element service = (Element) business.getElementsByTagNameNS(NS, "businessService").item(0);
        // The signed service element replaces the unsigned one in the business tree before the
        // business itself is signed.
        service.getParentNode().replaceChild(new Signer(service).sign(key, null), service);

        Element signed = new Signer(business).sign(key, null);
        // In document order the service's signature comes first, inside businessService, and the
        // business's own signature is a direct child of the signed root.
        org.w3c.dom.NodeList sigs = signed.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "Signature");
        assertEquals(2, sigs.getLength());
        assertEquals("businessService", sigs.item(0).getParentNode().getLocalName());
        assertEquals(signed, sigs.item(1).getParentNode());
    }

    /** A changed tModel fails verification, and the verifier does not report it as verified. */
    @Test
    public void aTamperedSignatureIsNotReportedAsVerified() throws Exception {
        KeyStore ks = publisher();
        // Signed in memory with no registry. The name is then changed in the serialized text and
        // reparsed, so the verified element no longer matches its signature.
        Element signed = new Signer(parse(new TModel("example-org:signed").toXML())).sign(
                (PrivateKey) ks.getKey("publisher", "changeit".toCharArray()), (X509Certificate) ks.getCertificate("publisher"), true);
        Verifier verifier = new Verifier(parse(toString(signed).replace("example-org:signed", "example-org:forged")));
        try {
            verifier.verify();
            fail("a changed tModel must not verify");
        } catch (SignatureException expected) {
        }
        // After the exception, isValified must still be false.
        assertFalse(verifier.isValified());
    }

    /**
     * Loads the publisher JKS from the class path, and the callers unlock the key with the same
     * password.
     */
    private static KeyStore publisher() throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = UDDIClientTest.class.getResourceAsStream("/jeus/uddi/dsig/publisher.jks")) {
            ks.load(in, "changeit".toCharArray());
        }
        return ks;
    }

    /**
     * Namespace aware, so elements keep the v3 and XML Signature namespaces that
     * getElementsByTagNameNS and the signer and verifier work with.
     */
    private static Element parse(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new org.xml.sax.InputSource(new java.io.StringReader(xml))).getDocumentElement();
    }

    /**
     * Serializes without an XML declaration, so the text can be embedded inside the tModelDetail
     * markup of the prepared answers.
     */
    private static String toString(Element e) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter w = new StringWriter();
        t.transform(new DOMSource(e), new StreamResult(w));
        return w.toString();
    }
}
