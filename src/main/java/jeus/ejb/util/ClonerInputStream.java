package jeus.ejb.util;

import java.io.PipedInputStream;

/**
 * The reading end of the pipe a Cloner copies objects through. The Cloner writes a whole object
 * before it reads it back on the same thread, so the pipe must hold the serialized object: its
 * buffer is 256 KB instead of the default 1 KB.
 */
public class ClonerInputStream extends PipedInputStream {
	static final int PIPE_SIZE = 256 * 1024;

	public ClonerInputStream() {
		super(PIPE_SIZE);
	}
}
