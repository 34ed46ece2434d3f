/*
 * Defines the web module's messages about evaluating expressions, reading bean properties and
 * converting or comparing values, codes 6000 to 6040. Each message is three static fields sharing
 * one numeric suffix: an int code field, a java.util.logging Level, and a text with numbered
 * placeholders such as {0}. The int fields are neither final nor initialized here, so they read 0
 * until something assigns them. The closing static block hands the class to ErrorMsgManager.init
 * once, when the class is first initialized.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * All members are static, so callers reach a message through the class, e.g. _6004 together with
 * _6004_LEVEL and _6004_MSG.
 */
public final class JeusMessage_WebContainer6 extends JeusMessage {

	/**
	 * Module tag for every message in this class; the other two message classes here carry the
	 * same value.
	 */
	public static final String moduleName = "WEB";

	/**
	 * Code slot for message 6000: public, static and not final, so it starts at 0 and any code may
	 * overwrite it; the same holds for every bare int field below.
	 */
	public static int _6000;
	public static final Level _6000_LEVEL = Level.WARNING;
	/**
	 * {0} receives the class whose bean information could not be obtained.
	 */
	public static final String _6000_MSG = "An Exception occurred getting the " +
			"BeanInfo for class {0}";

	public static int _6001;
	public static final Level _6001_LEVEL = Level.WARNING;
	public static final String _6001_MSG = "A null expression string may not be passed to " +
			"the expression evaluator";

	public static int _6002;
	public static final Level _6002_LEVEL = Level.WARNING;
	/**
	 * Placeholder order is reversed against argument order: index 0 is the list of expected tokens
	 * and index 1 the token found, so arguments ("+, -", "*") render as Encountered '*', expected
	 * one of [+, -].
	 */
	public static final String _6002_MSG = "Encountered '{1}', expected one of [{0}]";

	public static int _6003;
	public static final Level _6003_LEVEL = Level.WARNING;
	public static final String _6003_MSG = "Attempt to get property '{0}' from a " +
			"null value";

	public static int _6004;
	public static final Level _6004_LEVEL = Level.WARNING;
	/**
	 * Arguments go class first, then property name, the reverse of _6005, where {0} is the
	 * property and {1} the class.
	 */
	public static final String _6004_MSG = "Class {0} does not have a property '{1}'";

	public static int _6005;
	public static final Level _6005_LEVEL = Level.WARNING;
	public static final String _6005_MSG = "Property '{0}' of class {1} does not have a " +
			"public getter method";

	public static int _6006;
	public static final Level _6006_LEVEL = Level.WARNING;
	public static final String _6006_MSG = "An error occurred while getting property " +
			"'{0}' from an instance of class {1}";

	public static int _6007;
	/**
	 * Logged at INFO rather than WARNING, like _6008 and _6027; all three report a null operand or
	 * index.
	 */
	public static final Level _6007_LEVEL = Level.INFO;
	public static final String _6007_MSG = "Attempt to apply the '{0}' operator to a " +
			"null value";

	public static int _6008;
	public static final Level _6008_LEVEL = Level.INFO;
	public static final String _6008_MSG = "Attempt to apply a null index to the '{0}' " +
			"operator";

	public static int _6009;
	/**
	 * Covers the same null-index case as _6008 but with different wording and at WARNING instead
	 * of INFO, so the two can be told apart by level.
	 */
	public static final Level _6009_LEVEL = Level.WARNING;
	public static final String _6009_MSG = "The index supplied to the '{0}' operator may " +
			"not be null";

	public static int _6010;
	public static final Level _6010_LEVEL = Level.WARNING;
	/**
	 * {0} is the operator and {1} the type name of the index value that could not be turned into
	 * an integer.
	 */
	public static final String _6010_MSG = "The '{0}' operator was supplied with an index " +
			"value of type '{1}' to be applied to a List or array, but " +
			"that value cannot be converted to an integer.";

	public static int _6011;
	public static final Level _6011_LEVEL = Level.WARNING;
	public static final String _6011_MSG = "An exception occurred while trying to access " +
			"index {0} of a List";

	public static int _6012;
	public static final Level _6012_LEVEL = Level.WARNING;
	public static final String _6012_MSG = "An exception occurred while trying to access " +
			"index {0} of an Array";

	public static int _6013;
	public static final Level _6013_LEVEL = Level.WARNING;
	/**
	 * Three arguments: the name looked up, the class of the object searched and the operator used.
	 */
	public static final String _6013_MSG = "Unable to find a value for '{0}' in object " +
			"of class '{1}' using operator '{2}'";

	public static int _6014;
	public static final Level _6014_LEVEL = Level.WARNING;
	public static final String _6014_MSG = "An object of type '{0}' threw an exception " +
			"in its toString() method while trying to be " +
			"castd to a String";

	public static int _6015;
	public static final Level _6015_LEVEL = Level.WARNING;
	public static final String _6015_MSG = "Attempt to cast a boolean value '{0}' " +
			"to type '{1}'";

	public static int _6016;
	public static final Level _6016_LEVEL = Level.WARNING;
	public static final String _6016_MSG = "An exception occured trying to convert String " +
			"'{0}' to type '{1}'";

	public static int _6017;
	public static final Level _6017_LEVEL = Level.WARNING;
	public static final String _6017_MSG = "Attempt to cast a value of type '{0}' to " +
			"type '{1}'";

	public static int _6018;
	public static final Level _6018_LEVEL = Level.WARNING;
	public static final String _6018_MSG = "Attempt to cast a boolean value '{0}' to " +
			"type Character";

