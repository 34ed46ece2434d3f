/*
 * Sends a response body as HTTP chunks, each one built in place in the body buffer. After the
 * web-server prefix comes a chunk size field of padding spaces plus CRLF, sized by
 * resizeChunkField, and then the data. On each flush, setChunkField writes the hex length
 * right-aligned into that field and appends the closing CRLF and, on the last segment, the zero
 * chunk. internalFlush then sends the bytes from the first hex digit, so the padding is skipped.
 * The first flush also builds the header through prepareHeader, using Content-Length when that
 * flush is also the last and chunked encoding otherwise.
 */
package jeus.servlet.engine.io;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

import jeus.servlet.engine.ApplicationCallTrace;
import jeus.servlet.engine.WJPHeader;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.util.HexaDump;
import jeus.util.message.JeusMessageBundles;

/**
 * Writes the response body using chunked transfer encoding.
 */
public class ChunkedOutputAdaptor extends ProtocolOutputAdaptor {
    /**
     * Used both as the padding byte in the chunk size field (an ASCII space) and as the number of
     * bytes kept free at the end of the buffer for chunk trailers.
     */
    private static final int ALPHA = 32;

    /**
     * A zero-size chunk followed by the blank line that ends a chunked body.
     */
    protected static final byte[] LAST_CHUNK = new byte[]{'0', '\r', '\n', '\r', '\n'};

    protected static final byte[] CRLF = new byte[]{'\r', '\n'};

    /**
     * Template for the size field: padding bytes followed by CRLF. Its length, not its content,
     * sets how many hex digits a chunk size may have.
     */
    protected byte[] chunkSizeField = new byte[]{ALPHA, ALPHA, ALPHA, ALPHA, '\r', '\n'};

    /**
     * The number of padding bytes before the first hex digit of the current chunk size. Writes
     * start at webServerHeaderSize plus this value, so the padding is skipped.
     */
    protected int chunkSizeStartOffset;

    /**
     * The buffer size minus an ALPHA-byte reserve at the end; free space is measured against this
     * value.
     */
    private int realBufferSize;

    protected ChunkedOutputAdaptor(OutputStream out, WebServerOutputStream webServer, byte[] header, byte[] body,
                                   final WriteListenerWrapper writeListenerWrapper) {
        super(out, webServer, header, body, 2, writeListenerWrapper, false/*isUpgrade*/);
        prepareChunkBuffer();
    }

    private void prepareChunkBuffer() {
        // Places bufferCount just past the prefix and the size field, so the first data byte
        // leaves room for the size; for example, a 6-byte field after a 16-byte prefix puts data
        // at offset 22.
        bufferCount = webServerHeaderSize + resizeChunkField(bufferSize, false);
        realBufferSize = bufferSize - ALPHA;
        realMaxBufferLength = realBufferSize - bufferCount;
    }

    private int resizeChunkField(int newLen, boolean init) {
        // The field width comes from the hex digits of bufferSize plus bigByteArrayWriteFactor.
        // For example, an 8192-byte buffer with a factor of 0 gives "2000", four digits, so the
        // default 6-byte field is kept; 65536 gives "10000" and a 7-byte field.
        String size = Integer.toHexString(newLen + bigByteArrayWriteFactor);
        int length = size.length();
        byte[] field = chunkSizeField;
        if (field.length != length + 2) {
            byte[] np = new byte[length + 2];
            // A replacement field is filled with the size digits when init is set, and otherwise
            // with padding that setChunkField later overwrites.
            if (init) {
                for (int i = 0; i < length; i++)
                    np[i] = (byte) size.charAt(i);
            } else {
                Arrays.fill(np, (byte) ALPHA);
            }
            np[length] = '\r';
            np[length + 1] = '\n';
            field = np;
            chunkSizeField = field;
        }

        chunkSizeStartOffset = 0;
        return field.length;
    }

    @Override
    public void setBodyBuffer(byte[] httpBody) {
        // A new body buffer may have a different size, so the field width, the start position and
        // the limits are recomputed, which also empties bufferCount.
        super.setBodyBuffer(httpBody);
        prepareChunkBuffer();
    }

    boolean isEmpty() {
        // Empty means not committed, no data past the size field, and no header serialized yet.
        return !committed && bufferCount <= webServerHeaderSize + chunkSizeField.length && headerCount <= webServerHeaderSize;
    }

    protected int getFreeSpaceSize() {
        // Free space ends ALPHA bytes before the end of the buffer, leaving room for the CRLF and
        // LAST_CHUNK that setChunkField appends.
        return realBufferSize - bufferCount;
    }

