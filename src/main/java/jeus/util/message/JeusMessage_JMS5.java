/*
 * Holds the JMS module's engine messages as triples of an int id, a java.util.logging level and a
 * text with numbered placeholders. The texts cover client channels, message production and
 * transactions, subscriptions, persistence stores, queue coordination and the cluster service.
 * Most are FINE traces, and the WARNING ones report failures. Reading any id initializes the class
 * and runs the static block at the end, while the _MSG texts and moduleName are compile-time
 * constants copied into reading classes at their compile time. Several texts repeat word for word
 * under different ids, so only the id tells those messages apart.
 */
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Messages of the JMS module. Each message is an int id with no initializer, its level and its
 * text with {n} placeholders; ErrorMsgManager.init gives the ids their values at class load.
 */
public class JeusMessage_JMS5 extends JeusMessage {

	/**
	 * Has the same value as moduleName in JeusMessage_JMS, so both classes carry one module name.
	 * As a compile-time constant, it is copied into each class that reads it.
	 */
	public static final String moduleName = "JMS";

	/**
	 * Left non-final because a static final field without an initializer could be assigned only in
	 * this class's own static initializer. It holds 0 until the static block runs.
	 */
	public static int _5801;
	/**
	 * FINE is below INFO, so a logger or handler left at INFO drops these trace messages, and that
	 * includes most of this class.
	 */
	public static final Level _5801_LEVEL = Level.FINE;
	public static final String _5801_MSG = "Init : name {0}";

	public static int _5802;
	public static final Level _5802_LEVEL = Level.FINE;
	public static final String _5802_MSG = "Cancel client channel : handler {0}";

	public static int _6131;
	public static final Level _6131_LEVEL = Level.WARNING;
	/**
	 * {0} and {1} describe the message and {2} carries the cause. Its WARNING level lets it pass
	 * filters that drop the FINE produce trace _6132_MSG, which takes the same first two
	 * arguments.
	 */
	public static final String _6131_MSG = "Failed to enqueue : message {0}, {1}, cause {2}";

	public static int _6132;
	public static final Level _6132_LEVEL = Level.FINE;
	public static final String _6132_MSG = "Produce : message {0}, {1}";

	public static int _6133;
	public static final Level _6133_LEVEL = Level.FINE;
	public static final String _6133_MSG = "Prepare : message {0}";

	public static int _6134;
	public static final Level _6134_LEVEL = Level.FINE;
	public static final String _6134_MSG = "Commit : message ID {0}";

	public static int _6135;
	public static final Level _6135_LEVEL = Level.FINE;
	public static final String _6135_MSG = "Rollback : message ID {0}";

	public static int _6137;
	public static final Level _6137_LEVEL = Level.FINE;
	/**
	 * Arguments go in the order event, message id, then an unlabelled third value.
	 */
	public static final String _6137_MSG = "On message event : event {0}, message ID {1}, {2}";

	public static int _6138;
	public static final Level _6138_LEVEL = Level.FINE;
	/**
	 * All three placeholders are unlabelled, so what each one shows rests wholly on the order of
	 * the arguments.
	 */
	public static final String _6138_MSG = "Change memory usage : {0}, {1}, {2}";

	public static int _6161;
	public static final Level _6161_LEVEL = Level.FINE;
	public static final String _6161_MSG = "Init : class name {0}";

	public static int _6162;
	public static final Level _6162_LEVEL = Level.FINE;
	public static final String _6162_MSG = "Shutdown : thread pool {0}";

	public static int _6225;
	public static final Level _6225_LEVEL = Level.FINE;
	public static final String _6225_MSG = "Enqueue acknowledge : message ID {0}";

	public static int _6227;
	public static final Level _6227_LEVEL = Level.FINE;
	public static final String _6227_MSG = "Find acknowledge : message ID {0}";

	public static int _6228;
	public static final Level _6228_LEVEL = Level.FINE;
	public static final String _6228_MSG = "Remove acknowledge : message ID {0}";

