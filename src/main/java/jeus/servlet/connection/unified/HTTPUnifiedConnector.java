/*
 * Serves plain, secure and admin HTTP on the unified listener, and it accepts every connection
 * handed to it. Both constructors install an HTTP thread pool and decide whether a leading byte
 * must be carried into the request buffer. In NIO mode the connector supplies its own handler
 * creator with a timeout action and a two-layer buffered stream. Otherwise it falls back to the
 * base class for both.
 */
package jeus.servlet.connection.unified;

import java.io.IOException;
import java.io.InputStream;

import jeus.servlet.common.WebContainerManager;
import jeus.servlet.engine.ContainerException;
import jeus.servlet.engine.HttpThreadPoolManager;
import jeus.servlet.engine.descriptor.ConnectionDescriptor;
import jeus.servlet.engine.io.ExtendedBufferedInputStream;
import jeus.servlet.engine.io.RequestBufferedInputStream;
import jeus.transport.TransportException;
import jeus.transport.unification.UnifiedServerTransport;

public class HTTPUnifiedConnector extends UnifiedConnector {
    /**
     * This is true for secure or admin listeners and is read only on the NIO path of
     * makeBufferedInputStream.
     */
    private final boolean needToSaveOneByte;

    public HTTPUnifiedConnector(WebContainerManager webContainerMngr, ConnectionDescriptor connDesc)
            throws ContainerException {
        super(webContainerMngr, connDesc, true);

        this.poolManager     = new HttpThreadPoolManager(webContainerMngr, connDesc);
        this.needToSaveOneByte = isSecure() || connDesc.isAdminHttp();
    }

    /**
     * Package-private constructor that lets subclasses decide whether a body saving directory is needed.
     */
    HTTPUnifiedConnector(WebContainerManager webContainerMngr, ConnectionDescriptor connDesc, boolean needWorkspaceDirectory)
            throws ContainerException {
        super(webContainerMngr, connDesc, needWorkspaceDirectory);

        this.poolManager     = new HttpThreadPoolManager(webContainerMngr, connDesc);
        // Unlike the public constructor, this one reads the secure flag straight from the
        // descriptor rather than through isSecure().
        this.needToSaveOneByte = connDesc.isSecure() || connDesc.isAdminHttp();
    }

    @Override
    protected UnifiedConnectorHandlerCreator newUnifiedConnectorHandlerCreator() {
        if (isUseNIO) {
            // The timeout action is keyed by the listener id and holds a reference back to this
            // connector.
            return new HTTPUnifiedConnectorHandlerCreator(new HTTPUnifiedConnectorTimeoutAction(connDesc.getListenerId(), this), poolManager);
        }

        return super.newUnifiedConnectorHandlerCreator();
    }

    @Override
    protected InputStream makeBufferedInputStream(InputStream originalInputStream){
        if(isUseNIO) {
            ExtendedBufferedInputStream extendedBufferedInputStream =
                    new ExtendedBufferedInputStream(originalInputStream, RequestBufferedInputStream.DEFAULT_BUFFER_SIZE);
            RequestBufferedInputStream requestBufferedInputStream =
                    new RequestBufferedInputStream(RequestBufferedInputStream.DEFAULT_BUFFER_SIZE, extendedBufferedInputStream, bodySavingDirectory);

            // One byte is read from the raw stream, bypassing both buffers, and placed at buffer
            // index 0 with limit 1 so that it is delivered first. For example, a read returning 71
            // stores byte 71 and sets the limit to 1. End of stream (-1) or an IOException leaves
            // the buffer empty.
            if(needToSaveOneByte){
                try{
                    int firstByte = originalInputStream.read();
                    if(firstByte != -1){
                        requestBufferedInputStream.getBufferRef()[0] = (byte)firstByte;
                        requestBufferedInputStream.setLastBufferLimit(1);
                    }
                }catch(IOException ignored){ }
            }
            return requestBufferedInputStream;
        } else {
            return super.makeBufferedInputStream(originalInputStream);
        }
    }

    @Override
    public String getProtocol(){
        return "HTTP Listener";
    }

    @Override
    public boolean isExclusive() {
        // Exclusive only when the listener is neither admin nor secure; for example, a secure
        // listener yields false.
        return !connDesc.isAdminHttp() && !connDesc.isSecure();
    }

    @Override
    public boolean recognize(UnifiedServerTransport transport) throws TransportException {
        // For secure NIO listeners one byte is read from the transport and discarded, and a failed
        // read becomes a TransportException. In every other case nothing is read, and the method
        // always returns true.
        if(isUseNIO && isSecure()) {
            try {
                transport.getInputStream().read();
            } catch (IOException e) {
                throw new TransportException(e);
            }
        }

        return true;
    }
}
