/*
 * Read-only view of a server JVM snapshot: server name, product version, nested patch data,
 * license details, OS and Java runtime identification, class path, boot arguments, a string
 * property map, and uptime and start time as longs.
 */
package jeus.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public interface JeusJVMInfo {
	public String getServerName();

	public String getJeusVersion();

	public TreeMap<String, HashMap<String, ArrayList<String>>> getPatchInfo();

	public String getLicenseInfo();

	public String getLicenseDue();

	public String getOsName();

	public String getOsVersion();

	public String getJavaVendor();

	public String getJavaSpecVersion();

	public String getJavaVersion();

	public String getVmVersion();

	public String getClassPath();

	public List<String> getBootingArguments();

	public Map<String, String> getAllProperties();

	public long getUpTime();

	public long getStartTime();
}
