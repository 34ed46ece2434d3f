package jeus.ejb.ejbserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Hashtable;

import javax.naming.Context;

import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.archivist.FileArchive;
import jeus.deploy.archivist.FileArchiveFactory;
import jeus.deploy.io.EjbDeploymentDescriptorFile;
import jeus.deploy.io.runtime.EjbRuntimeDDFile;
import jeus.jndi.JNSContextFactory;
import jeus.jndi.jns.local.JNDIClientFactory;
import jeus.jndi.jns.local.JNDILocalClient;
import jeus.management.JMXManager;
import jeus.management.JMXUtility;
import jeus.management.j2ee.ejb.EJBEngineMo;
import jeus.security.base.Policy;
import jeus.server.ServerContextImpl;
import jeus.service.archive.ArchiveArrayClassLoader;
import jeus.util.logging.JeusLogger;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.j2ee.EjbJar;
import jeus.xml.binding.jeusDD.JeusEjbDd;
import jeus.xml.binding.jeusDD.JeusEjbDdType;

/**
 * Runs the EJB engine in the test's JVM the way EJBServer.main runs it once the licence check has
 * passed: a JEUS home in target/ with the domain's configuration and the engine's EJBMain.xml, the
 * JVM's naming service, and the engine made by the EJBServer constructor with its timer container.
 */
public class EJBTestEngine {
	public static final String ENGINE = "adminServer_EJB";

	/**
	 * The JEUS home of the tests: the JVM's (it is read once per JVM), else target/ejb-test-home,
	 * which jeus.home is then set to.
	 */
	public static final File HOME;

	static {
		if (System.getProperty("jeus.home") == null) {
			System.setProperty("jeus.home", new File("target/ejb-test-home").getAbsolutePath());
		}
		String home = jeus.util.JeusBootstrapProperties.JEUS_HOME;
		HOME = new File(home != null ? home : System.getProperty("jeus.home")).getAbsoluteFile();
	}

	private static EJBServer server;

	public static synchronized EJBServer start() throws Exception {
		if (server != null) {
			return server;
		}
		if (jeus.util.JeusBootstrapProperties.JEUS_HOME == null
				|| HOME.getCanonicalFile().equals(new File("home").getCanonicalFile())) {
			// the engine needs a JEUS home, and the sample domain of the repository is not written
			throw new IllegalStateException("no JEUS home for the EJB tests: " + HOME);
		}
		File config = new File(HOME, "domains/domain1/config");
		if (!new File(config, "domain.xml").exists()) {
			copy(new File("home/domains/domain1/config/domain.xml"), new File(config, "domain.xml"));
		}
		writeEngineDescriptor(config, ENGINE);

		ServerContextImpl context = new ServerContextImpl();
		JeusEnvironment.init(context, JeusEnvironment.ContextType.ServerContext);
		context.createDomainContext("domain1", null);
		context.setServerName("adminServer");
		context.setListenAddress("127.0.0.1");
		java.net.ServerSocket free = new java.net.ServerSocket(0);
		context.setListenPort(free.getLocalPort());
		free.close();
		context.setServerInfo();

		JMXManager.init(null, "adminServer");
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, JNSContextFactory.class.getName());
		JNDIClientFactory.setJNDIClient(JNDILocalClient.getInstance(new Hashtable()));

