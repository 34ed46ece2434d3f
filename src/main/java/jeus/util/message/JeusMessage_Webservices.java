/*
 * Holds WS module messages that trace web service deployment: archive handling, JAX-RPC mapping
 * load, stub and source generation, service reference deployment, WSDL publishing, HTTP port
 * lookup and invocation, and request handling that ends in failed posts and responses. Each
 * message is an int id, a Level and a text sharing a numeric suffix. Most are FINE traces, WARNING
 * marks failures, and _0500 is the only INFO. The ids are non-final with no initializer, so an
 * outside read of one starts class initialization, which runs the init call at the end before the
 * value is returned.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the WS module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_Webservices extends JeusMessage {

	public static final String moduleName = "WS";

	public static int _0500;
	public static final Level _0500_LEVEL = Level.INFO;
	/**
	 * _0500 is the only INFO entry, so apart from the WARNINGs it is the only message here that
	 * passes a java.util.logging threshold of INFO.
	 */
	public static final String _0500_MSG = "Init";

	public static int _0530;
	public static final Level _0530_LEVEL = Level.FINE;
	public static final String _0530_MSG = "Open archive : source path {0}";

	public static int _0531;
	public static final Level _0531_LEVEL = Level.FINE;
	public static final String _0531_MSG = "Close archive : source path {0}";

	public static int _0532;
	public static final Level _0532_LEVEL = Level.FINE;
	public static final String _0532_MSG = "Jax rpc mapping file input stream : file path {0}";

	public static int _0533;
	public static final Level _0533_LEVEL = Level.FINE;
	/**
	 * Takes two arguments, and {1} follows the source path with no label in the text.
	 */
	public static final String _0533_MSG = "Generate : src path {0}, {1}";

	public static int _0534;
	public static final Level _0534_LEVEL = Level.FINE;
	/**
	 * Two arguments: class dir, then classpath.
	 */
	public static final String _0534_MSG = "Process service ref : class dir {0}, classpath {1}";

	public static int _0537;
	public static final Level _0537_LEVEL = Level.FINE;
	public static final String _0537_MSG = "Emit source code : java file {0}";

	public static int _0570;
	public static final Level _0570_LEVEL = Level.FINE;
	/**
	 * _0570 and _0573 share the same FINE text with no arguments, as do _0680 and _0681 with one,
	 * so the id is their only difference.
	 */
	public static final String _0570_MSG = "EJB container WS stub generator";

	public static int _0571;
	public static final Level _0571_LEVEL = Level.FINE;
	public static final String _0571_MSG = "EJB container WS stub generator : pairs {0}";

	public static int _0572;
	public static final Level _0572_LEVEL = Level.FINE;
	public static final String _0572_MSG = "EJB container WS stub generator : cl {0}";

	public static int _0573;
	public static final Level _0573_LEVEL = Level.FINE;
	public static final String _0573_MSG = "EJB container WS stub generator";

	public static int _0580;
	public static final Level _0580_LEVEL = Level.FINE;
	public static final String _0580_MSG = "Service ref deployer : ref name {0}, loader {1}";

	public static int _0581;
	public static final Level _0581_LEVEL = Level.FINE;
	public static final String _0581_MSG = "Service ref deployer : atomic name {0}, jndi service ref {1}";

	public static int _0590;
	public static final Level _0590_LEVEL = Level.FINE;
	public static final String _0590_MSG = "Service generator : wsdl file path in DD {0}";

	public static int _0600;
	public static final Level _0600_LEVEL = Level.FINE;
	public static final String _0600_MSG = "Emit source code : output dir {0}";

	public static int _0601;
	public static final Level _0601_LEVEL = Level.FINE;
	public static final String _0601_MSG = "Emit source code : classpath {0}";

	public static int _0610;
	public static final Level _0610_LEVEL = Level.FINE;
	public static final String _0610_MSG = "Http port : container name {0}";

	public static int _0620;
	public static final Level _0620_LEVEL = Level.FINE;
	public static final String _0620_MSG = "Http port : first servlet engine {0}";

	public static int _0630;
	public static final Level _0630_LEVEL = Level.FINE;
	public static final String _0630_MSG = "Invoke : url addr {0}";

	public static int _0631;
	public static final Level _0631_LEVEL = Level.FINE;
	/**
	 * {0} is the status code and {1} the external form, two values in that order.
	 */
	public static final String _0631_MSG = "Check response status code : status code {0}, external form {1}";

	public static int _0632;
	public static final Level _0632_LEVEL = Level.WARNING;
	/**
	 * _0632 is the WARNING counterpart and carries only the external form.
	 */
	public static final String _0632_MSG = "Failed to invoke : external form {0}";

	public static int _0640;
	public static final Level _0640_LEVEL = Level.FINE;
	public static final String _0640_MSG = "Http port : server url {0}";

	public static int _0641;
	public static final Level _0641_LEVEL = Level.FINE;
	public static final String _0641_MSG = "Publish wsdl file : publish path {0}";

	/**
	 * _0641 to _0646 trace WSDL publishing one value per message: publish path, full path, import
	 * location, imported file path, published file path and location.
	 */
	public static int _0642;
	public static final Level _0642_LEVEL = Level.FINE;
	public static final String _0642_MSG = "Publish wsdl file : publish full path {0}";

	public static int _0643;
	public static final Level _0643_LEVEL = Level.FINE;
	public static final String _0643_MSG = "Publish wsdl file : import location {0}";

	public static int _0644;
	public static final Level _0644_LEVEL = Level.FINE;
	public static final String _0644_MSG = "Publish wsdl file : imported file path {0}";

	public static int _0645;
	public static final Level _0645_LEVEL = Level.FINE;
	public static final String _0645_MSG = "Publish wsdl file : published file path {0}";

	public static int _0646;
	public static final Level _0646_LEVEL = Level.FINE;
	public static final String _0646_MSG = "Publish wsdl file : location {0}";

	public static int _0680;
	public static final Level _0680_LEVEL = Level.FINE;
	public static final String _0680_MSG = "Load jax rpc mapping : jax rpc mapping file path {0}";

	public static int _0681;
	public static final Level _0681_LEVEL = Level.FINE;
	public static final String _0681_MSG = "Load jax rpc mapping : jax rpc mapping file path {0}";

	public static int _0682;
	public static final Level _0682_LEVEL = Level.FINE;
	public static final String _0682_MSG = "Load jax rpc mapping : mapping file input stream {0}";

	public static int _0683;
	public static final Level _0683_LEVEL = Level.FINE;
	public static final String _0683_MSG = "Load jax rpc mapping";

	public static int _0684;
	public static final Level _0684_LEVEL = Level.FINE;
	public static final String _0684_MSG = "Load jax rpc mapping : {0}";

	public static int _0686;
	public static final Level _0686_LEVEL = Level.FINE;
	/**
	 * The condition, gen files.size > 0, is written into the text itself rather than formatted
	 * from an argument.
	 */
	public static final String _0686_MSG = "Post run, when not keep generated and gen files.size > 0";

	public static int _0687;
	public static final Level _0687_LEVEL = Level.FINE;
	public static final String _0687_MSG = "Post run";

	public static int _0688;
	public static final Level _0688_LEVEL = Level.FINE;
	public static final String _0688_MSG = "Create symbol table";

	/**
	 * _0688 to _0690 trace one step: the plain entry, then the null mapper branch and the
	 * otherwise branch, as their texts name them.
	 */
	public static int _0689;
	public static final Level _0689_LEVEL = Level.FINE;
	public static final String _0689_MSG = "Create symbol table, when jax rpc mapper is null";

	public static int _0690;
	public static final Level _0690_LEVEL = Level.FINE;
	public static final String _0690_MSG = "Create symbol table, otherwise";

	public static int _0691;
	public static final Level _0691_LEVEL = Level.FINE;
	/**
	 * _0691 and _0741 each pass a message value as their only argument.
	 */
	public static final String _0691_MSG = "Compile generated files : message {0}";

	public static int _0740;
	public static final Level _0740_LEVEL = Level.FINE;
	public static final String _0740_MSG = "Process service ref";

	public static int _0741;
	public static final Level _0741_LEVEL = Level.FINE;
	public static final String _0741_MSG = "Emit source code : message {0}";

	public static int _0780;
	public static final Level _0780_LEVEL = Level.FINE;
	/**
	 * _0780 and _0785 each take a thread value as {0}.
	 */
	public static final String _0780_MSG = "Init : thread {0}";

	public static int _0781;
	public static final Level _0781_LEVEL = Level.FINE;
	/**
	 * Three arguments in order: url, tie, class loader.
	 */
	public static final String _0781_MSG = "Context initialized : url {0}, tie {1}, class loader {2}";

	public static int _0782;
	public static final Level _0782_LEVEL = Level.FINE;
	/**
	 * Four arguments in order: context path, servlet path, url, tie.
	 */
	public static final String _0782_MSG = "Init : context path {0}, servlet path {1}, url {2}, tie {3}";

	public static int _0785;
	public static final Level _0785_LEVEL = Level.FINE;
	public static final String _0785_MSG = "Post : thread {0}";

	public static int _0786;
	public static final Level _0786_LEVEL = Level.WARNING;
	public static final String _0786_MSG = "Failed to context initialized";

	public static int _0787;
	public static final Level _0787_LEVEL = Level.WARNING;
	public static final String _0787_MSG = "Failed to report trouble in get";

	public static int _0788;
	public static final Level _0788_LEVEL = Level.WARNING;
	/**
	 * _0788 and _0789 name the two cases of fault processing in their texts, runtime exception set
	 * or otherwise.
	 */
	public static final String _0788_MSG = "Failed to process axis fault, when runtime exception is set";

	public static int _0789;
	public static final Level _0789_LEVEL = Level.WARNING;
	public static final String _0789_MSG = "Failed to process axis fault, otherwise";

	public static int _0790;
	public static final Level _0790_LEVEL = Level.WARNING;
	public static final String _0790_MSG = "Failed to send response";

	/**
	 * _0790 and _0791 share the same WARNING text with no arguments, so the id alone separates
	 * them.
	 */
	public static int _0791;
	public static final Level _0791_LEVEL = Level.WARNING;
	public static final String _0791_MSG = "Failed to send response";

	public static int _1000;
	public static final Level _1000_LEVEL = Level.WARNING;
	/**
	 * This _1000 is distinct from _1000 in JeusMessage_WebContainer0, because a static field
	 * belongs to its own class and is referenced through that class name.
	 */
	public static final String _1000_MSG = "Failed to post";

	public static int _1001;
	public static final Level _1001_LEVEL = Level.WARNING;
	public static final String _1001_MSG = "Failed to post";

	static {
		// Textual order of static initialization puts this after every field initializer, so the
		// Level fields are non-null when init runs.
		ErrorMsgManager.init(JeusMessage_Webservices.class);
	}
}
