/*
 * Routes session-store operations for one named session manager either straight to an in-process
 * SessionManager or over the network to a session server as request packets. initialize() must run
 * first: it picks local or remote from a system property and the in-process registry, resolves
 * host and port from that property or JNDI, and obtains a transceiver. Most public operations then
 * branch on the local flag; remote ones build a Packet carrying the manager name and an op code,
 * and send it either fire-and-forget through sendAsync or blocking through send with a MsgSync
 * reply wait. send and sendAsync share the transceiver field and may replace it with a fresh
 * connection when retry is enabled, while each public operation logs its failure with the manager
 * name and rethrows it. destroy() stops a remote transceiver and clears the id.
 */
package jeus.sessionserver.central;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import jeus.net.helper.MsgSync;
import jeus.net.impl.NodeInfo;
import jeus.sessionserver.central.network.Packet;
import jeus.sessionserver.central.network.SMCode;
import jeus.sessionserver.central.network.SessionTransceiver;
import jeus.util.ErrorMsgManager;
import jeus.util.JeusPort;
import jeus.util.WaitTimeoutException;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Session0;

/**
 * sessionserver.central.SessionManager's client-side (stub, proxy) class.<br> This implements methods to delegate calls
 * to remote/local SessionManager.<br> If supplied SessionManagerName is found in local SessionServer Hashtable and no
 * remote host is configured, local SessionManager is called.
 */
public class SessionManagerClient {
    /**
     * Shared by all instances; each failure path below checks isLoggable before building the
     * localized message and its argument array, so nothing is formatted when the level is off.
     */
    private static final JeusLogger logger = (JeusLogger) JeusLogger
            .getLogger("jeus.session");

    /**
     * Read at every call by the mutating operations (updateSessionTimeData, addSession,
     * addNewSession, removeSession), where it selects both the *_ASYNC op code and sendAsync
     * instead of send. Being static and non-final, changing it switches every instance at once.
     * Reads, counts, settings, dumpBackup and backup fetches always use the blocking send
     * regardless of this flag.
     */
    public static boolean ASYNC_MODE = Constants.ASYNC_MODE;

    /**
     * SessionManager's name. This value is used by SessionManager to identify with SessionServer.
     */
    private String smName;

    /**
     * Connection handler to communicate with SessionServer.
     */
    private SessionTransceiver transceiver;

    /**
     * Local SessionManager instance.
     */
    private SessionManager sessionManager;

    /**
     * Flag denoting SessionManager is local(same JVM), and remote(differnt JVM).
     */
    private boolean local = false;

    /**
     * SessionServer's name/IP address and port number.
     */
    private String hostname;
    /**
     * Built in initialize() from hostname and port and kept so that send and sendAsync can open a
     * new transceiver to the same server when they retry after an I/O failure.
     */
    private NodeInfo nodeInfo;
    /**
     * Base port of the session server; the connection itself is made using this value plus 14, so
     * a configured "host:9000" leads to a NodeInfo built with 9014.
     */
    private int port = JeusPort.JeusBase;

    /**
     * Controls the amount of time waiting for a connection to be established with the server.
     */
    private int connectTimeout = 5000;

    /**
     * Controls the amount of time waiting for the server to answer request through an open connection.
     */
    private int replyWaitTimeout = 20000;

    /**
     * Sequence number passed when making request packets.
     */
    private static final int INVALID_SEQUENCE_NUMBER = 0;

    /**
     * Marks a client with no server identity; destroy() sets the id back to this after stopping a
     * remote connection.
     */
    public static final int INVALID_ID = -1;

    /**
     * The id given by the constructor that takes no id argument.
     */
    public static final int DEFAULT_ID = 0x0;

    /**
     * SessionServer's ID at the time of this SessionManager created.
     */
    public int id = INVALID_ID;


    /**
     * Creates SessionManagerClient instance with supplied parameters. ID is taken as DEFAULT_ID value.
     *
     * @param smName session manager name
     * @param connectTimeout connection timeout
     * @param replyWaitTimeout reply wait timeout
     */
    public SessionManagerClient(
            String smName, int connectTimeout,
            int replyWaitTimeout) {
        // Delegates to the full constructor with DEFAULT_ID; no connection is opened until
        // initialize() is called.
        this(DEFAULT_ID, smName, connectTimeout, replyWaitTimeout);
    }

    /**
     * Creates SessionManagerClient instance with supplied parameters.
     */
    public SessionManagerClient(
            int id, String smName, int connectTimeout,
            int replyWaitTimeout) {
        this.smName = smName;
        this.connectTimeout = connectTimeout;
        this.replyWaitTimeout = replyWaitTimeout;
        this.id = id;
    }

