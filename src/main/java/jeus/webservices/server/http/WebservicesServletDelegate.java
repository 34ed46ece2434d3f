/*
 * Connects HTTP servlet requests to a SOAP engine reached through an EndpointTie. A POST body
 * becomes a SOAPMessage that EngineWrapper.invoke runs. A GET request goes either to a
 * query-string plugin chosen by its first parameter name, such as wsdl, or to an HTML page
 * describing the service. The constructor resolves the transport handler once and stores qs.*
 * options on it, and processQuery reads those options later. Both request paths build their
 * MessageContext through createMessageContext. Engine faults are logged, mapped to HTTP 401 or 500
 * and returned as SOAP faults; a reply may instead be posted to an asynchronous endpoint or
 * dropped for one-way operations.
 */
package jeus.webservices.server.http;

import com.renmeno.axis.AxisEngine;
import com.renmeno.axis.AxisFault;
import com.renmeno.axis.Constants;
import com.renmeno.axis.Handler;
import com.renmeno.axis.MessageContext;
import com.renmeno.axis.SimpleTargetedChain;
import com.renmeno.axis.description.OperationDesc;
import com.renmeno.axis.handlers.soap.SOAPService;
import com.renmeno.axis.security.servlet.ServletSecurityProvider;
import com.renmeno.axis.soap.SOAPUtil;
import com.renmeno.axis.transport.http.AxisHttpSession;
import com.renmeno.axis.transport.http.FilterPrintWriter;
import com.renmeno.axis.transport.http.HTTPConstants;
import com.renmeno.axis.transport.http.ServletEndpointContextImpl;
import com.renmeno.axis.utils.JavaUtils;
import com.renmeno.axis.utils.Messages;
import com.renmeno.axis.utils.StringUtils;
import com.renmeno.axis.utils.XMLUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.logging.Level;

import javax.mail.internet.ContentType;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.wsdl.OperationType;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeader;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import jeus.servlet.filter.LoginFilter;
import jeus.servlet.filter.LoginInfo;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Webservices;
import jeus.webservices.server.EndpointTie;
import jeus.webservices.server.EngineWrapper;
import jeus.webservices.utils.SoapUtils;

import org.w3c.dom.Element;

/**
 * Fields hold per-endpoint settings that are fixed at construction, except that setServletContext
 * can replace the servlet context. Per-request state lives only in local variables and in the
 * MessageContext built for each call.
 */
public class WebservicesServletDelegate {

    /**
     * Name looked up among the engine's transports during construction; createMessageContext also
     * stamps it on every MessageContext.
     */
    protected String transportName;
    /**
     * Chain whose qs.* options map query handler names to plugin class names. It is non-null after
     * construction, because initQueryStringHandlers falls back to a new SimpleTargetedChain.
     */
    protected Handler transport;
    /**
     * When non-null, doPost attaches it to the message context under the key "securityProvider"
     * before the engine runs.
     */
    protected ServletSecurityProvider securityProvider = null;
    
    /**
     * Null when the archive constructor is used, unless setServletContext is called later. It
     * decides whether createMessageContext fills in real paths and web-inf attributes, or uses
     * archiveUri as home.dir.
     */
    protected ServletContext servletContext;
    
    protected static final JeusLogger logger = (JeusLogger)JeusLogger.getLogger("jeus.webservices");
    
    protected static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

    /**
     * Supplies the engine, the service name and the optional service info page. When it is null,
     * every GET answers with the 404 page.
     */
    protected EndpointTie tie;
    protected EngineWrapper engineWrapper;
    /**
     * Used as the home.dir property only when no servlet context is present.
     */
    protected String archiveUri;
    
    /**
     * For deployments inside a web application. It delegates to the three-argument constructor
     * first, so the transport is ready before the context is stored.
     */
    public WebservicesServletDelegate(EndpointTie tie, ServletContext servletContext, String transportName, EngineWrapper engineWrapper){
    	this(tie, transportName, engineWrapper);
    	this.servletContext = servletContext;
    }
    
    /**
     * For deployments identified by an archive URI; servletContext stays null, so message contexts
     * take home.dir from this value.
     */
    public WebservicesServletDelegate(EndpointTie tie, String archiveUri, String transportName, EngineWrapper engineWrapper){
    	this(tie, transportName, engineWrapper);
    	this.archiveUri = archiveUri;
    }
    
	/**
	 * Must set up the transport here, because processQuery iterates the transport's options on
	 * every GET query and cannot work with a null transport.
	 */
	public WebservicesServletDelegate(EndpointTie tie, String transportName, EngineWrapper engineWrapper) {
        this.tie = tie;
        this.transportName = transportName;
        this.engineWrapper = engineWrapper;
        initQueryStringHandlers();
    }
	
