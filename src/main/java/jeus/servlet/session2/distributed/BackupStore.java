package jeus.servlet.session2.distributed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

import jeus.servlet.common.WebContainerManager;
import jeus.servlet.deployment.descriptor.P2PSessionServerDescriptor;
import jeus.servlet.session2.distributed.network.SCAddress;
import jeus.servlet.session2.distributed.network.SCConstants;
import java.util.concurrent.atomic.AtomicInteger;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_WebContainer7;
import jeus.util.properties.JeusNetPropertyValues;

/**
 * Replace backup container in the memory.
 * Passivation, activation and recovery is done by FileDB with assistance of this class.
 * Attribute values are not stored on memory nor in file DB. only stream to be passivated is stored.
 * When passivation occurs, it is reduced into a stream and then stored into FileDB.
 * When activation is required, file is loaded then deserialize() is executed.
 *
 */
public final class BackupStore implements SCConstants {
	private static final JeusLogger logger = (JeusLogger)JeusLogger.getLogger(
	"jeus.servlet.session.distributed");

	private final SCSessionContainer localContainer;
	private final P2PSessionServerDescriptor desc;
	/**
	 * Backup sessions in memory, keyed by internal id. On a miss, getSession falls back to the
	 * file DB.
	 */
	private final Hashtable sessions = new Hashtable(1003);

	/** null when no file DB path is configured or the file DB could not be opened */
	private FileDB storage;

	
	/**when there is no node name, the local host name is used instead.
	 *this index makes it possible to have sequence number.
	 **/
	private static int hostIndex = 0;
	
	/**
	 * @param desc
	 *      P2PSessionServer's Descriptor
	 * @param localContainer
	 *      Local Container
	 */
	public BackupStore(P2PSessionServerDescriptor desc, SCSessionContainer localContainer) {
		this.desc = desc;
		this.localContainer = localContainer;
		
		String engineName = localContainer.getContextGroup().getContainerManager().SHORT_ENGINE_NAME;
		String nodeName = WebContainerManager.NODE_NAME;
		
		// Without a node name, each store created in this process takes the next index, so file
		// names differ, e.g. myhost0_E_backup, then myhost1_E_backup.
		if (nodeName == null) {
			nodeName = JeusNetPropertyValues.LOCAL_HOSTNAME+hostIndex;
			hostIndex++;
		}
		String fname = nodeName+"_"+engineName+"_backup";
		
		// A null path or a failed open leaves storage null. Sessions then live only in memory, and
		// the file DB counts report 0.
		String path = BackupManager.getFileDBPath(desc);
		if (path != null) {
			try {
				storage = new FileDB(localContainer, path, fname, desc.getFileDB(), desc.isSessionSync());
			} catch (IOException sse) {
				if (logger.isLoggable(JeusMessage_WebContainer7._7000_LEVEL)) {
					logger.log(JeusMessage_WebContainer7._7000_LEVEL, JeusMessage_WebContainer7._7000, path+fname, sse);
				}
				this.storage = null;
			}
		} else {
			storage = null;
		}
	}

	/** complete recovery. */
	public void recover() {
		if (storage != null) {
			storage.recover();
		}
	}

