/*
 * Declares a server's session server service view: its JSR-77 statistics and its handler names.
 */
package jeus.server.service.internal;

import java.util.List;
import jeus.server.service.JEUSServiceMBean;

public interface SessionServerServiceMBean extends JEUSServiceMBean {
    String J2EE_TYPE = "JeusService";

    String[] parentKeyMap = new String[] { "J2EEServer" };

    javax.management.j2ee.statistics.Stats getstats();

    List getHandlerNames();
}
