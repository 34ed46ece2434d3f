package jeus.server.filetransfer.operation;

/**
 * The operations of the file transfer protocol; a request starts with the operation's code as an
 * int. DUMMY marks the end of an upload's data and is never sent.
 */
public enum FileTransferOPcode {
    DUMMY(-1), PING(0), LOGIN(1), FILE_UPLOAD(2), FILE_DOWNLOAD(3), DOWNLOAD_CONFIG(4), DISCONNECT(5),
    DEPLOYMENT_PLAN_UPLOAD(6), LIBRARY_DOWNLOAD(7);

    private final int opCode;

    private FileTransferOPcode(int opCode) {
        this.opCode = opCode;
    }

    public int getOpCode() {
        return opCode;
    }
}
