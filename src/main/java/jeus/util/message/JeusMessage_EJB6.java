/*
 * Declares the largest EJB message set, _4004 to _4498, in three ascending runs (_4004 to _4086,
 * _4202 to _4310, _4401 to _4498), each message an id, level and text trio under one name prefix,
 * and hands the class to ErrorMsgManager.init during its initialization. The texts name invocation
 * phases: pre and post invoke, pre and post tx filter, before and after delivery, undeploy,
 * instance-key lookup and removal, context connection and passivation. Every entry is FINE,
 * WARNING or SEVERE, with failure wording only at the latter two. Many texts repeat under
 * different ids, so the id is then the only field that tells such entries apart.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the EJB module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_EJB6 extends JeusMessage {

	/**
	 * Holds "EJB", as in JeusMessage_EJB1 and the other EJB message classes. As a compile-time
	 * String it is inlined into readers, so referring to it alone never initializes this class or
	 * runs init.
	 */
	public static final String moduleName = "EJB";

	/**
	 * The id fields are static but not final, so unlike the Level and String fields beside them
	 * they are not constants. Every read goes through this class and first forces its
	 * initialization, which runs the static block. Until assigned, such an int holds the Java
	 * default 0.
	 */
	public static int _4004;
	public static final Level _4004_LEVEL = Level.SEVERE;
	public static final String _4004_MSG = "Cannot create EJB bean";

	public static int _4007;
	public static final Level _4007_LEVEL = Level.FINE;
	public static final String _4007_MSG = "Undeploy";

	/**
	 * _4008 and _4014 word the positive and negated forms of the same condition, and _4010 its
	 * otherwise case. _4007, _4009, _4011 and _4017 share the bare "Undeploy" text at FINE, so
	 * only their ids separate them.
	 */
	public static int _4008;
	public static final Level _4008_LEVEL = Level.FINE;
	public static final String _4008_MSG = "Undeploy, when message driven bean pair deploy d.use resource adapter";

	public static int _4009;
	public static final Level _4009_LEVEL = Level.FINE;
	public static final String _4009_MSG = "Undeploy";

	public static int _4010;
	public static final Level _4010_LEVEL = Level.FINE;
	public static final String _4010_MSG = "Undeploy, otherwise";

	public static int _4011;
	public static final Level _4011_LEVEL = Level.FINE;
	public static final String _4011_MSG = "Undeploy";

	/**
	 * _4016 repeats this WARNING text, so the two undeploy failure entries differ only in id.
	 */
	public static int _4012;
	public static final Level _4012_LEVEL = Level.WARNING;
	public static final String _4012_MSG = "Failed to undeploy";

	public static int _4014;
	public static final Level _4014_LEVEL = Level.FINE;
	public static final String _4014_MSG = "Undeploy, when not message driven bean pair deploy d.use resource adapter";

	public static int _4015;
	public static final Level _4015_LEVEL = Level.FINE;
	public static final String _4015_MSG = "Undeploy, when connection is set";

	public static int _4016;
	public static final Level _4016_LEVEL = Level.WARNING;
	public static final String _4016_MSG = "Failed to undeploy";

	public static int _4017;
	public static final Level _4017_LEVEL = Level.FINE;
	public static final String _4017_MSG = "Undeploy";

	public static int _4018;
	public static final Level _4018_LEVEL = Level.FINE;
	public static final String _4018_MSG = "Pre invoke";

	/**
	 * _4248 in the second run repeats this SEVERE text word for word. The FINE entries _4018 and
	 * _4022 nearby drop out at a logger level of INFO (800), while this one at 1000 is kept.
	 */
	public static int _4019;
	public static final Level _4019_LEVEL = Level.SEVERE;
	public static final String _4019_MSG = "Cannot pre invoke, when EJB server.DOWN";

	public static int _4021;
	public static final Level _4021_LEVEL = Level.SEVERE;
	public static final String _4021_MSG = "Cannot pre invoke tx";

	public static int _4022;
	public static final Level _4022_LEVEL = Level.FINE;
	public static final String _4022_MSG = "Pre invoke tx";

	public static int _4023;
	public static final Level _4023_LEVEL = Level.FINE;
	public static final String _4023_MSG = "Post invoke";

	public static int _4024;
	public static final Level _4024_LEVEL = Level.WARNING;
	public static final String _4024_MSG = "Failed to post invoke";

	public static int _4025;
	public static final Level _4025_LEVEL = Level.WARNING;
	public static final String _4025_MSG = "Failed to post invoke";

	public static int _4027;
	public static final Level _4027_LEVEL = Level.FINE;
	public static final String _4027_MSG = "Passivator";

	public static int _4029;
	public static final Level _4029_LEVEL = Level.FINE;
	public static final String _4029_MSG = "Before statistic";

	public static int _4030;
	public static final Level _4030_LEVEL = Level.FINE;
	public static final String _4030_MSG = "Pre tx filter";

	public static int _4031;
	public static final Level _4031_LEVEL = Level.FINE;
	/**
	 * One {0} slot, for the state. The condition (not bean managed tx and method type 0) is
	 * written into the text itself rather than passed as an argument. _4212 is the second-run
	 * counterpart, with method type not 4.
	 */
	public static final String _4031_MSG = "Pre tx filter, when not bean managed tx and method type is 0 : state {0}";

	public static int _4032;
	public static final Level _4032_LEVEL = Level.FINE;
	public static final String _4032_MSG = "Pre tx filter, when tx is null";

	public static int _4033;
	public static final Level _4033_LEVEL = Level.FINE;
	public static final String _4033_MSG = "Pre tx filter, otherwise";

	/**
	 * Takes the state as {0}, while _4036 repeats the same SEVERE wording without a slot. The same
	 * pairing recurs as _4044/_4045, _4065/_4066, _4224/_4226 and _4301/_4302, so switching within
	 * a pair decides whether the state can appear in the message.
	 */
	public static int _4034;
	public static final Level _4034_LEVEL = Level.SEVERE;
	public static final String _4034_MSG = "Cannot pre tx filter : state {0}";

	public static int _4035;
	public static final Level _4035_LEVEL = Level.WARNING;
	public static final String _4035_MSG = "Failed to pre tx filter";

	public static int _4036;
	public static final Level _4036_LEVEL = Level.SEVERE;
	public static final String _4036_MSG = "Cannot pre tx filter";

	public static int _4037;
	public static final Level _4037_LEVEL = Level.FINE;
	public static final String _4037_MSG = "Pre tx filter";

	public static int _4038;
	public static final Level _4038_LEVEL = Level.FINE;
	public static final String _4038_MSG = "Before delivery";

	/**
	 * Before-delivery entries _4038 to _4045 split on inflow tx, set (_4041) or null (_4042), with
	 * _4040 and _4044 taking the state as {0}. _4039 repeats the EJB server.DOWN condition of
	 * _4019 under this phase name.
	 */
	public static int _4039;
	public static final Level _4039_LEVEL = Level.SEVERE;
	public static final String _4039_MSG = "Cannot before delivery, when EJB server.DOWN";

	public static int _4040;
	public static final Level _4040_LEVEL = Level.FINE;
	public static final String _4040_MSG = "Before delivery : state {0}";

	public static int _4041;
	public static final Level _4041_LEVEL = Level.FINE;
	public static final String _4041_MSG = "Before delivery, when inflow tx is set";

	public static int _4042;
	public static final Level _4042_LEVEL = Level.FINE;
	public static final String _4042_MSG = "Before delivery, when inflow tx is null";

	public static int _4043;
	public static final Level _4043_LEVEL = Level.FINE;
	public static final String _4043_MSG = "Before delivery";

	public static int _4044;
	public static final Level _4044_LEVEL = Level.SEVERE;
	public static final String _4044_MSG = "Cannot before delivery : state {0}";

	public static int _4045;
	public static final Level _4045_LEVEL = Level.SEVERE;
	public static final String _4045_MSG = "Cannot before delivery";

	/**
	 * _4046 and _4047 share the plain FINE text; _4049 names the tx-set branch and _4050 is the
	 * SEVERE failure.
	 */
	public static int _4046;
	public static final Level _4046_LEVEL = Level.FINE;
	public static final String _4046_MSG = "Post invoke tx";

	public static int _4047;
	public static final Level _4047_LEVEL = Level.FINE;
	public static final String _4047_MSG = "Post invoke tx";

	public static int _4049;
	public static final Level _4049_LEVEL = Level.FINE;
	public static final String _4049_MSG = "Post invoke tx, when tx is set";

	public static int _4050;
	public static final Level _4050_LEVEL = Level.SEVERE;
	public static final String _4050_MSG = "Cannot post invoke tx";

	/**
	 * Post tx filter entries _4051 to _4067 name their branch in the text: bean managed tx, tx
	 * set, tx null, tx not equal to caller tx (twice, _4057 and _4059) and STATUS MARKED ROLLBACK.
	 * The bare "Post tx filter" text recurs at _4051, _4055, _4060 and _4067.
	 */
	public static int _4051;
	public static final Level _4051_LEVEL = Level.FINE;
	public static final String _4051_MSG = "Post tx filter";

	public static int _4052;
	public static final Level _4052_LEVEL = Level.FINE;
	public static final String _4052_MSG = "Post tx filter, when bean managed tx";

	public static int _4054;
	public static final Level _4054_LEVEL = Level.FINE;
	public static final String _4054_MSG = "Post tx filter, when tx is set";

	public static int _4055;
	public static final Level _4055_LEVEL = Level.FINE;
	public static final String _4055_MSG = "Post tx filter";

	public static int _4056;
	public static final Level _4056_LEVEL = Level.FINE;
	public static final String _4056_MSG = "Post tx filter, when tx is null";

	public static int _4057;
	public static final Level _4057_LEVEL = Level.FINE;
	public static final String _4057_MSG = "Post tx filter, when not tx.equalscaller tx";

	public static int _4059;
	public static final Level _4059_LEVEL = Level.FINE;
	public static final String _4059_MSG = "Post tx filter, when not tx.equalscaller tx";

	public static int _4060;
	public static final Level _4060_LEVEL = Level.FINE;
	public static final String _4060_MSG = "Post tx filter";

	public static int _4062;
	public static final Level _4062_LEVEL = Level.FINE;
	public static final String _4062_MSG = "Post tx filter, when status is status.STATUS MARKED ROLLBACK";

	public static int _4064;
	public static final Level _4064_LEVEL = Level.FINE;
	public static final String _4064_MSG = "Post tx filter, otherwise";

	public static int _4065;
	public static final Level _4065_LEVEL = Level.SEVERE;
	public static final String _4065_MSG = "Cannot post tx filter : state {0}";

	public static int _4066;
	public static final Level _4066_LEVEL = Level.SEVERE;
	public static final String _4066_MSG = "Cannot post tx filter";

	public static int _4067;
	public static final Level _4067_LEVEL = Level.FINE;
	public static final String _4067_MSG = "Post tx filter";

	/**
	 * _4068 to _4071 cover timer invocation. _4071 differs from _4070 only by its run-as-subject
	 * condition, and both are FINE.
	 */
	public static int _4068;
	public static final Level _4068_LEVEL = Level.FINE;
	public static final String _4068_MSG = "Init invoke timer";

	public static int _4070;
	public static final Level _4070_LEVEL = Level.FINE;
	public static final String _4070_MSG = "Timeout method invoke";

	public static int _4071;
	public static final Level _4071_LEVEL = Level.FINE;
	public static final String _4071_MSG = "Timeout method invoke, when run as subject is set";

	/**
	 * The only entry in this class whose placeholder is labelled method name. The caller supplies
	 * that name as {0} at SEVERE.
	 */
	public static int _4076;
	public static final Level _4076_LEVEL = Level.SEVERE;
	public static final String _4076_MSG = "Cannot tx attr for method : method name {0}";

	public static int _4078;
	public static final Level _4078_LEVEL = Level.FINE;
	public static final String _4078_MSG = "After delivery";

	public static int _4080;
	public static final Level _4080_LEVEL = Level.FINE;
	public static final String _4080_MSG = "After delivery, when xa resource is set";

	/**
	 * Same level and text as _4080, both for the xa resource being set. _4083 folds two conditions
	 * (not succeeded, or rollback-marked status) into one text, so the message alone does not say
	 * which held. _4084 takes the tx attr as {0}.
	 */
	public static int _4082;
	public static final Level _4082_LEVEL = Level.FINE;
	public static final String _4082_MSG = "After delivery, when xa resource is set";

	public static int _4083;
	public static final Level _4083_LEVEL = Level.FINE;
	public static final String _4083_MSG = "After delivery, when not succeeded or tx.status is status.STATUS MARKED ROLLBACK";

	public static int _4084;
	public static final Level _4084_LEVEL = Level.FINE;
	public static final String _4084_MSG = "After delivery : tx attr {0}";

	public static int _4085;
	public static final Level _4085_LEVEL = Level.WARNING;
	public static final String _4085_MSG = "Failed to after delivery";

	public static int _4086;
	public static final Level _4086_LEVEL = Level.FINE;
	public static final String _4086_MSG = "After delivery";

	/**
	 * Opens the second run. This SEVERE text appears again as _4401 below and as _3954 and _3955
	 * in JeusMessage_EJB5.
	 */
	public static int _4202;
	public static final Level _4202_LEVEL = Level.SEVERE;
	public static final String _4202_MSG = "Cannot pre start service";

	public static int _4207;
	public static final Level _4207_LEVEL = Level.FINE;
	public static final String _4207_MSG = "Pre tx filter";

	public static int _4210;
	public static final Level _4210_LEVEL = Level.SEVERE;
	public static final String _4210_MSG = "Cannot pre tx filter";

	public static int _4211;
	public static final Level _4211_LEVEL = Level.FINE;
	public static final String _4211_MSG = "Pre tx filter, otherwise";

	/**
	 * {0} takes the state; the method type 4 test exists only in the wording.
	 */
	public static int _4212;
	public static final Level _4212_LEVEL = Level.FINE;
	public static final String _4212_MSG = "Pre tx filter, when method type is not 4 : state {0}";

	/**
	 * In the second pre tx filter run, "when caller tx is set" appears at _4213, _4217, _4219 and
	 * _4223, "when caller tx is null" at _4215, _4221 and _4222, and "otherwise" at _4211, _4214,
	 * _4216 and _4218. Callers must use the exact id, since the text does not distinguish them.
	 */
	public static int _4213;
	public static final Level _4213_LEVEL = Level.FINE;
	public static final String _4213_MSG = "Pre tx filter, when caller tx is set";

	public static int _4214;
	public static final Level _4214_LEVEL = Level.FINE;
	public static final String _4214_MSG = "Pre tx filter, otherwise";

	public static int _4215;
	public static final Level _4215_LEVEL = Level.FINE;
	public static final String _4215_MSG = "Pre tx filter, when caller tx is null";

	public static int _4216;
	public static final Level _4216_LEVEL = Level.FINE;
	public static final String _4216_MSG = "Pre tx filter, otherwise";

	public static int _4217;
	public static final Level _4217_LEVEL = Level.FINE;
	public static final String _4217_MSG = "Pre tx filter, when caller tx is set";

	public static int _4218;
	public static final Level _4218_LEVEL = Level.FINE;
	public static final String _4218_MSG = "Pre tx filter, otherwise";

	public static int _4219;
	public static final Level _4219_LEVEL = Level.FINE;
	public static final String _4219_MSG = "Pre tx filter, when caller tx is set";

	public static int _4220;
	public static final Level _4220_LEVEL = Level.FINE;
	public static final String _4220_MSG = "Pre tx filter, after suspend";

	public static int _4221;
	public static final Level _4221_LEVEL = Level.FINE;
	public static final String _4221_MSG = "Pre tx filter, when caller tx is null";

	public static int _4222;
	public static final Level _4222_LEVEL = Level.FINE;
	public static final String _4222_MSG = "Pre tx filter, when caller tx is null";

	public static int _4223;
	public static final Level _4223_LEVEL = Level.FINE;
	public static final String _4223_MSG = "Pre tx filter, when caller tx is set";

	public static int _4224;
	public static final Level _4224_LEVEL = Level.SEVERE;
	public static final String _4224_MSG = "Cannot pre tx filter : state {0}";

	public static int _4225;
	public static final Level _4225_LEVEL = Level.WARNING;
	public static final String _4225_MSG = "Failed to pre tx filter";

	public static int _4226;
	public static final Level _4226_LEVEL = Level.SEVERE;
	public static final String _4226_MSG = "Cannot pre tx filter";

	public static int _4227;
	public static final Level _4227_LEVEL = Level.FINE;
	public static final String _4227_MSG = "Pre tx filter";

	public static int _4229;
	public static final Level _4229_LEVEL = Level.FINE;
	public static final String _4229_MSG = "Working thread";

	public static int _4230;
	public static final Level _4230_LEVEL = Level.FINE;
	public static final String _4230_MSG = "Return working thread";

	public static int _4241;
	public static final Level _4241_LEVEL = Level.SEVERE;
	public static final String _4241_MSG = "Cannot internal create EJB bean";

	/**
	 * The only entry beginning with Pre invoke that takes a placeholder, the principal name as
	 * {0}. _4247 is its otherwise wording and _4248 the SEVERE server-down case.
	 */
	public static int _4246;
	public static final Level _4246_LEVEL = Level.FINE;
	public static final String _4246_MSG = "Pre invoke : principal name {0}";

	public static int _4247;
	public static final Level _4247_LEVEL = Level.FINE;
	public static final String _4247_MSG = "Pre invoke, otherwise";

	public static int _4248;
	public static final Level _4248_LEVEL = Level.SEVERE;
	public static final String _4248_MSG = "Cannot pre invoke, when EJB server.DOWN";

	public static int _4251;
	public static final Level _4251_LEVEL = Level.FINE;
	public static final String _4251_MSG = "Post invoke tx";

	/**
	 * _4253 to _4256 name four tx branches: null, TM service.null transaction, equal to caller tx,
	 * and otherwise. The post tx filter run that follows repeats the first two wordings as _4268
	 * and _4269.
	 */
	public static int _4253;
	public static final Level _4253_LEVEL = Level.FINE;
	public static final String _4253_MSG = "Post invoke tx, when tx is null";

	public static int _4254;
	public static final Level _4254_LEVEL = Level.FINE;
	public static final String _4254_MSG = "Post invoke tx, when tx is TM service.null transaction";

	public static int _4255;
	public static final Level _4255_LEVEL = Level.FINE;
	public static final String _4255_MSG = "Post invoke tx, when tx.equalscaller tx";

	public static int _4256;
	public static final Level _4256_LEVEL = Level.FINE;
	public static final String _4256_MSG = "Post invoke tx, otherwise";

	public static int _4257;
	public static final Level _4257_LEVEL = Level.SEVERE;
	public static final String _4257_MSG = "Cannot post invoke tx";

	/**
	 * The longest run of one phase, _4261 to _4303. "when caller tx is set" recurs at _4266,
	 * _4271, _4283, _4286, _4290 and _4300, and "otherwise" at _4267, _4275, _4281, _4287, _4294
	 * and _4298. The rollback-marked wording appears at _4279, _4292 and _4296, and bean managed
	 * tx at _4262 and _4284.
	 */
	public static int _4261;
	public static final Level _4261_LEVEL = Level.FINE;
	public static final String _4261_MSG = "Post tx filter";

	public static int _4262;
	public static final Level _4262_LEVEL = Level.FINE;
	public static final String _4262_MSG = "Post tx filter, when bean managed tx";

	public static int _4264;
	public static final Level _4264_LEVEL = Level.FINE;
	public static final String _4264_MSG = "Post tx filter, when transaction is set";

	public static int _4266;
	public static final Level _4266_LEVEL = Level.FINE;
	public static final String _4266_MSG = "Post tx filter, when caller tx is set";

	public static int _4267;
	public static final Level _4267_LEVEL = Level.FINE;
	public static final String _4267_MSG = "Post tx filter, otherwise";

	public static int _4268;
	public static final Level _4268_LEVEL = Level.FINE;
	public static final String _4268_MSG = "Post tx filter, when tx is null";

	public static int _4269;
	public static final Level _4269_LEVEL = Level.FINE;
	public static final String _4269_MSG = "Post tx filter, when tx is TM service.null transaction";

	public static int _4271;
	public static final Level _4271_LEVEL = Level.FINE;
	public static final String _4271_MSG = "Post tx filter, when caller tx is set";

	public static int _4272;
	public static final Level _4272_LEVEL = Level.FINE;
	public static final String _4272_MSG = "Post tx filter, when tx.equalscaller tx";

	public static int _4274;
	public static final Level _4274_LEVEL = Level.FINE;
	public static final String _4274_MSG = "Post tx filter";

	public static int _4275;
	public static final Level _4275_LEVEL = Level.FINE;
	public static final String _4275_MSG = "Post tx filter, otherwise";

	public static int _4277;
	public static final Level _4277_LEVEL = Level.FINE;
	public static final String _4277_MSG = "Post tx filter";

	public static int _4279;
	public static final Level _4279_LEVEL = Level.FINE;
	public static final String _4279_MSG = "Post tx filter, when tx.status is status.STATUS MARKED ROLLBACK";

	public static int _4281;
	public static final Level _4281_LEVEL = Level.FINE;
	public static final String _4281_MSG = "Post tx filter, otherwise";

	public static int _4283;
	public static final Level _4283_LEVEL = Level.FINE;
	public static final String _4283_MSG = "Post tx filter, when caller tx is set";

	public static int _4284;
	public static final Level _4284_LEVEL = Level.FINE;
	public static final String _4284_MSG = "Post tx filter, when bean managed tx";

	public static int _4286;
	public static final Level _4286_LEVEL = Level.FINE;
	public static final String _4286_MSG = "Post tx filter, when caller tx is set";

	public static int _4287;
	public static final Level _4287_LEVEL = Level.FINE;
	public static final String _4287_MSG = "Post tx filter, otherwise";

	/**
	 * Unlike _4065 and _4301, which also carry the state, this one is FINE (500). Its state value
	 * therefore reaches only a logger set to FINE or lower.
	 */
	public static int _4288;
	public static final Level _4288_LEVEL = Level.FINE;
	public static final String _4288_MSG = "Post tx filter : state {0}";

	public static int _4290;
	public static final Level _4290_LEVEL = Level.FINE;
	public static final String _4290_MSG = "Post tx filter, when caller tx is set";

	public static int _4292;
	public static final Level _4292_LEVEL = Level.FINE;
	public static final String _4292_MSG = "Post tx filter, when tx.status is status.STATUS MARKED ROLLBACK";

	public static int _4294;
	public static final Level _4294_LEVEL = Level.FINE;
	public static final String _4294_MSG = "Post tx filter, otherwise";

	public static int _4296;
	public static final Level _4296_LEVEL = Level.FINE;
	public static final String _4296_MSG = "Post tx filter, when tx.status is status.STATUS MARKED ROLLBACK";

	public static int _4298;
	public static final Level _4298_LEVEL = Level.FINE;
	public static final String _4298_MSG = "Post tx filter, otherwise";

	public static int _4300;
	public static final Level _4300_LEVEL = Level.FINE;
	public static final String _4300_MSG = "Post tx filter, when caller tx is set";

	public static int _4301;
	public static final Level _4301_LEVEL = Level.SEVERE;
	public static final String _4301_MSG = "Cannot post tx filter : state {0}";

	public static int _4302;
	public static final Level _4302_LEVEL = Level.SEVERE;
	public static final String _4302_MSG = "Cannot post tx filter";

	public static int _4303;
	public static final Level _4303_LEVEL = Level.FINE;
	public static final String _4303_MSG = "Post tx filter";

	public static int _4304;
	public static final Level _4304_LEVEL = Level.FINE;
	public static final String _4304_MSG = "Post invoke";

	/**
	 * _4305, _4306 and _4307 all repeat the WARNING text of _4024 and _4025, five ids for one post
	 * invoke failure wording.
	 */
	public static int _4305;
	public static final Level _4305_LEVEL = Level.WARNING;
	public static final String _4305_MSG = "Failed to post invoke";

	public static int _4306;
	public static final Level _4306_LEVEL = Level.WARNING;
	public static final String _4306_MSG = "Failed to post invoke";

	public static int _4307;
	public static final Level _4307_LEVEL = Level.WARNING;
	public static final String _4307_MSG = "Failed to post invoke";

	/**
	 * The whole condition (export IIOP and IIOP, with exception set) is in the text and there is
	 * no placeholder, so the exception itself is not part of the formatted message.
	 */
	public static int _4310;
	public static final Level _4310_LEVEL = Level.FINE;
	public static final String _4310_MSG = "Post invoke, when export IIOP and IIOP and exception is set";

	public static int _4401;
	public static final Level _4401_LEVEL = Level.SEVERE;
	public static final String _4401_MSG = "Cannot pre start service";

	/**
	 * _4404 to _4407 are four identical FINE entries; nothing in their texts separates them, so
	 * the id alone identifies each.
	 */
	public static int _4404;
	public static final Level _4404_LEVEL = Level.FINE;
	public static final String _4404_MSG = "Initialize file DB";

	public static int _4405;
	public static final Level _4405_LEVEL = Level.FINE;
	public static final String _4405_MSG = "Initialize file DB";

	public static int _4406;
	public static final Level _4406_LEVEL = Level.FINE;
	public static final String _4406_MSG = "Initialize file DB";

	public static int _4407;
	public static final Level _4407_LEVEL = Level.FINE;
	public static final String _4407_MSG = "Initialize file DB";

	public static int _4408;
	public static final Level _4408_LEVEL = Level.FINE;
	public static final String _4408_MSG = "Initialize session ID";

	/**
	 * _4408 to _4410 take zero, two and one arguments in turn. Passing one value to _4409 leaves
	 * {1} without a value, and passing two to _4410 leaves the second without a slot, so each call
	 * must match its id's count.
	 */
	public static int _4409;
	public static final Level _4409_LEVEL = Level.FINE;
	public static final String _4409_MSG = "Initialize session ID : {0}, {1}";

	public static int _4410;
	public static final Level _4410_LEVEL = Level.FINE;
	public static final String _4410_MSG = "Initialize session ID : {0}";

	public static int _4412;
	public static final Level _4412_LEVEL = Level.SEVERE;
	public static final String _4412_MSG = "Cannot internal create EJB object";

	/**
	 * Six identical FINE "Undeploy" entries, _4421 to _4426, in addition to _4007, _4009, _4011
	 * and _4017 in the first run.
	 */
	public static int _4421;
	public static final Level _4421_LEVEL = Level.FINE;
	public static final String _4421_MSG = "Undeploy";

	public static int _4422;
	public static final Level _4422_LEVEL = Level.FINE;
	public static final String _4422_MSG = "Undeploy";

	public static int _4423;
	public static final Level _4423_LEVEL = Level.FINE;
	public static final String _4423_MSG = "Undeploy";

	public static int _4424;
	public static final Level _4424_LEVEL = Level.FINE;
	public static final String _4424_MSG = "Undeploy";

	public static int _4425;
	public static final Level _4425_LEVEL = Level.FINE;
	public static final String _4425_MSG = "Undeploy";

	public static int _4426;
	public static final Level _4426_LEVEL = Level.FINE;
	public static final String _4426_MSG = "Undeploy";

	public static int _4427;
	public static final Level _4427_LEVEL = Level.FINE;
	public static final String _4427_MSG = "Prepare processing request";

	public static int _4428;
	public static final Level _4428_LEVEL = Level.SEVERE;
	public static final String _4428_MSG = "Cannot prepare processing request, when ejb obj.removed";

	/**
	 * _4428 and _4429 are the two SEVERE prepare-processing entries, named by the ejb obj.removed
	 * and ejb obj.invoking conditions. _4427, _4430 and _4432 share the plain FINE text, and _4435
	 * is the finish-processing counterpart.
	 */
	public static int _4429;
	public static final Level _4429_LEVEL = Level.SEVERE;
	public static final String _4429_MSG = "Cannot prepare processing request, when ejb obj.invoking";

	public static int _4430;
	public static final Level _4430_LEVEL = Level.FINE;
	public static final String _4430_MSG = "Prepare processing request";

	public static int _4432;
	public static final Level _4432_LEVEL = Level.FINE;
	public static final String _4432_MSG = "Prepare processing request";

	public static int _4435;
	public static final Level _4435_LEVEL = Level.FINE;
	public static final String _4435_MSG = "Finish processing request";

	public static int _4436;
	public static final Level _4436_LEVEL = Level.FINE;
	public static final String _4436_MSG = "Pre invoke home";

	/**
	 * Pre invoke home has this single SEVERE failure between two FINE entries. Post invoke home
	 * has three WARNING failures, _4440, _4443 and _4444, all with the same text.
	 */
	public static int _4437;
	public static final Level _4437_LEVEL = Level.SEVERE;
	public static final String _4437_MSG = "Cannot pre invoke home";

	public static int _4438;
	public static final Level _4438_LEVEL = Level.FINE;
	public static final String _4438_MSG = "Pre invoke home";

	public static int _4439;
	public static final Level _4439_LEVEL = Level.FINE;
	public static final String _4439_MSG = "Post invoke home";

	public static int _4440;
	public static final Level _4440_LEVEL = Level.WARNING;
	public static final String _4440_MSG = "Failed to post invoke home";

	public static int _4443;
	public static final Level _4443_LEVEL = Level.WARNING;
	public static final String _4443_MSG = "Failed to post invoke home";

	public static int _4444;
	public static final Level _4444_LEVEL = Level.WARNING;
	public static final String _4444_MSG = "Failed to post invoke home";

	/**
	 * _4449 and _4452 share this SEVERE text and _4451 is a WARNING form; all three take the
	 * instance key as {0}. The "after localized string" wording is part of the text, not an
	 * argument.
	 */
	public static int _4449;
	public static final Level _4449_LEVEL = Level.SEVERE;
	public static final String _4449_MSG = "Cannot find by instance key, after localized string : instance key {0}";

	public static int _4451;
	public static final Level _4451_LEVEL = Level.WARNING;
	public static final String _4451_MSG = "Failed to find by instance key : instance key {0}";

	public static int _4452;
	public static final Level _4452_LEVEL = Level.SEVERE;
	public static final String _4452_MSG = "Cannot find by instance key, after localized string : instance key {0}";

	/**
	 * Labels its {0} as handle while _4454 labels it key, so the value passed should match the
	 * label of the id chosen. Failures _4458, _4459 and _4460 share one WARNING text, and _4455
	 * and _4461 are SEVERE with and without the key.
	 */
	public static int _4453;
	public static final Level _4453_LEVEL = Level.FINE;
	public static final String _4453_MSG = "Remove with instance key : handle {0}";

	public static int _4454;
	public static final Level _4454_LEVEL = Level.FINE;
	public static final String _4454_MSG = "Remove with instance key : key {0}";

	public static int _4455;
	public static final Level _4455_LEVEL = Level.SEVERE;
	public static final String _4455_MSG = "Cannot remove with instance key : key {0}";

	public static int _4456;
	public static final Level _4456_LEVEL = Level.FINE;
	public static final String _4456_MSG = "Remove with instance key";

	public static int _4457;
	public static final Level _4457_LEVEL = Level.FINE;
	public static final String _4457_MSG = "Remove with instance key";

	public static int _4458;
	public static final Level _4458_LEVEL = Level.WARNING;
	public static final String _4458_MSG = "Failed to remove with instance key";

	public static int _4459;
	public static final Level _4459_LEVEL = Level.WARNING;
	public static final String _4459_MSG = "Failed to remove with instance key";

	public static int _4460;
	public static final Level _4460_LEVEL = Level.WARNING;
	public static final String _4460_MSG = "Failed to remove with instance key";

	public static int _4461;
	public static final Level _4461_LEVEL = Level.SEVERE;
	public static final String _4461_MSG = "Cannot remove with instance key";

	/**
	 * Takes the ejb obj as {0}. _4466 and _4467 share the WARNING failure text, and _4470 and
	 * _4476 are the internal-remove FINE and SEVERE entries.
	 */
	public static int _4462;
	public static final Level _4462_LEVEL = Level.FINE;
	public static final String _4462_MSG = "Remove EJB bean : ejb obj {0}";

	public static int _4465;
	public static final Level _4465_LEVEL = Level.FINE;
	public static final String _4465_MSG = "Remove EJB bean";

	public static int _4466;
	public static final Level _4466_LEVEL = Level.WARNING;
	public static final String _4466_MSG = "Failed to remove EJB bean";

	public static int _4467;
	public static final Level _4467_LEVEL = Level.WARNING;
	public static final String _4467_MSG = "Failed to remove EJB bean";

	public static int _4469;
	public static final Level _4469_LEVEL = Level.WARNING;
	public static final String _4469_MSG = "Failed to restore resource";

	public static int _4470;
	public static final Level _4470_LEVEL = Level.FINE;
	public static final String _4470_MSG = "Internal remove EJB bean";

	public static int _4476;
	public static final Level _4476_LEVEL = Level.SEVERE;
	public static final String _4476_MSG = "Cannot internal remove EJB bean";

	public static int _4478;
	public static final Level _4478_LEVEL = Level.FINE;
	public static final String _4478_MSG = "Connect context";

	/**
	 * Only _4479 and _4482 take the i key as {0}. _4478, _4480 and _4481 are plain FINE, and _4487
	 * is the SEVERE failure without a key.
	 */
	public static int _4479;
	public static final Level _4479_LEVEL = Level.FINE;
	public static final String _4479_MSG = "Connect context : i key {0}";

	public static int _4480;
	public static final Level _4480_LEVEL = Level.FINE;
	public static final String _4480_MSG = "Connect context";

	public static int _4481;
	public static final Level _4481_LEVEL = Level.FINE;
	public static final String _4481_MSG = "Connect context";

	public static int _4482;
	public static final Level _4482_LEVEL = Level.SEVERE;
	public static final String _4482_MSG = "Cannot connect context : i key {0}";

	public static int _4487;
	public static final Level _4487_LEVEL = Level.SEVERE;
	public static final String _4487_MSG = "Cannot connect context";

	/**
	 * _4488 and _4492 both print the disconnect timeout as {0} at FINE, and _4491 and _4493 repeat
	 * one WARNING failure text. _4027 in the first run is another plain Passivator entry.
	 */
	public static int _4488;
	public static final Level _4488_LEVEL = Level.FINE;
	public static final String _4488_MSG = "Passivator : disconnect timeout {0}";

	public static int _4489;
	public static final Level _4489_LEVEL = Level.FINE;
	public static final String _4489_MSG = "Passivator";

	public static int _4490;
	public static final Level _4490_LEVEL = Level.FINE;
	public static final String _4490_MSG = "Passivator";

	public static int _4491;
	public static final Level _4491_LEVEL = Level.WARNING;
	public static final String _4491_MSG = "Failed to passivator";

	public static int _4492;
	public static final Level _4492_LEVEL = Level.FINE;
	public static final String _4492_MSG = "Passivator : disconnect timeout {0}";

	public static int _4493;
	public static final Level _4493_LEVEL = Level.WARNING;
	public static final String _4493_MSG = "Failed to passivator";

	/**
	 * Four FINE "Passivate EJB" entries, _4494, _4495, _4496 and _4498, surround the single
	 * WARNING failure _4497.
	 */
	public static int _4494;
	public static final Level _4494_LEVEL = Level.FINE;
	public static final String _4494_MSG = "Passivate EJB";

	public static int _4495;
	public static final Level _4495_LEVEL = Level.FINE;
	public static final String _4495_MSG = "Passivate EJB";

	public static int _4496;
	public static final Level _4496_LEVEL = Level.FINE;
	public static final String _4496_MSG = "Passivate EJB";

	public static int _4497;
	public static final Level _4497_LEVEL = Level.WARNING;
	public static final String _4497_MSG = "Failed to passivate EJB";

	public static int _4498;
	public static final Level _4498_LEVEL = Level.FINE;
	public static final String _4498_MSG = "Passivate EJB";

	static {
		// Last step of class initialization, after every field per Java's textual order, so each
		// Level field is assigned before init runs. Keeping it at the end also covers any entry
		// added above it.
		ErrorMsgManager.init(JeusMessage_EJB6.class);
	}
}
