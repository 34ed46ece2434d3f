/*
 * Checks UDDIKeys in two ways: the exact lines main prints for its built-in samples, and the
 * domain and key-generator checks. The checks cover uddi: and uuid: keys, null, mixed case and a
 * key with a space in it.
 */
package jeus.uddi.judy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URISyntaxException;

import org.junit.Test;

public class UDDIKeysTest {

    @Test
    public void mainPrintsTheKeyPartsOfItsSamples() {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // System.out is swapped for a buffer so main's output can be compared, and the finally
        // block restores it even if main throws.
        System.setOut(new PrintStream(buf, true));
        try {
            UDDIKeys.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // \R splits on any line break, so the comparison does not depend on the platform line
        // separator.
        String[] lines = buf.toString().split("\\R");
        // The empty strings are the blank lines main prints between its groups of samples.
        String[] expected = {"uddi", "tempuri.com:xxx:keygenerator", "",
                "false", "true", "",
                "tempuri.com", "tempuri.com", "tempuri.com", "",
                "tempuri.com:xxx", "tempuri.com:xxx", "tempuri.com:xxx:yyy", "",
                "uddi:tempuri.com:keygenerator", "uddi:tempuri.com:keygenerator",
                "uddi:tempuri.com:xxx:keygenerator", "uddi:tempuri.com:xxx:keygenerator"};
        assertEquals(String.join("\n", expected), String.join("\n", lines));
    }

    @Test
    public void uuidKeysAndOtherSchemesHaveNoDomain() throws URISyntaxException {
        // A uddi: key whose specific part is a UUID has no domain key, and neither has a uuid:
        // key. hasDomainKey is false for null and accepts the scheme in upper case.
        assertNull(UDDIKeys.getDomainKey("uddi:4cd7e4bc-648b-426d-9936-443eaac8ae23"));
        assertNull(UDDIKeys.getDomainKey("uuid:4cd7e4bc-648b-426d-9936-443eaac8ae23"));
        assertFalse(UDDIKeys.hasDomainKey(null));
        assertTrue(UDDIKeys.hasDomainKey("UDDI:example.com"));
    }

    @Test
    public void keyGeneratorSuffixIsMatchedWithoutCase() throws URISyntaxException {
        // The keygenerator suffix matches in any case, but only under the uddi: scheme, and null
        // gives false.
        assertTrue(UDDIKeys.isKeyGeneratorKey("uddi:example.com:KeyGenerator"));
        assertFalse(UDDIKeys.isKeyGeneratorKey("uuid:example.com:keygenerator"));
        assertFalse(UDDIKeys.isKeyGeneratorKey(null));
    }

    @Test(expected = URISyntaxException.class)
    public void malformedKeyIsRefused() throws URISyntaxException {
        // The space makes the key an invalid URI, so URISyntaxException propagates instead of the
        // method returning false.
        UDDIKeys.isKeyGeneratorKey("uddi:bad key");
    }
}
