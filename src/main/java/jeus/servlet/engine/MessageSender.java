package jeus.servlet.engine;

import java.net.Socket;
import java.util.Vector;

import jeus.util.logging.JeusLogger;

/**
 * Holds sockets passed in by addSocket until getSocket takes them, oldest first.
 */
public class MessageSender extends Thread {

	protected static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.servlet.engine");
	protected Vector socketPool;
	protected boolean running = true;

	MessageSender(ContextGroup ctxGroup) {
		socketPool = new Vector();
	}

	public void addSocket(Socket socket) {
		synchronized (socketPool) {
			socketPool.addElement(socket);
			// Wakes one thread blocked in getSocket, so each added socket wakes at most one
			// waiter.
			socketPool.notify();
		}
	}

	/**
	 * Blocks until a socket is available, then removes and returns the first one.
	 */
	public Socket getSocket() {
		Socket socket = null;
		synchronized (socketPool) {
			while ((socketPool.isEmpty()) ) {
				try {
					socketPool.wait(); // wait until a socket is added.
				} catch (InterruptedException ie) { // do nothing
				}
			}
		
			// Index 0 is the oldest socket, giving first-in, first-out order.
			socket = (Socket) socketPool.elementAt(0);
			if (socket != null)
				socketPool.removeElementAt(0);
		}
		return socket;
	}

	public void stopMessageSender() {
		running = false;
	}

}
