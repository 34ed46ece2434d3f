/*
 * Keeps serialized objects under long keys in an append-only random access file, with an in-memory
 * table mapping each key to the offset and length of its bytes. store serializes outside the lock
 * and appends at the file pointer. load and remove take the entry out of the table and count its
 * bytes as a hole, and load restores the pointer so the next store still appends. When holes pass
 * minHole and packingRate of the live entries, packing copies live bytes into the other of two
 * files and switches to it.
 */
package jeus.ejb.container.filedb;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;

import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_EJB5;

/**
 * Stores byte stream which is transformed from passivated objects
 */
public final class LocalFileDB implements FileDB {
    private static final JeusLogger logger = (JeusLogger)
        JeusLogger.getLogger("jeus.ejb.container.fileDB");

    /**
     * Handed to ObjectDeserializer so load resolves stored classes through it.
     */
    private ClassLoader loader;
    /**
     * DB file
     */
    private String fileDBPath; // directory to store FileDB
    private String fileDBName; // file name to store FileDB
    /**
     * table of stored entries (key -> FileDBEntry)
     */
    private Hashtable table;
    /**
     * data store holding the serialized objects
     * 
     * @see jeus.ejb.container.filedb.FileDBEntry
     */
    private RandomAccessFile DBfile;
    /**
     * The two alternating database files; trigger is 1 while DBfile is open on file1 and 2 while
     * it is open on file2.
     */
    private File file1;
    private File file2;
    private int trigger;

    /**
     * Count of loaded or removed entries whose bytes still lie in the file; packing resets it to
     * 0.
     */
    private int numHole = 0;
    /**
     * Packing starts only when numHole exceeds minHole and numHole divided by the live entry count
     * reaches packingRate.
     */
    private float packingRate = 0.5f;
    private int minHole = 1000;

    private Object sync = new Object();

    /**
     * @param fileDBPath directory name
     * @param fileDBName file name
     * @param initCap initial size of the table
     * @exception FileDBException if error while make DBFile
     */
    public LocalFileDB(ClassLoader loader, String fileDBPath, String fileDBName, int initCap)
        throws FileDBException {
        this.loader = loader;
        this.fileDBPath = fileDBPath;
        this.fileDBName = fileDBName;
        makeDBFile();
        table = new Hashtable(initCap);
    }

    private void makeDBFile()
        throws FileDBException {
        try {
            // Both names are fileDBName followed by 1.fdb or 2.fdb inside fileDBPath; parent
            // directories are created as needed, and only file1 is opened here.
            String fileName = fileDBPath + File.separator +
                fileDBName + "1" + ".fdb";
            file1 = new File(fileName);
            if(file1.getParent() != null)
                (new File(file1.getParent())).mkdirs();

            fileName = fileDBPath + File.separator + fileDBName + "2" + ".fdb";
            file2 = new File(fileName);
            if(file2.getParent() != null)
                (new File(file1.getParent())).mkdirs();

            trigger = 1;

            // Mode rw creates file1 when absent and does not truncate an existing one; the table
            // starts empty and writing starts at offset 0, so old bytes are never referenced.
            DBfile = new RandomAccessFile(file1, "rw");
        } catch (IOException ex) {
            if (logger.isLoggable(JeusMessage_EJB5._3701_LEVEL)) {
                logger.logp(JeusMessage_EJB5._3701_LEVEL, "LocalFileDB", "makeDBFile", JeusMessage_EJB5._3701, fileDBName, ex);
            }
            throw new FileDBException(JeusMessage_EJB5._3701, fileDBName, ex);
        }
    }

    public void setPackingRate(float d) {
        packingRate = d;
    }

    public float getPackingRate() {
        return packingRate;
    }

    public void setMinHole(int num) {
        minHole = num;
    }

    public int getMinHole() {
        return minHole;
    }

    /**
     * return the number of entries stored, not counting holes.
     */
    public long size() {
        return table.size();
    }

