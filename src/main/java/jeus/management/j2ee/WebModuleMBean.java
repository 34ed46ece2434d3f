/*
 * Declares the management interface of a deployed web module. Some attributes name related MBeans
 * by ObjectName string, others describe the context. There are commands on the whole context and
 * on single servlets chosen by name, an auto-reload setting, and views built from ServletInfo,
 * FilterInfo, ListenerInfo and WebSocketEndpointInfo. The control commands report their outcome as
 * a boolean.
 */
package jeus.management.j2ee;

import java.util.Collection;
import java.util.Map;

import javax.management.Description;
import javax.management.j2ee.statistics.Stats;

import jeus.management.j2ee.servlet.FilterInfo;
import jeus.management.j2ee.servlet.ListenerInfo;
import jeus.management.j2ee.servlet.ServletInfo;
import jeus.management.j2ee.servlet.WebSocketEndpointInfo;

/**
 * A deployed web module (JSR-77 WebModule): its context, servlets, filters and listeners.
 */
@Description("디플로이된 웹 모듈")
public interface WebModuleMBean extends J2EEDeployedObjectMBean, StatisticsProvider {
	public static final String J2EE_TYPE = "WebModule";
	/**
	 * A web module can sit under a server and, when packaged, an application.
	 */
	public static final String[] parentKeyMap = { "J2EEServer", "J2EEApplication" };

	@Description("이 모듈이 실행되는 JVM의 ObjectName String")
	public String[] getjavaVMs() throws Exception;

	@Description("서블릿 MBean의 ObjectName String")
	public String[] getservlets();

	public Collection<String> getServletNames();

	public String getContextGroupName();

	public String getContextGroupObjectName();

	public String getWebContainerManagerObjectName();

	public String getRealDocBase();

	public String getContextPath();

	public String getContextName();

	public String getTargetSessionClusterName();

	@Description("웹 모듈을 다시 로딩한다.")
	public boolean reload();

	public boolean resumeContext();

	public boolean suspendContext();

	public boolean clearStatContext();

	/**
	 * Each servlet command names its target by a servlet name string.
	 */
	public boolean restartServlet(String servletName);

	public boolean resumeServlet(String servletName);

	public boolean suspendServlet(String servletName);

	public boolean terminateServlet(String servletName);

	public boolean clearStatServlet(String servletName);

	/**
	 * The setting is passed and returned as a String, not a boolean.
	 */
	public void setAutoReload(String enableReload);

	public String getAutoReload();

	public Map<String, ServletInfo> getServlets();

	public Map<String, FilterInfo> getFilters();

	public Collection<ListenerInfo> getListeners();

	public Collection<WebSocketEndpointInfo> getWebSocketEndpoints();

	public Object getJeusDeploymentDescriptorJaxb();

	public boolean doesDDfileExist();

	public Stats getstats();
}
