package jeus.util.console;

import java.util.ArrayList;
import java.util.List;

/**
 * A positional argument of a command or console, required unless it is an OptionalArgument. Its
 * value is the token it took in the last parse.
 */
public class Argument {
	private final String name;
	private final String comment;
	private final String defaultComment;
	private String value;
	private final List<String> definedValues = new ArrayList<String>();

	public Argument(String name, String comment) {
		this(name, comment, null);
	}

	Argument(String name, String comment, String defaultComment) {
		this.name = name;
		this.comment = comment;
		this.defaultComment = defaultComment;
	}

	public String getName() {
		return name;
	}

	public String getComment() {
		return comment;
	}

	/**
	 * What stands when the argument is not given, or null.
	 */
	public String getDefaultComment() {
		return defaultComment;
	}

	/**
	 * The value given last, or null when the argument was not given.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Every value given in the last parse, in order (an option may be repeated).
	 */
	public List<String> getDefinedValues() {
		return definedValues;
	}

	public boolean isSet() {
		return value != null;
	}

	public boolean isOptional() {
		return false;
	}

	/**
	 * How the argument is written in a usage line.
	 */
	public String getExpression() {
		return "<" + name + ">";
	}

	void setValue(String value) {
		this.value = value;
		definedValues.add(value);
	}

	void reset() {
		value = null;
		definedValues.clear();
	}
}
