package jeus.server.clientcontainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import jeus.util.ChildJvm;
import jeus.webservices.deploy.client.ServiceRefDeployerTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The application client container runs a client jar, exploded or packed: it reads the
 * client's descriptors, binds its environment (a service-ref too) and calls the Main-Class with
 * the command line's arguments as given, and the JVM ends with the client.
 */
public class ClientContainerTest {
	private static final String MANIFEST = "Manifest-Version: 1.0\nMain-Class: " + ClientMain.class.getName() + "\n";

	private static final String CLIENT_XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<application-client xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"1.4\">\n"
			+ " <display-name>client</display-name>\n"
			+ " <env-entry><env-entry-name>greeting</env-entry-name>"
			+ "<env-entry-type>java.lang.String</env-entry-type><env-entry-value>hi</env-entry-value></env-entry>\n"
			+ " <service-ref><service-ref-name>service/Hello</service-ref-name>"
			+ "<service-interface>javax.xml.rpc.Service</service-interface></service-ref>\n"
			+ "</application-client>\n";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void runsTheMainClassOfTheClientJarWithItsEnvironment() throws Exception {
		// the client module as it lies in an exploded application: a directory named like its jar
		File jar = new File("target/client-app/client.jar").getAbsoluteFile();
		write(new File(jar, "META-INF/MANIFEST.MF"), MANIFEST);
		write(new File(jar, "META-INF/application-client.xml"), CLIENT_XML);
		write(new File(jar, "META-INF/jeus-client-dd.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<jeus-client-dd xmlns=\"http://www.tmaxsoft.com/xml/ns/jeus\">\n"
				+ " <module-info><module-name>client</module-name></module-info>\n"
				+ " <service-ref><service-client><service-ref-name>service/Hello</service-ref-name></service-client>"
				+ "</service-ref>\n"
				+ "</jeus-client-dd>\n");

		ChildJvm r = ChildJvm.run(new String[0], ClientContainer.class.getName(), "-client", jar.getPath(), "a", "b");
		assertEquals(r.out + r.err, 0, r.exitCode);
		assertTrue(r.out + r.err, r.out.contains("client: hi|a|b"));
	}

	@Test
	public void runsAPackedClientJarWithoutJeusDescriptorWithItsArgumentsAsGiven() throws Exception {
		File jar = new File("target/client-packed/client.jar").getAbsoluteFile();
		jar.getParentFile().mkdirs();
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			out.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
			out.write(MANIFEST.getBytes("UTF-8"));
			out.putNextEntry(new ZipEntry("META-INF/application-client.xml"));
			out.write(CLIENT_XML.getBytes("UTF-8"));
		}

		ChildJvm r = ChildJvm.run(new String[0], ClientContainer.class.getName(), "-client", jar.getPath(), "a",
				"two words");
		assertEquals(r.out + r.err, 0, r.exitCode);
		assertTrue(r.out + r.err, r.out.contains("client: hi|a|two words\n"));
	}

	@Test
	public void aMissingClientJarIsNamedAndEndsWithExit1() throws Exception {
		File jar = new File("target/client-missing/client.jar").getAbsoluteFile();

		ChildJvm r = ChildJvm.run(new String[0], ClientContainer.class.getName(), "-client", jar.getPath());
		assertEquals(r.out + r.err, 1, r.exitCode);
		assertTrue(r.out + r.err, r.err.contains(jar.getPath()));
	}

	/**
	 * A packed client jar holding only the WSDL and mapping of its service-ref: the classes
	 * generated beside the jar are found, and the ref's port calls its endpoint.
	 */
	@Test
	public void aPackedClientJarsServiceRefCallsItsPort() throws Exception {
		ChildJvm r = ServiceRefDeployerTest.runPackedClient(tmp, false);
		assertEquals(r.out + r.err, 0, r.exitCode);
		assertTrue(r.out + r.err, r.out.contains("client: echo:jar"));
	}

	private static void write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		try {
			out.write(text.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}
}
