/*
 * Backs up distributed HTTP sessions to an optional local file store and an optional remote backup
 * server, both chosen from the descriptor. The constructor opens the file store,
 * `startBackupThread` starts a worker thread, and `backupToRemote` queues sessions into a two-map
 * `BackupList`. The worker drains that list in chunks of about 1 MB, serializing each chunk once
 * into a shared buffer that is both written to the file store and sent to the remote server. When
 * a send fails, pending work is dropped and the server is registered for liveness checks until
 * `dumpBackup` resends every session. `destroy` stops the worker and waits for it to finish its
 * final flush.
 */
package jeus.servlet.session2.distributed;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.NoSuchElementException;

import jeus.servlet.common.WebContainerManager;
import jeus.servlet.deployment.descriptor.P2PSessionServerDescriptor;
import jeus.servlet.session2.distributed.network.SCAddress;
import jeus.servlet.session2.distributed.network.SCConstants;
import jeus.servlet.session2.distributed.network.SessionManagerResurrectListener;
import jeus.servlet.util.JSVByteArrayOutputStream;
import jeus.util.JeusBootstrapProperties;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_WebContainer7;
import jeus.util.properties.JeusNetPropertyValues;
import jeus.xml.binding.jeusDD.FileDbType;

public final class BackupManager implements SCConstants {
    /**
     * Ends with a separator so that a file name can be appended directly.
     */
    public static final String DEFAULT_SESSIONDB_PATH =
            JeusBootstrapProperties.JEUS_HOME + File.separator + "sessiondb" + File.separator;
    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.servlet.session.distributed");
    /**
     * These are the result codes of `localValidationCheck` that `checkSession` counts; any other
     * value is ignored.
     */
    public static final int VALID_SESSION = 0;
    public static final int INVALID_SESSION = 1;
    public static final int PASSIVATE_SESSION = 2;
    private P2PSessionServerDescriptor desc;
    private SCSessionContainer localContainer;
    private SCAddress backupServer;
    /**
     * The compare-and-set in start and stop makes a repeated start or stop do nothing.
     */
    private AtomicBoolean running = new AtomicBoolean();
    private FileDB localStorage;
    private BackupThread backupThread;
    /**
     * Static, so it is shared by every instance: each manager without a node name takes the next
     * number, giving distinct file names such as host0 and host1.
     */
    private static int hostIndex = 0;

    public BackupManager(P2PSessionServerDescriptor desc, SCSessionContainer localContainer) {
        running.set(false);
        this.desc = desc;
        this.localContainer = localContainer;
        // With no backup name, `backupServer` stays null and only the file store, if configured,
        // receives backups.
        String bname = desc.getBackupName();
        if (bname != null)
            this.backupServer = new SCAddress(bname, (String) null);
        else
            this.backupServer = null;

        // `localStorage` stays null when no file DB is configured or when opening it fails, and
        // every storage method then does nothing.
        initStorage();
    }

    private void initStorage() {
        String ename = localContainer.getContextGroup().getContainerManager().SHORT_ENGINE_NAME;
        String nname = WebContainerManager.NODE_NAME;

        // When no node name is set, the local host name plus a counter is used instead, e.g. "web"
        // with `hostIndex` 0 gives "web0".
        if (nname == null) {
            nname = JeusNetPropertyValues.LOCAL_HOSTNAME + hostIndex;
            hostIndex++;
        }

        FileDbType fileDB = desc.getFileDB();

        if (fileDB != null) {
            String path = fileDB.getPath();

            // A configured path is used only if it already exists, e.g. "/data/db" becomes
            // "/data/db/"; a missing or null path falls back to the default.
            if ((path != null) && (new File(path)).exists()) {
                if (!path.endsWith(File.separator))
                    path = path + File.separator;
            } else {
                path = DEFAULT_SESSIONDB_PATH;
            }

            // The store name combines node and engine, e.g. "node1_eng".
            String fname = nname + "_" + ename;

            try {
                localStorage = new FileDB(localContainer, path, fname, fileDB, desc.isSessionSync());
            } catch (IOException sse) {
                // Only the local variable is cleared; the descriptor still reports a file DB, so
                // `startBackupThread` may still start a thread that has nothing to store into.
                fileDB = null;

                if (logger.isLoggable(JeusMessage_WebContainer7._7000_LEVEL)) {
                    logger.log(JeusMessage_WebContainer7._7000_LEVEL, JeusMessage_WebContainer7._7000, path + fname, sse);
                }
            }
        }
    }

