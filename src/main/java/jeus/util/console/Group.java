package jeus.util.console;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;

/**
 * A named set of commands of a console. The group hands its connection and node on to its
 * commands, and keeps the list properties it listens to (see Command.setGroupListener).
 */
public class Group {
	private final String name;
	private final String comment;
	private final List<Command> commands = new ArrayList<Command>();
	private final Map<String, String[]> listProperties = new HashMap<String, String[]>();
	private MBeanServerConnection utility;
	private String nodeName;
	private ConsoleUtil console;

	public Group(String name, String comment) {
		this.name = name;
		this.comment = comment;
	}

	public String getName() {
		return name;
	}

	public String getComment() {
		return comment;
	}

	/**
	 * A command of the same name replaces the one registered before.
	 */
	public void registerCommand(Command command) {
		for (int i = 0; i < commands.size(); i++) {
			if (commands.get(i).getName().equals(command.getName())) {
				commands.remove(i);
				break;
			}
		}
		commands.add(command);
		command.setGroup(this);
		if (utility != null)
			command.setUtility(utility);
		if (nodeName != null)
			command.setNodeName(nodeName);
	}

	public List<Command> getCommands() {
		return commands;
	}

	/**
	 * The command of this name or alias, or null.
	 */
	public Command getCommand(String commandName) {
		for (Command command : commands) {
			if (command.hasName(commandName))
				return command;
		}
		return null;
	}

	public MBeanServerConnection getUtility() {
		return utility;
	}

	public void setUtility(MBeanServerConnection utility) {
		this.utility = utility;
		for (Command command : commands)
			command.setUtility(utility);
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
		for (Command command : commands)
			command.setNodeName(nodeName);
	}

	/**
	 * The console the group is registered with, or null.
	 */
	public ConsoleUtil getConsole() {
		return console;
	}

	void setConsole(ConsoleUtil console) {
		this.console = console;
	}

	/**
	 * The value of a list property this group listens to, or null.
	 */
	public synchronized String[] getListProperty(String key) {
		return listProperties.get(key);
	}

	synchronized void listPropertyChanged(String key, String[] values) {
		if (values == null)
			listProperties.remove(key);
		else
			listProperties.put(key, values);
	}
}
