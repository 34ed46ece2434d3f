/*
 * For the container of each web engine from getWebEngines, prints a table of the thread pools of
 * that container's J2EE server, asked for with getThreadPoolInfo(true), one row per pool.
 */
package jeus.util.console.command;

import java.io.PrintStream;
import java.util.List;

import jeus.util.ThreadPoolInfo;

/**
 * wcthreadinfo: the thread pools of the engine containers of the web engines.
 */
public class WCThreadInfoCommand extends WebEngineCommand {

	public WCThreadInfoCommand() {
		super("wcthreadinfo", "show the thread pools of the web engines");
	}

	public void run(PrintStream out) throws Exception {
		for (String container : getWebEngines().keySet()) {
			out.println("thread pools of " + container);
			out.println("    name                 core   max  size active queue  completed");
			List<ThreadPoolInfo> pools = getJ2EEServerMBean(container).getThreadPoolInfo(true);
			for (ThreadPoolInfo pool : pools) {
				// printFixSize fits the pool name to 20 characters, and the six numbers are
				// right-aligned to widths 5, 5, 5, 6, 5 and 10.
				out.println("    " + printFixSize(pool.getName(), 20) + String.format("%5d %5d %5d %6d %5d %10d",
						pool.getCorePoolSize(), pool.getMaximumPoolSize(), pool.getPoolSize(), pool.getActiveCount(),
						pool.getQueueSize(), pool.getCompletedTaskCount()));
			}
		}
	}
}
