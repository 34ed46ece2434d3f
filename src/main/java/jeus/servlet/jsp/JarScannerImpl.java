/*
 * Finds tag library descriptors (TLDs) in two ways. In the first, jars and class directories from
 * the web application's class loader and the root class path are handed to a JarScannerCallback.
 * In the second, listener-class names are read from TLD files and registered with a
 * ListenerManager. prepareTldEnvironment must run first: until it does, the static skip set is
 * empty, so no jar is skipped, and no jeuscache.tld listeners are replayed. The static skip set
 * and listener set are shared by every instance. In server mode, jeus-servlet.jar is always
 * scanned before the library jars.
 */
package jeus.servlet.jsp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.descriptor.TaglibDescriptor;

import jeus.util.server.JeusEnvironment;
import jeus.util.server.ServerContext;
import jeus.server.classloader.RootClassLoaderHelper;
import jeus.servlet.deployment.descriptor.JspConfigDescriptorImpl;
import jeus.servlet.engine.Context;
import jeus.servlet.listener.ListenerManager;
import jeus.servlet.loader.ContextLoader;
import jeus.servlet.logger.message.JeusMessage_WebContainer0;
import jeus.util.JeusBootstrapProperties;
import jeus.util.logging.JeusLogger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.jasper.JasperException;
import org.apache.tomcat.Jar;
import org.apache.tomcat.JarScanFilter;
import org.apache.tomcat.JarScanType;
import org.apache.tomcat.JarScanner;
import org.apache.tomcat.JarScannerCallback;
import org.apache.tomcat.util.scan.JarFactory;
import org.apache.tomcat.util.scan.StandardJarScanFilter;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * tld를 찾아 TldListener를 생성하기 위해 jar 아카이브들을 스캔할때 사용된다.
 */
public class JarScannerImpl implements JarScanner {

	private static final JeusLogger logger = (JeusLogger) JeusLogger
			.getLogger("jeus.servlet.jsp");

	/**
	 * The two prefixes are joined as "jar:file:<path>!/" to build jar URLs, and "file:" alone
	 * forms the strings matched against the skip set.
	 */
	private static final String FILE_PROTOCOL = "file:";
	private static final String JAR_PROTOCOL = "jar:";
	private static final String JAR_FILE_SUFFIX = ".jar";

	/**
	 * This is a comma-separated list of paths relative to the JEUS home: jars with no TLDs, which
	 * scan skips.
	 */
	private static final String noTldJarNames = "lib/system/activation.jar,lib/system/appcompiler.jar,"
			+ "lib/system/bootstrap.jar,lib/system/commons-cli.jar,lib/system/commons.jar,"
			+ "lib/system/corba-asm.jar,lib/system/corba-codegen.jar,lib/system/corba-csiv2-idl.jar,"
			+ "lib/system/corba-newtimer.jar,lib/system/corba-omgapi.jar,lib/system/corba-orb.jar,"
			+ "lib/system/corba-orbgeneric.jar,lib/system/deploy.jar,lib/system/derby.jar,lib/system/derbynet.jar,"
			+ "lib/system/eclipselink.jar,lib/system/el-impl.jar,lib/system/extension.jar, lib/system/gmbal-api-only.jar, "
			+ "lib/system/grizzly-framework.jar,"
			+ "lib/system/grizzly2-framework.jar,lib/system/grizzly-utils.jar,lib/system/hibernate-validator.jar,"
			+ "lib/system/howl.jar,lib/system/jasper.jar,lib/system/javaee.jar,"
			+ "lib/system/jaxb-impl.jar,lib/system/jaxb-xjc.jar,lib/system/jaxb1-impl.jar,"
			+ "lib/system/jaxb2-basics-runtime.jar,lib/system/jeus-config.jar,lib/system/jeus-console-executor.jar,"
			+ "lib/system/jeus-console.jar,lib/system/jeus-console2.jar,lib/system/jeus-ctsport.jar,"
			+ "lib/system/jeus-eclipselink.jar,lib/system/jeus-gms.jar,lib/system/jeus-hotswap.jar,"
			+ "lib/system/jeus-launcher.jar,lib/system/message-bridge.jar,"
			+ "lib/system/jeus-servlet.jar,lib/system/jeus-ant-util.jar,"
			+ "lib/system/jeus-omgapi.jar,lib/system/jeus-parser.jar,lib/system/jeus-store.jar,"
			+ "lib/system/jeus-tm.jar,lib/system/jeus-ws.jar,lib/system/jeus.jar,"
			+ "lib/system/jeusapi.jar,lib/system/jeusasm.jar,lib/system/jeusjaxb.jar,lib/system/jeusutil.jar,lib/system/jline.jar,"
			+ "lib/system/jms.jar,lib/system/jmxremote.jar,lib/system/jmxtools.jar,"
			+ "lib/system/jsse14_repack.jar,lib/system/jxerces.jar,lib/system/jxta.jar,lib/system/mail.jar, "
			+ "lib/system/management-api.jar,"
			+ "lib/system/resolver.jar,lib/system/sasl.jar,lib/system/serializer.jar,"
			+ "lib/system/shoal.jar,lib/system/snmp_agent.jar,lib/system/tmaxjce_jdk15x.jar,"
			+ "lib/system/trilead-ssh2.jar,"
			+ "lib/system/weld-servlet.jar,lib/system/weld-spi.jar,"
			+ "lib/system/woodstox-core-asl.jar,lib/system/xalan.jar,"
			+ "lib/system/xercesImpl.jar,lib/system/xml-apis.jar,lib/system/xml_resource.jar,"
			+ "lib/system/xmlsec.jar,lib/system/xsltc.jar," +