	public static int _6541;
	public static final Level _6541_LEVEL = Level.FINE;
	/**
	 * The subscription manager comes first here, and _6542_MSG drops it, so the client ID moves
	 * from {1} to {0}. For client c1 and durable name d1, the arguments are manager, c1, d1 here
	 * and c1, d1 there.
	 */
	public static final String _6541_MSG = "Add durable subscription : subscription manager {0}, client ID {1}, durable name {2}";

	public static int _6542;
	public static final Level _6542_LEVEL = Level.FINE;
	public static final String _6542_MSG = "Add durable subscription : client ID {0}, durable name {1}";

	public static int _6543;
	public static final Level _6543_LEVEL = Level.FINE;
	public static final String _6543_MSG = "Unsubscribe : client ID {0}, durable name {1}";

	public static int _6544;
	public static final Level _6544_LEVEL = Level.FINE;
	public static final String _6544_MSG = "Remove all message : client ID {0}, durable name {1}";

	public static int _6701;
	public static final Level _6701_LEVEL = Level.FINE;
	/**
	 * Has no placeholders.
	 */
	public static final String _6701_MSG = "Acknowledge all";

	public static int _6702;
	public static final Level _6702_LEVEL = Level.FINE;
	public static final String _6702_MSG = "Selector updated : banned {0}";

	public static int _7361;
	public static final Level _7361_LEVEL = Level.FINE;
	public static final String _7361_MSG = "Persistence store manager : broker name {0}";

	public static int _7362;
	public static final Level _7362_LEVEL = Level.FINE;
	/**
	 * Same text and level as _7373_MSG, so the id alone separates the two.
	 */
	public static final String _7362_MSG = "Init : broker name {0}";

	public static int _7363;
	public static final Level _7363_LEVEL = Level.FINE;
	/**
	 * Same text and level as _7374_MSG.
	 */
	public static final String _7363_MSG = "Start : broker name {0}";

	public static int _7364;
	public static final Level _7364_LEVEL = Level.FINE;
	/**
	 * Same text and level as _7375_MSG.
	 */
	public static final String _7364_MSG = "Shutdown : broker name {0}";

	public static int _7365;
	public static final Level _7365_LEVEL = Level.FINE;
	/**
	 * Has seven placeholders, {0} to {6}. The broker name comes first, then the destination,
	 * durable subscription, message, subscription message, cluster transmit and transaction table
	 * names, and each argument must be passed in that order to land under its label.
	 */
	public static final String _7365_MSG = "Init internal : broker name {0}, destination table name {1}, durable subscription table name {2}, message table name {3}, subscription message table name {4}, cluster transmit table name {5}, transaction table name {6}";

	public static int _7366;
	public static final Level _7366_LEVEL = Level.FINE;
	public static final String _7366_MSG = "Build journal store : broker name {0}";

	public static int _7367;
	public static final Level _7367_LEVEL = Level.FINE;
	public static final String _7367_MSG = "Build jdbc store : broker name {0}";

	public static int _7368;
	public static final Level _7368_LEVEL = Level.FINE;
	public static final String _7368_MSG = "Build anonymous store : broker name {0}";

	public static int _7369;
	public static final Level _7369_LEVEL = Level.FINE;
	/**
	 * Takes three arguments: the broker name and the first two table names of the _7365_MSG order.
	 */
	public static final String _7369_MSG = "Build journal store : broker name {0}, destination table name {1}, durable subscription table name {2}";

	public static int _7370;
	public static final Level _7370_LEVEL = Level.FINE;
	/**
	 * Takes the same seven arguments in the same order as _7365_MSG.
	 */
	public static final String _7370_MSG = "Build jdbc store : broker name {0}, destination table name {1}, durable subscription table name {2}, message table name {3}, subscription message table name {4}, cluster transmit table name {5}, transaction table name {6}";

	public static int _7371;
	public static final Level _7371_LEVEL = Level.FINE;
	/**
	 * {0} is labelled magics and {1} a simple name.
	 */
	public static final String _7371_MSG = "Register journal persistence store : magics {0}, simple name {1}";

