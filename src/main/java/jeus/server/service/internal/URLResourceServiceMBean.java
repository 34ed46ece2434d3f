/*
 * Declares the JMX-facing contract of the URL resource service, together with the constants that
 * URLResourceService uses to register itself. J2EE_TYPE and parentKeyMap go to createMBean, and
 * JEUS_TYPE is returned by getJeusType, so it forms the middle segment of the service's permission
 * name.
 */
package jeus.server.service.internal;

import javax.management.Description;
import javax.management.ObjectName;

import jeus.server.service.JEUSServiceMBean;
import jeus.xml.binding.jeusDD.UrlEntryType;

/**
 * URLResourceServiceMBean bind <code>UrlEntryType</code>.
 *
 */

@Description("JEUS Manager에 등록된 URL resource들을 JNDI에 binding할때 사용하는 MBean Interface이다.")
public interface URLResourceServiceMBean extends JEUSServiceMBean {
    /**
     * <li>super</li>
     * Service id = <u>java.lang.String</u> = jeus.server.service.internal.URLResourceService = <b>URLResourceService</b>
     */
    
    public static final String J2EE_TYPE = "JeusService";
    public static final String JEUS_TYPE = "URLResourceService";

    /**
     * Passed to createMBean as the parent key map, so the service's MBean sits under the
     * J2EEServer MBean.
     */
    public static final String[] parentKeyMap = new String[] { "J2EEServer" };

    @Description("주어진 URL resource를 binding한다.")
    public ObjectName bindURLResource(@Description("URL resource 설정") UrlEntryType urlEntryType);
}
