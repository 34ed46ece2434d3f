/*
 * Reads one HTTP request from a non-blocking channel in stages, so that several read events can
 * share the work of one request. Progress is kept between calls in the RequestHeader (parsed
 * flags, line buffer offsets, bytes of body still to read) and in the RequestBufferedInputStream
 * (start offset, last limit, next-request range), so each call picks up where the last one
 * stopped. Header bytes are copied line by line into a line buffer: the request line is parsed
 * first, then each header line, until an empty line ends the headers. After that, the
 * Content-Length decides whether body bytes are read into extra memory buffers or into a file, and
 * which leftover bytes start the next request. A call returns null when it needs more data or when
 * the connection was closed without a request. It returns the socket once the request is done or
 * once an error code has been recorded with setErrorCodeAndDone, and it moves the timeout action
 * through states 1, 2 and 3 along the way.
 */
package jeus.servlet.connection.unified;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;
import javax.servlet.http.HttpServletResponse;

import jeus.io.handler.StreamHandler;
import jeus.io.impl.nio.NIOSelector;
import jeus.io.impl.nio.handler.NIOStreamHandler;
import jeus.servlet.ServletLoggers;
import jeus.servlet.engine.ErrorCodeAndMessage;
import jeus.servlet.engine.RequestHeader;
import jeus.servlet.engine.ThreadPoolManager;
import jeus.servlet.engine.WebServletRequest;
import jeus.servlet.engine.descriptor.ConnectionDescriptor;
import jeus.servlet.engine.io.RequestBufferedInputStream;
import jeus.servlet.logger.message.JeusMessage_WebContainer0;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.util.HexaDump;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;

public class HTTPUnifiedConnectorContentReader extends UnifiedConnectorContentReader {
    private static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.listener.http");
    /**
     * Filled once by the static block below. On a secure connector whose listener id is in this
     * set, the reader sets the stream-handler-exchange flag on the socket instead of removing read
     * interest.
     */
    private static final Set<String> rehandshakeSupportListeners = new HashSet<String>();

    private final ThreadPoolManager threadPoolManager;
    private final ConnectionDescriptor connectionDescriptor;
    private final UnifiedConnectorSocket socket;
    private final RequestBufferedInputStream requestBufferedInputStream;
    private final boolean isRehandshakeSupport;
    /**
     * Read once when the class loads. When it is true and the log level allows, each body chunk
     * read from the channel is hex-dumped.
     */
    private static final boolean DUMP_PACKETS = Boolean.getBoolean("jeus.servlet.http.dumpBody");
    /**
     * Caps the number of channel reads that return data within one pass of the body loop. When the
     * count reaches zero the loop stops reading, saves its progress and returns null, so one call
     * makes at most 1000 such reads.
     */
    public static final int READING_BODY_LIMIT_COUNT = 1000;

    static {
        // The property holds comma-separated listener ids, so "a,b" adds two entries.
        // StringTokenizer skips empty tokens, and if the property is unset the set stays empty.
        String listeners = System.getProperty("jeus.servlet.http.rehandshakeSupportHttpListeners");
        if (listeners != null) {
            StringTokenizer tokenizer = new StringTokenizer(listeners, ",");
            while (tokenizer.hasMoreTokens()) {
                String listener = tokenizer.nextToken();
                rehandshakeSupportListeners.add(listener);
            }
        }
    }

    /**
     * The casts expect an NIOStreamHandler whose socket is a UnifiedConnectorSocket with a
     * RequestBufferedInputStream, and any other type throws ClassCastException. Rehandshake
     * support needs both a secure descriptor and this listener's id in the configured set.
     */
    public HTTPUnifiedConnectorContentReader(
            StreamHandler streamHandler,
            UnifiedConnectorTimeoutAction unifiedConnectorTimeoutAction,
            ThreadPoolManager threadPoolManager) {
        super(streamHandler, unifiedConnectorTimeoutAction);
        this.threadPoolManager = threadPoolManager;
        this.connectionDescriptor = threadPoolManager.getConnectionDescriptor();
        NIOStreamHandler nioStreamHandler = (NIOStreamHandler) streamHandler;
        socket = (UnifiedConnectorSocket) nioStreamHandler.getSocket();
        requestBufferedInputStream = (RequestBufferedInputStream) socket.getInputStream();
        isRehandshakeSupport = threadPoolManager.getConnectionDescriptor().isSecure() &&
                rehandshakeSupportListeners.contains(threadPoolManager.getListenerId());
    }

