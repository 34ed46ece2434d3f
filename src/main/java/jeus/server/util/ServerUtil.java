/*
 * Turns JEUS location strings into file system paths. A string with a known prefix such as
 * "config:/" is resolved against the matching directory of the current domain or server, and the
 * rest of the string has its '/' characters changed to the platform separator.
 */
package jeus.server.util;

import java.io.File;

import jeus.util.server.JeusEnvironment;

public class ServerUtil {

    /**
     * Only the first character of the separator is used when rebuilding paths.
     */
    private static final String fs = System.getProperty("file.separator");
    private static final char fsc = fs.charAt(0);

    public static final String JEUS = "jeus:/";
    public static final String CONFIG = "config:/";
    public static final String APP_HOME = "apphome:/";
    public static final String SERVER_LIB = "serverlib:/";
    public static final String TEMP = "temp:/";
    public static final String SERVER_TEMP = "servertemp:/";
    public static final String PATCH = "patch:/";
    public static final String ABS = "abs:/";
    public static final String DEPLOYMENT_PLAN = "deploymentplan:/";
    public static final String DOMAIN = "DOMAIN:/";

    /**
     * Read once when the class loads, so later changes to the server context's JEUS home are not
     * seen here.
     */
    private static String jeusHome = JeusEnvironment.currentServerContext().getJeusHome();

    public static String getDasDependentPath(String fileName) {
        // Only the first colon is found; its position matters only for the "jeus:/" and "abs:/"
        // branches.
        int idx = fileName.indexOf(":");
        if (idx == -1) {
            File file = new File(fileName);
            if (file.isAbsolute())

                return fileName;

            // A relative name with no colon is resolved under the JEUS home; for example,
            // "lib/a.jar" becomes jeusHome plus separator plus "lib" plus separator plus "a.jar".
            return jeusHome + fsc + fileName.replace('/', fsc);
        }
        if (fileName.startsWith(JEUS)) {
            // The colon is at index 4, so "jeus:/lib" keeps "/lib", and the JEUS home is then
            // joined without adding another separator.
            fileName = fileName.substring(idx + 1);
            return jeusHome + fileName.replace('/', fsc);
        }
        if (fileName.startsWith(CONFIG)) {
            String configHome = JeusEnvironment.currentDomain().getConfigDirPath();
            // A string that is exactly the prefix returns the directory itself, with no trailing
            // separator.
            if (fileName.length() == CONFIG.length())
                return configHome;
            // Cuts the prefix length minus one so the leading '/' is kept; for example,
            // "config:/a/b" has prefix length 8, keeps "/a/b" and becomes configHome plus "\a\b"
            // on Windows.
            fileName = fileName.substring(CONFIG.length() - 1);
            return configHome + fileName.replace('/', fsc);
        }
        if (fileName.startsWith(APP_HOME)) {
            String appHome = JeusEnvironment.currentDomain().getAppDirPath();
            if (fileName.length() == APP_HOME.length())
                return appHome;
            fileName = fileName.substring(APP_HOME.length() - 1);
            return appHome + fileName.replace('/', fsc);
        }
        if (fileName.startsWith(SERVER_LIB)) {
            String serverLib = JeusEnvironment.currentDomain().getLibDirPath();
            if (fileName.length() == SERVER_LIB.length())
                return serverLib;
            fileName = fileName.substring(SERVER_LIB.length() - 1);
            return serverLib + fileName.replace('/', fsc);
        }
        if (fileName.startsWith(TEMP)) {
            String uploadHome = JeusEnvironment.currentDomain().getUploadDirPath();
            if (fileName.length() == TEMP.length())
                return uploadHome;
            fileName = fileName.substring(TEMP.length() - 1);
            return uploadHome + fileName.replace('/', fsc);
        }

        // This check cannot clash with "temp:/" above, because "servertemp:/" does not start with
        // "temp:/".
        if (fileName.startsWith(SERVER_TEMP)) {
            String serverTmpDir = JeusEnvironment.currentServerContext().getDownloadedDirPath();
            if (fileName.length() == SERVER_TEMP.length())
                return serverTmpDir;
            fileName = fileName.substring(SERVER_TEMP.length() - 1);
            return serverTmpDir + fileName.replace('/', fsc);
        }

        if (fileName.startsWith(PATCH)) {
            String patchHome = JeusEnvironment.currentDomain().getServerPatchLibDirPath();
            if (fileName.length() == PATCH.length())
                return patchHome;
            fileName = fileName.substring(PATCH.length() - 1);
            return patchHome + fileName.replace('/', fsc);
        }

        if (fileName.startsWith(DEPLOYMENT_PLAN)) {
            String deploymentPlanHome = JeusEnvironment.currentDomain().getDeploymentPlanDirPath();
            if (fileName.length() == DEPLOYMENT_PLAN.length())
                return deploymentPlanHome;
            fileName = fileName.substring(DEPLOYMENT_PLAN.length() - 1);
            return deploymentPlanHome + fileName.replace('/', fsc);
        }

        if (fileName.startsWith(ABS)) {
            // The colon is at index 3, so "abs:/usr/x" gives "/usr/x" with no base directory
            // added.
            String subName = fileName.substring(idx + 1);
            return subName.replace('/', fsc);
        }

        // The prefix is upper case and startsWith is case-sensitive, so "domain:/x" does not match
        // and falls through.
        if (fileName.startsWith(DOMAIN)) {
            String domainHome = JeusEnvironment.currentDomain().getRootPath();
            if (fileName.length() == DOMAIN.length())
                return domainHome;
            fileName = fileName.substring(DOMAIN.length() - 1);
            return domainHome + fileName.replace('/', fsc);
        }

        // A string that has a colon but no known prefix comes back as it is; for example, a
        // Windows drive path like "C:\x" comes back unchanged.
        return fileName;
    }
}
