/*
 * Builds and restores the settings of a pooled Tmax connection group and turns them into a live
 * WebtConnectionGroup. One constructor reads a TmaxType descriptor, the other rebuilds the same
 * fields from a JNDI Reference; getReference writes those fields out in the form the second
 * constructor reads back. The WebtXADataSource holds the connection, security, timeout and event
 * settings, while pool sizing, provisioning and logging stay in fields that setupConnectionGroup
 * passes to a SharedConnectionGroup. Only the Reference constructor applies the charset and
 * field-table settings to WebtSystem.
 */
package jeus.external.tmax;

import java.io.IOException;
import java.util.Enumeration;
import java.util.List;
import java.util.StringTokenizer;

import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.bind.JeusMainDescriptorJB;
import jeus.descriptor.extresource.ExtResourceDescriptor;
import jeus.descriptor.extresource.TmaxMonitorDescriptor;
import jeus.descriptor.jeusserver.JeusMainDescriptor;
import jeus.external.ExternalResourceException;
import jeus.jndi.objectfactory.ReferenceRefAddr;
import jeus.jndi.objectfactory.SerializableRefAddr;
import jeus.transaction.TMCommonService;
import jeus.util.JeusRootClassLoader;
import jeus.xml.binding.jeusDD.OldPoolingType;
import jeus.xml.binding.jeusDD.TmaxConnectionPoolType;
import jeus.xml.binding.jeusDD.TmaxMonitorType;
import jeus.xml.binding.jeusDD.TmaxPropertyType;
import jeus.xml.binding.jeusDD.TmaxSecurityType;
import jeus.xml.binding.jeusDD.TmaxType;

import tmax.webt.WebtConnectionGroup;
import tmax.webt.WebtConnectionPool;
import tmax.webt.WebtSystem;
import tmax.webt.io.WebtLogger;
import tmax.webt.jeus.WebtXADataSource;
import tmax.webt.util.MessageUtil;

public class WebtPoolReference implements WebtConnectionGroupFactory {
    public static String WAITING_THREADS = "WaitingThreadCount";
    public static String WAITING_TIME = "WaitTime";
    public static String USING_TIME = "UseTime";
    public static String CLOSE_COUNT = "CloseCount";
    public static String CREATE_COUNT = "CreateCount";
    public static String IDLE_CONNECTIONS = "FreePoolSize";
    public static String TOTAL_CONNECTIONS = "PoolSize";

	private String exportName;
    /**
     * Carries host, port, security, timeout, event, XA and header settings; pool sizing and
     * logging stay in the fields around it.
     */
    private WebtXADataSource datasrc;
    private boolean fair;
    private boolean autoclose;
    private int min;
    private int max;
    private int step;
    private long resizingPeriod;
    private String fdlPath;
    private String defaultCharset;
    private WebtLogProperties logging;

