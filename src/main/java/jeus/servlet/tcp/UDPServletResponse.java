/*
 * Servlet response for UDP requests whose output stream is a UDPOutputStream that is given the
 * request packet; clearing ignores the socket-reuse flag, and closing on exit does nothing.
 */
package jeus.servlet.tcp;

import java.io.IOException;
import java.net.DatagramPacket;

import jeus.servlet.engine.ContextGroup;
import jeus.servlet.engine.io.UDPOutputStream;
import jeus.servlet.engine.io.WebServerOutputStream;

public class UDPServletResponse extends TCPServletResponse {

    public UDPServletResponse(ContextGroup group, TCPDispatcherConfig config, WebServerOutputStream out) {
        super(group, config, out);
    }

    /**
     * out must be a UDPOutputStream, or the cast throws ClassCastException.
     */
    public void setRequestPacket(DatagramPacket packet) {
        ((UDPOutputStream) out).setRequestPacket(packet);
    }

    public void clearing() {
        super.clearing();
    }

    public void clearing(boolean socketReused) {
        super.clearing();
    }

    public void closeOnExit() throws IOException {
    }

    // to prevent from being called flush when socket dose not reused.
    public boolean isCloseOnExit() {
        return true;
    }
}
