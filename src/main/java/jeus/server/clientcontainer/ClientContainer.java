/*
 * Launches an application client from a client jar or an exploded client directory. It reads the
 * command line, loads the standard and runtime descriptors, and builds a class loader over the
 * jar, its surrounding enterprise-archive layout and its manifest Class-Path. It then prepares the
 * client's environment and calls the client's main method. Static fields carry state between the
 * steps: main sets clientJarPath, appArgs, appClientArchive and appClientPair, and the later steps
 * read them, so readDeploymentDescriptors needs appClientArchive opened first and
 * invokeClientApplication needs the root loader set. preInvoke sets up logging, login, an optional
 * scheduler and JNDI bindings under a prefix built from the module name, while postInvoke stops
 * the scheduler and closes the logger.
 */
package jeus.server.clientcontainer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.logging.Level;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.LinkRef;
import javax.naming.NamingException;

import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.archivist.ArchiveHelper;
import jeus.deploy.archivist.FileArchive;
import jeus.deploy.archivist.FileArchiveFactory;
import jeus.deploy.archivist.InputJarArchive;
import jeus.deploy.archivist.JarArchiveFactory;
import jeus.deploy.io.AppClientDeploymentDescriptorFile;
import jeus.deploy.io.ApplicationDeploymentDescriptorFile;
import jeus.deploy.io.runtime.AppClientRuntimeDDFile;
import jeus.descriptor.bind.JobDescriptorJB;
import jeus.descriptor.jeusserver.JobDescriptor;
import jeus.schedule.JEUS5Scheduler;
import jeus.schedule.JeusSchedulerException;
import jeus.schedule.SchedulerUtil;
import jeus.security.base.Subject;
import jeus.security.spi.LoginService;
import jeus.security.util.EncryptionUtil;
import jeus.security.util.LoginUtil;
import jeus.util.ExecutionContextStack;
import jeus.util.JeusBootstrapProperties;
import jeus.util.JeusException;
import jeus.util.JeusRootClassLoader;
import jeus.util.JeusRuntimeException;
import jeus.util.SecurityUtil;
import jeus.util.file.FileUtils;
import jeus.util.logging.JeusLogger;
import jeus.util.logging.JeusLoggerConfiguration;
import jeus.util.properties.JeusClientProperties;
import jeus.webservices.deploy.client.AppClientWSStubGenerator;
import jeus.webservices.deploy.client.ServiceRefDeployer;
import jeus.xml.binding.appclientHelper.AppClientPair;
import jeus.xml.binding.appclientHelper.EnvEntry;
import jeus.xml.binding.j2ee.Application;
import jeus.xml.binding.j2ee.ApplicationClient;
import jeus.xml.binding.j2ee.ModuleType;
import jeus.xml.binding.j2ee.PathType;
import jeus.xml.binding.jeusDD.ClientModuleInfoType;
import jeus.xml.binding.jeusDD.JeusClientDd;
import jeus.xml.binding.jeusDD.JeusWebservicesClientDdType;
import jeus.xml.binding.jeusDD.JndiInfoType;
import jeus.xml.binding.jeusDD.JndiRefType;
import jeus.xml.binding.jeusDD.PoolingType;
import jeus.xml.binding.jeusDD.SchedulerType;
import jeus.xml.binding.jeusDD.SystemLoggingType;
import jeus.xml.binding.webservicesHelper.ServiceRefPair;

import static jeus.util.message.JeusMessage_Client.*;
import static jeus.util.message.JeusMessage_Manager._182;
import static jeus.util.message.JeusMessage_Manager._182_LEVEL;

/**
 * Entry point of client container.
 */
public class ClientContainer {
  /**
   * Option whose following argument is the client jar path; every other argument goes to appArgs.
   */
  private static final String CLIENT = "-client";

  private static final String STUB = "-stub";

  /**
   * Same value as File.separator; used when locating the directory that holds the client jar.
   */
  private static final String fs = System.getProperty("file.separator");

