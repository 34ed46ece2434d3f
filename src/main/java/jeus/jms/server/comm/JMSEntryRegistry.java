/*
 * Declares what the broker's connection side relies on for client bookkeeping. Local and remote
 * client entries each have a register and unregister pair that report success as a boolean, and
 * entries are looked up by connection id. The remaining methods hand off a processor to run and
 * report a cancelled client channel or a failed cluster channel.
 */
package jeus.jms.server.comm;

import javax.jms.InvalidDestinationException;

import jeus.jms.common.JMSRemoteEntry;
import jeus.jms.server.JMSClientEntry;
import jeus.jms.server.JMSRemoteClientEntry;

/**
 * Where the client entries of the broker are registered and found by id.
 */
public interface JMSEntryRegistry {
    boolean registerClientEntry(JMSClientEntry entry);

    boolean unregisterClientEntry(JMSClientEntry entry);

    boolean registerRemoteClientEntry(JMSRemoteClientEntry entry);

    boolean unregisterRemoteClientEntry(JMSRemoteClientEntry entry);

    JMSClientEntry findClientEntry(long connectionID);

    /**
     * Unlike findClientEntry, this lookup declares InvalidDestinationException, so its callers
     * must handle a checked failure.
     */
    JMSClientEntry getClientEntry(long connectionID) throws InvalidDestinationException;

    JMSRemoteClientEntry findRemoteClientEntry(long connectionID);

    void runMessageProcessor(Runnable processor);

    void cancelClientChannel(JMSRemoteEntry handler);

    void failedClusterChannel(JMSRemoteEntry entry);
}
