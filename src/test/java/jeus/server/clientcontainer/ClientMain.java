package jeus.server.clientcontainer;

import javax.naming.InitialContext;

/**
 * The main class of the test application client: prints its env-entry "greeting" and its
 * arguments, each after a '|'.
 */
public class ClientMain {
	public static void main(String[] args) throws Exception {
		StringBuilder line = new StringBuilder("client: ").append(new InitialContext().lookup("java:comp/env/greeting"));
		for (String arg : args) {
			line.append('|').append(arg);
		}
		System.out.println(line);
	}
}
