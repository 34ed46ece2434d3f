package jeus.servlet.session2.distributed;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import jeus.servlet.util.JSVByteArrayOutputStream;
import jeus.util.ErrorMsgManager;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_WebContainer7;
import jeus.xml.binding.jeusDD.FileDbType;

/**
 * Passivation DB for allocating and storing to external devices.<br>
 * When the number of session to be passivated exceeds a certain number, invalid session is <br>
 * immediately carved when createSession(), invalidateSession(), passivateSession() are called.<br>
 * 
 * Invalid object format: <br>
 * <pre>
 * 			entrySize		invalid ID
 * 			     integer			    integer
 * 			|   4       |      4           |   size   |
 * </pre>
 * Valid object format: <br>
 * <pre>
 * 			entrySize			invalid ID
 * 			integer			   integer				information					data		   ...
 * 		|...|   4       |      4           |                 |     ...
 * </pre>
 * 
 * <br>
 * Roughly following information is passed.<br>
 * Session.size : original size<br>
 * AttributeCount : Attribute<br>
 * thisAccessTime, creationTime : time<br>
 * maxInactiveInterval : time in second<br>
 * 
 */
final class FileDB {
	private static final JeusLogger logger = (JeusLogger)JeusLogger.getLogger("jeus.servlet.session.distributed");

	/**
	 * Written over a record's id-length field so that recover skips the whole record.
	 */
	private static final int INVALID_SESSION = -1;

	/** File name for data backup. */
	private String fileDBPath;
	private String fileDBName;
	private Hashtable table;
	private RandomAccessFile DBfile;

	private File file1;
	private File file2;
	/**
	 * Records still present in the file but no longer indexed: purged, removed, expired or
	 * superseded. This count drives packing.
	 */
	private int numHole = 0;

  	private FileDbType desc;
  	private final boolean sessionSync;
  	private SCSessionContainer localContainer;
  	
  	/**
  	 * Either 1 or 2, naming which of file1 and file2 DBfile currently is. Reads restore the file
  	 * pointer, so it stays at the end of the written data, where store appends.
  	 */
  	private int trigger;
  	
	/**
	 * Hole number and Packing rate.
	 * Initialize fileDB memory map and fileDB.
	 * @param fileDBPath
	 *		DB path name
	 * @param fileDBName
	 *		FileDB name
	 * @param sessionSync
	 *		whether or not this session is sync
	 */
	public FileDB(SCSessionContainer container,
				String fileDBPath, String fileDBName,
				FileDbType desc,
				boolean sessionSync) throws IOException {
		this.localContainer = container;
		this.fileDBPath = fileDBPath;
		this.fileDBName = fileDBName;
		this.desc = desc;
		table = new Hashtable(10007);
		this.sessionSync = sessionSync;
		makeDBFile();
	}

	private void makeDBFile() throws IOException {
		String fileName = fileDBPath +File.separator+fileDBName+"_1"+".fdb";
		file1 = new File(fileName);
		if (!file1.exists()) {
			if (file1.getParent() != null) {
				new File(file1.getParent()).mkdirs();
			}
		}

		fileName = fileDBPath +File.separator+fileDBName+"_2"+".fdb";
		file2 = new File(fileName);
		if (!file2.exists()) {
			if (file2.getParent() != null) {
				new File(file1.getParent()).mkdirs();
			}
		}
		
		boolean doRecover = false;
		long file1Time = -1;
		long file2Time = -1;

		// startupClearTo is in milliseconds. A value of 0 always starts empty. A negative value
		// always reuses the file. A positive value reuses a file only if a non-empty one was
		// modified within that time.
		long tmout = desc.getStartupClearTo();
		if (tmout == 0) {
			doRecover = false;
		} else if (tmout < 0) {
			doRecover = true;
			if (file1.length() > 0) {
				file1Time = file1.lastModified();
			}
			if (file2.length() > 0) {
				file2Time = file2.lastModified();
			}
		} else {
			long curTime = System.currentTimeMillis();
			if (file1.exists()) {
				if (file1.length() > 0) {
					file1Time = file1.lastModified();
					// This is the time left before the file counts as stale. For example, a file
					// modified 10 s ago with a 60000 ms timeout gives 50000, so it is reused.
					file1Time = file1Time + tmout - curTime;
				}
			}
			
			if (file2.exists()) {
				if (file2.length() > 0) {
					file2Time = file2.lastModified();
					file2Time = file2Time + tmout - curTime;
				}
			}

			if (file1Time <= 0 && file2Time <= 0) {
				doRecover = false;
			} else {
				doRecover = true;
			}
		}
		
		if (doRecover) {
			// The more recently modified file is reused. On a tie, including when neither file
			// holds data, file1 is chosen.
			if (file1Time >= file2Time) {
				trigger = 1;
				DBfile = new RandomAccessFile(file1, "rw");
			} else {
				trigger = 2;
				DBfile = new RandomAccessFile(file2, "rw");
			}
			if (logger.isLoggable(JeusMessage_WebContainer7._7027_LEVEL)) {
				logger.log(JeusMessage_WebContainer7._7027_LEVEL, JeusMessage_WebContainer7._7027,
					new String[] {getDBFileName(), String.valueOf(DBfile.length())});
			}
		} else {
			// Starting empty deletes both files so no stale records are read back later.
			file1.delete();
			file2.delete();
			trigger = 1;
			DBfile = new RandomAccessFile(file1, "rw");
		}
	}
	
