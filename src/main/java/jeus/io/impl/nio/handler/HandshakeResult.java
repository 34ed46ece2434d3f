package jeus.io.impl.nio.handler;

/**
 * Outcome of one handshake step. A negative result means the handshake has to wait for the peer
 * or the socket; the sync, when present, lets a reader wait until it finishes. Otherwise the
 * result holds the interest ops restored at its end.
 */
public class HandshakeResult {
    public static final HandshakeResult HANDSHAKE_COMPLETED_RESULT = new HandshakeResult(0);

    private final int result;
    private final ReadSync sync;

    public HandshakeResult(int result) {
        this(result, null);
    }

    public HandshakeResult(int result, ReadSync sync) {
        this.result = result;
        this.sync = sync;
    }

    public int getResult() {
        return result;
    }

    public ReadSync getSync() {
        return sync;
    }
}
