/*
 * Drives this JVM's EJB engine through EJBTestEngine. It checks the start paths, the started
 * engine's descriptor, timer container and MBean, and the deploy and undeploy of modules and their
 * JNDI bindings. It also covers web service refs of a bean and what happens after the engine is
 * stopped. Tests use distinct module and export names, and most undeploy what they deployed, so
 * later deploys of the same name are not refused.
 */
package jeus.ejb.ejbserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Arrays;

import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;

import jeus.ejb.EJBEngine;
import jeus.ejb.testbeans.Hello;
import jeus.ejb.testbeans.HelloBean;
import jeus.ejb.testbeans.HelloHome;
import jeus.management.JMXManager;
import jeus.uddi.client.LoopbackRegistry;
import jeus.util.JeusRuntimeException;
import jeus.webservices.deploy.client.ServiceRefDeployerTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Start the EJB engine (licence-gated: the refusal, then the start from just behind the check),
 * stop it, deploy an EJB module.
 */
public class EJBServerTest {
	/**
	 * Each test gets its own temporary folder, deleted after it.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Builds a stateless Hello descriptor, then swaps in the given bean class name so a test can
	 * name a class that does not exist.
	 */
	static String ejbJar(String name, String ejbClass) {
		return EJBTestEngine.ejbJar(name, HelloHome.class, Hello.class, HelloBean.class, "Stateless", "").replace(
				HelloBean.class.getName(), ejbClass);
	}

	static String jeusEjbDd(String name, String exportName) {
		return EJBTestEngine.jeusEjbDd(name, exportName, "");
	}

	@Test
	public void engineMainRefusesWithoutLicence() throws Exception {
		// the test engine first: it fixes the JVM's JEUS home before the licence check reads it
		EJBTestEngine.start();
		try {
			// Creating an engine named refused_EJB directly must throw JeusRuntimeException.
			new EJBEngine().createEngine(Arrays.asList("refused_EJB"));
			fail("the EJB engine started without a licence");
		} catch (JeusRuntimeException expected) {
		}
		// refused before it took the engine name
		assertFalse("refused_EJB".equals(EJBServer.engineName));
	}

	@Test
	public void engineStartsBehindTheLicenceCheck() throws Exception {
		EJBServer server = EJBTestEngine.start();
		// The started engine's descriptor must give a resolution of 600000, a timer container must
		// exist, and exactly one EJBEngine MBean with the test engine's name must be registered.
		assertEquals(Long.valueOf(600000), server.getEjbEngineDescriptor().getResolution());
		assertNotNull(EJBServer.getTimerContainer());
		assertEquals(1, JMXManager.getMbeanServer().queryNames(
				new ObjectName("JEUS:jeusType=EJBEngine,name=" + EJBTestEngine.ENGINE + ",*"), null).size());
	}

	@Test
	public void deploysAndUndeploysAModule() throws Exception {
		EJBModuleEntry entry = EJBTestEngine.deploy("f3", ejbJar("F3", HelloBean.class.getName()),
				jeusEjbDd("F3", "ejb/f3"), HelloBean.class);
		EJBServer server = EJBServer.getServer();
		assertTrue(server.getModuleList().contains("f3"));
		// The first list returned for f3 must hold just F3.
		assertEquals(Arrays.asList("F3"), server.getBeanList("f3")[0]);
		assertNotNull(entry.getContainerList().get("F3"));
		assertNotNull(new InitialContext().lookup("ejb/f3"));
		// A second deploy of f3 while the first is up must throw EJBServerException.
		try {
			EJBTestEngine.deploy("f3", ejbJar("F3", HelloBean.class.getName()), jeusEjbDd("F3", "ejb/f3"),
					HelloBean.class);
			fail("a second module of the same name was deployed");
		} catch (EJBServerException expected) {
		}
		// Undeploy must remove f3 from the module list and unbind ejb/f3.
		server.undeploy("f3");
		assertFalse(server.getModuleList().contains("f3"));
		try {
			new InitialContext().lookup("ejb/f3");
			fail("the home stayed bound after undeploy");
		} catch (NameNotFoundException expected) {
		}
	}

	@Test
	public void generatingTheCodeOfADeployedModuleLeavesItsContainers() throws Exception {
		EJBTestEngine.deploy("f3gen", ejbJar("F3", HelloBean.class.getName()), jeusEjbDd("F3", "ejb/f3gen"),
				HelloBean.class);
		try {
			Object container = EJBServer.getContainer("f3gen", "F3");
			// Generating code for the deployed module with the same descriptors must leave the
			// identical container object in place.
			EJBTestEngine.generate("f3gen", ejbJar("F3", HelloBean.class.getName()), jeusEjbDd("F3", "ejb/f3gen"),
					HelloBean.class);
			assertSame(container, EJBServer.getContainer("f3gen", "F3"));
		} finally {
			EJBServer.getServer().undeploy("f3gen");
		}
	}

