/*
 * Base of the messages clustered brokers exchange; serializable, and printed by its simple class
 * name.
 */
package jeus.jms.server.cluster;

import java.io.Serializable;

/**
 * A message between clustered brokers.
 */
public abstract class ClusterMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    public String toString() {
        return getClass().getSimpleName();
    }
}
