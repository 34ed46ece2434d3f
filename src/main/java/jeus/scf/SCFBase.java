/*
 * Runs this server's membership in the domain group over a JGroups channel on a UDP stack, with a
 * protocol of its own layered on top. Each request is an object array whose first element names
 * the operation; Handler serves INFO, LEAVE, MSG, CACHE, LOCK and UNLOCK. ViewReceiver turns
 * members that drop out of the view into Leave or Fail events and announces this member to
 * newcomers. Both keep the shared members map, keyed by channel address, and each SubGroupContext
 * reads it filtered by sub-group. start must run before any messaging, cache publishing or
 * locking.
 */
package jeus.scf;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

import jeus.net.impl.NodeInfo;
import jeus.scf.cache.DistributedCache;
import jeus.scf.event.Event;
import jeus.scf.event.Fail;
import jeus.scf.event.Join;
import jeus.scf.event.Leave;
import jeus.scf.listener.FailureRecoveryListener;
import jeus.scf.listener.Listener;
import jeus.scf.listener.MembershipListener;
import jeus.scf.listener.MessageListener;
import jeus.scf.listener.annotations.DisableLoopback;
import jeus.scf.net.virtual.SocketIDProvider;
import jeus.util.logging.JeusLogger;

import org.jgroups.Address;
import org.jgroups.BytesMessage;
import org.jgroups.JChannel;
import org.jgroups.Message;
import org.jgroups.Receiver;
import org.jgroups.View;
import org.jgroups.blocks.MessageDispatcher;
import org.jgroups.blocks.RequestHandler;
import org.jgroups.blocks.RequestOptions;
import org.jgroups.protocols.FD_ALL3;
import org.jgroups.protocols.FRAG2;
import org.jgroups.protocols.MERGE3;
import org.jgroups.protocols.PING;
import org.jgroups.protocols.TCPPING;
import org.jgroups.protocols.UDP;
import org.jgroups.protocols.UNICAST3;
import org.jgroups.protocols.VERIFY_SUSPECT;
import org.jgroups.protocols.pbcast.GMS;
import org.jgroups.protocols.pbcast.NAKACK2;
import org.jgroups.protocols.pbcast.STABLE;
import org.jgroups.stack.Protocol;
import org.jgroups.util.Util;

/**
 * The group of the servers of a domain. Membership, failure detection and the transport are those
 * of a JGroups channel; on top of it each member announces its MemberInfo, so that listeners learn
 * which server joined, left or failed, and members exchange component messages, distributed cache
 * entries and group-wide locks (granted by the coordinator of the current view).
 */
public class SCFBase implements SCFContext {
    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.clustering");
    /**
     * How long tryLock waits, in milliseconds, for the coordinator's answer before counting the
     * request as refused.
     */
    private static final long LOCK_REQUEST_TIMEOUT = 5000;
    /** how long a leaving member waits for the others to take its LEAVE before it closes */
    private static final long LEAVE_TIMEOUT = 5000;
    /**
     * Pause in milliseconds between attempts in the blocking lock methods.
     */
    private static final long LOCK_RETRY_INTERVAL = 500;

    private final SCFConfig config;
    private final SocketIDProvider provider;
    /**
     * A null sub-group matches every member, so the SCFContext methods of this class cover the
     * whole domain.
     */
    private final SubGroupContext domainContext = new SubGroupContext(null);

