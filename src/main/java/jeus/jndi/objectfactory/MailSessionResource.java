/*
 * Lets a mail session be bound by its properties: getReference packs them into a Reference that
 * names this class as factory, and getObjectInstance, run on lookup, builds a new Session from
 * that Reference.
 */
package jeus.jndi.objectfactory;

import java.util.Hashtable;
import java.util.Properties;

import javax.mail.Session;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.spi.ObjectFactory;

/**
 * A JavaMail session resource: bound as a reference to its properties, looked up as a new
 * javax.mail.Session made from them.
 */
public class MailSessionResource implements Referenceable, ObjectFactory {

	private static final String PROPERTIES = "properties";

	private final Properties properties;

	public MailSessionResource() {
		this(null);
	}

	public MailSessionResource(Properties properties) {
		this.properties = properties;
	}

	public Reference getReference() throws NamingException {
		Reference ref = new Reference(Session.class.getName(), MailSessionResource.class.getName(), null);
		// A null properties object becomes an empty one, so the address always has content for
		// lookup to read.
		ref.add(new SerializableRefAddr(PROPERTIES, properties == null ? new Properties() : properties));
		return ref;
	}

	public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable<?, ?> environment) {
		if (!(obj instanceof Reference))
			return null;
		RefAddr addr = ((Reference) obj).get(PROPERTIES);
		// A Reference without the properties address cannot be turned into a session; per the
		// ObjectFactory contract, null means no object was made.
		if (addr == null)
			return null;
		return Session.getInstance((Properties) addr.getContent());
	}
}
