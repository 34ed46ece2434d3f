package jeus.sessionmanager.distributed.network;

import java.io.IOException;
import java.util.Map;

import jeus.net.impl.SocketStream14;
import jeus.sessionmanager.Constants;
import jeus.sessionmanager.distributed.DistributedSessionManager;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_WebContainer7;

/**
 * Answers the packets that reach a transceiver: pings, and the backups of sessions (and their
 * removal) that the managers of the same name on other servers send. Each request gets a reply
 * with its opcode plus REPLY; an unknown manager or opcode is answered with an error code.
 */
public class MessageHandler implements SCConstants {

    private static final JeusLogger logger = Constants.DISTRIBUTED_SESSION_LOGGER;

    private Map managerMap;

    private SCTransceiver transceiver;

    public MessageHandler(Map managerMap, SCTransceiver transceiver) {
        this.managerMap = managerMap;
        this.transceiver = transceiver;
    }

    public void handleMessage(byte[] message, SocketStream14 sockStream) {
        Map managers = managerMap;
        SCTransceiver replier = transceiver;
        if (managers == null || replier == null) {
            return;
        }

        SCPacket request;
        try {
            request = SCPacket.recv(message);
        } catch (IOException e) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7010_LEVEL))
                logger.log(JeusMessage_WebContainer7._7010_LEVEL, JeusMessage_WebContainer7._7010, sockStream.getSocketID(), e);
            sockStream.destroy();
            return;
        }

        int opcode = request.header.getOpcode();
        SCPacket reply = new SCSimplePacket();
        reply.header.setOpcode(opcode + REPLY);
        reply.header.setSeqno(request.header.getSeqno());

        try {
            if (opcode != PING_REQ) {
                DistributedSessionManager manager = (DistributedSessionManager) managers.get(request.getBodyString());
                String sessionId = request.getBodyString();
                if (manager == null) {
                    reply.header.setErrorCode(ENOENT);
                } else if (opcode == BACKUP_SESSION) {
                    manager.storeBackup(sessionId, request.getBodyBytes());
                } else if (opcode == REMOVE_SESSION) {
                    manager.removeBackup(sessionId);
                } else {
                    if (logger.isLoggable(JeusMessage_WebContainer7._7011_LEVEL))
                        logger.log(JeusMessage_WebContainer7._7011_LEVEL, JeusMessage_WebContainer7._7011, new Object[] {
                                sockStream.getSocketID(), Integer.toHexString(opcode) });
                    reply.header.setErrorCode(EINVAL);
                }
            }
        } catch (IllegalStateException e) {
            // a body without the items its opcode needs
            reply.header.setErrorCode(EINVAL);
        }

        replier.reply(reply, sockStream);
    }

    public void destroy() {
        managerMap = null;
        transceiver = null;
    }
}
