package jeus.sessionmanager.distributed.network;

import jeus.net.SocketID;
import jeus.net.SocketStream;
import jeus.net.SocketStreamResurrectListener;
import jeus.net.impl.SocketStreamWatchTask;

/**
 * <pre>
 *  
 *  When Servers are setup as Primary-Backup, and if Connection between two servers are lost,
 *  Session Manager will try to make a connection periodically.
 *  If connectionNotActivated() method returns true, 
 *  Connection will be made.
 *  
 * </pre>
 */

public class SessionManagerResurrectListener implements SocketStreamResurrectListener {

    // constructor
    public SessionManagerResurrectListener() {
    }

    /**
     * Nothing to do when the watched connection comes back.
     */
    public synchronized void connectionActivated(SocketStream sockStream) {
        // nothing to do
    }

    /**
     * <pre>
     * 1. 해당 메소드명 : connectionNotActivated
     * 2. 메소드 기능 : socket stream이 연결되지 않은 경우 호출된다.
     * 3. 처리내용 : connection이 끊겼을때 재연결을 되도록 한다.
     * </pre>
     * @param socketID 연결되지 않은 socket ID
     * @param socketStreamWatchTask socket watching하고 있는 task
     * @return always true
     * @see jeus.net.SocketStreamResurrectListener#connectionNotActivated(jeus.net.SocketID,
     *      jeus.net.impl.SocketStreamWatchTask)
     */
    public synchronized boolean connectionNotActivated(SocketID socketID, SocketStreamWatchTask socketStreamWatchTask) {
        // Returning true on every call means each failed check leads to another connection
        // attempt, as the class comment describes.
        return true;
    }
}