	public static int _7372;
	public static final Level _7372_LEVEL = Level.FINE;
	public static final String _7372_MSG = "Recovered : store rid {0}";

	public static int _7373;
	public static final Level _7373_LEVEL = Level.FINE;
	public static final String _7373_MSG = "Init : broker name {0}";

	public static int _7374;
	public static final Level _7374_LEVEL = Level.FINE;
	public static final String _7374_MSG = "Start : broker name {0}";

	public static int _7375;
	public static final Level _7375_LEVEL = Level.FINE;
	public static final String _7375_MSG = "Shutdown : broker name {0}";

	public static int _7376;
	public static final Level _7376_LEVEL = Level.WARNING;
	/**
	 * Same text and WARNING level as _7377_MSG.
	 */
	public static final String _7376_MSG = "Failed to shutdown : journal connection {0}";

	public static int _7377;
	public static final Level _7377_LEVEL = Level.WARNING;
	public static final String _7377_MSG = "Failed to shutdown : journal connection {0}";

	public static int _7401;
	public static final Level _7401_LEVEL = Level.FINE;
	public static final String _7401_MSG = "Drop table : table name {0}";

	public static int _7402;
	public static final Level _7402_LEVEL = Level.FINE;
	public static final String _7402_MSG = "Create table : table name {0}";

	public static int _7403;
	public static final Level _7403_LEVEL = Level.FINE;
	public static final String _7403_MSG = "Connection : jdbc source {0}";

	public static int _7404;
	public static final Level _7404_LEVEL = Level.WARNING;
	/**
	 * The close failures for connection, statement and result set are WARNING, unlike the FINE
	 * table and connection traces just above.
	 */
	public static final String _7404_MSG = "Failed to close connection : connection {0}";

	public static int _7405;
	public static final Level _7405_LEVEL = Level.WARNING;
	public static final String _7405_MSG = "Failed to close statement : stmt {0}";

	public static int _7406;
	public static final Level _7406_LEVEL = Level.WARNING;
	public static final String _7406_MSG = "Failed to close result set : rs {0}";

	public static int _7431;
	public static final Level _7431_LEVEL = Level.FINE;
	/**
	 * Same text as _7511_MSG.
	 */
	public static final String _7431_MSG = "Recover : table name {0}";

	public static int _7433;
	public static final Level _7433_LEVEL = Level.FINE;
	public static final String _7433_MSG = "Recovered : destination {0}";

	public static int _7434;
	public static final Level _7434_LEVEL = Level.FINE;
	/**
	 * Differs from _7435_MSG only in the clause after Recovered, and both take one name as {0}.
	 */
	public static final String _7434_MSG = "Recovered, when not destination.dynamic : name {0}";

	public static int _7435;
	public static final Level _7435_LEVEL = Level.FINE;
	public static final String _7435_MSG = "Recovered, otherwise : name {0}";

	public static int _7436;
	public static final Level _7436_LEVEL = Level.WARNING;
	/**
	 * The WARNING failure counterpart of _7433_MSG, with the same single destination argument.
	 */
	public static final String _7436_MSG = "Failed to recovered : destination {0}";

	public static int _7438;
	public static final Level _7438_LEVEL = Level.FINE;
	public static final String _7438_MSG = "Insert : destination {0}";

	public static int _7439;
	public static final Level _7439_LEVEL = Level.FINE;
	public static final String _7439_MSG = "Delete : destination {0}";

	public static int _7441;
	public static final Level _7441_LEVEL = Level.FINE;
	public static final String _7441_MSG = "Invalidate : destination {0}";

	public static int _7442;
	public static final Level _7442_LEVEL = Level.FINE;
	public static final String _7442_MSG = "Increase least valid ID : destination {0}";

