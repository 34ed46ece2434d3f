/*
 * Keeps a central store of session data: live sessions sit as Entry objects in an in-memory
 * hashtable, and idle ones are moved (passivated) into a file-backed SessionStorage and loaded
 * back on demand by getSession. The constructor resolves the file DB location and builds the
 * storage, the table and the statistics. export registers a management bean and starts the
 * statistics before the subclass's export0 runs, and unexport undoes both. Subclasses supply the
 * add, update, remove and recovery operations. This class hands backup data out through
 * entryBuffer, runs the periodic idle check in checkSession, and forces passivation from a sorted
 * snapshot when session memory passes a limit.
 */
package jeus.sessionserver.central;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;


import jeus.descriptor.jeusserver.SessionManagerDescriptor;
import jeus.management.j2ee.J2EEManagedObject;
import jeus.sessionmanager.management.SessionManagerMo;
import jeus.sessionmanager.management.SessionManagerStatsHolder;
import jeus.util.JeusBootstrapProperties;
import jeus.util.JeusPort;
import jeus.util.cnet.NetUtil;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Session0;

abstract public class SessionManager {

	protected static final JeusLogger logger = (JeusLogger) JeusLogger
	.getLogger("jeus.session");
	/**
	 * Initial capacity for the session table, the storage and each fresh entryBuffer.
	 */
	private static final int INIT_CAPACITY = 1000;
	
	public String name;
	protected static final int RECOVERY_TRY_COUNT = 5;
	protected SessionManagerDescriptor desc;
	protected int checkTo;
	protected SessionStorage storage;
	/**
	 * Active (in-memory) sessions, keyed by session id with Entry values; passivated sessions are
	 * only in storage.
	 */
	protected Hashtable sessions;
	protected BackupThread backupThread = null;
	/**
	 * Entries changed since the last incremental backup; getBackupData swaps in a new table, and
	 * checkSessionMemory allows it to be null.
	 */
	protected Hashtable entryBuffer;
	protected int backupTrigger;
	protected int invalidatedSessionsSize;
	/**
	 * Set true by a full backup and false by backupDead.
	 */
	protected boolean buffering = false;
	protected int buffered = 0;	//// current count of buffered entries 
	protected final Object countSync = new Object(); //// sync for Entry Buffering
	/**
	 * Until this is true, getSession returns null; isRecovery reports it.
	 */
	protected boolean ready = false;		// whether opened to update..
	protected boolean recovered = false;
	
	protected int connectionTimeout = 5000;
	protected int replyWaitTimeout = 20000;
	protected SessionStatistic sessionStat;
	
	/**
	 * Guards the comparison of lastAccessTime against the timeouts and the updates of
	 * passivationTO and removalTO.
	 */
	private final Object sync2 = new Object();	//// removal or passivate sync
	private final Object sync3 = new Object();	//// recovery data sync
	private int passivationTO;
	private int removalTO;
	private SessionManagerMo mbean;
	private Object checkingMemoryLock = new Object();
	/**
	 * Sorted snapshot of the entries checkSession kept in memory; checkSessionMemory passivates
	 * from the front and nulls each slot it clears, so later calls skip those slots.
	 */
	private Object[] sortedEntries = new Object[0];
	private double passivationRatio;
	private long memoryMaxBytes;
	private boolean gcForcefully;
	
