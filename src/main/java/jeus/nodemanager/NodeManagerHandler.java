/*
 * Turns one request line, with its header marker already removed, into an action and writes one
 * reply line back on the same socket. run splits the line on whitespace and maps the first token
 * to a NodeManagerCommand. It copies positional arguments into a NodeManagerMessage. Most commands
 * then go to MessageHandler, while JAVA, PATCH_INFO, CONNECT, DISCONNECT and STOP_NODE_MANAGER are
 * answered here. NodeManagerRequestReader creates one handler per line and calls run directly, so
 * run executes on the reader's thread and both share the socket. Each reply starts with the same
 * marker the reader requires on requests, followed by OK or ERR.
 */
package jeus.nodemanager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import jeus.node.exception.NodeManagerCommandException;
import jeus.nodemanager.command.NodeManagerCommand;
import jeus.nodemanager.command.NodeManagerMessage;
import jeus.nodemanager.exception.InvalidMessageException;
import jeus.nodemanager.exception.NodeManagerException;
import jeus.util.JeusVersion;
import jeus.util.file.FileUtils;
import jeus.util.file.ZipUtility;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_NodeManager;
import jeus.util.nodemanager.NodeManagerContext;

/**
 * This is the thread which validates the command received from the client, read
 * the command through the stream and invokes the appropriate action.
 */
public class NodeManagerHandler extends Thread {
    /**
     * Connection owned by NodeManagerRequestReader; run closes it here only on the
     * InvalidMessageException and IOException paths.
     */
    private Socket socket = null;
    /**
     * Writer wrapping the socket's output stream, created anew for each handler. After a
     * successful reply it is flushed but not closed, so the connection can carry further requests.
     */
    private BufferedWriter output = null;
    /**
     * Request line without the marker, e.g. STOP_SERVER dom1 server1 admin pw 1234.
     */
    private String command = null;

    private static jeus.util.logging.JeusLogger logger = JeusNodeManager.getLogger();

    /**
     * validated command와 stream을 멤버변수에 할당한다.
     *
     * @param socket
     * @param command
     * @throws IOException socket의 output stream을 얻지 못하면 발생할 수 있다.
     */
    public NodeManagerHandler(Socket socket, String command) throws IOException {
        // Names the thread after the class and marks it daemon, though the reader invokes run
        // directly rather than calling start.
        super(NodeManagerHandler.class.getName());
        super.setDaemon(true);
        this.socket = socket;
        this.output = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
        this.command = command;
    }