  /**
   * Set only when the runtime descriptor enables the scheduler; stopScheduler clears it back to
   * null.
   */
  private static JEUS5Scheduler scheduler;

  /**
   * Set from the -client option in main; if it is still null after parsing, main calls usage,
   * which exits.
   */
  private static String clientJarPath = null;

  private static String ejbJarPath = null;

  /**
   * Standard and runtime descriptors paired; filled by readDeploymentDescriptors and read by the
   * later setup and launch steps.
   */
  private static AppClientPair appClientPair = null;

  /**
   * Kept in command-line order, e.g. "a -client c.jar b" leaves [a, b] here.
   */
  private static Vector appArgs = new Vector();

  /**
   * Opened once in main and kept open; the descriptor readers, the Class-Path scan and the
   * web-service stub generator all read this same archive.
   */
  private static AbstractArchive appClientArchive = null;

  private static final JeusLogger logger = (JeusLogger)JeusLogger.getLogger("jeus");

  /**
   * Parses arguments, opens the client archive and reads its descriptors, builds the root class
   * loader's URL list, then runs preInvoke, invokeClientApplication and postInvoke in that order.
   * A failure while opening or building the loader is printed and main returns without running the
   * client.
   */
  public static void main(String[] args) {
    String arg = null;
    int i = 0;
    // With no arguments at all, usage prints the syntax and exits with status 1, so nothing below
    // runs.
    if(args.length < 1)
      usage();
    else
      while(i < args.length) {
        arg = args[i++];
        if(arg.equals(CLIENT)) {
          // A trailing -client with no path after it also ends in usage.
          if(i < args.length)
            clientJarPath = args[i++];
          else
            usage();
        }
        else
          appArgs.add(arg);
      }


    if(clientJarPath == null)
      usage();

    try {
      // A missing archive exits with status 1; any other failure here, including descriptor
      // parsing, is printed and main returns before a class loader exists.
      appClientArchive = ArchiveHelper.openArchive(clientJarPath);
      if(!appClientArchive.exists()) {
        logger.severe("ERROR: THE CLIENT JAR " + clientJarPath + " DOES NOT EXIST.");
        System.exit(1);
      }
      appClientPair = readDeploymentDescriptors();
    } catch(Throwable t) {
      t.printStackTrace();
      return;
    }

    try {
      File appClientJar = new File(clientJarPath);
      URL url = appClientJar.toURL();

      /**
       * need to load class files need when running jar file alone.
       */
      ArrayList urlList = new ArrayList();

      // clientStub.jar goes first in the URL list whenever JEUS_HOME is known.
      if(JeusBootstrapProperties.JEUS_HOME != null) {
        File clientStubFile = new File(JeusBootstrapProperties.JEUS_HOME + File.separator + "lib" + File.separator + "system" + File.separator + "clientStub.jar");
        if(logger.isLoggable(_1_LEVEL))
          logger.log(_1_LEVEL, _1, clientStubFile.getAbsolutePath());
        urlList.add(clientStubFile.toURL());
      }

      // This is the directory holding the client jar, treated as the exploded EAR. A path with no
      // separator makes substring throw, which the catch below prints before returning, with the
      // root loader unset.
      String clientEARPath = clientJarPath.substring(0, clientJarPath.lastIndexOf(File.separator));
      if(logger.isLoggable(_2_LEVEL))
        logger.log(_2_LEVEL, _2, clientEARPath);
      // The enclosing directory is opened as an archive only to look for APP-INF, and the finally
      // below closes it whatever happens.
      FileArchive earArchive = FileArchiveFactory.openArchiveStatic(clientEARPath);

      try {
        // Without APP-INF, only the client jar, its directory, its Class-Path and sibling module
        // directories are added.
        if(earArchive.contains("APP-INF")) {
          if(logger.isLoggable(_3_LEVEL))
            logger.log(_3_LEVEL, _3, clientEARPath);
          FileArchive appInfArchive = (FileArchive)earArchive.getEmbeddedArchive("APP-INF");

          // APP-INF/classes is added as a single directory URL.
          FileArchive classesArchive = (FileArchive)appInfArchive.getEmbeddedArchive("classes");

          try {
            urlList.add(classesArchive.getArchiveUrl());
            if(logger.isLoggable(_4_LEVEL))
              logger.log(_4_LEVEL, _4, classesArchive.getArchiveUrl());
          } finally {
            classesArchive.close();
          }

          FileArchive libArchive = (FileArchive)appInfArchive.getEmbeddedArchive("lib");

          try {
            Enumeration e = libArchive.entries();
            while(e.hasMoreElements()) {
              String s = (String)e.nextElement();
              // Only packed .jar entries are added; exploded entries and other files are passed
              // over, e.g. with util.jar and notes.txt in lib, only util.jar's URL is added.
              if(!FileUtils.isExploded(libArchive.getArchiveUri(), s) && s.endsWith(".jar")) {

                if(logger.isLoggable(_5_LEVEL))
                  logger.log(_5_LEVEL, _5, s);

                // The embedded jar is opened only to obtain its URI and is closed right after.
                InputJarArchive archive = libArchive.getEmbeddedJarArchive(s);
                try {
                  URL url1 = new File(archive.getArchiveUri()).toURL();
                  urlList.add(url1);
                  if(logger.isLoggable(_6_LEVEL))
                    logger.log(_6_LEVEL, _6, url1);
                } finally {
                  if(archive != null) {
                    archive.close();
                    archive = null;
                  }
                }
              }
            }
          } finally {
            libArchive.close();
          }
        }
        else if(logger.isLoggable(_7_LEVEL))
          logger.log(_7_LEVEL, _7);
      } finally {
        earArchive.close();
      }

      if(logger.isLoggable(_8_LEVEL))
        logger.log(_8_LEVEL, _8, url);

      // The client jar itself follows the shared APP-INF entries in the list.
      urlList.add(url);
      // a packed jar's service-ref classes are generated into the directory holding it (AppClientWSStubGenerator)
      if(!appClientJar.isDirectory())
        urlList.add(new File(clientEARPath).toURL());

      String archiveURI = appClientArchive.getArchiveUri();
      if(logger.isLoggable(_9_LEVEL))
        logger.log(_9_LEVEL, _9, archiveURI);

      // The client archive is passed as its own outer archive, so its Class-Path entries resolve
      // against the client jar's directory.
      addClasspathURLs(appClientArchive, appClientArchive, urlList);

      // Same directory as clientEARPath; each sibling directory except APP-INF and META-INF is
      // added, so exploded modules beside the client are visible, while plain files are skipped by
      // the isDirectory check.
      String moduleDirecory = clientJarPath.substring(0, clientJarPath.lastIndexOf(fs));

      File clientmoduelDir = new File(moduleDirecory);

      String[] earModules = clientmoduelDir.list();

      for(int j = 0; j < earModules.length; j++) {
        String module = earModules[j];
        if(logger.isLoggable(_10_LEVEL))
          logger.log(_10_LEVEL, _10, module);
        if(module.equals("APP-INF") || module.equals("META-INF"))
          continue;
        String earModuleDirName = moduleDirecory + File.separator + module;
        File earModuelDir = new File(earModuleDirName);
        if(logger.isLoggable(_11_LEVEL))
          logger.log(_11_LEVEL, _11, earModuleDirName);
        if(earModuelDir.isDirectory()) {
          if(logger.isLoggable(_12_LEVEL))
            logger.log(_12_LEVEL, _12, earModuelDir.toURL());
          urlList.add(earModuelDir.toURL());
        }
      }

      if(ejbJarPath != null) {
        StringTokenizer tokenizer = new StringTokenizer(ejbJarPath, File.pathSeparator);
        while(tokenizer.hasMoreTokens()) {
          String ejbJarPath = tokenizer.nextToken();
          File pathFile = new File(ejbJarPath);
          if(pathFile.exists()) {
            if(ejbJarPath.endsWith(".ear")) {

              if(logger.isLoggable(_13_LEVEL))
                logger.log(_13_LEVEL, _13, ejbJarPath);

              AbstractArchive earArchive_ = JarArchiveFactory.openArchiveStatic(ejbJarPath);

              int index = ejbJarPath.lastIndexOf(".ear");
              String ejbPath = ejbJarPath.substring(0, index);

              // Reads application deployment descriptor
              ApplicationDeploymentDescriptorFile descFile = new ApplicationDeploymentDescriptorFile();
              Application app = (Application)descFile.getDeploymentDescriptor(earArchive_);

              List modules = app.getModule();

              earArchive_.close();
              // Iterates over the modules to find ejb jars
              for(Iterator itr = modules.iterator(); itr.hasNext();) {
                ModuleType moduleInfo = (ModuleType)itr.next();

                PathType moduleName = moduleInfo.getEjb();

                // Consider only ejb jars
                if(moduleName != null) {
                  String moduleFile = ejbPath + File.separator + moduleName.getValue();

                  File module = new File(moduleFile);
                  if(logger.isLoggable(_14_LEVEL))
                    logger.log(_14_LEVEL, _14, moduleFile);
                  urlList.add(module.toURL());

                  // Add the matching _client file if present
                  moduleFile = FileUtils.getPathWithoutExtension(moduleFile, ".jar") + "_client";
                  module = new File(moduleFile);
                  if(module.exists()) {
                    if(logger.isLoggable(_15_LEVEL))
                      logger.log(_15_LEVEL, _15, moduleFile);
                    urlList.add(module.toURL());
                  }
                }
              }
            }
            else
              // File is not .ear
              urlList.add(new File(ejbJarPath).toURL());
          }
          else
            // If file does not exist, still continue
          if(logger.isLoggable(_16_LEVEL))
            logger.log(_16_LEVEL, _16, ejbJarPath);
        }
      }

      // Construct class loader
      URL[] urls = (URL[])urlList.toArray(new URL[0]);

      if(logger.isLoggable(_17_LEVEL))
        logger.log(_17_LEVEL, _17, Integer.toString(urls.length));

      for(int j = 0; j < urls.length; j++) {
        url = urls[j];
        if(logger.isLoggable(_18_LEVEL))
          logger.log(_18_LEVEL, _18, url);
      }

      // Initializes root loader
      JeusRootClassLoader.loader = new ExtendedURLClassLoader(urls, ClientContainer.class.getClassLoader());

    } catch(Throwable e) {
      e.printStackTrace();
      return;
    }

    try {
      // A failing preInvoke is logged and stops main before the client's main is ever called.
      preInvoke();
    } catch(Throwable t) {
      if(logger.isLoggable(_19_LEVEL))
        logger.log(_19_LEVEL, _19, t);
      return;
    }

    try {
      invokeClientApplication();
    } catch(Throwable t) {
      if(logger.isLoggable(_20_LEVEL))
        logger.log(_20_LEVEL, _20, t);
    }

    try {
      postInvoke();
    } catch(Throwable t) {
      if(logger.isLoggable(_21_LEVEL))
        logger.log(_21_LEVEL, _21, t);
    }
  }

