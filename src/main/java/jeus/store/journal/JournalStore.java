/*
 * JournalConnection handles are the entry points: insert, update and delete go through append,
 * which serialises one record with appendRecord into the current LogFile and moves the id's entry
 * in index to the new payload Location, while read looks the id up in index and reads the payload
 * back with readData. The connection map, file map, index, current file and both counters are
 * shared and guarded by the store's own monitor. start must run before any write; it replays every
 * file into index, then hands each live record to the listener of a connection created before it.
 * Rollover and compact run inside append.
 */
package jeus.store.journal;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import jeus.store.Store;
import jeus.store.StoreConnection;
import jeus.store.StoreException;
import jeus.store.StoreRecoveryListener;
import jeus.store.StoreRid;
import jeus.store.jdbc.JDBCStore;

/**
 * Records kept in append-only log files under one directory ("journal-<n>.jnl"). A record is
 * its length, the operation (put or delete), its id, the name of the connection it belongs to and
 * its data; the latest put of an id wins and a delete ends it. Every change is forced to disk
 * before the call returns. A log file is closed when it reaches the configured size; when there
 * are more files than configured, the live records are copied into new files and the old ones
 * removed. On start the files are read in order and every live record goes to the recovery
 * listener of its connection.
 */
public class JournalStore implements Store {
    /**
     * The byte after the length field; replay skips a record with any other value but still
     * advances past it and raises nextRid from its id.
     */
    private static final byte OP_PUT = 1;
    private static final byte OP_DELETE = 2;
    /**
     * A file name is PREFIX, a decimal sequence number and SUFFIX, e.g. journal-12.jnl for
     * sequence 12; start parses the number back from the name.
     */
    private static final String PREFIX = "journal-";
    private static final String SUFFIX = ".jnl";

    private final JournalStoreConfig config;
    private final File directory;
    private final JDBCStore secondStore;

    /**
     * Keyed by name; start delivers recovered records only to connections in this map.
     */
    private final Map<String, JournalConnection> connections = new HashMap<String, JournalConnection>();
    /**
     * Ordered by sequence so replay reads the oldest file first and compact can pick every older
     * file with headMap.
     */
    private final TreeMap<Long, LogFile> files = new TreeMap<Long, LogFile>();
    /**
     * Maps each live id to where its latest payload lies; being ordered, recovery goes out in
     * ascending id order.
     */
    private final TreeMap<Long, Location> index = new TreeMap<Long, Location>();
    /**
     * The file appends go to; null until start.
     */
    private LogFile current;
    /**
     * Replay raises it past every id seen, deleted ones included, so a new insert never reuses an
     * id still present in the files.
     */
    private long nextRid = 1L;
    private long nextSeq = 1L;
    /**
     * File count above which a rollover triggers compact; compact raises it to twice the files it
     * leaves when that exceeds the configured maximum.
     */
    private int compactThreshold;
    private boolean started;
    private boolean closed;

    public JournalStore(JournalStoreConfig config, JDBCStore secondStore) {
        this.config = config;
        this.directory = new File(config.getBaseDir());
        this.secondStore = secondStore;
        // At least 1, so a configured count of 0 or less still works and makes every rollover
        // compact.
        this.compactThreshold = Math.max(1, config.getMaxLogFileCount());
    }

    public JournalStoreConfig getConfig() {
        return config;
    }

    /**
     * The JDBC store kept next to the journal.
     */
    public Store getSecondStore() {
        return secondStore;
    }

    /**
     * A repeated name returns the same object, so a listener registered on it is shared.
     */
    public synchronized StoreConnection createConnection(String name) {
        JournalConnection connection = connections.get(name);
        if (connection == null) {
            connection = new JournalConnection(name);
            connections.put(name, connection);
        }
        return connection;
    }

    public synchronized int getLogFileCount() {
        return files.size();
    }

    public synchronized int getRecordCount() {
        return index.size();
    }

