/*
 * Exercises the ejbadmin console in three settings. As a child JVM with no arguments, it must exit
 * with status 1. In the test's own JVM, a module deployed on EJBTestEngine gets its MBeans made by
 * hand, and the module and bean commands run against the local MBean server. Against a separate
 * admin server process of a TestDomain, a jar is installed and deployed through the domain
 * deployment MBean, and the list, stop and start commands drive it. Each command writes into a
 * buffer through run, and the tests match substrings of that text.
 */
package jeus.ejb.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import java.nio.file.Files;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.management.MBeanServer;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import jeus.deploy.DeploymentResult;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.ejb.EJBEngineBehindLicence;
import jeus.ejb.ejbserver.EJBModuleEntry;
import jeus.ejb.ejbserver.EJBTestEngine;
import jeus.ejb.testbeans.Hello;
import jeus.ejb.testbeans.HelloBean;
import jeus.ejb.testbeans.HelloHome;
import jeus.management.JMXManager;
import jeus.management.JMXUtility;
import jeus.management.j2ee.EJBModule;
import jeus.server.TestDomain;
import jeus.server.TestDomain.ServerProcess;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;
import jeus.util.ChildJvm;
import jeus.util.console.Command;
import jeus.util.console.command.AppListCommand;
import jeus.util.console.command.EJBBeanListCommand;
import jeus.util.console.command.EJBModuleInfoCommand;
import jeus.util.console.command.StartCommand;
import jeus.util.console.command.StopCommand;

import org.junit.Test;

/**
 * ejbadmin: without an engine container name it prints its usage and fails; its EJB commands
 * show the modules of the container with their beans, and each bean's statistics; its module
 * commands list, stop and start the modules of a running server.
 */
public class EJBServerCommanderTest {
	@Test
	public void refusesToStartWithoutAnEngineContainer() throws Exception {
		// The JEUS home is the repository's sample home; only the exit code is checked, and the
		// child's output becomes the assertion message.
		ChildJvm r = ChildJvm.run(new String[] { "-Djeus.home=" + new File("home").getAbsolutePath() },
				EJBServerCommander.class.getName());
		assertEquals(r.out + r.err, 1, r.exitCode);
	}

	@Test
	public void moduleAndBeanCommandsShowTheDeployedBeans() throws Exception {
		// deploy starts the engine on first use, so this test does not need another test to have
		// started it.
		EJBModuleEntry entry = EJBTestEngine.deploy("admin", EJBTestEngine.ejbJar("Greeter", HelloHome.class,
				Hello.class, HelloBean.class, "Stateless", ""), EJBTestEngine.jeusEjbDd("Greeter", "ejb/greeter", ""),
				HelloBean.class);
		// the module's MBean as the EJB deployer makes it, and its beans' MBeans as distribution registers them
		ObjectName server = new ObjectName("JEUS:j2eeType=J2EEServer,name=adminServer,JMXManager=adminServer");
		// The parent name uses the same server name and JMXManager key that EJBTestEngine.start
		// gave the context and JMXManager.
		EJBModule module = new EJBModule(server);
		module.createMBean("admin", null, "EJBModule", server, EJBModule.parentKeyMap, "EJBModule");
		entry.setEJBModuleMBean(module);
		entry.registerBeanMBeans();
		((HelloHome) PortableRemoteObject.narrow(new InitialContext().lookup("ejb/greeter"), HelloHome.class)).create()
				.hello("admin");

		// The commands query this JVM's MBean server, where the module and bean MBeans made above
		// live.
		MBeanServer mbs = JMXManager.getMbeanServer();
		String modules = run(new EJBModuleInfoCommand(mbs, "adminServer"));
		assertTrue(modules, modules.contains("admin") && modules.contains("Greeter"));
		// The bean list takes the module name as its argument; the call made above gives the bean
		// at least one invocation for its statistics.
		String beans = run(new EJBBeanListCommand(mbs, "adminServer"), "admin");
		assertTrue(beans, beans.contains("stats for Greeter"));
		// Unregisters the module MBean made by hand above.
		module.destroyMBean();
	}