	/**
	 * Constructor Methods
	 * Subclass should call super()
	 */
	public SessionManager(SessionManagerDescriptor desc,
			int connectionTimeout, int replyWaitTimeout) throws SessionServerException {
		try {
			this.desc = desc;
			this.connectionTimeout = connectionTimeout;
			this.replyWaitTimeout = replyWaitTimeout;

			this.name = desc.getName();
			this.passivationTO = desc.getPassivationTO();
			this.removalTO = desc.getRemovalTO();			
			this.checkTo = desc.getCheckTO();			
			
			// With an empty path the default is JEUS_HOME/sessiondb/central/<name>, e.g. name
			// "sm1" gives .../central/sm1; the descriptor is updated so later readers see the
			// resolved value.
			if (desc.getFileDBPath().equals("")) {
				String jeusHome = JeusBootstrapProperties.JEUS_HOME;
				if (jeusHome == null)
					throw new SessionServerException(
							"jeus.home property must be set for session manager.");	    	
				desc.setFileDBPath(jeusHome
						+ File.separator + "sessiondb" + File.separator
						+ "central" + File.separator + name );       				
			}
			if (desc.getFileDBName().equals("")) {
				desc.setFileDBName(name);
			}
			
			// The storage receives removalTO, and setRemovalTO pushes later changes to it.
			this.storage = new SessionStorage(desc.getFileDBPath(),
					desc.getFileDBName(), removalTO,INIT_CAPACITY);
			
			this.storage.setMinHole(desc.getMinHole());
			this.storage.setPackingRate(desc.getPackingRate());
			this.sessions = new Hashtable(INIT_CAPACITY);	      
			configureSessionMemory();	
			
			// checkSessionMemory reads totals from this statistic, so it is created after storage
			// and the table.
			sessionStat =
					new SessionStatistic(JeusPort.JeusBase, name);
		} catch (Throwable ex) {
			throw new SessionServerException(JeusMessage_Session0._1005, this.name, ex);
		}
	}
	
	private void configureSessionMemory() {
		memoryMaxBytes = Constants.SESSION_MEMORY_LIMIT_BYTES;		
		passivationRatio = Constants.SESSION_MEMORY_LIMIT_RATIO;
		gcForcefully = Constants.SESSION_MEMORY_LIMIT_GC_FORCEFULLY;
		if(logger.isLoggable(Level.INFO)) {
			logger.log(Level.INFO, 
					"The session size-limit = " + memoryMaxBytes + "bytes" 
					+ ", ratio = " + passivationRatio
					+ ", gc = " + gcForcefully);
		}		
	}

	public void export(String bindName, J2EEManagedObject parent) throws SessionServerException {
		try {
			// The bean is created first, then statistics start, then export0 runs; export0 is
			// outside the try, so its exception propagates unwrapped.
			mbean = (SessionManagerMo) SessionManagerMo.createMBean(name, parent.getObjectName(), this);		
			if(sessionStat != null)
				sessionStat.start();
		} catch (Throwable ex) {
			throw new SessionServerException(JeusMessage_Session0._1005, this.name, ex);
		}
		this.export0(bindName);
	}
	
	public void unexport() throws SessionServerException {
		try {
	        // Statistics are stopped and discarded first, so updateStats reports zero memory
	        // afterwards; the bean is destroyed in finally even if unexport0 throws.
	        if(sessionStat != null) {
	        	sessionStat.stop();
	        	sessionStat.finish();
	        	sessionStat = null;
	        }
			unexport0();
		}finally {
	        if(mbean != null) {
				mbean.destroyMBean();
		        this.mbean = null;			
	        }
		}
	}
	
	protected abstract void export0(String bindName) throws SessionServerException;
	
	protected abstract void unexport0() throws SessionServerException;
	
	/**
	 * Session shared-API Methods.
	 */		
	public abstract void addSession(Object sessionid, byte[] data);
	public abstract void addNewSession(Object sessionid, byte[] data);
	public abstract void updateSessionTimeData(Object sessionid,
			long creationTime, int maxInactiveInterval)
			throws SessionTimeDataUpdateFailException;
	public abstract void removeSession(Object sessionid);

	public abstract void doRecovery(SessionManagerClient client);
	
	/**
	 * Session shared-API Methods.
	 */	
	public byte[] getSession(Object sessionid) {
		// A hit refreshes lastAccessTime and writes the previous access time as a long at offset 0
		// of contents. A miss loads from storage and reactivates the entry. Any failure yields
		// null.
		if(!ready) {
			return null;
		}
		try {
			Entry e = (Entry) sessions.get(sessionid);
			if (e != null) {
				long oldAccessTime = e.lastAccessTime;
				
				e.lastAccessTime = System.currentTimeMillis();
				if (e.contents != null) {
					// modify last access time
					NetUtil.writeLong(e.contents, 0, oldAccessTime);
				}
				return e.contents;
			}
			
			// A temporary entry keyed by the id is the handle storage.load uses to find the
			// passivated data.
			e = new Entry(sessionid, null, 0);

			byte[] data = null;
			data = storage.load(e);
		
			e.contents = data;
			e.lastAccessTime = System.currentTimeMillis();

			// Runs before the loaded entry is put and gathered, so its size is not yet counted in
			// the limit check.
			checkSessionMemory();
			
			sessions.put(sessionid,e);
			if(sessionStat != null)
				sessionStat.gather(null, e);			
			if (logger
					.isLoggable(JeusMessage_Session0._1407_LEVEL))
				logger.log(JeusMessage_Session0._1407_LEVEL,
						JeusMessage_Session0._1407, (String) sessionid);
			
			return data;
		} catch (Throwable ex) {
			logLoadFailure(sessionid, ex);
		}
		return null;
	}

