package jeus.sessionserver.central;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import jeus.util.concurrent.SynchronizedInt;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Session0;

/**
 * Session storage stores the actual session data in a file DB.
 *
 */
public class SessionStorage {
	private static final JeusLogger logger =
	(JeusLogger) JeusLogger.getLogger("jeus.session");
	// path of fileDB
	private String fileDBPath;
	// name of fileDB
	private String fileDBName;
	/**
	 * Only one of the two files is live at a time; packing copies the live entries into the other
	 * one.
	 */
	private File file1;
	private File file2;
	// fileDB to store sessions
	private RandomAccessFile DBfile;
	// hashtable including saved positions and length of the session
	private final Hashtable table;

	/*
	 * the number of holes in the fileDB represent space consumed in the DB by
	 * changed entries or deleted entries.
	 */
	private int numHole = 0;
	// hole/total rate should exceed this percentage for packing.
	private float packingRate = 0.5f;
	// the required number of holes for packing
	private int minHole = 1000;
  // timeout after which an entry is removed
	private SynchronizedInt removalTO;
  // actual expired size.
  private int expiredSessionsSize;
	
	/**
	 * The first flip returns false, so the first packing writes to file2, matching DBfile starting
	 * on file1.
	 */
	private final Switch trigger = new Switch(true);
  
	/**
	 * Constructor
	 * @param dbPath
	 * @param dbName
   * @param removalTO
	 * @param initCap initial Capacity of hashtable
	 * @throws SessionServerException
	 */
	public SessionStorage(String dbPath, String dbName, int removalTO, int initCap) throws SessionServerException {
		this.fileDBPath = dbPath;
		this.fileDBName = dbName;
    // Compared against idle time in milliseconds; -1 turns off expiry in removeSession().
    this.removalTO = new SynchronizedInt(removalTO);
    this.expiredSessionsSize = 0;
		table = new Hashtable(initCap);
		makeDBFile();
	}

	/**
	 * Generate fileDB with configured information.
	 * @throws SessionServerException
	 */
	private void makeDBFile() throws SessionServerException {
		try {
			// two files are used alternately for packing
			String storeFileName = new StringBuffer().append(fileDBPath).append(File.separator)
				.append(fileDBName).append("1").append(".fdb").toString();
			file1 = new File(storeFileName);
			String parentPath = file1.getParent();
			if( parentPath != null )
				new File(parentPath).mkdirs();

			storeFileName = new StringBuffer().append(fileDBPath).append(File.separator)
				.append(fileDBName).append("2").append(".fdb").toString();
			file2 = new File(storeFileName);
			// The file pointer starts at 0, so records are written from the start of the file.
			DBfile = new RandomAccessFile(file1, "rw");

		} catch(IOException ex) {
			throw new SessionServerException(JeusMessage_Session0._1020, ex);
		}
	}


	public int getSessionSize() {
		return table.size();
	}
	/**
	 * Set packing rate.
	 * @param rate Packing should be started if the rate is exceeded this rate.
	 */
	public void setPackingRate(float rate) {
		packingRate = rate;
	}

	public float getPackingRate() {
		return packingRate;
	}
	/**
	 * Set minimum hole of the fileDB for start packing
	 * @param num hole of the fileDB should be larger than this number for
	 *        start packing.
	 */
	public void setMinHole(int num) {
		minHole = num;
	}

	public int getMinHole() {
		return minHole;
	}
	/**
	 * Return the number of session information in fileDB
	 */
	public int size() {
		return table.size();
	}
	/**
	 * Collect entries.
	 */
	public Hashtable getEntries() {
		synchronized(table) {
			// Copied under the table lock so callers can iterate without holding it.
			return new Hashtable(table);
		}
	}

	public synchronized void store(Entry key, byte[] value) throws SessionServerException {
		try {
			SessionStorageEntry info = write(value);
			addEntry(key, info);
		}
		catch(IOException e) {
			throw new SessionServerException(JeusMessage_Session0._1022, e);
		}
	}