	/**
	 * The WARNING failure counterpart of the FINE trace _7472_MSG, and both take one work
	 * argument.
	 */
	public static int _7471;
	public static final Level _7471_LEVEL = Level.WARNING;
	public static final String _7471_MSG = "Failure in lazy delete queue : work {0}";

	public static int _7472;
	public static final Level _7472_LEVEL = Level.FINE;
	public static final String _7472_MSG = "Lazy delete queue : work {0}";

	public static int _7511;
	public static final Level _7511_LEVEL = Level.FINE;
	public static final String _7511_MSG = "Recover : table name {0}";

	public static int _7512;
	public static final Level _7512_LEVEL = Level.FINE;
	public static final String _7512_MSG = "Resolve internal : table name {0}";

	public static int _7513;
	public static final Level _7513_LEVEL = Level.FINE;
	public static final String _7513_MSG = "Recovered : durable subscription {0}";

	/**
	 * The WARNING counterpart of _7513_MSG, with the same single argument.
	 */
	public static int _7514;
	public static final Level _7514_LEVEL = Level.WARNING;
	public static final String _7514_MSG = "Failed to recovered : durable subscription {0}";

	public static int _7515;
	public static final Level _7515_LEVEL = Level.FINE;
	public static final String _7515_MSG = "Insert : durable subscription {0}";

	public static int _7516;
	public static final Level _7516_LEVEL = Level.FINE;
	public static final String _7516_MSG = "Update : subscription {0}";

	public static int _7517;
	public static final Level _7517_LEVEL = Level.FINE;
	public static final String _7517_MSG = "Delete : subscription {0}";

	public static int _7519;
	public static final Level _7519_LEVEL = Level.FINE;
	public static final String _7519_MSG = "Increase least valid ID : subscription {0}";

	public static int _7571;
	public static final Level _7571_LEVEL = Level.FINE;
	public static final String _7571_MSG = "Recovered : message {0}";

	public static int _7572;
	public static final Level _7572_LEVEL = Level.FINE;
	/**
	 * Has no placeholders and the same text as _7633_MSG and _7672_MSG.
	 */
	public static final String _7572_MSG = "Resolve internal";

	public static int _7573;
	public static final Level _7573_LEVEL = Level.FINE;
	public static final String _7573_MSG = "Recover subscription message : status {0}";

	public static int _7574;
	public static final Level _7574_LEVEL = Level.FINE;
	public static final String _7574_MSG = "Recover XA production : key {0}";

	public static int _7632;
	public static final Level _7632_LEVEL = Level.FINE;
	public static final String _7632_MSG = "Prepare internal";

	public static int _7633;
	public static final Level _7633_LEVEL = Level.FINE;
	public static final String _7633_MSG = "Resolve internal";

	public static int _7634;
	public static final Level _7634_LEVEL = Level.FINE;
	public static final String _7634_MSG = "Resolve internal : subscription status {0}";

	public static int _7635;
	public static final Level _7635_LEVEL = Level.FINE;
	/**
	 * Same text as _7636_MSG.
	 */
	public static final String _7635_MSG = "Resolve internal : status {0}";

	public static int _7636;
	public static final Level _7636_LEVEL = Level.FINE;
	public static final String _7636_MSG = "Resolve internal : status {0}";

	public static int _7637;
	public static final Level _7637_LEVEL = Level.FINE;
	/**
	 * Same text and argument as _7638_MSG.
	 */
	public static final String _7637_MSG = "Recover XA consumption : key {0}";

	public static int _7638;
	public static final Level _7638_LEVEL = Level.FINE;
	public static final String _7638_MSG = "Recover XA consumption : key {0}";

	public static int _7640;
	public static final Level _7640_LEVEL = Level.FINE;
	/**
	 * {0} is a subscription status and {1} the next value.
	 */
	public static final String _7640_MSG = "Update : subscription status {0}, next {1}";

	public static int _7671;
	public static final Level _7671_LEVEL = Level.FINE;
	public static final String _7671_MSG = "Recover : xa participant {0}";

	public static int _7672;
	public static final Level _7672_LEVEL = Level.FINE;
	public static final String _7672_MSG = "Resolve internal";

