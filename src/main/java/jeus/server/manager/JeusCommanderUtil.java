/*
 * Builds fixed-width text tables from management beans for console output: JDBC data sources,
 * Tmax/WebT services and clusters, WebT pools and their connections, deployed modules, EJB
 * statistics and JDBC connection pools. Most public methods size a buffer, write a rule, header
 * and dash rule through a prefix helper, add one row per bean through a private row helper that
 * places values with Printer column calls, and close with a postfix rule. Column widths in the row
 * helpers are chosen to line up with the header text in the matching prefix helper, so changing
 * one means changing the other. The EJB statistics methods instead build their own header row per
 * bean with a second Printer kept in step with the value row.
 */
package jeus.server.manager;

import java.util.Iterator;
import java.util.List;

import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;

import jeus.descriptor.extresource.TmaxClusterDescriptor;
import jeus.descriptor.extresource.TmaxDescriptor;
import jeus.external.tmax.Printer;
import jeus.jdbc.datasource.DBDSBindInfo;
import jeus.jdbc.info.CPInfo;
import jeus.jdbc.info.PooledConnectionInfo;
import jeus.management.JMXUtility;
import jeus.management.j2ee.EJBMBean;
import jeus.management.j2ee.EJBModuleMBean;
import jeus.management.j2ee.J2EEDeployedObjectMBean;
import jeus.management.j2ee.JDBCDataSourceMBean;
import jeus.management.j2ee.JDBCResourceMBean;
import jeus.management.j2ee.statistics.Statistic;
import jeus.management.j2ee.webt.WebtSharedResourceMBean;
import jeus.server.service.JDBCDataSourceServiceMBean;
import jeus.server.service.TmaxClusterExtResourceServiceMBean;
import jeus.server.service.TmaxExtResourceServiceMBean;

import tmax.webt.io.WebtConnectionPoolInfo;
import tmax.webt.util.WebtConnectionInfo;

public class JeusCommanderUtil {
	/**
	 * Falls back to "\n" when the line.separator property is not set.
	 */
	public static final String ls = System.getProperty("line.separator", "\n"); //$NON-NLS-1$
	/**
	 * Indexed by J2EEDeployedObjectMBean.getstate(), so that value must be in 0..4; anything else
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static final String[] MODULE_STATES = new String[] { "starting", "running", "stopping", "stopped", "failed" };

	/**
	 * JDBCService에 등록되어 있는 모든 개별 데이터소스의 정보를 스트링으로 만들어 리턴.
	 * 
	 * @param res
	 *            array of JDBCDataSourceServiceMBean instances
	 * @return the string with all datasource information
	 */
	public static String getJDBCServiceInfo(JDBCDataSourceServiceMBean[] res) throws Exception {
		// The capacity is only a starting size: 320 for the header and footer plus 80 per row, and
		// the buffer grows past it if needed.
		StringBuffer buff = new StringBuffer(320 + (res.length * 80));
		jdbcDatasourcePrefix(buff);
		for (int ix = 0; ix < res.length; ix++) {
			buff.append(printJDBCServiceInfo(res[ix])).append(ls);
		}
		jdbcDatasourcePostfix(buff);
		return buff.toString();
	}

	/**
	 * After one skipped column, the name, vendor and type fields are 16, 8 and 20 wide and start
	 * at columns 1, 17 and 25, matching the header; min:max:step:resizing period then starts at
	 * column 45 under "min:max:stp:idle".
	 */
	private static String printJDBCServiceInfo(JDBCDataSourceServiceMBean res) throws Exception {
		DBDSBindInfo desc = res.getDataSourceDescriptor();
		Printer buf = new Printer(80);
		// name, vendor, type
		buf.skip(1).left(desc.getExportName(), 16).left(desc.getVendor(), 8).right(desc.getDataSourceType(), 20);
		// min, max, step, resizing period
		buf.right(desc.getMin(), 3).append(':').right(desc.getMax(), 3).append(':').right(desc.getStep(), 3).append(':')
				.append(desc.getResizingPeriod());

		return buf.toString();
	}