    /**
     * Makes sure the transport is located and the query string handlers
     * are registered on it.
     */
    private void initQueryStringHandlers() {
        // If we haven't yet tried to locate the correct transport handler
        // tell it to use it's engine configuration to try and find one with
        // the name we were given in the constructor. If this fails, we'll
        // create a new chain.
        
        // This transport is used to locate query string handlers through
        // normal handler setOption/getOption methods ... and this can only
        // be done once.
        if (transport == null) {
            // Any AxisFault from getEngine or getTransport falls through to the catch below, which
            // installs the same three default handlers on a fresh chain.
            try {
                transport = tie.getEngine().getTransport(transportName);                
                if (transport != null) {
                    // Now initialise the query handler names IF this is enabled.
                    boolean defaultQueryStrings = true;
                    // Only a value equal to "false" ignoring case, such as "FALSE", disables the
                    // defaults. With defaults disabled, processQuery sees only the qs.* options
                    // already configured on the found transport.
                    String useDefaults = (String) transport.getOption("useDefaultQueryStrings");
                    if (useDefaults != null
                            && useDefaults.toLowerCase().equals("false")) {
                        defaultQueryStrings = false;
                    }

                    if (defaultQueryStrings) {
                        transport.setOption("qs.list",
                                            "com.renmeno.axis.transport.http.QSListHandler");
                        transport.setOption("qs.method",
                                            "com.renmeno.axis.transport.http.QSMethodHandler");
                        transport.setOption("qs.wsdl",
                                            "com.renmeno.axis.transport.http.QSWSDLHandler");
                    }
                } else {
                    // No transport is registered under transportName, so a bare chain is created
                    // and processQuery still offers list, method and wsdl.
                    transport = new SimpleTargetedChain();
                    transport.setOption("qs.list",
                                        "com.renmeno.axis.transport.http.QSListHandler");
                    transport.setOption("qs.method",
                                        "com.renmeno.axis.transport.http.QSMethodHandler");
                    transport.setOption("qs.wsdl",
                                        "com.renmeno.axis.transport.http.QSWSDLHandler");
                }
            } catch (AxisFault e) {
                transport = new SimpleTargetedChain();
                transport.setOption("qs.list",
                                    "com.renmeno.axis.transport.http.QSListHandler");
                transport.setOption("qs.method",
                                    "com.renmeno.axis.transport.http.QSMethodHandler");
                transport.setOption("qs.wsdl",
                                    "com.renmeno.axis.transport.http.QSWSDLHandler");
            }
        }
    }
    
