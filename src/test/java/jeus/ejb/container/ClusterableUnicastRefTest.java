/*
 * Exercises the clustered reference at two levels. The first test exports two RMI objects in this
 * JVM that each answer with a server name, builds a reference on the first and adds the second as
 * a tuple. It then drives selection, failure marking and stateful pinning directly, calling
 * through a dynamic proxy backed by that reference. The second test builds a two-server domain
 * with one cluster and deploys a jar holding a stateless and a stateful bean. It looks both beans
 * up through server1, then kills server1's process and keeps calling.
 */
package jeus.ejb.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteObjectInvocationHandler;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.management.MBeanServerInvocationHandler;
import javax.naming.InitialContext;

import jeus.deploy.DeploymentResult;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.descriptor.JEUSConfigurationRoot;
import jeus.ejb.EJBEngineBehindLicence;
import jeus.ejb.ejbserver.EJBTestEngine;
import jeus.ejb.testbeans.Hello;
import jeus.ejb.testbeans.HelloBean;
import jeus.ejb.testbeans.HelloHome;
import jeus.management.JMXUtility;
import jeus.server.TestDomain;
import jeus.server.TestDomain.ServerProcess;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;

import org.junit.Test;

import sun.rmi.server.UnicastRef;
import sun.rmi.transport.LiveRef;

/**
 * The rules of a clustered bean reference: a stateless reference spreads its calls over the
 * servers not marked failed, a server is marked failed until it is updated again, a stateful one
 * stays on its server, and each call goes to the selected server's object. Then the references the
 * servers of a cluster make: a stateless bean keeps answering after the server its client talked
 * to went down, and a stateful one stays on its server.
 */
public class ClusterableUnicastRefTest {
	/**
	 * Remote interface that lets each exported object report the server name it stands for.
	 */
	public interface Who extends Remote {
		String who() throws RemoteException;
	}

	/**
	 * Exports an anonymous Who on an anonymous port (0) and extracts its LiveRef. The cast chain
	 * needs the stub's proxy handler to be a RemoteObject holding a UnicastRef; otherwise it
	 * throws ClassCastException.
	 */
	private static LiveRef export(final String name) throws Exception {
		Remote stub = UnicastRemoteObject.exportObject(new Who() {
			public String who() {
				return name;
			}
		}, 0);
		return ((UnicastRef) ((RemoteObject) Proxy.getInvocationHandler(stub)).getRef()).getLiveRef();
	}

	@Test
	public void callsGoToTheSelectedServersThatAreNotFailed() throws Exception {
		EJBTestEngine.start();
		// The server name is set before the configuration loads, so the reference built on the
		// first LiveRef reports adminServer, matching what that exported object answers.
		JEUSConfigurationRoot.getInstance().setServerName("adminServer");
		JEUSConfigurationRoot.getInstance().loadConfiguration();
		LiveRef one = export("adminServer");
		LiveRef two = export("server2");

		// false makes this the stateless reference that spreads calls; updateTuple adds server2
		// with its own LiveRef.
		ClusterableUnicastRef ref = new ClusterableUnicastRef(one, "ejb/who", false, "01");
		ref.updateTuple("server2", null, two);
		Who who = (Who) Proxy.newProxyInstance(Who.class.getClassLoader(), new Class[] { Who.class },
				new RemoteObjectInvocationHandler(ref));

		// With server2 marked failed, all ten selections and calls must land on adminServer. Each
		// call is followed by postInvoke, a pairing kept in every loop here.
		ref.addFailedServer("server2");
		for (int i = 0; i < 10; i++) {
			assertEquals("adminServer", ref.selectServer().getServerName());
			assertEquals("adminServer", who.who());
			ref.postInvoke();
		}

		// Updating server2's tuple again is what clears its failed mark.
		ref.updateTuple("server2", null, two);
		Set<String> answered = new HashSet<String>();
		// Sixty rounds check that each call reaches the server just selected and that both servers
		// get chosen, so the set of answers must reach size 2.
		for (int i = 0; i < 60; i++) {
			String selected = ref.selectServer().getServerName();
			assertEquals(selected, who.who());
			answered.add(selected);
			ref.postInvoke();
		}
		assertEquals(2, answered.size());

		// Given the same two LiveRefs, a stateful reference must pick adminServer every time even
		// though server2 is available.
		ClusterableUnicastRef stateful = new ClusterableUnicastRef(one, "ejb/who-stateful", true, "01");
		stateful.updateTuple("server2", null, two);
		for (int i = 0; i < 10; i++) {
			assertTrue("adminServer".equals(stateful.selectServer().getServerName()));
		}
		stateful.postInvoke();
	}

