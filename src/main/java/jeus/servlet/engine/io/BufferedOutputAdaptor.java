/*
 * Sends a response whose body is collected whole in one buffer rather than framed as chunks, with
 * a reserved web-server prefix of webServerHeaderSize bytes at the front. Writers call
 * prepareBuffer to get room, and it flushes through internalFlush when space runs out. The first
 * flush builds and serializes the HTTP header through prepareHeader, writes the header array and
 * the buffered body as one segment, and sets committed. Later flushes send the body buffer with
 * its own prefix, filled in by setWebServerHeader. bufferCount and headerCount both restart at
 * webServerHeaderSize when empty, and reset may only run while the response is uncommitted.
 */
package jeus.servlet.engine.io;

import java.io.IOException;
import java.io.OutputStream;

import jeus.servlet.engine.ApplicationCallTrace;
import jeus.servlet.engine.WJPHeader;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.util.HexaDump;
import jeus.util.message.JeusMessageBundles;

public class BufferedOutputAdaptor extends ProtocolOutputAdaptor {

    protected BufferedOutputAdaptor(final OutputStream out, final WebServerOutputStream webServer, byte[] header, byte[] body,
                                    final WriteListenerWrapper writeListenerWrapper, boolean isUpgrade) {
        super(out, webServer, header, body, 1, writeListenerWrapper, isUpgrade);

        // Usable body space leaves out the reserved prefix at the front of the body buffer; for
        // example, an 8192-byte buffer with a 16-byte prefix leaves 8176 bytes for data.
        realMaxBufferLength = bufferSize - webServerHeaderSize;
    }

