package jeus.servlet.engine;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import jeus.servlet.ServletLoggers;
import jeus.servlet.engine.io.ResponseHeaderInfo;
import jeus.servlet.engine.io.ServletInputStreamImpl;
import jeus.servlet.engine.io.WebtoBOutputStream;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.servlet.util.NotAllowedRequestException;
import jeus.servlet.util2.buf.MessageBytes;
import jeus.util.StringUtil;
import jeus.util.cnet.NetUtil;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;

public class WJPV1Header implements WJPV1Constants, WJPHeader {
    private static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.engine.request.webtob");

    // WJP header information
    private int messageType;

    /**
     * Total bytes after the header, HTTP header fields plus HTTP body. readHttpRequest takes
     * webtobBodySize - contentLength as the size of the field block.
     */
    private long webtobBodySize;
    /**
     * Length of the HTTP body alone, without the header fields.
     */
    private long contentLength;

    // WebtoB header information
    private int webtobSequenceNumber;
    private int webtobClientId;
    private int webtobEtc;
    private int webtobSvciFlags;
    private int webtobSvciCd;

    private byte shutdownReason = 0; // shutdown reason

    /**
     * Parses the fixed-size WJP header.
     */
    @Override
    public void parseHeader(byte[] header, boolean isLongTypeLengthBodySupported) throws IOException {
        // A wrong magic number fails before any other field is read, so all fields keep the values
        // of the previously parsed header.
        int magic = NetUtil.readInt(header, OFFSET_MAGIC);
        if (magic != WJP_MAGIC) {
            throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3361, magic));
        }

        messageType = NetUtil.readInt(header, OFFSET_MESSAGE_TYPE);
        webtobSequenceNumber = NetUtil.readInt(header, OFFSET_SEQUENCE_NUMBER);
        webtobClientId = NetUtil.readInt(header, OFFSET_CLIENT_ID);
        webtobEtc = NetUtil.readInt(header, OFFSET_ETC);
        webtobSvciFlags = NetUtil.readInt(header, OFFSET_SVCI_FLAGS);
        webtobSvciCd = NetUtil.readInt(header, OFFSET_SVCI_CD);

        // long type lengths are split into a high 4-byte word and a low 4-byte word
        if (isLongTypeLengthBodySupported) {
            // The low word is masked with 0xFFFFFFFFL so it counts as unsigned. For example, high
            // 1 and low bytes FF FF FF FF give (1 << 32) + 4294967295 = 8589934591; adding the
            // sign-extended -1 instead would give 4294967295.
            contentLength = ((long) NetUtil.readInt(header, OFFSET_CONTENT_LENGTH_HIGH) << 32) + (NetUtil.readInt(header, OFFSET_CONTENT_LENGTH_LOW) & 0xFFFFFFFFL);
            webtobBodySize = ((long) NetUtil.readInt(header, OFFSET_BODY_SIZE_HIGH) << 32) + (NetUtil.readInt(header, OFFSET_BODY_SIZE_LOW) & 0xFFFFFFFFL);
        } else {
            // Without long-length support only the low word is used, widened from int with sign
            // extension.
            contentLength = NetUtil.readInt(header, OFFSET_CONTENT_LENGTH_LOW);
            webtobBodySize = NetUtil.readInt(header, OFFSET_BODY_SIZE_LOW);
        }
    }

    @Override
    public long getContentLength() {
        return contentLength;
    }

    @Override
    public int getMessageType() {
        return messageType;
    }

    @Override
    public int getHeaderSize() {
        return WJP_V1_HEADER_SIZE;
    }

    /**
     * Check whether the message is system message or not.
     */
    @Override
    public boolean isSystemMessage() {
        // True for the five control messages that carry no HTTP request: both unregister replies,
        // WebtoB shutdown, suspend reply and client closed. MSG_PING is not among them; isPing
        // tests it separately.
        int webtobMessageType = messageType;
        if (webtobMessageType == MSG_UNREGISTER_REPLY2 || webtobMessageType == MSG_UNREGISTER_REPLY
                || webtobMessageType == MSG_WEBTOB_SHUTDOWN || webtobMessageType == MSG_SUSPEND_REPLY
                || webtobMessageType == MSG_CLIENT_CLOSED) {
            return true;
        } else {
            return false;
        }
    }
    
    @Override
    public byte[] makePongMessage(byte[] header, boolean sendJeusInformation) {
        // Overwrites bytes 16-19, the big-endian message-type slot that writeWjpResponseHeader
        // also fills, with a fixed value. The rest of the incoming header is returned unchanged in
        // the same array, and sendJeusInformation is not used.
        header[16] = 0x00;
        header[17] = 0x00;
        header[18] = 0x04;
        header[19] = (byte) 0xB3;
        return header;
    }

    @Override
    public void readHttpRequest(ServletInputStreamImpl servletInputStreamImpl, WebtoBServletRequest requestImpl)
            throws IOException, NotAllowedRequestException {
        // The HTTP header fields sit between the WJP header and the body, so their length is total
        // size minus content length; e.g. 1200 - 1000 leaves 200 bytes of fields. This relies on
        // parseHeader having set both lengths for the current message.
        long headerSizeInMessage = webtobBodySize - contentLength;
        // A negative difference, or one too large for an array size, means the two lengths
        // disagree, so the message is rejected before allocating.
        if (headerSizeInMessage < 0 || headerSizeInMessage > Integer.MAX_VALUE) {
            throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3357));
        }
        int httpHeaderSize = (int) headerSizeInMessage;
        byte[] buf = new byte[httpHeaderSize];
        // Exactly the field block is read; a short count is treated as a protocol error.
        int size = servletInputStreamImpl.readFully(buf, 0, httpHeaderSize, false);
        if (size != httpHeaderSize) { // this cannot be happened!!
            throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3354, size, httpHeaderSize));
        }

        // mark is the read cursor into buf. headerCount counts only accepted 'H' fields, for the
        // max-header-count limit.
        int mark = 0;
        int headerCount = 0;

        while (mark < httpHeaderSize) {
            // Every field and the terminator start with a four-digit length, so fewer than 4
            // remaining bytes is malformed.
            if (httpHeaderSize - mark < 4) {
                throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3357));
            }

            // 1. parse header size
            int fieldSize = (((buf[mark++] - '0') * 1000) + ((buf[mark++] - '0') * 100) + ((buf[mark++] - '0') * 10)
                    + ((buf[mark++] - '0')));
            // The length is four ASCII decimal digits; e.g. "0012" gives 0*1000 + 0*100 + 1*10 + 2
            // = 12. Digits are not validated, so a non-digit byte that drives the sum negative is
            // rejected here, and a too-large sum is caught by the bounds check below.
            if (fieldSize < 0) {
                throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3355, fieldSize));
            }

            // the last 4 bytes
            if (fieldSize == 0 && mark == httpHeaderSize) {
                // A zero length that ends exactly at the block end is the "0000" terminator; a
                // zero length anywhere else is parsed as an empty field.
                break;
            }

            // The payload plus its one-byte field id must fit in what is left; e.g. 10 bytes left
            // after the digits allow a fieldSize of at most 9.
            if (fieldSize > httpHeaderSize - mark - 1) {
                throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3357));
            }

            // 2. get field name
            byte id = buf[mark++];

            // 3. parse byte[] to string
            String str = null;
            MessageBytes mb = new MessageBytes();

            // 'H' fields stay as raw bytes in a MessageBytes, so header values are not turned into
            // Strings here. Every other id is decoded as ISO-8859-1, one char per byte.
            if (id != 'H') { // for perf. improvement
                try {
                    str = new String(buf, mark, fieldSize, "ISO-8859-1");
                } catch (UnsupportedEncodingException uee) {
                    // ISO-8859-1 is a charset every Java platform must support, so this
                    // default-charset fallback is not expected to run.
                    str = new String(buf, mark, fieldSize);
                }
            } else {
                mb.setBytes(buf, mark, fieldSize);
            }

            // The bounds check above keeps mark within httpHeaderSize after this step.
            mark += fieldSize;

            // 4. assign parsed value to the field by its field name
            switch (id) {
                case 'S': // Server name
                    requestImpl.setServerName(str);
                    break;
                case 'P': // request protocol
                    requestImpl.setProtocol(str);
                    break;
                case 'M': // request method
                    requestImpl.setMethod(str);
                    break;
                case 'R': // request URI
                    // Text before the first '?' becomes the original request URI and text after it
                    // the query string; e.g. "/app/list?page=2" gives "/app/list" and "page=2".
                    int indexQ = str.indexOf('?');
                    int rLen = str.length();
                    if (indexQ > -1 && indexQ < rLen) {
                        String requestUri = str.substring(0, indexQ);
                        requestImpl.setOriginalRequestURI(requestUri);

                        // request uri check!!!
                        int maxQueryStringSize = requestImpl.getMaxQueryStringSize();
                        // A limit of 0 or less turns the query-length check off.
                        if (maxQueryStringSize > 0) {
                            // Query length in bytes, using the platform default charset: total
                            // bytes minus path bytes minus one for the '?'. For example, "/a?x=1"
                            // gives 6 - 2 - 1 = 3.
                            int lenQuery = (str.getBytes().length - requestUri.getBytes().length) - 1;
                            if (lenQuery > maxQueryStringSize) {
                                if (logger.isLoggable(JeusMessage_WebContainer2._3813_LEVEL)) {
                                    logger.log(JeusMessage_WebContainer2._3813_LEVEL, JeusMessage_WebContainer2._3813,
                                            lenQuery, maxQueryStringSize, str);
                                }

                                /*
                                 * to distinguish that this exception is from the user, we throw a special exception, not the generic one
                                 * IOException. Otherwise this will be seen as internal server error.
                                 */
                                throw new NotAllowedRequestException(
                                        JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3814));
                            }
                        }

                        // Everything after the first '?' is kept, including further '?'
                        // characters; a URI ending in '?' gets an empty query string.
                        requestImpl.setQueryString(str.substring(indexQ + 1, rLen));
                    } else {
                        // Without a '?' the whole value is the URI and no query string is set from
                        // this field.
                        requestImpl.setOriginalRequestURI(str);
                    }
                    break;
                case 'C': // webtob cookie field is ignored
                    break;
                case 'E': // WJP_ENV
                    String name;
                    String value;
                    // 'E' fields carry name TAB value. pos > 0 also rejects an empty name, and
                    // names not checked below are dropped silently.
                    int pos = str.indexOf('\t');

                    // format: TAB-separated name value pair
                    if (pos > 0) {
                        name = str.substring(0, pos);
                        value = str.substring(pos + 1);

                        if (name.equals("REMOTE_ADDR")) {
                            requestImpl.setRemoteAddr(value);
                        } else if (name.equals("REMOTE_HOST")) {
                            requestImpl.setRemoteHost(value);
                        } else if (name.equals("REMOTE_PORT")) {
                            try {
                                // A non-numeric REMOTE_PORT is ignored, and this field sets no
                                // remote port.
                                requestImpl.setRemotePort(Integer.parseInt(value));
                            } catch (NumberFormatException e) {
                                // ignore
                            }
                        } else if (name.equals("SERVER_PORT")) {
                            // Unlike REMOTE_PORT, a non-numeric SERVER_PORT is not caught, so
                            // NumberFormatException leaves readHttpRequest and ends the parse.
                            requestImpl.setWebServerPort(Integer.parseInt(value));
                        } else if (name.equals("REMOTE_USER")) {
                            // ignored
                        } else if (name.equals("REQUEST_SCHEME")) {
                            // The scheme is stored lowercased, e.g. "HTTPS" becomes "https".
                            requestImpl.setScheme(StringUtil.toLowerCase(value));
                        } else if (name.equals("AUTH_TYPE")) {
                            // An empty AUTH_TYPE leaves the auth type unset. "basic" and "digest"
                            // in any letter case become upper case, and other values pass through
                            // as sent.
                            if (value != null && !value.isEmpty()) {
                                String authType;
                                if (value.equalsIgnoreCase("basic")) {
                                    authType = "BASIC";
                                } else if (value.equalsIgnoreCase("digest")) {
                                    authType = "DIGEST";
                                } else {
                                    authType = value;
                                }

                                requestImpl.setAuthType(authType);
                            }
                        }
                    } else {
                        // A field without a tab, or with an empty name, is logged and skipped
                        // rather than failing the request.
                        if (logger.isLoggable(JeusMessage_WebContainer2._3358_LEVEL)) {
                            logger.log(JeusMessage_WebContainer2._3358_LEVEL, JeusMessage_WebContainer2._3358, str);
                        }
                    }

                    break;
                case 'H': // WEBTOB_HEADER
                    String headerName;
                    // pos is the tab's index from the start of the field, which is why it is added
                    // to the chunk offset below.
                    pos = mb.indexOf("\t"); // tab separated name-value pair

                    if (pos > 0) {
                        headerName = null;

                        int offset = mb.getByteChunk().getOffset();
                        try {
                            // Only the header name becomes a String; the value stays as bytes.
                            headerName = new String(mb.getByteChunk().getBytes(), offset, pos, "ISO-8859-1");
                        } catch (UnsupportedEncodingException uee) {
                            // never be happened
                            headerName = new String(mb.getByteChunk().getBytes(), offset, pos);
                        }

                        MessageBytes value2 = new MessageBytes();
                        // The value runs from just after the tab to the end of the field,
                        // fieldSize - pos - 1 bytes. For example, "Accept\ttext/html" gives a
                        // 6-byte name and a 9-byte value.
                        value2.setBytes(mb.getByteChunk().getBytes(), offset + pos + 1, mb.getLength() - pos - 1);

                        // request header max length
                        int maxHeaderSize = requestImpl.getMaxHeaderSize();
                        if (maxHeaderSize > 0) {
                            // The size counts name bytes, value bytes and one for the tab, e.g. 6
                            // + 9 + 1 = 16 for the example above. A limit of 0 or less turns the
                            // check off.
                            int headerLength = headerName.getBytes().length + value2.getLength() + 1;
                            if (headerLength > maxHeaderSize) {
                                if (logger.isLoggable(JeusMessage_WebContainer2._3803_LEVEL)) {
                                    logger.log(JeusMessage_WebContainer2._3803_LEVEL, JeusMessage_WebContainer2._3803,
                                            headerLength, maxHeaderSize, requestImpl
                                            .getDecodedRequestURI());
                                }

                                /*
                                 * to distinguish that this exception is from the user, we throw a special exception, not the generic one
                                 * IOException. Otherwise this will be seen as internal server error.
                                 */
                                throw new NotAllowedRequestException(
                                        JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3804));
                            }
                        }

                        // The header is added before the count limit is tested, so the header that
                        // exceeds the limit is already on the request when the exception is
                        // thrown.
                        requestImpl.addHeader(headerName, value2, true);
                        headerCount++;

                        // request header count
                        int maxHeaderCount = requestImpl.getMaxHeaderCount();
                        // Only well-formed 'H' fields count toward the limit, and a limit of 0 or
                        // less turns it off.
                        if (maxHeaderCount > 0 && headerCount > maxHeaderCount) {
                            if (logger.isLoggable(JeusMessage_WebContainer2._3801_LEVEL)) {
                                logger.log(JeusMessage_WebContainer2._3801_LEVEL, JeusMessage_WebContainer2._3801,
                                        maxHeaderCount, requestImpl.getDecodedRequestURI());
                            }

                            /*
                             * to distinguish that this exception is from the user, we throw a special exception, not the generic one
                             * IOException. Otherwise this will be seen as internal server error.
                             */
                            throw new NotAllowedRequestException(
                                    JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3802));
                        }

                        // Besides being added as ordinary headers, the four WJP-SSL-* headers are
                        // mapped to servlet SSL attributes. The first-character test skips the
                        // string comparisons for every other name.
                        if (headerName.charAt(0) == 'W') { // to minimize string comparison
                            if ("WJP-SSL-SESSION-ID".equals(headerName)) {
                                requestImpl.getSSLAttributes().put("javax.servlet.request.ssl_session",
                                        value2.toString());
                            } else if ("WJP-SSL-CIPHER".equals(headerName)) {
                                requestImpl.getSSLAttributes().put("javax.servlet.request.cipher_suite",
                                        value2.toString());
                            } else if ("WJP-SSL-CIPHER-USEKEYSIZE".equals(headerName)) {
                                try {
                                    // A non-numeric key size is logged and the key_size attribute
                                    // is left unset.
                                    requestImpl.getSSLAttributes().put("javax.servlet.request.key_size",
                                            Integer.valueOf(value2.toString()));
                                } catch (NumberFormatException e) {
                                    if (logger.isLoggable(JeusMessage_WebContainer2._3359_LEVEL)) {
                                        logger.log(JeusMessage_WebContainer2._3359_LEVEL,
                                                JeusMessage_WebContainer2._3359, mb.toString());
                                    }
                                }
                            } else if ("WJP-SSL-CLIENT-CERT".equals(headerName)) {
                                requestImpl.setClientCertificates(value2.toString());
                            }
                        }
                    } else {
                        if (logger.isLoggable(JeusMessage_WebContainer2._3359_LEVEL)) {
                            logger.log(JeusMessage_WebContainer2._3359_LEVEL, JeusMessage_WebContainer2._3359,
                                    mb.toString());
                        }
                    }
                    break;
                default:
                    // Any other id is a protocol error; the message shows the id as its decimal
                    // byte value.
                    throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3356,
                            new Byte(id).toString()));
            }
        }
        // The loop ends only when mark reaches the end or at the terminator, so this is a final
        // consistency check.
        if (mark > httpHeaderSize) {
            // this cannot be happened!!
            throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3357));
        }

    }

    @Override
    public boolean isPing() {
        return messageType == MSG_PING;
    }

    @Override
    public boolean isWebtoBShutdown() {
        return messageType == MSG_WEBTOB_SHUTDOWN;
    }

    @Override
    public byte getShutdownReason() {
        return shutdownReason;
    }

    @Override
    public boolean isClientClosed() {
        return messageType == MSG_CLIENT_CLOSED;
    }

    @Override
    public boolean isUnregisterReply() {
        return messageType == MSG_UNREGISTER_REPLY || messageType == MSG_UNREGISTER_REPLY2;
    }

    @Override
    public boolean isSuspendReply() {
        return messageType == MSG_SUSPEND_REPLY;
    }

    @Override
    public int getRequestSequenceNumber() {
        return webtobSequenceNumber;
    }

    @Override
    public int getClientId() {
        return webtobClientId;
    }

    @Override
    public int getEtcFlag() {
        return webtobEtc;
    }

    @Override
    public int getSvciFlags() {
        return webtobSvciFlags;
    }

    @Override
    public int getSvciCd() {
        return webtobSvciCd;
    }

    /**
     * Fills one response chunk's WJP header in buf, starting at off, writing each int big-endian
     * (most significant byte first). Only the slots below are written; every other byte of the
     * header region keeps what the caller's buffer already held.
     */
    @Override
    public void writeWjpResponseHeader(byte[] buf, int off, int messageSize, long httpBodyLength, boolean last,
            boolean committed, WebtoBServletRequest wjpRequest, WebtoBOutputStream webtoBOutputStream) {

        // Header Part
        buf[off] = (byte) 0x00;
        buf[off + 1] = (byte) 0x00;
        buf[off + 2] = (byte) 0x27;
        buf[off + 3] = (byte) 0x0F;

        // message size
        buf[off + 84] = (byte) (messageSize >> 24);
        buf[off + 85] = (byte) (messageSize >> 16);
        buf[off + 86] = (byte) (messageSize >> 8);
        buf[off + 87] = (byte) messageSize;

        int value;
        int type;

        // HTTP/0.9 always uses the buffered types, whatever the stream mode. In buffered mode the
        // last chunk becomes MSG_RESPONSE_CLOSE when the stream needs the client closed. In
        // unbuffered mode every chunk, last or not, is MSG_RESPONSE.
        if (wjpRequest.getProtocolVersion() == ProtocolVersion.HTTP09) {
            // http09 protocol
            type = last ? MSG_BUFFERED_RESPONSE_LAST : MSG_BUFFERED_RESPONSE;
        } else if (webtoBOutputStream.isBufferedMode()) { // buffered mode
            if (last) { // last
                if (webtoBOutputStream.needClientClosed()) {
                    type = MSG_RESPONSE_CLOSE;
                } else {
                    type = MSG_BUFFERED_RESPONSE_LAST;
                }
            } else { // not last
                type = MSG_BUFFERED_RESPONSE;
            }
        } else { // no buffered mode
            type = MSG_RESPONSE;
        }

        // message type
        buf[off + 16] = (byte) (type >> 24);
        buf[off + 17] = (byte) (type >> 16);
        buf[off + 18] = (byte) (type >> 8);
        buf[off + 19] = (byte) (type);

        // wjp_buf->data[4] ~ data[7] : request sequence number
        value = wjpRequest.getRequestSequenceNumber();
        buf[off + 4] = (byte) (value >> 24);
        buf[off + 5] = (byte) (value >> 16);
        buf[off + 6] = (byte) (value >> 8);
        buf[off + 7] = (byte) value;

        // wjp_buf->data[20] ~ data[23] : response status
        value = wjpRequest.getResponse().getStatus();
        buf[off + 20] = (byte) (value >> 24);
        buf[off + 21] = (byte) (value >> 16);
        buf[off + 22] = (byte) (value >> 8);
        buf[off + 23] = (byte) value;

        // wjp_buf->data[24] ~ data[27] : Client id
        value = wjpRequest.getWebtobClientId();
        buf[off + 24] = (byte) (value >> 24);
        buf[off + 25] = (byte) (value >> 16);
        buf[off + 26] = (byte) (value >> 8);
        buf[off + 27] = (byte) value;

        // wjp_buf->data[28] ~ data[31] : etc
        value = wjpRequest.getWebtobEtc();
        buf[off + 28] = (byte) (value >> 24);
        buf[off + 29] = (byte) (value >> 16);
        buf[off + 30] = (byte) (value >> 8);
        buf[off + 31] = (byte) value;

        // wjp_buf->data[88] ~data[91] : svci_flags
        value = wjpRequest.getWebtobSvciFlags();
        buf[off + 88] = (byte) (value >> 24);
        buf[off + 89] = (byte) (value >> 16);
        buf[off + 90] = (byte) (value >> 8);
        buf[off + 91] = (byte) value;

        // wjp_buf->data[92] ~data[95] : sv_cd
        value = wjpRequest.getWebtobSvciCd();
        buf[off + 92] = (byte) (value >> 24);
        buf[off + 93] = (byte) (value >> 16);
        buf[off + 94] = (byte) (value >> 8);
        buf[off + 95] = (byte) value;

        // wjp_buf->data[44] ~data[47] : total active session
        value = wjpRequest.getWebContainerManager().getAllWebSessionSize();
        buf[off + 44] = (byte) (value >> 24);
        buf[off + 45] = (byte) (value >> 16);
        buf[off + 46] = (byte) (value >> 8);
        buf[off + 47] = (byte) value;

        // The body length goes out only with the last chunk, as a long split into two words, low
        // word at 32-35 and high word at 36-39. For example, 0x100000002 writes 00 00 00 02, then
        // 00 00 00 01. For other chunks these bytes are left as they were.
        if (last) {
            // Body Length의 상위 4바이트
            buf[off + 36] = (byte) (httpBodyLength >> 56);
            buf[off + 37] = (byte) (httpBodyLength >> 48);
            buf[off + 38] = (byte) (httpBodyLength >> 40);
            buf[off + 39] = (byte) (httpBodyLength >> 32);

            // Body Length의 하위 4바이트
            buf[off + 32] = (byte) (httpBodyLength >> 24);
            buf[off + 33] = (byte) (httpBodyLength >> 16);
            buf[off + 34] = (byte) (httpBodyLength >> 8);
            buf[off + 35] = (byte) httpBodyLength;
        }
    }

    @Override
    public int writeResponseAttributes(byte[] httpHeader, int webServerHeaderSize,
            ResponseHeaderInfo responseHeaderInfo, int httpHeaderLen, boolean checkCacheable) {
        // V1 has no response-attribute section: the buffer is left untouched and 0 bytes are
        // reported.
        return 0;
    }

    @Override
    public int getResponseAttributesLen() {
        // Always 0, matching writeResponseAttributes, which writes nothing.
        return 0;
    }
}