	@Test
	public void aClusteredStatelessBeanAnswersAfterItsServerWentDown() throws Exception {
		// das and server1 start null so the finally block kills only the processes that actually
		// started.
		TestDomain domain = new TestDomain();
		ServerProcess das = null, server1 = null;
		try {
			domain.edit("<use-jms-engine>true</use-jms-engine>", "<use-jms-engine>false</use-jms-engine>");
			domain.addServer("server1");
			// Each server gets an EJB engine descriptor named after it with the _EJB suffix.
			for (String server : new String[] { "adminServer", "server1" }) {
				EJBTestEngine.writeEngineDescriptor(new File(domain.home, "domains/domain1/config"), server + "_EJB");
			}
			// The stateful session element is cut out of a second generated ejb-jar.xml and
			// spliced before the closing enterprise-beans tag of the stateless one. This yields
			// one descriptor with F10 (stateless) and F10S (stateful). The vendor descriptor is
			// extended the same way, exporting F10S as ejb/f10s.
			String stateful = EJBTestEngine.ejbJar("F10S", HelloHome.class, Hello.class, HelloBean.class, "Stateful", "");
			File jar = new File(domain.home, "f10.jar");
			try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
				entry(out, "META-INF/ejb-jar.xml", EJBTestEngine.ejbJar("F10", HelloHome.class, Hello.class,
						HelloBean.class, "Stateless", "").replace("</enterprise-beans>", stateful.substring(
						stateful.indexOf("<session>"), stateful.indexOf("</enterprise-beans>")) + "</enterprise-beans>"));
				entry(out, "META-INF/jeus-ejb-dd.xml", EJBTestEngine.jeusEjbDd("F10", "ejb/f10", "").replace("</beanlist>",
						"<jeus-bean><ejb-name>F10S</ejb-name><export-name>ejb/f10s</export-name></jeus-bean></beanlist>"));
				// Bean classes are copied from the test classpath into the jar under their package
				// paths.
				for (Class c : new Class[] { Hello.class, HelloHome.class, HelloBean.class }) {
					String name = c.getName().replace('.', '/') + ".class";
					out.putNextEntry(new ZipEntry(name));
					out.write(Files.readAllBytes(new File(c.getResource("/" + name).toURI()).toPath()));
				}
			}
			// A cluster of both servers goes right after the servers element, with the fragment
			// from EJBEngineBehindLicence.LIFECYCLE_INVOCATION inside it.
			domain.edit("\n    </servers>", "\n    </servers>\n    <clusters><cluster><name>cluster1</name><servers>"
					+ "<server-name>adminServer</server-name><server-name>server1</server-name></servers>"
					+ EJBEngineBehindLicence.LIFECYCLE_INVOCATION + "</cluster></clusters>");
			das = domain.startAdminServer();
			server1 = domain.startManagedServer("server1");
			// Deployment goes through the domain deployment service MBean on the admin server via
			// a JMX proxy: install first, then deploy with a description targeting cluster1.
			DomainApplicationManagementServiceMBean deployment = MBeanServerInvocationHandler.newProxyInstance(
					das.jmx(), JMXUtility.queryDomainDeploymentService(das.jmx()),
					DomainApplicationManagementServiceMBean.class, false);
			assertTrue(deployment.install("f10", jar.getPath(), false, false).isSuccessful());
			ApplicationDeploymentDescription appDD = new ApplicationDeploymentDescription();
			appDD.setClusterNames(new HashSet<String>(Arrays.asList("cluster1")));
			DeploymentResult result = deployment.deploy("f10", appDD, false);
			// On failure the message shows the per-target exception table.
			assertTrue(String.valueOf(result.getTargetExceptionTable()), result.isSuccessful());

			InitialContext naming = server1.naming();
			HelloHome home = (HelloHome) naming.lookup("ejb/f10");
			Hello hello = home.create();
			assertEquals("hello bob", hello.hello("bob"));
			// Five calls on one stateful instance must count 1 to 5, so that instance kept its
			// state between calls.
			Hello counter = ((HelloHome) naming.lookup("ejb/f10s")).create();
			for (int i = 1; i <= 5; i++) {
				assertEquals(i, counter.count());
			}
			// server1 is killed outright and waited for. The stateless reference and its home must
			// then keep answering for ten rounds each, which leaves adminServer as the only server
			// they can reach.
			server1.process.destroyForcibly().waitFor();
			for (int i = 0; i < 10; i++) {
				assertEquals("hello bob", hello.hello("bob"));
				assertEquals("hello ann", home.create().hello("ann"));
			}
		} finally {
			// Each started process is killed before the domain directory is deleted.
			for (ServerProcess p : new ServerProcess[] { das, server1 }) {
				if (p != null) {
					p.kill();
				}
			}
			domain.delete();
		}
	}

	/**
	 * Writes one text jar entry in UTF-8; the next putNextEntry or the stream's close finishes it.
	 */
	private static void entry(JarOutputStream out, String name, String content) throws Exception {
		out.putNextEntry(new ZipEntry(name));
		out.write(content.getBytes("UTF-8"));
	}
}