	/**
	 * Webt Service에 등록되여있는 모든 Webt 데이터소스의 정보를 스트링으로 만들어 리턴.
	 * 
	 * @param res
	 *            array of TmaxExtResourceServiceMBean instances
	 * @return the string with all webtservice information
	 */
	public static String getWebtServiceInfo(TmaxExtResourceServiceMBean[] res) throws Exception {
		StringBuffer buff = new StringBuffer(320 + (res.length * 80));
		webtServicePrefix(buff);
		for (int ix = 0; ix < res.length; ix++) {
			buff.append(printWebtServiceInfo(res[ix])).append(ls);
		}
		webtServicePostfix(buff);
		return buff.toString();
	}

	/**
	 * Main and backup addresses are each written as host:port in a 22-wide field, starting at
	 * columns 17 and 39 under "main" and "backup", so the pool sizes begin at column 61.
	 */
	private static String printWebtServiceInfo(TmaxExtResourceServiceMBean res) throws Exception {
		TmaxDescriptor desc = res.getTmaxDescriptor();
		Printer buf = new Printer(80);
		// exportName, main host:port
		buf.skip(1).left(desc.getExportName(), 16)
				.left(new StringBuffer().append(desc.getHostName()).append(":").append(desc.getPort()).toString(), 22);
		buf.left(
				new StringBuffer().append(desc.getBackupHostName()).append(":").append(desc.getBackupPort())
						.toString(), 22);
		// min, max, step, check interval
		buf.right(desc.getMin(), 3).append(':').right(desc.getMax(), 3).append(':').right(desc.getStep(), 3).append(':')
				.append(desc.getCheckInterval());
		return buf.toString();
	}

	/**
	 * Webt Service에 등록되여있는 모든 Webt 클러스터 리소스의 정보를 스트링으로 만들어 리턴.
	 * 
	 * @param res
	 *            array of TmaxClusterExtResourceServiceMBean instances
	 * @return the string with all webt cluster service information
	 */
	public static String getWebtClusterServiceInfo(TmaxClusterExtResourceServiceMBean[] res) throws Exception {
		StringBuffer buff = new StringBuffer(320 + (res.length * 80));
		webtClusterServicePrefix(buff);
		for (int ix = 0; ix < res.length; ix++) {
			buff.append(printWebtClusterServiceInfo(res[ix])).append(ls);
		}
		webtClusterServicePostfix(buff);
		return buff.toString();
	}

	/**
	 * The delegation source's toString() is placed in one 60-wide column after the 16-wide name.
	 */
	private static String printWebtClusterServiceInfo(TmaxClusterExtResourceServiceMBean res) throws Exception {
		TmaxClusterDescriptor desc = res.getTmaxDescriptor();
		Printer buf = new Printer(80);
		// exportName
		buf.skip(1).left(desc.getExportName(), 16).left(desc.getTmaxDelegationSource().toString(), 60);
		return buf.toString();
	}

	/**
	 * .WebtResourceMBean에 등록되여있는 Webt Pool들의 정보를 스트링개체로 만들어 돌려준다.
	 * 
	 * @param resourceMBean
	 *            array of WebtSharedResourceMBean instances
	 * @return the string with all webt pool information
	 */
	public static String getWebtResourceInfo(WebtSharedResourceMBean resourceMBean[]) {
		// Each pool is looked up by its bean's export name, and the array position becomes the row
		// index.
		StringBuffer buff = new StringBuffer(320 + (resourceMBean.length * 80));
		webtInfoPrefix(buff);
		for (int ix = 0; ix < resourceMBean.length; ix++) {
			String cpname = resourceMBean[ix].getexportName();
			buff.append(printWebtPoolInfo(ix, resourceMBean[ix], cpname)).append(ls);
		}
		webtInfoPostfix(buff);
		return buff.toString();
	}

