package jeus.deploy.config;

/**
 * Puts a namespace prefix on the element steps of a path.
 */
public class QualifiedXPath {
	/**
	 * "a/b/@c" with prefix "j" gives "j:a/j:b/@c". Attributes, text(), "." and ".." and steps
	 * that have a prefix already are left as they are. Without a namespace, the path is returned
	 * as it is.
	 */
	public static String getQualifiedXPath(String xpath, String namespaceURI, String prefix) {
		if (xpath == null || namespaceURI == null || prefix == null || prefix.length() == 0) {
			return xpath;
		}
		StringBuilder sb = new StringBuilder(xpath.length() + 16);
		String[] steps = xpath.split("/", -1);
		for (int i = 0; i < steps.length; i++) {
			if (i > 0) {
				sb.append('/');
			}
			String step = steps[i];
			if (step.length() > 0 && !step.startsWith("@") && !step.equals(".") && !step.equals("..")
					&& !step.endsWith("()") && step.indexOf(':') < 0) {
				sb.append(prefix).append(':');
			}
			sb.append(step);
		}
		return sb.toString();
	}
}
