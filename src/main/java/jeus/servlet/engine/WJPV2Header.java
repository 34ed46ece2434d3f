/*
 * Decodes and encodes the binary WJP version 2 messages exchanged with a WebtoB web server.
 * parseHeader reads the fixed message header: magic, version, the type and flags byte, then either
 * a control subtype or a body length. It must run first, because readHttpRequest uses that stored
 * body length to bound the request header block and to work out how much request body follows.
 * readHttpRequest fills a WebtoBServletRequest from the method, protocol, URI, typed attributes
 * and HTTP headers, and keeps the client id, sequence number, content length and cache flag on
 * this instance. writeWjpResponseHeader and writeResponseAttributes build the reply and echo the
 * stored client id and sequence number back, while makePongMessage answers pings.
 */
package jeus.servlet.engine;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collection;

import jeus.servlet.ServletLoggers;
import jeus.servlet.engine.io.ResponseHeaderInfo;
import jeus.servlet.engine.io.ServletInputStreamImpl;
import jeus.servlet.engine.io.WJPInputStream;
import jeus.servlet.engine.io.WebtoBOutputStream;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.servlet.util.NotAllowedRequestException;
import jeus.servlet.util2.buf.MessageBytes;
import jeus.util.StringUtil;
import jeus.util.cnet.NetUtil;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;

public class WJPV2Header implements WJPHeader, WJPV2Constants {
    private static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.engine.request.webtob");

    // HTTP method
    public static final String[] METHOD_ARRAY = { "", "GET", "POST", "HEAD",
            "OPTIONS", "PUT", "DELETE", "TRACE", "PROPFIND", "PROPPATCH",
            "MKCOL", "COPY", "MOVE", "LOCK", "UNLOCK", "ACL", "REPORT",
            "VERSION-CONTROL", "CHECKIN", "CHECKOUT", "UNCHECKOUT", "SEARCH",
            "MKWORKSPACE", "UPDATE", "LABEL", "MERGE", "BASELINE-CONTROL",
            "MKACTIVITY" };

    // HTTP header
    public static final String[] HTTP_HEADER_ARRAY = { "", "accept",
            "accept-charset", "accept-encoding", "accept-language",
            "authorization", "cache-control", "connection",
            "content-encoding", "content-type", "content-length", "cookie",
            "cookie2", "from", "host", "if-match", "if-modified-since",
            "if-none-match", "if-unmodified-since", "origin", "pragma",
            "proxy-authorization", "range", "referer", "sec-websocket-accept",
            "sec-websocket-key", "sec-websocket-protocol",
            "sec-websocket-version", "transfer-encoding", "upgrade",
            "user-agent", "wjp-ssl-cipher", "wjp-ssl-cipher-usekeysize",
            "wjp-ssl-client-cert", "wjp-ssl-session-id" };

    /**
     * Low four bits of the flags byte, set by parseHeader and compared against the TYPE_ constants
     * by the is* predicates.
     */
    private byte messageType;

    private boolean last;

    /**
     * Length of the message after the fixed header; readHttpRequest depends on it to validate the
     * header block length and to compute the remaining body.
     */
    private int messageLength;

    /**
     * Only parseHeader of a control message assigns this, so the control predicates below reflect
     * the most recent control message parsed by this instance.
     */
    private byte controlMessageType;

    private byte shutdownReason = 0;

    private int clientId;

    private int sequenceNumber;

    /**
     * Stays -1 unless the request carries attribute 11.
     */
    private long contentLength = -1;

    /**
     * Set from request attribute 13; writeResponseAttributes only considers the
     * cacheable-dynamic-content attribute when this is true.
     */
    private boolean useDyanmicContentCache;

    /**
     * Total bytes written by the last writeResponseAttributes call, including its 2-byte length
     * field.
     */
    private int responseAttributesLen;

