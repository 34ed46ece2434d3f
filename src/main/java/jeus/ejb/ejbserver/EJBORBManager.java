package jeus.ejb.ejbserver;

import jeus.corba.ORBManager;

/**
 * The name the EJB engine and its interceptors use for the server's ORB manager: the engine shares
 * the server's ORB.
 */
public class EJBORBManager extends ORBManager {
	private EJBORBManager() {
	}
}
