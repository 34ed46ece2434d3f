package jeus.webservices.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collection;
import java.util.Collections;
import java.util.Properties;

import javax.naming.Reference;
import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.Connection;
import javax.xml.registry.ConnectionFactory;
import javax.xml.registry.JAXRResponse;
import javax.xml.registry.infomodel.Organization;

import jeus.uddi.client.LoopbackRegistry;

import org.junit.Test;
import org.w3c.dom.Element;

public class ConnectionFactoryImplTest {
    /**
     * The UDDI v2 namespace, used both in the replies written here and to find elements in the
     * recorded requests.
     */
    private static final String NS = "urn:uddi-org:api_v2";

    /** The factory as the JAXR resource service binds it: its properties go through a JNDI Reference. */
    @Test
    public void boundFactoryFindsOrganizationsOnTheRegistry() throws Exception {
        try (LoopbackRegistry registry = new LoopbackRegistry()) {
            // Two replies for the two requests findOrganizations sends: the business list answers
            // find_business, and the full entity answers get_businessDetail with the description
            // and contact that the list does not carry.
            registry.answer("<businessList generic=\"2.0\" operator=\"node1\" xmlns=\"" + NS + "\"><businessInfos>"
                    + "<businessInfo businessKey=\"6C0A4F15-3C53-4A0E-9AB0-D2E3B8D8E1F5\"><name xml:lang=\"en\">Acme Corp</name>"
                    + "<serviceInfos/></businessInfo></businessInfos></businessList>");
            registry.answer("<businessDetail generic=\"2.0\" operator=\"node1\" xmlns=\"" + NS + "\">"
                    + "<businessEntity businessKey=\"6C0A4F15-3C53-4A0E-9AB0-D2E3B8D8E1F5\" operator=\"node1\" authorizedName=\"pub\">"
                    + "<name xml:lang=\"en\">Acme Corp</name><description xml:lang=\"en\">tools</description>"
                    + "<contacts><contact useType=\"sales\"><personName>Jo Smith</personName>"
                    + "<email>jo@example.com</email></contact></contacts></businessEntity></businessDetail>");
            // Set up as a bound factory is: getReference puts the properties in a Reference and
            // ConnectionFactoryFactory builds a factory from it, so a property lost on the way
            // makes the test fail.
            ConnectionFactoryImpl bound = new ConnectionFactoryImpl();
            Properties props = new Properties();
            props.put("javax.xml.registry.queryManagerURL", registry.url("inquiry").toString());
            props.put("javax.xml.registry.lifeCycleManagerURL", registry.url("publish").toString());
            bound.setProperties(props);
            Reference ref = bound.getReference();
            ConnectionFactory factory = (ConnectionFactory) new ConnectionFactoryFactory().getObjectInstance(ref, null, null, null);

            Connection connection = factory.createConnection();
            BusinessQueryManager bqm = connection.getRegistryService().getBusinessQueryManager();
            // % is the wildcard of the name pattern, and the pattern must be sent unchanged in
            // find_business, as the request assertion below checks.
            BulkResponse response = bqm.findOrganizations(null, Collections.singleton("%Acme%"), null, null, null, null);

            assertEquals(JAXRResponse.STATUS_SUCCESS, response.getStatus());
            Collection orgs = response.getCollection();
            assertEquals(1, orgs.size());
            Organization org = (Organization) orgs.iterator().next();
            assertEquals("Acme Corp", org.getName().getValue());
            assertEquals("6C0A4F15-3C53-4A0E-9AB0-D2E3B8D8E1F5", org.getKey().getId());
            assertEquals("tools", org.getDescription().getValue());
            // The contact's personName must become the full name of the organization's first user.
            assertEquals("Jo Smith", ((javax.xml.registry.infomodel.User) org.getUsers().iterator().next())
                    .getPersonName().getFullName());
            // requests holds the elements in the order they were sent: index 0 is the find and
            // index 1 the detail fetch for the key the find returned.
            Element find = registry.requests.get(0);
            assertEquals("find_business", find.getLocalName());
            assertEquals("%Acme%", find.getElementsByTagNameNS(NS, "name").item(0).getTextContent());
            Element get = registry.requests.get(1);
            assertEquals("get_businessDetail", get.getLocalName());
            assertEquals("6C0A4F15-3C53-4A0E-9AB0-D2E3B8D8E1F5",
                    get.getElementsByTagNameNS(NS, "businessKey").item(0).getTextContent());
            connection.close();
        }
    }

    /** A registry-specific request on a new connection goes to the registry and gives its answer. */
    @Test
    public void registrySpecificRequestOnANewConnectionIsSent() throws Exception {
        try (LoopbackRegistry registry = new LoopbackRegistry()) {
            // An empty business list is enough, because the test checks only that the request was
            // sent and that the answer holds a businessList.
            registry.answer("<businessList generic=\"2.0\" operator=\"node1\" xmlns=\"" + NS + "\"><businessInfos/></businessList>");
            ConnectionFactoryImpl factory = new ConnectionFactoryImpl();
            Properties props = new Properties();
            props.put("javax.xml.registry.queryManagerURL", registry.url("inquiry").toString());
            factory.setProperties(props);
            Connection connection = factory.createConnection();

            // The XML string is the whole request; its answer comes back as a string.
            String answer = connection.getRegistryService().makeRegistrySpecificRequest(
                    "<find_business generic=\"2.0\" xmlns=\"" + NS + "\"><name>Acme</name></find_business>");

            assertTrue(answer, answer.contains("businessList"));
            assertEquals("find_business", registry.requests.get(0).getLocalName());
            connection.close();
        }
    }