	/**
	 * Be warned that this backup session must be received as byte stream which contains session attributes.
	 *
	 * @param count number of sessions in robj
	 * @param robj serialized sessions
	 * @param remoteId remoteId
	 */
	public void backup(int count, byte[] robj, SCAddress remoteId) {
		// Records are parsed back to back from robj. The stream position before and after each one
		// gives its offset and length within robj.
		final ByteArrayInputStream1 bis = new ByteArrayInputStream1(robj);
		ArrayList entries = null;
		// Entries are collected only when there is a file DB to index them.
		if (storage != null) {
			entries = new ArrayList(count);
		}
		AtomicInteger checkLength = new AtomicInteger(0);
		for (int i = 0; i < count; i++) {
			SCHttpSession session = null;
			int start = bis.getPos();
			if (desc.isSessionSync()) {
				session = new SCHttpSessionSync(localContainer, new BackupNFileDBSession(bis, checkLength));
			} else {
				session = new SCHttpSessionNonsync(localContainer, new BackupNFileDBSession(bis, checkLength));
			}
			int end = bis.getPos();
			boolean valid = session.isValid();
			// An invalid record gets length -1, so store purges any older copy of that id without
			// indexing the new one. Offsets here are relative to robj and become file offsets in
			// store.
			if (entries != null) {
				entries.add(
					new FileDBEntry(session.getInternalId(), start, valid?end-start:-1L));
			}

			// A valid record replaces any in-memory session with the same id; an invalid one
			// evicts it.
			if (valid) {
				sessions.put(session.getInternalId(), session);
				if (logger.isLoggable(JeusMessage_WebContainer7._7086_LEVEL)) {
					logger.log(JeusMessage_WebContainer7._7086_LEVEL, JeusMessage_WebContainer7._7086, 
						new Object[] {session.getInternalId(), String.valueOf(valid)});
				}
			} else {
				sessions.remove(session.getInternalId());
				if (logger.isLoggable(JeusMessage_WebContainer7._7085_LEVEL)) {
					logger.log(JeusMessage_WebContainer7._7085_LEVEL, JeusMessage_WebContainer7._7085, session.getInternalId());
				}
			}
		}
		if (logger.isLoggable(JeusMessage_WebContainer7._7100_LEVEL)) {
			logger.log(JeusMessage_WebContainer7._7100_LEVEL, JeusMessage_WebContainer7._7100, 
					new Object[] {localContainer.localId.toString(), remoteId.toString(), String.valueOf(count)});
		}
		// A mismatch means the declared record lengths do not add up to the buffer size. It is
		// only logged, and storing goes ahead.
		if (robj.length != checkLength.intValue()) {
			if (logger.isLoggable(JeusMessage_WebContainer7._7904_LEVEL)) {
				logger.log(JeusMessage_WebContainer7._7904_LEVEL, JeusMessage_WebContainer7._7904,
					new Object[] {String.valueOf(robj.length), 
						checkLength});
			}
		}

		if (storage != null) {
			try {
				// The whole buffer is appended, invalid records included, because the entry
				// offsets point into it as received.
				storage.store(entries, robj, robj.length);
			} catch (IOException ioe) {
				// If fail to backup, error message.
				if (logger.isLoggable(JeusMessage_WebContainer7._7002_LEVEL)) {
					logger.log(JeusMessage_WebContainer7._7002_LEVEL, JeusMessage_WebContainer7._7002, ioe);
				}
			}
		}
	}

	/** Called by container. */
	public SCHttpSession getSession(String id, boolean migrate) {
		// Memory is checked first. A session loaded from the file DB is cached, so later lookups
		// skip the disk.
		SCHttpSession s = (SCHttpSession)sessions.get(id);
		if (s != null) {
			return s;
		}

		if (storage != null) {
			try {
				// With migrate, the file DB drops its index entry and marks its record invalid,
				// leaving the cached session as the only copy.
				s = storage.load(id, localContainer, migrate);
				if (s != null) {sessions.put(id, s);}
			} catch (IOException ioe) {
				s = null;
				if (logger.isLoggable(JeusMessage_WebContainer7._7101_LEVEL)) {
					logger.log(JeusMessage_WebContainer7._7101_LEVEL, JeusMessage_WebContainer7._7101, ioe);
				}
			}
		}
		return s;
	}

	void removeSession(String id) {
		sessions.remove(id);
		if (storage != null) {
			// Only the index entry is dropped and a hole counted. The bytes stay in the file until
			// packing.
			storage.remove(id);
		}
	}

	public int getInMemorySessionsCount() {
		return sessions.size();
	}

	public int getPassivatedSessionsCount() {
		if (storage == null) {
			return 0;
		} else {
			return storage.size();
		}
	}

	/**
	 * Return the size of passivation file for backup sessions.
	 *
	 * @return currentSize The current file size if implemented with file <BR>
	 *              0 if not implemented with file<BR>
	 */
	public long getPassivatedSessionsFileSize() {
		if (storage == null) {
			return 0;
		} else {
			return storage.fileSize();
		}
	}

	/** A method that periodically scans and check sessions. */
	public void checkSession(int passivationTO) {
		BackupManager.checkSession(sessions, storage, passivationTO, false);
	}
	
	
	/**
	 * Exposes the protected read position so backup can record where each session starts and ends.
	 */
	private static class ByteArrayInputStream1 extends ByteArrayInputStream {
		
		public ByteArrayInputStream1(byte[] buf) {
			super(buf);
		}
		
		int getPos() {
			return pos;
		}
		
	}
}
