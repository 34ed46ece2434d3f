/*
 * Stand-in for sun.misc.BASE64Encoder, which JDK 9 removed. It is compiled into jdk.unsupported
 * with --patch-module (see the README). Like the removed class, it writes base64 in lines of 76
 * characters (57 bytes), each full line ended by the line separator.
 */
package sun.misc;

import java.util.Arrays;
import java.util.Base64;

public class BASE64Encoder {
    private static final int BYTES_PER_LINE = 57;

    public String encode(byte[] buf) {
        StringBuilder sb = new StringBuilder();
        Base64.Encoder encoder = Base64.getEncoder();
        for (int off = 0; off < buf.length; off += BYTES_PER_LINE) {
            int end = Math.min(buf.length, off + BYTES_PER_LINE);
            sb.append(encoder.encodeToString(Arrays.copyOfRange(buf, off, end)));
            if (end - off == BYTES_PER_LINE) {
                sb.append(System.lineSeparator());
            }
        }
        return sb.toString();
    }
}
