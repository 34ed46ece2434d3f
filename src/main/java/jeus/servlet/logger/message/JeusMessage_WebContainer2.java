/*
 * Holds the second and larger set of WEB-module log messages, in the same id, Level and text
 * triples as the sibling class. By their text, the messages cover deployment validation, request
 * and header reading, listener setup, sessions and connector registration. Each triple shares a
 * numeric suffix; the suffixes have gaps, and nothing in this class writes the suffix into the
 * id's value, which comes from ErrorMsgManager.init in the static block at the bottom. The _MSG
 * strings and moduleName are compile-time constants that can be read without initializing the
 * class, while reading an id or a _LEVEL field initializes it first.
 */
package jeus.servlet.logger.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage;

/**
 * Messages of the WEB module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_WebContainer2 extends JeusMessage {

	/**
	 * Same "WEB" value as the sibling message class. As a constant, it is copied into callers at
	 * compile time.
	 */
	public static final String moduleName = "WEB";

	/**
	 * Takes two values in order: the context name fills {0} and the msg fills {1}. WARNING (900)
	 * ranks above INFO (800), so a logger at the usual INFO threshold keeps it.
	 */
	public static int _3000;
	public static final Level _3000_LEVEL = Level.WARNING;
	public static final String _3000_MSG = "Failed to log : context name {0}, msg {1}";

	/**
	 * Pairs with _3121, which reports the same failure without a name. _3002 needs the fragment
	 * name as {0}, while _3121 takes no argument.
	 */
	public static int _3002;
	public static final Level _3002_LEVEL = Level.SEVERE;
	public static final String _3002_MSG = "Cannot read web fragments : web fragment name {0}";

	/**
	 * The only argument is the context name. The long condition is fixed wording, so only {0}
	 * changes from one log line to the next.
	 */
	public static int _3003;
	public static final Level _3003_LEVEL = Level.SEVERE;
	public static final String _3003_MSG = "Cannot check context status, when not ignore tld listener check and need TLD listeners throw illegal state exception : context name {0}";

	/**
	 * Differs from _3003 only in the condition wording. Both take the context name as their sole
	 * argument.
	 */
	public static int _3004;
	public static final Level _3004_LEVEL = Level.SEVERE;
	public static final String _3004_MSG = "Cannot check context status, when context initialized : context name {0}";

	/**
	 * Takes the servlet name for {0}, then the conflicting key for {1}. _3006 has the same shape
	 * for filters.
	 */
	public static int _3005;
	public static final Level _3005_LEVEL = Level.SEVERE;
	public static final String _3005_MSG = "Cannot check servlet init param conflict : servlet name {0}, key {1}";

	public static int _3006;
	public static final Level _3006_LEVEL = Level.SEVERE;
	public static final String _3006_MSG = "Cannot check filter init param conflict : filter name {0}, key {1}";

	/**
	 * Takes three values: the servlet name, the load-on-startup setter and a relative jar path,
	 * for {0}, {1} and {2} in that order.
	 */
	public static int _3007;
	public static final Level _3007_LEVEL = Level.SEVERE;
	public static final String _3007_MSG = "Cannot check load on startup conflict : servlet name {0}, load on startup setter {1}, relative jar path {2}";

	/**
	 * Its text is identical to _3010, but each has its own id and fields, so an edit to one leaves
	 * the other unchanged.
	 */
	public static int _3008;
	public static final Level _3008_LEVEL = Level.SEVERE;
	public static final String _3008_MSG = "Cannot validate with, when conflict resolved is false : name {0}";

	public static int _3009;
	public static final Level _3009_LEVEL = Level.SEVERE;
	/**
	 * The third placeholder has no label. For example, the arguments a, b, c give "... taglib URI
	 * a, relative jar path b, c".
	 */
	public static final String _3009_MSG = "Cannot validate with : taglib URI {0}, relative jar path {1}, {2}";

	public static int _3010;
	public static final Level _3010_LEVEL = Level.SEVERE;
	public static final String _3010_MSG = "Cannot validate with, when conflict resolved is false : name {0}";

	public static int _3011;
	public static final Level _3011_LEVEL = Level.SEVERE;
	/**
	 * Same text and level as _3012, so the text alone does not show which of the two sites logged
	 * it.
	 */
	public static final String _3011_MSG = "Cannot validate servlet definitions, after if : servlet name {0}";

	public static int _3012;
	public static final Level _3012_LEVEL = Level.SEVERE;
	public static final String _3012_MSG = "Cannot validate servlet definitions, after if : servlet name {0}";

	public static int _3013;
	public static final Level _3013_LEVEL = Level.SEVERE;
	public static final String _3013_MSG = "Cannot check enabled conflict : servlet name {0}";

	public static int _3014;
	public static final Level _3014_LEVEL = Level.SEVERE;
	public static final String _3014_MSG = "Cannot check servlet async supported conflict : servlet name {0}";

	public static int _3015;
	public static final Level _3015_LEVEL = Level.SEVERE;
	public static final String _3015_MSG = "Cannot check run as conflict : servlet name {0}";

	public static int _3016;
	public static final Level _3016_LEVEL = Level.SEVERE;
	public static final String _3016_MSG = "Cannot check multipart config conflict : servlet name {0}";

	public static int _3017;
	public static final Level _3017_LEVEL = Level.SEVERE;
	/**
	 * Has no placeholder, so no call-site value appears in it. The same holds for _3029.
	 */
	public static final String _3017_MSG = "Cannot validate with, when another is not one";

	public static int _3018;
	public static final Level _3018_LEVEL = Level.SEVERE;
	public static final String _3018_MSG = "Cannot validate filter definitions : filter name {0}";

	public static int _3019;
	public static final Level _3019_LEVEL = Level.SEVERE;
	public static final String _3019_MSG = "Cannot check filter async supported conflict : filter name {0}";

	/**
	 * _3020 through _3028 share one form: a single {0} holding the key whose entry conflicts. Only
	 * the kind of reference named in the text changes.
	 */
	public static int _3020;
	public static final Level _3020_LEVEL = Level.SEVERE;
	public static final String _3020_MSG = "Cannot validate env entry conflict : key {0}";

	public static int _3021;
	public static final Level _3021_LEVEL = Level.SEVERE;
	public static final String _3021_MSG = "Cannot validate ejb ref conflict : key {0}";

	public static int _3022;
	public static final Level _3022_LEVEL = Level.SEVERE;
	public static final String _3022_MSG = "Cannot validate ejb local ref conflict : key {0}";

	public static int _3023;
	public static final Level _3023_LEVEL = Level.SEVERE;
	public static final String _3023_MSG = "Cannot validate resource ref conflict : key {0}";

	public static int _3024;
	public static final Level _3024_LEVEL = Level.SEVERE;
	public static final String _3024_MSG = "Cannot validate resource env ref conflict : key {0}";

	public static int _3025;
	public static final Level _3025_LEVEL = Level.SEVERE;
	public static final String _3025_MSG = "Cannot validate message destination ref conflict : key {0}";

	public static int _3026;
	public static final Level _3026_LEVEL = Level.SEVERE;
	public static final String _3026_MSG = "Cannot validate persistence context ref conflict : key {0}";

	public static int _3027;
	public static final Level _3027_LEVEL = Level.SEVERE;
	public static final String _3027_MSG = "Cannot validate persistence unit ref conflict : key {0}";

	public static int _3028;
	public static final Level _3028_LEVEL = Level.SEVERE;
	public static final String _3028_MSG = "Cannot validate data source conflict : key {0}";

	public static int _3029;
	public static final Level _3029_LEVEL = Level.SEVERE;
	public static final String _3029_MSG = "Cannot validate with, when one.equalsanother is false";

	/**
	 * Takes two values. {1} has no label and follows the listener id after a comma.
	 */
	public static int _3044;
	public static final Level _3044_LEVEL = Level.WARNING;
	public static final String _3044_MSG = "Failed to rejected execution : listener id {0}, {1}";

	/**
	 * FINE (500) ranks below INFO (800), so a logger left at INFO drops this entry and every other
	 * FINE entry in this class.
	 */
	public static int _3045;
	public static final Level _3045_LEVEL = Level.FINE;
	public static final String _3045_MSG = "Create pool : clazz {0}";

	public static int _3049;
	public static final Level _3049_LEVEL = Level.FINE;
	public static final String _3049_MSG = "Initialize : context name {0}";

	/**
	 * A SEVERE entry with the servlet name as {0}. Compare _3447, a WARNING about a servlet
	 * initialized from the descriptor instead.
	 */
	public static int _3053;
	public static final Level _3053_LEVEL = Level.SEVERE;
	public static final String _3053_MSG = "Cannot init servlet by annotation : servlet name {0}";

	/**
	 * _3058 and _3059 share the opening text, and _3059 adds the dispatcher config class as {1}. A
	 * caller must pick the id whose placeholders match the values it has.
	 */
	public static int _3058;
	public static final Level _3058_LEVEL = Level.SEVERE;
	public static final String _3058_MSG = "Cannot create pool : thread pool id {0}";

	public static int _3059;
	public static final Level _3059_LEVEL = Level.SEVERE;
	public static final String _3059_MSG = "Cannot create pool : thread pool id {0}, dispatcher config class {1}";

	/**
	 * Takes three values in order: url pattern, servlet name, wrapper name. _3063 uses the same
	 * three for the other branch its text names.
	 */
	public static int _3060;
	public static final Level _3060_LEVEL = Level.FINE;
	public static final String _3060_MSG = "Add servlet mappings, when not wrapper instanceof jsp servlet : url pattern {0}, servlet name {1}, wrapper name {2}";

	public static int _3061;
	public static final Level _3061_LEVEL = Level.WARNING;
	public static final String _3061_MSG = "Failed to add servlet : class name {0}";

	/**
	 * Same text and WARNING level as _3061, so the text alone does not show which of the two sites
	 * logged it.
	 */
	public static int _3062;
	public static final Level _3062_LEVEL = Level.WARNING;
	public static final String _3062_MSG = "Failed to add servlet : class name {0}";

	public static int _3063;
	public static final Level _3063_LEVEL = Level.FINE;
	public static final String _3063_MSG = "Add servlet mappings, otherwise : url pattern {0}, servlet name {1}, wrapper name {2}";

	/**
	 * _3064 and _3066 mirror each other for the read and write processors. Each takes the original
	 * class name as {0}.
	 */
	public static int _3064;
	public static final Level _3064_LEVEL = Level.WARNING;
	public static final String _3064_MSG = "Failure in nonblocking read event processor : original class name {0}";

	public static int _3065;
	public static final Level _3065_LEVEL = Level.WARNING;
	public static final String _3065_MSG = "Failed to close : class {0}";

	public static int _3066;
	public static final Level _3066_LEVEL = Level.WARNING;
	public static final String _3066_MSG = "Failure in nonblocking write event processor : original class name {0}";

	/**
	 * Like _3009, but the first value is a key rather than a taglib URI. {2} again has no label.
	 */
	public static int _3069;
	public static final Level _3069_LEVEL = Level.SEVERE;
	public static final String _3069_MSG = "Cannot validate with : key {0}, relative jar path {1}, {2}";

	public static int _3070;
	public static final Level _3070_LEVEL = Level.SEVERE;
	public static final String _3070_MSG = "Cannot check if finished, when not DISABLE REQUEST FINISH CHECK and finished";

	/**
	 * Differs from _3070 only in the wording of the condition. Neither has a placeholder.
	 */
	public static int _3071;
	public static final Level _3071_LEVEL = Level.SEVERE;
	public static final String _3071_MSG = "Cannot check if finished, when not http servlet request impl.DISABLE REQUEST FINISH CHECK and finished";

	public static int _3072;
	public static final Level _3072_LEVEL = Level.SEVERE;
	public static final String _3072_MSG = "Cannot add context param : name {0}";

	/**
	 * Takes the context name, then the class name.
	 */
	public static int _3073;
	public static final Level _3073_LEVEL = Level.SEVERE;
	public static final String _3073_MSG = "Cannot init jsp servlet : context name {0}, class name {1}";

	public static int _3100;
	public static final Level _3100_LEVEL = Level.SEVERE;
	public static final String _3100_MSG = "Cannot prepare buffer : min size {0}";

	/**
	 * _3101 and _3103 log at INFO with no placeholder. _3274, _3738, _3740 and _3745 carry the
	 * values for the same flush step.
	 */
	public static int _3101;
	public static final Level _3101_LEVEL = Level.INFO;
	public static final String _3101_MSG = "Internal flush";

	public static int _3103;
	public static final Level _3103_LEVEL = Level.INFO;
	public static final String _3103_MSG = "Internal flush, when debug string is set";

	/**
	 * Takes nothing. _3441 reports a read-fully failure with len and count as {0} and {1}.
	 */
	public static int _3110;
	public static final Level _3110_LEVEL = Level.SEVERE;
	public static final String _3110_MSG = "Cannot read fully";

	/**
	 * The magic value fills {0}. _3361 and _3732 report a magic value the same way.
	 */
	public static int _3111;
	public static final Level _3111_LEVEL = Level.SEVERE;
	public static final String _3111_MSG = "Cannot detect header : magic {0}";

	public static int _3112;
	public static final Level _3112_LEVEL = Level.SEVERE;
	public static final String _3112_MSG = "Cannot recv header";

	/**
	 * Identical to _3133. The sibling class's _2409 is a WARNING with "class name" where this has
	 * "clazz name".
	 */
	public static int _3114;
	public static final Level _3114_LEVEL = Level.SEVERE;
	public static final String _3114_MSG = "Cannot create listener : clazz name {0}";

	/**
	 * _3117, _3118 and _3119 take no argument, and _3118 and _3119 share the exact text.
	 */
	public static int _3117;
	public static final Level _3117_LEVEL = Level.SEVERE;
	public static final String _3117_MSG = "Cannot init0, after throw";

	public static int _3118;
	public static final Level _3118_LEVEL = Level.SEVERE;
	public static final String _3118_MSG = "Cannot init0";

	public static int _3119;
	public static final Level _3119_LEVEL = Level.SEVERE;
	public static final String _3119_MSG = "Cannot init0";

	public static int _3120;
	public static final Level _3120_LEVEL = Level.SEVERE;
	public static final String _3120_MSG = "Cannot deploy embedded EJB module";

	public static int _3121;
	public static final Level _3121_LEVEL = Level.SEVERE;
	public static final String _3121_MSG = "Cannot read web fragments";

	/**
	 * Takes no argument. _3481 is the WARNING variant that names the context.
	 */
	public static int _3122;
	public static final Level _3122_LEVEL = Level.SEVERE;
	public static final String _3122_MSG = "Cannot post distribute2";

	/**
	 * Takes the context name as its single argument.
	 */
	public static int _3124;
	public static final Level _3124_LEVEL = Level.SEVERE;
	public static final String _3124_MSG = "Cannot create session manager : context name {0}";

	public static int _3125;
	public static final Level _3125_LEVEL = Level.SEVERE;
	public static final String _3125_MSG = "Cannot init jndi env refs group";

	public static int _3126;
	public static final Level _3126_LEVEL = Level.SEVERE;
	public static final String _3126_MSG = "Cannot bind all entries";

	public static int _3127;
	public static final Level _3127_LEVEL = Level.SEVERE;
	public static final String _3127_MSG = "Cannot reload";

	/**
	 * Names the servlet in {0}. _3395 has the same text but is filled with a context name instead.
	 */
	public static int _3128;
	public static final Level _3128_LEVEL = Level.SEVERE;
	public static final String _3128_MSG = "Cannot restart servlet : servlet name {0}";

	public static int _3129;
	public static final Level _3129_LEVEL = Level.SEVERE;
	public static final String _3129_MSG = "Cannot servlet by path : request URI {0}";

	/**
	 * SEVERE counterpart of the WARNING pair _3061 and _3062, with the same class name argument.
	 */
	public static int _3130;
	public static final Level _3130_LEVEL = Level.SEVERE;
	public static final String _3130_MSG = "Cannot add servlet : class name {0}";

	public static int _3131;
	public static final Level _3131_LEVEL = Level.SEVERE;
	public static final String _3131_MSG = "Cannot create servlet : servlet class name {0}";

	public static int _3132;
	public static final Level _3132_LEVEL = Level.SEVERE;
	public static final String _3132_MSG = "Cannot create filter : clazz name {0}";

	public static int _3133;
	public static final Level _3133_LEVEL = Level.SEVERE;
	public static final String _3133_MSG = "Cannot create listener : clazz name {0}";

	/**
	 * _3134, _3858 and _3859 cover setting session tracking modes. Only _3859 takes an argument, a
	 * version.
	 */
	public static int _3134;
	public static final Level _3134_LEVEL = Level.SEVERE;
	public static final String _3134_MSG = "Cannot set session tracking modes, when session tracking modes is null";

	public static int _3135;
	public static final Level _3135_LEVEL = Level.SEVERE;
	public static final String _3135_MSG = "Cannot declare roles";

	/**
	 * Takes the socket info as its only argument, at WARNING.
	 */
	public static int _3136;
	public static final Level _3136_LEVEL = Level.WARNING;
	public static final String _3136_MSG = "Failed to request shutdown to webto b : socket info {0}";

	public static int _3137;
	public static final Level _3137_LEVEL = Level.SEVERE;
	public static final String _3137_MSG = "Cannot requested session id valid";

	public static int _3140;
	public static final Level _3140_LEVEL = Level.SEVERE;
	public static final String _3140_MSG = "Cannot set socket info : socket {0}";

	public static int _3141;
	public static final Level _3141_LEVEL = Level.SEVERE;
	public static final String _3141_MSG = "Cannot check string argument";

	/**
	 * _3141, _3142 and _3143 are SEVERE entries with no placeholder.
	 */
	public static int _3142;
	public static final Level _3142_LEVEL = Level.SEVERE;
	public static final String _3142_MSG = "Cannot authenticate";

	public static int _3143;
	public static final Level _3143_LEVEL = Level.SEVERE;
	public static final String _3143_MSG = "Cannot logout";

	public static int _3144;
	public static final Level _3144_LEVEL = Level.SEVERE;
	public static final String _3144_MSG = "Cannot async context";

	/**
	 * _3145 to _3148 each name a different start-async condition in fixed text, so none of them
	 * takes an argument.
	 */
	public static int _3145;
	public static final Level _3145_LEVEL = Level.SEVERE;
	public static final String _3145_MSG = "Cannot start async, when servlet request is null or servlet response is null";

	public static int _3146;
	public static final Level _3146_LEVEL = Level.SEVERE;
	public static final String _3146_MSG = "Cannot start async, when not async supported";

	public static int _3147;
	public static final Level _3147_LEVEL = Level.SEVERE;
	public static final String _3147_MSG = "Cannot start async, when response.finished";

	public static int _3148;
	public static final Level _3148_LEVEL = Level.SEVERE;
	public static final String _3148_MSG = "Cannot start async, when not async context.reinitializable";

	/**
	 * Takes no argument. _3469 names the committed case, and _3661 and _3662 are the INFO entries
	 * for the redirect step.
	 */
	public static int _3149;
	public static final Level _3149_LEVEL = Level.SEVERE;
	public static final String _3149_MSG = "Cannot send redirect";

	/**
	 * Takes the context path, then the mapped application index. _3151 reports the same failure
	 * with neither value.
	 */
	public static int _3150;
	public static final Level _3150_LEVEL = Level.SEVERE;
	public static final String _3150_MSG = "Cannot check servlet context state : context path {0}, mapped application index {1}";

	public static int _3151;
	public static final Level _3151_LEVEL = Level.SEVERE;
	public static final String _3151_MSG = "Cannot check servlet context state";

	public static int _3152;
	public static final Level _3152_LEVEL = Level.SEVERE;
	public static final String _3152_MSG = "Cannot create and add filter map";

	/**
	 * _3152 takes nothing and _3153 takes the mapping as {0}. _3154 is the INFO entry for adding a
	 * filter map.
	 */
	public static int _3153;
	public static final Level _3153_LEVEL = Level.SEVERE;
	public static final String _3153_MSG = "Cannot create and add filter map : mapping {0}";

	public static int _3154;
	public static final Level _3154_LEVEL = Level.INFO;
	public static final String _3154_MSG = "Add filter map";

	/**
	 * _3162 and _3163 both need the listener class name as {0}. The wording after the comma tells
	 * the two branches apart.
	 */
	public static int _3162;
	public static final Level _3162_LEVEL = Level.SEVERE;
	public static final String _3162_MSG = "Cannot add listener programmatically, after if : class name {0}";

	public static int _3163;
	public static final Level _3163_LEVEL = Level.SEVERE;
	public static final String _3163_MSG = "Cannot add listener programmatically, when not wrapper.init : class name {0}";

	public static int _3168;
	public static final Level _3168_LEVEL = Level.WARNING;
	public static final String _3168_MSG = "Failed to terminate servlet : name {0}";

	public static int _3169;
	public static final Level _3169_LEVEL = Level.WARNING;
	public static final String _3169_MSG = "Failed to send urgent message : thread {0}";

	/**
	 * _3173 and _3174 each take a thread name and an unlabeled second value. Only the ", after if"
	 * wording differs.
	 */
	public static int _3173;
	public static final Level _3173_LEVEL = Level.FINE;
	public static final String _3173_MSG = "Async completed : thread name {0}, {1}";

	public static int _3174;
	public static final Level _3174_LEVEL = Level.FINE;
	public static final String _3174_MSG = "Async completed, after if : thread name {0}, {1}";

	/**
	 * _3175 and _3176 are FINE entries taking the same two values: thread, then webtob socket
	 * info.
	 */
	public static int _3175;
	public static final Level _3175_LEVEL = Level.FINE;
	public static final String _3175_MSG = "Close connection : thread {0}, webtob socket info {1}";

	public static int _3176;
	public static final Level _3176_LEVEL = Level.FINE;
	public static final String _3176_MSG = "Return connection : thread {0}, webtob socket info {1}";

	public static int _3177;
	public static final Level _3177_LEVEL = Level.SEVERE;
	public static final String _3177_MSG = "Cannot upgrade : http upgrade handler class {0}";

	/**
	 * _3178 and _3185 name the session cluster in {0}. _3179 is the FINE entry for the same check.
	 */
	public static int _3178;
	public static final Level _3178_LEVEL = Level.SEVERE;
	public static final String _3178_MSG = "Cannot checking session cluster, when server descriptor.domain wide session shared : session cluster name {0}";

	public static int _3179;
	public static final Level _3179_LEVEL = Level.FINE;
	public static final String _3179_MSG = "Checking session cluster : session cluster name {0}";

	public static int _3180;
	public static final Level _3180_LEVEL = Level.SEVERE;
	public static final String _3180_MSG = "Cannot deploy embedded EJB module, when not J2EE server.use EJB engine";

	/**
	 * Takes no argument. _3177 is the same failure naming the http upgrade handler class.
	 */
	public static int _3181;
	public static final Level _3181_LEVEL = Level.SEVERE;
	public static final String _3181_MSG = "Cannot upgrade";

	/**
	 * The timeout fills {0}. The text states no unit.
	 */
	public static int _3182;
	public static final Level _3182_LEVEL = Level.SEVERE;
	public static final String _3182_MSG = "Cannot wait write event : timeout {0}";

	public static int _3184;
	public static final Level _3184_LEVEL = Level.SEVERE;
	public static final String _3184_MSG = "Cannot distributed session manager";

	public static int _3185;
	public static final Level _3185_LEVEL = Level.SEVERE;
	public static final String _3185_MSG = "Cannot checking session cluster, when server descriptor.session cluster typesession cluster name is null : session cluster name {0}";

	/**
	 * A WARNING with the request info as {0}. _3187 is a FINE entry with no argument.
	 */
	public static int _3186;
	public static final Level _3186_LEVEL = Level.WARNING;
	public static final String _3186_MSG = "Failed to make real gzip output stream : request info {0}";

	public static int _3187;
	public static final Level _3187_LEVEL = Level.FINE;
	public static final String _3187_MSG = "Check compression required";

	/**
	 * _3201 to _3207 trace a forced thread-local-map cleanup. The WARNING entries _3202 and _3204
	 * share identical text, _3203 is INFO with no argument, and the FINE entries _3205 to _3207
	 * differ only in their condition wording.
	 */
	public static int _3201;
	public static final Level _3201_LEVEL = Level.WARNING;
	public static final String _3201_MSG = "Failed to check thread locals for leaks : web thread name {0}";

	public static int _3202;
	public static final Level _3202_LEVEL = Level.WARNING;
	public static final String _3202_MSG = "Failed to nullify forcibly thread local map for protection leaks : args {0}";

	public static int _3203;
	public static final Level _3203_LEVEL = Level.INFO;
	public static final String _3203_MSG = "Nullify forcibly thread local map for protection leaks";

	public static int _3204;
	public static final Level _3204_LEVEL = Level.WARNING;
	public static final String _3204_MSG = "Failed to nullify forcibly thread local map for protection leaks : args {0}";

	public static int _3205;
	public static final Level _3205_LEVEL = Level.FINE;
	public static final String _3205_MSG = "Nullify forcibly thread local map for protection leaks : args {0}";

	public static int _3206;
	public static final Level _3206_LEVEL = Level.FINE;
	public static final String _3206_MSG = "Nullify forcibly thread local map for protection leaks, otherwise : args {0}";

	public static int _3207;
	public static final Level _3207_LEVEL = Level.FINE;
	public static final String _3207_MSG = "Nullify forcibly thread local map for protection leaks, when value is null : args {0}";

	/**
	 * Takes no argument. _3247 and _3249 repeat one text with no argument, and _3254 takes two
	 * values, the second labeled message bundles message.
	 */
	public static int _3246;
	public static final Level _3246_LEVEL = Level.SEVERE;
	public static final String _3246_MSG = "Cannot process servlet mappings";

	public static int _3247;
	public static final Level _3247_LEVEL = Level.SEVERE;
	public static final String _3247_MSG = "Cannot configure common elements";

	public static int _3249;
	public static final Level _3249_LEVEL = Level.SEVERE;
	public static final String _3249_MSG = "Cannot configure common elements";

	public static int _3254;
	public static final Level _3254_LEVEL = Level.SEVERE;
	public static final String _3254_MSG = "Cannot configure common elements : {0}, message bundles message {1}";

	/**
	 * A FINE entry taking the context name, then the warjspwork dir. _3700 traces the same step
	 * with only the tmp dir.
	 */
	public static int _3255;
	public static final Level _3255_LEVEL = Level.FINE;
	public static final String _3255_MSG = "Init0 : context name {0}, warjspwork dir {1}";

	/**
	 * Takes three values in order: last, message length, request header length. _3430 puts last
	 * and message length first in the same order and adds client reset.
	 */
	public static int _3261;
	public static final Level _3261_LEVEL = Level.FINE;
	public static final String _3261_MSG = "Read http request : last {0}, message length {1}, request header length {2}";

	/**
	 * _3264, _3265, _3360 and _3377 all start with "Remote host" and take two, one, one and no
	 * values respectively.
	 */
	public static int _3264;
	public static final Level _3264_LEVEL = Level.FINE;
	public static final String _3264_MSG = "Remote host : {0}, builder {1}";

	public static int _3265;
	public static final Level _3265_LEVEL = Level.FINE;
	public static final String _3265_MSG = "Remote host : thread {0}";

	/**
	 * _3270 to _3272 trace header preparation at FINE. _3272 takes a header count and an unlabeled
	 * second value.
	 */
	public static int _3270;
	public static final Level _3270_LEVEL = Level.FINE;
	public static final String _3270_MSG = "Prepare header : buf {0}";

	public static int _3271;
	public static final Level _3271_LEVEL = Level.FINE;
	public static final String _3271_MSG = "Prepare header : {0}";

	public static int _3272;
	public static final Level _3272_LEVEL = Level.FINE;
	public static final String _3272_MSG = "Prepare header : header count {0}, {1}";

	public static int _3273;
	public static final Level _3273_LEVEL = Level.FINE;
	public static final String _3273_MSG = "Write content length : {0}";

	public static int _3274;
	public static final Level _3274_LEVEL = Level.FINE;
	public static final String _3274_MSG = "Internal flush : {0}, {1}";

	/**
	 * Takes the thread id, then the cause, as {0} and {1}.
	 */
	public static int _3320;
	public static final Level _3320_LEVEL = Level.WARNING;
	public static final String _3320_MSG = "Failure in request processor : thread id {0}, cause {1}";

	/**
	 * _3322, _3323 and _3336 share the wording and drop values from the end, taking three, one and
	 * two. _3337 is the INFO form with all three.
	 */
	public static int _3322;
	public static final Level _3322_LEVEL = Level.WARNING;
	public static final String _3322_MSG = "Failed to handle throwable : thread id {0}, client info {1}, cause {2}";

	public static int _3323;
	public static final Level _3323_LEVEL = Level.WARNING;
	public static final String _3323_MSG = "Failed to handle throwable : thread id {0}";

	public static int _3324;
	public static final Level _3324_LEVEL = Level.FINE;
	public static final String _3324_MSG = "Worker exit callback : web thread name {0}";

	public static int _3326;
	public static final Level _3326_LEVEL = Level.FINE;
	public static final String _3326_MSG = "Parse header line";

	public static int _3327;
	public static final Level _3327_LEVEL = Level.FINE;
	public static final String _3327_MSG = "Filter socket : thread id {0}, addr {1}";

	public static int _3328;
	public static final Level _3328_LEVEL = Level.SEVERE;
	public static final String _3328_MSG = "Cannot check post form body length";

	public static int _3329;
	public static final Level _3329_LEVEL = Level.FINE;
	public static final String _3329_MSG = "Request processor : thread id {0}";

	/**
	 * _3331 and _3332 are INFO entries, and only _3332 carries the cause.
	 */
	public static int _3331;
	public static final Level _3331_LEVEL = Level.INFO;
	public static final String _3331_MSG = "Read message";

	public static int _3332;
	public static final Level _3332_LEVEL = Level.INFO;
	public static final String _3332_MSG = "Read message : cause {0}";

	/**
	 * _3333 and _3334 log the postdata and read timeouts at INFO. _3396 and _3397 log the same two
	 * timeouts at FINE, with a listener id and stream handler in front.
	 */
	public static int _3333;
	public static final Level _3333_LEVEL = Level.INFO;
	public static final String _3333_MSG = "Run timeout : postdata read timeout {0}";

	public static int _3334;
	public static final Level _3334_LEVEL = Level.INFO;
	public static final String _3334_MSG = "Run timeout : read timeout {0}";

	public static int _3336;
	public static final Level _3336_LEVEL = Level.WARNING;
	public static final String _3336_MSG = "Failed to handle throwable : thread id {0}, client info {1}";

	public static int _3337;
	public static final Level _3337_LEVEL = Level.INFO;
	public static final String _3337_MSG = "Handle throwable : thread id {0}, client info {1}, cause {2}";

	/**
	 * Takes the thread pool id, then the reconnect count for backup.
	 */
	public static int _3339;
	public static final Level _3339_LEVEL = Level.WARNING;
	public static final String _3339_MSG = "Failed to connect to webto b : thread pool id {0}, reconnect count for backup {1}";

	public static int _3340;
	public static final Level _3340_LEVEL = Level.SEVERE;
	public static final String _3340_MSG = "Cannot suspend";

	/**
	 * _3345 to _3347 share the opening. _3346 and _3347 both take thread pool id, address and
	 * cause, and differ only in the condition wording.
	 */
	public static int _3345;
	public static final Level _3345_LEVEL = Level.WARNING;
	public static final String _3345_MSG = "Failed to connect to webto b";

	public static int _3346;
	public static final Level _3346_LEVEL = Level.WARNING;
	public static final String _3346_MSG = "Failed to connect to webto b, after web server address : thread pool id {0}, address {1}, cause {2}";

	public static int _3347;
	public static final Level _3347_LEVEL = Level.WARNING;
	public static final String _3347_MSG = "Failed to connect to webto b, when e instanceof socket exception : thread pool id {0}, address {1}, cause {2}";

	/**
	 * Reports the msize value as {0}. _3370 and _3371 report a failed read of the same reply by
	 * registration type and by error.
	 */
	public static int _3348;
	public static final Level _3348_LEVEL = Level.SEVERE;
	public static final String _3348_MSG = "Cannot read regstration reply : msize {0}";

	/**
	 * _3349 and _3350 each log the prev size as {0} and the current size as {1}, for the send and
	 * receive buffers.
	 */
	public static int _3349;
	public static final Level _3349_LEVEL = Level.FINE;
	public static final String _3349_MSG = "Set socket options : prev send buffer size {0}, send buffer size {1}";

	public static int _3350;
	public static final Level _3350_LEVEL = Level.FINE;
	public static final String _3350_MSG = "Set socket options : prev receive buffer size {0}, receive buffer size {1}";

	/**
	 * _3351 is the WARNING form and _3352 the SEVERE form of the same read failure. Both take the
	 * socket info.
	 */
	public static int _3351;
	public static final Level _3351_LEVEL = Level.WARNING;
	public static final String _3351_MSG = "Failed to read message : socket info {0}";

	public static int _3352;
	public static final Level _3352_LEVEL = Level.SEVERE;
	public static final String _3352_MSG = "Cannot read message : socket info {0}";

	public static int _3353;
	public static final Level _3353_LEVEL = Level.WARNING;
	public static final String _3353_MSG = "Failed to receive content : socket info {0}";

	/**
	 * _3354 to _3357 are SEVERE failures reading an http request, taking two, one, one and no
	 * values.
	 */
	public static int _3354;
	public static final Level _3354_LEVEL = Level.SEVERE;
	public static final String _3354_MSG = "Cannot read http request : read {0}, {1}";

	public static int _3355;
	public static final Level _3355_LEVEL = Level.SEVERE;
	public static final String _3355_MSG = "Cannot read http request : field size {0}";

	public static int _3356;
	public static final Level _3356_LEVEL = Level.SEVERE;
	public static final String _3356_MSG = "Cannot read http request : {0}";

	public static int _3357;
	public static final Level _3357_LEVEL = Level.SEVERE;
	/**
	 * The text names the range check on the header size but has no placeholder, so the size itself
	 * does not appear.
	 */
	public static final String _3357_MSG = "Cannot read http request, when header size in message < 0 or header size in message > integer.MAX VALUE";

	public static int _3358;
	public static final Level _3358_LEVEL = Level.FINE;
	public static final String _3358_MSG = "Read http request : str {0}";

	/**
	 * A WARNING with one value. _3358 is the FINE trace carrying the read str.
	 */
	public static int _3359;
	public static final Level _3359_LEVEL = Level.WARNING;
	public static final String _3359_MSG = "Failed to read http request : value {0}";

	public static int _3360;
	public static final Level _3360_LEVEL = Level.FINE;
	public static final String _3360_MSG = "Remote host : size {0}";

	public static int _3361;
	public static final Level _3361_LEVEL = Level.SEVERE;
	public static final String _3361_MSG = "Cannot parse header : magic {0}";

	/**
	 * _3362, _3363 and _3365 each name the header case in fixed text and take only the socket
	 * info.
	 */
	public static int _3362;
	public static final Level _3362_LEVEL = Level.FINE;
	public static final String _3362_MSG = "Receive content, when wjp header.webto b shutdown : socket info {0}";

	public static int _3363;
	public static final Level _3363_LEVEL = Level.FINE;
	public static final String _3363_MSG = "Receive content, when wjp header.client closed : socket info {0}";

	public static int _3365;
	public static final Level _3365_LEVEL = Level.FINE;
	public static final String _3365_MSG = "Receive content, when wjp header.ping : socket info {0}";

	/**
	 * Reports the version found as {0}, the same way _3361 reports the magic.
	 */
	public static int _3366;
	public static final Level _3366_LEVEL = Level.SEVERE;
	public static final String _3366_MSG = "Cannot parse header : version {0}";

	/**
	 * _3367, _3368 and _3369 have identical level, text and placeholders, so the text does not
	 * tell them apart.
	 */
	public static int _3367;
	public static final Level _3367_LEVEL = Level.FINE;
	public static final String _3367_MSG = "Run timeout : listener id {0}, stream handler {1}";

	public static int _3368;
	public static final Level _3368_LEVEL = Level.FINE;
	public static final String _3368_MSG = "Run timeout : listener id {0}, stream handler {1}";

	public static int _3369;
	public static final Level _3369_LEVEL = Level.FINE;
	public static final String _3369_MSG = "Run timeout : listener id {0}, stream handler {1}";

	public static int _3370;
	public static final Level _3370_LEVEL = Level.SEVERE;
	public static final String _3370_MSG = "Cannot read regstration reply : registration type {0}";

	public static int _3371;
	public static final Level _3371_LEVEL = Level.SEVERE;
	public static final String _3371_MSG = "Cannot read regstration reply : error {0}";

	public static int _3372;
	public static final Level _3372_LEVEL = Level.FINE;
	public static final String _3372_MSG = "Read regstration reply : attr id {0}";

	/**
	 * The attr type fills {0}. _3372 and _3376 trace attribute ids at FINE.
	 */
	public static int _3373;
	public static final Level _3373_LEVEL = Level.SEVERE;
	public static final String _3373_MSG = "Cannot length of attribute : attr type {0}";

	public static int _3374;
	public static final Level _3374_LEVEL = Level.FINE;
	public static final String _3374_MSG = "Read http request : http method {0}";

	public static int _3375;
	public static final Level _3375_LEVEL = Level.FINE;
	public static final String _3375_MSG = "Read http request : protocol {0}";

	public static int _3376;
	public static final Level _3376_LEVEL = Level.FINE;
	public static final String _3376_MSG = "Read http request : attribute id {0}";

	public static int _3377;
	public static final Level _3377_LEVEL = Level.FINE;
	public static final String _3377_MSG = "Remote host";

	/**
	 * Takes three values: thread pool id, socket wrapper, and the webtob registration timeout.
	 */
	public static int _3383;
	public static final Level _3383_LEVEL = Level.FINE;
	public static final String _3383_MSG = "Register connection : thread pool id {0}, socket wrapper {1}, webtob registration timeout {2}";

	/**
	 * _3384 is FINE and adds the socket info string as {1}. _3385 is INFO with only the thread
	 * pool id, so it stays visible at an INFO threshold.
	 */
	public static int _3384;
	public static final Level _3384_LEVEL = Level.FINE;
	public static final String _3384_MSG = "Register webtob : thread pool id {0}, socket info string {1}";

	public static int _3385;
	public static final Level _3385_LEVEL = Level.INFO;
	public static final String _3385_MSG = "Register webtob : thread pool id {0}";

	public static int _3386;
	public static final Level _3386_LEVEL = Level.SEVERE;
	public static final String _3386_MSG = "Cannot make WJP registration";

	/**
	 * _3388 and _3389 follow the pattern of _3058 and _3059: the second adds the dispatcher config
	 * class as {1}.
	 */
	public static int _3388;
	public static final Level _3388_LEVEL = Level.SEVERE;
	public static final String _3388_MSG = "Cannot make tmax connector descriptor : connector type name {0}";

	public static int _3389;
	public static final Level _3389_LEVEL = Level.SEVERE;
	public static final String _3389_MSG = "Cannot make tmax connector descriptor : connector type name {0}, dispatcher config class {1}";

	public static int _3395;
	public static final Level _3395_LEVEL = Level.SEVERE;
	public static final String _3395_MSG = "Cannot restart servlet : context name {0}";

	public static int _3396;
	public static final Level _3396_LEVEL = Level.FINE;
	public static final String _3396_MSG = "Run timeout : listener id {0}, stream handler {1}, read timeout {2}";

	public static int _3397;
	public static final Level _3397_LEVEL = Level.FINE;
	public static final String _3397_MSG = "Run timeout : listener id {0}, stream handler {1}, postdata read timeout {2}";

	/**
	 * _3400 to _3405 trace character-encoding choices at FINE. In _3401 and _3402 a labeled value
	 * comes first, so the encoding is {1} in both.
	 */
	public static int _3400;
	public static final Level _3400_LEVEL = Level.FINE;
	public static final String _3400_MSG = "Request url encoding : encoding {0}";

	public static int _3401;
	public static final Level _3401_LEVEL = Level.FINE;
	public static final String _3401_MSG = "Request query encoding : cookie {0}, encoding {1}";

	public static int _3402;
	public static final Level _3402_LEVEL = Level.FINE;
	public static final String _3402_MSG = "Request body encoding : http servlet request API {0}, encoding {1}";

	public static int _3403;
	public static final Level _3403_LEVEL = Level.FINE;
	public static final String _3403_MSG = "Set character encoding : enc {0}, {1}";

	public static int _3404;
	public static final Level _3404_LEVEL = Level.FINE;
	public static final String _3404_MSG = "Character encoding : character encoding {0}";

	public static int _3405;
	public static final Level _3405_LEVEL = Level.FINE;
	public static final String _3405_MSG = "Set character encoding internal : encoding {0}, {1}";

	public static int _3413;
	public static final Level _3413_LEVEL = Level.FINE;
	public static final String _3413_MSG = "Start web listeners";

	/**
	 * _3417 to _3419 trace a jsp wrapper count, taking the servlet name, the total count and the
	 * remove list size, one value each.
	 */
	public static int _3417;
	public static final Level _3417_LEVEL = Level.FINE;
	public static final String _3417_MSG = "Check jsp wrapper count : servlet name {0}";

	public static int _3418;
	public static final Level _3418_LEVEL = Level.FINE;
	public static final String _3418_MSG = "Check jsp wrapper count : total count {0}";

	public static int _3419;
	public static final Level _3419_LEVEL = Level.FINE;
	public static final String _3419_MSG = "Check jsp wrapper count : remove list size {0}";

	/**
	 * Takes the header name, then its value.
	 */
	public static int _3421;
	public static final Level _3421_LEVEL = Level.SEVERE;
	public static final String _3421_MSG = "Cannot date header : name {0}, value {1}";

	/**
	 * _3422, _3423, _3426 and _3427 cover input stream, reader, output stream and writer failures,
	 * none with an argument.
	 */
	public static int _3422;
	public static final Level _3422_LEVEL = Level.SEVERE;
	public static final String _3422_MSG = "Cannot input stream";

	public static int _3423;
	public static final Level _3423_LEVEL = Level.SEVERE;
	public static final String _3423_MSG = "Cannot reader";

	/**
	 * An INFO entry with no argument. _3474 is the FINE form with the size, and _3472 is the
	 * SEVERE failure.
	 */
	public static int _3425;
	public static final Level _3425_LEVEL = Level.INFO;
	public static final String _3425_MSG = "Set buffer size";

	public static int _3426;
	public static final Level _3426_LEVEL = Level.SEVERE;
	public static final String _3426_MSG = "Cannot output stream";

	public static int _3427;
	public static final Level _3427_LEVEL = Level.SEVERE;
	public static final String _3427_MSG = "Cannot writer";

	/**
	 * Same text and level as _2205 in the sibling class, where _2204 is the SEVERE form.
	 */
	public static int _3429;
	public static final Level _3429_LEVEL = Level.WARNING;
	public static final String _3429_MSG = "Failed to forward : path {0}";

	public static int _3430;
	public static final Level _3430_LEVEL = Level.FINE;
	public static final String _3430_MSG = "Read wjp header : last {0}, message length {1}, client reset {2}";

	/**
	 * Takes the path as {0}. _3650 and _3625 trace includes at FINE, _3625 for a path that
	 * contains "#".
	 */
	public static int _3431;
	public static final Level _3431_LEVEL = Level.SEVERE;
	public static final String _3431_MSG = "Cannot include : path {0}";

	public static int _3433;
	public static final Level _3433_LEVEL = Level.FINE;
	public static final String _3433_MSG = "Read wjp header";

	/**
	 * A WARNING with the encoding. _3602 is the FINE trace for the same decode.
	 */
	public static int _3434;
	public static final Level _3434_LEVEL = Level.WARNING;
	public static final String _3434_MSG = "Failed to decode request URI : encoding {0}";

	/**
	 * _3435 starts with the cause and _3436 with the request URI, and both end with the class as
	 * {1}.
	 */
	public static int _3435;
	public static final Level _3435_LEVEL = Level.WARNING;
	public static final String _3435_MSG = "Failed to set read listener : cause {0}, class {1}";

	public static int _3436;
	public static final Level _3436_LEVEL = Level.WARNING;
	public static final String _3436_MSG = "Failed to set write listener : request URI {0}, class {1}";

	/**
	 * _3437 to _3439, _3442 to _3446 and _3449 are SEVERE rejections of setting a read or write
	 * listener. Of these, only _3449 takes an argument, the adaptor type.
	 */
	public static int _3437;
	public static final Level _3437_LEVEL = Level.SEVERE;
	public static final String _3437_MSG = "Cannot set write listener, when write listener is null";

	public static int _3438;
	public static final Level _3438_LEVEL = Level.SEVERE;
	public static final String _3438_MSG = "Cannot set read listener, when request impl.using reader";

	public static int _3439;
	public static final Level _3439_LEVEL = Level.SEVERE;
	public static final String _3439_MSG = "Cannot set write listener, when response.using writer";

	public static int _3441;
	public static final Level _3441_LEVEL = Level.SEVERE;
	public static final String _3441_MSG = "Cannot read fully : len {0}, count {1}";

	public static int _3442;
	public static final Level _3442_LEVEL = Level.SEVERE;
	public static final String _3442_MSG = "Cannot set write listener, when write listener wrapper is set";

	public static int _3443;
	public static final Level _3443_LEVEL = Level.SEVERE;
	public static final String _3443_MSG = "Cannot set write listener, after if";

	public static int _3444;
	public static final Level _3444_LEVEL = Level.SEVERE;
	public static final String _3444_MSG = "Cannot set read listener, when read listener wrapper is set";

	public static int _3445;
	public static final Level _3445_LEVEL = Level.SEVERE;
	public static final String _3445_MSG = "Cannot set write listener, when not async started and not upgrading";

	public static int _3446;
	public static final Level _3446_LEVEL = Level.SEVERE;
	public static final String _3446_MSG = "Cannot set read listener, when read listener is null";

	public static int _3447;
	public static final Level _3447_LEVEL = Level.WARNING;
	public static final String _3447_MSG = "Failed to init servlet by descriptor : servlet name {0}";

	public static int _3448;
	public static final Level _3448_LEVEL = Level.SEVERE;
	public static final String _3448_MSG = "Cannot check nonblocking read state";

	public static int _3449;
	public static final Level _3449_LEVEL = Level.SEVERE;
	public static final String _3449_MSG = "Cannot set write listener : adaptor type {0}";

	public static int _3452;
	public static final Level _3452_LEVEL = Level.SEVERE;
	public static final String _3452_MSG = "Cannot reset buffer";

	public static int _3453;
	public static final Level _3453_LEVEL = Level.SEVERE;
	public static final String _3453_MSG = "Cannot process login";

	/**
	 * A WARNING with the web user data permission as {0}.
	 */
	public static int _3454;
	public static final Level _3454_LEVEL = Level.WARNING;
	public static final String _3454_MSG = "Failed to check user data permission : web user data permission {0}";

	/**
	 * Takes the header size, then read. _3458 is the same failure keyed by client id.
	 */
	public static int _3457;
	public static final Level _3457_LEVEL = Level.SEVERE;
	public static final String _3457_MSG = "Cannot read wjp header : header size {0}, read {1}";

	public static int _3458;
	public static final Level _3458_LEVEL = Level.SEVERE;
	public static final String _3458_MSG = "Cannot read wjp header : client id {0}";

	public static int _3469;
	public static final Level _3469_LEVEL = Level.SEVERE;
	public static final String _3469_MSG = "Cannot send redirect, when committed";

	public static int _3470;
	public static final Level _3470_LEVEL = Level.SEVERE;
	public static final String _3470_MSG = "Cannot internal send error";

	public static int _3471;
	public static final Level _3471_LEVEL = Level.SEVERE;
	public static final String _3471_MSG = "Cannot forward";

	public static int _3472;
	public static final Level _3472_LEVEL = Level.SEVERE;
	public static final String _3472_MSG = "Cannot set buffer size";

	public static int _3473;
	public static final Level _3473_LEVEL = Level.SEVERE;
	public static final String _3473_MSG = "Cannot reset";

	public static int _3474;
	public static final Level _3474_LEVEL = Level.FINE;
	public static final String _3474_MSG = "Set buffer size : size {0}";

	/**
	 * _3479 and _3480 both pass a builder as {0}, and the text names which branch logged it.
	 */
	public static int _3479;
	public static final Level _3479_LEVEL = Level.FINE;
	public static final String _3479_MSG = "Distribute internal, when reload : builder {0}";

	public static int _3480;
	public static final Level _3480_LEVEL = Level.FINE;
	public static final String _3480_MSG = "Distribute internal, otherwise : builder {0}";

	public static int _3481;
	public static final Level _3481_LEVEL = Level.WARNING;
	public static final String _3481_MSG = "Failed to post distribute2 : context name {0}";

	/**
	 * _3482 is the FINE trace and _3483 the WARNING failure, and both take the context name.
	 */
	public static int _3482;
	public static final Level _3482_LEVEL = Level.FINE;
	public static final String _3482_MSG = "Exec reload : context name {0}";

	public static int _3483;
	public static final Level _3483_LEVEL = Level.WARNING;
	public static final String _3483_MSG = "Failed to exec reload : context name {0}";

	/**
	 * _3484 and _3485 take the context as {0}, for start and post stop.
	 */
	public static int _3484;
	public static final Level _3484_LEVEL = Level.FINE;
	public static final String _3484_MSG = "Start : context {0}";

	public static int _3485;
	public static final Level _3485_LEVEL = Level.FINE;
	public static final String _3485_MSG = "Post stop : context {0}";

	public static int _3486;
	public static final Level _3486_LEVEL = Level.FINE;
	public static final String _3486_MSG = "Distribute internal : period {0}";

	public static int _3501;
	public static final Level _3501_LEVEL = Level.FINE;
	public static final String _3501_MSG = "Receive content";

	/**
	 * _3502 takes two values and _3503 three, with remaining first. In both, the last value is
	 * unlabeled.
	 */
	public static int _3502;
	public static final Level _3502_LEVEL = Level.FINE;
	public static final String _3502_MSG = "Read ahead with nonblocking socket channel : schedule read event {0}, {1}";

	public static int _3503;
	public static final Level _3503_LEVEL = Level.FINE;
	public static final String _3503_MSG = "Read ahead with nonblocking socket channel : remaining {0}, schedule read event {1}, {2}";

	/**
	 * A WARNING with the host header value as {0}.
	 */
	public static int _3513;
	public static final Level _3513_LEVEL = Level.WARNING;
	public static final String _3513_MSG = "Failed to host header as host info : host header {0}";

	/**
	 * A FINE entry with the limit session count as {0}.
	 */
	public static int _3530;
	public static final Level _3530_LEVEL = Level.FINE;
	public static final String _3530_MSG = "Check session count : limit session count {0}";

	/**
	 * Takes the context name, then the servlet name.
	 */
	public static int _3600;
	public static final Level _3600_LEVEL = Level.WARNING;
	public static final String _3600_MSG = "Failed to login from session : context name {0}, servlet name {1}";

	public static int _3602;
	public static final Level _3602_LEVEL = Level.FINE;
	public static final String _3602_MSG = "Decode request URI : encoding {0}";

	public static int _3603;
	public static final Level _3603_LEVEL = Level.FINE;
	public static final String _3603_MSG = "Handle post data : request body encoding {0}";

	/**
	 * _3604 to _3608 are WARNING entries with no argument, and _3605 and _3606 share the same
	 * text.
	 */
	public static int _3604;
	public static final Level _3604_LEVEL = Level.WARNING;
	public static final String _3604_MSG = "Failed to remove attribute";

	public static int _3605;
	public static final Level _3605_LEVEL = Level.WARNING;
	public static final String _3605_MSG = "Failed to set attribute";

	public static int _3606;
	public static final Level _3606_LEVEL = Level.WARNING;
	public static final String _3606_MSG = "Failed to set attribute";

	public static int _3607;
	public static final Level _3607_LEVEL = Level.WARNING;
	public static final String _3607_MSG = "Failed to request initialized";

	public static int _3608;
	public static final Level _3608_LEVEL = Level.WARNING;
	public static final String _3608_MSG = "Failed to request destroyed";

	/**
	 * Takes the encoding, then an unlabeled second value.
	 */
	public static int _3609;
	public static final Level _3609_LEVEL = Level.FINE;
	public static final String _3609_MSG = "Output stream : encoding {0}, {1}";

	/**
	 * Carries the len as {0}. _3660 is the INFO entry for the same step, with no argument.
	 */
	public static int _3610;
	public static final Level _3610_LEVEL = Level.WARNING;
	public static final String _3610_MSG = "Failed to set content length long : len {0}";

	/**
	 * _3611, _3612 and _3614 report post-data failures carrying the request URI, the cause, or
	 * nothing.
	 */
	public static int _3611;
	public static final Level _3611_LEVEL = Level.WARNING;
	public static final String _3611_MSG = "Failed to handle post data : request URI {0}";

	public static int _3612;
	public static final Level _3612_LEVEL = Level.WARNING;
	public static final String _3612_MSG = "Failed to handle post data : cause {0}";

	public static int _3614;
	public static final Level _3614_LEVEL = Level.WARNING;
	public static final String _3614_MSG = "Failed to handle post data";

	public static int _3615;
	public static final Level _3615_LEVEL = Level.WARNING;
	public static final String _3615_MSG = "Failed to set content headers : value {0}";

	/**
	 * Takes the request URI, then the class.
	 */
	public static int _3616;
	public static final Level _3616_LEVEL = Level.FINE;
	public static final String _3616_MSG = "Perform upgrade : request URI {0}, class {1}";

	public static int _3617;
	public static final Level _3617_LEVEL = Level.FINE;
	public static final String _3617_MSG = "Delete parts : parts {0}";

	public static int _3625;
	public static final Level _3625_LEVEL = Level.FINE;
	public static final String _3625_MSG = "Include, when path is set and path.contains\"#\" : path {0}";

	public static int _3650;
	public static final Level _3650_LEVEL = Level.FINE;
	public static final String _3650_MSG = "Include : path {0}";

	public static int _3651;
	public static final Level _3651_LEVEL = Level.FINE;
	public static final String _3651_MSG = "Forward : path {0}";

	/**
	 * _3652 and _3653 differ only in whether the request or the response was null, and both take
	 * the class.
	 */
	public static int _3652;
	public static final Level _3652_LEVEL = Level.FINE;
	public static final String _3652_MSG = "Set original request and response in special situation, when dc.original request is null : class {0}";

	public static int _3653;
	public static final Level _3653_LEVEL = Level.FINE;
	public static final String _3653_MSG = "Set original request and response in special situation, when dc.original response is null : class {0}";

	public static int _3660;
	public static final Level _3660_LEVEL = Level.INFO;
	public static final String _3660_MSG = "Set content length long";

	public static int _3661;
	public static final Level _3661_LEVEL = Level.INFO;
	public static final String _3661_MSG = "Send redirect, after append";

	/**
	 * Same text and level as _3661, so the text alone does not show which of the two sites logged
	 * it.
	 */
	public static int _3662;
	public static final Level _3662_LEVEL = Level.INFO;
	public static final String _3662_MSG = "Send redirect, after append";

	public static int _3700;
	public static final Level _3700_LEVEL = Level.FINE;
	public static final String _3700_MSG = "Init0 : tmp dir {0}";

	/**
	 * Takes the relative jar path, then an unlabeled second value.
	 */
	public static int _3701;
	public static final Level _3701_LEVEL = Level.FINE;
	public static final String _3701_MSG = "Read web fragments : relative jar path {0}, {1}";

	public static int _3702;
	public static final Level _3702_LEVEL = Level.FINE;
	public static final String _3702_MSG = "Read web xml : config path {0}";

	/**
	 * _3703, _3708 and _3715 reject a login, session or jsp config list whose size is above 1, as
	 * their texts state, and take no argument.
	 */
	public static int _3703;
	public static final Level _3703_LEVEL = Level.SEVERE;
	public static final String _3703_MSG = "Cannot validate, when login configs is set and login configs.size>1";

	public static int _3705;
	public static final Level _3705_LEVEL = Level.WARNING;
	public static final String _3705_MSG = "Failed to preload servlet wrapper, when context properties.IGNORE WEB COMPONENT FAILURE WHEN DEPLOYING.value : servlet name {0}";

	/**
	 * _3705 and _3707 are WARNING entries naming the servlet whose preload failed, each under the
	 * condition its text states.
	 */
	public static int _3707;
	public static final Level _3707_LEVEL = Level.WARNING;
	public static final String _3707_MSG = "Failed to preload servlet wrapper, when not unavailable exception se.permanent : servlet name {0}";

	public static int _3708;
	public static final Level _3708_LEVEL = Level.SEVERE;
	public static final String _3708_MSG = "Cannot validate, when session configs is set and session configs.size > 1";

	/**
	 * The "\\n" in the literal is a backslash followed by n, not a line break, so this message
	 * stays on one line.
	 */
	public static int _3709;
	public static final Level _3709_LEVEL = Level.SEVERE;
	public static final String _3709_MSG = "Cannot validate, when url is set and url.contains\"\\n\"";

	/**
	 * A SEVERE entry with no argument. _3765 is the WARNING form naming the file archive.
	 */
	public static int _3711;
	public static final Level _3711_LEVEL = Level.SEVERE;
	public static final String _3711_MSG = "Cannot resource UR ls";

	public static int _3712;
	public static final Level _3712_LEVEL = Level.SEVERE;
	public static final String _3712_MSG = "Cannot init security environment : context name {0}";

	/**
	 * _3714, _3716 and _3737 have identical text and level, and all take the context name.
	 */
	public static int _3714;
	public static final Level _3714_LEVEL = Level.WARNING;
	public static final String _3714_MSG = "Failed to exec terminate : context name {0}";

	public static int _3715;
	public static final Level _3715_LEVEL = Level.SEVERE;
	public static final String _3715_MSG = "Cannot validate, when jsp configs is set and jsp configs.size > 1";

	public static int _3716;
	public static final Level _3716_LEVEL = Level.WARNING;
	public static final String _3716_MSG = "Failed to exec terminate : context name {0}";

	public static int _3717;
	public static final Level _3717_LEVEL = Level.FINE;
	public static final String _3717_MSG = "Domain wide distributed session manager";

	/**
	 * _3730 to _3733 are SEVERE header failures. _3730 reports the opcode, _3732 the magic, _3733
	 * the payload length, and _3731 nothing.
	 */
	public static int _3730;
	public static final Level _3730_LEVEL = Level.SEVERE;
	public static final String _3730_MSG = "Cannot parse request header : opcode {0}";

	public static int _3731;
	public static final Level _3731_LEVEL = Level.SEVERE;
	public static final String _3731_MSG = "Cannot read ajp13 packet header";

	public static int _3732;
	public static final Level _3732_LEVEL = Level.SEVERE;
	public static final String _3732_MSG = "Cannot read ajp13 packet header : magic {0}";

	public static int _3733;
	public static final Level _3733_LEVEL = Level.SEVERE;
	public static final String _3733_MSG = "Cannot read ajp13 packet header : payload length {0}";

	public static int _3737;
	public static final Level _3737_LEVEL = Level.WARNING;
	public static final String _3737_MSG = "Failed to exec terminate : context name {0}";

	/**
	 * _3738, _3740, _3745 and _3746 take three, four, three and four values. The request URI is
	 * {0} in all but _3745, where last segment comes first and the request URI moves to {1}.
	 */
	public static int _3738;
	public static final Level _3738_LEVEL = Level.FINE;
	public static final String _3738_MSG = "Internal flush : request URI {0}, debug string {1}, {2}";

	public static int _3740;
	public static final Level _3740_LEVEL = Level.FINE;
	public static final String _3740_MSG = "Internal flush : request URI {0}, {1}, last segment {2}, {3}";

	public static int _3745;
	public static final Level _3745_LEVEL = Level.INFO;
	public static final String _3745_MSG = "Internal flush : last segment {0}, request URI {1}, {2}";

	public static int _3746;
	public static final Level _3746_LEVEL = Level.WARNING;
	public static final String _3746_MSG = "Failed to internal flush : request URI {0}, committed {1}, last segment {2}, output stream {3}";

	/**
	 * Takes three values: query, default http charset, request query encoding.
	 */
	public static int _3762;
	public static final Level _3762_LEVEL = Level.FINE;
	public static final String _3762_MSG = "Handle query string : query {0}, default http charset {1}, request query encoding {2}";

	public static int _3765;
	public static final Level _3765_LEVEL = Level.WARNING;
	public static final String _3765_MSG = "Failed to resource UR ls : file archive {0}";

	/**
	 * _3767 and _3769 are WARNING entries with one value each. _3768 is the FINE trace with the
	 * path and the decoded path.
	 */
	public static int _3767;
	public static final Level _3767_LEVEL = Level.WARNING;
	public static final String _3767_MSG = "Failed to resource paths : {0}";

	public static int _3768;
	public static final Level _3768_LEVEL = Level.FINE;
	public static final String _3768_MSG = "Resource paths : path {0}, decoded path {1}";

	public static int _3769;
	public static final Level _3769_LEVEL = Level.WARNING;
	public static final String _3769_MSG = "Failed to resource as stream : path {0}";

	public static int _3770;
	public static final Level _3770_LEVEL = Level.SEVERE;
	public static final String _3770_MSG = "Cannot provider";

	/**
	 * _3801 and _3803 are FINE traces of the header limits, paired with the SEVERE _3802 and
	 * _3804. _3802 states in fixed text that a positive max header count was exceeded.
	 */
	public static int _3801;
	public static final Level _3801_LEVEL = Level.FINE;
	public static final String _3801_MSG = "Read http request : max header count {0}, decoded request URI {1}";

	public static int _3802;
	public static final Level _3802_LEVEL = Level.SEVERE;
	public static final String _3802_MSG = "Cannot read http request, when max header count > 0 and num http headers > max header count";

	public static int _3803;
	public static final Level _3803_LEVEL = Level.FINE;
	public static final String _3803_MSG = "Read http request : header length {0}, max header size {1}, decoded request URI {2}";

	public static int _3804;
	public static final Level _3804_LEVEL = Level.SEVERE;
	public static final String _3804_MSG = "Cannot read http request";

	/**
	 * _3813 and _3817 differ only in the label of {2}, str versus text. _3814 is the SEVERE entry
	 * with no argument, worded like _3804.
	 */
	public static int _3813;
	public static final Level _3813_LEVEL = Level.FINE;
	public static final String _3813_MSG = "Read http request : len query {0}, max query string size {1}, str {2}";

	public static int _3814;
	public static final Level _3814_LEVEL = Level.SEVERE;
	public static final String _3814_MSG = "Cannot read http request";

	public static int _3817;
	public static final Level _3817_LEVEL = Level.FINE;
	public static final String _3817_MSG = "Read http request : len query {0}, max query string size {1}, text {2}";

	/**
	 * _3827 and _3828 are WARNING entries, one with the client info and one with the context path.
	 */
	public static int _3827;
	public static final Level _3827_LEVEL = Level.WARNING;
	public static final String _3827_MSG = "Failed to set SSL attribute : client info {0}";

	public static int _3828;
	public static final Level _3828_LEVEL = Level.WARNING;
	public static final String _3828_MSG = "Failed to make X509 certificate from byte array : context path {0}";

	/**
	 * _3829 adds a second value after the thread, while _3830 takes the thread alone.
	 */
	public static int _3829;
	public static final Level _3829_LEVEL = Level.WARNING;
	public static final String _3829_MSG = "Failed to send error : thread {0}, send error failed {1}";

	public static int _3830;
	public static final Level _3830_LEVEL = Level.WARNING;
	public static final String _3830_MSG = "Failed to send error : thread {0}";

	/**
	 * _3850 to _3852 are FINE traces led by the thread id. _3852 adds wrapper name and class name.
	 */
	public static int _3850;
	public static final Level _3850_LEVEL = Level.FINE;
	public static final String _3850_MSG = "Request processor : thread id {0}, request info {1}";

	public static int _3851;
	public static final Level _3851_LEVEL = Level.FINE;
	public static final String _3851_MSG = "Request processor : thread id {0}, request {1}";

	public static int _3852;
	public static final Level _3852_LEVEL = Level.FINE;
	public static final String _3852_MSG = "Request processor : thread id {0}, wrapper name {1}, class name {2}";

	public static int _3853;
	public static final Level _3853_LEVEL = Level.WARNING;
	public static final String _3853_MSG = "Failed to init logger : context name {0}";

	/**
	 * Takes the context name, then the session desc.
	 */
	public static int _3857;
	public static final Level _3857_LEVEL = Level.FINE;
	public static final String _3857_MSG = "Init session descriptor : context name {0}, session desc {1}";

	public static int _3858;
	public static final Level _3858_LEVEL = Level.SEVERE;
	public static final String _3858_MSG = "Cannot set session tracking modes, otherwise";

	public static int _3859;
	public static final Level _3859_LEVEL = Level.SEVERE;
	public static final String _3859_MSG = "Cannot set session tracking modes : version {0}";

	public static int _3860;
	public static final Level _3860_LEVEL = Level.SEVERE;
	public static final String _3860_MSG = "Cannot check unsupported operation";

	/**
	 * Takes three values in order: thread id, my CLH port, local port.
	 */
	public static int _3902;
	public static final Level _3902_LEVEL = Level.FINE;
	public static final String _3902_MSG = "Register CLH : thread id {0}, my CLH port {1}, local port {2}";

	/**
	 * _3903 and _3904 are identical. _3905 is the WARNING entry with the same two values.
	 */
	public static int _3903;
	public static final Level _3903_LEVEL = Level.FINE;
	public static final String _3903_MSG = "Reconnect : thread id {0}, client info {1}";

	public static int _3904;
	public static final Level _3904_LEVEL = Level.FINE;
	public static final String _3904_MSG = "Reconnect : thread id {0}, client info {1}";

	public static int _3905;
	public static final Level _3905_LEVEL = Level.WARNING;
	public static final String _3905_MSG = "Failed to reconnect : thread id {0}, client info {1}";

	public static int _3906;
	public static final Level _3906_LEVEL = Level.FINE;
	public static final String _3906_MSG = "Recover : thread id {0}";

	/**
	 * _3907 and _3909 carry a byte-array hex string. In _3909 it follows the thread id as {1}.
	 */
	public static int _3907;
	public static final Level _3907_LEVEL = Level.FINE;
	public static final String _3907_MSG = "Recover : byte array to hex string {0}, message bundles message {1}";

	public static int _3909;
	public static final Level _3909_LEVEL = Level.FINE;
	public static final String _3909_MSG = "Recover : thread id {0}, byte array to hex string {1}";

	/**
	 * Takes the servlet class, then the cause.
	 */
	public static int _3910;
	public static final Level _3910_LEVEL = Level.WARNING;
	public static final String _3910_MSG = "Failed to search annotations : servlet class {0}, cause {1}";

	/**
	 * _3912 and _3913 take the context, then the name. _3915 is the WARNING entry with only the
	 * name.
	 */
	public static int _3912;
	public static final Level _3912_LEVEL = Level.FINE;
	public static final String _3912_MSG = "Prepare servlet container initializer, when excluded servlet container inializers.containsname : context {0}, name {1}";

	public static int _3913;
	public static final Level _3913_LEVEL = Level.FINE;
	public static final String _3913_MSG = "Prepare servlet container initializer : context {0}, name {1}";

	public static int _3915;
	public static final Level _3915_LEVEL = Level.WARNING;
	public static final String _3915_MSG = "Failed to prepare servlet container initializer : name {0}";

	/**
	 * _3916, _3917 and _3918 share the INFO level and the one-word text, which takes no argument.
	 */
	public static int _3916;
	public static final Level _3916_LEVEL = Level.INFO;
	public static final String _3916_MSG = "Recover";

	public static int _3917;
	public static final Level _3917_LEVEL = Level.INFO;
	public static final String _3917_MSG = "Recover";

	public static int _3918;
	public static final Level _3918_LEVEL = Level.INFO;
	public static final String _3918_MSG = "Recover";

	/**
	 * _3920 to _3922 report a message type: msgtype alone, msg type alone, or a thread id followed
	 * by the type.
	 */
	public static int _3920;
	public static final Level _3920_LEVEL = Level.SEVERE;
	public static final String _3920_MSG = "Cannot register CLH : msgtype {0}";

	public static int _3921;
	public static final Level _3921_LEVEL = Level.SEVERE;
	public static final String _3921_MSG = "Cannot recover : msg type {0}";

	public static int _3922;
	public static final Level _3922_LEVEL = Level.SEVERE;
	public static final String _3922_MSG = "Cannot recover : thread id {0}, type {1}";

	/**
	 * _3950 to _3954 are WARNING failures adding filter entries. _3951 has no argument, and the
	 * others name the filter or the url pattern.
	 */
	public static int _3950;
	public static final Level _3950_LEVEL = Level.WARNING;
	public static final String _3950_MSG = "Failed to add filter map : filter name {0}";

	public static int _3951;
	public static final Level _3951_LEVEL = Level.WARNING;
	public static final String _3951_MSG = "Failed to add filter map";

	public static int _3952;
	public static final Level _3952_LEVEL = Level.WARNING;
	public static final String _3952_MSG = "Failed to add filter map : url pattern {0}";

	public static int _3954;
	public static final Level _3954_LEVEL = Level.WARNING;
	public static final String _3954_MSG = "Failed to add filter def : filter name {0}";

	public static int _3959;
	public static final Level _3959_LEVEL = Level.WARNING;
	public static final String _3959_MSG = "Failed to init filter : filter name {0}";

	/**
	 * _3960 is the WARNING form and _3961 the FINE form, and both take the thread.
	 */
	public static int _3960;
	public static final Level _3960_LEVEL = Level.WARNING;
	public static final String _3960_MSG = "Failed to transaction rollback : thread {0}";

	public static int _3961;
	public static final Level _3961_LEVEL = Level.FINE;
	public static final String _3961_MSG = "Transaction rollback : thread {0}";

	/**
	 * _3967 adds the client info after _3966's thread id.
	 */
	public static int _3966;
	public static final Level _3966_LEVEL = Level.FINE;
	public static final String _3966_MSG = "Prepare processing : thread id {0}";

	public static int _3967;
	public static final Level _3967_LEVEL = Level.FINE;
	public static final String _3967_MSG = "Prepare processing : thread id {0}, client info {1}";

	public static int _3970;
	public static final Level _3970_LEVEL = Level.FINE;
	public static final String _3970_MSG = "Suspend work : thread id {0}";

	public static int _3971;
	public static final Level _3971_LEVEL = Level.FINE;
	public static final String _3971_MSG = "Resume work : thread id {0}";

	/**
	 * Takes the thread pool id, then the thread states.
	 */
	public static int _3972;
	public static final Level _3972_LEVEL = Level.FINE;
	public static final String _3972_MSG = "Check thread pools : thread pool id {0}, thread states {1}";

	/**
	 * _3973 takes nothing, and _3975 takes the file.
	 */
	public static int _3973;
	public static final Level _3973_LEVEL = Level.WARNING;
	public static final String _3973_MSG = "Failed to stop";

	public static int _3974;
	public static final Level _3974_LEVEL = Level.SEVERE;
	public static final String _3974_MSG = "Cannot login : username {0}";

	public static int _3975;
	public static final Level _3975_LEVEL = Level.WARNING;
	public static final String _3975_MSG = "Failed to stop : file {0}";

	public static int _3976;
	public static final Level _3976_LEVEL = Level.FINE;
	public static final String _3976_MSG = "Stop : builder {0}";

	/**
	 * _3979 to _3982 trace listener shutdown at FINE. _3979 and _3982 take a connector and an
	 * unlabeled value, _3980 a connector, and _3981 the left time.
	 */
	public static int _3979;
	public static final Level _3979_LEVEL = Level.FINE;
	public static final String _3979_MSG = "Stop web listeners, when infinite wait : connector {0}, {1}";

	public static int _3980;
	public static final Level _3980_LEVEL = Level.FINE;
	public static final String _3980_MSG = "Block new requests : connector {0}";

	public static int _3981;
	public static final Level _3981_LEVEL = Level.FINE;
	public static final String _3981_MSG = "Stop web listeners : left time {0}";

	public static int _3982;
	public static final Level _3982_LEVEL = Level.FINE;
	public static final String _3982_MSG = "Stop web listeners, when shutdown left time.left time <= 0 : connector {0}, {1}";

	/**
	 * A SEVERE entry with the addr. _3327 is the FINE trace of the same filter step, with thread
	 * id and addr.
	 */
	public static int _3983;
	public static final Level _3983_LEVEL = Level.SEVERE;
	public static final String _3983_MSG = "Cannot filter socket : addr {0}";

	/**
	 * Takes three values in order. For example, the arguments m1, t and true give "Session manager
	 * m1 started : type t, shared true".
	 */
	public static int _3990;
	public static final Level _3990_LEVEL = Level.FINE;
	public static final String _3990_MSG = "Session manager {0} started : type {1}, shared {2}";

	/**
	 * _3991, _3994 and _3995 lead with the session and end with the session manager. _3992 is the
	 * WARNING form for a failed end.
	 */
	public static int _3991;
	public static final Level _3991_LEVEL = Level.FINE;
	public static final String _3991_MSG = "Session {0} expired : session manager {1}";

	public static int _3992;
	public static final Level _3992_LEVEL = Level.WARNING;
	public static final String _3992_MSG = "Failed to end session {0} : session manager {1}";

	/**
	 * Both placeholders sit inside the sentence: {0} is the type and {1} the provider.
	 */
	public static int _3993;
	public static final Level _3993_LEVEL = Level.SEVERE;
	public static final String _3993_MSG = "The session manager type {0} is not provided by {1}";

	public static int _3994;
	public static final Level _3994_LEVEL = Level.FINE;
	public static final String _3994_MSG = "Session {0} created : session manager {1}";

	public static int _3995;
	public static final Level _3995_LEVEL = Level.FINE;
	public static final String _3995_MSG = "Session {0} destroyed : session manager {1}";

	/**
	 * Takes six values, {0} to {5}, in order: the manager, listener, service priority, CLH count,
	 * CPC count, process type.
	 */
	public static int _3996;
	public static final Level _3996_LEVEL = Level.INFO;
	public static final String _3996_MSG = "Registered with the Tmax master manager {0} : listener {1}, service priority {2}, CLH count {3}, CPC count {4}, process type {5}";

	/**
	 * _3997 and _3998 both take the manager, the listener and the cause, at WARNING. _3999, at
	 * INFO, takes the listener and the in-doubt transactions value.
	 */
	public static int _3997;
	public static final Level _3997_LEVEL = Level.WARNING;
	public static final String _3997_MSG = "Cannot register with the Tmax master manager {0} : listener {1}, cause {2}";

	public static int _3998;
	public static final Level _3998_LEVEL = Level.WARNING;
	public static final String _3998_MSG = "The connection to the Tmax master manager {0} ended : listener {1}, cause {2}";

	public static int _3999;
	public static final Level _3999_LEVEL = Level.INFO;
	public static final String _3999_MSG = "Tmax transaction recovery : listener {0}, in-doubt transactions of this domain {1}";

	static {
		// Runs after every field above has been assigned, because static initializers run in
		// textual order. A block placed higher up would see those _LEVEL fields as null.
		ErrorMsgManager.init(JeusMessage_WebContainer2.class);
	}
}
