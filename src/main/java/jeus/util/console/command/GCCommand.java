/*
 * Runs a garbage collection in the JVM behind the MBean connection and prints its heap usage
 * before and after, using MemInfoCommand's printer.
 */
package jeus.util.console.command;

import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;

import javax.management.MBeanServerConnection;

/**
 * gc: runs the garbage collector of the server connected.
 */
public class GCCommand extends JeusMBeanCommand {

	public GCCommand() {
		this(null, null);
	}

	public GCCommand(MBeanServerConnection utility, String nodeName) {
		super("gc", "run the garbage collector of the server", utility);
		this.nodeName = nodeName;
	}

	public void run(PrintStream out) throws Exception {
		// A proxy to the remote platform memory MXBean, so gc and the usage figures refer to the
		// server, not to the console's own JVM.
		MemoryMXBean memory = ManagementFactory.newPlatformMXBeanProxy(utility, ManagementFactory.MEMORY_MXBEAN_NAME,
				MemoryMXBean.class);
		MemInfoCommand.print(out, "before", memory.getHeapMemoryUsage());
		memory.gc();
		MemInfoCommand.print(out, "after", memory.getHeapMemoryUsage());
	}
}