    /**
     * store 'obj' object in DB with 'key'
     * if 'key' exists in table, it throws FileDBException
     */
    public void store(long key, Object obj)
        throws FileDBException {
        try {
            // The FileDBException thrown for a duplicate key is caught by the Throwable handler
            // below and rethrown wrapped as a store failure.
            if (table.containsKey(new Long(key))) {
                if (logger.isLoggable(JeusMessage_EJB5._3702_LEVEL)) {
                    logger.logp(JeusMessage_EJB5._3702_LEVEL, "LocalFileDB", "store", JeusMessage_EJB5._3702, String.valueOf(key));
                }
                throw new FileDBException(JeusMessage_EJB5._3702, String.valueOf(key));
            }

            // Serialization happens outside the lock, so other threads wait only for the file
            // write; a non-serializable obj makes writeObject fail, and that failure is wrapped
            // like any other.
            ByteArrayOutputStream bOut = new ByteArrayOutputStream();
            ObjectOutputStream ser = new ObjectOutputStream(bOut);

            ser.writeObject(obj);
            ser.flush();
            byte[] serializedObj = bOut.toByteArray();
            ser.close();

            synchronized (sync) {
                // With the defaults, 1200 holes over 2000 live entries gives 0.6, which reaches
                // 0.5 and packs, while 1200 over 3000 gives 0.4 and does not. With no live entries
                // the float division yields Infinity, so packing runs once numHole exceeds
                // minHole.
                if (numHole > minHole) {
                    float holeRate = (float)numHole / table.size();
                    if (holeRate >= packingRate)
                        packing();
                }
                // The pointer sits at the end of the data because load restores it after reading
                // and packing leaves it after the last copied entry, so this write appends.
                long filePointer = DBfile.getFilePointer();
                DBfile.write(serializedObj);
                FileDBEntry entry = new FileDBEntry(filePointer, serializedObj.length);
                table.put(new Long(key), entry);
            }
        } catch (Throwable ex) {
            if (logger.isLoggable(JeusMessage_EJB5._3703_LEVEL)) {
                logger.logp(JeusMessage_EJB5._3703_LEVEL, "LocalFileDB", "store", JeusMessage_EJB5._3703, new Object[]{ obj, String.valueOf(key)}, ex);
            }
            throw new FileDBException(JeusMessage_EJB5._3703, new String[]{ obj.toString(), String.valueOf(key) }, ex);
        }
    }

    /**
     * load Object from DB with 'key'
     * if 'key' dose not exist table, it throws FileDBException
     * in case exists, loaded and removed from DB
     */
    public Object load(long key)
        throws FileDBException {
        try {
            byte[] serializedObj;
            synchronized (sync) {
                // The entry is removed before reading, so each stored object can be loaded only
                // once; a second load or a later remove of the same key fails.
                FileDBEntry entry = (FileDBEntry) table.remove(new Long(key));
                if (entry == null) {
                    if (logger.isLoggable(JeusMessage_EJB5._3704_LEVEL)) {
                        logger.logp(JeusMessage_EJB5._3704_LEVEL, "LocalFileDB", "load", JeusMessage_EJB5._3704, String.valueOf(key));
                    }
                    throw new FileDBException(JeusMessage_EJB5._3704, String.valueOf(key));
                }
                numHole++;

                serializedObj = new byte[(int)entry.length];
                // The end-of-data pointer is saved and restored around the read so that store
                // keeps appending.
                long originalPointer = DBfile.getFilePointer();
                DBfile.seek(entry.startAdd);
                DBfile.read(serializedObj);
                DBfile.seek(originalPointer);
            }
            // Deserialization runs outside the lock, on the bytes already copied out of the file.
            ByteArrayInputStream bIn = new ByteArrayInputStream(serializedObj);
            ObjectDeserializer deser = new ObjectDeserializer(bIn);
            // resolve classes with the given loader
            deser.setLoader(loader);
            Object obj = deser.readObject();
            deser.close();

            return obj;
        } catch (Throwable ex) {
            if (logger.isLoggable(JeusMessage_EJB5._3705_LEVEL)) {
                logger.logp(JeusMessage_EJB5._3705_LEVEL, "LocalFileDB", "load", JeusMessage_EJB5._3705, String.valueOf(key), ex);
            }
            throw new FileDBException(JeusMessage_EJB5._3705, String.valueOf(key), ex);
        }
    }

