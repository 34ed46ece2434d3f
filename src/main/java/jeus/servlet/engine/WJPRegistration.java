/*
 * Sets out the WJP handshake for a pool manager: build the registration message, read its reply
 * into a WebtoBSocketInfo, build shutdown, suspend and resume requests, and check the reply's
 * magic number for supported features.
 */
package jeus.servlet.engine;

import java.io.DataInputStream;
import java.io.IOException;

public interface WJPRegistration {
    byte[] makeRegistrationMessage(boolean suspendSupported, int webtobThreadPoolSize, int engineId, boolean longTypeLength);

    void readRegstrationReply(DataInputStream dis, byte[] reply, WebtoBSocketInfo socketInfo) throws IOException;

    int getHeaderSize();

    boolean isQueueSizeRequestSupported(int magicNumber);

    boolean isSuspendSupported(int magicNumber);

    boolean isLongTypeLengthSupported(int magicNumber);

    byte[] makeShutdownRequest();

    byte[] makeSuspendRequest(WebtoBSocketInfo socketInfo);

    byte[] makeResumeRequest(WebtoBSocketInfo socketInfo);
}
