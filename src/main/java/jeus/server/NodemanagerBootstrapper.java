/*
 * Bootstrap entry for the node manager: main passes jeus.nodemanager.JeusNodeManager to the
 * Bootstrapper base. findSourceURL here returns class path URLs in a fixed order: the optional
 * prepend class path, jnext patch jars from LIB_HOME/jnext plus the default jnext.jar, then the
 * listed system jars.
 */
package jeus.server;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import jeus.util.properties.JeusBootstrapProperties;
import jeus.util.properties.JeusBootstrapPropertyValues;

public class NodemanagerBootstrapper extends Bootstrapper {
	/**
	 * Used both as the patch directory name under LIB_HOME and as the prefix argument for patch
	 * jars.
	 */
	private static String PATCH_PREFIX = "jnext";

	private static String DEFAULT_PATCH_JAR = "jnext.jar";

	/**
	 * Each name is resolved under SYSTEM_LIB and appended after the patch entries, keeping this
	 * order.
	 */
	private static ArrayList<String> nodemanagerLibList = new ArrayList<String>();

	static {
		nodemanagerLibList.add("jeus-nodemanager.jar");
		nodemanagerLibList.add("jeusapi.jar");
		nodemanagerLibList.add("jeus-util-common.jar");
		nodemanagerLibList.add("jeus-security.jar");
		nodemanagerLibList.add("jeusutil.jar");
		nodemanagerLibList.add("jeus-network.jar");
		nodemanagerLibList.add("jmxremote.jar");
		nodemanagerLibList.add("jeusjaxb.jar");
		nodemanagerLibList.add("jmx-description.jar");
		nodemanagerLibList.add("javaee.jar");
		nodemanagerLibList.add("tmaxjce_jdk15x.jar");
		nodemanagerLibList.add("commons-cli.jar");
		nodemanagerLibList.add("xml_resource.jar");
		nodemanagerLibList.add("alpn-api-1.1.2.v20150522.jar");
	}

	public static void main(String[] args) {
		Bootstrapper bootstrapper = new NodemanagerBootstrapper();
		bootstrapper.main("jeus.nodemanager.JeusNodeManager", args, 0);
	}

	@Override
	protected URL[] findSourceURL() throws MalformedURLException {
		ArrayList<URL> urls = new ArrayList<URL>();
		ArrayList<String> prependClasspath = new ArrayList<String>();
		ArrayList jnextUrls = new ArrayList();

		// Added first, so prepended entries precede patch and system jars in the returned array;
		// the path is also recorded for the prepend listing.
		String path = JeusBootstrapProperties.PREPEND_CLASSPATH;
		if (path != null) {
			addClassPath(path, urls);
			prependClasspath.add(path);
		}

		buildPrependClasspathList(prependClasspath);
		printPrependClasspath();

		// Patch URLs go into jnextUrls, which alone feeds the patch-name maps built next; system
		// jars are appended only afterward.
		addJextJarFilesInPatchLib(urls, jnextUrls, LIB_HOME + fs + PATCH_PREFIX, PATCH_PREFIX);
		addJextJarFileInSystemLib(urls, jnextUrls, DEFAULT_PATCH_JAR); // :
		// default
		// jnext.jar
		buildPatchNameAndContentsMap(jnextUrls); // : patch-name & contents
		// map build
		buildClassFileNameAndPatchNamesMap();
		if (JeusBootstrapProperties.PRINT_PATCHINFO) {
			printPatchInfo();
		}
		for (String libFile : nodemanagerLibList) {
			urls.add(JeusBootstrapPropertyValues.makeUrlFromPath(SYSTEM_LIB + fs + libFile));
		}

		URL[] srcURL = new URL[urls.size()];
		srcURL = urls.toArray(srcURL);
		return srcURL;
	}
}
