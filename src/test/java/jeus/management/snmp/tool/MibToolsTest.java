/*
 * Writes a small MIB, one group with three columns, into a temporary folder and runs both MIB
 * tools on it, each in a separate JVM. The support tool must print OID-to-name lines and write an
 * adaptor source with one add per column. The register tool must write an OID list and a register
 * source into an existing register folder. That source is then compiled, loaded and run against an
 * agent built around a fresh dispatcher, binding and then dropping the OIDs. Without the folder,
 * the register tool writes nothing.
 */
package jeus.management.snmp.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.tools.ToolProvider;

import jeus.management.snmp.agent.SnmpAgent;
import jeus.management.snmp.agent.SnmpAgentForRMIImpl;
import jeus.management.snmp.core.SnmpDispatcher;
import jeus.management.snmp.core.SnmpGetSetPdu;
import jeus.management.snmp.core.SnmpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The MIB tools turn the enterprise MIB's MBean groups into adaptor sources and into the
 * register source with its OID list.
 */
public class MibToolsTest {
	/**
	 * The group OID is enterprises (1.3.6.1.4.1), then 14586, 100 and 4. Its columns numbered 1, 2
	 * and 4 give 1.3.6.1.4.1.14586.100.4.1, .2 and .4; because 3 is skipped, the .4 assertions
	 * show the tools take numbers from the MIB rather than counting entries.
	 */
	private static final String MIB = "TEST-JEUS-MIB DEFINITIONS ::= BEGIN\n"
			+ "IMPORTS enterprises, OBJECT-TYPE FROM SNMPv2-SMI;\n"
			+ "tmax OBJECT IDENTIFIER ::= { enterprises 14586 }\n"
			+ "jeus OBJECT IDENTIFIER ::= { tmax 100 }\n"
			+ "jVM OBJECT IDENTIFIER ::= { jeus 4 }\n"
			+ "jVMobjectName OBJECT-TYPE SYNTAX OCTET STRING MAX-ACCESS read-only STATUS current\n"
			+ "    DESCRIPTION \"object name\" ::= { jVM 1 }\n"
			+ "jVMjavaVersion OBJECT-TYPE SYNTAX OCTET STRING MAX-ACCESS read-only STATUS current\n"
			+ "    DESCRIPTION \"java version\" ::= { jVM 2 }\n"
			+ "jVMnode OBJECT-TYPE SYNTAX OCTET STRING MAX-ACCESS read-only STATUS current\n"
			+ "    DESCRIPTION \"node\" ::= { jVM 4 }\n"
			+ "END\n";

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** Runs the tool's main in its own JVM, in the folder it writes to. */
	private String run(Class<?> tool, File workDir, String... args) throws Exception {
		List<String> command = new java.util.ArrayList<String>(java.util.Arrays.asList(
				System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), tool.getName()));
		command.addAll(java.util.Arrays.asList(args));
		Process p = new ProcessBuilder(command).directory(workDir).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(out, 0, p.waitFor());
		return out;
	}

	@Test
	public void supportSourceHasOneAddPerAttribute() throws Exception {
		File mib = dir.newFile("TEST-JEUS-MIB.mib");
		Files.write(mib.toPath(), MIB.getBytes(StandardCharsets.US_ASCII));
		// The support tool writes JVMSnmpSupport.java into its working directory, the temporary
		// root.
		String out = run(MibToSnmpSupport.class, dir.getRoot(), mib.getPath());
		assertTrue(out, out.contains("1.3.6.1.4.1.14586.100.4.2 JVM.jVMjavaVersion"));
		String source = new String(Files.readAllBytes(new File(dir.getRoot(), "JVMSnmpSupport.java").toPath()),
				StandardCharsets.UTF_8);
		assertTrue(source.contains("public class JVMSnmpSupport extends SnmpSupport {"));
		assertTrue(source.contains("MBEAN_NAME = \"JVMMBean\";"));
		assertTrue(source.contains("add(\"1.3.6.1.4.1.14586.100.4.2\", \"javaVersion\");"));
		assertTrue(source.contains("add(\"1.3.6.1.4.1.14586.100.4.4\", \"node\");"));
	}

	@Test
	public void registerSourceAndOidListGoBesideTheMib() throws Exception {
		File mib = dir.newFile("TEST-JEUS-MIB.mib");
		Files.write(mib.toPath(), MIB.getBytes(StandardCharsets.US_ASCII));
		// The register tool is given the MIB path and snmp and writes into the register folder,
		// which the test must create first.
		File register = dir.newFolder("register");
		run(MibToSnmpRegister.class, dir.getRoot(), mib.getPath(), "snmp");
		List<String> oids = Files.readAllLines(new File(register, "output.txt").toPath());
		// Each OID is written quoted and comma-terminated on its own line, in MIB order.
		assertEquals(java.util.Arrays.asList("\"1.3.6.1.4.1.14586.100.4.1\",", "\"1.3.6.1.4.1.14586.100.4.2\",",
				"\"1.3.6.1.4.1.14586.100.4.4\","), oids);
		String source = new String(Files.readAllBytes(new File(register, "SnmpRegister.java").toPath()),
				StandardCharsets.UTF_8);
		assertTrue(source.contains("snmpAgent.putOID(\"1.3.6.1.4.1.14586.100.4.2\", \"JVM\", \"javaVersion\");"));

		// the register compiles against the build and binds and drops its OIDs on the agent
		File classes = dir.newFolder("classes");
		// The register source is compiled against the test class path; a result of 0 means it
		// compiled.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp",
				System.getProperty("java.class.path"), "-d", classes.getPath(), new File(register, "SnmpRegister.java").getPath()));
		// The non-public constructor is opened by reflection so an agent can be built from only a
		// dispatcher, with the other three arguments null.
		Constructor<SnmpAgentForRMIImpl> c = SnmpAgentForRMIImpl.class.getDeclaredConstructor(SnmpAgent.class,
				MBeanServer.class, SnmpDispatcher.class, SnmpServer.class);
		c.setAccessible(true);
		SnmpDispatcher dispatcher = new SnmpDispatcher();
		SnmpAgentForRMIImpl agent = c.newInstance(null, null, dispatcher, null);
		// The JVM key gets an object name and a listener on column 1 before loading; the first get
		// then expects that name as the value of instance .0.
		agent.putObjectName("JVM", new ObjectName("JEUS:j2eeType=JVM,name=jvm"));
		agent.addEventListener("JVM", "1.3.6.1.4.1.14586.100.4.1");
		// The loader's parent is the test's loader, so the compiled class links to the same
		// SnmpAgentForRMIImpl, which the constructor lookup by that class needs.
		try (URLClassLoader loader = new URLClassLoader(new URL[] {classes.toURI().toURL()}, getClass().getClassLoader())) {
			Class<?> type = loader.loadClass("jeus.management.snmp.adaptor.SnmpRegister");
			Object snmpRegister = type.getConstructor(SnmpAgentForRMIImpl.class).newInstance(agent);
			type.getMethod("loadMibInfomation").invoke(snmpRegister);
			assertEquals("JEUS:j2eeType=JVM,name=jvm", get(dispatcher, "1.3.6.1.4.1.14586.100.4.1.0"));
			type.getMethod("unloadMibInformation").invoke(snmpRegister);
			// After unloading, the dispatcher answers the same instance with a noSuchObject value.
			assertEquals("noSuchObject", get(dispatcher, "1.3.6.1.4.1.14586.100.4.1.0"));
		}
	}

	/**
	 * Asks the dispatcher directly with a one-variable PDU, without any UDP traffic, and returns
	 * the value as text.
	 */
	private static String get(SnmpDispatcher dispatcher, String oid) {
		SnmpGetSetPdu pdu = new SnmpGetSetPdu();
		pdu.addNameValuePair(oid);
		dispatcher.get(pdu);
		return pdu.getValue(0).toString();
	}

	@Test
	public void registerWithoutItsFolderWritesNothing() throws Exception {
		File mib = dir.newFile("TEST-JEUS-MIB.mib");
		Files.write(mib.toPath(), MIB.getBytes(StandardCharsets.US_ASCII));
		// run still requires exit status 0, so the tool reports the missing folder in its output,
		// not through its exit code.
		String out = run(MibToSnmpRegister.class, dir.getRoot(), mib.getPath());
		assertTrue(out, out.contains("FileNotFoundException"));
		// Only the MIB file remains in the temporary root, so nothing else was written.
		assertEquals(1, dir.getRoot().list().length);
	}
}
