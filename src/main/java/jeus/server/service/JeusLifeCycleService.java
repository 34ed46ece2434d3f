package jeus.server.service;

import jeus.util.JeusException;

/**
 * A service the server starts at boot (when isStartOnBoot) in the order of its service list, and
 * stops in the reverse order on shutdown.
 */
public interface JeusLifeCycleService {
    void startService() throws JeusException;

    void stopService() throws JeusException;

    boolean isStartOnBoot();

    void setStartOnBoot(boolean start);

    String getServiceName();
}
