package jeus.loganalyzer.common;

/**
 * Checks of a log record against a rule.
 */
public class CheckFieldMethod {

	/**
	 * Whether time lies within start and end, both included (values of one time scale).
	 */
	public static boolean checkTime(long start, long end, long time) {
		return time >= start && time <= end;
	}

	/**
	 * Whether value matches the expression, in which '*' stands for any text; an empty or null
	 * expression matches everything.
	 */
	public static boolean checksourceModuleName(String expression, String value) {
		if (expression == null || expression.length() == 0 || expression.equals("*")) {
			return true;
		}
		StringBuilder regex = new StringBuilder();
		String[] parts = expression.split("\\*", -1);
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				regex.append(".*");
			}
			regex.append(java.util.regex.Pattern.quote(parts[i]));
		}
		return value.matches(regex.toString());
	}
}
