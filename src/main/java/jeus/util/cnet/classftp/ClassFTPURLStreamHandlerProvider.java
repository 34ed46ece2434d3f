package jeus.util.cnet.classftp;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.spi.URLStreamHandlerProvider;

/**
 * Opens the URLs of the protocol "jeuscftp" (the EJB code base jeuscftp://host:classftp-port/JeusEJBApp/)
 * as ClassFTPConnections; found by the JDK through META-INF/services.
 */
public class ClassFTPURLStreamHandlerProvider extends URLStreamHandlerProvider {
    public static final String PROTOCOL = "jeuscftp";

    public URLStreamHandler createURLStreamHandler(String protocol) {
        if (!PROTOCOL.equals(protocol))
            return null;
        return new URLStreamHandler() {
            protected URLConnection openConnection(URL u) {
                return new ClassFTPConnection(u);
            }
        };
    }
}
