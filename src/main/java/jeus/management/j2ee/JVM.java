/*
 * Presents the running JVM as a managed object. Fixed descriptors come from system properties and
 * the local host name. getstats refreshes three statistic objects from the platform memory and
 * runtime MXBeans and hands them back in a new StatsImpl. createMBean stores the instance it makes
 * in a static field that getInstance returns.
 */
package jeus.management.j2ee;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryUsage;
import java.net.InetAddress;
import java.util.Hashtable;
import java.util.TreeMap;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;

import jeus.management.JMXManagerException;
import jeus.management.j2ee.statistics.BoundedRangeStatisticImpl;
import jeus.management.j2ee.statistics.CountStatisticImpl;
import jeus.management.j2ee.statistics.RangeStatisticImpl;
import jeus.management.j2ee.statistics.StatsImpl;
import jeus.security.base.SecurityCommonService;

/**
 * Managed object of this JVM. The statistics are read from the runtime on each getstats.
 */
public class JVM extends J2EEManagedObjectSupport implements JVMMBean {
	/**
	 * The upper bound is fixed at construction from Runtime.maxMemory and the lower bound is 0;
	 * only the current value changes later.
	 */
	private final BoundedRangeStatisticImpl heapSize = new BoundedRangeStatisticImpl("HeapSize", "byte",
			"the size of the heap in use", Runtime.getRuntime().maxMemory(), 0);
	private final CountStatisticImpl upTime = new CountStatisticImpl("UpTime", "millisecond",
			"the time the JVM has been running");
	/**
	 * Tracks committed heap, which the JVM has reserved and which can exceed the used size in
	 * heapSize.
	 */
	private final RangeStatisticImpl totalSize = new RangeStatisticImpl("TotalSize", "byte",
			"the heap size committed by the JVM");

	/**
	 * Volatile, so a thread calling getInstance sees the instance assigned by createMBean on
	 * another thread; it is assigned before registration is attempted.
	 */
	private static volatile JVM instance;

	public JVM(ObjectName parent) {
		super(parent);
	}

	public static J2EEManagedObject createMBean(String name, ObjectName parent, Object target)
			throws InstanceAlreadyExistsException {
		JVM jvm = new JVM(parent);
		instance = jvm;
		return jvm.createMBean(name, "JVM", parent, parentKeyMap, null);
	}

	/**
	 * The managed object of this JVM, which the server's MBean made; the server starts it from its
	 * service list.
	 */
	public static JVM getInstance() {
		return instance;
	}

	protected String initPermissionName() throws JMXManagerException {
		return initDefaultPermission();
	}

	public String getjavaVersion() {
		return System.getProperty("java.version");
	}

	public String getjavaVendor() {
		return System.getProperty("java.vendor");
	}

	public String getnode() {
		try {
			// Any failure in the host lookup falls back to the literal "localhost".
			return InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			return "localhost";
		}
	}

	public String getoSName() {
		return System.getProperty("os.name");
	}

	public String getoSVersion() {
		return System.getProperty("os.version");
	}

	public String getallProperties() {
		// Copying into a TreeMap orders the properties by key, so the text lists them in a stable
		// sorted order.
		return new TreeMap<Object, Object>(System.getProperties()).toString();
	}

	public Stats getstats() {
		SecurityCommonService.checkPermissionWithRuntimeException(getstatsPermission);
		MemoryUsage heap = ManagementFactory.getMemoryMXBean().getHeapMemoryUsage();
		// The same three statistic objects are updated in place on each call; e.g. 200 MB used and
		// 512 MB committed set HeapSize to 200 MB and TotalSize to 512 MB.
		heapSize.set(heap.getUsed());
		totalSize.set(heap.getCommitted());
		// Uptime is in milliseconds since the JVM started, matching the unit given to upTime.
		upTime.setValue(ManagementFactory.getRuntimeMXBean().getUptime());
		Hashtable<String, javax.management.j2ee.statistics.Statistic> map = new Hashtable<String, javax.management.j2ee.statistics.Statistic>();
		map.put(heapSize.getName(), heapSize);
		map.put(upTime.getName(), upTime);
		map.put(totalSize.getName(), totalSize);
		return new StatsImpl(map);
	}
}
