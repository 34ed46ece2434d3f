/*
 * Declares the JVM's read-only attributes, each with a Korean description for JMX clients, plus
 * getstats covering HeapSize, UpTime and TotalSize.
 */
package jeus.management.j2ee;

import javax.management.Description;
import javax.management.j2ee.statistics.Stats;

/**
 * The Java virtual machine the server runs in (JSR-77 JVM).
 */
public interface JVMMBean extends J2EEManagedObjectMBean, StatisticsProvider {
	/**
	 * Only the server is a parent; JVM passes this map to createMBean when registering.
	 */
	public static final String[] parentKeyMap = { "J2EEServer" };

	@Description("Java 버전")
	public String getjavaVersion();

	@Description("Java 벤더")
	public String getjavaVendor();

	@Description("JVM이 실행중인 노드(호스트) 이름")
	public String getnode();

	@Description("운영체제 이름")
	public String getoSName();

	@Description("운영체제 버전")
	public String getoSVersion();

	@Description("JVM의 시스템 속성")
	public String getallProperties();

	@Description("JVM 통계: HeapSize, UpTime, TotalSize")
	public Stats getstats();
}
