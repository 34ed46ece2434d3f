package jeus.servlet.engine.io;

import java.nio.ByteBuffer;

/**
 * Stands for "no body bytes yet": nothing remains, and reading it yields nothing.
 */
class EmptySocketChannelByteBuffer extends SocketChannelByteBuffer {

	EmptySocketChannelByteBuffer() {
		super(ByteBuffer.allocate(0));
	}
}
