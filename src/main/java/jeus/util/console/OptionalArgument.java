/*
 * Makes a positional argument optional: the missing-argument check in Command.parseArguments skips
 * it, and its usage expression is bracketed, as "[<name>]".
 */
package jeus.util.console;

/**
 * A positional argument that may be left out.
 */
public class OptionalArgument extends Argument {

	public OptionalArgument(String name, String comment) {
		super(name, comment, null);
	}

	public OptionalArgument(String name, String comment, String defaultComment) {
		super(name, comment, defaultComment);
	}

	public boolean isOptional() {
		return true;
	}

	public String getExpression() {
		return "[" + super.getExpression() + "]";
	}
}
