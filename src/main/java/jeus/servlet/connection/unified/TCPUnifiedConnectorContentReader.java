/*
 * Reads one TCP request off a non-blocking channel in pieces, resuming across selector wake-ups.
 * It first reads a fixed-length header block whose size comes from the dispatcher config, then a
 * body whose length the config parses out of that header. Progress is kept in the RequestHeader
 * (header offset, body length still to read) and in the RequestBufferedInputStream (buffer start,
 * limit and next-request offsets), so each readMessage call continues where the previous one
 * stopped. readMessage returns null while more data is needed or after closing the socket, and
 * returns the socket once the request is complete. Along the way it sets the shared timeout
 * action's state to 1 (header), 2 (body) or 3 (processing).
 */
package jeus.servlet.connection.unified;

import static jeus.servlet.logger.message.JeusMessage_WebContainer0.*;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;

import jeus.io.handler.StreamHandler;
import jeus.io.impl.nio.NIOSelector;
import jeus.io.impl.nio.handler.NIOStreamHandler;
import jeus.servlet.ServletLoggers;
import jeus.servlet.engine.RequestHeader;
import jeus.servlet.engine.TCPThreadPoolManager;
import jeus.servlet.engine.ThreadPoolManager;
import jeus.servlet.engine.descriptor.ConnectionDescriptor;
import jeus.servlet.engine.io.RequestBufferedInputStream;
import jeus.servlet.tcp.TCPDispatcherConfig;
import jeus.util.HexaDump;
import jeus.util.logging.JeusLogger;

public class TCPUnifiedConnectorContentReader extends UnifiedConnectorContentReader {
    private static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.listener.tcp");

    /**
     * Listener ids read once at class load from a comma-separated system property. StringTokenizer
     * drops empty tokens but keeps spaces, so "a, b" yields "a" and " b".
     */
    private static final Set<String> rehandshakeSupportListeners = new HashSet<String>();

    static {
        String listeners = System.getProperty("jeus.servlet.tcp.rehandshakeSupportTcpListeners");
        if (listeners != null) {
            StringTokenizer st = new StringTokenizer(listeners, ",");
            while (st.hasMoreTokens()) {
                String listener = st.nextToken();
                rehandshakeSupportListeners.add(listener);
            }
        }
    }

    private final ThreadPoolManager threadPoolManager;
    private final ConnectionDescriptor connectionDescriptor;
    private final UnifiedConnectorSocket socket;
    private final RequestBufferedInputStream requestBufferedInputStream;
    /**
     * True only for a secure listener whose id is in the set above; it makes the finished socket
     * request a stream handler exchange even when bytes follow the body.
     */
    private final boolean isRehandshakeSupport;
    private final TCPDispatcherConfig config;

    /**
     * The stream handler must be an NIOStreamHandler whose socket is a UnifiedConnectorSocket
     * reading from a RequestBufferedInputStream; otherwise these casts throw ClassCastException.
     */
    public TCPUnifiedConnectorContentReader(StreamHandler streamHandler,
                                            UnifiedConnectorTimeoutAction unifiedConnectorTimeoutAction,
                                            TCPThreadPoolManager threadPoolManager) {
        super(streamHandler, unifiedConnectorTimeoutAction);

        this.threadPoolManager = threadPoolManager;
        connectionDescriptor = threadPoolManager.getConnectionDescriptor();

        NIOStreamHandler nioStreamHandler = (NIOStreamHandler) streamHandler;

        socket = (UnifiedConnectorSocket) nioStreamHandler.getSocket();
        requestBufferedInputStream = (RequestBufferedInputStream) socket.getInputStream();

        isRehandshakeSupport = threadPoolManager.getConnectionDescriptor().isSecure() &&
                rehandshakeSupportListeners.contains(threadPoolManager.getListenerId());
        config = threadPoolManager.getDispatcherConfig();
    }

