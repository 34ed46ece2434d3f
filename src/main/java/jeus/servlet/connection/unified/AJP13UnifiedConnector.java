/*
 * Plugs AJP13 traffic into the unified listener. The connector claims a connection only when its
 * first two bytes match the AJP receive magic number. It reads requests through an AJP-specific
 * input stream and dispatches them through an AJP thread pool.
 */
package jeus.servlet.connection.unified;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import jeus.servlet.common.WebContainerManager;
import jeus.servlet.engine.Ajp13ThreadPoolManager;
import jeus.servlet.engine.ContainerException;
import jeus.servlet.engine.descriptor.ConnectionDescriptor;
import jeus.servlet.engine.io.Ajp13Constants;
import jeus.servlet.engine.io.Ajp13InputStream;
import jeus.transport.TransportException;
import jeus.transport.unification.UnifiedServerTransport;

public class AJP13UnifiedConnector extends UnifiedConnector {
	
	public AJP13UnifiedConnector(WebContainerManager webContainerManager, ConnectionDescriptor desc) throws ContainerException {
		super(webContainerManager, desc,
				false); // not need body saving directory for AJP
		// The pool manager is assigned after the superclass constructor returns, so the base class
		// cannot rely on it during its own construction.
		this.poolManager = new Ajp13ThreadPoolManager(webContainerManager, desc);
	}

	@Override
	protected InputStream makeBufferedInputStream(InputStream originalInputStream){
		return new Ajp13InputStream(originalInputStream);
	}
	
	@Override
	public String getProtocol(){
		return "AJP13 Listener";
	}

	@Override
	public boolean isExclusive() {
		// Returns false unconditionally, unlike the HTTP connector, whose result depends on the
		// descriptor.
		return false;
	}

	@Override
	public boolean recognize(UnifiedServerTransport transport)
			throws TransportException {
		try {
			DataInput dataInput = new DataInputStream(transport.getInputStream());
			// readShort reads the first two bytes as one big-endian signed value; if the stream
			// ends early it throws an IOException, which is wrapped below.
			short magic = dataInput.readShort();
			if(magic != Ajp13Constants.RX_MAGIC){
				return false;
			}
		}catch( IOException e){
			throw new TransportException(e);
		}
		return true;
	}
}