	public int size() {
		return table.size();
	}

	public long fileSize() {
		long size = -1;
		try {
			// Reports the pointer, not the file length; the pointer sits at the end of the data
			// because reads restore it. Returns -1 if it cannot be read.
			size =  DBfile.getFilePointer();
		} catch (IOException ex) {
			// do nothing
		}
		return size;
	}
	
	
	private String getDBFileName() {
		File cfile = null;
		if (trigger == 1) {
			cfile = file1;
		} else {
			cfile = file2;
		}
		return cfile==null?"null": cfile.getAbsolutePath();
	}

	/** load byteCode */
	public synchronized byte[] load(FileDBEntry entry) throws IOException {
		byte[] obj = new byte[(int)entry.length];
		// Restoring the pointer keeps it at the append position that store relies on.
		long originalPointer = DBfile.getFilePointer();
		DBfile.seek(entry.startAdd);
		DBfile.readFully(obj);
		DBfile.seek(originalPointer);
		return obj;
	}

	/**
	 * @param key key
	 * @param container container
	 * @param migrate Migration information used when distributed session is moved from backup to secondary.
	 */
	public SCHttpSession load(String key, SCSessionContainer container,
			boolean migrate) throws IOException {
		byte[] obj = null;

		synchronized (this) {
			FileDBEntry entry = (FileDBEntry)table.get(key);
			if (entry == null) {
				return null;
			}

			obj = new byte[(int)entry.length];
			long originalPointer = DBfile.getFilePointer();
			DBfile.seek(entry.startAdd);
			DBfile.readFully(obj);

			if (migrate) {
				table.remove(key);
				/* After removing from table, mark the stored entry as invalid so that it is not recovered again. */
				DBfile.seek(entry.startAdd + 4);
				DBfile.writeInt(INVALID_SESSION);
				numHole++;
			}
			DBfile.seek(originalPointer);
		}

		// Parsing the record happens after the lock is released, so other file access is not held
		// up by it.
		if (sessionSync) {
			return new SCHttpSessionSync(localContainer, new BackupNFileDBSession(new ByteArrayInputStream(obj)));
		} else {
			return new SCHttpSessionNonsync(localContainer, new BackupNFileDBSession(new ByteArrayInputStream(obj)));
		}
	}

	/**
	 * @param entries ArrayList contains FileDBEntry
	 * @param buf Serialized byteCode
	 * @param buflen buflen
	 * Store write object serializaed
	 */
	public synchronized void store(ArrayList entries, byte[] buf, int buflen)
	throws IOException {
		// Conditionally packing
		packing();
		// Packing runs first, so new records are appended to the compacted file and its pointer is
		// the append position.
		long filePointer = DBfile.getFilePointer();
		DBfile.write(buf, 0, buflen);

		Iterator it = entries.iterator();
		while (it.hasNext()) {
			FileDBEntry entry = (FileDBEntry)it.next();
			// Any older copy of the same id is marked invalid first, so recover keeps only the
			// newest record.
			purge(entry.key);
			if (entry.length >= 0) {
				// Offsets were relative to buf. For example, a record at 120 in buf, with buf
				// appended at file position 5000, is indexed at 5120.
				entry.startAdd += filePointer;
				table.put(entry.key, entry);
			} else if (logger.isLoggable(JeusMessage_WebContainer7._7085_LEVEL)) {
				logger.log(JeusMessage_WebContainer7._7085_LEVEL, JeusMessage_WebContainer7._7085, entry.key);
			}
		}
	}

