package jeus.jms.client.message;

import static org.junit.Assert.*;

import java.util.Map;

import org.junit.Test;

public class JeusMessageTest {
    @Test
    public void mapBodyIsAssignableToAMapAndNotToAString() throws Exception {
        JeusMapMessage message = new JeusMapMessage();
        message.setString("a", "b");
        assertTrue(message.isBodyAssignableTo(Map.class));
        assertFalse(message.isBodyAssignableTo(String.class));
    }
}