    /**
     * Called for each read event. A null result means the request is not complete yet, or that the
     * connection was closed. The socket is returned only when the request is ready or has failed
     * with an error code.
     */
    @Override
    public Object readMessage() throws Exception {
        NIOStreamHandler nioStreamHandler = (NIOStreamHandler) streamHandler;

        if (logger.isLoggable(JeusMessage_WebContainer0._1601_LEVEL))
            logger.log(JeusMessage_WebContainer0._1601_LEVEL, JeusMessage_WebContainer0._1601, nioStreamHandler,
                    nioStreamHandler.getInterestEvents());

        // Check the read interest event again.
        if ((nioStreamHandler.getInterestEvents() & SelectionKey.OP_READ) == 0)
            return null;

        // A handler that is no longer registered with its selector is not read.
        if (!nioStreamHandler.isRegistered())
            return null;

        // When the socket's worker-thread flag is set, it is flipped to false atomically and read
        // interest is removed. No bytes are read for this event.
        if (nioStreamHandler.isRegistered() &&
                socket.compareAndSetUsingByWorkerThread(true, false)) {
            nioStreamHandler.removeEventOp(SelectionKey.OP_READ);
            if (logger.isLoggable(JeusMessage_WebContainer0._1615_LEVEL))
                logger.log(JeusMessage_WebContainer0._1615_LEVEL, JeusMessage_WebContainer0._1615, nioStreamHandler);
            return null;
        }

        RequestHeader requestHeader = requestBufferedInputStream.getRequestHeader();

        if (logger.isLoggable(JeusMessage_WebContainer0._1602_LEVEL))
            logger.log(JeusMessage_WebContainer0._1602_LEVEL, JeusMessage_WebContainer0._1602, nioStreamHandler,
                    socket.hashCode(), requestHeader.hashCode(), requestHeader.getRequestParsingState());

        ByteBuffer netByteBuffer;

        // Becomes true only in the call that reaches the blank line. The body code uses it to know
        // that the bytes after the headers are still in this buffer.
        boolean requestHeaderParsed = requestHeader.isHeaderParsed();
        boolean requestHeaderJustParsed = false;

        int bytesRead = 0;
        if (!requestHeaderParsed) {
            netByteBuffer = requestBufferedInputStream.getHeaderBufferAsByteBuffer();

            byte[] headerLineBuf;
            int maxHeaderSize = connectionDescriptor.getMaxHeaderSize();

            boolean lineEnd = false;
            // The two values restore where an earlier call stopped. The offset is the next write
            // position in the line buffer, and the start is where the current header line begins.
            headerLineBuf = requestHeader.getHeaderLineBuf(1024);
            int headerLineOffset = requestHeader.getHeaderLineOffset();
            int headerLineStart = requestHeader.getHeaderLineStart();

            // Until the request line is parsed, bytesRead starts as the count of bytes already
            // held in the header buffer, so those bytes are parsed before the channel is read.
            // Timeout state 1 marks the wait for the request line.
            if (!requestHeader.isRequestLineParsed()) {
                unifiedConnectorTimeoutAction.setState(1);
                unifiedConnectorTimeoutAction.setSocketAndRequestHeader(socket, requestHeader);
                bytesRead = netByteBuffer.remaining();

                if (bytesRead > 0 && logger.isLoggable(JeusMessage_WebContainer0._1620_LEVEL))
                    logger.log(JeusMessage_WebContainer0._1620_LEVEL, JeusMessage_WebContainer0._1620,
                            requestHeader.hashCode(), netByteBuffer);
            }

            // Each pass refills the buffer when it is used up, copies bytes up to and including
            // the next '\n', and then parses that line if it is complete. The loop ends only
            // through a return or the break at the blank line.
            READ_LOOP:
            while (true) {
                boolean requestLineParsed = requestHeader.isRequestLineParsed();

                // read more data only when the buffered data is used up
                if (bytesRead == 0 || !netByteBuffer.hasRemaining()) {
                    if (!requestLineParsed) {
                        if (bytesRead == 0) {
                            // connection closed without a request
                            if (nioStreamHandler.isClosed()) {
                                try {
                                    socket.close();
                                } catch (IOException ex) {
                                    // ignore
                                }
                                return null;
                            }
                        }
                    }

                    // Clearing is only done once every buffered byte has been copied into
                    // headerLineBuf, so nothing unparsed is lost. The stream then holds none of
                    // them, so a later event does not parse the buffer's first bytes again.
                    netByteBuffer.clear();
                    requestBufferedInputStream.setLastBufferLimit(0);

                    try {
                        bytesRead = nioStreamHandler.readFromChannel(netByteBuffer);
                    } catch (IOException ex) {
                        // An I/O error before any request byte closes the socket quietly. A later
                        // error is passed on to the caller.
                        if (!requestLineParsed && bytesRead == 0) {
                            // I/O error happened before any request data was read.
                            if (logger.isLoggable(Level.FINEST))
                                logger.log(Level.FINEST, JeusMessage_WebContainer0._1618, nioStreamHandler, ex.toString(), ex);
                            else if (logger.isLoggable(JeusMessage_WebContainer0._1618_LEVEL))
                                logger.log(JeusMessage_WebContainer0._1618_LEVEL, JeusMessage_WebContainer0._1618, nioStreamHandler, ex.toString());
                            closeSocketSafely(socket);
                            return null;
                        }
                        throw ex;
                    }

                    if (logger.isLoggable(JeusMessage_WebContainer0._1603_LEVEL))
                        logger.log(JeusMessage_WebContainer0._1603_LEVEL, JeusMessage_WebContainer0._1603, requestHeader.hashCode(),
                                bytesRead, requestLineParsed, headerLineOffset);

                    // There is no data yet. The read timeout is renewed and null is returned, and
                    // the next event resumes from the offsets saved at the end of the previous
                    // pass.
                    if (bytesRead == 0) {
                        NIOSelector nioSelector = (NIOSelector) nioStreamHandler.getSelector();
                        nioSelector.updateTimeoutOfStreamHandler((NIOStreamHandler) streamHandler,
                                connectionDescriptor.getReadTimeout());
                        return null;
                    }

                    if (bytesRead < 0) {
                        // End of stream with nothing copied closes the socket without an error. If
                        // part of a request was received, the request fails with 400.
                        if (!requestLineParsed && headerLineOffset == 0) {
                            if (logger.isLoggable(JeusMessage_WebContainer0._1619_LEVEL))
                                logger.log(JeusMessage_WebContainer0._1619_LEVEL, JeusMessage_WebContainer0._1619, socket);
                            closeSocketSafely(socket);
                            return null;
                        }

                        requestHeader.setErrorCodeAndDone(HttpServletResponse.SC_BAD_REQUEST,
                                JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3331),
                                socket);

                        return socket;
                    }

                    ((NIOStreamHandler) streamHandler).updateLastNotifiedTime();

                    // success
                    netByteBuffer.flip();
                }

                // Copying stops right after '\n'. Any bytes left in the buffer are kept for the
                // next line on the next pass.
                while (netByteBuffer.hasRemaining()) {
                    byte b = netByteBuffer.get();

                    // The line buffer is full, so it is grown. A result of 414 stops copying and
                    // answers the request with 414.
                    if (headerLineBuf.length == headerLineOffset) {
                        int result = requestHeader.resizeHeaderLineBuf();
                        if (result == HttpServletResponse.SC_REQUEST_URI_TOO_LONG) {
                            requestHeader.setErrorCodeAndDone(HttpServletResponse.SC_REQUEST_URI_TOO_LONG,
                                    JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3803, headerLineOffset, maxHeaderSize),
                                    socket);
                            return socket;
                        }
                        // The line buffer is fetched again because resizing may have replaced the
                        // array.
                        headerLineBuf = requestHeader.getHeaderLineBuf(1024);
                    }
                    headerLineBuf[headerLineOffset++] = b;

                    if (b == '\n') {
                        lineEnd = true;
                        break;
                    }
                }

                // Only the current line is measured. For example, with start 100, offset 8293 and
                // a maximum of 8192, the length is 8193, so the request fails with 400 before the
                // line has even ended.
                if (maxHeaderSize > 0 && headerLineOffset - headerLineStart > maxHeaderSize) {
                    if (logger.isLoggable(JeusMessage_WebContainer2._3803_LEVEL))
                        logger.log(JeusMessage_WebContainer2._3803_LEVEL, JeusMessage_WebContainer2._3803, headerLineOffset, maxHeaderSize);

                    requestHeader.setErrorCodeAndDone(HttpServletResponse.SC_BAD_REQUEST,
                            JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3803, headerLineOffset, maxHeaderSize),
                            socket);

                    return socket;
                }

