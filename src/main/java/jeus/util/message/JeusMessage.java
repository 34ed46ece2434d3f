package jeus.util.message;

/**
 * Base of the message catalogues. A catalogue text may be built by concatenating these tokens,
 * which stand for the arguments by index, the same as writing {n} in the text.
 */
public class JeusMessage {

	public static final String _TOKEN_0 = "{0}";
	public static final String _TOKEN_1 = "{1}";
	public static final String _TOKEN_2 = "{2}";
	public static final String _TOKEN_3 = "{3}";
	public static final String _TOKEN_4 = "{4}";
}
