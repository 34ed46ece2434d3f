package jeus.ejb.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import jeus.ejb.ejbserver.EJBModuleEntry;
import jeus.ejb.ejbserver.EJBTestEngine;
import jeus.ejb.testbeans.Hello;
import jeus.ejb.testbeans.HelloBean;
import jeus.ejb.testbeans.HelloHome;
import jeus.management.JMXManager;
import jeus.management.j2ee.EJBModule;
import jeus.util.ChildJvm;
import jeus.util.console.Command;
import jeus.util.console.command.EJBBeanListCommand;
import jeus.util.console.command.EJBModuleInfoCommand;

import org.junit.Test;

/**
 * F4 ejbadmin: without an engine container name it prints its usage and fails; its EJB commands
 * show the modules of the container with their beans, and each bean's statistics.
 */
public class EJBServerCommanderTest {
	@Test
	public void refusesToStartWithoutAnEngineContainer() throws Exception {
		ChildJvm r = ChildJvm.run(new String[] { "-Djeus.home=" + new File("home").getAbsolutePath() },
				EJBServerCommander.class.getName());
		assertEquals(r.out + r.err, 1, r.exitCode);
	}

	@Test
	public void moduleAndBeanCommandsShowTheDeployedBeans() throws Exception {
		EJBModuleEntry entry = EJBTestEngine.deploy("admin", EJBTestEngine.ejbJar("Greeter", HelloHome.class,
				Hello.class, HelloBean.class, "Stateless", ""), EJBTestEngine.jeusEjbDd("Greeter", "ejb/greeter", ""),
				HelloBean.class);
		// the module's MBean as the EJB deployer makes it, and its beans' MBeans as distribution registers them
		ObjectName server = new ObjectName("JEUS:j2eeType=J2EEServer,name=adminServer,JMXManager=adminServer");
		EJBModule module = new EJBModule(server);
		module.createMBean("admin", null, "EJBModule", server, EJBModule.parentKeyMap, "EJBModule");
		entry.setEJBModuleMBean(module);
		entry.registerBeanMBeans();
		((HelloHome) PortableRemoteObject.narrow(new InitialContext().lookup("ejb/greeter"), HelloHome.class)).create()
				.hello("admin");

		MBeanServer mbs = JMXManager.getMbeanServer();
		String modules = run(new EJBModuleInfoCommand(mbs, "adminServer"));
		assertTrue(modules, modules.contains("admin") && modules.contains("Greeter"));
		String beans = run(new EJBBeanListCommand(mbs, "adminServer"), "admin");
		assertTrue(beans, beans.contains("stats for Greeter"));
		module.destroyMBean();
	}

	private static String run(Command command, String... args) throws Exception {
		command.parse(args);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		command.run(new PrintStream(out, true));
		return out.toString();
	}
}