    /**
     *
     * <p>Workhorse method.</p>
     * <p>Handles all "GET" requests, as required.</p>
     *
     * @param request <code>HttpServletRequest</code> instance.
     * @param response <code>HttpServletResponse</code> instance.
     * @exception javax.servlet.ServletException
     * @exception java.io.IOException
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {

        // All HTML output of this GET goes through this writer; the finally block closes it on
        // every path.
        PrintWriter writer = new FilterPrintWriter(response);
        
        try {
            if (tie == null) {
                reportCantGetService(request, response, writer);
                
                return;
            }

            // pathInfo starts as the servlet path. realpath falls back to that same path when
            // there is no servlet context or the container cannot map it to a file.
            String realpath  = null;
            String pathInfo  = request.getServletPath();
            
            if (servletContext != null)
            	realpath = servletContext.getRealPath(request.getServletPath());
            if (realpath == null) {
                realpath = request.getServletPath();
            }

            // A JWS is exposed like the service itself with the same query
            // strings supported, so the actual servlet path is used.
            boolean isJWSPage = request.getRequestURI().endsWith(".jws");

            if (isJWSPage) { 
              pathInfo = request.getServletPath();
            }

            // Now, if queryStrings are turned on, and one exists, handle it.
            if (processQuery(request, response, writer, tie)) {
                // Query was handled by the query handler interface, and a
                // response has now been sent. We can just return now.
                return;
            }

            if ((pathInfo == null) || pathInfo.equals("")) {
                reportCantGetService(request, response, writer);
            } else if (realpath != null) {
                // This context is used only to record transport.url; the service page itself is
                // rendered from the SOAPService.
                MessageContext msgContext = createMessageContext(tie.getEngine(),
                                                                 request,
                                                                 response);
                String url = request.getRequestURL().toString();
                msgContext.setProperty("transport.url", url);

                // The service is found by the tie's configured name, not by the URL, so every path
                // served by this delegate reaches the same service.
                String serviceName = tie.getServiceName();
                SOAPService s = tie.getEngine().getService(serviceName);

                if (s == null) {
                    reportCantGetService(request, response, writer);
                } else {
                    reportServiceInfo(request, response, writer, s);
                }
            } else {
                reportCantGetService(request, response, writer);
            }
        } catch (AxisFault fault) {
            /*
             * log exception and send meaningful fault information to end user.
             */
            reportTroubleInGet(fault, request, response, writer);
        } catch (Exception e) {
            /**
             * something went wrong in axis and therefore a server error is
             * returned.
             */
            reportTroubleInGet(e, request, response, writer);
        } finally {
            writer.close();
        }
    }

    /**
     * Handles "POST" requests carrying SOAP messages.
     */
    public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
        // Logs the thread's context class loader at the 0785 level before any request handling.
        if (logger.isLoggable(JeusMessage_Webservices._0785_LEVEL)) {
            logger.log(JeusMessage_Webservices._0785_LEVEL, JeusMessage_Webservices._0785, Thread.currentThread().getContextClassLoader());
        }
        
        /** 
         * The SOAPAction sent by the client, if any
         */
        String soapAction = null;
        
        /**
         * Create an AXIS message context
         */
        MessageContext msgContext = null;
        
        /**
         * The response SOAP message
         */
        SOAPMessage responseMsg = null;

        String contentType = null;
        String requestCharacterEncoding = null;
        try {
            if (logger.isLoggable(Level.FINEST)) {
                logger.finest(
                      "WebservicesServlet#doPost() - tie.classLoader() = " 
                    + tie.getClass().getClassLoader());
            }
            
            AxisEngine engine = tie.getEngine();
            
            // A ServletException is not matched by the AxisFault or SOAPException clauses below,
            // so a missing engine propagates to the servlet container.
            if (engine == null) {
                ServletException se = new ServletException(
                        Messages.getMessage("noEngine00"));
                throw se;
            }
            
            // The buffer size has to be set before any output is written. An 8192-byte buffer also
            // lets fault handling change status and headers later, as long as nothing larger has
            // been flushed.
            res.setBufferSize(8*1024);
            
            // set up the message context
            msgContext = createMessageContext(engine, req, res);
            
            if (securityProvider != null) {
                msgContext.setProperty("securityProvider", securityProvider);
            }
            
            /**
             * create MIME Headers
             */
            MimeHeaders mimeHeaders = new MimeHeaders();
            // Only the two headers the message factory needs for parsing are passed in; a
            // multipart body, for example, depends on the boundary in Content-Type. Every request
            // header is copied onto the message afterwards.
            mimeHeaders.addHeader("Content-Type", req.getHeader("Content-Type"));
            mimeHeaders.addHeader("Content-Location", req.getHeader("Content-Location"));
            
            /**
             * create a SOAPMessage
             */
            SOAPMessage requestMsg = MessageFactory.newInstance().createMessage(mimeHeaders, req.getInputStream());
            MimeHeaders requestMimeHeaders = requestMsg.getMimeHeaders();

            // Copies every header name with each of its values, so repeated headers keep all their
            // occurrences on the message.
            Enumeration e = req.getHeaderNames();
            while (e.hasMoreElements()) {
                String headerName = (String)e.nextElement();
                Enumeration f = req.getHeaders(headerName);
                while (f.hasMoreElements()) {
                    String headerValue = (String)f.nextElement();
                    requestMimeHeaders.addHeader(headerName, headerValue);
                }
            }

            // SoapBinding compatibility issues... check the content type!
            if (!checkContentType(requestMimeHeaders)) {
                // Rejects the request with 415 and an empty text/xml body; the engine is never
                // invoked.
                res.setStatus(HttpServletResponse.SC_UNSUPPORTED_MEDIA_TYPE);
                res.setContentType("text/xml");
                res.flushBuffer();
                res.getWriter().close();
                return;
            }
            
            msgContext.setMessage(requestMsg);
            
            // Rebuilt by getRequestUrl, which leaves out default ports and the query string.
            String url = getRequestUrl(req);
            msgContext.setProperty("transport.url", url);

            /*
             * determine the character encoding of the request
             */
            try {
                // The encoding is taken from the message property first; only when that is absent
                // is it parsed from the raw Content-Type header.
                requestCharacterEncoding = (String) requestMsg.getProperty("javax.xml.soap.character-set-encoding");
                if (requestCharacterEncoding != null) {
                    msgContext.setProperty("javax.xml.soap.character-set-encoding", requestCharacterEncoding);
                } else if ( req.getHeader("Content-Type") != null) {
                    String requestContentType = req.getHeader("Content-Type");
                    // idx > 0 requires "charset" not to be at the very start of the header. For
                    // text/xml; charset="UTF-8"; action=x, the text after "=" is cut at ";" to
                    // "UTF-8" in quotes, trimmed, and handed to StringUtils.strip with the quote
                    // character.
                    int idx = requestContentType.indexOf("charset");
                    if (idx > 0) {
                        String charset = requestContentType.substring(requestContentType.indexOf("=", idx) + 1);
                        int end = charset.indexOf(';');
                        if (end >= 0) {
                            charset = charset.substring(0, end);
                        }
                        requestCharacterEncoding = StringUtils.strip(charset.trim(), "\"");
                    }
                }
            } catch (SOAPException e1) {
                // A SOAPException while reading the encoding is only logged; processing continues
                // with whatever encoding was found so far.
                if (logger.isLoggable(JeusMessage_Webservices._1000_LEVEL)) {
                    logger.log(JeusMessage_Webservices._1000_LEVEL, JeusMessage_Webservices._1000, e1);
                }
            }

            SoapUtils.logMessage(msgContext);
            
            try {
                soapAction = getSoapAction(req);
                
                // See if the SOAPAction was passed in the HTTP header.  If so,
                // then we have to make that information available to downstream
                // process...
                // we do that by taking the soapAction, and making that available
                // as a property in the MetaData.
                if (soapAction != null) {
                    // SOAPAction use is switched on only when the header was sent; getSoapAction
                    // has already removed surrounding quotes.
                    msgContext.setUseSOAPAction(true);
                    msgContext.setSOAPActionURI(soapAction);
                }
                
                msgContext.setSession(new AxisHttpSession(req));
                
                // The wrapper runs the engine on this context; on normal return, the context's
                // current message is taken as the response.
                this.engineWrapper.invoke(engine, tie, msgContext);

                /**
                 * get the SOAP message from the message context
                 */
                responseMsg = msgContext.getMessage();
            } catch (AxisFault fault) {
                // Prints the cause's stack trace to standard error before the fault itself is
                // logged.
                if (fault.getCause() != null) {
                    fault.getCause().printStackTrace();
                }
                
                // Logs the fault and strips its runtime-exception detail before any fault message
                // is built from it below.
                processAxisFault(fault);

                /**
                 * If it's a authentication problem, and we're running inside a
                 * servlet the best thing to do is to get the servlet container to
                 * give us a authentication dialog box, so we'll send ourselves an
                 * authentication error.
                 */
                configureResponseFromAxisFault(res, fault);

                responseMsg = msgContext.getMessage();
                
                if (responseMsg != null) {
                    try {
                        // make sure the response message carries the fault
                        SOAPBody body = responseMsg.getSOAPBody();
                        // The engine may have left a response without a fault in its body. In that
                        // case, or when the body is missing, the fault message is rebuilt from the
                        // AxisFault so the client always receives it.
                        if (body == null || !body.hasFault()) {
                            SOAPUtil.buildSOAPMessageFromAXISFault(msgContext, fault);
                            responseMsg = msgContext.getMessage();
                        }
                    } catch (SOAPException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    SOAPUtil.buildSOAPMessageFromAXISFault(msgContext, fault);
                    responseMsg = msgContext.getMessage();
                }
            } catch (Exception e1) {
                // Status 500 is set first. convertExceptionToAxisFault can itself throw
                // SOAPException or AxisFault, and the outer catch clauses then handle those.
                res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                responseMsg = convertExceptionToAxisFault(e1, msgContext);
            }
        } catch (AxisFault fault) {
            // Reached when an AxisFault comes from steps outside the inner try, or from its own
            // handlers. A fault message is built only if the context holds no message yet.
            processAxisFault(fault);

            /**
             * If it's a authentication problem, and we're running inside a
             * servlet the best thing to do is to get the servlet container to
             * give us a authentication dialog box, so we'll send ourselves an
             * authentication error.
             */
            configureResponseFromAxisFault(res, fault);

            responseMsg = msgContext.getMessage();
            // build a fault message if there is no response message
            if (responseMsg == null) {
                try {
                    SOAPUtil.buildSOAPMessageFromAXISFault(msgContext, fault);
                    responseMsg = msgContext.getMessage();
                    
                } catch (SOAPException soapException) {
                    soapException.printStackTrace();
                }
            }
        } catch (SOAPException soapException) {
            // For example, a body the message factory cannot parse. The reply is a bare 500 with
            // no SOAP content, and nothing further runs.
            soapException.printStackTrace();
            res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            return;
        }
        
        /**
         * if we have a MIME message make sure we send out the correct headers
         */
         if ((responseMsg != null) && responseMsg.saveRequired()) {
            try {
                responseMsg.saveChanges();
            } catch (SOAPException soapex) {
                soapex.printStackTrace();
            }
        }

        // After a successful post to the asynchronous endpoint, the HTTP reply carries no message
        // and ends as 202 Accepted.
        if((responseMsg != null)&&(sendAsyncResponse(msgContext,responseMsg))) 
        {
            responseMsg = null;
            
        }
        
        
        // one-way operations send no response message
        OperationDesc op = msgContext.getOperation();
        // A one-way operation's reply is cleared from the context, and responseMsg becomes
        // whatever the context returns afterwards.
        if ((op != null) && (op.getMep() == OperationType.ONE_WAY)) {
            if (responseMsg != null) {
                msgContext.setMessage(null);
                responseMsg = msgContext.getMessage();
            }
        }

        if (responseMsg != null) {
            // These headers are copied before the Content-Type default and the charset change
            // below. The final Content-Type reaches the client through the setContentType call in
            // sendResponse.
            MimeHeaders responseMimeHeaders = responseMsg.getMimeHeaders();
            /**
             * transfer mime headers from the message to the HTTP response
             */
            for (Iterator i = responseMimeHeaders.getAllHeaders(); i.hasNext();) {
                MimeHeader responseMimeHeader = (MimeHeader) i.next();
                res.addHeader(responseMimeHeader.getName(),
                    responseMimeHeader.getValue());
            }

            // SoapBinding compatibility issues... always return XML
            if (responseMimeHeaders.getHeader("Content-Type") == null) {
                responseMimeHeaders.setHeader("Content-Type", "text/xml");
            }          

            try {
                // Check if response contentType contains charset for the returned response 
                String resCharsetEncoding = (String) responseMsg.getProperty("javax.xml.soap.character-set-encoding");
                        
                //If charset encoding for response is not set, set it with the charset encoding of the request  
                if(resCharsetEncoding == null && requestCharacterEncoding != null){
                    resCharsetEncoding = requestCharacterEncoding;
                }
                            
                // Example: Content-Type text/xml with a request charset of UTF-8 becomes text/xml;
                // charset=UTF-8. If ContentType cannot parse the header, the exception is ignored
                // and the original value stays.
                if (resCharsetEncoding != null) {
                    try {
                        contentType = responseMimeHeaders.getHeader("Content-Type")[0];
                        ContentType ct = new ContentType(contentType);
                        ct.setParameter("charset", resCharsetEncoding);
                        responseMimeHeaders.setHeader("Content-Type", ct.toString());
                    } catch (Exception ignored) {
                    }
                }
                // The header is present at this point, because a missing one was set to text/xml
                // above.
                contentType = responseMimeHeaders.getHeader("Content-Type")[0];
            } catch (SOAPException e) {
                if (logger.isLoggable(JeusMessage_Webservices._1001_LEVEL)) {
                    logger.log(JeusMessage_Webservices._1001_LEVEL, JeusMessage_Webservices._1001, e);
                }
            }
            
            sendResponse(contentType, res, responseMsg);
        } else {
            // Covers asynchronous delivery, one-way operations, and any case where no response
            // message exists.
            res.setStatus(HttpServletResponse.SC_ACCEPTED);
        }
    }
	
    /**
     * 주어진 request와 response로 service info page로 redirect 되도록 하는 메소드. 
     */
    protected boolean redirectServiceInfoPage(HttpServletRequest request, HttpServletResponse response, SOAPService service) {
        // When the tie names no info page, nothing is forwarded and the caller writes the built-in
        // HTML page.
        String serviceInfoPage = tie.getServiceInfoPage();
        boolean redirected = false;
        
        if (serviceInfoPage != null) {
            try {
                request.setAttribute("jeus.ws.service.name", service.getName());
                // The WSDL link is the request URI plus "?wsdl", which a GET sends through
                // processQuery to the qs.wsdl handler.
                request.setAttribute("jeus.ws.service.wsdl", request.getRequestURI() + "?wsdl");

                ArrayList operations = service.getServiceDescription().getOperations();
                String[] operationNames = new String[operations.size()];
                for (int i = 0; i < operations.size(); i++) {
                    operationNames[i] = ((OperationDesc) operations.get(i)).getName();
                }
                request.setAttribute("jeus.ws.operation.names", operationNames);
                // If forwarding throws, redirected stays false, and reportServiceInfo writes its
                // own page to the same response.
                request.getRequestDispatcher(serviceInfoPage).forward(request, response);
                redirected = true;
            } catch (ServletException e) {
    
            } catch (IOException e) {
    
            }
        }

        return redirected;
    }
	
    /**
     * Writes a 404 HTML page; the request URL is XML-encoded before being embedded in the text.
     */
    protected void reportCantGetService(HttpServletRequest request, HttpServletResponse response, PrintWriter writer) {
        response.setStatus(HttpServletResponse.SC_NOT_FOUND);
        response.setContentType("text/html");
        writer.println("<html>");
        writer.println("<head>");
        writer.println("<style type=\"text/css\">");
        writer.println("BODY { color: #000000; background-color: white; font-family: Helvetica; margin-left: 0px; margin-top: 0px; }#content { margin-left: 30px; font-size: 1.0em; padding-bottom: 2em; }A:link { color: #336699; font-weight: bold; text-decoration: underline; }A:visited { color: #6699cc; font-weight: bold; text-decoration: underline; }A:active { color: #336699; font-weight: bold; text-decoration: underline; }A:hover { color: cc3300; font-weight: bold; text-decoration: underline; }P { color: #000000; margin-top: 0px; margin-bottom: 12px; font-family: Helvetica; }pre { background-color: #e5e5cc; padding: 5px; font-family: Courier New; font-size: x-small; margin-top: -5px; border: 1px #f0f0e0 solid; }td { color: #000000; font-family: Helvetica; font-size: .7em; }h2 { font-size: 1.5em; font-weight: bold; margin-top: 25px; margin-bottom: 10px; margin-left: 5px; color: #003366; }h3 { font-size: 1.1em; color: #000000; margin-left: 5px; margin-top: 10px; margin-bottom: 10px; }ul, ol { margin-top: 10px; margin-left: 20px; }li { margin-top: 10px; color: #000000; }font.value { color: darkblue; font: bold; }font.key { color: darkgreen; font: bold; }.heading1 { color: #ffffff; font-family: Arial; font-size: 26px; font-weight: Bold;  background-color: #003080; margin-top: 0px; margin-bottom: 0px; margin-left: -30px; padding-top: 10px; padding-bottom: 3px; padding-left: 15px; width: 105%; }.intro { margin-left: -15px; }");
        writer.println("</style></head>");
        writer.println("<body>");
        writer.println("<h2>Not Found</h2>");
        writer.println("<div id = \"content\">");
        writer.println("<br><p class=\"intro\">There is no service at this request URL '" + XMLUtils.xmlEncodeString(request.getRequestURL().toString()) + "'</p>");
        writer.println("</body>");
        writer.println("</html>");
    }

    
    /**
     * Returns true when a qs.* plugin produced the response, or when its failure was reported as
     * an error page. It returns false when there is no query string, no handler matches, or the
     * matching handler's class name is empty.
     */
    private boolean processQuery(HttpServletRequest request, HttpServletResponse response, PrintWriter writer, EndpointTie tie) throws AxisFault {
        // Now, if queryStrings are turned on, and one exists, handle it.
        String path = request.getServletPath();
        String queryString = request.getQueryString();
        AxisEngine engine = tie.getEngine();
        Iterator i = transport.getOptions().keySet().iterator();
        
        // A GET without a query string never reaches a plugin.
        if (queryString == null) return false;

        String serviceName = "";
        String servletURI = request.getContextPath() + path;
        String reqURI = request.getRequestURI();

        // The service name is the part of the URI after the servlet URI and a slash. Context /ctx,
        // servlet /svc and URI /ctx/svc/Foo give "Foo"; the URI /ctx/svc/ leaves it empty.
        if ((servletURI.length() + 1) < reqURI.length()) {
            serviceName = reqURI.substring(servletURI.length() + 1);
        }
        
        while (i.hasNext()) {
            String queryHandler = (String) i.next();

            if (queryHandler.startsWith("qs.")) {
                // Key "qs.wsdl" gives handler name "wsdl", lower-cased for comparison.
                String handlerName = queryHandler.substring(queryHandler.indexOf(".") + 1).toLowerCase();

                int length = 0;
                boolean firstParamFound = false;
                
                // Finds the first parameter name. For "method=getX&a=1" the scan stops at "=" and
                // leaves length 6, and for "wsdl" it runs to the end.
                while (!firstParamFound && length < queryString.length()) {
                    char ch = queryString.charAt(length++);

                    if ((ch == '&') || (ch == '=')) {
                        firstParamFound = true;
                        length--;
                    }
                }
                
                // queryString is replaced by that name, and later keys compare against the
                // shortened value.
                if (length < queryString.length()) queryString = queryString.substring(0, length);

                // The comparison ignores case, so "?WSDL" selects the qs.wsdl handler.
                if (queryString.toLowerCase().equals(handlerName)) {
                    // An empty class name disables that query, and doGet goes on to render the
                    // normal service page.
                    if (transport.getOption(queryHandler).equals("")) {
                        return false;
                    }
                    
                    try {
                        MessageContext msgContext = createMessageContext(engine, request, response);
                        // The plugin must declare invoke with the exact runtime class of the
                        // context as its parameter type, because getDeclaredMethod matches
                        // parameter types exactly.
                        Class plugin = Class.forName((String) transport.getOption(queryHandler));
                        Method pluginMethod = plugin.getDeclaredMethod("invoke", msgContext.getClass());
                        String url = getRequestUrl(request);
                        msgContext.setProperty("transport.url", url);

                        msgContext.setProperty("transport.http.plugin.serviceName", serviceName);
                        msgContext.setProperty("transport.http.plugin.pluginName", handlerName);
                        // Development mode and the service list are always reported as off to
                        // plugins.
                        msgContext.setProperty("transport.http.plugin.isDevelopment", Boolean.FALSE);
                        msgContext.setProperty("transport.http.plugin.enableList", Boolean.FALSE);
                        msgContext.setProperty("transport.http.plugin.engine", engine);
                        // The plugin writes into the same FilterPrintWriter that doGet closes in
                        // its finally block.
                        msgContext.setProperty("transport.http.plugin.writer", writer);
    
                        // A new plugin instance is created for each request, which requires a
                        // public no-argument constructor.
                        pluginMethod.invoke(plugin.newInstance(), msgContext);
                        writer.close();
                    } catch (InvocationTargetException ie) {
                        // Reflection wraps exceptions thrown by the plugin, so it is unwrapped
                        // here and the error page shows the plugin's own exception.
                        reportTroubleInGet(ie.getTargetException(), request, response, writer);
                        return true;
                    } catch (Exception e) {
                        reportTroubleInGet(e, request, response, writer);
                        return true;
                    }

                    return true;
                }
            }
        }

        return false;
    }



    /**
     * Builds a fresh context for each request. It carries the servlet request and response, path
     * data, the raw Authorization header, the remote address, a new ServletEndpointContextImpl,
     * deployment paths, and any Basic login credentials.
     */
    private MessageContext createMessageContext(AxisEngine engine, HttpServletRequest req, HttpServletResponse res) {
        MessageContext msgContext = new MessageContext(engine);
        msgContext.setTransportName(transportName);
        String servletPath = req.getServletPath();
        msgContext.setProperty("path", servletPath);

        // These properties should not really be used, but sometime it is useful
        if(engineWrapper instanceof HttpServlet)
        {
        	msgContext.setProperty(HTTPConstants.MC_HTTP_SERVLET, engineWrapper);
        }
        
        msgContext.setProperty(HTTPConstants.MC_HTTP_SERVLETREQUEST, req);
        msgContext.setProperty(HTTPConstants.MC_HTTP_SERVLETRESPONSE, res);
        msgContext.setProperty(HTTPConstants.MC_HTTP_SERVLETPATHINFO, req.getPathInfo());
        
        String contextPath = req.getContextPath();
        msgContext.setProperty(HTTPConstants.MC_HTTP_SERVLETCONTEXTPATH, contextPath);
        msgContext.setProperty("Authorization", req.getHeader("Authorization"));
        msgContext.setProperty("remoteaddr", req.getRemoteAddr());
        
        ServletEndpointContextImpl sec = new ServletEndpointContextImpl();
        msgContext.setProperty("servletEndpointContext", sec);
        
        if (servletContext != null) {
	        msgContext.setProperty("home.dir", servletContext.getAttribute("jeus.ws.home.dir"));
	        
	        // realpath is stored only when the container can map the servlet path to a file.
	        String realpath = servletContext.getRealPath(servletPath);
	        
	        if (realpath != null) {
              msgContext.setProperty("realpath", realpath);
	        }
	        
	        // The same web-inf path attribute feeds both configPath and the servlet location
	        // property.
	        String webInfPath = (String)servletContext.getAttribute("jeus.ws.webinf.path");
	        msgContext.setProperty("configPath", webInfPath);
	        msgContext.setProperty(HTTPConstants.MC_HTTP_SERVLETLOCATION, webInfPath);
        } else {
        	msgContext.setProperty("home.dir", archiveUri);
        }
        
        // Reads Basic credentials from the request headers. Username and password are copied only
        // when a username was decoded.
        LoginInfo requestHeaderInfo = LoginFilter.getBasicLoginInfoFromRequestHeader(req);
        
		if (requestHeaderInfo.username != null) {
	        msgContext.setUsername(requestHeaderInfo.username);
	        msgContext.setPassword(requestHeaderInfo.password);
		}
		
        return msgContext;
    }
    
    /**
     * Writes a 500 HTML error fragment. An AxisFault is logged and dumped through writeFault; any
     * other throwable is logged at the 0787 level and printed with its stack trace.
     */
    private void reportTroubleInGet(Throwable exception, HttpServletRequest request, HttpServletResponse response, PrintWriter writer) {
        response.setContentType("text/html");
        response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        writer.println("<h2>Error occurred while processing the request</h2><p>");
        
        if (exception instanceof AxisFault) {
            AxisFault fault = (AxisFault) exception;
            processAxisFault(fault);
            writeFault(writer, fault);
        }
        // just an exception, return as much info as we can on it
        else {
            if (logger.isLoggable(JeusMessage_Webservices._0787_LEVEL)) {
                logger.log(JeusMessage_Webservices._0787_LEVEL, JeusMessage_Webservices._0787, exception);
            }
            
            writer.println("<pre>Exception - " + exception + "<br>");
            writer.println(JavaUtils.stackToString(exception));
            writer.println("</pre>");
        }
    }
    
    /**
     * A configured info page takes precedence. Otherwise an HTML page lists the service name, a
     * WSDL link and each operation name from the service description.
     */
    protected void reportServiceInfo(HttpServletRequest request, HttpServletResponse response, PrintWriter writer, SOAPService service) {
        if (redirectServiceInfoPage(request, response, service)) {
            return;
        }
        
        response.setContentType("text/html");
        writer.println("<html>");
        writer.println("<head>");
        writer.println("<style type=\"text/css\">");
        writer.println("BODY { color: #000000; background-color: white; font-family: Helvetica; margin-left: 0px; margin-top: 0px; }#content { margin-left: 30px; font-size: 1.0em; padding-bottom: 2em; }A:link { color: #336699; font-weight: bold; text-decoration: underline; }A:visited { color: #6699cc; font-weight: bold; text-decoration: underline; }A:active { color: #336699; font-weight: bold; text-decoration: underline; }A:hover { color: cc3300; font-weight: bold; text-decoration: underline; }P { color: #000000; margin-top: 0px; margin-bottom: 12px; font-family: Helvetica; }pre { background-color: #e5e5cc; padding: 5px; font-family: Courier New; font-size: x-small; margin-top: -5px; border: 1px #f0f0e0 solid; }td { color: #000000; font-family: Helvetica; font-size: .7em; }h2 { font-size: 1.5em; font-weight: bold; margin-top: 25px; margin-bottom: 10px; border-top: 1px solid #003366; margin-left: -15px; color: #003366; }h3 { font-size: 1.1em; color: #000000; margin-left: -15px; margin-top: 10px; margin-bottom: 10px; }ul, ol { margin-top: 10px; margin-left: 20px; }li { margin-top: 10px; color: #000000; }font.value { color: darkblue; font: bold; }font.key { color: darkgreen; font: bold; }.heading1 { color: #ffffff; font-family: Arial; font-size: 26px; font-weight: Bold;  background-color: #003080; margin-top: 0px; margin-bottom: 0px; margin-left: -30px; padding-top: 10px; padding-bottom: 3px; padding-left: 15px; width: 105%; }.intro { margin-left: -15px; }");
        writer.println("</style>");
        writer.println("<title>" + service.getName() + "</title>");
        writer.println("<body>");
        writer.println("<div id = \"content\">");
        writer.println("<p class=\"heading1\">" + service.getName() + "</p>" + "<br>");

        writer.println("<span>");
        writer.println("<p class=\"intro\">The following operations are supported. For a formal description, please review the <a href=\"" + XMLUtils.xmlEncodeString(request.getRequestURI()) + "?wsdl\">Service Description</a>.</p>");
        writer.println("<ul>");
        
        ArrayList operations = service.getServiceDescription().getOperations();
        Iterator it = operations.iterator();
        
        while (it.hasNext()) {
            OperationDesc desc = (OperationDesc) it.next();
            String operationName = desc.getName();
            writer.println("<li>" + operationName + "</li>");
        }
        
        writer.println("</ul>");
        writer.println("</span>");
        writer.println("</body>");
        writer.println("</html>");
    }
    
    private String getRequestUrl(HttpServletRequest req) {
      StringBuffer url   = new StringBuffer();
      String scheme      = req.getScheme  ();
      int port           = req.getServerPort();
      String urlPath     = req.getRequestURI();

      url.append(scheme);
      url.append("://");
      url.append(req.getServerName()); 
      // the port is only added when it is not the scheme's default
      if ( (scheme.equals("http") && (port != 80)) 
        || (scheme.equals("https") && (port != 443))) {
          url.append(':');        
          url.append(req.getServerPort());
      }
      url.append(urlPath);
      
      return url.toString();
    }
    
    /**
     * Logs the fault at the 0788 or 0789 level, depending on whether it carries a
     * runtime-exception detail element.
     */
    protected void processAxisFault(AxisFault fault) {
        Element runtimeException = fault
            .lookupFaultDetail(Constants.QNAME_FAULTDETAIL_RUNTIMEEXCEPTION);
        
        if (runtimeException != null) {
            System.err.flush();
            
            if (logger.isLoggable(JeusMessage_Webservices._0788_LEVEL)) {
                logger.log(JeusMessage_Webservices._0788_LEVEL, JeusMessage_Webservices._0788, fault);
            }
            
            System.err.flush();
            // Removing the detail from the fault object keeps it out of any fault message built
            // from this fault afterwards.
            fault.removeFaultDetail(Constants.QNAME_FAULTDETAIL_RUNTIMEEXCEPTION);
        } else {
            System.err.flush();
            
            if (logger.isLoggable(JeusMessage_Webservices._0789_LEVEL)) {
                logger.log(JeusMessage_Webservices._0789_LEVEL, JeusMessage_Webservices._0789, fault);
            }
            
            System.err.flush();
        }
    }
    
    /**
     * Verify that the HTTP header "Content-Type" is valid for AXIS.
     * 
     * @param headers
     */
    private boolean checkContentType(final MimeHeaders headers) {
        // Only the first Content-Type value is examined, and a missing header counts as invalid.
        String[] contentTypes = headers.getHeader("Content-Type");

        if ((contentTypes == null) || (contentTypes.length < 1)) {
            return false;
        }

        // SoapBinding compatibility issues... match loosely
        if (contentTypes[0].indexOf("text/xml") != -1) {
            return true;
        }

        if (contentTypes[0].indexOf("application/soap+xml") != -1) {
            return true;
        }

        if (logger.isLoggable(Level.FINEST)) {
            logger
                .finest("[WebservicesServlet] invalid content type : [" + contentTypes[0] + "]");
        }

        return false;
    }
    
    /**
     * Removes one pair of surrounding quotes, turning "urn:op" in quotes into urn:op. A lone quote
     * character has length 1, so it is returned unchanged.
     */
    private String getSoapAction(HttpServletRequest req) throws AxisFault {
        String soapAction = req.getHeader("SOAPAction");
        if (soapAction != null && soapAction.startsWith("\"")
            && soapAction.endsWith("\"") && soapAction.length() >= 2) {
            int end = soapAction.length() - 1;
            soapAction = soapAction.substring(1, end);
        }
        return soapAction;
    }
    
    /**
     * A 401 also gets a Basic WWW-Authenticate challenge with realm AXIS, so a browser or client
     * can prompt for credentials.
     */
    private void configureResponseFromAxisFault(HttpServletResponse response, AxisFault fault) {
        int status = getHttpServletResponseStatus(fault);
        
        if (status == HttpServletResponse.SC_UNAUTHORIZED) {
            response.setHeader("WWW-Authenticate",
                               "Basic realm=\"AXIS\"");
        }
        
        response.setStatus(status);
    }
    
    /**
     * Example: fault code local part "Server.Unauthenticated" maps to 401, while
     * "Server.userException" maps to 500.
     */
    protected int getHttpServletResponseStatus(AxisFault af) {
        String faultCodeLocal = af.getFaultCode().getLocalPart();
        return faultCodeLocal.startsWith("Server.Unauth")
            ? HttpServletResponse.SC_UNAUTHORIZED
            : HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
    }
    
    /**
     * A fault message is built only when the context has no internal response yet; otherwise the
     * existing message is returned unchanged.
     */
    private SOAPMessage convertExceptionToAxisFault(Exception exception, MessageContext msgContext)
        throws SOAPException, AxisFault {
        // if there is no response message yet create a fault message
        if (msgContext.getResponseInternalMessage() == null) {
            AxisFault fault = AxisFault.makeFault(exception);
            processAxisFault(fault);
            SOAPUtil.buildSOAPMessageFromAXISFault(msgContext, fault);
        }
        return msgContext.getMessage();
    }

    /**
     * When the context names an asynchronous response endpoint, the message is posted there and
     * the context's message is cleared, and the method returns true. On any failure it logs a
     * warning and returns false, so doPost sends the message on the HTTP reply instead.
     */
    private boolean sendAsyncResponse(MessageContext messageContext, SOAPMessage message)
    {
        if (message != null) 
            {
                    if (messageContext.getProperty("jeus.webservices.ws.addressing.async.response.endpoint") != null)
                    {
                    Object endpoint = messageContext.getProperty("jeus.webservices.ws.addressing.async.response.endpoint");
                    try
                    {
                        SOAPConnectionFactory soapConnFactory = SOAPConnectionFactory.newInstance();
                        
                        SOAPConnection soapConn = soapConnFactory.createConnection();
                        try {
                            // The reply returned by the call is not used; the connection is closed
                            // even when the call throws.
                            soapConn.call(message, endpoint);
                            logger.info("Send a message to endpoint: " + endpoint);
                        } finally {
                            soapConn.close();
                        }
                        messageContext.setMessage(null);
                        return true;
                    }
                    catch (Exception ex)
                    {
                        logger.warning(ex.getMessage());
                        return false;
                    }
                    }
            }
                return false;
    }
    
    /**
     * Writes the message with the given content type, logging rather than rethrowing any write
     * failure, and then flushes unless the response is already committed. A null message yields
     * 204.
     */
    private void sendResponse(String contentType, HttpServletResponse res, SOAPMessage responseMsg) throws AxisFault, IOException { 
        if (responseMsg == null) {
            res.setStatus(HttpServletResponse.SC_NO_CONTENT);
        } else {
            try {
                res.setContentType(contentType);
                responseMsg.writeTo(res.getOutputStream());
                SoapUtils.logMessage("[Web Service] Response SOAP Message", responseMsg);
            } catch (SOAPException e) {
                if (logger.isLoggable(JeusMessage_Webservices._0790_LEVEL)) {
                    logger.log(JeusMessage_Webservices._0790_LEVEL, JeusMessage_Webservices._0790, e);
                }
            } catch (Throwable e) {
                if (logger.isLoggable(JeusMessage_Webservices._0791_LEVEL)) {
                    logger.log(JeusMessage_Webservices._0791_LEVEL, JeusMessage_Webservices._0791, e);
                }
            }
        }

        if (!res.isCommitted()) {
            res.flushBuffer();
        }
    }
	
    /**
     * The localized message is XML-encoded before it goes into the HTML, followed by the fault's
     * dumped text.
     */
    private void writeFault(PrintWriter writer, AxisFault axisFault) {
        String localizedMessage = axisFault.getLocalizedMessage();
        localizedMessage = XMLUtils.xmlEncodeString(localizedMessage);
    
        writer.println("<pre>Fault - " + localizedMessage + "<br>");
        writer.println(axisFault.dumpToString());
        writer.println("</pre>");
    }

    /**
     * Affects only later requests: createMessageContext and doGet read this field again for every
     * request.
     */
    public void setServletContext(ServletContext servletContext) {
		this.servletContext = servletContext;
	}
    
    public EndpointTie getTie() {
        return tie;
    }
}
