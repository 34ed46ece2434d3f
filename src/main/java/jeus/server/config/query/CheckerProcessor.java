/*
 * Reads one token through a ReaderProcessor but turns a null result into
 * AttributeNotExistsException, so a missing step fails.
 */
package jeus.server.config.query;

public class CheckerProcessor implements TokenProcessor {
	private ReaderProcessor reader = new ReaderProcessor();

	public Object process(Object context, Token token) {
		Object result = reader.process(context, token);
		if (result == null) {
			throw new AttributeNotExistsException("context = " + context + ", token = " + token);
		}

		return result;
	}
}
