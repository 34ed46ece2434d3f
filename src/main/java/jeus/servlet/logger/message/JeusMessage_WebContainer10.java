/*
 * Holds the web container's log message catalog: for each numeric code from 10000 upward it pairs
 * a mutable int field, a java.util.logging Level and a message text with numbered placeholders
 * such as {0}, all sharing the code as their name suffix. Bracketed tags in the texts group them
 * into [pipeline], [processor], [connector] and [message] messages. Untagged proxy, rewrite,
 * cluster and authentication messages follow. Nothing here formats or logs. The only behaviour is
 * the static block at the end, which passes this class to ErrorMsgManager.init once, after every
 * field above it has been initialized.
 */
package jeus.servlet.logger.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage;

/**
 * <pre>
 *  JEUS Web Container Error Log Messages
 *  The range of error messages is 
 *  module name   WEB  code  10000 ~    
 * </pre>
 * 
 */

public final class JeusMessage_WebContainer10 extends JeusMessage {
	
	/**
	 * A compile-time constant, so the Java compiler copies the value "WEB" into every class that
	 * reads it. Changing it means recompiling those readers as well, not just this class. It
	 * matches the module name given in the class Javadoc.
	 */
	public final static String moduleName = "WEB";

	/**
	 * Each message code is declared as three public static members sharing the numeric suffix:
	 * this int, a final Level and a final String text. The int has no initializer and is not
	 * final, so it holds the Java default 0 until something assigns it. A new code added here
	 * should follow the same three-member shape and naming.
	 */
	public static int _10000;
	/**
	 * Reading this field triggers initialization of the class, because a Level object is not a
	 * compile-time constant. The String _MSG fields are constants, so they are inlined into
	 * callers without running the static block below.
	 */
	public static final Level _10000_LEVEL = Level.INFO;
	/**
	 * Three placeholders, {0} to {2}; the last is the size the text names as the default.
	 */
	public static final String _10000_MSG = "[pipeline] ({0}) {1}'s max-queue size must be greater than 0. Resetting it to the default size of {2}.";

	/**
	 * Codes 10000 to 10003 carry the [pipeline] tag. The numeric band, not the position in the
	 * file, is what groups a message with its neighbours.
	 */
	public static int _10001;
	public static final Level _10001_LEVEL = Level.WARNING;
	/**
	 * Two counts follow the leading tag. With arguments P1, 100 and 100 the text reads "[pipeline]
	 * (P1) ... (max queue=100, current queue=100)." Its WARNING level sits above the INFO level of
	 * the reset notice 10000.
	 */
	public static final String _10001_MSG = "[pipeline] ({0}) The number of connections has reached the maximum value. Try again later (max queue={1}, current queue={2}).";

	public static int _10002;
	public static final Level _10002_LEVEL = Level.SEVERE;
	/**
	 * Declared SEVERE, the highest standard java.util.logging level. The text names no cause, and
	 * only the leading {0} varies.
	 */
	public static final String _10002_MSG = "[pipeline] ({0}) Running the worker thread failed.";

	public static int _10003;
	public static final Level _10003_LEVEL = Level.INFO;
	/**
	 * The only pipeline text without a leading ({0}) tag; its single placeholder sits inside the
	 * trailing "(ID = {0})" instead.
	 */
	public static final String _10003_MSG = "[pipeline] The thread was interrupted (ID = {0}).";

	/**
	 * Codes from 10101 carry the [processor] tag. Unlike most processor texts, this one has no
	 * leading ({0}); its single argument is appended after "message = ".
	 */
	public static int _10101;
	public static final Level _10101_LEVEL = Level.FINE;
	public static final String _10101_MSG = "[processor] Sending an error. message = {0}";

	public static int _10102;
	public static final Level _10102_LEVEL = Level.FINE;
	public static final String _10102_MSG = "[processor] ({0}) The connection was closed.";

	public static int _10105;
	public static final Level _10105_LEVEL = Level.SEVERE;
	/**
	 * Three placeholders: the leading tag, then the stream handler and the output stream, in the
	 * order they appear inside the parentheses.
	 */
	public static final String _10105_MSG = "[processor] ({0}) Starting a processor task failed (streamHandler = {1}, outputStream = {2}).";

