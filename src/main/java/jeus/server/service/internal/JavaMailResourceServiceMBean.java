/*
 * Management interface for the mail resource service, exposing on-demand binding of a single mail
 * entry.
 */
package jeus.server.service.internal;

import javax.management.Description;
import javax.management.ObjectName;

import jeus.server.service.JEUSServiceMBean;
import jeus.xml.binding.jeusDD.MailEntryType;

@Description("JEUS Manager에서 등록된 Java Mail resource들을 JNDI에 등록하는데 사용하는 MBean Interface이다.")
public interface JavaMailResourceServiceMBean extends JEUSServiceMBean {
	String J2EE_TYPE = "JeusService";
	String JEUS_TYPE = "JavaMailResourceService";
	/**
	 * Key names that createMBean uses for the parent ObjectName.
	 */
	String[] parentKeyMap = {"J2EEServer"};
	
	@Description("주어진 java mail을 binding한다.")
	ObjectName bindMailResource(@Description("java mail의 설정")MailEntryType mailEntryType);
}
