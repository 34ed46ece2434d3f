package jeus.util.console;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Handler;
import java.util.logging.Level;

import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeMBeanException;

import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.spi.LoginService;
import jeus.security.util.PasswordFileManager;
import jeus.server.manager.JeusVersion;
import jeus.util.CUtility;
import jeus.util.EnvironmentCall;
import jeus.util.ErrorMsgManager;
import jeus.util.JeusRuntimeException;
import jeus.util.SecurityUtil;
import jeus.util.VirtualDNS;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Console;

/**
 * Base of the node consoles (jeusadmin, webadmin, ejbadmin, dbpooladmin, tmadmin). mainMethod
 * reads the console's own arguments, logs in to the security service of the node, connects to its
 * MBean server and checks the target, registers the commands, then runs the remaining arguments
 * as one command or reads commands from the prompt until exit, quit or the end of the input.
 */
public abstract class ConsoleUtil {
	private static final int LOGIN_RETRY_COUNT = 3;
	private static final int[] ZERO_INT_ARRAY = new int[] { 0 };

	protected static PrintStream out = System.out;
	protected static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus");

	protected BufferedReader input;
	protected String nodeName;
	protected String realNodeName;

	private final List<Group> groups = new ArrayList<Group>();
	private Group defaultGroup;
	private MBeanServerConnection connection;
	private boolean exitRequested;
	/**
	 * The last login failed on the user name or password rather than on the security service.
	 */
	private boolean loginRefused;

	public static String[] removeElements(String[] args) {
		return removeElements(args, ZERO_INT_ARRAY);
	}

	/**
	 * A new array without the given (distinct) positions; {"a","b","c"} less {0,1} is {"c"}.
	 */
	public static String[] removeElements(String[] args, int[] idxs) {
		String[] temp = new String[args.length - idxs.length];
		int removed = 0;
		for (int i = 0; i < args.length; i++) {
			boolean skip = false;
			for (int j = 0; j < idxs.length; j++) {
				if (i == idxs[j]) {
					skip = true;
					break;
				}
			}
			if (skip)
				removed++;
			else
				temp[i - removed] = args[i];
		}
		return temp;
	}

	/**
	 * Prints the prompt and reads one line split on spaces; at the end of the input the array is
	 * empty.
	 */
	public static String[] getCommandStrings(BufferedReader input, String prompt) {
		String[] cmds = readCommandStrings(input, prompt);
		return cmds == null ? new String[0] : cmds;
	}

	/**
	 * As getCommandStrings, but null at the end of the input.
	 */
	private static String[] readCommandStrings(BufferedReader input, String prompt) {
		String buf = null;
		try {
			out.print(prompt + ">");
			out.flush();
			buf = input.readLine();
			if (buf == null)
				return null;
			StringTokenizer st = new StringTokenizer(buf, " \t");
			String[] result = new String[st.countTokens()];
			for (int i = 0; i < result.length; i++)
				result[i] = st.nextToken();
			return result;
		} catch (Exception e) {
			throw new JeusRuntimeException(JeusMessage_Console.Console_1, buf, e);
		}
	}

	/**
	 * Asks for the login name (one word) and the password.
	 */
	public static String[] getUserPassword(JeusLogger logger, BufferedReader input) {
		String[] logins = getCommandStrings(input, "Login name");
		if (logins.length != 1)
			throw new JeusRuntimeException(JeusMessage_Console.Console_3);
		out.print("Password>");
		out.flush();
		String pass = new String(CUtility.getInputBytes());
		logger.directLog("");
		return new String[] { logins[0], pass };
	}

	/**
	 * The user name and password of "-U<user> -P<password>" or of the password file of
	 * "-f<file>" at the head of args, or null when they start with neither.
	 */
	public static String[] checkLoginCmd(String[] args) {
		if (args.length >= 1 && args[0].startsWith("-U")) {
			if (args.length < 2 || !args[1].startsWith("-P"))
				throw new JeusRuntimeException(JeusMessage_Console.Console_2);
			return new String[] { args[0].substring(2), args[1].substring(2) };
		}
		if (args.length >= 1 && args[0].startsWith("-f")) {
			try {
				Class provider = null;
				try {
					provider = ConsoleUtil.class.getClassLoader().loadClass("com.renmeno.jce.provider.TmaxProvider");
				} catch (ClassNotFoundException e) {
				}
				EnvironmentCall.initEncryptionUtil(provider);
				return PasswordFileManager.getUnamePassPair(args[0].substring(2));
			} catch (Exception e) {
				throw new JeusRuntimeException(e.getMessage());
			}
		}
		return null;
	}

