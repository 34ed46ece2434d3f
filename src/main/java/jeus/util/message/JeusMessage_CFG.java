/*
 * Defines the CFG module's log messages as groups of three statics that share a name stem: an int
 * id, a Level and a text with numbered {n} placeholders. The ids are non-final and not assigned
 * here. The static block passes the class to ErrorMsgManager.init when it loads. All eight
 * messages are at FINE or FINER, so they appear only when the logger allows that level of detail.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

public class JeusMessage_CFG extends JeusMessage {

	public static final String moduleName = "CFG";


	public static int  _1000;
	public static final Level _1000_LEVEL = Level.FINE;
       public static final String _1000_MSG = "Queries : {0}";

	public static int  _1010;
	public static final Level _1010_LEVEL = Level.FINE;
       public static final String _1010_MSG = "Check query [{0}]";

	public static int  _1020;
	public static final Level _1020_LEVEL = Level.FINE;
       public static final String _1020_MSG = "Notify observer [{0}]";

	public static int  _1100;
	public static final Level _1100_LEVEL = Level.FINE;
       public static final String _1100_MSG = "Sorted observer :\n{0}";

	public static int  _100;
	public static final Level _100_LEVEL = Level.FINER;
       public static final String _100_MSG = "diffs: \n{0}";

	public static int  _101;
	public static final Level _101_LEVEL = Level.FINER;
       public static final String _101_MSG = "current observer: {0}[{1}]";

	public static int  _102;
	public static final Level _102_LEVEL = Level.FINER;
       public static final String _102_MSG = "supports: {0}";

	public static int  _200;
	public static final Level _200_LEVEL = Level.FINE;
       public static final String _200_MSG = "candidates: \n{0}";

	static{
		ErrorMsgManager.init(JeusMessage_CFG.class);
	}
}
