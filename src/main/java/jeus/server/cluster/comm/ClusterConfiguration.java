package jeus.server.cluster.comm;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * The members of the cluster this process takes part in, and the threads its group service
 * delivers on.
 */
public class ClusterConfiguration {
    private static volatile ClusterConfiguration instance;

    private final PeerInfo localPeer;
    private final Map<String, PeerInfo> peers;
    private volatile ExecutorService threadPool;

    private ClusterConfiguration(PeerInfo localPeer, Map<String, PeerInfo> peers) {
        this.localPeer = localPeer;
        this.peers = Collections.unmodifiableMap(peers);
    }

    /**
     * @param peers every member of the cluster by name, this one included
     */
    public static synchronized void initialize(PeerInfo localPeer, Map<String, PeerInfo> peers) {
        instance = new ClusterConfiguration(localPeer, peers);
    }

    public static ClusterConfiguration getInstance() {
        return instance;
    }

    public PeerInfo getLocalPeer() {
        return localPeer;
    }

    public Map<String, PeerInfo> getPeers() {
        return peers;
    }

    public ExecutorService getThreadPool() {
        return threadPool;
    }

    public void setThreadPool(ExecutorService threadPool) {
        this.threadPool = threadPool;
    }
}
