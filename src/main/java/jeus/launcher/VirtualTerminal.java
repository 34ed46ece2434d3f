package jeus.launcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicBoolean;

import jeus.management.j2ee.JeusServerState;
import jeus.util.JeusCountDownLatch;

/**
 * Reads the output of a server process that a launcher or node manager started. It passes the
 * lines on to this process's console and releases the start latch when the server reports its
 * start on stderr: "973630ok([pid])[state opcode]973630" gives the state's name and the pid,
 * "973630error" or the end of the output before a report gives no state and pid -1.
 * <p>
 * Verbose, the terminal keeps this process with the server until the server's output ends;
 * otherwise its threads do not keep the JVM alive.
 */
public class VirtualTerminal extends Thread {
	private static final String START_PREFIX = "973630ok(";

	private static final String MARK = "973630";

	private static final String ERROR = "973630error";

	private final String serverName;

	private final Process serverProcess;

	private final JeusCountDownLatch<String> startDoneSignal;

	private final AtomicBoolean reported = new AtomicBoolean(false);

	public VirtualTerminal(String serverName, Process serverProcess, JeusCountDownLatch<String> startDoneSignal, boolean verbose) {
		super("VirtualTerminal-" + serverName);
		this.serverName = serverName;
		this.serverProcess = serverProcess;
		this.startDoneSignal = startDoneSignal;
		setDaemon(!verbose);
	}

	public void run() {
		Thread errReader = new Thread("VirtualTerminal-" + serverName + "-err") {
			public void run() {
				pump(serverProcess.getErrorStream(), System.err);
			}
		};
		errReader.setDaemon(isDaemon());
		errReader.start();
		pump(serverProcess.getInputStream(), System.out);
		try {
			errReader.join();
		} catch (InterruptedException ignored) {
		}
		report(null, -1);
	}

	private void pump(InputStream in, PrintStream out) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String line;
			while ((line = reader.readLine()) != null) {
				if (!scan(line)) {
					out.println(line);
				}
			}
		} catch (IOException ignored) {
			// the server's output is closed
		}
	}

	/**
	 * @return whether the line was a start report
	 */
	private boolean scan(String line) {
		int start = line.indexOf(START_PREFIX);
		if (start >= 0) {
			int pidEnd = line.indexOf(')', start);
			int end = pidEnd < 0 ? -1 : line.indexOf(MARK, pidEnd);
			if (end > 0) {
				String state;
				int pid;
				try {
					pid = Integer.parseInt(line.substring(start + START_PREFIX.length(), pidEnd).trim());
					state = JeusServerState.fromString(line.substring(pidEnd + 1, end)).name();
				} catch (IllegalArgumentException e) {
					return false;
				}
				report(state, pid);
				return true;
			}
		}
		if (line.contains(ERROR)) {
			report(null, -1);
			return true;
		}
		return false;
	}

	private void report(String state, int pid) {
		if (reported.compareAndSet(false, true)) {
			startDoneSignal.countDown(state, pid);
		}
	}
}
