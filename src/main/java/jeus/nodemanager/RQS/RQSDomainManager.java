package jeus.nodemanager.RQS;

import jeus.nodemanager.ProcessDomainManager;

/**
 * This class manages the RQS managers of a domain in the node.
 */
public class RQSDomainManager extends ProcessDomainManager<RQSManager> {
    /**
     * constructor for RQSDomain Manager.
     */
    public RQSDomainManager(String domainName) {
        // Adds nothing beyond ProcessDomainManager. It only passes the domain name.
        super(domainName);
    }
}
