/*
 * Static fields hold the EJB module's log messages in triples: _N, _N_LEVEL and _N_MSG. Only the
 * shared number in their names ties the three together, and nothing in this class checks that the
 * triples stay matched. Many texts repeat under different numbers, such as plain "Deploy" and
 * "Failed to deploy", so only the id tells those entries apart. Reading an id or a level field
 * initialises the class first. Reading moduleName or a text does not, because those are
 * compile-time constants copied into the code that reads them.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the EJB module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_EJB8 extends JeusMessage {

	/**
	 * This is a compile-time constant, so a class that reads it gets the string copied in when
	 * that class is compiled. A change here only shows in readers that are rebuilt.
	 * JeusMessage_EJB9 uses the same value, so both catalogues report under one module name.
	 */
	public static final String moduleName = "EJB";

	/**
	 * The id is non-final so ErrorMsgManager.init can store a value in it at run time. Until that
	 * store happens, the field holds Java's default of 0.
	 */
	public static int _5054;
	/**
	 * FINE is below INFO, the level that the default java.util.logging configuration lets through.
	 * FINE entries like this one stay hidden unless a logger and its handler are set to FINE or
	 * lower.
	 */
	public static final Level _5054_LEVEL = Level.FINE;
	public static final String _5054_MSG = "EJB server, after max blocked thread";

	public static int _5055;
	public static final Level _5055_LEVEL = Level.WARNING;
	/**
	 * This has the same text and WARNING level as _5061, so only the id can tell the two apart.
	 */
	public static final String _5055_MSG = "Failure in EJB server";

	public static int _5060;
	public static final Level _5060_LEVEL = Level.FINE;
	/**
	 * _5203 reuses this text with a bare {0} slot appended, and _5196 adds a labelled engine name.
	 */
	public static final String _5060_MSG = "EJB server";

	public static int _5061;
	public static final Level _5061_LEVEL = Level.WARNING;
	public static final String _5061_MSG = "Failure in EJB server";

	public static int _5063;
	public static final Level _5063_LEVEL = Level.FINE;
	/**
	 * The text names the case it covers, a null HOME in the bootstrap properties. _5067 is the
	 * plain "Init environment" entry, and _5066 is the SEVERE failure.
	 */
	public static final String _5063_MSG = "Init environment, when bootstrap properties.HOME is null";

	public static int _5066;
	public static final Level _5066_LEVEL = Level.SEVERE;
	/**
	 * SEVERE is the highest standard java.util.logging level, so any configuration that passes
	 * INFO or WARNING also shows this entry.
	 */
	public static final String _5066_MSG = "Cannot init environment";

	public static int _5067;
	public static final Level _5067_LEVEL = Level.FINE;
	public static final String _5067_MSG = "Init environment";

	public static int _5077;
	public static final Level _5077_LEVEL = Level.FINE;
	/**
	 * There is one slot: filling {0} with "orders" gives "Container : module name orders".
	 */
	public static final String _5077_MSG = "Container : module name {0}";

	public static int _5079;
	public static final Level _5079_LEVEL = Level.WARNING;
	public static final String _5079_MSG = "Failed to init root class loader";

	public static int _5087;
	public static final Level _5087_LEVEL = Level.SEVERE;
	/**
	 * This is SEVERE with one slot for the parameter class name; _5090 and _5091 have the same
	 * shape.
	 */
	public static final String _5087_MSG = "Cannot invoke method : paramclass name {0}";

	public static int _5090;
	public static final Level _5090_LEVEL = Level.SEVERE;
	public static final String _5090_MSG = "Cannot object from string : {0}";

	public static int _5091;
	public static final Level _5091_LEVEL = Level.SEVERE;
	/**
	 * It differs from _5090 only by the "cl" label in front of the slot.
	 */
	public static final String _5091_MSG = "Cannot object from string : cl {0}";

	public static int _5099;
	public static final Level _5099_LEVEL = Level.FINE;
	/**
	 * The two slots are filled by position: the first argument lands after "archive uri" and the
	 * second after "app name", and swapping them mislabels both. For example, ("a.jar", "shop")
	 * gives "Deploy : archive uri a.jar, app name shop".
	 */
	public static final String _5099_MSG = "Deploy : archive uri {0}, app name {1}";

	public static int _5103;
	public static final Level _5103_LEVEL = Level.FINE;
	/**
	 * _5103, _5104, _5107, _5108, _5128, _5129, _5132, _5135, _5139 and _5140 all carry exactly
	 * this text at FINE.
	 */
	public static final String _5103_MSG = "Deploy";

	public static int _5104;
	public static final Level _5104_LEVEL = Level.FINE;
	public static final String _5104_MSG = "Deploy";

	public static int _5107;
	public static final Level _5107_LEVEL = Level.FINE;
	public static final String _5107_MSG = "Deploy";

	public static int _5108;
	public static final Level _5108_LEVEL = Level.FINE;
	public static final String _5108_MSG = "Deploy";

	public static int _5109;
	public static final Level _5109_LEVEL = Level.WARNING;
	/**
	 * _5109, _5110, _5111, _5125 and _5141 share this WARNING text with no slot.
	 */
	public static final String _5109_MSG = "Failed to deploy";

	public static int _5110;
	public static final Level _5110_LEVEL = Level.WARNING;
	public static final String _5110_MSG = "Failed to deploy";

	public static int _5111;
	public static final Level _5111_LEVEL = Level.WARNING;
	public static final String _5111_MSG = "Failed to deploy";

	public static int _5112;
	public static final Level _5112_LEVEL = Level.FINE;
	public static final String _5112_MSG = "Deploy : module name {0}";

	public static int _5113;
	public static final Level _5113_LEVEL = Level.FINE;
	/**
	 * The text spells out the branch it belongs to, and {0} takes the module name.
	 */
	public static final String _5113_MSG = "Deploy, when not only generating and modules.getmodule name is set : module name {0}";

	public static int _5114;
	public static final Level _5114_LEVEL = Level.FINE;
	public static final String _5114_MSG = "Deploy WS reference";

	public static int _5115;
	public static final Level _5115_LEVEL = Level.FINE;
	public static final String _5115_MSG = "Deploy WS reference, after generate";

	public static int _5116;
	public static final Level _5116_LEVEL = Level.WARNING;
	public static final String _5116_MSG = "Failed to deploy WS reference";

	public static int _5117;
	public static final Level _5117_LEVEL = Level.FINE;
	/**
	 * _5117, _5118, _5120 and _5121 share this text at FINE, and _5122 is the matching WARNING.
	 */
	public static final String _5117_MSG = "Deploy WS endpoint";

	public static int _5118;
	public static final Level _5118_LEVEL = Level.FINE;
	public static final String _5118_MSG = "Deploy WS endpoint";

	public static int _5120;
	public static final Level _5120_LEVEL = Level.FINE;
	public static final String _5120_MSG = "Deploy WS endpoint";

	public static int _5121;
	public static final Level _5121_LEVEL = Level.FINE;
	public static final String _5121_MSG = "Deploy WS endpoint";

	public static int _5122;
	public static final Level _5122_LEVEL = Level.WARNING;
	public static final String _5122_MSG = "Failed to deploy WS endpoint";

	public static int _5123;
	public static final Level _5123_LEVEL = Level.FINE;
	public static final String _5123_MSG = "Deploy, when not only generating";

	public static int _5124;
	public static final Level _5124_LEVEL = Level.FINE;
	public static final String _5124_MSG = "Deploy, after add EJB policy to app";

	public static int _5125;
	public static final Level _5125_LEVEL = Level.WARNING;
	public static final String _5125_MSG = "Failed to deploy";

	public static int _5126;
	public static final Level _5126_LEVEL = Level.FINE;
	public static final String _5126_MSG = "Build transaction info";

	public static int _5127;
	public static final Level _5127_LEVEL = Level.FINE;
	/**
	 * There are three positional slots. With ("Foo.bar()", "FooBean", "S") it reads "Build
	 * transaction info : method full name Foo.bar(), ejb name FooBean, state S".
	 */
	public static final String _5127_MSG = "Build transaction info : method full name {0}, ejb name {1}, state {2}";

	public static int _5128;
	public static final Level _5128_LEVEL = Level.FINE;
	public static final String _5128_MSG = "Deploy";

	public static int _5129;
	public static final Level _5129_LEVEL = Level.FINE;
	public static final String _5129_MSG = "Deploy";

	public static int _5130;
	public static final Level _5130_LEVEL = Level.FINE;
	public static final String _5130_MSG = "Deploy : bean name {0}";

	public static int _5131;
	public static final Level _5131_LEVEL = Level.WARNING;
	/**
	 * This has the same text and level as _5134.
	 */
	public static final String _5131_MSG = "Failed to deploy : module name {0}";

	public static int _5132;
	public static final Level _5132_LEVEL = Level.FINE;
	public static final String _5132_MSG = "Deploy";

	public static int _5133;
	public static final Level _5133_LEVEL = Level.FINE;
	public static final String _5133_MSG = "Deploy, when exception is null";

	public static int _5134;
	public static final Level _5134_LEVEL = Level.WARNING;
	public static final String _5134_MSG = "Failed to deploy : module name {0}";

	public static int _5135;
	public static final Level _5135_LEVEL = Level.FINE;
	public static final String _5135_MSG = "Deploy";

	public static int _5136;
	public static final Level _5136_LEVEL = Level.FINE;
	public static final String _5136_MSG = "Deploy, when not failed beans.containsbean name : bean name {0}";

	public static int _5138;
	public static final Level _5138_LEVEL = Level.SEVERE;
	/**
	 * This is SEVERE with the bean name in {0} and the module name in {1}. _5143 puts the module
	 * name first instead, so the argument order differs between the two.
	 */
	public static final String _5138_MSG = "Cannot deploy : bean name {0}, module name {1}";

	public static int _5139;
	public static final Level _5139_LEVEL = Level.FINE;
	public static final String _5139_MSG = "Deploy";

	public static int _5140;
	public static final Level _5140_LEVEL = Level.FINE;
	public static final String _5140_MSG = "Deploy";

	public static int _5141;
	public static final Level _5141_LEVEL = Level.WARNING;
	public static final String _5141_MSG = "Failed to deploy";

	public static int _5142;
	public static final Level _5142_LEVEL = Level.FINE;
	public static final String _5142_MSG = "Deploy, when not only generating : module name {0}";

	public static int _5143;
	public static final Level _5143_LEVEL = Level.WARNING;
	/**
	 * {1} takes the cause, which the text places after the module name.
	 */
	public static final String _5143_MSG = "Failed to deploy : module name {0}, cause {1}";

	public static int _5144;
	public static final Level _5144_LEVEL = Level.FINE;
	public static final String _5144_MSG = "Check primary key class : pkey class name {0}";

	public static int _5145;
	public static final Level _5145_LEVEL = Level.WARNING;
	/**
	 * This has the same text and level as _5146.
	 */
	public static final String _5145_MSG = "Failed to check primary key class : pkey class name {0}";

	public static int _5146;
	public static final Level _5146_LEVEL = Level.WARNING;
	public static final String _5146_MSG = "Failed to check primary key class : pkey class name {0}";

	public static int _5147;
	public static final Level _5147_LEVEL = Level.FINE;
	public static final String _5147_MSG = "Check primary key class";

	public static int _5148;
	public static final Level _5148_LEVEL = Level.FINE;
	public static final String _5148_MSG = "Method full name : method full name {0}";

	public static int _5149;
	public static final Level _5149_LEVEL = Level.FINE;
	/**
	 * The second slot {1} has no label, so whatever is passed there appears bare after a comma.
	 */
	public static final String _5149_MSG = "Method full name : method full name {0}, {1}";

	public static int _5150;
	public static final Level _5150_LEVEL = Level.FINE;
	public static final String _5150_MSG = "Suspend : module name {0}";

	public static int _5151;
	public static final Level _5151_LEVEL = Level.FINE;
	/**
	 * _5151, _5154 and _5157 are the null-entry variants of suspend, resume and undeploy, and each
	 * takes the module name in {0}.
	 */
	public static final String _5151_MSG = "Suspend, when ejb module entry is null : module name {0}";

	public static int _5152;
	public static final Level _5152_LEVEL = Level.FINE;
	/**
	 * This repeats the text of _5150, just as _5155 repeats _5153.
	 */
	public static final String _5152_MSG = "Suspend : module name {0}";

	public static int _5153;
	public static final Level _5153_LEVEL = Level.FINE;
	public static final String _5153_MSG = "Resume : module name {0}";

	public static int _5154;
	public static final Level _5154_LEVEL = Level.FINE;
	public static final String _5154_MSG = "Resume, when ejb module entry is null : module name {0}";

	public static int _5155;
	public static final Level _5155_LEVEL = Level.FINE;
	public static final String _5155_MSG = "Resume : module name {0}";

	public static int _5156;
	public static final Level _5156_LEVEL = Level.FINE;
	public static final String _5156_MSG = "Undeploy : module name {0}";

	public static int _5157;
	public static final Level _5157_LEVEL = Level.FINE;
	public static final String _5157_MSG = "Undeploy, when ejb module entry is null : module name {0}";

	public static int _5158;
	public static final Level _5158_LEVEL = Level.FINE;
	public static final String _5158_MSG = "Undeploy, after undeploy container list : module name {0}";

	public static int _5164;
	public static final Level _5164_LEVEL = Level.FINE;
	public static final String _5164_MSG = "Undeploy containers : module name {0}";

	public static int _5165;
	public static final Level _5165_LEVEL = Level.WARNING;
	public static final String _5165_MSG = "Failed to undeploy containers, when undeploy : bean name {0}";

	public static int _5166;
	public static final Level _5166_LEVEL = Level.WARNING;
	/**
	 * It differs from _5165 only in the branch named in the text, and both take the bean name in
	 * {0}.
	 */
	public static final String _5166_MSG = "Failed to undeploy containers, otherwise : bean name {0}";

	public static int _5167;
	public static final Level _5167_LEVEL = Level.WARNING;
	public static final String _5167_MSG = "Failed to undeploy containers, otherwise";

	public static int _5168;
	public static final Level _5168_LEVEL = Level.FINE;
	public static final String _5168_MSG = "Undeploy containers";

	public static int _5169;
	public static final Level _5169_LEVEL = Level.FINE;
	public static final String _5169_MSG = "Undeploy containers";

	public static int _5170;
	public static final Level _5170_LEVEL = Level.WARNING;
	public static final String _5170_MSG = "Failed to undeploy containers";

	public static int _5171;
	public static final Level _5171_LEVEL = Level.FINE;
	public static final String _5171_MSG = "Undeploy containers : module name {0}";

	public static int _5172;
	public static final Level _5172_LEVEL = Level.FINE;
	public static final String _5172_MSG = "Module list";

	public static int _5173;
	public static final Level _5173_LEVEL = Level.FINE;
	public static final String _5173_MSG = "Bean list : module name {0}";

	public static int _5174;
	public static final Level _5174_LEVEL = Level.FINE;
	public static final String _5174_MSG = "Bean list, when ejb module entry is null : module name {0}";

	public static int _5175;
	public static final Level _5175_LEVEL = Level.FINE;
	public static final String _5175_MSG = "EJB info";

	public static int _5176;
	public static final Level _5176_LEVEL = Level.FINE;
	public static final String _5176_MSG = "EJB info";

	public static int _5177;
	public static final Level _5177_LEVEL = Level.FINE;
	public static final String _5177_MSG = "Down : engine name {0}";

	public static int _5179;
	public static final Level _5179_LEVEL = Level.FINE;
	public static final String _5179_MSG = "Down";

	public static int _5183;
	public static final Level _5183_LEVEL = Level.FINE;
	public static final String _5183_MSG = "Down, when timer container is set : engine name {0}";

	public static int _5184;
	public static final Level _5184_LEVEL = Level.FINE;
	/**
	 * There are two slots, the bean name and then a substring value. _5187, _5188, _5189, _5190
	 * and _5201 take the same pair in the same order.
	 */
	public static final String _5184_MSG = "Deploy bean : bean name {0}, substring {1}";

	public static int _5185;
	public static final Level _5185_LEVEL = Level.FINE;
	public static final String _5185_MSG = "Deploy bean, after substring";

	public static int _5186;
	public static final Level _5186_LEVEL = Level.FINE;
	public static final String _5186_MSG = "Deploy bean, after generate code";

	public static int _5187;
	public static final Level _5187_LEVEL = Level.FINE;
	public static final String _5187_MSG = "Deploy bean, when not only generating : bean name {0}, substring {1}";

	public static int _5188;
	public static final Level _5188_LEVEL = Level.SEVERE;
	/**
	 * This is the SEVERE counterpart of the bean-deploy entries and keeps their argument order.
	 */
	public static final String _5188_MSG = "Cannot deploy bean : bean name {0}, substring {1}";

	public static int _5189;
	public static final Level _5189_LEVEL = Level.FINE;
	public static final String _5189_MSG = "Undeploy bean : bean name {0}, substring {1}";

	public static int _5190;
	public static final Level _5190_LEVEL = Level.WARNING;
	public static final String _5190_MSG = "Failed to undeploy bean : bean name {0}, substring {1}";

	public static int _5191;
	public static final Level _5191_LEVEL = Level.FINE;
	public static final String _5191_MSG = "Undeploy bean";

	public static int _5192;
	public static final Level _5192_LEVEL = Level.FINE;
	public static final String _5192_MSG = "Timer timeout";

	public static int _5193;
	public static final Level _5193_LEVEL = Level.FINE;
	public static final String _5193_MSG = "Timer timeout";

	public static int _5194;
	public static final Level _5194_LEVEL = Level.WARNING;
	public static final String _5194_MSG = "Failed to timer timeout";

	public static int _5195;
	public static final Level _5195_LEVEL = Level.SEVERE;
	/**
	 * This is SEVERE with no slot, and the condition it reports is written into the text itself.
	 */
	public static final String _5195_MSG = "Failure in EJB server, when not runner.check license editionrunner.LIC EDITION STANDARD";

	public static int _5196;
	public static final Level _5196_LEVEL = Level.FINE;
	public static final String _5196_MSG = "EJB server : engine name {0}";

	public static int _5197;
	public static final Level _5197_LEVEL = Level.FINE;
	public static final String _5197_MSG = "EJB server, after create m bean : engine name {0}";

	public static int _5198;
	public static final Level _5198_LEVEL = Level.WARNING;
	/**
	 * This is the WARNING counterpart of _5196 and also takes the engine name in {0}.
	 */
	public static final String _5198_MSG = "Failure in EJB server : engine name {0}";

	public static int _5199;
	public static final Level _5199_LEVEL = Level.FINE;
	public static final String _5199_MSG = "Init timer container";

	public static int _5200;
	public static final Level _5200_LEVEL = Level.FINE;
	public static final String _5200_MSG = "Init timer container";

	public static int _5201;
	public static final Level _5201_LEVEL = Level.FINE;
	public static final String _5201_MSG = "Deploy bean, after length : bean name {0}, substring {1}";

	public static int _5202;
	public static final Level _5202_LEVEL = Level.FINE;
	public static final String _5202_MSG = "Deploy, otherwise : module name {0}";

	public static int _5203;
	public static final Level _5203_LEVEL = Level.FINE;
	/**
	 * It shares "EJB server" with _5060 but adds a bare {0}.
	 */
	public static final String _5203_MSG = "EJB server : {0}";

	static {
		// The block runs once, when the class is initialised, and after every field initialiser
		// above it, since Java runs them in source order. The Level fields are not compile-time
		// constants, so they are assigned during that same pass. If this block were moved higher,
		// the Level fields below it would still be null when ErrorMsgManager.init receives the
		// class. The class literal names this class, so a copy made for another catalogue must
		// change it.
		ErrorMsgManager.init(JeusMessage_EJB8.class);
	}
}