    /** A concept path finds the predefined concept; a path whose scheme is unknown finds none. */
    @Test
    public void conceptPathWithAnUnknownSchemeFindsNothing() throws Exception {
        // The query URL points at port 1 of the loopback address, and no reply is queued for this
        // test.
        ConnectionFactoryImpl factory = new ConnectionFactoryImpl();
        Properties props = new Properties();
        props.put("javax.xml.registry.queryManagerURL", "http://127.0.0.1:1/inquiry");
        factory.setProperties(props);
        BusinessQueryManager bqm = factory.createConnection().getRegistryService().getBusinessQueryManager();

        // The key id of the predefined concept is its path without the leading slash.
        assertEquals("PhoneType/HomePhone", bqm.findConceptByPath("/PhoneType/HomePhone").getKey().getId());
        // A path whose first segment names no known scheme gives null rather than an exception.
        assertNull(bqm.findConceptByPath("/NoSuchScheme/HomePhone"));
    }

    /** An asynchronous query the registry cannot answer ends in a failed response instead of keeping its reader waiting. */
    @Test(timeout = 10000)
    public void asynchronousQueryToAnUnreachableRegistryEndsInAFailedResponse() throws Exception {
        // The 10000 ms timeout fails the test if the reader of the asynchronous response is left
        // waiting.
        ConnectionFactoryImpl factory = new ConnectionFactoryImpl();
        Properties props = new Properties();
        props.put("javax.xml.registry.queryManagerURL", "http://127.0.0.1:1/inquiry");
        factory.setProperties(props);
        Connection connection = factory.createConnection();
        // Asynchronous mode makes the query manager return a response that is completed later.
        connection.setSynchronous(false);

        BulkResponse response = connection.getRegistryService().getBusinessQueryManager()
                .findOrganizations(null, Collections.singleton("%Acme%"), null, null, null, null);

        // getCollection waits for the asynchronous result, so the failed request to port 1 must
        // still complete the response, with an empty collection, STATUS_FAILURE and exactly one
        // exception.
        assertTrue(response.getCollection().isEmpty());
        assertEquals(JAXRResponse.STATUS_FAILURE, response.getStatus());
        assertEquals(1, response.getExceptions().size());
    }

    /** saveOrganizations asks for an auth token with the connection's credentials, then saves to the life-cycle URL. */
    @Test
    public void savedOrganizationIsPublishedWithTheTokenOfTheCredentials() throws Exception {
        try (LoopbackRegistry registry = new LoopbackRegistry()) {
            // The first reply answers get_authToken with the token, and the second is the business
            // detail that gives the saved organization its key.
            registry.answer("<authToken generic=\"2.0\" operator=\"node1\" xmlns=\"" + NS + "\"><authInfo>tok-9</authInfo></authToken>");
            registry.answer("<businessDetail generic=\"2.0\" operator=\"node1\" xmlns=\"" + NS + "\">"
                    + "<businessEntity businessKey=\"0B0D1BD4-52B4-4C7C-8E0C-9D11AA7E2A11\" operator=\"node1\" authorizedName=\"pub\">"
                    + "<name xml:lang=\"en\">New Org</name></businessEntity></businessDetail>");
            ConnectionFactoryImpl factory = new ConnectionFactoryImpl();
            Properties props = new Properties();
            props.put("javax.xml.registry.queryManagerURL", registry.url("inquiry").toString());
            props.put("javax.xml.registry.lifeCycleManagerURL", registry.url("publish").toString());
            factory.setProperties(props);
            Connection connection = factory.createConnection();
            // A set holding one PasswordAuthentication; its user name and password must appear as
            // the userID and cred attributes of get_authToken.
            connection.setCredentials(Collections.singleton(
                    new java.net.PasswordAuthentication("pub", "secret".toCharArray())));
            javax.xml.registry.BusinessLifeCycleManager blcm = connection.getRegistryService().getBusinessLifeCycleManager();
            Organization org = blcm.createOrganization("New Org");

            // On success, the response's collection holds the Key of each saved organization,
            // taken from the businessDetail reply.
            BulkResponse response = blcm.saveOrganizations(Collections.singleton(org));

            assertEquals(JAXRResponse.STATUS_SUCCESS, response.getStatus());
            assertEquals("0B0D1BD4-52B4-4C7C-8E0C-9D11AA7E2A11",
                    ((javax.xml.registry.infomodel.Key) response.getCollection().iterator().next()).getId());
            // Both the token request and the save go to the life-cycle URL's path, /publish, not
            // to the query URL.
            assertEquals("/publish", registry.paths.get(0));
            Element auth = registry.requests.get(0);
            assertEquals("get_authToken", auth.getLocalName());
            assertEquals("pub", auth.getAttribute("userID"));
            assertEquals("secret", auth.getAttribute("cred"));
            Element save = registry.requests.get(1);
            assertEquals("/publish", registry.paths.get(1));
            assertEquals("save_business", save.getLocalName());
            // The token from the first reply must come back as authInfo in save_business, sent
            // together with the organization's name.
            assertEquals("tok-9", save.getElementsByTagNameNS(NS, "authInfo").item(0).getTextContent());
            assertEquals("New Org", save.getElementsByTagNameNS(NS, "name").item(0).getTextContent());
        }
    }
}
