/*
 * Connection header tokens, matched against a request's parsed tokens.
 */
package jeus.servlet.engine;

public interface ConnectionHeader {

	public static final String CLOSE = "close";
	public static final String KEEP_ALIVE = "keep-alive";
	public static final String UPGRADE = "upgrade";
	
}
