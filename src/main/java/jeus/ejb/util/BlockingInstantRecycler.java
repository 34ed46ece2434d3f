/*
 * Hands out pooled objects, making the caller wait while all max objects are in use. Under the
 * recycler's own monitor, each pass pops an idle object if there is one. Otherwise it creates one
 * through the container while size is below max, and otherwise it waits and retries.
 */
package jeus.ejb.util;

import jeus.ejb.container.ContainerException;
import jeus.ejb.container.InstantRecycler;
import jeus.ejb.container.InstantRecyclerControlable;
import jeus.util.message.JeusMessage_EJB5;

public class BlockingInstantRecycler extends InstantRecycler {
    public BlockingInstantRecycler(int size, int max, long resizingPeriod, InstantRecyclerControlable con)
        throws ContainerException {
        super(size, max, resizingPeriod, con);
    }

    public Object getObject() throws ContainerException {
        if (logger.isLoggable(JeusMessage_EJB5._3805_LEVEL))
            logger.logp(JeusMessage_EJB5._3805_LEVEL, "InstantRecycler", "getObject", JeusMessage_EJB5._3805);

        try {
            synchronized (this) {
                while (true) {
                    checkCleared();
                    // Idle objects come off the top of the array, and nulling the slot drops the
                    // pool's reference to an object the caller now owns.
                    if (available > 0) {
                        available--;
                        Object result = objects[available];
                        objects[available] = null;
                        return result;
                    }

                    if (size < max) {
                        size++;

                        try {
                            return container.createPoolElement();
                        } catch (Throwable e) {
                            // Undo the reservation so that a failed creation does not permanently
                            // use up capacity.
                            size--;
                            throw e;
                        }
                    }

                    // Releases the monitor until another thread notifies this recycler, then the
                    // loop runs again from checkCleared.
                    wait();
                }
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
