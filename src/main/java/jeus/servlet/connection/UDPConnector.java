/*
 * Receives UDP datagrams on the configured port and hands them to a worker pool. init fetches the
 * pool manager's queue and creates its workers, and must succeed before startConnector binds the
 * socket and starts an acceptor thread running run. That loop takes a packet from a reuse list,
 * receives into it and puts it on the queue; packets come back through releaseBuffer, and replies
 * go out through send on the same socket. On socket errors the socket is closed and rebound with
 * growing waits; destroy stops the loop, the workers and the socket.
 */
package jeus.servlet.connection;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Vector;

import jeus.servlet.deployment.StartingException;
import jeus.servlet.deployment.descriptor.ConnectionDescriptor;
import jeus.servlet.engine.ContextGroup;
import jeus.servlet.engine.ThreadPoolManager;
import jeus.servlet.engine.UDPThreadPoolManager;
import jeus.servlet.util.SimpleTimer;
import jeus.servlet.util.StandardQueue;
import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage_WebContainer4;

public class UDPConnector extends Connector {

	private Vector rxbuf;
    /**
     * Capacity of each newly allocated packet buffer; the constructor replaces it with the
     * descriptor's input buffer size.
     */
    private int inbufsz = 8192;
    /**
     * running ends both the receive loop and socket rebinding; stopReceiving keeps a packet that
     * arrives during shutdown from being queued.
     */
    private volatile boolean running = true;
    private volatile boolean stopReceiving = false;
	private StandardQueue connQueue;
    private DatagramSocket socket;
    /**
     * Lock for binding and closing socket, so only one thread replaces it at a time.
     */
    private Object sync = new Object();
	private UDPThreadPoolManager poolManager;

	public UDPConnector(ContextGroup ctxGroup, ConnectionDescriptor desc) {
        super(ctxGroup, desc);
        inbufsz = desc.getInputBufferSize();
		poolManager = new UDPThreadPoolManager(ctxGroup, desc, this);

        rxbuf = new Vector();
	}

	public ThreadPoolManager[] getThreadPoolManager() { 
		return new ThreadPoolManager[] {poolManager};
	}

	public void init() throws StartingException {
        try {
			// run puts packets into connQueue, so it must be set here before startConnector
			// launches the acceptor.
			connQueue = poolManager.getQueue();
			poolManager.createPool();
		} catch (Exception e) {
			String msg = ErrorMsgManager.getLocalizedString(2059, new String[] {String.valueOf(port)});
			if (logger.isLoggable(JeusMessage_WebContainer4._4150_LEVEL)) {
				logger.log(JeusMessage_WebContainer4._4150_LEVEL, JeusMessage_WebContainer4._4150, listenerId, e);
			}
            throw new StartingException(msg, e);
		}
	}

	public void startConnector() throws StartingException{
		try { 
			socket = new DatagramSocket(port);
        } catch (Exception e) {
            String msg = ErrorMsgManager.getLocalizedString(2060, new String[] {String.valueOf(port)});
			if (logger.isLoggable(JeusMessage_WebContainer4._4151_LEVEL)) {
				logger.log(JeusMessage_WebContainer4._4151_LEVEL, JeusMessage_WebContainer4._4151, new String[] {listenerId, String.valueOf(port)}, e);
			} 
            throw new StartingException(msg);
        }
        // The connector itself is the thread's Runnable, so the new thread executes run below.
        Thread listener = new Thread(this);
        listener.setName(new StringBuffer().append(listenerId).append("-acceptor").toString());
        listener.start();

		if (logger.isLoggable(JeusMessage_WebContainer4._4152_LEVEL)) {
			logger.log(JeusMessage_WebContainer4._4152_LEVEL, JeusMessage_WebContainer4._4152, new String[] {listenerId, String.valueOf(port)});
		}
    }

    private DatagramPacket getBuffer() {
        synchronized (rxbuf) {
            int sz = rxbuf.size();
            // Reuses the most recently released packet from the end of the list; a new buffer of
            // inbufsz bytes is allocated only when none are free.
            if (sz <= 0) {
                byte[] buf = new byte[inbufsz];
                return new DatagramPacket(buf, buf.length);
            } else {
                return (DatagramPacket) rxbuf.remove(sz-1);
            }
        }
    }