    /**
     * Records are collected under the lock but handed to listeners only after it is released and
     * after started is set, so writes from other threads are accepted while recovery is delivered.
     */
    public void start() throws StoreException {
        List<Object[]> recovered = new ArrayList<Object[]>();
        synchronized (this) {
            // Repeated calls return here; since close leaves started set, a closed store is not
            // reopened.
            if (started)
                return;
            if (!directory.isDirectory() && !directory.mkdirs())
                throw new StoreException("cannot create the journal directory " + directory);
            try {
                File[] existing = directory.listFiles();
                if (existing != null) {
                    for (File file : existing) {
                        String name = file.getName();
                        if (name.startsWith(PREFIX) && name.endsWith(SUFFIX)) {
                            long seq = Long.parseLong(name.substring(PREFIX.length(), name.length() - SUFFIX.length()));
                            files.put(seq, new LogFile(seq, file));
                        }
                    }
                }
                // Ascending sequence order lets a later put or delete of an id override an earlier
                // one; nextSeq ends one past the highest file.
                for (LogFile file : files.values()) {
                    replay(file);
                    nextSeq = Math.max(nextSeq, file.seq + 1);
                }
                for (Map.Entry<Long, Location> entry : index.entrySet()) {
                    Location location = entry.getValue();
                    // Payloads are read now, while the lock is held, into the buffers the
                    // listeners receive.
                    recovered.add(new Object[] { location.connection, new StoreRid(entry.getKey()), readData(location) });
                }
                // Writing never resumes in an old file; the new one exists on disk only once an
                // append first opens its channel.
                current = newLogFile();
                started = true;
            } catch (IOException e) {
                throw new StoreException("failed to read the journal at " + directory, e);
            }
        }
        // Started only once the journal has been read; a read failure throws before it.
        secondStore.start();
        for (Object[] record : recovered) {
            JournalConnection connection;
            synchronized (this) {
                connection = connections.get(record[0]);
            }
            // Records of a connection not created before start, or without a listener, are not
            // delivered but stay in the index and readable.
            if (connection != null && connection.listener != null)
                connection.listener.recovered((StoreRid) record[1], (ByteBuffer) record[2]);
        }
    }

    /**
     * Closes the channels only; the files stay on disk for the next start, and later appends
     * throw.
     */
    public synchronized void close() throws StoreException {
        if (closed)
            return;
        closed = true;
        for (LogFile file : files.values()) {
            file.close();
        }
        secondStore.close();
    }

