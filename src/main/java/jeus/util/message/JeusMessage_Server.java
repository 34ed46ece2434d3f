/*
 * Holds the server module's log messages as triples of a non-final int id, a java.util.logging
 * level and a text with up to four placeholders. They cover startup, locking, engines, services,
 * file transfer, deployment, shutdown and transaction recovery. Two id series live side by side,
 * MGR_ names and underscore-number names, and both stay 0 until the static block at the end runs.
 * Reading any id from another class initializes this class first, so callers see assigned ids.
 * Reading a _MSG text does not, because those are inlined constants.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the SERVER module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_Server extends JeusMessage {

	/**
	 * A compile-time constant, inlined into callers like the _MSG texts, so reading it alone does
	 * not run the id assignment.
	 */
	public static final String moduleName = "SERVER";

	/**
	 * The MGR_ numbers are independent of the underscore series below. Names must still be unique
	 * within this class.
	 */
	public static int MGR_60;
	public static final Level MGR_60_LEVEL = Level.SEVERE;
	public static final String MGR_60_MSG = "Failed to read the server configuration.";

	public static int MGR_61;
	public static final Level MGR_61_LEVEL = Level.FINE;
	public static final String MGR_61_MSG = "Initialized the user logging.";

	/**
	 * MGR_60, MGR_62, MGR_69 and MGR_395 are SEVERE with no placeholders. MGR_61, MGR_63 and
	 * MGR_64 are FINE and so hidden at the default INFO threshold.
	 */
	public static int MGR_62;
	public static final Level MGR_62_LEVEL = Level.SEVERE;
	public static final String MGR_62_MSG = "Failed to initialize the logging of the server.";

	public static int MGR_63;
	public static final Level MGR_63_LEVEL = Level.FINE;
	public static final String MGR_63_MSG = "The server log directory is not writable.";

	public static int MGR_64;
	public static final Level MGR_64_LEVEL = Level.FINE;
	public static final String MGR_64_MSG = "Created the server log directory.";

	/**
	 * Two arguments: the server name for {0}, and for {1} the value shown after "retry".
	 */
	public static int MGR_65;
	public static final Level MGR_65_LEVEL = Level.FINE;
	public static final String MGR_65_MSG = "Failed to get the host information of the server {0}; retry {1}.";

	public static int MGR_69;
	public static final Level MGR_69_LEVEL = Level.SEVERE;
	public static final String MGR_69_MSG = "Failed to start the transaction manager.";

	/**
	 * MGR_395 and _79 both report a start failure. MGR_395 takes no argument, while _79 takes the
	 * server name.
	 */
	public static int MGR_395;
	public static final Level MGR_395_LEVEL = Level.SEVERE;
	public static final String MGR_395_MSG = "Failed to start the server.";

	/**
	 * _0, _1 and _2 take two, three and four arguments. _2 takes the most in this class, in the
	 * order domain, server, base port, process id.
	 */
	public static int _0;
	public static final Level _0_LEVEL = Level.INFO;
	public static final String _0_MSG = "Version {0} ({1})";

	public static int _1;
	public static final Level _1_LEVEL = Level.FINE;
	public static final String _1_MSG = "Java version {0} (build {1}), vendor {2}";

	public static int _2;
	public static final Level _2_LEVEL = Level.FINE;
	public static final String _2_MSG = "Domain {0}, server {1}, base port {2}, process id {3}";

	public static int _4;
	public static final Level _4_LEVEL = Level.FINE;
	public static final String _4_MSG = "Time zone: {0}";

	/**
	 * No placeholder here: the -Djeus.home option is literal text, not a slot to fill.
	 */
	public static int _5;
	public static final Level _5_LEVEL = Level.SEVERE;
	public static final String _5_MSG = "The installation home is not set. Set it with -Djeus.home.";

	public static int _6;
	public static final Level _6_LEVEL = Level.FINE;
	public static final String _6_MSG = "The installation home {0} is not a canonical path.";

	/**
	 * _75, _103 and _311 are the WARNING failures to reach the DAS. _104 is the FINE case where it
	 * is not running and nothing is sent.
	 */
	public static int _75;
	public static final Level _75_LEVEL = Level.WARNING;
	public static final String _75_MSG = "Failed to report the failure to the DAS.";

	public static int _76;
	public static final Level _76_LEVEL = Level.WARNING;
	public static final String _76_MSG = "Failed to clean up after the failure.";

	public static int _79;
	public static final Level _79_LEVEL = Level.SEVERE;
	public static final String _79_MSG = "The server {0} failed to start.";

	/**
	 * _81 and _82 both take the lock file as {0}. _81 is SEVERE and _82 is FINE, so only the
	 * held-lock case shows at the default INFO threshold.
	 */
	public static int _81;
	public static final Level _81_LEVEL = Level.SEVERE;
	public static final String _81_MSG = "The server is already running: the lock file {0} is held.";

	public static int _82;
	public static final Level _82_LEVEL = Level.FINE;
	public static final String _82_MSG = "Acquired the server lock {0}.";

	/**
	 * _96, _99 and _102 cover shutdown outcomes. _99 and _102 take the server name as {0}.
	 */
	public static int _96;
	public static final Level _96_LEVEL = Level.WARNING;
	public static final String _96_MSG = "Failed to shut down the server.";

	public static int _99;
	public static final Level _99_LEVEL = Level.INFO;
	public static final String _99_MSG = "The server {0} is down.";

	public static int _102;
	public static final Level _102_LEVEL = Level.WARNING;
	public static final String _102_MSG = "The server {0} stopped on an error.";

	public static int _103;
	public static final Level _103_LEVEL = Level.WARNING;
	public static final String _103_MSG = "Failed to send the server state to the DAS.";

	public static int _104;
	public static final Level _104_LEVEL = Level.FINE;
	public static final String _104_MSG = "The DAS is not running; the server state is not sent.";

	/**
	 * _105 and _108 report failures to track and release resources at WARNING. _108 names the
	 * resource in {0}, and _396 lists the resources not released.
	 */
	public static int _105;
	public static final Level _105_LEVEL = Level.WARNING;
	public static final String _105_MSG = "Failed to track a resource for leaks.";

	public static int _108;
	public static final Level _108_LEVEL = Level.WARNING;
	public static final String _108_MSG = "Failed to release the resource {0}.";

	/**
	 * In _111 to _113, _154 and _155 the engine type fills {0} mid-sentence, so a value X gives
	 * "The X engine is created." for _112.
	 */
	public static int _111;
	public static final Level _111_LEVEL = Level.SEVERE;
	public static final String _111_MSG = "The engine type {0} is not supported.";

	public static int _112;
	public static final Level _112_LEVEL = Level.INFO;
	public static final String _112_MSG = "The {0} engine is created.";

	public static int _113;
	public static final Level _113_LEVEL = Level.INFO;
	public static final String _113_MSG = "The {0} engine is valid.";

	public static int _154;
	public static final Level _154_LEVEL = Level.SEVERE;
	public static final String _154_MSG = "Failed to validate the {0} engine.";

	public static int _155;
	public static final Level _155_LEVEL = Level.SEVERE;
	public static final String _155_MSG = "Failed to create the {0} engine.";

	/**
	 * _166, _167, _195 and _725 are SEVERE, argument-free start failures of resource services.
	 */
	public static int _166;
	public static final Level _166_LEVEL = Level.SEVERE;
	public static final String _166_MSG = "Failed to start the external resource service.";

	public static int _167;
	public static final Level _167_LEVEL = Level.SEVERE;
	public static final String _167_MSG = "Failed to start the resource service.";

	/**
	 * _171 and _172 are SEVERE for the JMX connector, while the naming server messages _173 to
	 * _177 stay at FINE or WARNING.
	 */
	public static int _171;
	public static final Level _171_LEVEL = Level.SEVERE;
	public static final String _171_MSG = "Failed to export the JMX connector.";

	public static int _172;
	public static final Level _172_LEVEL = Level.SEVERE;
	public static final String _172_MSG = "Failed to stop the JMX connector.";

	public static int _173;
	public static final Level _173_LEVEL = Level.FINE;
	public static final String _173_MSG = "Exported the naming server.";

	public static int _174;
	public static final Level _174_LEVEL = Level.FINE;
	public static final String _174_MSG = "Exported the remote context factory.";

	public static int _175;
	public static final Level _175_LEVEL = Level.WARNING;
	public static final String _175_MSG = "Failed to start the naming server.";

	public static int _176;
	public static final Level _176_LEVEL = Level.WARNING;
	public static final String _176_MSG = "Failed to stop the naming server.";

	public static int _177;
	public static final Level _177_LEVEL = Level.WARNING;
	public static final String _177_MSG = "Failed to bind the JNDI resources.";

	/**
	 * The security and session service messages follow one pattern: start or install failures are
	 * SEVERE, stop failures are WARNING, and normal progress is FINE or INFO.
	 */
	public static int _185;
	public static final Level _185_LEVEL = Level.SEVERE;
	public static final String _185_MSG = "Failed to install the security system.";

	public static int _186;
	public static final Level _186_LEVEL = Level.INFO;
	public static final String _186_MSG = "The security service is down.";

	public static int _187;
	public static final Level _187_LEVEL = Level.WARNING;
	public static final String _187_MSG = "Failed to shut down the security service.";

	public static int _188;
	public static final Level _188_LEVEL = Level.FINE;
	public static final String _188_MSG = "The session server service is started.";

	public static int _189;
	public static final Level _189_LEVEL = Level.SEVERE;
	public static final String _189_MSG = "Failed to start the session server service.";

	public static int _190;
	public static final Level _190_LEVEL = Level.WARNING;
	public static final String _190_MSG = "Failed to stop the session server service.";

	/**
	 * Two arguments: the resource for {0} and, for {1}, the text after the colon.
	 */
	public static int _194;
	public static final Level _194_LEVEL = Level.FINE;
	public static final String _194_MSG = "The URL resource {0} is bound already: {1}";

	public static int _195;
	public static final Level _195_LEVEL = Level.SEVERE;
	public static final String _195_MSG = "Failed to start the URL resource service.";

	/**
	 * _200 to _240 cover file transfer. Most are FINE, so a default INFO threshold shows only the
	 * others, such as _202, _210, _212, _230 and _231.
	 */
	public static int _200;
	public static final Level _200_LEVEL = Level.FINE;
	public static final String _200_MSG = "The file transfer server {0} is on this machine.";

	public static int _201;
	public static final Level _201_LEVEL = Level.FINE;
	public static final String _201_MSG = "Connected to the file transfer server {0}.";

	public static int _202;
	public static final Level _202_LEVEL = Level.WARNING;
	public static final String _202_MSG = "The file transfer connection is closed.";

	public static int _208;
	public static final Level _208_LEVEL = Level.FINE;
	public static final String _208_MSG = "File transfer operation: {0}";

	public static int _209;
	public static final Level _209_LEVEL = Level.FINE;
	public static final String _209_MSG = "Receiving the file {0}.";

	public static int _210;
	public static final Level _210_LEVEL = Level.WARNING;
	public static final String _210_MSG = "The file transfer failed.";

	public static int _211;
	public static final Level _211_LEVEL = Level.FINE;
	public static final String _211_MSG = "The file is up to date; it is not transferred.";

	public static int _212;
	public static final Level _212_LEVEL = Level.SEVERE;
	public static final String _212_MSG = "The file {0} does not exist.";

	public static int _215;
	public static final Level _215_LEVEL = Level.WARNING;
	public static final String _215_MSG = "Failed to send the library.";

	public static int _217;
	public static final Level _217_LEVEL = Level.FINE;
	public static final String _217_MSG = "The source and the destination are the same file: {0}";

	public static int _218;
	public static final Level _218_LEVEL = Level.WARNING;
	public static final String _218_MSG = "Failed to send the configuration files.";

	/**
	 * _219 takes the copy source as {0} and the destination as {1}. _239 uses the same order for
	 * what is sent and where it goes.
	 */
	public static int _219;
	public static final Level _219_LEVEL = Level.FINE;
	public static final String _219_MSG = "Copied {0} to {1}.";

	public static int _220;
	public static final Level _220_LEVEL = Level.FINE;
	public static final String _220_MSG = "Received the file {0}.";

	public static int _222;
	public static final Level _222_LEVEL = Level.FINE;
	public static final String _222_MSG = "Uninstalled the application.";

	public static int _223;
	public static final Level _223_LEVEL = Level.FINE;
	public static final String _223_MSG = "Sending the file.";

	public static int _224;
	public static final Level _224_LEVEL = Level.FINE;
	public static final String _224_MSG = "Sent {0}.";

	public static int _225;
	public static final Level _225_LEVEL = Level.FINE;
	public static final String _225_MSG = "The domain {0} does not exist.";

	/**
	 * _226 takes the server for {0} and the domain for {1}, the reverse of the domain-first order
	 * in _2.
	 */
	public static int _226;
	public static final Level _226_LEVEL = Level.FINE;
	public static final String _226_MSG = "The server {0} does not exist in the domain {1}.";

	public static int _227;
	public static final Level _227_LEVEL = Level.FINE;
	public static final String _227_MSG = "The server {0} shares the installation home with the DAS; the configuration files are not sent.";

	public static int _228;
	public static final Level _228_LEVEL = Level.FINE;
	public static final String _228_MSG = "No configuration file is to be sent.";

	public static int _229;
	public static final Level _229_LEVEL = Level.FINE;
	public static final String _229_MSG = "Sent the configuration files.";

	/**
	 * SEVERE among mostly FINE neighbours. Its {0} is the operation value, the same slot _208
	 * fills at FINE.
	 */
	public static int _230;
	public static final Level _230_LEVEL = Level.SEVERE;
	public static final String _230_MSG = "Unknown file transfer operation: {0}";

	public static int _231;
	public static final Level _231_LEVEL = Level.INFO;
	public static final String _231_MSG = "The file transfer client {0} is not authorized.";

	public static int _232;
	public static final Level _232_LEVEL = Level.FINE;
	public static final String _232_MSG = "The magic number of the file transfer login does not match.";

	public static int _233;
	public static final Level _233_LEVEL = Level.WARNING;
	public static final String _233_MSG = "Failed to process the file transfer request.";

	public static int _239;
	public static final Level _239_LEVEL = Level.FINE;
	public static final String _239_MSG = "Sending {0} to {1}.";

	public static int _240;
	public static final Level _240_LEVEL = Level.FINE;
	public static final String _240_MSG = "The file {0} is up to date.";

	/**
	 * _242 and _249 are the INFO lines for domain and independent mode, so they appear at the
	 * default threshold.
	 */
	public static int _242;
	public static final Level _242_LEVEL = Level.INFO;
	public static final String _242_MSG = "The server runs in domain mode.";

	public static int _243;
	public static final Level _243_LEVEL = Level.WARNING;
	public static final String _243_MSG = "The server failed to start and is shutting down.";

	/**
	 * Service lifecycle: _244 and _246, at FINE, name the service in {0}. A start failure (_245)
	 * is WARNING, while a stop failure (_247) is SEVERE.
	 */
	public static int _244;
	public static final Level _244_LEVEL = Level.FINE;
	public static final String _244_MSG = "Starting the service {0}.";

	public static int _245;
	public static final Level _245_LEVEL = Level.WARNING;
	public static final String _245_MSG = "Failed to start the service {0}.";

	public static int _246;
	public static final Level _246_LEVEL = Level.FINE;
	public static final String _246_MSG = "Stopping the service {0}.";

	public static int _247;
	public static final Level _247_LEVEL = Level.SEVERE;
	public static final String _247_MSG = "Failed to stop the service {0}.";

	public static int _248;
	public static final Level _248_LEVEL = Level.FINE;
	public static final String _248_MSG = "The server state changed to {0}.";

	public static int _249;
	public static final Level _249_LEVEL = Level.INFO;
	public static final String _249_MSG = "The server runs in independent mode.";

	public static int _250;
	public static final Level _250_LEVEL = Level.FINE;
	public static final String _250_MSG = "Starting the server {0} to the standby state.";

	public static int _251;
	public static final Level _251_LEVEL = Level.FINE;
	public static final String _251_MSG = "The server {0} is in the standby state.";

	/**
	 * _261 adds " ms" after {0} itself, so callers pass a bare figure rather than text with units.
	 * _262 is the variant without a timeout.
	 */
	public static int _261;
	public static final Level _261_LEVEL = Level.INFO;
	public static final String _261_MSG = "Shutting down the server; timeout {0} ms.";

	public static int _262;
	public static final Level _262_LEVEL = Level.INFO;
	public static final String _262_MSG = "Shutting down the server.";

	public static int _265;
	public static final Level _265_LEVEL = Level.FINE;
	public static final String _265_MSG = "The server is shut down.";

	public static int _278;
	public static final Level _278_LEVEL = Level.FINE;
	public static final String _278_MSG = "The file {0} is at the same path; it is not sent.";

	public static int _279;
	public static final Level _279_LEVEL = Level.FINE;
	public static final String _279_MSG = "Downloading {0} from {1}.";

	public static int _280;
	public static final Level _280_LEVEL = Level.FINE;
	public static final String _280_MSG = "Downloaded {0}.";

	public static int _281;
	public static final Level _281_LEVEL = Level.WARNING;
	public static final String _281_MSG = "Failed to send {0}; configuration files: {1}";

	public static int _282;
	public static final Level _282_LEVEL = Level.WARNING;
	public static final String _282_MSG = "Failed to download the file.";

	public static int _290;
	public static final Level _290_LEVEL = Level.FINE;
	public static final String _290_MSG = "The deployment plan cannot be installed now.";

	public static int _291;
	public static final Level _291_LEVEL = Level.FINE;
	public static final String _291_MSG = "Receiving the deployment plan {0}.";

	/**
	 * _300 and _305 share one text but differ in level, INFO and FINE, and the same holds for _301
	 * and _309. The pairs _304 and _310, and _307 and _816, match in both text and level.
	 */
	public static int _300;
	public static final Level _300_LEVEL = Level.INFO;
	public static final String _300_MSG = "Applications that failed to be distributed: {0}";

	public static int _301;
	public static final Level _301_LEVEL = Level.INFO;
	public static final String _301_MSG = "The application {0} is distributed.";

	public static int _302;
	public static final Level _302_LEVEL = Level.WARNING;
	public static final String _302_MSG = "Failed to undeploy the application {0}.";

	public static int _303;
	public static final Level _303_LEVEL = Level.FINE;
	public static final String _303_MSG = "The application {0} is only distributed.";

	public static int _304;
	public static final Level _304_LEVEL = Level.WARNING;
	public static final String _304_MSG = "Failed to distribute the application {0}.";

	public static int _305;
	public static final Level _305_LEVEL = Level.FINE;
	public static final String _305_MSG = "Applications that failed to be distributed: {0}";

	public static int _306;
	public static final Level _306_LEVEL = Level.WARNING;
	public static final String _306_MSG = "Failed to start the application {0}.";

	public static int _307;
	public static final Level _307_LEVEL = Level.WARNING;
	public static final String _307_MSG = "Failed to redeploy the application {0}.";

	public static int _308;
	public static final Level _308_LEVEL = Level.FINE;
	public static final String _308_MSG = "Resynchronized the configuration with the DAS.";

	public static int _309;
	public static final Level _309_LEVEL = Level.FINE;
	public static final String _309_MSG = "The application {0} is distributed.";

	public static int _310;
	public static final Level _310_LEVEL = Level.WARNING;
	public static final String _310_MSG = "Failed to distribute the application {0}.";

	public static int _311;
	public static final Level _311_LEVEL = Level.WARNING;
	public static final String _311_MSG = "Failed to send the application states to the DAS.";

	/**
	 * _312 and _317 put the server in {0}, its cluster in {1} and the application or library in
	 * {2}. _313 reverses the order, with the application in {0} and the server in {1}.
	 */
	public static int _312;
	public static final Level _312_LEVEL = Level.FINE;
	public static final String _312_MSG = "The server {0} (cluster {1}) is not a target of the application {2}.";

	public static int _313;
	public static final Level _313_LEVEL = Level.FINE;
	public static final String _313_MSG = "The application {0} has no target on the server {1}.";

	public static int _314;
	public static final Level _314_LEVEL = Level.FINE;
	public static final String _314_MSG = "The cluster {0} is a target of the application {1}.";

	public static int _317;
	public static final Level _317_LEVEL = Level.FINE;
	public static final String _317_MSG = "The server {0} (cluster {1}) is not a target of the library {2}.";

	/**
	 * File transfer login: _343 names the login user in {0}. The outcome is FINE on success (_344)
	 * and WARNING on failure or refusal (_340, _345).
	 */
	public static int _340;
	public static final Level _340_LEVEL = Level.WARNING;
	public static final String _340_MSG = "File transfer login failed.";

	public static int _343;
	public static final Level _343_LEVEL = Level.FINE;
	public static final String _343_MSG = "File transfer login as {0}.";

	public static int _344;
	public static final Level _344_LEVEL = Level.FINE;
	public static final String _344_MSG = "File transfer login succeeded.";

	public static int _345;
	public static final Level _345_LEVEL = Level.WARNING;
	public static final String _345_MSG = "File transfer login was refused.";

	/**
	 * The \n escape puts a real line break after the colon, so the list passed as {0} starts on
	 * its own line.
	 */
	public static int _396;
	public static final Level _396_LEVEL = Level.FINE;
	public static final String _396_MSG = "Resources not released:\n{0}";

	public static int _401;
	public static final Level _401_LEVEL = Level.FINE;
	public static final String _401_MSG = "The server started in {0} ms.";

	public static int _559;
	public static final Level _559_LEVEL = Level.WARNING;
	public static final String _559_MSG = "Failed to shut down.";

	public static int _560;
	public static final Level _560_LEVEL = Level.WARNING;
	public static final String _560_MSG = "The shutdown thread failed.";

	/**
	 * Two arguments: the server name and the timeout. With the strings s1 and 30000 it reads "The
	 * server s1 did not shut down within 30000 ms and is stopped."
	 */
	public static int _561;
	public static final Level _561_LEVEL = Level.INFO;
	public static final String _561_MSG = "The server {0} did not shut down within {1} ms and is stopped.";

	/**
	 * The % after {0} is literal text, so the caller supplies only the bare usage figure.
	 */
	public static int _624;
	public static final Level _624_LEVEL = Level.FINE;
	public static final String _624_MSG = "CPU usage: {0}%";

	public static int _631;
	public static final Level _631_LEVEL = Level.SEVERE;
	public static final String _631_MSG = "The listen port is in use already.";

	/**
	 * _710 to _723 track transaction recovery. _714, _715, _716 and _723 open with {0} before the
	 * colon as a common prefix, with the transaction manager in {1} where present.
	 */
	public static int _710;
	public static final Level _710_LEVEL = Level.WARNING;
	public static final String _710_MSG = "Failed to start the automated transaction recovery service.";

	public static int _711;
	public static final Level _711_LEVEL = Level.SEVERE;
	public static final String _711_MSG = "The automated transaction recovery service has no context.";

	public static int _714;
	public static final Level _714_LEVEL = Level.FINE;
	public static final String _714_MSG = "{0}: the transaction manager {1} failed.";

	public static int _715;
	public static final Level _715_LEVEL = Level.FINE;
	public static final String _715_MSG = "{0}: starting the recovery of the transaction manager {1}.";

	public static int _716;
	public static final Level _716_LEVEL = Level.FINE;
	public static final String _716_MSG = "{0}: the recovery of the transaction manager {1} is running already.";

	/**
	 * _718 and _719 take the same three arguments in the same order: whose lock, the wait in ms,
	 * and the tries left. _719 is the WARNING form for an interrupted wait.
	 */
	public static int _718;
	public static final Level _718_LEVEL = Level.FINE;
	public static final String _718_MSG = "Waiting for the recovery lock of {0}: {1} ms, {2} tries left.";

	public static int _719;
	public static final Level _719_LEVEL = Level.WARNING;
	public static final String _719_MSG = "Interrupted while waiting for the recovery lock of {0}: {1} ms, {2} tries left.";

	public static int _720;
	public static final Level _720_LEVEL = Level.FINE;
	public static final String _720_MSG = "Failed to get the recovery lock of {0}.";

	public static int _723;
	public static final Level _723_LEVEL = Level.FINE;
	public static final String _723_MSG = "{0}: another member is recovering the failed transaction manager.";

	public static int _725;
	public static final Level _725_LEVEL = Level.SEVERE;
	public static final String _725_MSG = "Failed to start the custom resource service.";

	/**
	 * Three arguments: what completed for {0}, the server for {1} and the resulting state for {2}.
	 */
	public static int _726;
	public static final Level _726_LEVEL = Level.INFO;
	public static final String _726_MSG = "The {0} of the server {1} is complete; state {2}.";

	public static int _814;
	public static final Level _814_LEVEL = Level.FINE;
	public static final String _814_MSG = "The server scripts exist already.";

	public static int _815;
	public static final Level _815_LEVEL = Level.FINE;
	public static final String _815_MSG = "The application {0} is to be redeployed.";

	public static int _816;
	public static final Level _816_LEVEL = Level.WARNING;
	public static final String _816_MSG = "Failed to redeploy the application {0}.";

	public static int _818;
	public static final Level _818_LEVEL = Level.FINE;
	public static final String _818_MSG = "Raised the socket limit for the boot-time file transfer.";

	/**
	 * _820 reports a failed system application redeploy at INFO, while _816 reports an ordinary
	 * application redeploy failure at WARNING. _822 is the success counterpart of _820.
	 */
	public static int _820;
	public static final Level _820_LEVEL = Level.INFO;
	public static final String _820_MSG = "Failed to redeploy the system application {0}.";

	public static int _821;
	public static final Level _821_LEVEL = Level.WARNING;
	public static final String _821_MSG = "Failed to download the deployment plan {0}.";

	public static int _822;
	public static final Level _822_LEVEL = Level.INFO;
	public static final String _822_MSG = "Redeployed the system application {0}.";

	/**
	 * _824 and _825 take the application for {0} and the engine for {1}. The waiting case is FINE,
	 * but the not-started case is SEVERE.
	 */
	public static int _824;
	public static final Level _824_LEVEL = Level.FINE;
	public static final String _824_MSG = "The system application {0} waits for the {1} engine.";

	public static int _825;
	public static final Level _825_LEVEL = Level.SEVERE;
	public static final String _825_MSG = "The system application {0} cannot start: the {1} engine is not started.";

	public static int _904;
	public static final Level _904_LEVEL = Level.FINE;
	public static final String _904_MSG = "The deployment plan can be installed: {0}";

	static {
		// Must stay the last static member. Initializers run in textual order, so at this point
		// every LEVEL field is already non-null.
		ErrorMsgManager.init(JeusMessage_Server.class);
	}
}
