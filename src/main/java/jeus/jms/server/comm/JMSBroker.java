/*
 * Keeps one broker per running JMS server. getLocalBroker makes or replaces it, initialize builds
 * the serial executor and one service channel per config, start starts the channels, and shutdown
 * stops them, closes every registered client entry and drops the static instance. Client entries
 * register under their entry ID, and remote entries go into both maps under one lock. The channel
 * list and the entry maps each use their own monitor, while the static instance uses the class
 * monitor.
 */
package jeus.jms.server.comm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jms.InvalidDestinationException;

import jeus.jms.common.JMSServiceChannelAddress;
import jeus.jms.common.util.SerialExecutor;
import jeus.jms.server.JMSClientEntry;
import jeus.jms.server.JMSRemoteClientEntry;
import jeus.jms.server.JMSServer;
import jeus.jms.server.manager.ThreadPoolManager;
import jeus.jms.server.mbean.JMSResource;
import jeus.xml.binding.jeusDD.ServiceConfig;

/**
 * The broker of this JMS engine: its service channels, the client entries connected through them,
 * and the serial executor its writers and deletes run on.
 */
public class JMSBroker {
    /**
     * Guarded by the class monitor, which getLocalBroker takes as a static synchronized method and
     * shutdown takes explicitly.
     */
    private static JMSBroker localBroker;

    private final JMSServer server;
    private final String brokerName;
    private final short brokerID;
    private SerialExecutor serialExecutor;
    private final List<JMSServiceChannel> channels = new ArrayList<JMSServiceChannel>();
    private final Map<Long, JMSClientEntry> entries = new HashMap<Long, JMSClientEntry>();
    private final Map<Long, JMSRemoteClientEntry> remoteEntries = new HashMap<Long, JMSRemoteClientEntry>();
    private volatile boolean shutdown;

    private JMSBroker(JMSServer server) {
        this.server = server;
        this.brokerName = server.getBrokerName();
        this.brokerID = server.getBrokerID();
    }

    /**
     * The broker of the running JMS server; one left from an earlier server (made while it was
     * shutting down) is replaced.
     */
    public static synchronized JMSBroker getLocalBroker() {
        // Compares by identity with the current server, so a broker left from a previous JMSServer
        // instance is replaced rather than reused.
        if (localBroker == null || localBroker.server != JMSServer.getJMSServer())
            localBroker = new JMSBroker(JMSServer.getJMSServer());
        return localBroker;
    }

    /**
     * Creates and initializes a service channel for each service configuration.
     */
    public void initialize(JMSResource resource, List<ServiceConfig> serviceConfigs) throws Exception {
        // Created before the null check, so a broker with no service configs still has an
        // executor.
        serialExecutor = new SerialExecutor(ThreadPoolManager.getThreadPool());
        if (serviceConfigs == null)
            return;
        for (ServiceConfig serviceConfig : serviceConfigs) {
            JMSServiceChannel channel = new JMSServiceChannel(resource, serviceConfig);
            // Each channel is added only after its init returns; if one init throws, the channels
            // already added stay in the list.
            channel.init();
            synchronized (channels) {
                channels.add(channel);
            }
        }
    }

    public void start() throws Exception {
        for (JMSServiceChannel channel : getChannels())
            channel.start();
    }

    private List<JMSServiceChannel> getChannels() {
        synchronized (channels) {
            // Returns a copy so callers can iterate without holding the lock.
            return new ArrayList<JMSServiceChannel>(channels);
        }
    }

    /**
     * Stops the channels and closes the client entries; the next getLocalBroker makes a new
     * broker.
     */
    public void shutdown() {
        synchronized (this) {
            // The flag makes shutdown run once; a second call returns at once.
            if (shutdown)
                return;
            shutdown = true;
        }
        for (JMSServiceChannel channel : getChannels())
            channel.shutdown();
        List<JMSClientEntry> all;
        synchronized (entries) {
            // The flag is set before this snapshot, and registerClientEntry checks it under the
            // same lock, so each entry is either in the snapshot and closed or refused. The
            // entries are closed after the lock is released.
            all = new ArrayList<JMSClientEntry>(entries.values());
            entries.clear();
            remoteEntries.clear();
        }
        for (JMSClientEntry entry : all)
            entry.close();
        synchronized (JMSBroker.class) {
            // Clears the static field only if no newer broker has taken its place.
            if (localBroker == this)
                localBroker = null;
        }
    }

    public String getBrokerName() {
        return brokerName;
    }

    public short getBrokerID() {
        return brokerID;
    }

    public SerialExecutor getSerialExecutor() {
        return serialExecutor;
    }

    /**
     * The address of the first service channel, the one connection factories point to.
     */
    public JMSServiceChannelAddress getServiceChannelAddress() {
        List<JMSServiceChannel> list = getChannels();
        // Null when no channel was created.
        return list.isEmpty() ? null : list.get(0).getServiceChannelAddress();
    }

    public boolean registerClientEntry(JMSClientEntry entry) {
        synchronized (entries) {
            // Refused after shutdown or when an entry with the same ID is already registered; in
            // that case the existing entry is kept.
            if (shutdown || entries.containsKey(entry.getEntryID()))
                return false;
            entries.put(entry.getEntryID(), entry);
            return true;
        }
    }

    public boolean unregisterClientEntry(JMSClientEntry entry) {
        synchronized (entries) {
            return entries.remove(entry.getEntryID()) != null;
        }
    }

    public boolean registerRemoteClientEntry(JMSRemoteClientEntry entry) {
        synchronized (entries) {
            // The entries lock is held across both steps, and Java monitors are reentrant, so the
            // nested lock in registerClientEntry does not block; a refused entry goes into neither
            // map.
            if (!registerClientEntry(entry))
                return false;
            remoteEntries.put(entry.getEntryID(), entry);
            return true;
        }
    }

    public boolean unregisterRemoteClientEntry(JMSRemoteClientEntry entry) {
        synchronized (entries) {
            // Removed from both maps under one lock; the return value reflects only the general
            // map.
            remoteEntries.remove(entry.getEntryID());
            return unregisterClientEntry(entry);
        }
    }

    public JMSClientEntry findClientEntry(long connectionID) {
        synchronized (entries) {
            return entries.get(connectionID);
        }
    }

    public JMSClientEntry getClientEntry(long connectionID) throws InvalidDestinationException {
        JMSClientEntry entry = findClientEntry(connectionID);
        // Unlike findClientEntry, a missing entry is an error here.
        if (entry == null)
            throw new InvalidDestinationException("client " + connectionID + " is not connected");
        return entry;
    }

    public JMSRemoteClientEntry findRemoteClientEntry(long connectionID) {
        synchronized (entries) {
            return remoteEntries.get(connectionID);
        }
    }

    public String toString() {
        return "JMSBroker[" + brokerName + "]";
    }
}
