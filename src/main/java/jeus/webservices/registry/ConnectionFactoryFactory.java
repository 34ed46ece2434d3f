/*
 * A JNDI object factory that rebuilds a ConnectionFactoryImpl from the Reference produced by
 * ConnectionFactoryImpl.getReference, turning each address's type and content back into a
 * property.
 */
package jeus.webservices.registry;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;

public class ConnectionFactoryFactory implements ObjectFactory {

    public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable environment) throws Exception {
        if (obj instanceof Reference) {
            Reference reference = (Reference) obj;
            Properties properties = new Properties();
            Enumeration refAddrs = reference.getAll();
            while (refAddrs.hasMoreElements()) {
                // Each address must be a StringRefAddr, as getReference writes them; any other
                // kind fails this cast with a ClassCastException.
                StringRefAddr refAddr = (StringRefAddr) refAddrs.nextElement();
                properties.put(refAddr.getType(), refAddr.getContent());
            }
            ConnectionFactoryImpl connectionFactory = new ConnectionFactoryImpl();
            connectionFactory.setProperties(properties);
            return connectionFactory;
        }
        // Returning null tells JNDI that this factory cannot handle the object.
        return null;
    }
}