	public static int _10106;
	public static final Level _10106_LEVEL = Level.INFO;
	/**
	 * INFO rather than WARNING, although the text reports a host that is not allowed; {1} is that
	 * host.
	 */
	public static final String _10106_MSG = "[processor] ({0}) {1} is not an allowed host.";

	public static int _10107;
	public static final Level _10107_LEVEL = Level.WARNING;
	public static final String _10107_MSG = "[processor] ({0}) A servlet execution error occurred.";

	public static int _10108;
	public static final Level _10108_LEVEL = Level.WARNING;
	public static final String _10108_MSG = "[processor] ({0}) Processing the post-session failed.";

	public static int _10109;
	public static final Level _10109_LEVEL = Level.WARNING;
	public static final String _10109_MSG = "[processor] ({0}) Completing a request or response failed. The received stream handler is {1}.";

	public static int _10110;
	public static final Level _10110_LEVEL = Level.WARNING;
	/**
	 * Takes the same placeholders as 10109, {0} tag and {1} stream handler, but its text covers
	 * the unexpected-exception case that also forcibly stops the processor thread.
	 */
	public static final String _10110_MSG = "[processor] ({0}) Completing a request or response failed because of an unexpected exception. Forcibly stopping the requested processor thread. The received stream handler is {1}.";

	public static int _10111;
	public static final Level _10111_LEVEL = Level.WARNING;
	/**
	 * Same shape as 10110, for the access-logging step instead of request or response completion.
	 */
	public static final String _10111_MSG = "[processor] ({0}) Logging an access failed because of an unexpected exception. Forcibly stopping the requested processor thread. The received stream handler is {1}.";

	public static int _10112;
	public static final Level _10112_LEVEL = Level.WARNING;
	public static final String _10112_MSG = "[processor] ({0}) Clearing the request failed.";

	public static int _10114;
	public static final Level _10114_LEVEL = Level.WARNING;
	public static final String _10114_MSG = "[processor] ({0}) Cleaning up the data source connections failed.";

	public static int _10115;
	public static final Level _10115_LEVEL = Level.WARNING;
	/**
	 * One of the few processor texts with no placeholder at all, so no argument fills it.
	 */
	public static final String _10115_MSG = "[processor] Executing sendError failed.";

	public static int _10116;
	public static final Level _10116_LEVEL = Level.WARNING;
	public static final String _10116_MSG = "[processor] ({0}) Getting the servlet context failed.";

	public static int _10117;
	public static final Level _10117_LEVEL = Level.WARNING;
	public static final String _10117_MSG = "[processor] ({0}) Preparing the data source connections failed.";

	public static int _10118;
	public static final Level _10118_LEVEL = Level.WARNING;
	/**
	 * {1} carries the step at which starting failed, as the "(step = {1})" part of the text shows.
	 */
	public static final String _10118_MSG = "[processor] ({0}) Starting a process failed because of an unexpected exception (step = {1}).";

	public static int _10119;
	public static final Level _10119_LEVEL = Level.WARNING;
	public static final String _10119_MSG = "[processor] ({0}) Finishing checking reloading failed.";

	public static int _10122;
	public static final Level _10122_LEVEL = Level.WARNING;
	public static final String _10122_MSG = "[processor] ({0}) Rolling back a transaction failed.";

	public static int _10123;
	public static final Level _10123_LEVEL = Level.INFO;
	/**
	 * INFO level, while the neighbouring transaction rollback failure 10122 is WARNING.
	 */
	public static final String _10123_MSG = "[processor] ({0}) There are remaining active transactions.";

	public static int _10124;
	public static final Level _10124_LEVEL = Level.WARNING;
	public static final String _10124_MSG = "[processor] ({0}) Reading a request failed.";

	/**
	 * Codes from 10200 carry the [connector] tag, and most of them open with the ({0})
	 * placeholder.
	 */
	public static int _10200;
	public static final Level _10200_LEVEL = Level.SEVERE;
	public static final String _10200_MSG = "[connector] ({0}) The name for the TCP dispatcher configuration class is null.";

	public static int _10201;
	public static final Level _10201_LEVEL = Level.SEVERE;
	public static final String _10201_MSG = "[connector] ({0}) Loading the dispatcher configuration class ({1}) failed.";

	public static int _10202;
	public static final Level _10202_LEVEL = Level.SEVERE;
	public static final String _10202_MSG = "[connector] ({0}) Initializing the TCP web connector failed.";

