/*
 * Runs the registry engine in process, with no server, against the local PostgreSQL. startRegistry
 * builds the engine from JDBC properties, calls init and then inserts a non-admin publisher
 * svcpub. Each test sends v2 request XML through run, which picks an unmarshalling handler by the
 * root element's local name, executes the request and marshals the answer back into a DOM element
 * for the asserts. After all tests, stopRegistry cancels the engine's select task and disposes the
 * engine.
 */
package jeus.uddi.judy.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import com.renmeno.juddi.handler.HandlerMaker;
import com.renmeno.juddi.registry.RegistryEngine;

import jeus.uddi.util.xml.XMLUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * The UDDI v2 registry on the CI PostgreSQL: each request is read, run and written back as the
 * registry servlet does it (HandlerMaker, RegistryEngine).
 */
public class SaveServiceFunctionTest {
    private static final String NS = "urn:uddi-org:api_v2";
    private static final String URL = "jdbc:postgresql://localhost:5432/jeus";
    /**
     * Set once in startRegistry and shared by every test of the class.
     */
    private static RegistryEngine registry;

    @BeforeClass
    public static void startRegistry() throws Exception {
        Properties p = new Properties();
        // Set to false while the driver, URL, user and password are given directly in the jdbc
        // entries below.
        p.put("juddi.isUseDataSource", "false");
        p.put("juddi.jdbcDriver", "org.postgresql.Driver");
        p.put("juddi.jdbcUrl", URL);
        p.put("juddi.jdbcUsername", "jeus");
        p.put("juddi.jdbcPassword", "jeus");
        p.put("juddi.isCreateDatabase", "true");
        p.put("juddi.databaseExistsSql", "select * from BUSINESS_ENTITY");
        // A comma-separated list of two SQL resources: the base schema script first, then the
        // module's own script.
        p.put("juddi.sqlFiles", "juddi-sql/postgresql/create_database.sql,jeus/uddi/judy/sql/create_database.sql");
        p.put("juddi.operatorName", "node1");
        registry = new RegistryEngine(p);
        registry.init();
        // The publisher is inserted after init. IS_ADMIN is false, so svcpub is a regular
        // publisher, and the not exists guard keeps reruns to one row.
        try (Connection c = DriverManager.getConnection(URL, "jeus", "jeus");
                PreparedStatement s = c.prepareStatement("insert into PUBLISHER (PUBLISHER_ID, PUBLISHER_NAME, IS_ADMIN, IS_ENABLED)"
                        + " select ?, ?, 'false', 'true' where not exists (select 1 from PUBLISHER where PUBLISHER_ID = ?)")) {
            s.setString(1, "svcpub");
            s.setString(2, "Service Publisher");
            s.setString(3, "svcpub");
            s.executeUpdate();
        }
    }

    @AfterClass
    public static void stopRegistry() {
        // Called through the static method before the engine instance is disposed.
        RegistryEngine.cancelSelectTask();
        registry.dispose();
    }

    /**
     * The parser must be namespace aware, because getLocalName() returns null for elements built
     * without namespaces and the handler lookup would then get null.
     */
    private static Element run(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element request = f.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
        org.apache.juddi.datatype.RegistryObject answer = registry.execute(
                HandlerMaker.getInstance().lookup(request.getLocalName()).unmarshal(request));
        // Climbs from the answer's runtime class to the first class whose name starts with
        // org.apache.juddi. That class name, not the runtime one, is the key for the marshalling
        // handler.
        Class type = answer.getClass();
        while (!type.getName().startsWith("org.apache.juddi.")) {
            type = type.getSuperclass();
        }
        Document doc = XMLUtils.createDocument();
        // The handler writes into this scratch element, so its first child element is the
        // marshalled answer.
        Element temp = doc.createElement("temp");
        org.apache.juddi.handler.HandlerMaker.getInstance().lookup(type.getName()).marshal(answer, temp);
        return XMLUtils.getFirstChildElement(temp);
    }

    @Test
    public void savedServiceGetsAKeyUnderItsBusinessAndIsFound() throws Exception {
        // The nanoTime suffix keeps the name apart from rows left by earlier runs, so find_service
        // can only return this run's service.
        String name = "Svc" + System.nanoTime();
        // The token is the text of the authInfo element in the get_authToken answer.
        String auth = run("<get_authToken generic=\"2.0\" xmlns=\"" + NS + "\" userID=\"svcpub\" cred=\"x\"/>")
                .getElementsByTagNameNS(NS, "authInfo").item(0).getTextContent();
        // An empty businessKey makes the registry assign one, which is then read from the
        // businessKey attribute of the returned businessEntity.
        String businessKey = run("<save_business generic=\"2.0\" xmlns=\"" + NS + "\"><authInfo>" + auth
                + "</authInfo><businessEntity businessKey=\"\"><name>Biz " + name + "</name></businessEntity></save_business>")
                .getElementsByTagNameNS(NS, "businessEntity").item(0).getAttributes().getNamedItem("businessKey").getNodeValue();

        // Saves one service under the new business with an empty serviceKey and a category bag
        // holding one keyed reference.
        Element detail = run("<save_service generic=\"2.0\" xmlns=\"" + NS + "\"><authInfo>" + auth + "</authInfo>"
                + "<businessService serviceKey=\"\" businessKey=\"" + businessKey + "\"><name>" + name + "</name>"
                + "<categoryBag><keyedReference tModelKey=\"uuid:C1ACF26D-9672-4404-9D70-39B756E62AB4\" keyName=\"types\""
                + " keyValue=\"wsdlSpec\"/></categoryBag></businessService></save_service>");

        Element service = (Element) detail.getElementsByTagNameNS(NS, "businessService").item(0);
        String serviceKey = service.getAttribute("serviceKey");
        // The key itself is the assert message, and the assert fails if no key was assigned.
        assertTrue(serviceKey, serviceKey.length() > 0);
        // The saved service must keep the business key it was saved under.
        assertEquals(businessKey, service.getAttribute("businessKey"));
        // A find_service scoped to the business and the unique name must return the saved key as
        // its first serviceInfo.
        Element list = run("<find_service generic=\"2.0\" xmlns=\"" + NS + "\" businessKey=\"" + businessKey + "\"><name>"
                + name + "</name></find_service>");
        assertEquals(serviceKey, ((Element) list.getElementsByTagNameNS(NS, "serviceInfo").item(0)).getAttribute("serviceKey"));
    }

    /**
     * The test passes only if save_service throws InvalidKeyPassedException for the businessKey
     * given, which no save in this class returned.
     */
    @Test(expected = com.renmeno.juddi.error.InvalidKeyPassedException.class)
    public void aServiceOfAnUnknownBusinessIsRefused() throws Exception {
        String auth = run("<get_authToken generic=\"2.0\" xmlns=\"" + NS + "\" userID=\"svcpub\" cred=\"x\"/>")
                .getElementsByTagNameNS(NS, "authInfo").item(0).getTextContent();
        run("<save_service generic=\"2.0\" xmlns=\"" + NS + "\"><authInfo>" + auth + "</authInfo>"
                + "<businessService serviceKey=\"\" businessKey=\"00000000-0000-0000-0000-000000000000\"><name>x</name>"
                + "</businessService></save_service>");
    }
}
