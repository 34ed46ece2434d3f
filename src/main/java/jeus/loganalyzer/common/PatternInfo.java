package jeus.loganalyzer.common;

import java.io.Serializable;

/**
 * One analysis pattern of a rule: the record field, the expression the field must match, and
 * the storage class (or classes) that count the matches.
 */
public class PatternInfo implements Serializable {
	private static final long serialVersionUID = 8453094021938401451L;

	private final String field;
	private final String expression;
	private final String patternObjectName;

	public PatternInfo(String field, String expression, String patternObjectName) {
		this.field = field;
		this.expression = expression;
		this.patternObjectName = patternObjectName;
	}

	public String getField() {
		return field;
	}

	public String getExpression() {
		return expression;
	}

	public String getPatternObjectName() {
		return patternObjectName;
	}
}
