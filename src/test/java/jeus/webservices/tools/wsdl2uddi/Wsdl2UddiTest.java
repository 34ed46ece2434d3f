/*
 * Publishes a small WSDL into the test UDDI registry with `Wsdl2UddiImpl`, then queries the
 * registry through UDDI clients to check the tModels, business, service and binding templates
 * created. Each test builds its WSDL from one template by renaming it with a fresh id. That way
 * exact-name lookups only find what that test published. The tests cover version 3 and version 2
 * runs, repeated runs, ports sharing a port type, and a registry address that is not a URL. The
 * last tests drive the `Wsdl2Uddi` command in a child JVM and in process, and check its error
 * messages and exit status.
 */
package jeus.webservices.tools.wsdl2uddi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import jeus.server.TestDomain;
import jeus.uddi.client.RegistryServer;
import jeus.uddi.v3.api.response.BusinessList;
import jeus.uddi.v3.client.UDDIClient;
import jeus.uddi.v3.datatype.FindQualifier;
import jeus.uddi.v3.datatype.FindQualifiers;
import jeus.uddi.v3.datatype.binding.BindingTemplate;
import jeus.uddi.v3.datatype.tmodel.TModel;
import jeus.util.ChildJvm;
import jeus.webservices.ext.wsdlj2ee.touddi.WSDL2UDDIException;
import jeus.webservices.tools.wsdl2uddi.impl.Wsdl2UddiImpl;

import org.junit.After;
import org.junit.Test;

/** The tool publishes a WSDL on the registry module deployed on a server. */
public class Wsdl2UddiTest {

    /**
     * Every "Hello" in the template is replaced by a test id, which renames the port type,
     * binding, service, port and the last segment of the address. For example, id "H5" gives
     * binding "H5SoapBinding", service "H5Service" and location ".../hello/H5". The lowercase
     * "hello" in the namespace and path stays as it is.
     */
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

    /** The tool sets the JVM's authenticator for the WSDL credentials. */
    @After
    public void resetAuthenticator() {
        // Setting the default to null undoes the authenticator left by a run, so it does not carry
        // over into the next test in the same JVM.
        java.net.Authenticator.setDefault(null);
    }

    /**
     * The inquiry and publish endpoints of the shared registry are used, along with the test
     * domain's credentials. The `version` value is passed straight to the tool as the UDDI version
     * to publish with; the tests use 2 or 3.
     */
    private static void run(File wsdl, int version) throws Exception {
        RegistryServer registry = RegistryServer.get();
        Wsdl2UddiImpl impl = new Wsdl2UddiImpl();
        impl.setWsdlURI(wsdl.toURI().toString());
        impl.setUddiInquiryURI(registry.inquiry.toString());
        impl.setUddiPublishURI(registry.publish.toString());
        impl.setUddiUsername(TestDomain.USER);
        impl.setUddiPassword(TestDomain.PASSWORD);
        impl.setUddiVersion(version);
        impl.execute();
    }

