package jeus.jms.server.xa;

/**
 * Where a transaction branch is; the code is what the store keeps.
 */
public enum XAParticipantStatus {
    STARTED(1), ENDED(2), PREPARED(3), COMMITTED(4), ROLLEDBACK(5), DONE(6);

    private final byte code;

    XAParticipantStatus(int code) {
        this.code = (byte) code;
    }

    public byte getCode() {
        return code;
    }

    public static XAParticipantStatus valueOf(byte code) {
        for (XAParticipantStatus status : values()) {
            if (status.code == code)
                return status;
        }
        throw new IllegalArgumentException("unknown transaction status " + code);
    }
}
