/*
 * Watches a locally running RQS server over a TCP connection to localhost on the configured port,
 * and restarts it through its RQSManager when it stops answering. The thread loop calls
 * checkProcess every monitoringPeriod milliseconds; checkProcess connects on demand via
 * connectServer, then sends a heartbeat frame and reads the reply with getResponse. Failed checks
 * count down retryCount before the manager is told to clear and start the process again, while a
 * normal-down reply ends monitoring without a restart. disconnectServer drops the socket and
 * resets the connected flag, and sendDown lets the manager ask the server to shut down over the
 * same socket.
 */
package jeus.nodemanager.RQS;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import jeus.nodemanager.JeusNodeManager;
import jeus.nodemanager.MonitoringProcessThread;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_NodeManager;

/**
 * This manages the status of Rqs server.
 */
public class MonitoringRQSThread extends MonitoringProcessThread {
    // Rqs NMI Protocol //
    private static final int MAGIC_NUMBER = 0x33333333;
    // request code
    private static final int CONNECT = 1;
    // request and response codes
    private static final int CONNECT_SUCCESS = 1001;
    private static final int CONNECT_FAIL = 2001;
    private static final int HEART_BEAT = 203;
    private static final int IS_ALIVE = 1203;
    private static final int SEND_DOWN = 48;
    private static final int NORMAL_DOWN = 1048;
    /**
     * Never sent on the wire; getResponse returns it locally when the magic number does not match
     * or the read fails, so checkProcess treats it like any other non-alive reply.
     */
    private static final int CONNECT_ERROR = -1;
    // the connection port between this and Rqs server  
    private int port;
    /**
     * Number of failed checks tolerated before a restart; run copies it once at start, so it must
     * be set before the thread is started.
     */
    private int retryCount;
    /**
     * Sleep between checks in milliseconds; with 5 retries and 500 ms, a dead server is restarted
     * after roughly 2.5 seconds of failed checks.
     */
    private long monitoringPeriod;
    private boolean autoRestart = true;
    /**
     * While true, a failed check restarts the process at once without retries; checkProcess clears
     * it after the first successful connect.
     */
    private boolean bootTime = false;
    private boolean connected = false;
    /**
     * Set when the server answers a heartbeat with NORMAL_DOWN, so run stops monitoring instead of
     * restarting.
     */
    private boolean normalDown = false;
    // managed server's rqs manager
    private RQSManager manager;
    /**
     * Process id reported by the server in the CONNECT_SUCCESS payload.
     */
    private int pid;
    private Socket socket;
    private DataInputStream input;
    private DataOutputStream output;
    private JeusLogger logger = JeusNodeManager.getLogger();
    private boolean finished;

    public MonitoringRQSThread(RQSManager manager, int port, boolean bootTime) {
        this.manager = manager;
        this.bootTime = bootTime;
        this.port = port;
    }

    /**
     * periodically check Rqs Server.
     */
    public void run() {
        try {
            if (logger.isLoggable(JeusMessage_NodeManager._80_LEVEL)) {
                logger.log(JeusMessage_NodeManager._80_LEVEL, JeusMessage_NodeManager._80, manager.getProcessName());
            }
            int repeat = retryCount;
            while (true) {
                boolean alive = checkProcess();
                if (!alive) {
                    // Boot-time and normal-down failures skip the retry countdown and go straight
                    // to the disconnect and restart handling below.
                    if (this.bootTime || this.normalDown) {
                    } else {
                        // The countdown reaches zero only after retryCount failed checks; the code
                        // then falls through to the restart below.
                        if ((repeat == 0)) {
                            if (logger.isLoggable(JeusMessage_NodeManager._86_LEVEL)) {
                                logger.log(JeusMessage_NodeManager._86_LEVEL, JeusMessage_NodeManager._86, manager.getProcessName());
                            }
                        } else {
                            repeat--;
                            if (logger.isLoggable(JeusMessage_NodeManager._85_LEVEL)) {
                                logger.log(JeusMessage_NodeManager._85_LEVEL, JeusMessage_NodeManager._85, manager.getProcessName());
                            }
                            try {
                                Thread.sleep(monitoringPeriod);
                            } catch (InterruptedException e) {
                            }
                            // Re-checks without restarting while retries remain.
                            continue;
                        }
                    }
                    
                    
                    disconnectServer();
                    // A normal shutdown after a successful connect ends the thread, because the
                    // server went down on purpose.
                    if (this.normalDown == true && this.bootTime == false) {
                        // nothing to do
                        return;
                    }
                    
                    if(logger.isLoggable(JeusMessage_NodeManager._87_LEVEL)){
                        logger.log(JeusMessage_NodeManager._87_LEVEL, JeusMessage_NodeManager._87, manager.getProcessName());
                    }
                    
                    manager.clear();
                    // startProcess launches a new server and a new monitoring thread, then blocks
                    // until that process exits, so this thread stays inside the call until then;
                    // any exception it throws is logged by the catch below.
                    manager.startProcess();
                    return;
                }
                try {
                    Thread.sleep(monitoringPeriod);
                } catch (InterruptedException e) {
                }
            }
        } catch (Exception e) {
            if (logger.isLoggable(JeusMessage_NodeManager._88_LEVEL)) {
                logger.log(JeusMessage_NodeManager._88_LEVEL, JeusMessage_NodeManager._88, manager.getProcessName(), e);
            }
            return;
        }
    }