	public static int _7741;
	public static final Level _7741_LEVEL = Level.FINE;
	public static final String _7741_MSG = "Demand messages : coordination target {0}";

	public static int _7742;
	public static final Level _7742_LEVEL = Level.FINE;
	public static final String _7742_MSG = "Process transmit request : server message {0}, peer name {1}, coordination target {2}";

	public static int _7743;
	public static final Level _7743_LEVEL = Level.FINE;
	/**
	 * {0} is the demanding task timer and {1} its period.
	 */
	public static final String _7743_MSG = "Abstract queue coordinator : demanding task timer {0}, demanding task timer period {1}";

	public static int _7744;
	public static final Level _7744_LEVEL = Level.FINE;
	/**
	 * Differs from _7745_MSG only in succeeded versus failed for the id list in {2}. The target
	 * stays at {0} and the peer at {1} in both.
	 */
	public static final String _7744_MSG = "Sync transmit out messages : coordination target {0}, peer name {1}, succeeded message id list {2}";

	public static int _7745;
	public static final Level _7745_LEVEL = Level.FINE;
	public static final String _7745_MSG = "Sync transmit out messages : coordination target {0}, peer name {1}, failed message id list {2}";

	public static int _7746;
	public static final Level _7746_LEVEL = Level.FINE;
	public static final String _7746_MSG = "Transmit messages : coordination target {0}, peer name {1}, message list {2}";

	public static int _7747;
	public static final Level _7747_LEVEL = Level.FINE;
	/**
	 * The peer name comes first here, while in _7746_MSG it is {1} after the coordination target.
	 */
	public static final String _7747_MSG = "Transmit messages : peer name {0}, sync transmit task delay {1}, message list {2}";

	public static int _7748;
	public static final Level _7748_LEVEL = Level.FINE;
	/**
	 * Differs from _7749_MSG only in succeeded versus failed, with the same three-argument order.
	 */
	public static final String _7748_MSG = "Transmit messages : coordination target {0}, peer name {1}, succeeded message id list {2}";

	public static int _7749;
	public static final Level _7749_LEVEL = Level.FINE;
	public static final String _7749_MSG = "Transmit messages : coordination target {0}, peer name {1}, failed message id list {2}";

	public static int _7750;
	public static final Level _7750_LEVEL = Level.FINE;
	public static final String _7750_MSG = "Unschedule demanding messages : {0}";

	public static int _7751;
	public static final Level _7751_LEVEL = Level.FINE;
	public static final String _7751_MSG = "Unschedule demanding messages : demanding task timer {0}";

	public static int _7752;
	public static final Level _7752_LEVEL = Level.FINE;
	public static final String _7752_MSG = "Collate : message {0}, {1}";

	public static int _7753;
	public static final Level _7753_LEVEL = Level.WARNING;
	/**
	 * Takes the coordination target as {0} and the selector as {1}.
	 */
	public static final String _7753_MSG = "Failed to add consumer : coordination target {0}, selector {1}";

	public static int _7754;
	public static final Level _7754_LEVEL = Level.WARNING;
	/**
	 * The peer comes at {0} and the target at {1}, whereas _7755_MSG puts the target last at {2}.
	 */
	public static final String _7754_MSG = "Failed to demand messages : peer name {0}, coordination target {1}";

	public static int _7755;
	public static final Level _7755_LEVEL = Level.WARNING;
	/**
	 * Takes the same three arguments in the same order as _7742_MSG, logged at WARNING.
	 */
	public static final String _7755_MSG = "Failed to process transmit request : server message {0}, peer name {1}, coordination target {2}";

	public static int _7801;
	public static final Level _7801_LEVEL = Level.FINE;
	public static final String _7801_MSG = "Add local connection factory : connection factory {0}";

	public static int _7802;
	public static final Level _7802_LEVEL = Level.FINE;
	/**
	 * Same text as _7804_MSG.
	 */
	public static final String _7802_MSG = "Cluster message handler, otherwise : coordination target {0}";

