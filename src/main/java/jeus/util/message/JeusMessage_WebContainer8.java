/*
 * Defines the web container's messages for filter, servlet, JSP and listener failures, DTD path
 * setup and attribute serialization. Each is a code field, a Level and a text with numbered
 * placeholders under one numeric suffix. Codes sit in separate ranges (8000, the 8200s, 8400s,
 * 8788, 8800s and 8846 to 8847) rather than one run. The closing static block passes the class to
 * ErrorMsgManager.init when the class is first initialized.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Not declared final, so a subclass may be declared; every member is static and read through the
 * class itself.
 */
public class JeusMessage_WebContainer8 extends JeusMessage {

	public static final String moduleName = "WEB";

	public static int _8000;
	public static final Level _8000_LEVEL = Level.WARNING;
	/**
	 * {0} is placed directly before .doFilter(), so it should name the filter whose call failed.
	 */
	public static final String _8000_MSG = "{0}.doFilter() execution failed";

	public static int _8200;
	public static final Level _8200_LEVEL = Level.WARNING;
	public static final String _8200_MSG = "listener class loading fail : {0}";

	public static int _8201;
	/**
	 * The only INFO message in this class; {0} is the name of what was loaded.
	 */
	public static final Level _8201_LEVEL = Level.INFO;
	public static final String _8201_MSG = "({0}) loaded";

	public static int _8401;
	/**
	 * FINE messages such as this one and _8403 appear only when the logger is set to FINE or
	 * finer.
	 */
	public static final Level _8401_LEVEL = Level.FINE;
	public static final String _8401_MSG = "jsp service disabled";

	public static int _8402;
	public static final Level _8402_LEVEL = Level.WARNING;
	public static final String _8402_MSG = "jsp execution failed : {0}";

	public static int _8403;
	public static final Level _8403_LEVEL = Level.FINE;
	public static final String _8403_MSG = "non-HTTP request or response";

	public static int _8404;
	public static final Level _8404_LEVEL = Level.WARNING;
	public static final String _8404_MSG = "unsupported encoding : {0}";

	public static int _8405;
	public static final Level _8405_LEVEL = Level.WARNING;
	public static final String _8405_MSG = "Failed to execute servlet - exception in filter : {0}";

	public static int _8406;
	public static final Level _8406_LEVEL = Level.WARNING;
	/**
	 * Takes no argument, so unlike _8405 the failing filter is not named in the text.
	 */
	public static final String _8406_MSG = "<ResourceServlet> filter execution failed";

	public static int _8407;
	public static final Level _8407_LEVEL = Level.WARNING;
	public static final String _8407_MSG = "include uri not found";

	public static int _8408;
	public static final Level _8408_LEVEL = Level.WARNING;
	public static final String _8408_MSG = "can't find original Request Object";

	public static int _8409;
	public static final Level _8409_LEVEL = Level.WARNING;
	public static final String _8409_MSG = "Failed to initialize servlet : {0}";

	public static int _8410;
	public static final Level _8410_LEVEL = Level.WARNING;
	public static final String _8410_MSG = "ServletRoot is malformed";

	public static int _8411;
	public static final Level _8411_LEVEL = Level.WARNING;
	public static final String _8411_MSG = "servlet execution failed : {0}";

	public static int _8788;
	public static final Level _8788_LEVEL = Level.WARNING;
	/**
	 * Two arguments: the attribute name and the attribute value.
	 */
	public static final String _8788_MSG = "attribute not serializable : name({0}) value({1})";

	public static int _8800;
	public static final Level _8800_LEVEL = Level.WARNING;
	public static final String _8800_MSG = "jeus.home undefined";

	public static int _8801;
	public static final Level _8801_LEVEL = Level.WARNING;
	public static final String _8801_MSG = "bad container dtd path : {0}";

	public static int _8802;
	public static final Level _8802_LEVEL = Level.WARNING;
	public static final String _8802_MSG = "bad webapp dtd path : {0}";

	public static int _8809;
	public static final Level _8809_LEVEL = Level.WARNING;
	/**
	 * A generic pair with no fixed wording; callers supply both parts, and _8811 adds a location
	 * as {2}.
	 */
	public static final String _8809_MSG = "{0} : {1}";

	public static int _8810;
	public static final Level _8810_LEVEL = Level.WARNING;
	public static final String _8810_MSG = "it is not annotated correctly";

	public static int _8811;
	public static final Level _8811_LEVEL = Level.WARNING;
	public static final String _8811_MSG = "{0} : {1} at {2}";

	public static int _8812;
	public static final Level _8812_LEVEL = Level.WARNING;
	/**
	 * _8812 and _8813 take no argument; _8814 and _8815 report the same two cases with the
	 * attribute name in {0}.
	 */
	public static final String _8812_MSG = "serialization failed";

	public static int _8813;
	public static final Level _8813_LEVEL = Level.WARNING;
	public static final String _8813_MSG = "deserialization failed";

	public static int _8814;
	public static final Level _8814_LEVEL = Level.WARNING;
	public static final String _8814_MSG = "serialization failed. attribute name = {0}";

	public static int _8815;
	public static final Level _8815_LEVEL = Level.WARNING;
	public static final String _8815_MSG = "deserialization failed. attribute name = {0}";

	public static int _8846;
	public static final Level _8846_LEVEL = Level.WARNING;
	public static final String _8846_MSG = "Failed to deserialize attribute of {0}";

	public static int _8847;
	public static final Level _8847_LEVEL = Level.WARNING;
	public static final String _8847_MSG = "Failed to srialize object : {0}";

	static {
		// Placed after all fields because static initializers run in textual order, so every
		// _LEVEL field is set before ErrorMsgManager.init is called.
		ErrorMsgManager.init(JeusMessage_WebContainer8.class);
	}
}
