/*
 * Applies a write at the final step of a query: it replaces or removes the value a token points to
 * and returns the value that was there before. The target field holds the new value. For indexed
 * and condition tokens a null target means removal; for a plain attribute, null is simply written.
 * The steps before the write, such as reading the list that an indexed or condition attribute
 * names, are delegated to tokenProcessor. That processor must be set before such tokens are
 * processed, because the first two constructors leave it null.
 */
package jeus.server.config.query;

import java.util.ArrayList;
import java.util.List;

public class LastTokenProcessor implements TokenProcessor {
	private Object target;
	private TokenProcessor tokenProcessor;

	public LastTokenProcessor() {
	}

	public LastTokenProcessor(Object target) {
		this.target = target;
	}

	public LastTokenProcessor(Object target, TokenProcessor tokenProcessor) {
		this(target);
		this.tokenProcessor = tokenProcessor;
	}

	public void setTarget(Object target) {
		this.target = target;
	}

	public void setTokenProcessor(TokenProcessor tokenProcessor) {
		this.tokenProcessor = tokenProcessor;
	}

	@Override
	public  Object process(Object context, Token token) {
		if (context == null)
			throw new IllegalArgumentException("A context cannot be null.");
		if (token == null)
			throw new IllegalArgumentException("A token cannot be null.");

		if (token instanceof Attribute) {
			// special case first
			if (context instanceof List) {
				List list = (List) context;
				List result = new ArrayList();
				for (Object nextContext : list) {
					result.add(process(nextContext, token));
				}

				return result;
			}

			// general case
			Attribute attribute = (Attribute) token;
			String name = attribute.getName();
			// The old value is read through the getter, but the new one is written straight to the
			// field.
			Object current = QueryUtils.getAttribute(context, name);
			QueryUtils.setAttribute(context, name, target);

			return current;
		} else if (token instanceof IndexedAttribute) {
			IndexedAttribute indexedAttribute = (IndexedAttribute) token;
			Attribute attribute = indexedAttribute.getAttribute();
			Index index = indexedAttribute.getIndex();

			Object nextContext = tokenProcessor.process(context, attribute);
			if (nextContext instanceof List) {
				List list = (List) nextContext;

				// e.g. servers[2] with a null target removes and returns the third element;
				// otherwise that element is replaced and the old one returned.
				int idx = Integer.parseInt(index.getIndex()); 
				if (target == null) { 
					return list.remove(idx);
				}

				return list.set(idx, target);
			}

			throw new IllegalContextException("A context must be a list: " + token);
		} else if (token instanceof ConditionAttribute) {
			ConditionAttribute conditionAttribute = (ConditionAttribute) token;
			Attribute attribute = conditionAttribute.getAttribute();
			Condition condition = conditionAttribute.getCondition();
			Object nextContext = tokenProcessor.process(context, attribute);

			// The list found for the attribute is handed to the Condition branch below.
			return process(nextContext, condition);
		} else if (token instanceof Condition) { // in case of token is Condition, context will be a list.
			if (!(context instanceof List)) {
				throw new IllegalContextException("A context must be a list: " + token);
			}

			Condition condition = (Condition) token;
			List list = (List) context;
			// Only the first element whose attribute's string form equals the value is removed or
			// replaced; no match returns null and leaves the list as it was.
			for (int i = 0; i < list.size(); i++) {
				Object currentElement = list.get(i);
				Object value = QueryUtils.getAttribute(currentElement, condition.getId());
				if (value != null && value.toString().equals(condition.getValue())) {
					if (target == null) { // delete
						return list.remove(i);
					}
					else {
						return list.set(i, target);
					}
				}
			}

			return null;
		} else {
			throw new UnsupportedOperationException("Unsupported token: " + token);
		}
	}
}
