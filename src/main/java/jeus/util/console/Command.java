package jeus.util.console;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;

/**
 * A console command: a name with its aliases, the arguments it takes, and run. A console parses
 * the tokens after the name into the registered arguments, then calls run.
 *
 * List properties are shared by all commands of the JVM (such as "container.name", the containers
 * selected in jeusadmin); a group registered as a listener of a key keeps their current value.
 */
public abstract class Command {
	private static final Map<String, String[]> listProperties = new HashMap<String, String[]>();
	private static final Map<String, List<Group>> groupListeners = new HashMap<String, List<Group>>();

	private final String name;
	private final String comment;
	private final List<String> aliasNames = new ArrayList<String>();
	private final List<Argument> arguments = new ArrayList<Argument>();
	private Group group;

	public Command(String name, String comment) {
		this.name = name;
		this.comment = comment;
	}

	public String getName() {
		return name;
	}

	public String getComment() {
		return comment;
	}

	public void addAliasName(String aliasName) {
		aliasNames.add(aliasName);
	}

	public boolean hasName(String commandName) {
		return name.equals(commandName) || aliasNames.contains(commandName);
	}

	public void registerArgument(Argument argument) {
		arguments.add(argument);
	}

	public Group getGroup() {
		return group;
	}

	void setGroup(Group group) {
		this.group = group;
	}

	/**
	 * Takes the connection of the group the command is in; commands that use none ignore it.
	 */
	protected void setUtility(MBeanServerConnection utility) {
	}

	/**
	 * Takes the node of the group the command is in; commands that use none ignore it.
	 */
	protected void setNodeName(String nodeName) {
	}

	/**
	 * Runs the command with the arguments of the last parse and prints its result on out.
	 */
	public abstract void run(PrintStream out) throws Exception;

	/**
	 * Parses the tokens after the command name into the registered arguments.
	 */
	public void parse(String[] tokens) throws JeusImproperCommanderException {
		parseArguments(arguments, tokens);
	}

	/**
	 * The usage line, the comment and one line for each argument.
	 */
	public String getUsage() {
		StringBuilder sb = new StringBuilder(name);
		for (String alias : aliasNames)
			sb.append(" | ").append(alias);
		return sb.append(getUsage(arguments, comment)).toString();
	}

	/**
	 * The expressions of the arguments, the comment if any, then one line for each argument.
	 */
	static String getUsage(List<Argument> arguments, String comment) {
		String ls = System.getProperty("line.separator");
		StringBuilder line = new StringBuilder();
		StringBuilder details = new StringBuilder();
		if (comment != null)
			details.append(ls).append("    ").append(comment);
		for (Argument argument : arguments) {
			line.append(' ').append(argument.getExpression());
			String text = argument.getComment();
			if (text == null && argument instanceof ArgumentedOption)
				text = ((ArgumentedOption) argument).getArgName();
			details.append(ls).append("    ").append(argument instanceof Option ? "-" + argument.getName()
					: argument.getName()).append(" : ").append(text);
			if (argument.getDefaultComment() != null)
				details.append(" (default: ").append(argument.getDefaultComment()).append(')');
		}
		return line.append(details).toString();
	}

	/**
	 * Options may stand anywhere; the other tokens fill the positional arguments in the order of
	 * registration. An OptionalLineArgument takes every token left from its place on, options
	 * included, unless it is the first positional argument: then the options before it count.
	 */
	static void parseArguments(List<Argument> arguments, String[] tokens) throws JeusImproperCommanderException {
		List<Argument> positional = new ArrayList<Argument>();
		for (Argument argument : arguments) {
			argument.reset();
			if (!(argument instanceof Option))
				positional.add(argument);
		}

		int next = 0;
		for (int i = 0; i < tokens.length; i++) {
			String token = tokens[i];
			if (next < positional.size() && positional.get(next) instanceof OptionalLineArgument
					&& (next > 0 || !token.startsWith("-") || findOption(arguments, token) == null)) {
				StringBuilder line = new StringBuilder(token);
				while (++i < tokens.length)
					line.append(' ').append(tokens[i]);
				positional.get(next++).setValue(line.toString());
				break;
			}
			if (token.startsWith("-") && token.length() > 1) {
				Option option = findOption(arguments, token);
				if (option == null)
					throw new JeusImproperCommanderException("unknown option: " + token);
				if (!(option instanceof ArgumentedOption)) {
					option.setValue("true");
				} else if (token.length() > option.getName().length() + 1) {
					option.setValue(token.substring(option.getName().length() + 1));
				} else if (i + 1 < tokens.length) {
					option.setValue(tokens[++i]);
				} else {
					throw new JeusImproperCommanderException("the option -" + option.getName() + " needs <"
							+ ((ArgumentedOption) option).getArgName() + ">");
				}
				continue;
			}
			if (next >= positional.size())
				throw new JeusImproperCommanderException("too many arguments: " + token);
			positional.get(next++).setValue(token);
		}

		for (Argument argument : arguments) {
			if (!argument.isOptional() && !argument.isSet())
				throw new JeusImproperCommanderException("missing argument: " + argument.getExpression());
		}
	}

	/**
	 * The option named by the token: an exact name, else an attachable option whose name starts
	 * the token (the longest one).
	 */
	private static Option findOption(List<Argument> arguments, String token) {
		String text = token.substring(1);
		Option found = null;
		for (Argument argument : arguments) {
			if (!(argument instanceof Option))
				continue;
			if (argument.getName().equals(text))
				return (Option) argument;
			if (argument instanceof ArgumentedOption && ((ArgumentedOption) argument).isAttachable()
					&& text.startsWith(argument.getName())
					&& (found == null || argument.getName().length() > found.getName().length()))
				found = (Option) argument;
		}
		return found;
	}

	/**
	 * The current values of a list property, or null when it holds none.
	 */
	public static synchronized String[] getListProperty(String key) {
		return listProperties.get(key);
	}

	/**
	 * Sets a list property (null or empty clears it) and tells the groups that listen to it.
	 */
	public static synchronized void setListProperty(String key, String[] values) {
		if (values == null || values.length == 0) {
			listProperties.remove(key);
			values = null;
		} else {
			listProperties.put(key, values);
		}
		List<Group> groups = groupListeners.get(key);
		if (groups != null) {
			for (Group group : groups)
				group.listPropertyChanged(key, values);
		}
	}

	/**
	 * Makes the group follow a list property; it gets the current value at once.
	 */
	public static synchronized void setGroupListener(String key, Group group) {
		List<Group> groups = groupListeners.get(key);
		if (groups == null) {
			groups = new ArrayList<Group>();
			groupListeners.put(key, groups);
		}
		if (!groups.contains(group))
			groups.add(group);
		group.listPropertyChanged(key, listProperties.get(key));
	}
}
