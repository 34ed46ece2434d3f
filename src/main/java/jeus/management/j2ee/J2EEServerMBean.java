/*
 * Declares the management interface for a single server, combining JEUSServiceMBean with
 * EventProvider. Its constants name the notification type strings for deployment, container and
 * engine lifecycle events. It groups some of these strings into arrays, and those arrays build the
 * MBeanNotificationInfo entries that describe the notifications. Further constants name the
 * resource-leak policies. The methods cover identity and version data, lifecycle control (standby,
 * suspend, resume, down), diagnostics, cluster and server lookups, network listener queries, log
 * retrieval and directory paths.
 */
package jeus.management.j2ee;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Collection;
import java.util.List;

import javax.management.Description;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.annotation.Published;
import jeus.management.JeusManagementException;
import jeus.net.SocketID;
import jeus.server.JeusServerException;
import jeus.server.service.JEUSServiceMBean;
import jeus.transport.unification.UnifiedTransportServerInfo;
import jeus.util.ArrayUtil;
import jeus.util.ThreadPoolInfo;

@Description("서버에 대한 정보 및 제어 기능을 제공한다.이 MBean은 서버의 동작에 따라 발생하는 이벤트들을 정의하고 있으며, 버전, 벤더, JVM 정보를 제공한다.")
public interface J2EEServerMBean extends JEUSServiceMBean, EventProvider {

	/**
	 * Type key for this MBean, paired with J2EEDomain in J2EEDomainMBean.
	 */
	public static final String J2EE_TYPE = "J2EEServer";

	// Event Strings
	public static final String EVENT_CONTAINER_BOOT = "jeus.enginecontainer.boot";

	public static final String EVENT_ENGINE_PRE_VALIDATE = "jeus.engine.prevalidate";
	public static final String EVENT_ENGINE_POST_VALIDATE_SUCCESS = "jeus.engine.postvalidate.success";
	public static final String EVENT_ENGINE_POST_VALIDATE_FAIL = "jeus.engine.postvalidate.fail";

	public static final String EVENT_ENGINE_PRE_BOOT = "jeus.engine.preboot";
	public static final String EVENT_ENGINE_POST_BOOT_SUCCESS = "jeus.engine.postboot.success";
	public static final String EVENT_ENGINE_POST_BOOT_FAIL = "jeus.engine.postboot.fail";

	public static final String EVENT_CONTAINER_DOWN = "jeus.container.down";

	public static final String EVENT_ENGINE_PRE_DOWN = "jeus.engine.predown";
	public static final String EVENT_ENGINE_POST_DOWN_SUCCESS = "jeus.engine.postdown.success";
	public static final String EVENT_ENGINE_POST_DOWN_FAIL = "jeus.engine.postdown.fail";

  public static final String EVENT_PREDEPLOY = "jeus.deploy.predeploy";
  public static final String EVENT_POSTDEPLOY = "jeus.deploy.postdeploy";
  public static final String EVENT_PREUNDEPLOY = "jeus.deploy.preundeploy";
  public static final String EVENT_POSTUNDEPLOY = "jeus.deploy.postundeploy";

	public static final String EVENT_CONTAINER_PRE_START = "jeus.enginecontainer.prestart";
	public static final String EVENT_CONTAINER_POST_START = "jeus.enginecontainer.poststart";
	public static final String EVENT_CONTAINER_PRE_STOP = "jeus.enginecontainer.prestop";
	public static final String EVENT_CONTAINER_POST_STOP = "jeus.enginecontainer.poststop";
	/**
	 * These engine strings sit under the jeus.enginecontainer.engine prefix, unlike the
	 * jeus.engine prefix of the validate, boot and down strings above. A prefix match on
	 * jeus.engine therefore catches those but not these.
	 */
	public static final String EVENT_ENGINE_PRE_START = "jeus.enginecontainer.engine.prestart";
	public static final String EVENT_ENGINE_POST_START = "jeus.enginecontainer.engine.poststart";
	public static final String EVENT_ENGINE_PRE_STOP = "jeus.enginecontainer.engine.prestop";
	public static final String EVENT_ENGINE_POST_STOP = "jeus.enginecontainer.engine.poststop";

