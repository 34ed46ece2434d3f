/*
 * Declares nine EJB log messages as trios of static fields sharing one name prefix (id,
 * java.util.logging level and text) and hands the class to ErrorMsgManager.init when the JVM
 * initializes it. Reading an id or level field triggers that initialization. Reading only a text
 * or moduleName does not, because those are compile-time constants copied into the calling
 * classes.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the EJB module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_EJB1 extends JeusMessage {

	public static final String moduleName = "EJB";

	public static int _1906;
	public static final Level _1906_LEVEL = Level.SEVERE;
	public static final String _1906_MSG = "Cannot primary key";

	public static int _1907;
	public static final Level _1907_LEVEL = Level.SEVERE;
	public static final String _1907_MSG = "Cannot get primary key";

	public static int _1910;
	public static final Level _1910_LEVEL = Level.WARNING;
	public static final String _1910_MSG = "Failed to identical";

	public static int _1915;
	public static final Level _1915_LEVEL = Level.WARNING;
	public static final String _1915_MSG = "Failed to identical : ejb obj {0}";

	public static int _1921;
	public static final Level _1921_LEVEL = Level.WARNING;
	public static final String _1921_MSG = "Failed to is identical";

	/**
	 * _1951 repeats the level and text of _1906, as _1955 does for _1910 and _1960 for _1921, so
	 * within each pair only the id field distinguishes the two entries.
	 */
	public static int _1951;
	public static final Level _1951_LEVEL = Level.SEVERE;
	public static final String _1951_MSG = "Cannot primary key";

	public static int _1952;
	public static final Level _1952_LEVEL = Level.FINE;
	public static final String _1952_MSG = "Get primary key";

	public static int _1955;
	public static final Level _1955_LEVEL = Level.WARNING;
	public static final String _1955_MSG = "Failed to identical";

	public static int _1960;
	public static final Level _1960_LEVEL = Level.WARNING;
	public static final String _1960_MSG = "Failed to is identical";

	static {
		ErrorMsgManager.init(JeusMessage_EJB1.class);
	}
}
