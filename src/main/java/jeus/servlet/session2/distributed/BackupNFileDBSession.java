package jeus.servlet.session2.distributed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;

import jeus.servlet.util.SerializationException;
import jeus.servlet.util.SerializedObjectTable;
import java.util.concurrent.atomic.AtomicInteger;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_WebContainer7;

/**
 * <p>
 * A distributed session corresponding to backupSSession. This is backupSession
 * which is disassembled using FileDB Pool or FileDB.
 * 
 * Distributed session is passivated as serialized byte code.
 * Attribute is not deserialized.
 */
public final class BackupNFileDBSession {
	private static final JeusLogger logger = (JeusLogger)JeusLogger.getLogger(
	"jeus.servlet.session.distributed");
    private String id; // only internal id.

    private int attributeCount;
    private long thisAccessTime;
    private long creationTime;
    private int inactiveInterval;

    private transient byte[] attributeObj; // serialized object used by backup.

    private boolean valid = true;


	/**
	 * @param bis
	 *      A byteStream containing values for backupSession
	 */
	public BackupNFileDBSession(ByteArrayInputStream bis) {
		// Record layout: total length (int, counting itself), id length (int), id bytes, then
		// attribute count (int), last access time (long), creation time (long), inactive interval
		// (int) and the serialized attributes. For a 10-byte id and 100 attribute bytes, the total
		// length is 4+4+10+24+100 = 142.
		DataInputStream dis = new DataInputStream(bis);
		int count = 0;

		try {
			int total_len = dis.readInt();
			count += 4;

			int len = dis.readInt();
			count += 4;
			// Rejects a negative length, or one longer than the bytes left, before allocating. A
			// corrupt length then ends in the catch below rather than in a huge array.
			checkAvailable(dis, len);
			byte idbytes[] = new byte[len];
			dis.readFully(idbytes);
			count += len;
			id = new String(idbytes);

			// A record holding no more than the two length fields and the id carries no session
			// data. The session is invalid and the remaining fields keep their defaults.
			if (total_len <= 8 + len) {
				valid = false;
				return;
			}

			attributeCount = dis.readInt();
			count += 4;
			thisAccessTime = dis.readLong();
			count += 8;
			creationTime = dis.readLong();
			count += 8;
			inactiveInterval = dis.readInt();
			count += 4;

			// Everything after the 24 fixed bytes, up to the total length, is kept as raw
			// serialized attributes. If no bytes remain, attributeObj stays null.
			int remain = total_len - count;
			if (remain > 0) {
				checkAvailable(dis, remain);
				attributeObj = new byte[remain];
				dis.readFully(attributeObj);
			}
		} catch (Exception ioe) {
			attributeObj = null;
			attributeCount = 0;
			valid = false;
		}
	}
	
	/**
	 * @param bis
	 *      A byteStream containing values for backupSession
	 * @param checkLength
	 *      accumulates the total length of the entries read
	 */
	public BackupNFileDBSession(ByteArrayInputStream bis, AtomicInteger checkLength) {
		DataInputStream dis = new DataInputStream(bis);
		int count = 0;

		try {
			int total_len = dis.readInt();
			// Added before any check, so the caller's sum also covers invalid and unreadable
			// records and can be compared with the whole buffer size.
			checkLength.addAndGet(total_len);
			count += 4;

			int len = dis.readInt();
			count += 4;
			checkAvailable(dis, len);
			byte idbytes[] = new byte[len];
			dis.readFully(idbytes);
			if (logger.isLoggable(JeusMessage_WebContainer7._7906_LEVEL)) {
				logger.log(JeusMessage_WebContainer7._7906_LEVEL, JeusMessage_WebContainer7._7906,
						new Object[] {new String(idbytes), String.valueOf(total_len)});
			}
			count += len;
			id = new String(idbytes);

			if (total_len <= 8 + len) {
				valid = false;
				return;
			}

			attributeCount = dis.readInt();
			count += 4;
			thisAccessTime = dis.readLong();
			count += 8;
			creationTime = dis.readLong();
			count += 8;
			inactiveInterval = dis.readInt();
			count += 4;

			int remain = total_len - count;
			if (remain > 0) {
				checkAvailable(dis, remain);
				attributeObj = new byte[remain];
				dis.readFully(attributeObj);
			}
		} catch (Exception ioe) {
			attributeObj = null;
			attributeCount = 0;
			valid = false;
		}
	}

