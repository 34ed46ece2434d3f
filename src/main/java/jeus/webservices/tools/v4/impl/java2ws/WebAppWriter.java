/*
 * Writes a Servlet 2.4 web.xml that declares a single servlet and maps it once per service, using
 * each service URI as the URL pattern. It finishes with a fixed session timeout.
 */
package jeus.webservices.tools.v4.impl.java2ws;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

public class WebAppWriter {

    private static String JEUS_WS_SERVLET_NAME = "JEUSWSServlet";
    /**
     * Written verbatim into session-timeout, which the servlet specification reads as minutes.
     */
    private static String SESSION_TIMEOUT = "54";

    public WebAppWriter() {
        super();
    }

    /**
     * Replaces any existing file at fileName. Mappings follow the list order, and an empty list
     * yields a descriptor with the servlet but no mappings. Service URIs are inserted into the XML
     * as given.
     */
    public static void createWebAppDescriptor(String fileName, List services) throws Exception {
        File file = new File(fileName);
        PrintWriter pWriter = new PrintWriter(new FileWriter(file));

        pWriter.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        pWriter.println("<web-app xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"2.4\" "
                + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation="
                + "\"http://java.sun.com/xml/ns/j2ee http://java.sun.com/xml/ns/j2ee/web-app_2_4.xsd\">");
        pWriter.println("    <servlet>");
        pWriter.println("        <servlet-name>" + JEUS_WS_SERVLET_NAME + "</servlet-name>");
        pWriter.println("        <servlet-class>jeus.webservices.ext.transport.http.JEUSWSServlet" + "</servlet-class>");
        // A positive value makes the container initialise this servlet when the application is
        // deployed.
        pWriter.println("        <load-on-startup>1</load-on-startup>");
        pWriter.println("    </servlet>");

        for (int i = 0; i < services.size(); i++) {
            Service service = (Service) services.get(i);
            pWriter.println("    <servlet-mapping>");
            pWriter.println("\t     <servlet-name>" + JEUS_WS_SERVLET_NAME + "</servlet-name>");
            pWriter.println("\t     <url-pattern>" + service.getServiceURI() + "</url-pattern>");
            pWriter.println("    </servlet-mapping>");
        }

        pWriter.println("    <session-config>");
        pWriter.println("        <session-timeout>" + SESSION_TIMEOUT + "</session-timeout>");
        pWriter.println("    </session-config>");
        pWriter.println("</web-app>");

        // PrintWriter records I/O failures in a flag instead of throwing. Reading that flag after
        // close reports any failed write or flush as an IOException.
        pWriter.close();
        if (pWriter.checkError()) {
            throw new IOException("Failed to write " + fileName);
        }
    }
}
