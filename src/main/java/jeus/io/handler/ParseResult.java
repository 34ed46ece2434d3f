package jeus.io.handler;

/**
 * What parseMessage answers when the buffer does not yet hold a whole message.
 */
public final class ParseResult {
    private final int neededBytes;

    private ParseResult(int neededBytes) {
        this.neededBytes = neededBytes;
    }

    /**
     * At least this many more bytes must be read before parsing again.
     */
    public static ParseResult underflow(int neededBytes) {
        return new ParseResult(neededBytes);
    }

    public int getNeededBytes() {
        return neededBytes;
    }

    public String toString() {
        return "ParseResult[underflow " + neededBytes + "]";
    }
}
