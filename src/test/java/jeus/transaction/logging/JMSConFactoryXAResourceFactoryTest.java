/*
 * Tests TMServer.recover driven by JMSConFactoryXAResourceFactory, which reaches a foreign JMS
 * provider through a naming Reference to a registered XAQueueConnectionFactoryWrapper. The
 * provider is a chain of dynamic proxies: the factory makes a connection, the connection a
 * session, and the session hands out an XAResource. Recover receives the manager's name and the
 * hex keys of branches whose decision is logged, and reports completion as a boolean. The tests
 * check commit versus rollback, leaving another manager's branch alone, and closing the
 * connection. They also check a false result for a foreign reference, a failing rollback, a
 * failing forget and a branch still in progress.
 */
package jeus.transaction.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.jms.QueueConnectionFactory;
import javax.jms.XAConnectionFactory;
import javax.jms.XAQueueConnection;
import javax.jms.XAQueueConnectionFactory;
import javax.jms.XAQueueSession;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import jeus.jms.wrapper.XAQueueConnectionFactoryWrapper;
import jeus.transaction.TMServer;
import jeus.transaction.TransactionImpl;
import jeus.transaction.TransactionManagerImpl;

import org.junit.Test;

/**
 * Recovery of a foreign JMS provider: the transaction manager reaches the provider through the
 * reference of its wrapped XA connection factory, asks its XA resource for the in-doubt branches of a
 * manager, commits those whose decision is logged and rolls back the others. The provider is a
 * recording stand-in (no foreign broker can be had here).
 */
public class JMSConFactoryXAResourceFactoryTest {
    /** An in-doubt branch of the manager named tm, in the manager's Xid format. */
    static Xid branch(final String tm, final long seq) {
        // The global id is the long 1 and then seq, 16 bytes big-endian as ByteBuffer writes them,
        // followed by the name's UTF-8 bytes. For "crashed", 1 that makes 23 bytes. The format id
        // and the four-byte branch qualifier are the same for every branch.
        final byte[] name = tm.getBytes(StandardCharsets.UTF_8);
        final byte[] g = ByteBuffer.allocate(16 + name.length).putLong(1L).putLong(seq).put(name).array();
        return new Xid() {
            public int getFormatId() {
                return 0x544D3031;
            }

            public byte[] getGlobalTransactionId() {
                return g;
            }

            public byte[] getBranchQualifier() {
                return new byte[] {0, 0, 0, 1};
            }
        };
    }

    /**
     * Lowercase hex of the global id, high nibble first; a byte 0x1F gives "1f", so a 23-byte id
     * gives 46 characters. This is the form of the logged set passed to recover.
     */
    static String key(Xid xid) {
        StringBuilder sb = new StringBuilder();
        for (byte b : xid.getGlobalTransactionId())
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    static <T> T proxy(Class<T> type, InvocationHandler h) {
        // Every method of the single interface goes to h; the handlers below return null for
        // anything they don't name.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, h);
    }

    @Test
    public void inDoubtBranchesAreCompletedByTheLoggedDecision() throws Exception {
        final Xid logged = branch("crashed", 1), unlogged = branch("crashed", 2), other = branch("elsewhere", 3);
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        final XAResource xa = proxy(XAResource.class, (p, m, a) -> {
            switch (m.getName()) {
            case "recover":
                // All three branches come back together: two belong to manager crashed and one to
                // elsewhere, which recovery must neither commit nor roll back.
                return new Xid[] {logged, unlogged, other};
            case "commit":
                // The branch is labelled by identity, so the expected list only matches if
                // recovery passes back the very objects recover returned.
                calls.add("commit " + (a[0] == logged ? "logged" : a[0] == unlogged ? "unlogged" : "other"));
                return null;
            case "rollback":
                calls.add("rollback " + (a[0] == logged ? "logged" : a[0] == unlogged ? "unlogged" : "other"));
                return null;
            default:
                return null;
            }
        });
        final XAQueueSession session = proxy(XAQueueSession.class, (p, m, a) -> m.getName().equals("getXAResource") ? xa : null);
        final XAQueueConnection connection = proxy(XAQueueConnection.class, (p, m, a) -> {
            if (m.getName().equals("createXAQueueSession"))
                return session;
            if (m.getName().equals("close"))
                calls.add("close");
            return null;
        });
        // Implements both interfaces so it can be cast to the wrapper's QueueConnectionFactory
        // parameter and still answer createXAQueueConnection.
        Object foreign = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {XAQueueConnectionFactory.class, QueueConnectionFactory.class},
                (p, m, a) -> m.getName().equals("createXAQueueConnection") ? connection : null);
        // The wrapper is not kept; recovery finds the provider by the name it was built with,
        // which the reference's FACTORYNAME repeats.
        new XAQueueConnectionFactoryWrapper((QueueConnectionFactory) foreign, "jms/foreignXA", false, 0, "vendor");

        // The reference must name ForeignJMSConnectionFactoryOF; with any other factory class
        // recover returns false. RESOURCETYPE and VENDOR match the 0 and "vendor" given to the
        // wrapper.
        Reference ref = new Reference(XAConnectionFactory.class.getName(), "jeus.jms.wrapper.ForeignJMSConnectionFactoryOF",
                null);
        ref.add(new StringRefAddr("FACTORYNAME", "jms/foreignXA"));
        ref.add(new StringRefAddr("RESOURCETYPE", "0"));
        ref.add(new StringRefAddr("VENDOR", "vendor"));

        // Only logged's key is in the decision set for manager crashed.
        assertTrue(TMServer.recover(new JMSConFactoryXAResourceFactory(ref), "crashed",
                Collections.singleton(key(logged))));
        // The logged branch is committed and the unlogged one rolled back, then the connection is
        // closed once, after both; other never appears.
        assertEquals(java.util.Arrays.asList("commit logged", "rollback unlogged", "close"), calls);
    }

