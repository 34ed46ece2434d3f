/*
 * Parses an address string into a two- or three-element array of host, port text and, when
 * present, virtual ID. Malformed input throws IllegalArgumentException; a non-numeric port throws
 * NumberFormatException, which is a subclass of it.
 */
package jeus.net;

/**
 * Splits an address "host:port" or "host:port:virtualID" ("[v6 address]:port" for IPv6) into its
 * parts; a missing host gives "localhost".
 */
public final class SocketIDParser {

    private SocketIDParser() {
    }

    public static String[] parse(String address) {
        if (address == null || address.trim().length() == 0) {
            throw new IllegalArgumentException("empty address");
        }
        String text = address.trim();
        String host;
        String rest;
        // A bracketed IPv6 host ends at ']', so its own colons don't split it: "[::1]:9736:vid"
        // gives host "::1" and rest "9736:vid".
        if (text.startsWith("[")) {
            int end = text.indexOf(']');
            if (end < 0) {
                throw new IllegalArgumentException("invalid address: " + address);
            }
            host = text.substring(1, end);
            rest = text.substring(end + 1);
            // The colon after ']' is optional here, so "[::1]9736" also parses.
            if (rest.startsWith(":")) {
                rest = rest.substring(1);
            }
        } else {
            int colon = text.indexOf(':');
            if (colon < 0) {
                throw new IllegalArgumentException("port is missing: " + address);
            }
            host = text.substring(0, colon);
            rest = text.substring(colon + 1);
        }
        if (host.length() == 0) {
            host = "localhost";
        }
        int colon = rest.indexOf(':');
        String port = colon < 0 ? rest : rest.substring(0, colon);
        // Only checks that the port is numeric; it is returned as text.
        Integer.parseInt(port);
        if (colon < 0) {
            return new String[] {host, port};
        }
        // Everything after the port's colon, further colons included, is the virtual ID: "h:1:a:b"
        // gives {"h", "1", "a:b"}.
        return new String[] {host, port, rest.substring(colon + 1)};
    }
}