	/**
	 * Logs a failed load of a passivated session. A session that is not in the storage either is
	 * no failure and is not logged.
	 */
	private void logLoadFailure(Object sessionid, Throwable ex) {
		// Message _1023 marks a session absent from storage; anything else is logged at WARNING.
		if (!(ex instanceof SessionServerException && ((SessionServerException) ex).getMessageNumber() == JeusMessage_Session0._1023)
				&& logger.isLoggable(Level.WARNING))
			logger.log(Level.WARNING,
					"[SessionManagerImpl] failed to load the passivated session "
					+ sessionid + " of " + name, ex);
	}

	/**
	 * Backup-API Methods.
	 */		
	public Vector getBackupData(boolean full) {
		Vector v;
		// Incremental mode returns only the entries buffered since the last call and resets the
		// count. Full mode returns every active session, empties the buffer and turns buffering on
		// so later changes are collected. Either way the returned Vector is a new one, and the old
		// buffer is no longer held here.
		if(!full) {
			synchronized(countSync) {
				buffered = 0;	/// <<<< Unstable Timing !!!
			}
			synchronized(entryBuffer) {
				v= new Vector(entryBuffer.values());
				entryBuffer = new Hashtable(INIT_CAPACITY);
			}
		} else {
			synchronized(entryBuffer) {
				v= new Vector(sessions.values());
				entryBuffer = new Hashtable(INIT_CAPACITY);
				buffered = 0;
				buffering = true;
			}
		}
		return v;
	}
	
	public final byte[] getDBData(Entry e) {
		if(storage == null)
			return null;
		byte[] b = null;
		// A load failure is logged and reported as null, the same as when there is no storage.
		try {
			// Failures are logged like getSession's and then reported as null.
			b = storage.load(e,false);
		} catch(SessionServerException ex) {
			logLoadFailure(e.key, ex);
		};
		return b;
	}	
	
	public Vector getBackupDataDB() {
		if(storage == null)
			return null;
		
		// Returns the keys of the storage's entries, not their data.
		Enumeration e =storage.getEntries().keys();
		Vector r = new Vector();
		while(e.hasMoreElements()) {
			r.add(e.nextElement());
		}
		return r;
	}

	public Vector getBackupData() {
		Vector v;
		// Snapshot of the active entries, taken under sync3.
		synchronized(sync3) {
			v= new Vector(sessions.values());
		}
		return v;
	}	
	
	public void backupDead() {
		// Stops buffering and drops the pending entries.
		buffering = false;
		entryBuffer.clear();
	}	
	
	/**
	 * Maintenance Methods.
	 */		
	