    /**
     * Must be called before any operation, because every remote path needs the transceiver and
     * every local path needs sessionManager. Throws whatever the JNDI lookup or transceiver
     * creation throws, leaving the client uninitialized.
     */
    public void initialize() throws Exception {
        sessionManager = (SessionManager) CentralSessionServer.getSessionMans().get(smName);
        String host = System.getProperty("jeus.sessionmgr." + smName);
        // Local mode is chosen only when no jeus.sessionmgr.<smName> property is set and the name
        // is registered in CentralSessionServer; setting the property forces remote mode even when
        // a manager of that name lives in this JVM.
        if (host == null && sessionManager != null) {
            // use local SessionManager
            local = true;
        } else {
            // Fills the hostname and port fields, which the NodeInfo below reads; with no property
            // value the address comes from JNDI.
            resolveSessionServerName(host, smName);
            // Both branches target the base port plus 14: with SSL only that port is given,
            // without it the base port is passed first and the shifted port is passed as a string
            // argument.
            if (Constants.SESSION_GLOBAL_USE_SSL) {
                nodeInfo = new NodeInfo(hostname, port + 14);
            } else {
                nodeInfo = new NodeInfo(hostname, port, String.valueOf(port + 14));
            }
            // Any failure here propagates out of initialize(), so a client whose transceiver
            // cannot be created stays unusable until initialize() succeeds.
            transceiver = SessionTransceiver.getTransceiver(nodeInfo, connectTimeout,
                                                            replyWaitTimeout);
            // Resets the flag in case an earlier initialize() on this instance had chosen local
            // mode.
            local = false;
        }
    }

    /**
     * Stops the transceiver of a remote SessionManager and resets the id.
     */
    public void destroy() {
        // Local clients hold no transceiver, so nothing is stopped and their id is kept. After
        // this, send and sendAsync throw the "no transceiver" IOException until initialize() runs
        // again.
        if (!local && this.transceiver != null) {
            this.transceiver.stop();
            this.transceiver = null;
            this.id = INVALID_ID;
        }
    }

    /**
     * Resolves the SessionServer address. If no host is given, it is looked up in JNDI by the SessionManager name. A
     * port given after ':' replaces the default port.
     */
    private void resolveSessionServerName(String host,
                                          String smName)
            throws NamingException {
        // The JNDI entry bound under the manager name is cast to String, so it must hold "host" or
        // "host:port" in the same form as the system property.
        if (host == null) {
            InitialContext ctx = new InitialContext();
            host = (String) ctx.lookup(smName);
        }
        // indexOf must be greater than zero, so a value starting with ':' such as ":9000" is
        // treated as having no port and becomes the hostname as a whole. Example: "sess1:9000"
        // gives hostname "sess1" and port 9000.
        if (host.indexOf(":") > 0) {
            hostname = host.substring(0, host.indexOf(":"));
            try {
                // If the text after ':' is not a number, the exception is swallowed and port keeps
                // its current value (the base port unless an earlier call changed it).
                port = Integer.parseInt(host.substring(host.indexOf(":") + 1));
            } catch (Exception e) {
            }
            // Zero or negative ports such as "host:0" or "host:-5" fall back to the base port.
            if (port <= 0) {
                port = JeusPort.JeusBase;
            }
        } else {
            hostname = host;
            // Resetting here means a later resolve without a port does not keep a port parsed by
            // an earlier call.
            port = JeusPort.JeusBase;
        }
    }

    /**
     * Sends without waiting for a reply, so the caller learns only of transport failures, never of
     * a server-side rejection. Same local and null-transceiver checks as send().
     */
    private void sendAsync(Packet sndpkt)
            throws IOException {
        if (local) {
            throw new IOException(
                    "failed to send(Async) a packet because SessionManagerClient is local.");
        }
        if (transceiver != null) {
            try {
                transceiver.sendAsync(sndpkt);
            } catch (IOException e) {
                // With retry disabled, the first I/O failure goes straight to the caller.
                if (!Constants.IO_FAIL_RETRY) {
                    throw e;
                }
                try {
                    if (logger.isLoggable(JeusMessage_Session0._1338_LEVEL)) {
                        logger.log(JeusMessage_Session0._1338_LEVEL,
                                   JeusMessage_Session0._1338, new String[]{smName,
                                                                          transceiver
                                                                                  .toString()}, e);
                    }
                    // The old connection is stopped and a new one is obtained for the same
                    // NodeInfo; the packet is resent exactly once, and a second failure, or a
                    // failure to reconnect, propagates to the caller.
                    transceiver.stop();
                    transceiver = SessionTransceiver.getTransceiver(nodeInfo, connectTimeout,
                                                                    replyWaitTimeout);
                    transceiver.sendAsync(sndpkt);
                } catch (IOException e1) {
                    throw e1;
                }
            }
            return;
        } else {
            // Reached when initialize() was never run in remote mode or destroy() has cleared the
            // transceiver.
            throw new IOException(
                    ErrorMsgManager.getLocalizedString(JeusMessage_Session0._1336));
        }
    }

