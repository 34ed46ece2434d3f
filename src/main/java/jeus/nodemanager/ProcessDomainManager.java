/*
 * Keeps the process managers of one domain in a concurrent map keyed by process name.
 */
package jeus.nodemanager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ProcessDomainManager<T extends ProcessManager> {
    protected String domainName;
    protected ConcurrentHashMap<String, T> processManagerMap = new ConcurrentHashMap<String, T>();

    public ProcessDomainManager(String domainName) {
        this.domainName = domainName;
    }

    public T getProcessManager(String processName) {
        return processManagerMap.get(processName);
    }

    /**
     * An existing entry is not replaced: if the name is already mapped the argument is ignored.
     * The method returns the manager now in the map, so callers should use the return value.
     */
    public T addProcessManager(String processName, T processManager) {
        final T prevManager = processManagerMap.get(processName);
        if (prevManager == null) {
            processManagerMap.put(processName, processManager);
        }
        return processManagerMap.get(processName);
    }

    /**
     * Removing a name that is not mapped throws IllegalStateException.
     */
    public void removeProcessManager(String processName) {
        final T prevManager = processManagerMap.remove(processName);
        if (prevManager == null) {
            throw new IllegalStateException("process[" + processName + "] do not exist ");
        }
    }

    /**
     * Returns the live map itself, so changes made through it affect this manager.
     */
    public Map<String, T> getProcessManagerMap() {
        return processManagerMap;
    }

}