    /**
     * Holds only members that have announced themselves, so a member present in the view but
     * without INFO yet is not reported alive.
     */
    private final Map<Address, MemberInfo> members = new ConcurrentHashMap<Address, MemberInfo>();
    /**
     * Join's second argument is true when add finds the name already present, as for a server seen
     * joining a second time.
     */
    private final Set<String> joinedBefore = ConcurrentHashMap.newKeySet();
    /**
     * Addresses that sent LEAVE; when they drop out of the view they are reported with Leave
     * instead of Fail.
     */
    private final Set<Address> leaving = ConcurrentHashMap.newKeySet();
    /**
     * Copy-on-write, so a listener can register while events or messages are being delivered.
     */
    private final List<Registration> registrations = new CopyOnWriteArrayList<Registration>();
    /** component -> member name -> key -> value */
    private final Map<String, Map<String, Map<Object, Object>>> caches = new ConcurrentHashMap<String, Map<String, Map<Object, Object>>>();
    /** lock name -> owner; kept by the coordinator */
    private final Map<String, Address> lockTable = new ConcurrentHashMap<String, Address>();
    /** lock name -> thread of this server holding it */
    private final Map<String, Thread> localHolders = new ConcurrentHashMap<String, Thread>();
    /**
     * Set only while a FailureRecoveryListener callback runs, so cache reads inside that callback
     * see the entries of the member the event is about.
     */
    private final ThreadLocal<String> concernedMember = new ThreadLocal<String>();

    private volatile String subGroupName;
    private volatile MemberInfo self;
    private volatile View view;
    private JChannel channel;
    private MessageDispatcher dispatcher;
    private ExecutorService eventDispatcher;

    public SCFBase(SCFConfig config, SocketIDProvider provider) {
        this.config = config;
        this.provider = provider;
        this.subGroupName = config.getSubGroupName();
    }

