package jeus.jms.wrapper;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

/**
 * The object factory of the recovery references of foreign connection factories: it gives the
 * foreign factory back.
 */
public class ForeignJMSConnectionFactoryOF implements ObjectFactory {
    public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable<?, ?> environment) throws Exception {
        if (!(obj instanceof Reference))
            return null;
        return ForeignJMSConnectionFactoryManager.getFactory((Reference) obj);
    }
}
