package jeus.util.console;

/**
 * A flag written "-name". Its value is "true" when it is given.
 */
public class Option extends Argument {
	private final boolean optional;

	public Option(String name, String comment) {
		this(name, comment, true);
	}

	/**
	 * @param optional false when the option must be given
	 */
	public Option(String name, String comment, boolean optional) {
		this(name, comment, null, optional);
	}

	Option(String name, String comment, String defaultComment, boolean optional) {
		super(name, comment, defaultComment);
		this.optional = optional;
	}

	public boolean isOptional() {
		return optional;
	}

	public String getExpression() {
		String expression = "-" + getName();
		return optional ? "[" + expression + "]" : expression;
	}
}
