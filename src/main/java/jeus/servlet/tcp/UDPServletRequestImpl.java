/*
 * Turns one UDP datagram into a servlet request. setRequestPacket must run first: it exposes the
 * datagram payload as the input stream and records the sender's address and port. readRequest then
 * reads a fixed-length header from that stream and asks the dispatcher config for the body length
 * and path parts. It builds the request URI and sets the stream limit from the content length. The
 * server name is a host name looked up once for the class.
 */
package jeus.servlet.tcp;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.DatagramPacket;

import jeus.servlet.common.WebContainerManager;
import jeus.servlet.engine.ContextGroup;
import jeus.servlet.engine.ServletInputStreamImpl;
import jeus.servlet.engine.ThreadPoolManager;
import jeus.util.StringUtil;
import jeus.util.message.JeusMessage_WebContainer1;
import jeus.util.properties.JeusNetPropertyValues;

public class UDPServletRequestImpl extends TCPServletRequest {
    private int headerLength;
    DatagramPacket packet;
    /**
     * Set once when the class loads; falls back to the node name if the local address lookup
     * throws.
     */
    private static String HOST_NAME;

    static {
        try {
            HOST_NAME = JeusNetPropertyValues.getLocalInetAddress().getHostName();
        } catch (Exception e) {
            HOST_NAME = WebContainerManager.NODE_NAME;
        }
    }

    public UDPServletRequestImpl(ContextGroup ctxGroup, ThreadPoolManager manager, TCPDispatcherConfig config) {
        super(ctxGroup, manager, config);
    }

    public void setRequestPacket(DatagramPacket requestPacket) {
        this.packet = requestPacket;
        byte[] data = packet.getData();

        // Only the received part of the packet buffer, from its offset for its length, becomes the
        // input.
        this.in = new ServletInputStreamImpl(new ByteArrayInputStream(data, packet.getOffset(), packet.getLength()));
        this.remoteAddr = packet.getAddress().getHostAddress();
        this.remotePort = packet.getPort();
    }

    public int readRequest(int readTimeout, int postdataReadTimeout)
            throws java.io.IOException, java.lang.InterruptedException {
        headerLength = config.getHeaderLength();
        // A negative configured length is treated as zero, giving an empty header and no read.
        if (headerLength < 0)
            headerLength = 0;

        header = new byte[headerLength];
        if (headerLength > 0)
            in.readFully(header, 0, header.length);

        // GET지만 상세로 기록하면 구별이 안될 수 있다..
        method = "GET";
        // Method and protocol are fixed values because the datagram carries no request line.
        protocol = "HTTP/0.9";

        contentLength = config.getBodyLength(header);
        contextPath = config.getContextPath(header);
        servletPath = config.getServletPath(header);
        // The servlet path gets a leading slash, e.g. svc becomes /svc.
        if (servletPath != null && !servletPath.startsWith("/"))
            servletPath = "/" + servletPath;
        pathInfo = config.getPathInfo(header);

        // The URI is the context path, then the servlet path unless it is just /, then the path
        // info; e.g. /ctx, /svc, /a gives /ctx/svc/a, while /ctx, /, /a gives /ctx/a.
        requestURI = contextPath;
        if (servletPath != null && !servletPath.equals("/")) {
            requestURI += servletPath;
        }
        if (pathInfo != null) {
            requestURI += pathInfo;
        }

        processCommonRequest(requestURI, null, null);

        if (logger.isLoggable(JeusMessage_WebContainer1._2401_LEVEL)) {
            StringBuffer buf = new StringBuffer();
            buf.append("\tcontext-path : " + contextPath + StringUtil.lineSeparator);
            buf.append("\tservlet-path : " + servletPath + StringUtil.lineSeparator);
            buf.append("\tpath-info    : " + pathInfo + StringUtil.lineSeparator);
            buf.append("\trequest-uri  : " + requestURI + StringUtil.lineSeparator);
            buf.append("\tcontent-len  : " + contentLength + StringUtil.lineSeparator);
            logger.log(JeusMessage_WebContainer1._2401_LEVEL, JeusMessage_WebContainer1._2401, buf.toString());
        }

        int clen = getContentLength();
        // A zero or negative content length sets the limit to 0.
        if (clen > 0)
            in.setLimit(clen);
        else
            in.setLimit(0);

        return 1;
    }

    /**
     * Returns at once if the body is already set; otherwise it logs and calls getBody so the
     * remaining body is read and dropped.
     */
    public final void clearPostData2() throws java.io.IOException {
        // disable input
        if (this.body != null)
            return;

        String servletName = (wrapper == null) ? "unknown" : wrapper.getClassName();
        if (logger.isLoggable(JeusMessage_WebContainer1._2402_LEVEL))
            logger.log(
                    JeusMessage_WebContainer1._2402_LEVEL,
                    JeusMessage_WebContainer1._2402,
                    new String[]{servletName, String.valueOf(contentLength), String.valueOf(
                            contentLength)});

        // 명시적으로 읽어서 blocking readLine으로 읽은 결과를 버림
        getBody();
    }

    // like NIO
    public void clearing() {
        // The previous datagram's header and body are dropped before the parent clearing runs.
        this.header = null;
        this.body = null;

        super.clearing();
    }

    public String getRequestInfo() {
        String servletName = "unknown";
        if (wrapper != null)
            servletName = wrapper.getClassName();
        return "request from " + getRemoteAddr() + ":" + getRemotePort() + ". servlet = " + servletName + ", hdrlen = "
                + headerLength + ", bodylen = " + contentLength;
    }

    /**
     * Returns the cached local host name, never anything taken from the packet.
     */
    public String getServerName() {
        return HOST_NAME;
    }

}
