package jeus.ejb.container.filedb;

/**
 * Keyed store for serialized objects, addressed by long keys.
 */
public interface FileDB {
    long size();

    void store(long key, Object obj)
        throws FileDBException;

    Object load(long key)
        throws FileDBException;

    /**
     * remove 'key' entry from DB.
     */
    void remove(long key)
        throws FileDBException;

    /**
     * close DB and removes DB File
     */
    void clear();
}
