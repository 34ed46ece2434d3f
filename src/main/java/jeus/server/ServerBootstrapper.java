package jeus.server;

/**
 * Starts a managed server, jeus.server.Server, with the server's class path.
 */
public class ServerBootstrapper extends Bootstrapper {
	public static void main(String[] args) {
		Bootstrapper bootstrapper = new ServerBootstrapper();
		bootstrapper.main("jeus.server.Server", args, 0);
	}
}
