package jeus.descriptor;

/**
 * Defaults of the web engine configuration.
 */
public interface WebEngineDescriptorConstants {
	/**
	 * URL parts refused in a request URI as sent (lower case): encoded "..", "/" and "\", which
	 * could walk out of the context after decoding.
	 */
	String[] DEFAULT_BLOCKED_ENCODED_PATTERNS = { "%2e%2e", "%2f", "%5c" };

	/**
	 * URL parts refused in a decoded request URI: a step up and a backslash.
	 */
	String[] DEFAULT_BLOCKED_DECODED_PATTERNS = { "/../", "\\" };
}
