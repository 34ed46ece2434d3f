/*
 * Stand-in for tmax.webt.jeus.WebtDataSource of the maker's WebT connector library: the settings
 * of the connections to one Tmax host (main address and backup address, user and domain,
 * timeouts in seconds, events) and the making of those connections.
 */
package tmax.webt.jeus;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import tmax.webt.WebtConnection;
import tmax.webt.WebtIOException;
import tmax.webt.WebtManagedConnection;
import tmax.webt.util.MessageUtil;

public class WebtDataSource {
    protected final String exportName;
    protected final String hostName;
    protected final int port;
    protected final String backupHostName;
    protected final int backupPort;
    protected boolean encryption;
    protected String userName;
    protected String userPassword;
    protected String domainName;
    protected String domainPassword;
    protected int connectTimeout = 20;
    protected int tpTimeout = 60;
    protected int txTimeout = 180;
    protected int txBlockTimeout = 60;
    protected boolean enableEvent;
    protected int eventFlag;
    protected String handlerName;
    protected boolean checkConnection;
    protected String headerType;

    public WebtDataSource(String exportName, String hostName, int port, String backupHostName, int backupPort) {
        this.exportName = exportName;
        this.hostName = hostName;
        this.port = port;
        this.backupHostName = backupHostName == null || backupHostName.length() == 0 ? null : backupHostName;
        this.backupPort = backupPort;
    }

    public void setSecurityInformation(boolean encryption, String userName, String userPassword,
                                       String domainName, String domainPassword) {
        this.encryption = encryption;
        this.userName = userName;
        this.userPassword = userPassword;
        this.domainName = domainName;
        this.domainPassword = domainPassword;
    }

    public void setTimeoutInformation(int connectTimeout, int tpTimeout, int txTimeout, int txBlockTimeout) {
        this.connectTimeout = connectTimeout;
        this.tpTimeout = tpTimeout;
        this.txTimeout = txTimeout;
        this.txBlockTimeout = txBlockTimeout;
    }

    public void setEventInformation(boolean enableEvent, int eventFlag, String handlerName) {
        this.enableEvent = enableEvent;
        this.eventFlag = eventFlag;
        this.handlerName = handlerName;
    }

    /** With check set, a pooled connection is asked for an answer before it is handed out. */
    public void setCheckConnection(boolean checkConnection) {
        this.checkConnection = checkConnection;
    }

    public boolean isCheckConnection() {
        return checkConnection;
    }

    public void setHeaderType(String headerType) {
        this.headerType = headerType;
    }

    public String getMainAddress() {
        return hostName + ":" + port;
    }

    /** Null when no backup host is set. */
    public String getBackupAddress() {
        return backupHostName == null ? null : backupHostName + ":" + backupPort;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getDomainPassword() {
        return domainPassword;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getTpTimeout() {
        return tpTimeout;
    }

    public int getTxTimeout() {
        return txTimeout;
    }

    public int getTxBlockTimeout() {
        return txBlockTimeout;
    }

    public int getEventFlag() {
        return eventFlag;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public boolean isSupportXA() {
        return false;
    }

    /** A handle on the managed connection for the application. */
    public WebtConnection getConnection(WebtManagedConnection connection) {
        return new WebtConnection(connection);
    }

    /**
     * Connects to the main host, or to the backup host when the main one does not answer, within
     * timeout ms (0: the connect timeout) and greets it with the user and domain.
     */
    public WebtManagedConnection createManagedConnection(long timeout) throws WebtIOException {
        int limit = (int) (timeout > 0 ? timeout : connectTimeout * 1000L);
        IOException failure;
        try {
            return connect(hostName, port, limit, false);
        } catch (IOException e) {
            failure = e;
        }
        if (backupHostName != null) {
            try {
                return connect(backupHostName, backupPort, limit, true);
            } catch (IOException e) {
                failure = e;
            }
        }
        throw new WebtIOException(MessageUtil.getText(exportName, 8105, failure.getMessage()), failure);
    }

    private WebtManagedConnection connect(String host, int port, int timeout, boolean backup) throws IOException {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), timeout);
            socket.setTcpNoDelay(true);
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        String greeting = exportName + "\t" + text(userName) + "\t" + text(userPassword) + "\t"
                + text(domainName) + "\t" + text(domainPassword) + "\t" + encryption;
        try {
            return new WebtManagedConnection(socket, greeting, isSupportXA(), txTimeout, backup);
        } catch (WebtIOException e) {
            throw (IOException) e.getCause();
        }
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    /** Whether the main host takes connections. */
    public boolean isMainAvailable() {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(hostName, port), connectTimeout * 1000);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
