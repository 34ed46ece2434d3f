/*
 * Converts text values read from an XML tree into boxed numbers or booleans chosen by an integer
 * type code, and checks that a string matches one of a fixed set of allowed choices regardless of
 * case. getProperTypeFromString reads the value (with or without a default), rejects a blank value
 * when the tag is required, and then parses it by the type code. convertString supplies the type
 * word shown in the error when parsing fails. The restrictChoice overloads differ only in how many
 * choices they accept: each returns the matching choice in its own spelling, or throws an
 * exception listing the choices joined by "|".
 */
package jeus.tool.common;

import jeus.tool.common.xml.XMLConverterException;
import jeus.tool.common.xml.XMLTree;
import jeus.tool.common.xml.XMLUtil;
import jeus.util.message.JeusMessage_Converter;

/**
 * ValidString is a support class to valid string input
 */
public class ValidString {

    /**
     * Type codes understood by getProperTypeFromString and convertString; any other code makes
     * both of them return null.
     */
    public static final int INT = 0;
    public static final int FLOAT = 1;
    public static final int BOOLEAN = 2;
    public static final int LONG = 3;
    public static final int DOUBLE = 4;

    /**
     * Get a value to a specific data type defined as given parameter.
     *
     * @param t            is a target document tree
     * @param elementName  is the tag of elements
     * @param dataType     is the data type
     * @param required     indicates whether the tag is required
     * @param defaultValue is the value used when the element is absent, or null for none
     * @return the value converted to the given data type, or null if it is empty
     * @throws XMLConverterException is thrown if a required tag is empty or
     *                               the value cannot be converted.
     */
    public static Object getProperTypeFromString(XMLTree t, String elementName,
                                                 int dataType, boolean required, String defaultValue) throws XMLConverterException {
        String value = null;
        if (defaultValue != null)
            value = XMLUtil.getSubtreeValueDefault(t, elementName, defaultValue);
        else
            value = XMLUtil.getSubtreeValue(t, elementName);
        // The required check trims the value through notEmptyString, so a value made only of
        // spaces fails here, while a non-required "  " passes the empty check below and goes on to
        // parsing.
        if (required && !notEmptyString(value)) {
            throw new XMLConverterException(
                    JeusMessage_Converter._6001, elementName);
        }
        // An absent or empty value that was not required yields null instead of a parsed value.
        if (value == null || value.equals(""))
            return null;
        try {
            // BOOLEAN never throws, because Boolean.valueOf gives true only for "true" in any
            // case, so "yes" becomes false. Integer.valueOf and Long.valueOf reject surrounding
            // spaces such as " 5", while Float.valueOf and Double.valueOf trim them first.
            switch (dataType) {
                case INT:
                    return Integer.valueOf(value);
                case FLOAT:
                    return Float.valueOf(value);
                case BOOLEAN:
                    return Boolean.valueOf(value);
                case LONG:
                    return Long.valueOf(value);
                case DOUBLE:
                    return Double.valueOf(value);
                default:
                    return null;
            }
        } catch (NumberFormatException e) {
            // Every parse failure ends here, including overflow such as "3000000000" for INT, and
            // the error carries the element name and the type word from convertString.
            throw new XMLConverterException(
                    JeusMessage_Converter._6002, new String[]{elementName, convertString(dataType)});
        }
    }

    /**
     * Maps a type code to its lowercase Java type name for error messages, and returns null for an
     * unknown code.
     */
    private static String convertString(int dataType) {
        switch (dataType) {
            case INT:
                return "int";
            case FLOAT:
                return "float";
            case BOOLEAN:
                return "boolean";
            case LONG:
                return "long";
            case DOUBLE:
                return "double";
        }
        return null;
    }

    /**
     * Returns true only for a non-null string that still has a character after trim, which drops
     * every leading and trailing character up to U+0020.
     */
    public static boolean notEmptyString(String string) {
        if (string == null || string.trim().equals("")) {
            return false;
        }
        return true;
    }