  /**
   * Adds one URL per manifest Class-Path entry, resolved against the directory of outerArchive's
   * URI, then opens that entry as a jar and scans it the same way. For example, a client at
   * /apps/ear/client.jar listing lib/util.jar adds /apps/ear/lib/util.jar, and a dep.jar listed by
   * util.jar resolves to /apps/ear/lib/dep.jar. An archive without a manifest or Class-Path adds
   * nothing.
   */
  private static void addClasspathURLs(AbstractArchive appClientArchive, AbstractArchive outerArchive, ArrayList urlList) throws IOException {
    Manifest manifest = appClientArchive.getManifest();
    if(manifest != null) {
      Attributes attribs = manifest.getMainAttributes();
      String classPath = attribs.getValue(Attributes.Name.CLASS_PATH);
      if(classPath != null) {
        String archivePath = outerArchive.getArchiveUri();
        String clientJarDirectory = archivePath.substring(0, archivePath.lastIndexOf(File.separator));
        // Entries may be separated by spaces or by the platform path separator.
        StringTokenizer st = new StringTokenizer(classPath, " " + File.pathSeparatorChar);
        while(st.hasMoreTokens()) {
          String path = st.nextToken();
          if(!path.trim().equals("")) {
            String pathName = clientJarDirectory + File.separator + path;
            File classpath = new File(pathName);
            if(logger.isLoggable(_22_LEVEL))
              logger.log(_22_LEVEL, _22, classpath);
            urlList.add(classpath.toURL());

            // Each referenced jar becomes its own outer archive for the recursive call, so its
            // nested Class-Path resolves against its own directory; it is closed after the scan.
            AbstractArchive archive = JarArchiveFactory.openArchiveStatic(pathName);
            try {
              addClasspathURLs(archive, archive, urlList);
            } finally {
              archive.close();
            }
          }
        }
      }
    }
  }

