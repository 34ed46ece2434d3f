/*
 * Runs the appcompiler command: it reads options, decides whether the target file or directory is
 * an EAR or a single EJB or web module, and compiles it in place. main stores the options in
 * static fields and sets up the class loaders and one shared EJBModule. It then calls compile,
 * which dispatches to compileEarApp, compileEjb or compileWeb. For an EAR, a class loader is built
 * from the modules listed in application.xml, each module is compiled in turn, and temporary
 * directories are removed or repacked afterwards. Archived inputs are extracted to directories
 * beside them, changed there and jarred back, and failures end the process through checkFail or
 * System.exit.
 */
package jeus.tool.compiler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;

import javax.enterprise.deploy.shared.ModuleType;
import javax.xml.bind.JAXBElement;

import jeus.deploy.JeusDeploymentManager;
import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.archivist.ArchiveHelper;
import jeus.deploy.archivist.FileArchive;
import jeus.deploy.archivist.FileArchiveFactory;
import jeus.deploy.archivist.InputJarArchive;
import jeus.deploy.io.ApplicationDeploymentDescriptorFile;
import jeus.deploy.io.WebDeploymentDescriptorFile;
import jeus.deploy.io.runtime.WebRuntimeDDFile;
import jeus.deploy.util.ModuleTypeResolver;
import jeus.ejb.EJBEngine;
import jeus.ejb.ejbserver.FailedBeanInfo;
import jeus.ejb.metadata.BeanInfo;
import jeus.ejb.util.EJBRootClassLoader;
import jeus.ejb.util.MethodConvertor;
import jeus.management.j2ee.EJBModule;
import jeus.management.j2ee.J2EEApplication;
import jeus.server.classloader.RootClassLoader;
import jeus.server.enginecontainer.EngineContainer;
import jeus.service.archive.ArchiveArrayClassLoader;
import jeus.servlet.jsp.compiler.batch.CompileFailedException;
import jeus.servlet.jsp2.JspC;
import jeus.tool.ddinit.WEBDDInit;
import jeus.util.JeusRootClassLoader;
import jeus.util.JeusRuntimeException;
import jeus.util.StringUtil;
import jeus.util.console.AppcompilerConsole;
import jeus.util.console.JeusImproperCommanderException;
import jeus.util.file.FileUtils;
import jeus.util.logging.CommanderFormatter;
import jeus.util.logging.FileHandler;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_EJB;
import jeus.util.properties.JeusAppProperties;
import jeus.webservices.spi.EWSProvider;
import jeus.xml.binding.ObjectFactoryHelper;
import jeus.xml.binding.j2ee.PathType;
import jeus.xml.binding.j2ee.WebAppType;
import jeus.xml.binding.j2ee.WebType;
import jeus.xml.binding.jeusDD.ApplicationType;
import jeus.xml.binding.jeusDD.ContextType;
import jeus.xml.binding.jeusDD.EjbComponentType;
import jeus.xml.binding.jeusDD.ObjectFactory;

/**
 * <p>
 * AppCompiler generates the EJB implementation, stub and skeleton classes needed to run the module,
 * compiles jsp files of web modules and generates webservice endpoints for the application.
 */
public final class AppCompiler {
	
	
	/** file.separator = / for unix, \ for windows nt */
	private static final String fs = System.getProperty("file.separator");

	/**
	 * Created in main and shared by every method for progress, warning and error-report messages.
	 */
	private static JeusLogger logger;
    /**
     * The single EJB module for the whole run: main configures it, compileEjb and compileWeb work
     * through it, and the impl-name helpers read its names.
     */
    private static EJBModule module;

	/**
	 * Plain jar file name from -client, or null. Besides configuring each EJB compile, it is
	 * skipped when repacking an archived EAR and deleted from an exploded one.
	 */
	static private String clientViewFileName;
	static private boolean isKeepGenerated = false;
	/**
	 * True when the target resolves to an EAR or -ear is given; it decides the dispatch in
	 * compile.
	 */
	static private boolean isEarApp;
	static private String ejbJarPath;
	static private String jeusEjbDDPath;
	/**
	 * Whether the top-level target is a directory. compileEjb and compileWeb take a parameter of
	 * the same name that shadows it for nested modules.
	 */
	static private boolean isExploded;
	
	/**
	 * Set by compileEjb when failed beans are reported, and read by checkFail.
	 */
	static private boolean isFailed = false;
	static private boolean isJspMap = false;
	static private boolean isBatch = false;
	static private boolean isNoaddfile = false;
	static private boolean isDelOldGen = false;
	
	static private boolean exitOnError = false;

