/*
 * Stand-in for tmax.webt.WebtManagedConnection of the maker's WebT connector library: one
 * connection to a Tmax host, which pools keep. The maker's wire protocol is not public; this one
 * speaks a plain framing that the stand-in host tmax.peer.TmaxPeer answers: each request is a
 * command and an argument (modified UTF-8), each reply a code and a text. Code 0 or more is
 * success (for XA calls the XA return value), less than 0 (or an XA rollback code) an error.
 */
package tmax.webt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

public class WebtManagedConnection {
    private static final AtomicInteger count = new AtomicInteger();

    private final String connectionID = "webt-" + count.incrementAndGet();
    private final Socket socket;
    private final DataInputStream in;
    private final DataOutputStream out;
    private final boolean supportXA;
    private final boolean backup;
    private int transactionTimeout;
    private volatile WebtConnectionEventListener listener;
    private volatile long startTime;
    private volatile long lastAccessTime = System.currentTimeMillis();
    private XAResource xaResource;

    /**
     * Takes over a connected socket and greets the host with the given text; the host must
     * accept it. backup tells that the socket goes to the backup host.
     */
    public WebtManagedConnection(Socket socket, String greeting, boolean supportXA,
                                 int transactionTimeout, boolean backup) throws WebtIOException {
        this.socket = socket;
        this.supportXA = supportXA;
        this.backup = backup;
        this.transactionTimeout = transactionTimeout;
        try {
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
            String[] text = new String[1];
            if (send("HELLO", greeting, text) < 0) {
                throw new IOException("refused by " + getAddress() + ":" + getPort() + ": " + text[0]);
            }
        } catch (IOException e) {
            destroy();
            throw new WebtIOException(e.getMessage(), e);
        }
    }

    public String getConnectionID() {
        return connectionID;
    }

    public String getAddress() {
        return socket.getInetAddress().getHostAddress();
    }

    public int getPort() {
        return socket.getPort();
    }

    public boolean isBackup() {
        return backup;
    }

    public boolean isSupportXA() {
        return supportXA;
    }

    public synchronized XAResource getXAResource() {
        if (xaResource == null) {
            xaResource = new ConnectionXAResource();
        }
        return xaResource;
    }

    public void setEventListener(WebtConnectionEventListener listener) {
        this.listener = listener;
    }

    public void removeEventListener() {
        listener = null;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /** When the connection was last handed back to its pool. */
    public long getLastAccessTime() {
        return lastAccessTime;
    }

    public void touch() {
        lastAccessTime = System.currentTimeMillis();
    }

    /** Asks the host for an answer; false when the connection no longer works. */
    public boolean isAlive() {
        try {
            return send("PING", "", new String[1]) == 0;
        } catch (IOException e) {
            return false;
        }
    }

    /** Closes the connection to the host. */
    public void destroy() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /** The user closed the handle: the listener gets the connection back. */
    void fireClosed() {
        WebtConnectionEventListener l = listener;
        if (l != null) {
            l.connectionClosed(this);
        }
    }

    private void fireError(IOException cause) {
        final WebtConnectionEventListener l = listener;
        final WebtIOException e = new WebtIOException(connectionID + ": " + cause.getMessage(), cause);
        if (l instanceof WebtXAProtocolFailover) {
            ((WebtXAProtocolFailover) l).execute(new Runnable() {
                public void run() {
                    l.connectionErrorOccurred(WebtManagedConnection.this, e);
                }
            });
        } else if (l != null) {
            l.connectionErrorOccurred(this, e);
        }
    }

    private synchronized int send(String command, String argument, String[] text) throws IOException {
        out.writeUTF(command);
        out.writeUTF(argument);
        out.flush();
        int code = in.readInt();
        text[0] = in.readUTF();
        return code;
    }

    private static String toText(Xid xid) {
        return xid.getFormatId() + ":" + hex(xid.getGlobalTransactionId()) + ":" + hex(xid.getBranchQualifier());
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            sb.append(Character.forDigit((bytes[i] >> 4) & 0xf, 16)).append(Character.forDigit(bytes[i] & 0xf, 16));
        }
        return sb.toString();
    }

