/*
 * Holds a catalog of web-container log messages as parallel static fields: for each message number
 * there is an assignable int id, a java.util.logging Level and a text pattern. The Level and text
 * fields are set by their own initializers. The ids start at the int default 0 and get their
 * values only in the static block at the end, which hands the whole Class object to
 * ErrorMsgManager.init. Because static initializers run in textual order, that block runs after
 * every level and text is assigned.
 */
package jeus.servlet.logger.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage;

/**
 * Messages of the WEB module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_WebContainer4 extends JeusMessage {

	/**
	 * A static final String with a literal initializer is a compile-time constant. Code that reads
	 * moduleName, or any _MSG field, gets the text inlined at compile time and does not trigger
	 * initialization of this class.
	 */
	public static final String moduleName = "WEB";

	/**
	 * The ids are not final. A final static field with no initializer would have to be assigned in
	 * this class's own static block, so leaving them plain keeps them assignable from outside
	 * their declarations. Reading an id, unlike reading a _MSG constant, initializes the class
	 * first, so callers see the value set by the static block rather than 0.
	 */
	public static int _4001;
	public static final Level _4001_LEVEL = Level.FINE;
	public static final String _4001_MSG = "Check keep alive requests number left : thread id {0}, client info {1}";

	public static int _4005;
	public static final Level _4005_LEVEL = Level.FINE;
	public static final String _4005_MSG = "Cleanup request : thread name {0}, response info {1}";

	public static int _4006;
	public static final Level _4006_LEVEL = Level.FINE;
	/**
	 * The text gives no unit for the timeout {2}, unlike the millisecond values labelled in _4101
	 * and _4107.
	 */
	public static final String _4006_MSG = "Await async completion : thread {0}, request URI {1}, timeout {2}";

	public static int _4007;
	public static final Level _4007_LEVEL = Level.WARNING;
	public static final String _4007_MSG = "Failed to await async completion : thread {0}, request URI {1}";

	public static int _4008;
	public static final Level _4008_LEVEL = Level.WARNING;
	public static final String _4008_MSG = "Failed to cleanup request : thread name {0}";

	public static int _4009;
	public static final Level _4009_LEVEL = Level.FINE;
	public static final String _4009_MSG = "Async completed, otherwise : thread name {0}, socket {1}, error {2}";

	public static int _4010;
	public static final Level _4010_LEVEL = Level.FINE;
	public static final String _4010_MSG = "Async completed : thread name {0}, socket {1}, error {2}";

	public static int _4011;
	public static final Level _4011_LEVEL = Level.FINE;
	public static final String _4011_MSG = "Request processor : thread id {0}, client info {1}, cleanup error {2}";

	public static int _4012;
	public static final Level _4012_LEVEL = Level.SEVERE;
	/**
	 * The escaped quotes put double quotes around host in the logged text. This message and _4013
	 * have no placeholders, so they take no arguments.
	 */
	public static final String _4012_MSG = "Cannot prepare request, when header\"host\" is null";

	public static int _4013;
	public static final Level _4013_LEVEL = Level.SEVERE;
	public static final String _4013_MSG = "Cannot prepare request";

	public static int _4014;
	public static final Level _4014_LEVEL = Level.FINE;
	public static final String _4014_MSG = "Async completed, when socket.closed : thread name {0}, socket {1}, error {2}";

	public static int _4016;
	public static final Level _4016_LEVEL = Level.WARNING;
	/**
	 * Same level and text as _4017, so the two are told apart in a log only by their ids.
	 */
	public static final String _4016_MSG = "Failed to cleanup thread : thread {0}";

	public static int _4017;
	public static final Level _4017_LEVEL = Level.WARNING;
	public static final String _4017_MSG = "Failed to cleanup thread : thread {0}";

	public static int _4018;
	public static final Level _4018_LEVEL = Level.FINE;
	public static final String _4018_MSG = "Dispatch : thread name {0}";

	public static int _4019;
	public static final Level _4019_LEVEL = Level.WARNING;
	public static final String _4019_MSG = "Failed to call async listener : thread {0}";

	public static int _4020;
	public static final Level _4020_LEVEL = Level.SEVERE;
	public static final String _4020_MSG = "Cannot add listener";

	public static int _4021;
	public static final Level _4021_LEVEL = Level.WARNING;
	public static final String _4021_MSG = "Failed to process dispatch error : thread {0}";

	public static int _4022;
	public static final Level _4022_LEVEL = Level.FINE;
	public static final String _4022_MSG = "Check timeout or illegal state : thread {0}, method {1}";

	public static int _4023;
	public static final Level _4023_LEVEL = Level.INFO;
	public static final String _4023_MSG = "Dispatch request and response";

	public static int _4024;
	public static final Level _4024_LEVEL = Level.FINE;
	public static final String _4024_MSG = "Async context impl : thread {0}, builder {1}";

	public static int _4025;
	public static final Level _4025_LEVEL = Level.WARNING;
	public static final String _4025_MSG = "Failure in async context impl : thread name {0}, request info {1}";

	/**
	 * Unlike _4099-style neighbours above, this one has a single argument, the thread name, and no
	 * request info.
	 */
	public static int _4026;
	public static final Level _4026_LEVEL = Level.WARNING;
	public static final String _4026_MSG = "Failure in async dispatcher : thread name {0}";

	public static int _4027;
	public static final Level _4027_LEVEL = Level.WARNING;
	public static final String _4027_MSG = "Failed to process dispatch error : thread {0}";

	public static int _4028;
	public static final Level _4028_LEVEL = Level.SEVERE;
	public static final String _4028_MSG = "Cannot check timeout or illegal state, when complete called : method {0}";

	public static int _4029;
	public static final Level _4029_LEVEL = Level.SEVERE;
	public static final String _4029_MSG = "Cannot check timeout or illegal state, when dispatch called : method {0}";

	public static int _4030;
	public static final Level _4030_LEVEL = Level.INFO;
	public static final String _4030_MSG = "Process dispatch error";

	public static int _4031;
	public static final Level _4031_LEVEL = Level.WARNING;
	public static final String _4031_MSG = "Failed to process dispatch error";

	public static int _4032;
	public static final Level _4032_LEVEL = Level.SEVERE;
	public static final String _4032_MSG = "Cannot create listener";

	public static int _4033;
	public static final Level _4033_LEVEL = Level.INFO;
	public static final String _4033_MSG = "Async context impl";

	public static int _4034;
	public static final Level _4034_LEVEL = Level.FINE;
	public static final String _4034_MSG = "Async context impl : thread name {0}, request info {1}";

	public static int _4035;
	public static final Level _4035_LEVEL = Level.FINE;
	public static final String _4035_MSG = "Async dispatcher : thread name {0}, input path {1}";

	public static int _4036;
	public static final Level _4036_LEVEL = Level.FINE;
	public static final String _4036_MSG = "Async context close connection : request info {0}, socket {1}";

	public static int _4100;
	public static final Level _4100_LEVEL = Level.WARNING;
	public static final String _4100_MSG = "Failed to read the default error page file {0}";

	public static int _4101;
	public static final Level _4101_LEVEL = Level.WARNING;
	/**
	 * Placeholders count from 0, so this pattern needs four arguments in this order: thread name,
	 * pool name, elapsed milliseconds and allowed milliseconds.
	 */
	public static final String _4101_MSG = "Thread {0} of thread pool {1} has been serving one request for {2} ms, longer than the allowed {3} ms";

	public static int _4102;
	public static final Level _4102_LEVEL = Level.WARNING;
	/**
	 * Takes four arguments. {0} fills the unlabelled prefix before the colon, then come the stuck
	 * count, the maximum thread count and the pool name.
	 */
	public static final String _4102_MSG = "{0}: {1} of at most {2} threads of thread pool {3} are stuck";

	public static int _4103;
	public static final Level _4103_LEVEL = Level.INFO;
	public static final String _4103_MSG = "Interrupted thread {0} of thread pool {1}";

	public static int _4104;
	public static final Level _4104_LEVEL = Level.CONFIG;
	/**
	 * In java.util.logging, CONFIG sits between INFO and FINE. A logger set to INFO drops this
	 * message and the FINE ones, but still publishes the INFO, WARNING and SEVERE ones.
	 */
	public static final String _4104_MSG = "Thread pool {0} created: min {1}, max {2}, max queue {3}";

	public static int _4105;
	public static final Level _4105_LEVEL = Level.SEVERE;
	public static final String _4105_MSG = "Unknown type {0} of web listener {1}";

	public static int _4106;
	public static final Level _4106_LEVEL = Level.WARNING;
	public static final String _4106_MSG = "Failed to register the management bean of {0}";

	public static int _4107;
	public static final Level _4107_LEVEL = Level.FINE;
	public static final String _4107_MSG = "No data arrived within the read timeout of {0} ms";

	public static int _4108;
	public static final Level _4108_LEVEL = Level.FINE;
	public static final String _4108_MSG = "The response is written in non-blocking mode; blocking writes are not allowed";

	public static int _4109;
	public static final Level _4109_LEVEL = Level.FINE;
	public static final String _4109_MSG = "Malformed request line: {0}";

	public static int _4110;
	public static final Level _4110_LEVEL = Level.FINE;
	public static final String _4110_MSG = "The query string of {0} bytes is longer than the allowed {1} bytes";

	public static int _4111;
	public static final Level _4111_LEVEL = Level.INFO;
	public static final String _4111_MSG = "No WJP message arrived on {0} within the idle timeout; the connection is replaced";

	public static int _4112;
	public static final Level _4112_LEVEL = Level.FINE;
	public static final String _4112_MSG = "Servlet {0} is suspended";

	public static int _4113;
	public static final Level _4113_LEVEL = Level.WARNING;
	public static final String _4113_MSG = "Failed to destroy servlet {0}";

	public static int _4114;
	public static final Level _4114_LEVEL = Level.FINE;
	public static final String _4114_MSG = "Servlet {0} is unavailable";

	public static int _4115;
	public static final Level _4115_LEVEL = Level.FINE;
	/**
	 * The wording makes {1} a lower bound rather than an exact size. {2} is the limit, in the same
	 * way that {1} is the limit in _4116.
	 */
	public static final String _4115_MSG = "The part {0} of more than {1} bytes is larger than the allowed {2} bytes";

	public static int _4116;
	public static final Level _4116_LEVEL = Level.FINE;
	public static final String _4116_MSG = "The multipart request of more than {0} bytes is larger than the allowed {1} bytes";

	public static int _4117;
	public static final Level _4117_LEVEL = Level.FINE;
	public static final String _4117_MSG = "Malformed multipart request: {0}";

	public static int _4118;
	public static final Level _4118_LEVEL = Level.FINE;
	public static final String _4118_MSG = "The request has no session whose id could be changed";

	static {
		// Runs once, at class initialization, after every field initializer above it. Until it
		// returns, each int id still holds its default 0.
		ErrorMsgManager.init(JeusMessage_WebContainer4.class);
	}
}
