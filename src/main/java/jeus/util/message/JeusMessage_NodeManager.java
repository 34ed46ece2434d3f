/*
 * Holds the log messages of the node manager, as one group of three fields per message sharing a
 * numeric suffix: an int id, a java.util.logging Level and a text. The groups cover startup and
 * configuration, process monitoring and reconnection, server state, URL and process id files,
 * rolling patches, and the standby node manager. Java runs the static field initializers and the
 * static block in textual order, so every Level and text below is set before the final block hands
 * the class to ErrorMsgManager.init.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the NODEMANAGER module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_NodeManager extends JeusMessage {

	/**
	 * Same string as the moduleName of JeusMessage_NodeManager_Exception, so both message classes
	 * report under one module name. As a compile-time constant it is copied into each class that
	 * reads it.
	 */
	public static final String moduleName = "NODEMANAGER";

	/**
	 * The id fields are not final, so each one holds 0 until the static block at the end of the
	 * class has run. Reading one from another class triggers class initialization first, so
	 * outside callers see the value set by init. The _MSG strings are compile-time constants, so
	 * reading only a text does not initialize the class.
	 */
	public static int _12;
	public static final Level _12_LEVEL = Level.FINE;
	public static final String _12_MSG = "Deleted the URL file {0}.";

	public static int _31;
	public static final Level _31_LEVEL = Level.FINE;
	public static final String _31_MSG = "The node manager shutdown hook is running.";

	public static int _56;
	public static final Level _56_LEVEL = Level.FINE;
	public static final String _56_MSG = "The patch is a directory.";

	public static int _63;
	public static final Level _63_LEVEL = Level.FINE;
	/**
	 * Takes two arguments: {0} is the process and {1} is the text after the colon.
	 */
	public static final String _63_MSG = "No patch directory is given.";

	public static int _64;
	public static final Level _64_LEVEL = Level.FINE;
	public static final String _64_MSG = "Patch directory: {0}";

	public static int _68;
	public static final Level _68_LEVEL = Level.FINE;
	public static final String _68_MSG = "No managed server runs on this machine.";

	public static int _69;
	public static final Level _69_LEVEL = Level.FINE;
	public static final String _69_MSG = "Restarting the server {0} for the patch.";

	public static int _70;
	public static final Level _70_LEVEL = Level.WARNING;
	public static final String _70_MSG = "Failed to apply the rolling patch.";

	public static int _71;
	public static final Level _71_LEVEL = Level.FINE;
	public static final String _71_MSG = "Restarting the DAS for the patch.";

	public static int _72;
	public static final Level _72_LEVEL = Level.FINE;
	public static final String _72_MSG = "Applying the patch on the DAS machine.";

	public static int _73;
	public static final Level _73_LEVEL = Level.FINE;
	public static final String _73_MSG = "Removing the patch on the DAS machine.";

	public static int _80;
	public static final Level _80_LEVEL = Level.FINE;
	public static final String _80_MSG = "Monitoring the process {0}.";

	public static int _81;
	public static final Level _81_LEVEL = Level.FINE;
	public static final String _81_MSG = "Connected to the process {0}: {1}";

	public static int _82;
	public static final Level _82_LEVEL = Level.FINE;
	public static final String _82_MSG = "Failed to connect to the process: {0}";

	public static int _83;
	public static final Level _83_LEVEL = Level.WARNING;
	public static final String _83_MSG = "Failed to connect to the process.";

	public static int _84;
	public static final Level _84_LEVEL = Level.FINE;
	public static final String _84_MSG = "Failed to disconnect from the process.";

	public static int _85;
	public static final Level _85_LEVEL = Level.FINE;
	public static final String _85_MSG = "Retrying the connection to the process {0}.";

	public static int _86;
	public static final Level _86_LEVEL = Level.FINE;
	public static final String _86_MSG = "No more retries for the process {0}.";

	public static int _87;
	public static final Level _87_LEVEL = Level.FINE;
	public static final String _87_MSG = "Stopped monitoring the process {0}.";

	public static int _88;
	public static final Level _88_LEVEL = Level.WARNING;
	public static final String _88_MSG = "Failed to monitor the process {0}.";

	public static int _89;
	public static final Level _89_LEVEL = Level.WARNING;
	public static final String _89_MSG = "Failed to read the response of the process.";

	public static int _90;
	public static final Level _90_LEVEL = Level.WARNING;
	public static final String _90_MSG = "Failed to start the process {0}.";

	public static int _92;
	public static final Level _92_LEVEL = Level.FINE;
	public static final String _92_MSG = "Started the process {0}.";

	public static int _93;
	public static final Level _93_LEVEL = Level.FINE;
	public static final String _93_MSG = "Monitoring the started process {0}.";

	public static int _98;
	public static final Level _98_LEVEL = Level.FINE;
	public static final String _98_MSG = "Node manager process id: {0}";

	public static int _101;
	public static final Level _101_LEVEL = Level.FINE;
	public static final String _101_MSG = "The node manager is starting.";

	public static int _102;
	public static final Level _102_LEVEL = Level.FINE;
	public static final String _102_MSG = "Read the node manager configuration.";

	public static int _103;
	public static final Level _103_LEVEL = Level.FINE;
	public static final String _103_MSG = "Writing the default node manager configuration.";

	public static int _104;
	public static final Level _104_LEVEL = Level.WARNING;
	public static final String _104_MSG = "Failed to write the default node manager configuration.";

	public static int _105;
	public static final Level _105_LEVEL = Level.WARNING;
	public static final String _105_MSG = "Failed to read the node manager configuration.";

	public static int _106;
	public static final Level _106_LEVEL = Level.FINE;
	public static final String _106_MSG = "The node manager is disabled in the configuration.";

	public static int _115;
	public static final Level _115_LEVEL = Level.FINE;
	/**
	 * The arguments are reversed compared with the wording: the domain is {0} and the server is
	 * {1}. With the arguments domA and ms1 the text reads "Monitoring the server ms1 of the domain
	 * domA."
	 */
	public static final String _115_MSG = "Monitoring the server {1} of the domain {0}.";

	public static int _116;
	public static final Level _116_LEVEL = Level.WARNING;
	public static final String _116_MSG = "Failed to read the properties of the server {0}.";

	public static int _117;
	public static final Level _117_LEVEL = Level.FINE;
	public static final String _117_MSG = "The server {0} is not running.";

	public static int _119;
	public static final Level _119_LEVEL = Level.FINE;
	public static final String _119_MSG = "Stopped the standby node manager.";

	public static int _120;
	public static final Level _120_LEVEL = Level.WARNING;
	public static final String _120_MSG = "Failed to read the state file of the server {0}.";

	public static int _121;
	public static final Level _121_LEVEL = Level.WARNING;
	public static final String _121_MSG = "Failed to update the state of the server {0}.";

	public static int _122;
	public static final Level _122_LEVEL = Level.WARNING;
	public static final String _122_MSG = "Interrupted while waiting for the node manager.";

	public static int _123;
	public static final Level _123_LEVEL = Level.WARNING;
	public static final String _123_MSG = "Monitoring of the server {0} failed.";

	public static int _124;
	public static final Level _124_LEVEL = Level.WARNING;
	public static final String _124_MSG = "Failed to read the server configuration.";

	public static int _125;
	public static final Level _125_LEVEL = Level.FINE;
	/**
	 * Uses two arguments: {0} is the server and {1} is the text after the colon. This failure
	 * message is logged at FINE.
	 */
	public static final String _125_MSG = "Failed to stop the server {0}: {1}";

	public static int _126;
	public static final Level _126_LEVEL = Level.WARNING;
	public static final String _126_MSG = "Failed to get the server MBean of {0}.";

	public static int _128;
	public static final Level _128_LEVEL = Level.WARNING;
	public static final String _128_MSG = "Failed to get the state of the server {0}.";

	public static int _130;
	public static final Level _130_LEVEL = Level.WARNING;
	public static final String _130_MSG = "Failed to write the state file of the server {0}.";

	public static int _131;
	public static final Level _131_LEVEL = Level.WARNING;
	public static final String _131_MSG = "Failed to write the URL file of the server {0}.";

	public static int _132;
	public static final Level _132_LEVEL = Level.WARNING;
	public static final String _132_MSG = "Failed to write the properties of the server {0}.";

	public static int _133;
	public static final Level _133_LEVEL = Level.WARNING;
	public static final String _133_MSG = "Failed to write the process id file of the server {0}.";

	public static int _134;
	public static final Level _134_LEVEL = Level.WARNING;
	public static final String _134_MSG = "Failed to read the process id file of the server {0}.";

	public static int _135;
	public static final Level _135_LEVEL = Level.WARNING;
	public static final String _135_MSG = "Failed to receive the file {0}.";

	public static int _136;
	public static final Level _136_LEVEL = Level.WARNING;
	public static final String _136_MSG = "Failed to handle the node manager command.";

	public static int _137;
	public static final Level _137_LEVEL = Level.FINE;
	/**
	 * Has the same text, level and argument order as _115 but is a separate id. Changing one text
	 * leaves the other as it is.
	 */
	public static final String _137_MSG = "Monitoring the server {1} of the domain {0}.";

	public static int _138;
	public static final Level _138_LEVEL = Level.FINE;
	public static final String _138_MSG = "The server {0} did not answer in time.";

	public static int _139;
	public static final Level _139_LEVEL = Level.WARNING;
	public static final String _139_MSG = "The server {0} failed to start.";

	public static int _140;
	public static final Level _140_LEVEL = Level.FINE;
	/**
	 * Uses three arguments: {0} is the server, {1} is the restart count and {2} is the time window
	 * in milliseconds. All three are needed to fill the text.
	 */
	public static final String _140_MSG = "The server {0} is not restarted: {1} restarts within {2} ms.";

	public static int _141;
	public static final Level _141_LEVEL = Level.WARNING;
	public static final String _141_MSG = "The server {0} exited at start.";

	public static int _142;
	public static final Level _142_LEVEL = Level.FINE;
	/**
	 * As in _145, _157 and _161, {0} is the server and {1} is its process, although the text names
	 * the process first.
	 */
	public static final String _142_MSG = "The process {1} of the server {0} is not running.";

	public static int _143;
	public static final Level _143_LEVEL = Level.WARNING;
	/**
	 * Here {0} is the state and {1} is the server, the opposite of the neighbouring server
	 * messages, so callers must pass the state first. With the arguments STANDBY and ms1 the text
	 * reads "The state STANDBY of the server ms1 is not a normal state."
	 */
	public static final String _143_MSG = "The state {0} of the server {1} is not a normal state.";

	public static int _144;
	public static final Level _144_LEVEL = Level.FINE;
	public static final String _144_MSG = "Unknown state of the server {0}.";

	public static int _145;
	public static final Level _145_LEVEL = Level.FINE;
	public static final String _145_MSG = "The process {1} of the server {0} is running.";

	public static int _146;
	public static final Level _146_LEVEL = Level.WARNING;
	public static final String _146_MSG = "The server {0} refuses connections.";

	public static int _147;
	public static final Level _147_LEVEL = Level.WARNING;
	public static final String _147_MSG = "Failed to connect to the server {0}.";

	public static int _148;
	public static final Level _148_LEVEL = Level.WARNING;
	public static final String _148_MSG = "Interrupted while monitoring the server {0}.";

	public static int _149;
	public static final Level _149_LEVEL = Level.WARNING;
	public static final String _149_MSG = "Interrupted while waiting for the server {0} to exit.";

	public static int _150;
	public static final Level _150_LEVEL = Level.WARNING;
	public static final String _150_MSG = "Failed to run jps for the server {0}.";

	public static int _151;
	public static final Level _151_LEVEL = Level.FINE;
	public static final String _151_MSG = "Reading node manager requests.";

	public static int _152;
	public static final Level _152_LEVEL = Level.FINE;
	public static final String _152_MSG = "Node manager command: {0}";

	public static int _153;
	public static final Level _153_LEVEL = Level.WARNING;
	public static final String _153_MSG = "The node manager request is not valid.";

	public static int _154;
	public static final Level _154_LEVEL = Level.WARNING;
	public static final String _154_MSG = "Failed to read the node manager request.";

	public static int _155;
	public static final Level _155_LEVEL = Level.FINE;
	public static final String _155_MSG = "Handling the message {0}.";

	public static int _156;
	public static final Level _156_LEVEL = Level.FINE;
	public static final String _156_MSG = "Stopped the server {0}.";

	public static int _157;
	public static final Level _157_LEVEL = Level.FINE;
	public static final String _157_MSG = "Killed the process {1} of the server {0}.";

	public static int _159;
	public static final Level _159_LEVEL = Level.FINE;
	public static final String _159_MSG = "Restarting the server {0}.";

	public static int _160;
	public static final Level _160_LEVEL = Level.FINE;
	public static final String _160_MSG = "The server {0} is down; auto restart is off.";

	public static int _161;
	public static final Level _161_LEVEL = Level.FINE;
	public static final String _161_MSG = "Failed to kill the process {1} of the server {0}.";

	public static int _162;
	public static final Level _162_LEVEL = Level.WARNING;
	public static final String _162_MSG = "Failed to start the DAS {0}.";

	public static int _163;
	public static final Level _163_LEVEL = Level.FINE;
	/**
	 * Like _115, takes the domain as {0} and the DAS as {1}.
	 */
	public static final String _163_MSG = "Starting the DAS {1} of the domain {0}.";

	public static int _164;
	public static final Level _164_LEVEL = Level.FINE;
	public static final String _164_MSG = "The server {0} has no process to kill.";

	public static int _165;
	public static final Level _165_LEVEL = Level.FINE;
	public static final String _165_MSG = "The server {0} is running.";

	public static int _166;
	public static final Level _166_LEVEL = Level.WARNING;
	public static final String _166_MSG = "The state file {0} does not exist.";

	public static int _167;
	public static final Level _167_LEVEL = Level.FINE;
	/**
	 * Takes the domain as {0} and the server as {1}, the same order as _115 and _137.
	 */
	public static final String _167_MSG = "Stopped monitoring the server {1} of the domain {0}.";

	public static int _168;
	public static final Level _168_LEVEL = Level.WARNING;
	public static final String _168_MSG = "Failed to read the patch information.";

	public static int _169;
	public static final Level _169_LEVEL = Level.WARNING;
	public static final String _169_MSG = "Monitoring of the server {1} of the domain {0} failed.";

	public static int _170;
	public static final Level _170_LEVEL = Level.FINE;
	public static final String _170_MSG = "The server {0} failed at boot.";

	public static int _171;
	public static final Level _171_LEVEL = Level.FINE;
	public static final String _171_MSG = "The server {0} was shut down normally.";

	public static int _172;
	public static final Level _172_LEVEL = Level.FINE;
	public static final String _172_MSG = "Removed the patch {0}.";

	public static int _173;
	public static final Level _173_LEVEL = Level.FINE;
	public static final String _173_MSG = "Could not delete {0}.";

	public static int _174;
	public static final Level _174_LEVEL = Level.FINE;
	public static final String _174_MSG = "The patch directory still holds: {0}";

	public static int _175;
	public static final Level _175_LEVEL = Level.FINE;
	public static final String _175_MSG = "Received the domain backup {0}.";

	public static int _176;
	public static final Level _176_LEVEL = Level.WARNING;
	public static final String _176_MSG = "The server {0} is running again.";

	public static int _177;
	public static final Level _177_LEVEL = Level.WARNING;
	public static final String _177_MSG = "Failed to check the server {0}.";

	public static int _178;
	public static final Level _178_LEVEL = Level.WARNING;
	public static final String _178_MSG = "Failed to check the server state.";

	public static int _179;
	public static final Level _179_LEVEL = Level.WARNING;
	/**
	 * Has the same text as _117, but is logged at WARNING instead of FINE under a separate id.
	 */
	public static final String _179_MSG = "The server {0} is not running.";

	public static int _201;
	public static final Level _201_LEVEL = Level.INFO;
	/**
	 * This and _204 are the only INFO messages in this class; the others are FINE or WARNING.
	 */
	public static final String _201_MSG = "The standby node manager is starting.";

	public static int _202;
	public static final Level _202_LEVEL = Level.FINE;
	public static final String _202_MSG = "The standby node manager becomes active.";

	public static int _203;
	public static final Level _203_LEVEL = Level.FINE;
	public static final String _203_MSG = "Starting the standby node manager.";

	public static int _204;
	public static final Level _204_LEVEL = Level.INFO;
	public static final String _204_MSG = "Standby command: {0}";

	public static int _205;
	public static final Level _205_LEVEL = Level.WARNING;
	public static final String _205_MSG = "Failed to start the standby node manager.";

	public static int _209;
	public static final Level _209_LEVEL = Level.WARNING;
	public static final String _209_MSG = "The standby node manager failed.";

	public static int _210;
	public static final Level _210_LEVEL = Level.FINE;
	public static final String _210_MSG = "Sent {0} to the active node manager.";

	public static int _211;
	public static final Level _211_LEVEL = Level.FINE;
	public static final String _211_MSG = "The active node manager answered: {0}";

	public static int _212;
	public static final Level _212_LEVEL = Level.FINE;
	/**
	 * Has the same text and level as _210 under its own id. _213 likewise repeats _211.
	 */
	public static final String _212_MSG = "Sent {0} to the active node manager.";

	public static int _213;
	public static final Level _213_LEVEL = Level.FINE;
	public static final String _213_MSG = "The active node manager answered: {0}";

	public static int _214;
	public static final Level _214_LEVEL = Level.FINE;
	public static final String _214_MSG = "The active node manager has terminated.";

	public static int _215;
	public static final Level _215_LEVEL = Level.WARNING;
	public static final String _215_MSG = "The connection to the active node manager is lost.";

	public static int _216;
	public static final Level _216_LEVEL = Level.WARNING;
	public static final String _216_MSG = "Failed to check the active node manager.";

	public static int _217;
	public static final Level _217_LEVEL = Level.WARNING;
	public static final String _217_MSG = "Interrupted while stopping the standby node manager.";

	public static int _219;
	public static final Level _219_LEVEL = Level.FINE;
	public static final String _219_MSG = "Failed to apply the patch file {0}.";

	public static int _250;
	public static final Level _250_LEVEL = Level.FINE;
	public static final String _250_MSG = "The server {0} is running already.";

	static {
		// Must stay after all the fields. Static initializers run in textual order, so moving this
		// block up would let init run while the Level fields below it are still null and the ids
		// have not been reached.
		ErrorMsgManager.init(JeusMessage_NodeManager.class);
	}
}