    @Test
    public void referenceOfAnotherFactoryIsRefused() throws Exception {
        Reference ref = new Reference(XAConnectionFactory.class.getName(), "some.other.Factory", null);
        // The set is empty and no provider exists, so the false result comes from the reference
        // alone.
        assertFalse(TMServer.recover(new JMSConFactoryXAResourceFactory(ref), "crashed", Collections.<String>emptySet()));
    }

    @Test
    public void branchThatCannotBeCompletedLeavesRecoveryUnfinished() throws Exception {
        final Xid unlogged = branch("crashed2", 1);
        final XAResource xa = proxy(XAResource.class, (p, m, a) -> {
            if (m.getName().equals("recover"))
                return new Xid[] {unlogged};
            if (m.getName().equals("rollback"))
                throw new XAException(XAException.XAER_RMFAIL);
            return null;
        });
        assertFalse(TMServer.recover(factory("jms/failingXA", xa), "crashed2", Collections.<String>emptySet()));
    }

    /** The recovery factory of a foreign JMS provider, registered under name, whose XA resource is xa. */
    private JMSConFactoryXAResourceFactory factory(String name, final XAResource xa) throws Exception {
        final XAQueueSession session = proxy(XAQueueSession.class, (p, m, a) -> m.getName().equals("getXAResource") ? xa : null);
        final XAQueueConnection connection = proxy(XAQueueConnection.class,
                (p, m, a) -> m.getName().equals("createXAQueueSession") ? session : null);
        Object foreign = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {XAQueueConnectionFactory.class, QueueConnectionFactory.class},
                (p, m, a) -> m.getName().equals("createXAQueueConnection") ? connection : null);
        new XAQueueConnectionFactoryWrapper((QueueConnectionFactory) foreign, name, false, 0, "vendor");
        Reference ref = new Reference(XAConnectionFactory.class.getName(), "jeus.jms.wrapper.ForeignJMSConnectionFactoryOF",
                null);
        ref.add(new StringRefAddr("FACTORYNAME", name));
        return new JMSConFactoryXAResourceFactory(ref);
    }

    @Test
    public void failedForgetLeavesTheOtherBranchesRecovered() throws Exception {
        final Xid first = branch("crashed3", 1), second = branch("crashed3", 2);
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        XAResource xa = proxy(XAResource.class, (p, m, a) -> {
            if (m.getName().equals("recover"))
                return new Xid[] {first, second};
            if (m.getName().equals("rollback")) {
                calls.add("rollback " + (a[0] == first ? "first" : "second"));
                if (a[0] == first)
                    throw new XAException(XAException.XA_HEURCOM);
            }
            // Any forget call fails with XAER_RMFAIL.
            if (m.getName().equals("forget"))
                throw new XAException(XAException.XAER_RMFAIL);
            return null;
        });
        assertFalse(TMServer.recover(factory("jms/forgetXA", xa), "crashed3", Collections.<String>emptySet()));
        // Second is still rolled back after first's trouble, yet recover as a whole reports false.
        assertEquals(java.util.Arrays.asList("rollback first", "rollback second"), calls);
    }

    @Test
    public void branchOfATransactionInProgressLeavesRecoveryUnfinished() throws Exception {
        // The process-wide manager begins a real transaction, so its GTID is one still in
        // progress.
        TransactionManagerImpl tm = TransactionManagerImpl.txManager;
        tm.begin();
        try {
            final Xid running = ((TransactionImpl) tm.getTransaction()).getGTID();
            XAResource xa = proxy(XAResource.class, (p, m, a) -> m.getName().equals("recover") ? new Xid[] {running} : null);
            // The provider returns that running branch as in doubt under manager local; recovery
            // must not complete it, so the result is false. The finally block then rolls the
            // transaction back so it does not outlive the test.
            assertFalse(TMServer.recover(factory("jms/runningXA", xa), "local", Collections.<String>emptySet()));
        } finally {
            tm.rollback();
        }
    }
}
