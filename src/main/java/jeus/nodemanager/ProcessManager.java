/*
 * Abstract base for managers of one configured process. It holds the config and derives domain and
 * process names from it, while subclasses supply validation, start, stop, monitoring and cleanup.
 */
package jeus.nodemanager;

import jeus.nodemanager.exception.NodeManagerException;

public abstract class ProcessManager<T extends ProcessConfig> {
    protected T config;
    
    public ProcessManager(T conf) {
        this.config = conf;
    }

    public abstract void checkConfig() throws NodeManagerException;

    public abstract void startProcess() throws Exception;

    public abstract void stopProcess() throws Exception;

    public abstract void startMonitoring(boolean monitoring);

    public abstract void clear();
    
    public String getDomainName() {
        return config.getDomainName();
    }

    public String getProcessName() {
        return config.getProcessName();
    }
    
    public T getConfig() {
        return config;
    }
}
