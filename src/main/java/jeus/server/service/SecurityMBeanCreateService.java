package jeus.server.service;

import jeus.security.spi.LoginService;
import jeus.security.spi.SecurityInstaller;
import jeus.util.JeusException;
import jeus.util.server.JeusEnvironment;

/**
 * Registers the management beans of the security service (the service, its domains and their
 * services) under the server's MBean, once the server has installed its security.
 */
public class SecurityMBeanCreateService implements JeusLifeCycleService {
    private static final SecurityMBeanCreateService instance = new SecurityMBeanCreateService();

    private boolean startOnBoot = true;

    public static SecurityMBeanCreateService getInstance() {
        return instance;
    }

    public void startService() throws JeusException {
        // the server's own code registers them
        LoginService.loginCodeSubject();
        try {
            SecurityInstaller.registerMBean(JeusEnvironment.currentServerContext().getRuntimeObjectName());
        } finally {
            LoginService.logout();
        }
    }

    public void stopService() throws JeusException {
    }

    public boolean isStartOnBoot() {
        return startOnBoot;
    }

    public void setStartOnBoot(boolean start) {
        startOnBoot = start;
    }

    public String getServiceName() {
        return "SecurityMBeanCreateService";
    }
}
