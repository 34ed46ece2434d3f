package jeus.security.resource;

import java.util.Collection;
import java.util.Set;

/**
 * A bounded cache of subjects, groups or decisions. An implementation may drop entries when it is
 * full or when they are too old; get then answers null as for a missing key.
 */
public interface SecurityCache {
    void create();

    void start();

    void stop();

    /**
     * Stops the cache and drops all entries.
     */
    void destroy();

    Object get(Object key);

    void put(Object key, Object value);

    Object remove(Object key);

    boolean containsKey(Object key);

    int size();

    Collection values();

    /**
     * @return the keys of the entries that are still valid
     */
    Set getValidKeys();
}
