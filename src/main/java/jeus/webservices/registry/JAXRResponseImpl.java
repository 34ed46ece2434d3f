/*
 * A basic JAXR response holding a request id and a status that starts as STATUS_SUCCESS; status
 * reads and writes lock this object, which is the monitor BulkResponseImpl waits on.
 */
package jeus.webservices.registry;

import javax.xml.registry.JAXRException;
import javax.xml.registry.JAXRResponse;

public class JAXRResponseImpl implements JAXRResponse {
    protected String requestId;
    protected int status = STATUS_SUCCESS;

    public JAXRResponseImpl() {
    }

    public String getRequestId() throws JAXRException {
        return requestId;
    }

    public void setRequestId(String requestId) throws JAXRException {
        this.requestId = requestId;
    }

    public int getStatus() throws JAXRException {
        synchronized (this) {
            return status;
        }
    }

    public void setStatus(int status) throws JAXRException {
        synchronized (this) {
            this.status = status;
        }
    }

    /**
     * Only STATUS_UNAVAILABLE counts as not available; every other status value counts as
     * available.
     */
    public boolean isAvailable() throws JAXRException {
        return getStatus() != STATUS_UNAVAILABLE;
    }
}