  /**
   * Prepares the client's runtime in three guarded phases, each wrapped in a JeusRuntimeException
   * on failure: logging setup; security and scheduler; then JNDI bindings. It needs appClientPair
   * from readDeploymentDescriptors and, for service refs, the root loader built in main.
   */
  private static void preInvoke() throws Throwable {
    try {
      // Set as a system property so InitialContext instances that client code creates without an
      // environment also use the JNS factory.
      System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "jeus.jndi.JNSContextFactory");
      String logRoot = JeusClientProperties.LOG_ROOT;
      if(logRoot == null)
        logRoot = System.getProperty("user.dir");

      SystemLoggingType systemLog = appClientPair.getSystemLog();
      // Console handler and logger settings change only when the runtime descriptor has a
      // system-log section.
      if(systemLog != null) {
        JeusLoggerConfiguration.setDefaultConsoleHandler(systemLog);
        JeusLoggerConfiguration.configLogger(logger, systemLog);
      }
    } catch(Throwable ex) {
      throw new JeusRuntimeException("a problem in client container initialization(1)", ex);
    }

    // processedStep records how far setup got (1 after security, 2 after the scheduler), so the
    // handler below knows what to undo.
    int processedStep = 0;
    String moduleName = appClientPair.getModuleInfoModuleName();
    // e.g. module name myClient gives envRoot _myClient, the prefix for every binding made below
    // and the value pushed as JNDI_PREFIX.
    String envRoot = "_" + moduleName;
    HashMap map = new HashMap();
    map.put("ApplicationName", moduleName);
    map.put("JNDI_PREFIX", envRoot);
    ExecutionContextStack.push(map);