    /**
     * A thread is created only when there is a remote server or a file DB; otherwise `running` is
     * still set but `backupThread` stays null and `isBackupDeviceOn` returns false.
     */
    public void startBackupThread() {
        if (!running.compareAndSet(false, true))
            return;

        if ((backupServer == null) && (desc.getFileDB() == null))
            backupThread = null;
        else {
            backupThread = new BackupThread();
            backupThread.setName("distributed-session-backup-thread");
            backupThread.start();
        }
    }

    /**
     * Reached only through `destroy`; `finish` blocks until the run loop has flushed pending
     * sessions and exited.
     */
    private void stopBackupThread() {
        if (!running.compareAndSet(true, false))
            return;

        if (backupThread != null) {
            backupThread.finish();
            backupThread = null;
        }
    }

    public void recover() {
        if (localStorage != null)
            localStorage.recover();
    }

    /**
     * Resolves the same path as `initStorage` without opening anything; returns null when no file
     * DB is configured.
     */
    static String getFileDBPath(P2PSessionServerDescriptor desc) {
        FileDbType fileDB = desc.getFileDB();

        if (fileDB != null) {
            String path = fileDB.getPath();

            if ((path != null) && (new File(path)).exists()) {
                if (!path.endsWith(File.separator))
                    path = path + File.separator;
            } else {
                path = DEFAULT_SESSIONDB_PATH;
            }

            return path;
        } else
            return null;
    }

    public boolean isBackupDeviceOn() {
        return (backupThread != null);
    }

    public void destroy() {
        stopBackupThread();
    }

    /**
     * Returns null when there is no file store or when the load throws, which is logged.
     */
    public SCHttpSession getLocalStorageSession(String id, boolean migrate) {
        SCHttpSession s = null;

        if (localStorage != null) {
            try {
                s = localStorage.load(id, localContainer, migrate);
            } catch (IOException ioe) {
                s = null;
                if (logger.isLoggable(JeusMessage_WebContainer7._7001_LEVEL)) {
                    logger.log(JeusMessage_WebContainer7._7001_LEVEL, JeusMessage_WebContainer7._7001, ioe);
                }
            }
        }

        return s;
    }

    public void removeSession(String id) {
        if (localStorage != null)
            localStorage.remove(id);
    }

    /**
     * Uses this manager's own store and marks the run as local, which only selects the log
     * message.
     */
    public void checkSession(Hashtable inMemoryLocalSession, int passivationTO) {
        checkSession(inMemoryLocalSession, localStorage, passivationTO, true);
    }

    /**
     * Each session is checked while the `sessions` table is locked, and the live iterator is
     * passed to its check. A `NoSuchElementException` is swallowed and the loop goes on. Invalid
     * ids are collected so the store is purged in one call after the lock is released.
     */
    static void checkSession(Hashtable sessions, FileDB storage, int passivationTO, boolean isLocal) {
        SCHttpSession session;
        int removeNum = 0;
        int passivateNum = 0;
        int n = 0;
        int size = 0;

        ArrayList removed = new ArrayList();

        synchronized (sessions) {
            for (Iterator it = sessions.values().iterator(); it.hasNext();) {
                try {
                    session = (SCHttpSession) it.next();

                    if (session != null) {
                        n = session.localValidationCheck(it, passivationTO);

                        if (n == INVALID_SESSION) {
                            removeNum++;
                            removed.add(session.getInternalId());
                        } else if (n == PASSIVATE_SESSION) {
                            passivateNum++;
                        }
                    }
                } catch (NoSuchElementException nsee) {
                }
            }

            // Taken after all checks, still inside the lock, and reported only in the log.
            size = sessions.size();
        }

        // Done outside the table lock, and only when at least one session was invalid and a store
        // exists.
        if ((removeNum > 0) && (storage != null))
            storage.remove(removed);

        removed.clear();

        if (isLocal) {
            if (logger.isLoggable(JeusMessage_WebContainer7._7003_LEVEL))
                logger.log(JeusMessage_WebContainer7._7003_LEVEL, JeusMessage_WebContainer7._7003, new String[]{String.valueOf(size), String.valueOf(removeNum), String.valueOf(passivateNum)});
        } else {
            if (logger.isLoggable(JeusMessage_WebContainer7._7004_LEVEL))
                logger.log(JeusMessage_WebContainer7._7004_LEVEL, JeusMessage_WebContainer7._7004, new String[]{String.valueOf(size), String.valueOf(removeNum), String.valueOf(passivateNum)});
        }
    }

