package jeus.util;

/**
 * The version of this program, taken from the manifest of the archive it runs from.
 */
public class JeusVersion {
	private static final String DEFAULT_VERSION = "1.0";

	private static final String VERSION;

	private static final String FULL_VERSION;

	static {
		Package p = JeusVersion.class.getPackage();
		String version = p == null ? null : p.getImplementationVersion();
		VERSION = version == null ? DEFAULT_VERSION : version;
		String vendor = p == null ? null : p.getImplementationVendor();
		FULL_VERSION = vendor == null ? VERSION : VERSION + " (" + vendor + ")";
	}

	public static String getVersion() {
		return VERSION;
	}

	/**
	 * The version with the build it comes from.
	 */
	public static String getFullVersion() {
		return FULL_VERSION;
	}
}