	public synchronized byte[] load(Entry key, boolean remove) throws SessionServerException {
		try{
			//get the saved position and length of the obj
			SessionStorageEntry info =
				remove ? removeEntry(key) : getEntry(key);
			//extract the obj.
			return loadEntry(info);
		} catch (IOException e) {
			throw new SessionServerException(JeusMessage_Session0._1024, e);
		}
	}
	public byte[] load(Entry key)
	throws SessionServerException {
		return load(key, false);
	}
	/**
	 * Have the size of the fileDB.
	 * @return the size of the fileDB
	 */
	public synchronized long fileSize() {
		try {
			return DBfile.getFilePointer();
		} catch (IOException ex) {
			return -1;
		}
	}
	/**
	 * writes to the fileDB
	 * @param obj to be written to the fileDB
	 * @return a record instance to represent the current postion and length
	 * @throws IOException
	 */
	private synchronized SessionStorageEntry write(byte[] obj) throws IOException {
		// Packs only when holes exceed minHole and make up at least packingRate of the live
		// entries. Example: 1500 holes and 2000 entries gives 0.75, which packs at rate 0.5. With
		// no entries left the ratio is infinite, so it also packs.
		if (numHole > minHole && numHole / (float)table.size() >= packingRate) {
			packing();
		}
		// Records are appended at the current pointer; loadEntry restores the pointer so it stays
		// at the end of the data.
		long pointer =  DBfile.getFilePointer();
		try {
			return new SessionStorageEntry(pointer, obj.length);
		} finally {
			// If this write throws, that exception replaces the return, so store() never adds an
			// entry for the failed bytes.
			DBfile.write(obj);
		}
	}

	/**
	 * Load from current fileDB.
	 * @param entry include the position and the length of an object in DB 
	 */
	private synchronized byte[] loadEntry(SessionStorageEntry entry) 
	throws IOException {
		//create buffer.
		byte[] newByte = new byte[entry.length];
		// The pointer is saved and restored so later writes still append after the last record.
		long currentPosition = DBfile.getFilePointer();
		//seek to the position of an object and read the object 
		DBfile.seek(entry.position);
		//read from DB
		DBfile.read(newByte);
		DBfile.seek(currentPosition);
		return newByte;
	}
	/**
	 * Delete holes of the fileDB.
	 * @throws IOException
	 */
	public synchronized void packing() throws IOException {
		//open the other file.
		RandomAccessFile newDBFile = new RandomAccessFile(trigger.flip() ? file1 : file2, "rw");

		// Positions are updated in place on the shared entry objects while the table is locked, so
		// loads see the new offsets.
		SessionStorageEntry entry;
		synchronized(table){
			//iterate saved entries and copy them from the current fileDB
			//to the new fileDB
			for(Enumeration e = table.elements(); e.hasMoreElements();) {
				entry = (SessionStorageEntry)e.nextElement();
				byte[] newByte = new byte[entry.length];
				DBfile.seek(entry.position);
				DBfile.read(newByte);
				//update position of the entry.
				entry.position = newDBFile.getFilePointer();
				//write data
				newDBFile.write(newByte);
			}
		}
		//erase data of defragmented fileDB
		try {
			// The retired file is truncated so that the next packing, which writes into it again,
			// starts copying at offset 0.
			DBfile.setLength(0);

		} catch (IOException ioe) {
		}

		try {
			DBfile.close();

		} catch (IOException ioe) {
			//ignore exception.
		}
		// The new file's pointer is at the end of the copied data, so later writes append after
		// it.
		DBfile = newDBFile;
		numHole = 0;
	}
	
	public synchronized void clear() {
		try {
			DBfile.close();
		} catch (Throwable t) {
		}
		file1.delete();
		file2.delete();
		table.clear();
	}

  /**
   * Set the timeout after which entries are removed from this storage.
   */
  public void setRemovalTO(int recoveryTO) {
    // Negative values are ignored, so the disabled value -1 can only come from the constructor.
    if(recoveryTO < 0) { 
      return; 
    }
    removalTO.set(recoveryTO);
  }
  
