/*
 * Writes this server's address to a file for the node manager when the node manager configuration
 * enables it, and deletes that file on stop unless the server is shutting itself down.
 * startService loads the configuration from the path that the shared NodeManagerContext supplies.
 * It then composes the address from the local host info and writes it as one line ending in CRLF
 * to the server's node manager directory, under the name "<server>.address". stopService relies on
 * the file that startService recorded.
 */
package jeus.server.service.internal;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.management.JMXManagerException;
import jeus.nodemanager.NodeManagerConfig;
import jeus.nodemanager.NodeManagerContextImpl;
import jeus.server.JeusServerPermissions;
import jeus.server.Server;
import jeus.server.service.JEUSService;
import jeus.server.service.JeusLifeCycleService;
import jeus.util.HostInfo;
import jeus.util.JeusException;
import jeus.util.message.JeusMessage_NodeManager;
import jeus.util.nodemanager.NodeManagerContext;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.ServerContext;

public class ServerNodeManagerService extends JEUSService implements
		ServerNodeManagerServiceMBean, JeusLifeCycleService {

	private static final ServerNodeManagerService instance = new ServerNodeManagerService();

	private static final String serviceName = "ServerNodeManagerService";

	/**
	 * Static context that supplies the path of the node manager configuration file.
	 */
	private static NodeManagerContext context = new NodeManagerContextImpl();

	/**
	 * Set only when node manager use is enabled at start. While it is null, stopService deletes
	 * nothing.
	 */
	private File urlFile;

	public static ServerNodeManagerService getInstance() {
		return instance;
	}

	@Override
	public void createMBean(String srvName, ObjectName parent)
			throws InstanceAlreadyExistsException, IOException {
		instance.createMBean(srvName, "JeusService", parent,
				parentKeyMap, serviceName);
	}

	protected String initPermissionName() throws JMXManagerException {
		// The permission name is derived from the current server's name rather than from a parent
		// MBean.
		return JeusServerPermissions.getPermissionName(JeusEnvironment
				.currentServerContext().getServerName());
	}

	@Override
	protected void makePermissions() {
		super.makePermissions();
	}

	public String getJeusType() {
		return serviceName;
	}

	public void startService() throws JeusException {
		ServerContext serverContext = JeusEnvironment.currentServerContext();
		serverContext.getJeusHome();
		NodeManagerConfig config = NodeManagerConfig.getInstance();
		try {
			// Any exception here, including a config load failure, is caught and printed, so
			// startService never fails from this block.
			config.loadConfigfile(context.getNodeManagerConfigFilePath());
			if (config.isUseNodeManager()) {
				// writing down address information for the node manager
				HostInfo hostInfo = serverContext.getLocalServerHostInfo();
				String serverUrl = hostInfo.composeServerAddress();
				urlFile = new File(serverContext.getServerNMDirPath()
						+ File.separator + serverContext.getServerName()
						+ ".address");
				BufferedWriter writer = null;
				try {
					if (!urlFile.exists()) {
						// Missing parent directories are created first. An existing file is
						// truncated by FileOutputStream, so it always holds only the latest
						// address.
						urlFile.getParentFile().mkdirs();
						urlFile.createNewFile();
					}
					writer = new BufferedWriter(new OutputStreamWriter(
							new FileOutputStream(urlFile)));
					writer.write(serverUrl + "\r\n");
					writer.flush();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (writer != null) {
						try {
							writer.close();
						} catch (IOException ignore) {
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopService() throws JeusException {
		Server server = Server.getInstance();
		// A delete that fails is only logged, with the file's absolute path, and does not raise an
		// error.
		if (!server.isSelfdown()) {
			// the .address file is removed unless the server is shutting itself down
			if (urlFile != null && urlFile.exists() && !urlFile.delete()) {
				if (logger.isLoggable(JeusMessage_NodeManager._12_LEVEL))
					logger.log(JeusMessage_NodeManager._12_LEVEL,
							JeusMessage_NodeManager._12, urlFile
									.getAbsolutePath());
			}
		}
	}

	/**
	 * Always reports start on boot, and setStartOnBoot ignores its argument.
	 */
	public boolean isStartOnBoot() {
		return true;
	}

	public void setStartOnBoot(boolean start) {
	}

	public String getServiceName() {
		return serviceName;
	}
}