    public WebtPoolReference(TmaxType tmaxType) {
		exportName = tmaxType.getExportName();
		// When no logging element is set, a default WebtLogProperties is used, so logging is never
		// null.
		logging = tmaxType.isSetWebtLogging() ? new WebtLogProperties(tmaxType.getWebtLogging()) : new WebtLogProperties();
		
		autoclose = tmaxType.isEnableAutoclose();
		fair = tmaxType.isFairProvision();

		// The pool element and its pooling child are read without a null check, so the descriptor
		// must contain both.
		TmaxConnectionPoolType tcpt = tmaxType.getTmaxConnectionPool();
		OldPoolingType cpt = tcpt.getPooling();
		min = cpt.getMin();
		max = cpt.getMax();
		step = cpt.getStep();
		resizingPeriod = cpt.getPeriod();
		

		String hostName = tmaxType.getHostName();
		String backupName = tmaxType.getBackupHostName();
		int port = tmaxType.getPort();
		int backupPort = tmaxType.getBackupPort();
		boolean supportXA = tmaxType.isSupportXa();
		boolean check = tmaxType.isCheckAcquired();

		fdlPath = tmaxType.getFdlFile();
		defaultCharset = tmaxType.getDefaultCharset();

		// Without a security element the data source gets encryption off and null credentials.
		boolean encryption = false;
		String userName = null;
		String userPasswd = null;
		String domainName = null;
		String domainPasswd = null;
		if (tmaxType.isSetSecurity()) {
			TmaxSecurityType webtsec = tmaxType.getSecurity();
			encryption = webtsec.isEncryption();
			userName = webtsec.getUserName();
			userPasswd = webtsec.getUserPassword();
			domainName = webtsec.getDomainName();
			domainPasswd = webtsec.getDomainPassword();
		}

		// Configured timeouts are divided by 1000 with integer division, so 30000 gives 30 and
		// 1500 gives 1; each unset timeout takes its fixed default instead.
		int tpTimeout = !tmaxType.isSetServiceTimeout() ? 60 : tmaxType.getServiceTimeout() / 1000;
		int txTimeout = !tmaxType.isSetTransactionTimeout() ? 180 : tmaxType.getTransactionTimeout() / 1000;
		int txBlockTimeout = !tmaxType.isSetTransactionBlockTimeout() ? 60 : tmaxType.getTransactionBlockTimeout() / 1000;
		int connectTimeout = !tmaxType.isSetConnectTimeout() ? 20 : tmaxType.getConnectTimeout() / 1000;

		boolean enableEvent = false;
		int eventFlag = 0;
		String eventHandler = null;

		List propList = tmaxType.getTmaxProperty();
		for (int i = 0; i < propList.size(); i++) {
			TmaxPropertyType prop = (TmaxPropertyType) propList.get(i);
			// Properties lacking a name or a value are skipped, and both are trimmed before
			// matching.
			if(!prop.isSetName()) continue;
			if(!prop.isSetValue()) continue;
			String name = prop.getName().trim();
			String value = prop.getValue().trim();

			if (name.equals("enableEvent")) {
				enableEvent = Boolean.valueOf(value).booleanValue();
			}

			// Properties are handled in list order, so enableEvent must appear before eventFlag
			// and eventHandler; with eventFlag listed first, it is ignored.
			if (enableEvent && name.equals("eventFlag")) {
				// comma-separated event types, combined into a bit mask
				StringTokenizer lists = new StringTokenizer(value, ",");
				while (lists.hasMoreTokens()) {
					String eventType = lists.nextToken().trim();
					// Example: "broadcast, notify" sets 2 | 4 = 6; unknown tokens add no bits, and
					// repeats change nothing.
					if (eventType.equalsIgnoreCase("all"))
						eventFlag |= 0x1f;
					else if (eventType.equalsIgnoreCase("broadcast"))
						eventFlag |= 2;
					else if (eventType.equalsIgnoreCase("sendtocli"))
						eventFlag |= 8;
					else if (eventType.equalsIgnoreCase("notify"))
						eventFlag |= 4;
					else if (eventType.equalsIgnoreCase("acall"))
						eventFlag |= 0x10;
					else
						eventFlag |= 0;
				}
			}
			if (enableEvent && name.equals("eventHandler")) {
				eventHandler = value;
			}
		}

		String type = tmaxType.getHeaderType();

		// The data source is built only after every value above has been gathered.
		datasrc = new WebtXADataSource(exportName, hostName, port, backupName, backupPort);
		datasrc.setSecurityInformation(encryption, userName, userPasswd,
				domainName, domainPasswd);
		datasrc.setTimeoutInformation(connectTimeout, tpTimeout, txTimeout,
				txBlockTimeout);
		datasrc.setEventInformation(enableEvent, eventFlag, eventHandler);
		datasrc.setCheckConnection(check);
		datasrc.setSupportXA(supportXA);
		datasrc.setHeaderType(type);
	}

