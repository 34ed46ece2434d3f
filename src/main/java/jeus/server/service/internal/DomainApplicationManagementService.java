package jeus.server.service.internal;

public class DomainApplicationManagementService implements DomainApplicationManagementServiceMBean {
    public static DomainApplicationManagementService getInstance() { return null; }
}
