/*
 * Holds the CONVERTER module's catalog: ids from _6001 to _6555, each with a Level and a text,
 * registered by one ErrorMsgManager.init call at class initialization. The SEVERE entries near the
 * top report conversion failures and take the failing name or path as {0}. From _6510 on, the INFO
 * and FINE entries trace descriptor setup. Because the id fields are plain static ints, a read of
 * any of them runs the static block first, while the String constants are inlined into callers.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the CONVERTER module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_Converter extends JeusMessage {

	/**
	 * Compile-time constant, so reading it elsewhere neither initializes the class nor runs the
	 * registration.
	 */
	public static final String moduleName = "CONVERTER";

	/**
	 * Not final, so it can be assigned after declaration; the _LEVEL and _MSG fields with the same
	 * stem belong to this id.
	 */
	public static int _6001;
	public static final Level _6001_LEVEL = Level.SEVERE;
	public static final String _6001_MSG = "Cannot proper type from string : element name {0}";

	public static int _6002;
	public static final Level _6002_LEVEL = Level.SEVERE;
	/**
	 * Two placeholders: {0} takes the element name and {1} the string being converted, in that
	 * order.
	 */
	public static final String _6002_MSG = "Cannot proper type from string : element name {0}, convert string {1}";

	public static int _6003;
	public static final Level _6003_LEVEL = Level.SEVERE;
	public static final String _6003_MSG = "Cannot sub fill engine command : engine name {0}";

	public static int _6101;
	public static final Level _6101_LEVEL = Level.SEVERE;
	public static final String _6101_MSG = "Cannot convert module : source file {0}";

	public static int _6102;
	public static final Level _6102_LEVEL = Level.SEVERE;
	public static final String _6102_MSG = "Cannot convert module : archive uri {0}";

	public static int _6103;
	public static final Level _6103_LEVEL = Level.SEVERE;
	/**
	 * _6103 and _6104 both take the temp path as {0}; their texts differ only in the clause after
	 * the comma.
	 */
	public static final String _6103_MSG = "Cannot convert module, after catch : temp path {0}";

	public static int _6104;
	public static final Level _6104_LEVEL = Level.SEVERE;
	public static final String _6104_MSG = "Cannot convert module, when temp.exists : temp path {0}";

	public static int _6105;
	public static final Level _6105_LEVEL = Level.SEVERE;
	/**
	 * {0} is the converter name here, while _6107, with the same prefix, takes the target path.
	 */
	public static final String _6105_MSG = "Cannot convert DD : converter name {0}";

	public static int _6106;
	public static final Level _6106_LEVEL = Level.SEVERE;
	public static final String _6106_MSG = "Cannot read config value : some path {0}";

	public static int _6107;
	public static final Level _6107_LEVEL = Level.SEVERE;
	public static final String _6107_MSG = "Cannot convert DD : target path {0}";

	public static int _6108;
	public static final Level _6108_LEVEL = Level.SEVERE;
	public static final String _6108_MSG = "Cannot marshal descriptor : fpath {0}";

	public static int _6109;
	public static final Level _6109_LEVEL = Level.SEVERE;
	public static final String _6109_MSG = "Cannot validate path : source path {0}";

	public static int _6201;
	public static final Level _6201_LEVEL = Level.SEVERE;
	public static final String _6201_MSG = "Cannot fill EJB main module list : module name {0}";

	/**
	 * From here the levels drop to INFO and FINE. A logger at INFO (800) keeps the INFO entries
	 * but filters out FINE (500) ones such as this.
	 */
	public static int _6510;
	public static final Level _6510_LEVEL = Level.FINE;
	public static final String _6510_MSG = "EJBDD init";

	public static int _6512;
	public static final Level _6512_LEVEL = Level.INFO;
	/**
	 * INFO with no placeholders, sitting between two FINE messages of the same init step.
	 */
	public static final String _6512_MSG = "EJBDD init, when does all JEUSDD existdesc";

	public static int _6513;
	public static final Level _6513_LEVEL = Level.FINE;
	public static final String _6513_MSG = "EJBDD init, after write descriptor";

	public static int _6522;
	public static final Level _6522_LEVEL = Level.INFO;
	public static final String _6522_MSG = "Bean class from remote interface : remote intf name {0}";

	public static int _6523;
	public static final Level _6523_LEVEL = Level.INFO;
	/**
	 * {1} gets the remote interface name and {0} the class name derived from it, so the argument
	 * order differs from _6522, where the interface is {0}.
	 */
	public static final String _6523_MSG = "Bean class from remote interface : guess class name {0}, remote intf name {1}";

	public static int _6524;
	public static final Level _6524_LEVEL = Level.INFO;
	public static final String _6524_MSG = "Init descriptor";

	public static int _6525;
	public static final Level _6525_LEVEL = Level.INFO;
	/**
	 * _6525 through _6536 all begin with the same phrase, and most of them take one name as {0}.
	 */
	public static final String _6525_MSG = "Init J2EE descriptor";

	public static int _6526;
	public static final Level _6526_LEVEL = Level.INFO;
	public static final String _6526_MSG = "Init J2EE descriptor : home name {0}";

	public static int _6527;
	public static final Level _6527_LEVEL = Level.INFO;
	public static final String _6527_MSG = "Init J2EE descriptor : local home name {0}";

	public static int _6528;
	public static final Level _6528_LEVEL = Level.INFO;
	/**
	 * Same text as _6533; only the field stems tell the two apart.
	 */
	public static final String _6528_MSG = "Init J2EE descriptor, otherwise : endpoint name {0}";

	public static int _6529;
	public static final Level _6529_LEVEL = Level.INFO;
	public static final String _6529_MSG = "Init J2EE descriptor : home or local home name {0}";

	public static int _6530;
	public static final Level _6530_LEVEL = Level.INFO;
	public static final String _6530_MSG = "Init J2EE descriptor : {0}";

	public static int _6531;
	public static final Level _6531_LEVEL = Level.INFO;
	public static final String _6531_MSG = "Init J2EE descriptor : remote intf {0}";

	public static int _6532;
	public static final Level _6532_LEVEL = Level.INFO;
	public static final String _6532_MSG = "Init J2EE descriptor : local intf {0}";

	public static int _6533;
	public static final Level _6533_LEVEL = Level.INFO;
	/**
	 * Text repeats _6528 word for word, under a separate id.
	 */
	public static final String _6533_MSG = "Init J2EE descriptor, otherwise : endpoint name {0}";

	public static int _6534;
	public static final Level _6534_LEVEL = Level.INFO;
	public static final String _6534_MSG = "Init J2EE descriptor : bean name {0}";

	public static int _6535;
	public static final Level _6535_LEVEL = Level.INFO;
	/**
	 * No placeholder, so it takes no argument.
	 */
	public static final String _6535_MSG = "Init J2EE descriptor, when ejb jar.enterprise beans.session or entity or message driven.size is 0";

	public static int _6536;
	public static final Level _6536_LEVEL = Level.INFO;
	public static final String _6536_MSG = "Init J2EE descriptor : archive uri {0}";

	public static int _6537;
	public static final Level _6537_LEVEL = Level.INFO;
	/**
	 * Three placeholders; the last, {2}, has no label in the text.
	 */
	public static final String _6537_MSG = "Find CMR field : field name {0}, ejb name {1}, {2}";

	public static int _6538;
	public static final Level _6538_LEVEL = Level.INFO;
	public static final String _6538_MSG = "Find CMR field : ejb name {0}, {1}";

	public static int _6539;
	public static final Level _6539_LEVEL = Level.INFO;
	/**
	 * {0} is the entity class, {1} the return type and {2} the method name.
	 */
	public static final String _6539_MSG = "Usage map : entity class name {0}, return type name {1}, method name {2}";

	public static int _6540;
	public static final Level _6540_LEVEL = Level.INFO;
	/**
	 * _6540, _6543 and _6544 each carry a single field name as {0}.
	 */
	public static final String _6540_MSG = "Set CMP fields for CMP11 : pk field {0}";

	public static int _6541;
	public static final Level _6541_LEVEL = Level.INFO;
	public static final String _6541_MSG = "Remote class from home class : home class name {0}";

	public static int _6542;
	public static final Level _6542_LEVEL = Level.INFO;
	public static final String _6542_MSG = "Remote class from home class : guess class name {0}, home class name {1}";

	public static int _6543;
	public static final Level _6543_LEVEL = Level.INFO;
	public static final String _6543_MSG = "Set CMP fields for CMP11, when need PK field and pk class.assignable fromfield class : field name {0}";

	public static int _6544;
	public static final Level _6544_LEVEL = Level.INFO;
	public static final String _6544_MSG = "Set CMP fields for CMP11 : field name {0}";

	public static int _6545;
	public static final Level _6545_LEVEL = Level.INFO;
	public static final String _6545_MSG = "Set relations";

	public static int _6553;
	public static final Level _6553_LEVEL = Level.INFO;
	public static final String _6553_MSG = "Fill schema info : creating table {0}";

	public static int _6554;
	public static final Level _6554_LEVEL = Level.INFO;
	/**
	 * Takes the archive URI as {0}, like _6536 and the SEVERE _6102.
	 */
	public static final String _6554_MSG = "EJBDD init : archive uri {0}";

	public static int _6555;
	public static final Level _6555_LEVEL = Level.FINE;
	/**
	 * FINE with no argument; under an INFO (800) threshold it is filtered out.
	 */
	public static final String _6555_MSG = "Print usage";

	static {
		// Runs last in the class, so every Level constant above is already assigned when init
		// reads the class.
		ErrorMsgManager.init(JeusMessage_Converter.class);
	}
}