    /**
     * Sends a <code>Packet</code>, and wait for response directly.<br> If SessionManager is local, an
     * <code>IOException</code> is thrown.<br> On timeout, sending is retried after a short wait; on other I/O failure,
     * it is retried on a newly created connection.
     *
     * @param sndpkt packet to be sent
     * @param reply sync for sending
     * @return reply packet
     * @see MsgSync
     * @see jeus.sessionserver.central.network.Packet
     */
    private Packet send(Packet sndpkt, MsgSync reply)
            throws IOException {
        // SessionManager must not be local and transceiver not null
        if (local) {
            // Local clients call the SessionManager directly, so reaching here means a caller
            // skipped the local branch.
            throw new IOException(
                    "failed to send a packet because SessionManagerClient is local.");
        }
        if (transceiver != null) {
            try {
                // The reply packet returned here is what callers read their status, value, count
                // or entry list from.
                return transceiver.send(sndpkt, reply);
                // on timeout, wait and retry on the same connection
            } catch (WaitTimeoutException wte) {
                // A reply timeout is handled apart from other I/O failures: the connection is kept
                // and the same request is retried once after a pause.
                if (!Constants.IO_FAIL_RETRY) {
                    throw wte;
                }
                try {
                    if (logger.isLoggable(JeusMessage_Session0._1338_LEVEL)) {
                        logger.log(JeusMessage_Session0._1338_LEVEL,
                                   JeusMessage_Session0._1338, new String[]{smName,
                                                                          transceiver
                                                                                  .toString()}, wte);
                    }
                    try {
                        // Pauses a quarter of the MsgSync wait before the single retry; if
                        // getWaitTimeOut returns 20000 the pause is 5000 ms. An interrupted sleep
                        // is ignored and the retry still happens.
                        Thread.sleep(reply.getWaitTimeOut() / 4L);
                    } catch (Exception e) {
                    }
                    // Retries with the same MsgSync object; a second timeout or I/O error goes to
                    // the caller without a further attempt.
                    return transceiver.send(sndpkt, reply);
                } catch (IOException ioe) {
                    throw ioe;
                }
                // on other I/O failure, reconnect and retry
            } catch (IOException ioe) {
                // Any other I/O failure leads, when retry is enabled, to one attempt on a new
                // connection, as in sendAsync.
                if (!Constants.IO_FAIL_RETRY) {
                    throw ioe;
                }
                try {
                    if (logger.isLoggable(JeusMessage_Session0._1338_LEVEL)) {
                        logger.log(JeusMessage_Session0._1338_LEVEL,
                                   JeusMessage_Session0._1338, new String[]{smName,
                                                                          transceiver
                                                                                  .toString()}, ioe);
                    }
                    // The failed transceiver is stopped before a replacement is requested, and the
                    // field is overwritten, so later calls use the new connection too.
                    transceiver.stop();
                    transceiver = SessionTransceiver.getTransceiver(nodeInfo, connectTimeout,
                                                                    replyWaitTimeout);
                    return transceiver.send(sndpkt, reply);
                } catch (IOException e) {
                    throw e;
                }
            }
        } else {
            // No transceiver: initialize() not run in remote mode, or destroy() already called.
            throw new IOException(
                    ErrorMsgManager.getLocalizedString(JeusMessage_Session0._1336));
        }
    }

    /**
     * Called when this session manager plays proxy role for <code>UpdateSessionTimeData</code> operation.
     *
     * @param id session id
     * @param thisAccessTime session's last accessed time
     * @param maxInactiveTime session's max inactive time
     */
    public void updateSessionTimeData(String id, long thisAccessTime,
                                      int maxInactiveTime)
            throws IOException, SessionTimeDataUpdateFailException {
        // Only IOException is logged with the session id and times;
        // SessionTimeDataUpdateFailException and any runtime exception from the local manager pass
        // through unlogged.
        try {
            if (local) {
                sessionManager.updateSessionTimeData(id, thisAccessTime, maxInactiveTime);
            } else {
                int packetOp = SMCode.UPDATE_SESSION_TIME_DATA;
                if (ASYNC_MODE) {
                    packetOp = SMCode.UPDATE_SESSION_TIME_DATA_ASYNC;
                }
                // The sequence number is always INVALID_SEQUENCE_NUMBER here and in every other
                // request built by this class.
                Packet sndpkt = Packet.makePacket(packetOp, INVALID_SEQUENCE_NUMBER, smName, id,
                                                  thisAccessTime, maxInactiveTime);
                if (ASYNC_MODE) {
                    sendAsync(sndpkt);
                } else {
                    Packet rcvpkt = send(sndpkt, new MsgSync(replyWaitTimeout));

                    // The server reports the outcome in the reply's value index; only the FAIL
                    // code raises an exception, any other value counts as success. In async mode
                    // there is no reply, so this failure can never be reported.
                    int status = rcvpkt.getValueIndex();
                    if (status == SMCode.UPDATE_SESSION_TIME_DATA_FAIL) {
                        throw new SessionTimeDataUpdateFailException();
                    }
                }
            }
        } catch (IOException ioe) {
            if (logger.isLoggable(JeusMessage_Session0._1339_LEVEL)) {
                logger.log(JeusMessage_Session0._1339_LEVEL, ErrorMsgManager
                        .getLocalizedString(JeusMessage_Session0._1339, new String[]{smName, id,
                                                                                    Integer
                                                                                            .toString(
                                                                                                    maxInactiveTime),
                                                                                    Long.toString(
                                                                                            thisAccessTime),}),
                           ioe);
            }
            throw ioe;
        }
    }

