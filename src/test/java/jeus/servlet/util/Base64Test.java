/*
 * Checks jeus.servlet.util.Base64. main must print each argument and its encoding on a line of
 * their own, and decode must undo encode.
 */
package jeus.servlet.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class Base64Test {

    @Test
    public void mainPrintsEachArgumentEncoded() {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Standard output goes into an autoflushing buffer and is restored in finally, even if
        // main throws.
        System.setOut(new PrintStream(buf, true));
        try {
            Base64.main(new String[] {"a", "ab", "abc:secret"});
        } finally {
            System.setOut(out);
        }
        // Each expected line ends with the platform's separator, so the comparison holds on any
        // system.
        String nl = System.lineSeparator();
        assertEquals("[a] --> [YQ==]" + nl + "[ab] --> [YWI=]" + nl + "[abc:secret] --> [YWJjOnNlY3JldA==]" + nl,
                buf.toString());
    }

    @Test
    public void decodeUndoesEncodeForEachPadding() {
        // The inputs are 7, 8 and 9 characters, with remainders 1, 2 and 0 modulo 3, which covers
        // each padding case.
        for (String s : new String[] {"user:pw", "user:pwd", "user:pwd1"}) {
            assertEquals(s, Base64.decode(Base64.encode(s)));
        }
    }
}
