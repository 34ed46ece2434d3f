package jeus.util.console.command;

import java.io.PrintStream;

import jeus.server.NodeControllerStub;
import jeus.util.VirtualDNS;

/**
 * A command on a node as a whole (boot, down, exit, file transfer), given the node and the host
 * it runs on.
 */
public abstract class NodeControllerCommand extends JeusMBeanCommand {
	protected String realNodeName;

	protected NodeControllerCommand(String name, String comment, String nodeName, String realNodeName) {
		super(name, comment, null);
		this.nodeName = nodeName;
		this.realNodeName = realNodeName;
	}

	/**
	 * Connects to the node controller of the node.
	 *
	 * @return the connected stub, or null (with the reason printed) when the node cannot be reached
	 */
	public static NodeControllerStub openConnection(PrintStream out, String node) {
		NodeControllerStub stub = new NodeControllerStub();
		try {
			stub.connectTo(VirtualDNS.getRealNodeName(node));
			return stub;
		} catch (Exception e) {
			out.println("cannot connect to the node " + node + ": " + e.getMessage());
			return null;
		}
	}
}
