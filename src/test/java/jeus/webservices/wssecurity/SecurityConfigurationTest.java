/*
 * Generates and compiles the Hello client with the Ant WSDL-to-Java task, loads it, and configures
 * its service through `SecurityConfiguration`. It then calls `sayHello` against a loopback
 * endpoint that answers with a canned response. `callHello` runs that whole sequence and hands the
 * configuration to a `Settings` callback before the port is obtained. Afterwards the tests inspect
 * what the endpoint received. They either run the captured request through the WSS4J security
 * engine or count its signature elements. The last test expects the call to fail when the response
 * lacks the required security header.
 */
package jeus.webservices.wssecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.xml.namespace.QName;
import javax.xml.rpc.Service;

import jeus.uddi.client.LoopbackRegistry;
import jeus.util.ant.webservices.Wsdl2JavaTask;

import org.apache.tools.ant.Project;
import org.apache.ws.security.WSConstants;
import org.apache.ws.security.WSPasswordCallback;
import org.apache.ws.security.WSSecurityEngine;
import org.apache.ws.security.WSSecurityEngineResult;
import org.apache.ws.security.components.crypto.Merlin;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

public class SecurityConfigurationTest {

    /** Gives the key password of the test keystore, as a client's password callback does. */
    public static class Passwords implements CallbackHandler {
        public void handle(Callback[] callbacks) {
            for (int i = 0; i < callbacks.length; i++) {
                ((WSPasswordCallback) callbacks[i]).setPassword("changeit");
            }
        }
    }

    /**
     * This is the WSDL port whose security `SecurityConfiguration` is built for.
     */
    private static final QName PORT = new QName("urn:hello", "HelloPort");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String keystore() throws Exception {
        // The resource path is absolute, so the keystore is found regardless of this class's
        // package.
        return new File(getClass().getResource("/jeus/uddi/dsig/publisher.jks").toURI()).getPath();
    }

    /**
     * Each test supplies its security settings as a lambda. It may throw, so setters that declare
     * exceptions can be called directly.
     */
    interface Settings {
        void apply(SecurityConfiguration security) throws Exception;
    }

    private Object callHello(LoopbackRegistry endpoint, Settings settings) throws Exception {
        File dest = tmp.newFolder();
        Project project = new Project();
        project.init();
        Wsdl2JavaTask task = new Wsdl2JavaTask();
        task.setProject(project);
        task.setWsdl(new File(getClass().getResource("/jeus/webservices/tools/wsdl2java/Hello.wsdl").toURI()).getPath());
        task.setDestDir(dest.getPath());
        task.setMode("gen:client");
        task.setPackage("ex.hello");
        task.setDoCompile(true);
        task.execute();
        // The responder ignores the request and always returns an RPC-encoded `sayHelloResponse`
        // whose result is "Hello".
        endpoint.responder = request -> "<ns1:sayHelloResponse xmlns:ns1=\"urn:hello\""
                + " soap:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><result>Hello</result></ns1:sayHelloResponse>";
        try (URLClassLoader loader = new URLClassLoader(new URL[] {dest.toURI().toURL()}, getClass().getClassLoader())) {
            // The locator is generated and compiled during the test, so it is loaded and
            // instantiated by reflection.
            Service service = (Service) loader.loadClass("ex.hello.HelloServiceLocator").getConstructor().newInstance();
            SecurityConfiguration security = new SecurityConfiguration(service, PORT);
            // The settings are applied to the service before the port stub is obtained from it.
            settings.apply(security);
            // The port is bound to the loopback endpoint's `hello` address rather than the address
            // in the WSDL.
            Object port = service.getClass().getMethod("getHelloPort", URL.class).invoke(service, endpoint.url("hello"));
            return port.getClass().getMethod("sayHello", String.class).invoke(port, "Bob");
        }
    }