	/**
	 * Throws EOFException when n is negative or exceeds the bytes still available in the stream.
	 */
	private static void checkAvailable(DataInputStream dis, int n) throws IOException {
		if (n < 0 || n > dis.available()) {
			throw new EOFException();
		}
	}

    /**
     * A distributed session that has no session data or could not be read,
     * or that has expired, is invalid.
     * When valid is false,
     * except for something like getId... other functions can't be called.
     */
    public boolean isValid() {
        return valid;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public String getId() {
        return id;
    }
    
    

    public int getInactiveInterval() {
		return inactiveInterval;
	}

	/**
     * return thisAccessTime.
     * this method for validation check for backupSession and passivationSession(memory)
     */
    public long getThisAccessTime() {
        return thisAccessTime;
    }

    /**
     * In response to the validationSession() release request from SessionContainer.
     *
     * @return
     *      1 : expired (removed and invalidated)
     *      2 : passivation timeout exceeded (removed)
     *      0 : otherwise
     */
    int localValidationCheck(Iterator it, int passivationTO) {
        // A negative interval means the session never expires here, and the passivation timeout is
        // not applied either.
        if (inactiveInterval >= 0) {
            int thisInterval = (int)((System.currentTimeMillis() -
                                     thisAccessTime) / 1000);

            if (thisInterval > inactiveInterval) {
                it.remove(); // Remove an expired session from a container
                valid = false;

                return 1;
            } else if (passivationTO > 0 && thisInterval > passivationTO) {
                it.remove();
                return 2;
            }
        }

        return 0;
    }

    /**
     * (used by backupSession)
     * Call in the response to getAttribute invoked to backupSession.
     */
    public void deserializeAttributes(Hashtable values, SerializedObjectTable serValues) {
        if (attributeObj == null) {
            return;
        }

        ByteArrayInputStream bis = new ByteArrayInputStream(attributeObj);

        try {
            // Locks on values so threads sharing the same table do not see it half filled.
            synchronized (values) {
            	serValues.deserialize(bis, attributeCount, values);
            }
        } catch (SerializationException e) {
        	// On failure, partially deserialized attributes are discarded so no partial set is
        	// left behind.
        	synchronized (values) {
        		values.clear();
        	}
        	if (logger.isLoggable(JeusMessage_WebContainer7._7653_LEVEL)) {
        		logger.log(JeusMessage_WebContainer7._7653_LEVEL, JeusMessage_WebContainer7._7653, e);
        	}
        }
    }
    
    /**
     * Writes the session data for a reply; not supported for backup.
     */
    public boolean serializeReplySession(ByteArrayOutputStream jbaos, boolean forBackup) {
        if (forBackup) {
            throw new IllegalArgumentException("SCBackupSession");
        }

        DataOutputStream das = null;

        try {
        	das = new DataOutputStream(jbaos);
            // The reply carries no total length or id fields, unlike the stream the constructors
            // read. Only the fixed fields and the attribute bytes are written.
            das.writeInt(attributeCount);
            das.writeLong(thisAccessTime);
            das.writeLong(creationTime);
            das.writeInt(inactiveInterval);

            if (attributeObj != null) {
                das.write(attributeObj);
            }
        } catch (Exception e) {
        	if (logger.isLoggable(JeusMessage_WebContainer7._7652_LEVEL)) {
        		logger.log(JeusMessage_WebContainer7._7652_LEVEL, JeusMessage_WebContainer7._7652, e);
        	}
        }
        // Write failures are only logged. The result reflects the session state, not whether
        // writing succeeded.
        return valid;
    }
}
