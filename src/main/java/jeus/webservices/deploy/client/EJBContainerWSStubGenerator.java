/*
 * Prepares stub generation for a container deployment. The constructor stores the supplied class
 * loader, and init derives the root and class directories from the source path. cleanUp runs the
 * inherited cleanup, then registers each generated class name with that loader. A non-null loader
 * is cast to ArchiveArrayClassLoader. Any path ending in .jar is treated as an archive, whether or
 * not it is a directory.
 */
package jeus.webservices.deploy.client;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import jeus.service.archive.ArchiveArrayClassLoader;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Webservices;

/**
 * EJB Container specific WSStubGenerator. When stubs and serializers
 * are deployed in the container, all generated classes have to be
 * added to the container's classloader. The other behaviours are the
 * same as WSStubGenerator; this class overrides cleanUp().
 */
public class EJBContainerWSStubGenerator extends WSStubGenerator {
    /**
     * Loader that receives the generated class names in cleanUp; when null, that step is skipped.
     */
    protected ClassLoader classLoader;
    protected boolean fastDeploy = false;
    protected static final JeusLogger logger =
            (JeusLogger) JeusLogger.getLogger("jeus.webservices");


    public EJBContainerWSStubGenerator(List pairs, ClassLoader cl) {
        super(pairs);

        if (logger.isLoggable(JeusMessage_Webservices._0570_LEVEL)) {
            logger.log(JeusMessage_Webservices._0570_LEVEL,
                    JeusMessage_Webservices._0570);
        }
        if (logger.isLoggable(JeusMessage_Webservices._0571_LEVEL)) {
            logger.log(JeusMessage_Webservices._0571_LEVEL,
                    JeusMessage_Webservices._0571, pairs);
        }
        if (logger.isLoggable(JeusMessage_Webservices._0572_LEVEL)) {
            logger.log(JeusMessage_Webservices._0572_LEVEL,
                    JeusMessage_Webservices._0572, cl);
        }

        classLoader = cl;

        if (logger.isLoggable(JeusMessage_Webservices._0573_LEVEL)) {
            logger.log(JeusMessage_Webservices._0573_LEVEL,
                    JeusMessage_Webservices._0573);
        }
    }

    /**
     * Returns the loader given to the constructor, which may be null.
     */
    protected ClassLoader getClassLoader() {
        return classLoader;
    }

    protected void init() throws Exception {
        // A .jar path counts as an archive even if it is a directory; its root is the parent, e.g.
        // /apps/a.jar gives /apps.
        if (sourcePath.endsWith(".jar")) {
            // root dir is directory that contains this jar
            rootDir = sourcePath.substring(0, sourcePath.lastIndexOf(File.separator));
        } else {
            rootDir = sourcePath;
        }

        classDir = rootDir;
    }

    /**
     * This method will add all generated classes to the classloader's class list.
     */
    protected void cleanUp(boolean isFastDeploy) throws Exception {
        // The inherited cleanup runs first, so the names added below are taken from
        // generatedClasses as it stands afterwards.
        super.cleanUp(isFastDeploy);

        boolean isFinest = logger.isLoggable(Level.FINEST);

        if (classLoader != null) {
            if (isFinest) {
                logger.log(Level.FINER, "EJBContainerWSStubGenerator#cleanUp()" +
                        " - add generated classes to classloader = " +
                        classLoader + ", classloader's parent = " +
                        classLoader.getParent());
            }
            // Each entry is cast to String and added to the loader's class list; a loader of
            // another type fails the cast with ClassCastException.
            for (Iterator iter = generatedClasses.iterator(); iter.hasNext();) {
                String cls = (String) iter.next();
                ((ArchiveArrayClassLoader) classLoader).addToClassList(cls);

                if (isFinest) {
                    logger.finest("EJBContainerWSStubGenerator#cleanUp() -" +
                            "add class '" + cls + "' to classloader = " +
                            classLoader);
                }
            }
        }
    }
}