    protected int prepareBuffer(int minSize, long bodyLength) throws IOException {
        // Same contract as elsewhere: flush once if minSize bytes aren't free, and throw
        // IOException if an emptied buffer still can't hold them.
        int bufferSize = getFreeSpaceSize();

        if (bufferSize < minSize) {
            flush(true, false);
        }

        bufferSize = getFreeSpaceSize();
        if (bufferSize < minSize) {
            throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3100, Integer.valueOf(minSize)));
        }

        return bufferSize;
    }

    protected void prepareHeader(final boolean lastSegment) {
        if (this.headerCount > webServerHeaderSize) {
            return;
        }

        WebServerOutputStream webServerOutputStream = this.webServerOutputStream;
        ResponseHeaderInfo responseHeaderInfo = webServerOutputStream.getResponseHeaderInfo(false);
        StringBuilder responseHeader = responseHeaderInfo.responseHeader;

        // A segment that is both first and last is sent unframed, with a Content-Length equal to
        // the buffered data minus the prefix and the size field. Any other first segment announces
        // chunked encoding.
        if (lastSegment) {
            long size = bufferCount - webServerHeaderSize - chunkSizeField.length;

            if (size >= 0) {
                if (webServerOutputStream.hasNoContentStatus()) {
                    responseHeader.append("Content-Length: 0\r\n");
                } else {
                    responseHeader.append("Content-Length: ").append(String.valueOf(size)).append("\r\n");
                }
            }
        } else {
            responseHeader.append("Transfer-Encoding: chunked\r\n");
        }

        // Content-Encoding is added whenever output goes through the compression stream, whichever
        // framing is used.
        if (webServerOutputStream.isCompressionStream) {
            responseHeader.append("Content-Encoding: gzip\r\n");
        }

        responseHeader.append("\r\n");

        // Serialize Header
        serializeHeader(responseHeaderInfo);

        if (logger.isLoggable(JeusMessage_WebContainer2._3272_LEVEL)) {
            int headerLength = this.headerCount - webServerHeaderSize;
            int sourcePos = webServerHeaderSize;
            WJPHeader wjpHeader = this.wjpHeader;

            if (wjpHeader != null) {
                int sendAttributesLen = wjpHeader.getResponseAttributesLen();
                headerLength -= sendAttributesLen;
                sourcePos += sendAttributesLen;
            }

            logger.log(JeusMessage_WebContainer2._3272_LEVEL, JeusMessage_WebContainer2._3272, String.valueOf(this.headerCount),
                    new String(this.httpHeader, sourcePos, headerLength));
        }
    }

    public boolean internalFlush(final boolean webConnFlush, final boolean lastSegment) throws IOException {
        return internalFlush(webConnFlush, lastSegment, null, 0, 0);
    }

    /**
     * Sends the buffered data as one chunk, with appendBuf as the tail of that same chunk, and
     * returns true if anything was written. dataSize leaves out the prefix and the size field, and
     * it is read before setChunkField grows bufferCount.
     */
    public boolean internalFlush(boolean webConnFlush, boolean lastSegment, byte[] appendBuf, int offset, int length) throws IOException {
        boolean flush = false;
        int dataSize = bufferCount - webServerHeaderSize - chunkSizeField.length;
        int totalSize = dataSize;

        if (appendBuf != null) {
            totalSize += length;
        }

        // Check Data
        if (!webConnFlush && !lastSegment && totalSize <= 0) {
            return false;
        }

        boolean isTraceLoggable = logger.isLoggable(JeusMessage_WebContainer2._3738_LEVEL);
        StringBuilder debugString = null;
        if (isTraceLoggable && webServerOutputStream.canDumpBytes()) {
            debugString = new StringBuilder();
        }

        OutputStream out = this.out;

        try {
            // Write Header
            if (!this.committed) {
                prepareHeader(lastSegment);

                byte[] header = this.httpHeader;
                int headerSize = this.headerCount;
                // A final first segment carries the raw body with no chunk framing; otherwise
                // setChunkField frames the buffer and the appended bytes as one chunk.
                int totalSegmentSize = lastSegment ? (headerSize + dataSize) : (headerSize + setChunkField(lastSegment, totalSize, appendBuf != null));

                // Appended bytes are followed by a CRLF that closes the chunk, plus LAST_CHUNK on
                // the last segment. writeAdditionalData writes all of these, so their sizes are
                // counted here.
                if (appendBuf != null) {
                    totalSegmentSize += length + CRLF.length;

                    if (lastSegment) {
                        totalSegmentSize += LAST_CHUNK.length;
                    }
                }

                this.webServerOutputStream.setWebServerHeader(lastSegment, totalSegmentSize, 0, header);

                // Small segments are gathered into one serialization buffer so that the header and
                // the body go out together on flush.
                if (totalSegmentSize <= HEADER_BODY_SERIALIZATION_THRESHOLD) {
                    out = getHeaderBodySerializationBuffer(out);
                }

                out.write(header, 0, headerSize);

                if (debugString != null) {
                    debugString.append(HexaDump.dump(header, 0, headerSize));
                }

                // Write Data
                if (totalSize > 0 || (appendBuf == null && lastSegment)) {
                    if (lastSegment) {
                        // A final first segment sends the data alone, skipping the unused size
                        // field, so it matches the Content-Length header.
                        out.write(httpBody, webServerHeaderSize + chunkSizeField.length, dataSize);

                        if (debugString != null) {
                            debugString.append("\n").append(HexaDump.dump(httpBody, webServerHeaderSize + chunkSizeField.length, dataSize));
                        }
                    } else {
                        // Otherwise the chunk runs from its first hex digit through the CRLF and,
                        // when present, the LAST_CHUNK that setChunkField added.
                        int size = bufferCount - (webServerHeaderSize + chunkSizeStartOffset);
                        out.write(httpBody, webServerHeaderSize + chunkSizeStartOffset, size);

                        if (debugString != null) {
                            debugString.append("\n").append(HexaDump.dump(httpBody, webServerHeaderSize + chunkSizeStartOffset, size));
                        }
                    }
                }

                // Write AppendBuffer
                if (appendBuf != null) {
                    writeAdditionalData(lastSegment, appendBuf, offset, length, debugString);
                }

                if (debugString != null) {
                    logger.log(JeusMessage_WebContainer2._3738_LEVEL, JeusMessage_WebContainer2._3738, webServerOutputStream.getRequest().getRequestURI(), debugString.toString(),
                            new ApplicationCallTrace(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3103)));
                } else if (isTraceLoggable) {
                    logger.log(JeusMessage_WebContainer2._3740_LEVEL, JeusMessage_WebContainer2._3740, webServerOutputStream.getRequest().getRequestURI(), false, lastSegment,
                            new ApplicationCallTrace(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3103)));
                }

                out.flush();
                flush = true;

                // committed is set only after the flush succeeds, so later calls write chunk-only
                // segments.
                this.committed = true;
            } else {
                // Write the chunk size field, the buffered body and the appended bytes as one chunk
                int size = setChunkField(lastSegment, totalSize, appendBuf != null);
                if (appendBuf != null) {
                    size += length + CRLF.length;

                    if (lastSegment) {
                        size += LAST_CHUNK.length;
                    }
                }

                // The prefix records the prefix length plus the chunk bytes, without the padding.
                this.webServerOutputStream.setWebServerHeader(lastSegment, size + webServerHeaderSize, 0, this.httpBody);

                // With no chunk bytes to send, nothing is written and the call returns false,
                // keeping the buffer as it is.
                if (size > 0) {
                    // When the hex size is shorter than the field, the prefix and the chunk are
                    // written separately so the padding between them is skipped; for example, a
                    // 6-byte field holding "64" drops two padding bytes.
                    if (chunkSizeStartOffset > 0) {
                        out.write(httpBody, 0, webServerHeaderSize);
                        int off = webServerHeaderSize + chunkSizeStartOffset;
                        out.write(httpBody, off, (bufferCount - off));

                        if (debugString != null) {
                            debugString.append(HexaDump.dump(httpBody, 0, webServerHeaderSize)).append('\n').append(HexaDump.dump(httpBody, off, (bufferCount - off)));
                        }
                    } else {
                        out.write(httpBody, 0, bufferCount);

                        if (debugString != null) {
                            debugString.append(HexaDump.dump(httpBody, 0, bufferCount));
                        }
                    }

                    // Write AppendBuffer
                    if (appendBuf != null) {
                        writeAdditionalData(lastSegment, appendBuf, offset, length, debugString);
                    }

                    if (debugString != null) {
                        logger.log(JeusMessage_WebContainer2._3738_LEVEL, JeusMessage_WebContainer2._3738, webServerOutputStream.getRequest().getRequestURI(), debugString.toString(),
                                new ApplicationCallTrace(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3103)));
                    } else if (isTraceLoggable) {
                        logger.log(JeusMessage_WebContainer2._3740_LEVEL, JeusMessage_WebContainer2._3740, webServerOutputStream.getRequest().getRequestURI(), true, lastSegment,
                                new ApplicationCallTrace(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3103)));
                    }

                    out.flush();
                    flush = true;
                }
            }

            if (flush) {
                // After a successful write, the buffer restarts just past the prefix and the size
                // field. The next setChunkField overwrites the old digits there from the template.
                initializeBufferCount();
            }

            return flush;
        } catch (IOException ie) {
            if (isTraceLoggable) {
                logger.log(JeusMessage_WebContainer2._3746_LEVEL, JeusMessage_WebContainer2._3746, webServerOutputStream.getRequest().getRequestURI(), this.committed, lastSegment, out,
                        ie);
            }

            // committed is cleared before reset because resetContent throws IllegalStateException
            // on a committed response. The original IOException is then rethrown.
            this.committed = false;
            reset();
            throw ie;
        }
    }

    /**
     * The body bytes buffered so far, without the prefix and the size field.
     */
    final int getContentLengthOfHttpBody() {
        return (bufferCount - webServerHeaderSize - chunkSizeField.length);
    }

    protected void initializeBufferCount() {
        this.bufferCount = webServerHeaderSize + chunkSizeField.length;
    }

    /**
     * Writes the caller's bytes after the buffered chunk, then the CRLF that closes that chunk,
     * then LAST_CHUNK on the final segment. The chunk size written by setChunkField already counts
     * these appended bytes.
     */
    private void writeAdditionalData(boolean lastSegment, byte[] appendBuf, int offset, int length, StringBuilder debugString) throws IOException {
        OutputStream out = this.out;

        out.write(appendBuf, offset, length);

        if (debugString != null) {
            debugString.append("\n").append(HexaDump.dump(appendBuf, offset, length));
        }

        out.write(CRLF);

        if (debugString != null) {
            debugString.append("\n").append(HexaDump.dump(CRLF));
        }

        if (lastSegment) {
            out.write(LAST_CHUNK);

            if (debugString != null) {
                debugString.append("\n").append(HexaDump.dump(LAST_CHUNK));
            }
        }
    }

    /**
     * Frames the buffered data as one chunk in httpBody and returns how many bytes must be sent
     * after the prefix, starting at the first hex digit. contLen is the size written into the
     * field and includes any appended bytes. The trailing CRLF and LAST_CHUNK are added here only
     * when nothing is appended, because writeAdditionalData supplies them otherwise.
     */
    protected int setChunkField(boolean lastSegment, int contLen, boolean hasAppendBuf) {
        int len = 0;

        if (contLen > 0) {
            // Copying the template first resets the field to padding before the new digits are
            // placed.
            System.arraycopy(chunkSizeField, 0, this.httpBody, webServerHeaderSize, this.chunkSizeField.length);
            byte[] chunksize = Integer.toHexString(contLen).getBytes();
            // Digits are right-aligned against the CRLF; for example, contLen 300 is "12c", which
            // starts at offset 1 of a 6-byte field and gives " 12c\r\n".
            chunkSizeStartOffset = (chunkSizeField.length - 2 - chunksize.length);
            System.arraycopy(chunksize, 0, this.httpBody, webServerHeaderSize + chunkSizeStartOffset, chunksize.length);

            if (!hasAppendBuf) {
                System.arraycopy(CRLF, 0, this.httpBody, bufferCount, CRLF.length);
                bufferCount += CRLF.length;
            }
            len = bufferCount - webServerHeaderSize;
        }

        // On the last segment with nothing appended, the zero chunk is added here, after the data
        // chunk if there is one.
        if (lastSegment && !hasAppendBuf) {
            if (len > 0) {
                System.arraycopy(LAST_CHUNK, 0, this.httpBody, bufferCount, LAST_CHUNK.length);
                bufferCount += LAST_CHUNK.length;
                len = bufferCount - webServerHeaderSize;
            } else {
                // With no data, the size field is replaced by LAST_CHUNK itself, so only the
                // 5-byte terminator is sent and there is no padding to skip.
                System.arraycopy(LAST_CHUNK, 0, this.httpBody, webServerHeaderSize, LAST_CHUNK.length);
                bufferCount = webServerHeaderSize + LAST_CHUNK.length;
                len = LAST_CHUNK.length;
                chunkSizeStartOffset = 0;
            }
        }

        // Subtracting the offset leaves the padding out of the count, so callers can send from the
        // first hex digit.
        return (len - chunkSizeStartOffset);
    }

    protected void reset() throws IllegalStateException {
        // Discards both the buffered body and the serialized header, so the next flush rebuilds
        // the header.
        this.resetContent();
        this.headerCount = webServerHeaderSize;
    }

    protected void resetContent() throws IllegalStateException {
        // Refused once committed, because bytes already sent can't be taken back. Otherwise the
        // buffer returns to an empty chunk and the padding offset is cleared.
        if (this.committed) {
            throw new IllegalStateException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3452));
        }

        initializeBufferCount();
        this.chunkSizeStartOffset = 0;
        this.contentCount = 0;
    }
}
