/*
 * Holds a message identity as two longs, the producing entry and its sequence, and converts it to
 * and from the text "ID:<entry>-<sequence>". Ordering compares the entry first and then the
 * sequence. equals and hashCode use the same two fields, so ids work as sorted or hashed keys.
 */
package jeus.jms.common.message;

import java.io.Serializable;

/**
 * Identifies a message by the client entry that produced it and that entry's sequence number. Its
 * text form is the JMSMessageID "ID:<entry>-<sequence>".
 */
public class MessageID implements Serializable, Comparable<MessageID> {
    private static final long serialVersionUID = 1L;

    private final long entryID;
    private final long sequence;

    public MessageID(long entryID, long sequence) {
        this.entryID = entryID;
        this.sequence = sequence;
    }

    /**
     * Parses the text form; null when it is not one.
     */
    public static MessageID parse(String text) {
        if (text == null || !text.startsWith("ID:"))
            return null;
        // The last hyphen splits the parts, so "ID:5-9" gives entry 5 and sequence 9. Without a
        // hyphen idx is -1, substring throws, and the catch returns null.
        int idx = text.lastIndexOf('-');
        try {
            return new MessageID(Long.parseLong(text.substring(3, idx)), Long.parseLong(text.substring(idx + 1)));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public long getEntryID() {
        return entryID;
    }

    public long getSequence() {
        return sequence;
    }

    public int compareTo(MessageID other) {
        // Compares with < instead of subtracting, so large values cannot overflow into the wrong
        // sign.
        if (entryID != other.entryID)
            return entryID < other.entryID ? -1 : 1;
        return sequence < other.sequence ? -1 : (sequence == other.sequence ? 0 : 1);
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof MessageID))
            return false;
        MessageID other = (MessageID) obj;
        return entryID == other.entryID && sequence == other.sequence;
    }

    public int hashCode() {
        // Folds each long's high half into its low half, then combines the two results with 31.
        return (int) (entryID ^ (entryID >>> 32)) * 31 + (int) (sequence ^ (sequence >>> 32));
    }

    public String toString() {
        return "ID:" + entryID + "-" + sequence;
    }
}