    @Override
    public void parseHeader(byte[] header, boolean isLongTypeLengthBodySupported) throws IOException {
        // Magic is read as an unsigned 16-bit value at offset 0, so a header from another protocol
        // version fails here before any other byte is interpreted.
        int magic = NetUtil.readUShort(header, 0);
        if (magic != WJP_MAGIC_V2) {
            throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3361, magic));
        }

        byte version = header[2];
        if (WJP_VERSION != version) {
            throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3366, version));
        }

        // message flags: low 4 bits are the message type, high bit marks the last message
        int info = header[3];
        byte first = (byte) (info & 1);
        byte second = (byte) (info & 2);
        byte third = (byte) (info & 4);
        byte fourth = (byte) (info & 8);
        // Adding the four single-bit masks equals info & 0x0F, so flag bits above bit 3 never leak
        // into the type.
        byte messageType = (byte) (first + second + third + fourth);
        int isLast = info & FLAG_LAST;

        this.messageType = messageType;
        this.last = isLast == FLAG_LAST;

        // Control messages reuse bytes 4 and 5 for a subtype and an optional shutdown reason, so
        // no message length is read for them and messageLength keeps its previous value.
        if (messageType == TYPE_CONTROL) {
            // control message
            this.controlMessageType = header[4];
            // isWebtoBShutdown reads controlMessageType, so it must come after the assignment
            // above.
            if (isWebtoBShutdown()) {
                this.shutdownReason = header[5];
            }
        } else {
            this.messageLength = NetUtil.readInt(header, 4);
        }
    }

    @Override
    public void readHttpRequest(ServletInputStreamImpl servletInputStreamImpl, WebtoBServletRequest requestImpl)
            throws IOException, NotAllowedRequestException {
        // get the length of the request header
        byte[] headerLengthBytes = new byte[4];
        int read = servletInputStreamImpl.readFully(headerLengthBytes);
        if (read != 4) {
            throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3354, read, 4));
        }
        int requestHeaderLength = NetUtil.readInt(headerLengthBytes, 0);
        // The 4-byte length field itself counts toward messageLength, so the header block may be
        // at most messageLength - 4; a larger or negative value is rejected before the array is
        // allocated.
        if (requestHeaderLength < 0 || requestHeaderLength > messageLength - 4) {
            throw new IOException("invalid request header length: " + requestHeaderLength
                    + " (message length: " + messageLength + ")");
        }

        // get the request header
        byte[] requestHeaders = new byte[requestHeaderLength];
        read = servletInputStreamImpl.readFully(requestHeaders);
        if (read != requestHeaderLength) {
            throw new IOException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3354, read,
                    requestHeaderLength));
        }

        // Running read position in requestHeaders; every field below advances it by exactly the
        // bytes it consumed, so a wrong step corrupts all later fields.
        int offset = 0;

        // Get HTTP Method (0: given as a string)
        byte httpMethod = requestHeaders[offset++];
        // Inline strings are a 2-byte unsigned length followed by the bytes. For example "GET" is
        // 00 03 'G' 'E' 'T', so offset moves by 2 + 3 = 5.
        if (httpMethod == 0) {
            String text = readString(requestHeaders, offset);
            offset += (2 + text.length());
            requestImpl.setMethod(text);
        } else if (httpMethod >= METHOD_ARRAY.length) {
            if (logger.isLoggable(JeusMessage_WebContainer2._3374_LEVEL)) {
                logger.log(JeusMessage_WebContainer2._3374_LEVEL, JeusMessage_WebContainer2._3374, httpMethod);
            }
        } else {
            requestImpl.setMethod(METHOD_ARRAY[httpMethod]);
        }

        // Get protocol (0: given as a string)
        byte protocol = requestHeaders[offset++];
        if (protocol == 0) {
            String text = readString(requestHeaders, offset);
            offset += (2 + text.length());
            requestImpl.setProtocol(text);
        } else if (protocol >= HttpServletRequestImpl.PROTOCOL_ARRAY.length) {
            if (logger.isLoggable(JeusMessage_WebContainer2._3375_LEVEL)) {
                logger.log(JeusMessage_WebContainer2._3375_LEVEL, JeusMessage_WebContainer2._3375, protocol);
            }
        } else {
            // Protocol code 4 is served with the same PROTOCOL_ARRAY entry as code 3.
            if (protocol == 4) {
                protocol = 3;
            }
            requestImpl.setProtocol(HttpServletRequestImpl.PROTOCOL_ARRAY[protocol]);
        }

        // Get URI
        String text = readString(requestHeaders, offset);
        offset += 2 + text.length();
        requestImpl.setOriginalRequestURI(text);

        // Get all attributes
        int numAttributes = NetUtil.readUShort(requestHeaders, offset);
        offset += 2;
        for (int i = 0; i < numAttributes; i++) {
            int attributeId = requestHeaders[offset++];
            int attributeType = requestHeaders[offset++];
            switch (attributeId) {
                case 0: {
                    // request attribute: key and value are read and skipped
                    String key = readString(requestHeaders, offset);
                    offset += 2 + key.length();
                    String value = readString(requestHeaders, offset);
                    offset += 2 + value.length();
                    break;
                }

                case 1: {
                    // client id
                    clientId = NetUtil.readInt(requestHeaders, offset);
                    offset += 4;
                    break;
                }

                case 2: {
                    // request sequence number
                    sequenceNumber = NetUtil.readInt(requestHeaders, offset);
                    offset += 4;
                    break;
                }

                case 3: {
                    // remote address
                    text = readString(requestHeaders, offset);
                    offset += 2 + text.length();
                    requestImpl.setRemoteAddr(text);
                    break;
                }

                case 4: {
                    // remote port
                    int port = NetUtil.readInt(requestHeaders, offset);
                    offset += 4;
                    requestImpl.setRemotePort(port);
                    break;
                }

                case 5: {
                    // remote host
                    text = readString(requestHeaders, offset);
                    offset += 2 + text.length();
                    requestImpl.setRemoteHost(text);
                    break;
                }

                case 6: {
                    // server name
                    text = readString(requestHeaders, offset);
                    offset += 2 + text.length();
                    requestImpl.setServerName(text);
                    break;
                }

                case 7: {
                    // server port
                    int port = NetUtil.readInt(requestHeaders, offset);
                    offset += 4;
                    requestImpl.setWebServerPort(port);
                    break;
                }

                case 8: {
                    // request scheme
                    text = readString(requestHeaders, offset);
                    offset += 2 + text.length();
                    // The scheme is stored in lowercase, so "HTTPS" from the web server becomes
                    // "https".
                    requestImpl.setScheme(StringUtil.toLowerCase(text));
                    break;
                }

                case 9: {
                    // authentication type
                    text = readString(requestHeaders, offset);
                    offset += 2 + text.length();
                    // readString always returns a String, so only the empty check matters here. An
                    // empty value leaves the auth type unset, "basic" and "digest" in any case are
                    // normalised to the uppercase names, and anything else is kept as sent.
                    if (text != null && !text.isEmpty()) {
                        String authType;
                        if (text.equalsIgnoreCase("basic")) {
                            authType = "BASIC";
                        } else if (text.equalsIgnoreCase("digest")) {
                            authType = "DIGEST";
                        } else {
                            authType = text;
                        }
                        requestImpl.setAuthType(authType);
                    }
                    break;
                }

                case 10: {
                    // remote user
                    text = readString(requestHeaders, offset);
                    offset += 2 + text.length();
                    requestImpl.setRemoteUser(text);
                    break;
                }

                case 11: {
                    // HTTP content length
                    contentLength = NetUtil.readLong(requestHeaders, offset);
                    offset += 8;
                    break;
                }

                case 12: {
                    // query string
                    text = readString(requestHeaders, offset);
                    offset += 2 + text.length();

                    // check maximum length of query string.
                    int maxQueryStringSize = requestImpl.getMaxQueryStringSize();
                    // A limit of 0 or less disables the check. The length is counted with
                    // String.getBytes(), which uses the platform default charset, not the
                    // ISO-8859-1 bytes on the wire.
                    if (maxQueryStringSize > 0) {
                        int lenQuery = text.getBytes().length;
                        if (lenQuery > maxQueryStringSize) {
                            if (logger.isLoggable(JeusMessage_WebContainer2._3817_LEVEL)) {
                                logger.log(JeusMessage_WebContainer2._3817_LEVEL, JeusMessage_WebContainer2._3817,
                                        lenQuery, maxQueryStringSize, text);
                            }
                            throw new NotAllowedRequestException(
                                    JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3814));
                        }
                    }
                    requestImpl.setQueryString(text);
                    break;
                }

                case 13: {
                    // dynamic content cache
                    useDyanmicContentCache = (requestHeaders[offset] == 1);
                    offset += 1;
                    break;
                }

                default: {
                    if (logger.isLoggable(JeusMessage_WebContainer2._3376_LEVEL)) {
                        logger.log(JeusMessage_WebContainer2._3376_LEVEL, JeusMessage_WebContainer2._3376,
                                attributeId);
                    }

                    // skip this attribute according to its type
                    if (attributeType == ATTR_TYPE_STRING) {
                        text = readString(requestHeaders, offset);
                        offset += 2 + text.length();
                    } else if (attributeType == ATTR_TYPE_BYTE) {
                        byte attributeByte = requestHeaders[offset++];
                    } else if (attributeType == ATTR_TYPE_SHORT) {
                        NetUtil.readUShort(requestHeaders, offset);
                        offset += 2;
                    } else if (attributeType == ATTR_TYPE_INT) {
                        NetUtil.readInt(requestHeaders, offset);
                        offset += 4;
                    } else if (attributeType == ATTR_TYPE_LONG) {
                        NetUtil.readLong(requestHeaders, offset);
                        offset += 8;
                    } else if (attributeType == ATTR_TYPE_BOOLEAN) {
                        byte attributeByte = requestHeaders[offset++];
                    }
                    break;
                }
            }
        }

        // HTTPHeader
        int numHttpHeaders = NetUtil.readUShort(requestHeaders, offset);
        offset += 2;

        // check maximum number of header count
        int maxHeaderCount = requestImpl.getMaxHeaderCount();
        // A limit of 0 or less disables the check. Exceeding it rejects the whole request before
        // any header is added.
        if (maxHeaderCount > 0 && numHttpHeaders > maxHeaderCount) {
            if (logger.isLoggable(JeusMessage_WebContainer2._3801_LEVEL)) {
                logger.log(JeusMessage_WebContainer2._3801_LEVEL, JeusMessage_WebContainer2._3801, maxHeaderCount,
                        requestImpl.getDecodedRequestURI());
            }
            throw new NotAllowedRequestException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3802));
        }

        for (int i = 0; i < numHttpHeaders; i++) {
            int httpHeaderId = requestHeaders[offset++];
            boolean toLowerCase = false;
            String name;
            // Id 0 carries the name inline, and only such names ask addHeader to lowercase them,
            // because table names already are.
            if (httpHeaderId == 0) {
                // header name given as a string
                name = readString(requestHeaders, offset);
                offset += 2 + name.length();
                toLowerCase = true;
            } else {
                if (httpHeaderId >= HTTP_HEADER_ARRAY.length) {
                    if (logger.isLoggable(JeusMessage_WebContainer2._3375_LEVEL)) {
                        logger.log(JeusMessage_WebContainer2._3375_LEVEL, JeusMessage_WebContainer2._3375,
                                httpHeaderId);
                    }
                    // For an out-of-range id the name is null, but the value below is still read
                    // so that offset stays aligned; the header is then dropped.
                    name = null;
                } else {
                    name = HTTP_HEADER_ARRAY[httpHeaderId];
                }
            }
            // The value is kept as MessageBytes over the header buffer rather than decoded to a
            // String.
            MessageBytes value = readStringAsMessageBytes(requestHeaders, offset);
            offset += 2 + value.getLength();

            if (name != null) {
                // check maximum header size
                int maxHeaderSize = requestImpl.getMaxHeaderSize();
                if (maxHeaderSize > 0) {
                    // Counts name bytes plus value bytes plus one byte for a separator. For
                    // example "host" (4) with a 9-byte value gives 14, which a maxHeaderSize of 10
                    // would reject.
                    int headerLength = name.getBytes().length + value.getLength() + 1;
                    if (headerLength > maxHeaderSize) {
                        if (logger.isLoggable(JeusMessage_WebContainer2._3803_LEVEL)) {
                            logger.log(JeusMessage_WebContainer2._3803_LEVEL, JeusMessage_WebContainer2._3803,
                                    headerLength, maxHeaderSize, requestImpl.getDecodedRequestURI());
                        }
                        throw new NotAllowedRequestException(
                                JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3804));
                    }
                }

                requestImpl.addHeader(name, value, toLowerCase);

                // Checking the first character is a cheap filter before the four case-insensitive
                // comparisons for the SSL headers the web server forwards.
                if (name.charAt(0) == 'w' || name.charAt(0) == 'W') {
                    // Each WJP-SSL header is added as an ordinary header above and is also mapped
                    // to its servlet SSL request attribute or to the client certificates.
                    if ("WJP-SSL-SESSION-ID".equalsIgnoreCase(name)) {
                        requestImpl.getSSLAttributes().put(
                                "javax.servlet.request.ssl_session", value.toString());
                    } else if ("WJP-SSL-CIPHER".equalsIgnoreCase(name)) {
                        requestImpl.getSSLAttributes().put(
                                "javax.servlet.request.cipher_suite", value.toString());
                    } else if ("WJP-SSL-CIPHER-USEKEYSIZE".equalsIgnoreCase(name)) {
                        // A key size that is not a decimal integer is logged and the attribute is
                        // left unset, so a bad value does not fail the request.
                        try {
                            requestImpl.getSSLAttributes().put(
                                    "javax.servlet.request.key_size", Integer.valueOf(value.toString()));
                        } catch (NumberFormatException e) {
                            if (logger.isLoggable(JeusMessage_WebContainer2._3359_LEVEL)) {
                                logger.log(JeusMessage_WebContainer2._3359_LEVEL, JeusMessage_WebContainer2._3359,
                                        value.toString());
                            }
                        }
                    } else if ("WJP-SSL-CLIENT-CERT".equalsIgnoreCase(name)) {
                        requestImpl.setClientCertificates(value.toString());
                    }
                }
            }
        }

        // calculate length of message body
        int remainedMessageLength = messageLength - 4 - requestHeaderLength;
        // The cast needs the stream passed in to be a WJPInputStream, which then reads the body
        // against this header and that remaining length.
        WJPInputStream wjpInputStream = (WJPInputStream) servletInputStreamImpl;
        wjpInputStream.setParsedRequestInfo(this, remainedMessageLength);

        if (logger.isLoggable(JeusMessage_WebContainer2._3261_LEVEL)) {
            logger.log(JeusMessage_WebContainer2._3261_LEVEL, JeusMessage_WebContainer2._3261, last, messageLength,
                    requestHeaderLength);
        }
    }

    /**
     * Decodes as ISO-8859-1, so each byte becomes exactly one char. That is why callers can
     * advance by 2 + text.length() and land on the next field.
     */
    private String readString(byte[] buffer, int off) {
        int length = NetUtil.readUShort(buffer, off);
        off += 2;
        String text;
        try {
            text = new String(buffer, off, length, "ISO-8859-1");
        } catch (UnsupportedEncodingException uee) {
            text = new String(buffer, off, length);
        }
        return text;
    }

    /**
     * Same 2-byte length prefix as readString, but the bytes are handed to MessageBytes without
     * decoding; callers advance by 2 + getLength().
     */
    private MessageBytes readStringAsMessageBytes(byte[] buffer, int off) {
        int length = NetUtil.readUShort(buffer, off);
        off += 2;
        MessageBytes messageBytes = new MessageBytes();
        messageBytes.setBytes(buffer, off, length);
        return messageBytes;
    }

    @Override
    public byte[] makePongMessage(byte[] header, boolean sendJeusInformation) {
        // With information, a new 22-byte array is built: the 12-byte header plus 10 bytes made of
        // attribute count, attribute id, attribute type and the int session count. Otherwise the
        // caller's array is rewritten in place.
        if (sendJeusInformation) {
            // PONG message has below format
            // 12 bytes header
            // 2bytes(1) + 2bytes(1) + 2bytes(4) + 4 bytes(jeus information value)
            int informationLength = 2 + 8;
            // The one attribute sent is the number of web sessions across all contexts, taken when
            // the pong is built.
            int currentSessionCount = WebContainer.getInstance().getContainerManager().getAllWebSessionSize();
            header = new byte[12 + informationLength];
            writePongHeader(header, informationLength);
            // Bytes 8 to 11 of the new array are not written by writePongHeader and stay zero.
            int o = 12;
            // number of attributes
            NetUtil.writeShort(header, o, 1);
            o += 2;
            // attribute id
            NetUtil.writeShort(header, o, 1);
            o += 2;
            // attribute type( int: 4 )
            NetUtil.writeShort(header, o, 4);
            o += 2;
            // jeus information(active http session count)
            NetUtil.writeInt(header, o, currentSessionCount);
        } else {
            // Without information only bytes 0 to 7 are rewritten and the body length is 0; any
            // other bytes of the caller's array keep their contents.
            writePongHeader(header, 0);
        }
        return header;
    }

    /**
     * Writes magic, version, the bare pong type with no flag bits, and the information length; the
     * rest of the 12-byte header is left to the caller.
     */
    private void writePongHeader(byte[] header, int informationLength) {
        NetUtil.writeShort(header, 0, WJP_MAGIC_V2);
        header[2] = WJP_VERSION;
        header[3] = TYPE_PONG;
        NetUtil.writeInt(header, 4, informationLength);
    }

    @Override
    public int getHeaderSize() {
        return WJP_V2_HEADER_SIZE;
    }

    @Override
    public int getMessageType() {
        return messageType;
    }

    public boolean isLast() {
        return last;
    }

    @Override
    public boolean isSystemMessage() {
        return messageType == TYPE_CONTROL;
    }

    @Override
    public boolean isPing() {
        return messageType == TYPE_PING;
    }

    @Override
    public boolean isWebtoBShutdown() {
        return controlMessageType == CONTROL_WEBTOB_SHUTDOWN;
    }

    @Override
    public byte getShutdownReason() {
        return shutdownReason;
    }

    @Override
    public boolean isClientClosed() {
        return controlMessageType == CONTROL_CLIENT_CLOSED;
    }

    public boolean isClientReset() {
        return controlMessageType == CONTROL_CLIENT_RESET;
    }

    @Override
    public boolean isUnregisterReply() {
        return controlMessageType == CONTROL_UNREGISTER_REPLY;
    }

    @Override
    public boolean isSuspendReply() {
        return controlMessageType == CONTROL_SUSPEND_REPLY
                || controlMessageType == CONTROL_SUSPEND_REPLY2;
    }

    @Override
    public long getContentLength() {
        return contentLength;
    }

    @Override
    public int getRequestSequenceNumber() {
        return sequenceNumber;
    }

    @Override
    public int getClientId() {
        return clientId;
    }

    @Override
    public int getSvciFlags() {
        // This header carries no such field and always reports 0.
        return 0;
    }

    @Override
    public int getEtcFlag() {
        // This header carries no such field and always reports 0.
        return 0;
    }

    @Override
    public int getSvciCd() {
        // This header carries no such field and always reports 0.
        return 0;
    }

    public int getMessageLength() {
        return messageLength;
    }

    @Override
    public void writeWjpResponseHeader(byte[] buf, int off, int messageBodySize, long httpBodyLength, boolean last,
            boolean committed, WebtoBServletRequest wjpRequest, WebtoBOutputStream webtoBOutputStream) {
        // Writes 8 bytes at off: magic, version, one byte combining flags and message type, and a
        // 4-byte body size. Nothing is written past off + 7.
        NetUtil.writeShort(buf, off, WJP_MAGIC_V2);
        buf[off + 2] = WJP_VERSION;
        int info;
        if (last) {
            info = FLAG_LAST;
        } else {
            info = 0;
        }
        // The client-close flag is set only on the last message of a buffered response whose
        // stream asks for the client connection to be closed.
        boolean needClientClose = last && webtoBOutputStream.isBufferedMode()
                && webtoBOutputStream.needClientClosed();
        if (needClientClose) {
            info += FLAG_CLIENT_CLOSE;
        }

        final byte type;
        if (committed) {
            type = TYPE_RESPONSE_COMMITTED;
        } else {
            type = TYPE_RESPONSE;
        }

        // Flags and type share one byte, with the type in the low four bits that parseHeader masks
        // out on the receiving side.
        final byte infoByte = (byte) (info + type);
        buf[off + 3] = infoByte;
        NetUtil.writeInt(buf, off + 4, messageBodySize);
    }

    @Override
    public int writeResponseAttributes(byte[] httpHeader, int off, ResponseHeaderInfo responseHeaderInfo,
            int httpHeaderLen, boolean checkCacheable) {
        // 2 bytes attributes length, then 2 bytes number of attributes
        int offsetOfNumAttrs = off + 2;
        int offset = offsetOfNumAttrs + 2;
        int attributeNum = 0;

        // REQUEST_CLIENT_ID
        httpHeader[offset++] = 1;
        // Type byte 3 is followed by a 4-byte int in this encoding, type 2 by a short, type 4 by a
        // long and type 5 by a single byte.
        httpHeader[offset++] = 3;
        NetUtil.writeInt(httpHeader, offset, clientId);
        offset += 4;
        attributeNum++;

        // REQUEST_SEQ_NUM
        httpHeader[offset++] = 2;
        httpHeader[offset++] = 3;
        NetUtil.writeInt(httpHeader, offset, sequenceNumber);
        offset += 4;
        attributeNum++;

        // Without response header info only the two request identifiers are sent, which takes 12
        // attribute bytes.
        if (responseHeaderInfo != null) {
            // HTTP_STATUS
            httpHeader[offset++] = 3;
            httpHeader[offset++] = 2;
            NetUtil.writeShort(httpHeader, offset, responseHeaderInfo.getStatus());
            offset += 2;
            attributeNum++;

            // RESPONSE_HTTP_HEADER_LENGTH
            httpHeader[offset++] = 8;
            httpHeader[offset++] = 3;
            NetUtil.writeInt(httpHeader, offset, httpHeaderLen);
            offset += 4;
            attributeNum++;

            // HTTP_CONTENT_LENGTH
            long respContentLength = responseHeaderInfo.getContentLength();
            // A negative content length means unknown, and the attribute is omitted.
            if (respContentLength >= 0) {
                httpHeader[offset++] = 4;
                httpHeader[offset++] = 4;
                // ContentLength
                NetUtil.writeLong(httpHeader, offset, respContentLength);
                offset += 8;
                attributeNum++;
            }

            //  STATIC_RESORUCE attribute
            if (responseHeaderInfo.isStaticResource()) {
                httpHeader[offset++] = 5;
                httpHeader[offset++] = 5;
                httpHeader[offset++] = (byte) 1;
                attributeNum++;

            } else if (useDyanmicContentCache && checkCacheable) {
                boolean isCacheable = true;

                HttpServletResponseImpl response = responseHeaderInfo.getResponse();
                Collection<String> headerValues = response.getHeaders("pragma");
                for (String value : headerValues) {
                    value = StringUtil.toLowerCase(value);
                    if (value.contains("no-cache")) {
                        isCacheable = false;
                        break;
                    }
                }

                if (isCacheable) {
                    headerValues = response.getHeaders("cache-control");
                    for (String value : headerValues) {
                        value = StringUtil.toLowerCase(value);
                        // For cache-control, both no-cache and no-store rule out caching.
                        if (value.contains("no-cache") || value.contains("no-store")) {
                            isCacheable = false;
                            break;
                        }
                    }
                }

                // set CACHEABLE_DYNAMIC_CONTENT attribute
                if (isCacheable) {
                    httpHeader[offset++] = 6;
                    httpHeader[offset++] = 5;
                    httpHeader[offset++] = (byte) 1;
                    attributeNum++;
                }
            }
        }

        // attributes length
        int attrLen = offset - offsetOfNumAttrs;
        NetUtil.writeShort(httpHeader, off, attrLen);
        NetUtil.writeShort(httpHeader, offsetOfNumAttrs, attributeNum);

        // The returned size includes the length field. The largest case (identifiers, status,
        // header length, content length and one flag) is 6 + 6 + 4 + 6 + 10 + 3 = 35 attribute
        // bytes, so 39 in total, and httpHeader must have that much room from off.
        int attributesLen = offset - off;
        this.responseAttributesLen = attributesLen;

        return attributesLen;
    }

    @Override
    public int getResponseAttributesLen() {
        // Returns the size from the most recent writeResponseAttributes call on this instance, or
        // 0 before any call.
        return responseAttributesLen;
    }
}