	public static int _7803;
	public static final Level _7803_LEVEL = Level.FINE;
	public static final String _7803_MSG = "Remove local destination : local name {0}";

	public static int _7804;
	public static final Level _7804_LEVEL = Level.FINE;
	public static final String _7804_MSG = "Cluster message handler, otherwise : coordination target {0}";

	public static int _7805;
	public static final Level _7805_LEVEL = Level.FINE;
	public static final String _7805_MSG = "Cluster message handler : coordination type {0}";

	public static int _7806;
	public static final Level _7806_LEVEL = Level.FINE;
	public static final String _7806_MSG = "Handle init info request message : peer name {0}";

	public static int _7807;
	public static final Level _7807_LEVEL = Level.FINE;
	public static final String _7807_MSG = "Handle sync request : destination name {0}";

	public static int _7808;
	public static final Level _7808_LEVEL = Level.FINE;
	public static final String _7808_MSG = "Handle topic distrubute notify : destination name {0}";

	public static int _7809;
	public static final Level _7809_LEVEL = Level.FINE;
	public static final String _7809_MSG = "Handle transmit request : destination info key name {0}";

	public static int _7810;
	public static final Level _7810_LEVEL = Level.FINE;
	public static final String _7810_MSG = "Process notify message : peer name {0}, message {1}";

	/**
	 * Takes a peer name and a message. _7811_MSG takes only the message, which moves from {1} to
	 * {0}.
	 */
	public static int _7811;
	public static final Level _7811_LEVEL = Level.FINE;
	public static final String _7811_MSG = "Process notify message : message {0}";

	public static int _7812;
	public static final Level _7812_LEVEL = Level.FINE;
	/**
	 * Adds the request id as {2} after the peer and the message.
	 */
	public static final String _7812_MSG = "Process request message : peer name {0}, message {1}, request ID {2}";

	public static int _7813;
	public static final Level _7813_LEVEL = Level.FINE;
	public static final String _7813_MSG = "Remove local connection factory : export name {0}";

	public static int _7816;
	public static final Level _7816_LEVEL = Level.WARNING;
	/**
	 * Has no placeholders, so none of the caller's values appear in this text.
	 */
	public static final String _7816_MSG = "Failed to handle durable subscription change notify";

	public static int _7817;
	public static final Level _7817_LEVEL = Level.WARNING;
	public static final String _7817_MSG = "Failed to handle topic distrubute notify";

	public static int _7818;
	public static final Level _7818_LEVEL = Level.WARNING;
	public static final String _7818_MSG = "Failed to remove local destination";

	public static int _7851;
	public static final Level _7851_LEVEL = Level.FINE;
	public static final String _7851_MSG = "Cluster service : simple name {0}";

	public static int _7852;
	public static final Level _7852_LEVEL = Level.FINE;
	public static final String _7852_MSG = "Process join : class {0}, member token {1}";

	public static int _7853;
	public static final Level _7853_LEVEL = Level.FINE;
	public static final String _7853_MSG = "Process failure : member token {0}";

	public static int _7854;
	public static final Level _7854_LEVEL = Level.FINE;
	public static final String _7854_MSG = "Process failure suspected : member token {0}";

	public static int _7855;
	public static final Level _7855_LEVEL = Level.FINE;
	public static final String _7855_MSG = "Process planned shutdown : member token {0}";

	public static int _7856;
	public static final Level _7856_LEVEL = Level.FINE;
	/**
	 * {0} is the member token, {1} the message and {2} the request id. _7857_MSG keeps only the
	 * message, as {0}.
	 */
	public static final String _7856_MSG = "Process reply message : member token {0}, message {1}, request ID {2}";

	public static int _7857;
	public static final Level _7857_LEVEL = Level.FINE;
	public static final String _7857_MSG = "Process reply message : message {0}";

