/*
 * Builds the list of service class names for the domain admin server. It starts from two
 * domain-level entries, then passes the complete managed-server list and a set of admin-only
 * services to addServices, in that order.
 */
package jeus.server.service.util;

public class DomainAdminServerServiceList extends JeusServiceList {
    public String[] services;

    public DomainAdminServerServiceList() {
        // A new ManagedServerServiceList is made on each construction, so it always takes that
        // class's default array.
        String[] MSServiceList = (new ManagedServerServiceList()).getServices();

        // Set before the addServices calls, which therefore run against this two-entry array.
        services = new String[] {
                "jeus.management.j2ee.J2EEDomain",
                "jeus.server.service.internal.ConfigurationManager"
        };

        addServices(MSServiceList);

        String[] DasServiceList = new String[] {
                "jeus.server.service.internal.DeploymentPlanManagementService",
                "jeus.server.service.internal.DomainApplicationManagementService",
                "jeus.server.service.admin.DomainJDBCResourceService",
                "jeus.node.NodeManagerService",
                "jeus.server.service.internal.DomainBackupService",
                "jeus.servlet.management.WebContainerServiceInternal",
                "jeus.bridge.MessageBridgeService",
                "jeus.server.service.FileSynchronizerService"
        };

        addServices(DasServiceList);
    }

    public String[] getServices() {
        return services;
    }

    public void setServices(String[] strings) {
        services = strings;
    }
}