    /**
     * Key and value are passed unchanged; key.toString() is used when logging a failure, so a null
     * key would fail inside the error path.
     */
    public void addSession(Object key, byte[] value)
            throws IOException {
        try {
            if (local) {
                sessionManager.addSession(key, value);
            } else {
                int packetOp = SMCode.ADD_SESSION;
                if (ASYNC_MODE) {
                    packetOp = SMCode.ADD_SESSION_ASYNC;
                }
                Packet sndpkt = Packet.makePacket(packetOp, INVALID_SEQUENCE_NUMBER, smName, key,
                                                  value);
                if (ASYNC_MODE) {
                    sendAsync(sndpkt);
                } else {
                    send(sndpkt, new MsgSync(replyWaitTimeout));
                }
            }
        } catch (IOException ioe) {
            if (logger.isLoggable(JeusMessage_Session0._1010_LEVEL)) {
                logger.log(JeusMessage_Session0._1010_LEVEL, ErrorMsgManager
                        .getLocalizedString(JeusMessage_Session0._1010,
                                            new String[]{smName, key.toString(),}), ioe);
            }
            throw ioe;
        }
    }

    /**
     * A null value makes the call return without storing anything. A len larger than the array is
     * clamped, so a 100-byte array with len 150 sends 100 bytes.
     */
    public void addSession(Object key, byte[] value, int len)
            throws IOException {
        if (value == null) {
            return;
        }
        if (len > value.length) {
            len = value.length;
        }
        try {
            if (local) {
                // The local SessionManager takes a whole array, so only the first len bytes are
                // copied out; with a 100-byte array and len 40 a new 40-byte array is stored.
                if (len != value.length) {
                    byte[] dest = new byte[len];
                    System.arraycopy(value, 0, dest, 0, len);
                    value = dest;
                }
                sessionManager.addSession(key, value);
            } else {
                int packetOp = SMCode.ADD_SESSION;
                if (ASYNC_MODE) {
                    packetOp = SMCode.ADD_SESSION_ASYNC;
                }
                // The remote path keeps the original array and passes len, leaving the trimming to
                // Packet.
                Packet sndpkt = Packet.makePacket(packetOp, INVALID_SEQUENCE_NUMBER, smName, key,
                                                  value, len);
                if (ASYNC_MODE) {
                    sendAsync(sndpkt);
                } else {
                    send(sndpkt, new MsgSync(replyWaitTimeout));
                }
            }
        } catch (IOException ioe) {
            if (logger.isLoggable(JeusMessage_Session0._1010_LEVEL)) {
                logger.log(JeusMessage_Session0._1010_LEVEL, ErrorMsgManager
                        .getLocalizedString(JeusMessage_Session0._1010,
                                            new String[]{smName, key.toString(),}), ioe);
            }
            throw ioe;
        }
    }

    /**
     * Same flow as addSession(Object, byte[]) but uses the new-session op codes and
     * SessionManager.addNewSession.
     */
    public void addNewSession(Object key, byte[] value)
            throws IOException {
        try {
            if (local) {
                sessionManager.addNewSession(key, value);
            } else {
                int packetOp = SMCode.ADD_NEW_SESSION;
                if (ASYNC_MODE) {
                    packetOp = SMCode.ADD_NEW_SESSION_ASYNC;
                }
                Packet sndpkt = Packet.makePacket(packetOp, INVALID_SEQUENCE_NUMBER, smName, key,
                                                  value);
                if (ASYNC_MODE) {
                    sendAsync(sndpkt);
                } else {
                    send(sndpkt, new MsgSync(replyWaitTimeout));
                }
            }
        } catch (IOException ioe) {
            if (logger.isLoggable(JeusMessage_Session0._1010_LEVEL)) {
                logger.log(JeusMessage_Session0._1010_LEVEL, ErrorMsgManager
                        .getLocalizedString(JeusMessage_Session0._1010,
                                            new String[]{smName, key.toString(),}), ioe);
            }
            throw ioe;
        }
    }