		server = startBehindLicence(ENGINE);
		return server;
	}

	/**
	 * The engine's EJBMain.xml in the domain's configuration folder.
	 */
	public static void writeEngineDescriptor(File config, String engine) throws Exception {
		write(new File(config, engine + "/EJBMain.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<ejb-engine xmlns=\"http://www.tmaxsoft.com/xml/ns/jeus\">\n"
				+ "  <resolution>600000</resolution>\n"
				+ "  <active-management><max-blocked-thread>100</max-blocked-thread>"
				+ "<max-idle-time>600000</max-idle-time></active-management>\n"
				+ "  <enable-user-notify>false</enable-user-notify>\n"
				+ "  <timer-service><min-delivery-interval>100</min-delivery-interval>"
				+ "<max-redelivery-count>1</max-redelivery-count><redelivery-interval>100</redelivery-interval>"
				+ "<thread-pool><min>1</min><max>4</max><period>60000</period></thread-pool></timer-service>\n"
				+ "</ejb-engine>\n");
	}

	/**
	 * What EJBServer.main does once the licence check has passed: the engine made by the EJBServer
	 * constructor, its MBean and its timer container.
	 */
	public static EJBServer startBehindLicence(String engine) throws Exception {
		Field ejbLogger = EJBServer.class.getDeclaredField("ejbLogger");
		ejbLogger.setAccessible(true);
		ejbLogger.set(null, JeusLogger.getLogger("jeus.ejb"));
		EJBServer.engineName = engine;
		EJBServer started = new EJBServer(new String[] { engine });
		EJBServer.server = started;
		EJBServer.engineMo = EJBEngineMo.createMBean(engine, JMXUtility.nodeObjectName, started);
		Method init = EJBServer.class.getDeclaredMethod("initTimerContainer");
		init.setAccessible(true);
		init.invoke(started);
		return started;
	}

	/**
	 * Takes the engine down as its engine does (EJBServer.down); the next start makes a new one.
	 */
	public static synchronized void stop() {
		if (server != null) {
			server = null;
			EJBServer.down();
		}
	}

	/**
	 * Deploys a module made of the given test classes and descriptors (an exploded jar under
	 * target/), as the EJB module deployer does, and puts its containers in service.
	 */
	public static EJBModuleEntry deploy(String moduleName, String ejbJarXml, String jeusEjbDdXml, Class... classes)
			throws Exception {
		return deploy(moduleName, null, ejbJarXml, jeusEjbDdXml, classes);
	}

	/**
	 * The same, with the files of the folder, when one is given, in the module too.
	 */
	public static EJBModuleEntry deploy(String moduleName, File files, String ejbJarXml, String jeusEjbDdXml,
			Class... classes) throws Exception {
		return deploy(moduleName, files, false, ejbJarXml, jeusEjbDdXml, classes);
	}

	/**
	 * Generates the code of such a module only, as a generate-only deploy does.
	 */
	public static EJBModuleEntry generate(String moduleName, String ejbJarXml, String jeusEjbDdXml, Class... classes)
			throws Exception {
		return deploy(moduleName, null, true, ejbJarXml, jeusEjbDdXml, classes);
	}

	private static EJBModuleEntry deploy(String moduleName, File files, boolean onlyGenerating, String ejbJarXml,
			String jeusEjbDdXml, Class... classes) throws Exception {
		start();
		File dir = new File(HOME, "apps/" + moduleName);
		File generated = new File(HOME, "generated/" + moduleName);
		deleteAll(dir);
		deleteAll(generated);
		new File(dir, "META-INF").mkdirs();
		generated.mkdirs();
		write(new File(dir, "META-INF/ejb-jar.xml"), ejbJarXml);
		write(new File(dir, "META-INF/jeus-ejb-dd.xml"), jeusEjbDdXml);
		if (files != null) {
			try (java.util.stream.Stream<java.nio.file.Path> tree = Files.walk(files.toPath())) {
				for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) tree.filter(Files::isRegularFile)::iterator) {
					copy(f.toFile(), new File(dir, files.toPath().relativize(f).toString()));
				}
			}
		}
		for (Class c : classes) {
			String name = c.getName().replace('.', '/') + ".class";
			File f = new File(dir, name);
			f.getParentFile().mkdirs();
			InputStream in = c.getClassLoader().getResourceAsStream(name);
			try {
				Files.copy(in, f.toPath());
			} finally {
				in.close();
			}
		}
		FileArchive archive = FileArchiveFactory.openArchiveStatic(dir);
		FileArchive generatedArchive = FileArchiveFactory.openArchiveStatic(generated);
		EjbJar ejbJar = (EjbJar) new EjbDeploymentDescriptorFile().getDeploymentDescriptor(archive);
		JeusEjbDd ejbDD = (JeusEjbDd) ((JeusEjbDdType) new EjbRuntimeDDFile().getDeploymentDescriptor(archive))
				.copyTo(new JeusEjbDd());
		ArchiveArrayClassLoader loader = ArchiveArrayClassLoader.createClassLoader(
				new AbstractArchive[] { archive, generatedArchive }, EJBTestEngine.class.getClassLoader(), false,
				moduleName);
		EJBModuleEntry entry = server.deploy(archive, false, false, false, loader, moduleName, onlyGenerating,
				generatedArchive, new Policy(), ejbJar, ejbDD, false, null, moduleName);
		if (!onlyGenerating) {
			entry.startService();
		}
		return entry;
	}

	/**
	 * ejb-jar.xml of one session bean (EJB 2.1) with container-managed transactions; extra goes
	 * inside the session element.
	 */
	public static String ejbJar(String name, Class home, Class remote, Class bean, String sessionType,
			String extra) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<ejb-jar xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"2.1\">\n"
				+ " <enterprise-beans><session>\n"
				+ "  <ejb-name>" + name + "</ejb-name>\n"
				+ "  <home>" + home.getName() + "</home>\n"
				+ "  <remote>" + remote.getName() + "</remote>\n"
				+ "  <ejb-class>" + bean.getName() + "</ejb-class>\n"
				+ "  <session-type>" + sessionType + "</session-type>\n"
				+ "  <transaction-type>Container</transaction-type>\n"
				+ extra
				+ " </session></enterprise-beans>\n"
				+ "</ejb-jar>\n";
	}

	/**
	 * jeus-ejb-dd.xml of one bean; extra goes inside the jeus-bean element.
	 */
	public static String jeusEjbDd(String name, String exportName, String extra) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<jeus-ejb-dd xmlns=\"http://www.tmaxsoft.com/xml/ns/jeus\">\n"
				+ " <beanlist><jeus-bean><ejb-name>" + name + "</ejb-name><export-name>" + exportName
				+ "</export-name>" + extra + "</jeus-bean></beanlist>\n"
				+ "</jeus-ejb-dd>\n";
	}

	static void copy(File from, File to) throws Exception {
		to.getParentFile().mkdirs();
		Files.copy(from.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
	}

	static void write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(f);
		try {
			out.write(text.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	static void deleteAll(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteAll(c);
			}
		}
		f.delete();
	}
}