	public static int _10203;
	public static final Level _10203_LEVEL = Level.WARNING;
	/**
	 * {1} is the header length quoted back in the text; 10204 is the matching notice for the body
	 * length.
	 */
	public static final String _10203_MSG = "[connector] ({0}) The header length ({1}) in the TCP dispatcher configuration is not valid.";

	public static int _10204;
	public static final Level _10204_LEVEL = Level.WARNING;
	public static final String _10204_MSG = "[connector] ({0}) The body length ({1}) in the TCP dispatcher configuration is not valid.";

	public static int _10205;
	public static final Level _10205_LEVEL = Level.WARNING;
	/**
	 * {1} is the read state, placed directly after "readState(" with no space.
	 */
	public static final String _10205_MSG = "[connector] ({0}) The current readState({1}) is not valid.";

	public static int _10206;
	public static final Level _10206_LEVEL = Level.WARNING;
	public static final String _10206_MSG = "[connector] ({0}) Sending an urgent message to the web server failed.";

	public static int _10207;
	public static final Level _10207_LEVEL = Level.SEVERE;
	public static final String _10207_MSG = "[connector] ({0}) Initializing an acceptor (port = {1}) failed.";

	public static int _10208;
	public static final Level _10208_LEVEL = Level.FINE;
	/**
	 * FINE-level success counterpart to the SEVERE failure 10207; both put the port in {1}.
	 */
	public static final String _10208_MSG = "[connector] ({0}) An acceptor (port={1}) has been successfully initialized.";

	public static int _10209;
	public static final Level _10209_LEVEL = Level.FINER;
	/**
	 * No leading tag; {0} is the source named after "from".
	 */
	public static final String _10209_MSG = "[connector] Receiving a connection from {0} failed because the acceptor is already destroyed.";

	public static int _10210;
	public static final Level _10210_LEVEL = Level.FINER;
	public static final String _10210_MSG = "[connector] Received a connection from {0}.";

	public static int _10211;
	public static final Level _10211_LEVEL = Level.FINEST;
	/**
	 * FINEST, the lowest standard java.util.logging level, as are 10212, 10216 and 10218.
	 */
	public static final String _10211_MSG = "[connector] Creating the StreamContentReceiver {0}.";

	public static int _10212;
	public static final Level _10212_LEVEL = Level.FINEST;
	public static final String _10212_MSG = "[connector] Creating the StreamHandler {0}.";

	public static int _10213;
	public static final Level _10213_LEVEL = Level.WARNING;
	/**
	 * WARNING counterpart to the FINEST creation trace 10212; both use {0} for the stream handler.
	 */
	public static final String _10213_MSG = "[connector] Creating the the StreamHandler {0} failed.";

	public static int _10214;
	public static final Level _10214_LEVEL = Level.CONFIG;
	/**
	 * CONFIG sits between INFO and FINE among the standard levels. This text takes the stream
	 * handler in {0} and the selector in {1}.
	 */
	public static final String _10214_MSG = "[connector] Accepting and adding the StreamHandler {0} to JEUS Selector {1}.";

	public static int _10215;
	public static final Level _10215_LEVEL = Level.SEVERE;
	public static final String _10215_MSG = "[connector] Executing onSocket ({0}) failed.";

	public static int _10216;
	public static final Level _10216_LEVEL = Level.FINEST;
	public static final String _10216_MSG = "[connector] Destroying the WebServerAcceptor: port = {0}.";

	public static int _10217;
	public static final Level _10217_LEVEL = Level.CONFIG;
	/**
	 * Three arguments in the order connector, selector, useSSL, matching the list in parentheses
	 * in the text.
	 */
	public static final String _10217_MSG = "[connector] Creating the WebAcceptor (connector = {0}, selector = {1}, and useSSL = {2}).";

	public static int _10218;
	public static final Level _10218_LEVEL = Level.FINEST;
	public static final String _10218_MSG = "[connector] Closing the WebStreamContentWriter.";

	public static int _10219;
	public static final Level _10219_LEVEL = Level.FINER;
	public static final String _10219_MSG = "[connector] Received an exception message: socket info = {0}";

	public static int _10220;
	public static final Level _10220_LEVEL = Level.SEVERE;
	/**
	 * No placeholder. The text states a precondition: the connection description has to be
	 * initialized first.
	 */
	public static final String _10220_MSG = "[connector] The connection description must be initialized.";

