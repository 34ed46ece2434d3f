package jeus.corba;

/**
 * The name the server start uses for the ORB manager: the server has one ORB, which its EJB
 * engine shares.
 */
public class ServerORBManager extends ORBManager {
	private ServerORBManager() {
	}
}
