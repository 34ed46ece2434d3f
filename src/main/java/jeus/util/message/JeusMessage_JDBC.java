/*
 * Holds the JDBC module's messages as triples of an int id, a java.util.logging level and a text
 * with numbered placeholders. Most of them report a pool or data source action that failed on a
 * server or could not run because the server is down. Reading any id is an access to a non-final
 * static field, so it initializes the class first and runs the static block at the end. The _MSG
 * texts and moduleName are compile-time constants, so they are copied into the classes that read
 * them, and those classes must be recompiled after a text is edited.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the JDBC module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_JDBC extends JeusMessage {

	/**
	 * As a compile-time constant, this value is copied into each reading class when that class is
	 * compiled, and reading it does not initialize this class.
	 */
	public static final String moduleName = "JDBC";

	/**
	 * Left non-final because Java lets a static final field with no initializer be assigned only
	 * in this class's own static initializer, and a reflective write to a static final field
	 * fails. It holds 0, the int default, until the static block runs.
	 */
	public static int _20;
	/**
	 * Level objects are not compile-time constants, so this field is assigned during class
	 * initialization, in declaration order, before the static block at the end.
	 */
	public static final Level _20_LEVEL = Level.INFO;
	public static final String _20_MSG = "The connection pool {0} is destroyed.";

	public static int _33;
	public static final Level _33_LEVEL = Level.SEVERE;
	/**
	 * Same wording as _462_MSG apart from the word server, and the argument order is the same: the
	 * data source is {0} and the place is {1}.
	 */
	public static final String _33_MSG = "Failed to fail back the cluster data source {0} on {1}.";

	public static int _43;
	public static final Level _43_LEVEL = Level.SEVERE;
	public static final String _43_MSG = "{0} is not a cluster data source.";

	public static int _62;
	public static final Level _62_LEVEL = Level.FINE;
	/**
	 * FINE is below INFO, so a logger or handler left at INFO drops this success text, while the
	 * SEVERE failure texts around it still pass.
	 */
	public static final String _62_MSG = "Failed back the cluster data source {0} on the server {1}.";

	public static int _69;
	public static final Level _69_LEVEL = Level.INFO;
	/**
	 * The backslashes are Java escapes, so the stored text holds plain double quotes around help.
	 */
	public static final String _69_MSG = "Connection pool administration tool {0}. Type \"help\" for the commands.";

	public static int _95;
	public static final Level _95_LEVEL = Level.WARNING;
	public static final String _95_MSG = "Failed to resynchronize the connection pool {0}.";

	public static int _310;
	public static final Level _310_LEVEL = Level.INFO;
	public static final String _310_MSG = "Created the pooled connection {0}.";

	public static int _345;
	public static final Level _345_LEVEL = Level.FINE;
	public static final String _345_MSG = "The connection pool {0} is full; the returned connection is closed.";

	public static int _352;
	public static final Level _352_LEVEL = Level.WARNING;
	public static final String _352_MSG = "Failed to close the pooled connection {0}.";

	public static int _361;
	public static final Level _361_LEVEL = Level.WARNING;
	/**
	 * The only placeholder is {0}, at the very end after the colon.
	 */
	public static final String _361_MSG = "Failed to create the initial connections: {0}";

	public static int _367;
	public static final Level _367_LEVEL = Level.SEVERE;
	public static final String _367_MSG = "Interrupted while waiting for a connection of the pool {0}.";

	public static int _406;
	public static final Level _406_LEVEL = Level.SEVERE;
	public static final String _406_MSG = "{0} is not a property reference.";

	public static int _407;
	public static final Level _407_LEVEL = Level.SEVERE;
	/**
	 * Has no placeholders, so nothing from the caller appears in this text.
	 */
	public static final String _407_MSG = "The data source type is not set.";

	public static int _408;
	public static final Level _408_LEVEL = Level.SEVERE;
	public static final String _408_MSG = "Unknown data source type: {0}";

	public static int _440;
	public static final Level _440_LEVEL = Level.SEVERE;
	public static final String _440_MSG = "The connection id is null.";

	public static int _446;
	public static final Level _446_LEVEL = Level.SEVERE;
	public static final String _446_MSG = "Failed to create the connection pool {0} on the server {1}.";

	public static int _447;
	public static final Level _447_LEVEL = Level.SEVERE;
	public static final String _447_MSG = "The connection pool {0} cannot be created: the server {1} is not running.";

	public static int _448;
	public static final Level _448_LEVEL = Level.SEVERE;
	public static final String _448_MSG = "Failed to destroy the connection pool {0} on the server {1}.";

	public static int _449;
	public static final Level _449_LEVEL = Level.SEVERE;
	public static final String _449_MSG = "The connection pool {0} cannot be destroyed: the server {1} is not running.";

	public static int _450;
	public static final Level _450_LEVEL = Level.SEVERE;
	public static final String _450_MSG = "Failed to enable the connection pool {0} on the server {1}.";

	public static int _451;
	public static final Level _451_LEVEL = Level.SEVERE;
	public static final String _451_MSG = "The connection pool {0} cannot be enabled: the server {1} is not running.";

	public static int _452;
	public static final Level _452_LEVEL = Level.SEVERE;
	public static final String _452_MSG = "Failed to disable the connection pool {0} on the server {1}.";

	public static int _453;
	public static final Level _453_LEVEL = Level.SEVERE;
	public static final String _453_MSG = "The connection pool {0} cannot be disabled: the server {1} is not running.";

	public static int _454;
	public static final Level _454_LEVEL = Level.SEVERE;
	public static final String _454_MSG = "Failed to refresh the connection pool {0} on the server {1}.";

	public static int _455;
	public static final Level _455_LEVEL = Level.SEVERE;
	public static final String _455_MSG = "The connection pool {0} cannot be refreshed: the server {1} is not running.";

	public static int _456;
	public static final Level _456_LEVEL = Level.SEVERE;
	public static final String _456_MSG = "Failed to shrink the connection pool {0} on the server {1}.";

	public static int _457;
	public static final Level _457_LEVEL = Level.SEVERE;
	public static final String _457_MSG = "The connection pool {0} cannot be shrunk: the server {1} is not running.";

	public static int _458;
	public static final Level _458_LEVEL = Level.SEVERE;
	public static final String _458_MSG = "Failed to check the connection pool {0} on the server {1}.";

	public static int _459;
	public static final Level _459_LEVEL = Level.SEVERE;
	/**
	 * The argument order is the reverse of _458_MSG: {0} is the server and {1} the pool. For pool
	 * p1 on server s1, the arguments are s1 then p1 here, but p1 then s1 for _458_MSG.
	 */
	public static final String _459_MSG = "The server {0} is not running; the connection pool {1} cannot be checked.";

	public static int _460;
	public static final Level _460_LEVEL = Level.SEVERE;
	public static final String _460_MSG = "Failed to check the cluster connection pool {0} on the server {1}.";

	public static int _461;
	public static final Level _461_LEVEL = Level.SEVERE;
	/**
	 * Uses the same server-first order as _459_MSG, which is reversed from _460_MSG, where the
	 * pool comes first.
	 */
	public static final String _461_MSG = "The server {0} is not running; the cluster connection pool {1} cannot be checked.";

	public static int _462;
	public static final Level _462_LEVEL = Level.SEVERE;
	public static final String _462_MSG = "Failed to fail back the cluster data source {0} on the server {1}.";

	public static int _463;
	public static final Level _463_LEVEL = Level.SEVERE;
	/**
	 * Server first: {0} is the server and {1} the cluster data source, the opposite of _462_MSG.
	 */
	public static final String _463_MSG = "The server {0} is not running; the cluster data source {1} cannot fail back.";

	public static int _464;
	public static final Level _464_LEVEL = Level.SEVERE;
	public static final String _464_MSG = "Failed to get the data sources of the cluster data source {0} on the server {1}.";

	public static int _465;
	public static final Level _465_LEVEL = Level.SEVERE;
	public static final String _465_MSG = "The server {0} is not running; the data sources of {1} cannot be listed.";

	public static int _466;
	public static final Level _466_LEVEL = Level.SEVERE;
	/**
	 * Names only the server, as {0}, and has no pool placeholder, unlike the single-pool texts
	 * above.
	 */
	public static final String _466_MSG = "Failed to enable the connection pools on the server {0}.";

	public static int _467;
	public static final Level _467_LEVEL = Level.SEVERE;
	public static final String _467_MSG = "The server {0} is not running; the connection pools cannot be enabled.";

	public static int _468;
	public static final Level _468_LEVEL = Level.SEVERE;
	public static final String _468_MSG = "Failed to disable the connection pools on the server {0}.";

	public static int _469;
	public static final Level _469_LEVEL = Level.SEVERE;
	public static final String _469_MSG = "The server {0} is not running; the connection pools cannot be disabled.";

	public static int _470;
	public static final Level _470_LEVEL = Level.SEVERE;
	public static final String _470_MSG = "Failed to get the connection pool information from the server {0}.";

	public static int _471;
	public static final Level _471_LEVEL = Level.SEVERE;
	public static final String _471_MSG = "The server {0} is not running; no connection pool information.";

	public static int _472;
	public static final Level _472_LEVEL = Level.SEVERE;
	public static final String _472_MSG = "Failed to get the connection pools of the server {0}.";

	public static int _473;
	public static final Level _473_LEVEL = Level.SEVERE;
	public static final String _473_MSG = "The server {0} is not running; its connection pools cannot be listed.";

	public static int _474;
	public static final Level _474_LEVEL = Level.SEVERE;
	/**
	 * Has one placeholder, for the server name alone.
	 */
	public static final String _474_MSG = "The server {0} is not found.";

	public static int _475;
	public static final Level _475_LEVEL = Level.SEVERE;
	public static final String _475_MSG = "Failed to check the data source {0} on the server {1}.";

	public static int _476;
	public static final Level _476_LEVEL = Level.SEVERE;
	/**
	 * {0} is the server and {1} the data source, the reverse of _475_MSG.
	 */
	public static final String _476_MSG = "The server {0} is not running; the data source {1} cannot be checked.";

	static {
		// Kept after every field declaration because static initializers run in source order. The
		// _LEVEL fields are not compile-time constants and stay null until their declarations have
		// run, while the _MSG strings are constants and are already set.
		ErrorMsgManager.init(JeusMessage_JDBC.class);
	}
}
