package jeus.util.console;

/**
 * An option with a value: "-name value", or "-namevalue" when the value may be attached (as in
 * -Uadmin).
 */
public class ArgumentedOption extends Option {
	private final String argName;
	private final boolean attachable;

	public ArgumentedOption(String name, String argName) {
		this(name, argName, null);
	}

	public ArgumentedOption(String name, String argName, String comment) {
		this(name, argName, comment, null, true, false);
	}

	/**
	 * @param optional   false when the option must be given
	 * @param attachable true when the value may follow the name without a space
	 */
	public ArgumentedOption(String name, String argName, String comment, String defaultComment, boolean optional,
			boolean attachable) {
		super(name, comment, defaultComment, optional);
		this.argName = argName;
		this.attachable = attachable;
	}

	public String getArgName() {
		return argName;
	}

	public boolean isAttachable() {
		return attachable;
	}

	public String getExpression() {
		String expression = "-" + getName() + " <" + argName + ">";
		return isOptional() ? "[" + expression + "]" : expression;
	}
}
