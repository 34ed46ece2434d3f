/*
 * Checks that readers of a BulkResponseImpl wait while its status is STATUS_UNAVAILABLE and wake
 * once setAsynchronousResponse supplies the result. Two daemon threads call getCollection and
 * getExceptions while the main thread sleeps. The main thread then hands over a response holding
 * one item and one exception. The pending response must end with that content and with status
 * STATUS_FAILURE.
 */
package jeus.webservices.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import javax.xml.registry.JAXRResponse;

import org.junit.Test;

public class BulkResponseImplTest {
    /** Readers waiting for a response that is not there yet get it once the asynchronous one is set. */
    @Test
    public void asynchronousResponseWakesTheWaitingReaders() throws Exception {
        BulkResponseImpl pending = new BulkResponseImpl();
        pending.setStatus(JAXRResponse.STATUS_UNAVAILABLE);
        AtomicReference<Collection> collection = new AtomicReference<Collection>();
        AtomicReference<Collection> exceptions = new AtomicReference<Collection>();
        Thread collectionReader = reader(() -> collection.set(pending.getCollection()));
        Thread exceptionsReader = reader(() -> exceptions.set(pending.getExceptions()));
        // Gives both readers time to enter their getters, so the test covers a reader that is
        // already waiting.
        Thread.sleep(200);

        BulkResponseImpl result = new BulkResponseImpl();
        result.setCollection(Collections.singleton("found"));
        result.setExceptions(Collections.singleton(new Exception("partly failed")));
        pending.setAsynchronousResponse(result);

        // A join bounded at 5000 ms lets isAlive reveal a reader that never woke, instead of
        // hanging the test.
        collectionReader.join(5000);
        exceptionsReader.join(5000);
        assertFalse(collectionReader.isAlive());
        assertFalse(exceptionsReader.isAlive());
        assertEquals(JAXRResponse.STATUS_FAILURE, pending.getStatus());
        // The read collection must equal a one-element list of found, so the single item of the
        // set came through.
        assertEquals(Collections.singletonList("found"), collection.get());
        assertEquals(1, exceptions.get().size());
    }

    private interface Read {
        void run() throws Exception;
    }

    /**
     * Runs read on a started daemon thread, wrapping checked exceptions in a RuntimeException; as
     * a daemon, a reader that never wakes does not keep the JVM running.
     */
    private static Thread reader(Read read) {
        Thread thread = new Thread(() -> {
            try {
                read.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        thread.setDaemon(true);
        thread.start();
        return thread;
    }
}