	public static int _10221;
	public static final Level _10221_LEVEL = Level.SEVERE;
	public static final String _10221_MSG = "[connector] ({0}) Initializing the pipelines failed.";

	public static int _10222;
	public static final Level _10222_LEVEL = Level.CONFIG;
	public static final String _10222_MSG = "[connector] The WebConnector {0} has been created.";

	public static int _10223;
	public static final Level _10223_LEVEL = Level.SEVERE;
	public static final String _10223_MSG = "[connector] Exporting the connector({0}) failed.";

	public static int _10224;
	public static final Level _10224_LEVEL = Level.CONFIG;
	/**
	 * The export and unexport notices share one shape, {0} the connector and {1} the port. 10223
	 * is the SEVERE failure for export.
	 */
	public static final String _10224_MSG = "[connector] Exporting the WebConnector ({0}): port = {1}";

	public static int _10225;
	public static final Level _10225_LEVEL = Level.CONFIG;
	public static final String _10225_MSG = "[connector] Unexporting the WebConnector({0}): port = {1}";

	public static int _10226;
	public static final Level _10226_LEVEL = Level.WARNING;
	/**
	 * Load failure 10226 and instantiation failure 10227 are separate codes with identical
	 * placeholders, {0} tag and {1} pipeline.
	 */
	public static final String _10226_MSG = "[connector] ({0}) Unable to load the Pipeline ({1}).";

	public static int _10227;
	public static final Level _10227_LEVEL = Level.WARNING;
	public static final String _10227_MSG = "[connector] ({0}) Unable to instantiate Pipeline ({1}).";

	public static int _10228;
	public static final Level _10228_LEVEL = Level.FINE;
	/**
	 * Three values: the tag, the port and, in {2}, the uses-pipeline value.
	 */
	public static final String _10228_MSG = "[connector] ({0}) http-listener port = {1}, uses pipeline = {2}";

	public static int _10231;
	public static final Level _10231_LEVEL = Level.INFO;
	public static final String _10231_MSG = "[connector] Handshaking for the connection {0} failed.";

	public static int _10232;
	public static final Level _10232_LEVEL = Level.INFO;
	public static final String _10232_MSG = "[connector] Closing the socket {0} failed.";

	public static int _10234;
	public static final Level _10234_LEVEL = Level.INFO;
	/**
	 * 10234 to 10236 trace a listener's connection from established, through context returned, to
	 * closed. 10235 and 10236 put the listener and the context object in opposite positions: the
	 * listener is {1} in 10235 and {0} in 10236.
	 */
	public static final String _10234_MSG = "[connector] Notifying that a connection has been established by the connection listener {0}.";

	public static int _10235;
	public static final Level _10235_LEVEL = Level.INFO;
	public static final String _10235_MSG = "[connector] The connection context object {0} was returned by the connection listener {1}.";

	public static int _10236;
	public static final Level _10236_LEVEL = Level.INFO;
	public static final String _10236_MSG = "[connector] Notifying that a connection to the connection listener {0} with the connection context object {1} has been closed.";

	public static int _10300;
	public static final Level _10300_LEVEL = Level.WARNING;
	/**
	 * Codes from 10300 carry the [message] tag. This text takes three numbers; with 120, 100 and
	 * 100 it reads "contentLength = 120, checkLength = 100 --> new contentLength = 100".
	 */
	public static final String _10300_MSG = "[message] The content length is inconsistent. contentLength = {0}, checkLength = {1} --> new contentLength = {2}";

	public static int _10301;
	public static final Level _10301_LEVEL = Level.FINE;
	public static final String _10301_MSG = "[message] The message will be saved in the {0} file (size = {1}).";

	public static int _10303;
	public static final Level _10303_LEVEL = Level.FINE;
	/**
	 * 10303 to 10306 are close-failure notices at FINE level. 10305 and 10306 add the file as {1}
	 * beside the message type in {0}.
	 */
	public static final String _10303_MSG = "[message] Closing the input stream (msg type = {0}) failed.";

	public static int _10304;
	public static final Level _10304_LEVEL = Level.FINE;
	public static final String _10304_MSG = "[message] Closing the ServletInputStream failed.";

	public static int _10305;
	public static final Level _10305_LEVEL = Level.FINE;
	public static final String _10305_MSG = "[message] Closing the InputStream (msg type = {0}, file = {1}) failed.";

