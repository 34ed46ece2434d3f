/*
 * Tells a node's controller to end its manager process, over a connection opened with
 * openConnection. When that returns null, the reason has already been printed and run just ends;
 * otherwise the stub is disconnected even if jeusExit throws.
 */
package jeus.util.console.command;

import java.io.PrintStream;

import jeus.server.NodeControllerStub;

/**
 * jeusexit: ends the manager process of the node, with its engine containers.
 */
public class JeusExitCommand extends NodeControllerCommand {

	public JeusExitCommand(String nodeName, String realNodeName) {
		super("jeusexit", "end the manager process of the node", nodeName, realNodeName);
	}

	public void run(PrintStream out) throws Exception {
		NodeControllerStub stub = openConnection(out, nodeName);
		if (stub == null)
			return;
		try {
			stub.jeusExit();
			out.println("the manager of " + nodeName + " is ended");
		} finally {
			stub.disconnect();
		}
	}
}
