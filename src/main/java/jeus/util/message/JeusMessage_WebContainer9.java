/*
 * Defines the web module's messages for a database connection pool: pool setup, creating, handing
 * out, returning, refreshing and closing connections, session IDs, and trace lines tagged
 * DummyDBPool and DummyDriver. Each is a code field, a Level and a text with numbered placeholders
 * under one numeric suffix, with codes running from 9700 to 9758 but not contiguously. Pool and
 * connection identifiers fill several leading placeholders, e.g. DBConnection({0}:{1}) or
 * DBConnectionPool({0}:{1}:{2}), so callers pass those parts first and in order. The closing
 * static block hands the class to ErrorMsgManager.init on first initialization.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

public final class JeusMessage_WebContainer9 extends JeusMessage {

	public static final String moduleName = "WEB";


	public static int _9700;
	public static final Level _9700_LEVEL = Level.WARNING;
	/**
	 * {0} is the session ID for which the sid and serial number could not be read.
	 */
	public static final String _9700_MSG = "Failed to get sid and serial number : sessionId = {0}";

	public static int _9703;
	public static final Level _9703_LEVEL = Level.INFO;
	/**
	 * _9703 reports success at INFO and _9704 failure at WARNING, both with the pool ID in {0}.
	 */
	public static final String _9703_MSG = "DBConnectionPool({0}) initialization successful";

	public static int _9704;
	public static final Level _9704_LEVEL = Level.WARNING;
	public static final String _9704_MSG = "Failed to initialize DBConnectionPool({0})";

	public static int _9705;
	public static final Level _9705_LEVEL = Level.WARNING;
	public static final String _9705_MSG = "invalid DBConnectionPool ID : {0}";

	public static int _9706;
	public static final Level _9706_LEVEL = Level.WARNING;
	public static final String _9706_MSG = "bad url : {0}";

	public static int _9707;
	public static final Level _9707_LEVEL = Level.WARNING;
	/**
	 * _9705 and _9707 cover an invalid and a null pool ID; this one takes no argument.
	 */
	public static final String _9707_MSG = "DBConnectionPool ID is null";

	// ConnectionPool's connection status
	public static int _9708;
	public static final Level _9708_LEVEL = Level.INFO;
	/**
	 * {0}:{1} identify the connection, in the two-part form shared by _9709 through _9716.
	 */
	public static final String _9708_MSG = "DBConnection({0}:{1}) deleting closed connection";

	// ConnectionPool's connection status
	public static int _9709;
	public static final Level _9709_LEVEL = Level.INFO;
	public static final String _9709_MSG = "DBConnection({0}:{1}) refreshed";

	public static int _9710;
	public static final Level _9710_LEVEL = Level.FINE;
	/**
	 * {2} is the time spent getting the connection, in milliseconds; at FINE it is logged only
	 * when the logger allows FINE.
	 */
	public static final String _9710_MSG =
			"DBConnection({0}:{1}) getting connectoin : {2} ms";

	public static int _9711;
	public static final Level _9711_LEVEL = Level.INFO;
	public static final String _9711_MSG = "DBConnection({0}:{1}) creating DB connection successful";

	public static int _9712;
	public static final Level _9712_LEVEL = Level.FINE;
	public static final String _9712_MSG = "DBConnection({0}:{1}) put connection into pool";

	public static int _9713;
	public static final Level _9713_LEVEL = Level.INFO;
	public static final String _9713_MSG = "DBConnection({0}:{1}) closing active connection start : uri = {2}";

	public static int _9714;
	public static final Level _9714_LEVEL = Level.INFO;
	/**
	 * {2} is free text describing the event and {3} the session ID; _9716 is the same form without
	 * the session ID.
	 */
	public static final String _9714_MSG =
			"DBConnection({0}:{1}) {2}, sessionId = {3}";

	public static int _9715;
	public static final Level _9715_LEVEL = Level.INFO;
	public static final String _9715_MSG =
			"DBConnection({0}:{1}) deleting locked connection : sessionId = {2}";

	public static int _9716;
	public static final Level _9716_LEVEL = Level.INFO;
	public static final String _9716_MSG = "DBConnection({0}:{1}) {2}";

	public static int _9717;
	public static final Level _9717_LEVEL = Level.WARNING;
	/**
	 * Names only the pool in {0}, with no connection identifier.
	 */
	public static final String _9717_MSG = "DBConnectionPool({0}) Failed to connect DBAConnection";

	public static int _9718;
	public static final Level _9718_LEVEL = Level.INFO;
	/**
	 * Five arguments: three identifier parts, the new connection's id and the session ID; _9719 is
	 * the same without the session ID.
	 */
	public static final String _9718_MSG = "DBConnection({0}:{1}:{2}) connection(id = {3}) create OK, sessionId = {4}";

	public static int _9719;
	public static final Level _9719_LEVEL = Level.INFO;
	public static final String _9719_MSG = "DBConnection({0}:{1}:{2}) connection(id = {3}) create OK";

	public static int _9720;
	public static final Level _9720_LEVEL = Level.INFO;
	/**
	 * {3} is the count of connections already created when creation failed.
	 */
	public static final String _9720_MSG =
			"({0}:{1}:{2}) Failed to create connection : created = {3}";

	public static int _9721;
	public static final Level _9721_LEVEL = Level.INFO;
	public static final String _9721_MSG = "DBConnection({0}:{1}:{2}:{3}) refreshed";

	public static int _9722;
	public static final Level _9722_LEVEL = Level.FINE;
	public static final String _9722_MSG =
			"DBConnection({0}:{1}:{2}:{3}:{4}) get connection (illegal state) : uri = {5}";

	public static int _9724;
	public static final Level _9724_LEVEL = Level.FINE;
	/**
	 * _9724, _9725 and _9746 all use the three-part pool identifier with the connection in {3},
	 * and all are FINE level.
	 */
	public static final String _9724_MSG = "DBConnectionPool({0}:{1}:{2}) put connection({3}) illegal state : {4}";

	public static int _9725;
	public static final Level _9725_LEVEL = Level.FINE;
	public static final String _9725_MSG =
			"DBConnectionPool({0}:{1}:{2}) put connection({3}) : {4}, {5}";

	public static int _9726;
	public static final Level _9726_LEVEL = Level.INFO;
	/**
	 * _9726 and _9727 report success and failure of closing a free connection, both at INFO.
	 */
	public static final String _9726_MSG =
			"DBConnectionPool({0}:{1}:{2}) close free connection({3}) success";

	public static int _9727;
	public static final Level _9727_LEVEL = Level.INFO;
	public static final String _9727_MSG =
			"DBConnectionPool({0}:{1}:{2}) Failed to close free connection({3})";

	public static int _9728;
	public static final Level _9728_LEVEL = Level.INFO;
	public static final String _9728_MSG = "DBConnectionPool({0}:{1}:{2}) close active connection({3}) start : uri = {4}";

	public static int _9729;
	public static final Level _9729_LEVEL = Level.INFO;
	/**
	 * Pairs with _9728: the start message carries the uri in {4}, this end message adds the
	 * session ID in {4} and moves the uri to {5}.
	 */
	public static final String _9729_MSG = "DBConnectionPool({0}:{1}:{2}) close active connection({3}) end : sessionId = {4}, uri = {5}";

	public static int _9730;
	public static final Level _9730_LEVEL = Level.WARNING;
	/**
	 * WARNING rather than INFO, and it carries both the session ID and the uri of the connection
	 * that could not be deleted.
	 */
	public static final String _9730_MSG = "DBConnectionPool({0}:{1}:{2}) Failed to delete locked connection({3}) : sessionId = {4}, uri = {5}";

	public static int _9732;
	public static final Level _9732_LEVEL = Level.INFO;
	public static final String _9732_MSG = "DBConnectionPool({0}:{1}:{2}) deleting idle connection({3})";

	public static int _9733;
	public static final Level _9733_LEVEL = Level.INFO;
	/**
	 * Three arguments: the pool ID, the connection and the uri.
	 */
	public static final String _9733_MSG = "DBConnectionPool({0}) long active connection({1}) already invalidated : uri = {2}";

	public static int _9734;
	public static final Level _9734_LEVEL = Level.INFO;
	public static final String _9734_MSG =
			"DBConnectionPool({0}) forcely deleted connections = {1}, deleted connections = {2}";

	public static int _9735;
	public static final Level _9735_LEVEL = Level.INFO;
	/**
	 * Four arguments: the pool ID followed by the current, active and free connection counts.
	 */
	public static final String _9735_MSG = "DBConnectionPool({0}) current connection = {1}, active connections = {2}, free connections = {3}";

	public static int _9736;
	public static final Level _9736_LEVEL = Level.WARNING;
	/**
	 * Only the pool ID is reported; the text has no placeholder for how long the wait lasted.
	 */
	public static final String _9736_MSG = "DBConnectionPool({0}) Failed to get connection : timed out";

	public static int _9738;
	public static final Level _9738_LEVEL = Level.WARNING;
	/**
	 * {0} is the connection and {1} its session ID.
	 */
	public static final String _9738_MSG = "Failed to close connection({0}) : sessionID = {1}";

	public static int _9739;
	public static final Level _9739_LEVEL = Level.WARNING;
	public static final String _9739_MSG =
			"DBConnection({0}:{1}) Failed to get session ID";

	public static int _9740;
	public static final Level _9740_LEVEL = Level.WARNING;
	public static final String _9740_MSG = "DBConnectionPool({0}) Failed to get physical connection";

	public static int _9741;
	public static final Level _9741_LEVEL = Level.FINE;
	/**
	 * {2} is the refresh duration in milliseconds and {3} the session ID obtained afterward.
	 */
	public static final String _9741_MSG = "DBConnection({0}:{1}) refresh({2} ms). new session ID({3})";

	public static int _9742;
	public static final Level _9742_LEVEL = Level.INFO;
	public static final String _9742_MSG =
			"DBConnection({0}:{1}) refreshing connection canceled due to error";

	public static int _9743;
	public static final Level _9743_LEVEL = Level.INFO;
	public static final String _9743_MSG =
			"({0}) DBAConnection connect successful";

	public static int _9744;
	public static final Level _9744_LEVEL = Level.FINE;
	/**
	 * {3} is the created count at the moment the maximum pool size was reached.
	 */
	public static final String _9744_MSG =
			"({0}:{1}:{2}) maximum pool size reached. created = {3}";


	public static int _9745;
	public static final Level _9745_LEVEL = Level.INFO;
	public static final String _9745_MSG =
			"DBConnectionPool({0}:{1}:{2}) connection({3}) isClosed exception ";

	public static int _9746;
	public static final Level _9746_LEVEL = Level.FINE;
	public static final String _9746_MSG = "DBConnectionPool({0}:{1}:{2}) put connection({3}) - already released : [{4}] [{5}]";

	public static int _9747;
	public static final Level _9747_LEVEL = Level.WARNING;
	public static final String _9747_MSG = "DBConnectionPool({0}) exception when increasing connection";

	public static int _9748;
	public static final Level _9748_LEVEL = Level.SEVERE;
	/**
	 * The only SEVERE message in this class; {0} is the pool that ended.
	 */
	public static final String _9748_MSG =
			"DBConnectionPool({0}) terminated";

	public static int _9749;
	public static final Level _9749_LEVEL = Level.WARNING;
	/**
	 * {0} is the listener-id that was rejected.
	 */
	public static final String _9749_MSG =
			"not allowed listener-id : {0}";

	public static int _9750;
	public static final Level _9750_LEVEL = Level.WARNING;
	public static final String _9750_MSG =
			"DBConnection({0}:{1}) is already released to pool or destroyed";

	public static int _9751;
	public static final Level _9751_LEVEL = Level.FINE;
	/**
	 * _9751 through _9756 are FINE-level trace messages, visible only when the logger allows FINE.
	 */
	public static final String _9751_MSG = "<DummyDBPool> init. id = {0}, url = {1}";

	public static int _9752;
	public static final Level _9752_LEVEL = Level.FINE;
	public static final String _9752_MSG = "<DummyDBPool> driver class instantiated. class name = {0}";

	public static int _9753;
	public static final Level _9753_LEVEL = Level.FINE;
	public static final String _9753_MSG = "<DummyDBPool> getConnection with url = {0} props = {1}";

	public static int _9754;
	public static final Level _9754_LEVEL = Level.FINE;
	public static final String _9754_MSG = "<DummyDriver> init. url = {0}";

	public static int _9755;
	public static final Level _9755_LEVEL = Level.FINE;
	public static final String _9755_MSG = "<DummyDriver> connect. url = {0} props = {1}";

	public static int _9756;
	public static final Level _9756_LEVEL = Level.FINE;
	/**
	 * {0} is the result of the URL acceptance check.
	 */
	public static final String _9756_MSG = "<DummyDriver> acceptsURL ? {0}";

	public static int _9757;
	public static final Level _9757_LEVEL = Level.FINE;
	/**
	 * _9757 and _9758 take the same six arguments and differ only in whether getConnection
	 * returned at once or from a queue.
	 */
	public static final String _9757_MSG = "DBConnectionPool({0}:{1}:{2}) [{3}] [{4}] getConnection return immediately [{5}]";

	public static int _9758;
	public static final Level _9758_LEVEL = Level.FINE;
	public static final String _9758_MSG = "DBConnectionPool({0}:{1}:{2}) [{3}] [{4}] getConnection return from queue [{5}]";

	static {
		// Comes after every field so that, by textual initialization order, all _LEVEL fields are
		// set before ErrorMsgManager.init runs.
		ErrorMsgManager.init(JeusMessage_WebContainer9.class);
	}
}
