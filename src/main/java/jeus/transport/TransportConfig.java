package jeus.transport;

import jeus.util.config.Config;

/**
 * Settings of a transport or transport server, kept as properties. Each kind takes only the
 * properties under its own prefix (see accept).
 */
public abstract class TransportConfig extends Config {
    private static final long serialVersionUID = 1L;
}
