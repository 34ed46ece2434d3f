/*
 * Deploys HelloBean as a stateless and as a stateful session bean through the test engine and
 * calls it through remote homes. The stateless deploy adds an env entry whose value starts each
 * answer. The stateful deploy checks that counts are kept per instance and that a removed instance
 * refuses calls.
 */
package jeus.ejb.container;

import static jeus.ejb.ejbserver.EJBTestEngine.ejbJar;
import static jeus.ejb.ejbserver.EJBTestEngine.jeusEjbDd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.rmi.NoSuchObjectException;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import jeus.ejb.ejbserver.EJBTestEngine;
import jeus.ejb.testbeans.Hello;
import jeus.ejb.testbeans.HelloBean;
import jeus.ejb.testbeans.HelloHome;

import org.junit.Test;

/**
 * A client looks up the home of a deployed session bean, creates the bean and calls it.
 */
public class SessionBeanCallTest {
	/**
	 * Remote homes come from naming and are narrowed to HelloHome, not cast.
	 */
	static HelloHome home(String exportName) throws Exception {
		return (HelloHome) PortableRemoteObject.narrow(new InitialContext().lookup(exportName), HelloHome.class);
	}

	@Test
	public void callsStatelessBeanThroughItsHome() throws Exception {
		// The env entry sets greeting to hi, which is the first word of each answer below.
		EJBTestEngine.deploy("hello", ejbJar("Hello", HelloHome.class, Hello.class, HelloBean.class, "Stateless",
				"  <env-entry><env-entry-name>greeting</env-entry-name><env-entry-type>java.lang.String"
						+ "</env-entry-type><env-entry-value>hi</env-entry-value></env-entry>\n"),
				jeusEjbDd("Hello", "ejb/hello", ""), HelloBean.class);
		Hello hello = home("ejb/hello").create();
		assertEquals("hi world", hello.hello("world"));
		// a second call on the same connection thread runs in a transaction of its own
		assertEquals("hi again", hello.hello("again"));
	}

	@Test
	public void statefulBeanKeepsTheStateOfItsClientUntilRemoved() throws Exception {
		EJBTestEngine.deploy("counter", ejbJar("Counter", HelloHome.class, Hello.class, HelloBean.class, "Stateful",
				""), jeusEjbDd("Counter", "ejb/counter", ""), HelloBean.class);
		HelloHome home = home("ejb/counter");
		Hello first = home.create();
		Hello second = home.create();
		// Each instance counts on its own: first reaches 2 while second starts at 1.
		assertEquals(1, first.count());
		assertEquals(2, first.count());
		assertEquals(1, second.count());
		first.remove();
		try {
			// A removed instance throws NoSuchObjectException, while second keeps its state and
			// goes from 1 to 2.
			first.count();
			fail("a removed bean answered");
		} catch (NoSuchObjectException expected) {
		}
		assertEquals(2, second.count());
	}
}
