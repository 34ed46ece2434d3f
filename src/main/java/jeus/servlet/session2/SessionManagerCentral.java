/*
 * Keeps the sessions of one context group on a central session server through one
 * SessionServerConnector, and switches that connector between a primary, a backup and a temporary
 * server. Every remote call reads the connector field into a local, returns a neutral value
 * (nothing, null, 0, -1 or false) once the manager is destroyed, and on failure logs, asks the
 * connector to take over using the current primary and backup names, then retries once by calling
 * itself with firstTry set to false. The names set by the descriptor or by takeover(primary,
 * secondary) steer those takeovers. The currentServerIsTemporary flag, set by the takeover
 * methods, decides whether checkSessionServers may move the connector back to the primary or on to
 * the backup. init is called before use and destroy last.
 */
package jeus.servlet.session2;

import jeus.servlet.deployment.descriptor.SessionServerDescriptor;
import jeus.servlet.engine.Context;
import jeus.servlet.util.JSVByteArrayOutputStream;
import jeus.sessionserver.central.SessionServerConnector;
import jeus.sessionserver.central.SessionTimeDataUpdateFailException;
import jeus.util.ErrorMsgManager;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_WebContainer7;

public class SessionManagerCentral {

    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.servlet.session");

    /**
     * Container this manager serves; it supplies the group name and engine name at construction,
     * and removeLocalSession delegates to it.
     */
    private SessionContainerCentral sessionContainer;
    /**
     * Configured primary server name; it starts from the descriptor and is replaced only by
     * takeover(primary, secondary). Failure handling and checkSessionServers compare it with the
     * connector's current server.
     */
    private String serverName;
    /**
     * Backup name passed to every failure takeover and used by checkSessionServers when the
     * current server is not alive.
     */
    private String backupServerName;

    /**
     * Set once in the constructor and nulled by destroy; methods copy it to a local so the rest of
     * a call keeps working on one reference even if destroy runs meanwhile.
     */
    private SessionServerConnector connector;
    private String thisNodeId;

    /**
     * Once true it stays true; every guarded method then logs message 7807 and returns its neutral
     * value.
     */
    private boolean destroyed;
    /**
     * True only after takeoverToTemporary moved to a server other than the primary; while true,
     * checkSessionServers makes no switch.
     */
    private boolean currentServerIsTemporary;

    /**
     * The connector is created for the configured primary with the descriptor's connect and read
     * timeouts, but it is not started here; init does that.
     */
    public SessionManagerCentral(SessionServerDescriptor desc, SessionContainerCentral container) {
        this.sessionContainer = container;
        String contextGroupName = this.sessionContainer.getContextGroup().getGroupName();
        this.serverName = desc.getServerName();
        this.backupServerName = desc.getBackupServerName();

        connector =
                new SessionServerConnector(this.sessionContainer.getContextGroup().getContainerManager().ENGINE_NAME,
                        this.serverName, desc.getConnectTimeout(), desc.getReadTimeout());
        // Node id is the group name plus a fixed suffix, e.g. group "web1" gives "web1:sm".
        this.thisNodeId = contextGroupName + ":" + "sm";

        destroyed = false;
        currentServerIsTemporary = false;
    }

