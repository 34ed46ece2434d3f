/*
 * Process-wide maps from file path to DOCTYPE public and system IDs, filled when XMLConverter
 * loads a file and read when it saves one.
 */
package jeus.tool.common.xml;

import java.util.Hashtable;

public class XMLDocTypeHolder {
	static Hashtable publicIDTable = new Hashtable();
	static Hashtable systemIDTable = new Hashtable();
	
	/**
	 * Hashtable rejects null values, so a null ID throws NullPointerException.
	 */
	public static void putPublicID(String path, String publicID) {
		publicIDTable.put(path, publicID);
	}
	
	public static void putSystemID(String path, String systemID) {
		systemIDTable.put(path, systemID);
	}
	
	public static String getPublicID(String path) {
		return (String)publicIDTable.get(path);
	}
	
	public static String getSystemID(String path) {
		return (String)systemIDTable.get(path);
	}

}