    /**
     * Same clamping and null handling as the three-argument addSession: null value returns at
     * once, len above the array size is cut to it.
     */
    public void addNewSession(Object key, byte[] value, int len)
            throws IOException {
        if (value == null) {
            return;
        }
        if (len > value.length) {
            len = value.length;
        }
        try {
            if (local) {
                // Trims to len bytes for the local manager, which receives whole arrays only.
                if (len != value.length) {
                    byte[] dest = new byte[len];
                    System.arraycopy(value, 0, dest, 0, len);
                    value = dest;
                }
                sessionManager.addNewSession(key, value);
            } else {
                int packetOp = SMCode.ADD_NEW_SESSION;
                if (ASYNC_MODE) {
                    packetOp = SMCode.ADD_NEW_SESSION_ASYNC;
                }
                Packet sndpkt = Packet.makePacket(packetOp, INVALID_SEQUENCE_NUMBER, smName, key,
                                                  value, len);
                if (ASYNC_MODE) {
                    sendAsync(sndpkt);
                } else {
                    send(sndpkt, new MsgSync(replyWaitTimeout));
                }
            }
        } catch (IOException ioe) {
            if (logger.isLoggable(JeusMessage_Session0._1010_LEVEL)) {
                logger.log(JeusMessage_Session0._1010_LEVEL, ErrorMsgManager
                        .getLocalizedString(JeusMessage_Session0._1010,
                                            new String[]{smName, key.toString(),}), ioe);
            }
            throw ioe;
        }
    }

    /**
     * Always synchronous, even in async mode, because the caller needs the stored bytes from the
     * reply's value field.
     */
    public byte[] getSession(Object key)
            throws IOException {
        try {
            byte[] value;
            if (local) {
                value = sessionManager.getSession(key);
            } else {
                Packet sndpkt = Packet.makePacket(SMCode.GET_SESSION, INVALID_SEQUENCE_NUMBER,
                                                  smName, key, null);
                Packet rcvpkt = send(sndpkt, new MsgSync(replyWaitTimeout));
                value = rcvpkt.getValue();
            }
            return value;
        } catch (IOException ioe) {
            if (logger.isLoggable(JeusMessage_Session0._1318_LEVEL)) {
                logger.log(JeusMessage_Session0._1318_LEVEL, ErrorMsgManager
                        .getLocalizedString(JeusMessage_Session0._1318,
                                            new String[]{smName, key.toString(),}), ioe);
            }
            throw ioe;
        }
    }

    /**
     * In async mode removal is fire-and-forget, so a removal the server cannot perform is not
     * reported here.
     */
    public void removeSession(Object key)
            throws IOException {
        try {
            if (local) {
                sessionManager.removeSession(key);
            } else {
                int packetOp = SMCode.REMOVE_SESSION;
                if (ASYNC_MODE) {
                    packetOp = SMCode.REMOVE_SESSION_ASYNC;
                }
                Packet sndpkt = Packet.makePacket(packetOp, INVALID_SEQUENCE_NUMBER, smName, key,
                                                  null);
                if (ASYNC_MODE) {
                    sendAsync(sndpkt);
                } else {
                    send(sndpkt, new MsgSync(replyWaitTimeout));
                }
            }
        } catch (IOException ioe) {
            if (logger.isLoggable(JeusMessage_Session0._1319_LEVEL)) {
                logger.log(JeusMessage_Session0._1319_LEVEL, ErrorMsgManager
                        .getLocalizedString(JeusMessage_Session0._1319,
                                            new String[]{smName, key.toString(),}), ioe);
            }
            throw ioe;
        }
    }

    /**
     * Pushes backup entries to the server in batches that fit the packet buffer. Local clients
     * return at once without storing anything, and a null or empty vector sends nothing.
     */
    public void dumpBackup(Vector entries)
            throws IOException {
        if (local) {
            return;
        }
        if (entries == null || entries.size() <= 0) {
            return;
        }
        try {
            // 128K
            byte[] buffer = new byte[128 * 1024];
            int size = entries.size();
            int start = 0;
            Packet packet = Packet.makePacket(SMCode.DUMP_BACKUP, INVALID_SEQUENCE_NUMBER, smName,
                                              null, buffer);
            boolean dump;
            int valIndex = 0;
            // Each batch starts from an empty value area; dumpEntry then appends entries until one
            // no longer fits.
            packet.setEmptyValue();
            while (start < size) {
                dump = packet.dumpEntry((Entry) entries.get(start));
                // The entry did not fit even though the packet holds nothing yet, so the buffer is
                // doubled and the same entry is tried again (start is not advanced). A 200K entry
                // makes the 128K buffer grow to 256K before it is written.
                if (!dump && valIndex == 0) {
                    // increase buffer size
                    buffer = new byte[buffer.length * 2];
                    packet.setEmptyValue(buffer);
                } else if (dump) {
                    start++;
                    valIndex++;
                }
                // A batch is sent when an entry does not fit behind earlier ones, or after the
                // last entry. Example with three entries where only two fit: the first packet goes
                // with count 2, then entry three is retried in a new packet and sent with count 1.
                if (!dump && valIndex > 0 || start == size) {
                    // The value index tells the server how many entries this packet holds.
                    packet.setValueIndex(valIndex);
                    send(packet, new MsgSync(replyWaitTimeout));
                    if (start == size) {
                        break;
                    }
                    // The new packet reuses the current buffer, so a doubled size carries over to
                    // all later batches.
                    packet = Packet.makePacket(SMCode.DUMP_BACKUP, INVALID_SEQUENCE_NUMBER,
                                               smName, null, buffer);
                    valIndex = 0;
                    packet.setEmptyValue();
                }
            }
        } catch (IOException ioe) {
            if (logger.isLoggable(JeusMessage_Session0._1320_LEVEL)) {
                logger.log(JeusMessage_Session0._1320_LEVEL,
                           ErrorMsgManager.getLocalizedString(JeusMessage_Session0._1320, smName),
                           ioe);
            }
            throw ioe;
        }
    }

