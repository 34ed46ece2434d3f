package jeus.util;

import java.io.ByteArrayOutputStream;
import java.io.Console;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Map;
import java.util.Optional;

/**
 * Process services: the id of this process, thread dumps, ending a process, the environment, and
 * reading a password without echo.
 */
public class CUtility {
	public static final long thisProcessPID = ProcessHandle.current().pid();

	/**
	 * Writes the stacks of all threads. For this process they go to standard output; another Java
	 * process is asked, by the quit signal, to write them to its own output.
	 */
	public static void dumpThreadStack(long pid) {
		if (pid == thisProcessPID) {
			printThreadDump(System.out);
			return;
		}
		if (OS.isWindows())
			return;
		try {
			new ProcessBuilder("kill", "-3", String.valueOf(pid)).inheritIO().start().waitFor();
		} catch (IOException e) {
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static void printThreadDump(PrintStream out) {
		StringBuilder sb = new StringBuilder("Full thread dump ").append(System.getProperty("java.vm.name")).append(StringUtil.lineSeparator);
		for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
			Thread t = entry.getKey();
			sb.append(StringUtil.lineSeparator).append('"').append(t.getName()).append('"');
			if (t.isDaemon())
				sb.append(" daemon");
			sb.append(" prio=").append(t.getPriority()).append(" tid=").append(t.getId()).append(' ').append(t.getState()).append(StringUtil.lineSeparator);
			for (StackTraceElement element : entry.getValue())
				sb.append("\tat ").append(element).append(StringUtil.lineSeparator);
		}
		out.println(sb);
		out.flush();
	}

	/**
	 * Ends a process at once.
	 *
	 * @return 0 when the process was ended, -1 when there is no such process or it may not be ended
	 */
	public static int killProcess(long pid) {
		Optional<ProcessHandle> handle = ProcessHandle.of(pid);
		if (!handle.isPresent())
			return -1;
		return handle.get().destroyForcibly() ? 0 : -1;
	}

	public static String getenv(String name) {
		return System.getenv(name);
	}

	/**
	 * Reads one line from the terminal without echoing it; without a terminal, a line of standard
	 * input.
	 */
	public static byte[] getInputBytes() {
		Console console = System.console();
		if (console != null) {
			char[] chars = console.readPassword();
			return chars == null ? new byte[0] : new String(chars).getBytes();
		}
		// byte by byte, so that nothing after the line is taken from standard input
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		try {
			int b;
			while ((b = System.in.read()) >= 0 && b != '\n') {
				if (b != '\r')
					line.write(b);
			}
		} catch (IOException e) {
		}
		return line.toByteArray();
	}
}