    /**
     * Each record is a 4-byte body length then the body; offset tracks the file position of the
     * current record's length field.
     */
    private void replay(LogFile file) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file.file)));
        long offset = 0L;
        try {
            while (true) {
                int recordLength;
                try {
                    // A file ending here, or inside these four bytes, ends the replay of this
                    // file.
                    recordLength = in.readInt();
                } catch (EOFException e) {
                    break;
                }
                byte[] record = new byte[recordLength];
                try {
                    in.readFully(record);
                } catch (EOFException e) {
                    // a record cut short by a crash ends the file
                    break;
                }
                DataInputStream recordIn = new DataInputStream(new java.io.ByteArrayInputStream(record));
                byte op = recordIn.readByte();
                long rid = recordIn.readLong();
                String connection = recordIn.readUTF();
                nextRid = Math.max(nextRid, rid + 1);
                if (op == OP_PUT) {
                    int dataLength = recordIn.readInt();
                    // The payload is the tail of the body. Example: connection "q" (writeUTF takes
                    // 3 bytes) and 10 payload bytes give a body of 1+8+3+4+10 = 26 bytes, so
                    // dataOffset is 16 and a record at offset 0 has its payload at 0+4+16 = 20.
                    int dataOffset = record.length - dataLength;
                    index.put(rid, new Location(file, offset + 4 + dataOffset, dataLength, connection));
                    file.live++;
                } else if (op == OP_DELETE) {
                    // A delete of an id with no put before it changes nothing.
                    removeLocation(rid);
                }
                offset += 4 + recordLength;
            }
        } finally {
            in.close();
        }
        // The end of the last whole record; a cut-short tail is left out.
        file.size = offset;
    }

    /**
     * An unknown id is a no-op; otherwise the file that held the old payload loses one live
     * record.
     */
    private void removeLocation(long rid) {
        Location old = index.remove(rid);
        if (old != null)
            old.file.live--;
    }

    /**
     * Only registers the next sequence number; no file is created here.
     */
    private LogFile newLogFile() {
        LogFile file = new LogFile(nextSeq, new File(directory, PREFIX + nextSeq + SUFFIX));
        files.put(nextSeq, file);
        nextSeq++;
        return file;
    }

    /**
     * Positional reads leave the channel's own position alone and loop until the buffer is full,
     * since one read may return fewer bytes. The buffer comes back flipped, array-backed and
     * exactly length bytes long.
     */
    private ByteBuffer readData(Location location) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(location.length);
        FileChannel channel = location.file.channel();
        long position = location.offset;
        while (buffer.hasRemaining()) {
            int n = channel.read(buffer, position);
            if (n < 0)
                throw new EOFException("journal record cut short in " + location.file.file);
            position += n;
        }
        buffer.flip();
        return buffer;
    }

    /**
     * Runs under the store's lock, so records of different threads never interleave within a file.
     */
    private synchronized long append(String connection, byte op, long rid, ByteBuffer data) throws StoreException {
        if (!started || closed)
            throw new StoreException("the journal at " + directory + " is not running");
        try {
            byte[] payload = null;
            if (data != null) {
                // duplicate has its own position, so the caller's buffer is not moved; only its
                // remaining bytes are written.
                ByteBuffer copy = data.duplicate();
                payload = new byte[copy.remaining()];
                copy.get(payload);
            }
            appendRecord(current, connection, op, rid, payload, true);
            // Rollover is checked after the write, so a file can pass the limit by up to one
            // record: with 16 MiB files, a file 10 bytes short that takes a 100-byte record ends
            // 90 bytes over.
            if (current.size >= config.getLogFileSize()) {
                current = newLogFile();
                // Compaction is considered only at a rollover.
                if (files.size() > compactThreshold)
                    compact();
            }
            return rid;
        } catch (IOException e) {
            throw new StoreException("failed to write the journal at " + directory, e);
        }
    }

    /**
     * Writes the record at the file's current end and only then moves the id's index entry to it,
     * so a failed write leaves the index as it was. force is false only in compact, which forces
     * each target file once.
     */
    private void appendRecord(LogFile file, String connection, byte op, long rid, byte[] payload, boolean force)
            throws IOException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream(64 + (payload == null ? 0 : payload.length));
        DataOutputStream out = new DataOutputStream(bout);
        // Placeholder for the body length, patched below once the body size is known.
        out.writeInt(0);
        out.writeByte(op);
        out.writeLong(rid);
        // writeUTF stores a 2-byte length and the modified UTF-8 bytes, and throws
        // UTFDataFormatException for a name over 65535 encoded bytes.
        out.writeUTF(connection);
        if (op == OP_PUT) {
            out.writeInt(payload.length);
            out.write(payload);
        }
        out.flush();
        byte[] record = bout.toByteArray();
        ByteBuffer buffer = ByteBuffer.wrap(record);
        buffer.putInt(0, record.length - 4);
        FileChannel channel = file.channel();
        long position = file.size;
        while (buffer.hasRemaining()) {
            position += channel.write(buffer, position);
        }
        // force(false) syncs the content but not necessarily the file's metadata.
        if (force)
            channel.force(false);
        if (op == OP_PUT) {
            removeLocation(rid);
            // Uses file.size before it is advanced below: the record starts there and its payload
            // is its last payload.length bytes.
            index.put(rid, new Location(file, file.size + record.length - payload.length, payload.length, connection));
            file.live++;
        } else {
            // The delete record is written even for an id that is not live.
            removeLocation(rid);
        }
        file.size = position;
    }

    /**
     * Copies every live record into new files, then removes all older files. Until the old files
     * are gone a restart reads both, and the copies, being later, win.
     */
    private void compact() throws IOException {
        // Taken before the first copy file, so headMap picks all older files, including the empty
        // file append just rolled over to, which target replaces as current.
        long firstNew = nextSeq;
        LogFile target = newLogFile();
        // A copy of the entries, because appendRecord removes and re-puts each id in index while
        // the loop runs.
        for (Map.Entry<Long, Location> entry : new ArrayList<Map.Entry<Long, Location>>(index.entrySet())) {
            Location location = entry.getValue();
            // The array is exactly the payload, as readData allocates length bytes.
            byte[] payload = readData(location).array();
            appendRecord(target, location.connection, OP_PUT, entry.getKey(), payload, false);
            // Copies roll over at the same size limit, each full file forced before the next is
            // started.
            if (target.size >= config.getLogFileSize()) {
                target.channel().force(false);
                target = newLogFile();
            }
        }
        target.channel().force(false);
        // Every copy is on disk before any old file is deleted, and the index by now points only
        // into the new files.
        for (LogFile file : new ArrayList<LogFile>(files.headMap(firstNew).values())) {
            file.close();
            file.file.delete();
            files.remove(file.seq);
        }
        current = target;
        // Example: with a maximum of 8, leaving 3 files keeps the threshold at 8 while leaving 5
        // raises it to 10, so a large live set does not compact at every rollover.
        compactThreshold = Math.max(config.getMaxLogFileCount(), files.size() * 2);
    }

    /**
     * Every write carries the handle's name into the record, which is how recovery finds the
     * listener.
     */
    private final class JournalConnection implements StoreConnection {
        private final String name;
        /**
         * Read only by start, so it must be registered before start to receive recovered records.
         */
        private StoreRecoveryListener listener;

        JournalConnection(String name) {
            this.name = name;
        }

        public void registerRecoveryListener(StoreRecoveryListener listener) {
            this.listener = listener;
        }

        public StoreRid insert(ByteBuffer data) throws StoreException {
            long rid;
            synchronized (JournalStore.this) {
                // The id is taken under the lock, but append takes the lock again separately, so
                // concurrent inserts may reach the file in a different order than their ids.
                rid = nextRid++;
            }
            return new StoreRid(append(name, OP_PUT, rid, data));
        }

        public void update(StoreRid rid, ByteBuffer data) throws StoreException {
            // An id that was deleted or never issued gets a put and becomes live.
            append(name, OP_PUT, rid.getId(), data);
        }

        public void delete(StoreRid rid) throws StoreException {
            // A delete of an unknown id still writes a record.
            append(name, OP_DELETE, rid.getId(), null);
        }

        /**
         * Null for an id with no live put; otherwise a new buffer read from disk.
         */
        public ByteBuffer read(StoreRid rid) throws StoreException {
            synchronized (JournalStore.this) {
                Location location = index.get(rid.getId());
                if (location == null)
                    return null;
                try {
                    return readData(location);
                } catch (IOException e) {
                    throw new StoreException("failed to read " + rid, e);
                }
            }
        }

        /**
         * Only forgets the name: its records stay in the journal, and a later createConnection
         * with that name returns a new object.
         */
        public void close() {
            synchronized (JournalStore.this) {
                connections.remove(name);
            }
        }

        public String toString() {
            return "JournalConnection[" + name + "@" + directory + "]";
        }
    }

    /**
     * size is the end of the written data and the next append position; live is raised by each put
     * recorded in the file and lowered when an index entry pointing into it is removed.
     */
    private static final class LogFile {
        final long seq;
        final File file;
        long size;
        int live;
        private RandomAccessFile raf;

        LogFile(long seq, File file) {
            this.seq = seq;
            this.file = file;
        }

        /**
         * Opens the file read-write on first use, which creates it, and again after close.
         */
        FileChannel channel() throws IOException {
            if (raf == null)
                raf = new RandomAccessFile(file, "rw");
            return raf.getChannel();
        }

        /**
         * Errors on close are ignored.
         */
        void close() {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignore) {
                }
                raf = null;
            }
        }
    }

    /**
     * offset is the absolute position of the payload in the file, not of the record.
     */
    private static final class Location {
        final LogFile file;
        final long offset;
        final int length;
        final String connection;

        Location(LogFile file, long offset, int length, String connection) {
            this.file = file;
            this.offset = offset;
            this.length = length;
            this.connection = connection;
        }
    }

    public String toString() {
        return "JournalStore[" + directory + "]";
    }
}