			"lib/etc/ant/lib/ant-antlr.jar,lib/etc/ant/lib/ant-apache-bcel.jar,"
			+ "lib/etc/ant/lib/ant-apache-bsf.jar,lib/etc/ant/lib/ant-apache-log4j.jar,"
			+ "lib/etc/ant/lib/ant-apache-oro.jar,lib/etc/ant/lib/ant-apache-regexp.jar,"
			+ "lib/etc/ant/lib/ant-apache-resolver.jar,lib/etc/ant/lib/ant-apache-xalan2.jar,"
			+ "lib/etc/ant/lib/ant-commons-logging.jar,lib/etc/ant/lib/ant-commons-net.jar,"
			+ "lib/etc/ant/lib/ant-jai.jar," + "lib/etc/ant/lib/ant-javamail.jar,"
			+ "lib/etc/ant/lib/ant-jdepend.jar," + "lib/etc/ant/lib/ant-jmf.jar,"
			+ "lib/etc/ant/lib/ant-jsch.jar," + "lib/etc/ant/lib/ant-junit.jar,"
			+ "lib/etc/ant/lib/ant-junit4.jar," + "lib/etc/ant/lib/ant-launcher.jar,"
			+ "lib/etc/ant/lib/ant-netrexx.jar," + "lib/etc/ant/lib/ant-nodeps.jar,"
			+ "lib/etc/ant/lib/ant-swing.jar," + "lib/etc/ant/lib/ant-testutil.jar,"
			+ "lib/etc/ant/lib/ant.jar," +

			"lib/datasource/RmiJdbc.jar,lib/datasource/base.jar,lib/datasource/broker.jar,"
			+ "lib/datasource/cloudclient.jar,lib/datasource/cloudscape.jar,"
			+ "lib/datasource/cloudutil.jar,lib/datasource/com.ibm.mq.jar,"
			+ "lib/datasource/com.ibm.mqjms.jar,lib/datasource/db2java.zip,"
			+ "lib/datasource/db2jcc.jar,lib/datasource/db2jcc_license_cu.jar,"
			+ "lib/datasource/derbyclient.jar,lib/datasource/ifxjdbc.jar,"
			+ "lib/datasource/ifxjdbcx.jar,lib/datasource/jconn2.jar,"
			+ "lib/datasource/jconn3.jar,lib/datasource/msbase.jar,lib/datasource/mssqlserver.jar,"
			+ "lib/datasource/msutil.jar,lib/datasource/ojdbc14.jar,lib/datasource/oracle.jar,"
			+ "lib/datasource/sqljdbc.jar,lib/datasource/tibero-jdbc.jar,lib/datasource/util.jar," +

			"lib/shared/wsit-2.2/webservices-rt-2.2.1.jar,lib/shared/wsit-2.2/webservices-tools-2.2.1.jar,";

