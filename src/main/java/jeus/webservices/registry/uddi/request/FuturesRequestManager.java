package jeus.webservices.registry.uddi.request;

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
     * Exceptions are printed and not rethrown, so the caller of execute never sees them.
     */
    public void run() {
	try {
	    jaxrRequest.execute(); 
	} catch(Exception e) {
	    e.printStackTrace();
	}
    }
}