                if (lineEnd) {
                    if (requestLineParsed) {
                        // process header line...
                        int headerLineLength = headerLineOffset - headerLineStart;
                        if (headerLineOffset > headerLineStart) {
                            if (headerLineLength > 1 && headerLineBuf[headerLineOffset - 2] == '\r')
                                headerLineLength -= 2;
                            else
                                headerLineLength -= 1;
                        }

                        // A line that holds only "\r\n" or "\n" comes out at length 0 and marks
                        // the end of the headers. The buffer is then left at the first byte after
                        // the headers.
                        if (headerLineLength == 0) {
                            if (logger.isLoggable(JeusMessage_WebContainer0._1604_LEVEL))
                                logger.log(JeusMessage_WebContainer0._1604_LEVEL, JeusMessage_WebContainer0._1604,
                                        requestHeader.hashCode());
                            requestHeader.setHeaderParsed();
                            requestHeaderJustParsed = true;
                            break READ_LOOP;
                        }

                        ErrorCodeAndMessage errorCodeAndMessage = requestHeader.parseHeaderLine(
                                headerLineBuf, headerLineStart, headerLineLength, threadPoolManager);

                        if (logger.isLoggable(JeusMessage_WebContainer0._1605_LEVEL))
                            logger.log(JeusMessage_WebContainer0._1605_LEVEL, JeusMessage_WebContainer0._1605,
                                    requestHeader.hashCode(), new String(headerLineBuf, 0, headerLineOffset, "ISO-8859-1"),
                                    errorCodeAndMessage.getCode());

                        if (errorCodeAndMessage.getCode() > 0) {
                            requestHeader.setErrorCodeAndDone(errorCodeAndMessage.getCode(),
                                    errorCodeAndMessage.getMessage(), socket);

                            return socket;
                        }

                        // The next line begins right after this one in the same buffer, because
                        // the offset is not reset.
                        headerLineStart = headerLineOffset;
                    } else {
                        // The request line is parsed from buffer position 0 with its full length,
                        // terminator included.
                        ErrorCodeAndMessage errorCodeAndMessage =
                                WebServletRequest.parseRequestLine(headerLineBuf, headerLineOffset, requestHeader, threadPoolManager);
                        if (logger.isLoggable(JeusMessage_WebContainer0._1606_LEVEL))
                            logger.log(JeusMessage_WebContainer0._1606_LEVEL, JeusMessage_WebContainer0._1606, requestHeader.hashCode(),
                                    WebServletRequest.makeISOString(headerLineBuf, 0, headerLineOffset),
                                    errorCodeAndMessage.getCode());
                        if (errorCodeAndMessage.getCode() > 0) {
                            requestHeader.setErrorCodeAndDone(errorCodeAndMessage.getCode(),
                                    errorCodeAndMessage.getMessage(), socket);

                            return socket;
                        }
                        requestHeader.setRequestLineParsed();
                        // The offset goes back to 0 so that header lines are written over the
                        // request line's bytes.
                        headerLineOffset = 0;
                    }
                    lineEnd = false;

                } else {

                    // No line end was found, so the buffer was used up in the middle of a line and
                    // the loop reads more data.
                    if (logger.isLoggable(JeusMessage_WebContainer0._1607_LEVEL))
                        logger.log(JeusMessage_WebContainer0._1607_LEVEL, JeusMessage_WebContainer0._1607, requestHeader.hashCode(), headerLineOffset);
                }