	public static int _10306;
	public static final Level _10306_LEVEL = Level.FINE;
	public static final String _10306_MSG = "[message] closing the OutpuStream (msg type = {0}, file = {1}) failed.";

	public static int _10307;
	public static final Level _10307_LEVEL = Level.WARNING;
	/**
	 * Get, set and append failures, 10307 to 10309, share the (msg type, file) argument pair and
	 * the WARNING level.
	 */
	public static final String _10307_MSG = "[message] Getting a message (msg type = {0}, file = {1}) failed.";

	public static int _10308;
	public static final Level _10308_LEVEL = Level.WARNING;
	public static final String _10308_MSG = "[message] Setting a message (msg type = {0}, file = {1}) failed.";

	public static int _10309;
	public static final Level _10309_LEVEL = Level.WARNING;
	public static final String _10309_MSG = "[message] Appending a message (msg type = {0}, file = {1}) failed.";
	
	/**
	 * 10400, 10401 and 10402 are pass-through texts whose whole message is the single {0}
	 * argument. The three codes differ only by level: WARNING, FINER and FINE.
	 */
	public static int _10400;
	public static final Level _10400_LEVEL = Level.WARNING;
	public static final String _10400_MSG = "{0}";

	public static int _10401;
	public static final Level _10401_LEVEL = Level.FINER;
	public static final String _10401_MSG = "{0}";

	public static int _10402;
	public static final Level _10402_LEVEL = Level.FINE;
	public static final String _10402_MSG = "{0}";

	public static int _10403;
	public static final Level _10403_LEVEL = Level.WARNING;
	/**
	 * From here on the texts drop the bracketed group tag, and many take no argument.
	 */
	public static final String _10403_MSG = "The socket from the stream handler is null.";

	public static int _10404;
	public static final Level _10404_LEVEL = Level.WARNING;
	public static final String _10404_MSG = "An IOException occurred.";

	public static int _10405;
	public static final Level _10405_LEVEL = Level.WARNING;
	public static final String _10405_MSG = "An InterruptedException occurred.";

	public static int _10406;
	public static final Level _10406_LEVEL = Level.SEVERE;
	public static final String _10406_MSG = "Unable to connect to the specified host.";

	public static int _10407;
	public static final Level _10407_LEVEL = Level.SEVERE;
	public static final String _10407_MSG = "An IOException occurred while processing.";

	public static int _10408;
	public static final Level _10408_LEVEL = Level.SEVERE;
	public static final String _10408_MSG = "The incoming method could not be handled.";

	public static int _10409;
	public static final Level _10409_LEVEL = Level.INFO;
	public static final String _10409_MSG = "Unable to proxy because the response has been already committed.";

	public static int _10410;
	public static final Level _10410_LEVEL = Level.INFO;
	/**
	 * 10410 and 10411 are the request and response halves of the same type check, both at INFO.
	 */
	public static final String _10410_MSG = "The request is not an HttpRequest. Only HttpRequests can be handled.";

	public static int _10411;
	public static final Level _10411_LEVEL = Level.INFO;
	public static final String _10411_MSG = "The response is not an HttpResponse. Only HttpResponses can be handled.";

	public static int _10412;
	public static final Level _10412_LEVEL = Level.INFO;
	public static final String _10412_MSG = "Unable to not find a rule for the request. Doing nothing.";

	public static int _10413;
	public static final Level _10413_LEVEL = Level.SEVERE;
	public static final String _10413_MSG = "Unable to get the hostname needed for the x-forwarded-server and Via headers.";

	public static int _10414;
	public static final Level _10414_LEVEL = Level.SEVERE;
	public static final String _10414_MSG = "This proxy has already handled the request. It will be aborted.";

	public static int _10415;
	public static final Level _10415_LEVEL = Level.INFO;
	public static final String _10415_MSG = "A problem occurred while writing to a response stream. This can be fixed by setting Content-Length to 0.";

	public static int _10416;
	public static final Level _10416_LEVEL = Level.INFO;
	public static final String _10416_MSG = "Unable to get the hostname for the Via header.";

	public static int _10417;
	public static final Level _10417_LEVEL = Level.INFO;
	public static final String _10417_MSG = "Sending the async response failed.";

	public static int _10418;
	public static final Level _10418_LEVEL = Level.INFO;
	public static final String _10418_MSG = "An exception occurred while calling the connection listener.";

