/*
 * Stand-in for tmax.webt.WebtSystem of the maker's WebT connector library: library-wide
 * settings, the default character set and the default field key table.
 */
package tmax.webt;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class WebtSystem {
    private static Charset defaultCharset = Charset.defaultCharset();
    private static Map fieldKeyTable = new HashMap();

    /** The version of this stand-in library. */
    public static String version() {
        return "4.0";
    }

    /** Throws IllegalArgumentException for a character set the JVM does not know. */
    public static synchronized void setDefaultCharset(String charsetName) {
        defaultCharset = Charset.forName(charsetName);
    }

    /**
     * Reads a field definition (FDL source) file: lines "name number type [comment]", "*base n"
     * to add n to the numbers after it, and "#" comments. The table maps each name to its key.
     */
    public static void createDefaultFieldKeyTable(String path) throws IOException {
        Map table = new HashMap();
        int base = 0;
        BufferedReader reader = new BufferedReader(new FileReader(path));
        try {
            for (String line; (line = reader.readLine()) != null;) {
                StringTokenizer tokens = new StringTokenizer(line);
                if (!tokens.hasMoreTokens()) {
                    continue;
                }
                String first = tokens.nextToken();
                if (first.startsWith("#")) {
                    continue;
                }
                try {
                    if (first.equals("*base")) {
                        base = Integer.parseInt(tokens.nextToken());
                    } else {
                        table.put(first, Integer.valueOf(base + Integer.parseInt(tokens.nextToken())));
                        tokens.nextToken();
                    }
                } catch (RuntimeException e) {
                    throw new IOException(path + ": bad field definition: " + line);
                }
            }
        } finally {
            reader.close();
        }
        synchronized (WebtSystem.class) {
            fieldKeyTable = table;
        }
    }
}