	/**
	 * A bean's service-ref (the descriptor pair the engine made of it) is bound in the bean's
	 * java:comp/env when the module deploys.
	 */
	@Test
	public void bindsTheServiceRefsOfItsBeans() throws Exception {
		EJBTestEngine.deploy("svcref", EJBTestEngine.ejbJar("Svc", HelloHome.class, Hello.class, HelloBean.class,
				"Stateless", ServiceRefDeployerTest.SERVICE_REF), EJBTestEngine.jeusEjbDd("Svc", "ejb/svc",
				ServiceRefDeployerTest.SERVICE_CLIENT), HelloBean.class);
		try {
			// The service-ref is bound under the module and bean name, _svcref/Svc/, and must be a
			// JAX-RPC Service.
			assertTrue(new InitialContext().lookup("_svcref/Svc/service/Hello") instanceof javax.xml.rpc.Service);
		} finally {
			EJBServer.getServer().undeploy("svcref");
		}
	}

	/** An EJB module's service-ref, its WSDL and mapping in the module, calls its port. */
	@Test
	public void ejbModuleServiceRefCallsItsPort() throws Exception {
		File files = tmp.newFolder("ejb");
		// The loopback registry serves an echo endpoint for this block. echoClient returns a
		// standard and a vendor descriptor fragment, which go into ejbJar and jeusEjbDd, and files
		// is deployed as the module directory.
		try (LoopbackRegistry endpoint = ServiceRefDeployerTest.echoEndpoint()) {
			String[] ref = ServiceRefDeployerTest.echoClient(tmp.newFolder("work"), files.toPath(), "META-INF",
					endpoint.url("echo/Echo").toString());
			EJBTestEngine.deploy("svccall", files, EJBTestEngine.ejbJar("Svc", HelloHome.class, Hello.class,
					HelloBean.class, "Stateless", ref[0]), EJBTestEngine.jeusEjbDd("Svc", "ejb/svccall", ref[1]),
					HelloBean.class);
			Thread thread = Thread.currentThread();
			ClassLoader old = thread.getContextClassLoader();
			// The lookup and calls run with the container's class loader as the thread's context
			// loader; the old one is restored in finally before the module is undeployed.
			thread.setContextClassLoader(EJBServer.getContainer("svccall", "Svc").getClassLoader());
			try {
				Object service = new InitialContext().lookup("_svccall/Svc/service/Echo");
				// getEchoPort and echo are reached by reflection; the port must answer echo:ejb
				// for ejb.
				Object port = service.getClass().getMethod("getEchoPort").invoke(service);
				assertEquals("echo:ejb", port.getClass().getMethod("echo", String.class).invoke(port, "ejb"));
			} finally {
				thread.setContextClassLoader(old);
				EJBServer.getServer().undeploy("svccall");
			}
		}
	}

	@Test
	public void beanWithoutItsClassIsNotPutInService() throws Exception {
		try {
			// A bean whose class is missing must fail deploy with EJBServerException and leave
			// ejb/bad unbound; f3bad is undeployed afterwards all the same.
			EJBTestEngine.deploy("f3bad", ejbJar("Bad", "jeus.ejb.testbeans.NoSuchBean"), jeusEjbDd("Bad", "ejb/bad"));
			fail("a bean without its class was put in service");
		} catch (EJBServerException expected) {
		}
		try {
			new InitialContext().lookup("ejb/bad");
			fail("the home of a bean without its class was bound");
		} catch (NameNotFoundException expected) {
		}
		EJBServer.getServer().undeploy("f3bad");
	}

	@Test
	public void downTakesEveryModuleOffAndTheEngineStartsAgain() throws Exception {
		EJBTestEngine.deploy("f2", ejbJar("F2", HelloBean.class.getName()), jeusEjbDd("F2", "ejb/f2"),
				HelloBean.class);
		// Stopping the engine must drop the container and unbind ejb/f2; deploying f2 again
		// afterwards must bind its home anew.
		EJBTestEngine.stop();
		assertNull(EJBServer.getContainer("f2", "F2"));
		try {
			new InitialContext().lookup("ejb/f2");
			fail("the home stayed bound after the engine went down");
		} catch (NameNotFoundException expected) {
		}
		EJBTestEngine.deploy("f2", ejbJar("F2", HelloBean.class.getName()), jeusEjbDd("F2", "ejb/f2"),
				HelloBean.class);
		assertNotNull(new InitialContext().lookup("ejb/f2"));
		EJBServer.getServer().undeploy("f2");
	}
}