    /** The request carries a UsernameToken, a Timestamp and a signature that the receiving side can check. */
    @Test
    public void requestIsSentWithUsernameTokenTimestampAndSignature() throws Exception {
        try (LoopbackRegistry endpoint = new LoopbackRegistry()) {
            String keystore = keystore();
            Object answer = callHello(endpoint, security -> {
                security.setUsername("publisher");
                security.setRequestPasswordCallbackClass(Passwords.class.getName());
                security.addUTRequest(false, false);
                security.addTimeStampRequest(300);
                security.addSignRequest(null, SecurityConfiguration.DIRECT_REFERENCE,
                        new Keystore(SecurityConfiguration.KEYTYPE_JKS, "changeit", keystore));
            });
            assertEquals("Hello", answer);

            // The captured element's owner document is the whole envelope, which is what
            // `processSecurityHeader` takes.
            Document request = endpoint.lastRequest().getOwnerDocument();
            // These properties point the WSS4J `Merlin` crypto at the same keystore the client
            // signed with, so the signature can be checked against it.
            Properties props = new Properties();
            props.put("org.apache.ws.security.crypto.merlin.file", keystore);
            props.put("org.apache.ws.security.crypto.merlin.keystore.type", "JKS");
            props.put("org.apache.ws.security.crypto.merlin.keystore.password", "changeit");
            // The callback handler is empty, so it supplies no passwords.
            Vector results = WSSecurityEngine.getInstance().processSecurityHeader(request, null, callbacks -> {
            }, new Merlin(props));
            // Each engine result carries the action it processed. Collecting them into a set lets
            // the checks below test for each action.
            Set<Integer> actions = new HashSet<>();
            for (Object r : results) {
                actions.add((Integer) ((WSSecurityEngineResult) r).get(WSSecurityEngineResult.TAG_ACTION));
            }
            assertTrue(actions.toString(), actions.contains(WSConstants.UT));
            assertTrue(actions.toString(), actions.contains(WSConstants.TS));
            assertTrue(actions.toString(), actions.contains(WSConstants.SIGN));
            assertEquals("publisher", request.getElementsByTagNameNS(WSConstants.WSSE_NS, "Username").item(0).getTextContent());
        }
    }

    /** A signature may be the first setting; a second one with another key identifier is signed by its own handler. */
    @Test
    public void signatureFirstAndASecondOneWithAnotherKeyIdentifier() throws Exception {
        try (LoopbackRegistry endpoint = new LoopbackRegistry()) {
            Keystore keystore = new Keystore(SecurityConfiguration.KEYTYPE_JKS, "changeit", keystore());
            Object answer = callHello(endpoint, security -> {
                security.addSignRequest(null, SecurityConfiguration.DIRECT_REFERENCE, keystore);
                security.setUsername("publisher");
                security.setRequestPasswordCallbackClass(Passwords.class.getName());
                // The second signature uses the issuer-serial key identifier instead of a direct
                // reference. The check below expects both signatures in the request.
                security.addSignRequest(null, SecurityConfiguration.ISSUER_SERIAL, keystore);
            });
            assertEquals("Hello", answer);
            assertEquals(2, endpoint.lastRequest().getOwnerDocument()
                    .getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "Signature").getLength());
        }
    }

    @Test
    public void responseWithoutTheExpectedTimestampIsRefused() throws Exception {
        try (LoopbackRegistry endpoint = new LoopbackRegistry()) {
            try {
                // Only a response timestamp is requested. The canned response has no security
                // header, so processing the answer must fail.
                callHello(endpoint, security -> security.addTimeStampResponse());
                fail("a response without a security header must be refused");
            } catch (InvocationTargetException e) {
                // `Method.invoke` wraps the stub's exception in `InvocationTargetException`, so
                // the check looks at its cause.
                assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof java.rmi.RemoteException);
            }
            // Exactly one request reached the endpoint, so the refusal happened on the response.
            assertEquals(1, endpoint.requests.size());
        }
    }
}