	public void checkSession() {
		long now = System.currentTimeMillis();
		
		// With passivationTO at -1, idle entries are dropped from memory after removalTO ms and
		// not written to storage; with removalTO also -1 nothing is done.
		if(passivationTO == -1) {
			if(removalTO == -1)
				return;

			Enumeration e = sessions.elements();
			while(e.hasMoreElements()) {
				Entry ent = (Entry) e.nextElement();
				// maxInactiveInterval is in seconds and the idle time in ms, hence the factor of
				// 1000.
				int sessTimeout = ent.getMaxInactiveInterval() * 1000;
				long internal;
				boolean release;
				synchronized(sync2) {
					internal = now - ent.lastAccessTime;
					release = (internal > removalTO);					
				}
				// Logs entries released before their own timeout, e.g. removalTO 60000 and
				// interval 1800 s (1,800,000 ms): idle 120,000 ms is released and logged.
				if( release && (internal < sessTimeout)) {
					if (logger.isLoggable(JeusMessage_Session0._1411_LEVEL))
						logger.log(JeusMessage_Session0._1411_LEVEL,
								JeusMessage_Session0._1411, 
								new String[]{(String)ent.key,
										new Date(ent.lastAccessTime).toString(),
										Integer.toString(removalTO),
										Integer.toString(ent.getMaxInactiveInterval())});
				}
				if(release) {
					
					Entry entry = (Entry)sessions.remove(ent.key);
					if(sessionStat != null)
						sessionStat.gather(entry,null);
					if (logger.isLoggable(JeusMessage_Session0._1335_LEVEL))
						logger.log(JeusMessage_Session0._1335_LEVEL,
								JeusMessage_Session0._1335, new Object[]{name, ent.key});
				}
			}
		}else {
			// Entries idle longer than passivationTO are passivated; the rest form the candidates
			// for the memory check.
			ArrayList list = new ArrayList();
			Entry ent;
			Enumeration obj = sessions.elements();
			while(obj.hasMoreElements()) {
				ent = (Entry)obj.nextElement();
				boolean passivatable;
				synchronized(sync2) {
					passivatable = (now - ent.lastAccessTime) > passivationTO;
				}
				// passivateEntry returns false if another thread already removed the entry; such
				// an entry still goes into the list, and the later memory check skips it for the
				// same reason.
				if( passivatable && passivateEntry(ent)) {
					// passivated entries are no longer candidates
				} else {
					list.add(ent);
				}
			}	
			synchronized(checkingMemoryLock) {
				// The snapshot is replaced whole under checkingMemoryLock, so checkSessionMemory
				// never iterates a half-built array.
				sortedEntries = list.toArray();
				list.clear();
				// Sorting uses Entry's natural ordering, which decides which entries are
				// passivated first under memory pressure.
				Arrays.sort(sortedEntries);
			}
			checkSessionMemory();
			storage.removeSession();
		}
	}
	
	private boolean passivateEntry(Entry entry) {		
		// Removing from the table first claims the entry, so concurrent callers cannot both store
		// it.
		if(sessions.remove(entry.key) == null)
			return false;
		synchronized(sessions) {
			if(sessionStat != null)
				sessionStat.gather(entry,null);
			if(entry.contents!= null) {
				// The last access time is written into the header before the bytes go to storage.
				NetUtil.writeLong(
						entry.contents,0,entry.lastAccessTime);
			}
			byte[] contents = entry.contents;
			try {
				storage.store(entry,contents);
				if (logger.isLoggable(JeusMessage_Session0._1305_LEVEL))
					logger.log(JeusMessage_Session0._1305_LEVEL,
							JeusMessage_Session0._1305,
							new Object[]{name, entry.key,
								new Date(entry.lastAccessTime).toString()});				
			} catch(Throwable ex) {	
				// A store failure is only logged, and true is still returned because the entry has
				// already left memory.
				if (logger.isLoggable(JeusMessage_Session0._1011_LEVEL))
					logger.log(JeusMessage_Session0._1011_LEVEL,
							JeusMessage_Session0._1011, new String[]{name, entry.key.toString()}, ex);									
			}
		}
		return true;
	}
	
