package jeus.server;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

/**
 * The factory of a custom resource for the tests: it makes the resource's class name.
 */
public class TestResourceFactory implements ObjectFactory {
    public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable<?, ?> environment) {
        return "made by the factory for " + ((Reference) obj).getClassName();
    }
}
