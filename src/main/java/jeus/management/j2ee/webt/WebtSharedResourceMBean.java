/*
 * Management interface of a shared WebT connection pool bound in JNDI. Its getters expose the
 * pool's connection settings, timeouts, event flag, handler name and XA support, and setRate and
 * setIdleTime tune it at run time. The operations fail back, shrink the pool, report connection
 * info and list addresses and ports; the last four methods overload these with a cpname argument.
 * Its statistics are read with getPoolStats, and setStatistic adds a statistic to them.
 */
package jeus.management.j2ee.webt;

import java.util.List;

import javax.management.Description;
import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.Stats;

import jeus.management.j2ee.servlet.WebtConnectionGroupMoMBean;

import tmax.webt.io.WebtConnectionPoolInfo;

/**
 * A shared WebT connection pool bound in JNDI under its export name.
 */
@Description("JNDI에 등록된 WebT 커넥션 풀")
public interface WebtSharedResourceMBean extends WebtConnectionGroupMoMBean {

	public Stats getPoolStats();

	public void setStatistic(Statistic statistic);

	public String getMainAddress();

	public String getBackupAddress();

	public String getUserName();

	public String getUserPassword();

	public String getDomainName();

	public String getDomainPassword();

	public int getTpTimeout();

	public int getTxTimeout();

	public int getTxBlockTimeout();

	public int getConnectTimeout();

	public int getEventFlag();

	public String getHandlerName();

	public boolean isSupportXA();

	public int getRate();

	public void setRate(int rate);

	public long getIdleTime();

	public void setIdleTime(long idleTime);

	@Description("커넥션들의 주소와 포트")
	public List webtConAddressPortInfo();

	@Description("커넥션 풀 정보")
	public WebtConnectionPoolInfo getWebtConnectionPooInfo();

	@Description("주 호스트로 다시 연결한다.")
	public void webtFailback();

	@Description("커넥션 풀을 최소 크기로 줄인다.")
	public void webtShrink();

	@Description("JNDI export 이름")
	public String getexportName();

	public WebtConnectionPoolInfo getWebtConnectionPooInfo(String cpname);

	public void webtFailback(String cpname);

	public void webtShrink(String cpname);

	public List webtConAddressPortInfo(String cpname);
}