	/**
	 * wetConnectionPool의 정보를 찍어준다.
	 * 
	 * @param orderOfCPool
	 *            webtResourceMBean의 collection에 저장되여있는 순서
	 * @param resourceMBean
	 *            webtResourceMBean instance
	 * @param cpname
	 *            webtResourceMBean에 저장되여있는 각 ConnectionPool의 Name
	 */
	private static String printWebtPoolInfo(int orderOfCPool, WebtSharedResourceMBean resourceMBean, String cpname) {
		// The pool statistics are fetched from the same bean under the name passed in, so cpname
		// must be one this bean knows.
		WebtConnectionPoolInfo cPInfo = resourceMBean.getWebtConnectionPooInfo(cpname);
		// The index is printed 1-based (position 0 shows as 1), followed by fields of 3, 4
		// skipped, 16, 7, 7, 6, 8, 7, 11 and 6 columns, 75 in all.
		Printer buf = new Printer(80);
		/*
		 * ix name min max step current free max_idle waiting
		 */
		buf.right((orderOfCPool + 1), 3).skip(4).left(cPInfo.getGroupName(), 16).right(cPInfo.getInitCapacity(), 7)
				.right(cPInfo.getMaxCapacity(), 7);
		buf.right(cPInfo.getIncrementRate(), 6).right(cPInfo.getCurrentPoolSize(), 8)
				.right(cPInfo.getFreeConnectionNum(), 7);
		buf.right(cPInfo.getMaxIdleTime(), 11).right(cPInfo.getWaitingCount(), 6);
		return buf.toString();
	}

	/**
	 * .WebtResourceMBean에 등록되여있는 Webt Pool들의 연결 정보를 스트링개체로 만들어 돌려준다.
	 * 
	 * @param resourceMBean
	 *            array of WebtSharedResourceMBean instances
	 * @return the string with all webt connection information
	 */
	public static String getWebtDetailInfo(WebtSharedResourceMBean resourceMBean[]) {
		StringBuffer buff = new StringBuffer(320 + (resourceMBean.length * 80));
		webtDetailPrefix(buff);
		for (int ix = 0; ix < resourceMBean.length; ix++) {
			String cpname = resourceMBean[ix].getexportName();
			String str = printWebtDetailInfo(ix, resourceMBean[ix], cpname);
			// No ls is appended here because printWebtDetailInfo already ends each of its lines
			// with next().
			buff.append(str);
		}
		webtDetailPostfix(buff);
		return buff.toString();
	}

	/**
	 * wetConnectionPool의 연결 정보를 찍어준다.
	 * 
	 * @param orderOfCPool
	 *            webtResourceMBean의 collection에 저장되여있는 순서
	 * @param resourceMBean
	 *            webtResourceMBean instance
	 * @param cpname
	 *            webtResourceMBean에 저장되여있는 각 ConnectionPool의 Name
	 */
	private static String printWebtDetailInfo(int orderOfCPool, WebtSharedResourceMBean resourceMBean, String cpname) {
		List cPInfoVector = resourceMBean.webtConAddressPortInfo(cpname);
		// Capacity is 80 per connection; the pool-name line is extra and makes the buffer grow as
		// needed.
		Printer buf = new Printer(80 * cPInfoVector.size());
		// A " pool name : <cpname>" line precedes that pool's connection rows.
		buf.left(new StringBuffer().append(" pool name : ").append(cpname).toString(), 32).next();
		// Every connection row repeats the pool's 1-based index rather than numbering the
		// connections.
		for (Iterator iter = cPInfoVector.iterator(); iter.hasNext();) {
			WebtConnectionInfo cInfo = (WebtConnectionInfo) iter.next();
			/*
			 * ix connectionID host port LastAccessTime UseStartTime
			 */
			buf.right((orderOfCPool + 1), 3).skip(4).left(cInfo.getConnectionID(), 19).left(cInfo.getAddress(), 18)
					.right(cInfo.getPort(), 6);
			buf.skip(2).center(cInfo.getLastAccessTime(), 14).skip(2).center(cInfo.getUseStartTime(), 12).next();
		}
		return buf.toString();
	}

	private static StringBuffer jdbcDatasourcePrefix(StringBuffer buff) {
		buff.append("==============================================================================").append(ls); //$NON-NLS-1$
		buff.append(" name            vendor  type                min:max:stp:idle ").append(ls);
		buff.append("------------------------------------------------------------------------------").append(ls);
		return buff;
	}

	private static StringBuffer jdbcDatasourcePostfix(StringBuffer buff) {
		buff.append("==============================================================================").append(ls);
		return buff;
	}

	private static StringBuffer webtServicePrefix(StringBuffer buff) {
		buff.append("==============================================================================").append(ls); //$NON-NLS-1$
		buff.append(" name            main                  backup                min:max:stp:idle ").append(ls);
		buff.append("------------------------------------------------------------------------------").append(ls);
		return buff;
	}

