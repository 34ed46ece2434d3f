/*
 * Base for the NIO and blocking writers. useCustomSerialization always answers false, and
 * getBufferAsByte always throws an IOException that names the value's class.
 */
package jeus.server.filetransfer;

import java.io.IOException;

import jeus.io.handler.PacketIterator;
import jeus.io.handler.StreamContentWriter;

public abstract class FileTransferMessageConverter implements StreamContentWriter{
	public boolean useCustomSerialization(Object toBeWritten) {
		return false;
	}

	public PacketIterator getBufferAsByte(Object toBeWritten, byte[] header) throws IOException {
		throw new IOException("Unable to convert " + toBeWritten.getClass().getName() + " to byte array.");
	}
}