	/**
	 * Listener class names read from jeuscache.tld by prepareTldEnvironment in server mode.
	 * Entries are added and never removed. Being a set, repeated preparation adds no duplicates,
	 * and step 4 of scanTldListeners hands each name to every application's ListenerManager.
	 */
	private static final Set<String> jeusCacheTldListenerClasses = new HashSet<String>();
	/**
	 * Static, so it serialises access to jeus-servlet.jar across all scanner instances, not just
	 * within one.
	 */
	private static final Object jeusServletJarFileAccessLock = new Object();

	/**
	 * The jars scan skips, from noTldJarNames; replaced on every prepareTldEnvironment.
	 */
	private static volatile Set<String> noTldJars = Collections.emptySet();

	/**
	 * Rebuilds the skip set and, when isServerEnvironment is true, loads the jeuscache.tld
	 * listener names; call it before scan or scanTldListeners.
	 */
	public static void prepareTldEnvironment(boolean isServerEnvironment) {
		Set<String> jars = new HashSet<String>();
		// Some pieces carry a leading space, for example " lib/system/gmbal-api-only.jar", because
		// the list holds ", " separators. Trimming makes them match path suffixes, and the isEmpty
		// test drops blank pieces such as " ".
		for (String jar : noTldJarNames.split(",")) {
			if (!jar.trim().isEmpty()) {
				jars.add(jar.trim());
			}
		}
		// The finished set is published in one assignment to the volatile field, so a concurrent
		// scan sees either the old set or the complete new one.
		noTldJars = jars;

		// only server environment checks jeuscache.tld listeners
		if (isServerEnvironment) {
			// Returns an empty set when jeus-servlet.jar or its jeuscache.tld cannot be read, so a
			// failure leaves the listener set unchanged.
			Set<String> set = scanJeusCacheTldListeners();
			if (set != null && !set.isEmpty()) {
				// jeuscache.tld에 선언된 listener 클래스들을 저장해 둔다
				jeusCacheTldListenerClasses.addAll(set);
			}
		}
	}

	/**
	 * Chooses the class loader type scanLibraries casts to, and whether jeus-servlet.jar is
	 * scanned first.
	 */
	private final boolean isServer;

	private JarScanFilter jarScanFilter = new StandardJarScanFilter();

