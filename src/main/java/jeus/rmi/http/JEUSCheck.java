package jeus.rmi.http;

/**
 * Tells code shared with clients whether it runs inside a server process; the server sets it at
 * its start.
 */
public class JEUSCheck {
	public static volatile boolean isJEUS = false;
}
