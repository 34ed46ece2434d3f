/*
 * Exposes one server node as a management bean. It tracks the JVM, J2EE server and service child
 * beans registered under it, and it answers version, readiness, cluster and node queries by
 * delegating to the wrapped server object. It also edits application entries in the main
 * descriptor, discovers modules on disk, browses and transfers files, runs the application
 * compiler in a separate JVM, and keeps configuration and module backups under the server home.
 * Many public operations first check a resource permission built in makePermissions. The J2EE
 * server child list feeds deploy target resolution and the "AppPaths" and "DeployedObjects"
 * attribute reads. The two remote transfer paths log in a code subject around a node controller
 * connection and log out in a finally block.
 */
package jeus.management.j2ee;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanNotificationInfo;
import javax.management.MalformedObjectNameException;
import javax.management.Notification;
import javax.management.ObjectName;
import javax.xml.bind.JAXBException;

import jeus.deploy.JeusDeploymentManager;
import jeus.deploy.ModuleInfo;
import jeus.deploy.ModuleTypeSerializable;
import jeus.deploy.PermanentTarget;
import jeus.deploy.PermanentTargetModuleID;
import jeus.deploy.archivist.AbstractArchive;
import jeus.deploy.archivist.FileArchive;
import jeus.deploy.archivist.FileArchiveFactory;
import jeus.deploy.archivist.JarArchiveFactory;
import jeus.deploy.command.CommandUtils;
import jeus.deploy.util.ModuleTypeResolver;
import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.bind.JeusMainDescriptorJB;
import jeus.ejb.util.StringUtil;
import jeus.management.JMXUtility;
import jeus.management.enterprise.agent.MEJBUtility;
import jeus.management.enterprise.support.OrderNotificationBroadcasterSupport;
import jeus.node.exception.NodeManagerCommandException;
import jeus.security.spi.LoginService;
import jeus.security.util.LoginUtil;
import jeus.security.util.PermissionMaker;
import jeus.server.JeusServer;
import jeus.server.JeusServerException;
import jeus.server.NodeControllerStub;
import jeus.server.manager.JeusVersion;
import jeus.server.util.ServerUtil;
import jeus.tool.util.FileUtil;
import jeus.tool.util.JarManager;
import jeus.util.CUtility;
import jeus.util.JeusBootstrapProperties;
import jeus.util.JeusProperties;
import jeus.util.VirtualDNS;
import jeus.xml.binding.jeusDD.ApplicationType;
import jeus.xml.binding.jeusDD.ObjectFactory;

/**
 * JEUSManager is the managed object (MBean) for the JEUS server.
 *
 */