	/**
	 * @return the exit status: 0 after a one-step command or the end of the prompt, else 1
	 */
	public int mainMethod(String[] args) {
		try {
			logger = JeusLogger.createDefaultConsoleJeusLogger("jeus");
		} catch (Throwable t) {
			out.println(JeusMessage_Console.Console_4_MSG);
			t.printStackTrace();
			return 1;
		}
		if (args.length >= 1 && (args[0].equals("-h") || args[0].equals("-help"))) {
			printCommandHelp();
			return 0;
		}
		if (args.length >= 1 && args[0].equals("-verbose")) {
			enableVerbose();
			args = removeElements(args);
		}
		input = new BufferedReader(new InputStreamReader(System.in));

		try {
			args = processCmdArgs(args);
			VirtualDNS.setLocalNode(nodeName);
		} catch (Throwable t) {
			logger.log(JeusMessage_Console.Console_8_LEVEL, JeusMessage_Console.Console_8, t);
			return 1;
		}

		int result;
		try {
			String[] logins = checkLoginCmd(args);
			if (logins == null) {
				result = processConsoleLogin();
			} else {
				args = args[0].startsWith("-f") ? removeElements(args) : removeElements(args, new int[] { 0, 1 });
				result = checkSecurity(logins[0], logins[1]);
			}
		} catch (JeusRuntimeException e) {
			out.println(e.getMessage());
			return 1;
		}
		if (result >= 0)
			return result;

		if (!checkServerRun())
			return 1;

		if (args.length >= 1) {
			processOneStepRequest(args);
		} else {
			out.println(getWelcomeMessage());
			getRequest();
		}
		return 0;
	}

	/**
	 * Asks for the login up to three times while the user or password is refused.
	 */
	private int processConsoleLogin() {
		for (int i = 0; i < LOGIN_RETRY_COUNT; i++) {
			String[] logins;
			try {
				logins = getUserPassword(logger, input);
			} catch (JeusRuntimeException e) {
				out.println(e.getMessage());
				continue;
			}
			int result = checkSecurity(logins[0], logins[1]);
			if (result != 1 || !loginRefused)
				return result;
		}
		return 1;
	}

	/**
	 * Logs in to the SYSTEM_DOMAIN of the node's security service.
	 *
	 * @return -1 when logged in, 1 when the security service or the login failed
	 */
	protected int checkSecurity(String userName, String password) {
		loginRefused = false;
		try {
			SecurityUtil.installClientSecurity(nodeName);
		} catch (Exception e) {
			if (logger.isLoggable(JeusMessage_Console.Console_9_LEVEL))
				logger.log(JeusMessage_Console.Console_9_LEVEL, JeusMessage_Console.Console_9, e);
			return 1;
		}
		try {
			LoginService.login(Subject.makeSubject("SYSTEM_DOMAIN", userName, password));
		} catch (ServiceException e) {
			if (logger.isLoggable(JeusMessage_Console._12_LEVEL))
				logger.log(JeusMessage_Console._12_LEVEL, JeusMessage_Console._12, e);
			return 1;
		} catch (jeus.security.base.SecurityException e) {
			loginRefused = true;
			if (logger.isLoggable(JeusMessage_Console.Console_10_LEVEL))
				logger.log(JeusMessage_Console.Console_10_LEVEL, JeusMessage_Console.Console_10);
			return 1;
		}
		return -1;
	}

	protected boolean enableVerbose() {
		try {
			logger.setLevel(Level.FINEST);
			for (Handler handler : logger.getHandlers())
				handler.setLevel(Level.FINEST);
			return true;
		} catch (Throwable t) {
			return false;
		}
	}

	/**
	 * Connects to the node, checks that the target MBean is registered and registers the
	 * commands anew.
	 */
	protected boolean checkServerRun() {
		try {
			connection = initializeConnection();
			ObjectName target = getTargetObjectName();
			if (target != null && connection.queryNames(target, null).isEmpty())
				throw new JeusRuntimeException(JeusMessage_Console._13, target.getKeyProperty("name"));
			groups.clear();
			defaultGroup = null;
			registerCommands();
			return true;
		} catch (Throwable t) {
			out.println("[ERROR] " + describe(t));
			if (logger.isLoggable(JeusMessage_Console.Console_11_LEVEL))
				logger.log(JeusMessage_Console.Console_11_LEVEL, JeusMessage_Console.Console_11, t);
			return false;
		}
	}

	/**
	 * Adds the command to the default group (made on first use).
	 */
	protected void registerCommand(Command command) {
		if (defaultGroup == null) {
			Group group = new Group(getConsoleName() + " commands", getConsoleName());
			registerGroup(group);
			setDefaultGroup(group);
		}
		defaultGroup.registerCommand(command);
	}

