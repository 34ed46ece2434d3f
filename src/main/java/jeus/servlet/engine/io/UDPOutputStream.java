/*
 * Sends servlet response bytes back to whoever sent the request datagram. Output reaches an inner
 * stream that keeps only the most recent chunk. On flush, that chunk goes out through the
 * connector as one datagram to the request packet's address and port. No web server header is
 * added.
 */
package jeus.servlet.engine.io;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;

import jeus.servlet.connection.UDPConnector;

public class UDPOutputStream extends WebServerOutputStream {

    private UDPConnector connector;
    private DatagramPacket requestPacket;

    public UDPOutputStream(OutputStream os, int bufsize, UDPConnector connector) {
	super(null, bufsize);
	initializeAdaptor();
	// Whatever stream was passed in is not used; out becomes the inner datagram stream.
	out = new DummyOutputStream();
	this.connector = connector;
    }

    public void setRequestPacket(DatagramPacket packet) {
	this.requestPacket = packet;
    }

    public int getWebServerHeaderSize() {
	return 0;
    }

    public void setWebServerHeader(boolean last, int totalCount, int pos, byte[] buf) {

    }

    protected void webServerFinish() {
	// Drops the request and clears the held chunk, so a flush after this has no target address.
	requestPacket = null;
	try {
	    out.close();
	} catch (Exception e) {
	}
    }

    /**
     * Holds the last written chunk and sends it as a datagram back to the
     * requester on flush.
     */
    private class DummyOutputStream extends OutputStream {
	private byte[] buf;
	private int offset;
	private int length;

	DummyOutputStream() {
	}

	public void close() throws IOException {
	    buf = null;
	    offset = 0;
	    length = 0;
	}

	public void flush() throws IOException {
	    // Needs a request packet set through setRequestPacket. Only the last chunk written is
	    // sent.
	    DatagramPacket packet = new DatagramPacket(buf, offset, length, requestPacket.getAddress(),
		    requestPacket.getPort());
	    connector.send(packet);
	}

	public void write(byte[] b, int off, int len) throws IOException {
	    // Holds a reference to the caller's array instead of copying it, so a later write replaces
	    // it.
	    buf = b;
	    offset = off;
	    length = len;
	}

	public void write(byte[] b) throws IOException {
	}

	public void write(int b) throws IOException {
	}

    }
}