	private static StringBuffer webtServicePostfix(StringBuffer buff) {
		buff.append("==============================================================================").append(ls);
		return buff;
	}

	private static StringBuffer webtClusterServicePrefix(StringBuffer buff) {
		buff.append("==============================================================================").append(ls); //$NON-NLS-1$
		buff.append(" name              clusteres                                                  ").append(ls);
		buff.append("------------------------------------------------------------------------------").append(ls);
		return buff;
	}

	private static StringBuffer webtClusterServicePostfix(StringBuffer buff) {
		buff.append("==============================================================================").append(ls);
		return buff;
	}

	private static StringBuffer webtInfoPrefix(StringBuffer buff) {
		buff.append("==============================================================================").append(ls); //$NON-NLS-1$
		buff.append(" ix    name                min    max   step  current  free  max_idle waiting ").append(ls);
		buff.append("------------------------------------------------------------------------------").append(ls);
		return buff;
	}

	private static StringBuffer webtInfoPostfix(StringBuffer buff) {
		buff.append("==============================================================================").append(ls);
		return buff;
	}

	private static StringBuffer webtDetailPrefix(StringBuffer buff) {
		buff.append("==============================================================================").append(ls); //$NON-NLS-1$
		buff.append(" ix    connectionID       host              port  LastAccessTime UseStartTime ").append(ls);
		buff.append("------------------------------------------------------------------------------").append(ls);
		return buff;
	}

	private static StringBuffer webtDetailPostfix(StringBuffer buff) {
		buff.append("==============================================================================").append(ls);
		return buff;
	}

	/**
	 * Rows are numbered from 1 and follow the array order.
	 */
	public static String getModuleInfo(J2EEDeployedObjectMBean[] mbeans) {
		StringBuffer buff = new StringBuffer(320 + (mbeans.length * 80));
		moduleInfoPrefix(buff);
		for (int i = 0; i < mbeans.length; i++) {
			buff.append(getModuleInfo(i, mbeans[i])).append(ls);
		}
		moduleInfoPostfix(buff);
		return buff.toString();
	}

	/**
	 * Name, type and server come from the ObjectName key properties name, j2eeType and J2EEServer;
	 * a key that is absent yields null.
	 */
	private static String getModuleInfo(int ix, J2EEDeployedObjectMBean mbean) {
		ObjectName objName = mbean.getObjectName();
		String name = objName.getKeyProperty("name");
		String type = objName.getKeyProperty("j2eeType");
		String container = objName.getKeyProperty("J2EEServer");

		Printer buf = new Printer(80);
		buf.right(ix + 1, 3).skip(2).left(name, 22).left(container, 22);
		buf.left(type, 20).left(MODULE_STATES[mbean.getstate()], 9);
		return buf.toString();
	}

	private static StringBuffer moduleInfoPrefix(StringBuffer buff) {
		buff.append("==============================================================================").append(ls); //$NON-NLS-1$
		buff.append(" ix  name                  container             type                state    ").append(ls);
		buff.append("------------------------------------------------------------------------------").append(ls);
		return buff;
	}

	private static StringBuffer moduleInfoPostfix(StringBuffer buff) {
		buff.append("==============================================================================").append(ls);
		return buff;
	}

	public static String getEJBModuleStatistics(EJBModuleMBean[] mbeans) throws Exception {
		// No table header or footer is written here, because each module builds its own header row
		// in the private overload.
		StringBuffer buff = new StringBuffer(mbeans.length * 320);
		for (int i = 0; i < mbeans.length; i++) {
			buff.append(getEJBModuleStatistics(i, mbeans[i])).append(ls);
		}
		return buff.toString();
	}

	/**
	 * A single module is shown with index 0.
	 */
	public static String getEJBModuleStatistics(EJBModuleMBean mbean) throws Exception {
		return getEJBModuleStatistics(0, mbean);
	}

