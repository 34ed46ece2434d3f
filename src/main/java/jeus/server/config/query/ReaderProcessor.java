/*
 * Reads values out of an object graph one token at a time without changing anything; the other
 * processors build on it. Compound tokens are resolved by recursing on their parts, e.g.
 * servers[1] reads servers and then takes index 1 of the result. An attribute on a list is read
 * from every element, a map is read by key, and any other object is read through its getter. A
 * condition selects the first list element whose attribute, as a string, equals the condition
 * value.
 */
package jeus.server.config.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReaderProcessor implements TokenProcessor {
	@Override
	public Object process(Object context, Token token) {
		if (token instanceof Attribute) {
			String name = ((Attribute) token).getName();

			return processAttribute(context, name);
		} else if (token instanceof Condition) {
			Condition condition = (Condition) token;
			String id = condition.getId();
			String value = condition.getValue();

			// The context must be a list here; processCondition returns null for a null list.
			return processCondition((List<?>) context, id, value);
		} else if (token instanceof ConditionAttribute) {
			ConditionAttribute conditionAttribute = (ConditionAttribute) token;
			Attribute attribute = conditionAttribute.getAttribute();
			Condition condition = conditionAttribute.getCondition();

			List<?> conditionContext = (List<?>) process(context, attribute);
			// A missing list is treated as empty, so the condition finds nothing and the result is
			// null.
			if (conditionContext == null) { 
				conditionContext = new ArrayList();
			}

			return process(conditionContext, condition);
		} else if (token instanceof Index) {
			if (context instanceof List) {
				// A list takes the index as a number and a map as a string key, e.g. [0] looks up
				// the key "0".
				return processIndex((List<?>) context, ((Index) token).getIndex());
			} else if (context instanceof Map) {
				return processIndex((Map<?, ?>) context, ((Index) token).getIndex());
			}

			throw new IllegalContextException("context must be a list or map.");
		} else if (token instanceof IndexedAttribute) {
			IndexedAttribute indexedAttribute = (IndexedAttribute) token;
			Attribute attribute = indexedAttribute.getAttribute();
			Index index = indexedAttribute.getIndex();

			Object indexContext = process(context, attribute);

			return process(indexContext, index);
		} else if (token instanceof IndexedCondition) {
			IndexedCondition indexedCondition = (IndexedCondition) token;
			Condition condition = indexedCondition.getCondition();
			Index index = indexedCondition.getIndex();

			// The index applies to the single element the condition picked, which must itself be a
			// List or Map; when nothing matched, the null reaches the Index branch and raises
			// IllegalContextException.
			Object indexContext = process(context, condition);

			return process(indexContext, index);
		} else if (token instanceof IndexedConditionAttribute) {
			IndexedConditionAttribute indexedConditionAttribute = (IndexedConditionAttribute) token;
			Attribute attribute = indexedConditionAttribute.getAttribute();
			IndexedCondition indexedCondition = indexedConditionAttribute.getIndexedCondition();

			Object indexedConditionContext = process(context, attribute);

			return process(indexedConditionContext, indexedCondition);
		} else {
			throw new UnsupportedOperationException("Unsupported token: " + token);
		}
	}

	protected Object processAttribute(Object context, String name) { 
		// _this_ names the current context itself.
		if (name.equals("_this_")) {
			return context;
		}

		// special case first
		if (context instanceof List) {
			List result = new ArrayList();
			// Returning null here lets Query stop with null instead of carrying an empty list
			// forward.
			if (((List<?>) context).isEmpty()) { // an empty list yields null.
				return null;
			}

			for (Object element : (List<?>) context) {
				// Each element gives one entry, so elements that themselves hold lists produce a
				// list of lists.
				result.add(processAttribute(element, name));
			}

			return result;
		} else if (context instanceof Map) {
			return ((Map<?, ?>) context).get(name);
		}

		// general case
		return QueryUtils.getAttribute(context, name);
	}

	/**
	* Returns the first element whose attribute matches the given value, or null if none does.
	*/
	protected Object processCondition(List<?> context, String id, String value, Class<?>... types) { 
		if (context == null) {
			return null;
		}

		List<Object> results = new ArrayList<Object>();
		for (Object element : context) {
			Object result = processAttribute(element, id);

			// Comparison is by toString, so an Integer 8080 matches the condition value "8080".
			if (result != null && result.toString().equals(value)) {
				results.add(element);
			}
		}

		if (results.isEmpty()) {
			return null;
		}

		return results.get(0);
	}

	protected Object processIndex(List<?> context, String index) { 
		// A non-numeric index throws NumberFormatException, and an out-of-range one
		// IndexOutOfBoundsException.
		return context.get(Integer.parseInt(index));
	}

	protected Object processIndex(Map<?, ?> context, String index) { 
		return context.get(index);
	}
}
