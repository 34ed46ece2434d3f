/*
 * Acts as a JNDI ObjectFactory that turns a Reference into a WebT connection group, building the
 * group on the first lookup and returning the registered one afterwards. The Reference carries a
 * cluster flag and an export name. The flag picks a cluster or a shared group factory, whose
 * setupConnectionGroup builds the group. The group is then registered in WebtConnectionPool under
 * the export name.
 */
package jeus.external.tmax;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

import tmax.webt.WebtConnectionGroup;
import tmax.webt.WebtConnectionPool;
import tmax.webt.io.WebtLogger;

public class WebtDataSourceFactory implements ObjectFactory {

    @Override
    public Object getObjectInstance(Object obj, Name name, Context nameCtx,
                                    Hashtable env) throws Exception {
        Reference ref = (Reference) obj;
        // Address 0 must hold the Boolean cluster flag and address 1 the export name; the casts
        // depend on that order.
        Boolean isCluster = (Boolean) ref.get(0).getContent();
        String exportName = (String) ref.get(1).getContent();

        // Lookup, creation and registration run under one lock on the WebtConnectionPool class, so
        // two lookups through this factory for the same export name cannot both create a group.
        synchronized (WebtConnectionPool.class) {
            WebtConnectionGroup connectionGroup = tmax.webt.WebtConnectionPool.getGroup(exportName);

            if (connectionGroup != null)
                return connectionGroup;

            // check out whether the webt connection pool is cluster or shared
            WebtConnectionGroupFactory webtConnectionGroupFactory =
                    (isCluster) ? createClusterGroup(ref, env) : createSharedGroup(ref);

            connectionGroup = webtConnectionGroupFactory.setupConnectionGroup();

            // create the webtLogger
            WebtLogger.getLogger(exportName);

            // If the groupfactory creates connectionGroup,
            // the connectionGroup must be register to connectionPool's list.
            // On jeus, registers using exportName.
            tmax.webt.WebtConnectionPool.putConnectionGroup(exportName, connectionGroup);
            return connectionGroup;
        }
    }


    private WebtConnectionGroupFactory createSharedGroup(Reference ref) throws Exception {
        return new WebtPoolReference(ref);
    }

    private WebtConnectionGroupFactory createClusterGroup(Reference ref, Hashtable env) throws Exception {
        return new WebtClusterReference(ref, env);
    }
}