                // Saving after every pass lets a call that later returns null resume in the middle
                // of a line.
                requestHeader.setHeaderLineOffset(headerLineOffset);
                requestHeader.setHeaderLineStart(headerLineStart);
            }
        } else {
            // The headers were finished by an earlier call, so only body bytes remain and the body
            // buffer is used.
            netByteBuffer = requestBufferedInputStream.getBodyBufferAsByteBuffer();
        }

        long contentLengthLong;

        try {
            contentLengthLong = requestHeader.getContentLengthLong();
        } catch (NumberFormatException e) {
            // A Content-Length that cannot be parsed as a number fails the request with 400.
            requestHeader.setErrorCodeAndDone(HttpServletResponse.SC_BAD_REQUEST,
                    JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3332, e.getMessage()),
                    socket);
            return socket;
        }

        // The flag sends the 100 Continue response only once per request, even when readMessage is
        // called again for more body.
        if (!requestHeader.is100ContinueResponseSent() && requestHeader.hasExpect100ContinueHeader()) {
            streamHandler.write(threadPoolManager.getWebContainerManager().get100ContinueByteArray());

            if (logger.isLoggable(JeusMessage_WebContainer0._1621_LEVEL))
                logger.log(JeusMessage_WebContainer0._1621_LEVEL, JeusMessage_WebContainer0._1621, requestHeader.hashCode());

            requestHeader.set100ContinueResponseSent();
        }

        // In this case the body is not read here. The current buffer window is recorded, the
        // exchange flag is set, and the request completes at the end of the method.
        if (requestHeader.needExtendedInputStreamForRead()) {
            int position = netByteBuffer.position();
            int limit = netByteBuffer.limit();

            if (logger.isLoggable(JeusMessage_WebContainer0._1608_LEVEL))
                logger.log(JeusMessage_WebContainer0._1608_LEVEL, JeusMessage_WebContainer0._1608, requestHeader.hashCode(), position, limit);

            requestBufferedInputStream.setStartBufferOffset(position);
            requestBufferedInputStream.setLastBufferLimit(limit);
            socket.setNeedStreamHandlerExchange(true);
        } else {
            if (logger.isLoggable(JeusMessage_WebContainer0._1609_LEVEL))
                logger.log(JeusMessage_WebContainer0._1609_LEVEL, JeusMessage_WebContainer0._1609,
                        requestHeader.hashCode(), contentLengthLong, netByteBuffer.toString());

            if (contentLengthLong > 0) {

                // The result decides whether body chunks go to a file or into extra memory buffers
                // for the rest of this call.
                boolean saveToFile = requestBufferedInputStream.prepareFileBuffer(contentLengthLong);

                // Only in the call that just finished the headers can the bytes left in the buffer
                // be body bytes.
                if (requestHeaderJustParsed) {
                    int remaining = netByteBuffer.remaining();
                    // Nothing follows the headers, so the buffer is cleared and the offsets are
                    // reset so that the body is read into the buffer from its start.
                    if (remaining == 0) {
                        requestBufferedInputStream.setStartBufferOffset(0);
                        requestBufferedInputStream.setLastBufferLimit(0);
                        netByteBuffer.clear();
                    } else {
                        requestBufferedInputStream.setStartBufferOffset(netByteBuffer.position());
                        int limit = netByteBuffer.limit();

                        // The whole body is already buffered. For example, with a length of 10 and
                        // 15 bytes remaining, 5 bytes belong to what follows; without rehandshake
                        // support, read interest is removed in that case. Either way the request
                        // is complete and the state becomes 3.
                        if (remaining >= contentLengthLong) {
                            requestBufferedInputStream.setLastBufferLimit(limit);

                            if (isRehandshakeSupport) {
                                socket.setNeedStreamHandlerExchange(true);
                            } else if (remaining != contentLengthLong) {
                                nioStreamHandler.removeEventOp(SelectionKey.OP_READ);
                                if (logger.isLoggable(JeusMessage_WebContainer0._1616_LEVEL))
                                    logger.log(JeusMessage_WebContainer0._1616_LEVEL, JeusMessage_WebContainer0._1616,
                                            requestHeader.hashCode(), remaining - contentLengthLong);
                            } else {
                                if (logger.isLoggable(JeusMessage_WebContainer0._1617_LEVEL))
                                    logger.log(JeusMessage_WebContainer0._1617_LEVEL, JeusMessage_WebContainer0._1617,
                                            requestHeader.hashCode());
                            }
                            requestHeader.setRequestParsingDone(socket);
                            unifiedConnectorTimeoutAction.setState(3);

                            return socket;
                        }

                        // Only part of the body is buffered. It is either written to a file or
                        // kept in memory. Then the count still to read becomes, for example, 100 -
                        // 30 = 70.
                        if (saveToFile) {
                            byte[] buffer = requestBufferedInputStream.saveBodyToFile(netByteBuffer.position(), remaining);
                            netByteBuffer = ByteBuffer.wrap(buffer);
                            requestBufferedInputStream.setLastBufferLimit(0);
                        } else {
                            // When the data fills the buffer to capacity, a new body buffer is
                            // used. Otherwise the limit is opened up to capacity and the position
                            // moved to the old limit, so that channel reads append after the bytes
                            // already held.
                            if (limit == netByteBuffer.capacity()) {
                                byte[] buffer = requestBufferedInputStream.addBodyBuffer();
                                netByteBuffer = ByteBuffer.wrap(buffer);
                                requestBufferedInputStream.setLastBufferLimit(0);
                            } else {
                                netByteBuffer.limit(netByteBuffer.capacity());
                                netByteBuffer.position(limit);
                                requestBufferedInputStream.setLastBufferLimit(limit);
                            }
                        }
                        requestHeader.setContentLengthToRead(contentLengthLong - remaining);
                    }

                    if (logger.isLoggable(JeusMessage_WebContainer0._1610_LEVEL))
                        logger.log(JeusMessage_WebContainer0._1610_LEVEL, JeusMessage_WebContainer0._1610,
                                requestHeader.hashCode(), remaining, requestBufferedInputStream.getStartBufferOffset(),
                                requestBufferedInputStream.getLastBufferLimit(), netByteBuffer);
                } else {
                    if (logger.isLoggable(JeusMessage_WebContainer0._1611_LEVEL))
                        logger.log(JeusMessage_WebContainer0._1611_LEVEL, JeusMessage_WebContainer0._1611, requestHeader.hashCode(), netByteBuffer);
                }

                assert (netByteBuffer.hasRemaining());
                // The offset tracks the write position in the current buffer, starting at the last
                // saved limit. It is used later to find where the next request's bytes begin.
                int offset = requestBufferedInputStream.getLastBufferLimit();

                // Restored from the header, so a resumed call goes on counting from where the last
                // one stopped.
                long toRead = requestHeader.getContentLengthToRead();
                int readingBodyLimitCount = READING_BODY_LIMIT_COUNT;
                do {
                    bytesRead = (readingBodyLimitCount == 0) ? 0 : nioStreamHandler.readFromChannel(netByteBuffer);
                    if (logger.isLoggable(JeusMessage_WebContainer0._1612_LEVEL))
                        logger.log(JeusMessage_WebContainer0._1612_LEVEL, JeusMessage_WebContainer0._1612,
                                requestHeader.hashCode(), toRead, bytesRead, netByteBuffer.remaining());

                    // A zero result means either the buffer is full, in which case a new buffer is
                    // taken or the full one written out and reading goes on, or no data is
                    // available or the read cap was reached. In the second case the position and
                    // the remaining count are saved, the timeout state becomes 2 on the call that
                    // parsed the headers, the postdata timeout is set, and null is returned.
                    if (bytesRead == 0 || (readingBodyLimitCount == 0)) {
                        if (!netByteBuffer.hasRemaining() && (readingBodyLimitCount != 0)) {
                            byte[] buffer;
                            if (saveToFile) {
                                buffer = requestBufferedInputStream.saveBodyToFile(0, offset);
                            } else {
                                buffer = requestBufferedInputStream.addBodyBuffer();
                            }
                            netByteBuffer = ByteBuffer.wrap(buffer);
                            offset = 0;
                        } else {
                            requestBufferedInputStream.setLastBufferLimit(netByteBuffer.position());
                            requestHeader.setContentLengthToRead(toRead);
                            if (requestHeaderJustParsed) {
                                unifiedConnectorTimeoutAction.setState(2);
                                unifiedConnectorTimeoutAction.setSocketAndRequestHeader(socket, requestHeader);
                            }
                            NIOSelector nioSelector = (NIOSelector) nioStreamHandler.getSelector();
                            nioSelector.updateTimeoutOfStreamHandler((NIOStreamHandler) streamHandler,
                                    connectionDescriptor.getPostdataReadTimeout());
                            return null;
                        }
                        // toRead has not changed, so the loop condition still holds and reading
                        // goes on into the new buffer.
                        continue;
                    }
                    // At end of stream, read interest is removed and the loop ends with toRead
                    // still positive. The request then completes with next-request offsets of 0
                    // and 0.
                    if (bytesRead < 0) {
                        nioStreamHandler.removeEventOp(SelectionKey.OP_READ);
                        break;
                    }
                    readingBodyLimitCount--;

                    if (DUMP_PACKETS && logger.isLoggable(JeusMessage_WebContainer0._1622_LEVEL))
                        logger.log(JeusMessage_WebContainer0._1622_LEVEL, JeusMessage_WebContainer0._1622, requestHeader.hashCode(),
                                HexaDump.dump(netByteBuffer.array(), netByteBuffer.position() - bytesRead, bytesRead));

                    // toRead goes negative when a read pulls in bytes past the end of the body.
                    toRead -= bytesRead;
                    offset += bytesRead;
                } while (toRead > 0);

                int nextStartOffset = 0;
                int nextLimit = 0;

                // If the body ended exactly at the offset, the next request starts there. If the
                // read went past it, for example with offset 120 and toRead -20, the next request
                // covers bytes 100 to 120.
                if (toRead == 0) {
                    nextStartOffset = offset;
                    nextLimit = offset;
                } else if (toRead < 0) {
                    nextStartOffset = offset + (int) toRead;
                    nextLimit = offset;
                }

                // In file mode, the body bytes up to the start of the next request are written
                // out.
                if (saveToFile)
                    requestBufferedInputStream.saveBodyToFile(0, nextStartOffset);

                requestBufferedInputStream.setLastBufferLimit(netByteBuffer.position());
                requestBufferedInputStream.setNextRequestOffset(nextStartOffset, nextLimit);
            } else {
                // With no body, whatever follows the headers is the next request. The same window
                // is recorded both as the buffer range and as the next-request range.
                int position = netByteBuffer.position();
                int limit = netByteBuffer.limit();

                requestBufferedInputStream.setStartBufferOffset(position);
                requestBufferedInputStream.setLastBufferLimit(limit);
                requestBufferedInputStream.setNextRequestOffset(position, limit);

                // Bytes after the headers belong to the next request. If there are none, the code
                // falls through to the shared completion below.
                if (netByteBuffer.hasRemaining()) {
                    if (isRehandshakeSupport) {
                        socket.setNeedStreamHandlerExchange(true);
                    } else {
                        nioStreamHandler.removeEventOp(SelectionKey.OP_READ);
                    }
                    if (logger.isLoggable(JeusMessage_WebContainer0._1616_LEVEL))
                        logger.log(JeusMessage_WebContainer0._1616_LEVEL, JeusMessage_WebContainer0._1616,
                                requestHeader.hashCode(), netByteBuffer.remaining());
                    requestHeader.setRequestParsingDone(socket);
                    unifiedConnectorTimeoutAction.setState(3);

                    return socket;
                }
            }
        }

        if (logger.isLoggable(JeusMessage_WebContainer0._1613_LEVEL))
            logger.log(JeusMessage_WebContainer0._1613_LEVEL, JeusMessage_WebContainer0._1613, requestHeader.hashCode(),
                    requestBufferedInputStream.getStartBufferOffset(), requestBufferedInputStream.getSizeOfBuffers(),
                    requestBufferedInputStream.getLastBufferLimit());

        // Shared completion for the extended-stream path, for a body read to its end and for a
        // request with no body left to read.
        if (isRehandshakeSupport) {
            socket.setNeedStreamHandlerExchange(true);
        }
        requestHeader.setRequestParsingDone(socket);
        unifiedConnectorTimeoutAction.setState(3);

        return socket;
    }

    /**
     * The socket is closed only when compareAndSetCloseSocketState returns false. Errors on close
     * are ignored.
     */
    private void closeSocketSafely(UnifiedConnectorSocket socket) {
        if (!socket.compareAndSetCloseSocketState()) {
            try {
                socket.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
