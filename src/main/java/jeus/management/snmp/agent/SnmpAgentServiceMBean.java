/*
 * Declares the JMX management interface of the SNMP agent service, together with the type
 * constants that SnmpAgentService uses to create and name its MBean.
 */
package jeus.management.snmp.agent;

import java.util.Vector;

import javax.management.Description;

import jeus.management.j2ee.J2EEManagedObjectMBean;

@Description("JEUS의 SNMP Service에 해당하는 MBean interface이다.")
public interface SnmpAgentServiceMBean extends J2EEManagedObjectMBean {
	/**
	 * Both constants are passed to createMBean, and JEUS_TYPE also forms the last segment of the
	 * permission name built in SnmpAgentService.
	 */
	public static final String J2EE_TYPE = "JeusService";
	public static final String JEUS_TYPE = "SnmpAgentService";
	/**
	 * J2EEServer is the only parent key and is passed to createMBean along with the parent
	 * ObjectName.
	 */
	public static final String[] parentKeyMap = { "J2EEServer" };

	@Description("현재 Agent가 서비스하고 있는 SNMP version 정보")
	public long getSnmpVersion();
	
	@Description("SNMP 서비스에 보안이 적용되어 있는지 유무")
	public boolean isSecurityEnabled();
	
	@Description("SNMP 패킷에 대한 최대값 설정 정보")
	public int getMaxPacketSize();
	
	/**
	 * The getter uses the singular IpAddress but the setter is setTrapDemonIpAddresses, so each
	 * name must be called exactly as declared.
	 */
	@Description("Trap 메세지를 보낼 서버들의 IP Address 들")
	public Vector getTrapDemonIpAddress();
	
	@Description("Trap 메세지를 보낼 서버들의 port들")
	public Vector getTrapDemonPorts();
	
	@Description("Agent가 사용할 SNMP version을 설정한다. 1,2,3 중 하나")
	public void setSnmpVersion(
			@Description("Agent가 사용할 SNMP version") long snmpVersion);

	@Description("SNMP 패킷에 대한 최대 크기를 설정한다. 패킷의 최소 크기는 256바이트이다.")
	public void setMaxPacketSize(
			@Description("SNMP 패킷의 최대 크기") int maxPacketSize);

	@Description("SNMP Agent의 보안설정 유무를 설정한다.")
	public void setSecurityEnable(
			@Description("보안 설정 유무") boolean securityEnable);

	@Description("장애 상황 발생시에 Trap 메세지를 보낼 서버들의 주소를 설정한다.")
	public void setTrapDemonIpAddresses(
			@Description("Trap 메세지를 보낼 서버들의 IP Address 들의 집합") Vector tdIpAddresses);

	@Description("장애 상황 발생시에 Trap 메세지를 보낼 서버들의 포트를 설정한다.")
	public void setTrapDemonPorts(
			@Description("Trap 메세지를 보낼 서버들의 port들") Vector tdPorts);
}
