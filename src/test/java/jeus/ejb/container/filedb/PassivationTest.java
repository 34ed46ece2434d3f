/*
 * Deploys HelloBean as a stateful bean with a passivation timeout of 1 and a local file DB under
 * the engine home. It then runs the engine's passivation pass by hand and checks the bean's
 * passivate and activate events and the DB file.
 */
package jeus.ejb.container.filedb;

import static jeus.ejb.ejbserver.EJBTestEngine.ejbJar;
import static jeus.ejb.ejbserver.EJBTestEngine.jeusEjbDd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import jeus.ejb.ejbserver.EJBServer;
import jeus.ejb.ejbserver.EJBTestEngine;
import jeus.ejb.testbeans.Hello;
import jeus.ejb.testbeans.HelloBean;
import jeus.ejb.testbeans.HelloHome;

import org.junit.Test;

/**
 * A stateful bean idle past its passivation timeout is stored in the file DB by the engine's
 * passivation tick, and its next call activates it with its state.
 */
public class PassivationTest {
	@Test
	public void idleStatefulBeanIsStoredAndComesBackWithItsState() throws Exception {
		File dir = new File(EJBTestEngine.HOME, "filedb");
		// object-management sets the timeout, and file-db-info names the DB passivated in dir;
		// passivated1.fdb in that dir is the file checked below.
		EJBTestEngine.deploy("passivate", ejbJar("Passivated", HelloHome.class, Hello.class, HelloBean.class,
				"Stateful", ""), jeusEjbDd("Passivated", "ejb/passivated",
				"<object-management><passivation-timeout>1</passivation-timeout></object-management>"
						+ "<file-db-info><local-file-db><file-db-path>" + dir.getPath() + "</file-db-path>"
						+ "<file-db-name>passivated</file-db-name></local-file-db></file-db-info>"), HelloBean.class);
		Hello hello = ((HelloHome) PortableRemoteObject.narrow(new InitialContext().lookup("ejb/passivated"),
				HelloHome.class)).create();
		assertEquals(1, hello.count());
		// Events from create and the first call are cleared, so the next event polled comes from
		// passivation.
		HelloBean.events.clear();
		// A short sleep leaves the bean idle past its timeout before the engine's timer pass is
		// run directly.
		Thread.sleep(20);
		EJBServer.getServer().TimerTimeout();
		assertEquals("passivate", HelloBean.events.poll(5, TimeUnit.SECONDS));
		assertTrue(new File(dir, "passivated1.fdb").length() > 0);
		// The call brings the bean back with its state: count goes from 1 to 2, and an activate
		// event follows.
		assertEquals(2, hello.count());
		assertEquals("activate", HelloBean.events.poll(5, TimeUnit.SECONDS));
	}
}