	/**
	 * Each group array holds four strings in pre/post order, and each one backs one
	 * MBeanNotificationInfo entry below.
	 */
	public static final String[] deployEventType = { EVENT_PREDEPLOY, EVENT_POSTDEPLOY, EVENT_PREUNDEPLOY,
			EVENT_POSTUNDEPLOY };

	public static final String[] containerEventType = { EVENT_CONTAINER_PRE_START, EVENT_CONTAINER_POST_START,
			EVENT_CONTAINER_PRE_STOP, EVENT_CONTAINER_POST_STOP };

	public static final String[] engineEventType = { EVENT_ENGINE_PRE_START, EVENT_ENGINE_POST_START,
			EVENT_ENGINE_PRE_STOP, EVENT_ENGINE_POST_STOP };

	/**
	 * Built by ArrayUtil.concatArrays from the three group arrays, so a string added to a group
	 * array also reaches this field.
	 */
	public static final String[] eventType = ArrayUtil.concatArrays(deployEventType, containerEventType,
			engineEventType);

	/**
	 * Holds one descriptor per group, and every descriptor names the same notification class from
	 * J2eeNotificationImpl. A new group needs both its own array and an entry here.
	 */
	public static final MBeanNotificationInfo[] eventNotificationInfo = {
			new MBeanNotificationInfo(deployEventType, J2eeNotificationImpl.NOTIFICIATION_CLASS_NAME,
					"Notify deployment events"),
			new MBeanNotificationInfo(containerEventType, J2eeNotificationImpl.NOTIFICIATION_CLASS_NAME,
					"Notify container control events"),
			new MBeanNotificationInfo(engineEventType, J2eeNotificationImpl.NOTIFICIATION_CLASS_NAME,
					"Notify engine control events") };

	// resource Leak Policy
	public static final String RESOURCE_LEAK_NO_ACTION = "NoAction";
	/**
	 * Together with RESOURCE_LEAK_NO_ACTION, these are the policy names. setActionOnResourceLeak
	 * takes a plain String, so its type does not limit the argument to them.
	 */
	public static final String RESOURCE_LEAK_WARNING = "Warning";
	public static final String RESOURCE_LEAK_AUTO_CLOSE = "AutoClose";

	/**
	 * Published marks this member and several later ones: the server-name list, the DAS name and
	 * connection, the home directories and the listen address and port.
	 */
	@Published
	@Description("JEUS 서버 이름")
	public String getServerName();

	@Description("JEUS 버전")
	public String getserverVersion();
	
	@Description("이 서버의 벤더")
	public String getserverVendor();

	@Description("이 서버에 대한 JVM의 ObjectName String")
	public String[] getjavaVMs();

	@Description("이 서버에 디플로이 되어있는 어플리케이션의 ObjectName String")
	public String[] getdeployedObjects();

	@Description("이 서버에서 사용하는 리소스의 ObjectName String")
	public String[] getresources();

	@Description("이 서버에서 제공하는 JEUS 서비스의 ObjectName String")
	public String[] getjeusServices();

	public boolean startOnStandby(boolean set);
	public boolean resume();
	/**
	 * suspend and down both take a long timeout, while resume takes no arguments.
	 */
	public boolean suspend(long timeout);
	
	@Description("이 서버를 다운(프로세스 종료)한다.이 오퍼레이션은 JEUS 시스템을 위한 것으로 권한이 없는 사용자가 호출하면 SecurityException이 발생한다.")
	public boolean down(long timeout) throws JeusServerException;

	@Description("이 서버에서 현재 운영중인 엔진의 ObjectName")
	public ObjectName[] getEngines();

	/**
	 * Returns nothing, so a call that completes without an exception is itself the answer.
	 */
	@Description("현재 이 서버의 JVM이 제대로 동작하는지 확인하는 더미(dummy) 오퍼레이션이다.")
	public void checkAlive();

