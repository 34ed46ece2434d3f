package jeus.util.net;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.channels.SocketChannel;

import jeus.util.OS;

/**
 * The sockets to a web server. On the same host it may be reached through a Unix domain socket in
 * its "path" directory (or, on Windows, its IPC port); otherwise through TCP.
 */
public class JeusNetUtil {
	/**
	 * Whether Unix domain sockets can be used here (all systems but Windows).
	 */
	public static final boolean pipeSupported = !OS.isWindows();

	/**
	 * An unconnected socket to the handler thread hthId of a web server.
	 *
	 * @param useDomainSocket whether to use the local socket: the Unix domain socket
	 *                        "[pathDir]hth[hthId]", or on Windows the TCP port ipcBasePort + hthId
	 *                        of this host
	 * @param useNio          whether the socket is to be used by a selector (then it has a channel)
	 */
	public static SocketWrapper getWebtobSocket(String host, int port, boolean useDomainSocket, String pathDir, int hthId,
			int ipcBasePort, boolean useNio) throws IOException {
		if (useDomainSocket) {
			if (pipeSupported) {
				if (pathDir == null)
					throw new IOException("the web server home is not set, so its socket path is unknown");
				String dir = pathDir.endsWith(File.separator) ? pathDir : pathDir + File.separator;
				return new SocketWrapper(new PipeSocket(dir + "hth" + hthId), host, port);
			}
			return new SocketWrapper(newSocket(useNio), NetworkConstants.LOCAL_LOOPBACK_ADDRESS, ipcBasePort + hthId, true);
		}
		return new SocketWrapper(newSocket(useNio), host, port);
	}

	private static Socket newSocket(boolean useNio) throws IOException {
		return useNio ? SocketChannel.open().socket() : new Socket();
	}
}
