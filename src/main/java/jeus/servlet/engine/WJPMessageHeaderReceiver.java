/*
 * Reads a fixed-size WJP header from a non-blocking WebtoB channel and acts on it once it is
 * complete. readMessage fills the header buffer held by the WebtoBSocketInfo attached to the
 * stream handler, first from bytes the WebtoBBufferedInputStream already holds and then from the
 * channel; it returns the socket info once the header is full and null while bytes are missing.
 * receiveContent parses the header: pings are answered with a pong, system messages lead to a
 * reconnect, destroy or buffer reset, and other headers move the socket to a blocking-emulation
 * handler for a request processor. createContentReader must run before readMessage, because it
 * stores the handler that readMessage reads from.
 */
package jeus.servlet.engine;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;

import jeus.io.buffer.Buffer;
import jeus.io.handler.StreamContentHandlerCreator;
import jeus.io.handler.StreamContentReader;
import jeus.io.handler.StreamContentReceiver;
import jeus.io.handler.StreamContentWriter;
import jeus.io.handler.StreamHandler;
import jeus.io.handler.TimeoutAction;
import jeus.io.impl.nio.handler.NIOStreamHandler;
import jeus.servlet.ServletLoggers;
import jeus.servlet.connection.unified.UnifiedConnectorDummyWriter;
import jeus.servlet.engine.io.WebtoBBufferedInputStream;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;

public class WJPMessageHeaderReceiver implements StreamContentReceiver, StreamContentReader, StreamContentHandlerCreator {
    private static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.threadpool.webtob");

    private final WebtoBThreadPoolManager threadPoolManager;
    private NIOStreamHandler streamHandler;
    /**
     * Pings left before a pong carries JEUS information. It starts at 0, so the first pong carries
     * it; if getWjpConnectionNum returns 3, the next three pings count 3→2→1→0 and the fourth
     * sends the information again.
     */
    private int sendJeusInformationThreshold;

    public WJPMessageHeaderReceiver(WebtoBThreadPoolManager manager) {
        this.threadPoolManager = manager;
    }

    /**
     * read message from WebtoB
     * @return WebtoBSocketInfo
     * @throws Exception IOException for fail to read from webtob
     */
    public Object readMessage() throws Exception {
        // Set by createContentReader; null here if that has not run yet.
        final NIOStreamHandler readable = streamHandler;
        // check interest event on selection key
        if ((readable.getInterestEvents() & SelectionKey.OP_READ) == 0) {
            // just return
            return null;
        }

        // A handler no longer registered with its selector is skipped.
        if (!readable.isRegistered()) {
            return null;
        }

        // The attachment is the per-connection state that holds both buffers.
        final WebtoBSocketInfo socketInfo = (WebtoBSocketInfo) readable.attachment();
        final WebtoBBufferedInputStream webtoBBufferedInputStream = socketInfo.getWebtoBBufferedInputStream();

        final ByteBuffer wjpHeaderByteBuffer = socketInfo.getWJPHeaderByteBuffer();

        // fill the WJP header from data already buffered in WebtoBBufferedInputStream
        webtoBBufferedInputStream.fillWJPHeader(wjpHeaderByteBuffer);

        try {
            // Channel bytes go into the stream's own backing buffer, so bytes past the header stay
            // there for the request body.
            if (wjpHeaderByteBuffer.hasRemaining()) {
                final ByteBuffer buffer = webtoBBufferedInputStream.getAsByteBuffer();
                while (wjpHeaderByteBuffer.hasRemaining()) {
                    final int ret = readable.readFromChannel(buffer);
                    if (ret > 0) {
                        final int headerLengthToRead = wjpHeaderByteBuffer.remaining();
                        // The copy happens only when this single read returned at least the bytes
                        // still missing from the header.
                        if (headerLengthToRead <= ret) {
                            buffer.flip();
                            int currentLimit = buffer.limit();

                            // flip put the position at 0, so this limit exposes exactly the
                            // missing header bytes. Example: 8 missing, 100 read, so 8 are copied,
                            // and updateBufferIndex(8, 100) leaves 92 bytes in the stream.
                            buffer.limit(headerLengthToRead);
                            wjpHeaderByteBuffer.put(buffer);

                            // update internal byte array index
                            webtoBBufferedInputStream.updateBufferIndex(buffer.position(), currentLimit);
                        }
                    } else if (ret == 0) {
                        // No data yet; the partial header stays in wjpHeaderByteBuffer and the
                        // next call continues from it.
                        return null;
                    } else {
                        // A negative count means end of stream; the catch below handles the
                        // exception.
                        throw new EOFException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3352, socketInfo));
                    }
                }
            }

