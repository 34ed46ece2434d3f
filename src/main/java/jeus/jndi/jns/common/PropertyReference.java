/*
 * Gives the string addresses of a JNDI Reference as a Properties view, with the type as key and
 * the content as value.
 */
package jeus.jndi.jns.common;

import java.util.Enumeration;
import java.util.Properties;

import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

/**
 * A Reference whose string addresses are also read as properties (type = value).
 */
public class PropertyReference extends Reference {

	private static final long serialVersionUID = 7380912745018573626L;

	public PropertyReference(String className, String factory, String factoryLocation) {
		super(className, factory, factoryLocation);
	}

	public Properties getProperties() {
		Properties props = new Properties();
		for (Enumeration e = getAll(); e.hasMoreElements();) {
			RefAddr addr = (RefAddr) e.nextElement();
			// Other RefAddr kinds and addresses with null content are skipped. If two string
			// addresses share a type, the later one wins.
			if (addr instanceof StringRefAddr && addr.getContent() != null)
				props.setProperty(addr.getType(), (String) addr.getContent());
		}
		return props;
	}
}