	public synchronized void store(ArrayList entries, JSVByteArrayOutputStream jbaos) throws IOException {
		store(entries, jbaos.getByteArray(), jbaos.getCount());
	}

	/** Remove actual entry, and increase hole. Like Mark. */
	public synchronized boolean remove(Object key) {
		// Only the index entry goes; the record on disk is not marked.
		FileDBEntry entry = (FileDBEntry)table.remove(key);
		if (entry == null) {
			return false;
		}
		numHole++;
		return true;
	}

	/** Mark actual stored data to invalid session. */
	public synchronized boolean purge(Object key) throws IOException {
		FileDBEntry entry = (FileDBEntry)table.remove(key);
		if (entry == null) {
			return false;
		}
		numHole++;

		long filePointer = DBfile.getFilePointer();
		// The id-length field sits 4 bytes into the record, right after the total length.
		DBfile.seek(entry.startAdd+4);
		DBfile.writeInt(-1);
		DBfile.seek(filePointer);
		return true;
	}

	/**
	 * Marks each of the given sessions as invalid.
	 */
	public synchronized void remove(ArrayList keys) {
		Iterator it = keys.iterator();
		while (it.hasNext()) {
			String key = (String)it.next();
			try {
				purge(key);
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
	}

	/**
	 * Conditions which start packing. <br>
	 * 1. number of Hole larger than minHole <br>
	 * 2. ratio of Holes to entries not less than packingRate <br>
	 */
	public synchronized void packing() throws IOException {
		int minHole = desc.getMinHole();
		float packingRate = desc.getPackingRate();
		// Packs only when holes exceed minHole and make up at least packingRate of live entries.
		// For example, with minHole 100 and rate 0.5, 150 holes over 200 entries gives 0.75 and
		// packs. With holes but no live entries, the ratio is infinite.
		if ((numHole <= minHole) ||
				((float)numHole/table.size() < packingRate)) {
			return;
		}

		/** To change internal assignment for backing up. */
		RandomAccessFile newDBfile;
		if (trigger == 1) {
			newDBfile = new RandomAccessFile(file2, "rw");
		} else {
			newDBfile = new RandomAccessFile(file1, "rw");
		}

		try {
			newDBfile.setLength(0L);
			Enumeration e = table.elements();
			while (e.hasMoreElements()) {
				// Only indexed records are copied, back to back, with their offsets rewritten.
				// newDBfile ends up positioned after the last one.
				FileDBEntry entry = (FileDBEntry)e.nextElement();
				byte[] buffer = new byte[(int)entry.length];
				DBfile.seek(entry.startAdd);
				DBfile.readFully(buffer);
				entry.startAdd = newDBfile.getFilePointer();
				newDBfile.write(buffer);
			}
		} catch (IOException ioe) {
			try {
				newDBfile.close();
			} catch (IOException ce) {
				// do nothing
			}
			throw ioe;
		}
		// The old file is emptied before closing so it holds nothing stale when the next packing
		// writes into it.
		DBfile.setLength(0L);
		DBfile.close();
		DBfile = newDBfile;

		if (trigger == 1) {
			trigger = 2;
		} else {
			trigger = 1;
		}
		numHole = 0;
	}

	/** Rebuilds the entry table from the contents of the DB file. */
	public synchronized void recover() {
		try {
			if (DBfile.length() <= 0L) {
				return;
			}
		} catch (IOException ioe) {
			return;
		}

		try {
			long length = DBfile.length();
			if (length <= 0) {
				return;
			}
			if (logger.isLoggable(JeusMessage_WebContainer7._7028_LEVEL)) {
				logger.log(JeusMessage_WebContainer7._7028_LEVEL, JeusMessage_WebContainer7._7028, DBfile.toString());
			}

			while (true) {
				// Walks records one by one from the current pointer, which is 0 on a freshly
				// opened file, using each record's total length.
				long ptr = DBfile.getFilePointer();
				int count = 0;
				if (ptr >= length) {
					break; // Complete recover
				}
				int slen = DBfile.readInt();
				count += 4;
				// A non-positive total length cannot be stepped over, so the file is treated as
				// corrupt.
				if (slen <= 0) {
					throw new IOException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer7._7029,
						new String[] {getDBFileName(), String.valueOf(slen)}));
				}

				int idlen= DBfile.readInt();
				count += 4;
				// Purged records have an id length of -1 and are skipped whole.
				if (idlen <= 0) {
					DBfile.seek(ptr + slen); // Skip rest when id is not valid
					continue;
				}

				String sessionId;
				byte sid[] = new byte[idlen];
				DBfile.readFully(sid);
				count += idlen;
				sessionId = new String(sid);

				boolean valid = true;

				int thisInterval;
				long thisAccessTime;
				int inactiveIntval;

				// A record holding only the lengths and the id is indexed without an expiry check.
				if (count < slen) {
					DBfile.readInt(); // attr count
					count += 4;

					thisAccessTime = DBfile.readLong();
					count += 8;

					// creationTime.
					DBfile.readLong();
					count += 8;

					inactiveIntval = DBfile.readInt();
					count += 4;

					thisInterval = (int)((System.currentTimeMillis()-thisAccessTime)/1000);
					// Expired records are left out of the index and counted as holes. A negative
					// interval never expires.
					if (inactiveIntval >= 0 && thisInterval > inactiveIntval) {
						valid = false;
						numHole ++;
						if (logger.isLoggable(JeusMessage_WebContainer7._7095_LEVEL)) {
							logger.log(JeusMessage_WebContainer7._7095_LEVEL, JeusMessage_WebContainer7._7095, sessionId);
						}
					}
				}

				if (valid) {
					FileDBEntry entry = new FileDBEntry(sessionId, ptr, slen);
					// A later record for the same id replaces the earlier one, which becomes a
					// hole.
					if (table.put(sessionId, entry) != null) {
						numHole++;
					}
				}

				int skip = slen - count;
				// A short skip means the file ends inside this record.
				if (skip != DBfile.skipBytes(skip)) {
					throw new IOException(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer7._7032,
					 getDBFileName()));
				}
			}
		} catch (IOException ioe) {
			// On a read error, both the index and the file are emptied, so the store starts empty.
			table.clear();
			// backup error. -> length will be 0
			try {
				DBfile.setLength(0L);
			} catch (Exception e) {
				// do nothing
			}
			if (logger.isLoggable(JeusMessage_WebContainer7._7034_LEVEL)) {
				logger.log(JeusMessage_WebContainer7._7034_LEVEL, JeusMessage_WebContainer7._7034, ioe);
			}
			
		} catch (Throwable t) {
            // Any other failure, such as an Error, first copies the file aside and then empties
            // it.
            if (logger.isLoggable(JeusMessage_WebContainer7._7900_LEVEL)) {
            	logger.log(JeusMessage_WebContainer7._7900_LEVEL, JeusMessage_WebContainer7._7900, t);
        	}
				
			copyFileDB();
			table.clear();
			
			try {
				DBfile.setLength(0L);
			} catch (Exception e) {
				// do nothing
			}	
		}
		