    try {
      // Security is installed only when the runtime descriptor has security info; login also needs
      // both a user and a password, and the stored password is decrypted before use.
      if(appClientPair.getSecurityInfo() != null) {
        String hostname = appClientPair.getSecurityProviderNodeName();
        SecurityUtil.installClientSecurity(hostname);

        String username = appClientPair.getSecurityInfoUser();
        String passwd = appClientPair.getSecurityInfoPasswd();
        if(username != null && passwd != null) {
          LoginUtil.loginWithRuntimeException(Subject.makeSubject(username, EncryptionUtil.decryptPasswordForClientContainer(passwd)));
        }
      }
      processedStep = 1;

      // Scheduler failures stop any scheduler already created before rethrowing and are wrapped
      // with code 1351, so processedStep then stays at 1 and the outer handler does not stop it
      // again.
      if(appClientPair.isScheduler()) {
        try {

          SchedulerType schedType = appClientPair.getSchedulerType();
          if(appClientPair.isScheduler()) {
            try {
              PoolingType poolType = schedType.getThreadPool();
              scheduler = JEUS5Scheduler.initDefaultScheduler(poolType.getMin(), poolType.getMax(), poolType.getPeriod());
              if(logger.isLoggable(_182_LEVEL))
                logger.log(_182_LEVEL, _182);
            } catch(Throwable e) {
              stopScheduler();
              throw new JeusException("fail to start scheduler-service", e);
            }

            try {
              // Jobs are registered only after the scheduler has started; an invalid job list
              // stops the scheduler and logs a severe message first.
              JobDescriptor jobDesc = JobDescriptorJB.getJobDescriptor(schedType.getJobList(), null);
              SchedulerUtil.registerSchedule(scheduler, jobDesc);
            } catch(Exception ex) {
              stopScheduler();
              logger.severe("ERROR: THE SCHEDULER JOB SETTING IS INVALID.");
              throw new JeusException("Fail to register initial scheduler job");
            }
          }
        } catch(Throwable ex) {
          throw new JeusRuntimeException(1351, ex);
        }
        processedStep = 2;
      }
    } catch(Throwable ex) {
      // Only step 2 has anything to undo; a failure while stopping is logged, so the original
      // cause still travels in the wrapper thrown below.
      switch(processedStep) {
      case 2:
        try {
          stopScheduler();
        } catch(Throwable t) {
          if(logger.isLoggable(_23_LEVEL))
            logger.log(_23_LEVEL, _23, t);
        }
      }
      throw new JeusRuntimeException("a problem in client container initialization(2)", ex);
    }

