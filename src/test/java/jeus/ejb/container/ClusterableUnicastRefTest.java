package jeus.ejb.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteObjectInvocationHandler;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashSet;
import java.util.Set;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.ejb.ejbserver.EJBTestEngine;

import org.junit.Test;

import sun.rmi.server.UnicastRef;
import sun.rmi.transport.LiveRef;

/**
 * F10, the rules of a clustered bean reference (the program makes none yet: see the notes): a
 * stateless reference spreads its calls over the servers not marked failed, a server is marked
 * failed until it is updated again, a stateful one stays on its server, and each call goes to the
 * selected server's object.
 */
public class ClusterableUnicastRefTest {
	public interface Who extends Remote {
		String who() throws RemoteException;
	}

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
		JEUSConfigurationRoot.getInstance().setServerName("adminServer");
		JEUSConfigurationRoot.getInstance().loadConfiguration();
		LiveRef one = export("adminServer");
		LiveRef two = export("server2");

		ClusterableUnicastRef ref = new ClusterableUnicastRef(one, "ejb/who", false, "01");
		ref.updateTuple("server2", null, two);
		Who who = (Who) Proxy.newProxyInstance(Who.class.getClassLoader(), new Class[] { Who.class },
				new RemoteObjectInvocationHandler(ref));

		ref.addFailedServer("server2");
		for (int i = 0; i < 10; i++) {
			assertEquals("adminServer", ref.selectServer().getServerName());
			assertEquals("adminServer", who.who());
			ref.postInvoke();
		}

		ref.updateTuple("server2", null, two);
		Set<String> answered = new HashSet<String>();
		for (int i = 0; i < 60; i++) {
			String selected = ref.selectServer().getServerName();
			assertEquals(selected, who.who());
			answered.add(selected);
			ref.postInvoke();
		}
		assertEquals(2, answered.size());

		ClusterableUnicastRef stateful = new ClusterableUnicastRef(one, "ejb/who-stateful", true, "01");
		stateful.updateTuple("server2", null, two);
		for (int i = 0; i < 10; i++) {
			assertTrue("adminServer".equals(stateful.selectServer().getServerName()));
		}
		stateful.postInvoke();
	}
}
