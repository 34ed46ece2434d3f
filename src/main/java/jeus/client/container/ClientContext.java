package jeus.client.container;

import jeus.util.RuntimeContext;

/**
 * The runtime context of a client of the server (the application client container and the client
 * tools): where the installation and its domains are.
 */
public interface ClientContext extends RuntimeContext {
}