public class JEUSManager
        extends J2EEManagedObjectSupport
        implements JEUSManagerMBean {

    /**
     * ObjectNames of child beans whose j2eeType is JVM, changed only through addChild and
     * removeChild and read back as strings by getjavaVMs.
     */
    private Vector mJVMs = new Vector();
    private JeusServer server;
    /**
     * The same object handed to the superclass in the constructor, kept with its concrete type so
     * sendNotificationByLIFO can reach the LIFO send method.
     */
    private OrderNotificationBroadcasterSupport broadcaster;
    /**
     * ObjectNames of child J2EEServer beans, kept free of duplicates by addChild; getAbsolutePath
     * scans them in order and uses the first name match, and deploy resolves its targets from
     * their names.
     */
    private Vector servers = new Vector();
    /**
     * ObjectNames of child JeusService beans, kept in registration order.
     */
    private Vector services = new Vector();

    /**
     * Advertises no notification types, even though sendNotificationByLIFO still emits
     * notifications.
     */
    public MBeanNotificationInfo[] getNotificationInfo() {
        return new MBeanNotificationInfo[0];
    }

    @Override
    protected String initPermissionName() {
        // The name is scoped to the local virtual node, so every permission built in
        // makePermissions applies to this node only.
        return "jeus.server." + VirtualDNS.LOCAL_VIRTUALNAME;
    }

    @Override
    protected void makePermissions() {
        // The superclass permissions are set up first; each one below pairs permissionName with an
        // action string, and a policy entry must match that string exactly, including its case,
        // for the matching checks to pass.
        super.makePermissions();
        getApplicationTypePermission = PermissionMaker.makeResourcePermission(permissionName, "getApplicationType");
        addApplicationPermission = PermissionMaker.makeResourcePermission(permissionName, "addApplication");
        removeApplicationPermission = PermissionMaker.makeResourcePermission(permissionName, "removeApplication");
        getServerInfoPermission = PermissionMaker.makeResourcePermission(permissionName, "getserverInfo");
        getFileInfoPermission = PermissionMaker.makeResourcePermission(permissionName, "getFileInfo");
        permanentDeployPermission = PermissionMaker.makeResourcePermission(permissionName, "permanentDeploy");
        permanentUndeployPermission = PermissionMaker.makeResourcePermission(permissionName, "permanentUndeploy");
        getPIDPermission = PermissionMaker.makeResourcePermission(permissionName, "getPID");
        compilerPermission = PermissionMaker.makeResourcePermission(permissionName, "remote_compiler");
    }

    /**
     * Factory entry point: the target must be a JeusServer or the cast in the constructor throws
     * ClassCastException, and registration uses the type strings JeusService and JeusManager, the
     * same values makeObjectName puts in its keys.
     */
    public static J2EEManagedObject createMBean(String srvName, ObjectName parent, Object target)
            throws InstanceAlreadyExistsException {
        JEUSManager mo = new JEUSManager(target);
        return mo.createMBean(srvName, "JeusService", parent, null, "JeusManager");
    }

    private JEUSManager(Object target) {
        // A fresh ordered broadcaster is given to the superclass and then read back below, so this
        // bean and its superclass send through one object.
        super(new OrderNotificationBroadcasterSupport());
        server = (JeusServer) target;
        broadcaster = (OrderNotificationBroadcasterSupport) getNotificationBroadcasterSupport();
    }

    /**
     * The node's manager is named after the node, JMXManager included (see makeObjectName).
     */
    @Override
    protected void setAdditionalNameProperties(Map prop) {
        prop.put("JMXManager", myNameString);
    }

    //-------------------------------------------------------------------------
    // Attributes
    //-------------------------------------------------------------------------

    /**
     * List of JAVA Virtual Machines that this server is
     * running on
     */
    public String[] getjavaVMs() {
        // Throws a runtime exception before any state is read if the caller lacks the server-info
        // permission; every read-only server getter shares this permission.
        LoginUtil.checkPermissionWithRuntimeException(getServerInfoPermission);
        return JMXUtility.getAsStringArray(mJVMs);
    }

    /**
     * String describing JEUS server version
     */
    public String getserverVersion() {
        LoginUtil.checkPermissionWithRuntimeException(getServerInfoPermission);
        return JeusVersion.getVersion();
    }

    /**
     * Data describing JEUS server vendor following
     * that server vendor's specific format
     */
    public String getserverVendor() {
        LoginUtil.checkPermissionWithRuntimeException(getServerInfoPermission);
        return "TMAX SOFT";
    }

    /**
     * List of JEUS services registered on this server
     */
    public String[] getjeusServices() {
        LoginUtil.checkPermissionWithRuntimeException(getServerInfoPermission);
        return JMXUtility.getAsStringArray(services);
    }

    public String[] getj2eeServers() {
        LoginUtil.checkPermissionWithRuntimeException(getServerInfoPermission);
        return JMXUtility.getAsStringArray(servers);
    }

    public ObjectName[] getj2eeServerNames() {
        LoginUtil.checkPermissionWithRuntimeException(getServerInfoPermission);
        // Unlike getj2eeServers, this returns the ObjectNames themselves, in the order addChild
        // registered them.
        return (ObjectName[]) servers.toArray(new ObjectName[servers.size()]);
    }

    public boolean isWorking() {
        LoginUtil.checkPermissionWithRuntimeException(getServerInfoPermission);
        return server.isReady();
    }

    public boolean isInCluster(String nodeName) {
        LoginUtil.checkPermissionWithRuntimeException(getServerInfoPermission);
        return server.isInCluster(nodeName);
    }

    /**
     * A directory is opened as an exploded archive and anything else as a jar. Unlike
     * getModuleType, there is no existence check here, so a missing path goes straight to the jar
     * factory.
     */
    public ApplicationType getApplicationType(String path) throws Exception {
        LoginUtil.checkPermissionWithRuntimeException(getApplicationTypePermission);
        File moduleFile = new File(path);
        AbstractArchive moduleArchive;
        if (moduleFile.isDirectory()) {
            moduleArchive = FileArchiveFactory.openArchiveStatic(moduleFile);
        } else {
            moduleArchive = JarArchiveFactory.openArchiveStatic(moduleFile);
        }
        // The descriptor info is filled from the archive with a null second argument.
        return JeusDeploymentManager.fillApplicationDDInfoFromArchive(moduleArchive, null);
    }

    public ModuleTypeSerializable getModuleType(String path) throws Exception {
        LoginUtil.checkPermissionWithRuntimeException(getApplicationTypePermission);
        File moduleFile = new File(path);
        // Checking first gives the caller a FileNotFoundException that carries the absolute path,
        // rather than an error from the archive factory.
        if (!moduleFile.exists()) {
            throw new FileNotFoundException("cannot find module file : " + moduleFile.getAbsolutePath());
        }
        AbstractArchive moduleArchive;
        if (moduleFile.isDirectory()) {
            moduleArchive = FileArchiveFactory.openArchiveStatic(moduleFile);
        } else {
            moduleArchive = JarArchiveFactory.openArchiveStatic(moduleFile);
        }
        return JeusDeploymentManager.getModuleTypeSerializable(moduleArchive);
    }

    public void addApplicationType(ApplicationType appType) throws IOException, JAXBException {
        LoginUtil.checkPermissionWithRuntimeException(addApplicationPermission);
        // Persists the application into the main descriptor; I/O and binding errors reach the
        // caller unchanged.
        JeusMainDescriptorJB.addApplication(appType);
    }

    public void removeApplicationType(String moduleName) throws IOException, JAXBException {
        LoginUtil.checkPermissionWithRuntimeException(removeApplicationPermission);
        // The single-name overload wraps the name in a one-element array, so both overloads share
        // one removal path.
        JeusMainDescriptorJB.removeApplication(new String[] {moduleName});
    }

    public void removeApplicationType(String[] moduleName) throws IOException, JAXBException {
        LoginUtil.checkPermissionWithRuntimeException(removeApplicationPermission);
        JeusMainDescriptorJB.removeApplication(moduleName);
    }

    public String[] getNodesFromDescriptor() throws IOException {
        LoginUtil.checkPermissionWithRuntimeException(getServerInfoPermission);
        // the nodes of the domain's servers: a server is its own node
        List<String> names = new ArrayList<String>();
        // Collects each server's node name without duplicates, in order of first appearance; for
        // example, two servers that map to the same node give one entry.
        for (String serverName : JEUSConfigurationRoot.getInstance().getDomainDescriptor().getAllServerNames()) {
            String node = JeusServer.nodeNameOf(serverName);
            if (!names.contains(node))
                names.add(node);
        }
        return names.toArray(new String[names.size()]);
    }

    public String[] getAliveNodeNames() {
        LoginUtil.checkPermissionWithRuntimeException(getServerInfoPermission);
        Vector list = server.getAliveNodeList();
        // The cast assumes the node list holds only Strings; any other element makes toArray throw
        // ArrayStoreException.
        return (String[]) list.toArray(new String[list.size()]);
    }

    public String[] boot() {
        // Returns the names reported by the server's boot call as an array.
        Vector list = server.boot();
        return (String[]) list.toArray(new String[list.size()]);
    }

    public boolean down() {
        return server.down();
    }

    @Override
    public void addChild(ObjectName pChild) {
        // Only the code subject may register children. The child's j2eeType selects the list it
        // joins, and a child of any other type is ignored, not even passed to the superclass.
        LoginService.checkCodeSubject();
        String lType = JMXUtility.getJ2eeType(pChild);

        if ("JVM".equals(lType)) {
            mJVMs.add(pChild);
            super.addChild(pChild);
        } else if ("J2EEServer".equals(lType)) {
            // Only J2EE servers are checked for duplicates; a JVM or service added twice appears
            // twice in its list.
            if (!servers.contains(pChild))
                servers.add(pChild);
            super.addChild(pChild);
        } else if ("JeusService".equals(lType)) {
            services.add(pChild);
            super.addChild(pChild);
        }
    }

    @Override
    public void removeChild(ObjectName pChild) {
        // Mirrors addChild under the same code-subject check; Vector.remove drops only the first
        // occurrence, so a JVM or service added twice needs two removals.
        LoginService.checkCodeSubject();
        String lType = JMXUtility.getJ2eeType(pChild);

        if ("JVM".equals(lType)) {
            mJVMs.remove(pChild);
            super.removeChild(pChild);
        } else if ("J2EEServer".equals(lType)) {
            servers.remove(pChild);
            super.removeChild(pChild);
        } else if ("JeusService".equals(lType)) {
            services.remove(pChild);
            super.removeChild(pChild);
        }
    }

    public String[] getEventTypes() {
        return new String[0];
    }

    public void sendNotificationByLIFO(String type, String message, Serializable userData) {
        // The sequence counter is incremented atomically, so each notification gets a distinct
        // number, and this bean's ObjectName is set as its source.
        final Notification notification = new J2eeNotificationImpl(type, myObjectName, sequence.incrementAndGet(), message, userData);
        broadcaster.sendNotificationByLIFO(notification);
    }

    public JeusServer getJeusServer() {
        return server;
    }

    //--- file operation
    public FileView[] listFiles(String dirpath) {
        LoginUtil.checkPermissionWithRuntimeException(getFileInfoPermission);
        File[] files = null;
        // root directory
        if (dirpath.equals("/")) {
            // For "/" on Windows the drive roots are listed (as the comment below says); on other
            // systems the children of the filesystem root are listed.
            if (System.getProperty("os.name").toLowerCase().indexOf("win") > -1) {
                /* Windows일 경우 드라이브 레터를 보여준다. */
                files = File.listRoots();
            }

            // linux , unix
            else {
                File root = new File("/");
                files = root.listFiles();
            }
        } else {
            File dir = new File(dirpath);
            // A missing, non-directory or unreadable path gives an empty array instead of an
            // exception.
            if (!dir.exists() || !dir.isDirectory() || !dir.canRead())
                return new FileView[0];
            files = dir.listFiles();
        }

        // File.listFiles returns null on an I/O error, which is treated the same as an empty
        // directory.
        if (files == null || files.length == 0)
            return new FileView[0];
        List list = new ArrayList();
        for (int i = 0; i < files.length; i++) {
            // Entries that no longer exist or cannot be read are dropped silently, so the result
            // can be shorter than the directory listing.
            if (files[i].exists() && files[i].canRead())
                list.add(new FileView(files[i]));
        }

        FileView[] views = new FileView[list.size()];
        return (FileView[]) list.toArray(views);

    }

    public FileView getjeusHome() {
        LoginUtil.checkPermissionWithRuntimeException(getFileInfoPermission);
        // Wraps the server home directory from the bootstrap properties.
        return new FileView(new File(JeusBootstrapProperties.JEUS_HOME));
    }

    // for debug
    public void dumpThread() {
        LoginUtil.checkPermissionWithRuntimeException(getServerInfoPermission);
        System.out.println("Dump Stack for the JEUS manager");
        // The dump goes to this process's standard output, between two marker lines.
        CUtility.dumpThreadStack(CUtility.thisProcessPID);
        System.out.println("End of dump Stack for the JEUS manager");
    }

    /**
     * in-place deploy on the server.
     *
     * @param node      source node name
     * @param srcPath   ear filename including absolute path
     * @param appType   APP descripter information.
     */
    public TargetModuleID deploy(String node, String srcPath, ApplicationType appType)
            throws Exception {
        // Copies the archive from the source node into the first target server's application
        // directory, points the descriptor at the copy and registers it.
        LoginUtil.checkPermissionWithRuntimeException(permanentDeployPermission);
        // cloning appDD object
        ObjectFactory objFact = new ObjectFactory();
        // Working on a clone keeps the caller's object unchanged when its path is rewritten below.
        appType = appType.cloneType(objFact.createApplicationType());
        NodeControllerStub ncStub = null;
        try {
            {
                // The code-subject login covers the target lookup and the transfer; the finally
                // block always logs out, even when the transfer throws.
                LoginUtil.loginCodeSubjectWithRuntimeException();
            }
            // The node name comes from this bean's own "name" key, which makeObjectName sets to
            // the node name.
            String nodeName = myObjectName.getKeyProperty("name");
            String[] j2eeServers = getj2eeServers();
            String[] targets = CommandUtils.getJ2EEServerTargets(nodeName, j2eeServers, appType.getDeploymentTarget());
            // Only the first resolved target is used. For example, if the targets are {"s1",
            // "s2"}, the copy goes to the first AppPaths entry of s1 plus the file name of the
            // application's current path.
            String desPath = getAbsolutePath(targets[0], appType);

            ncStub = new NodeControllerStub();
            ncStub.connectTo(VirtualDNS.getRealNodeName(node));
            // rftp
            ncStub.rftp("abs:/" + srcPath, desPath);
            ncStub.disconnect();

            // set app path
            JeusDeploymentManager.setApplicationPath(appType, desPath);
        } finally {
            if (ncStub != null)
                ncStub.disconnect();
            {
                LoginUtil.logoutWithRuntimeException();
            }
        }
        // The application is added only after logout and only if the try block finished; any
        // exception from the transfer skips registration.
        JeusMainDescriptorJB.addApplication(appType);
        // The returned ID pairs this bean's ObjectName with the module name derived from the
        // application path.
        return new PermanentTargetModuleID(new PermanentTarget(myObjectName), JeusDeploymentManager.getNameFromPath(appType));
    }

    /**
     * in-place deploy on the server.
     *
     * @param appType APP descripter information.
     */
    public TargetModuleID deploy(ApplicationType appType)
            throws Exception {
        // Registers the cloned descriptor as given, with no file transfer and no path rewrite.
        LoginUtil.checkPermissionWithRuntimeException(permanentDeployPermission);
        // cloning appDD object
        ObjectFactory objFact = new ObjectFactory();
        appType = appType.cloneType(objFact.createApplicationType());

        JeusMainDescriptorJB.addApplication(appType);
        return new PermanentTargetModuleID(new PermanentTarget(myObjectName), JeusDeploymentManager.getNameFromPath(appType));
    }

    /**
     * @param j2eeServer the server name
     */
    private String getAbsolutePath(String j2eeServer, ApplicationType appType) {
        // Returns null when no J2EE server child has been registered.
        if (servers == null || servers.size() == 0)
            return null;

        String basePath = null;
        for (int i = 0; i < servers.size(); i++) {
            ObjectName objName = (ObjectName) servers.get(i);
            // Matches servers by their "name" key, and the first match wins. Its "AppPaths" list
            // is read through the management EJB and the first entry is used; any failure is
            // rethrown as IllegalStateException naming the server.
            if (objName.getKeyProperty("name").equals(j2eeServer)) {
                try {
                    List result = (List) MEJBUtility.getMEJBUtility().getAttribute(objName, "AppPaths");
                    basePath = (String) result.get(0);
                    break;
                } catch (Exception e) {
                    throw new IllegalStateException("cannot get the application path of " + j2eeServer, e);
                }
            }
        }

        String fs = File.separator;
        // Example: a base of "/apps" and an application path of "/tmp/x/shop.ear" give "/apps" +
        // separator + "shop.ear".
        return basePath + fs + new File(JeusDeploymentManager.getApplicationPath(appType)).getName();
    }

    public void undeploy(String name)
            throws Exception {
        LoginUtil.checkPermissionWithRuntimeException(permanentUndeployPermission);
        JeusMainDescriptorJB.removeApplication(new String[] {name});
    }

    public int getPID() {
        LoginUtil.checkPermissionWithRuntimeException(getPIDPermission);
        return (int) CUtility.thisProcessPID;
    }

    public String getConfigModifyInfo() {
        return server.getConfigModifyInfo();
    }

    public boolean isBackupNode() {
        return server.isBackupNode();
    }

    public static ObjectName makeObjectName(String nodeName)
            throws MalformedObjectNameException {
        String name = new StringBuilder().append("JEUS:j2eeType=JeusService,jeusType=JeusManager,JMXManager=")
                .append(nodeName).append(',')
                .append("name").append('=').append(nodeName).toString();
        return new ObjectName(name);
    }

    /**
     * Built in makePermissions and used by the matching checks; compilerPermission guards
     * ejbCompiler.
     */
    private Permission getApplicationTypePermission;
    private Permission addApplicationPermission;
    private Permission removeApplicationPermission;
    private Permission getServerInfoPermission;
    private Permission getFileInfoPermission;
    private Permission permanentDeployPermission;
    private Permission permanentUndeployPermission;
    private Permission getPIDPermission;
    private Permission compilerPermission;

    /**
     * Holds the five module extensions, which include the leading dot (for example ".war"). This
     * matches the substring from the last dot that the listModules filter compares against.
     */
    private static Set extensions = new HashSet();

    static {
        extensions.add(ModuleType.EAR.getModuleExtension());
        extensions.add(ModuleType.WAR.getModuleExtension());
        extensions.add(ModuleType.EJB.getModuleExtension());
        extensions.add(ModuleType.CAR.getModuleExtension());
        extensions.add(ModuleType.RAR.getModuleExtension());
    }

    /**
     * list the deployed applications name
     */
    private List getDeployNames() {
        // Returns null when no servers are registered; otherwise it gathers every server's
        // "DeployedObjects" names into one list.
        if (servers == null || servers.size() == 0)
            return null;
        List deployNames = new ArrayList();
        String[] deployedObjects;
        for (int i = 0; i < servers.size(); i++) {
            ObjectName objName = (ObjectName) servers.get(i);
            try {
                // A server whose attribute read fails adds nothing while the others are still
                // read; names that appear on more than one server are kept once per server.
                deployedObjects = (String[]) MEJBUtility.getMEJBUtility().getAttribute(objName, "DeployedObjects");
                for (int j = 0; j < deployedObjects.length; j++) {
                    deployNames.add(deployedObjects[j]);
                }
            } catch (Exception e) {
            }
        }
        return deployNames;
    }

    public String getAppHome() {
        return JeusProperties.JEUS_APP_HOME;
    }

    public List getAppArchives(String path) throws MalformedURLException {
        // A null path gives two archives, the application home and the auto-deploy directory. "/"
        // on Windows gives an empty list, since drive roots are not one directory. Any other path
        // gives one archive for that path.
        List appArchiveList = new ArrayList();
        if (path == null) {
            appArchiveList.add(FileArchiveFactory.appendArchive(JeusProperties.JEUS_APP_HOME));
            appArchiveList.add(FileArchiveFactory.appendArchive(JeusProperties.AUTO_DEPLOY_DIR));
        } else if (!path.equals("/") || System.getProperty("os.name").toLowerCase().indexOf("win") <= -1)
            appArchiveList.add(FileArchiveFactory.appendArchive(path));
        return appArchiveList;
    }

    public ModuleInfo[] getDistributedModules(String path, Vector mDeployedObjects)
            throws IOException {
        // Level 0 is the default depth passed on to module type resolution.
        return getDistributedModules(path, mDeployedObjects, 0);
    }

    public int getContainerBasePort(String containerName) {
        try {
            // Checked exceptions from the descriptor lookup are wrapped in RuntimeException.
            return JeusMainDescriptorJB.getContainerBasePort(containerName);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int getContainerBasePortFromEngineName(String engineName) {
        try {
            return JeusMainDescriptorJB.getContainerBasePortFromEngineName(engineName);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private List listModules(FileArchive filearch,
                             List deployedNames,
                             Hashtable deployedModules,
                             int level)
            throws IOException {
        // The filter keeps every subdirectory plus files whose extension, from the last dot, is a
        // module extension; a file with no dot is rejected.
        File[] moduleFiles = filearch.getFile().listFiles(new FileFilter() {
            public boolean accept(File pathname) {
                if (pathname.isDirectory()) return true;
                if (pathname.getName().lastIndexOf('.') < 0) return false;
                String extension = pathname.getName().substring(pathname.getName().lastIndexOf('.'));
                return extensions.contains(extension);
            }
        });

        List modules = new ArrayList();
        for (int i = 0; i < moduleFiles.length; i++) {
            File moduleFile = moduleFiles[i];
            AbstractArchive archive;
            if (moduleFile.isDirectory()) {
                archive = FileArchiveFactory.openArchiveStatic(moduleFile);
            } else {
                archive = JarArchiveFactory.openArchiveStatic(moduleFile);
            }

            ModuleType moduleType;
            try {
                // If resolution throws, the archive is closed and skipped. A null type means the
                // entry is not listed, but it is still closed further down.
                moduleType = ModuleTypeResolver.getModuleType(archive, level);
            } catch (Exception re) {
                cleanArchive(archive);
                continue;
            }

            if (moduleType != null) {
                String moduleName;
                String distributedType;
                // An archived "shop.war" becomes "shop" and is marked ARCHIVED, while an exploded
                // directory keeps its whole name, so a directory named "shop.war" stays
                // "shop.war".
                if (moduleFile.isFile()) {
                    moduleName = moduleFile.getName();
                    int dot = moduleName.lastIndexOf(".");
                    // strip the extension
                    if (dot >= 0)
                        moduleName = moduleName.substring(0, dot);
                    distributedType = "ARCHIVED";
                } else {
                    moduleName = moduleFile.getName();
                    distributedType = "EXPLODED";
                }
                String modulePath = archive.getArchiveUri();
                ModuleInfo info = new ModuleInfo();
                info.setModuleType(moduleType);
                info.setModuleName(moduleName);
                info.setModulePath(modulePath);
                info.setDistributedType(distributedType);

                // set the deployed attribute
                if (deployedNames != null &&
                        deployedNames.contains(moduleName) &&
                        deployedModules.containsKey(moduleName) &&
                        moduleType.equals(deployedModules.get(moduleName)))
                    info.setDeployed(true);

                modules.add(info);
            }
            // The archive is closed on every path that reaches the end of the loop body, whether
            // or not the module was listed.
            cleanArchive(archive);
        }
        return modules;
    }

    private void cleanArchive(AbstractArchive archive) {
        // Null archives are skipped and close errors are swallowed, so cleanup never replaces the
        // caller's result or exception.
        if (archive != null) {
            try {
                archive.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds one command line that starts a new JVM from this process's java.home, with the
     * bootstrap jar first on the class path and then the current class path. It sets the home and,
     * if configured, the server class path properties, runs the compiler bootstrapper with the
     * arguments joined by spaces, and returns the process output as a string.
     */
    public String ejbCompiler(String args[]) throws JeusServerException {
        LoginUtil.checkPermissionWithRuntimeException(compilerPermission);
        try {
            String jrePath = System.getProperty("java.home");
            String command = jrePath + File.separator + "bin" + File.separator + "java -classpath ";
            // and the server's own class path, which holds the compiler where the home has no bootstrap.jar
            command += JeusBootstrapProperties.JEUS_HOME + File.separator + "lib" + File.separator + "system" +
                    File.separator + "bootstrap.jar" + File.pathSeparator + System.getProperty("java.class.path");

            String path = JeusBootstrapProperties.SERVER_CLASSPATH;
            if (path != null) {
                // With "/" separators the property is appended unquoted; otherwise the whole -D
                // argument is wrapped in double quotes.
                if (File.separator.equals("/"))
                    command += " -Djeus.server.classpath=" + path;
                else
                    command += " \"-Djeus.server.classpath=" + path + "\"";
            }

            command += " -Djeus.home=" + JeusBootstrapProperties.JEUS_HOME;
            command += " jeus.tool.compiler.AppCompilerBootstrapper ";
            for (int i = 0; i < args.length; i++) {
                String arg = args[i];
                command += arg + " ";
            }

            Runtime process = Runtime.getRuntime();
            // Runtime.exec(String) splits the command on whitespace, so an argument containing a
            // space reaches the new JVM as separate tokens.
            Process p = process.exec(command);
            return StringUtil.getStringFromInputStream(p);

        } catch (Throwable e) {
            // Any Throwable, errors included, is wrapped in JeusServerException, and the message
            // lists every argument.
            String msg = "fail to generate and compile with the argment ";
            for (int i = 0; i < args.length; i++) {
                String arg = args[i];
                msg += arg + " ";
            }

            throw new JeusServerException(msg, e);
        }
    }

    /**
     * Root of the configuration backups. Each node has a subdirectory here in which every backup
     * is a directory named by the caller, with an optional sibling file "<name>_description.txt";
     * the name "backup" is reserved for the previous configuration.
     */
    private final String BACKUP_DIR = JeusBootstrapProperties.JEUS_HOME + File.separator + "webhome" + File.separator
            + "admin_home" + File.separator + "WEB-INF" + File.separator + "backup";

    /**
     * Restores a backup over the node's configuration directory and returns false on any
     * exception. In both branches the current configuration ends up in the reserved "backup" slot,
     * so applying "v1" and then "backup" returns to the configuration that was in place before
     * "v1".
     */
    public boolean applyBackupDescription(String name) {
        String nodeName = server.getNodeName();
        String nodeDir = JeusProperties.JEUS_CONFIG_HOME + File.separator + nodeName;
        String backupDir = BACKUP_DIR + File.separator + nodeName + File.separator + "backup";
        try {
            if (name.equals("backup")) {
                // Swaps the configuration and the "backup" slot through backup_temp: temp gets the
                // configuration, the configuration gets the backup, the backup gets temp, and temp
                // is removed.
                String backuptemp = BACKUP_DIR + File.separator + nodeName + File.separator + "backup_temp";
                FileUtil.rmdir(backuptemp);
                FileUtil.copyDirectory(nodeDir, backuptemp);
                FileUtil.rmdir(nodeDir);
                FileUtil.copyDirectory(backupDir, nodeDir);
                FileUtil.rmdir(backupDir);
                FileUtil.copyDirectory(backuptemp, backupDir);
                FileUtil.rmdir(backuptemp);
            } else {
                // The current configuration replaces the "backup" slot before it is deleted, then
                // the named backup is copied in as the new configuration.
                String sourceDir = BACKUP_DIR + File.separator + nodeName + File.separator + name;
                FileUtil.rmdir(backupDir);
                FileUtil.copyDirectory(nodeDir, backupDir);
                FileUtil.rmdir(nodeDir);
                FileUtil.copyDirectory(sourceDir, nodeDir);
            }
        } catch (Exception e1) {
            // An exception stops the sequence where it happened, so some directories may already
            // have been removed or replaced when false is returned.
            return false;
        } catch (Throwable e) {
            throw e;
        }
        return true;
    }

    public boolean backupDescription(String name, String content) {
        // Returns false without copying when a backup of that name already exists. Otherwise it
        // copies the configuration directory under the new name and writes the optional
        // description beside it.
        String nodeName = server.getNodeName();
        File parent = new File(BACKUP_DIR, nodeName);
        File target = new File(parent, name);
        if (target.exists()) {
            return false;
        }
        String sourceDir = JeusProperties.JEUS_CONFIG_HOME + File.separator + nodeName;
        try {
            FileUtil.copyDirectory(sourceDir, target.getCanonicalPath());
            if (content != null) {
                BufferedWriter writer = null;
                // Errors while writing the description are swallowed, so a backup whose directory
                // was copied still returns true.
                try {
                    writer = new BufferedWriter(new FileWriter(new File(parent, name + "_description.txt")));
                    writer.write(content);
                    writer.flush();
                } catch (IOException e) {
                } finally {
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * Returns null if the backup is missing. Otherwise it returns three strings: the name, the
     * directory's lastModified time in milliseconds as decimal text, and the description, or "" if
     * the description file is absent or unreadable.
     */
    public String[] getBackupDescriptionInfo(String name) {
        String nodeName = server.getNodeName();
        File parent = new File(BACKUP_DIR, nodeName);
        File backup = new File(parent, name);
        if (!backup.exists()) {
            return null;
        }
        String[] info = new String[3];
        info[0] = name;
        info[1] = String.valueOf(backup.lastModified());
        File backupDescription = new File(parent, name + "_description.txt");
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(backupDescription));
            StringWriter writer = new StringWriter();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Each line is rewritten with "\n", so line endings become "\n" and the text
                // always ends with one when non-empty.
                writer.write(line + "\n");
            }
            info[2] = writer.toString();
        } catch (Exception e) {
            info[2] = "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return info;
    }

    /**
     * Lists only directories, so the description text files are excluded; a missing node directory
     * makes listFiles return null, which gives an empty array.
     */
    public String[] getBackupDescriptionNames() {
        String nodeName = server.getNodeName();
        File backup = new File(BACKUP_DIR, nodeName);
        File[] backups = backup.listFiles(new FileFilter() {
            public boolean accept(File pathname) {
                if (pathname.isDirectory()) {
                    return true;
                }
                return false;
            }
        });
        if (backups == null) {
            return new String[0];
        }
        String[] backupNames = new String[backups.length];
        for (int i = 0, length = backups.length; i < length; i++) {
            backupNames[i] = backups[i].getName();
        }
        return backupNames;
    }

    public void removeBackupDescription(String name) {
        String nodeName = server.getNodeName();
        // Removes the backup directory, then its description file only if that file exists.
        FileUtil.rmdir(BACKUP_DIR + File.separator + nodeName + File.separator + name);
        File description = new File(BACKUP_DIR + File.separator + nodeName + File.separator + name + "_description.txt");
        if (description.exists()) {
            description.delete();
        }
    }

    public void backupModule(String moduleName, String source, String content) {
        String base = JeusProperties.JEUS_HOME + "/webhome/app_backup_home/" + moduleName;
        BufferedWriter writer = null;
        File target = null;
        AbstractArchive archive = null;
        try {
            archive = JarArchiveFactory.openArchiveStatic(source);
            ModuleType moduleType = ModuleTypeResolver.getModuleType(archive);
            File sourceFile = new File(source);
            String fileName = sourceFile.getName();
            long time = System.currentTimeMillis();
            // Example: module "shop" from "/tmp/shop.ear" at time 1000 gives a directory
            // ".../app_backup_home/shop/<type value>__1000__shop.ear", and the copy inside it is
            // named "shop.ear".
            base = base + File.separator + moduleType.getValue() + "__" + time + "__" + fileName;
            target = new File(base, fileName);
            FileUtil.copy(sourceFile, target);
        } catch (Exception e) {
            if (target != null && target.exists()) {
                target.delete();
                target.getParentFile().delete();
            }
            // Clearing the content skips the description step when the copy failed.
            content = null;
        } finally {
            cleanArchive(archive);
        }

        if (content != null) {
            target = null;
            try {
                // The description file is named after the backup directory plus "_description.txt"
                // and sits next to it, not inside it.
                target = new File(base + "_description.txt");
                writer = new BufferedWriter(new FileWriter(target));
                writer.write(content);
                writer.flush();
            } catch (IOException e) {
                if (target != null && target.exists()) {
                    // A description file left half-written by a failed write is deleted.
                    target.delete();
                }
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns one string per backup in the form "module::key::description". The key is the
     * timestamped directory name that removeBackupModule expects, for example "shop::<type
     * value>__1000__shop.ear::notes\n".
     */
    public List listBackupModules() {
        File parent = new File(JeusProperties.JEUS_HOME + "/webhome/app_backup_home/");
        File[] modules = parent.listFiles(new FileFilter() {
            public boolean accept(File pathname) {
                return pathname.isDirectory();
            }
        });
        List result = new ArrayList();
        if (modules == null)
            return result;
        for (File module : modules) {
            File[] sub = module.listFiles(new FileFilter() {
                public boolean accept(File pathname) {
                    return pathname.isDirectory();
                }
            });
            for (int s = 0, sLength = sub.length; s < sLength; s++) {
                // A missing or unreadable description gives "" instead of failing the whole
                // listing.
                String content = "";
                File backupDescription = new File(module, sub[s].getName() + "_description.txt");
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new FileReader(backupDescription));
                    StringWriter writer = new StringWriter();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        writer.write(line + "\n");
                    }
                    content = writer.toString();
                } catch (Exception e) {
                    content = "";
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                result.add(module.getName() + "::" + sub[s].getName() + "::" + content);
            }
        }
        return result;
    }

    public void removeBackupModule(String moduleName, String key) {
        // Removes one backup directory, identified by module and key as listBackupModules reports
        // them, and then its description if present.
        String target = JeusProperties.JEUS_HOME + "/webhome/app_backup_home/" + moduleName + "/" + key;
        String description = JeusProperties.JEUS_HOME + "/webhome/app_backup_home/" + moduleName + "/" + key
                + "_description.txt";
        FileUtil.rmdir(target);
        File file = new File(description);
        if (file.exists()) {
            file.delete();
        }
    }

    public ModuleInfo[] getDistributedModules(String path, Vector mDeployedObjects, int level)
            throws IOException {
        // Maps each deployed ObjectName's "name" key to a module type taken from its j2eeType,
        // then lists the modules in every archive from getAppArchives, marking the ones that
        // match.
        List moduleInfos = new ArrayList();
        List appArchiveList = getAppArchives(path);
        // The deployed vector must hold only ObjectNames, or toArray throws ArrayStoreException.
        List deployedNames = Arrays.asList(JMXUtility.getNameStringArray((ObjectName[]) mDeployedObjects.toArray(new ObjectName[mDeployedObjects.size()])));
        Hashtable deployedModules = new Hashtable();
        for (int k = 0; k < mDeployedObjects.size(); k++) {
            ObjectName objName = (ObjectName) mDeployedObjects.get(k);
            ModuleType moduleType = null;
            String type = objName.getKeyProperty("j2eeType");
            if (type.equals("J2EEApplication")) {
                moduleType = ModuleType.EAR;
            } else if (type.equals("EJBModule")) {
                moduleType = ModuleType.EJB;
            } else if (type.equals("WebModule")) {
                moduleType = ModuleType.WAR;
            } else if (type.equals("ResourceAdapterModule")) {
                moduleType = ModuleType.RAR;
            } else if (type.equals("AppClientModule")) {
                moduleType = ModuleType.CAR;
            }

            String moduleName = objName.getKeyProperty("name");
            // If two deployed objects share a name, the later type overwrites the earlier one, so
            // only that type can mark a module as deployed.
            deployedModules.put(moduleName, moduleType);
        }

        // Results are appended archive by archive; for a null path that means the application home
        // first, then the auto-deploy directory.
        for (int i = 0; i < appArchiveList.size(); i++) {
            FileArchive archive = (FileArchive) appArchiveList.get(i);
            moduleInfos.addAll(listModules(archive, deployedNames, deployedModules, level));
        }
        return (ModuleInfo[]) moduleInfos.toArray(new ModuleInfo[moduleInfos.size()]);
    }

    public ModuleInfo getModuleInfo(String path)
            throws IOException {
        // A relative path is resolved against the application home. A missing file raises
        // FileNotFoundException carrying only the file name, not its full path.
        File targetFile = new File(path);
        if (targetFile.isAbsolute()) {
            if (!targetFile.exists())
                throw new FileNotFoundException(targetFile.getName());
        } else {
            targetFile = new File(getAppHome(), path);
            if (!targetFile.exists())
                throw new FileNotFoundException(targetFile.getName());
        }
        AbstractArchive archive = null;
        if (targetFile.isDirectory()) {
            archive = FileArchiveFactory.openArchiveStatic(targetFile);
        } else {
            archive = JarArchiveFactory.openArchiveStatic(targetFile);
        }

        ModuleType moduleType;
        try {
            // Resolves the type at level 1; the archive is closed even when resolution throws.
            moduleType = ModuleTypeResolver.getModuleType(archive, 1);
        } finally {
            cleanArchive(archive);
        }

        String moduleName = targetFile.getName();
        // strip the extension
        int i = moduleName.lastIndexOf(".");
        // Stripping needs a dot after the first character, so ".war" stays ".war" here, while
        // listModules, which strips at index 0 too, would give "".
        if (i > 0)
            moduleName = moduleName.substring(0, i);

        ModuleInfo mi = new ModuleInfo();
        if (targetFile.isDirectory()) {
            mi.setDistributedType("EXPLODED");
        } else {
            mi.setDistributedType("ARCHIVED");
        }
        mi.setModuleName(moduleName);
        // The canonical file path is stored here, whereas listModules stores the archive URI.
        mi.setModulePath(targetFile.getCanonicalPath());
        mi.setModuleType(moduleType);
        return mi;
    }


    //--- file operation
    public FileView getFileInfo(String path)
            throws IOException {
        LoginUtil.checkPermissionWithRuntimeException(getFileInfoPermission);
        // The path is mapped through getDasDependentPath before it is wrapped.
        return new FileView(new File(ServerUtil.getDasDependentPath(path)));
    }

    /**
     * FTP file from src to dest
     *
     * @param srcpath    the source file path
     * @param destnode   destination node
     * @param destparent parent of destination file
     * @return the result of the transfer
     * @throws IOException if error occurs
     */
    public boolean ftp(String srcpath,
                       String destnode,
                       String destparent)
            throws IOException {
        File src = new File(srcpath);
        // A missing source fails before any login or connection is attempted.
        if (!src.exists())
            throw new FileNotFoundException(srcpath);

        String prefix = null;
        boolean isUnjar = false;

        // directories are packed into a temporary jar before transfer
        if (src.isDirectory()) {
            // A directory is packed into a temporary jar named after it, and the unjar flag asks
            // the receiving side to unpack it; the finally block deletes that temporary file.
            isUnjar = true;
            prefix = src.getName();
            File temp = File.createTempFile(prefix, ".jar");
            JarManager.jar(temp, src.getCanonicalPath());
            src = temp;
        }

        NodeControllerStub ncStub = null;
        try {
            {
                LoginUtil.loginCodeSubjectWithRuntimeException();
            }
            String dest = null;
            // A null parent sends to "web:/app_home"; otherwise the parent is used as an absolute
            // path.
            if (destparent == null) {
                dest = "web:/app_home";
            } else {
                dest = "abs:" + destparent;
            }

            // Example: a directory "shop" packed as "shop<random>.jar" goes to
            // "web:/app_home/shop/shop<random>.jar", while a file "a.ear" with parent "/opt/x"
            // goes to "abs:/opt/x/a.ear".
            if (isUnjar) {
                dest += ("/" + prefix + "/" + src.getName());
            } else {
                dest += ("/" + src.getName());
            }

            ncStub = new NodeControllerStub();
            ncStub.connectTo(VirtualDNS.getRealNodeName(destnode));
            return ncStub.ftp(src.getCanonicalPath(), dest, isUnjar);
        } catch (NodeManagerCommandException e) {
            // Node manager errors reach the caller as IOException, with the message and cause
            // kept.
            throw new IOException(e.getMessage(), e);
        } finally {
            // Cleanup order is disconnect, then delete the temporary jar, then log out; each step
            // runs whether the transfer succeeded or threw.
            if (ncStub != null)
                ncStub.disconnect();
            if (isUnjar && src.exists())
                src.delete();
            {
                LoginUtil.logoutWithRuntimeException();
            }
        }

    }
}
