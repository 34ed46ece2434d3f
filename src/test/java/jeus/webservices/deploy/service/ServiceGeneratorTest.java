/*
 * Runs ServiceGenerator over web modules that EchoModule.write lays out in a fresh temporary
 * folder. Each test checks what generation leaves in the module directory: the compiled tie class,
 * the tie-class entries in jeus-webservices-dd.xml, and the WSDL and schemas copied to
 * _published_wsdl_dir_ with the endpoint address filled in. Before generating, each test edits the
 * written descriptors or WSDL, so a case differs from the plain module only by those edits. One
 * helper builds the generator the same way for every test. A module without its mapping file must
 * make generate throw WebservicesDeploymentException.
 */
package jeus.webservices.deploy.service;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import jeus.deploy.archivist.FileArchive;
import jeus.webservices.deploy.WebservicesDeploymentException;
import jeus.webservices.tools.java2wsdl.EchoImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The deploy-time generation of a web module's services. */
public class ServiceGeneratorTest {

    /**
     * A new temporary folder for each test, so the folders named work and echo made with newFolder
     * do not meet those of another test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds the generator for a web-module archive over dir, loading classes through the test's
     * class loader; the other arguments are the same in every test and in EchoModule.tie, so the
     * tests vary only the module's files.
     */
    private static ServiceGenerator generator(File dir) {
        return new ServiceGenerator(new FileArchive(dir), ServiceGeneratorTest.class.getClassLoader(),
                ServiceGenerator.WEB_WEBSERVICE, false, false, null, null);
    }

    /** The tie is compiled into WEB-INF/classes and named in jeus-webservices-dd.xml; the WSDL is published with its address. */
    @Test
    public void webModuleServiceGetsItsTieAndPublishedWsdl() throws Exception {
        // write runs java2wsdl in work and copies its output into echo/WEB-INF, with the WSDL
        // under WEB-INF/wsdl; the directory it returns is echo itself.
        Path dir = EchoModule.write(tmp.newFolder("work"), tmp.newFolder("echo")).toPath();

        // generate works on the module directory in place, and the assertions below read what it
        // wrote there.
        generator(dir.toFile()).generate();

        // The class file path follows the tie's package, which is the package of the Echo
        // interface.
        assertTrue(Files.isRegularFile(dir.resolve("WEB-INF/classes/jeus/webservices/tools/java2wsdl/Echo_Tie.class")));
        String dd = new String(Files.readAllBytes(dir.resolve("WEB-INF/jeus-webservices-dd.xml")), "UTF-8");
        // The whole descriptor is the assertion message, so a failure shows what generation wrote.
        assertTrue(dd, dd.contains("<tie-class>jeus.webservices.tools.java2wsdl.Echo_Tie</tie-class>"));
        String wsdl = new String(Files.readAllBytes(dir.resolve("_published_wsdl_dir_/EchoService.wsdl")), "UTF-8");
        // The published copy must carry the /Echo address closed by a quote, and the
        // REPLACE_WITH_ACTUAL_URL text must be gone from it.
        assertTrue(wsdl, wsdl.contains("/Echo\"") && !wsdl.contains("REPLACE_WITH_ACTUAL_URL"));
    }

    /** A WSDL in a subdirectory named wsdl below WEB-INF/wsdl is published in that subdirectory. */
    @Test
    public void wsdlInASubdirectoryIsPublishedInItsSubdirectory() throws Exception {
        Path dir = EchoModule.write(tmp.newFolder("work"), tmp.newFolder("echo")).toPath();
        Path webInf = dir.resolve("WEB-INF");
        // Moves the WSDL one level down to WEB-INF/wsdl/wsdl; createDirectories returns the new
        // directory, so the target path is built in the same expression.
        Files.move(webInf.resolve("wsdl/EchoService.wsdl"),
                Files.createDirectories(webInf.resolve("wsdl/wsdl")).resolve("EchoService.wsdl"));
        Path ws = webInf.resolve("webservices.xml");
        // webservices.xml must name the moved file, or generation would look for the WSDL at its
        // old path; replace changes every occurrence of that path.
        Files.write(ws, new String(Files.readAllBytes(ws), "UTF-8").replace("wsdl/EchoService.wsdl",
                "wsdl/wsdl/EchoService.wsdl").getBytes("UTF-8"));

        generator(dir.toFile()).generate();

        // The path below WEB-INF/wsdl is kept when publishing, so the file lands in
        // _published_wsdl_dir_/wsdl and not at the root of the directory.
        String wsdl = new String(Files.readAllBytes(dir.resolve("_published_wsdl_dir_/wsdl/EchoService.wsdl")), "UTF-8");
        assertTrue(wsdl, wsdl.contains("/Echo\"") && !wsdl.contains("REPLACE_WITH_ACTUAL_URL"));
    }

