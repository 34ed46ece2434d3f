/*
 * Supplies a default primary key whose value is the next number from a process-wide counter;
 * equality and hashing use only that number.
 */
package jeus.ejb.bean.objectbase;

import java.io.Serializable;

/**
 * container default primary key; each instance gets the next number in sequence.
 */
public class DefaultPK implements Serializable {

    /**
     * Starts at 0 and is shared by every instance, so keys are 0, 1, 2 and so on.
     */
    private static int pknum = 0;
    private static Object sync;

    public int jwcpkey;

    static {
        sync = new Object();
    }

    public DefaultPK() {
        synchronized (sync) {
            // The read and increment run under one lock so concurrent constructors never receive
            // the same number.
            jwcpkey = pknum++;
        }
    }

    public int getPkey() {
        return jwcpkey;
    }

    @Override
    public int hashCode() {
        return jwcpkey;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof DefaultPK ? ((DefaultPK) obj).getPkey() == jwcpkey : false);
    }

}
