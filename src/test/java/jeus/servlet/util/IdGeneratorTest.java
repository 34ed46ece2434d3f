/*
 * Checks the session id generators SecureIdGenerator and SecureSessionIdGenerator. Their main
 * methods must print the expected line formats, and the ids they make must be alphanumeric and
 * never repeat. runMain captures what one call prints to standard output, and both main tests go
 * through it.
 */
package jeus.servlet.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The mains of the session id generators, and the ids they make. */
public class IdGeneratorTest {

    @Test
    public void secureIdGeneratorMainPrintsNumberedIds() {
        String out = runMain(() -> SecureIdGenerator.main(new String[] {"127.0.0.1:8080", "1"}));
        // \R matches any line break, and the pattern admits exactly one line, numbered 0, for the
        // count argument 1.
        assertTrue(out, out.matches("0 : [0-9A-Za-z]+\\R"));
    }

    @Test
    public void secureSessionIdGeneratorMainTimesItsRun() {
        String out = runMain(() -> SecureSessionIdGenerator.main(new String[0]));
        // The gap must be a run of digits only, so a sign or a fraction would fail the match.
        assertTrue(out, out.matches("Total time gap = \\d+\\R"));
    }

    @Test
    public void idsAreAlphanumericAndDoNotRepeat() {
        Set<String> ids = new HashSet<String>();
        for (int i = 0; i < 1000; i++) {
            String a = SecureIdGenerator.generateId("10.1.2.3:4567");
            String b = SecureSessionIdGenerator.generateId();
            assertTrue(a, a.matches("[0-9A-Za-z]+"));
            assertTrue(b, b.matches("[0-9A-Za-z]+"));
            // Set.add returns false on a repeat, and both generators share one set. Across 1000
            // rounds this checks for repeats within each generator and between the two; the size
            // check then confirms that all 2000 ids were kept.
            assertTrue(ids.add(a));
            assertTrue(ids.add(b));
        }
        // The no-argument overload is checked only for two consecutive calls giving different ids.
        assertNotEquals(SecureIdGenerator.generateId(), SecureIdGenerator.generateId());
        assertEquals(2000, ids.size());
    }

    /**
     * System.out is restored in finally, so a failing main cannot leave later output going into
     * the buffer. toString decodes the buffer with the platform charset.
     */
    static String runMain(Runnable main) {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            main.run();
        } finally {
            System.setOut(out);
        }
        return buf.toString();
    }
}
