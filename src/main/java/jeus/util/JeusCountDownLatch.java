package jeus.util;

import java.util.concurrent.CountDownLatch;

/**
 * A {@link java.util.concurrent.CountDownLatch} version that also carries
 * the server state and pid given on count down.
 * 
 */
public class JeusCountDownLatch <String> extends CountDownLatch{
	private String serverState;
	private int serverPid;
	
	public JeusCountDownLatch(int count) {
		super(count);
	}

	/**
	 * State and pid are stored before counting down, so a thread released from await sees them.
	 * When several callers count down, the last one's values win.
	 */
	public void countDown(String status, int pid){
		this.serverState=status;
		this.serverPid = pid;
		super.countDown();
	}
	
	public String getServerState() {
		return serverState;
	}

	public int getServerPid() {
		return serverPid;
	}
}