	public static int _7858;
	public static final Level _7858_LEVEL = Level.FINE;
	/**
	 * Same text as _7859_MSG, and both take the target member token and then the message wrapper.
	 */
	public static final String _7858_MSG = "Cluster service : target member token {0}, message wrapper {1}";

	public static int _7859;
	public static final Level _7859_LEVEL = Level.FINE;
	public static final String _7859_MSG = "Cluster service : target member token {0}, message wrapper {1}";

	public static int _7860;
	public static final Level _7860_LEVEL = Level.FINE;
	/**
	 * {2} is the timeout. _7861_MSG has no timeout and labels {1} request rather than request ID.
	 */
	public static final String _7860_MSG = "Send request : message {0}, request ID {1}, timeout {2}";

	public static int _7861;
	public static final Level _7861_LEVEL = Level.FINE;
	public static final String _7861_MSG = "Send request : message {0}, request {1}";

	public static int _7862;
	public static final Level _7862_LEVEL = Level.WARNING;
	/**
	 * Takes the same arguments as _7861_MSG, logged at WARNING.
	 */
	public static final String _7862_MSG = "Failed to send request : message {0}, request {1}";

	public static int _7863;
	public static final Level _7863_LEVEL = Level.FINE;
	/**
	 * Same text as _7864_MSG.
	 */
	public static final String _7863_MSG = "Shutdown : simple name {0}";

	public static int _7864;
	public static final Level _7864_LEVEL = Level.FINE;
	public static final String _7864_MSG = "Shutdown : simple name {0}";

	public static int _7865;
	public static final Level _7865_LEVEL = Level.FINE;
	public static final String _7865_MSG = "Start : simple name {0}";

	public static int _7866;
	public static final Level _7866_LEVEL = Level.FINE;
	/**
	 * {0} is a state, not a simple name as in the start texts beside it.
	 */
	public static final String _7866_MSG = "Start : state {0}";

	public static int _7867;
	public static final Level _7867_LEVEL = Level.FINE;
	public static final String _7867_MSG = "Start, after for : simple name {0}";

	public static int _7868;
	public static final Level _7868_LEVEL = Level.FINE;
	public static final String _7868_MSG = "Process joined and ready : member token {0}";

	public static int _7869;
	public static final Level _7869_LEVEL = Level.FINE;
	public static final String _7869_MSG = "Process message : message type {0}";

	public static int _7870;
	public static final Level _7870_LEVEL = Level.WARNING;
	/**
	 * Has no placeholders.
	 */
	public static final String _7870_MSG = "Failed to initialize";

	public static int _7871;
	public static final Level _7871_LEVEL = Level.WARNING;
	/**
	 * {0} is labelled notification and {1} is unlabelled.
	 */
	public static final String _7871_MSG = "Failed to process message : notification {0}, {1}";

	public static int _7872;
	public static final Level _7872_LEVEL = Level.WARNING;
	/**
	 * Takes the same arguments as _7858_MSG, target member token then message wrapper, logged at
	 * WARNING.
	 */
	public static final String _7872_MSG = "Failure in cluster service : target member token {0}, message wrapper {1}";

	public static int _7873;
	public static final Level _7873_LEVEL = Level.WARNING;
	public static final String _7873_MSG = "Failed to shutdown";

	public static int _7874;
	public static final Level _7874_LEVEL = Level.WARNING;
	public static final String _7874_MSG = "Failed to start";

	public static int _7991;
	public static final Level _7991_LEVEL = Level.WARNING;
	/**
	 * Takes no argument, whereas _7992_MSG takes the engine name as {0}.
	 */
	public static final String _7991_MSG = "Failed to shutdown engine";

	public static int _7992;
	public static final Level _7992_LEVEL = Level.WARNING;
	public static final String _7992_MSG = "Failed to shutdown engine : engine name {0}";

	static {
		// Kept after every field because static initializers run in source order. The _LEVEL
		// fields are not compile-time constants and stay null until their own declarations have
		// run.
		ErrorMsgManager.init(JeusMessage_JMS5.class);
	}
}