    /**
     * The count arrives in the reply's value index. Only the remote path is wrapped in the
     * log-and-rethrow block.
     */
    public int getAllSessionsSize()
            throws IOException {
        int size;
        if (local) {
            size = sessionManager.getAllSessionsSize();
        } else {
            try {
                Packet sndpkt = Packet.makePacket(SMCode.ALL_LIST_COUNT,
                                                  INVALID_SEQUENCE_NUMBER, smName, null, null);
                Packet rcvpkt = send(sndpkt, new MsgSync(replyWaitTimeout));
                size = rcvpkt.getValueIndex();
            } catch (IOException ioe) {
                if (logger.isLoggable(JeusMessage_Session0._1321_LEVEL)) {
                    logger.log(JeusMessage_Session0._1321_LEVEL, ErrorMsgManager
                            .getLocalizedString(JeusMessage_Session0._1321, smName), ioe);
                }
                throw ioe;
            }
        }
        return size;
    }

    /**
     * Same request/reply pattern as getAllSessionsSize with the active-list op code.
     */
    public int getActiveSessionsSize()
            throws IOException {
        int size;
        if (local) {
            size = sessionManager.getActiveSessionsSize();
        } else {
            try {
                Packet sndpkt = Packet.makePacket(SMCode.ACTIVE_LIST_COUNT,
                                                  INVALID_SEQUENCE_NUMBER, smName, null, null);
                Packet rcvpkt = send(sndpkt, new MsgSync(replyWaitTimeout));
                size = rcvpkt.getValueIndex();
            } catch (IOException ioe) {
                if (logger.isLoggable(JeusMessage_Session0._1322_LEVEL)) {
                    logger.log(JeusMessage_Session0._1322_LEVEL, ErrorMsgManager
                            .getLocalizedString(JeusMessage_Session0._1322, smName), ioe);
                }
                throw ioe;
            }
        }
        return size;
    }

    /**
     * Same pattern with the passivated-list op code; the count comes from the reply's value index.
     */
    public int getPassivateSessionsSize()
            throws IOException {
        int size;
        if (local) {
            size = sessionManager.getPassivateSessionsSize();
        } else {
            try {
                Packet sndpkt = Packet.makePacket(SMCode.PASSIVATE_LIST_COUNT,
                                                  INVALID_SEQUENCE_NUMBER, smName, null, null);
                Packet rcvpkt = send(sndpkt, new MsgSync(replyWaitTimeout));
                size = rcvpkt.getValueIndex();
            } catch (IOException ioe) {
                if (logger.isLoggable(JeusMessage_Session0._1323_LEVEL)) {
                    logger.log(JeusMessage_Session0._1323_LEVEL, ErrorMsgManager
                            .getLocalizedString(JeusMessage_Session0._1323, smName), ioe);
                }
                throw ioe;
            }
        }
        return size;
    }


    /**
     * The num which will be accumulated about expired sessions
     */
    public int getExpiredSessionsSize()
            throws IOException {
        // Remote count comes back in the reply's value index, as for the other counters.
        int size;
        if (local) {
            size = sessionManager.getExpiredSessionsSize();
        } else {
            try {
                Packet sndpkt = Packet.makePacket(SMCode.EXPIRED_SESSION_COUNT,
                                                  INVALID_SEQUENCE_NUMBER, smName, null, null);
                Packet rcvpkt = send(sndpkt, new MsgSync(replyWaitTimeout));
                size = rcvpkt.getValueIndex();
            } catch (IOException ioe) {
                if (logger.isLoggable(JeusMessage_Session0._1341_LEVEL)) {
                    logger.log(JeusMessage_Session0._1341_LEVEL, ErrorMsgManager
                            .getLocalizedString(JeusMessage_Session0._1341, smName), ioe);
                }
                throw ioe;
            }
        }
        return size;
    }