    private boolean checkProcess() {
        // Connects lazily; connected is set here rather than in connectServer, so the heartbeat is
        // sent only after a completed handshake.
        if (!this.connected) {
            if (!this.connectServer()) {
                return false;
            } else {
                this.bootTime = false;
                this.connected = true;
            }
        }

        try {
            sendMessage(MonitoringRQSThread.HEART_BEAT);
            int response = getResponse();
            switch (response) {
            case MonitoringRQSThread.IS_ALIVE:
                return true;
            case MonitoringRQSThread.NORMAL_DOWN:
                this.normalDown = true;
                // NORMAL_DOWN flows into the default branch, so the result is still false and run
                // decides from normalDown.
                disconnectServer();
                // fall through
            default:
                disconnectServer();
                return false;
            }
        } catch (IOException ioe) {
            disconnectServer();
            return false;
        }
    }

    /**
     * Every frame is three ints: the magic number, the message code and a payload length, which is
     * always 0 for messages sent from here.
     */
    private void sendMessage(int msg) throws IOException {
        try {
            output.writeInt(MAGIC_NUMBER);
            output.writeInt(msg);
            output.writeInt(0);
            output.flush();
        } catch (IOException e) {
            throw new IOException("Failed to send message");
        }
    }

    private int getResponse() {
        try {
            // A 5 second read timeout turns a hung server into an IOException, which is reported
            // as CONNECT_ERROR.
            socket.setSoTimeout(5000);
            if (input.readInt() != MAGIC_NUMBER) {
                return MonitoringRQSThread.CONNECT_ERROR;
            }

            int msg = input.readInt();
            // Reads and discards the length field of the reply frame.
            input.readInt();
            return msg;
        } catch (IOException e) {
            if (logger.isLoggable(JeusMessage_NodeManager._89_LEVEL)) {
                logger.log(JeusMessage_NodeManager._89_LEVEL, JeusMessage_NodeManager._89, e);
            }
            return MonitoringRQSThread.CONNECT_ERROR;
        }
    }

    /**
     * Connect to Rqs server.
     */
    public boolean connectServer() {
        // The handshake reply carries a payload whose length is given by the third int; on success
        // it holds the pid as text.
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress("localhost", port));
            input = new DataInputStream(new BufferedInputStream(socket.getInputStream(), 256));
            output = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream(), 256));

            sendMessage(MonitoringRQSThread.CONNECT);

            // The timeout applies only to the handshake read and is reset to 0 (no timeout) once
            // the payload has been read.
            socket.setSoTimeout(5000);

            int result = input.readInt();
            if (result != MonitoringRQSThread.MAGIC_NUMBER) {
                disconnectServer();
                return false;
            }

            result = input.readInt();

            int size = input.readInt();
            byte[] bytes = new byte[size];
            input.readFully(bytes);

            socket.setSoTimeout(0);
            String message = new String(bytes).trim();

            switch (result) {
            case MonitoringRQSThread.CONNECT_SUCCESS:
                if (logger.isLoggable(JeusMessage_NodeManager._81_LEVEL))
                    logger.log(JeusMessage_NodeManager._81_LEVEL, JeusMessage_NodeManager._81, manager.getProcessName(), message);
                // A payload that is not a number throws NumberFormatException, which the catch
                // below turns into a disconnect and false.
                pid = Integer.parseInt(message);
                break;
            case MonitoringRQSThread.CONNECT_FAIL:
                if (logger.isLoggable(JeusMessage_NodeManager._82_LEVEL))
                    logger.log(JeusMessage_NodeManager._82_LEVEL, JeusMessage_NodeManager._82, message);
                disconnectServer();
                return false;
            default:
                disconnectServer();
                return false;
            }
        } catch (Exception e) {
            if (logger.isLoggable(JeusMessage_NodeManager._83_LEVEL))
                logger.log(JeusMessage_NodeManager._83_LEVEL, JeusMessage_NodeManager._83, e);
            disconnectServer();
            return false;
        }

        return true;
    }

    public void sendDown() throws IOException {
        try {
            // sent to server about shutting down
            sendMessage(MonitoringRQSThread.SEND_DOWN);
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * Disconnect from Rqs server.
     */
    public void disconnectServer() {
        // Each step has its own catch, so a failing shutdown still lets close run, and calling
        // this with an already closed socket is harmless.
        if (socket != null) {
            try {
                socket.shutdownInput();
            } catch (Exception e) {
            }
            try {
                socket.shutdownOutput();
            } catch (Exception e) {
            }
            try {
                socket.close();
            } catch (Exception e) {
            }
        }
        if (logger.isLoggable(JeusMessage_NodeManager._84_LEVEL))
            logger.log(JeusMessage_NodeManager._84_LEVEL, JeusMessage_NodeManager._84);

        connected = false;
    }

    public boolean isAutoRestart() {
        return autoRestart;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public long getMonitoringPeriod() {
        return monitoringPeriod;
    }

    public void setMonitoringPeriod(long monitoringPeriod) {
        this.monitoringPeriod = monitoringPeriod;
    }
}