	public static int _10421;
	public static final Level _10421_LEVEL = Level.WARNING;
	/**
	 * Both texts close the socket named in {0}: 10421 after a failed put, 10422 when the queue was
	 * already destroyed.
	 */
	public static final String _10421_MSG = "Putting the socket ({0}) failed. Closing the socket.";

	public static int _10422;
	public static final Level _10422_LEVEL = Level.WARNING;
	public static final String _10422_MSG = "The queue was already destroyed. Closing the socket ({0}).";

	public static int _10423;
	public static final Level _10423_LEVEL = Level.FINEST;
	/**
	 * 10423 to 10426 are FINEST debug headings for proxy and rewrite filter data. Only 10424 and
	 * 10425 take arguments, and those are encoding and character-set names.
	 */
	public static final String _10423_MSG = "Proxy filter debug msg: Original data from the source server";

	public static int _10424;
	public static final Level _10424_LEVEL = Level.FINEST;
	public static final String _10424_MSG = "Rewrite filter debug msg: System default encoding: {0} character-set: {1}";

	public static int _10425;
	public static final Level _10425_LEVEL = Level.FINEST;
	public static final String _10425_MSG = "Rewrite filter debug msg: Decoded data with character-set: {0}";

	public static int _10426;
	public static final Level _10426_LEVEL = Level.FINEST;
	public static final String _10426_MSG = "Rewrite filter debug msg: Rewritten data in hex";

	public static int _10427;
	public static final Level _10427_LEVEL = Level.FINE;
	/**
	 * 10427 and 10428 report creation of the object named in {0}. 10427 is the unlimited-capacity
	 * form, and 10428 puts the numeric capacity in {1}.
	 */
	public static final String _10427_MSG = "{0} has been created (capacity=unlimited).";

	public static int _10428;
	public static final Level _10428_LEVEL = Level.FINE;
	public static final String _10428_MSG = "{0} has been created (capacity = {1}).";

	public static int _10429;
	public static final Level _10429_LEVEL = Level.FINE;
	/**
	 * {0} is the max-wait-queue size that the queue size exceeded.
	 */
	public static final String _10429_MSG = "The queue size exceeds the max-wait-queue size ({0}). Checking threads.";

	public static int _10450;
	public static final Level _10450_LEVEL = Level.WARNING;
	/**
	 * 10450 and 10451 both name an HTTP method in {0}.
	 */
	public static final String _10450_MSG = "The {0} method is not in the AllowedHeaderHandler's list of allowed methods.";

	public static int _10451;
	public static final Level _10451_LEVEL = Level.WARNING;
	public static final String _10451_MSG = "The {0} method was allowed by the AllowedMethodHandler, not by the factory.";

	public static int _10452;
	public static final Level _10452_LEVEL = Level.WARNING;
	public static final String _10452_MSG = "The request has a cyclic dependency on the proxy.";

	/**
	 * Declared between 10452 and 10453, so file order is not numeric order. The text ends in ": "
	 * and has no placeholder.
	 */
	public static int _10430;
	public static final Level _10430_LEVEL = Level.WARNING;
	public static final String _10430_MSG = "Cannot get query string with following exeception : ";

	public static int _10431;
	public static final Level _10431_LEVEL = Level.WARNING;
	/**
	 * The backslash escapes are Java string syntax. The stored text holds the equals sign inside
	 * plain double quotes, followed by the token in {0}.
	 */
	public static final String _10431_MSG = "There is no \"=\" in this query string token: {0}";

	public static int _10453;
	public static final Level _10453_LEVEL = Level.FINEST;
	public static final String _10453_MSG = "Connecting to {0}.";

	public static int _10454;
	public static final Level _10454_LEVEL = Level.WARNING;
	public static final String _10454_MSG = "Status code 405 from server";

	public static int _10455;
	public static final Level _10455_LEVEL = Level.WARNING;
	public static final String _10455_MSG = "There is no dataUrl parameter in web.xml. It works as if there is no filter.";

	public static int _10456;
	public static final Level _10456_LEVEL = Level.WARNING;
	public static final String _10456_MSG = "The rule cannot be null.";

	public static int _10457;
	public static final Level _10457_LEVEL = Level.WARNING;
	public static final String _10457_MSG = "Found the link from {0} to {1}.";

	public static int _10458;
	public static final Level _10458_LEVEL = Level.WARNING;
	public static final String _10458_MSG = "The location header was rewritten from {0} to {1}.";