    /**
     * `needBackup` is told whether a thread exists; even if it asks for a backup, nothing is
     * queued when there is no thread.
     */
    public void backupToRemote(SCHttpSession session) {
        if (!session.needBackup(desc.getCheckLevelInt(), (backupThread == null)))
            return;

        if (backupThread != null)
            backupThread.backup(session);
    }

    /**
     * Replaces all pending work with a full copy of `sessions`; this is used to refill a backup
     * server that has come back.
     */
    public void dumpBackup(Hashtable sessions) {
        if (backupThread != null) {
            backupThread.backupResurrected(sessions);
        }
    }

    /**
     * The single consumer of `backupList` and the only user of `jbaos`, so the buffer needs no
     * locking.
     */
    private class BackupThread extends Thread {
        /**
         * Chunk limit checked after each session; one chunk can exceed it by the size of its last
         * session.
         */
        public final static int MAX_BODY_SIZE = 1024 * 1024;
        private Object lock = new Object();
        private boolean waiting;
        private boolean backupDead;
        private boolean threadShutdowned;
        private SessionManagerResurrectListener resurrectListener;
        private SCRemoteContainer remoteContainer;
        private BackupList backupList = new BackupList();
        /**
         * Reused for every chunk; `serialize` resets it, and `store` and `backupSession` both read
         * the same bytes.
         */
        private JSVByteArrayOutputStream jbaos =
                new JSVByteArrayOutputStream(65536);

        private BackupThread() {
            waiting = false;
            // Starts as dead, so the first pass asks the remote container whether the server is
            // alive before sending.
            backupDead = true;
            threadShutdowned = false;
            resurrectListener = new SessionManagerResurrectListener();
            remoteContainer = localContainer.getRemoteContainer();
        }

        /**
         * Marks the server alive and wakes the thread at once, even if it is in an untimed wait.
         */
        private void backupResurrected(Hashtable sessions) {
            synchronized (lock) {
                backupList.add(sessions);
                backupDead = false;
                lock.notify();
            }

            if (logger.isLoggable(JeusMessage_WebContainer7._7102_LEVEL)) {
                logger.log(JeusMessage_WebContainer7._7102_LEVEL, JeusMessage_WebContainer7._7102, new Object[]{
                        localContainer.localId.toString(),
                        backupServer,
                        String.valueOf(sessions.size())});
            }
        }

        /**
         * `waiting` is read before taking the lock to skip locking in the common case, then
         * checked again under the lock. With a trigger of 10, only the add that brings the pending
         * count to 10 or more wakes the thread; smaller batches wait for the timed wakeup.
         */
        private void backup(SCHttpSession session) {
            int size = backupList.add(session);

            int trigger = desc.getBackupTrigger();
            if ((size >= trigger) && waiting) {
                synchronized (lock) {
                    if ((size >= trigger) && waiting) {
                        lock.notify();
                    }
                }
            }
        }

        /**
         * Only asks the remote container while the server is marked dead, and clears the flag
         * under the lock once it answers.
         */
        public boolean isBackupAlive() {
            if (backupDead) {
                if (remoteContainer.isAlive(backupServer)) {
                    synchronized (lock) {
                        backupDead = false;
                    }
                    return true;
                } else
                    return false;
            } else
                return true;
        }

