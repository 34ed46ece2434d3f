package jeus.nodemanager;

/**
 * A thread that watches one process started by the node manager and restarts it when it fails.
 */
public abstract class MonitoringProcessThread extends Thread {
    protected MonitoringProcessThread() {
        setDaemon(true);
    }
}
