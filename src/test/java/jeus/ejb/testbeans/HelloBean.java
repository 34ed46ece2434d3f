package jeus.ejb.testbeans;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * A session bean of the test modules: stateless it greets with its env-entry "greeting",
 * stateful it counts the calls of its client. Passivation and activation are put in
 * {@link #events}.
 */
public class HelloBean implements SessionBean {
	public static final BlockingQueue<String> events = new LinkedBlockingQueue<String>();

	private SessionContext context;
	private final int[] calls = new int[1];

	public void ejbCreate() {
	}

	public String hello(String name) {
		try {
			return new InitialContext().lookup("java:comp/env/greeting") + " " + name;
		} catch (NamingException e) {
			return "hello " + name;
		}
	}

	public int count() {
		return ++calls[0];
	}

	public String caller() {
		return context.getCallerPrincipal().getName();
	}

	public void check(int n) throws FinderException {
		if (n < 0) {
			throw new FinderException("negative " + n);
		}
	}

	public void setSessionContext(SessionContext context) {
		this.context = context;
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
		events.add("activate");
	}

	public void ejbPassivate() {
		events.add("passivate");
	}
}
