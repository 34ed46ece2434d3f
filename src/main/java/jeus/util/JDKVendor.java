/*
 * Reports an IBM JVM when the java.vm.vendor property contains "ibm" in any case.
 */
package jeus.util;

public class JDKVendor {
	public static boolean isIBMJDK() {
		return System.getProperty("java.vm.vendor", "").toLowerCase().contains("ibm");
	}
}
