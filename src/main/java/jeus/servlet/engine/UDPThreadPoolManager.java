/*
 * Adapts the TCP thread pool manager to datagram requests. Its connection queue holds
 * DatagramPacket objects, which getRequest takes out one at a time, and each worker is a
 * UDPRequestProcessor built from this manager. The connector given here stays available to
 * processors through getConnector.
 */
package jeus.servlet.engine;

import java.net.DatagramPacket;

import jeus.servlet.connection.UDPConnector;
import jeus.servlet.deployment.descriptor.ConnectionDescriptor;

public class UDPThreadPoolManager extends TCPThreadPoolManager {

    private UDPConnector connector = null;

    public UDPThreadPoolManager(ContextGroup ctxgrp, ConnectionDescriptor desc, UDPConnector connector) {
	super(ctxgrp, desc);
	this.connector = connector;
	// The wait-queue limit comes from the thread pool descriptor inherited from the superclass.
	connQueue.setMaxWaitQueueSize(tpoolDesc.getMaxWaitQueue());
	int maxwait = tpoolDesc.getMaxWaitQueue();
	int maxq = tpoolDesc.getMaxQueue();

	if (maxq <= maxwait || maxq < 0)
	    maxq = 100;
    }

    public DatagramPacket getRequest() {
	try {
	    // Blocks on the shared queue. If interrupted it returns null, so callers must check for
	    // null.
	    return (DatagramPacket) connQueue.get();
	} catch (InterruptedException ie) {
	    return null;
	}
    }

    public UDPConnector getConnector() {
	return connector;
    }

    protected RequestProcessor getInstance() {
	return new UDPRequestProcessor(this, contextGroup, getDispatcherConfig());
    }

    /**
     * Always false, since a datagram request has no connection socket to keep open.
     */
    protected boolean socketReused(RequestProcessor proc) {
	return false;
    }
}
