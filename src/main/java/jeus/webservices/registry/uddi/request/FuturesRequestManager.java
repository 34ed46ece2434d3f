package jeus.webservices.registry.uddi.request;

import java.util.Collections;

import javax.xml.registry.JAXRException;

import jeus.webservices.registry.BulkResponseImpl;

/**
 * Futures Requests manager class
 */
public class FuturesRequestManager implements Runnable {
    private JAXRRequest jaxrRequest;
    private FuturesRequestManager(JAXRRequest jaxrRequest) {
	this.jaxrRequest = jaxrRequest;
    }
    /**
     * Starts one new thread per request and returns at once. The result arrives only through the
     * request's bulk response.
     */
    public static void execute(JAXRRequest jarxRequest) {
	FuturesRequestManager requestManager = new FuturesRequestManager(jarxRequest);
	Thread thread = new Thread(requestManager);
	thread.start();
    }
    /**
     * Exceptions are printed and not rethrown; the request's bulk response gets them as a failure,
     * which wakes its waiting readers.
     */
    public void run() {
	try {
	    jaxrRequest.execute(); 
	} catch(Exception e) {
	    e.printStackTrace();
	    try {
		BulkResponseImpl failed = new BulkResponseImpl();
		failed.setExceptions(Collections.singleton(e instanceof JAXRException ? e : new JAXRException(e)));
		jaxrRequest.bulkResponse.setAsynchronousResponse(failed);
	    } catch(JAXRException ignored) {
	    }
	}
    }
}