    /**
     * Returns the free space in the body buffer and makes sure it is at least minSize. If less is
     * free, it flushes the buffered data, which commits the response on first use, and checks
     * again. A request larger than an emptied buffer can hold fails with an IOException instead of
     * writing past the array.
     */
    protected int prepareBuffer(int minSize, long bodyLength) throws IOException {
        int bufferSize = (this.bufferSize - this.bufferCount);

        // Flush
        if (bufferSize < minSize) {
            this.flush(true, false);
        }

        bufferSize = (this.bufferSize - this.bufferCount);
        if (bufferSize < minSize) {
            throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3100, Integer.valueOf(minSize)));
        }

        return bufferSize;
    }

    /**
     * Builds the header only once. A headerCount above webServerHeaderSize means serializeHeader
     * has already run; reset puts it back so the header is rebuilt.
     */
    protected void prepareHeader(final boolean lastSegment) {
        if (this.headerCount > webServerHeaderSize) {
            return;
        }

        WebServerOutputStream webServerOutputStream = this.webServerOutputStream;
        ResponseHeaderInfo responseHeaderInfo = webServerOutputStream.getResponseHeaderInfo(false);
        StringBuilder responseHeader = responseHeaderInfo.responseHeader;

        long size = responseHeaderInfo.contentLength;

        // A negative contentLength means the length is unknown, so no Content-Length line is
        // added. A no-content status forces the value to 0 whatever length was set.
        if (size >= 0) {
            if (webServerOutputStream.hasNoContentStatus()) {
                responseHeader.append("Content-Length: 0\r\n");
            } else {
                responseHeader.append("Content-Length: ").append(String.valueOf(size)).append("\r\n");
            }
        }

        // The blank line ends the header block, so it must follow every header line appended
        // above.
        responseHeader.append("\r\n");

        // Serialize Header
        serializeHeader(responseHeaderInfo);

        if (logger.isLoggable(JeusMessage_WebContainer2._3271_LEVEL)) {
            // The logged text skips the web-server prefix and any WJP response attributes
            // serialized ahead of the header lines, so only the HTTP header text is shown.
            int headerLength = this.headerCount - webServerHeaderSize;
            WJPHeader wjpHeader = this.wjpHeader;
            int sourcePos = webServerHeaderSize;

            if (wjpHeader != null) {
                int sendAttributesLen = wjpHeader.getResponseAttributesLen();
                headerLength -= sendAttributesLen;
                sourcePos += sendAttributesLen;
            }

            logger.log(JeusMessage_WebContainer2._3271_LEVEL, JeusMessage_WebContainer2._3271, new String(this.httpHeader, sourcePos, headerLength));
        }
    }

    public boolean internalFlush(final boolean webConnFlush, final boolean lastSegment) throws IOException {
        return internalFlush(webConnFlush, lastSegment, null, 0, 0);
    }

    /**
     * Writes the buffered body bytes plus the optional appendBuf range and returns true when the
     * call counts as flushed. The first call that gets past the empty check also sends the header
     * and commits. The appendBuf bytes go out from the caller's array without being copied into
     * the body buffer.
     */
    public boolean internalFlush(boolean webConnFlush, boolean lastSegment, byte[] appendBuf, int offset, int length) throws IOException {

        boolean flushed = false;
        int dataSize = bufferCount - webServerHeaderSize;
        int totalSize = dataSize;

        if (appendBuf != null) {
            totalSize += length;
        }

        // Check Data
        if (!webConnFlush && !lastSegment && totalSize <= 0) {
            return false;
        }

        final WebServerOutputStream webServerOutputStream = this.webServerOutputStream;
        boolean hasContent = true;

        // For a status that carries no body, the body bytes are not written, yet the call counts
        // as flushed, so the buffer is emptied below even though no data goes out.
        if (webServerOutputStream.hasNoContentStatus()) {
            hasContent = false;
            flushed = true;
        }

        final boolean isTraceLoggable = logger.isLoggable(JeusMessage_WebContainer2._3738_LEVEL);
        StringBuilder debugString = null;
        if (isTraceLoggable && webServerOutputStream.canDumpBytes()) {
            debugString = new StringBuilder();
        }

        OutputStream outputStream = this.out;

        try {
            // Write Header
            if (!this.committed) {
                prepareHeader(lastSegment);

                byte[] header = this.httpHeader;
                int headerSize = this.headerCount;
                // The first segment carries the header, the buffered body and any appended bytes
                // together, and the web server is told their combined size.
                int totalSegmentSize = headerSize + (hasContent ? dataSize + length : 0);
                // Example: a 200-byte header array (prefix included), 100 buffered bytes and 20
                // appended bytes give a segment size of 320, or 200 when the status has no
                // content.
                webServerOutputStream.setWebServerHeader(lastSegment, totalSegmentSize, 0, header);

                // Small segments are gathered into one serialization buffer so that the header and
                // the body reach the connection together on flush.
                if (totalSegmentSize <= HEADER_BODY_SERIALIZATION_THRESHOLD) {
                    outputStream = getHeaderBodySerializationBuffer(outputStream);
                }

                outputStream.write(header, 0, headerSize);

                if (debugString != null) {
                    debugString.append(HexaDump.dump(header, 0, headerSize));
                }

                // Write Data
                if (hasContent) {
                    if (dataSize > 0) {
                        // Body data starts after the prefix slot in httpBody; that slot is skipped
                        // because the header array already carries this segment's prefix.
                        outputStream.write(this.httpBody, webServerHeaderSize, dataSize);

                        if (debugString != null) {
                            debugString.append("\n").append(HexaDump.dump(this.httpBody, webServerHeaderSize, dataSize));
                        }
                    }

                    if (length > 0) {
                        outputStream.write(appendBuf, offset, length);

                        if (debugString != null) {
                            debugString.append("\n").append(HexaDump.dump(appendBuf, offset, length));
                        }
                    }
                }

                if (debugString != null) {
                    logger.log(JeusMessage_WebContainer2._3738_LEVEL, JeusMessage_WebContainer2._3738, webServerOutputStream.getRequest().getRequestURI(), debugString.toString(),
                            new ApplicationCallTrace(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3103)));
                } else if (isTraceLoggable) {
                    logger.log(JeusMessage_WebContainer2._3740_LEVEL, JeusMessage_WebContainer2._3740, webServerOutputStream.getRequest().getRequestURI(), false, lastSegment,
                            new ApplicationCallTrace(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3103)));
                }

                outputStream.flush();
                // committed is set only after the flush succeeds, and later calls then take the
                // branch that writes body-only segments.
                this.committed = true;
                flushed = true;
            } else {
                if (lastSegment || totalSize > 0) {
                    int writeSize;

                    if (hasContent) {
                        // Once committed, each segment is sent from offset 0 of httpBody, so its
                        // own prefix, filled in by setWebServerHeader, comes before the data.
                        writeSize = this.bufferCount;
                    } else {
                        // With no content, only the bare prefix is sent, and only on the last
                        // segment, to close the response. Any appended bytes are dropped by
                        // setting length to zero.
                        writeSize = lastSegment ? webServerHeaderSize : 0;
                        length = 0;
                    }

                    if (writeSize > 0) {
                        webServerOutputStream.setWebServerHeader(lastSegment, writeSize + length, 0, this.httpBody);
                        outputStream.write(this.httpBody, 0, writeSize);

                        if (debugString != null) {
                            debugString.append(HexaDump.dump(this.httpBody, 0, writeSize));
                        }
                    }

                    if (length > 0) {
                        outputStream.write(appendBuf, offset, length);

                        if (debugString != null) {
                            debugString.append("\n").append(HexaDump.dump(appendBuf, offset, length));
                        }
                    }

                    if (debugString != null) {
                        if (debugString.length() > 0) {
                            logger.log(JeusMessage_WebContainer2._3738_LEVEL, JeusMessage_WebContainer2._3738, webServerOutputStream.getRequest().getRequestURI(), debugString.toString(),
                                    new ApplicationCallTrace(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3103)));
                        } else {
                            logger.log(JeusMessage_WebContainer2._3745_LEVEL, JeusMessage_WebContainer2._3745, lastSegment, webServerOutputStream.getRequest().getRequestURI(),
                                    new ApplicationCallTrace(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3103)));
                        }
                    } else if (isTraceLoggable) {
                        logger.log(JeusMessage_WebContainer2._3740_LEVEL, JeusMessage_WebContainer2._3740, webServerOutputStream.getRequest().getRequestURI(), true, lastSegment,
                                new ApplicationCallTrace(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3103)));
                    }

                    outputStream.flush();
                    flushed = true;
                }
            }

            if (flushed) {
                // The buffer is emptied back to just the prefix only when the call counts as
                // flushed, so a call that sends nothing keeps the buffered data for the next
                // flush.
                this.bufferCount = webServerHeaderSize;
            }

            return flushed;
        } catch (IOException ie) {
            if (isTraceLoggable) {
                logger.log(JeusMessage_WebContainer2._3746_LEVEL, JeusMessage_WebContainer2._3746, webServerOutputStream.getRequest().getRequestURI(), this.committed, lastSegment, outputStream, ie);
            }

            // committed is cleared before reset because resetContent throws IllegalStateException
            // on a committed response. The buffer and header are then discarded and the original
            // IOException is rethrown.
            this.committed = false;
            reset();
            throw ie;
        }
    }

    /**
     * Discards both the buffered body and the serialized header, so the next flush rebuilds the
     * header through prepareHeader.
     */
    protected void reset() throws IllegalStateException {
        this.resetContent();
        this.headerCount = webServerHeaderSize;
    }

    /**
     * Drops the buffered body bytes and the content counter. It is refused once the response is
     * committed, because bytes already sent can't be taken back.
     */
    protected void resetContent() throws IllegalStateException {
        if (this.committed) {
            throw new IllegalStateException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3452));
        }

        this.bufferCount = webServerHeaderSize;
        this.contentCount = 0;
    }

    /**
     * Switches to an upgraded connection. The given stream is adopted only if none was set, and
     * committed is forced so that no HTTP header is written afterwards.
     */
    public void upgrade(OutputStream out) {
        if (this.out == null) {
            this.out = out;
        }

        committed = true;
    }

}
