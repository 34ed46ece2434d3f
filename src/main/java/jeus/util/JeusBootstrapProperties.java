/*
 * Resolves JEUS startup settings once, when the class loads, from system properties read through
 * the inherited getSystemProperty helpers. Static fields and the static block run in source order,
 * so JEUS_URL_PREFIX is fixed before PRINT_CLASSPATH and the JDK fields. The prefix comes from
 * jeus.file.urlprefix if it is set. Otherwise it takes the scheme and authority of jeus.home (or
 * "."), read as a file URL, and as a last resort a fixed string chosen by OS name. JDK_HOME comes
 * from jeus.jdk.home or from the parent of java.home.
 */
package jeus.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class JeusBootstrapProperties extends JeusBootstrapPropertyValues {
    public static final String JEUS_HOME = getDirectorySystemProperty("jeus.home", null);
    //JEUS Server related 
    public static final String SERVER_CLASSPATH = getSystemProperty("jeus.classloader.append.class.path");
    
    public static final String SERVER_LIB_PATH = getSystemProperty("jeus.classloader.append.dirs");

    public static final String SERVER_EXPLODED_LIB_PATH = getSystemProperty("jeus.classloader.append.dirs.autoexplode");
    
    //implicitly defined java properties
    public static final String PREPEND_CLASSPATH = getSystemProperty("jeus.prepend.class.path", null);
    
    /**
     * Not final, so code outside the static block can still reassign it.
     */
    public static String JEUS_URL_PREFIX = null;    
    
	static {
		// get JEUS_URL_PREFIX
		String urlPrefix = getSystemProperty("jeus.file.urlprefix", null);

		if (urlPrefix == null) {
			URL tempURL = null;
			// if jeus.file.urlprefix not specified, try to use jeus.home
			try {
				String jeusHome = getSystemProperty("jeus.home");
				
				// it's very strange but... 
				if (jeusHome == null) jeusHome = ".";
					
				File tempFile = new File(jeusHome);
				if (tempFile != null)
					tempURL = tempFile.toURI().toURL();
			} catch (SecurityException e) {
			} catch (MalformedURLException e) {
			}
			
			// if all failed, use fixed value
			if (tempURL == null) {
				String osName = System.getProperty("os.name");
				if (osName != null
						&& (osName.startsWith("Windows") || osName
								.equalsIgnoreCase("windows"))) {
					JEUS_URL_PREFIX = "file:///";
				} else {
					JEUS_URL_PREFIX = "file://localhost/";
				}
			} else {
				JEUS_URL_PREFIX = tempURL.getProtocol() + "://" + (tempURL.getAuthority() == null ? "" : tempURL.getAuthority()) + "/";
			}
					
		} else {
			JEUS_URL_PREFIX = urlPrefix;
		}
	}
	
    //jeus boot
    public static final boolean PRINT_CLASSPATH = getBooleanSystemProperty("jeus.boot.printclasspath", false);
    
    public static final boolean PRINT_PATCHINFO = getBooleanSystemProperty("jeus.tool.console.patchinfo", true);
    
    //JDK related setting
    public static final boolean isJDK7 = System.getProperty("java.version").compareTo("1.7.0") >= 0 ? true : false;
    public static final String JDK_HOME = getJDKHome();
    
    //JEUS launcher related
    public static final String JEUS_LAUNCHER_LOG_HOME = 
    		getDirectorySystemProperty("jeus.launcher.log.home", null);
    
    private static String getJDKHome() {
    	String tmpStr = getSystemProperty("jeus.jdk.home", null);
    	
    	if ( tmpStr == null ) {
    		String jreHome = getSystemProperty("java.home");
    		// Drops the last path element, so /usr/lib/jvm/jdk/jre becomes /usr/lib/jvm/jdk. A
    		// java.home with no separator makes substring throw during class initialization.
    		if (jreHome != null)
    			tmpStr = jreHome.substring(0, jreHome.lastIndexOf(File.separatorChar));
    	}
    	
    	return tmpStr;
    }
}