            return socketInfo;
        } catch (Exception ex) {
            if (logger.isLoggable(JeusMessage_WebContainer2._3351_LEVEL)) {
                logger.log(JeusMessage_WebContainer2._3351_LEVEL, JeusMessage_WebContainer2._3351, socketInfo, ex);
            }

            // Any failure drops this connection and asks for a new one with the same id and svri;
            // the caller then gets null.
            socketInfo.destroy();
            threadPoolManager.requestNewConnection(socketInfo.getConnectionId(), socketInfo.getSvri());
        }
        return null;
    }

    @Override
    public void receiveContent(Object target, StreamHandler streamHandler, byte[] header) {
        WebtoBSocketInfo socketInfo = (WebtoBSocketInfo) target;

        // threre is no need to consider the case where remaining() is not 0, since, we read header until the buffer is full.
        final ByteBuffer wjpHeaderByteBuffer = socketInfo.getWJPHeaderByteBuffer();
        // Resets position and limit so the next header can be read into this buffer.
        wjpHeaderByteBuffer.clear();

        byte[] headerBuf = socketInfo.getWJPHeaderBuffer();

        try {
            WJPHeader wjpHeader = threadPoolManager.createWJPHeader();
            wjpHeader.parseHeader(headerBuf, threadPoolManager.isLongTypeLengthBodySupported());

            if (wjpHeader.isPing()) {
                if (logger.isLoggable(JeusMessage_WebContainer2._3365_LEVEL)) {
                    logger.log(JeusMessage_WebContainer2._3365_LEVEL, JeusMessage_WebContainer2._3365, socketInfo);
                }

                int sendJeusInformationThreshold = this.sendJeusInformationThreshold;
                // Pongs carry JEUS information only when the countdown has reached 0; otherwise
                // the countdown drops by one.
                boolean sendJeusInformation = (sendJeusInformationThreshold == 0);

                if (sendJeusInformation == false) {
                    this.sendJeusInformationThreshold = --sendJeusInformationThreshold;
                }

                byte[] newHeader = wjpHeader.makePongMessage(headerBuf, sendJeusInformation);

                // When the pong was built in place, the cleared buffer writes the whole header
                // array; clearing again undoes the position the write moved.
                if (headerBuf == newHeader) {
                    streamHandler.write(wjpHeaderByteBuffer);
                    wjpHeaderByteBuffer.clear();
                } else {
                    streamHandler.write(ByteBuffer.wrap(newHeader));
                }

                if (sendJeusInformation) {
                    this.sendJeusInformationThreshold = threadPoolManager.getConnectionDescriptor().getThreadPoolDescriptor().getWjpConnectionNum();
                }

                return;
            }

            // System messages never go to a request processor. Shutdown and client-closed
            // reconnect, an unregister reply only destroys, a suspend reply resets the buffer, and
            // others are ignored.
            if (wjpHeader.isSystemMessage()) {
                if (wjpHeader.isWebtoBShutdown()) {
                    if (logger.isLoggable(JeusMessage_WebContainer2._3362_LEVEL)) {
                        logger.log(JeusMessage_WebContainer2._3362_LEVEL, JeusMessage_WebContainer2._3362, socketInfo);
                    }
                    reconnect(socketInfo);
                } else if (wjpHeader.isClientClosed()) {
                    if (logger.isLoggable(JeusMessage_WebContainer2._3363_LEVEL)) {
                        logger.log(JeusMessage_WebContainer2._3363_LEVEL, JeusMessage_WebContainer2._3363, socketInfo);
                    }
                    reconnect(socketInfo);

                } else if (wjpHeader.isUnregisterReply()) {
                    socketInfo.destroy();

                } else if (wjpHeader.isSuspendReply()) {
                    wjpHeaderByteBuffer.clear();
                }

                return;
            }

            // The socket leaves non-blocking selection and gets a blocking-emulation handler on
            // the same selector, so the request processor can read the body.
            streamHandler.deregister();
            WebtoBStreamHandlerSocket socket = (WebtoBStreamHandlerSocket) socketInfo.getSocket();
            socket.registerBlockingModeEmulationStreamHandler(streamHandler.getSelector());

            socketInfo.setCurrentWJPHeader(wjpHeader);
            threadPoolManager.offerRequestProcessor(socket);
        } catch (Throwable ex) {
            if (logger.isLoggable(JeusMessage_WebContainer2._3353_LEVEL)) {
                logger.log(JeusMessage_WebContainer2._3353_LEVEL, JeusMessage_WebContainer2._3353, socketInfo, ex);
            }

            wjpHeaderByteBuffer.clear();
            reconnect(socketInfo);
        }
    }

    /**
     * Destroys the connection, then requests a replacement under the same connection id and svri.
     */
    private void reconnect(WebtoBSocketInfo socketInfo) {
        socketInfo.destroy();
        threadPoolManager.requestNewConnection(socketInfo.getConnectionId(), socketInfo.getSvri());
    }

    /**
     * Left empty; readMessage handles its own read failures.
     */
    @Override
    public void receiveException(Exception e, StreamHandler reader) {
    }

    public void eventOccurred(NIOStreamHandler.SELECTION_KEY_EVENT eventType) {
    }

    @Override
    public StreamContentReader createContentReader(StreamHandler streamHandler, int bufferSize) throws IOException {
        // Each call replaces the handler that readMessage uses; this object acts as the reader.
        this.streamHandler = (NIOStreamHandler) streamHandler;
        return this;
    }

    public StreamContentWriter createContentWriter(int bufferSize, StreamHandler streamHandler) {
        // don't have to write something.
        return new UnifiedConnectorDummyWriter();
    }

    @Override
    public TimeoutAction createTimeoutAction() {
        // Each call gives a new timeout action bound to the same thread pool manager.
        return new WJPConnectionTimeoutAction(threadPoolManager);
    }

    @Override
    public ByteBuffer createByteBuffer(int capacity) {
        // Heap buffer, while createBuffer below allocates direct memory.
        return ByteBuffer.allocate(capacity);
    }

    @Override
    public Buffer createBuffer(int capacity) {
        return Buffer.allocateDirect(capacity);
    }

    public Object getPiggybackData(byte[] bytes) throws IOException {
        // Headers carry no piggyback data here.
        return null;
    }

    @Override
    public void close() {
    }
}