    /** Two schemas of the WSDL that import each other are published beside it. */
    @Test
    public void schemasImportingEachOtherArePublished() throws Exception {
        Path dir = EchoModule.write(tmp.newFolder("work"), tmp.newFolder("echo")).toPath();
        Path wsdlDir = dir.resolve("WEB-INF/wsdl");
        // The first pair writes a.xsd importing urn:b from b.xsd, and the second writes b.xsd
        // importing urn:a from a.xsd, so publishing must follow a cycle of imports and still end.
        for (String[] s : new String[][] {{"a", "b"}, {"b", "a"}}) {
            Files.write(wsdlDir.resolve(s[0] + ".xsd"), ("<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
                    + " targetNamespace=\"urn:" + s[0] + "\"><xsd:import namespace=\"urn:" + s[1] + "\" schemaLocation=\""
                    + s[1] + ".xsd\"/></xsd:schema>").getBytes("UTF-8"));
        }
        Path wsdl = wsdlDir.resolve("EchoService.wsdl");
        // Inserts a types section before the echoResponse message whose schema imports only a.xsd,
        // so b.xsd is reached only through a.xsd's own import.
        Files.write(wsdl, new String(Files.readAllBytes(wsdl), "UTF-8").replace("<wsdl:message name=\"echoResponse\">",
                "<wsdl:types><xsd:schema targetNamespace=\"urn:echo\"><xsd:import namespace=\"urn:a\""
                + " schemaLocation=\"a.xsd\"/></xsd:schema></wsdl:types><wsdl:message name=\"echoResponse\">")
                .getBytes("UTF-8"));

        generator(dir.toFile()).generate();

        // Both schemas sit directly in WEB-INF/wsdl, so they are expected at the root of the
        // published directory, beside the WSDL.
        assertTrue(Files.isRegularFile(dir.resolve("_published_wsdl_dir_/a.xsd")));
        assertTrue(Files.isRegularFile(dir.resolve("_published_wsdl_dir_/b.xsd")));
    }

    /** Two port components of one service endpoint interface share its tie. */
    @Test
    public void portComponentsOfOneInterfaceShareTheirTie() throws Exception {
        Path dir = EchoModule.write(tmp.newFolder("work"), tmp.newFolder("echo")).toPath();
        // Adds a second WSDL port, EchoPort2, on the existing binding, inserted just before the
        // service's closing tag.
        edit(dir.resolve("WEB-INF/wsdl/EchoService.wsdl"), "</wsdl:service>", "<wsdl:port name=\"EchoPort2\""
                + " binding=\"impl:EchoSoapBinding\"><wsdlsoap:address location=\"REPLACE_WITH_ACTUAL_URL\"/></wsdl:port>"
                + "</wsdl:service>");
        String ws = new String(Files.readAllBytes(dir.resolve("WEB-INF/webservices.xml")), "UTF-8");
        // Takes everything from the first port-component start tag up to the description's end
        // tag, then appends a copy of it renamed to Port2, EchoPort2 and EchoServlet2.
        String pc = ws.substring(ws.indexOf("<ns2:port-component>"), ws.indexOf("</ns2:webservice-description>"));
        edit(dir.resolve("WEB-INF/webservices.xml"), "</ns2:webservice-description>", pc.replace("Port1", "Port2")
                .replace("EchoPort", "EchoPort2").replace("EchoServlet", "EchoServlet2") + "</ns2:webservice-description>");
        // The new port component needs its own servlet, mapped to /Echo2, with the same EchoImpl
        // class as the first.
        edit(dir.resolve("WEB-INF/web.xml"), "</ns2:web-app>", "<ns2:servlet><ns2:servlet-name>EchoServlet2</ns2:servlet-name>"
                + "<ns2:servlet-class>" + EchoImpl.class.getName() + "</ns2:servlet-class></ns2:servlet><ns2:servlet-mapping>"
                + "<ns2:servlet-name>EchoServlet2</ns2:servlet-name><ns2:url-pattern>/Echo2</ns2:url-pattern>"
                + "</ns2:servlet-mapping></ns2:web-app>");
        // The JEUS descriptor gets a port entry for Port2 that has no tie-class, which generation
        // has to add.
        edit(dir.resolve("WEB-INF/jeus-webservices-dd.xml"), "</service>",
                "<port><port-component-name>Port2</port-component-name></port></service>");

        generator(dir.toFile()).generate();

        String dd = new String(Files.readAllBytes(dir.resolve("WEB-INF/jeus-webservices-dd.xml")), "UTF-8");
        // split with limit -1 keeps trailing empty parts, so n occurrences give n+1 pieces; 3
        // pieces means the tie class is named exactly twice, once for each port.
        assertTrue(dd, dd.split("<tie-class>jeus.webservices.tools.java2wsdl.Echo_Tie</tie-class>", -1).length == 3);
    }

    /**
     * Replaces every occurrence of text in the file, reading and writing UTF-8; if text is not
     * found, the file is written back unchanged.
     */
    private static void edit(Path file, String text, String replacement) throws Exception {
        Files.write(file, new String(Files.readAllBytes(file), "UTF-8").replace(text, replacement).getBytes("UTF-8"));
    }

    /**
     * Without EchoService-mapping.xml, generation must stop with a message that names the missing
     * file by its path inside the module.
     */
    @Test
    public void aMissingMappingFileIsRefused() throws Exception {
        Path dir = EchoModule.write(tmp.newFolder("work"), tmp.newFolder("echo")).toPath();
        Files.delete(dir.resolve("WEB-INF/EchoService-mapping.xml"));
        try {
            generator(dir.toFile()).generate();
            // fail runs only if generate returns normally, and the AssertionError it throws is not
            // caught by the WebservicesDeploymentException handler.
            fail("generation without the mapping file must fail");
        } catch (WebservicesDeploymentException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Cannot find WEB-INF/EchoService-mapping.xml"));
        }
    }
}
