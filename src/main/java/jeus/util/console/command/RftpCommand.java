/*
 * Fetches a file from a node to the local machine over the node controller connection from
 * openConnection. The connection is disconnected in a finally block even when the transfer throws.
 */
package jeus.util.console.command;

import java.io.File;
import java.io.PrintStream;

import jeus.server.NodeControllerStub;
import jeus.util.console.Argument;
import jeus.util.console.OptionalArgument;

/**
 * rftp: fetches a file of the node into a local file or directory.
 */
public class RftpCommand extends NodeControllerCommand {
	private final Argument fileArg;
	private final OptionalArgument localArg;

	public RftpCommand(String nodeName, String realNodeName) {
		super("rftp", "fetch a file of the node", nodeName, realNodeName);
		fileArg = new Argument("file", "the absolute path of the file on the node");
		registerArgument(fileArg);
		localArg = new OptionalArgument("local_path", "the local file or directory", "the current directory");
		registerArgument(localArg);
	}

	public void run(PrintStream out) throws Exception {
		String remote = fileArg.getValue();
		File local = new File(localArg.isSet() ? localArg.getValue() : ".");
		// A directory target gets the remote file's name, so remote "/logs/a.log" with no local
		// path is saved as ./a.log.
		if (local.isDirectory())
			local = new File(local, new File(remote).getName());
		NodeControllerStub stub = openConnection(out, nodeName);
		if (stub == null)
			return;
		try {
			// The remote path is prefixed with "abs:/", and the local path is made canonical
			// before the transfer.
			stub.rftp("abs:/" + remote, local.getCanonicalPath());
			out.println(remote + " of " + nodeName + " is fetched to " + local);
		} finally {
			stub.disconnect();
		}
	}
}
