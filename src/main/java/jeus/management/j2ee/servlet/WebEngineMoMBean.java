package jeus.management.j2ee.servlet;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.management.Description;
import javax.management.ObjectName;

import jeus.management.JeusManagementException;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.management.j2ee.StatisticsProvider;
import jeus.util.JeusException;

/**
 * WebEngine MBean 인터페이스입니다.
 */
public interface WebEngineMoMBean extends J2EEManagedObjectMBean, StatisticsProvider
{
  /**
   * Interface fields are implicitly public static final. For parentKeyMap only the array reference
   * is fixed; its element can still be reassigned.
   */
  public static final String J2EE_TYPE = "JeusService";
  public static final String JEUS_TYPE = "WebEngine";
  public static final String[] parentKeyMap = new String[] { "J2EEServer" };

  /**
   * 현재 등록되어있는 context 이름을 리턴합니다. <br/>
   */
  public String[] getSessionContainers() throws Exception;

  /**
   *   WebEngine 설정 정보를 리턴합니다.
   */
  public String getConfigInfo();

  /**
   *   WebEngine의 session 관련 설정 정보를 리턴합니다.
   */
  public String getSessionConfigInfo();
  
  /**
   * The get prefix exposes this as a read-only attribute named ServerStatus rather than as an
   * operation.
   */
  public boolean getServerStatus();

  // ============== context group
  /**
   * Context Group 단위로 suspend 기능을 수행합니다. 
   */
  public boolean suspendContextGroup(String contextGroupName);

  /**
   * Context Group 단위로 resume 기능을 수행합니다.
   */
  public boolean resumeContextGroup(String contextGroupName);

  /**
   * Context group counterpart of restartContext. Like the other group operations, it reports its
   * outcome as a boolean.
   */
  public boolean restartContextGroup(String contextGroupName);

  /**
   * Context Group을 terminate 시킵니다. <br/>
   */
  public boolean terminateContextGroup(String contextGroupName);

  /**
   * Context Group 단위로 Statistic 정보를 초기화 합니다. <br/>
   */
  public boolean clearStatContextGroup(String contextGroupName);

  /**
   * 작업 쓰레드 풀 내의 각 작업 쓰레드의 상태를 점검하기 위한 시간 간격을 설정합니다.
   *         
   * @param interval 점검 시간 간격.
   */
  @Description("작업 쓰레드 풀 내의 각 작업 쓰레드의 상태를 점검하기 위한 시간 간력")
  public void setcheckThreadPool(@Description("점검 시간 간격") long interval);

  /**
   * Together with setcheckThreadPool this forms one read-write attribute named checkThreadPool.
   * Both methods must keep the long type, and renaming either one changes the attribute name that
   * clients use.
   */
  @Description("작업 쓰레드 풀 내의 각 작업 쓰레드의 상태를 점검하기 위한 시간 간력")
  public long getcheckThreadPool();

  
  /**
   * 클래스 리로딩 상태를 점검하기 위한 시간 간격. <br/>
   * 
   * @param interval 점검 시간 간격.
   */
  @Description("클래스 리로딩 상태를 점검하기 위한 시간 간격")
  public void setcheckClassReload(@Description("점검 시간 간격") long interval);

  /**
   * Paired with setcheckClassReload as the long attribute checkClassReload.
   */
  @Description("클래스 리로딩 상태를 점검하기 위한 시간 간격")
  public long getcheckClassReload();

  
  /**
   * 세션의 타임아웃 상태를 점검하기 위한 시간 간격.
   * 
   * @param interval 세션 validate check간격.
   */
  @Description("세션의 타임아웃 상태를 점검하기 위한 시간 간격")
  public void setcheckSession(@Description("점검 시간 간격") long interval);

  /**
   * Paired with setcheckSession as the long attribute checkSession.
   */
  @Description("세션의 타임아웃 상태를 점검하기 위한 시간 간격")
  public long getcheckSession();

  /**
   * deploy 된 WebModule 이름 목록을 리턴합니다.
   * @return JSR77 Context의 SessionContainer 이름 목록.
   */
  @Description("deploy된 모든 Context의 이름")
  public String[] getWebModules() throws Exception;
  
  /**
   * 모든 WebtonListener의 이름을 리턴합니다.
   */
  @Description("모든 listener의 이름")
  public String[] getWebListeners() throws Exception;

  /**
   * WebEngine내의 모든 컨텍스트를 reload시킨다. 
   * @return reload 수행 결과.
   */
  public boolean reload();