	public static int _10459;
	public static final Level _10459_LEVEL = Level.WARNING;
	public static final String _10459_MSG = "The Set-Cookie header was rewritten from {0} to {1}.";

	public static int _10460;
	public static final Level _10460_LEVEL = Level.WARNING;
	/**
	 * 10460 to 10466 and 10469 to 10475 state argument rules with no placeholder: inputs must be
	 * non-null and ranges ordered.
	 */
	public static final String _10460_MSG = "The rule to add cannot be null.";

	public static int _10461;
	public static final Level _10461_LEVEL = Level.WARNING;
	public static final String _10461_MSG = "The directory string cannot be null.";

	public static int _10462;
	public static final Level _10462_LEVEL = Level.WARNING;
	public static final String _10462_MSG = "The start range cannot be null.";

	public static int _10463;
	public static final Level _10463_LEVEL = Level.WARNING;
	/**
	 * The bounds are written as dotted quads, so each of the four parts runs from 0 to 255.
	 */
	public static final String _10463_MSG = "The IP range must be between \"0.0.0.0\" and \"255.255.255.255\".";

	public static int _10464;
	public static final Level _10464_LEVEL = Level.WARNING;
	/**
	 * 10464 and 10466 state one ordering rule from each end, start before end and end after start.
	 * 10462 and 10465 are the null checks for those same two bounds.
	 */
	public static final String _10464_MSG = "The start range must come before the end range.";

	public static int _10465;
	public static final Level _10465_LEVEL = Level.WARNING;
	public static final String _10465_MSG = "The end range cannot be null.";

	public static int _10466;
	public static final Level _10466_LEVEL = Level.WARNING;
	public static final String _10466_MSG = "The end range must come after the start range.";

	public static int _10467;
	public static final Level _10467_LEVEL = Level.FINEST;
	/**
	 * Rewrite and revert traces share the from-{0}, to-{1} shape at FINEST.
	 */
	public static final String _10467_MSG = "Rewriting the URI from {0} to {1}.";

	public static int _10468;
	public static final Level _10468_LEVEL = Level.FINEST;
	public static final String _10468_MSG = "Reverting URI from {0} to {1}.";

	public static int _10469;
	public static final Level _10469_LEVEL = Level.WARNING;
	public static final String _10469_MSG = "The From pattern cannot be null.";

	public static int _10470;
	public static final Level _10470_LEVEL = Level.WARNING;
	public static final String _10470_MSG = "The string to convert cannot be null.";

	public static int _10471;
	public static final Level _10471_LEVEL = Level.WARNING;
	public static final String _10471_MSG = "Revert pattern cannot be null.";

	public static int _10472;
	public static final Level _10472_LEVEL = Level.WARNING;
	public static final String _10472_MSG = "The start time cannot be null.";

	public static int _10473;
	public static final Level _10473_LEVEL = Level.WARNING;
	public static final String _10473_MSG = "The end time cannot be null.";

	public static int _10474;
	public static final Level _10474_LEVEL = Level.WARNING;
	public static final String _10474_MSG = "The host and port string cannot be null.";

	public static int _10475;
	public static final Level _10475_LEVEL = Level.WARNING;
	public static final String _10475_MSG = "The domain name cannot be null.";

	public static int _10476;
	public static final Level _10476_LEVEL = Level.FINEST;
	/**
	 * {0} and {1} sit next to each other with no separator, so any separator has to be part of the
	 * arguments; {2} is the cluster ID.
	 */
	public static final String _10476_MSG = "The server {0}{1} has been added to the cluster that has the ID {2}.";

	public static int _10477;
	public static final Level _10477_LEVEL = Level.FINEST;
	public static final String _10477_MSG = "The server is shutting down. {0}";

	public static int _10478;
	public static final Level _10478_LEVEL = Level.FINEST;
	public static final String _10478_MSG = "The server is starting. {0}";

	public static int _10479;
	public static final Level _10479_LEVEL = Level.FINEST;
	/**
	 * The first argument appears inside double quotes, written as \" escapes in the literal, and
	 * {1} follows ">>".
	 */
	public static final String _10479_MSG = "The session was processed and the server ID was removed \"{0}\" >> {1}";

	public static int _10480;
	public static final Level _10480_LEVEL = Level.FINEST;
	public static final String _10480_MSG = "The session was found and rewritten from \"{0}\" to {1}.";

