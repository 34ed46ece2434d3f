package jeus.tool.xmlui.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import jeus.tool.xmlui.engine.XMLUIEngine;

/**
 * Texts of the XMLUI panels. A key that starts with "message:" is looked up, without the prefix,
 * in the engine's resource bundle; any other key is the text itself. The text is formatted with
 * the arguments as a MessageFormat pattern.
 */
public class MessageUtil {
    private static final String PREFIX = "message:";

    public static String getMessage(XMLUIEngine engine, String key) {
        return getMessage(engine, key, new String[0]);
    }

    /**
     * A bundle key that cannot be found gives the key without its prefix.
     */
    public static String getMessage(XMLUIEngine engine, String key, String[] args) {
        if (key == null)
            return null;
        String alternative = key.startsWith(PREFIX) ? key.substring(PREFIX.length()) : key;
        return format(lookup(engine, key, alternative), args);
    }

    /**
     * A bundle key that cannot be found gives the alternative.
     */
    public static String getMessage(XMLUIEngine engine, String key, String alternative) {
        if (key == null)
            return alternative;
        return format(lookup(engine, key, alternative), new String[0]);
    }

    private static String lookup(XMLUIEngine engine, String key, String alternative) {
        if (!key.startsWith(PREFIX))
            return key;
        ResourceBundle bundle = engine == null ? null : engine.getResourceBundle();
        if (bundle == null)
            return alternative;
        try {
            return bundle.getString(key.substring(PREFIX.length()));
        } catch (Exception e) {
            return alternative;
        }
    }

    private static String format(String pattern, String[] args) {
        if (pattern == null || args == null || args.length == 0)
            return pattern;
        try {
            return MessageFormat.format(pattern, (Object[]) args);
        } catch (IllegalArgumentException e) {
            return pattern;
        }
    }
}
