package jeus.scf.cache;

/**
 * Entries that each member of the group publishes for one component. Every member holds the
 * entries of all members, those of failed members included.
 */
public interface DistributedCache {
    /**
     * Publishes this member's value for the key.
     */
    void add(Object key, Object value);

    /**
     * The value of the member that the membership event being delivered concerns, or this
     * member's own value outside of such a call.
     */
    Object get(Object key);
}
