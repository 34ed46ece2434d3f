package jeus.tool.ddinit;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;

import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.archivist.ArchiveHelper;
import jeus.util.file.FileUtils;
import jeus.util.logging.JeusLogger;

/**
 * Base of the tools that write a missing server deployment descriptor into a module. The module
 * (an archive or a directory) is SOURCE; settings come from an optional properties file.
 * <p>
 * Command line: [-property &lt;properties file&gt;] [-loggingLevel &lt;level&gt;] &lt;module&gt;
 */
public abstract class JeusBaseDDInit {
    /**
     * The path of the module; the Ant task sets it before setParameters.
     */
    public static String SOURCE;

    protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.converter");

    /**
     * The settings of the properties file, or null without one.
     */
    protected Properties p;

    protected AbstractArchive sourceArchive;

    /**
     * The module's file name without its extension.
     */
    protected String moduleName;

    /**
     * Loads the module's classes, with the context class loader as parent.
     */
    protected ClassLoader classLoader;

    /**
     * Every class of the module that could be loaded.
     */
    protected List classes = new ArrayList();

    /**
     * Standard descriptors given in advance; null means they are read from the module.
     */
    protected Object[] j2eeDescriptors;

    protected abstract void printUsage();

    /**
     * The extension of the module's archive, e.g. ".jar".
     */
    protected abstract String getModuleExtension();

    /**
     * Reads the command line and prepares the module; prints the usage and returns false when it
     * is wrong.
     */
    public boolean parseArgs(String[] args) throws Exception {
        String propertyPath = null;
        String loggingLevel = null;
        String source = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("-property") && i + 1 < args.length) {
                propertyPath = args[++i];
            } else if (args[i].equals("-loggingLevel") && i + 1 < args.length) {
                loggingLevel = args[++i];
            } else if (!args[i].startsWith("-") && source == null) {
                source = args[i];
            } else {
                printUsage();
                return false;
            }
        }
        if (source != null)
            SOURCE = source;
        return setParameters(propertyPath, loggingLevel);
    }

    /**
     * Opens SOURCE, loads the properties file if one is given and the module's classes; prints the
     * usage and returns false when SOURCE is not set or does not exist.
     */
    public boolean setParameters(String propertyPath, String loggingLevel) throws Exception {
        if (SOURCE == null || !new File(SOURCE).exists()) {
            printUsage();
            return false;
        }
        if (loggingLevel != null)
            logger.setLevel(Level.parse(loggingLevel.toUpperCase()));

        if (propertyPath != null) {
            p = new Properties();
            InputStream in = new FileInputStream(propertyPath);
            try {
                p.load(in);
            } finally {
                in.close();
            }
        }

        File source = new File(SOURCE).getAbsoluteFile();
        setSourceArchive(ArchiveHelper.openArchive(source.getPath()));
        classLoader = new URLClassLoader(new URL[] { source.toURI().toURL() },
                Thread.currentThread().getContextClassLoader());
        loadClasses();
        return true;
    }

    public void setSourceArchive(AbstractArchive sourceArchive) {
        this.sourceArchive = sourceArchive;
        String name = new File(sourceArchive.getArchiveUri()).getName();
        if (name.endsWith(getModuleExtension()))
            name = FileUtils.getFileNameWithoutExtension(name);
        moduleName = name;
    }

    /**
     * Classes that cannot be loaded, e.g. for a missing dependency, are left out.
     */
    private void loadClasses() throws IOException {
        for (Enumeration e = sourceArchive.entries(); e.hasMoreElements();) {
            String entry = (String) e.nextElement();
            if (!entry.endsWith(".class"))
                continue;
            String className = entry.substring(0, entry.length() - ".class".length()).replace('/', '.').replace('\\', '.');
            try {
                classes.add(classLoader.loadClass(className));
            } catch (Throwable t) {
                logger.log(Level.FINE, "cannot load " + className, t);
            }
        }
    }

    /**
     * The trimmed value of the key in the properties file, or the default.
     */
    protected String getStringDefaultValue(String key, String defaultValue) {
        if (p == null)
            return defaultValue;
        String value = p.getProperty(key);
        return value == null ? defaultValue : value.trim();
    }
}