    /** The WSDL in UDDI mapping on v3: portType and binding tModels, business, service, bindingTemplate; then on v2. */
    @Test
    public void v3RunPublishesTheWsdlOnceAndV2RunPublishesToo() throws Exception {
        // The id is unique per run because of `System.nanoTime`, so exact-name lookups find only
        // this test's entries.
        String id = "H" + System.nanoTime();
        File wsdl = File.createTempFile("hello", ".wsdl");
        wsdl.deleteOnExit();
        Files.write(wsdl.toPath(), WSDL.replace("Hello", id).getBytes(StandardCharsets.UTF_8));
        RegistryServer registry = RegistryServer.get();
        UDDIClient client = new UDDIClient(registry.inquiry, registry.publish);
        FindQualifiers exact = new FindQualifiers();
        // With exact matching, each lookup ties to one full name, such as `id` for the port type
        // or `id + "SoapBinding"` for the binding.
        exact.addFindQualifier(new FindQualifier(FindQualifier.exactMatch));

        // The same WSDL is published twice on version 3. The checks that follow expect one
        // business and one binding tModel, which shows the second run adds nothing.
        run(wsdl, 3);
        run(wsdl, 3);

        // The port-type tModel is found by the port type's name, which is the bare id. Its key is
        // wrapped in a one-element `Vector` to ask for its details.
        TModel portType = (TModel) client.get_tModelDetail(null, one(client.find_tModel(null, exact, id, null, null, 0, 0)
                .getTModelInfos().getTModelInfo(0).getTModelKey())).getTModelVector().get(0);
        // Mapping a missing overview doc to null makes the assertion fail with a readable message
        // instead of an index error.
        assertEquals(wsdl.toURI().toString(), portType.getOverviewDocVector().isEmpty() ? null
                : ((jeus.uddi.v3.datatype.OverviewDoc) portType.getOverviewDocVector().get(0)).getOverviewURLString());
        assertEquals(1, client.find_tModel(null, exact, id + "SoapBinding", null, null, 0, 0).getTModelInfos().size());
        BusinessList businesses = client.find_business(null, exact, id + "Service", 0, 0);
        assertEquals("nothing new on the second run", 1, businesses.getBusinessInfos().size());
        // The path goes from the only business to its first service, and from there to that
        // service's binding templates.
        String serviceKey = businesses.getBusinessInfos().getBusinessInfo(0).getServiceInfos().getServiceInfo(0).getServiceKey();
        BindingTemplate template = (BindingTemplate) client.find_binding(null, serviceKey, null, null, 0, 0)
                .getBindingTemplateVector().get(0);
        // The access point comes from the renamed `soap:address`.
        assertEquals("http://localhost:8088/hello/" + id, template.getAccessPoint().getValue());

        // Rewriting the WSDL with `id + "v2"` gives the version 2 run new names. It is then
        // checked with the version 2 client.
        Files.write(wsdl.toPath(), WSDL.replace("Hello", id + "v2").getBytes(StandardCharsets.UTF_8));
        run(wsdl, 2);
        assertEquals(1, new jeus.uddi.v2.client.UDDIClient(registry.inquiry, registry.publish)
                .find_business(null, id + "v2Service", 0).getBusinessInfos().size());
    }

    /** v2: a binding whose name begins with that of a binding registered for its port type is published too. */
    @Test
    public void v2RunPublishesABindingWhoseNameBeginsWithARegisteredOne() throws Exception {
        String id = "B" + System.nanoTime();
        File wsdl = File.createTempFile("hello", ".wsdl");
        wsdl.deleteOnExit();
        // The first run registers a binding named `id + "Soap"`. The second run publishes `id +
        // "SoapBinding"`, whose name begins with the first. The final check expects that second
        // binding to exist as a tModel of its own.
        Files.write(wsdl.toPath(), WSDL.replace("Hello", id).replace("SoapBinding", "Soap").getBytes(StandardCharsets.UTF_8));
        run(wsdl, 2);
        Files.write(wsdl.toPath(), WSDL.replace("Hello", id).getBytes(StandardCharsets.UTF_8));
        run(wsdl, 2);

        RegistryServer registry = RegistryServer.get();
        FindQualifiers exact = new FindQualifiers();
        exact.addFindQualifier(new FindQualifier(FindQualifier.exactMatch));
        assertEquals(1, new UDDIClient(registry.inquiry, registry.publish).find_tModel(null, exact, id + "SoapBinding",
                null, null, 0, 0).getTModelInfos().size());
    }

