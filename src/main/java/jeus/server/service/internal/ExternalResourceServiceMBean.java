package jeus.server.service.internal;

import javax.management.Description;
import javax.management.ObjectName;

import jeus.server.service.JEUSServiceMBean;
import jeus.xml.binding.jeusDD.JmsSourceType;

/**
 * This external resource service is an interface to contain various types of external resource
 */
@Description("JEUS 외부의 Resource에 관련된 MBean Interface이다.")
public interface ExternalResourceServiceMBean extends JEUSServiceMBean {
    /**
     * createMBean uses these to build the ObjectName. JEUS_TYPE is also part of the permission
     * name.
     */
    String J2EE_TYPE = "JeusService";
    String JEUS_TYPE = "ExternalResourceService";

    /**
     * Key names of the parent MBean the service is registered under.
     */
    String[] parentKeyMap = new String[] { "J2EEServer" };

    @Description("타 JMS 제품들에 대한 resource를 binding한다.")
    public ObjectName bindMQ(
    		@Description("타 JMS 제품에 대한 설정") 
    		JmsSourceType mqType);
}
