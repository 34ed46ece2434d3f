package jeus.nodemanager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The servers of one domain that this node manager starts and watches, and what it knows of the
 * domain's admin server and of a rolling patch under way.
 */
public class DomainManager {
    private final String domainName;
    private final ConcurrentHashMap<String, ServerLifeCycleManager> serverManagerMap = new ConcurrentHashMap<String, ServerLifeCycleManager>();
    /** managed servers of this domain boot one at a time, since each fetches the configuration */
    private final Object bootingLock = new Object();

    private String dasName;
    private String dasUrl;
    private String dasState;

    private volatile String rollingPatchInfo;
    private volatile List<String> restartServerList;

    public DomainManager(String domainName) {
        this.domainName = domainName;
    }

    /**
     * The manager of the server, made when there is none yet.
     */
    public ServerLifeCycleManager addServerManager(String serverName) {
        ServerLifeCycleManager manager = serverManagerMap.get(serverName);
        if (manager == null) {
            ServerLifeCycleManager created = new ServerLifeCycleManager(domainName, serverName);
            manager = serverManagerMap.putIfAbsent(serverName, created);
            if (manager == null)
                manager = created;
        }
        return manager;
    }

    public ServerLifeCycleManager getServerManager(String serverName) {
        return serverManagerMap.get(serverName);
    }

    public ServerLifeCycleManager removeServerManager(String serverName) {
        return serverManagerMap.remove(serverName);
    }

    public Map<String, ServerLifeCycleManager> getServerManagerMap() {
        return serverManagerMap;
    }

    public Object getBootingLock() {
        return bootingLock;
    }

    /**
     * The named server is this domain's admin server and runs on this node.
     */
    public synchronized void setDasNodeManager(String serverName) {
        this.dasName = serverName;
    }

    public synchronized void setDasInfo(String serverName, String dasUrl, long pid, String serverState, String userName,
            String password) {
        this.dasName = serverName;
        this.dasUrl = dasUrl;
        this.dasState = serverState;
    }

    public String getRollingPatchInfo() {
        return rollingPatchInfo;
    }

    public void setRollingPatchInfo(String rollingPatchInfo) {
        this.rollingPatchInfo = rollingPatchInfo;
    }

    /**
     * The servers a rolling patch stopped and is to start again; empty when none.
     */
    public List<String> getRestartServerList() {
        List<String> list = restartServerList;
        return list == null ? new ArrayList<String>() : list;
    }

    public void setRestartServerList(List<String> restartServerList) {
        this.restartServerList = restartServerList;
    }
}