    private static byte[] bytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /** The XA interface of the connection; the host keeps the transaction branches. */
    private class ConnectionXAResource implements XAResource {

        private int call(String command, String argument, boolean anyConnection, String[] text)
                throws XAException {
            int code;
            try {
                code = send(command, argument, text);
            } catch (IOException e) {
                fireError(e);
                WebtConnectionEventListener l = listener;
                if (!anyConnection || !(l instanceof WebtXAProtocolFailover)) {
                    throw (XAException) new XAException(XAException.XAER_RMFAIL).initCause(e);
                }
                code = callAgain((WebtXAProtocolFailover) l, command, argument, text);
            }
            if (code < 0 || (code >= XAException.XA_RBBASE && code <= XAException.XA_RBEND)) {
                throw new XAException(code);
            }
            return code;
        }

        private int callAgain(WebtXAProtocolFailover failover, String command, String argument,
                              String[] text) throws XAException {
            WebtManagedConnection other;
            try {
                other = failover.xaProtocolFailed();
            } catch (WebtException e) {
                throw (XAException) new XAException(XAException.XAER_RMFAIL).initCause(e);
            }
            try {
                int code = other.send(command, argument, text);
                other.fireClosed();
                return code;
            } catch (IOException e) {
                other.fireError(e);
                throw (XAException) new XAException(XAException.XAER_RMFAIL).initCause(e);
            }
        }

        public void start(Xid xid, int flags) throws XAException {
            call("XA_START", toText(xid) + " " + flags, false, new String[1]);
        }

        public void end(Xid xid, int flags) throws XAException {
            call("XA_END", toText(xid) + " " + flags, false, new String[1]);
        }

        public int prepare(Xid xid) throws XAException {
            return call("XA_PREPARE", toText(xid), true, new String[1]);
        }

        public void commit(Xid xid, boolean onePhase) throws XAException {
            call("XA_COMMIT", toText(xid) + " " + onePhase, true, new String[1]);
        }

        public void rollback(Xid xid) throws XAException {
            call("XA_ROLLBACK", toText(xid), true, new String[1]);
        }

        public void forget(Xid xid) throws XAException {
            call("XA_FORGET", toText(xid), true, new String[1]);
        }

        /** The prepared branches, given at the start of a scan. */
        public Xid[] recover(int flag) throws XAException {
            if ((flag & TMSTARTRSCAN) == 0) {
                return new Xid[0];
            }
            String[] text = new String[1];
            call("XA_RECOVER", "", true, text);
            List xids = new ArrayList();
            for (StringTokenizer st = new StringTokenizer(text[0]); st.hasMoreTokens();) {
                String[] parts = st.nextToken().split(":", -1);
                final int formatId = Integer.parseInt(parts[0]);
                final byte[] global = bytes(parts[1]);
                final byte[] branch = bytes(parts[2]);
                xids.add(new Xid() {
                    public int getFormatId() {
                        return formatId;
                    }

                    public byte[] getGlobalTransactionId() {
                        return global.clone();
                    }

                    public byte[] getBranchQualifier() {
                        return branch.clone();
                    }
                });
            }
            return (Xid[]) xids.toArray(new Xid[xids.size()]);
        }

        /** Branches kept by the same host are one resource manager. */
        public boolean isSameRM(XAResource other) {
            if (!(other instanceof ConnectionXAResource)) {
                return false;
            }
            WebtManagedConnection that = ((ConnectionXAResource) other).owner();
            return that.socket.getInetAddress().equals(socket.getInetAddress()) && that.getPort() == getPort();
        }

        private WebtManagedConnection owner() {
            return WebtManagedConnection.this;
        }

        public int getTransactionTimeout() {
            return transactionTimeout;
        }

        public boolean setTransactionTimeout(int seconds) {
            transactionTimeout = seconds;
            return true;
        }
    }
}
