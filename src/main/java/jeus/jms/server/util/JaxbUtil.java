package jeus.jms.server.util;

/**
 * Reads optional descriptor values: the value when it is set, else its default.
 */
public class JaxbUtil {
    public static boolean getWithDefault(Boolean value, Boolean defaultValue) {
        return value != null ? value : (defaultValue != null && defaultValue);
    }

    public static int getWithDefault(Integer value, Integer defaultValue) {
        return value != null ? value : (defaultValue == null ? 0 : defaultValue);
    }

    public static int getWithDefault(Long value, Long defaultValue) {
        Long chosen = value != null ? value : defaultValue;
        return chosen == null ? 0 : (int) Math.min(Integer.MAX_VALUE, chosen);
    }
}
