/*
 * Checks KeyMapper and UUIDTransformer against a reference computed with the JDK. The reference is
 * the name-based UUID of a fixed namespace UUID followed by the key bytes. KeyMapper's main must
 * print these UUIDs in lower case, UUIDTransformer's main the same ones upper-cased with their
 * keys, and repeated generation must be stable.
 */
package jeus.uddi.judy.uuidgen;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;

import org.junit.Test;

public class KeyMapperTest {

    /** RFC 4122 name-based (MD5) UUID of the UDDI namespace and the key, as the JDK makes it. */
    private static String nameBased(String key) {
        java.util.UUID ns = java.util.UUID.fromString("14e3a2b1-3bd8-4cf5-afa6-0d141bf32076");
        // getBytes uses the platform default charset, and the keys here are ASCII only.
        byte[] name = key.getBytes();
        // The buffer holds the 16 namespace bytes, most significant half first and both halves
        // big-endian, then the name. nameUUIDFromBytes takes the MD5 of the whole buffer and sets
        // the version 3 and variant bits.
        ByteBuffer buf = ByteBuffer.allocate(16 + name.length);
        buf.putLong(ns.getMostSignificantBits()).putLong(ns.getLeastSignificantBits()).put(name);
        return java.util.UUID.nameUUIDFromBytes(buf.array()).toString();
    }

    /**
     * Returns what the chosen main printed, restoring System.out even if main throws.
     */
    private static String runMain(boolean transformer) {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            if (transformer) {
                UUIDTransformer.main(new String[0]);
            } else {
                KeyMapper.main(new String[0]);
            }
        } finally {
            System.setOut(out);
        }
        return buf.toString();
    }

    @Test
    public void keyMapperMainPrintsNameBasedUuids() {
        // Each expected line ends with the platform separator, the one println writes.
        String nl = System.lineSeparator();
        assertEquals("uuid=" + nameBased("uddi:tempuri.org") + nl
                + "uuid=" + nameBased("uddi:tempuri.org:keygenerator") + nl, runMain(false));
    }

    @Test
    public void transformerMainPrintsTheSameUuidsInUpperCase() {
        String nl = System.lineSeparator();
        // The third key is spelled exactly as UUIDTransformer's main prints it.
        String[] keys = {"uddi:tempuri.org", "uddi:tempuri.org:keygenerator", "uddi:uddi.org:catgorization:nodes"};
        StringBuilder expected = new StringBuilder();
        for (String key : keys) {
            expected.append("v3UDDIkey=[").append(key).append("], uuid=[")
                    .append(nameBased(key).toUpperCase()).append("]").append(nl);
        }
        assertEquals(expected.toString(), runMain(true));
    }

    @Test
    public void repeatedCallsGiveTheSameKey() {
        String first = KeyMapper.getInstance().generateUUIDKeyFromV3Key("uddi:example.com:svc");
        assertEquals(first, KeyMapper.getInstance().generateUUIDKeyFromV3Key("uddi:example.com:svc"));
        // UUIDTransformer must give the same UUID as KeyMapper, only upper-cased.
        assertEquals(first.toUpperCase(), UUIDTransformer.getInstance().generateUUIDFromUDDIKey("uddi:example.com:svc"));
    }
}
