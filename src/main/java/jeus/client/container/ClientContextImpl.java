package jeus.client.container;

import jeus.util.RuntimeContextImpl;

/**
 * The runtime context of a client; it finds the domains under the installation as the server does.
 */
public class ClientContextImpl extends RuntimeContextImpl implements ClientContext {
}
