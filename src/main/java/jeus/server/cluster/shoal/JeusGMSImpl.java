/*
 * Each instance keeps a map of published details per member, its own under its name from
 * construction. It sends local changes to every configured peer that the domain group reports
 * alive. Every frame is one operation byte followed by a Java-serialized payload, addressed to a
 * component named after the group. A private Receiver decodes these frames and turns the domain
 * group's membership events into this package's notifications. Listeners are called through
 * execute, on the cluster thread pool if ClusterConfiguration has one, otherwise on the calling
 * thread. ClusterConfiguration must be initialized before start, and nothing reaches peers before
 * start sets the context.
 */
package jeus.server.cluster.shoal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import jeus.scf.MemberInfo;
import jeus.scf.SCFContext;
import jeus.scf.event.Fail;
import jeus.scf.event.Join;
import jeus.scf.event.Leave;
import jeus.server.cluster.JEUSGMSException;
import jeus.server.cluster.JeusGMS;
import jeus.server.cluster.comm.ClusterConfiguration;
import jeus.server.cluster.listener.FailureNotification;
import jeus.server.cluster.listener.FailureSuspectedNotification;
import jeus.server.cluster.listener.JoinNotification;
import jeus.server.cluster.listener.JoinedAndReadyNotification;
import jeus.server.cluster.listener.MembershipListener;
import jeus.server.cluster.listener.MessageListener;
import jeus.server.cluster.listener.MessageNotification;
import jeus.server.cluster.listener.PlannedShutdownNotification;
import jeus.server.service.internal.JEUSGroupManagementService;
import jeus.util.logging.JeusLogger;

/**
 * The group service of a cluster's members, carried by the domain's group (jeus.scf): the members
 * are the servers named in the cluster configuration, and what they publish and send goes as
 * messages of this group's component. A member that joins late is sent the details and the ready
 * state of the others.
 */
public class JeusGMSImpl implements JeusGMS {
    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.clustering");
    private static final String COMPONENTS = "Components";
    /**
     * Operation codes: send writes one as the first byte of every frame, and the Receiver switches
     * on it; a frame with an unknown code is dropped.
     */
    private static final byte DATA = 0, DETAIL = 1, READY = 2, SHUTDOWN = 3, INTRODUCE = 4;

    private final String groupName;
    private final String memberName;
    /**
     * Published details by member name. details() creates an entry on first access, and an entry
     * is removed when its member leaves or fails, so getMemberDetails gives null for a member with
     * no entry.
     */
    private final Map<String, Map<Serializable, Serializable>> details = new ConcurrentHashMap<String, Map<Serializable, Serializable>>();
    /**
     * Peers that sent SHUTDOWN; memberLeft uses this set to avoid reporting the same planned
     * shutdown twice, and READY or a failure clears the mark.
     */
    private final Set<String> shutDown = ConcurrentHashMap.newKeySet();
    /**
     * Copy-on-write, so a listener registered during a delivery does not disturb that iteration.
     */
    private final CopyOnWriteArrayList<MembershipListener> membershipListeners = new CopyOnWriteArrayList<MembershipListener>();
    /**
     * One message listener per component name; registering again under the same name replaces the
     * earlier listener.
     */
    private final Map<String, MessageListener> messageListeners = new ConcurrentHashMap<String, MessageListener>();
    private volatile SCFContext context;
    /**
     * Set before READY is broadcast, so introduce sends READY to latecomers only while this member
     * is ready.
     */
    private volatile boolean ready;

    public JeusGMSImpl(String groupName, String memberName) {
        this.groupName = groupName;
        this.memberName = memberName;
        // This member's own entry exists from the start with an empty component map, so
        // notifyReady and introduce work even before start.
        details.put(memberName, new ConcurrentHashMap<Serializable, Serializable>());
        details.get(memberName).put(COMPONENTS, new HashMap<String, Boolean>());
    }

    public void registerListener(Object listener, String componentName) {
        if (listener instanceof MembershipListener)
            membershipListeners.add((MembershipListener) listener);
        if (listener instanceof MessageListener)
            messageListeners.put(componentName, (MessageListener) listener);
    }

    public void start(Properties properties) throws JEUSGMSException {
        SCFContext domain = JEUSGroupManagementService.getDomainSCFContext();
        if (domain == null)
            throw new JEUSGMSException("the group of the domain is not running");
        context = domain;
        // Registered before the peers are scanned, so the replies to the INTRODUCE requests sent
        // below reach this member.
        domain.registerListener(new Receiver());
        // Configured peers that are already alive are reported as joined at once, with whatever
        // details are known (possibly an empty map), and asked for their details; a failed request
        // is only logged.
        for (String peer : ClusterConfiguration.getInstance().getPeers().keySet()) {
            if (!peer.equals(memberName) && domain.isMemberAlive(peer)) {
                deliver(new JoinNotification(peer, details(peer)));
                try {
                    send(peer, INTRODUCE, null);
                } catch (IOException e) {
                    logger.log("failed to ask " + peer + " for its details", e);
                }
            }
        }
    }

