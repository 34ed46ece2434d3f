package jeus.management.enterprise.agent;

/**
 * Tells whether a node belongs to the working cluster of the process that asks.
 */
public interface ClusterChecker {
	boolean isInWorkingCluster(String nodeName);
}
