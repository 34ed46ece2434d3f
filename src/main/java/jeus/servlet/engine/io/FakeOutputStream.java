/*
 * Lets a Buffer be used as an OutputStream: every write goes straight into the buffer given to
 * setByteBuffer, which must be set before the first write. Flush and close do nothing.
 */
package jeus.servlet.engine.io;

import java.io.IOException;
import java.io.OutputStream;

class FakeOutputStream extends OutputStream {
    protected byte[] singleByteBuffer = new byte[1];
    private Buffer byteBuffer;

    public void setByteBuffer(Buffer buf) {
	this.byteBuffer = buf;
    }

    /** {@inheritDoc} */
    public void write(int b) throws IOException {
	// Keeps only the low eight bits, so 0x1FF is written as 0xFF.
	singleByteBuffer[0] = (byte) (b & 0xff);
	byteBuffer.write(singleByteBuffer[0]);
    }

    /** {@inheritDoc} */
    public void write(byte b[], int off, int len) throws IOException {
	byteBuffer.write(b, off, len);
    }

    /** {@inheritDoc} */
    public void flush() throws IOException {
    }

    /** {@inheritDoc} */
    public void close() throws IOException {
    }

}
