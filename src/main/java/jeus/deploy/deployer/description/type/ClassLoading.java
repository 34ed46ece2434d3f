package jeus.deploy.deployer.description.type;

/**
 * Whether an application has class loaders of its own (ISOLATED) or one shared with the other
 * SHARED applications of the server.
 */
public enum ClassLoading {
	ISOLATED, SHARED
}