    public Object readMessage() throws Exception {
        final NIOStreamHandler nioStreamHandler = (NIOStreamHandler) streamHandler;
        if (logger.isLoggable(_1701_LEVEL)) {
            logger.log(_1701_LEVEL, _1701, nioStreamHandler, nioStreamHandler.getInterestEvents());
        }

        // Without read interest on the handler there is nothing to read in this call.
        if ((nioStreamHandler.getInterestEvents() & SelectionKey.OP_READ) == 0) {
            return null;
        }

        if (!nioStreamHandler.isRegistered()) {
            return null;
        }

        // If the worker-use flag was true, it is reset to false and read interest is dropped, so
        // the selector stops reporting reads for this socket.
        if (socket.compareAndSetUsingByWorkerThread(true, false)) {
            nioStreamHandler.removeEventOp(SelectionKey.OP_READ);
            if (logger.isLoggable(_1715_LEVEL)) {
                logger.log(_1715_LEVEL, _1715, nioStreamHandler);
            }
            return null;
        }

        RequestHeader requestHeader = requestBufferedInputStream.getRequestHeader();
        if (logger.isLoggable(_1702_LEVEL)) {
            logger.log(_1702_LEVEL, _1702, nioStreamHandler,
                    socket.hashCode(), requestHeader.hashCode(), requestHeader.getRequestParsingState());
        }

        // Decides whether this call resumes the header read or goes straight to body reading in
        // the body buffer.
        boolean requestHeadersetted = requestHeader.isHeaderParsed();

        boolean requestHeaderJustParsed = false;
        int bytesRead = 0;

        int headerLength = config.getHeaderLength();
        byte[] headerBuf = requestHeader.getHeaderLineBuf(headerLength);
        // Number of header bytes already copied by earlier calls; the copy below continues from
        // here.
        int headerLineOffset = requestHeader.getHeaderLineOffset();
        ByteBuffer netByteBuffer;
        // read header
        if (!requestHeadersetted) {
            netByteBuffer = requestBufferedInputStream.getHeaderBufferAsByteBuffer();

            requestHeader.getMethodBytes().setString("GET");
            requestHeader.getProtocolBytes().setString("HTTP/0.9");

            if (!requestHeader.isHeaderParsed()) {
                // request header parsing state
                unifiedConnectorTimeoutAction.setState(1);
                unifiedConnectorTimeoutAction.setSocketAndRequestHeader(socket, requestHeader);
            }

            // Each pass reads from the channel only on the first pass or after the network buffer
            // is drained; otherwise it copies bytes left over from the last read.
            outerloop:
            while (true) {

                if (bytesRead == 0 || !netByteBuffer.hasRemaining()) {
                    // A handler already closed before this call read anything leads to closing the
                    // socket and returning.
                    if (bytesRead == 0 && nioStreamHandler.isClosed()) {
                        try {
                            socket.close();
                        } catch (IOException ignored) {
                        }
                        return null;
                    }

                    // Cleared before every channel read because the bytes it held were already
                    // copied into headerBuf.
                    netByteBuffer.clear();
                    try {
                        bytesRead = nioStreamHandler.readFromChannel(netByteBuffer);
                    } catch (IOException e) {
                        // bytesRead is still 0 only on this call's first read, so an IOException
                        // there closes the socket quietly; later failures propagate to the caller.
                        if (bytesRead == 0) {
                            if (logger.isLoggable(Level.FINEST)) {
                                logger.log(Level.FINEST, _1618, nioStreamHandler, e.toString(), e);
                            } else if (logger.isLoggable(_1618_LEVEL)) {
                                logger.log(_1618_LEVEL, _1618, nioStreamHandler, e.toString());
                            }
                            closeSocketSafely(socket);
                            return null;
                        }
                        throw e;
                    }

                    if (logger.isLoggable(_1703_LEVEL)) {
                        logger.log(_1703_LEVEL, _1703, requestHeader.hashCode(), bytesRead, headerLineOffset);
                    }

                    // No data yet: the read timeout is restarted and the saved header offset lets
                    // the next call resume.
                    if (bytesRead == 0) {
                        NIOSelector nioSelector = (NIOSelector) nioStreamHandler.getSelector();
                        nioSelector.updateTimeoutOfStreamHandler((NIOStreamHandler) streamHandler,
                                connectionDescriptor.getReadTimeout());
                        return null;
                    } else if (bytesRead < 0) {
                        // End of stream is logged differently when part of a header had already
                        // arrived.
                        if (headerLineOffset != 0) {
                            if (logger.isLoggable(_1705_LEVEL)) {
                                logger.log(_1705_LEVEL, _1705, socket);
                            }
                        } else {
                            if (logger.isLoggable(_1619_LEVEL)) {
                                logger.log(_1619_LEVEL, _1619, socket);
                            }
                        }

                        closeSocketSafely(socket);
                        return null;
                    }

                    ((NIOStreamHandler) streamHandler).updateLastNotifiedTime();
                    netByteBuffer.flip();
                }

                if (netByteBuffer.hasRemaining()) {
                    int bufferRemaining = netByteBuffer.remaining();

                    // Copies only what the header still needs, and any excess stays in
                    // netByteBuffer as the start of the body. For example, with headerLength 32,
                    // offset 20 and 30 bytes remaining, 12 are copied, the offset becomes 32 and
                    // 18 bytes remain.
                    if (headerLineOffset + bufferRemaining >= headerLength) {
                        netByteBuffer.get(headerBuf, headerLineOffset, headerLength - headerLineOffset);
                        headerLineOffset = headerLength;
                    } else {
                        netByteBuffer.get(headerBuf, headerLineOffset, bufferRemaining);
                        headerLineOffset += bufferRemaining;
                    }
                }

                // On a full header the buffer is stored and the offset reset to 0 for the next
                // request on this connection.
                if (headerLineOffset == headerLength) {
                    if (logger.isLoggable(_1704_LEVEL)) {
                        logger.log(_1704_LEVEL, _1704, requestHeader.hashCode(), headerLineOffset);
                    }

                    requestHeader.setHeaderLineBuf(headerBuf);
                    requestHeaderJustParsed = true;

                    requestHeader.setHeaderLineOffset(0);
                    break outerloop;
                } else {
                    if (logger.isLoggable(_1707_LEVEL)) {
                        logger.log(_1707_LEVEL, _1707, requestHeader.hashCode(), headerLineOffset);
                    }
                    // The partial offset is saved every pass so a later call can resume.
                    requestHeader.setHeaderLineOffset(headerLineOffset);
                }
            }
        } else {
            // The header was completed by an earlier call, so body bytes continue in the body
            // buffer.
            netByteBuffer = requestBufferedInputStream.getBodyBufferAsByteBuffer();
        }


        final long contentLengthLong;
        // The body length is parsed from the header only once, using the long variant when the
        // pool manager reports it, and is stored for later calls.
        if (requestHeaderJustParsed) {
            if (((TCPThreadPoolManager) threadPoolManager).hasGetBodyLengthLongMethod()) {
                contentLengthLong = config.getBodyLengthLong(headerBuf);
            } else {
                contentLengthLong = config.getBodyLength(headerBuf);
            }
            requestHeader.setContentLengthLong(contentLengthLong);
        } else {
            contentLengthLong = requestHeader.getContentLengthLong();
        }

        // consider maxPostSize
        final long maxPostSize = connectionDescriptor.getMaxPostSize();
        // A negative maxPostSize disables the limit. Otherwise a larger body closes the socket;
        // for example, maxPostSize 1024 with a body of 2048 is rejected.
        if (maxPostSize >= 0 && contentLengthLong > maxPostSize) {
            if (logger.isLoggable(_1718_LEVEL)) {
                logger.log(_1718_LEVEL, _1718, nioStreamHandler.toString(), contentLengthLong, maxPostSize);
            }
            closeSocketSafely(socket);
            return null;
        }

        if (logger.isLoggable(_1709_LEVEL)) {
            logger.log(_1709_LEVEL, _1709,
                    requestHeader.hashCode(), contentLengthLong, netByteBuffer.toString());
        }

        // nothing to process
        if (contentLengthLong <= 0) {
            // if zero-size-body but remaining buffer exists, then close this socket because of
            // abnormal request
            int position = netByteBuffer.position();
            int limit = netByteBuffer.limit();
            // The stream's window and next-request offset are set to the unread bytes before the
            // abnormal-request check below.
            requestBufferedInputStream.setStartBufferOffset(position);
            requestBufferedInputStream.setLastBufferLimit(limit);
            requestBufferedInputStream.setNextRequestOffset(position, limit);

            if (netByteBuffer.hasRemaining()) {
                if (logger.isLoggable(_1708_LEVEL)) {
                    logger.log(_1708_LEVEL, _1708, nioStreamHandler.toString(), netByteBuffer.toString());
                }
                closeSocketSafely(socket);
                return null;
            }

            // Marks the request complete on the socket before the socket is returned for
            // processing.
            requestHeader.setRequestParsingDone(socket);

            // request processing state
            unifiedConnectorTimeoutAction.setState(3);
            return socket;
        }

        // read entire data
        if (!requestHeader.needExtendedInputStreamForRead()) {
            // When this returns true, the code below flushes body bytes to a file through
            // saveBodyToFile instead of keeping them in extra buffers.
            boolean saveToFile = requestBufferedInputStream.prepareFileBuffer(contentLengthLong);

            // handle pipelining
            if (requestHeaderJustParsed) {
                // Bytes left in the buffer after the header are the start of the body.
                int remaining = netByteBuffer.remaining();

                // With no leftover bytes, the window is emptied and the buffer cleared, so the
                // body is read from offset 0.
                if (remaining == 0) {
                    requestBufferedInputStream.setStartBufferOffset(0);
                    requestBufferedInputStream.setLastBufferLimit(0);
                    netByteBuffer.clear();
                } else {
                    requestBufferedInputStream.setStartBufferOffset(netByteBuffer.position());
                    int limit = netByteBuffer.limit();

                    // entire request is read already (pipelining)
                    if (remaining >= contentLengthLong) {
                        // The whole body is already in the buffer. Without rehandshake support,
                        // extra bytes close the socket; for example, a length of 10 with 15 bytes
                        // remaining is rejected.
                        requestBufferedInputStream.setLastBufferLimit(limit);
                        // re-handshake support
                        if (isRehandshakeSupport) {
                            socket.setNeedStreamHandlerExchange(true);
                        } else if (remaining != contentLengthLong) {
                            // bytes beyond the body: abnormal request
                            if (logger.isLoggable(_1708_LEVEL)) {
                                logger.log(_1708_LEVEL, _1708, nioStreamHandler.toString(), netByteBuffer.toString());
                            }
                            closeSocketSafely(socket);
                            return null;
                        } else {
                            if (logger.isLoggable(_1717_LEVEL)) {
                                logger.log(_1717_LEVEL, _1717, requestHeader.hashCode());
                            }
                        }
                        requestHeader.setRequestParsingDone(socket);

                        // request processing state
                        unifiedConnectorTimeoutAction.setState(3);
                        return socket;
                    }

                    // Only part of the body is present. With file saving, the leftover bytes are
                    // written out and reading continues in the returned buffer; a buffer filled to
                    // capacity gets a fresh body buffer.
                    if (saveToFile) {
                        byte[] buffer = requestBufferedInputStream.saveBodyToFile(netByteBuffer.position(), remaining);
                        netByteBuffer = ByteBuffer.wrap(buffer);
                        requestBufferedInputStream.setLastBufferLimit(0);
                    } else if (limit == netByteBuffer.capacity()) {
                        byte[] buffer = requestBufferedInputStream.addBodyBuffer();
                        netByteBuffer = ByteBuffer.wrap(buffer);
                        requestBufferedInputStream.setLastBufferLimit(0);
                    } else {
                        // Otherwise the free space after the data is reopened for appending; for
                        // example, capacity 8192 and limit 500 give position 500 and limit 8192.
                        netByteBuffer.limit(netByteBuffer.capacity());
                        netByteBuffer.position(limit);
                        requestBufferedInputStream.setLastBufferLimit(limit);
                    }

                    // The body bytes already held are subtracted from what the channel still owes.
                    requestHeader.setContentLengthToRead(contentLengthLong - remaining);
                }

                if (logger.isLoggable(_1710_LEVEL)) {
                    logger.log(_1710_LEVEL, _1710, new Object[]{
                            requestHeader.hashCode(),
                            remaining,
                            requestBufferedInputStream.getStartBufferOffset(),
                            requestBufferedInputStream.getLastBufferLimit(),
                            netByteBuffer});
                }
            } else {
                // Resuming a body read that an earlier call left unfinished.
                if (logger.isLoggable(_1711_LEVEL)) {
                    logger.log(_1711_LEVEL, _1711, requestHeader.hashCode(), netByteBuffer);
                }
            }

            assert (netByteBuffer.hasRemaining());

            // read POST data
            int offset = requestBufferedInputStream.getLastBufferLimit();
            long toRead = requestHeader.getContentLengthToRead();
            // After 1000 positive reads in this call, a read that does not finish the body ends
            // the call, and reading continues on the next selection.
            int readingBodyLimitCount = 1000;
            while (true) {
                bytesRead = nioStreamHandler.readFromChannel(netByteBuffer);

                if (logger.isLoggable(_1712_LEVEL)) {
                    logger.log(_1712_LEVEL, _1712, requestHeader.hashCode(), toRead, bytesRead,
                            netByteBuffer.remaining());
                }

                // nothing more to read
                if (bytesRead == 0 || (readingBodyLimitCount == 0 && bytesRead > 0 && toRead > bytesRead)) {
                    // A zero read into a full buffer only means the buffer has no room left, so a
                    // new one (or the buffer freed by the file flush) is swapped in and the loop
                    // retries.
                    if (!netByteBuffer.hasRemaining() && readingBodyLimitCount != 0) {
                        byte[] buffer;
                        if (saveToFile) {
                            buffer = requestBufferedInputStream.saveBodyToFile(0, offset);
                        } else {
                            buffer = requestBufferedInputStream.addBodyBuffer();
                        }
                        netByteBuffer = ByteBuffer.wrap(buffer);
                        offset = 0;
                    } else {
                        // No data is available for now, so progress is saved for the next call and
                        // the post-data timeout is restarted.
                        requestBufferedInputStream.setLastBufferLimit(netByteBuffer.position());

                        requestHeader.setContentLengthToRead(toRead - bytesRead);

                        // avoid initializing the timeout state twice
                        if (requestHeaderJustParsed) {
                            // data reading state
                            unifiedConnectorTimeoutAction.setState(2);
                            unifiedConnectorTimeoutAction.setSocketAndRequestHeader(socket, requestHeader);
                        }
                        NIOSelector nioSelector = (NIOSelector) nioStreamHandler.getSelector();
                        nioSelector.updateTimeoutOfStreamHandler((NIOStreamHandler) streamHandler,
                                connectionDescriptor.getPostdataReadTimeout());

                        return null;
                    }
                } else if (bytesRead < 0) {
                    // At end of stream, read interest is dropped and the loop exits without
                    // subtracting this read, so toRead may still be positive.
                    nioStreamHandler.removeEventOp(SelectionKey.OP_READ);
                    break;
                } else {
                    readingBodyLimitCount--;
                    if (logger.isLoggable(_1722_LEVEL)) {
                        // Dumps only the bytes of this read, which end at the buffer's current
                        // position.
                        logger.log(_1722_LEVEL, _1722, requestHeader.hashCode(),
                                HexaDump.dump(netByteBuffer.array(), netByteBuffer.position() - bytesRead, bytesRead));
                    }
                }

                toRead -= bytesRead;
                offset += bytesRead;

                if (toRead <= 0) {
                    break;
                }
            }

            int nextStartOffset = 0;
            int nextLimit = 0;
            // An exact finish starts the next request at the end of the body. A negative toRead
            // means the read overshot: with offset 1000 and toRead -40, the next request spans 960
            // to 1000. A still-positive toRead leaves both offsets at 0.
            if (toRead == 0) {
                nextStartOffset = offset;
                nextLimit = offset;
            } else if (toRead < 0) {
                nextStartOffset = offset + (int) toRead;
                nextLimit = offset;
            }

            if (saveToFile) {
                // Writes the body bytes up to the start of the next request to the file; bytes
                // that belong to the next request stay in the buffer.
                requestBufferedInputStream.saveBodyToFile(0, nextStartOffset);
            }

            requestBufferedInputStream.setLastBufferLimit(netByteBuffer.position());
            requestBufferedInputStream.setNextRequestOffset(nextStartOffset, nextLimit);
        } else {
            // This request's body is not read here; the current window is recorded and later reads
            // go through the stream handler.
            int position = netByteBuffer.position();
            int limit = netByteBuffer.limit();
            if (logger.isLoggable(_1706_LEVEL)) {
                logger.log(_1706_LEVEL, _1706, requestHeader.hashCode(), position, limit);
            }

            requestBufferedInputStream.setStartBufferOffset(position);
            requestBufferedInputStream.setLastBufferLimit(limit);

            // Let the ServletInputStream.read() read packet directly from the StreamHandler.
            socket.setNeedStreamHandlerExchange(true);
        }

        if (logger.isLoggable(_1613_LEVEL)) {
            logger.log(_1613_LEVEL, _1613, requestHeader.hashCode(),
                    requestBufferedInputStream.getStartBufferOffset(), requestBufferedInputStream.getSizeOfBuffers(),
                    requestBufferedInputStream.getLastBufferLimit());
        }

        // re-handshake support
        if (isRehandshakeSupport) {
            socket.setNeedStreamHandlerExchange(true);
        }

        // Every path that returns the socket marks parsing done and sets state 3 first.
        requestHeader.setRequestParsingDone(socket);

        // request processing state
        unifiedConnectorTimeoutAction.setState(3);
        return socket;
    }

    /**
     * Closes the socket only when compareAndSetCloseSocketState returns false; an IOException from
     * close is ignored.
     */
    private void closeSocketSafely(UnifiedConnectorSocket socket) {
        if (!socket.compareAndSetCloseSocketState()) {
            try {
                socket.close();
            } catch (IOException ignore) {
            }
        }
    }
}
