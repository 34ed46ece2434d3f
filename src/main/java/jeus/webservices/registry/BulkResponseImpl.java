/*
 * Holds the collection and exceptions of a JAXR bulk query, and its readers block while the
 * inherited status is STATUS_UNAVAILABLE. getCollection and getExceptions wait on this object's
 * monitor, which is the same lock JAXRResponseImpl uses for the status. setAsynchronousResponse
 * copies another response's results, then sets the status and calls notifyAll to release those
 * readers. The status starts as STATUS_SUCCESS, so readers block only after a caller has set
 * STATUS_UNAVAILABLE.
 */
package jeus.webservices.registry;

import java.util.Collection;
import java.util.Vector;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.JAXRException;

public class BulkResponseImpl extends JAXRResponseImpl implements BulkResponse {
    private Vector collection = new Vector();
    private Vector exceptions = null;
    private boolean isPartialResponse = false;

    public Collection getCollection() throws JAXRException {
        synchronized (this) {
            while (!isAvailable()) {
                try {
                    wait();
                } catch (InterruptedException ie) {
                    throw new JAXRException("BulkResponse: getCollection(): ", ie);
                }
            }
            // Returns a shallow copy so callers cannot change the stored list.
            return (Collection) collection.clone();
        }
    }

    public void setCollection(Collection collection) throws JAXRException {
        this.collection = new Vector(collection);
    }

    public Collection getExceptions() throws JAXRException {
        synchronized (this) {
            while (!isAvailable()) {
                try {
                    wait();
                } catch (InterruptedException e) {
                }
            }
            if (exceptions != null)
                return (Collection) exceptions.clone();
            return null;
        }
    }

    public void setExceptions(Collection exceptions) throws JAXRException {
        // Old entries are cleared in place. After an earlier non-empty call, passing null or an
        // empty collection leaves an empty vector, so getExceptions then returns an empty
        // collection rather than null, and the status is not reset.
        if (this.exceptions != null)
            this.exceptions.removeAllElements();
        if (exceptions != null && !exceptions.isEmpty()) {
            // Any non-empty exception list marks the whole response as failed.
            setStatus(STATUS_FAILURE);
            if (this.exceptions == null)
                this.exceptions = new Vector();
            this.exceptions.addAll(exceptions);
        }
    }

    public boolean isPartialResponse() throws JAXRException {
        return isPartialResponse;
    }

    public void setPartialResponse(boolean isPartialResponse) throws JAXRException {
        this.isPartialResponse = isPartialResponse;
    }

    public void setAsynchronousResponse(BulkResponse asynchronousResponse) throws JAXRException {
        setPartialResponse(asynchronousResponse.isPartialResponse());
        // Reading the source's collection may itself block until that response is available.
        collection = new Vector(asynchronousResponse.getCollection());
        if (asynchronousResponse.getExceptions() != null)
            exceptions = new Vector(asynchronousResponse.getExceptions());
        // The status is set before notifyAll(), so a woken reader's isAvailable() check passes.
        // Both getCollection and getExceptions may be waiting on this object's monitor.
        synchronized (this) {
            setStatus(asynchronousResponse.getStatus());
            notifyAll();
        }
    }
}