	/**
	 * ignore jar 검색 여부 판단. skipList를 사용해서 조사한다.
	 */
	private boolean needScanJar(String jarPath, Set<String> jarsToSkip) {
		// Matching is by path suffix, not equality. "file:/opt/x/lib/system/jeus.jar" ends with
		// "lib/system/jeus.jar" and is skipped. A null skip set means every jar is scanned.
		if (jarsToSkip != null) {
			for (String jarName : jarsToSkip) {
				if (jarPath.endsWith(jarName)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Jasper가 사용하는 시스템 프로퍼티들을 설정한다. 이미 설정된 값은 바꾸지 않는다.
	 */
	public static void setJasperSystemProperties(String jspPackageName) {
		// Property names are captured once, before anything is set, so each check reflects the
		// state on entry.
		Properties systemProperties = System.getProperties();
		Set<String> alreadySetPropNames;
		if (systemProperties != null) {
			alreadySetPropNames = systemProperties.stringPropertyNames();
		} else {
			alreadySetPropNames = Collections.emptySet();
		}
		// The JSP package name is only set when an argument is given. The other two defaults are
		// set whenever the property is absent.
		if (jspPackageName != null
				&& !alreadySetPropNames
						.contains("org.apache.jasper.Constants.JSP_PACKAGE_NAME")) {
			System.setProperty("org.apache.jasper.Constants.JSP_PACKAGE_NAME",
					jspPackageName);
		}
		if (!alreadySetPropNames
				.contains("org.apache.jasper.Constants.TAG_FILE_PACKAGE_NAME")) {
			System.setProperty(
					"org.apache.jasper.Constants.TAG_FILE_PACKAGE_NAME",
					"jeus_tagwork");
		}
		if (!alreadySetPropNames
				.contains("org.apache.jasper.runtime.JspFactoryImpl.USE_POOL")) {
			System.setProperty(
					"org.apache.jasper.runtime.JspFactoryImpl.USE_POOL", "false");
		}
		// always overridden
		System.setProperty(
				"org.apache.jasper.runtime.BodyContentImpl.LIMIT_BUFFER", "true");
	}

	/**
	 * With isServer true, the context's class loader must be a ContextLoader and a current server
	 * context must exist to locate jeus-servlet.jar.
	 */
	public JarScannerImpl(boolean isServer) {
		this.isServer = isServer;
	}

	@Override
	public JarScanFilter getJarScanFilter() {
		return jarScanFilter;
	}

	@Override
	public void setJarScanFilter(JarScanFilter jarScanFilter) {
		this.jarScanFilter = jarScanFilter;
	}

	/**
	 * 웹 애플리케이션 클래스패스와 루트 클래스패스의 jar/디렉터리를 스캔하여 tld를 찾는다. <br>
	 * noTldJars에 포함된 jar는 tld스캔을 하지 않는다.
	 */
	@Override
	public void scan(JarScanType scanType, ServletContext context, JarScannerCallback callback) {
		// Read once, so the whole scan uses one consistent skip set even if prepareTldEnvironment
		// replaces it meanwhile.
		Set<String> jarsToSkip = noTldJars;

		// step 1. do only server env
		if (isServer) {
			// A failure to read jeus-servlet.jar is only logged; library scanning still runs.
			try {
				// jeus-servlet.jar appears in noTldJarNames and so is skipped by the library pass.
				// This direct call is how its jeuscache.tld still reaches the callback, marked as
				// not belonging to the web application.
				putCacheTldInfoFromJeusServletJar(callback);
			} catch (IOException e) {
				if (logger.isLoggable(JeusMessage_WebContainer0._1007_LEVEL)) {
					logger.log(JeusMessage_WebContainer0._1007_LEVEL,
							JeusMessage_WebContainer0._1007, "jeus-servlet.jar",
							e);
				}
			}
		}

		// step 2. scan libraries
		scanLibraries(context, callback, jarsToSkip);
	}

	/**
	 * jeus-servlet.jar 내의 jeuscache.tld를 콜백으로 스캔한다.
	 */
	private void putCacheTldInfoFromJeusServletJar(JarScannerCallback callback)
			throws IOException {
		// The lock is held for the connection lookup and the whole callback scan of the jar.
		synchronized (jeusServletJarFileAccessLock) { // mutability protection
			JarURLConnection jarURLConnection = getJeusJarURLConnection();
			// getJarFileURL strips the "jar:" wrapper and "!/", giving the plain file URL that
			// scanJar expects.
			scanJar(callback, jarURLConnection.getJarFileURL(), false);
		}
	}

	/**
	 * jeus-servlet.jar를 얻어온다.
	 */
	private static JarURLConnection getJeusJarURLConnection() throws IOException {
		String jeusHome = JeusEnvironment.currentServerContext()
				.getJeusHome();
		// The path is the JEUS home, the system lib directory name from ServerContext, then
		// "jeus-servlet.jar", joined with the platform separator.
		String webEngineJarPath = jeusHome + File.separator
				+ ServerContext.DIR_SYSTEM_LIB + File.separator
				+ "jeus-servlet.jar";
		// "!/" addresses the jar's root, which makes openConnection return a JarURLConnection; the
		// cast below relies on that.
		URL jarURL = new URL(JAR_PROTOCOL + FILE_PROTOCOL + webEngineJarPath
				+ "!/");
		return (JarURLConnection) jarURL.openConnection();
	}

	/**
	 * 루트 클래스패스와 웹 애플리케이션 클래스로더의 URL들에서 Jar/tld를 스캔한다.
	 */
	private void scanLibraries(ServletContext context,
			JarScannerCallback callback, Set<String> jarsToSkip) {
		// A context with no class loader falls back to the thread's context class loader.
		ClassLoader classLoader = context.getClassLoader();
		if (classLoader == null) {
			classLoader = Thread.currentThread().getContextClassLoader();
		}

		// web application
		URL[] urls;
		boolean isWebinfFirst;
		// The cast fails with ClassCastException if the loader is not a ContextLoader in server
		// mode, or not a URLClassLoader otherwise.
		if (isServer) {
			ContextLoader contextLoader = (ContextLoader) classLoader;
			urls = contextLoader.getURLs();
			isWebinfFirst = contextLoader.loadWebinfFirst();
		} else {
			URLClassLoader urlClassLoader = (URLClassLoader) classLoader;
			urls = urlClassLoader.getURLs();
			// parseBoolean(null) is false, so without the attribute the root class path is scanned
			// first.
			isWebinfFirst = Boolean.parseBoolean((String) context
					.getAttribute("jeus.servlet.jsp.WebinfFirst"));
		}

		// root class loader
		String rootClasspath = RootClassLoaderHelper.getRootClassPaths();

		// jar/tld scan order is based on WEBINF-FIRST
		if (isWebinfFirst) {
			// The callback sees jars in scan order, so this branch decides whether application
			// jars or root class path jars are reported first.
			scanApplicationClassPathUrls(urls, callback, jarsToSkip);
			scanRootClassLoaderPaths(rootClasspath, callback, jarsToSkip);
		} else {
			scanRootClassLoaderPaths(rootClasspath, callback, jarsToSkip);
			scanApplicationClassPathUrls(urls, callback, jarsToSkip);
		}
	}

	/**
	 * 루트 클래스패스의 jar/디렉터리에서 tld를 읽어 들인다.
	 */
	private void scanRootClassLoaderPaths(String rootClasspath,
			JarScannerCallback callback, Set<String> jarsToSkip) {
		if (rootClasspath != null) {
			// Split on the platform path separator, ":" on Unix and ";" on Windows.
			String[] classpaths = rootClasspath.split(System
					.getProperty("path.separator"));
			for (String classpath : classpaths) {
				File file = new File(classpath);
				try {
					// Only entries ending in ".jar" are treated as jars. Other non-directory
					// entries, including ".zip" files, are ignored.
					if (classpath.endsWith(JAR_FILE_SUFFIX)) {
						// For example, "/opt/x/lib/system/jeus.jar" becomes
						// "file:/opt/x/lib/system/jeus.jar", which ends with a skip entry and is
						// not scanned.
						String urlStr = FILE_PROTOCOL + file.getAbsolutePath();
						if (needScanJar(urlStr, jarsToSkip)) {
							scanJar(callback, file.toURI().toURL(), false);
						}
					} else if (file.isDirectory()) {
						// Directories go to the callback directly, with isWebapp false for root
						// class path entries.
						callback.scan(file, null, false);
					}
				} catch (IOException e) {
					// An error on one entry is logged and the loop continues with the next.
					if (logger.isLoggable(JeusMessage_WebContainer0._1008_LEVEL)) {
						logger.log(JeusMessage_WebContainer0._1008_LEVEL,
								JeusMessage_WebContainer0._1008, file, e);
					}
				}
			}
		}
	}

	/**
	 * 웹 애플리케이션 클래스로더의 URL들을 통해 jar/tld를 스캔한다.
	 */
	private void scanApplicationClassPathUrls(URL[] urls,
			JarScannerCallback callback, Set<String> jarsToSkip) {
		if (urls != null) {
			for (URL url : urls) {
				try {
					// A jar: URL yields a JarURLConnection; file: URLs yield other connection
					// types and take the else branch.
					URLConnection conn = url.openConnection();
					if (conn instanceof JarURLConnection) {
						JarURLConnection jarURLConnection = (JarURLConnection) conn;
						// getJarFile opens the jar, and its filesystem name is the string matched
						// against the skip set.
						if (needScanJar(jarURLConnection.getJarFile().getName(),
								jarsToSkip)) {
							scanJar(callback, jarURLConnection.getJarFileURL(), true);
						}
					} else {
						// some application class urls might indicate a jar file
						String urlStr = url.toString();
						// For example, "file:/app/WEB-INF/lib/t.jar" is scanned as a jar unless
						// its string ends with a skip entry.
						if (urlStr.startsWith(FILE_PROTOCOL)
								&& urlStr.endsWith(JAR_FILE_SUFFIX)
								&& needScanJar(urlStr, jarsToSkip)) {
							scanJar(callback, url, true);
						} else {
							// Anything else is treated as a possible class directory. URLs with an
							// empty path, and paths that are not directories, are ignored. This
							// includes a skipped ".jar".
							String path = url.getPath();
							if (!path.isEmpty()) {
								File file = new File(path);
								if (file.isDirectory()) {
									callback.scan(file, null, true);
								}
							}
						}
					}
				} catch (IOException e) {
					if (logger.isLoggable(JeusMessage_WebContainer0._1008_LEVEL)) {
						logger.log(JeusMessage_WebContainer0._1008_LEVEL,
								JeusMessage_WebContainer0._1008, url, e);
					}
				}
			}
		}
	}

	/**
	 * Gives the callback the jar at the given file URL.
	 *
	 * @param isWebapp whether the jar belongs to the web application
	 */
	private static void scanJar(JarScannerCallback callback, URL jarFileURL, boolean isWebapp) throws IOException {
		// The Jar is closed in finally even if the callback throws. IOException propagates to the
		// caller, which logs it per entry.
		Jar jar = JarFactory.newInstance(jarFileURL);
		try {
			callback.scan(jar, null, isWebapp);
		} finally {
			jar.close();
		}
	}

	/**
	 * tld 파일들에 선언된 listener 클래스를 찾아 listenerManager에 등록한다.
	 */
	void scanTldListeners(Context context, ListenerManager listenerManager) {

		// Step 1. scan explicitly defined taglib tlds
		Collection<String> parsedTagLibLocation = new HashSet<String>();
		// Locations parsed in step 1 are recorded so steps 2 and 3 skip them. They only match
		// there when written as the same "/WEB-INF/..." resource path those steps use.
		JspConfigDescriptorImpl jspConfigDescriptor = context
				.getJspConfigDescriptor();
		if (jspConfigDescriptor != null) {
			for (TaglibDescriptor taglibDescriptor : jspConfigDescriptor
					.getTaglibs()) {
				String taglibLocation = taglibDescriptor.getTaglibLocation();
				InputStream is = null;
				try {
					// A taglib location naming a jar has every TLD inside it read. Any other
					// location is read as a single TLD resource.
					if (taglibLocation.endsWith(JAR_FILE_SUFFIX)) {
						scanTldFilesInJar(context, listenerManager,
								taglibLocation);
					} else {
						// A location the context cannot resolve is silently skipped, yet is still
						// recorded as parsed in finally.
						URL resourceURL = context.getResource(taglibLocation);
						if (resourceURL != null) {
							is = resourceURL.openConnection().getInputStream();
							// relativeJarPath is null because the TLD is not inside a jar.
							findTldListeners(resourceURL.getPath(), is,
									listenerManager, null);
						}
					}
				} catch (Exception e) {
					// Any failure, including a parse error wrapped as JasperException, is logged
					// per taglib, and the loop continues.
					if (logger.isLoggable(JeusMessage_WebContainer0._1009_LEVEL)) {
						logger.log(JeusMessage_WebContainer0._1009_LEVEL,
								JeusMessage_WebContainer0._1009, taglibLocation,
								e);
					}
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException ioe) {
							// ignore
						}
					}
					// skip this path in next step
					parsedTagLibLocation.add(taglibLocation);
				}
			}
		}

		// Step 2. WEB-INF/lib Tld scan (Jar내부의 Tld)
		scanWebLibrariesTldListeners(context, listenerManager,
				parsedTagLibLocation);

		// Step 3. WEB-INF Tld scan
		scanWebInfTldListeners(context, listenerManager, parsedTagLibLocation);

		// Step 4. jeuscache.tld listeners (collected only in server environment)
		for (String tldListenerClassName : jeusCacheTldListenerClasses) {
			// These listeners come from no application jar, hence the null jar path.
			listenerManager.addTldListener(tldListenerClassName, null);
		}
	}

	/**
	 * /WEB-INF 아래의 tld 파일들에서 listener를 찾는다.
	 */
	private void scanWebInfTldListeners(Context context,
			ListenerManager listenerManager, Collection<String> parsedTagFiles) {
		// Every resource path under /WEB-INF is checked; only ".tld" paths not already parsed are
		// read.
		Set<String> resourceList = context.getResourcePathsRecursively(
				"/WEB-INF", null);
		if (resourceList != null) {
			for (String fileName : resourceList) {
				if (fileName.endsWith(".tld")
						&& !parsedTagFiles.contains(fileName)) {
					// tld이면서 아직 스캔하지 않은 경우
					InputStream is = null;
					try {
						URL resourceURL = context.getResource(fileName);
						if (resourceURL == null) {
							// continue still runs the finally block; the stream is null there, so
							// nothing is closed.
							continue;
						}
						is = resourceURL.openConnection().getInputStream();
						findTldListeners(resourceURL.getPath(), is,
								listenerManager, null);
					} catch (Exception e) {
						if (logger.isLoggable(JeusMessage_WebContainer0._1009_LEVEL)) {
							logger.log(
									JeusMessage_WebContainer0._1009_LEVEL,
									JeusMessage_WebContainer0._1009, fileName, e);
						}
					} finally {
						if (is != null) {
							try {
								is.close();
							} catch (IOException ioe) {
								// ignore
							}
						}
					}
				}
			}
		}
	}

	/**
	 * /WEB-INF/lib의 jar들에서 .tld파일들을 스캔하여 listener를 찾는다.
	 */
	private void scanWebLibrariesTldListeners(Context context,
			ListenerManager listenerManager,
			Collection<String> parsedTagLibLocation) {

		Set<String> resourceList = context.getResourcePathsRecursively(
				"/WEB-INF/lib", null);
		if (resourceList != null) {
			for (String fileName : resourceList) {
				// Each ".jar" not already handled as an explicit taglib in step 1 has its TLDs
				// read.
				if (fileName.endsWith(JAR_FILE_SUFFIX)
						&& !parsedTagLibLocation.contains(fileName)) {
					// jar이면서 아직 스캔하지 않은 경우
					scanTldFilesInJar(context, listenerManager, fileName);
				}
			}
		}
	}

	/**
	 * Jar내부의 Tld를 scan한다.
	 */
	private void scanTldFilesInJar(Context context,
			ListenerManager listenerManager, String fileLocation) {
		try {
			// read tld from jar resource
			String relativeJarPath = null;
			URL resourceURL = null;
			// Two location forms are accepted. A "/WEB-INF/lib" path resolves through the context
			// and is passed on as the jar path; a JEUS home path becomes a file URL with a null
			// jar path. Any other form leaves resourceURL null and returns.
			if (fileLocation.startsWith("/WEB-INF/lib")) {
				resourceURL = context.getResource(fileLocation);
				relativeJarPath = fileLocation;
			} else if (fileLocation.startsWith(JeusBootstrapProperties.JEUS_HOME)) {
				resourceURL = new URL(FILE_PROTOCOL + fileLocation);
			}
			if (resourceURL == null) {
				return; // not exist
			}
			String fileURL = resourceURL.toString();
			// URLs already in jar: form are not read here.
			if (!fileURL.startsWith(JAR_PROTOCOL)) {
				// For example, "file:/app/WEB-INF/lib/t.jar" becomes
				// "jar:file:/app/WEB-INF/lib/t.jar!/".
				URL jarURL = new URL(JAR_PROTOCOL + fileURL + "!/");
				Jar jar = null;
				try {
					jar = JarFactory.newInstance(jarURL);
					// The first nextEntry positions on the first entry; getEntryName returns null
					// once the entries run out, ending the loop.
					jar.nextEntry();
					String entryName = jar.getEntryName();
					while (entryName != null) {
						// Every ".tld" entry is read, wherever it sits in the jar.
						if (entryName.endsWith(".tld")) {
							InputStream is = null;
							try {
								is = jar.getEntryInputStream();
								// The jar URL's path, for example "file:/app/WEB-INF/lib/t.jar!/",
								// serves as the parser's system id.
								findTldListeners(jarURL.getPath(), is,
										listenerManager, relativeJarPath);
							} finally {
								if (is != null) {
									try {
										is.close();
									} catch (IOException ioe) {
										// ignore
									}
								}
							}
						}
						// Advance before reading the name again; without this the loop would keep
						// reading the same entry.
						jar.nextEntry();
						entryName = jar.getEntryName();
					}
				} finally {
					if (jar != null) {
						jar.close();
					}
				}
			}
		} catch (Exception e) {
			// Any failure stops reading the rest of that jar, is logged, and returns normally.
			if (logger.isLoggable(JeusMessage_WebContainer0._1009_LEVEL)) {
				logger.log(JeusMessage_WebContainer0._1009_LEVEL,
						JeusMessage_WebContainer0._1009, fileLocation, e);
			}
		}
	}

	/**
	 * jeus-servlet.jar 내의 jeuscache.tld에 선언된 listener 클래스들을 얻는다.
	 */
	private static Set<String> scanJeusCacheTldListeners() {
		// The fixed path of the TLD inside jeus-servlet.jar.
		String tldEntryName = "jeus/servlet/cache/resource/jeuscache.tld";
		try {
			JarURLConnection jarURLConnection = getJeusJarURLConnection();
			Jar jar = null;
			// Unlike the other jeus-servlet.jar paths, this passes the full "jar:file:...!/" URL
			// to JarFactory, and the same string becomes the parser's system id.
			URL resourceURL = jarURLConnection.getURL();
			try {
				jar = JarFactory.newInstance(resourceURL);

				InputStream is = null;
				try {
					// jeus-servlet.jar내의 jeuscache.tld
					is = jar.getInputStream(tldEntryName);
					return getTldListenerClassesFromTldFile(
							resourceURL.toString(), is);
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException ioe) {
							// ignore
						}
					}
				}
			} finally {
				if (jar != null) {
					jar.close();
				}
			}
		} catch (Exception e) {
			logger.log(JeusMessage_WebContainer0._1009_LEVEL,
					JeusMessage_WebContainer0._1009, "jeus-servlet.jar", e);
		}

		// Reached only after an exception; callers then get an empty set, not null.
		return Collections.emptySet();
	}