	public WebtPoolReference(Reference ref) throws ExternalResourceException {
		try {

			// Any missing address, bad cast or unparsable number lands in the catch below and is
			// reported as ExternalResourceException.
			Reference innerRef = (Reference) ref.get(WebtReferenceIndex.DATASOURCE).getContent();
			datasrc = createDataSource(innerRef);

			exportName = (String) ref.get(WebtReferenceIndex.EXPORTNAME).getContent();

			// These strings are the ones getReference wrote with Integer.toString and
			// Long.toString, so they parse back to the same values.
			min = Integer.parseInt((String) ref.get(WebtReferenceIndex.MIN).getContent());
			max = Integer.parseInt((String) ref.get(WebtReferenceIndex.MAX).getContent());
			step = Integer.parseInt((String) ref.get(WebtReferenceIndex.STEP).getContent());
			resizingPeriod = Long.parseLong((String) ref.get(WebtReferenceIndex.RESIZINGPERIOD).getContent());

			fair = Boolean.valueOf((String) ref.get(WebtReferenceIndex.FAIRDISTRIBUTE).getContent());
			autoclose = Boolean.valueOf((String) ref.get(WebtReferenceIndex.AUTOCLOSE).getContent());

			fdlPath = (String) ref.get(WebtReferenceIndex.FDLPATH).getContent();
			defaultCharset = (String) ref.get(WebtReferenceIndex.DEFAULTCHARSET).getContent();
			String logLevel = (String) ref.get(WebtReferenceIndex.LOGLEVEL).getContent();
			String logDir = (String) ref.get(WebtReferenceIndex.LOGDIR).getContent();
			String logFile = (String) ref.get(WebtReferenceIndex.LOGFILENAME).getContent();
			int buffer = Integer.parseInt((String) ref.get(WebtReferenceIndex.LOGBUFSIZE).getContent());
			int validDays = Integer.parseInt((String) ref.get(WebtReferenceIndex.LOGVALIDDAYS).getContent());			
			logging = new WebtLogProperties(logLevel, logDir, logFile, buffer, validDays);

			// Applies process-wide WebtSystem settings, so restoring a reference affects every
			// Webt user in the JVM.
			initConfig();
		} catch (Throwable t) {
			// The message uses exportName as far as it was read before the failure.
			throw new ExternalResourceException(MessageUtil.getText(exportName, 8200), t);
		} 
	}

	/**
	 * Rebuilds the nested data source reference written by getReference, loading its factory
	 * through the JEUS root class loader; the factory class needs a public no-argument
	 * constructor.
	 */
	private WebtXADataSource createDataSource(Reference innerRef) throws Exception {
		String classname = innerRef.getFactoryClassName();

		Class factorycl = JeusRootClassLoader.loader.loadClass(classname);

		ObjectFactory factory = (ObjectFactory)factorycl.newInstance();

		// No name, context or environment is given, so the factory must rebuild the data source
		// from the Reference alone.
		return (WebtXADataSource) factory.getObjectInstance(innerRef, null, null, null);
	}
	
	private void initConfig() throws IOException {
		// Either value may be null, and then that WebtSystem setting is left as it is.
		if (defaultCharset != null) {
			WebtSystem.setDefaultCharset(defaultCharset);
		}

		if (fdlPath != null) {
			WebtSystem.createDefaultFieldKeyTable(fdlPath);
		}		
	}

