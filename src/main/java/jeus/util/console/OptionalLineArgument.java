package jeus.util.console;

/**
 * An optional last argument that takes the rest of the line, options included, as one value with
 * the tokens joined by single spaces.
 */
public class OptionalLineArgument extends OptionalArgument {

	public OptionalLineArgument(String name, String comment) {
		super(name, comment);
	}

	public String getExpression() {
		return "[<" + getName() + "> ...]";
	}
}
