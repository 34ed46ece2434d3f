package jeus.nodemanager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.SocketAddress;

import jeus.nodemanager.exception.NodeManagerException;
import jeus.nodemanager.listener.PlainListener;

/**
 * The active node manager's side of the standby pair, on a port of this machine: CONNECT is
 * answered with the active process's pid, each HEARTBEAT with OK, or with TERMINATE once the
 * active node manager goes down on purpose, so that the standby ends instead of taking over.
 */
public class NodeManagerStandbyListener extends PlainListener {
    private final int pid;
    private volatile boolean terminating;

    public NodeManagerStandbyListener(SocketAddress socketAddress, int pid) {
        super(socketAddress);
        this.pid = pid;
    }

    protected void handle(final Socket socket) {
        Thread heartbeat = new Thread("NodeManagerStandbyHeartbeat") {
            public void run() {
                try (Socket s = socket;
                        BufferedReader input = new BufferedReader(new InputStreamReader(s.getInputStream()));
                        BufferedWriter output = new BufferedWriter(new OutputStreamWriter(s.getOutputStream()))) {
                    String line;
                    while ((line = input.readLine()) != null) {
                        String message = JeusNodeManager.parseMessage(line);
                        if (message.equals("CONNECT")) {
                            JeusNodeManager.sendMessage(output, String.valueOf(pid));
                        } else if (message.equals("HEARTBEAT")) {
                            JeusNodeManager.sendMessage(output, terminating ? "TERMINATE" : "OK");
                        }
                    }
                } catch (IOException e) {
                } catch (NodeManagerException e) {
                    logger.log("invalid message from the standby node manager", e);
                }
            }
        };
        heartbeat.setDaemon(true);
        heartbeat.start();
    }

    public void down() {
        terminating = true;
        super.down();
    }
}
