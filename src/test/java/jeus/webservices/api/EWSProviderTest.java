/*
 * Builds a client-only web module from the Echo sample. Its service descriptors are removed, and
 * the WSDL's placeholder address is pointed at a local URL. A web.xml is written with a
 * service-ref to the WSDL, with or without a JAX-RPC mapping. generate reads that descriptor
 * through a FileArchive and asks EWSProvider to generate the service-ref's stubs into the module
 * directory. With the mapping the test expects the locator and binding stub classes; without it, a
 * WebservicesDeploymentException about the missing mapping.
 */
package jeus.webservices.api;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.nio.file.Path;

import jeus.deploy.archivist.FileArchive;
import jeus.deploy.io.WebDeploymentDescriptorFile;
import jeus.webservices.deploy.WebservicesDeploymentException;
import jeus.webservices.deploy.service.EchoModule;
import jeus.xml.binding.j2ee.WebAppType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The client classes of a web module's service-ref, generated as appcompiler asks for them. */
public class EWSProviderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A web module that refers to the Echo service by the server's WSDL and mapping. */
    private Path client(String mappingFile) throws Exception {
        // The sample is written to a fresh folder, and the returned module directory is edited in
        // place below.
        Path dir = EchoModule.write(tmp.newFolder("work"), tmp.newFolder("client")).toPath();
        Files.delete(dir.resolve("WEB-INF/webservices.xml"));
        Files.delete(dir.resolve("WEB-INF/jeus-webservices-dd.xml"));
        Path wsdl = dir.resolve("WEB-INF/wsdl/EchoService.wsdl");
        // The sample WSDL carries a placeholder address, which is replaced here so the generated
        // port has a concrete endpoint.
        Files.write(wsdl, new String(Files.readAllBytes(wsdl), "UTF-8").replace("REPLACE_WITH_ACTUAL_URL",
                "http://localhost:8088/echo/Echo").getBytes("UTF-8"));
        // mappingFile is inserted as raw XML between wsdl-file and service-qname. An empty string
        // leaves the jaxrpc-mapping-file element out entirely.
        Files.write(dir.resolve("WEB-INF/web.xml"), ("<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\">"
                + "<service-ref><service-ref-name>service/Echo</service-ref-name>"
                + "<service-interface>javax.xml.rpc.Service</service-interface>"
                + "<wsdl-file>WEB-INF/wsdl/EchoService.wsdl</wsdl-file>" + mappingFile
                + "<service-qname xmlns:e=\"urn:echo\">e:EchoService</service-qname>"
                + "<port-component-ref><service-endpoint-interface>jeus.webservices.tools.java2wsdl.Echo"
                + "</service-endpoint-interface></port-component-ref></service-ref></web-app>").getBytes("UTF-8"));
        return dir;
    }

    private static void generate(Path dir) throws Exception {
        FileArchive archive = new FileArchive(dir.toFile());
        WebAppType webApp = (WebAppType) new WebDeploymentDescriptorFile().getDeploymentDescriptor(archive);
        // The output directory is the module itself, so the test looks for the classes under the
        // module's own WEB-INF/classes.
        EWSProvider.getProvider().generateWSStub(archive, webApp, null, dir.toString(), false, false);
    }

    @Test
    public void serviceRefOfAWebModuleGetsItsServiceAndStubClasses() throws Exception {
        Path dir = client("<jaxrpc-mapping-file>WEB-INF/EchoService-mapping.xml</jaxrpc-mapping-file>");

        generate(dir);

        // The package is that of the service-endpoint-interface named in web.xml.
        Path classes = dir.resolve("WEB-INF/classes/jeus/webservices/tools/java2wsdl");
        assertTrue(Files.isRegularFile(classes.resolve("EchoServiceLocator.class")));
        assertTrue(Files.isRegularFile(classes.resolve("EchoSoapBindingStub.class")));
    }

    @Test
    public void aWsdlWithoutMappingIsRefused() throws Exception {
        try {
            // With an empty mapping argument the service-ref has a wsdl-file but no mapping, which
            // must be refused.
            generate(client(""));
            fail("a service-ref with a wsdl-file needs a jaxrpc-mapping-file");
        } catch (WebservicesDeploymentException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("must be specified if the 'wsdl-file' exists"));
        }
    }
}