    /**
     * Receives and executes the command. And send back the result through the
     * stream.
     *
     */
    @Override
    public void run() {
        if (logger.isLoggable(JeusMessage_NodeManager._152_LEVEL)) {
            // Log only the command name; the arguments may carry credentials.
            String commandName = command;
            if (command != null) {
                StringTokenizer logTokenizer = new StringTokenizer(command);
                if (logTokenizer.hasMoreTokens()) {
                    commandName = logTokenizer.nextToken();
                }
            }
            logger.log(JeusMessage_NodeManager._152_LEVEL, JeusMessage_NodeManager._152, commandName);
        }

        try {
            String result = null;
            // Parse the command.
            StringTokenizer tokenizer = new StringTokenizer(command);
            // Splitting is on whitespace only, so no argument (password, path, URL) can contain a
            // space. Token 0 is the command name and the rest are read by fixed position.
            List<String> tokens = new ArrayList<String>(tokenizer.countTokens());

            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
                tokens.add(token);
            }

            // A blank command leaves the list empty, so get(0) throws IndexOutOfBoundsException
            // and the client receives an ERR reply from the last catch block.
            String msgCodeStr = tokens.get(0);
            NodeManagerCommand nodeManagerCommand = null;
            try {
                // valueOf must match an enum constant name exactly, including case. A miss is
                // logged and rethrown, so the generic catch still sends ERR.
                nodeManagerCommand = NodeManagerCommand.valueOf(msgCodeStr);
            } catch (IllegalArgumentException iae) {
                if (logger.isLoggable(JeusMessage_NodeManager._153_LEVEL)) {
                    logger.log(JeusMessage_NodeManager._153_LEVEL, JeusMessage_NodeManager._153, iae);
                }
                throw iae;
            }

            NodeManagerMessage msg = new NodeManagerMessage();
            msg.setMsgcode(nodeManagerCommand);

            // Each case reads arguments by position. A missing token throws
            // IndexOutOfBoundsException and a non-numeric pid throws NumberFormatException; both
            // reach the client as ERR.
            switch (nodeManagerCommand) {
                case JAVA:
                    // Print Jeus version.
                    result = JeusVersion.getVersion();
                    break;
                case CONNECT:
                case DISCONNECT:
                    break;
                case SET_DAS_INFO:
                    // SET_DAS_INFO needs tokens 1 to 7: domain, server, DAS URL, numeric pid,
                    // server state, user and password.
                    msg.setDomainName(tokens.get(1));
                    msg.setServerName(tokens.get(2));
                    msg.setDasUrl(tokens.get(3));
                    msg.setPid(Integer.parseInt(tokens.get(4)));
                    msg.setServerState(tokens.get(5));
                    msg.setUserName(tokens.get(6));
                    msg.setPassword(tokens.get(7));
                    break;
                case START_MANAGED_SERVER:
                    // At least eight tokens are required because indices 5 to 7 (DAS URL, force,
                    // standby) are read here before the fall-through reads indices 1 to 4.
                    if(tokens.size() < 8) {
                        throw new IllegalArgumentException("Specify the Domain Administration Server URL when starting a managed server.");
                    }
                    // The Domain Administration Server URL is only for managed servers
                    msg.setDasUrl(tokens.get(5));
                    // Boolean.parseBoolean gives true only for the text true, ignoring case; any
                    // other token means false.
                    msg.setForce(Boolean.parseBoolean(tokens.get(6)));
                    msg.setStandby(Boolean.parseBoolean(tokens.get(7)));
                // START_MANAGED_SERVER falls through to here, so both start commands take domain,
                // server, user and password from tokens 1 to 4.
                case START_ADMIN_SERVER:
                    msg.setDomainName(tokens.get(1));
                    msg.setServerName(tokens.get(2));
                    msg.setUserName(tokens.get(3));
                    msg.setPassword(tokens.get(4));
                    break;
                case STOP_SERVER:
                    msg.setDomainName(tokens.get(1));
                    msg.setServerName(tokens.get(2));
                    msg.setUserName(tokens.get(3));
                    msg.setPassword(tokens.get(4));
                    // A sixth token, if present, is parsed as the pid; without it the pid is left
                    // unset.
                    if (tokens.size() > 5) {
                        msg.setPid(Integer.parseInt(tokens.get(5)));
                    }
                    break;
                case STATE_SERVER:
                    msg.setDomainName(tokens.get(1));
                    msg.setServerName(tokens.get(2));
                    msg.setUserName(tokens.get(3));
                    msg.setPassword(tokens.get(4));
                    break;
                case ROLLING_PATCH_DAS:
                    msg.setDomainName(tokens.get(1));
                    msg.setServerName(tokens.get(2));
                    msg.setNodeNames(tokens.get(3));
                    msg.setApplyDAS(Boolean.parseBoolean(tokens.get(4)));

                    String patchCommand = tokens.get(5);
                    msg.setActionOnError(tokens.get(6));
                    msg.setRollback(Boolean.parseBoolean(tokens.get(7)));

                    // Token 5 must equal the string form of APPLY_PATCH or REMOVE_PATCH. This is
                    // checked only after tokens 6 and 7 have been read, and anything else aborts
                    // with NodeManagerException.
                    if (!patchCommand.equals(NodeManagerCommand.APPLY_PATCH.toString())
                            && !patchCommand.equals(NodeManagerCommand.REMOVE_PATCH.toString())) {
                        throw new NodeManagerException("unknown operation [" + patchCommand + "] : " + NodeManagerCommand.APPLY_PATCH + " or " + NodeManagerCommand.REMOVE_PATCH);
                    }
                    msg.setApplyPatch(patchCommand);
                    // Token 8, the patch file name, is optional.
                    if (tokens.size() > 8) {
                        msg.setPatchFileName(tokens.get(8));
                    }
                    break;
                case SET_ROLLING_PATCH_INFO:
                    msg.setDomainName(tokens.get(1));
                    String nodeNames = tokens.get(2);
                    String applyPatchCommand = tokens.get(3);
                    String actionOnError = tokens.get(4);
                    String filename = null;
                    if (tokens.size() > 5) {
                        filename = tokens.get(5);
                    }

                    // Builds a space-separated string of the form nodes operation actionOnError
                    // [patchFile], e.g. n1 APPLY_PATCH CONTINUE jext_a.jar. It is stored on the
                    // message for MessageHandler.
                    StringBuilder builder = new StringBuilder();
                    builder = builder
                            .append(nodeNames)
                            .append(" ")
                            .append(applyPatchCommand)
                            .append(" ")
                            .append(actionOnError == null ? NodeManagerConstants.ActionOnErrorType.CONTINUE.toString()
                                    : actionOnError);

                    JeusNodeManager.getInstance();
                    NodeManagerContext context = JeusNodeManager.getContext();

                    // For any operation other than REMOVE_PATCH, a patch file name is appended,
                    // taken from the request or found in the patch directory.
                    if (applyPatchCommand.equals(NodeManagerCommand.REMOVE_PATCH.toString()) == false) {
                        File patchDir = new File(context.getPatchDirPath());
                        if (filename != null && filename.isEmpty() == false) {

                            // Directories are rejected. Relative names are resolved against the
                            // patch directory and absolute names are used as given, then the file
                            // must exist.
                            File patchFile = new File(filename);
                            // validate patch file
                            if (patchFile.isDirectory()) {
                                throw new NodeManagerCommandException("A patch cannot be created with directories..");
                            }

                            // if patch file to be not absolute path..
                            if (patchFile.isAbsolute() == false) {
                                // set absolute path
                                patchFile = new File(patchDir, filename);
                            }
                            // validate patch file
                            if (patchFile.exists() == false) {
                                throw new NodeManagerCommandException("File Not Found. [" + patchFile.getAbsolutePath() + "]");
                            }
                            // if patch file to be no in patch directory..
                            if (patchFile.getParent().equals(patchDir.getAbsolutePath()) == false) {
                                // copy to patch directory
                                FileUtils.copy(patchFile, new File(patchDir, patchFile.getName()));

                                builder.append(" ").append(patchFile.getName());
                            } else {
                                builder.append(" ").append(filename);
                            }
                        } else {
                            // check the patch jar
                            if (patchDir.list().length > 1) {
                                File patchFile = new File(patchDir, "patch.zip");
                                ZipUtility.compressFiles(patchDir, patchFile, new FileFilter() {

                                    @Override
                                    public boolean accept(File pathname) {
                                        String filename = pathname.getName();
                                        // Only regular files whose names start with jext and
                                        // contain .jar or .zip after the first character are
                                        // bundled. patch.zip itself is excluded so an earlier
                                        // bundle is not packed into the new one.
                                        return (pathname.isFile()
                                                && filename.equals("patch.zip") == false
                                                && filename.startsWith("jext") && (filename.lastIndexOf(".jar") > 0 || filename
                                                .lastIndexOf(".zip") > 0));
                                    }
                                });
                                builder.append(" ").append("patch.zip");
                            } else {
                                // With an empty patch directory this index throws, and the client
                                // receives an ERR reply.
                                File patchFile = patchDir.listFiles()[0];
                                builder.append(" ").append(patchFile.getName());
                            }
                        }
                    } else {
                        // REMOVE_PATCH needs no local file; a given name is passed on unchanged.
                        if (filename != null && filename.isEmpty() == false) {
                            builder.append(" ").append(filename);
                        }
                    }

                    String rollingPatchInfo = builder.toString();
                    msg.setRollingPatchInfo(rollingPatchInfo);
                    break;
                case GET_ROLLING_PATCH_INFO:
                    msg.setDomainName(tokens.get(1));
                    break;
                case ROLLING_PATCH:
                    msg.setDomainName(tokens.get(1));
                    msg.setDasUrl(tokens.get(2));
                    msg.setApplyPatch(tokens.get(3));
                    msg.setActionOnError(tokens.get(4));
                    msg.setDasNode(Boolean.parseBoolean(tokens.get(5)));
                    msg.setUserName(tokens.get(6));
                    // Token 7 is the password unless the user name is code, in which case it is
                    // the patch file name. With nine or more tokens, token 7 always ends up as the
                    // password and token 8 as the patch file name.
                    if (tokens.size() > 7) {
                        if (!"code".equals(msg.getUserName())) {
                            msg.setPassword(tokens.get(7));
                        } else {
                            msg.setPatchFileName(tokens.get(7));
                        }
                    }
                    if (tokens.size() > 8) {
                        msg.setPassword(tokens.get(7));
                        msg.setPatchFileName(tokens.get(8));
                    }
                    break;
                case APPLY_PATCH:
                case REMOVE_PATCH:
                    msg.setDomainName(tokens.get(1));
                    msg.setDasUrl(tokens.get(2));
                    msg.setUserName(tokens.get(3));
                    // With user name code no password follows, so token 4 is the patch file.
                    // Otherwise token 4 is the password and an optional token 5 is the patch file.
                    if (tokens.size() > 4) {
                        if ("code".equals(msg.getUserName())) {
                            msg.setPatchFileName(tokens.get(4));
                        } else {
                            msg.setPassword(tokens.get(4));
                            if (tokens.size() > 5) {
                                msg.setPatchFileName(tokens.get(5));
                            }
                        }
                    }
                    break;
                case PATCH_INFO:
                    // Each entry is appended as #PC#key#PC#value. Two entries give
                    // #PC#k1#PC#v1#PC#k2#PC#v2, and an empty map leaves the reply as a bare OK.
                    Map<String, String> patchFiles = JeusNodeManager.getInstance().getPatchInfo();
                    StringBuilder buffer = new StringBuilder();
                    for (Map.Entry<String, String> entry : patchFiles.entrySet()) {
                        buffer.append("#PC#").append(entry.getKey()).append("#PC#").append(entry.getValue());
                    }

                    result = buffer.toString();
                    break;
                case STOP_NODE_MANAGER:
                    /*
                     * Stop the Node Manager, optionally together with its servers.
                     */
                    if (tokens.size() > 1) {
                        boolean stopServer = false;
                        try {
                            stopServer = Boolean.parseBoolean(tokens.get(1));
                        } catch (Exception e) {
                            stopServer = false;
                        }
                        JeusNodeManager.getInstance().stopNodeManager(stopServer);
                    } else {
                        JeusNodeManager.getInstance().stopNodeManager();
                    }
                    break;
                case START_PROCESS:
                case STOP_PROCESS:
                    msg.setDomainName(tokens.get(1));
                    msg.setServerName(tokens.get(2));
                    break;
                case DOMAIN_BACKUP:
                    // Tokens are read in sequence, so the optional password shifts later
                    // positions. With user admin the order is domain, DAS URL, user, password,
                    // file name, destination directory (seven tokens); with user code there is no
                    // password (six tokens).
                    int iter = 1;
                    msg.setDomainName(tokens.get(iter++));
                    msg.setDasUrl(tokens.get(iter++));
                    msg.setUserName(tokens.get(iter++));
                    if (!"code".equals(msg.getUserName()))
                        msg.setPassword(tokens.get(iter++));
                    msg.setPatchFileName(tokens.get(iter++));
                    msg.setDestinationDirPath(tokens.get(iter));
                    break;
                // Reached for enum constants that have no case above.
                default:
                    throw new NodeManagerException("Unknown command");
            }

            // Dispatch the message to the proper handler.
            if (nodeManagerCommand != NodeManagerCommand.CONNECT
                    && nodeManagerCommand != NodeManagerCommand.DISCONNECT
                    && nodeManagerCommand != NodeManagerCommand.JAVA
                    && nodeManagerCommand != NodeManagerCommand.STOP_NODE_MANAGER
                    && nodeManagerCommand != NodeManagerCommand.PATCH_INFO) {
                // Every command not answered locally is handed to MessageHandler, and the string
                // it returns becomes the reply text.
                MessageHandler msgHandler = new MessageHandler(msg);

                result = msgHandler.handle();
            }

            /*
             * Send back the result as Success.
             */
            output.write("_NM973630NM_");
            // Success reply format is the marker, then OK, then a space and the result only when
            // the result is non-empty, ending with CRLF.
            output.write("OK");

            if (result != null && result.length() > 0) {
                output.write(" " + result);
            }

            output.write("\r\n");
            // The flush is needed because the writer is buffered and is not closed on success.
            output.flush();

        } catch (InvalidMessageException e) {
            // A message rejected as invalid gets no reply. Closing the writer also closes the
            // socket's output stream, which ends the connection.
            if (logger.isLoggable(JeusMessage_NodeManager._153_LEVEL)) {
                logger.log(JeusMessage_NodeManager._153_LEVEL, JeusMessage_NodeManager._153, e);
            }

            /*
             * Close the connection.
             */
            try {
                if (output != null) {
                    output.close();
                }

                if (socket != null) {
                    socket.close();
                }
            } catch (IOException ioe) {
                // IGNORE
            }
        } catch (IOException e) {
            // For an I/O failure, an ERR line is attempted if the stream still accepts it, and the
            // connection is then closed.
            if (logger.isLoggable(JeusMessage_NodeManager._154_LEVEL)) {
                logger.log(JeusMessage_NodeManager._154_LEVEL, JeusMessage_NodeManager._154, e);
            }

            /*
             * Send back the result as failed.
             */
            try {
                output.write("_NM973630NM_");
                output.write("ERR " + e.toString() + "\r\n");
                output.flush();
            } catch (IOException ioe) {
                // IGNORE
            }

            /*
             * Close the connection.
             */
            try {
                if (output != null) {
                    output.close();
                }

                if (socket != null) {
                    socket.close();
                }
            } catch (IOException ioe) {
                // IGNORE
            }
        } catch (Exception e) {
            // Any other failure, such as bad arguments or errors from MessageHandler, is reported
            // as the marker plus ERR and the exception text. The connection stays open for the
            // next request.
            if (logger.isLoggable(JeusMessage_NodeManager._154_LEVEL)) {
                logger.log(JeusMessage_NodeManager._154_LEVEL, JeusMessage_NodeManager._154, e);
            }

            /*
             * Send back the result as failed.
             */
            try {
                output.write("_NM973630NM_");
                output.write("ERR " + e.toString() + "\r\n");
                output.flush();
            } catch (IOException ioe) {
                if (logger.isLoggable(JeusMessage_NodeManager._154_LEVEL)) {
                    logger.log(JeusMessage_NodeManager._154_LEVEL, JeusMessage_NodeManager._154, ioe);
                }
            }

        }
    }
}
