package jeus.ejb.container;

import static jeus.ejb.ejbserver.EJBTestEngine.ejbJar;
import static jeus.ejb.ejbserver.EJBTestEngine.jeusEjbDd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.concurrent.TimeUnit;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import jeus.ejb.ejbserver.EJBTestEngine;
import jeus.ejb.testbeans.Tick;
import jeus.ejb.testbeans.TickBean;
import jeus.ejb.testbeans.TickHome;

import org.junit.Test;

/**
 * A bean's timer, made in the bean's transaction, calls the bean's ejbTimeout when it expires;
 * a timer made in a transaction that rolls back never does.
 */
public class TimerServiceTest {
	@Test
	public void timerOfACommittedCallFiresAndOneOfARolledBackCallDoesNot() throws Exception {
		EJBTestEngine.deploy("tick", ejbJar("Tick", TickHome.class, Tick.class, TickBean.class, "Stateless", ""),
				jeusEjbDd("Tick", "ejb/tick", ""), TickBean.class);
		Tick tick = ((TickHome) PortableRemoteObject.narrow(new InitialContext().lookup("ejb/tick"), TickHome.class))
				.create();
		TickBean.fired.clear();
		long start = System.currentTimeMillis();
		tick.schedule(300, "committed", false);
		assertEquals("committed", TickBean.fired.poll(10, TimeUnit.SECONDS));
		assertEquals(true, System.currentTimeMillis() - start >= 300);
		// the container rolls the call's transaction back, and the call returns normally
		tick.schedule(100, "rolled back", true);
		assertNull(TickBean.fired.poll(1, TimeUnit.SECONDS));
	}
}
