package jeus.server;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import jeus.server.classloader.RootClassLoader;
import jeus.util.properties.JeusBootstrapProperties;
import jeus.util.properties.JeusBootstrapPropertyValues;

/**
 * Starts a program of the install home in a class loader of its own: it builds the class path
 * (findSourceURL), makes a RootClassLoader over it and calls the named class's main.
 * <p>
 * The default class path, that of a server, is the prepended class path
 * (jeus.prepend.class.path), the patch jars (lib/jext/jext*.jar, lib/system/jext.jar), every jar
 * in lib/system, the appended class path and folders (jeus.classloader.append.class.path,
 * jeus.classloader.append.dirs); every program's class path ends with the class path the JVM was
 * started with. The loader's parent is the platform class loader, so the program's classes are all
 * loaded by it, even those the JVM's own class path holds too.
 */
public class Bootstrapper {
	protected static final String fs = File.separator;

	protected static final String LIB_HOME = JeusBootstrapProperties.JEUS_HOME + fs + "lib";

	protected static final String SYSTEM_LIB = LIB_HOME + fs + "system";

	private static final String SERVER_PATCH_PREFIX = "jext";

	private static final String SERVER_DEFAULT_PATCH_JAR = "jext.jar";

	private static final FilenameFilter JAR_FILTER = new FilenameFilter() {
		public boolean accept(File dir, String name) {
			String lower = name.toLowerCase();
			return lower.endsWith(".jar") || lower.endsWith(".zip");
		}
	};

	private final List<String> prependClasspathList = new ArrayList<String>();

	/**
	 * patch jar name -> class files in it, in the order the patches are found
	 */
	private final Map<String, List<String>> patchNameAndContentsMap = new LinkedHashMap<String, List<String>>();

	/**
	 * class file -> the patch jars holding it
	 */
	private final Map<String, List<String>> classFileNameAndPatchNamesMap = new TreeMap<String, List<String>>();

	/**
	 * The name of the class path the program runs with, for the printed class path.
	 */
	private String classPathName = "server";

	/**
	 * Starts className with the default class path, named type (such as JEUS_CLIENT).
	 */
	public static void main(String className, String type, String[] args, int offset) {
		Bootstrapper bootstrapper = new Bootstrapper();
		bootstrapper.classPathName = type;
		bootstrapper.main(className, args, offset);
	}

	/**
	 * Loads className through a RootClassLoader over findSourceURL and calls its main with the
	 * arguments from offset on. A failure to start ends the JVM with 1.
	 */
	public void main(String className, String[] args, int offset) {
		if (JeusBootstrapProperties.JEUS_HOME == null) {
			System.err.println("The system property jeus.home is not set.");
			System.exit(1);
		}
		try {
			URL[] urls = withJvmClassPath(findSourceURL());
			if (JeusBootstrapProperties.PRINT_CLASSPATH) {
				StringBuilder sb = new StringBuilder(classPathName).append(" class path:");
				for (URL url : urls) {
					sb.append(System.lineSeparator()).append("  ").append(url);
				}
				System.out.println(sb);
			}
			RootClassLoader loader = new RootClassLoader(urls, ClassLoader.getPlatformClassLoader());
			Thread.currentThread().setContextClassLoader(loader);
			Class<?> mainClass = loader.loadClass(className);
			Method mainMethod = mainClass.getMethod("main", String[].class);
			String[] mainArgs = Arrays.copyOfRange(args, offset, args.length);
			mainMethod.invoke(null, (Object) mainArgs);
		} catch (InvocationTargetException e) {
			e.getCause().printStackTrace();
			System.exit(1);
		} catch (Throwable t) {
			t.printStackTrace();
			System.exit(1);
		}
	}