    /** Two ports of one service whose bindings share a port type each get the binding tModel they name, on v3 and on v2. */
    @Test
    public void eachPortGetsTheBindingTModelItNames() throws Exception {
        // This copies the whole binding element and renames it, so "HelloSoapBinding" becomes
        // "HelloOtherBinding". The copy keeps type `tns:Hello`, so both bindings share one port
        // type.
        String other = WSDL.substring(WSDL.indexOf("<binding "), WSDL.indexOf("<service")).replace("SoapBinding", "OtherBinding");
        // The copied binding goes before the service, and a second port using it goes after the
        // first port. After renaming with id, the port `id + "Port"` uses `id + "SoapBinding"` and
        // the port `id + "OtherPort"` uses `id + "OtherBinding"`.
        String twoBindings = WSDL.replace("<service", other + "<service").replace("</port>", "</port><port name=\"HelloOtherPort\""
                + " binding=\"tns:HelloOtherBinding\"><soap:address location=\"http://localhost:8088/hello/Other\"/></port>");
        RegistryServer registry = RegistryServer.get();
        UDDIClient client = new UDDIClient(registry.inquiry, registry.publish);
        FindQualifiers exact = new FindQualifiers();
        exact.addFindQualifier(new FindQualifier(FindQualifier.exactMatch));
        // Version 3 runs first, then version 2, each with its own id that includes the version.
        // The registry is then read through the version 3 client for both.
        for (int version = 3; version >= 2; version--) {
            String id = "P" + version + "x" + System.nanoTime();
            File wsdl = File.createTempFile("hello", ".wsdl");
            wsdl.deleteOnExit();
            Files.write(wsdl.toPath(), twoBindings.replace("Hello", id).getBytes(StandardCharsets.UTF_8));

            run(wsdl, version);

            String serviceKey = client.find_business(null, exact, id + "Service", 0, 0).getBusinessInfos().getBusinessInfo(0)
                    .getServiceInfos().getServiceInfo(0).getServiceKey();
            Vector templates = client.find_binding(null, serviceKey, null, null, 0, 0).getBindingTemplateVector();
            assertEquals(2, templates.size());
            for (Object t : templates) {
                jeus.uddi.v3.datatype.binding.TModelInstanceInfo binding =
                        ((BindingTemplate) t).getTModelInstanceDetails().getTModelInstanceInfo(0);
                // The instance parameters of each template's first tModel instance hold the port
                // name.
                String port = binding.getInstanceDetails().getInstanceParmsString();
                TModel tModel = (TModel) client.get_tModelDetail(null, one(binding.getTModelKey())).getTModelVector().get(0);
                // The expected tModel name is derived from the port name. For example, "P3x7Port"
                // becomes "P3x7Binding" and then "P3x7SoapBinding". "P3x7OtherPort" becomes
                // "P3x7OtherBinding", and the second replace leaves it as it is.
                assertEquals(port, port.replace("Port", "Binding").replace(id + "Binding", id + "SoapBinding"),
                        tModel.getNameString());
            }
        }
    }

    /** A registry address that is not a URL fails the run instead of publishing nothing. */
    @Test(expected = WSDL2UDDIException.class)
    public void registryAddressThatIsNoUrlFailsTheRun() throws Exception {
        File wsdl = File.createTempFile("hello", ".wsdl");
        wsdl.deleteOnExit();
        Files.write(wsdl.toPath(), WSDL.getBytes(StandardCharsets.UTF_8));
        Wsdl2UddiImpl impl = new Wsdl2UddiImpl();
        impl.setWsdlURI(wsdl.toURI().toString());
        // Both registry addresses lack a scheme, so they are not URLs. This run sets no registry
        // credentials.
        impl.setUddiInquiryURI("localhost/uddi/inquiry");
        impl.setUddiPublishURI("localhost/uddi/publish");
        impl.setUddiVersion(3);
        impl.execute();
    }

    /** A run that fails on a bad argument ends with a failure status, with or without -verbose. */
    @Test
    public void runFailingOnABadArgumentExitsWithAFailureStatus() throws Exception {
        // Port 99999 is above the TCP maximum of 65535, so the WSDL address cannot be used. The
        // child JVM is expected to print the range error and exit with status 1.
        ChildJvm r = ChildJvm.run(new String[0], Wsdl2Uddi.class.getName(), "v3", "http://localhost:99999/x?wsdl",
                "-uddiInquiry", "http://127.0.0.1:1/i", "-uddiPublish", "http://127.0.0.1:1/p",
                "-uddiUsername", "u", "-uddiPassword", "p");
        assertTrue(r.out, r.out.contains("[ERROR] port out of range"));
        assertEquals(1, r.exitCode);
    }

    /**
     * This wraps one key in a raw `Vector`, the form `get_tModelDetail` takes for its keys.
     */
    private static Vector one(Object o) {
        Vector v = new Vector();
        v.add(o);
        return v;
    }

    @Test
    public void commandRefusesABadVersionAndMissingRegistryValues() {
        // `main` reports these errors on standard output, so output is captured in a buffer and
        // always restored in `finally`. Both calls return, because the second call and the checks
        // after it are reached. The version error is printed first, since the text must start with
        // it.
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
