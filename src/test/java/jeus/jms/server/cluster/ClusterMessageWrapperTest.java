/*
 * Sends cluster reply messages through the byte form of ClusterMessageWrapper and back. read wraps
 * a message as a REPLY with request ID 7, converts it to bytes, decodes it, checks the ID survived
 * and returns the decoded message. The test checks that a transmit reply's ID list and a route
 * reply's failure and exception message come through. It also checks that decoding a list holding
 * a java.io.File fails with InvalidClassException.
 */
package jeus.jms.server.cluster;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InvalidClassException;
import java.util.Vector;

import javax.jms.InvalidDestinationException;

import jeus.jms.common.message.MessageID;
import jeus.jms.server.cluster.message.RouteReplyMessage;
import jeus.jms.server.cluster.message.TransmitReplyMessage;

import org.junit.Test;

public class ClusterMessageWrapperTest {
    private static ClusterMessage read(ClusterMessage message) throws Exception {
        ClusterMessageWrapper wrapper = new ClusterMessageWrapper(message, ClusterMessageWrapper.MessageType.REPLY, 7L);
        ClusterMessageWrapper read = ClusterMessageWrapper.fromBytes(wrapper.getBytes());
        assertEquals(7L, read.getRequestID());
        return read.getClusterMessage();
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Test
    public void theClusterMessagesAreReadAndOtherClassesRefused() throws Exception {
        Vector<MessageID> ids = new Vector<MessageID>();
        ids.add(new MessageID(1L, 2L));
        TransmitReplyMessage transmit = (TransmitReplyMessage) read(new TransmitReplyMessage(new TransmitResult(ids, new Vector<MessageID>())));
        assertEquals(ids, transmit.getSucceededMessageIdList());
        // The exception travels inside the route reply, and its message survives the round trip.
        RouteReplyMessage route = (RouteReplyMessage) read(new RouteReplyMessage(false, new InvalidDestinationException("gone")));
        assertFalse(route.getResult().isSucceeded());
        assertEquals("gone", route.getResult().getException().getMessage());

        // The raw Vector lets a File into a list typed as message IDs, and the reader must reject
        // that class instead of returning it.
        Vector other = new Vector();
        other.add(new File("f"));
        try {
            read(new TransmitReplyMessage(new TransmitResult(other, new Vector<MessageID>())));
            fail("a file was read");
        } catch (InvalidClassException expected) {
        }
    }
}