    /**
     * Choices are tested in argument order and the first case-insensitive match wins, so "TRUE"
     * against "true" and "false" returns "true". The method calls equalsIgnoreCase on target, so a
     * null target throws NullPointerException.
     */
    public static String restrictChoice(String tagName, String target, String choice1, String choice2) throws XMLConverterException {
        if (target.equalsIgnoreCase(choice1)) {
            return choice1;
        }
        if (target.equalsIgnoreCase(choice2)) {
            return choice2;
        }
        // No choice matched, so the error lists the allowed values, for example "on|off".
        throw new XMLConverterException(
                JeusMessage_Converter._6002, new String[]{tagName, choice1 + "|" + choice2});
    }

    /**
     * Behaves like the two-choice form with a third choice, and the error lists all three.
     */
    public static String restrictChoice(String tagName, String target, String choice1, String choice2, String choice3) throws XMLConverterException {
        if (target.equalsIgnoreCase(choice1)) {
            return choice1;
        }
        if (target.equalsIgnoreCase(choice2)) {
            return choice2;
        }
        if (target.equalsIgnoreCase(choice3)) {
            return choice3;
        }
        throw new XMLConverterException(
                JeusMessage_Converter._6002, new String[]{tagName,
                choice1 + "|" + choice2 + "|" + choice3});
    }

    /**
     * Behaves like the two-choice form with four choices.
     */
    public static String restrictChoice(String tagName, String target
            , String choice1, String choice2, String choice3, String choice4) throws XMLConverterException {
        if (target.equalsIgnoreCase(choice1)) {
            return choice1;
        }
        if (target.equalsIgnoreCase(choice2)) {
            return choice2;
        }
        if (target.equalsIgnoreCase(choice3)) {
            return choice3;
        }
        if (target.equalsIgnoreCase(choice4)) {
            return choice4;
        }
        throw new XMLConverterException(
                JeusMessage_Converter._6002, new String[]{tagName, choice1 + "|" + choice2 +
                "|" + choice3 + "|" + choice4});
    }

    /**
     * Behaves like the two-choice form with five choices.
     */
    public static String restrictChoice(String tagName, String target
            , String choice1, String choice2, String choice3, String choice4, String choice5)
            throws XMLConverterException {
        if (target.equalsIgnoreCase(choice1)) {
            return choice1;
        }
        if (target.equalsIgnoreCase(choice2)) {
            return choice2;
        }
        if (target.equalsIgnoreCase(choice3)) {
            return choice3;
        }
        if (target.equalsIgnoreCase(choice4)) {
            return choice4;
        }
        if (target.equalsIgnoreCase(choice5)) {
            return choice5;
        }
        throw new XMLConverterException(JeusMessage_Converter._6002, new String[]{tagName,
                choice1 + "|" + choice2 + "|" + choice3 + "|" + choice4
                        + "|" + choice5});
    }

    /**
     * Behaves like the two-choice form with seven choices, and all seven are joined into the error
     * text.
     */
    public static String restrictChoice(String tagName, String target
            , String choice1, String choice2, String choice3, String choice4, String choice5, String choice6, String choice7)
            throws XMLConverterException {
        if (target.equalsIgnoreCase(choice1)) {
            return choice1;
        }
        if (target.equalsIgnoreCase(choice2)) {
            return choice2;
        }
        if (target.equalsIgnoreCase(choice3)) {
            return choice3;
        }
        if (target.equalsIgnoreCase(choice4)) {
            return choice4;
        }
        if (target.equalsIgnoreCase(choice5)) {
            return choice5;
        }
        if (target.equalsIgnoreCase(choice6)) {
            return choice6;
        }
        if (target.equalsIgnoreCase(choice7)) {
            return choice7;
        }
        throw new XMLConverterException(JeusMessage_Converter._6002, new String[]{tagName,
                choice1 + "|" + choice2 + "|" + choice3 + "|" + choice4
                        + "|" + choice5 + "|" + choice6 + "|" + choice7});
    }
}