	/**
	 * Two Printers are built side by side, hea for column titles and inf for values, and kept at
	 * equal length so each title sits over its values.
	 */
	private static String getEJBModuleStatistics(int ix, EJBModuleMBean ejbM) throws Exception {
		ObjectName[] beans = JMXUtility.getObjectNameArray(ejbM.getejbs());
		String[] failed = ejbM.getFailedEjbs();
		String uri = ejbM.getURI();
		String name = ejbM.getObjectName().getKeyProperty("name"); //$NON-NLS-1$

		Printer hea = new Printer(80);
		// The name column is one wider than the module name; the uri column is uri length + 1, or
		// 5 when uri is null.
		hea.center("ix", 4).skip(1).left("name", name.length() + 1)
				.left("uri", (uri == null) ? 5 : uri.length() + 1);
		Printer inf = new Printer(80);
		inf.center(ix, 4).skip(1).left(name, name.length() + 1).left(uri, (uri == null) ? 5 : uri.length() + 1);
		for (int i = 0; i < beans.length; i++) {
			String name_ = beans[i].getKeyProperty("name"); //$NON-NLS-1$
			inf.append(name_).skip(1);
		}
		// The beans column is as wide as the bean names added to inf, but at least 6; inf is then
		// padded up to hea. For example, names "A" and "B" add 4 columns, so the column is max(6,
		// 4) = 6 and inf gets 2 more spaces.
		hea.left("beans", Math.max(6, inf.length() - hea.length()));
		inf.skip(hea.length() - inf.length());
		for (int i = 0; i < failed.length; i++) {
			inf.append(failed[i]).skip(1);
		}
		// The failed column follows the same rule with a minimum width of 7.
		hea.left("failed", Math.max(7, inf.length() - hea.length())); //$NON-NLS-1$
		inf.skip(hea.length() - inf.length());
		// The width is taken before next(), so the '=' rules match the title row's length.
		int len = hea.length();
		hea.next().fill(len, '=').fill(0, len, '=');
		inf.next().fill(len, '=');
		StringBuffer buff = new StringBuffer();
		// The closing next() ends each of the two blocks with a line break.
		return buff.append(hea.next().toString()).append(inf.next().toString()).toString();
	}

	public static String getBeanStatistics(EJBMBean[] beans) throws Exception {
		StringBuffer buff = new StringBuffer(beans.length * 320);
		for (int i = 0; i < beans.length; i++) {
			buff.append(getBeanStatistics(i, beans[i])).append(ls);
		}
		return buff.toString();
	}

	public static String getBeanStatistics(EJBMBean bean) throws Exception {
		return getBeanStatistics(0, bean);
	}

	/**
	 * One column per statistic, wide enough for its short value but at least 8; the title gets len
	 * + 1 because each value is followed by skip(1). For example, a 4-character value gives an
	 * 8-wide value plus a space and a 9-wide title.
	 */
	private static String getBeanStatistics(int ix, EJBMBean bean) throws Exception {
		Stats stats = bean.getstats();
		Statistic[] statistics = (Statistic[]) stats.getStatistics();
		ObjectName objName = bean.getObjectName();

		String name = objName.getKeyProperty("name"); //$NON-NLS-1$
		// The capacity of 12 per statistic fits the minimum 8 columns plus room for longer values.
		Printer hea = new Printer(statistics.length * 12);
		hea.center("ix", 4).skip(1);
		Printer inf = new Printer(statistics.length * 12);
		inf.center(ix, 4).skip(1);

		for (int j = 0; j < statistics.length; j++) {
			String stat = statistics[j].getShortStats();
			int len = Math.max(8, stat.length());
			inf.center(stat, len).skip(1);
			hea.center(statistics[j].getShortName(), len + 1);
		}
		int len = hea.length();
		hea.next().fill(len, '=').fill(0, len, '=').insert(0, new StringBuffer().append(" stats for ").append(name).toString());
		inf.next().fill(len, '=');
		StringBuffer buff = new StringBuffer();
		return buff.append(hea.next().toString()).append(inf.next().toString()).toString();
	}

