package jeus.server;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import jeus.node.Node;
import jeus.node.NodeHandler;
import jeus.node.NodeManager;
import jeus.node.exception.NodeManagerCommandException;
import jeus.nodemanager.command.NodeManagerCommand;
import jeus.security.base.Subject;
import jeus.security.spi.LoginService;
import jeus.server.filetransfer.FileSynchronizer;
import jeus.server.util.ServerUtil;
import jeus.util.HostInfo;
import jeus.util.JeusPort;
import jeus.util.StringUtil;
import jeus.util.server.JeusEnvironment;

/**
 * A console's connection to a node. The node-level commands go to the node manager of the node
 * (its host, on the node manager's port unless the node is given as host:port): connect, the
 * end of the manager (STOP_NODE_MANAGER, with its servers) and the start of a server
 * (START_MANAGED_SERVER). Files go to and come from the file-transfer service of the server that
 * listens on the node's base port, as the logged-in user.
 */
public class NodeControllerStub {
	private String host;

	private NodeHandler handler;

	/**
	 * @param realNodeName the node's host, or host:port of its node manager
	 */
	public void connectTo(String realNodeName) throws IOException, NodeManagerCommandException {
		disconnect();
		HostInfo hostInfo = HostInfo.fromServerAddressToHostInfo(realNodeName, NodeManager.DEFAULT_PORT);
		NodeHandler connected = new Node(realNodeName, hostInfo.getHostname(), hostInfo.getPort()).getNodeHandler();
		boolean done = false;
		try {
			connected.executeCommand(NodeManagerCommand.CONNECT.toString());
			done = true;
		} finally {
			if (!done) {
				connected.disconnect();
			}
		}
		host = hostInfo.getHostname();
		handler = connected;
	}

	public void disconnect() {
		if (handler != null) {
			handler.disconnect();
			handler = null;
		}
	}

	public void close() {
		disconnect();
	}

	/**
	 * The full name of the node's host.
	 */
	public String getFullHostName(String nodeName) throws JeusServerException {
		String name = host != null ? host : HostInfo.fromServerAddressToHostInfo(nodeName, NodeManager.DEFAULT_PORT)
				.getHostname();
		try {
			return InetAddress.getByName(name).getCanonicalHostName();
		} catch (UnknownHostException e) {
			throw new JeusServerException(e.getMessage(), e);
		}
	}

	/**
	 * Sends a file to the node: "web:/app_home/[file]" is the application home, "abs:[path]" a
	 * path of the node.
	 *
	 * @param unjar not used: the file is stored as it is
	 */
	public boolean ftp(String localPath, String dest, boolean unjar) throws IOException {
		getFileSynchronizer().sendFile(localPath, toTransferPath(dest), "", true);
		return true;
	}

	/**
	 * Fetches a file of the node ("abs:/[path]").
	 */
	public void rftp(String source, String localPath) throws IOException {
		if (!getFileSynchronizer().receiveFile(toTransferPath(source), localPath, "", true, true)) {
			throw new FileNotFoundException(source);
		}
	}

	/**
	 * Starts the server of the container ([node]_[server]) through the node manager, as the
	 * logged-in user, in the domain of this process; the admin server is looked for on the node's
	 * base port.
	 */
	public void restartContainer(String container) throws Exception {
		Subject subject = LoginService.getCurrentSubject();
		checkConnected().executeCommand(NodeManagerCommand.START_MANAGED_SERVER + " "
				+ JeusEnvironment.currentDomain().getName() + " "
				+ StringUtil.getEngineContainerNameFromContainerName(container) + " "
				+ subject.getPrincipal().getName() + " " + subject.getPlainPassword() + " "
				+ host + ":" + JeusPort.JeusBase + " false false");
	}

	/**
	 * Ends the node manager of the node together with its servers.
	 */
	public void jeusExit() throws IOException, NodeManagerCommandException {
		checkConnected().executeCommand(NodeManagerCommand.STOP_NODE_MANAGER + " true");
	}

	private NodeHandler checkConnected() throws IOException {
		if (handler == null) {
			throw new IOException("not connected to a node");
		}
		return handler;
	}

	private FileSynchronizer getFileSynchronizer() throws IOException {
		checkConnected();
		return FileSynchronizer.getInstance(new HostInfo(host, JeusPort.JeusBase));
	}

	private static String toTransferPath(String path) {
		if (path.startsWith("web:/app_home/")) {
			return ServerUtil.APP_HOME + path.substring("web:/app_home/".length());
		}
		if (path.startsWith("abs:") && !path.startsWith(ServerUtil.ABS)) {
			return ServerUtil.ABS + path.substring("abs:".length());
		}
		return path;
	}
}