	/**
	 * On a running server: an EJB module the server deploys is listed running; ejbadmin's
	 * stop stops it through the deployment (its beans refuse calls) and its start starts it again.
	 */
	@Test
	public void moduleStateFollowsTheDeploymentAndStopAndStartGoThroughIt() throws Exception {
		// The domain is configured by EJBEngineBehindLicence before its admin server process
		// starts.
		TestDomain domain = new TestDomain();
		EJBEngineBehindLicence.configure(domain);
		ServerProcess das = domain.startAdminServer();
		try {
			// The jar holds both descriptors and the class files of the home, remote and bean
			// classes. Because the bean gets no env-entry, hello answers with the "hello " prefix.
			File jar = new File(domain.home, "greeter.jar");
			try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
				entry(out, "META-INF/ejb-jar.xml", EJBTestEngine.ejbJar("Greeter", HelloHome.class, Hello.class,
						HelloBean.class, "Stateless", "").getBytes("UTF-8"));
				entry(out, "META-INF/jeus-ejb-dd.xml", EJBTestEngine.jeusEjbDd("Greeter", "ejb/greeter", "").getBytes("UTF-8"));
				for (Class c : new Class[] { Hello.class, HelloHome.class, HelloBean.class }) {
					String name = c.getName().replace('.', '/') + ".class";
					// The leading slash makes the resource name absolute; the URI becomes a File,
					// so this works only for classes loaded from a directory.
					entry(out, name, Files.readAllBytes(new File(c.getResource("/" + name).toURI()).toPath()));
				}
			}
			// Proxy over the domain deployment service MBean found on the server's JMX connection;
			// false means the proxy is not a notification emitter.
			DomainApplicationManagementServiceMBean deployment = MBeanServerInvocationHandler.newProxyInstance(
					das.jmx(), JMXUtility.queryDomainDeploymentService(das.jmx()),
					DomainApplicationManagementServiceMBean.class, false);
			// Install registers the jar under the application id "greeter"; deploy then targets it
			// to adminServer only.
			assertTrue(deployment.install("greeter", jar.getPath(), false, false).isSuccessful());
			ApplicationDeploymentDescription appDD = new ApplicationDeploymentDescription();
			appDD.setServerNames(new HashSet<String>(Arrays.asList("adminServer")));
			DeploymentResult result = deployment.deploy("greeter", appDD, false);
			// The target exception table is the assertion message, so a failed deploy shows its
			// cause.
			assertTrue(String.valueOf(result.getTargetExceptionTable()), result.isSuccessful());

			String list = run(new AppListCommand(das.jmx(), null, "adminServer"));
			assertTrue(list, list.contains("greeter") && list.contains("running"));
			assertEquals("hello bob", greeter(das).hello("bob"));
			// StopCommand takes the application id as its argument.
			String stopped = run(new StopCommand(das.jmx(), null, "adminServer"), "greeter");
			assertTrue(stopped, stopped.contains("is stopped"));
			list = run(new AppListCommand(das.jmx(), null, "adminServer"));
			assertTrue(list, list.contains("stopped"));
			// A bean of a stopped module must refuse a call made through a fresh lookup with
			// RemoteException; a normal return fails the test.
			try {
				greeter(das).hello("bob");
				fail("a bean of a stopped module answered");
			} catch (RemoteException expected) {
			}
			// The start output is not checked; the successful call after it shows that the module
			// serves again.
			run(new StartCommand(das.jmx(), null, "adminServer"), "greeter");
			assertEquals("hello bob", greeter(das).hello("bob"));
		} finally {
			// The server process is taken down and the domain's files removed even when an
			// assertion fails.
			das.down();
			domain.delete();
		}
	}

	/**
	 * Looks up the home through the server's naming, narrows it and creates a new remote object,
	 * so each call after stop or start goes through a new lookup.
	 */
	private static Hello greeter(ServerProcess das) throws Exception {
		return ((HelloHome) PortableRemoteObject.narrow(das.naming().lookup("ejb/greeter"), HelloHome.class))
				.create();
	}

	/**
	 * putNextEntry closes the previous entry, and closing the JarOutputStream closes the last one.
	 */
	private static void entry(JarOutputStream out, String name, byte[] content) throws Exception {
		out.putNextEntry(new ZipEntry(name));
		out.write(content);
	}

	/**
	 * Parses the arguments before run; the PrintStream flushes automatically into the buffer,
	 * whose text is returned in the platform charset.
	 */
	private static String run(Command command, String... args) throws Exception {
		command.parse(args);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		command.run(new PrintStream(out, true));
		return out.toString();
	}
}