	public static int _10481;
	public static final Level _10481_LEVEL = Level.FINEST;
	public static final String _10481_MSG = "The server was found in a session.";

	public static int _10482;
	public static final Level _10482_LEVEL = Level.FINEST;
	public static final String _10482_MSG = "Using the ID {0} for the request.";

	public static int _10483;
	public static final Level _10483_LEVEL = Level.FINEST;
	/**
	 * Last of the FINEST cluster traces, 10476 to 10483.
	 */
	public static final String _10483_MSG = "All the servers in the cluster are offline. The ID {0} may not be used.";

	public static int _10501;
	public static final Level _10501_LEVEL = Level.WARNING;
	/**
	 * Codes from 10501 concern login and authentication; the Javadoc notes above the members begin
	 * at 10504.
	 */
	public static final String _10501_MSG = "The form-login page must be presented with the form-login auth method.";

	public static int _10502;
	public static final Level _10502_LEVEL = Level.WARNING;
	public static final String _10502_MSG = "The request and response messages are not of the expected type.";

	public static int _10503;
	public static final Level _10503_LEVEL = Level.WARNING;
	public static final String _10503_MSG = "The login page was not found: {0}.";

	/**
	 * This user does not exist on the server.
	 */
	public static int _10504;
	public static final Level _10504_LEVEL = Level.WARNING;
	public static final String _10504_MSG = "The user {0} does not exist on the server.";

	/**
	 * NotAuthorized UserId ResourceRequested
	 */
	public static int _10505;
	public static final Level _10505_LEVEL = Level.WARNING;
	/**
	 * Arguments come in the order the note above gives: user first, then the requested resource.
	 */
	public static final String _10505_MSG = "{0} is unauthorized to {1}.";

	/**
	 * registering the AuthConfigProvider failed.
	 * RegisterAuthConfigProviderFail provider class name
	 */
	public static int _10506;
	public static final Level _10506_LEVEL = Level.WARNING;
	public static final String _10506_MSG = "Registerign the AuthConfigProvider failed. provider class name: {0}";

	/**
	 * The request must be an HttpServletRequest.
	 */
	public static int _10507;
	public static final Level _10507_LEVEL = Level.WARNING;
	/**
	 * 10507 and 10508 are the request and response halves of one type check, each taking a single
	 * argument in {0}.
	 */
	public static final String _10507_MSG = "The request is not the HttpServletRequest type {0}.";

	/**
	 * The response must be an HttpServletResponse.
	 */
	public static int _10508;
	public static final Level _10508_LEVEL = Level.WARNING;
	public static final String _10508_MSG = "The response is not the HttpServletResponse type {0}.";

	/**
	 * There are invalid characters (CR or LF) in the redirect location.
	 */
	public static int _10601;
	public static final Level _10601_LEVEL = Level.WARNING;
	/**
	 * No placeholder, so the text is logged as written.
	 */
	public static final String _10601_MSG = "There are invalid characters (CR/LF) in the redirect location.";

	/**
	 * Unable to proceed with authentication because the policy ID is null.
	 */
	public static int _10602;
	public static final Level _10602_LEVEL = Level.WARNING;
	public static final String _10602_MSG = "Unable to proceed with authentication because the policy ID is null.";

	/**
	 * Buffer overflow
	 * NoSink
	 */
	public static int _10603;
	public static final Level _10603_LEVEL = Level.WARNING;
	/**
	 * 10603 and 10605 share text and level, and both take two arguments, so only the code number
	 * tells the two entries apart.
	 */
	public static final String _10603_MSG = "Buffer overflow, no sink {0} {1}";

	/**
	 * The key cannot have a null value.
	 */
	public static int _10604;
	public static final Level _10604_LEVEL = Level.WARNING;
	public static final String _10604_MSG = "The key cannot have a null value.";

	/**
	 * Buffer overflow
	 */
	public static int _10605;
	public static final Level _10605_LEVEL = Level.WARNING;
	public static final String _10605_MSG = "Buffer overflow, no sink {0} {1}";

	static {
		// Static initializers run in textual order, so this block runs only after every Level and
		// String field above is set. It must stay last for that to hold. It runs once, when the
		// class is first initialized, for example on the first read of an int or Level field.
		// Reading only a String _MSG constant does not trigger it.
		ErrorMsgManager.init(JeusMessage_WebContainer10.class);
	}
}
