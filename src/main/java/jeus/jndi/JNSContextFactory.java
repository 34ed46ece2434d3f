package jeus.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.spi.InitialContextFactory;
import javax.naming.spi.ObjectFactory;

import jeus.jndi.jns.common.JNDIUtil;

/**
 * Makes the initial contexts of the naming service (java.naming.factory.initial), and the
 * contexts that context references stand for.
 */
public class JNSContextFactory implements InitialContextFactory, ObjectFactory {

	public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
		return new JNSContext(environment, "");
	}

	public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable<?, ?> environment) {
		if (obj instanceof Reference && JNDIUtil.isJNSContext((Reference) obj))
			return new JNSContext(environment, JNDIUtil.getContextName((Reference) obj));
		return null;
	}
}
