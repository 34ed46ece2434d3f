package jeus.util.console;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import jeus.util.VirtualDNS;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Console;

/**
 * Base of the consoles whose command line is declared with registerArgument: mainMethod parses
 * it, then runConsole does the console's work. runConsole returns 2 when the prompt is to follow.
 */
public abstract class AbstractConsole extends ConsoleUtil {
	private final String consoleName;
	private final String simpleHelp;
	private final List<Argument> arguments = new ArrayList<Argument>();

	/**
	 * True when the console runs without logging in to the security service.
	 */
	protected boolean doNotUseSecurity;

	public AbstractConsole(String consoleName, String simpleHelp, boolean useSecurity) {
		this.consoleName = consoleName;
		this.simpleHelp = simpleHelp;
		this.doNotUseSecurity = !useSecurity;
	}

	protected void registerArgument(Argument argument) {
		arguments.add(argument);
	}

	public String getConsoleName() {
		return consoleName;
	}

	/**
	 * @return the result of runConsole, 0 after the prompt, 1 on an improper command line
	 */
	public int mainMethod(String[] args) {
		try {
			logger = JeusLogger.createDefaultConsoleJeusLogger("jeus");
		} catch (Throwable t) {
			out.println(JeusMessage_Console.Console_4_MSG);
			return 1;
		}
		input = new BufferedReader(new InputStreamReader(System.in));

		int result;
		try {
			processCmdArgs(args);
			result = runConsole();
		} catch (JeusImproperCommanderException e) {
			out.println(e.getMessage());
			printCommandHelp();
			cleanup();
			return 1;
		} catch (RuntimeException e) {
			out.println("[ERROR] " + describe(e));
			if (logger.isLoggable(Level.FINE))
				logger.log(Level.FINE, e.toString(), e);
			cleanup();
			return 1;
		}
		if (result == 2) {
			out.println(getWelcomeMessage());
			getRequest();
			result = 0;
		}
		cleanup();
		return result;
	}

	/**
	 * Parses the command line into the registered arguments.
	 */
	protected String[] processCmdArgs(String[] args) throws JeusImproperCommanderException {
		Command.parseArguments(arguments, args);
		return new String[0];
	}

	protected abstract int runConsole() throws JeusImproperCommanderException;

	/**
	 * Logs in to the node's security service; a console that uses none needs no login.
	 */
	protected boolean login(String nodeName, String userName, String password, String fileName) {
		return true;
	}

	/**
	 * Releases the connection and whatever the console set up.
	 */
	protected void cleanup() {
	}

	/**
	 * "node [-U user] [-P password] [-f file]": leaves the current node, logs in to the new one
	 * and connects to it; the commands are registered anew and the container selection cleared.
	 */
	public boolean processConnect(String[] args) {
		if (args.length == 0) {
			out.println("usage: connect <node name> [-U <user name>] [-P <password>] [-f <password file>]");
			return false;
		}
		String userName = null;
		String password = null;
		String fileName = null;
		for (int i = 1; i < args.length; i++) {
			String option = args[i];
			String value = option.length() > 2 ? option.substring(2) : (i + 1 < args.length ? args[++i] : null);
			if (option.startsWith("-U"))
				userName = value;
			else if (option.startsWith("-P"))
				password = value;
			else if (option.startsWith("-f"))
				fileName = value;
			else {
				out.println("unknown option: " + option);
				return false;
			}
		}
		cleanup();
		Command.setListProperty("container.name", null);
		nodeName = args[0];
		realNodeName = VirtualDNS.getRealNodeName(nodeName);
		VirtualDNS.setLocalNode(nodeName);
		if (!login(nodeName, userName, password, fileName))
			return false;
		return checkServerRun();
	}

	protected void printCommandHelp() {
		out.println(consoleName + " - " + simpleHelp);
		out.println("Usage: " + consoleName + Command.getUsage(arguments, null));
	}
}
