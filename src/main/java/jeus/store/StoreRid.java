/*
 * Identifies one store record by a long id, and ordering, equality and hashing all depend on that
 * id alone.
 */
package jeus.store;

import java.io.Serializable;

/**
 * The id of one record of a store.
 */
public class StoreRid implements Serializable, Comparable<StoreRid> {
    private static final long serialVersionUID = 1L;

    private final long id;

    public StoreRid(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public int compareTo(StoreRid other) {
        // Compares the values directly instead of subtracting them, because a long difference cast
        // to int could overflow and flip the sign.
        return id < other.id ? -1 : (id == other.id ? 0 : 1);
    }

    public boolean equals(Object obj) {
        return obj instanceof StoreRid && ((StoreRid) obj).id == id;
    }

    public int hashCode() {
        // Folds the high 32 bits onto the low ones, so ids that differ only above bit 31 still
        // change the hash.
        return (int) (id ^ (id >>> 32));
    }

    public String toString() {
        return "StoreRid[" + id + "]";
    }
}
