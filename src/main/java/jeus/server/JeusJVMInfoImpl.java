/*
 * Holds fixed references implementing JeusJVMInfo: the constructor takes every value once and each
 * getter returns its stored field unchanged, so the data is set when the object is built. It is
 * Serializable, so the whole snapshot can be written with Java serialization.
 */
package jeus.server;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class JeusJVMInfoImpl implements JeusJVMInfo, Serializable {
	/**
	 * Fixes the identity of the serialized form; changing it makes previously serialized instances
	 * fail to deserialize into this class.
	 */
	static final long serialVersionUID = 8229440001456549157L;

	private final String serverName;

	private final String jeusVersion;

	/**
	 * Kept as a TreeMap, so iteration follows the sorted order of the outer keys.
	 */
	private final TreeMap<String, HashMap<String, ArrayList<String>>> patchInfoMap;

	private final String licenseInfo;

	private final String licenseDue;

	private final String osName;

	private final String osVersion;

	private final String javaVendor;

	private final String javaSpecVersion;

	private final String javaVersion;

	private final String vmVersion;

	private final String classpath;

	private final List<String> bootingArguments;

	private final Map<String, String> properties;

	/**
	 * Both time values are captured at construction; getUpTime does not advance afterwards and
	 * reports the uptime at the moment the snapshot was built.
	 */
	private final long upTime;

	private final long startTime;

	/**
	 * Stores the arguments as given, with no copying or null checks; the maps and list stay shared
	 * with the caller, so later changes to them show through the getters.
	 */
	public JeusJVMInfoImpl(String serverName, String jeusVersion, TreeMap<String, HashMap<String, ArrayList<String>>> patchInfoMap,
			String licenseInfo, String licenseDue, String osName, String osVersion, String javaVendor, String javaSpecVersion,
			String javaVersion, String vmVersion, String classpath, List<String> bootingArguments, Map<String, String> properties,
			long upTime, long startTime) {
		this.serverName = serverName;
		this.jeusVersion = jeusVersion;
		this.patchInfoMap = patchInfoMap;
		this.licenseInfo = licenseInfo;
		this.licenseDue = licenseDue;
		this.osName = osName;
		this.osVersion = osVersion;
		this.javaVendor = javaVendor;
		this.javaSpecVersion = javaSpecVersion;
		this.javaVersion = javaVersion;
		this.vmVersion = vmVersion;
		this.classpath = classpath;
		this.bootingArguments = bootingArguments;
		this.properties = properties;
		this.upTime = upTime;
		this.startTime = startTime;
	}

	@Override
	public String getServerName() {
		return serverName;
	}

	@Override
	public String getJeusVersion() {
		return jeusVersion;
	}

	@Override
	public TreeMap<String, HashMap<String, ArrayList<String>>> getPatchInfo() {
		return patchInfoMap;
	}

	@Override
	public String getLicenseInfo() {
		return licenseInfo;
	}

	@Override
	public String getLicenseDue() {
		return licenseDue;
	}

	@Override
	public String getOsName() {
		return osName;
	}

	@Override
	public String getOsVersion() {
		return osVersion;
	}

	@Override
	public String getJavaVendor() {
		return javaVendor;
	}

	@Override
	public String getJavaSpecVersion() {
		return javaSpecVersion;
	}

	@Override
	public String getJavaVersion() {
		return javaVersion;
	}

	@Override
	public String getVmVersion() {
		return vmVersion;
	}

	@Override
	public String getClassPath() {
		return classpath;
	}

	@Override
	public List<String> getBootingArguments() {
		return bootingArguments;
	}

	@Override
	public Map<String, String> getAllProperties() {
		return properties;
	}

	@Override
	public long getUpTime() {
		return upTime;
	}

	@Override
	public long getStartTime() {
		return startTime;
	}
}