		if (logger.isLoggable(JeusMessage_WebContainer7._7033_LEVEL)) {
			logger.log(JeusMessage_WebContainer7._7033_LEVEL, JeusMessage_WebContainer7._7033,
					new String[] {getDBFileName(), String.valueOf(table.size()), String.valueOf(numHole)});
		}
	}
	
	private void copyFileDB(){
		final int BUFFER_SIZE = 2048;
		FileOutputStream fos = null;
	
		// The name carries the current time in milliseconds, so it differs from both active files.
		String badFileName = fileDBPath + File.separator + fileDBName + "-" + System.currentTimeMillis() + ".fdb";
		byte[] tempBuffer = new byte[BUFFER_SIZE];
		
		try {
						
			fos = new FileOutputStream(badFileName);	
			
			DBfile.seek(0);			
			long totalLen = DBfile.length();
			
			int readBytes = 0;			
			// Copies from the start until the whole length is covered or read reports end of file.
			while(totalLen > 0) {
				readBytes = DBfile.read(tempBuffer, 0, BUFFER_SIZE);
				if(readBytes < 0) {
					break;
				}
				
				fos.write(tempBuffer, 0, readBytes);
				totalLen -= readBytes;	
			}
				
		} catch(Exception ex) {
			if (logger.isLoggable(JeusMessage_WebContainer7._7901_LEVEL)) {
            	logger.log(JeusMessage_WebContainer7._7901_LEVEL, JeusMessage_WebContainer7._7901, new Object[] {DBfile, badFileName}, ex);
        	}
        	
        	return;
		} finally {
			if(fos != null) {
				try {
					fos.close();
				} catch (IOException ioe) {}				
			}
		}
		
		if (logger.isLoggable(JeusMessage_WebContainer7._7902_LEVEL)) {
            logger.log(JeusMessage_WebContainer7._7902_LEVEL, JeusMessage_WebContainer7._7902, new Object[]{DBfile, badFileName});
        }
	}
}
