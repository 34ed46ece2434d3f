/*
 * Applies a peer's connection factories to the local ones: for each info, update finds the local
 * factory with the same export name and lets the subclass add or remove the info's address as a
 * cluster address. Infos with no local factory of that name are skipped.
 */
package jeus.jms.server.cluster;

import jeus.jms.server.config.ConnectionFactoryUtil;
import jeus.jms.server.mbean.JMSConnectionFactoryResource;

/**
 * Tells the local connection factories of a peer's factories of the same export name, so their
 * connections can go to the peer too (setter) or no longer (unsetter).
 */
public abstract class ConnectionFactoryUpdater {
    protected final ConnectionFactoryInfo[] infos;

    /**
     * Private, so only the setter and unsetter made by the two factory methods exist.
     */
    private ConnectionFactoryUpdater(ConnectionFactoryInfo[] infos) {
        this.infos = infos;
    }

    public static ConnectionFactoryUpdater createSetter(ConnectionFactoryInfo[] infos) {
        return new ConnectionFactoryUpdater(infos) {
            void update(JMSConnectionFactoryResource resource, ConnectionFactoryInfo info) {
                resource.getFactory().addClusterAddress(info.getAddress());
            }
        };
    }

    public static ConnectionFactoryUpdater createUnsetter(ConnectionFactoryInfo[] infos) {
        return new ConnectionFactoryUpdater(infos) {
            void update(JMSConnectionFactoryResource resource, ConnectionFactoryInfo info) {
                resource.getFactory().removeClusterAddress(info.getAddress());
            }
        };
    }

    /**
     * Called once for each info that has a matching local factory.
     */
    abstract void update(JMSConnectionFactoryResource resource, ConnectionFactoryInfo info);

    public void update() {
        for (ConnectionFactoryInfo info : infos) {
            JMSConnectionFactoryResource resource = ConnectionFactoryUtil.findFactoryByExportName(info.getExportName());
            if (resource != null)
                update(resource, info);
        }
    }
}