    public synchronized void start() throws Exception {
        // Calling start while connected does nothing.
        if (isRunning())
            return;
        self = createSelfInfo();
        // A single thread keeps membership events in order; it is a daemon so it does not keep the
        // JVM alive.
        eventDispatcher = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "SCF-Event-" + config.getInstanceName());
            t.setDaemon(true);
            return t;
        });
        channel = new JChannel(createProtocolStack()).setName(config.getInstanceName());
        dispatcher = new MessageDispatcher(channel, new Handler()).setReceiver(new ViewReceiver());
        channel.connect(config.getGroupName());

        Address me = channel.getAddress();
        // This server adds its own entry directly, since INFO is sent only to the others; the Join
        // lets local listeners see this server arrive.
        members.put(me, self);
        fire(new Join(self, !joinedBefore.add(self.getName())));
        // Null means every other member of the current view.
        announce(null);
    }

    public synchronized void stop() throws Exception {
        if (!isRunning())
            return;
        try {
            // The call is synchronous so the others record LEAVE before the view drops this
            // member, and they report Leave rather than Fail. If telling them fails, the error is
            // logged and shutdown goes on.
            dispatcher.castMessage(others(), message(null, "LEAVE"), RequestOptions.SYNC().timeout(LEAVE_TIMEOUT));
        } catch (Exception e) {
            logger.log("failed to tell the group of leaving", e);
        }
        dispatcher.stop();
        channel.close();
        eventDispatcher.shutdown();
        // After this, no member is reported alive; joinedBefore is kept, so a later start reports
        // this server's own Join with true.
        members.clear();
    }

    public boolean isRunning() {
        return channel != null && channel.isConnected();
    }

    /**
     * A view of the members of the sub-group (cluster).
     */
    public SCFContext createContext(String subGroup) {
        return new SubGroupContext(subGroup);
    }

    /**
     * Moves this member to another sub-group and tells the group.
     */
    public void setSubGroup(String subGroup) {
        // Stored even while stopped, so the next start announces the new sub-group through
        // createSelfInfo.
        this.subGroupName = subGroup;
        if (isRunning()) {
            // MemberInfo is immutable, so a new copy replaces this server's entry, and the INFO
            // sent to the others updates theirs.
            self = new MemberInfo(self.getName(), self.getAddress(), self.getProcessID(), self.getMemberType(), subGroup,
                    self.getStartTime());
            members.put(channel.getAddress(), self);
            announce(null);
        }
    }

    public void registerListener(Listener listener) {
        domainContext.registerListener(listener);
    }

    public boolean isMemberAlive(String memberName) {
        return domainContext.isMemberAlive(memberName);
    }

    public List<String> getCurrentAliveMemberNames() {
        return domainContext.getCurrentAliveMemberNames();
    }

    public MemberInfo getCurrentMemberInfo(String memberName) {
        return domainContext.getCurrentMemberInfo(memberName);
    }

    public void sendMessage(String componentName, String memberName, byte[] message) throws IOException {
        domainContext.sendMessage(componentName, memberName, message);
    }

    public DistributedCache getCache(String componentName) {
        return domainContext.getCache(componentName);
    }

    public Lock getLock(String lockName, String componentName) {
        return domainContext.getLock(lockName, componentName);
    }

    private MemberInfo createSelfInfo() {
        NodeInfo address = new NodeInfo(config.getInterfaceAddress(), config.getTcpPort(), "SCF", false);
        // The start time is taken at each start, so a restarted server announces a new time.
        return new MemberInfo(config.getInstanceName(), address, ProcessHandle.current().pid(), config.getMemberType(),
                subGroupName, System.currentTimeMillis());
    }

    /**
     * UDP on the port number of the server's listener. With virtual multicast the members are
     * found at the addresses of the known servers and group messages go to each of them; otherwise
     * by IP multicast.
     */
    private Protocol[] createProtocolStack() throws Exception {
        UDP udp = new UDP();
        udp.setBindAddress(InetAddress.getByName(config.getInterfaceAddress()));
        udp.setBindPort(config.getTcpPort());
        // A port range of 0 binds exactly the listener's port number, which is the port the other
        // members list for TCPPING.
        udp.setPortRange(0);
        udp.getThreadPool().setMinThreads(config.getThreadPoolMin()).setMaxThreads(config.getThreadPoolMax());

        Protocol discovery;
        if (config.isUseVirtualMulticast()) {
            udp.setMulticasting(false);
            List<InetSocketAddress> hosts = new ArrayList<InetSocketAddress>();
            // Each known server's host and base port becomes an initial host; this works because
            // every member binds UDP at its own base port.
            for (jeus.net.SocketID id : provider.getCurrentInfos().values()) {
                hosts.add(new InetSocketAddress(id.getHost(), id.getBasePort()));
            }
            discovery = new TCPPING().setInitialHosts(hosts).setPortRange(0);
        } else {
            udp.setMulticastAddress(InetAddress.getByName(config.getMulticastAddr()));
            udp.setMulticastPort(config.getMulticastPort());
            discovery = new PING();
        }
        GMS gms = new GMS().setJoinTimeout(config.getDiscoveryTimeout());
        gms.setValue("print_local_addr", false);
        // Protocols are listed from the transport upwards. Heartbeats go out every quarter of the
        // detection timeout but no more often than every 500 ms: a timeout of 10000 gives 2500,
        // and 1000 gives 500.
        return new Protocol[] { udp, discovery, new MERGE3(),
                new FD_ALL3().setTimeout(config.getDetectionTimeout()).setInterval(Math.max(config.getDetectionTimeout() / 4, 500)),
                new VERIFY_SUSPECT().setTimeout(config.getVerificationTimeout()), new NAKACK2(), new UNICAST3(),
                new STABLE(), gms, new FRAG2() };
    }

    private Message message(Address destination, Object... request) {
        // The request array becomes the message body; Handler reads it back in the same order,
        // operation name first.
        return new BytesMessage(destination, request);
    }

    private List<Address> others() {
        // Members of the current view, or the announced members before any view arrives, minus
        // this server.
        List<Address> result = new ArrayList<Address>(view == null ? members.keySet() : view.getMembers());
        result.remove(channel.getAddress());
        return result;
    }

    /**
     * Sends this member's information, and the cache entries it published, to the given members
     * (all when null).
     */
    private void announce(Collection<Address> to) {
        try {
            // Entries go out one message per key, so a member that joins late receives everything
            // this server published. Errors are logged, not thrown.
            Collection<Address> targets = to == null ? others() : to;
            if (targets.isEmpty())
                return;
            dispatcher.castMessage(targets, message(null, "INFO", self), RequestOptions.ASYNC());
            for (Map.Entry<String, Map<String, Map<Object, Object>>> cache : caches.entrySet()) {
                Map<Object, Object> own = cache.getValue().get(self.getName());
                if (own == null)
                    continue;
                for (Map.Entry<Object, Object> entry : own.entrySet()) {
                    dispatcher.castMessage(targets, message(null, "CACHE", cache.getKey(), entry.getKey(), entry.getValue()),
                            RequestOptions.ASYNC());
                }
            }
        } catch (Exception e) {
            logger.log("failed to announce " + self + " to the group", e);
        }
    }

    private Address addressOf(String memberName) {
        // A linear scan; the result is the first address whose info carries the name, or null if
        // there is none.
        for (Map.Entry<Address, MemberInfo> entry : members.entrySet()) {
            if (entry.getValue().getName().equals(memberName))
                return entry.getKey();
        }
        return null;
    }

    private void fire(final Event event) {
        // Listeners run on the event thread, so a slow listener delays later events but not
        // JGroups' receiving threads.
        eventDispatcher.execute(() -> {
            for (Registration registration : registrations) {
                registration.deliver(event);
            }
        });
    }

    private boolean grantLock(String lockName, Address requester) {
        // The lock is granted when it is free or already owned by the requester, so a holder
        // asking again gets true. The check and the put share one monitor, so two requests cannot
        // both find the lock free.
        synchronized (lockTable) {
            Address owner = lockTable.get(lockName);
            if (owner == null || owner.equals(requester)) {
                lockTable.put(lockName, requester);
                return true;
            }
            return false;
        }
    }

    private void releaseLock(String lockName, Address requester) {
        synchronized (lockTable) {
            // Only the owner's UNLOCK removes the entry; an UNLOCK from any other address is
            // ignored.
            if (requester.equals(lockTable.get(lockName)))
                lockTable.remove(lockName);
        }
    }

    private class Handler implements RequestHandler {
        public Object handle(Message msg) throws Exception {
            // The request is deserialized with this class's loader, so cache keys and values must
            // be loadable by it. Only LOCK returns a value; every other operation answers null.
            Object[] request = Util.objectFromByteBuffer(msg.getArray(), msg.getOffset(), msg.getLength(),
                    SCFBase.class.getClassLoader());
            String op = (String) request[0];
            Address source = msg.getSrc();
            if (op.equals("INFO")) {
                MemberInfo info = (MemberInfo) request[1];
                // INFO from an address outside the current view is dropped, so a late message from
                // a member that has already gone does not bring it back.
                if (view != null && !view.containsMember(source))
                    return null;
                MemberInfo previous = members.put(source, info);
                // Join fires only for the first INFO from an address; a later INFO, as after
                // setSubGroup, just replaces the entry.
                if (previous == null)
                    fire(new Join(info, !joinedBefore.add(info.getName())));
            } else if (op.equals("LEAVE")) {
                leaving.add(source);
            } else if (op.equals("MSG")) {
                // sender is null when MSG arrives before the sender's INFO.
                MemberInfo sender = members.get(source);
                for (Registration registration : registrations) {
                    registration.deliver((String) request[1], sender, (byte[]) request[2]);
                }
            } else if (op.equals("CACHE")) {
                MemberInfo sender = members.get(source);
                // Entries from a member that has not announced itself yet are dropped.
                if (sender != null)
                    entries((String) request[1], sender.getName()).put(request[2], request[3]);
            } else if (op.equals("LOCK")) {
                return grantLock((String) request[1], source);
            } else if (op.equals("UNLOCK")) {
                releaseLock((String) request[1], source);
            }
            return null;
        }
    }

    private class ViewReceiver implements Receiver {
        public void viewAccepted(View newView) {
            View old = view;
            view = newView;
            // Addresses in the new view but not in the old one, minus this server; with the first
            // view, that is every other member.
            List<Address> joined = new ArrayList<Address>(newView.getMembers());
            if (old != null)
                joined.removeAll(old.getMembers());
            joined.remove(channel.getAddress());
            for (Address address : new ArrayList<Address>(members.keySet())) {
                if (newView.containsMember(address))
                    continue;
                MemberInfo info = members.remove(address);
                // Locks owned by departed members are freed; only the coordinator's table holds
                // entries.
                synchronized (lockTable) {
                    lockTable.values().removeIf(owner -> owner.equals(address));
                }
                if (leaving.remove(address)) {
                    fire(new Leave(info));
                } else {
                    // Fail's second argument is false when this server is SPR.
                    fire(new Fail(info, self.getMemberType() != MemberType.SPR));
                }
            }
            if (!joined.isEmpty()) {
                // Announcing is queued on the event thread, behind the events fired above, so the
                // view callback is not held up by sending.
                eventDispatcher.execute(() -> announce(joined));
            }
        }
    }

    private Map<Object, Object> entries(String component, String memberName) {
        // computeIfAbsent on both levels keeps two threads from creating separate maps for the
        // same component or member.
        return caches.computeIfAbsent(component, c -> new ConcurrentHashMap<String, Map<Object, Object>>())
                .computeIfAbsent(memberName, m -> new ConcurrentHashMap<Object, Object>());
    }

    private class Registration {
        private final Listener listener;
        private final String subGroup;

        Registration(Listener listener, String subGroup) {
            this.listener = listener;
            this.subGroup = subGroup;
        }

        void deliver(Event event) {
            MemberInfo concerned = event.getConcerned();
            // Only MembershipListeners get membership events, and only for members of their
            // sub-group, or of any sub-group when the listener was registered with no sub-group.
            if (!(listener instanceof MembershipListener) || !inSubGroup(concerned, subGroup))
                return;
            // Listeners annotated with DisableLoopback skip events about this server itself.
            if (concerned.getName().equals(self.getName()) && listener.getClass().isAnnotationPresent(DisableLoopback.class))
                return;
            MembershipListener membershipListener = (MembershipListener) listener;
            if (listener instanceof FailureRecoveryListener)
                concernedMember.set(concerned.getName());
            try {
                if (event instanceof Join)
                    membershipListener.memberJoined((Join) event);
                else if (event instanceof Leave)
                    membershipListener.memberLeft((Leave) event);
                else
                    membershipListener.memberFailed((Fail) event);
            } catch (Throwable t) {
                // Catching Throwable keeps one failing listener from stopping delivery to the
                // rest.
                logger.log("a membership listener failed on " + event, t);
            } finally {
                // Runs on every path, so the value never outlives the callback.
                concernedMember.remove();
            }
        }

        void deliver(String component, MemberInfo sender, byte[] message) {
            // A message reaches only MessageListeners whose component name equals the one it was
            // sent with.
            if (listener instanceof MessageListener && ((MessageListener) listener).getComponentName().equals(component)) {
                try {
                    ((MessageListener) listener).messageReceived(sender, message);
                } catch (Throwable t) {
                    logger.log("a message listener of " + component + " failed", t);
                }
            }
        }
    }

    private static boolean inSubGroup(MemberInfo info, String subGroup) {
        // A null sub-group matches all members; a member with no sub-group matches only that case.
        return subGroup == null || subGroup.equals(info.getSubGroupName());
    }

    private class SubGroupContext implements SCFContext {
        private final String subGroup;

        SubGroupContext(String subGroup) {
            this.subGroup = subGroup;
        }

        public void registerListener(Listener listener) {
            registrations.add(new Registration(listener, subGroup));
        }

        public boolean isMemberAlive(String memberName) {
            return getCurrentMemberInfo(memberName) != null;
        }

        public List<String> getCurrentAliveMemberNames() {
            List<String> names = new ArrayList<String>();
            for (MemberInfo info : members.values()) {
                if (inSubGroup(info, subGroup))
                    names.add(info.getName());
            }
            return names;
        }

        public MemberInfo getCurrentMemberInfo(String memberName) {
            for (MemberInfo info : members.values()) {
                if (info.getName().equals(memberName) && inSubGroup(info, subGroup))
                    return info;
            }
            return null;
        }

        public void sendMessage(String componentName, String memberName, byte[] message) throws IOException {
            // The name must belong to an announced member of this context's sub-group. Otherwise,
            // as for a member of another cluster, IOException is thrown.
            Address target = isMemberAlive(memberName) ? addressOf(memberName) : null;
            if (target == null)
                throw new IOException(memberName + " is not alive in the group");
            try {
                dispatcher.sendMessage(message(target, "MSG", componentName, message), RequestOptions.ASYNC());
            } catch (Exception e) {
                throw new IOException("failed to send a message to " + memberName, e);
            }
        }

        public DistributedCache getCache(final String componentName) {
            return new DistributedCache() {
                public void add(Object key, Object value) {
                    // The entry is stored locally first, so get finds it even while the group is
                    // stopped; announce sends it out again at the next start.
                    entries(componentName, self.getName()).put(key, value);
                    try {
                        if (isRunning())
                            dispatcher.castMessage(others(), message(null, "CACHE", componentName, key, value),
                                    RequestOptions.ASYNC());
                    } catch (Exception e) {
                        logger.log("failed to publish a cache entry of " + componentName, e);
                    }
                }

                public Object get(Object key) {
                    String member = concernedMember.get();
                    // Inside a FailureRecoveryListener callback this reads the concerned member's
                    // entries; everywhere else it reads this server's own entries.
                    return entries(componentName, member == null ? self.getName() : member).get(key);
                }
            };
        }

        public Lock getLock(String lockName, String componentName) {
            // Component and lock names are joined, so component tx and lock x give tx:x, and equal
            // lock names of different components do not collide.
            return new GroupLock(componentName + ":" + lockName);
        }
    }

    /**
     * A lock granted by the coordinator of the current view. The coordinator frees the locks of
     * members that drop out; a new coordinator starts with no locks held.
     */
    private class GroupLock implements Lock {
        private final String name;

        GroupLock(String name) {
            this.name = name;
        }

        public boolean tryLock() {
            Thread current = Thread.currentThread();
            // Local reservation comes first. Another thread of this server holding the name fails
            // at once, without asking the coordinator; the holding thread itself asks again and is
            // regranted.
            Thread holder = localHolders.putIfAbsent(name, current);
            if (holder != null && holder != current)
                return false;
            boolean result = false;
            try {
                // A synchronous request to the coordinator of the current view; a timeout or error
                // counts as a refusal.
                Boolean granted = dispatcher.sendMessage(message(view.getCoord(), "LOCK", name),
                        RequestOptions.SYNC().timeout(LOCK_REQUEST_TIMEOUT));
                result = Boolean.TRUE.equals(granted);
                return result;
            } catch (Exception e) {
                logger.log("failed to request the lock " + name, e);
                return false;
            } finally {
                // A failed first attempt gives up the local reservation; a reservation that
                // already existed is kept.
                if (!result && holder == null)
                    localHolders.remove(name, current);
            }
        }

        public boolean tryLock(long time, TimeUnit unit) throws InterruptedException {
            // With a timeout of 2 seconds, attempts repeat every 500 ms until the deadline, and
            // the last sleep is cut short to what is left.
            long deadline = System.currentTimeMillis() + unit.toMillis(time);
            while (!tryLock()) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0)
                    return false;
                Thread.sleep(Math.min(left, LOCK_RETRY_INTERVAL));
            }
            return true;
        }

        public void lock() {
            while (!tryLock()) {
                try {
                    Thread.sleep(LOCK_RETRY_INTERVAL);
                } catch (InterruptedException e) {
                    // The interrupt status is restored and the loop keeps trying, so lock returns
                    // only once the lock is granted.
                    Thread.currentThread().interrupt();
                }
            }
        }

        public void lockInterruptibly() throws InterruptedException {
            while (!tryLock()) {
                Thread.sleep(LOCK_RETRY_INTERVAL);
            }
        }

        public void unlock() {
            // Only the thread holding the name releases it; any other caller returns without
            // contacting the coordinator.
            if (!localHolders.remove(name, Thread.currentThread()))
                return;
            try {
                // Asynchronous; the coordinator removes the entry only if this server is the
                // owner.
                dispatcher.sendMessage(message(view.getCoord(), "UNLOCK", name), RequestOptions.ASYNC());
            } catch (Exception e) {
                logger.log("failed to release the lock " + name, e);
            }
        }

        public Condition newCondition() {
            throw new UnsupportedOperationException();
        }
    }
}
