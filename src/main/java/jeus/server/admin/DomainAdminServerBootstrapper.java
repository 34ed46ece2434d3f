package jeus.server.admin;

import jeus.server.Bootstrapper;

/**
 * Starts the admin server of a domain, jeus.server.admin.DomainAdminServer, with the server's
 * class path.
 */
public class DomainAdminServerBootstrapper extends Bootstrapper {
	public static void main(String[] args) {
		Bootstrapper bootstrapper = new DomainAdminServerBootstrapper();
		bootstrapper.main("jeus.server.admin.DomainAdminServer", args, 0);
	}
}
