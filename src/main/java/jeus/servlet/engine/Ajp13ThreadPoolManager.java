package jeus.servlet.engine;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import jeus.servlet.common.WebContainerManager;
import jeus.servlet.engine.descriptor.ConnectionDescriptor;
import jeus.servlet.engine.io.Ajp13OutputStream;
import jeus.servlet.engine.io.WebServerOutputStream;

/**
 * Threads of an AJP13 listener. A web server keeps its AJP connections open and sends request
 * after request on them, so a processor keeps its thread for the life of its connection, whatever
 * IO mode the listener uses.
 */
public class Ajp13ThreadPoolManager extends ThreadPoolManager {

	public Ajp13ThreadPoolManager(WebContainerManager webContainerManager, ConnectionDescriptor desc) {
		super(webContainerManager, desc, desc.getListenerId(), true, new ConnectionCutoffHandler(desc.getListenerId()));
	}

	@Override
	protected RequestProcessor newRequestProcessor(Socket socket) {
		return new Ajp13RequestProcessor(this, socket);
	}

	/**
	 * Serves the AJP13 forward requests of one connection. The AJP connection outlives the HTTP
	 * requests on it, so only an error or a request that cannot be read closes it.
	 */
	private static final class Ajp13RequestProcessor extends RequestProcessor {
		private final Socket socket;

		Ajp13RequestProcessor(ThreadPoolManager manager, Socket socket) {
			super(manager);
			this.socket = socket;
			this.clientInfo = socket.toString();
		}

		@Override
		protected boolean prepareProcessing() throws IOException {
			initializeRequestAndResponse(false, socket);
			request.setSocket(socket);
			response.setSocket(socket);
			return true;
		}

		@Override
		protected HttpServletRequestImpl createRequest(ThreadPoolManager poolManager, RequestHeader header, WebServerOutputStream wos) {
			return new Ajp13ServletRequest(poolManager, header, (Ajp13OutputStream) wos);
		}

		@Override
		protected HttpServletResponseImpl createResponse(WebContainerManager webContainerMngr, WebServerOutputStream wos) {
			return new HttpServletResponseImpl(webContainerMngr, wos);
		}

		@Override
		protected WebServerOutputStream createOutputStream(OutputStream out, int bufferSize) {
			return new Ajp13OutputStream(out, bufferSize, connectionDescriptor.getPostdataReadTimeout());
		}

		@Override
		protected boolean handleThrowableByProtocol(Throwable throwable) {
			keepAlive = false;
			return false;
		}

		@Override
		protected void afterCleanupRequest(Throwable throwable) {
			if (!requestSuccessfullyRead || !keepAlive || throwable != null) {
				terminate();
			} else {
				poolManager.free(socket, false);
			}
		}

		public void terminate() {
			terminated = true;
			closeSocket(socket);
		}

		@Override
		public void threadExitCallback() {
			terminate();
		}

		@Override
		public String toString() {
			return "ajp13:" + clientInfo;
		}
	}
}
