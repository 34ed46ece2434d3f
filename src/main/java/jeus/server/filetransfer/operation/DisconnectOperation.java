/*
 * Carries no data and needs no permission: the constructor marks it authorized and authorize does
 * nothing, so run goes straight to execute, which logs the opcode and closes the session with a
 * null cause.
 */
package jeus.server.filetransfer.operation;

import java.util.logging.Level;

import jeus.server.filetransfer.FileTransferSession;
import jeus.util.message.JeusMessage_Server;

public final class DisconnectOperation extends AbstractOperation {

    public DisconnectOperation(FileTransferSession session) {
        super(session, FileTransferOPcode.DISCONNECT);
        isAuthorized = true;
    }

    @Override
    public void authorize() {
        /** NO-OP */
    }

    @Override
    protected void execute()
            throws Exception {
        if (logger.isLoggable(Level.INFO)) {
            logger.log(Level.INFO, JeusMessage_Server._208, this.opcode);
        }

        session.close(null);
    }

}
