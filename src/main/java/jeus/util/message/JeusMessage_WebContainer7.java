package jeus.util.message;

import java.util.logging.Level;

import jeus.util.ErrorMsgManager;

/**
 * Message catalog for the WEB module. Each code NNNN has three fields: the int _NNNN, the severity
 * _NNNN_LEVEL and the text _NNNN_MSG. The javadoc above each group shows the text with {n} where
 * _TOKEN_n is concatenated.
 */
public final class JeusMessage_WebContainer7 extends JeusMessage {

/**
 * One module name for every code in this class, so a code number is read together with this name.
 */
public static final String moduleName = "WEB";


/** <distributed-session> file-db initialization failed. path = {0} */
public static int _7000;
/**
 * Only the shared number in their names ties _7000, _7000_LEVEL and _7000_MSG together. When
 * adding a code, declare all three with the same number.
 */
public static final Level _7000_LEVEL = Level.SEVERE;
/**
 * _TOKEN_0 is the last part of the text, so the argument is appended after "path = " with nothing
 * following it.
 */
public static final String _7000_MSG = "<distributed-session> file-db initialization failed. path = " + JeusMessage._TOKEN_0;

/** <distributed-session> Failed to load session from local file-db */
public static int _7001;
public static final Level _7001_LEVEL = Level.WARNING;
public static final String _7001_MSG = "<distributed-session> Failed to load session from local file-db";

/** <distributed-session> Failed to store session to backup file-db */
public static int _7002;
public static final Level _7002_LEVEL = Level.WARNING;
public static final String _7002_MSG = "<distributed-session> Failed to store session to backup file-db";

/** <distributed-session> checking backuped local sessions. current size = {0}, removed = {1}, passivated = {2} */
public static int _7003;
public static final Level _7003_LEVEL = Level.INFO;
/**
 * Three arguments in this order: current size, removed count, passivated count. The remote variant
 * below takes the same order.
 */
public static final String _7003_MSG = "<distributed-session> checking backuped local sessions. current size = " + JeusMessage._TOKEN_0 + ", removed = " + JeusMessage._TOKEN_1 + ", passivated = " + JeusMessage._TOKEN_2;

/** <distributed-session> checking backuped remote sessions. current size = {0}, removed = {1}, passivated = {2} */
public static int _7004;
public static final Level _7004_LEVEL = Level.INFO;
public static final String _7004_MSG = "<distributed-session> checking backuped remote sessions. current size = " + JeusMessage._TOKEN_0 + ", removed = " + JeusMessage._TOKEN_1 + ", passivated = " + JeusMessage._TOKEN_2;

/** <distributed-session> session backup processing terminated */
public static int _7005;
public static final Level _7005_LEVEL = Level.INFO;
public static final String _7005_MSG = "<distributed-session> session backup processing terminated";

/** <distributed-session> Failed to store session to local file-db */
public static int _7006;
public static final Level _7006_LEVEL = Level.WARNING;
public static final String _7006_MSG = "<distributed-session> Failed to store session to local file-db";

/** <distributed-session> connection({0}) magic number mismatch : {1} */
public static int _7010;
public static final Level _7010_LEVEL = Level.WARNING;
public static final String _7010_MSG = "<distributed-session> connection(" + JeusMessage._TOKEN_0 + ") magic number mismatch : " + JeusMessage._TOKEN_1;

/** <distributed-session> connection({0}) invalid opcode : 0x{1} */
public static int _7011;
public static final Level _7011_LEVEL = Level.WARNING;
/**
 * The text supplies only the "0x" prefix, so the argument should already be in hex digits. For
 * opcode 31 pass "1F" to get "0x1F"; passing 31 would print "0x31".
 */
public static final String _7011_MSG = "<distributed-session> connection(" + JeusMessage._TOKEN_0 + ") invalid opcode : 0x" + JeusMessage._TOKEN_1;

/** <distributed-session> new connection({0}) created */
public static int _7012;
public static final Level _7012_LEVEL = Level.INFO;
public static final String _7012_MSG = "<distributed-session> new connection(" + JeusMessage._TOKEN_0 + ") created";

/** <distributed-session> magic number mismatch from {0} : {1} */
public static int _7013;
public static final Level _7013_LEVEL = Level.WARNING;
public static final String _7013_MSG = "<distributed-session> magic number mismatch from " + JeusMessage._TOKEN_0 + " : " + JeusMessage._TOKEN_1;

/** <distributed-session> invalid opcode from {0} : opcode = 0x{1}, cause = {2} */
public static int _7014;
public static final Level _7014_LEVEL = Level.WARNING;
public static final String _7014_MSG = "<distributed-session> invalid opcode from " + JeusMessage._TOKEN_0 + " : opcode = 0x" + JeusMessage._TOKEN_1 + ", cause = " + JeusMessage._TOKEN_2;

/** connection destroyed */
public static int _7015;
public static final Level _7015_LEVEL = Level.INFO;
public static final String _7015_MSG = "connection destroyed";

/** <distributed-session> connection({0}) exception occurred while processing packet. opcode = 0x{1} */
public static int _7017;
public static final Level _7017_LEVEL = Level.WARNING;
public static final String _7017_MSG = "<distributed-session> connection(" + JeusMessage._TOKEN_0 + ") exception occurred while processing packet. opcode = 0x" + JeusMessage._TOKEN_1;

/** {0} connection closed */
public static int _7018;
public static final Level _7018_LEVEL = Level.INFO;
/**
 * The token comes first, so the argument names the connection and the fixed text follows it.
 */
public static final String _7018_MSG = JeusMessage._TOKEN_0 + " connection closed";

/** duplicate event handler registration. opcode = 0x{0} */
public static int _7019;
public static final Level _7019_LEVEL = Level.INFO;
public static final String _7019_MSG = "duplicate event handler registration. opcode = 0x" + JeusMessage._TOKEN_0;

/** <distributed-session> connection({0}) unexpected message received. opcode = 0x{1}, seqno = {2}, msg = {3} */
public static int _7020;
public static final Level _7020_LEVEL = Level.WARNING;
public static final String _7020_MSG = "<distributed-session> connection(" + JeusMessage._TOKEN_0 + ") unexpected message received. opcode = 0x" + JeusMessage._TOKEN_1 + ", seqno = " + JeusMessage._TOKEN_2 + ", msg = " + JeusMessage._TOKEN_3;

/** <distributed-session> {0} read timeout, opcode = {1}, seqnum = {2} */
public static int _7021;
public static final Level _7021_LEVEL = Level.WARNING;
/**
 * Unlike the other opcode messages here, this opcode has no "0x" prefix, so the argument prints
 * exactly as given.
 */
public static final String _7021_MSG = "<distributed-session> " + JeusMessage._TOKEN_0 + " read timeout, opcode = " + JeusMessage._TOKEN_1 + ", seqnum = " + JeusMessage._TOKEN_2;

/** <distributed-session> connection({0}) request failed. tx_opcode = 0x{1}, rx_opcode = 0x{2}, msg = {3} */
public static int _7022;
public static final Level _7022_LEVEL = Level.INFO;
public static final String _7022_MSG = "<distributed-session> connection(" + JeusMessage._TOKEN_0 + ") request failed. tx_opcode = 0x" + JeusMessage._TOKEN_1 + ", rx_opcode = 0x" + JeusMessage._TOKEN_2 + ", msg = " + JeusMessage._TOKEN_3;

/** unconnected */
public static int _7023;
public static final Level _7023_LEVEL = Level.INFO;
public static final String _7023_MSG = "unconnected";

/** illegal access */
public static int _7024;
public static final Level _7024_LEVEL = Level.INFO;
public static final String _7024_MSG = "illegal access";

/** <distributed-session> connection{0} Failed to connect */
public static int _7026;
public static final Level _7026_LEVEL = Level.WARNING;
/**
 * No space or parentheses come between "connection" and _TOKEN_0, so the argument has to carry its
 * own separators.
 */
public static final String _7026_MSG = "<distributed-session> connection" + JeusMessage._TOKEN_0 + " Failed to connect";

/** <distributed-session> creating file-db. name = {0}, current length = {1} */
public static int _7027;
public static final Level _7027_LEVEL = Level.FINE;
public static final String _7027_MSG = "<distributed-session> creating file-db. name = " + JeusMessage._TOKEN_0 + ", current length = " + JeusMessage._TOKEN_1;

/** <distributed-session> file-db({0}) recovery start */
public static int _7028;
public static final Level _7028_LEVEL = Level.INFO;
public static final String _7028_MSG = "<distributed-session> file-db(" + JeusMessage._TOKEN_0 + ") recovery start";

/** file-db({0}) unexpected session length : {1} */
public static int _7029;
public static final Level _7029_LEVEL = Level.WARNING;
public static final String _7029_MSG = "file-db(" + JeusMessage._TOKEN_0 + ") unexpected session length : " + JeusMessage._TOKEN_1;

/** file-db({0}) unexpected session id length : {1} */
public static int _7030;
public static final Level _7030_LEVEL = Level.WARNING;
public static final String _7030_MSG = "file-db(" + JeusMessage._TOKEN_0 + ") unexpected session id length : " + JeusMessage._TOKEN_1;

/** file-db({0}) unexpected end-of-file reached while reading session id */
public static int _7031;
public static final Level _7031_LEVEL = Level.WARNING;
public static final String _7031_MSG = "file-db(" + JeusMessage._TOKEN_0 + ") unexpected end-of-file reached while reading session id";

/** file-db({0}) unexpected end-of-file reached while reading session */
public static int _7032;
public static final Level _7032_LEVEL = Level.WARNING;
public static final String _7032_MSG = "file-db(" + JeusMessage._TOKEN_0 + ") unexpected end-of-file reached while reading session";

/** <distributed-session> file-db({0}) recovery finished. number of recovered sessions = {1}, num-hole = {2} */
public static int _7033;
public static final Level _7033_LEVEL = Level.INFO;
public static final String _7033_MSG = "<distributed-session> file-db(" + JeusMessage._TOKEN_0 + ") recovery finished. number of recovered sessions = " + JeusMessage._TOKEN_1 + ", num-hole = " + JeusMessage._TOKEN_2;

/** <distributed-session> file-db({0}) recovery failed */
public static int _7034;
public static final Level _7034_LEVEL = Level.WARNING;
public static final String _7034_MSG = "<distributed-session> file-db(" + JeusMessage._TOKEN_0 + ") recovery failed";

/** invalid session routing id : {0} */
public static int _7035;
public static final Level _7035_LEVEL = Level.WARNING;
public static final String _7035_MSG = "invalid session routing id : " + JeusMessage._TOKEN_0;

/** input stream is null */
public static int _7036;
public static final Level _7036_LEVEL = Level.WARNING;
public static final String _7036_MSG = "input stream is null";

/** magic number mismatch : {0} */
public static int _7037;
public static final Level _7037_LEVEL = Level.WARNING;
public static final String _7037_MSG = "magic number mismatch : " + JeusMessage._TOKEN_0;

/** {0} Failed to init connection */
public static int _7038;
public static final Level _7038_LEVEL = Level.WARNING;
public static final String _7038_MSG = JeusMessage._TOKEN_0 + " Failed to init connection";

/** <distributed-session> {0} : Failed to get session from {1}. sessionId = {2} */
public static int _7040;
public static final Level _7040_LEVEL = Level.WARNING;
public static final String _7040_MSG = "<distributed-session> " + JeusMessage._TOKEN_0 + " : Failed to get session from " + JeusMessage._TOKEN_1 + ". sessionId = " + JeusMessage._TOKEN_2;

/** <distributed-session> {0} : session({1}) migrated from {2} to {3} */
public static int _7041;
public static final Level _7041_LEVEL = Level.FINE;
/**
 * Four arguments: the reporting side, the session id, the source and the destination of the
 * migration.
 */
public static final String _7041_MSG = "<distributed-session> " + JeusMessage._TOKEN_0 + " : session(" + JeusMessage._TOKEN_1 + ") migrated from " + JeusMessage._TOKEN_2 + " to " + JeusMessage._TOKEN_3;

/** <distributed-session> {0} : Failed to send session to {1} */
public static int _7042;
public static final Level _7042_LEVEL = Level.WARNING;
public static final String _7042_MSG = "<distributed-session> " + JeusMessage._TOKEN_0 + " : Failed to send session to " + JeusMessage._TOKEN_1;

/** <distributed-session> {0} : Failed to remove session at {1}. sessionId = {2} */
public static int _7043;
public static final Level _7043_LEVEL = Level.WARNING;
public static final String _7043_MSG = "<distributed-session> " + JeusMessage._TOKEN_0 + " : Failed to remove session at " + JeusMessage._TOKEN_1 + ". sessionId = " + JeusMessage._TOKEN_2;

/** <distributed-session> {0} : Failed to send backup session to {1} */
public static int _7044;
public static final Level _7044_LEVEL = Level.WARNING;
public static final String _7044_MSG = "<distributed-session> " + JeusMessage._TOKEN_0 + " : Failed to send backup session to " + JeusMessage._TOKEN_1;

/** <distributed-session> {0} : new connection added. remoteId = {1} */
public static int _7045;
public static final Level _7045_LEVEL = Level.FINE;
public static final String _7045_MSG = "<distributed-session> " + JeusMessage._TOKEN_0 + " : new connection added. remoteId = " + JeusMessage._TOKEN_1;

/** <distributed-session> {0} : connection looped */
public static int _7046;
public static final Level _7046_LEVEL = Level.WARNING;
public static final String _7046_MSG = "<distributed-session> " + JeusMessage._TOKEN_0 + " : connection looped";

/** <distributed-session> {0} : connection object created. destination = {1} */
public static int _7047;
public static final Level _7047_LEVEL = Level.FINE;
public static final String _7047_MSG = "<distributed-session> " + JeusMessage._TOKEN_0 + " : connection object created. destination = " + JeusMessage._TOKEN_1;

/** <distributed-session> select set init successful */
public static int _7048;
public static final Level _7048_LEVEL = Level.FINE;
public static final String _7048_MSG = "<distributed-session> select set init successful";

/** <distributed-session> NIO init failed */
public static int _7049;
public static final Level _7049_LEVEL = Level.SEVERE;
public static final String _7049_MSG = "<distributed-session> NIO init failed";

/** <distributed-session> interrupting NIO failed */
public static int _7050;
public static final Level _7050_LEVEL = Level.WARNING;
public static final String _7050_MSG = "<distributed-session> interrupting NIO failed";

/** <distributed-session> processing NIO failed */
public static int _7051;
public static final Level _7051_LEVEL = Level.SEVERE;
public static final String _7051_MSG = "<distributed-session> processing NIO failed";

/** eof received while reading header. count = {0} */
public static int _7054;
public static final Level _7054_LEVEL = Level.WARNING;
public static final String _7054_MSG = "eof received while reading header. count = " + JeusMessage._TOKEN_0;

/** eof received while reading body. count = {0} */
public static int _7055;
public static final Level _7055_LEVEL = Level.WARNING;
public static final String _7055_MSG = "eof received while reading body. count = " + JeusMessage._TOKEN_0;

/** <distributed-session> init. session routing id = {0} */
public static int _7056;
public static final Level _7056_LEVEL = Level.FINE;
public static final String _7056_MSG = "<distributed-session> init. session routing id = " + JeusMessage._TOKEN_0;

/** <distributed-session> finding session({0})... */
public static int _7060;
public static final Level _7060_LEVEL = Level.FINE;
public static final String _7060_MSG = "<distributed-session> finding session(" + JeusMessage._TOKEN_0 + ")...";

/** <distributed-session> finding session({0})... trying remote server({1})... */
public static int _7061;
public static final Level _7061_LEVEL = Level.FINE;
public static final String _7061_MSG = "<distributed-session> finding session(" + JeusMessage._TOKEN_0 + ")... trying remote server(" + JeusMessage._TOKEN_1 + ")...";

/** <distributed-session> finding session({0})... found at local */
public static int _7062;
public static final Level _7062_LEVEL = Level.FINE;
public static final String _7062_MSG = "<distributed-session> finding session(" + JeusMessage._TOKEN_0 + ")... found at local";

/** <distributed-session> finding session({0})... found at local. but, invalid */
public static int _7063;
public static final Level _7063_LEVEL = Level.FINE;
public static final String _7063_MSG = "<distributed-session> finding session(" + JeusMessage._TOKEN_0 + ")... found at local. but, invalid";

/** <distributed-session> finding session({0})... found at local. but, migrated to {1} */
public static int _7064;
public static final Level _7064_LEVEL = Level.FINE;
public static final String _7064_MSG = "<distributed-session> finding session(" + JeusMessage._TOKEN_0 + ")... found at local. but, migrated to " + JeusMessage._TOKEN_1;

/** <distributed-session> finding session({0})... not found at({1}) */
public static int _7065;
public static final Level _7065_LEVEL = Level.FINE;
public static final String _7065_MSG = "<distributed-session> finding session(" + JeusMessage._TOKEN_0 + ")... not found at(" + JeusMessage._TOKEN_1 + ")";

/** <distributed-session> finding session({0})... found at({1}) */
public static int _7066;
public static final Level _7066_LEVEL = Level.FINE;
public static final String _7066_MSG = "<distributed-session> finding session(" + JeusMessage._TOKEN_0 + ")... found at(" + JeusMessage._TOKEN_1 + ")";

/** <distributed-session> finding session({0})... found at({1}). but, invalid */
public static int _7067;
public static final Level _7067_LEVEL = Level.FINE;
public static final String _7067_MSG = "<distributed-session> finding session(" + JeusMessage._TOKEN_0 + ")... found at(" + JeusMessage._TOKEN_1 + "). but, invalid";

/** not enough data remained. request = {0}, remained = {1} */
public static int _7070;
public static final Level _7070_LEVEL = Level.WARNING;
public static final String _7070_MSG = "not enough data remained. request = " + JeusMessage._TOKEN_0 + ", remained = " + JeusMessage._TOKEN_1;

/** <distributed-session> registering virtual listener. id = {0} */
public static int _7080;
public static final Level _7080_LEVEL = Level.WARNING;
public static final String _7080_MSG = "<distributed-session> registering virtual listener. id = " + JeusMessage._TOKEN_0;

/** <distributed-session> magic mismatch while receiving new socket. socket = {0}, magic = {1} */
public static int _7081;
public static final Level _7081_LEVEL = Level.SEVERE;
public static final String _7081_MSG = "<distributed-session> magic mismatch while receiving new socket. socket = " + JeusMessage._TOKEN_0 + ", magic = " + JeusMessage._TOKEN_1;

/** <distributed-session> {0} new socket({1} --> {2}) received */
public static int _7082;
public static final Level _7082_LEVEL = Level.FINE;
public static final String _7082_MSG = "<distributed-session> " + JeusMessage._TOKEN_0 + " new socket(" + JeusMessage._TOKEN_1 + " --> " + JeusMessage._TOKEN_2 + ") received";

/** <distributed-session> invalid opcode while receiving new socket. socket = {0}, opcode = 0x{1} */
public static int _7083;
public static final Level _7083_LEVEL = Level.SEVERE;
public static final String _7083_MSG = "<distributed-session> invalid opcode while receiving new socket. socket = " + JeusMessage._TOKEN_0 + ", opcode = 0x" + JeusMessage._TOKEN_1;

/** <distributed-session> exception occurred while receiving new socket */
public static int _7084;
public static final Level _7084_LEVEL = Level.WARNING;
public static final String _7084_MSG = "<distributed-session> exception occurred while receiving new socket";

/** <distributed-session> removing invalid backup session. key = {0} */
public static int _7085;
public static final Level _7085_LEVEL = Level.FINEST;
public static final String _7085_MSG = "<distributed-session> removing invalid backup session. key = " + JeusMessage._TOKEN_0;

/** <distributed-session> backup session received. id = {0}, isValid ? {1} */
public static int _7086;
public static final Level _7086_LEVEL = Level.FINEST;
public static final String _7086_MSG = "<distributed-session> backup session received. id = " + JeusMessage._TOKEN_0 + ", isValid ? " + JeusMessage._TOKEN_1;

/** <distributed-session> sending backup session. id = {0}, isValid ? {1}, startOffset = {2}, endOffset = {3}, len = {4} */
public static int _7087;
public static final Level _7087_LEVEL = Level.FINEST;
/**
 * Five arguments in this order: id, validity, startOffset, endOffset, len. _TOKEN_4 is the only
 * use of a fifth token in this class.
 */
public static final String _7087_MSG = "<distributed-session> sending backup session. id = " + JeusMessage._TOKEN_0 + ", isValid ? " + JeusMessage._TOKEN_1 + ", startOffset = " + JeusMessage._TOKEN_2 + ", endOffset = " + JeusMessage._TOKEN_3 + ", len = " + JeusMessage._TOKEN_4;

/** <distributed-session> REMOVE_SESSION message sent to {0}. id = {1} */
public static int _7088;
public static final Level _7088_LEVEL = Level.FINEST;
public static final String _7088_MSG = "<distributed-session> REMOVE_SESSION message sent to " + JeusMessage._TOKEN_0 + ". id = " + JeusMessage._TOKEN_1;

/** <distributed-session> REMOVE_SESSION message recv from {0}. id = {1} */
public static int _7089;
public static final Level _7089_LEVEL = Level.FINEST;
public static final String _7089_MSG = "<distributed-session> REMOVE_SESSION message recv from " + JeusMessage._TOKEN_0 + ". id = " + JeusMessage._TOKEN_1;

/** <distributed-session> session removed. id = {0} */
public static int _7090;
public static final Level _7090_LEVEL = Level.FINEST;
public static final String _7090_MSG = "<distributed-session> session removed. id = " + JeusMessage._TOKEN_0;

/** <distributed-session> REMOVE_SESSION message sending to {0}. id = {1} */
public static int _7091;
public static final Level _7091_LEVEL = Level.FINEST;
public static final String _7091_MSG = "<distributed-session> REMOVE_SESSION message sending to " + JeusMessage._TOKEN_0 + ". id = " + JeusMessage._TOKEN_1;

/** <distributed-session> request loop({0}) detected while handling request({1}) */
public static int _7092;
public static final Level _7092_LEVEL = Level.SEVERE;
public static final String _7092_MSG = "<distributed-session> request loop(" + JeusMessage._TOKEN_0 + ") detected while handling request(" + JeusMessage._TOKEN_1 + ")";

/** <distributed-session> Failed to init thread pool */
public static int _7093;
public static final Level _7093_LEVEL = Level.SEVERE;
public static final String _7093_MSG = "<distributed-session> Failed to init thread pool";

/** <distributed-session> executor execution failed */
public static int _7094;
public static final Level _7094_LEVEL = Level.SEVERE;
public static final String _7094_MSG = "<distributed-session> executor execution failed";

/** <session-recovery> session timed out. ignored. id = {0} */
public static int _7095;
public static final Level _7095_LEVEL = Level.FINE;
public static final String _7095_MSG = "<session-recovery> session timed out. ignored. id = " + JeusMessage._TOKEN_0;

/** <distributed-session> {0} Failed to send message. opcode = 0x{1} */
public static int _7096;
public static final Level _7096_LEVEL = Level.WARNING;
public static final String _7096_MSG = "<distributed-session> " + JeusMessage._TOKEN_0 + " Failed to send message. opcode = 0x" + JeusMessage._TOKEN_1;

/** <distributed-session> {0} Failed to receive message */
public static int _7097;
public static final Level _7097_LEVEL = Level.WARNING;
public static final String _7097_MSG = "<distributed-session> " + JeusMessage._TOKEN_0 + " Failed to receive message";

/** <distributed-session> {0} Failed to reject incomming connection */
public static int _7098;
public static final Level _7098_LEVEL = Level.WARNING;
public static final String _7098_MSG = "<distributed-session> " + JeusMessage._TOKEN_0 + " Failed to reject incomming connection";

/** <distributed-session> {0} Failed to accept incomming connection */
public static int _7099;
public static final Level _7099_LEVEL = Level.WARNING;
public static final String _7099_MSG = "<distributed-session> " + JeusMessage._TOKEN_0 + " Failed to accept incomming connection";

/** <distributed-session> {0} receiving backup session from ({1}) successful. count = {2} */
public static int _7100;
public static final Level _7100_LEVEL = Level.INFO;
public static final String _7100_MSG = "<distributed-session> " + JeusMessage._TOKEN_0 + " receiving backup session from (" + JeusMessage._TOKEN_1 + ") successful. count = " + JeusMessage._TOKEN_2;

/** <distributed-session> Failed to load session from backup file-db */
public static int _7101;
public static final Level _7101_LEVEL = Level.WARNING;
public static final String _7101_MSG = "<distributed-session> Failed to load session from backup file-db";

/** <distributed-session> {0} dump session to backup server({1}). count = {2} */
public static int _7102;
public static final Level _7102_LEVEL = Level.INFO;
public static final String _7102_MSG = "<distributed-session> " + JeusMessage._TOKEN_0 + " dump session to backup server(" + JeusMessage._TOKEN_1 + "). count = " + JeusMessage._TOKEN_2;

/** <distributed-session> {0} sending backup session to backup server({1}) successful. count = {2} */
public static int _7103;
public static final Level _7103_LEVEL = Level.INFO;
public static final String _7103_MSG = "<distributed-session> " + JeusMessage._TOKEN_0 + " sending backup session to backup server(" + JeusMessage._TOKEN_1 + ") successful. count = " + JeusMessage._TOKEN_2;

/** <distributed-session> {0} Failed to connect. destination not found */
public static int _7104;
public static final Level _7104_LEVEL = Level.WARNING;
public static final String _7104_MSG = "<distributed-session> " + JeusMessage._TOKEN_0 + " Failed to connect. destination not found";

/** <distributed-session> {0} EOF received */
public static int _7105;
public static final Level _7105_LEVEL = Level.INFO;
public static final String _7105_MSG = "<distributed-session> " + JeusMessage._TOKEN_0 + " EOF received";

/** <distributed-session> a message is null or invalid header length */
public static int _7106;
public static final Level _7106_LEVEL = Level.WARNING;
public static final String _7106_MSG = "<distributed-session> a message is null or invalid header length";

/** <distributed-session> a message or socket stream is invalid */
public static int _7107;
public static final Level _7107_LEVEL = Level.WARNING;
public static final String _7107_MSG = "<distributed-session> a message or socket stream is invalid";


/** <distributed-session> failed to handle a receive message from {0} connection. We will disconnect the connection */
public static int _7110;
public static final Level _7110_LEVEL = Level.WARNING;
public static final String _7110_MSG = "<distributed-session> failed to handle a receive message from " + JeusMessage._TOKEN_0 + " connection. We will disconnect the connection";

/** <distributed-session> failed to send a packet to {0} connection. We will disconnect the connection */
public static int _7111;
public static final Level _7111_LEVEL = Level.WARNING;
public static final String _7111_MSG = "<distributed-session> failed to send a packet to " + JeusMessage._TOKEN_0 + " connection. We will disconnect the connection";

/** <distributed-session> failed to send a ping packet to {0} connection. We will disconnect the connection */
public static int _7112;
public static final Level _7112_LEVEL = Level.WARNING;
public static final String _7112_MSG = "<distributed-session> failed to send a ping packet to " + JeusMessage._TOKEN_0 + " connection. We will disconnect the connection";

/** The license does NOT support a distributed session replication feature */
public static int _7113;
public static final Level _7113_LEVEL = Level.SEVERE;
public static final String _7113_MSG = "The license does NOT support a distributed session replication feature";


/** <distributed-session> failed to tranceive a packet to {0} connection because We couldn't get a socketStream */
public static int _7116;
public static final Level _7116_LEVEL = Level.WARNING;
public static final String _7116_MSG = "<distributed-session> failed to tranceive a packet to " + JeusMessage._TOKEN_0 + " connection because We couldn't get a socketStream";

/** <distributed-session> {0} connection is already closed, so we will ignore this packet */
public static int _7117;
public static final Level _7117_LEVEL = Level.WARNING;
public static final String _7117_MSG = "<distributed-session> " + JeusMessage._TOKEN_0+" connection is already closed, so we will ignore this packet";

/** <distributed-session> {0} connection is closed */
public static int _7118;
public static final Level _7118_LEVEL = Level.INFO;
public static final String _7118_MSG = "<distributed-session> " + JeusMessage._TOKEN_0 + " connection is closed";

/** <distributed-session> {0} connection is accepted */
public static int _7119;
public static final Level _7119_LEVEL = Level.INFO;
public static final String _7119_MSG = "<distributed-session> " + JeusMessage._TOKEN_0 + " connection is accepted";

/** <distributed-session> {0} connection is allowed */
public static int _7120;
public static final Level _7120_LEVEL = Level.INFO;
public static final String _7120_MSG = "<distributed-session> " + JeusMessage._TOKEN_0 + " connection is allowed";

/** <distributed-session> {0} connection is closed. But we will ignore this close sign because a cross connection exception was occurred */
public static int _7121;
public static final Level _7121_LEVEL = Level.INFO;
public static final String _7121_MSG = "<distributed-session> " + JeusMessage._TOKEN_0 + " connection is closed. But we will ignore this close sign because a cross connection exception was occurred";

/** <distributed-session> {0} will send backup sessions to backup server({1}). count = {2} */
public static int _7122;
public static final Level _7122_LEVEL = Level.FINE;
public static final String _7122_MSG = "<distributed-session> "+ JeusMessage._TOKEN_0+" will send backup sessions to backup server(" + JeusMessage._TOKEN_1+ "). count = " + JeusMessage._TOKEN_2;

/** <distributed-session> a backup session buffer for serialization is full(max = {0}, now size = {1}, session count = {2}). but backup will be continued next step */
public static int _7123;
public static final Level _7123_LEVEL = Level.FINE;
/**
 * This text is split across two source lines but concatenates into one string. The second line
 * continues the sentence after the session count.
 */
public static final String _7123_MSG = "<distributed-session> a backup session buffer for serialization is full(max = " +JeusMessage._TOKEN_0+", now size = "+JeusMessage._TOKEN_1+", session count = "+JeusMessage._TOKEN_2+
											 "). but backup will be continued next step";

/** <distributed-session> {0} connection is not allowed by an unexpected exception, so we will close this connection */
public static int _7124;
public static final Level _7124_LEVEL = Level.WARNING;
public static final String _7124_MSG = "<distributed-sessionr> "+JeusMessage._TOKEN_0 +" connection is not allowed by an unexpected exception, so we will close this connection";

/** arguement is null */
public static int _7650;
public static final Level _7650_LEVEL = Level.WARNING;
public static final String _7650_MSG = "arguement is null";

/** illegal access to updateRemoteSession */
public static int _7651;
public static final Level _7651_LEVEL = Level.WARNING;
public static final String _7651_MSG = "illegal access to updateRemoteSession";

/** failed to serialize session content */
public static int _7652;
public static final Level _7652_LEVEL = Level.WARNING;
public static final String _7652_MSG = "Failed to serialize session content";

/** failed to deserialize remote session content */
public static int _7653;
public static final Level _7653_LEVEL = Level.WARNING;
public static final String _7653_MSG = "Failed to deserialize remote session content";

/** session checking start... */
public static int _7731;
public static final Level _7731_LEVEL = Level.INFO;
public static final String _7731_MSG = "session checking start...";

/** check sessions : current = {0}, removed = {1} */
public static int _7732;
public static final Level _7732_LEVEL = Level.INFO;
public static final String _7732_MSG = "check sessions : current = " +JeusMessage._TOKEN_0+", removed = "+JeusMessage._TOKEN_1;

/** illegal access to globalInvalidCheck */
public static int _7733;
public static final Level _7733_LEVEL = Level.WARNING;
public static final String _7733_MSG = "illegal access to globalInvalidCheck";

/** illegal access to globalInvalidation */
public static int _7734;
public static final Level _7734_LEVEL = Level.WARNING;
public static final String _7734_MSG = "illegal access to globalInvalidation";

/** illegal access to getSessions */
public static int _7735;
public static final Level _7735_LEVEL = Level.WARNING;
public static final String _7735_MSG = "illegal access to getSessions";

/** illegal access to getBackupSessions */
public static int _7736;
public static final Level _7736_LEVEL = Level.WARNING;
public static final String _7736_MSG = "illegal access to getBackupSessions";

/** illegal access to getLastAccessTime */
public static int _7737;
public static final Level _7737_LEVEL = Level.WARNING;
public static final String _7737_MSG = "illegal access to getLastAccessTime";

/** illegal access to remoteCreateSession */
public static int _7738;
public static final Level _7738_LEVEL = Level.WARNING;
public static final String _7738_MSG = "illegal access to remoteCreateSession";

/** illegal access to remoteSetAttribute */
public static int _7739;
public static final Level _7739_LEVEL = Level.WARNING;
public static final String _7739_MSG = "illegal access to remoteSetAttribute";

/** illegal access to remoteRemoveAttribute */
public static int _7740;
public static final Level _7740_LEVEL = Level.WARNING;
public static final String _7740_MSG = "illegal access to remoteRemoveAttribute";

/** illegal access to remoteSetMaxInactiveIntval */
public static int _7741;
public static final Level _7741_LEVEL = Level.WARNING;
public static final String _7741_MSG = "illegal access to remoteSetMaxInactiveIntval";

/** ({0}) get remote sessions start... */
public static int _7742;
public static final Level _7742_LEVEL = Level.FINE;
public static final String _7742_MSG = "({0}) get remote sessions start...";

/** ({0}) get remote sessions successful : {1} ms */
public static int _7743;
public static final Level _7743_LEVEL = Level.FINE;
public static final String _7743_MSG = "({0}) get remote sessions successful : {1} ms";

/** ({0}) session checking start... */
public static int _7744;
public static final Level _7744_LEVEL = Level.FINE;
public static final String _7744_MSG = "({0}) session checking start...";

/** ({0}) check sessions : size = {1} */
public static int _7745;
public static final Level _7745_LEVEL = Level.FINE;
public static final String _7745_MSG = "({0}) check sessions : size = {1}";

/** ({0}) check sessions end : invalid session = 0, {1} ms */
public static int _7746;
public static final Level _7746_LEVEL = Level.FINE;
public static final String _7746_MSG = "({0}) check sessions end : invalid session = 0, {1} ms";

/** ({0}) check sessions end : local invalid session = {1}, {2} ms */
public static int _7747;
public static final Level _7747_LEVEL = Level.FINE;
public static final String _7747_MSG = "({0}) check sessions end : local invalid session = {1}, {2} ms";

/** ({0}) check sessions end : removed session = {1}, {2} ms */
public static int _7748;
public static final Level _7748_LEVEL = Level.FINE;
public static final String _7748_MSG = "({0}) check sessions end : removed session = {1}, {2} ms";

/** Failed to setup I/O stream */
public static int _7749;
public static final Level _7749_LEVEL = Level.WARNING;
public static final String _7749_MSG = "Failed to setup I/O stream";

/** Failed to register - bad magic number : {0} */
public static int _7750;
public static final Level _7750_LEVEL = Level.WARNING;
public static final String _7750_MSG = "Failed to register - bad magic number : {0}";

/** Failed to register - bad node id : {0} */
public static int _7751;
public static final Level _7751_LEVEL = Level.WARNING;
public static final String _7751_MSG = "Failed to register - bad node id : {0}";

/** Failed to register - bad node id : {0} */
public static int _7752;
public static final Level _7752_LEVEL = Level.WARNING;
/**
 * This text is identical to _7751_MSG, so only the code number tells the two apart in output.
 */
public static final String _7752_MSG = "Failed to register - bad node id : {0}";

/** Failed to process registration request */
public static int _7753;
public static final Level _7753_LEVEL = Level.WARNING;
public static final String _7753_MSG = "Failed to process registration request";

/** Failed to update session */
public static int _7754;
public static final Level _7754_LEVEL = Level.WARNING;
public static final String _7754_MSG = "Failed to update session";

/** Failed to connect to session server ({0}) */
public static int _7755;
public static final Level _7755_LEVEL = Level.WARNING;
public static final String _7755_MSG = "Failed to connect to session server ({0})";

/** Failed to update session - httpSession is null */
public static int _7756;
public static final Level _7756_LEVEL = Level.WARNING;
public static final String _7756_MSG = "Failed to update session - httpSession is null";

/** Failed to update session - can't get connector */
public static int _7757;
public static final Level _7757_LEVEL = Level.WARNING;
public static final String _7757_MSG = "Failed to update session - can't get connector";

/** Failed to update session - server down : {0} */
public static int _7758;
public static final Level _7758_LEVEL = Level.WARNING;
public static final String _7758_MSG = "Failed to update session - server down : {0}";

/** Failed to get session - can't get connector */
public static int _7759;
public static final Level _7759_LEVEL = Level.WARNING;
public static final String _7759_MSG = "Failed to get session - can't get connector";

/** Failed to get session - server down : {0} */
public static int _7760;
public static final Level _7760_LEVEL = Level.WARNING;
public static final String _7760_MSG = "Failed to get session - server down : {0}";

/** Failed to remove session - can't get connector */
public static int _7761;
public static final Level _7761_LEVEL = Level.WARNING;
public static final String _7761_MSG = "Failed to remove session - can't get connector";

/** Failed to remove session - server down : {0} */
public static int _7762;
public static final Level _7762_LEVEL = Level.WARNING;
public static final String _7762_MSG = "Failed to remove session - server down : {0}";

/** current server ({0}) alive = {1} */
public static int _7763;
public static final Level _7763_LEVEL = Level.INFO;
public static final String _7763_MSG = "current server ({0}) alive = {1}";

/** current server ({0}) alive = {1} */
public static int _7764;
public static final Level _7764_LEVEL = Level.INFO;
/**
 * This text is identical to _7763_MSG, so only the code number tells the two apart in output.
 */
public static final String _7764_MSG = "current server ({0}) alive = {1}";

/** main server ({0}) checking... */
public static int _7765;
public static final Level _7765_LEVEL = Level.INFO;
public static final String _7765_MSG = "main server ({0}) checking...";

/** main server ({0}) is alive */
public static int _7766;
public static final Level _7766_LEVEL = Level.INFO;
public static final String _7766_MSG = "main server ({0}) is alive";

/** manual takeover to temporary server by webadmin command (set -tss) */
public static int _7767;
public static final Level _7767_LEVEL = Level.FINE;
public static final String _7767_MSG = "manual takeover to temporary server by webadmin command (set -tss)";

/** manual takeover to new primary/backup server by webadmin command (set -sss) */
public static int _7768;
public static final Level _7768_LEVEL = Level.FINE;
public static final String _7768_MSG = "manual takeover to new primary/backup server by webadmin command (set -sss)";

/** communication error */
public static int _7769;
public static final Level _7769_LEVEL = Level.WARNING;
public static final String _7769_MSG = "communication error";

/** main server is booted up */
public static int _7770;
public static final Level _7770_LEVEL = Level.FINE;
public static final String _7770_MSG = "main server is booted up";

/** main server is down */
public static int _7771;
public static final Level _7771_LEVEL = Level.WARNING;
public static final String _7771_MSG = "main server is down";

/** ({0}) Failed to connect to server ({1}), current connections = {2} */
public static int _7772;
public static final Level _7772_LEVEL = Level.WARNING;
public static final String _7772_MSG = "({0}) Failed to connect to server ({1}), current connections = {2}";

/** ({0}) connected to server ({1}), current connections = {2} */
public static int _7773;
public static final Level _7773_LEVEL = Level.INFO;
public static final String _7773_MSG = "({0}) connected to server ({1}), current connections = {2}";

/** ({0}) Failed to get connector : timed out */
public static int _7774;
public static final Level _7774_LEVEL = Level.WARNING;
public static final String _7774_MSG = "({0}) Failed to get connector : timed out";

/** ({0}) Failed to create connector */
public static int _7775;
public static final Level _7775_LEVEL = Level.WARNING;
public static final String _7775_MSG = "({0}) Failed to create connector";

/** ({0}) current connectors : total = {1}, used = {2}, created = {3} */
public static int _7776;
public static final Level _7776_LEVEL = Level.FINE;
public static final String _7776_MSG = "({0}) current connectors : total = {1}, used = {2}, created = {3}";

/** <Session> fail over to new server ({0}) from ({1}). <cause> {2} */
public static int _7777;
public static final Level _7777_LEVEL = Level.SEVERE;
/**
 * Argument order is new server first, then the server being left, then the cause.
 */
public static final String _7777_MSG = "<Session> fail over to new server (" + JeusMessage._TOKEN_0 + ") from (" + JeusMessage._TOKEN_1 + "). <cause> " + JeusMessage._TOKEN_2;

/** checking connector to ({0}) ignored : pool is busy */
public static int _7778;
public static final Level _7778_LEVEL = Level.INFO;
public static final String _7778_MSG = "checking connector to ("+JeusMessage._TOKEN_0+") ignored : pool is busy";

/** checking connectivity to ({0}) : alive = false  */
public static int _7779;
public static final Level _7779_LEVEL = Level.INFO;
public static final String _7779_MSG = "checking connectivity to ("+JeusMessage._TOKEN_0+") : alive = false";

/** connector pool to server ({0}) destroyed  */
public static int _7780;
public static final Level _7780_LEVEL = Level.INFO;
public static final String _7780_MSG = "connector pool to server ("+JeusMessage._TOKEN_0+") destroyed";

/** arguement is null */
public static int _7781;
public static final Level _7781_LEVEL = Level.WARNING;
/**
 * This text is identical to _7650_MSG, so only the code number tells the two apart in output.
 */
public static final String _7781_MSG = "arguement is null";

/** ({0}) checking - requesters = {1}, listeners = {2}, inactive requesters = {3} */
public static int _7782;
public static final Level _7782_LEVEL = Level.INFO;
/**
 * The unqualified _TOKEN_ names here resolve to the static fields inherited from JeusMessage. They
 * are the same constants as the JeusMessage._TOKEN_ references above.
 */
public static final String _7782_MSG = "(" + _TOKEN_0 + ") checking - requesters = " +
		_TOKEN_1 + ", listeners = " + _TOKEN_2 + ", inactive requesters = " + _TOKEN_3;

/** ({0}) node is blocked({1}). try to reconnecting. */
public static int _7783;
public static final Level _7783_LEVEL = Level.INFO;
public static final String _7783_MSG = "(" + _TOKEN_0 + ") node is blocked(" +
		_TOKEN_1 + "). try to reconnecting.";

/** ({0}) Failed to update session */
public static int _7784;
public static final Level _7784_LEVEL = Level.WARNING;
public static final String _7784_MSG = "(" + _TOKEN_0 + ") Failed to update session";

/** ({0}) global invalidation check failure */
public static int _7785;
public static final Level _7785_LEVEL = Level.WARNING;
public static final String _7785_MSG = "(" + _TOKEN_0 + ") global invalidation check failure";

/** ({0}) global invalidation failure */
public static int _7786;
public static final Level _7786_LEVEL = Level.WARNING;
public static final String _7786_MSG = "(" + _TOKEN_0 + ") global invalidation failure";

/** session invalidated */
public static int _7787;
public static final Level _7787_LEVEL = Level.FINE;
public static final String _7787_MSG = "session invalidated";

/** attribute not serializable : name({0}) value({1}) */
public static int _7788;
public static final Level _7788_LEVEL = Level.WARNING;
public static final String _7788_MSG = "attribute not serializable : name(" +
		_TOKEN_0 + ") value(" + _TOKEN_1 + ")";

/** session already invalidated */
public static int _7800;
public static final Level _7800_LEVEL = Level.INFO;
public static final String _7800_MSG = "session already invalidated";

/** Failed to get multi-session server list */
public static int _7801;
public static final Level _7801_LEVEL = Level.WARNING;
public static final String _7801_MSG = "Failed to get multi-session server list";

/** Failed to update sessions */
public static int _7802;
public static final Level _7802_LEVEL = Level.WARNING;
public static final String _7802_MSG = "Failed to update sessions";

/** session update thread terminated. remained sessions count = {0} */
public static int _7803;
public static final Level _7803_LEVEL = Level.INFO;
public static final String _7803_MSG = "session update thread terminated. remained sessions count = {0}";

/** Failed to create SessionRouter({0}) MBean */
public static int _7804;
public static final Level _7804_LEVEL = Level.WARNING;
public static final String _7804_MSG = "Failed to create SessionRouter({0}) MBean";

/** SessionServerConnector({0}) is destroyed.   */
public static int _7805;
public static final Level _7805_LEVEL = Level.INFO;
public static final String _7805_MSG = "SessionServerConnector("+JeusMessage._TOKEN_0+") is destroyed.";

/** failed to initialize a SessionServerConnector({0}) */
public static int _7806;
public static final Level _7806_LEVEL = Level.WARNING;
public static final String _7806_MSG = "failed to initialize a SessionServerConnector("+JeusMessage._TOKEN_0+")";

/** SessionManagerCentral is already destroyed.   */
public static int _7807;
public static final Level _7807_LEVEL = Level.INFO;
public static final String _7807_MSG = "SessionManagerCentral is already destroyed.";

/** SessionServerConnector({0}) is already destroyed.   */
public static int _7808;
public static final Level _7808_LEVEL = Level.INFO;
public static final String _7808_MSG = "SessionServerConnector("+JeusMessage._TOKEN_0+") is already destroyed.";

/** <distributed-session> file-db recovery failed. trying to copy a current file */
public static int _7900;
public static final Level _7900_LEVEL = Level.SEVERE;
public static final String _7900_MSG = "<distributed-session> file-db recovery failed. trying to copy a current file";

/** <distributed-session> failed to copy a invalid file-db(FileDB={0}, Name={1}) */
public static int _7901;
public static final Level _7901_LEVEL = Level.WARNING;
public static final String _7901_MSG = "<distributed-session> failed to copy a invalid file-db(FileDB=" + JeusMessage._TOKEN_0 + ", Name=" + JeusMessage._TOKEN_1 + ")";

/** <distributed-session> copy a invalid file-db(FileDB={0}, Name={1}) sucessfully */
public static int _7902;
public static final Level _7902_LEVEL = Level.INFO;
public static final String _7902_MSG = "<distributed-session> copy a invalid file-db(FileDB=" + JeusMessage._TOKEN_0 + ", Name=" + JeusMessage._TOKEN_1 + ")" + " sucessfully";

/** <distributed-session> checksum error!!, jbaos size is different from total session length */
public static int _7903;
public static final Level _7903_LEVEL = Level.SEVERE;
/**
 * The first argument is the buffer size and the second is the expected total length. _7904_MSG
 * below uses the same order.
 */
public static final String _7903_MSG = "<distributed-session> checksum error!!, jbaos size is different from total session length" + "(jbaos size=" + JeusMessage._TOKEN_0 + ", checkLength=" + JeusMessage._TOKEN_1;

/** <distributed-session> checksum error!!, recv buffer(robj) length is different from total session length */
public static int _7904;
public static final Level _7904_LEVEL = Level.SEVERE;
public static final String _7904_MSG = "<distributed-session> checksum error!!, recv buffer(robj) length is different from total session length" + "(robj length=" + JeusMessage._TOKEN_0 + ", checkLength=" + JeusMessage._TOKEN_1;

/** <distributed-session> session is serialized for backup */
public static int _7905;
public static final Level _7905_LEVEL = Level.FINE;
public static final String _7905_MSG = "<distributed-session> session is serialized for backup" + "(id=" + JeusMessage._TOKEN_0 + ", startOffset=" + JeusMessage._TOKEN_1 + ", endOffset=" + JeusMessage._TOKEN_2+", len="+JeusMessage._TOKEN_3+")";

/** <distributed-session> backup session is received */
public static int _7906;
public static final Level _7906_LEVEL = Level.FINE;
public static final String _7906_MSG = "<distributed-session> backup session is received" + "(id=" + JeusMessage._TOKEN_0 + ", len=" + JeusMessage._TOKEN_1 + ")";

/** <distributed-session> session is serialized for backup, but session is invaid */
public static int _7907;
public static final Level _7907_LEVEL = Level.FINE;
public static final String _7907_MSG = "<distributed-session> session is serialized for backup" + "(id=" + JeusMessage._TOKEN_0 + ", startOffset=" + JeusMessage._TOKEN_1 + ", endOffset=" + JeusMessage._TOKEN_2+", len="+JeusMessage._TOKEN_3+")" + ", but session is invaid";

/** this session({0}) is serialized. id={1}, jbaos: byte={2}, byteLength={3}, count = {4} */
public static int _7950;
public static final Level _7950_LEVEL = Level.FINEST;
/**
 * Five arguments: the session, its id, the byte value, the byte length and the count.
 */
public static final String _7950_MSG = "this session(" + JeusMessage._TOKEN_0 + ") is serialized." + 
		" id=" + JeusMessage._TOKEN_1 + ", jbaos: byte=" + JeusMessage._TOKEN_2 +", byteLength="+
		JeusMessage._TOKEN_3 + ", count = " + JeusMessage._TOKEN_4; 

/** session data will be updated. id={0}, jbaos: byte={1}, byteLength={2}, count={3} */
public static int _7951;
public static final Level _7951_LEVEL = Level.FINEST;
public static final String _7951_MSG = "session data will be updated." + 
		" id=" + JeusMessage._TOKEN_0 + ", jbaos: byte=" + JeusMessage._TOKEN_1 +", byteLength="+
		JeusMessage._TOKEN_2 + ", count=" + JeusMessage._TOKEN_3; 