	public static int _6019;
	public static final Level _6019_LEVEL = Level.WARNING;
	/**
	 * Like _6021, this text has no placeholder and needs no arguments.
	 */
	public static final String _6019_MSG = "Attempt to cast an empty String to type " +
			"Character";

	public static int _6020;
	public static final Level _6020_LEVEL = Level.WARNING;
	public static final String _6020_MSG = "Attempt to cast a value of type '{0}' to " +
			"Character";

	public static int _6021;
	public static final Level _6021_LEVEL = Level.WARNING;
	public static final String _6021_MSG = "Attempting to cast a null value to a Boolean";

	public static int _6022;
	public static final Level _6022_LEVEL = Level.WARNING;
	public static final String _6022_MSG = "An exception occurred trying to convert String " +
			"'{0}' to type Boolean";

	public static int _6023;
	public static final Level _6023_LEVEL = Level.WARNING;
	public static final String _6023_MSG = "Attempt to cast a value of type '{0}' to " +
			"Boolean";

	public static int _6024;
	public static final Level _6024_LEVEL = Level.WARNING;
	public static final String _6024_MSG = "Attempt to cast a value of type '{0}' to " +
			"type '{1}'";

	public static int _6025;
	public static final Level _6025_LEVEL = Level.WARNING;
	/**
	 * Used when a String-to-type conversion has no PropertyEditor to use, as distinct from _6016,
	 * where a conversion was attempted and threw.
	 */
	public static final String _6025_MSG = "Attempt to convert String '{0}' to type " +
			"'{1}', but there is no PropertyEditor for that type";

	public static int _6026;
	public static final Level _6026_LEVEL = Level.WARNING;
	public static final String _6026_MSG = "Unable to parse value '{0}' into expected " +
			"type '{1}'";

	public static int _6027;
	public static final Level _6027_LEVEL = Level.INFO;
	public static final String _6027_MSG = "Attempt to apply operator '{0}' to null value";

	public static int _6028;
	public static final Level _6028_LEVEL = Level.WARNING;
	/**
	 * {0} is the operator and {1}, {2} the types of the left and right operands; _6031 is the
	 * one-operand form.
	 */
	public static final String _6028_MSG = "Attempt to apply operator '{0}' to arguments " +
			"of type '{1}' and '{2}'";

	public static int _6029;
	public static final Level _6029_LEVEL = Level.WARNING;
	public static final String _6029_MSG = "An error occurred applying operator '{0}' " +
			"to operands '{1}' and '{2}'";

	public static int _6030;
	public static final Level _6030_LEVEL = Level.WARNING;
	/**
	 * Three arguments: the type on which equals() was called, the type of the other object and the
	 * operator.
	 */
	public static final String _6030_MSG = "An error occurred calling equals() on an object " +
			"of type '{0}' when comparing with an object of type '{1}' for " +
			"operator '{2}'";

	public static int _6031;
	public static final Level _6031_LEVEL = Level.WARNING;
	public static final String _6031_MSG = "Attempt to apply operator '{0}' to arguments " +
			"of type '{1}'";

	public static int _6032;
	public static final Level _6032_LEVEL = Level.WARNING;
	public static final String _6032_MSG = "Unable to find a value for name '{0}'";

	public static int _6033;
	public static final Level _6033_LEVEL = Level.WARNING;
	public static final String _6033_MSG = "An error occurred obtaining the indexed " +
			"property value of an object of type '{0}' with index '{1}'";

	public static int _6034;
	public static final Level _6034_LEVEL = Level.WARNING;
	public static final String _6034_MSG = "An exception occurred while trying to compare " +
			"a value of Comparable type '{0}' with a value of type '{1}' " +
			"for operator '{2}'";

	public static int _6035;
	public static final Level _6035_LEVEL = Level.WARNING;
	/**
	 * {1} takes the whole list of accepted names as one value, so a caller must join the names
	 * before passing them.
	 */
	public static final String _6035_MSG = "No such implicit object '{0}' - the only " +
			"implicit objects are: {1}";

	public static int _6036;
	public static final Level _6036_LEVEL = Level.WARNING;
	/**
	 * Four arguments: the attribute name, its value, an error description and a further detail
	 * shown in parentheses.
	 */
	public static final String _6036_MSG = "An error occurred while evaluating custom " +
			"action attribute '{0}' with value '{1}': {2} ({3})";

	public static int _6037;
	public static final Level _6037_LEVEL = Level.WARNING;
	public static final String _6037_MSG = "An error occurred while parsing custom action " +
			"attribute '{0}' with value '{1}': {2}";

	public static int _6038;
	public static final Level _6038_LEVEL = Level.WARNING;
	public static final String _6038_MSG = "No function is mapped to the name '{0}'";

	public static int _6039;
	public static final Level _6039_LEVEL = Level.WARNING;
	/**
	 * {0} is the function name, {1} the expected and {2} the actual argument count, e.g. ("f", 1,
	 * 2) gives The function 'f' requires 1 arguments but was passed 2.
	 */
	public static final String _6039_MSG = "The function '{0}' requires {1} arguments " +
			"but was passed {2}";

	public static int _6040;
	public static final Level _6040_LEVEL = Level.WARNING;
	public static final String _6040_MSG = "An error occurred while evaluating function " +
			"'{0}'";

	static {
		// Java runs static initializers in textual order, so this call comes after every field
		// initializer above; moved higher, any _LEVEL field below it would still be null when init
		// runs.
		ErrorMsgManager.init(JeusMessage_WebContainer6.class);
	}
}
