/*
 * Prints the heap and non-heap memory use of the connected server's JVM, one line per area,
 * through a proxy of its platform memory MXBean.
 */
package jeus.util.console.command;

import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.MemoryUsage;

import javax.management.MBeanServerConnection;

/**
 * meminfo: the heap and non-heap memory of the server connected.
 */
public class MemInfoCommand extends JeusMBeanCommand {

	public MemInfoCommand() {
		this(null, null);
	}

	public MemInfoCommand(MBeanServerConnection utility, String nodeName) {
		super("meminfo", "show the memory usage of the server", utility);
		this.nodeName = nodeName;
	}

	public void run(PrintStream out) throws Exception {
		MemoryMXBean memory = ManagementFactory.newPlatformMXBeanProxy(utility, ManagementFactory.MEMORY_MXBEAN_NAME,
				MemoryMXBean.class);
		print(out, "heap", memory.getHeapMemoryUsage());
		print(out, "non-heap", memory.getNonHeapMemoryUsage());
	}

	/**
	 * Byte values are divided by 1024 with integer division, so 1536 bytes shows as 1 KB. A
	 * negative max, which the MXBean reports when no limit is defined, prints as "-".
	 */
	static void print(PrintStream out, String name, MemoryUsage usage) {
		out.println(printFixSize(name, 10) + "used " + usage.getUsed() / 1024 + " KB, committed "
				+ usage.getCommitted() / 1024 + " KB, max " + (usage.getMax() < 0 ? "-" : usage.getMax() / 1024 + " KB"));
	}
}
