/*
 * Management interface of the JAXR resource service; its constants give the type names and parent
 * key used at MBean registration, and it exposes bindJaxrResource as an operation.
 */
package jeus.server.service.internal;

import javax.management.Description;
import javax.management.ObjectName;

import jeus.server.service.JEUSServiceMBean;
import jeus.xml.binding.jeusDD.JaxrEntryType;

@Description("JEUS Manager에 등록된 JAXR resource들을 관리하는 MBean Interface이다.")
public interface JAXRResourceServiceMBean extends JEUSServiceMBean{
    String J2EE_TYPE = "JeusService";
    String JEUS_TYPE = "JAXRResourceService";

    String[] parentKeyMap = new String[]{"J2EEServer"};

    @Description("JAXR Resource를 Context에 binding한다.")
    public ObjectName bindJaxrResource(
            @Description("binding할 JAXR Resource")
            JaxrEntryType jaxrEntry);
}