	protected void checkSessionMemory() {
		// A limit of zero or less disables the check, and no passivation happens until the total
		// reaches the limit.
		if(memoryMaxBytes <= 0)
			return;
		
		long beforeLogicalMemory = sessionStat.getTotalSessionMemory();
		
		if(memoryMaxBytes > beforeLogicalMemory)
			return;

		if (logger.isLoggable(Level.WARNING)) {
			logger.log(Level.WARNING, 
					"[SessionManagerImpl] Session memory limit exceeds. " +
					"Force passivation starts. session size limit = " + 
					memoryMaxBytes + ", " + "current sessions size = "
					+ beforeLogicalMemory);
		}
		
		// The target to free is a share of the current total, e.g. 100 MB at ratio 0.3 means
		// passivating until at least 30 MB is released.
		long limitLogicalMemory = (long)(beforeLogicalMemory * passivationRatio);		
		long freeMemory = 0;
		if(gcForcefully) {
			// JVM free memory is sampled only for the before-and-after log line.
			freeMemory = Runtime.getRuntime().freeMemory();
		}
		
		// passivate the sorted entries in order until enough memory is released
		int removedMemory = 0;
		synchronized(checkingMemoryLock) {
			for(int i=0; i< sortedEntries.length; i++) {
				if(sortedEntries[i] == null)
					continue;
				Entry e = (Entry) sortedEntries[i];
				if(entryBuffer != null) {
					// Entries still waiting in the backup buffer stay in memory so the next
					// incremental backup can still read them.
					if(entryBuffer.containsKey(e.key))
						continue;				
					if(!passivateEntry(e))
						continue;
					removedMemory += e.getSize();
					e = null;
					sortedEntries[i] = null;
					if(removedMemory >= limitLogicalMemory)
						break;
				} else {
					if(!passivateEntry(e))
						continue;
					removedMemory += e.getSize();
					e = null;
					sortedEntries[i] = null;
					if(removedMemory >= limitLogicalMemory)
						break;
				}
			}
		}
		
		// A summary is logged only when something was passivated; System.gc and runFinalization
		// run only if gcForcefully is set.
		if(removedMemory > 0) {
			if(gcForcefully) {
				System.gc();
				System.runFinalization();
				if (logger.isLoggable(Level.WARNING)) {
					logger.log(Level.WARNING, 
							"[SessionManagerImpl] force passivation result : " +
							"session size (before) = " + beforeLogicalMemory + ", " +
							"session size (after) = " + sessionStat.getTotalSessionMemory() + ", " +
							"jvm free memory (before) = " + freeMemory + ", " +
							"jvm free memory (after) = " + Runtime.getRuntime().freeMemory());
				}
			}else {
				if (logger.isLoggable(Level.WARNING)) {
					logger.log(Level.WARNING, 
							"[SessionManagerImpl] force passivation result : " +
							"session size after force passivation : " +
							"sessin size (before) = " + beforeLogicalMemory + ", " +
							"session size (after) = " + sessionStat.getTotalSessionMemory());
				}
			}
		}
	}
	/**
	 * Applies backup entries to the session table.
	 */	
	public void dumpBackup(Vector data) {
		Entry ent;
		Entry old;
		// An entry with lastAccessTime 0 marks a removal and is deleted from memory and storage;
		// others insert or replace the active entry. The memory check runs once, before a
		// non-empty batch, and a failing entry is logged and skipped.
		synchronized(sessions) {
			int size = data.size();
			if(size > 0) {
				checkSessionMemory();
			}
			for(int i = 0; i < size; i++) {
				ent = (Entry) data.elementAt(i);
				try {
					if(ent.lastAccessTime == 0) {
						Entry entry = (Entry) sessions.remove(ent.key);
						if(sessionStat != null)
							sessionStat.gather(entry, null);						
						if(!storage.remove(ent))
							if (logger.isLoggable(JeusMessage_Session0._1306_LEVEL))
								logger.log(JeusMessage_Session0._1306_LEVEL, 
										JeusMessage_Session0._1306, ent);
					} else {
						old = (Entry) sessions.put(ent.key,ent);
						if(sessionStat != null)
							sessionStat.gather(old,ent);
					}
				} catch(Throwable ex) {	
					if (logger.isLoggable(JeusMessage_Session0._1012_LEVEL))
						logger.log(JeusMessage_Session0._1012_LEVEL, JeusMessage_Session0._1012, ent.toString(), ex);									
				}
			}
		}
	}
	
	public boolean isRecovery() {
		return ready;
	}

	public void alive() {
		if (logger.isLoggable(JeusMessage_Session0._1013_LEVEL))
			logger.log(JeusMessage_Session0._1013_LEVEL,
					JeusMessage_Session0._1013);
	}

	public int getAllSessionsSize() {
		// Active entries plus the sessions the storage reports.
		return sessions.size()+storage.getSessionSize();
	}	
	
	public int getActiveSessionsSize() {
		return sessions.size();
	}
		
	public int getPassivateSessionsSize() {
		return storage.getSessionSize();
	}
	
	public int getExpiredSessionsSize() {
		return storage.getExpiredSessionsSize();
	}

	public int getInvalidatedSessionsSize() {
		return invalidatedSessionsSize;
	}
	
	
	
	public int getPassivationTO() {
		return passivationTO;
	}	
	
