/*
 * Prints each web engine's statistics under a header naming its container, one indented line per
 * Statistic returned through getstats().
 */
package jeus.util.console.command;

import java.io.PrintStream;
import java.util.Map;

import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.Stats;

import jeus.management.j2ee.servlet.WebEngineMoMBean;

/**
 * wcstat: the statistics of the web engines.
 */
public class WCStatCommand extends WebEngineCommand {

	public WCStatCommand() {
		this(null);
	}

	public WCStatCommand(String nodeName) {
		super("wcstat", "show the statistics of the web engines");
		this.nodeName = nodeName;
	}

	public void run(PrintStream out) throws Exception {
		for (Map.Entry<String, WebEngineMoMBean> entry : getWebEngines().entrySet()) {
			out.println("web engine of " + entry.getKey());
			Stats stats = entry.getValue().getstats();
			// A null Stats is treated as an empty array, so such an engine prints only its header
			// instead of failing.
			Statistic[] statistics = stats == null ? new Statistic[0] : stats.getStatistics();
			for (int i = 0; i < statistics.length; i++)
				out.println("    " + statistics[i]);
		}
	}
}