    /**
     * The num which will be accumulated about invalidated sessions
     */
    public int getInvalidatedSessionsSize()
            throws IOException {
        // Remote count comes back in the reply's value index, as for the other counters.
        int size;
        if (local) {
            size = sessionManager.getInvalidatedSessionsSize();
        } else {
            try {
                Packet sndpkt = Packet.makePacket(SMCode.INVALIDATED_SESSION_COUNT,
                                                  INVALID_SEQUENCE_NUMBER, smName, null, null);
                Packet rcvpkt = send(sndpkt, new MsgSync(replyWaitTimeout));
                size = rcvpkt.getValueIndex();
            } catch (IOException ioe) {
                if (logger.isLoggable(JeusMessage_Session0._1342_LEVEL)) {
                    logger.log(JeusMessage_Session0._1342_LEVEL, ErrorMsgManager
                            .getLocalizedString(JeusMessage_Session0._1342, smName), ioe);
                }
                throw ioe;
            }
        }
        return size;
    }

    /**
     * A blocking request whose reply content is ignored; success means only that send returned
     * without an exception.
     */
    public void alive()
            throws IOException {
        if (local) {
            sessionManager.alive();
        } else {
            try {
                Packet sndpkt = Packet.makePacket(SMCode.ALIVE, INVALID_SEQUENCE_NUMBER, smName,
                                                  null, null);
                send(sndpkt, new MsgSync(replyWaitTimeout));
            } catch (IOException ioe) {
                if (logger.isLoggable(JeusMessage_Session0._1324_LEVEL)) {
                    logger.log(JeusMessage_Session0._1324_LEVEL,
                               ErrorMsgManager.getLocalizedString(JeusMessage_Session0._1324,
                                                                  smName), ioe);
                }
                throw ioe;
            }
        }
    }

    /**
     * The int setting goes through the four-argument makePacket overload instead of a key/value
     * pair; the reply is ignored.
     */
    public void setPassivationTO(int i)
            throws IOException {
        if (local) {
            sessionManager.setPassivationTO(i);
        } else {
            try {
                Packet sndpkt = Packet
                        .makePacket(SMCode.SET_PASSIVATIONTO, INVALID_SEQUENCE_NUMBER, smName, i);
                send(sndpkt, new MsgSync(replyWaitTimeout));
            } catch (IOException ioe) {
                if (logger.isLoggable(JeusMessage_Session0._1326_LEVEL)) {
                    logger.log(JeusMessage_Session0._1326_LEVEL, ErrorMsgManager
                            .getLocalizedString(JeusMessage_Session0._1326, smName), ioe);
                }
                throw ioe;
            }
        }
    }

    /**
     * Same pattern as setPassivationTO with the removal-timeout op code.
     */
    public void setRemovalTO(int i)
            throws IOException {
        if (local) {
            sessionManager.setRemovalTO(i);
        } else {
            try {
                Packet sndpkt = Packet
                        .makePacket(SMCode.SET_REMOVETO, INVALID_SEQUENCE_NUMBER, smName, i);
                send(sndpkt, new MsgSync(replyWaitTimeout));
            } catch (IOException ioe) {
                if (logger.isLoggable(JeusMessage_Session0._1327_LEVEL)) {
                    logger.log(JeusMessage_Session0._1327_LEVEL, ErrorMsgManager
                            .getLocalizedString(JeusMessage_Session0._1327, smName), ioe);
                }
                throw ioe;
            }
        }
    }

    /**
     * Same pattern as setPassivationTO with the backup-trigger op code.
     */
    public void setBackupTrigger(int i)
            throws IOException {
        if (local) {
            sessionManager.setBackupTrigger(i);
        } else {
            try {
                Packet sndpkt = Packet.makePacket(SMCode.SET_BACKUPTRIGGER,
                                                  INVALID_SEQUENCE_NUMBER, smName, i);
                send(sndpkt, new MsgSync(replyWaitTimeout));
            } catch (IOException ioe) {
                if (logger.isLoggable(JeusMessage_Session0._1328_LEVEL)) {
                    logger.log(JeusMessage_Session0._1328_LEVEL, ErrorMsgManager
                            .getLocalizedString(JeusMessage_Session0._1328, smName), ioe);
                }
                throw ioe;
            }
        }
    }

    /**
     * Same pattern as setPassivationTO with the check-timeout op code.
     */
    public void setCheckTO(int i)
            throws IOException {
        if (local) {
            sessionManager.setCheckTO(i);
        } else {
            try {
                Packet sndpkt = Packet
                        .makePacket(SMCode.SET_CHECKTO, INVALID_SEQUENCE_NUMBER, smName, i);
                send(sndpkt, new MsgSync(replyWaitTimeout));
            } catch (IOException ioe) {
                if (logger.isLoggable(JeusMessage_Session0._1329_LEVEL)) {
                    logger.log(JeusMessage_Session0._1329_LEVEL, ErrorMsgManager
                            .getLocalizedString(JeusMessage_Session0._1329, smName), ioe);
                }
                throw ioe;
            }
        }
    }