	/**
	 * display connection pool status
	 */
	public static String printConnectionInfo(JDBCDataSourceMBean[] datasources) {
		// Capacity covers the header and footer plus 80 per data source; connection rows grow the
		// buffer beyond that.
		Printer pbuf = new Printer(480 + (datasources.length * 80));
		coninfoPrefix(pbuf);
		for (int i = 0; i < datasources.length; i++) {
			PooledConnectionInfo[] info = datasources[i].getPooledConnectionInfo();
			// Each data source starts with its own section line before its connection rows.
			pbuf.append(new StringBuffer().append("threads in connection pool ").append(datasources[i].getExportName()).toString()) //$NON-NLS-1$
					.next();
			for (int j = 0; j < info.length; j++) {
				String id = info[j].getConnectionId();
				String state = info[j].isActive() ? "active" : "idle"; //$NON-NLS-1$ //$NON-NLS-2$
				int usecnt = info[j].getUseCount();
				// The long division happens before conversion to double, so the result is whole
				// seconds: 2500 ms gives 2.0.
				double stateTime = (System.currentTimeMillis() - info[j].getStateChangedTime()) / 1000;
				// Columns are 22, 8, 11 and 16 wide for id, state, use count and seconds in the
				// current state.
				pbuf.left(id, 22).center(state, 8).right(usecnt, 11).right(stateTime, 16).next();
			}
		}
		return coninfoPostfix(pbuf).next().toString();
	}

	private static Printer coninfoPrefix(Printer buff) {
		buff.append("=========================================================").append(ls); //$NON-NLS-1$
		buff.append("id                   | state | usecount | state time(sec)").append(ls);
		buff.append("---------------------------------------------------------").append(ls);
		return buff;
	}

	private static Printer coninfoPostfix(Printer buff) {
		buff.append("=========================================================").append(ls); //$NON-NLS-1$
		return buff;
	}

	/**
	 * display connection pool status
	 */
	public static String printPoolInfo(JDBCResourceMBean[] resources) throws Exception {
		// The index ix runs across all containers, so two containers with 2 and 3 pools are
		// numbered 1 to 5.
		Printer pbuf = new Printer(resources.length * 400);
		infoPrefix(pbuf);
		int ix = 0;
		for (int i = 0; i < resources.length; i++) {
			CPInfo[] info = resources[i].getCPInfo();
			pbuf.append(new StringBuffer().append("connection pools in container ").append(resources[i].getContainerName()).toString()) //$NON-NLS-1$
					.next();
			for (int j = 0; j < info.length; j++) {
				/*
				 * id name min max step current free max_idle working
				 */
				ix++; // starting with 1
				// The pool's toString() fills the 15-wide name column, one narrower than in the
				// WebT pool table.
				pbuf.right(ix, 3).skip(4).left(info[j].toString(), 15).right(info[j].getMin(), 7)
						.right(info[j].getMax(), 7);
				pbuf.right(info[j].getStep(), 6).right(info[j].getSize(), 8).right(info[j].getIdle(), 7);
				// The working flag is written as "true" or "false", centered in 6 columns.
				pbuf.right(info[j].getResizingPeriod(), 11).center(String.valueOf(info[j].isWorking()), 6).next();
			}
		}
		infoPostfix(pbuf);
		return pbuf.toString();
	}

	/**
	 * display connection pool status
	 */
	public static String printPoolInfo(JDBCDataSourceMBean[] datasources) throws Exception {
		Printer pbuf = new Printer(datasources.length * 400);
		infoPrefix(pbuf);
		for (int i = 0; i < datasources.length; i++) {
			CPInfo info = datasources[i].getCPInfo();
			/*
			 * id name min max step current free max_idle working
			 */
			pbuf.right((i + 1), 3).skip(4).left(info.toString(), 15).right(info.getMin(), 7).right(info.getMax(), 7);
			pbuf.right(info.getStep(), 6).right(info.getSize(), 8).right(info.getIdle(), 7);
			pbuf.right(info.getResizingPeriod(), 11).center(String.valueOf(info.isWorking()), 6).next();
		}
			// next() after the footer adds one more line break than the JDBCResourceMBean overload
			// produces.
			infoPostfix(pbuf).next();
		return pbuf.toString();
	}

	/**
	 * Both printPoolInfo overloads share this header, so their row layouts must stay identical.
	 */
	private static Printer infoPrefix(Printer buff) {
		buff.append("==============================================================================").append(ls); //$NON-NLS-1$
		buff.append(" id    name               min    max   step  current  free  max_idle working  ").append(ls);
		buff.append("------------------------------------------------------------------------------").append(ls);
		return buff;
	}

	private static Printer infoPostfix(Printer buff) {
		buff.append("==============================================================================").append(ls);
		return buff;
	}
}
