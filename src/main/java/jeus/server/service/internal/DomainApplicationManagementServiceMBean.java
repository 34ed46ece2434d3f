package jeus.server.service.internal;

public interface DomainApplicationManagementServiceMBean {
}
