package jeus.jms.common;

/**
 * Facts about the running Java version that the JMS engine and its helpers decide on.
 */
public class JMSProperties {
    protected static final int JAVA_SPEC_VERSION = parseSpecVersion(System.getProperty("java.specification.version", "1.5"));

    /**
     * "1.4" gives 4, "1.8" gives 8 and "17" gives 17.
     */
    private static int parseSpecVersion(String spec) {
        try {
            if (spec.startsWith("1."))
                return Integer.parseInt(spec.substring(2));
            int dot = spec.indexOf('.');
            return Integer.parseInt(dot < 0 ? spec : spec.substring(0, dot));
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    public static boolean isUpperJDK4() {
        return JAVA_SPEC_VERSION >= 4;
    }

    public static boolean isUpperJDK5() {
        return JAVA_SPEC_VERSION >= 5;
    }
}
