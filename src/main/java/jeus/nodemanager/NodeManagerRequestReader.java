/*
 * Reads request lines from one client socket and runs each through a NodeManagerHandler on the
 * same thread, one after another. Each line must start with a fixed marker and carry text after
 * it; the marker is stripped before handling. The connection ends, closing input and socket, after
 * a DISCONNECT line, at end of stream, on an I/O error or on an invalid line. Any other exception
 * is logged and reading continues.
 */
package jeus.nodemanager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

import jeus.nodemanager.command.NodeManagerCommand;
import jeus.nodemanager.exception.InvalidMessageException;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_NodeManager;
import jeus.util.message.JeusMessage_NodeManager_Exception;
import jeus.server.work.Work;

/**
 * This is the work which fetches the command issued from the client and
 * validates the command.
 */
public class NodeManagerRequestReader implements Work {
    /**
     * Shared with every handler this reader creates; handlers write their replies to it.
     */
    private Socket socket = null;
    private BufferedReader input = null;

    private static jeus.util.logging.JeusLogger logger = JeusNodeManager.getLogger();

    public NodeManagerRequestReader(Socket socket) throws IOException {
        this.socket = socket;
        // One BufferedReader is kept for the whole connection, since a new one per line could lose
        // bytes already buffered from the socket.
        this.input = new BufferedReader(new InputStreamReader(socket.getInputStream()));
    }

    @Override
    public String getName() {
        return NodeManagerRequestReader.class.getName() + "[" + socket.getInetAddress() + "]";
    }

    /**
     * Runs a handler for the given validated command on this socket.
     *
     * @param command the command string without the header.
     * @throws IOException if the handler cannot open the socket's output stream.
     */
    private void handleRequest(String command) throws IOException {
        // run is called directly rather than start, so the next line is read only after this
        // command's reply has been written.
        NodeManagerHandler handler = new NodeManagerHandler(socket, command);
        handler.run();
    }

    /**
     * Receive the command and handle the command.
     *
     * @see jeus.util.pool.Work#run()
     */
    @Override
    public void run() {
        if (logger.isLoggable(JeusMessage_NodeManager._151_LEVEL)) {
            logger.log(JeusMessage_NodeManager._151_LEVEL, JeusMessage_NodeManager._151);
        }

        while (true) {
            try {
                while (true) {
                    int magicCodeIdx = -1;
                    String command = input.readLine(); // 클라이언트 소켓을 감시함

                    // readLine returns null once the client closes its side; raising an
                    // IOException routes this to the branch that closes the connection.
                    if (command == null) {
                        throw new IOException("Encountered an unexpected EOF.");
                    }

                    // Rejects lines where the marker is not at index 0 or nothing follows it. The
                    // marker plus CONNECT passes and yields CONNECT, while a bare marker fails.
                    if ((magicCodeIdx = command
                            .indexOf(String.valueOf("_NM973630NM_"))) != 0
                            || command.length() <= "_NM973630NM_"
                            .length()) {
                        throw new InvalidMessageException(JeusMessageBundles.getMessage(
                                JeusMessage_NodeManager_Exception._108, command));
                    }

                    command = command.substring(magicCodeIdx
                            + "_NM973630NM_".length());

                    this.handleRequest(command);

                    // The whole stripped line must equal DISCONNECT's string form. The socket is
                    // closed only after the handler has replied.
                    if (command.equals(NodeManagerCommand.DISCONNECT.toString()) && socket != null) {
                        // Close the connection.
                        socket.close();
                        break;
                    }
                }
            } catch (InvalidMessageException e) {
                if (logger.isLoggable(JeusMessage_NodeManager._153_LEVEL)) {
                    logger.log(JeusMessage_NodeManager._153_LEVEL, JeusMessage_NodeManager._153, e);
                }

                try {
                    if (input != null) {
                        input.close();
                    }

                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException ioe) {
                    // IGNORE
                }
            } catch (IOException e) {
                // If a handler closed the socket after its own error, the next readLine fails and
                // ends here.
                if (logger.isLoggable(JeusMessage_NodeManager._154_LEVEL)) {
                    logger.log(JeusMessage_NodeManager._154_LEVEL, JeusMessage_NodeManager._154, e);
                }

                // Close the connection.
                try {
                    if (input != null) {
                        input.close();
                    }

                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException ioe) {
                    // IGNORE
                }
            } catch (Exception e) {
                if (logger.isLoggable(JeusMessage_NodeManager._154_LEVEL)) {
                    logger.log(JeusMessage_NodeManager._154_LEVEL, JeusMessage_NodeManager._154, e);
                }
                // Keep reading the next command.
                continue;
            }
            // Reached after DISCONNECT, end of stream, an I/O error or an invalid line; only the
            // generic catch skips it through continue.
            return;
        }
    }

    /**
     * Nothing to release.
     *
     * @see jeus.util.pool.Work#release()
     */
    @Override
    public void release() {
        // Do nothing
    }
}
