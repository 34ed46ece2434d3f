/*
 * Shows, and optionally sets, the level of one logger in the connected server's JVM through a
 * proxy of the platform logging MXBean. It first checks that the logger exists, then applies a new
 * level if one is given. It then reads the level back, so the printed value is what the server now
 * holds.
 */
package jeus.util.console.command;

import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.lang.management.PlatformLoggingMXBean;
import java.util.logging.Level;
import java.util.logging.LogManager;

import javax.management.MBeanServerConnection;

import jeus.util.console.Argument;
import jeus.util.console.OptionalArgument;

/**
 * loglevel: shows or sets the level of a logger of the server connected.
 */
public class LogLevelCommand extends JeusMBeanCommand {
	private final Argument loggerArg;
	private final OptionalArgument levelArg;

	public LogLevelCommand() {
		this(null, null);
	}

	public LogLevelCommand(MBeanServerConnection utility, String nodeName) {
		super("loglevel", "show or set the level of a logger", utility);
		this.nodeName = nodeName;
		loggerArg = new Argument("logger", "the logger, such as jeus.ejb");
		registerArgument(loggerArg);
		levelArg = new OptionalArgument("level", "the new level: SEVERE, WARNING, INFO, CONFIG, FINE, FINER, FINEST");
		registerArgument(levelArg);
	}

	public void run(PrintStream out) throws Exception {
		PlatformLoggingMXBean logging = ManagementFactory.newPlatformMXBeanProxy(utility,
				LogManager.LOGGING_MXBEAN_NAME, PlatformLoggingMXBean.class);
		String logger = loggerArg.getValue();
		// The logging MXBean returns null for a logger that does not exist.
		if (logging.getLoggerLevel(logger) == null) {
			out.println("no such logger: " + logger);
			return;
		}
		if (levelArg.isSet())
			logging.setLoggerLevel(logger, Level.parse(levelArg.getValue().toUpperCase()).getName());
		String level = logging.getLoggerLevel(logger);
		// An empty level means the logger has none of its own, so the parent is named instead.
		out.println("logger name : " + logger + "\tlevel : " + (level.length() == 0 ? "(inherited from "
				+ logging.getParentLoggerName(logger) + ")" : level));
	}
}