	@Description("이 서버에 대한 JVM의 쓰레드 스택을 알려준다. 쓰레드 스택 정보는 이 서버가 연결된 터미널의 콘솔로 출력한다.")
	public void dumpThread();

	@Description("컴포넌트(주로 Stateless 컴포넌트 - Servlet/JSP, Stateless 세션빈, MDB)가 사용한 커넥션 등의 리소스가 해제되지 않았을 때 서버가 취할 액션")
	public String getActionOnResourceLeak();

	/**
	 * Setter paired with getActionOnResourceLeak above.
	 */
	@Description("컴포넌트(주로 Stateless 컴포넌트 - Servlet/JSP, Stateless 세션빈, MDB)가 사용한 커넥션 등의 리소스가 해제되지 않았을 때 서버가 취할 액션")
	public void setActionOnResourceLeak(@Description("서버가 취할 액션 종류") String action);

	/**
	 * Returns a JeusServerState, whereas J2EEDomainMBean.getServerState reports a server's state
	 * as a String.
	 */
	@Description("Server의 현재 상태")
	public JeusServerState getCurrentStatus();

	public String getStartedTime();

	@Description("이 서버가 속한 클러스터 이름")
	public String getClusterName();

  @Description("Server 프로세스의 PID")
  public long getPID();

  @Description("실행중인 노드에서 어플리케이션을 컴파일한다.")
  public String ejbCompiler(@Description("appcompiler 옵션") String[] options)
      throws JeusServerException;

	/**
	 * @param clusterName
	 *          클러스터 이름
	 * @return 클러스터에 속한 서버 이름 리스트
	 */

	@Description("클러스터에 속한 서버 이름 리스트.")
	public List<String> getServerNameListFromClusterName(@Description("클러스터 이름") String clusterName);

	@Published
	@Description("도메인에 설정되어 있는 서버 이름")
	public List<String> getAllServerNames();

	@Description("이 매니저가 속한 클러스터에서 현재 정상적으로 실행중인 서버 이름")
	public List<String> getAliveServerNames();
	
	/**
	 * Three overloads find one listener by socket ID, socket address or listener name, and
	 * getAllNetworkListenerInfo returns a collection without taking a key.
	 */
	public UnifiedTransportServerInfo getNetworkListenerInfo(SocketID socketID);
	public UnifiedTransportServerInfo getNetworkListenerInfo(InetSocketAddress address);
	public UnifiedTransportServerInfo getNetworkListenerInfo(String listener);
	public Collection<UnifiedTransportServerInfo> getAllNetworkListenerInfo();

	/**
	 * The time bounds are passed as strings, together with an int line count.
	 */
	public String getServerLog(String baseTime, String endTime, int line) throws IOException;
	public Boolean removeTempServerLog(String param);

	/**
	 * Its Object[] result has the same type as the info parameter of
	 * J2EEDomainMBean.setServerInfo.
	 */
	public Object[] getServerInfo() throws IOException;

	/**
	 * The detailed flag selects how much is reported for each thread pool.
	 */
	public List<ThreadPoolInfo> getThreadPoolInfo(boolean detailed);

  @Published
  @Description("DomainAdminServer 이름")
  public String getDomainAdminServerName();

  /**
   * Among the methods of this interface, only this one declares JeusManagementException.
   */
  @Published
  @Description("DomainAdminServer mbean server connection")
  public MBeanServerConnection getDASMBeanServerConnection() throws JeusManagementException;

  /**
   * The three home-directory getters return their paths as plain strings.
   */
  @Published @Description("JEUS_HOME 디렉토리")
  public String getJeusHome();

  @Published @Description("DOMAIN_HOME 디렉토리")
  public String getDomainHome();

  @Published @Description("SERVER_HOME 디렉토리")
  public String getServerHome();

  @Published @Description("listen address")
  public String getListenAddress();

  /**
   * Paired with getListenAddress above.
   */
  @Published @Description("listen port")
  public int getListenPort();
}
