/*
 * Builds JEUS resource permissions whose name is a scope prefix plus a target name and whose
 * action is a short verb. An instance is built for one server and precomputes one permission per
 * known server action under the name jeus.server.<serverName>, so checks need not create new
 * objects each time. The static helpers build single permissions on demand for server, domain,
 * cluster or node scopes. All creation goes through PermissionMaker.makeResourcePermission.
 */
package jeus.server;

import java.security.Permission;

import jeus.security.resource.ResourcePermission;
import jeus.security.util.PermissionMaker;
import jeus.util.server.JeusEnvironment;

public class JeusServerPermissions {
    /**
     * Prefixes end in a dot, so a name such as svr1 becomes jeus.server.svr1; changing one changes
     * the names every grant must match.
     */
    private static final String serverPermissionPrefix = "jeus.server.";
    private static final String domainPermissionPrefix = "jeus.domain.";
    private static final String clusterPermissionPrefix = "jeus.cluster.";
    private static final String nodePermissionPrefix = "jeus.node.";

    /**
     * Action strings shared with callers, the same ones used to build the boot and down fields
     * below.
     */
    public static final String BOOT = "boot";
    public static final String DOWN = "down";

    // This is to reduce overhead of creating Permission instances for every access.
    // Of course, this must be used *ONLY* for read-only purposes...

    public final String permissionName;

    /**
     * Each field holds permissionName paired with the action string assigned to it in the
     * constructor.
     */
    public final Permission boot;
    public final Permission backup;
    public final Permission down;

    public final Permission ftp;

    public final Permission rftp;

    public final Permission read_hostname;

    public final Permission bootall;
    public final Permission downall;
    public final Permission exitall;

    public final Permission read_config;
    public final Permission write_config;

    public final Permission read_virtualhost;

    public final Permission doesApplicationExist;

    public final Permission addApplication;

    public final Permission removeApplication;

    public final Permission getServerInfo;

    public final Permission getFileInfo;

    public final Permission permanentDeploy;

    public final Permission permanentUndeploy;

    public final Permission getPID;

    public final Permission getApplicationType;

    public final Permission remote_compiler;


    /**
     * Package-private, so only jeus.server code creates these. permissionName equals
     * getPermissionName(serverName), so boot is built from the same name and action as
     * getServerResourcePermission(serverName, BOOT).
     */
    JeusServerPermissions(String serverName) {
        permissionName = serverPermissionPrefix + serverName;

        boot = PermissionMaker.makeResourcePermission(permissionName, BOOT);
        down = PermissionMaker.makeResourcePermission(permissionName, DOWN);
        backup = PermissionMaker.makeResourcePermission(permissionName, "backup");

        ftp = PermissionMaker.makeResourcePermission(permissionName, "ftp");

        rftp = PermissionMaker.makeResourcePermission(permissionName, "rftp");

        read_hostname = PermissionMaker.makeResourcePermission(permissionName, "read_hostname");

        bootall = PermissionMaker.makeResourcePermission(permissionName, "bootall");
        downall = PermissionMaker.makeResourcePermission(permissionName, "downall");
        exitall = PermissionMaker.makeResourcePermission(permissionName, "exitall");

        read_config = PermissionMaker.makeResourcePermission(permissionName, "read_config");
        write_config = PermissionMaker.makeResourcePermission(permissionName, "write_config");

        read_virtualhost = PermissionMaker.makeResourcePermission(permissionName, "read_virtualhost");

        getApplicationType = PermissionMaker.makeResourcePermission(permissionName, "getApplicationType");
        doesApplicationExist = PermissionMaker.makeResourcePermission(permissionName, "doesApplicationExist");
        addApplication = PermissionMaker.makeResourcePermission(permissionName, "addApplication");
        removeApplication = PermissionMaker.makeResourcePermission(permissionName, "removeApplication");
        getServerInfo = PermissionMaker.makeResourcePermission(permissionName, "getserverInfo");

        getFileInfo = PermissionMaker.makeResourcePermission(permissionName, "getFileInfo");

        permanentDeploy = PermissionMaker.makeResourcePermission(permissionName, "permanentDeploy");

        permanentUndeploy = PermissionMaker.makeResourcePermission(permissionName, "permanentUndeploy");

        getPID = PermissionMaker.makeResourcePermission(permissionName, "getPID");

        remote_compiler = PermissionMaker.makeResourcePermission(permissionName, "remote_compiler");
    }

    /**
     * For server svr1 this returns jeus.server.svr1; a null name gives jeus.server.null by string
     * concatenation.
     */
    public static String getPermissionName(String serverName) {
        return serverPermissionPrefix + serverName;
    }

    /**
     * Builds a fresh permission on each call instead of using a cached field, and covers actions
     * that have no field here.
     */
    public static ResourcePermission getServerResourcePermission(String serverName, String action) {
        return PermissionMaker.makeResourcePermission(getPermissionName(serverName), action);
    }

    /**
     * Resolves the domain from JeusEnvironment at call time, so the result follows whatever domain
     * is current then.
     */
    public static String getDomainPermissionName() {
        return domainPermissionPrefix + JeusEnvironment.currentDomain().getName();
    }

    public static ResourcePermission getDomainResourcePermission(String action) {
        return PermissionMaker.makeResourcePermission(getDomainPermissionName(), action);
    }

    /**
     * Same as the one-argument form but with an explicit domain; for example, (d1, boot) gives the
     * name jeus.domain.d1 with the action boot.
     */
    public static ResourcePermission getDomainResourcePermission(String domainName, String action) {
        return PermissionMaker.makeResourcePermission(domainPermissionPrefix + domainName, action);
    }

    /**
     * Example: (c1, down) yields the name jeus.cluster.c1 with the action down.
     */
    public static ResourcePermission getClusterResourcePermission(String clusterName, String action) {
        return PermissionMaker.makeResourcePermission(clusterPermissionPrefix + clusterName, action);
    }

    /**
     * Example: (n1, boot) yields the name jeus.node.n1 with the action boot.
     */
    public static ResourcePermission getNodeResourcePermission(String nodeName, String action) {
        return PermissionMaker.makeResourcePermission(nodePermissionPrefix + nodeName, action);
    }
}