    public void releaseBuffer(DatagramPacket packet) {
        // Packets returned here are handed out again by the next getBuffer call.
        rxbuf.add(packet);
    }

    public void send(DatagramPacket packet) throws IOException {
        packet.getData();
        DatagramSocket s = getSocket();
        if (s == null) throw new IOException("connector is stopped");
        try {
            s.send(packet);
        } catch (IOException ioe) {
            // Dropping the broken socket makes the next getSocket call, from this or the acceptor
            // thread, bind a fresh one.
            closeSocket();
            throw ioe;
        }
    	
    }

    /**
     * Returns the current socket or binds a new one, retrying until it succeeds or the connector
     * stops, in which case null may be returned. The wait grows by
     * one second per failure: 1s, 2s, 3s. Only one thread binds at a time; the others wait on sync
     * and then see the new socket.
     */
    private DatagramSocket getSocket() {
        DatagramSocket copy = socket;
        if(copy == null) {
            synchronized(sync) {
                copy = socket;
                long interval = 1000L;
                while(copy == null && running) {
                    try {
                        socket = new DatagramSocket(port);
                    } catch(IOException ioe) {
						if (logger.isLoggable(JeusMessage_WebContainer4._4153_LEVEL)) {
							logger.log(JeusMessage_WebContainer4._4153_LEVEL, JeusMessage_WebContainer4._4153, new String[] {listenerId, String.valueOf(port)}, ioe );
						}
                        try { Thread.sleep(interval); } catch(Exception e) {} 
                        interval += 1000L;
                        // Reset so copy stays null and the loop tries again after the longer wait;
                        // the loop ends once bound or once running is false.
                        socket = null;
                    }
                    copy = socket;
                }
            }
        }
        return copy;
    }

    private void closeSocket() {
        if (socket != null) {
            synchronized(sync) {
                // Checked again under the lock because another thread may have closed and cleared
                // the socket in between.
                if (socket != null) socket.close();
                socket = null;
            }
        }
    }

    public void run() {
        DatagramPacket p;
        int retryInterval = 1; 

        while(running) {
            try {
                p = getBuffer();
                DatagramSocket s = getSocket();
                // Blocks until a datagram arrives; if the connector is stopping, getSocket may
                // return null, and the resulting exception is caught below where the running check
                // ends the loop.
                s.receive(p);
                // A datagram received after destroy is dropped instead of being queued for workers
                // that are being torn down.
                if (!running || stopReceiving) break;
                retryInterval = 1;
                p.getData();
                connQueue.put(p);
            } catch (InterruptedIOException iioe) {
                // A timeout-type interruption is not a socket failure, so the loop retries without
                // closing the socket.
                continue;
            } catch (Exception e) {
                if (!running) { break; }
                closeSocket();
				if (logger.isLoggable(JeusMessage_WebContainer4._4151_LEVEL)){
					logger.log(JeusMessage_WebContainer4._4151_LEVEL, JeusMessage_WebContainer4._4151, new String[] {listenerId, String.valueOf(port)}, e);
				}
                // Rebinds at once, waiting longer after each failed attempt, before the next
                // receive.
                getSocket(); 
            } 
        }
		if (logger.isLoggable(JeusMessage_WebContainer4._4156_LEVEL)) {
			logger.log(JeusMessage_WebContainer4._4156_LEVEL, JeusMessage_WebContainer4._4156, new String[] {listenerId, String.valueOf(port)});
		}
    }

    public void destroy(SimpleTimer timer) {
        // Flags are set first so the loop and any rebinding stop; closing the socket last makes a
        // blocked receive fail so the acceptor thread can exit.
        running = false;
        stopReceiving = true;

		poolManager.destroy();
		poolManager.waitWorkerDestroy(timer); 

        closeSocket();
    }


	public int[] getThreadInfo() {
        // Order: current worker count, number waiting in the queue, maximum worker count.
        int[] info = new int[3];
		info[0] = poolManager.getCurrentThreadNum();
		info[1] = poolManager.getWaitQueueCount(); 
		info[2] = poolManager.getMaxThreadNum(); 
		return info;
	}
}