  /**
   *  해당 이름을 갖는 컨텍스트를 reload 시킨다.
   * @param contextName 리로드할 Context 이름 SessionContainer와 동일한 이름
   * @return reload 수행 결과 .
   */
  public boolean reloadContext(String contextName) throws JeusException;

  /**
   * 해당 이름을 갖는 컨텍스트(WebModule)를 suspend 시킨다.
   * 
   * @param contextName suspend할 Context 이름 SessionContainer와 동일한 이름
   * @return suspend 수행 결과 .
   */
  public boolean suspendContext(String contextName);

  /**
   * 해당 이름을 갖는 컨텍스트(WebModule)를 resume 시킨다.
   *  <br/>
   * @param contextName resume할 WebModule 이름 SessionContainer와 동일한 이름 
   * @return resume 수행 결과 .
   */
  public boolean resumeContext(String contextName);

  /**
   * 해당 이름을 갖는 컨텍스트(WebModule)를 terminate 시킨다. 
   * @param contextName terminate할 WebModule 이름. SessionContainer 이름과 동일한 이름
   * @return terminate 수행 결과 .
   */
  public boolean terminateContext(String contextName);
  
  /**
   * Neither clear method has a get, set or is prefix, so both are exposed as operations. This one
   * takes a context name; the next takes none.
   */
  @Description ("context에 등록된 모든 servlet의 total request count값을 초기화 한다.")
  public boolean clearStatContext(@Description("control하고자 하는 context의 context 이름") String contextName);
  
  @Description ("context에 등록된 모든 servlet의 total request count값을 초기화 한다.")
  public boolean clearStatContexts();

  
  /**
   * 해당 이름을 갖는 컨텍스트(WebModule)를 restart 시킨다.
   *  <br/>
   * @param contextName restart할 WebModule 이름 SessionContainer와 동일한 이름 
   * @return restart 수행 결과 .
   */
  public boolean restartContext(String contextName);

  /**
   * 해당 이름을 갖는 Listener를 suspend 상태로 만든다. 
   *  <br/>
   * @param listenerName listener 이름
   * @return suspend 수행 결과 .
   */
  public boolean suspendWebtobListener(String listenerName)
	throws JeusException;

  /**
   * 해당 이름을 갖는 Listener를 resume 상태로 만든다.  
   * @param listenerName listener 이름
   * @return resume 수행 결과 .
   */
  public boolean resumeWebtobListener(String listenerName);

  /**
   * Listener 이름으로 WebtonListener MBean의 ObjectName을 얻어냅니다.. 
   *  <br/>
   * @param listenerName listener 이름
   * @return ObjectName .
   */
  public ObjectName getListenerByName(String listenerName);

  /**
   * 해당 이름을 갖는 Servlet 컨테이너의 ObjectName을 리턴합니다.
   * @param containerName WebModule 이름. SessionContainer의 이름과 동일
   * @return ObjectName .
   */
  public ObjectName getContextByName(String containerName);

  /**
   * 해당 WebEngine내에 session-config에 정의된 timeout값 정보  <br/>
   * @param interval session validation timeout값.
   **/
  @Description("해당 WebEngine내에 session-config에 정의된 timeout값 정보")
  public void setSessionTimeout(
	@Description("session validation timeout값") String interval);

  /**
   * 해당 WebEngine내에 session-config에 정의된 timeout값 정보  <br/>
   * @return 문자열로 된 세션의 timeout값
   */
  @Description("해당 WebEngine내에 session-config에 정의된 timeout값 정보")
  public String getSessionTimeout();


  /**
   * 모든 context group의 이름을 얻습니다.<br/>
   * Context Group 이란 WebModule을 관리하는 논리적인 단위입니다. 
   */
	public String[] getContextGroups();

	/**
	 * Because it takes an argument, this is an operation rather than an attribute, despite the get
	 * prefix.
	 */
	public ObjectName getContextGroup(String contextGroupName);

	public String[] getDestroyedGroups();

	public String[] getWebtConnectionGroup();

	public Vector<String> getContextGroupNames();
	
	/**
	 * Also an operation because of its parameters, as are getListenerByName and getContextByName.
	 */
	public List<String> getRequestProcessingFlow(String contextName, String servletPath) throws JeusException;
	
	public Map<String, String> precompileJsps(String modulePath, String sourcePath, String destinationPath)
			throws JeusManagementException;
}