	public Reference getReference() throws NamingException {
		// Class objects are looked up once and cached in the static fields below; a missing class
		// surfaces as NoClassDefFoundError.
		Reference ref = new Reference((webtDataSourceClass == null ? webtDataSourceClass = classForName("tmax.webt.jeus.WebtDataSource") : webtDataSourceClass).getName(), (webtDataSourceFactoryClass == null ? webtDataSourceFactoryClass = classForName("jeus.external.tmax.WebtDataSourceFactory") : webtDataSourceFactoryClass).getName(), null);
		
		// Addresses are added in ascending index order, so each lands at its WebtReferenceIndex
		// position; reordering these calls would shift the positions the Reference constructor
		// reads.
		ref.add(WebtReferenceIndex.CLUSTER_TYPE, new SerializableRefAddr("CLUSTER_TYPE", Boolean.FALSE));
		ref.add(WebtReferenceIndex.EXPORTNAME, new StringRefAddr("EXPORTNAME", exportName));
		// The data source is stored as its own nested Reference, restored by createDataSource.
		ref.add(WebtReferenceIndex.DATASOURCE, new ReferenceRefAddr("DATASOURCE", datasrc.getReference()));
		
		ref.add(WebtReferenceIndex.MIN, new StringRefAddr("MIN", Integer.toString(min)));
		ref.add(WebtReferenceIndex.MAX, new StringRefAddr("MAX", Integer.toString(max)));
		ref.add(WebtReferenceIndex.STEP, new StringRefAddr("STEP", Integer.toString(step)));
		ref.add(WebtReferenceIndex.RESIZINGPERIOD, new StringRefAddr("RESIZINGPERIOD", Long.toString(resizingPeriod)));
		
		ref.add(WebtReferenceIndex.FAIRDISTRIBUTE, new StringRefAddr("PROVISION", Boolean.toString(fair)));
		ref.add(WebtReferenceIndex.AUTOCLOSE, new StringRefAddr("AUTOCLOSE", Boolean.toString(autoclose)));
		ref.add(WebtReferenceIndex.FDLPATH, new StringRefAddr("FDLPATH", fdlPath));
		ref.add(WebtReferenceIndex.DEFAULTCHARSET, new StringRefAddr("DEFAULTCHARSET", defaultCharset));
		
		
		ref.add(WebtReferenceIndex.LOGLEVEL, new StringRefAddr("LOGLEVEL", logging.getLogLevel()));
		ref.add(WebtReferenceIndex.LOGDIR, new StringRefAddr("LOGDIR", logging.getLogDir()));
		ref.add(WebtReferenceIndex.LOGFILENAME, new StringRefAddr("LOGFILENAME", logging.getLogFile()));
		ref.add(WebtReferenceIndex.LOGBUFSIZE, new StringRefAddr("LOGBUFSIZE", Integer.toString(logging.getBufferSize())));
		ref.add(WebtReferenceIndex.LOGVALIDDAYS, new StringRefAddr("LOGVALIDDAYS", Integer.toString(logging.getValidDays())));
		return ref;
	}


	/**
	 * The journal factory is registered under exportName before the group is built, then the pool
	 * is sized and the MBean registered.
	 */
	public WebtConnectionGroup setupConnectionGroup() throws Exception {
		WebtLogger.addFactory(exportName, logging.createJournalFactory());

		SharedConnectionGroup group = new SharedConnectionGroup(exportName, datasrc);
		group.initializePool(min, max, step, resizingPeriod, fair, autoclose);
		group.registerMBean();
		// Only XA-capable data sources are registered with the transaction service, under the
		// export name.
		if(datasrc.isSupportXA()) {
			TMCommonService.registerDataSource(group.getDataSourceReference(), exportName);
		}

		// startMonitor runs once for each Tmax monitor descriptor, and again on every call of this
		// method. A client JVM has no domain configuration, so no monitor.
		if (JEUSConfigurationRoot.getInstance().getDomainDescriptor() == null) {
			return group;
		}
		// Only TmaxMonitorDescriptor entries among the local external resources start a monitor;
		// other resource kinds are passed over.
		JeusMainDescriptor jeusMainDesc = JeusMainDescriptorJB.getLocalJeusMainDescriptor();
		Enumeration e = jeusMainDesc.extResources.elements();
		while (e.hasMoreElements()) {
			ExtResourceDescriptor desc = (ExtResourceDescriptor)e.nextElement();
			if(desc instanceof TmaxMonitorDescriptor) {
				TmaxMonitorDescriptor monitorDesc = (TmaxMonitorDescriptor) desc;
            	TmaxMonitorType monitor = monitorDesc.getMonitorType();
            	WebtConnectionPool.startMonitor(monitor.getMonitorInterval(), monitor.isCheckAlive(), monitor.isEnableFailback());
			}
		}

		return group;
	}

	/**
	 * Filled on first use by getReference and reused afterwards.
	 */
	static Class webtDataSourceClass;
	static Class webtDataSourceFactoryClass;

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Turns the checked ClassNotFoundException into an unchecked error, keeping it as the
			// cause.
			throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);

		}
	}

}