    public void notifyReady(String componentName) {
        // Copies the component map and publishes the copy, so a map already stored or handed out
        // is never changed in place; e.g. {jms=true} with notifyReady("web") publishes {jms=true,
        // web=true}.
        Map<String, Boolean> components = new HashMap<String, Boolean>(components(memberName));
        components.put(componentName, true);
        publish(COMPONENTS, (Serializable) components);
    }

    public void reportJoinedAndReadyState() {
        ready = true;
        broadcast(READY, null);
    }

    public void notifyShutdown(String componentName) {
        ready = false;
        broadcast(SHUTDOWN, componentName);
    }

    public void sendMessage(String targetMemberToken, String componentName, byte[] message) throws JEUSGMSException {
        try {
            // The payload is a two-element array, the component name and then the bytes, which the
            // Receiver's DATA case unpacks in that order.
            send(targetMemberToken, DATA, new Object[] { componentName, message });
        } catch (IOException e) {
            throw new JEUSGMSException("failed to send a message to " + targetMemberToken, e);
        }
    }

    public void updateMemberDetails(String memberToken, Serializable key, Serializable value) throws JEUSGMSException {
        // Only this member's own details can be changed; other members' entries are filled only by
        // their DETAIL frames.
        if (!memberToken.equals(memberName))
            throw new JEUSGMSException("only the details of " + memberName + " can be changed here");
        publish(key, value);
    }

    public Map<Serializable, Serializable> getMemberDetails(String memberToken) {
        // Returns the stored map itself, so later DETAIL frames from that member show up in it.
        return details.get(memberToken);
    }

    private Map<Serializable, Serializable> details(String member) {
        // Creates an empty entry on first use, so notifications about a member that has published
        // nothing still carry a non-null map.
        return details.computeIfAbsent(member, m -> new ConcurrentHashMap<Serializable, Serializable>());
    }

    @SuppressWarnings("unchecked")
    private Map<String, Boolean> components(String member) {
        Object components = details(member).get(COMPONENTS);
        // Anything other than a map under Components, including no entry, reads as a fresh empty
        // map.
        return components instanceof Map ? (Map<String, Boolean>) components : new HashMap<String, Boolean>();
    }

    private void publish(Serializable key, Serializable value) {
        // Stored locally first, so the value is kept when broadcast sends nothing and still
        // reaches a peer whenever introduce runs for it.
        details(memberName).put(key, value);
        broadcast(DETAIL, new Object[] { key, value });
    }

    private void broadcast(byte op, Object payload) {
        // Before start there is no context, so changes stay local until introduce runs for a peer.
        if (context == null)
            return;
        for (String peer : ClusterConfiguration.getInstance().getPeers().keySet()) {
            // Skips this member and any configured peer the domain group does not report alive; a
            // failed send is logged and the loop goes on.
            if (peer.equals(memberName) || !context.isMemberAlive(peer))
                continue;
            try {
                send(peer, op, payload);
            } catch (IOException e) {
                logger.log("failed to tell " + peer + " of the cluster group " + groupName, e);
            }
        }
    }

    /**
     * Sends this member's details and, once ready, its ready state to a member that came later
     * (at its join, and again when its group service starts and asks for them).
     */
    private void introduce(String peer) {
        try {
            for (Map.Entry<Serializable, Serializable> entry : details(memberName).entrySet())
                send(peer, DETAIL, new Object[] { entry.getKey(), entry.getValue() });
            if (ready)
                send(peer, READY, null);
        } catch (IOException e) {
            logger.log("failed to introduce this member to " + peer, e);
        }
    }