    /**
     * remove 'key' entry from DB.
     */
    public void remove(long key)
        throws FileDBException {
        try {
            synchronized (sync) {
                // Only the table entry is dropped; its bytes stay in the file as a hole until
                // packing.
                FileDBEntry entry = (FileDBEntry) table.remove(new Long(key));
                if (entry == null) {
                    if (logger.isLoggable(JeusMessage_EJB5._3706_LEVEL)) {
                        logger.logp(JeusMessage_EJB5._3706_LEVEL, "LocalFileDB", "remove", JeusMessage_EJB5._3706, String.valueOf(key));
                    }
                    throw new FileDBException(JeusMessage_EJB5._3706, String.valueOf(key));
                }
                numHole++;
            }
        } catch (Throwable ex) {
            if (logger.isLoggable(JeusMessage_EJB5._3707_LEVEL)) {
                logger.logp(JeusMessage_EJB5._3707_LEVEL, "LocalFileDB", "remove", JeusMessage_EJB5._3707, String.valueOf(key), ex);
            }
            throw new FileDBException(JeusMessage_EJB5._3707, String.valueOf(key), ex);
        }
    }

    /**
     * Copies the live entries into the other file and switches to it.
     */
    private void packing()
        throws IOException {
        // Called only from store while it holds sync, so the table cannot change between the two
        // enumerations below; both therefore visit entries in the same order, which lets
        // newAdds[i] belong to the i-th entry.
        RandomAccessFile newDBfile;
        if (trigger == 1) {
            newDBfile = new RandomAccessFile(file2, "rw");
        } else {
            newDBfile = new RandomAccessFile(file1, "rw");
        }

        // The new offsets are kept aside and each entry's startAdd is updated only after every
        // live entry has been copied, so the table stays valid for the file DBfile points at.
        long originalPointer = DBfile.getFilePointer();
        long[] newAdds = new long[table.size()];
        boolean copied = false;
        try {
            Enumeration e = table.elements();
            int i = 0;
            while (e.hasMoreElements()) {
                FileDBEntry entry = (FileDBEntry) e.nextElement();

                byte[] buffer = new byte[(int)entry.length];
                DBfile.seek(entry.startAdd);
                DBfile.read(buffer);

                newAdds[i++] = newDBfile.getFilePointer();

                newDBfile.write(buffer);
            }
            copied = true;
        } finally {
            // On a failed copy the half-written target is closed, the old file pointer is restored
            // and the exception reaches store, leaving table and DBfile as they were.
            if (!copied) {
                try {
                    newDBfile.close();
                } catch (Throwable ex) { }
                DBfile.seek(originalPointer);
            }
        }

        // The old file is emptied and closed only after a complete copy; the new file's pointer
        // already sits past the last copied entry, ready for the next append.
        DBfile.setLength(0);
        DBfile.close();
        Enumeration e = table.elements();
        int i = 0;
        while (e.hasMoreElements()) {
            ((FileDBEntry) e.nextElement()).startAdd = newAdds[i++];
        }
        DBfile = newDBfile;
        // Flips trigger so the next packing copies back into the file just emptied.
        if (trigger == 1) {
            trigger = 2;
        } else {
            trigger = 1;
        }
        numHole = 0;
    }

    /**
     * close DB and removes DB File
     */
    public void clear() {
        // Afterwards the table and both files are released, so the instance must not be used
        // again.
        synchronized (sync) {
            fileDBPath = null;
            fileDBName = null;
            table.clear();
            table = null;
            try {
                DBfile.close();
            } catch (Throwable ex) { }
            file1.delete();
            file1 = null;
            file2.delete();
            file2 = null;
        } //synchronized(sync)
    }
}
