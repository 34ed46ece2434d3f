package jeus.util.trace;

import java.util.concurrent.atomic.AtomicLong;

import jeus.util.CUtility;
import jeus.util.JeusBootstrapPropertyValues;

/**
 * A global id that follows one request through the servers (jeus.gid=true turns it on). The
 * thread that serves the request holds it; each step of the request raises its sequence number.
 */
public class GID {
	public static final boolean useGID = JeusBootstrapPropertyValues.getBooleanSystemProperty("jeus.gid", false);

	private static final AtomicLong counter = new AtomicLong();
	private static final ThreadLocal<GID> current = new ThreadLocal<GID>();

	private final long processId;
	private final long number;
	private int seqNumber;

	public GID() {
		this.processId = CUtility.thisProcessPID;
		this.number = counter.incrementAndGet();
	}

	public static void setCurrentGID(GID gid) {
		current.set(gid);
	}

	/**
	 * Raises the sequence number of the current thread's id.
	 */
	public static void increaseSeqNumber() {
		GID gid = current.get();
		if (gid != null)
			gid.seqNumber++;
	}

	public String toString() {
		return processId + "-" + number + "-" + seqNumber;
	}
}