    /**
     * Starts the connector. A failure is logged with the primary name and not thrown, so the
     * manager is neither marked destroyed nor torn down and later calls still reach the connector.
     */
    public synchronized void init() {
        SessionServerConnector connector = this.connector;
        if (destroyed || connector == null) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7807_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7807_LEVEL, JeusMessage_WebContainer7._7807);
            }
            return;
        }
        try {
            connector.initialize();
        } catch (Exception e) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7755_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7755_LEVEL,
                        JeusMessage_WebContainer7._7755, this.serverName, e);
            }
        }
    }

    /**
     * Moves the connector to the named server and records whether that server is the primary. With
     * serverName "ss1", passing "ss1" clears the flag, while "ss9" sets it and so stops
     * checkSessionServers from switching servers.
     */
    public void takeoverToTemporary(String temporary) {
        SessionServerConnector connector = this.connector;
        if (destroyed || connector == null) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7807_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7807_LEVEL, JeusMessage_WebContainer7._7807);
            }
            return;
        }

        connector.takeover(temporary, true, ErrorMsgManager
                .getLocalizedString(JeusMessage_WebContainer7._7767));

        // The flag is set after the takeover call, so a checkSessionServers run between the two
        // sees the old value.
        if (serverName.equals(temporary)) {
            currentServerIsTemporary = false;
        } else {
            currentServerIsTemporary = true;
        }
    }

    /**
     * Replaces both configured names and clears the temporary flag. A null primary leaves names,
     * flag and connector unchanged; a null secondary is accepted and becomes the backup name.
     */
    public void takeover(String primary, String secondary) {
        SessionServerConnector connector = this.connector;
        if (destroyed || connector == null) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7807_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7807_LEVEL, JeusMessage_WebContainer7._7807);
            }
            return;
        }
        if (primary == null) {
            return;
        }
        this.currentServerIsTemporary = false;
        this.serverName = primary;
        this.backupServerName = secondary;
        // The connector is already on this server, so only the names are replaced and no
        // reconnect is made.
        if (!primary.equals(connector.getServerName())) {
            // Runs only when the connector is on a different server; the new primary name was
            // stored first, so this.serverName already holds it.
            connector.takeover(this.serverName, true, ErrorMsgManager
                    .getLocalizedString(JeusMessage_WebContainer7._7768));
        }
    }

    public SessionContainerCentral getSessionContainer() {
        return this.sessionContainer;
    }

    public String getServerName() {
        return this.serverName;
    }

    public String getBackupServerName() {
        return this.backupServerName;
    }

    /**
     * Reports the server the connector is on now, which differs from getServerName after a
     * failover or a temporary takeover; null once destroyed.
     */
    public String getCurrentServerName() {
        SessionServerConnector connector = this.connector;
        if (destroyed || connector == null) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7807_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7807_LEVEL, JeusMessage_WebContainer7._7807);
            }
            return null;
        }
        return connector.getServerName();
    }

    /**
     * Returns the same figure as getUsedConnections, the connector's current connection count.
     */
    public int getTotalConnections() {
        return getUsedConnections();
    }

    /**
     * Returns 0 once destroyed, the same as a connector with no open connections.
     */
    public int getUsedConnections() {
        SessionServerConnector connector = this.connector;
        if (destroyed || connector == null) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7807_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7807_LEVEL, JeusMessage_WebContainer7._7807);
            }
            return 0;
        }
        return connector.getCurrentConnections();
    }

    /**
     * Sends a session's last access time and max inactive time; idorg is used only for logging. A
     * SessionTimeDataUpdateFailException is rethrown at once with no takeover and no retry, while
     * any other exception triggers a takeover and one more attempt.
     */
    public void updateTimeDataToServer(String idorg, String id, long thisAccessTime,
                                       int maxInactiveTime, boolean firstTry) throws SessionTimeDataUpdateFailException {
        SessionServerConnector connector = this.connector;
        if (destroyed || connector == null) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7807_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7807_LEVEL, JeusMessage_WebContainer7._7807);
            }
            return;
        }
        // Name and id are read before the call so the failure log and the takeover refer to the
        // connection the request used, not one a concurrent takeover may have put in place.
        String connectorName = connector.getServerName();
        int connectorId = connector.getConnectorId();

        try {
            logger.log(JeusMessage_WebContainer7._7952_LEVEL, JeusMessage_WebContainer7._7952,
                    new Object[] { idorg, new Long(thisAccessTime), new Integer(maxInactiveTime) });

            connector.updateSessionTimeData(id, thisAccessTime, maxInactiveTime);

        } catch (SessionTimeDataUpdateFailException se) {
            throw se;
        } catch (Exception re) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7758_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7758_LEVEL,
                        JeusMessage_WebContainer7._7758, connectorName, re);
            }

            // The takeover gets the primary and backup names, the failed connector id, a localized
            // reason, the cause and the message code of this operation.
            connector.takeover(this.serverName, this.backupServerName, connectorId, ErrorMsgManager
                            .getLocalizedString(JeusMessage_WebContainer7._7769), re,
                    JeusMessage_WebContainer7._7758);
            if (firstTry) {
                // The second attempt runs with firstTry false, so a second non-update failure ends
                // after its own takeover, while an update-fail exception from it propagates to the
                // caller.
                updateTimeDataToServer(idorg, id, thisAccessTime, maxInactiveTime, false);
            }
        }
    }

    /**
     * Writes a serialized session from the stream buffer; isNew selects addNewSession over
     * addSession. Failures are never thrown to the caller: after a takeover one retry is made, and
     * a failed retry is only logged.
     */
    public void updateSessionToServer(String idorg, String id, JSVByteArrayOutputStream jbaos, boolean firstTry,
                                      boolean isNew) {
        SessionServerConnector connector = this.connector;
        if (destroyed || connector == null) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7807_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7807_LEVEL, JeusMessage_WebContainer7._7807);
            }
            return;
        }
        String connectorName = connector.getServerName();
        int connectorId = connector.getConnectorId();

        try {
            // The backing array can be larger than the data written, so the byte count is read
            // along with it.
            byte[] b = jbaos.getByteArray();
            int c = jbaos.getCount();
            if (logger.isLoggable(JeusMessage_WebContainer7._7951_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7951_LEVEL, JeusMessage_WebContainer7._7951,
                        new Object[]{idorg, jbaos.getByteArray(),
                                (jbaos.getByteArray() == null) ? "null" : String.valueOf(jbaos.getByteArray().length),
                                new Integer(jbaos.getCount())});
            }
            // The braceless inner if-else is complete, so the else below belongs to this outer
            // test. When the array is null or longer than the count, the count goes with it, e.g.
            // a 1024-byte buffer holding 300 bytes sends addSession(id, b, 300); when they match,
            // the whole array is sent.
            if (b == null || c != b.length)
                if (isNew) {
                    connector.addNewSession(id, b, c);
                } else {
                    connector.addSession(id, b, c);
                }
            else if (isNew) {
                connector.addNewSession(id, b);
            } else {
                connector.addSession(id, b);
            }
        } catch (Exception re) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7758_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7758_LEVEL,
                        JeusMessage_WebContainer7._7758, connectorName, re);
            }

            connector.takeover(this.serverName, this.backupServerName, connectorId, ErrorMsgManager
                            .getLocalizedString(JeusMessage_WebContainer7._7769), re,
                    JeusMessage_WebContainer7._7758);
            if (firstTry) {
                updateSessionToServer(idorg, id, jbaos, false, isNew);
            }
        }
    }

    /**
     * Loads a session from the server and rebuilds it with this manager's container. A null answer
     * returns null with no takeover. Any exception, including one thrown while building the
     * HttpSessionCentral, triggers a takeover and one retry, and null if the retry fails too.
     */
    public HttpSessionCentral getSessionFromServer(String idorg, String id, Context ctx, boolean firstTry) {
        SessionServerConnector connector = this.connector;
        if (destroyed || connector == null) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7807_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7807_LEVEL, JeusMessage_WebContainer7._7807);
            }
            return null;
        }

        HttpSessionCentral session = null;

        String connectorName = connector.getServerName();
        int connectorId = connector.getConnectorId();

        try {
            byte[] result = null;

            result = connector.getSession(id);

            if (result == null) {
                // Returning inside try skips the catch, so a missing session is not treated as a
                // server failure.
                return null;
            }

            session = new HttpSessionCentral(id, ctx, this.sessionContainer, result);
        } catch (Exception re) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7760_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7760_LEVEL,
                        JeusMessage_WebContainer7._7760, connectorName, re);
            }

            connector.takeover(this.serverName, this.backupServerName, connectorId, ErrorMsgManager
                            .getLocalizedString(JeusMessage_WebContainer7._7769), re,
                    JeusMessage_WebContainer7._7760);
            if (firstTry) {
                return getSessionFromServer(idorg, id, ctx, false);
            }
            return null;
        }
        return session;
    }

    /**
     * Same flow as getSessionFromServer but asks the connector's findSession; a null answer
     * returns null without failover, and an exception gets a takeover and one retry.
     */
    public HttpSessionCentral findSessionFromServer(String idorg, String id, Context ctx, boolean firstTry) {
        SessionServerConnector connector = this.connector;
        if (destroyed || connector == null) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7807_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7807_LEVEL, JeusMessage_WebContainer7._7807);
            }
            return null;
        }

        HttpSessionCentral session = null;

        String connectorName = connector.getServerName();
        int connectorId = connector.getConnectorId();

        try {
            byte[] result = null;

            result = connector.findSession(id);

            if (result == null) {
                return null;
            }

            session = new HttpSessionCentral(id, ctx, this.sessionContainer, result);
        } catch (Exception re) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7760_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7760_LEVEL,
                        JeusMessage_WebContainer7._7760, connectorName, re);
            }

            connector.takeover(this.serverName, this.backupServerName, connectorId, ErrorMsgManager
                            .getLocalizedString(JeusMessage_WebContainer7._7769), re,
                    JeusMessage_WebContainer7._7760);
            if (firstTry) {
                return findSessionFromServer(idorg, id, ctx, false);
            }
            return null;
        }
        return session;
    }

    /**
     * Returns the server's count of all sessions, or -1 when destroyed or when both attempts fail;
     * the context argument only travels to the retry. The other size methods below follow the same
     * pattern with a different connector query.
     */
    public int getAllSessionsSize(Context ctx, boolean firstTry) {
        SessionServerConnector connector = this.connector;
        if (destroyed || connector == null) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7807_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7807_LEVEL, JeusMessage_WebContainer7._7807);
            }
            // -1 rather than 0 signals no answer, so callers can tell it apart from an empty
            // server.
            return -1;
        }
        String connectorName = connector.getServerName();
        int connectorId = connector.getConnectorId();

        try {
            return connector.getAllSessionsSize();
        } catch (Exception re) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7760_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7760_LEVEL,
                        JeusMessage_WebContainer7._7760, connectorName, re);
            }

            connector.takeover(this.serverName, this.backupServerName, connectorId, ErrorMsgManager
                            .getLocalizedString(JeusMessage_WebContainer7._7769), re,
                    JeusMessage_WebContainer7._7760);
            if (firstTry) {
                return getAllSessionsSize(ctx, false);
            }
            return -1;
        }
    }

    /**
     * Active-session count from the server; -1 when destroyed or after a failed retry.
     */
    public int getActiveSessionsSize(Context ctx, boolean firstTry) {
        SessionServerConnector connector = this.connector;
        if (destroyed || connector == null) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7807_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7807_LEVEL, JeusMessage_WebContainer7._7807);
            }
            return -1;
        }
        String connectorName = connector.getServerName();
        int connectorId = connector.getConnectorId();

        try {
            return connector.getActiveSessionsSize();
        } catch (Exception re) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7760_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7760_LEVEL,
                        JeusMessage_WebContainer7._7760, connectorName, re);
            }

            connector.takeover(this.serverName, this.backupServerName, connectorId, ErrorMsgManager
                            .getLocalizedString(JeusMessage_WebContainer7._7769), re,
                    JeusMessage_WebContainer7._7760);
            if (firstTry) {
                return getActiveSessionsSize(ctx, false);
            }
            return -1;
        }
    }

    /**
     * Passivated-session count from the server; -1 when destroyed or after a failed retry.
     */
    public int getPassivateSessionsSize(Context ctx, boolean firstTry) {
        SessionServerConnector connector = this.connector;
        if (destroyed || connector == null) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7807_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7807_LEVEL, JeusMessage_WebContainer7._7807);
            }
            return -1;
        }
        String connectorName = connector.getServerName();
        int connectorId = connector.getConnectorId();

        try {
            return connector.getPassivateSessionsSize();
        } catch (Exception re) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7760_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7760_LEVEL,
                        JeusMessage_WebContainer7._7760, connectorName, re);
            }

            connector.takeover(this.serverName, this.backupServerName, connectorId, ErrorMsgManager
                            .getLocalizedString(JeusMessage_WebContainer7._7769), re,
                    JeusMessage_WebContainer7._7760);
            if (firstTry) {
                return getPassivateSessionsSize(ctx, false);
            }
            return -1;
        }
    }

    /**
     * Expired-session count from the server; -1 when destroyed or after a failed retry.
     */
    public int getExpiredSessionsSize(Context ctx, boolean firstTry) {
        SessionServerConnector connector = this.connector;
        if (destroyed || connector == null) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7807_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7807_LEVEL, JeusMessage_WebContainer7._7807);
            }
            return -1;
        }
        String connectorName = connector.getServerName();
        int connectorId = connector.getConnectorId();

        try {
            return connector.getExpiredSessionsSize();
        } catch (Exception re) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7760_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7760_LEVEL,
                        JeusMessage_WebContainer7._7760, connectorName, re);
            }

            connector.takeover(this.serverName, this.backupServerName, connectorId, ErrorMsgManager
                            .getLocalizedString(JeusMessage_WebContainer7._7769), re,
                    JeusMessage_WebContainer7._7760);
            if (firstTry) {
                return getExpiredSessionsSize(ctx, false);
            }
            return -1;
        }
    }

    /**
     * Invalidated-session count from the server; -1 when destroyed or after a failed retry.
     */
    public int getInvalidatedSessionsSize(Context ctx, boolean firstTry) {
        SessionServerConnector connector = this.connector;
        if (destroyed || connector == null) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7807_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7807_LEVEL, JeusMessage_WebContainer7._7807);
            }
            return -1;
        }
        String connectorName = connector.getServerName();
        int connectorId = connector.getConnectorId();

        try {
            return connector.getInvalidatedSessionsSize();
        } catch (Exception re) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7760_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7760_LEVEL,
                        JeusMessage_WebContainer7._7760, connectorName, re);
            }

            connector.takeover(this.serverName, this.backupServerName, connectorId, ErrorMsgManager
                            .getLocalizedString(JeusMessage_WebContainer7._7769), re,
                    JeusMessage_WebContainer7._7760);
            if (firstTry) {
                return getInvalidatedSessionsSize(ctx, false);
            }
            return -1;
        }
    }

    /**
     * Deletes the session on the server; idorg is only handed on to the retry. Failures are not
     * thrown: a takeover and one retry follow, and a failed retry is only logged.
     */
    public void removeSessionFromServer(String idorg, String id, boolean firstTry) {
        SessionServerConnector connector = this.connector;
        if (destroyed || connector == null) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7807_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7807_LEVEL, JeusMessage_WebContainer7._7807);
            }
            return;
        }
        // A null id returns quietly, after the destroyed check, so no connector call or takeover
        // is made.
        if (id == null)
            return;

        String connectorName = connector.getServerName();
        int connectorId = connector.getConnectorId();

        try {
            connector.removeSession(id);
        } catch (Exception re) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7762_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7762_LEVEL,
                        JeusMessage_WebContainer7._7762, connectorName, re);
            }

            connector.takeover(this.serverName, this.backupServerName, connectorId, ErrorMsgManager
                            .getLocalizedString(JeusMessage_WebContainer7._7769), re,
                    JeusMessage_WebContainer7._7762);
            if (firstTry) {
                removeSessionFromServer(idorg, id, false);
            }
        }
    }

    /**
     * Same removal without the idorg argument, with the same null-id check, takeover and single
     * retry.
     */
    public void removeSessionFromServer(String id, boolean firstTry) {
        SessionServerConnector connector = this.connector;
        if (destroyed || connector == null) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7807_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7807_LEVEL, JeusMessage_WebContainer7._7807);
            }
            return;
        }

        if (id == null)
            return;

        String connectorName = connector.getServerName();
        int connectorId = connector.getConnectorId();

        try {
            connector.removeSession(id);
        } catch (Exception re) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7762_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7762_LEVEL,
                        JeusMessage_WebContainer7._7762, connectorName, re);
            }

            connector.takeover(this.serverName, this.backupServerName, connectorId, ErrorMsgManager
                            .getLocalizedString(JeusMessage_WebContainer7._7769), re,
                    JeusMessage_WebContainer7._7762);
            if (firstTry) {
                removeSessionFromServer(id, false);
            }
        }
    }

    public String getNodeId() {
        return this.thisNodeId;
    }

    /**
     * Delegates local removal to the container and returns its result unchanged.
     */
    public int removeLocalSession(HttpSessionCentral session) {
        return this.sessionContainer.removeLocalSession(session);
    }

    /**
     * Health probe of the current connection with no takeover; false once destroyed.
     */
    public boolean checkServer() {
        SessionServerConnector connector = this.connector;
        if (destroyed || connector == null) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7807_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7807_LEVEL, JeusMessage_WebContainer7._7807);
            }
            return false;
        }
        return connector.checkConnector();
    }

    /**
     * Periodic check, in this order: probe and log the current server; stop if on a temporary
     * server; if away from the primary and the primary is ready, take over to it and stop;
     * otherwise, if the probe failed, take over to the backup.
     */
    public void checkSessionServers() {
        SessionServerConnector connector = this.connector;
        if (destroyed || connector == null) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7807_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7807_LEVEL, JeusMessage_WebContainer7._7807);
            }
            return;
        }
        boolean alive = connector.checkConnector();
        // The probe result belongs to this server, which the later primary comparison also reads.
        String currentServerName = connector.getServerName();

        if (logger.isLoggable(JeusMessage_WebContainer7._7763_LEVEL)) {
            logger.log(JeusMessage_WebContainer7._7763_LEVEL,
                    JeusMessage_WebContainer7._7763, new String[]{String.valueOf(currentServerName),
                            String.valueOf(alive)});
        }
        if (currentServerIsTemporary) {
            return;
        }

        // fall back to the primary server once it is ready again
        if (!serverName.equals(connector.getServerName())) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7765_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7765_LEVEL,
                        JeusMessage_WebContainer7._7765, serverName);
            }
            // When the primary is not ready, control falls through, and a dead current server
            // still leads to the backup takeover below, even when the connector already points at
            // the backup.
            if (connector.checkReady(serverName)) {
                if (logger.isLoggable(JeusMessage_WebContainer7._7766_LEVEL)) {
                    logger.log(JeusMessage_WebContainer7._7766_LEVEL,
                            JeusMessage_WebContainer7._7766, serverName);
                }
                connector.takeover(this.serverName, true, ErrorMsgManager
                        .getLocalizedString(JeusMessage_WebContainer7._7770));
                return;
            }
        }

        if (!alive) {
            // Reached only when not temporary and no fallback to the primary happened.
            connector.takeover(this.backupServerName, true, ErrorMsgManager
                    .getLocalizedString(JeusMessage_WebContainer7._7771));
        }
    }

    /**
     * Sets the flag before closing the connector so later calls stop at their guard; a second call
     * only logs 7807. This method reads the field directly and clears it, while calls already
     * running keep their local copy.
     */
    public void destroy() {
        if (destroyed || connector == null) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7807_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7807_LEVEL, JeusMessage_WebContainer7._7807);
            }
            return;
        }
        destroyed = true;
        connector.destroy();
        connector = null;
    }
}
