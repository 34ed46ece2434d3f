package jeus.jndi.jns.local;

import java.util.Hashtable;

import javax.naming.NamingException;

import jeus.jndi.jns.common.Message;
import jeus.jndi.jns.server.JNSServer;

/**
 * The client of the naming server of this JVM: requests go to the server directly, and
 * objects are passed as they are, without copies.
 */
public class JNDILocalClient extends AbstractJNDIClient {

	private static JNDILocalClient instance;

	private JNDILocalClient() {
		dirService = new DirService(this, false);
		running.set(true);
	}

	public static synchronized JNDIClient getInstance(Hashtable env) {
		if (instance == null || !instance.isRunning())
			instance = new JNDILocalClient();
		return instance;
	}

	@Override
	public Message requestMessage(Message req) throws NamingException {
		return JNSServer.getJNSServer(null).process(req);
	}

	@Override
	public String toString() {
		return "JNDILocalClient";
	}
}
