/*
 * Resolves a token like ReaderProcessor, but creates whatever is missing along the way so later
 * steps have an object to work on. A plain attribute that reads null is instantiated from its
 * declared field type and stored back on the context. A condition attribute with no matching
 * element gets a new list element whose condition field is set to the condition value. Both paths
 * read again through the reader at the end, so the returned value is what a read would now see.
 */
package jeus.server.config.query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FillerProcessor implements TokenProcessor {
	private ReaderProcessor reader = new ReaderProcessor();

	public Object process(Object context, Token token) {
		if (token instanceof Attribute) {
			Attribute attribute = (Attribute) token;
			String name = attribute.getName();

			return processAttribute(context, name);
		} else if (token instanceof ConditionAttribute) {
			ConditionAttribute conditionAttribute = (ConditionAttribute) token;
			return processConditionAttribute(context, conditionAttribute);
		} else {
			throw new UnsupportedOperationException("Unsupported token: " + token);
		}
	}

	Object processAttribute(Object context, String name) {
		Object nextContext = reader.processAttribute(context, name);
		if (nextContext == null) {
			// Lists and maps have no declared field to instantiate from, so filling them needs a
			// condition step instead.
			if (context instanceof List || context instanceof Map) {
				throw new IllegalContextException("Cannot fill an context. a condition is required.");
			}

			// For a field such as List<Server> the types are [List, Server]; a plain field yields
			// just its own class.
			List<Class<?>> types = QueryUtils.getGenericTypes(context, name);
			Class<?> nextType = types.get(0);
			try {
				nextContext = nextType.newInstance();
			} catch (InstantiationException e) {
				// Interfaces cannot be instantiated, so a List field gets an ArrayList seeded with
				// one new element of its element type, and a Map field gets an empty HashMap.
				if (nextType == List.class) {
					nextContext = new ArrayList();
					try {
						Class<?> elementType = types.get(1);
						Object newInstance = elementType.newInstance();
						((List) nextContext).add(newInstance);
					} catch (InstantiationException e1) {
						throw new ContextCreationException(e1);
					} catch (IllegalAccessException e1) {
						throw new ContextCreationException(e1);
					}
				} else if (nextType == Map.class) {
					nextContext = new HashMap();
				} else {
					throw new ContextCreationException(e);
				}
			} catch (IllegalAccessException e) {
				throw new ContextCreationException(e);
			}

			QueryUtils.setAttribute(context, name, nextContext);
		}

		return reader.processAttribute(context, name);
	}

	Object processConditionAttribute(Object context, ConditionAttribute conditionAttribute) {
		Object nextContext = reader.process(context, conditionAttribute);
		Attribute attribute = conditionAttribute.getAttribute();
		Condition condition = conditionAttribute.getCondition();

		// The current list is read on its own so a new element can be appended to it; a missing
		// list starts empty.
		List list = (List) reader.process(context, attribute);
		if (list == null) {
			list = new ArrayList();
		}

		if (nextContext == null) {
			List<Class<?>> types = QueryUtils.getGenericTypes(context, attribute.getName());
			// Only a field with exactly one type argument is handled, e.g. List<Server> giving
			// [List, Server]; the new element gets its condition field set, e.g. name = s1, so the
			// final read finds it.
			if (types.size() == 2) {
				try {
					Class<?> elementType = types.get(1);
					Object newElement = elementType.newInstance();
					QueryUtils.setAttribute(newElement, condition.getId(), condition.getValue());

					list.add(newElement); 
					// Storing the list back covers the case where it was newly created above.
					QueryUtils.setAttribute(context, attribute.getName(), list);
				} catch (InstantiationException e) {
					throw new ContextCreationException(e);
				} catch (IllegalAccessException e) {
					throw new ContextCreationException(e);
				}
			} else {
				throw new UnsupportedOperationException("Not supported: " + context + ", " + conditionAttribute);
			}
		}

		return reader.process(context, conditionAttribute);
	}
}
