/*
 * Turns a query string into the token list that Query walks. The string is split into segments,
 * and each segment is tried against the patterns in a fixed order: plain attribute, attribute with
 * index, bare index, bare condition, condition with index. An attribute segment looks ahead one
 * segment and merges with a following condition into a single token, e.g. segments servers and
 * {?name=='s1'} become one ConditionAttribute. A segment that matches none of the patterns is
 * rejected.
 */
package jeus.server.config.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jeus.server.config.Utils;

public class QueryParser { // convert query into tokens.
	private static final Pattern attributePattern = Pattern.compile("(\\w+)");
	/**
	 * e.g. {?name == 's1'} captures name == 's1'.
	 */
	private static final Pattern conditionPattern = Pattern.compile("\\{\\?(.+)\\}");
	/**
	 * e.g. {?name=='s1'}[0] captures name=='s1' and [0]; the plain condition pattern cannot match
	 * this form because it must end in a brace.
	 */
	private static final Pattern conditionIndexPattern = Pattern.compile("\\{\\?(.+)\\}(\\[\\d+\\])");
	/**
	 * An id, then ==, then a value optionally wrapped in a matching quote: name == 's1' gives id
	 * name and value s1, and port==8080 gives value 8080.
	 */
	private static final Pattern operationPattern = Pattern.compile("(\\w+)\\s*==\\s*([\"|']?)(.+)\\2");
	private static final Pattern listIndexPattern = Pattern.compile("\\[(\\d+)\\]");
	/**
	 * e.g. servers[2] captures servers and [2].
	 */
	private static final Pattern listIndexWithParentPattern = Pattern.compile("(\\w+)(\\[\\d+\\])");

	static String[] split(String query) {
		String[] split = null;
		// Query text without content yields zero segments, which makes parse return an empty list.
		if (Utils.hasText(query)) {
			split = Utils.split(query);
		} else {
			split = new String[0];
		}

		return split;
	}

	public static List<Token> parse(String query) {
		List<Token> tokens = new ArrayList<Token>();

		// The list iterator can step back, which the look-ahead below relies on.
		List<String> splits = Arrays.asList(split(query));
		if (splits.size() == 0) {
			return tokens;
		}

		ListIterator<String> iterator = splits.listIterator();
		while (iterator.hasNext()) {
			String split = iterator.next();

			Matcher attributeMatcher = attributePattern.matcher(split);
			Matcher listIndexWithParentMatcher = listIndexWithParentPattern.matcher(split);
			Matcher listIndexMatcher = listIndexPattern.matcher(split);
			Matcher conditionMatcher = conditionPattern.matcher(split);
			Matcher conditionIndexMatcher = conditionIndexPattern.matcher(split);

			// Every match uses matches(), so each pattern must cover the whole segment, not just
			// part of it.
			if (attributeMatcher.matches()) {
				Attribute attribute = new Attribute(split);
				if (iterator.hasNext()) {
					String nextSplit = iterator.next();
					conditionMatcher = conditionPattern.matcher(nextSplit);
					conditionIndexMatcher = conditionIndexPattern.matcher(nextSplit);

					if (conditionMatcher.matches()) {
						String operation = conditionMatcher.group(1);
						Condition condition = getCondition(operation);

						tokens.add(new ConditionAttribute(attribute, condition));
					} else if (conditionIndexMatcher.matches()) {
						String operation = conditionIndexMatcher.group(1);
						Condition condition = getCondition(operation);
						String bracketedIndex = conditionIndexMatcher.group(2);
						Index index = getIndex(bracketedIndex);

						tokens.add(new IndexedConditionAttribute(attribute, condition, index));
					} else {
						tokens.add(attribute);
						// The look-ahead segment was not a condition, so step back and let the
						// next pass of the loop parse it on its own.
						iterator.previous();
					}
				} else {
					tokens.add(attribute);
				}
			} else if (listIndexWithParentMatcher.matches()) {
				String attr = listIndexWithParentMatcher.group(1);
				String idx = listIndexWithParentMatcher.group(2);

				Attribute attribute = new Attribute(attr);
				Index index = getIndex(idx);
				tokens.add(new IndexedAttribute(attribute, index));
			} else if (listIndexMatcher.matches()) {
				String index = listIndexMatcher.group(1);

				tokens.add(new Index(index));
			} else if (conditionMatcher.matches()) {
				String operation = conditionMatcher.group(1);
				Condition condition = getCondition(operation);
				tokens.add(condition);
			} else if (conditionIndexMatcher.matches()) { 
				String operation = conditionIndexMatcher.group(1);
				String idx = conditionIndexMatcher.group(2);
				Condition condition = getCondition(operation);
				Index index = getIndex(idx);
				
				tokens.add(new IndexedCondition(condition, index));
			} else {
				throw new IllegalArgumentException("Invalid token: " + split);
			}
		}

		return tokens;
	}

	static Condition getCondition(String operation) {
		// Trimming lets spaces inside the braces, as in {? name == 's1' }, still match.
		operation = operation.trim();
		Matcher operationMatcher = operationPattern.matcher(operation);
		if (operationMatcher.matches()) {
			String id = operationMatcher.group(1);
			String value = operationMatcher.group(3);

			return new Condition(id, value);
		}

		throw new IllegalArgumentException("Invalid operation: " + operation);
	}

	/**
	 * Takes the bracketed form, e.g. [3], and returns an Index holding 3; anything else throws.
	 */
	static Index getIndex(String index) {
		Matcher listIndexMatcher = listIndexPattern.matcher(index);
		if (listIndexMatcher.matches()) {
			return new Index(listIndexMatcher.group(1));
		}

		throw new IllegalArgumentException("Invalid index: " + index);
	}
}
