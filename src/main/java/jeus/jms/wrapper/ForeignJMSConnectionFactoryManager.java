package jeus.jms.wrapper;

import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.XAConnection;
import javax.jms.XAConnectionFactory;
import javax.jms.XAQueueConnectionFactory;
import javax.jms.XATopicConnectionFactory;
import javax.naming.InitialContext;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

/**
 * Knows the foreign XA connection factories that the wrappers stand for, and makes the references
 * through which the transaction manager reaches them again for recovery: a reference names the
 * factory's JNDI name, its kind (queue or topic) and its vendor.
 */
public class ForeignJMSConnectionFactoryManager {
    static final String FACTORY_NAME = "FACTORYNAME";
    static final String RESOURCE_TYPE = "RESOURCETYPE";
    static final String VENDOR = "VENDOR";

    private static final Hashtable<String, XAConnectionFactory> factories = new Hashtable<String, XAConnectionFactory>();

    static Reference createReference(String factoryName, int resourceType, String vendor, XAConnectionFactory factory) {
        factories.put(factoryName, factory);
        Reference ref = new Reference(XAConnectionFactory.class.getName(), ForeignJMSConnectionFactoryOF.class.getName(),
                null);
        ref.add(new StringRefAddr(FACTORY_NAME, factoryName));
        ref.add(new StringRefAddr(RESOURCE_TYPE, String.valueOf(resourceType)));
        ref.add(new StringRefAddr(VENDOR, vendor));
        return ref;
    }

    /**
     * The factory a reference names: the one a wrapper registered, else the one bound in JNDI
     * under its name.
     */
    static XAConnectionFactory getFactory(Reference ref) throws Exception {
        String factoryName = (String) ref.get(FACTORY_NAME).getContent();
        XAConnectionFactory factory = factories.get(factoryName);
        if (factory == null) {
            factory = (XAConnectionFactory) new InitialContext().lookup(factoryName);
            factories.put(factoryName, factory);
        }
        return factory;
    }

    /**
     * A new XA connection to the foreign provider, for the transaction manager's recovery.
     */
    public static XAConnection getControlConnection(Reference ref) throws Exception {
        XAConnectionFactory factory = getFactory(ref);
        if (factory instanceof XAQueueConnectionFactory)
            return ((XAQueueConnectionFactory) factory).createXAQueueConnection();
        if (factory instanceof XATopicConnectionFactory)
            return ((XATopicConnectionFactory) factory).createXATopicConnection();
        throw new JMSException("not an XA connection factory: " + factory);
    }
}
