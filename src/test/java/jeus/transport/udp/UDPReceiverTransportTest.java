/*
 * Starts three UDPReceiverTransport members on the same multicast group and port, each sending on
 * the loopback interface. Each member puts delivered messages and exceptions into one blocking
 * queue, and the tests poll these queues with timeouts. The tests cover a broadcast, a send
 * addressed to one member, the reply that member sends back through the transport handed to
 * onMessage, an object whose class is refused, and a member that has been stopped.
 */
package jeus.transport.udp;

import static org.junit.Assert.*;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import jeus.transport.MessageTransport;
import jeus.transport.MulticastTransportListener;
import jeus.transport.Transport;

import org.junit.After;
import org.junit.Test;

/**
 * Members of one multicast group on the loopback interface: what a member sends reaches the
 * others (not itself), a receiver list limits who takes it, and an answer goes back to the sender.
 */
public class UDPReceiverTransportTest {
    /**
     * Messages and exceptions share one queue, so a test sees them in arrival order and can assert
     * on either.
     */
    static class Member implements MulticastTransportListener {
        final BlockingQueue<Object> received = new LinkedBlockingQueue<Object>();
        final UDPReceiverTransport transport;

        Member(String name, int port) throws Throwable {
            UDPTransportConfig config = new UDPTransportConfig("239.255.73.1", port);
            config.setName(name);
            config.setMulticastInterface(InetAddress.getByName("127.0.0.1"));
            transport = new UDPReceiverTransport(config);
            transport.setTransportListener(this);
            transport.start();
        }

        public void onMessage(Transport from, Object message) {
            received.add(message);
            // Answers a ping through the transport the message came by, which the test shows
            // reaches only the sender; a failed reply is queued instead of lost.
            if ("ping".equals(message)) {
                try {
                    ((MessageTransport) from).oneway("pong from " + transport.getName());
                } catch (Exception e) {
                    received.add(e);
                }
            }
        }

        public void onException(Transport transport, Exception e) {
            received.add(e);
        }
    }

    private Member a, b, c;

    @After
    public void tearDown() {
        // JUnit makes a new instance for each test, so null entries are members a failing test
        // never started.
        for (Member m : new Member[] { a, b, c })
            if (m != null)
                m.transport.release();
    }

    /** Members a, b and c on a free port. */
    private void startMembers() throws Throwable {
        // Binding port 0 finds a free port, which is released at once so the three members can
        // bind it; another process could take it in between.
        DatagramSocket s = new DatagramSocket(0);
        int port = s.getLocalPort();
        s.close();
        a = new Member("a", port);
        b = new Member("b", port);
        c = new Member("c", port);
    }

    @Test
    public void membersReceiveWhatIsMeantForThem() throws Throwable {
        startMembers();

        a.transport.send(new byte[] { 1, 2, 3 });
        // Both other members get the broadcast, each within 5 seconds.
        assertArrayEquals(new byte[] { 1, 2, 3 }, (byte[]) b.received.poll(5, TimeUnit.SECONDS));
        assertArrayEquals(new byte[] { 1, 2, 3 }, (byte[]) c.received.poll(5, TimeUnit.SECONDS));

        // Addressed to c alone: c receives ping and a receives c's pong. b then stays empty for
        // 300 ms, and a gets nothing more, so the sender never receives its own message.
        a.transport.send("ping", "c");
        assertEquals("ping", c.received.poll(5, TimeUnit.SECONDS));
        assertEquals("pong from c", a.received.poll(5, TimeUnit.SECONDS));
        assertNull(b.received.poll(300, TimeUnit.MILLISECONDS));
        assertNull(a.received.poll(100, TimeUnit.MILLISECONDS));
    }

    @Test
    public void objectMessagesOfOtherClassesAreRefused() throws Throwable {
        startMembers();

        java.util.HashMap<String, Integer> map = new java.util.HashMap<String, Integer>();
        map.put("one", 1);
        a.transport.send(map, "c");
        assertEquals(map, c.received.poll(5, TimeUnit.SECONDS));

        // A HashMap was accepted above, but a File gives c an InvalidClassException in its queue
        // instead of the object.
        a.transport.send(new java.io.File("x"), "c");
        assertTrue(c.received.poll(5, TimeUnit.SECONDS) instanceof java.io.InvalidClassException);
    }

    @Test
    public void memberStoppedAfterPreStopReceivesNoMore() throws Throwable {
        startMembers();

        // c still receiving shows the send went out; after 300 ms b's queue may hold other objects
        // but no byte array.
        b.transport.preStop();
        b.transport.stop();
        a.transport.send(new byte[] { 4 });
        assertArrayEquals(new byte[] { 4 }, (byte[]) c.received.poll(5, TimeUnit.SECONDS));
        Thread.sleep(300);
        for (Object m : b.received)
            assertFalse(m instanceof byte[]);
    }
}
