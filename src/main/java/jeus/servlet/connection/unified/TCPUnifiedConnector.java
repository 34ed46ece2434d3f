/*
 * Sets up a unified connector for the TCP servlet listener with a TCPThreadPoolManager as its
 * pool. When NIO is on, it supplies a TCP handler creator tied to that pool and a
 * RequestBufferedInputStream layered over an ExtendedBufferedInputStream. Otherwise both choices
 * fall back to the superclass. In secure NIO mode, both recognize and makeBufferedInputStream read
 * one byte from their input stream before returning.
 */
package jeus.servlet.connection.unified;

import java.io.IOException;
import java.io.InputStream;

import jeus.servlet.common.WebContainerManager;
import jeus.servlet.engine.ContainerException;
import jeus.servlet.engine.TCPThreadPoolManager;
import jeus.servlet.engine.descriptor.ConnectionDescriptor;
import jeus.servlet.engine.io.ExtendedBufferedInputStream;
import jeus.servlet.engine.io.RequestBufferedInputStream;
import jeus.transport.TransportException;
import jeus.transport.unification.UnifiedServerTransport;

public class TCPUnifiedConnector extends UnifiedConnector {

    public TCPUnifiedConnector(WebContainerManager webContainerMngr, ConnectionDescriptor desc)
            throws ContainerException {

        super(webContainerMngr, desc, false);

        // Assigned after super returns; newUnifiedConnectorHandlerCreator casts poolManager to
        // TCPThreadPoolManager, so it must stay that type.
        poolManager = new TCPThreadPoolManager(webContainerMngr, desc);
    }

    protected UnifiedConnectorHandlerCreator newUnifiedConnectorHandlerCreator() {
        // With NIO, the handler creator pairs a TCP timeout action for this listener id with the
        // TCP pool.
        if (isUseNIO) {
            return new TCPUnifiedConnectorHandlerCreator(new TCPUnifiedConnectorTimeoutAction(connDesc
                    .getListenerId(), this), (TCPThreadPoolManager) poolManager);
        }
        return super.newUnifiedConnectorHandlerCreator();
    }

    @Override
    protected InputStream makeBufferedInputStream(InputStream originalInputStream) {
        if (isUseNIO) {
            ExtendedBufferedInputStream extendedBufferedInputStream = new ExtendedBufferedInputStream(
                    originalInputStream, RequestBufferedInputStream.DEFAULT_BUFFER_SIZE);
            RequestBufferedInputStream requestBufferedInputStream = new RequestBufferedInputStream(
                    RequestBufferedInputStream.DEFAULT_BUFFER_SIZE, extendedBufferedInputStream,
                    bodySavingDirectory);
            // In secure NIO mode, one byte is read from the original stream and, unless the stream
            // has ended, kept as buffer byte 0 with limit 1, so later parsing still sees it. An
            // IOException or end of stream leaves the buffer and limit untouched.
            if (isSecure()) {
                try {
                    int firstByte = originalInputStream.read();
                    if (firstByte != -1) {
                        requestBufferedInputStream.getBufferRef()[0] = (byte) firstByte;
                        requestBufferedInputStream.setLastBufferLimit(1);
                    }
                } catch (IOException ignored) {
                }
            }
            return requestBufferedInputStream;
        } else {
            return super.makeBufferedInputStream(originalInputStream);
        }
    }

    public String getProtocol_2() {
        return "TCP Servlet Listener";
    }

    /**
     * Always true for this connector.
     */
    public boolean isExclusive() {
        return true;
    }

    /**
     * Accepts every transport. In secure NIO mode it first reads and discards one byte, and an
     * IOException from that read is rethrown wrapped in a TransportException.
     */
    public boolean recognize(UnifiedServerTransport transport) throws TransportException {
        if (isUseNIO && isSecure()) {
            try {
                transport.getInputStream().read();
            } catch (IOException e) {
                throw new TransportException(e);
            }
        }
        return true;
    }

}
