/*
 * Management interface of a web engine listener. It exposes the listener's thread pools, port,
 * type and security flag, the WJP connections of WebtoB listeners, three timeouts, and suspend and
 * resume operations.
 */
package jeus.management.j2ee.servlet;

import java.util.Collection;

import javax.management.Description;
import javax.management.ObjectName;

import jeus.management.JeusManagementException;
import jeus.management.j2ee.J2EEManagedObjectMBean;
import jeus.util.JeusException;

/**
 * A listener of the web engine (HTTP, AJP, TCP, WebtoB).
 */
@Description("웹 엔진의 리스너")
public interface WebListenerMoMBean extends J2EEManagedObjectMBean {
	public static final String J2EE_TYPE = "JeusService";
	public static final String JEUS_TYPE = "WebListener";
	public static final String[] parentKeyMap = { "J2EEServer" };

	@Description("리스너가 사용하는 쓰레드 풀의 ObjectName")
	public String[] getThreadPools() throws Exception;

	public ObjectName getPoolByName(String poolId);

	@Description("WebtoB 리스너의 WJP 커넥션 정보")
	public Collection<WJPConnectionInfo> getWJPConnectionInformations() throws JeusManagementException;

	@Description("리스너의 종류")
	public String getType() throws Exception;

	@Description("리스너의 포트")
	public int getPort() throws Exception;

	/**
	 * Exposed as the boolean attribute Secure.
	 */
	public boolean isSecure();

	/**
	 * Under standard MBean naming, these lowercase getters and the setters below form read-write
	 * attributes named postdataReadTimeout, readTimeout and reconnectTimeout. Each getter and
	 * setter pair must keep the same type.
	 */
	public int getpostdataReadTimeout();

	public int getreadTimeout();

	public long getreconnectTimeout();

	public void setpostdataReadTimeout(int value);

	public void setreadTimeout(int value);

	public void setreconnectTimeout(long value);

	@Description("리스너를 멈춘다.")
	public void suspend() throws JeusException;

	@Description("멈춘 리스너를 다시 시작한다.")
	public void resume() throws JeusManagementException;
}