	/**
	 * Save parameter information to hashtable
	 * @param key ID of session
	 * @param info object contains position and length
	 */
	private void addEntry(Object key, SessionStorageEntry info) {
		// Replacing a key leaves the old bytes in the file as a hole.
		SessionStorageEntry oldEntry = (SessionStorageEntry)table.put(key, info);
		if (oldEntry !=null) {
			numHole++;
		}
	}

	/**
	 * Return SessionStorageEntry includes the possition and the length of session
	 * @param key ID of session
	 * @return SessionStorageEntry
	 */
	private SessionStorageEntry getEntry(Object key)
	throws SessionServerException {
		SessionStorageEntry info = (SessionStorageEntry)table.get(key);
		if (info ==null) {
			throw new SessionServerException(JeusMessage_Session0._1023,
					key.toString());
		}
		return info;
	}

	/**
	 * Remove parameter information from hashtable
	 * @param key
	 * @return object contains position and length
	 */
	private SessionStorageEntry removeEntry(Object key)
	throws SessionServerException {
		SessionStorageEntry entry = (SessionStorageEntry)table.remove(key);
		if (entry == null) {
			throw new SessionServerException(JeusMessage_Session0._1023, key.toString());
		}
		numHole++;
		return entry;
	}

	/**
	 * Record object for Session storage.
	 * This object contain position and length of an session object
	 */
	private class SessionStorageEntry {
		private long position;
		private int length;

		/**
		 * Contructor of SessionStorageEntry.
		 * @param position the position of the data in fileDB
		 * @param length the length of the data in fileDB
		 */
		public SessionStorageEntry(long position, int length) {
			this.position = position;
			this.length = length;
		}
	}
	
	/**
	 * This class is to indicate which fileDB should be used.
	 *
	 */
	private class Switch {
		private boolean value;

		Switch(boolean b) {
			this.value = b;
		}

		synchronized boolean flip() {
			return value = !value;
		}
	}

	// When session expired,that session should be removed from DB.
	public synchronized void removeSession() {
    if(removalTO.get() == -1) {
      return;
    }
    long currentTime = System.currentTimeMillis();
		synchronized(table) {
			for( Enumeration entries = table.keys(); entries.hasMoreElements(); ) {
				Entry entry = (Entry)entries.nextElement();
        // The max inactive interval is in seconds and is converted to milliseconds.
        int maxInactiveInterval = (entry.getMaxInactiveInterval() * 1000);
        long thisInterval = currentTime-entry.lastAccessTime;
        boolean remove = thisInterval > removalTO.get();
        // Removal depends only on removalTO. This extra log fires when an entry is dropped before
        // its own max inactive interval. Example: removalTO 60000 ms, max 1800 s, idle 120000 ms.
        if (remove && thisInterval < maxInactiveInterval) {
          if (logger.isLoggable(JeusMessage_Session0._1411_LEVEL)) {
            logger.log(JeusMessage_Session0._1411_LEVEL, JeusMessage_Session0._1411,
                new String[]{(String)entry.key,
                    (new Date(entry.lastAccessTime)).toString(),
                    Integer.toString(removalTO.get()),
                    Integer.toString(entry.getMaxInactiveInterval())});
          }
        }
        if (remove) {
          table.remove(entry);
          numHole++;
          // Counts every expiry since construction and is never reset.
          expiredSessionsSize++;
          if(logger.isLoggable(JeusMessage_Session0._1408_LEVEL)) {
            logger.log(JeusMessage_Session0._1408_LEVEL, JeusMessage_Session0._1408,
                new String[] {entry.key.toString(),
                    (new Date(entry.lastAccessTime)).toString()});
          }
        }
      }
		}
	}

  public int getExpiredSessionsSize() {
    return expiredSessionsSize;
  }

  /**
   * Remove a session object from table.
   */
	public synchronized boolean remove(Entry entry) {
    Object obj = table.remove(entry);
    if (obj!=null) {
      numHole++;
      return true;
    }
    return false;
  }
}