    if(logger.isLoggable(_24_LEVEL))
      logger.log(_24_LEVEL, _24);

    // Read after any login above, so the logged principal reflects it.
    Principal principal = LoginService.getCurrentPrincipal();
    if(logger.isLoggable(_25_LEVEL))
      logger.log(_25_LEVEL, _25, new Object[] { principal, Thread.currentThread() });

    try {
      Hashtable envs = new Hashtable();
      envs.put(Context.INITIAL_CONTEXT_FACTORY,
          "jeus.jndi.JNSContextFactory");
      envs.put(Context.URL_PKG_PREFIXES, "jeus.jndi.jns.url");
      // These JNS properties are passed only to this context, which is used for every bind below.
      envs.put("jeus.jndi.jns.localbindings", "true");
      envs.put("jeus.jndi.jns.forcedbindings", "true");
      InitialContext ctx = new InitialContext(envs);


      if(logger.isLoggable(_26_LEVEL))
        logger.log(_26_LEVEL, _26, envRoot);

      // Env entries are bound first, then EJB, resource and resource-environment references;
      // rebind replaces any name already bound.
      bindEnvironment(ctx, envRoot, appClientPair.getEnv());
      bindJndiRef(ctx, envRoot, appClientPair.getEjbRef());
      bindJndiRef(ctx, envRoot, appClientPair.getResRef());
      bindJndiRef(ctx, envRoot, appClientPair.getResEnvRef());
      List serviceRefPairs = appClientPair.getServiceRefPairs();
      if(serviceRefPairs != null) {

        // Stubs are generated from the client archive's URI before binding, and each service ref
        // is bound with the root loader so the generated classes can be loaded.
        AppClientWSStubGenerator wsStubGenerator = new AppClientWSStubGenerator(serviceRefPairs);
        wsStubGenerator.generate(appClientArchive.getArchiveUri(), true, false);

        for(Iterator e = serviceRefPairs.iterator(); e.hasNext();) {
          ServiceRefPair pair = (ServiceRefPair)e.next();
          ServiceRefDeployer.bindServiceRef(ctx, envRoot, pair, JeusRootClassLoader.loader);
        }
      }


      if(logger.isLoggable(_27_LEVEL))
        logger.log(_27_LEVEL, _27);

    } catch(Throwable t) {
      throw new JeusRuntimeException("a problem in client container initialization(3)", t);
    }
    if(logger.isLoggable(_28_LEVEL))
      logger.log(_28_LEVEL, _28);
  }

  /**
   * Cancels and unexports the scheduler, then clears the field, so later calls from the failure
   * paths or postInvoke do nothing.
   */
  private static void stopScheduler() throws JeusSchedulerException {
    if(scheduler != null) {
      scheduler.cancel();
      scheduler.unexport();
      scheduler = null;
    }
  }

  /**
   * Binds each env entry under envRoot/name after converting its string value to the declared
   * wrapper type. For example, name maxCount, type java.lang.Integer and value "10" binds Integer
   * 10 at _myClient/maxCount. A value that does not parse throws NumberFormatException, which
   * preInvoke wraps. Boolean is true only for "true" in any case, and a type not listed leaves
   * target null, which is what gets bound.
   */
  private static void bindEnvironment(Context ctx, String envRoot, List envs) throws NamingException {
    for(int i = 0; i < envs.size(); i++) {
      EnvEntry env = (EnvEntry)envs.get(i);
      String name = env.getEntryName();
      String type = env.getEntryType();
      String value = env.getEntryValue();

      Object target = null;

      if(type.equals("java.lang.Boolean"))
        target = new Boolean(value);
      else if(type.equals("java.lang.Byte"))
        target = new Byte(value);
      else if(type.equals("java.lang.Short"))
        target = new Short(value);
      else if(type.equals("java.lang.Integer"))
        target = new Integer(value);
      else if(type.equals("java.lang.Long"))
        target = new Long(value);
      else if(type.equals("java.lang.Float"))
        target = new Float(value);
      else if(type.equals("java.lang.Double"))
        target = new Double(value);
      else if(type.equals("java.lang.String"))
        target = value;

      ctx.rebind(envRoot + "/" + name, target);
      if(logger.isLoggable(_29_LEVEL))
        logger.log(_29_LEVEL, _29, new Object[] { envRoot, name, target });
    }
  }

  /**
   * Binds each reference of one group under envRoot/refName; a null group binds nothing. A name
   * starting with url/ gets a java.net.URL when its export name parses as one, such as an http
   * address, and a LinkRef naming the export name otherwise. Every other name is bound as a
   * LinkRef to its export name.
   */
  private static void bindJndiRef(Context ctx, String envRoot, JndiRefType jndiRef) throws NamingException {
    if(jndiRef == null)
      return;
    List jndiInfos = jndiRef.getJndiInfo();
    for(int i = 0; i < jndiInfos.size(); i++) {
      JndiInfoType info = (JndiInfoType)jndiInfos.get(i);
      String target = info.getExportName();
      String refName = info.getRefName();

      if(refName.startsWith("url/")) {
        try {
          URL url = new URL(target);
          ctx.rebind(envRoot + "/" + refName, url);
        } catch(MalformedURLException ex) {
          ctx.rebind(envRoot + "/" + refName, new LinkRef(target));
        }
      }
      else {
        ctx.rebind(envRoot + "/" + refName, new LinkRef(target));
      }
      if(logger.isLoggable(_30_LEVEL))
        logger.log(_30_LEVEL, _30, new Object[] { envRoot, refName, target });
    }
  }

  /**
   * Builds the descriptor pair from appClientArchive, which main must open first. Module info is
   * created when absent, so the manifest's Main-Class has somewhere to go, and a non-empty
   * Main-Class replaces any main class the runtime descriptor named. A missing standard descriptor
   * is logged and the process exits with status 1. Web-service client settings are attached to the
   * pair only when the runtime descriptor has them.
   */
  private static AppClientPair readDeploymentDescriptors() throws Throwable {
    JeusClientDd runtimeDD = null;
    runtimeDD = (JeusClientDd)new AppClientRuntimeDDFile().getDeploymentDescriptor(appClientArchive);
    // Without jeus-client-dd.xml the client runs with the standard descriptor and the manifest alone.
    if(runtimeDD == null)
      runtimeDD = new JeusClientDd();
    if(runtimeDD.getModuleInfo() == null)
      runtimeDD.setModuleInfo(new ClientModuleInfoType());
    Manifest jarManifest = null;

    jarManifest = appClientArchive.getManifest();

    if(jarManifest != null) {
      if(logger.isLoggable(_31_LEVEL))
        logger.log(_31_LEVEL, _31);
      String mainClass = jarManifest.getMainAttributes().getValue(Attributes.Name.MAIN_CLASS);
      if(mainClass != null && !mainClass.equals(""))
        runtimeDD.getModuleInfo().setAppMainClass(mainClass);
    }

    ApplicationClient appClientDD = (ApplicationClient)new AppClientDeploymentDescriptorFile().getDeploymentDescriptor(appClientArchive);

    if(appClientDD == null) {
      if(logger.isLoggable(_33_LEVEL))
        logger.log(_33_LEVEL, _33);
      System.exit(1);
    }

    AppClientPair pair = new AppClientPair(appClientDD, runtimeDD);

    JeusWebservicesClientDdType jeusWsClientDD = runtimeDD.getServiceRef();
    if(jeusWsClientDD != null) {
      if(logger.isLoggable(_34_LEVEL))
        logger.log(_34_LEVEL, _34, appClientArchive.getArchiveUri());

      if(logger.isLoggable(_35_LEVEL))
        logger.log(_35_LEVEL, _35, jeusWsClientDD);

      pair.setJeusWebservicesClientDD(jeusWsClientDD);
    }

    return pair;
  }

  /**
   * Loads the main class through the root loader built in main and calls its main(String[])
   * reflectively. getDeclaredMethod finds only a main declared by that class itself, and invoking
   * it with a null receiver needs it to be static. System.exit follows with status 0 after main
   * returns or status 1 after a logged failure, ending the process even if the client left threads
   * running.
   */
  public static void invokeClientApplication() throws Throwable {
    try {
      String mainClass = appClientPair.getModuleInfoAppMainClass();

      if(logger.isLoggable(_36_LEVEL))
        logger.log(_36_LEVEL, _36, mainClass);

      if(logger.isLoggable(_37_LEVEL))
        logger.log(_37_LEVEL, _37, JeusRootClassLoader.loader);

      Class appClass = JeusRootClassLoader.loader.loadClass(mainClass);
      Class[] argTypes = new Class[] { (new String[0]).getClass() };
      Method m = appClass.getDeclaredMethod("main", argTypes);
      // The command line's arguments go to the client as given; without any, those of the descriptor.
      String[] args = appArgs.isEmpty() ? appClientPair.getMoudleInfoAppArgument() : (String[])appArgs.toArray(new String[0]);

      if(logger.isLoggable(_38_LEVEL)) {
        // e.g. class app.Main with arguments a and b is logged as [app.Main:a,b].
        String cmd = "[" + appClass.getName() + ":";
        for(int i = 0; i < args.length; i++) {
          if(i != 0)
            cmd += ",";
          cmd += args[i];
        }
        cmd += "]";
        logger.log(_38_LEVEL, _38, cmd);
      }

      if(logger.isLoggable(_39_LEVEL))
        logger.log(_39_LEVEL, _39);

      if(logger.isLoggable(_25_LEVEL))
        logger.log(_25_LEVEL, _25, new Object[] { LoginService.getCurrentPrincipal(), Thread.currentThread().toString() });

      // Set before the call so client code that loads classes or resources through the context
      // loader sees the same URLs.
      Thread.currentThread().setContextClassLoader(JeusRootClassLoader.loader);

      for(int i = 0; i < args.length; i++) {
        if(logger.isLoggable(_40_LEVEL))
          logger.log(_40_LEVEL, _40, new Object[] { Integer.toString(i), args[i] });
      }

      m.invoke(null, new Object[] { args });

    } catch(Throwable t) {
      logger.log(Level.SEVERE, "Exception occurred : ", t);
      System.exit(1);
    }
    System.exit(0);
  }

  /**
   * Stops the scheduler if one is running, then flushes and closes the shared logger, so nothing
   * should log through it afterwards.
   */
  private static void postInvoke() throws Throwable {
    stopScheduler();

    if(logger.isLoggable(_42_LEVEL))
      logger.log(_42_LEVEL, _42);

    logger.flush();
    logger.close();
  }

  /**
   * Prints the command syntax and exits with status 1; main relies on this exit wherever parsing
   * cannot continue.
   */
  private static void usage() {
    System.out.println("Usage: runclient -client <appjar> [-name <name>] [app-args]");
    System.exit(1);
  }

}
