package jeus.launcher;

import java.util.List;

/**
 * What the command of a server process is built from: the server's settings in the domain
 * configuration.
 */
public interface ServerOptionReader {
	String getServerName();

	boolean isProductionMode();

	/**
	 * Put before the java executable, so it wraps the server process; null for none.
	 */
	String getPrecedingCommand();

	/**
	 * The jvm-option entries of the server, each possibly holding several options. The list may be
	 * changed by the caller.
	 */
	List<String> getJvmOptionList();

	/**
	 * Appended to the class path of the JVM; null for none.
	 */
	String getBootClassloaderAppendClassPath();

	/**
	 * Appended to the root class loader's class path (jeus.classloader.append.class.path).
	 */
	String getJeusClassloaderAppendClassPath();

	/**
	 * Folders whose jars go into the root class loader (jeus.classloader.append.dirs).
	 */
	String getJeusClassloaderAppendDirs();

	/**
	 * JVM options of a profiler; null for none.
	 */
	String getProfileClassOptionName();

	String getServerLogHome();

	String getDomainLogHome();

	/**
	 * servers/[server]/logs of the domain.
	 */
	String getDefaultLogHome();
}