	public static int _7908;
	public static final Level _7908_LEVEL = Level.FINE;
	public static final String _7908_MSG = "Activate session : valid {0}, external id {1}, creation time {2}, last accessed {3}, inactive interval {4}, persistent {5}, ctx {6}, {7}";

	public static int _7909;
	public static final Level _7909_LEVEL = Level.FINE;
	public static final String _7909_MSG = "Http session base : id {0}";

	public static int _7910;
	public static final Level _7910_LEVEL = Level.FINE;
	public static final String _7910_MSG = "Local validation check : id {0}";

	public static int _7952;
	public static final Level _7952_LEVEL = Level.INFO;
	public static final String _7952_MSG = "Update time data to server : idorg {0}, this access time {1}, max inactive time {2}";

	public static int _7954;
	public static final Level _7954_LEVEL = Level.FINE;
	public static final String _7954_MSG = "Attribute : id {0}";

	public static int _7957;
	public static final Level _7957_LEVEL = Level.FINE;
	public static final String _7957_MSG = "Local validation check : {0}, thread {1}, id {2}, {3}, inactive interval {4}, {5}";

	public static int _7958;
	public static final Level _7958_LEVEL = Level.FINE;
	public static final String _7958_MSG = "Validate : thread {0}, id {1}, {2}, inactive interval {3}";

static {
    // Java runs static initializers in source order, so this block must stay after every field.
    // Placed here, all _LEVEL and _MSG constants are already assigned when the class is handed to
    // ErrorMsgManager. The int code fields are never assigned in this class.
    ErrorMsgManager.init(JeusMessage_WebContainer7.class);
}
}
