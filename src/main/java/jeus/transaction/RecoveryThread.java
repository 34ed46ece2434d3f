package jeus.transaction;

/**
 * Recovers the in-doubt branches of this manager in one resource, on its own thread.
 */
public class RecoveryThread extends Thread {

	private final XAResourceFactory factory;

	public RecoveryThread(XAResourceFactory factory) {
		super("TM-Recovery-" + factory);
		this.factory = factory;
	}

	@Override
	public void run() {
		TMServer.recover(factory);
	}
}