        public void run() {
            try {
                while (true) {
                    if (running.get()) {
                        // While the remote server is down, nothing is drained; sessions keep
                        // piling up in `list1` until a failure or a resurrect resets it.
                        if ((backupServer != null) && (!isBackupAlive()))
                            remoteContainer.registerServerForChecking(backupServer, resurrectListener, desc.getBackupCheckTo());
                        else {
                            HashMap backupData = backupList.get();
                            if (backupData != null)
                                processBackupLocalSession(backupData);
                        }

                        synchronized (lock) {
                            waiting = true;
                            try {
                                // Waits with a timeout when there is a file store or a live
                                // server. Otherwise it waits with no timeout, until a resurrect or
                                // `finish` notifies it.
                                if ((localStorage != null) || (!backupDead))
                                    lock.wait(desc.getBackupCheckTo());
                                else if (running.get())
                                    lock.wait();
                            } catch (InterruptedException ie) {
                            }
                            waiting = false;

                            // While running, `continue` leaves the lock and loops again; after a
                            // stop, control falls through to the final flush.
                            if (running.get())
                                continue;
                        }
                    }

                    // stopped: flush whatever is still pending before leaving
                    HashMap backupData = backupList.get();
                    if (backupData != null) {
                        processBackupLocalSession(backupData);
                    }

                    if (logger.isLoggable(JeusMessage_WebContainer7._7005_LEVEL)) {
                        logger.log(JeusMessage_WebContainer7._7005_LEVEL, JeusMessage_WebContainer7._7005);
                    }

                    remoteContainer.unregisterServerForChecking(backupServer);
                    break;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                // Always set, even after an error, so that `finish` cannot wait forever.
                synchronized (lock) {
                    threadShutdowned = true;
                    lock.notify();
                }
            }
        }


        /**
         * Each pass serializes at most about one chunk, stores it, and sends it, repeating until
         * the map is empty. A failed send clears all pending work, marks the server dead and stops
         * the loop; any leftover entries are discarded by the final clear.
         */
        private void processBackupLocalSession(HashMap backupData) {
            ArrayList fdbEntries = null;
            int sz = backupData.size();
            if((sz > 0) && logger.isLoggable(JeusMessage_WebContainer7._7122_LEVEL)){
	            logger.log(JeusMessage_WebContainer7._7122_LEVEL, JeusMessage_WebContainer7._7122, new Object[]{ localContainer.localId.toString(), backupServer, String.valueOf(sz)});             
            }

            while (backupData.size() > 0) {
                if (localStorage != null)
                    fdbEntries = new ArrayList();
                int scount = serialize(backupData, fdbEntries);

                if (localStorage != null) {
                    try {
                        localStorage.store(fdbEntries, jbaos);
                    } catch (IOException ioe) {
                        if (logger.isLoggable(JeusMessage_WebContainer7._7006_LEVEL)) {
                            logger.log(JeusMessage_WebContainer7._7006_LEVEL, JeusMessage_WebContainer7._7006, ioe);
                        }
                    }
                }

                // `scount` is the number of sessions in this chunk, matching the bytes now held in
                // `jbaos`.
                if ((backupServer != null) && (!remoteContainer.backupSession(backupServer, scount, jbaos))) {
                    synchronized (lock) {
                        backupList.clear();
                        backupDead = true;
                    }

                    remoteContainer.registerServerForChecking(backupServer, resurrectListener, desc.getBackupCheckTo());
                    break;
                }
            }
            // Logs success only when the server is not marked dead.
            if ((backupDead == false) && logger.isLoggable(JeusMessage_WebContainer7._7103_LEVEL)) {
	            logger.log(JeusMessage_WebContainer7._7103_LEVEL, JeusMessage_WebContainer7._7103,  new Object[]{ localContainer.localId.toString(), backupServer, String.valueOf(sz)});             
            }
            // The map is the spare half of `BackupList`, which becomes `list1` on the next swap,
            // so it must be empty before then.
            backupData.clear();
        }

        /**
         * Each session is appended to the reset buffer and removed from the map, and its offset
         * and length are recorded. For example, a session written from 100 to 350 gives an entry
         * of length 250, or -1 when its serialize call returns false.
         */
        private int serialize(HashMap backupData, ArrayList fdbEntries) {
            int sessionCount = 0;
            SCHttpSession session;
            boolean valid;
            Iterator it = backupData.values().iterator();

            jbaos.reset();

            int start = 0;
            int end = 0;
                    AtomicInteger checkLength = new AtomicInteger(0);
            while (it.hasNext()) {
                session = (SCHttpSession) it.next();
                start = jbaos.getCount();
                valid = session.serialize(jbaos, true,checkLength);
                end = jbaos.getCount();
                it.remove();
                sessionCount++;

                if (fdbEntries != null)
                    fdbEntries.add(new FileDBEntry(session.getInternalId(), start, (valid ? end - start : -1L)));

                if (logger.isLoggable(JeusMessage_WebContainer7._7087_LEVEL)) {
                    logger.log(JeusMessage_WebContainer7._7087_LEVEL, JeusMessage_WebContainer7._7087, new Object[]{
                    		session.getInternalId(),
                    		String.valueOf(valid), String.valueOf(start), String.valueOf(end), String.valueOf(end-start)});
                }

                if (jbaos.getCount() > MAX_BODY_SIZE) {
	                if (logger.isLoggable(JeusMessage_WebContainer7._7123_LEVEL)) {
    	                logger.log(JeusMessage_WebContainer7._7123_LEVEL, JeusMessage_WebContainer7._7123, new Object[]{ 
                    	                String.valueOf(MAX_BODY_SIZE), String.valueOf(jbaos.getCount()),String.valueOf(sessionCount)});
                	}
                    break;
                }
            }
            // `checkLength` is accumulated by the session serializers; a mismatch with the buffer
            // size is only logged.
            if( jbaos.size() != checkLength.intValue()){
                if(logger.isLoggable(JeusMessage_WebContainer7._7903_LEVEL)){
                    logger.log(JeusMessage_WebContainer7._7903_LEVEL, JeusMessage_WebContainer7._7903, new Object[]{ String.valueOf(jbaos.size()), checkLength});
                }
            }
            return sessionCount;
        }

        /**
         * `running` is already false, so the notify lets the run loop exit its wait. The caller
         * then waits under the lock until the finally block sets `threadShutdowned`.
         */
        private void finish() {
            synchronized (lock) {
                lock.notify();

                if (!threadShutdowned) {
                    try {
                        lock.wait();
                    } catch (Exception e) {
                    }
                }
            }
            remoteContainer.unregisterServerForChecking(backupServer);
        }
    }

