/*
 * Declares the management interface for a domain that spans several managed servers, extending
 * JEUSServiceMBean. The getters without arguments report domain-wide facts such as versions, JVMs,
 * servers and clusters. The methods that take a serverName argument read or change the state of
 * one server: its status, its restart flag, its info array and process start and stop.
 */
package jeus.management.j2ee;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import javax.management.Description;
import javax.management.ObjectName;
import javax.xml.bind.JAXBException;

import jeus.annotation.Published;
import jeus.server.service.JEUSServiceMBean;

/**
 * 여러 Managed 서버를 포괄하는 관리 도메인을 나타낸다..도메인 내에 있는 서버들 또는 클러스터들의 정보를 알고 싶을 때 사용한다. 
 * 
 */
@Description("여러 Managed 서버를 포괄하는 관리 도메인을 나타낸다..도메인 내에 있는 서버들 또는 클러스터들의 정보를 싶을 때 사용한다.")
public interface J2EEDomainMBean extends JEUSServiceMBean {

  /**
   * Type key for this MBean, paired with the J2EEServer value declared in J2EEServerMBean.
   */
  public static final String J2EE_TYPE = "J2EEDomain";

  @Description("Domain 이름")
  public String getDomainName();

  @Description("JEUS 버전")
  public String getserverVersion();
  
  @Description("WAS의 벤더")
  public String getserverVendor();

  @Description("이 도메인에 속한 JVM")
  public String[] getjavaVMs();

  @Description("도메인내에 존재하는 Managed 서버(J2EEServer)의 ObjectName String")
  public String[] getj2eeServers();

  @Description("이 JEUS 매니저에서 관리하는 서버의 ObjectName")
  public ObjectName[] getj2eeServerNames();

  @Description("DAS 부팅이 완료 되었는지 여부")
  public boolean isWorking();
  
  @Description("이 도메인에 속한 alive 서버의 이름")
  public String[] getservers();

  @Description("이 도메인에 속한 alive 서버의 이름")
  public List<String> getAliveServerNames();

  /**
   * Reads server names from the domain.xml descriptor, so IO and JAXB parsing failures surface
   * here as checked exceptions.
   */
  @Description("domain.xml에 지정되어 있는 서버 이름")
  public List<String> getServerListFromDescriptor() throws IOException, JAXBException;

  public List<String> getAllServers() throws IOException, JAXBException;

  /**
   * Among the members of this interface, only this getter is marked Published.
   */
  @Published
  @Description("도메인에 설정되어 있는 클러스터 이름")
  public Set<String> getAllClusterNames();

  @Description("이 Domain에서 제공하는 JEUS 서비스의 ObjectName String")
  public String[] getjeusServices();
  
  @Description("DAS의 이름")
  public String getDasName();
  
  @Description("server의 현재 상태")
  public String getServerState(String serverName);

  /**
   * Writes the flag that isServerNeedToRestart reads back for the same server name.
   */
  @Description("server의 restart 여부")
  public void setServerNeedToRestart(String serverName, boolean needToRestart);

  @Description("server의 restart 여부")
  public boolean isServerNeedToRestart(String serverName);

  /**
   * Its Object[] parameter matches the return type of J2EEServerMBean.getServerInfo.
   */
  public void setServerInfo(String serverName, Object[] info);

  /**
   * Start and stop share one signature: a server name, a node name and a single options string.
   */
  public void startProcess(String serverName, String nodeName, String options);
  public void stopProcess(String serverName, String nodeName, String options);
}