	protected URL[] findSourceURL() throws MalformedURLException {
		List<URL> urls = new ArrayList<URL>();
		ArrayList<String> prependClasspath = new ArrayList<String>();
		List<URL> jextUrls = new ArrayList<URL>();

		String path = JeusBootstrapProperties.PREPEND_CLASSPATH;
		if (path != null) {
			addClassPath(path, urls);
			prependClasspath.add(path);
		}
		buildPrependClasspathList(prependClasspath);
		printPrependClasspath();

		addJextJarFilesInPatchLib(urls, jextUrls, LIB_HOME + fs + SERVER_PATCH_PREFIX, SERVER_PATCH_PREFIX);
		addJextJarFileInSystemLib(urls, jextUrls, SERVER_DEFAULT_PATCH_JAR);
		buildPatchNameAndContentsMap(jextUrls);
		buildClassFileNameAndPatchNamesMap();
		if (JeusBootstrapProperties.PRINT_PATCHINFO) {
			printPatchInfo();
		}

		addJarFilesInDirectory(SYSTEM_LIB, urls, new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return JAR_FILTER.accept(dir, name) && !name.equals(SERVER_DEFAULT_PATCH_JAR);
			}
		});

		if (JeusBootstrapProperties.SERVER_CLASSPATH != null) {
			addClassPath(JeusBootstrapProperties.SERVER_CLASSPATH, urls);
		}
		if (JeusBootstrapProperties.SERVER_LIB_PATH != null) {
			for (String dir : JeusBootstrapProperties.SERVER_LIB_PATH.split(File.pathSeparator)) {
				if (!dir.trim().isEmpty()) {
					addJarFilesInDirectory(dir.trim(), urls, null);
				}
			}
		}

		return urls.toArray(new URL[urls.size()]);
	}

	/**
	 * The program's class path ends with the class path the JVM was started with.
	 */
	private URL[] withJvmClassPath(URL[] sourceUrls) throws MalformedURLException {
		List<URL> urls = new ArrayList<URL>(Arrays.asList(sourceUrls));
		addClassPath(System.getProperty("java.class.path", ""), urls);
		return urls.toArray(new URL[urls.size()]);
	}

	/**
	 * Adds each entry of a path-separator separated class path.
	 */
	protected void addClassPath(String path, List<URL> urls) throws MalformedURLException {
		for (String entry : path.split(File.pathSeparator)) {
			if (!entry.trim().isEmpty()) {
				URL url = JeusBootstrapPropertyValues.makeUrlFromPath(entry.trim());
				if (!urls.contains(url)) {
					urls.add(url);
				}
			}
		}
	}

	/**
	 * Adds the jars of a folder in the order of their names; a missing folder adds nothing. With
	 * no filter every .jar and .zip file is taken.
	 */
	protected void addJarFilesInDirectory(String dir, List<URL> urls, FilenameFilter filter) throws MalformedURLException {
		File[] files = new File(dir).listFiles(filter == null ? JAR_FILTER : filter);
		if (files == null) {
			return;
		}
		Arrays.sort(files);
		for (File file : files) {
			if (file.isFile()) {
				URL url = file.toURI().toURL();
				if (!urls.contains(url)) {
					urls.add(url);
				}
			}
		}
	}

	protected void buildPrependClasspathList(List<String> prependClasspath) {
		prependClasspathList.clear();
		for (String path : prependClasspath) {
			for (String entry : path.split(File.pathSeparator)) {
				if (!entry.trim().isEmpty()) {
					prependClasspathList.add(entry.trim());
				}
			}
		}
	}

	/**
	 * The prepended entries come before the program's own classes, so they are always shown.
	 */
	protected void printPrependClasspath() {
		if (prependClasspathList.isEmpty()) {
			return;
		}
		StringBuilder sb = new StringBuilder("prepended class path:");
		for (String entry : prependClasspathList) {
			sb.append(System.lineSeparator()).append("  ").append(entry);
		}
		System.out.println(sb);
	}

	/**
	 * Adds the jars of the patch folder whose names start with the prefix, newest name first, to
	 * the class path and to the patch list.
	 */
	protected void addJextJarFilesInPatchLib(List<URL> urls, List jextUrls, String patchDir, final String prefix) throws MalformedURLException {
		File[] files = new File(patchDir).listFiles(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.startsWith(prefix) && JAR_FILTER.accept(dir, name);
			}
		});
		if (files == null) {
			return;
		}
		Arrays.sort(files);
		for (int i = files.length - 1; i >= 0; i--) {
			URL url = files[i].toURI().toURL();
			urls.add(url);
			jextUrls.add(url);
		}
	}

	/**
	 * Adds the default patch jar of the system lib, if there is one.
	 */
	protected void addJextJarFileInSystemLib(List<URL> urls, List jextUrls, String jarName) throws MalformedURLException {
		File file = new File(SYSTEM_LIB + fs + jarName);
		if (file.isFile()) {
			URL url = file.toURI().toURL();
			urls.add(url);
			jextUrls.add(url);
		}
	}

	/**
	 * Reads the class files of each patch jar.
	 */
	protected void buildPatchNameAndContentsMap(List jextUrls) {
		patchNameAndContentsMap.clear();
		for (Object o : jextUrls) {
			URL url = (URL) o;
			File file = new File(URI.create(url.toExternalForm()));
			List<String> contents = new ArrayList<String>();
			try (JarFile jar = new JarFile(file)) {
				Enumeration<JarEntry> entries = jar.entries();
				while (entries.hasMoreElements()) {
					JarEntry entry = entries.nextElement();
					if (entry.getName().endsWith(".class")) {
						contents.add(entry.getName());
					}
				}
			} catch (IOException e) {
				System.err.println("cannot read the patch " + file + ": " + e);
			}
			patchNameAndContentsMap.put(file.getName(), contents);
		}
	}

	protected void buildClassFileNameAndPatchNamesMap() {
		classFileNameAndPatchNamesMap.clear();
		for (Map.Entry<String, List<String>> patch : patchNameAndContentsMap.entrySet()) {
			for (String classFile : patch.getValue()) {
				List<String> patchNames = classFileNameAndPatchNamesMap.get(classFile);
				if (patchNames == null) {
					patchNames = new ArrayList<String>();
					classFileNameAndPatchNamesMap.put(classFile, patchNames);
				}
				patchNames.add(patch.getKey());
			}
		}
	}

	/**
	 * Prints the patches in use and each class that more than one of them holds; the first patch
	 * named wins for such a class.
	 */
	protected void printPatchInfo() {
		if (patchNameAndContentsMap.isEmpty()) {
			return;
		}
		StringBuilder sb = new StringBuilder("patches:");
		for (Map.Entry<String, List<String>> patch : patchNameAndContentsMap.entrySet()) {
			sb.append(System.lineSeparator()).append("  ").append(patch.getKey())
					.append(" (").append(patch.getValue().size()).append(" classes)");
		}
		for (Map.Entry<String, List<String>> entry : classFileNameAndPatchNamesMap.entrySet()) {
			if (entry.getValue().size() > 1) {
				sb.append(System.lineSeparator()).append("  ").append(entry.getKey())
						.append(" is in ").append(entry.getValue());
			}
		}
		System.out.println(sb);
	}
}