    /**
     * Double buffer: producers add to `list1`, and `get` swaps the two maps so the thread can
     * drain one while new sessions go into the other. Keys are session ids, so a repeated id
     * replaces the earlier entry, but `count` still rises.
     */
    private class BackupList {
        private HashMap list1 = new HashMap();
        private HashMap list2 = new HashMap();
        private int count = 0;

        private synchronized int add(SCHttpSession session) {
            list1.put(session.getId(), session);
            return ++count;
        }

        /**
         * Replaces `list1` with a copy, discarding sessions queued before it, and resets `count`
         * to the copy's size.
         */
        private synchronized int add(Hashtable sessions) {
            list1 = new HashMap(sessions);
            count = list1.size();
            return count;
        }

        /**
         * Returns null when nothing was added since the last swap; otherwise it returns the former
         * `list1`, which the caller must empty.
         */
        private synchronized HashMap get() {
            if (count == 0)
                return null;

            count = 0;

            HashMap tmp = list1;
            list1 = list2;
            list2 = tmp;

            return list2;
        }

        private synchronized void clear() {
            list1.clear();
            list2.clear();
            count = 0;
        }
    }

    /**
     * Zero when no file store is open.
     */
    public int getPassivatedSessionsCount() {
        if (localStorage == null)
            return 0;
        else
            return localStorage.size();
    }

    public long getPassivatedSessionsFileSize() {
        if (localStorage == null)
            return 0L;
        else
            return localStorage.fileSize();
    }
}
