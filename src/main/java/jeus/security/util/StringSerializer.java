package jeus.security.util;

import java.lang.reflect.Array;

/**
 * Turns the text of command arguments into values of the declared types: strings, numbers,
 * booleans and arrays of them. Null text gives null (false for boolean: a flag without a value
 * is set, so it gives true).
 */
public class StringSerializer {
    private StringSerializer() {
    }

    public static Object fromString(String text, Class type) {
        if (type == Boolean.class || type == boolean.class)
            return text == null ? Boolean.TRUE : Boolean.valueOf(text.trim());
        if (text == null)
            return null;
        if (type == String.class || type == Object.class)
            return text;
        String t = text.trim();
        if (type == Integer.class || type == int.class)
            return Integer.valueOf(t);
        if (type == Long.class || type == long.class)
            return Long.valueOf(t);
        if (type == Short.class || type == short.class)
            return Short.valueOf(t);
        if (type == Double.class || type == double.class)
            return Double.valueOf(t);
        if (type == Float.class || type == float.class)
            return Float.valueOf(t);
        if (type == Character.class || type == char.class)
            return t.length() == 0 ? null : Character.valueOf(t.charAt(0));
        if (type.isArray())
            return fromString(new String[] { text }, type);
        throw new IllegalArgumentException("Cannot make a " + type.getName() + " of \"" + text + "\"");
    }

    /**
     * Each text becomes one element of an array of the given array type; a scalar type takes
     * the first text.
     */
    public static Object fromString(String[] texts, Class type) {
        if (!type.isArray())
            return fromString(texts == null || texts.length == 0 ? null : texts[0], type);
        if (texts == null)
            return null;
        Class component = type.getComponentType();
        Object array = Array.newInstance(component, texts.length);
        for (int i = 0; i < texts.length; i++)
            Array.set(array, i, fromString(texts[i], component));
        return array;
    }
}