    private void send(String peer, byte op, Object payload) throws IOException {
        // Frame layout: one operation byte, then the serialized payload, which is a serialized
        // null for READY and INTRODUCE.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(op);
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(payload);
        }
        // The object stream is closed before toByteArray, so its buffered bytes are flushed into
        // the frame.
        context.sendMessage(componentName(), peer, bytes.toByteArray());
    }

    private String componentName() {
        // One component per cluster group; the Receiver reports the same name, so both ends of
        // this group's traffic match.
        return "JeusGMS:" + groupName;
    }

    private boolean isPeer(String member) {
        // Domain members outside this cluster's configuration, and this member itself, never
        // produce notifications in the Receiver.
        return !member.equals(memberName) && ClusterConfiguration.getInstance().getPeers().containsKey(member);
    }

    private void deliver(final Object notification) {
        Runnable delivery = () -> {
            // Listeners run in registration order, and a listener that throws is logged while the
            // rest still get the notification; MessageNotification goes straight to its
            // component's listener instead.
            for (MembershipListener listener : membershipListeners) {
                try {
                    if (notification instanceof JoinNotification)
                        listener.processJoin((JoinNotification) notification);
                    else if (notification instanceof JoinedAndReadyNotification)
                        listener.processJoinedAndReady((JoinedAndReadyNotification) notification);
                    else if (notification instanceof FailureSuspectedNotification)
                        listener.processFailureSuspected((FailureSuspectedNotification) notification);
                    else if (notification instanceof FailureNotification)
                        listener.processFailure((FailureNotification) notification);
                    else if (notification instanceof PlannedShutdownNotification)
                        listener.processPlannedShutdown((PlannedShutdownNotification) notification);
                } catch (Throwable t) {
                    logger.log("a listener of the cluster group " + groupName + " failed on " + notification, t);
                }
            }
        };
        execute(delivery);
    }

    private void execute(Runnable task) {
        Executor pool = ClusterConfiguration.getInstance().getThreadPool();
        // Without a pool the task runs on the caller's thread, e.g. the thread running start or a
        // Receiver callback; with a pool, the order between tasks depends on the pool.
        if (pool != null)
            pool.execute(task);
        else
            task.run();
    }

    private class Receiver implements jeus.scf.listener.MembershipListener, jeus.scf.listener.MessageListener {
        public String getComponentName() {
            return componentName();
        }

        public void messageReceived(MemberInfo sender, byte[] message) {
            // Frames from unknown or non-peer senders, and empty frames, are dropped before
            // decoding.
            if (sender == null || !isPeer(sender.getName()) || message.length == 0)
                return;
            final String peer = sender.getName();
            Object payload;
            // Decodes everything after the operation byte; any failure, including an unknown
            // class, is logged and the frame is dropped.
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(message, 1, message.length - 1))) {
                payload = in.readObject();
            } catch (Exception e) {
                logger.log("an invalid message of the cluster group " + groupName + " from " + peer, e);
                return;
            }
            switch (message[0]) {
            case DATA: {
                Object[] data = (Object[]) payload;
                // The component name picks the listener; a message for a component with no
                // listener is dropped silently.
                final MessageListener listener = messageListeners.get((String) data[0]);
                if (listener != null) {
                    final MessageNotification notification = new MessageNotification(peer, details(peer), (String) data[0],
                            (byte[]) data[1]);
                    execute(() -> listener.processMessage(notification));
                }
                break;
            }
            case DETAIL: {
                Object[] detail = (Object[]) payload;
                // Overwrites the peer's value for that key, creating the peer's entry if it had
                // none.
                details(peer).put((Serializable) detail[0], (Serializable) detail[1]);
                break;
            }
            case READY:
                // Clears an earlier shutdown mark, so a later leave by this peer is reported
                // again.
                shutDown.remove(peer);
                deliver(new JoinedAndReadyNotification(peer, details(peer)));
                break;
            case SHUTDOWN:
                // Marked so that memberLeft does not report this planned shutdown a second time.
                shutDown.add(peer);
                deliver(new PlannedShutdownNotification(peer, details(peer)));
                break;
            case INTRODUCE:
                // Answers the request a peer sends from start with this member's details and ready
                // state.
                introduce(peer);
                break;
            default:
            }
        }

        public void memberJoined(Join event) {
            String peer = event.getConcerned().getName();
            if (!isPeer(peer))
                return;
            // The peer's details may still be empty here; they fill as its DETAIL frames arrive.
            deliver(new JoinNotification(peer, details(peer)));
            introduce(peer);
        }

        public void memberLeft(Leave event) {
            String peer = event.getConcerned().getName();
            // A leave after a SHUTDOWN frame is not reported again, and remove also clears that
            // mark; a leave without a SHUTDOWN frame still counts as a planned shutdown.
            if (isPeer(peer) && !shutDown.remove(peer))
                deliver(new PlannedShutdownNotification(peer, details(peer)));
            // The queued notification already holds the map, so listeners running later on the
            // pool still see the last details after it is removed here.
            details.remove(peer);
        }

        public void memberFailed(Fail event) {
            String peer = event.getConcerned().getName();
            if (!isPeer(peer))
                return;
            // Both notifications are queued in this order; on a pool, their relative order depends
            // on the pool.
            deliver(new FailureSuspectedNotification(peer, details(peer)));
            deliver(new FailureNotification(peer, details(peer)));
            shutDown.remove(peer);
            // Forgets the peer, so a rejoin starts from an empty entry.
            details.remove(peer);
        }
    }
}
