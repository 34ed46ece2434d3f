package jeus.server.service.util;

/**
 * The domain admin server services of a web-profile domain: the full list without the services
 * that ManagedServerServiceListWebProfile leaves out.
 */
public class DomainAdminServerServiceListWebProfile extends JeusServiceList {
    public String[] services = ManagedServerServiceListWebProfile.webProfile(new DomainAdminServerServiceList().getServices());

    public String[] getServices() {
        return services;
    }

    public void setServices(String[] strings) {
        services = strings;
    }
}
