/*
 * Holds the fully qualified class names of the services that make up a managed server. The domain
 * admin server list builds on this array as well, so any entry added here also reaches the admin
 * server's list.
 */
package jeus.server.service.util;

public class ManagedServerServiceList          extends JeusServiceList {
    /**
     * Array order is the order getServices returns. The field is public, so it can also be changed
     * directly without going through setServices.
     */
    public String[] services =
            new String[] {
                    "jeus.management.j2ee.J2EEServer",
                    "jeus.server.service.ThreadPoolManagementService",
                    "jeus.server.service.internal.JeusLogService",
                    "jeus.server.service.SecurityMBeanCreateService", // for security
                    "jeus.management.j2ee.JVM",
                    "jeus.jdbc.management.JDBCResourceInternal",
                    "jeus.tool.console.executor.ConsoleExecutor",
                    "jeus.server.service.internal.ConfigurationManagerAgentService",
                    "jeus.server.service.FileTransferService",
                    "jeus.server.service.ClassFTPService",
                    "jeus.server.service.internal.JNDIResourceService",
                    "jeus.server.service.internal.JMXExportService",
                    "jeus.sessionmanager.servlet.service.JeusLoginManagerService",
                    "jeus.server.service.internal.SessionServerService",
                    "jeus.server.service.SchedulerService",
                    "jeus.server.service.JDBCResourceService",
                    "jeus.server.service.MemoryMonitorService",
                    "jeus.server.service.CPUMonitorService",
                    "jeus.server.service.ProcessCPUMonitorService",
                    "jeus.concurrent.service.ConcurrentUtilitiesService",
                    "jeus.server.service.internal.ExternalResourceService",
                    "jeus.server.service.internal.JavaMailResourceService",
                    "jeus.server.service.internal.URLResourceService",
                    "jeus.server.service.internal.CustomResourceService",
                    "jeus.server.service.internal.ServerExternalResourceService",
                    "jeus.server.service.internal.JAXRResourceService",
                    "jeus.server.service.internal.JEUSGroupManagementService",
                    "jeus.server.service.internal.ServerDeploymentService",
                    "jeus.server.service.internal.ServerNodeManagerService",
                    "jeus.lpq.server.LPQManagementService",
                    "jeus.server.service.JeusBatchService"
            };

    public String[] getServices() {
        // Returns the field's own array and not a copy, so changes a caller makes to it change
        // this list.
        return services;
    }

    public void setServices(String[] strings) {
        // Stores the given array reference as it is, and a null argument makes getServices return
        // null.
        services = strings;
    }
}
