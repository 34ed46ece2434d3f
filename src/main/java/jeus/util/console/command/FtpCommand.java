/*
 * Copies a local regular file to the node through a node controller stub, naming the destination
 * with a prefix: the application home by default, or the absolute directory given as argument.
 * Once the stub is obtained, it is disconnected whether or not the transfer succeeds.
 */
package jeus.util.console.command;

import java.io.File;
import java.io.PrintStream;

import jeus.server.NodeControllerStub;
import jeus.util.console.Argument;
import jeus.util.console.OptionalArgument;

/**
 * ftp: sends a local file to the node, into its application home or the given directory.
 */
public class FtpCommand extends NodeControllerCommand {
	private final Argument fileArg;
	private final OptionalArgument dirArg;

	public FtpCommand(String nodeName, String realNodeName) {
		super("ftp", "send a local file to the node", nodeName, realNodeName);
		fileArg = new Argument("file", "the local file");
		registerArgument(fileArg);
		dirArg = new OptionalArgument("directory", "the directory on the node", "the application home of the node");
		registerArgument(dirArg);
	}

	public void run(PrintStream out) throws Exception {
		File file = new File(fileArg.getValue());
		// Directories and missing paths are refused before any connection is opened.
		if (!file.isFile()) {
			out.println("no such file: " + file);
			return;
		}
		// The destination keeps the local file name; for example, a.ear with directory /tmp
		// becomes abs:/tmp/a.ear, and without a directory it becomes web:/app_home/a.ear.
		String dest = (dirArg.isSet() ? "abs:" + dirArg.getValue() : "web:/app_home") + "/" + file.getName();
		NodeControllerStub stub = openConnection(out, nodeName);
		// A null stub ends the command without a transfer.
		if (stub == null)
			return;
		try {
			if (stub.ftp(file.getCanonicalPath(), dest, false))
				out.println(file + " is sent to " + nodeName + " (" + dest + ")");
			else
				out.println("failed to send " + file + " to " + nodeName);
		} finally {
			stub.disconnect();
		}
	}
}
