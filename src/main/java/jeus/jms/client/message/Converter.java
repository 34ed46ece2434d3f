/*
 * Reads a value stored as one type as another type. Each method accepts the value's own type, any
 * narrower type it widens from, and a String parsed with the wrapper's valueOf; any other pair
 * throws MessageFormatException. Example: toInt accepts a Byte, Short or Integer, but a Long fails
 * rather than being narrowed.
 */
package jeus.jms.client.message;

import javax.jms.MessageFormatException;

/**
 * The conversions JMS allows between the types of properties and map and stream values.
 */
final class Converter {
    /**
     * Private so the class is used only through its static methods.
     */
    private Converter() {
    }

    static boolean toBoolean(Object v) throws MessageFormatException {
        // null goes down the String path, and Boolean.valueOf((String) null) gives false; "TRUE"
        // in any letter case gives true.
        if (v == null || v instanceof String)
            return Boolean.valueOf((String) v);
        if (v instanceof Boolean)
            return (Boolean) v;
        throw fail(v, "boolean");
    }

    static byte toByte(Object v) throws MessageFormatException {
        // For null the String path applies and Byte.valueOf throws NumberFormatException, as the
        // other integer parsers below also do.
        if (v == null || v instanceof String)
            return Byte.valueOf((String) v);
        if (v instanceof Byte)
            return (Byte) v;
        throw fail(v, "byte");
    }

    static short toShort(Object v) throws MessageFormatException {
        if (v == null || v instanceof String)
            return Short.valueOf((String) v);
        // Widening only: a Byte 5 gives 5, while an Integer of any value fails.
        if (v instanceof Byte || v instanceof Short)
            return ((Number) v).shortValue();
        throw fail(v, "short");
    }

    static int toInt(Object v) throws MessageFormatException {
        if (v == null || v instanceof String)
            return Integer.valueOf((String) v);
        // Example: toInt of the string "12" gives 12, "x" throws NumberFormatException, and a
        // Short 7 gives 7.
        if (v instanceof Byte || v instanceof Short || v instanceof Integer)
            return ((Number) v).intValue();
        throw fail(v, "int");
    }

    static long toLong(Object v) throws MessageFormatException {
        if (v == null || v instanceof String)
            return Long.valueOf((String) v);
        if (v instanceof Byte || v instanceof Short || v instanceof Integer || v instanceof Long)
            return ((Number) v).longValue();
        throw fail(v, "long");
    }

    static float toFloat(Object v) throws MessageFormatException {
        if (v == null || v instanceof String)
            return Float.valueOf((String) v);
        if (v instanceof Float)
            return (Float) v;
        throw fail(v, "float");
    }

    static double toDouble(Object v) throws MessageFormatException {
        if (v == null || v instanceof String)
            return Double.valueOf((String) v);
        // A Float 1.5f widens to 1.5; integer types are not accepted here.
        if (v instanceof Float || v instanceof Double)
            return ((Number) v).doubleValue();
        throw fail(v, "double");
    }

    static char toChar(Object v) throws MessageFormatException {
        // Only a Character converts; no String or number becomes a char, and null throws
        // NullPointerException.
        if (v instanceof Character)
            return (Character) v;
        if (v == null)
            throw new NullPointerException();
        throw fail(v, "char");
    }

    static String toString(Object v) throws MessageFormatException {
        // Any non-null value but a byte array becomes its toString, so an Integer 3 gives "3".
        if (v == null)
            return null;
        if (v instanceof byte[])
            throw fail(v, "String");
        return v.toString();
    }

    static byte[] toBytes(Object v) throws MessageFormatException {
        // null passes through as a null array.
        if (v == null || v instanceof byte[])
            return (byte[]) v;
        throw fail(v, "byte[]");
    }

    private static MessageFormatException fail(Object v, String type) {
        // Every caller handles null before reaching here, so v is never null and getClass is safe
        // to call.
        return new MessageFormatException("cannot convert " + v.getClass().getSimpleName() + " to " + type);
    }
}
