package jeus.server.manager;

/**
 * The version of this program as the consoles show it.
 */
public class JeusVersion extends jeus.util.JeusVersion {
    private static final String BUILD_VERSION;

    static {
        Package p = JeusVersion.class.getPackage();
        String build = p == null ? null : p.getSpecificationVersion();
        BUILD_VERSION = build == null ? "" : build;
    }

    /**
     * The build of the archive the program runs from (its specification version), or "".
     */
    public static String getBuildVersion() {
        return BUILD_VERSION;
    }
}
