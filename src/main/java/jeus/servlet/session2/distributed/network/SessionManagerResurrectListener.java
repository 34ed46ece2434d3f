package jeus.servlet.session2.distributed.network;

import jeus.net.SocketID;
import jeus.net.SocketStream;
import jeus.net.SocketStreamResurrectListener;
import jeus.net.impl.SocketStreamWatchTask;

/**
 * Activation is ignored, and connectionNotActivated answers true for every socket id.
 */
public class SessionManagerResurrectListener implements SocketStreamResurrectListener {

	public synchronized void connectionActivated(SocketStream sockStream) {
	}

	/**
	 * Called when the socket is not activated.
	 * @param socketID the socket id
	 * @param socketStreamWatchTask the watch task
	 * @return always true
	 */
	public synchronized boolean connectionNotActivated(SocketID socketID,
			SocketStreamWatchTask socketStreamWatchTask) {
		return true;
	}

}
