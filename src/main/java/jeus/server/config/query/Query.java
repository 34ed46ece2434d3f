/*
 * Runs a textual query against an object graph to create, read, update or delete. The query is
 * parsed into tokens and walked in order. For each token a processor is chosen from the
 * environment, applied to the current context, and its result becomes the context for the next
 * token.
 */
package jeus.server.config.query;

import java.util.List;

import jeus.util.logging.JeusLogger;

public class Query {
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.config.query");

	public Object create(Object context, String query, Object target) {
		return process(context, query, target, Operation.CREATE);
	}

	public Object read(Object context, String query) {
		return process(context, query, null,  Operation.READ);
	}

	public Object update(Object context, String query, Object target) {
		return process(context, query, target, Operation.UPDATE);
	}

	public Object delete(Object context, String query) {
		return process(context, query, null, Operation.DELETE);
	}

	Object process(Object context, String query, Object target, Operation operation) {
		List<Token> tokens = QueryParser.parse(query);
		// An empty query or a null context returns the context unchanged, without choosing any
		// processor.
		if (tokens.isEmpty() || context == null) {
			return context;
		}

		ProcessingEnvironment environment = new ProcessingEnvironment(context, tokens, target, operation);
		return process0(environment);
	}

	Object process0(ProcessingEnvironment env) {
		Object nextContext = null;
		while (env.hasNext()) {
			Token token = env.next();

			TokenProcessor processor = TokenProcessorFactory.getTokenProcessor(env);
			Object context = env.getCurrentContext();

			nextContext = context;
			nextContext = processor.process(nextContext, token);
			// A null at any step ends the whole query with null instead of passing null on to the
			// next processor.
			if (nextContext == null) {
				return null;
			}

			env.setCurrentContext(nextContext);
		}

		return nextContext;
	}
}