	public void setPassivationTO(int timeout) {
		// Negative values are ignored, so -1 can only come from the descriptor at construction.
		if(timeout < 0)
			return;
		synchronized(sync2) {
			this.passivationTO = timeout;
		}
	}

	public void setRemovalTO(int timeout) {
		if(timeout < 0)
			return;
		// Kept under sync2 together with the storage's copy so checkSession reads a consistent
		// value.
		synchronized(sync2) {
			this.removalTO = timeout;
			storage.setRemovalTO(timeout);
		}
	}	
	
	public int getRemovalTO() {
		return removalTO;
	}		
	
	public void setBackupTrigger(int trigger) {
		if(trigger < 0)
			return;
		// Set under countSync, the lock that also guards the buffered count.
		synchronized(countSync) {
			this.backupTrigger = trigger;
		}
	}
	
	public int getBackupTrigger() { return backupTrigger;}
	
	public int getCheckTO() { return checkTo; }
	public void setCheckTO(int timeout) {
		if(timeout < 0)
			return;
		this.checkTo = timeout;
		// The new interval is forwarded to the backup thread when one exists.
		if(backupThread != null)
			backupThread.setCheckTO(timeout);
	}
	
	public String getBackupManagerName() {
		if(backupThread== null)
			return null;
		return backupThread.getBackupServerName();
	}
	
	public boolean isBackupConnected() {
		// False when no backup thread is set.
		return (backupThread != null && backupThread.isBackupConnected());			
	}
	
	public SessionManagerInfo getInfo() {
		SessionManagerInfo info = new SessionManagerInfo();
		info.setDescriptor(desc);
		info.setNumActiveSession(sessions.size());
		info.setNumPassivatedSession(storage.size());
		return info;
	}
	
	public SessionManagerStatsHolder updateStats(SessionManagerStatsHolder sessionStats) {
		int activeCount = sessions.size();
		int passivatedCount = storage.size();
		
		long totalSessionMemory = 0;
		long sessionPeakMemory = 0;
		long memory1MinAvg = 0;
		long memory5MinAvg = 0;
		long memory15MinAvg = 0;
		
		// With statistics discarded, the memory figures are reported as 0.
		if(sessionStat != null) {
			totalSessionMemory = sessionStat.getTotalSessionMemory();
			sessionPeakMemory= sessionStat.getSessionPeakMemory();
			memory1MinAvg = sessionStat.getMemory1MinuteAverage();
			memory5MinAvg = sessionStat.getMemory5MinuteAverage();
			memory15MinAvg = sessionStat.getMemory15MinuteAverage();
		}
		        sessionStats.getTotalSessionMemory().setValue(totalSessionMemory);
		        sessionStats.getSessionPeakMemory().setValue(sessionPeakMemory);
		        sessionStats.getMemory1MinuteDifference().setValue(memory1MinAvg);
		        sessionStats.getMemory5MinuteDifference().setValue(memory5MinAvg);
		        sessionStats.getMemory15MinuteDifference().setValue(memory15MinAvg);
		
		sessionStats.getActiveSessionCount().setValue(activeCount);
		sessionStats.getPassivatedSessionCount().setValue(passivatedCount);

		// The total is the active count plus storage.size().
		sessionStats.getTotalSessionCount().setValue(activeCount + passivatedCount);
		
		return sessionStats;
	}

	public boolean isExist(String sessionId) {
		// Only active entries are checked; a passivated session reports false.
		Entry e = (Entry) sessions.get(sessionId);
		if (e != null) {
			return true;
		} else {
			return false;
		}
	}

	public ArrayList getAllSessionKeys() {
		ArrayList keys;
		synchronized(sessions) {
			keys = new ArrayList(sessions.keySet());
		}
		return keys; 
	}

	public ArrayList getRecentlyUpdatedSessions(long time) {
		ArrayList sessionInfos = new ArrayList();
		synchronized(sessions) {
			Enumeration sess = sessions.elements();
			while(sess.hasMoreElements()) {
				Entry e = (Entry) sess.nextElement();
				// Entries accessed strictly after the given time are returned as Entry objects,
				// not copies.
				if(e.lastAccessTime > time) {
					sessionInfos.add(e);
				}
			}
		}
		return sessionInfos;
	}
}