    /**
     * Order matters here. The root class loader fields are set before any JEUS class is used, and
     * options are copied into the static fields before compile reads them.
     * EngineContainer.rootClassLoader must also be set before an EAR class loader is built on top
     * of it. Any argument error or Throwable ends the process with exit code 1.
     */
    public static void main(String[] args) {
        long time = System.currentTimeMillis();
        try {
            // The console logger is created first so every later step can log; a creation failure
            // is rethrown unchecked and stops the tool.
            logger = JeusLogger.createDefaultConsoleJeusLogger("jeus");
        } catch (Exception e) {
            throw new JeusRuntimeException(e);
        }
        // The loader that loaded this class becomes the JEUS root loader and the thread context
        // loader, and the flags mark the run as in-server module compilation.
        JeusRootClassLoader.loader = AppCompiler.class.getClassLoader();
        JeusRootClassLoader.inServer = true;
        JeusRootClassLoader.inModuleCompiler = true;
        Thread.currentThread().setContextClassLoader(JeusRootClassLoader.loader);

        AppcompilerConsole appcompilerConsole
                = new AppcompilerConsole("appcompiler", "make EJB interface impl, skel and stub classes, jsp servlets and webservice endpoint for application");

        // With no arguments only the help text is printed, and the tool returns without compiling.
        if (args.length == 0) {
            appcompilerConsole.printAppcompilerHelp();
            return;
        }

        try {
            // checkArguments returning false ends main quietly; an improper command prints its
            // message and exits with 1.
            if (!appcompilerConsole.checkArguments(args)) {
                return;
            }
        } catch (JeusImproperCommanderException e) {
            System.out.println(e.getMessage());
            System.exit(1);
        }

        if (appcompilerConsole.isVerbose()) {
            logger.setLevel(Level.FINEST);
        }
        if (appcompilerConsole.isKeep()) {
            isKeepGenerated = true;
        }
        if (appcompilerConsole.isJspmap()) {
            isJspMap = true;
        }
        // Batch mode is also published as the system property jeus.app.compiler.mode=batch, in
        // addition to adding -batchcompile to the JSP compiler arguments in compileWeb.
        if (appcompilerConsole.isBatch()) {
            isBatch = true;
            System.setProperty("jeus.app.compiler.mode", "batch");
        }
        if (appcompilerConsole.isDelOldGen()) {
            isDelOldGen = true;
        }
        if (appcompilerConsole.isExitOnError()) {
            exitOnError = true;
        }

        // check an argument of '-client'
        String clientViewFileNameValue = appcompilerConsole.getClientViewFileName();
        // A null -client value passes through to the else branch and leaves clientViewFileName
        // null. A non-null value must end with .jar: clientview.jar passes and clientview.zip
        // exits.
        if (clientViewFileNameValue != null
                && clientViewFileNameValue.endsWith(".jar") == false) {
            System.out.println("The <client_view_path> SHOULD be an EJB archived file format (JAR). \n"
                    + "ex> appcompiler -client clientview.jar app.jar \n"
                    + "-> generate the clientview file \"clientview.jar\" from the EJB application \"app.jar\" file");
            System.exit(1);
        } else {
            clientViewFileName = clientViewFileNameValue;
        }
        // the client view filename must not contain a path separator.
        if (clientViewFileName != null
                && clientViewFileName.contains(File.separator) == true) {
            System.out.println("\n We support only the normal file name for <clientview_filename>."
                    + " The clientview file will be generated in the same directory which the target application exists. \n"
                    + "ex> appcompiler -client clientview.jar ./a/b/app.jar \n"
                    + "-> generate the clientview file \"clientview.jar\" in \"./a/b\" direcotory.");
            System.exit(1);
        }

        // check an argument of '-noaddfile'
        if (appcompilerConsole.isNoaddfile()) {
            if (clientViewFileName == null) {
                System.out.println("\"-noaddfile\" option SHOULD be used with \"-client\" option. \n"
                        + "ex> appcompiler -client clientview.jar -noaddfile app.jar \n"
                        + "-> generate the clientview file \"clientview.jar\" from the EJB application \"app.jar\" file"
                        + " + and don't add the generated files to the EJB application \"app.jar\".");
                System.exit(1);
            }
            isNoaddfile = true;
        }

        // check an argument of '-ejbjarxml' or '-jeusejbddxml'
        ejbJarPath = appcompilerConsole.getEjbJarXml();
        jeusEjbDDPath = appcompilerConsole.getJeusEjbDdXml();

        String fileName = appcompilerConsole.getAppFileOrDirName();
        if (fileName == null) {
            System.out.println("name of application file or directory is omitted");
            System.exit(1);
        }
        // This is an exact string comparison, so clientview.jar given for both is rejected, while
        // ./clientview.jar against clientview.jar is not caught here.
        if (clientViewFileName != null && clientViewFileName.equals(fileName)) {
            System.out.println("\"clientview_filename\" SHOULD NOT be the same name of application file or directory.");
            System.exit(1);
        }

        File targetFile = new File(fileName);
        if (!targetFile.exists()) {
            System.out.println("filename " + fileName + "does not exist");
            System.exit(1);
        }

        // The static flag drives extraction versus in-place work in compile, compileEarApp and
        // compileModules.
        isExploded = targetFile.isDirectory();

        try {
            // determine whether the target (directory or archive) is an EAR application
            if (isExploded) {
                FileArchive tempArchive = FileArchiveFactory.openArchiveStatic(targetFile);
                isEarApp = ModuleTypeResolver.getModuleType(tempArchive) == ModuleType.EAR;
            } else {
                // An archived target is opened only to read its module type, and it is closed in
                // finally even when type detection fails.
                InputJarArchive tempArchive = new InputJarArchive();
                tempArchive.open(targetFile);
                try {
                    isEarApp = ModuleTypeResolver.getModuleType(tempArchive) == ModuleType.EAR;
                } finally {
                    tempArchive.close();
                }
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            System.exit(1);
        }
        // The -ear option forces EAR handling even when the resolver reported another type.
        if (appcompilerConsole.isEar()) {
            isEarApp = true;
        }


        new EJBEngine();
        try {
            // The EJB root loader gets the -classpath URLs and the JEUS root loader as parent.
            // Registering it casts the root loader to RootClassLoader; a ClassCastException is the
            // case the message ties to extra classpath entries.
            EJBRootClassLoader loader = new EJBRootClassLoader(appcompilerConsole.getClassPathURLs(), JeusRootClassLoader.loader, "AppCompiler");
            ((RootClassLoader) JeusRootClassLoader.loader).registerEJBRootClassLoader(loader);
            // Stored globally because makeEarClassLoaderForEarApp uses it as the parent of the EAR
            // class loader.
            EngineContainer.rootClassLoader = loader;
        } catch (ClassCastException ex) {
            System.out.println("for appcompiler, DO NOT use classpath except bootstrap.jar to aviod this ClassCastException");
            ex.printStackTrace();
            System.exit(1);
        } catch (Throwable t) {
            t.printStackTrace();
            System.exit(1);
        }

        try {
            // make module and set descriptor information
            module = new EJBModule(null, null);
            module.setCompileOnlyMode(true);
            module.setForcedCompile(true);
            module.setNoaddfile(isNoaddfile);
            
            if (logger.isLoggable(JeusMessage_EJB.EJB_32_LEVEL)) {
				logger.log(JeusMessage_EJB.EJB_32_LEVEL, JeusMessage_EJB.EJB_32, fileName);
			}

            /////////////////////////////////////////////
            //set application descriptor information
            ObjectFactory of = new ObjectFactory();
            ApplicationType appType = of.createApplicationType();
            // The application descriptor records the canonical path as the application path and
            // the absolute path under the absolute-path info key. The application name below is
            // derived from that path.
            JeusDeploymentManager.setApplicationPath(appType, targetFile.getCanonicalPath());
            appType.getInfoMap().put("absolute-path", targetFile.getAbsolutePath());

            if (isEarApp) {
                module.setDeployType("EAR");
                JeusDeploymentManager.setApplicationDeploymentType(appType, "EAR");
            } else {
                module.setDeployType("COMPONENT");
                JeusDeploymentManager.setApplicationDeploymentType(appType, "COMPONENT");
                // For a standalone component, an empty EJB component entry is added so the
                // descriptor lists exactly one component.
                appType.getNameAndPathAndDeploymentType().add(of.createApplicationTypeEjbComponent(of.createEjbComponentType()));
            }

            module.setApplicationName(JeusDeploymentManager.getNameFromPath(appType));
            module.setApplicationType(appType);
            
            if (logger.isLoggable(JeusMessage_EJB.EJB_36_LEVEL)) {
				logger.log(JeusMessage_EJB.EJB_36_LEVEL, JeusMessage_EJB.EJB_36, String.valueOf(isKeepGenerated));
			}
			if (logger.isLoggable(JeusMessage_EJB.EJB_37_LEVEL)) {
				logger.log(JeusMessage_EJB.EJB_37_LEVEL, JeusMessage_EJB.EJB_37, String.valueOf(isEarApp));
			}
			if (logger.isLoggable(JeusMessage_EJB.EJB_38_LEVEL)) {
				logger.log(JeusMessage_EJB.EJB_38_LEVEL, JeusMessage_EJB.EJB_38, ejbJarPath);
			}
			if (logger.isLoggable(JeusMessage_EJB.EJB_39_LEVEL)) {
				logger.log(JeusMessage_EJB.EJB_39_LEVEL, JeusMessage_EJB.EJB_39, jeusEjbDDPath);
			}
			if (logger.isLoggable(JeusMessage_EJB.EJB_40_LEVEL)) {
				logger.log(JeusMessage_EJB.EJB_40_LEVEL, JeusMessage_EJB.EJB_40, String.valueOf(isExploded));
			}

            // Every Throwable from compiling prints a stack trace and exits with 1, including the
            // RuntimeException that checkFail may throw. The elapsed-time message below is
            // therefore logged only when compiling succeeds.
            compile(targetFile);
        } catch (Throwable ex) {
            ex.printStackTrace();
            System.exit(1);
        }

        if (logger.isLoggable(JeusMessage_EJB.EJB_44_LEVEL)) {
			logger.log(JeusMessage_EJB.EJB_44_LEVEL, JeusMessage_EJB.EJB_44, System.currentTimeMillis()-time);
		}
    }

	/**
	 * Compile the file given. If the file is an ear, ejb jar or war file,
	 * the matching compiling routine is processed. If the file is an exploded
	 * directory, it is compiled as a web module when it has a WEB-INF directory,
	 * otherwise as an ejb module.
	 *
	 * @exception Exception if an error occurred
	 */
	static private void compile(File file) throws Exception {

		// Splits the absolute path at the last separator: /apps/shop.ear gives fileName shop.ear
		// and path /apps, and path is opened as the home archive that holds the target.
		String path = file.getAbsolutePath();
		String fileName;
		int pathIndex = path.lastIndexOf(fs);

		if (pathIndex >= 0) {
			fileName = path.substring(pathIndex + 1);
			path = path.substring(0, pathIndex);
		} else {
			fileName = path;
			path = "";
		}

		FileArchive homeArchive
			= FileArchiveFactory.openArchiveStatic(path);

		String moduleName;

		// An exploded directory keeps its whole name, while an archive drops the text after the
		// last dot, so shop.ear becomes shop. An archived target therefore needs an extension;
		// without one, lastIndexOf returns -1 and substring throws.
		if (isExploded) {
			moduleName = fileName;
		} else {
			moduleName = fileName.substring(0, fileName.lastIndexOf("."));
		}

		// EAR handling is checked before the module checks, so it also applies to exploded EAR
		// directories.
		if (isEarApp) {
			compileEarApp(homeArchive, fileName, moduleName);
		} else if (!isExploded) { //the case of component
			// Archived components are routed by extension, ignoring case. A name ending in neither
			// .war nor .jar compiles nothing and only reaches deleteWebserviceWar.
			if (fileName.toLowerCase().endsWith(".war")) {
				compileWeb(fileName, homeArchive, isExploded);
			} else if (fileName.toLowerCase().endsWith(".jar")) {
				compileEjb(fileName, homeArchive, isExploded, "", true);
				// checkFail follows only EJB compiles, because compileEjb is the only place that
				// sets isFailed.
				checkFail();
			}

			// Archived app is removed temporary directory
			deleteWebserviceWar(fileName, homeArchive);
		} else { // the case of a exploded jar or war
			// An exploded directory with WEB-INF is taken as a web module; any other directory is
			// compiled as an EJB module.
			File metainfDir = new File(homeArchive.getArchiveUri() + fs + fileName, "WEB-INF");
			if (metainfDir.exists()) {
				compileWeb(fileName, homeArchive, isExploded);
			} else {
				compileEjb(fileName, homeArchive, isExploded, "", true);
				checkFail();
			}
		}
	}

	/**
	 * Prepares a working directory for the EAR, builds its class loader, stores both in the shared
	 * module, then compiles every listed module through compileModules. For shop.ear, earTemp is
	 * shop_temp_, a second extracted copy that later receives the changed modules and is jarred
	 * back.
	 */
	static private void compileEarApp(
		FileArchive homeArchive,
		String fileName,
		String appName)
		throws Exception {
		String earTemp = appName + "_temp_";
		InputJarArchive earArchive = null;
		FileArchive earFileArchive = null;
		ArchiveArrayClassLoader earClassLoader = null;
		ApplicationType appType = null;

		String extractDirForArchivedEAR = null;

		try {
            // An archived EAR is extracted twice: the extract directory is the working copy that
            // gets compiled, and earTemp is the copy that gets repacked. The JEUS descriptor info
            // is read from the original archive here.
            if (!isExploded) {
				extractDirForArchivedEAR = FileUtils.getExtractDirectoryName(fileName);
				earArchive = extractArchivedEarApp(homeArchive, fileName, extractDirForArchivedEAR, earTemp);
				appType = JeusDeploymentManager.fillApplicationDDInfoFromArchive(earArchive, null);
				earFileArchive = (FileArchive) homeArchive.getEmbeddedArchive(extractDirForArchivedEAR);
			} else {
				earFileArchive = (FileArchive) homeArchive.getEmbeddedArchive(fileName);
			}

			// An exploded EAR is used in place, and its descriptor info is read from the
			// directory.
			if (isExploded) {
				appType = JeusDeploymentManager.fillApplicationDDInfoFromArchive(earFileArchive, null);
			}

			// Isolated class loading is chosen when the DEFAULT_CLASSLOADING property equals
			// ISOLATED, ignoring case. The same flag goes to both the loader and the module.
			boolean isolated = JeusAppProperties.DEFAULT_CLASSLOADING.equalsIgnoreCase("ISOLATED");

			earClassLoader =
				makeEarClassLoaderForEarApp(appType, homeArchive, appName, earFileArchive, isolated);
			module.setIsolatedClassloading(isolated);
			module.setAppClassLoader(earClassLoader);

			// Marks the EJB modules compiled below as parts of an application rather than
			// standalone modules.
			module.setStandAloneModule(false);

			compileModules(homeArchive, appName, fileName, earArchive, earFileArchive, earTemp, earClassLoader);

		} catch (Exception e) {
			// On failure, an archived EAR's two extracted directories are removed before the
			// exception is rethrown. A failed deletion is only logged, so the original exception
			// still propagates.
			if (!isExploded) {
				try {
					homeArchive.deleteEntry(extractDirForArchivedEAR);
					homeArchive.deleteEntry(earTemp);
				} catch (Exception ioe) {
					if(logger.isLoggable(JeusMessage_EJB.EJB_45_LEVEL)) {
						logger.log(JeusMessage_EJB.EJB_45_LEVEL, 
								JeusMessage_EJB.EJB_45, ioe);
					}
				}
			}

			throw e;
		}
	}

	/**
	 * Replaces any leftover extract directory and earTemp with fresh extractions of the EAR. Every
	 * exception becomes a RemoteException. The jar archive is closed in finally before being
	 * returned; the caller later uses it for its descriptor info and for delete.
	 */
	static private InputJarArchive extractArchivedEarApp(
		FileArchive homeArchive,
		String fileName,
		String directory,
		String earTemp)
		throws RemoteException {
		InputJarArchive earArchive = null;
		String moduleName = null;
		try {
			earArchive = homeArchive.getEmbeddedJarArchive(fileName);

			// Deleting first keeps files from an earlier run out of the new extraction.
			homeArchive.deleteEntry(directory);
			earArchive.extractArchive(homeArchive, directory);

			homeArchive.deleteEntry(earTemp);
			earArchive.extractArchive(homeArchive, earTemp);
		} catch (Exception e) {
			throw new RemoteException("Exception occurred", e);
		} finally {
			try {
				if (earArchive != null)
					earArchive.close();
			} catch (IOException e1) {
				if(logger.isLoggable(JeusMessage_EJB.EJB_47_LEVEL)) {
					logger.log(JeusMessage_EJB.EJB_47_LEVEL, 
							JeusMessage_EJB.EJB_47, e1);
				}
			}
		}

		return earArchive;
	}

	/**
	 * Builds the EAR class loader from the archives collected by makeClasspathForEarApp, in map
	 * order, with the EJB root loader set in main as parent.
	 */
	static private ArchiveArrayClassLoader makeEarClassLoaderForEarApp(
		ApplicationType appType,
		FileArchive homeArchive,
		String appName,
		FileArchive earFileArchive,
		boolean isolated) {
		List modules = null;
		ArrayList classpathArrayList = null;
		ArchiveArrayClassLoader earClassloader = null;

		modules = getModulesForEarApp(homeArchive, appName, earFileArchive);
		classpathArrayList =
			makeClasspathForEarApp(
				appType,
				modules,
				homeArchive,
				appName,
				earFileArchive);

		earClassloader =
			ArchiveArrayClassLoader.createClassLoader(
				(AbstractArchive[]) classpathArrayList.toArray(AbstractArchive.nullArray),
				EngineContainer.rootClassLoader,
				isolated, "");

		return earClassloader;
	}

	/**
	 * Returns the module entries of application.xml. When the EAR has no application.xml, one is
	 * generated from the archive contents and written into it; generateExplodedEarFiles relies on
	 * this because it reads the descriptor without any fallback. Any failure is wrapped in
	 * JeusRuntimeException.
	 */
	static private List getModulesForEarApp(
		FileArchive homeArchive,
		String moduleName,
		FileArchive earFileArchive) {

		ApplicationDeploymentDescriptorFile appDescfile
			= new ApplicationDeploymentDescriptorFile();

		jeus.xml.binding.j2ee.ApplicationType app;
		try {
			if (appDescfile.existsDescriptorFile(earFileArchive)) {
				app = (jeus.xml.binding.j2ee.ApplicationType) appDescfile.getDeploymentDescriptor(earFileArchive);
			} else {
				app = JeusDeploymentManager.makeApplicationInfo(earFileArchive);
				jeus.xml.binding.j2ee.ObjectFactory of = ObjectFactoryHelper.getJ2EEObjectFactory();
				appDescfile.marshalDescriptor(of.createApplication(app), earFileArchive);
			}
		} catch (Exception e) {
			throw new JeusRuntimeException(e.getMessage(), e);
		}

		return app.getModule(); 
	}
	
    /**
     * for EAR case, get all jars(including client jar) from the application.xml file.
	 */
	static private ArrayList makeClasspathForEarApp(
		ApplicationType appType,
		final List modules,
		FileArchive homeArchive,
		String moduleName,
		FileArchive earFileArchive) {
		
        // A LinkedHashMap keyed by URI keeps the loader order: EAR libraries first, then modules
        // in application.xml order, then the archives those modules reference. Putting an existing
        // key replaces its archive but keeps its original place.
        LinkedHashMap classpathMap = new LinkedHashMap();
        try {
            J2EEApplication.putAppLibraries(earFileArchive, classpathMap);
        } catch (IOException ioe) {
            throw new JeusRuntimeException(ioe);
        }

		// checks validation of user-defined ejb and war module
		for (Object module1 : modules) 
		{
			// The first pass only validates. Every non-blank EJB or web path must exist in the
			// EAR; otherwise a message is printed and JeusRuntimeException is thrown before
			// anything is extracted. A SecurityException during the check is reported and
			// rethrown.
			jeus.xml.binding.j2ee.ModuleType moduleType = (jeus.xml.binding.j2ee.ModuleType) module1;
			PathType ejbPathType = moduleType.getEjb();
			if (ejbPathType != null)
			{
				String ejbPath = ejbPathType.getValue();
				if (ejbPath != null && ejbPath.trim().equalsIgnoreCase("") == false) {
					
					boolean isEjbExist = false;
					try {
						isEjbExist = earFileArchive.contains(ejbPath);
					} catch (SecurityException se) { 
						System.out.println("Failed to read a [ " + ejbPath + " ] EJB module in the [ " + moduleName + " ] EAR application. ");
						throw se;
					}

					if (isEjbExist == false) {
						System.out.println("Failed to find the [ " + ejbPath + " ] EJB module in the [ " + moduleName + " ] EAR application. "
								+ "The application.xml may have the wrong innner module path.");
						throw new JeusRuntimeException("Failed to find the [ " + ejbPath + " ] EJB module in the [ "
								+ moduleName + " ] EAR application. " + "The application.xml may have the wrong innner module path.");
					}
				}
			}
			WebType webWebType = moduleType.getWeb();
			if (webWebType != null)
			{
				PathType webPathType = webWebType.getWebUri();
				if (webPathType != null)
				{
					String webPath = webPathType.getValue();
					if(webPath != null && webPath.trim().equalsIgnoreCase("") == false) {

						boolean isWebExist = false;
						try { 
							isWebExist= earFileArchive.contains(webPath);
						} catch (SecurityException se) {
							System.out.println("Failed to read a [ " + webPath + " ] WEB module in the [ " + moduleName + " ] EAR application. ");
							throw se;
						}
						if (isWebExist == false) {
							System.out.println("Failed to find the [ " + webPath + " ] WEB module in the [ " + moduleName + " ] EAR application. "
									+ "The application.xml may have the wrong innner module path.");
							throw new JeusRuntimeException("Failed to find the [ " + webPath + " ] WEB module in the [ "
									+ moduleName + " ] EAR application. " + "The application.xml may have the wrong innner module path.");
						}
					}
				}
			}
		}
		
		ArrayList jarFileArchiveList = new ArrayList();
		ArrayList extractedFileArchiveList = new ArrayList();
		
		try {
			// The second pass opens each module as a directory archive. Extracted directories are
			// collected in extractedFileArchiveList so that each failure path below can remove
			// them.
			for (Object module : modules) {
				jeus.xml.binding.j2ee.ModuleType moduleType = (jeus.xml.binding.j2ee.ModuleType) module;
				PathType modulePath = moduleType.getEjb();

				if (modulePath != null) {
					String ejbUriInStandardDd = modulePath.getValue();
					String clientViewDirectory = null;

					// The client view path comes from the JEUS descriptor entry whose uri exactly
					// equals the standard uri. With no match it stays null and no client archive
					// is added.
					List<JAXBElement<?>> appList = appType.getNameAndPathAndDeploymentType();
					for (JAXBElement<?> anAppList : appList) {
						Object obj = anAppList.getValue();
						if (!(obj instanceof EjbComponentType))
							continue;
						EjbComponentType ejbComponentType = (EjbComponentType) obj;
						String ejbUrilInJeusDd = ejbComponentType.getUri();
						if (ejbUrilInJeusDd.equals(ejbUriInStandardDd)) {
							clientViewDirectory = ejbComponentType.getClientViewPath();
							break;
						}
					}

					FileArchive ejbFileArchive = null;
					FileArchive clientViewFileArchive = null;

					// An archived EJB jar is first extracted into a directory inside the EAR, then
					// opened by its name without .jar; for example, orders.jar is opened as
					// orders.
					boolean ejbExploded = FileUtils.isExploded(earFileArchive.getArchiveUri(), ejbUriInStandardDd);

					if (!ejbExploded) {
						try {
							extractedFileArchiveList.add(ArchiveHelper.extractArchive(
								earFileArchive,
								ejbUriInStandardDd,
								".jar"));
						} catch (UnsupportedOperationException usoe) {
							if (logger.isLoggable(Level.SEVERE)) {
								logger.log(Level.SEVERE, "Fail to extract the EJB archive \"" +
										ejbUriInStandardDd + "\" in EAR application.");
							}
							throw usoe;
						} catch (IOException ioe) {
							if (logger.isLoggable(Level.SEVERE)) {
								logger.log(Level.SEVERE, "Fail to extract the EJB archive \"" +
										ejbUriInStandardDd + "\" in EAR application.");
							}
							throw ioe;
						}
					} 
					
					try {
						if (ejbExploded) {
							ejbFileArchive = (FileArchive) earFileArchive.getEmbeddedArchive(ejbUriInStandardDd);
						} else {
							ejbFileArchive =
									(FileArchive) earFileArchive.getEmbeddedArchive(
									FileUtils.getPathWithoutExtension(ejbUriInStandardDd, ".jar"));
						}

						String archiveUri = null;
						// An exploded EJB directory is keyed as its archive URI plus .jar, and an
						// archived one by the standard uri itself.
						if (ejbExploded) {
							archiveUri = ejbFileArchive.getArchiveUri() + ".jar";
						} else {
							archiveUri = ejbUriInStandardDd;
						}

						classpathMap.put(archiveUri, ejbFileArchive);

						if (clientViewDirectory != null) {
							clientViewFileArchive = (FileArchive) earFileArchive.getEmbeddedArchive(clientViewDirectory);
							// The client view archive is added under the key plus _client, unless
							// the same archive is already a value in the map.
							if (classpathMap.containsValue(clientViewFileArchive) == false) 
								classpathMap.put(archiveUri + "_client", clientViewFileArchive);
						}

						jarFileArchiveList.add(ejbFileArchive);
						// The continue skips the web check, so a module entry carrying an EJB path
						// is never also handled as a web module.
						continue;
					} catch (IOException ex) {
						if (logger.isLoggable(Level.SEVERE)) {
							// Only the two logged cases are distinguished. Whichever archives were
							// opened are then closed before the IOException is rethrown.
							if (ejbFileArchive == null && clientViewFileArchive == null) {
								logger.log(Level.SEVERE, "Fail to create or open FileArchive for the EJB module \"" + ejbUriInStandardDd + "\" in EAR application.");
							} else if (ejbFileArchive != null && clientViewFileArchive == null) {
								logger.log(Level.SEVERE, 
									"Fail to create or open FileArchive for client view of the EJB module \"" + clientViewDirectory + "\" in EAR application.");
							}
						}
						try {
							if (ejbFileArchive != null) {
								ejbFileArchive.close();
							}
						} catch (IOException ioe) {
							if (logger.isLoggable(Level.WARNING)) {
								logger.log(Level.WARNING, "Fail to close ejb file archive of ear.", ioe);
							}
						}

						try {
							if (clientViewFileArchive != null) {
								clientViewFileArchive.close();
							}
						} catch (IOException ioe) {
							if (logger.isLoggable(Level.WARNING)) {
								logger.log(Level.WARNING, "Fail to close client view file archive of ear.", ioe);
							}
						}
						throw ex;
					}
				}

				// A web entry without a web-uri is skipped. A war is handled like an archived EJB:
				// it is extracted if needed, opened by its path without .war, and keyed as its
				// archive URI plus .war.
				WebType web = moduleType.getWeb();
				if (web != null) {
					modulePath = web.getWebUri();
					if (modulePath == null) {
						continue;
					}

					String webUriInStandardDd = modulePath.getValue();
					boolean warExploded = FileUtils.isExploded(earFileArchive.getArchiveUri(), webUriInStandardDd);

					if (!warExploded) { // if war is not exploded, make exploded war directory at its parent temporary location.
						try {
							extractedFileArchiveList.add(ArchiveHelper.extractArchive(earFileArchive,
									webUriInStandardDd, ".war"));
						} catch (UnsupportedOperationException usoe) {
							if (logger.isLoggable(Level.SEVERE)) {
								logger.log(Level.SEVERE, "Fail to extract the WEB archive \"" +
										webUriInStandardDd + "\" in EAR application.");
							}
							throw usoe;
						} catch (IOException ioe) {
							if (logger.isLoggable(Level.SEVERE)) {
								logger.log(Level.SEVERE, "Fail to extract the WEB archive \"" +
										webUriInStandardDd + "\" in EAR application.");
							}
							throw ioe;
						}
					}

					FileArchive webFileArchive = null;
					try {
						webFileArchive = (FileArchive) earFileArchive
								.getEmbeddedArchive(FileUtils.getPathWithoutExtension(webUriInStandardDd, ".war"));
						String archiveUri = webFileArchive.getArchiveUri() + ".war";
						classpathMap.put(archiveUri, webFileArchive);

						jarFileArchiveList.add(webFileArchive);
					} catch (IOException ex) {
						if (logger.isLoggable(Level.SEVERE)) {
							logger.log(Level.SEVERE, "Fail to create or open FileArchive for the WEB module \"" + webUriInStandardDd + "\" in EAR application.");
						}

						if (webFileArchive != null) {
							try {
								webFileArchive.close();
							} catch (IOException ioe) {
								if (logger.isLoggable(Level.WARNING)) {
									logger.log(Level.WARNING, "Fail to close web file archive of ear.", ioe);
								}
							}
						}

						throw ex;
					}
				}
			}
		} catch (UnsupportedOperationException usoe) {
			// Any failure in the second pass deletes every extracted module directory. An
			// IOException is wrapped in JeusRuntimeException; other exceptions are rethrown as
			// they are.
			deleteTemporaryExtractedModuleDirectoryForEarApp(extractedFileArchiveList);
			throw usoe;
		} catch (IOException ioe) {
			deleteTemporaryExtractedModuleDirectoryForEarApp(extractedFileArchiveList);
			throw new JeusRuntimeException(ioe);
		} catch (JeusRuntimeException jre) {
			deleteTemporaryExtractedModuleDirectoryForEarApp(extractedFileArchiveList);
			throw jre;
		}

		try {
            // Adds the archives each module refers to into the same map. This runs after all
            // modules are in, so those archives follow the modules in loader order.
            for (Object jarFileArchive : jarFileArchiveList) {
                J2EEApplication.getClasspathArchives((AbstractArchive) jarFileArchive, earFileArchive, classpathMap);
            }
		} catch (IOException ioe) {
			if (logger.isLoggable(Level.SEVERE)) {
				logger.log(Level.SEVERE, "Fail to make classpath from jar file archives.");
			}

			deleteTemporaryExtractedModuleDirectoryForEarApp(extractedFileArchiveList);
			throw new JeusRuntimeException(ioe);
		}

		// jarArchives for both WEB-INF/lib and EAR/lib is the set of FileArchive. this array is
		// used for creating classloader
		ArrayList classpathArrayList = new ArrayList();
		// The map values, in insertion order, become the loader classpath.
		classpathArrayList.addAll(classpathMap.values());

		return classpathArrayList;
	}

	/**
	 * Delete directories extracted from archived modules(war, jar but not client jar) in EAR application.
	 */
	@SuppressWarnings("unchecked")
	static private void deleteTemporaryExtractedModuleDirectoryForEarApp(ArrayList extractedFileArchiveList) {
		// Removes each extracted module directory; a failed delete is logged as a warning and the
		// remaining ones are still tried. A null or empty list does nothing.
		boolean isDelete = false;

		if (extractedFileArchiveList == null || extractedFileArchiveList.size() < 1) {
			return;
		}

        for (Object extractedFileArchive : extractedFileArchiveList) {
            isDelete = ((FileArchive) extractedFileArchive).delete();
            if (isDelete == false) {
                if (logger.isLoggable(Level.WARNING)) {
                    logger.log(Level.WARNING, "Fail to delete the temporary extracted directory \"" +
                            FileUtils.getFileNameFromPath(((FileArchive) extractedFileArchive).getArchiveUri()) +
                            "\" of archived modules in EAR application");
                }
            }
        }
	}

	static private void compileModules(
		FileArchive homeArchive,
		String moduleName,
		String fileName,
		InputJarArchive earArchive,
		FileArchive earFileArchive,
		String earTemp,
		ArchiveArrayClassLoader earClassLoader)
		throws RemoteException {
		// Compiles every module and checks for EJB failures. The finally block then cleans up
		// whether or not compiling succeeded: an archived EAR is repacked from the changed
		// modules, and an exploded one loses its temporary entries. Exceptions are wrapped in
		// RemoteException.
		List changedModuleList = null;

		try {
			changedModuleList = generateExplodedEarFiles(moduleName, earFileArchive);
			
			// checkfail
			checkFail();
		} catch (Exception e) {
			throw new RemoteException("Exception occurred", e);
		} finally {
			if (!isExploded) {
				// Repacking runs only when at least one module was recorded as changed.
				if (changedModuleList != null && changedModuleList.size() > 0) {
					deleteTemporaryFileForArchivedEAR(
						homeArchive,
						fileName,
						earArchive,
						earFileArchive,
						changedModuleList,
						earTemp,
						earClassLoader);
				}
			} else {
				List moduleList = null;

				// The module list is read again from application.xml to find which temporary
				// entries to delete.
				moduleList = getModulesForEarApp(homeArchive, moduleName, earFileArchive);

				deleteTemporaryFileForExplodedEAR(earFileArchive, moduleList);
			}
		}
	}

	@SuppressWarnings("unchecked")
	static private void deleteTemporaryFileForArchivedEAR(
		FileArchive homeArchive,
		String fileName,
		InputJarArchive earArchive,
		FileArchive earFileArchive,
		List changedModuleList,
		String earTemp,
		ArchiveArrayClassLoader earClassLoader) {
		// Copies each changed module from the working directory into earTemp, replaces the
		// original EAR with a jar of earTemp, and removes both extracted directories. An
		// IOException stops the remaining steps and is only logged.
		try {
			FileArchive tempArchive =
				(FileArchive) homeArchive.getEmbeddedArchive(earTemp);

			for (Object module : changedModuleList) {
				String name = (String) module;

				// The client view file is not copied into the repacked EAR.
				if(name.equals(clientViewFileName)) {
					continue;
				}

				File subModule = new File(earFileArchive.getArchiveUri() + fs + name);

				// Directories are copied recursively and single files are streamed; both streams
				// are closed in finally.
				if (subModule.isDirectory()) {
					FileUtils.copyDirectory(
						earFileArchive.getArchiveUri() + fs + name,
						tempArchive.getArchiveUri() + fs + name);
				} else {
					InputStream is = null;
					OutputStream os = null;

					try {
						is = earFileArchive.getEntry(name);
						os = tempArchive.addEntry(name);

						ArchiveHelper.copy(is, os);
					} finally {
						if (is != null)
							is.close();
						if (os != null)
							os.close();
					}
				}
			}

			// The old EAR is deleted, earTemp is jarred under the original file name, and earTemp
			// is then deleted. The class loader is cleared before the working directory it loads
			// from is deleted.
			earArchive.delete();
			tempArchive.jarArchive(homeArchive, fileName);
			tempArchive.delete();

			earClassLoader.clear();
			earFileArchive.delete();

		} catch (IOException ioe) {
			if (logger.isLoggable(Level.WARNING)) {
				logger.log(Level.WARNING, "Fail to delete temporary directory : " + module.getModuleUri(), ioe);
			}
		}
	}

	static private void deleteTemporaryFileForExplodedEAR(
			FileArchive earFileArchive,
			List moduleList) 
	{
		// Deletes what compiling left inside an exploded EAR. For an archived orders.jar, it
		// removes the directory named from orders, the extract directory, and the client view file
		// when -client was given. For an exploded EJB directory orders, it removes orders.jar; for
		// an archived war, its directory without .war. moduleUri records the current module, so a
		// failure, which ends the loop, is logged with it.
		if (moduleList == null || moduleList.size() < 1) {
			return;
		}

		String moduleUri = "";
		try {
				for (Object module : moduleList) 
				{
					jeus.xml.binding.j2ee.ModuleType moduleType = (jeus.xml.binding.j2ee.ModuleType) module;
					PathType modulePath = moduleType.getEjb();
					// add ejb URI
					if(modulePath != null)
					{
						moduleUri = modulePath.getValue();
						if(FileUtils.isExploded(earFileArchive.getArchiveUri(), moduleUri) == false)
						{
							earFileArchive.deleteEntry(
									FileUtils.makeFriendlyFileName(
											FileUtils.getPathWithoutExtension(moduleUri, ".jar")));
							earFileArchive.deleteEntry(FileUtils.getExtractDirectoryName(moduleUri));
							if(clientViewFileName != null) {
								earFileArchive.deleteEntry(FileUtils.makeFriendlyFileName(clientViewFileName));
							}
						}
						else
						{
							earFileArchive.deleteEntry(moduleUri + ".jar");
						}
					}
					// add war URI
					else 
					{
						WebType web = moduleType.getWeb();
						if (web != null) 
						{
							modulePath = web.getWebUri();
							if(modulePath != null)
							{
								moduleUri = modulePath.getValue();
								if(FileUtils.isExploded(earFileArchive.getArchiveUri(), moduleUri) == false)
                                {
									earFileArchive.deleteEntry(FileUtils.getPathWithoutExtension(moduleUri, ".war"));
                                }
							}
						}
					}
				}
		} catch (Exception e) {
			if(logger.isLoggable(JeusMessage_EJB.EJB_46_LEVEL)) {
				logger.log(JeusMessage_EJB.EJB_46_LEVEL, 
						JeusMessage_EJB.EJB_46, moduleUri, e);
			}
		} 
	}

	/**
	 * Stops the run after an EJB failure. It throws RuntimeException when APP_COMPILER_FAILCHECK
	 * equals exception, ignoring case, and otherwise exits with 1. isFailed is set only in
	 * compileEjb's error-report branch.
	 */
	static private void checkFail() {
		if (isFailed) {
			if (JeusAppProperties.APP_COMPILER_FAILCHECK.equalsIgnoreCase("exception")) {
				throw new RuntimeException("The module compile failed");
			}
			System.exit(1);
		}
	}
	
	static private void deleteWebserviceWar(
		String fileName,
		FileArchive homeArchive) {

        // Acts only on .jar targets. It opens the directory named like the jar without its
        // extension plus _ws, so orders.jar gives orders_ws in the target's directory, and deletes
        // it. An IOException is ignored.
        String earDir = homeArchive.getArchiveUri();

        try {
			if (fileName.endsWith(".jar")) {
				String javaFileHome = FileUtils.getPathWithoutExtension(fileName, ".jar");
	
				AbstractArchive archive 
						= FileArchiveFactory.openArchiveStatic(earDir + File.separator + javaFileHome + "_ws");
				
	            archive.delete();
			}
		} catch (IOException e) {
		}
	}

	/**
	 * Compile components in a ejb jar archive. 
	 * Generates the client view file, redeploy the module file.
	 *
	 * @param ejbUriInStandardDd uri of the ejb module
	 * @param homeFileArchive archive that contains the ejb module
	 * @param isExploded whether the ejb module is an exploded directory
	 * @param reportFilePrefix prefix of the error report file name
	 * @param isStandaloneEJB is this ejb jar is standalone module or not.
	 * @throws Exception
	 *
	 * @return list of module files to be re-deployed.
	 */
	static private List compileEjb(String ejbUriInStandardDd, FileArchive homeFileArchive, boolean isExploded, String reportFilePrefix, boolean isStandaloneEJB)
			throws Exception
	{
		// For an archive, the module name drops the last extension, so orders.jar becomes orders;
		// a name without a dot is kept whole.
		String moduleName = null;

		if (isExploded) {
			moduleName = ejbUriInStandardDd;
		} else {
			int pointIndex = ejbUriInStandardDd.lastIndexOf('.');
			if (pointIndex >= 0) {
				moduleName = ejbUriInStandardDd.substring(0, pointIndex);
			} else {
				moduleName = ejbUriInStandardDd;
			}
		}
		
		// Inside shop.ear with prefix shop_, orders.jar gives the report file
		// shop_orders_error.log; a standalone module uses an empty prefix, giving
		// orders_error.log.
		String reportFileName = reportFilePrefix + moduleName + "_error.log";

		ObjectFactory objectFactory = new ObjectFactory();
		EjbComponentType ejbType = objectFactory.createEjbComponentType();

		// The component descriptor carries the command-line options for this one compile.
		ejbType.setClientViewPath(clientViewFileName);
		ejbType.setKeepGenerated(isKeepGenerated);
		ejbType.setEjbJar(ejbJarPath);
		ejbType.setJeusEjbDd(jeusEjbDDPath);
		
		// Only EAR members get an app module name; get5UniqueModuleName checks whether it is set
		// to build its hash input.
		if(isStandaloneEJB == false)
		{
			module.setAppModuleName(moduleName);
		}
		
		try {
			 // Returns the beans that failed; an exception instead propagates to the caller
			 // unchanged.
			 FailedBeanInfo [] failedBeanNames = module.compile(ejbType, homeFileArchive, ejbUriInStandardDd);
			
			// This module removes old generated stub/skel after compiling.
			// It is protected by isDelOldGen.
			if(isDelOldGen)
			{
				// Old stubs are removed only after compile, because removeOldStubSkel reads the
				// module's bean list.
				removeOldStubSkel(homeFileArchive, ejbUriInStandardDd, isExploded);
			}

			// error report
			if (JeusAppProperties.APP_COMPILER_ERROR_REPORT.equals("true")) {
				// init error report file handler
				FileHandler fileHandler = new FileHandler();
				CommanderFormatter formatter = new CommanderFormatter();
				formatter.setProperty(Collections.EMPTY_MAP);
				fileHandler.setFormatter(formatter);
				HashMap map = new HashMap();
				map.put("pattern", reportFileName);
				fileHandler.setProperty(map);

				logger.addHandler(fileHandler);
			
				for (FailedBeanInfo failedBeanName : failedBeanNames) {
					if(logger.isLoggable(JeusMessage_EJB.EJB_48_LEVEL)) {
						logger.log(JeusMessage_EJB.EJB_48_LEVEL, 
								JeusMessage_EJB.EJB_48, failedBeanName.getBeanName());
					}
                    isFailed = true;
				}

				logger.removeHandler(fileHandler);
				fileHandler.close();
			}

		} catch (Throwable e) {
			throw e;
		}

		// Additional module URIs are returned so generateExplodedEarFiles can add their file names
		// to the changed list.
		return module.getAdditionalModuleUris();
	}

	/**
	 * Compiles jsp files in a web module.
	 *
	 * @param warFileName file name to compile
	 * @param homeArchive archive that contains the web module
	 * @param isExploded whether the web module is an exploded directory
	 * @exception Exception if an error occurred
	 */
	static private void compileWeb(
		final String warFileName,
		final FileArchive homeArchive,
		final boolean isExploded)
		throws Exception {
		// rootArchive is non-null only for an extracted war, and it is deleted in finally.
		FileArchive rootArchive = null;
		try {
            String contextDir;
            // An archived war is extracted fresh into a directory in the home archive, replacing
            // any leftover one. A war missing from the home archive fails with
            // JeusRuntimeException.
            if (!isExploded) { // archive form -> temporary exploded
				InputJarArchive inputArchive
						= homeArchive.getEmbeddedJarArchive(warFileName);
				if (inputArchive == null) {
					throw new JeusRuntimeException("The " + warFileName + " does not exist in the application");
				}
				try {
					contextDir = FileUtils.getExtractDirectoryName(warFileName);
					homeArchive.deleteEntry(contextDir);

					inputArchive.extractArchive(homeArchive, contextDir);
					rootArchive = (FileArchive) homeArchive.getEmbeddedArchive(contextDir);
				} finally {
					inputArchive.close();
				}
			} else {
                contextDir = warFileName;
            }

            // contextDir becomes an absolute path in both cases and is passed to the JSP compiler
            // as -ctxroot.
            contextDir = homeArchive.getArchiveUri()
					+ File.separator + contextDir;

            AbstractArchive archive
					= FileArchiveFactory.openArchiveStatic(contextDir);

			// With batch and keep on and no jspmap, the arguments are -batchcompile -keep -mode
			// normal -exitOnFail false -ctxroot followed by the context directory.
			final List argList = new ArrayList();

			if (isBatch) {
				argList.add("-batchcompile");
			}
			if (isKeepGenerated) {
				argList.add("-keep");
			}

			argList.add("-mode");
			if (isJspMap) {
				argList.add("map");
			} else {
				argList.add("normal");
			}

			argList.add("-exitOnFail");
			argList.add("false");
			argList.add("-ctxroot");
			argList.add(contextDir);

            // JSPs compile against the EAR class loader when compileEarApp set one. The previous
            // context loader is restored in finally, even if JspC throws.
            ClassLoader prevLoader = Thread.currentThread().getContextClassLoader();
            try {
                if (module.getAppClassLoader() != null) {
                    Thread.currentThread().setContextClassLoader(module.getAppClassLoader());
                }
                JspC.main((String[]) argList.toArray(new String[argList.size()]));
            } finally {
                Thread.currentThread().setContextClassLoader(prevLoader);
            }

            // generate jeus-web-dd.xml if the web module has none
			if (!archive.contains("WEB-INF/jeus-web-dd.xml")) {
				WEBDDInit webdd = new WEBDDInit();

				String contextPath = null;

				if (isExploded) {
					contextPath = warFileName;
				} else {
					contextPath = FileUtils.getFileNameWithoutExtension(warFileName);
				}

				webdd.setContextPath("/" + contextPath);
				webdd.setSourceArchive(archive);
				webdd.writeDescriptor(null, webdd.initJeusDescriptor());
			}
			
			/*
			 * If the web module has webservices.xml, the webservice
			 * must be generated
			 */
			String webservices
					= contextDir + File.separator + "WEB-INF" + File.separator
					+ "webservices.xml";

			File wsfile = new File(webservices);

			// jeus-webservices-dd.xml is written first if the module has none
			if (wsfile.exists()) {
				EWSProvider provider = EWSProvider.getProvider();
                if (provider != null) {
					if (!archive.contains("WEB-INF/jeus-webservices-dd.xml")) {
						provider.writeJeusWebservicesDD(archive);
					}
					
					provider.generateService(
						archive, null, false, isKeepGenerated, null, null);
				}
				
			}

			// web.xml is read unconditionally, while the JEUS web descriptor is optional and
			// passed as null when absent.
			WebDeploymentDescriptorFile webXmlFile = new WebDeploymentDescriptorFile();

			WebAppType webApp = (WebAppType) webXmlFile.getDeploymentDescriptor(archive);

			WebRuntimeDDFile webDDFile
					= new WebRuntimeDDFile(null);

			ContextType webDD = null;
			if (webDDFile.existsDescriptorFile(archive)) {
				 webDD = (ContextType) webDDFile.getDeploymentDescriptor(archive);
			}

			jeus.webservices.api.EWSProvider provider = jeus.webservices.api.EWSProvider.getProvider();

			if(provider != null) {		  
				provider.generateWSStub(
					archive, webApp, webDD, contextDir, false, isKeepGenerated);
			}

			// An archived war is jarred back from the context directory under its original name.
			// For an exploded war in an EAR, a directory named contextDir plus _war is deleted,
			// and any error is ignored.
			if (!isExploded) {
                FileArchive destArchive = new FileArchive(contextDir);
				destArchive.jarArchive(homeArchive, warFileName);
			} else if(isEarApp) {
                try {
                    FileArchive destArchive = new FileArchive(contextDir + "_war");
                    destArchive.delete();
                } catch (Exception e) {
                }
            }
		} finally {
            if (!isExploded && rootArchive != null) {
				rootArchive.delete();
			}
		}
	}

	static private ArrayList generateExplodedEarFiles(
		final String earModuleName,
		final FileArchive earFileArchive)
		throws Exception {

		// Reads application.xml, compiles each module in order, and returns the module file names
		// that changed so they can be repacked.
		ApplicationDeploymentDescriptorFile appFile
			= new ApplicationDeploymentDescriptorFile();

		jeus.xml.binding.j2ee.ApplicationType app;

		try { 
			app = (jeus.xml.binding.j2ee.ApplicationType) appFile.getDeploymentDescriptor(earFileArchive);
		} catch(Exception e) {
			throw new JeusRuntimeException(e.getMessage(), e);
		}
		
		List modules = app.getModule();
		
		ArrayList changedModuleList = new ArrayList();

		for (Object module1 : modules) {
			jeus.xml.binding.j2ee.ModuleType moduleType = (jeus.xml.binding.j2ee.ModuleType) module1;
			PathType ejbUri = moduleType.getEjb();
			// A module with an EJB path is compiled as an EJB only. Its report file gets the EAR
			// name as prefix, for example shop_orders_error.log.
			if (ejbUri != null) {
				String ejbUriInStandardDd = ejbUri.getValue();
				boolean isExplodedEJB = FileUtils.isExploded(earFileArchive.getArchiveUri(), ejbUriInStandardDd);
				List additionalModuleList = null;

				try {
					additionalModuleList = compileEjb(ejbUriInStandardDd, earFileArchive, isExplodedEJB, earModuleName + "_", false);
				} catch (Exception e) {
					throw e;
				}
				// Additional modules are recorded by file name only, ahead of the EJB uri itself.
				for (Object additionalModule : additionalModuleList) {
					String module = (String) additionalModule;
					changedModuleList.add(FileUtils.getFileNameFromPath(module));
				}
				changedModuleList.add(ejbUriInStandardDd);
			} else {
				WebType web = moduleType.getWeb();
				if (web != null) {
					ejbUri = web.getWebUri();
					if (ejbUri != null) {
						String warFileName = ejbUri.getValue();

						logger.info("Compiling web module : " + warFileName);
						// A JSP compile failure stops the EAR only when exit-on-error is set.
						// Otherwise it is dropped and the war is still recorded as changed.
						try {
							compileWeb(
								warFileName,
								earFileArchive,
								FileUtils.isExploded(earFileArchive.getArchiveUri(), warFileName));
						} catch (CompileFailedException cfe) {
							if (exitOnError) {
								throw cfe;
							}
						}

						changedModuleList.add(warFileName);
					}
				}
			}
		}

		return changedModuleList;
	}

	/**
	 * Destroy the stub and skeleton that is generated in several appcompiles.
	 * If same jar file is deployed several times with appcompiler,
	 * we should destroy old stub files that is added at previous deploy.
	 *
	 * @param homeArchive archive that contains the module
	 * @param moduleUri uri of the module
	 * @param isExploded whether the module is an exploded directory
	 */
	static private boolean removeOldStubSkel(
        FileArchive homeArchive,
        String moduleUri,
        boolean isExploded) throws IOException {

        // Removes the generated impl, stub and skeleton classes of every bean under the three
        // naming schemes below. An archived module is extracted to a fresh directory, cleaned and
        // jarred back; an exploded one is cleaned in place.
        FileArchive compiledAppHome = null;
        String rootPath = FileUtils.getExtractDirectoryName(moduleUri);

        if (isExploded) {
			compiledAppHome = (FileArchive) homeArchive.getEmbeddedArchive(moduleUri);
		} else {
			InputJarArchive archive = homeArchive.getEmbeddedJarArchive(moduleUri);
			if (archive == null) {
				throw new JeusRuntimeException("The " + moduleUri + " does not exist in the application");
			}
			try {
				homeArchive.deleteEntry(rootPath);
				archive.extractArchive(homeArchive, rootPath);
				compiledAppHome = (FileArchive) homeArchive.getEmbeddedArchive(rootPath);
			} finally {
				archive.close();
			}
		}

		// Without a bean list nothing is deleted, and false is returned.
		List<BeanInfo> infoList = module.getBeanList();
		if(infoList == null) {
			return  false;
		}
		String beanName;
		String fullBeanClassName;
		String classPackageName;
		int index;
		for(int i=0; i< infoList.size(); i++) {
			fullBeanClassName = infoList.get(i).getBeanClassFullName();
			beanName = infoList.get(i).getBeanName();
			// The package is the text before the last dot: com.shop.CartBean gives com.shop and
			// the directory com/shop. A class in no package leaves the whole class name as its
			// package.
			index = fullBeanClassName.lastIndexOf('.');
			if (index > 0) {
				classPackageName = fullBeanClassName.substring(0, index);
			} else {
				classPackageName = fullBeanClassName;
			}

			/* ------------------------------- 
			 *  EJB 3.0
			 */
			String homeImplNameFor5 = get5ImplClassName(classPackageName, beanName, "HomeImpl");
			// Each scheme derives four names, for HomeImpl, ObjectImpl, LocalHomeImpl and
			// LocalObjectImpl. Each name is deleted as .class, _Skel.class and _Stub.class, which
			// is 12 entries per scheme and 36 per bean.
			String implNameFor5 = get5ImplClassName(classPackageName, beanName, "ObjectImpl");
			String localHomeImplNameFor5 = get5ImplClassName(classPackageName, beanName, "LocalHomeImpl");
			String localImplNameFor5 = get5ImplClassName(classPackageName, beanName, "LocalObjectImpl");

			String moduleDir = classPackageName.replace(".", File.separator);
			/* ------------------------------- */

			compiledAppHome.deleteEntry(moduleDir + File.separator + homeImplNameFor5 + ".class");
			compiledAppHome.deleteEntry(moduleDir + File.separator + implNameFor5 + ".class");
			compiledAppHome.deleteEntry(moduleDir + File.separator + localHomeImplNameFor5 + ".class");
			compiledAppHome.deleteEntry(moduleDir + File.separator + localImplNameFor5 + ".class");

			compiledAppHome.deleteEntry(moduleDir + File.separator + homeImplNameFor5 + "_Skel.class");
			compiledAppHome.deleteEntry(moduleDir + File.separator + implNameFor5 + "_Skel.class");
			compiledAppHome.deleteEntry(moduleDir + File.separator + localHomeImplNameFor5 + "_Skel.class");
			compiledAppHome.deleteEntry(moduleDir + File.separator + localImplNameFor5 + "_Skel.class");

			compiledAppHome.deleteEntry(moduleDir + File.separator + homeImplNameFor5 + "_Stub.class");
			compiledAppHome.deleteEntry(moduleDir + File.separator + implNameFor5 + "_Stub.class");
			compiledAppHome.deleteEntry(moduleDir + File.separator + localHomeImplNameFor5 + "_Stub.class");
			compiledAppHome.deleteEntry(moduleDir + File.separator + localImplNameFor5 + "_Stub.class");
			
			/*
			 *  EJB 2.1
			 *   ------------------------------  
			 *   CASE SENSITIVE
			 */
			String homeImplNameFor4 = get4ImplClassName(classPackageName, beanName, "HomeImpl", true);
			// The case-sensitive names carry no hash suffix; the case-insensitive variant below
			// appends one, so both spellings are deleted.
			String implNameFor4 = get4ImplClassName(classPackageName, beanName, "ObjectImpl", true);
			String localHomeImplNameFor4 = get4ImplClassName(classPackageName, beanName, "LocalHomeImpl", true);
			String localImplNameFor4 = get4ImplClassName(classPackageName, beanName, "LocalObjectImpl", true);
			
			compiledAppHome.deleteEntry(moduleDir + File.separator + homeImplNameFor4 + ".class");
			compiledAppHome.deleteEntry(moduleDir + File.separator + implNameFor4 + ".class");
			compiledAppHome.deleteEntry(moduleDir + File.separator + localHomeImplNameFor4 + ".class");
			compiledAppHome.deleteEntry(moduleDir + File.separator + localImplNameFor4 + ".class");

			compiledAppHome.deleteEntry(moduleDir + File.separator + homeImplNameFor4 + "_Skel.class");
			compiledAppHome.deleteEntry(moduleDir + File.separator + implNameFor4 + "_Skel.class");
			compiledAppHome.deleteEntry(moduleDir + File.separator + localHomeImplNameFor4 + "_Skel.class");
			compiledAppHome.deleteEntry(moduleDir + File.separator + localImplNameFor4 + "_Skel.class");

			compiledAppHome.deleteEntry(moduleDir + File.separator + homeImplNameFor4 + "_Stub.class");
			compiledAppHome.deleteEntry(moduleDir + File.separator + implNameFor4 + "_Stub.class");
			compiledAppHome.deleteEntry(moduleDir + File.separator + localHomeImplNameFor4 + "_Stub.class");
			compiledAppHome.deleteEntry(moduleDir + File.separator + localImplNameFor4 + "_Stub.class");

			/*
			 * EJB 2.1
			 *    ------------------------------ 
			 *    CASE INSENSITIVE
			 * 
			 */
			homeImplNameFor4 = get4ImplClassName(classPackageName, beanName, "HomeImpl", false);
			implNameFor4 = get4ImplClassName(classPackageName, beanName, "ObjectImpl", false);
			localHomeImplNameFor4 = get4ImplClassName(classPackageName, beanName, "LocalHomeImpl", false);
			localImplNameFor4 = get4ImplClassName(classPackageName, beanName, "LocalObjectImpl", false);
			
			compiledAppHome.deleteEntry(moduleDir + File.separator + homeImplNameFor4 + ".class");
			compiledAppHome.deleteEntry(moduleDir + File.separator + implNameFor4 + ".class");
			compiledAppHome.deleteEntry(moduleDir + File.separator + localHomeImplNameFor4 + ".class");
			compiledAppHome.deleteEntry(moduleDir + File.separator + localImplNameFor4 + ".class");

			compiledAppHome.deleteEntry(moduleDir + File.separator + homeImplNameFor4 + "_Skel.class");
			compiledAppHome.deleteEntry(moduleDir + File.separator + implNameFor4 + "_Skel.class");
			compiledAppHome.deleteEntry(moduleDir + File.separator + localHomeImplNameFor4 + "_Skel.class");
			compiledAppHome.deleteEntry(moduleDir + File.separator + localImplNameFor4 + "_Skel.class");

			compiledAppHome.deleteEntry(moduleDir + File.separator + homeImplNameFor4 + "_Stub.class");
			compiledAppHome.deleteEntry(moduleDir + File.separator + implNameFor4 + "_Stub.class");
			compiledAppHome.deleteEntry(moduleDir + File.separator + localHomeImplNameFor4 + "_Stub.class");
			compiledAppHome.deleteEntry(moduleDir + File.separator + localImplNameFor4 + "_Stub.class");
		}

		// Jarring back replaces the module in the home archive, and the extracted directory is
		// deleted afterwards.
		if (!isExploded) {
			compiledAppHome.jarArchive(homeArchive, moduleUri);

			homeArchive.deleteEntry(rootPath);
		}

        return true;
    }

	/**
	 * Generate and return the implementation class name.
	 * 
	 * @param classPackageName
	 * @param beanName
	 * @param postfix
	 */
	private static String get5ImplClassName(String classPackageName, String beanName, String postfix) {
		String implClassName;
	
		// The hash input includes the unique module name, but the returned name does not. For bean
		// Cart, the result is CartHomeImpl plus the non-negative hash of the package, a dot, and
		// the longer name, for example CartHomeImpl12345.
		implClassName = StringUtil.replaceToValidClassName(MethodConvertor.removeSlash(beanName) + "_" + get5UniqueModuleName(module)) + postfix;
		
		int hashCode = (classPackageName + "." + implClassName).hashCode();
		
		implClassName = StringUtil.replaceToValidClassName(MethodConvertor.removeSlash(beanName)) + postfix;
		// Masking with Integer.MAX_VALUE clears the sign bit, so a hash of -5 becomes 2147483643
		// and no minus sign enters the class name.
		implClassName = implClassName + (hashCode & Integer.MAX_VALUE);
		implClassName = check5ImplName(implClassName);
		
		return implClassName;
	}
	
	private static String get5UniqueModuleName(EJBModule module) {
		// Standalone modules have no app module name set, so the application name alone is used;
		// EAR members give appName_$MODULE$_moduleName.
		String appModuleName = module.getAppModuleName();
		String appName = module.getApplicationName();
		
		if (!module.isSetAppModuleName()) {
			return appName;
		}
		return appName + "_$MODULE$_" + appModuleName;
	}
	
	private static String check5ImplName(String name) {
		// Keeps only the last 25 characters. ShoppingCartManagerLocalObjectImpl plus a 10-digit
		// hash is 44 long, so its first 19 characters are dropped. If the result starts with a
		// character that cannot begin an identifier, such as a digit, a is prefixed, giving up to
		// 26.
		if (name.length() > 25) {
			name = name.substring(name.length() - 25);
		}
		
		char head = name.charAt(0);
		if (Character.isJavaIdentifierStart(head) == false) {
			name = "a" + name;
		}
		
		return name;
	}
	
	private static String get4ImplClassName(
			String classPackageName, String beanName, String postfix, boolean caseSensitive) {
		String name;
		
		// The name joins the bean name and the app module name with an underscore, appends the
		// postfix, and is capped at 63 characters. Only the case-insensitive form adds the masked
		// hash of the package, a dot, and the name.
		name = MethodConvertor.removeSlash(MethodConvertor.removeSlash(beanName) + "_" + module
				.getAppModuleName())
				+ postfix;
		
		name = check4ImplName(name);
		
		return name
				+ (caseSensitive ? "" : Integer.valueOf(
						(classPackageName + "." + name).hashCode() & Integer.MAX_VALUE));
	}

	private static String check4ImplName( String name) {
		// Follows the same rule as check5ImplName with a 63-character limit, so a 70-character
		// name keeps its last 63.
		if (name.length() > 63) {
			name = name.substring(name.length() - 63);
		}
		
		char head = name.charAt(0);
		if( Character.isJavaIdentifierStart( head) == false) {
			name = "a" + name;
		}
		
		return name;
	}
}