	private void findTldListeners(String resourcePath, InputStream stream,
			ListenerManager listenerManager, String relativeJarPath)
			throws IOException, JasperException {
		Set<String> tldListenerClassesFromTldFile = getTldListenerClassesFromTldFile(
				resourcePath, stream);
		// Each class is registered with relativeJarPath: the "/WEB-INF/lib" jar path for
		// application jars, otherwise null.
		for (String tldListenerClass : tldListenerClassesFromTldFile) {
			listenerManager.addTldListener(tldListenerClass, relativeJarPath);
		}
	}

	/**
	 * tld 파일에서 listener-class 이름들을 읽어온다.
	 */
	private static Set<String> getTldListenerClassesFromTldFile(
			String resourcePath, InputStream stream) throws IOException,
			JasperException {
		// Insertion order keeps the document order of listener classes, while a repeated class
		// name is kept once.
		Set<String> tldListenerClasses = new LinkedHashSet<String>();
		// the tld is read as a DOM tree; only the listener elements of the taglib root matter
		Element tld;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Namespace awareness makes getLocalName return the unprefixed name, so prefixed and
			// unprefixed TLDs both match "listener".
			factory.setNamespaceAware(true);
			// With external DTD loading off, a DOCTYPE in the TLD does not make the parser fetch
			// its DTD. If the parser does not support the feature, setFeature throws and the error
			// is wrapped as JasperException below.
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// resourcePath is the system id used to resolve relative references and to label parse
			// errors.
			tld = factory.newDocumentBuilder().parse(stream, resourcePath).getDocumentElement();
		} catch (IOException e) {
			// I/O failures are rethrown unchanged; parser setup and parse failures are wrapped
			// with the resource path.
			throw e;
		} catch (Exception e) {
			throw new JasperException(resourcePath, e);
		}
		// Only direct children of the root element are examined, so listener elements nested
		// deeper are ignored.
		NodeList listenerNodes = tld.getChildNodes();
		for (int i = 0; i < listenerNodes.getLength(); i++) {
			if (!(listenerNodes.item(i) instanceof Element)
					|| !"listener".equals(localName((Element) listenerNodes.item(i)))) {
				continue;
			}
			NodeList children = listenerNodes.item(i).getChildNodes();
			for (int j = 0; j < children.getLength(); j++) {
				if (children.item(j) instanceof Element
						&& "listener-class".equals(localName((Element) children.item(j)))) {
					// Text is trimmed, so "\n  com.x.L\n" becomes "com.x.L". A blank
					// listener-class adds an empty string.
					tldListenerClasses.add(children.item(j).getTextContent().trim());
				}
			}
		}
		return tldListenerClasses;
	}

	/**
	 * getLocalName returns null for nodes built without namespace support; the node name, which
	 * may include a prefix, is used instead.
	 */
	private static String localName(Element element) {
		return (element.getLocalName() != null) ? element.getLocalName() : element.getNodeName();
	}
}
