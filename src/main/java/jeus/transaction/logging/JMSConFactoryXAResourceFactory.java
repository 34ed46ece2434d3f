/*
 * Opens an XA resource for transaction recovery from a JMS connection-factory reference, and
 * releases it again. open accepts only references whose factory class is the foreign JMS
 * connection factory object factory. For such a reference it takes a control XA connection and
 * derives the XAResource from a new queue or topic XA session. close shuts that connection and
 * clears both it and the inherited xaResource.
 */
package jeus.transaction.logging;

import javax.jms.JMSException;
import javax.jms.XAConnection;
import javax.jms.XAQueueConnection;
import javax.jms.XATopicConnection;
import javax.naming.Reference;
import javax.transaction.xa.XAResource;

import jeus.jms.wrapper.ForeignJMSConnectionFactoryManager;
import jeus.transaction.TMException;
import jeus.util.message.JeusMessage_TM3;

public final class JMSConFactoryXAResourceFactory extends AbstractXAResourceFactory {
    static final long serialVersionUID = 2713987113596071047L;

    /**
     * Not serialized, so a deserialized factory holds no connection until open runs again.
     */
    private transient XAConnection xaConnection;

    public JMSConFactoryXAResourceFactory(Reference ref) {
        super(ref);
    }

    public void open() throws Exception {
        String factoryClassName = ref.getFactoryClassName();

        // The reference class is resolved by name at run time; any other factory class ends in a
        // TMException.
        if (factoryClassName.equals(loadClass("jeus.jms.wrapper.ForeignJMSConnectionFactoryOF").getName())) {
            if (logger.isLoggable(JeusMessage_TM3._5498_LEVEL))
                logger.logp(JeusMessage_TM3._5498_LEVEL, "TMServer", "getControlSession", JeusMessage_TM3._5498, ref);

            xaConnection = ForeignJMSConnectionFactoryManager.getControlConnection(ref);
            logger.logp(JeusMessage_TM3._5499_LEVEL, "TMServer", "getControlSession", JeusMessage_TM3._5499);

            try {
                if (xaConnection instanceof XAQueueConnection) {
                    xaResource = ((XAQueueConnection) xaConnection).createXAQueueSession().getXAResource();
                    logger.logp(JeusMessage_TM3._5500_LEVEL, "TMServer", "getControlSession", JeusMessage_TM3._5500);
                } else {
                    xaResource = ((XATopicConnection) xaConnection).createXATopicSession().getXAResource();
                    logger.logp(JeusMessage_TM3._5501_LEVEL, "TMServer", "getControlSession", JeusMessage_TM3._5501);
                }
            } catch (JMSException e) {
                // Releases the connection taken above so a failed session creation leaves nothing
                // open, then rethrows the original JMSException.
                close(null);
                throw e;
            }
        } else {
            throw new TMException("Unknown resource reference : " + factoryClassName);
        }
    }


    public synchronized void close(XAResource xar) {
        if (xaConnection != null) {
            try {
                logger.logp(JeusMessage_TM3._5492_LEVEL, "TMServer", "resyncXAResources", JeusMessage_TM3._5492);
                xaConnection.close();
            } catch (Throwable e) {
                logger.logp(JeusMessage_TM3._5494_LEVEL, "TMServer", "resyncXAResources", JeusMessage_TM3._5494, e);
            } finally {
                // Cleared even when close fails, so a second call does nothing to the connection.
                xaConnection = null;
            }
        }

        this.xaResource = null;
    }

    public String toString() {
        return "ConnectorXAResourceFactory[" + ref.getFactoryClassName() + ":" + ref.getClassName() + "]";
    }

    static Class loadClass(String s) {
        try {
            try {
                return Class.forName(s);
            } catch (ClassNotFoundException x) {
                // Turns a missing class into an unchecked error whose cause is the original
                // exception.
                throw new NoClassDefFoundError().initCause(x);
            }
        } catch (Throwable x) {
            throw rethrow(x);
        }
    }

    /**
     * Throws x unchanged; the unchecked cast to a type parameter lets checked throwables escape
     * undeclared, and the return type only lets callers write throw rethrow(x).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
    }
}
