package jeus.container.managedbean;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

/**
 * Makes a new instance of a managed bean each time its JNDI name is looked up.
 */
public class ManagedBeanObjectFactory implements ObjectFactory {
	static final String JNDI_NAME = "jndiName";

	public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable<?, ?> environment)
			throws Exception {
		String jndiName = (String) ((Reference) obj).get(JNDI_NAME).getContent();
		ManagedBeanInfo info = ManagedBeanInfo.getBound(jndiName);
		if (info == null)
			throw new NameNotFoundException("the managed bean " + jndiName + " is not deployed");
		return info.createInstance();
	}
}
