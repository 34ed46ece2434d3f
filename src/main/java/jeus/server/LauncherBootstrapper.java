/*
 * Bootstrap entry for the launcher: main hands jeus.launcher.Launcher to the Bootstrapper base.
 * findSourceURL supplies the class path URLs in this order: the optional prepend class path, then
 * jlext patch jars from the patch directory and the default jlext.jar, then a fixed list of system
 * library jars.
 */
package jeus.server;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import jeus.util.properties.JeusBootstrapProperties;
import jeus.util.properties.JeusBootstrapPropertyValues;

public class LauncherBootstrapper extends Bootstrapper {
	/**
	 * Passed both as the patch directory name under LIB_HOME and as the prefix argument for patch
	 * jars.
	 */
	private static String PATCH_PREFIX = "jlext";

	private static String DEFAULT_PATCH_JAR = "jlext.jar";

	/**
	 * Jar names resolved under SYSTEM_LIB and appended after all patch entries, in this list
	 * order.
	 */
	private static ArrayList<String> launcherLibList = new ArrayList<String>();

	static {
		launcherLibList.add("jeus-launcher.jar");
		launcherLibList.add("xalan.jar");
		launcherLibList.add("xsltc.jar");
		launcherLibList.add("jaxb-osgi.jar");
		launcherLibList.add("woodstox-core-asl.jar");
		launcherLibList.add("xml_resource.jar");
		launcherLibList.add("commons-cli.jar");
		launcherLibList.add("jaxb2-basics-runtime.jar");
		launcherLibList.add("javaee.jar");
		launcherLibList.add("tmaxjce_jdk15x.jar");
		launcherLibList.add("jeus-security.jar");
		launcherLibList.add("jeus-management.jar");
	}

	public static void main(String[] args) {
		Bootstrapper bootstrapper = new LauncherBootstrapper();
		bootstrapper.main("jeus.launcher.Launcher", args, 0);
	}

	@Override
	protected URL[] findSourceURL() throws MalformedURLException {
		ArrayList<URL> urls = new ArrayList<URL>();
		ArrayList<String> prependClasspath = new ArrayList<String>();
		ArrayList jlextUrls = new ArrayList();

		// Added first, so prepended entries come ahead of patches and system jars in the returned
		// array; the path is also recorded for the prepend listing.
		String path = JeusBootstrapProperties.PREPEND_CLASSPATH;
		if (path != null) {
			addClassPath(path, urls);
			prependClasspath.add(path);
		}

		buildPrependClasspathList(prependClasspath);
		printPrependClasspath();

		addJextJarFilesInPatchLib(urls, jlextUrls, LIB_HOME + fs + PATCH_PREFIX, PATCH_PREFIX);
		addJextJarFileInSystemLib(urls, jlextUrls, DEFAULT_PATCH_JAR); // :
		// default
		// jlext.jar
		buildPatchNameAndContentsMap(jlextUrls); // : patch-name & contents
		// map build
		buildClassFileNameAndPatchNamesMap();
		if (JeusBootstrapProperties.PRINT_PATCHINFO) {
			printPatchInfo();
		}
		for (String libFile : launcherLibList) {
			urls.add(JeusBootstrapPropertyValues.makeUrlFromPath(SYSTEM_LIB + fs + libFile));
		}

		URL[] srcURL = new URL[urls.size()];
		srcURL = urls.toArray(srcURL);
		return srcURL;

	}
}