	/**
	 * A group without a connection or node of its own takes the console's.
	 */
	protected void registerGroup(Group group) {
		if (!groups.contains(group))
			groups.add(group);
		group.setConsole(this);
		if (group.getUtility() == null && connection != null)
			group.setUtility(connection);
		if (group.getNodeName() == null && nodeName != null)
			group.setNodeName(nodeName);
	}

	/**
	 * The default group is searched and listed first.
	 */
	protected void setDefaultGroup(Group group) {
		defaultGroup = group;
	}

	private Command findCommand(String name) {
		if (defaultGroup != null && defaultGroup.getCommand(name) != null)
			return defaultGroup.getCommand(name);
		for (Group group : groups) {
			Command command = group.getCommand(name);
			if (command != null)
				return command;
		}
		return null;
	}

	protected void processOneStepRequest(String[] args) {
		processRequest(args);
	}

	/**
	 * Reads and runs commands until exit or quit, or the end of the input.
	 */
	protected void getRequest() {
		exitRequested = false;
		while (!exitRequested) {
			String[] cmds;
			try {
				cmds = readCommandStrings(input, getPrompt());
			} catch (Throwable t) {
				if (logger.isLoggable(JeusMessage_Console.Console_6_LEVEL))
					logger.log(JeusMessage_Console.Console_6_LEVEL, JeusMessage_Console.Console_6, t);
				return;
			}
			if (cmds == null) {
				out.println();
				return;
			}
			processRequest(cmds);
		}
	}

	/**
	 * cmds[0] is the command name: help [command], exit or quit, or a registered command whose
	 * result or error is printed.
	 */
	protected void processRequest(String[] cmds) {
		if (cmds == null || cmds.length == 0)
			return;
		String name = cmds[0];
		String[] args = removeElements(cmds);

		if (name.equals("help") || name.equals("h")) {
			if (args.length == 0) {
				printHelp();
			} else {
				Command command = findCommand(args[0]);
				out.println(command == null ? "unknown command: " + args[0] : command.getUsage());
			}
			return;
		}
		if (name.equals("exit") || name.equals("quit")) {
			exitRequested = true;
			return;
		}
		Command command = findCommand(name);
		if (command == null) {
			out.println("unknown command: " + name + " (type \"help\" for the commands)");
			return;
		}
		try {
			command.parse(args);
			command.run(out);
		} catch (JeusImproperCommanderException e) {
			out.println(e.getMessage());
			out.println("usage: " + command.getUsage());
		} catch (Throwable t) {
			out.println("[ERROR] " + describe(t));
			if (logger.isLoggable(Level.FINE))
				logger.log(Level.FINE, JeusMessage_Console.Console_7, t);
		}
	}

	/**
	 * The message of the error, past the wrappers of proxies and MBean servers.
	 */
	static String describe(Throwable t) {
		while ((t instanceof UndeclaredThrowableException || t instanceof InvocationTargetException
				|| t instanceof MBeanException || t instanceof RuntimeMBeanException || t instanceof ReflectionException)
				&& t.getCause() != null)
			t = t.getCause();
		if (t instanceof JeusRuntimeException && t.getMessage() != null)
			return t.getMessage();
		return t.toString();
	}

	/**
	 * Lists the groups with their commands.
	 */
	protected void printHelp() {
		List<Group> ordered = new ArrayList<Group>(groups);
		if (defaultGroup != null && ordered.remove(defaultGroup))
			ordered.add(0, defaultGroup);
		for (Group group : ordered) {
			out.println(group.getName());
			for (Command command : group.getCommands())
				out.println("    " + pad(command.getName(), 24) + command.getComment());
			out.println();
		}
		out.println("    " + pad("help [<command>]", 24) + "show the commands, or the usage of a command");
		out.println("    " + pad("exit | quit", 24) + "quit " + getConsoleName());
	}

	private static String pad(String text, int size) {
		StringBuilder sb = new StringBuilder(text);
		do {
			sb.append(' ');
		} while (sb.length() < size);
		return sb.toString();
	}

	/**
	 * Prints the usage of the console itself.
	 */
	protected void printCommandHelp() {
	}

	/**
	 * Switches the console to another node; only consoles that can do so override this.
	 */
	public boolean processConnect(String[] args) {
		out.println(getConsoleName() + " cannot connect to another node");
		return false;
	}

	protected String getMessage(int num) {
		return new String(ErrorMsgManager.getErrMessage(num).getErrorString(JeusVersion.getVersion()));
	}

	protected abstract void registerCommands();

	protected abstract String getPrompt();

	protected abstract String getWelcomeMessage();

	protected abstract MBeanServerConnection initializeConnection() throws Exception;

	protected abstract ObjectName getTargetObjectName() throws Exception;

	protected abstract String[] processCmdArgs(String[] args) throws Exception;

	public abstract String getConsoleName();
}
