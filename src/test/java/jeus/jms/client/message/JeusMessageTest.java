/*
 * Checks two JMS message behaviours: which types a map message body can be assigned to, and that
 * correlation ID bytes survive a round trip.
 */
package jeus.jms.client.message;

import static org.junit.Assert.*;

import java.util.Map;

import org.junit.Test;

public class JeusMessageTest {
    @Test
    public void mapBodyIsAssignableToAMapAndNotToAString() throws Exception {
        JeusMapMessage message = new JeusMapMessage();
        message.setString("a", "b");
        // A map message with one entry is assignable to Map but not to String.
        assertTrue(message.isBodyAssignableTo(Map.class));
        assertFalse(message.isBodyAssignableTo(String.class));
    }

    @Test
    public void correlationIdBytesComeBackAsSet() throws Exception {
        JeusMessage message = new JeusMessage();
        byte[] id = { 0x41, (byte) 0x80, (byte) 0xff, 0x00, (byte) 0xc3 };
        // The array is compared byte by byte, so any change to a byte on the way through the
        // message fails the test.
        message.setJMSCorrelationIDAsBytes(id);
        assertArrayEquals(id, message.getJMSCorrelationIDAsBytes());
    }
}