    public boolean isRecovery()
            throws IOException {
        boolean b;
        if (local) {
            b = sessionManager.isRecovery();
        } else {
            try {
                Packet sndpkt = Packet.makePacket(SMCode.IS_RECOVERY, INVALID_SEQUENCE_NUMBER,
                                                  smName, null, null);
                Packet rcvpkt = send(sndpkt, new MsgSync(replyWaitTimeout));
                int i = rcvpkt.getValueIndex();
                // Only a value index of exactly 1 means recovery; 0, negative or any other value
                // reads as false.
                if (i == 1) {
                    b = true;
                } else {
                    b = false;
                }
            } catch (IOException ioe) {
                if (logger.isLoggable(JeusMessage_Session0._1330_LEVEL)) {
                    logger.log(JeusMessage_Session0._1330_LEVEL,
                               ErrorMsgManager.getLocalizedString(JeusMessage_Session0._1330,
                                                                  smName), ioe);
                }
                throw ioe;
            }
        }
        return b;
    }

    public byte[] getServletSession(Object key)
            throws IOException {
        try {
            byte[] value;
            if (local) {
                // In local mode this reads through SessionManager.getSession, the same call as
                // getSession(); only the remote path uses a distinct op code.
                value = sessionManager.getSession(key);
            } else {
                Packet sndpkt = Packet.makePacket(SMCode.GET_SERVLET_SESSION, INVALID_SEQUENCE_NUMBER, smName, key, null);
                Packet rcvpkt = send(sndpkt, new MsgSync(replyWaitTimeout));
                value = rcvpkt.getValue();
            }
            return value;
        } catch (IOException ioe) {
            if (logger.isLoggable(JeusMessage_Session0._1318_LEVEL)) {
                logger.log(JeusMessage_Session0._1318_LEVEL, ErrorMsgManager
                        .getLocalizedString(JeusMessage_Session0._1318,
                                            new String[]{smName, key.toString(),}), ioe);
            }
            throw ioe;
        }
    }


    /**
     * Remote backup data arrives in pages: the same request is sent again until a reply says there
     * is no more, and the entries of every page are appended in arrival order.
     */
    public Vector getBackupData()
            throws IOException {
        Vector entries;
        try {
            if (local) {
                entries = sessionManager.getBackupData();
            } else {
                entries = new Vector();
                Packet rcvpkt;
                do {
                    // Every request is built identically with no position or offset, so moving
                    // through the pages depends on state the server keeps between calls.
                    Packet sndpkt = Packet.makePacket(SMCode.BACKUP_DATA,
                                                      INVALID_SEQUENCE_NUMBER, smName, null, null);
                    rcvpkt = send(sndpkt, new MsgSync(replyWaitTimeout));
                    Vector v = rcvpkt.getEntryList();
                    Enumeration enu = v.elements();
                    while (enu.hasMoreElements()) {
                        Entry e = (Entry) enu.nextElement();
                        entries.add(e);
                    }
                } while (rcvpkt.hasMoreBackupData());
            }
        } catch (IOException ioe) {
            if (logger.isLoggable(JeusMessage_Session0._1331_LEVEL)) {
                logger.log(JeusMessage_Session0._1331_LEVEL, ErrorMsgManager
                        .getLocalizedString(JeusMessage_Session0._1331, smName), ioe);
            }
            throw ioe;
        }
        return entries;
    }

    /**
     * Same paging loop as getBackupData, using the DB op code and the DB continuation flag of the
     * reply.
     */
    public Vector getBackupDataDB()
            throws IOException {
        Vector entries;
        try {
            if (local) {
                entries = sessionManager.getBackupDataDB();
            } else {
                entries = new Vector();
                Packet rcvpkt;
                do {
                    Packet sndpkt = Packet.makePacket(SMCode.BACKUP_DATA_DB,
                                                      INVALID_SEQUENCE_NUMBER, smName, null, null);
                    rcvpkt = send(sndpkt, new MsgSync(replyWaitTimeout));
                    Vector v = rcvpkt.getEntryList();
                    Enumeration enu = v.elements();
                    while (enu.hasMoreElements()) {
                        Entry e = (Entry) enu.nextElement();
                        entries.add(e);
                    }
                } while (rcvpkt.hasMoreBackupDataDB());
            }
        } catch (IOException ioe) {
            if (logger.isLoggable(JeusMessage_Session0._1334_LEVEL)) {
                logger.log(JeusMessage_Session0._1334_LEVEL, ErrorMsgManager
                        .getLocalizedString(JeusMessage_Session0._1334, smName), ioe);
            }
            throw ioe;
        }
        return entries;
    }

    /**
     * Returns 0 both for local clients and when no transceiver exists, so a 0 does not by itself
     * mean an open but idle connection.
     */
    public int getCurrentConnections() {
        if (local) {
            return 0;
        }
        if (transceiver == null) {
            if (logger.isLoggable(JeusMessage_Session0._1336_LEVEL)) {
                logger.log(JeusMessage_Session0._1336_LEVEL, JeusMessage_Session0._1336);
            }
            return 0;
        }
        return transceiver.getCurrentConnections();
    }

    /**
     * Holds the value given at construction, or INVALID_ID once destroy() has stopped a remote
     * connection.
     */
    public int getId() {
        return this.id;
    }
}
