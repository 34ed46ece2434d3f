package jeus.servlet.engine;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.concurrent.ExecutorService;

import javax.security.auth.message.AuthException;
import javax.servlet.DispatcherType;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestWrapper;
import javax.servlet.ServletResponse;
import javax.servlet.ServletResponseWrapper;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jeus.servlet.ServletLoggers;
import jeus.servlet.engine.io.WebServerOutputStream;
import jeus.servlet.filter.FilterChainImpl;
import jeus.servlet.filter.FilterFactory;
import jeus.servlet.listener.ListenerManager;
import jeus.servlet.loader.WebAppContextSwitch;
import jeus.servlet.logger.message.JeusMessage_WebContainer1;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.servlet.property.WebProperties;
import jeus.servlet.security.WebModuleSecurityUtil;
import jeus.util.ExecutionContext;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;

/**
 * Implementation of <code>javax.servlet.RequestDispatcher</code> that forwards to, includes or
 * asynchronously dispatches to a resource of a web context.
 */
public final class RequestDispatcherImpl implements
        RequestDispatcher {

    private static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.engine");
    private static final FilterFactory FILTER_FACTORY = FilterFactory.getInstance();

    /*---------------------------------------------------
    Instance / Static Variable
    ----------------------------------------------------*/

    private final Context context;  // context of servlet to be logically included

    private final String path;
    private final ExecutionWrapper servletWrapper;
    private final String queryString;

    private volatile String debugName;

    /*---------------------------------------------------
   partial class : DispatchContext
   ----------------------------------------------------*/

    /**
     * Dispatcher에서 multiDispatcher로 request와 response를 저장하기 위한 multiDispatch context object
     */
    private static class DispatchContext {

        ServletRequest outerRequest;
        ServletResponse outerResponse;
        ServletRequest wrapRequest;
        ServletResponse wrapResponse;

        final boolean including;
        boolean isWelcomeFileRequest;
        HttpServletRequest hrequest;
        HttpServletResponse hresponse;

        HttpServletRequestImpl originalRequest;
        HttpServletResponseImpl originalResponse;

        DispatchContext(ServletRequest request, ServletResponse response, boolean isInclude) {
            outerRequest = request;
            outerResponse = response;
            including = isInclude;
        }

        /**
         * True when no application wrapper sits above the inserted dispatch wrapper.
         */
        boolean isOuterEqualsToWrapped() {
            return outerRequest == wrapRequest;
        }
    }

    /*---------------------------------------------------
    Constructors
    ----------------------------------------------------*/

    public RequestDispatcherImpl(Context context, String path, ExecutionWrapper servletWrapper) {
        this.context = context;
        if (path != null) {
            // Query string parameters are included in path, so strip them off
            int i = path.indexOf('?');
            if (i < 0) {
                this.path = RequestUtil.removeDotDot(path);
                queryString = null;
            } else {
                this.path = RequestUtil.removeDotDot(path.substring(0, i));
                int len = path.length();
                if (i < len)
                    queryString = path.substring(i + 1);
                else
                    queryString = null;
            }
        } else {
            this.path = null;
            queryString = null;
        }

        // With neither a path nor a servlet, dispatches go to the server's default servlet. A
        // non-null servletWrapper marks a named dispatch that keeps the caller's paths.
        if ((path == null) && (servletWrapper == null)) {
            this.servletWrapper = context.getServletManager().getServerDefaultServlet();
        } else {
            this.servletWrapper = servletWrapper;
        }
    }

    /*---------------------------------------------------
    Methods
    ----------------------------------------------------*/

    /**
     * Inserts a dispatch wrapper below the outer wrappers of the request.
     *
     * @param dc DispatchContext to store information
     *
     * @return the inserted request wrapper
     */
    private ServletRequest wrapRequest(DispatchContext dc) {
        ServletRequest previous = null;
        ServletRequest current;

        HttpServletRequest hrequest = null;
        // Walks inward from the outermost request and stops at the first non-wrapper or at the
        // wrapper of an enclosing dispatch. The new wrapper goes just above that point, so
        // application wrappers stay outside it and the enclosing dispatch's wrapper stays inside
        // it.
        for (current = dc.outerRequest; current != null; previous = current,
                current = ((ServletRequestWrapper) current).getRequest()) {
            // Remember the outermost HTTP request
            if (dc.hrequest == null && current instanceof HttpServletRequest) {
                hrequest = (HttpServletRequest) current;
                dc.hrequest = hrequest;
            }

            if (current instanceof ServletRequestWrapper &&
                    current instanceof ApplicationHttpRequest) {
                break;
            } else if (!(current instanceof ServletRequestWrapper)) {
                break;
            }
        }

        ServletRequest wrapper;
        if (current instanceof HttpServletRequest) {
            HttpServletRequest hcurrent = (HttpServletRequest) current;

            // Decide whether the dispatch crosses into another context
            boolean crossContext = false;
            // Inside an include the caller's context is taken from the include context_path
            // attribute, because getContextPath may already report the included context.
            if (dc.outerRequest instanceof ApplicationHttpRequest ||
                    dc.outerRequest instanceof HttpServletRequestImpl ||
                    dc.outerRequest instanceof HttpServletRequest) {
                HttpServletRequest houterRequest =
                        (HttpServletRequest) dc.outerRequest;
                Object contextPath = houterRequest.getAttribute(
                        "javax.servlet.include.context_path");
                if (contextPath == null)
                    contextPath = houterRequest.getContextPath();
                crossContext = !context.getContextPath().equals(contextPath);
            }

            // Construct a new request wrapper of the specified type
            wrapper = new ApplicationHttpRequest
                    (hcurrent, context, crossContext);

        } else {
            // Construct a new request wrapper of the specified type
            wrapper = new ApplicationRequest(current);
        }

        // With no wrapper above the insertion point, the new wrapper becomes the outermost
        // request.
        if (previous == null) {
            dc.outerRequest = wrapper;
        } else {
            ((ServletRequestWrapper) previous).setRequest(wrapper);
        }

        dc.wrapRequest = wrapper;

        return wrapper;
    }


    /**
     * Inserts a dispatch wrapper below the outer wrappers of the response.
     *
     * @param dc DispatchContext to store information
     *
     * @return the inserted response wrapper, or null when a forward needs none
     */
    private ServletResponse wrapResponse(DispatchContext dc) {
        ServletResponse previous = null;
        ServletResponse current;

        for (current = dc.outerResponse; current != null; previous = current,
                current = ((ServletResponseWrapper) current).getResponse()) {

            // For a forward this returns at the first HttpServletResponse without inserting a
            // wrapper, so dc.wrapResponse stays null, unwrapResponse does nothing and forward
            // hands the caller's response straight to doForward. Only include inserts a response
            // wrapper.
            if (dc.hresponse == null && current instanceof HttpServletResponse) {
                dc.hresponse = (HttpServletResponse) current;
                if (!dc.including) {
                    return null;
                }
            }

            if (current instanceof ServletResponseWrapper &&
                    current instanceof ApplicationHttpResponse) {
                break;
            } else if (!(current instanceof ServletResponseWrapper)) {
                break;
            }
        }

        ServletResponse responseWrapper;
        if (current instanceof HttpServletResponse) {
            // Construct a new response wrapper of the specified type
            responseWrapper =
                    new ApplicationHttpResponse
                            ((HttpServletResponse) current, dc.including);
        } else {
            // Construct a new response wrapper of the specified type
            responseWrapper =
                    new ApplicationResponse(current, dc.including);
        }

        if (previous == null) {
            dc.outerResponse = responseWrapper;
        } else {
            ((ServletResponseWrapper) previous).setResponse(responseWrapper);
        }

        dc.wrapResponse = responseWrapper;

        return responseWrapper;
    }


    /**
     * Removes the request wrapper inserted by wrapRequest.
     *
     * @param dc DispatchContext
     *
     * @see RequestDispatcherImpl#wrapRequest(DispatchContext)
     */
    private void unwrapRequest(DispatchContext dc) {
        // Nothing was inserted, so there is nothing to remove.
        if (dc.wrapRequest == null) {
            return;
        }

        // Async
        if (dc.outerRequest.isAsyncStarted() &&
                !dc.outerRequest.getAsyncContext().hasOriginalRequestAndResponse()) {
            // Async cycle 중에 dispatch를 한 경우임.
            // -> do not unwrap.
            return;
        }

        ServletRequest previous = null;

        ServletRequest current = dc.outerRequest;
        while (current != null) {
            // The search stops at the container's own request, so only wrappers above it can be
            // removed. A wrapper that is not found leaves the chain unchanged.
            if (!(current instanceof HttpServletRequestImpl)) {
                if (current == dc.wrapRequest) {
                    ServletRequest next = ((ServletRequestWrapper) current).getRequest();
                    if (previous == null) {
                        dc.outerRequest = next;
                    } else {
                        // The values are read from the layer below the removed wrapper. This puts
                        // the enclosing dispatch's include, dispatcher-type and lookup-path
                        // attributes back on the wrapper above, overwriting what was mirrored
                        // there for this dispatch.
                        if (dc.including) {
                            for (String attributeName : DispatchAttributes.includeAttributeNames) {
                                previous.setAttribute(attributeName, next.getAttribute(attributeName));
                            }
                        }
                        previous.setAttribute("jeus.servlet.filter.DISPATCHER_TYPE",
                                next.getAttribute("jeus.servlet.filter.DISPATCHER_TYPE"));
                        previous
                                .setAttribute("jeus.servlet.filter.DISPATCHER_REQUEST_PATH",
                                        next.getAttribute("jeus.servlet.filter.DISPATCHER_REQUEST_PATH"));
                        ((ServletRequestWrapper) previous).setRequest(next);
                    }
                    break;
                }
                previous = current;
                current = ((ServletRequestWrapper) current).getRequest();
            } else {
                break;
            }
        }
    }

    /**
     * Removes the response wrapper inserted by wrapResponse.
     *
     * @param dc DispatchContext
     *
     * @see RequestDispatcherImpl#wrapResponse(DispatchContext)
     */
    private void unwrapResponse(DispatchContext dc) {
        if (dc.wrapResponse == null) {
            return;
        }

        if (dc.outerRequest.isAsyncStarted() &&
                !dc.outerRequest.getAsyncContext().hasOriginalRequestAndResponse()) {
            // Async cycle 중에 dispatch를 한 경우임.
            // -> do not unwrap.
            return;
        }

        ServletResponse previous = null;

        ServletResponse current = dc.outerResponse;
        while (current != null) {
            if (!(current instanceof HttpServletResponseImpl)) {
                if (current == dc.wrapResponse) {
                    ServletResponse next = ((ServletResponseWrapper) current).getResponse();
                    if (previous == null) {
                        dc.outerResponse = next;
                    } else {
                        ((ServletResponseWrapper) previous).setResponse(next);
                    }
                    break;
                }
                previous = current;
                current = ((ServletResponseWrapper) current).getResponse();
            } else {
                break;
            }
        }
    }

    /**
     * Forward this request and response to another resource for processing. Any runtime
     * exception, IOException, or ServletException thrown by the called servlet will be propagated
     * to the caller.
     * <p>
     * If the given request has already been wrapped as an instance of ServletRequestWrapper, ServletRequest.getRequest()
     * will be called on the wrapper in order to recover the original request passed to the wrapper's constructor.
     * The recovered original request is then passed on to the forward recipient, as well as the given response (if necessary,
     * recovered in the same way). This preserves the wrapper / wrappee relationship
     * at the next hop of the chain even when request and / or response wrapping occurs
     * before control passes to the original request dispatcher.
     *
     * @param request  The servlet request to be forwarded
     * @param response The servlet response to be forwarded
     *
     * @throws IllegalStateException if the response is already committed
     * @throws IOException           if an input/output error occurs
     * @throws ServletException      if another error occurs in the called servlet
     */
    @Override
    public void forward(ServletRequest request, ServletResponse response)
            throws ServletException, IOException {
        // A welcome-file request skips the commit check, the buffer reset, the forward attributes
        // and the final flush and close, but must pass the target's login check. This happens only
        // when WELCOMEFILE_CONTEXTROOT_REQUEST_WITH_FILTER is on.
        boolean isWelcomeFileRequest = false;
        Object isWelcomeFileRequestAttr =
                request.getAttribute("jeus.servlet.filter.IS_WELCOME_FILE_REQUEST");
        if (isWelcomeFileRequestAttr != null) {
            isWelcomeFileRequest = ((Boolean) isWelcomeFileRequestAttr).booleanValue();
        }
        if (isWelcomeFileRequest) {
            // {@link property.WebProperties#WELCOMEFILE_CONTEXTROOT_REQUEST_WITH_FILTER}
            // in case context root include, directly access welcome file
            WebProperties properties = context.getContextProperties();
            isWelcomeFileRequest =
                    properties.WELCOMEFILE_CONTEXTROOT_REQUEST_WITH_FILTER.value.booleanValue();
        }
        // A normal forward on a committed response fails before any wrapper is inserted, so
        // nothing needs undoing.
        if (!isWelcomeFileRequest && response.isCommitted()) {
            throw new IllegalStateException(
                    JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3471));
        }

        // Reset any output that has been buffered, but keep headers/cookies
        if (!isWelcomeFileRequest) {
            response.resetBuffer();
        }

        String servletPath = null;
        String pathInfo = null;
        DispatchContext dc = new DispatchContext(request, response, false);
        wrapResponse(dc);
        ApplicationHttpRequest wrequest =
                (ApplicationHttpRequest) wrapRequest(dc);
        ServletRequest outerRequest = dc.outerRequest;

        ExecutionWrapper wrapper;
        // A named or default-servlet dispatch copies the current paths unchanged and sets no
        // forward attributes.
        if (servletWrapper != null) {
            wrapper = servletWrapper;

            // Named dispatch keeps the paths of the current request
            HttpServletRequest hrequest = dc.hrequest;
            wrequest.setRequestURI(hrequest.getRequestURI());
            wrequest.setContextPath(hrequest.getContextPath());
            wrequest.setServletPath(hrequest.getServletPath());
            wrequest.setPathInfo(hrequest.getPathInfo());
            wrequest.setQueryString(hrequest.getQueryString());
        } else {
            String contextPath = context.getContextPath();

            // Map the requested target servlet
            ServletMapper<ExecutionWrapper> mapper = context.lookupServletByDispatch(path);
            // Only checked with assertions enabled. A failed lookup otherwise surfaces as a
            // NullPointerException here.
            assert (mapper != null && mapper.getExecutionWrapper() != null);

            servletPath = mapper.getServletPath();
            pathInfo = mapper.getPathInfo();
            String extraParameter = mapper.getExtraParameter();
            wrapper = mapper.getExecutionWrapper();

            // Set the forward attributes only on the first forward; later forwards copy them
            HttpServletRequest hrequest = dc.hrequest;
            // Only the first forward records the javax.servlet.forward.* values from the current
            // request. Nested forwards copy them along, so they always describe the request as
            // first forwarded.
            if (hrequest.getAttribute("javax.servlet.forward.request_uri") == null) {
                if (isWelcomeFileRequest) {
                    dc.isWelcomeFileRequest = true;
                } else {
                    wrequest
                            .setAttribute("javax.servlet.forward.request_uri", hrequest.getRequestURI());
                    wrequest.setAttribute("javax.servlet.forward.context_path", hrequest.getContextPath());
                    wrequest.setAttribute("javax.servlet.forward.servlet_path", hrequest.getServletPath());
                    wrequest.setAttribute("javax.servlet.forward.path_info", hrequest.getPathInfo());
                    wrequest.setAttribute("javax.servlet.forward.query_string", hrequest.getQueryString());
                }
            } else {
                for (String attributeName : DispatchAttributes.forwardAttributeNames) {
                    wrequest.setAttribute(attributeName, hrequest.getAttribute(attributeName));
                }
            }

            // Application wrappers sit above the dispatch wrapper, so the forward attributes are
            // mirrored on the outermost request too. Otherwise the target would not see them
            // through the chain it is given.
            if (!dc.isOuterEqualsToWrapped()) {
                // if web resource chain is like servlet-filter-servlet then event dispatched for ServletRequestAttributeListener has to be removed.
                for (String attributeName : DispatchAttributes.forwardAttributeNames) {
                    dc.outerRequest.setAttribute(attributeName, wrequest.getAttribute(attributeName));
                }
            }

            wrequest.setContextPath(contextPath);

            // Avoids a doubled slash for the root context. Context "/" with path "/a.jsp" gives
            // "/a.jsp", and "/app" gives "/app/a.jsp".
            if (contextPath.equals("/")) {
                wrequest.setRequestURI(path);
            } else {
                wrequest.setRequestURI(contextPath + path);
            }
            wrequest.setServletPath(servletPath);
            wrequest.setPathInfo(pathInfo);
            // With FORWARD_KEEP_ORIGINAL_QUERY_STRING on, getQueryString still returns the
            // original string. The dispatch query's parameters are merged either way.
            if (queryString != null) {
                WebProperties properties = context.getContextProperties();
                if (!properties.FORWARD_KEEP_ORIGINAL_QUERY_STRING.value.booleanValue()) {
                    wrequest.setQueryString(queryString);
                }
                wrequest.setQueryParams(queryString);
            }

            wrequest.setExtraParameter(extraParameter);
        }

        DispatcherType dispatcherType = request.getDispatcherType();
        if (dispatcherType == null) {
            dispatcherType = DispatcherType.REQUEST;
        }

        // Error dispatches keep their own dispatcher-type and lookup-path attributes untouched.
        if (dispatcherType != DispatcherType.ERROR) {
            if (isWelcomeFileRequest) {
                request.removeAttribute("jeus.servlet.filter.IS_WELCOME_FILE_REQUEST");
                if (dispatcherType == DispatcherType.INCLUDE) {
                    // for context root include
                    wrequest.setAttribute("javax.servlet.include.context_path", null);
                }
            } else {
                wrequest.setAttribute("jeus.servlet.filter.DISPATCHER_TYPE",
                        DispatcherType.FORWARD);
                if (wrequest != outerRequest) {
                    outerRequest.setAttribute("jeus.servlet.filter.DISPATCHER_TYPE",
                            DispatcherType.FORWARD);
                }
            }
            outerRequest.setAttribute("jeus.servlet.filter.DISPATCHER_REQUEST_PATH",
                    getLookupPath(servletPath, pathInfo));
        }

        // The container request and response come from the execution context. The next call falls
        // back to searching the wrapper chains when either is missing.
        dc.originalRequest = (HttpServletRequestImpl) ExecutionContext
                .getFromContextStacks("jeus.servlet.engine.request_instance");
        dc.originalResponse = (HttpServletResponseImpl) ExecutionContext
                .getFromContextStacks("jeus.servlet.engine.response_instance");

        setOriginalRequestAndResponseInSpecialSituation(request, response, dc);

        // A welcome file request has to pass the login check of the target
        if (isWelcomeFileRequest) {
            try {
                boolean loginStatus = WebModuleSecurityUtil.processLogin(dc.originalRequest,
                        dc.originalResponse, wrapper, false);
                // When the login check returns false, the forward is abandoned and no servlet is
                // invoked.
                if (loginStatus == false) {
                    return;
                }
            } catch (AuthException e) {
                throw new ServletException(e);
            }
        }

        // The caller's response is passed on, since a forward inserts no response wrapper.
        doForward(wrapper, dc.outerRequest, response, dc);

        if (logger.isLoggable(JeusMessage_WebContainer2._3651_LEVEL))
            logger.log(JeusMessage_WebContainer2._3651_LEVEL, JeusMessage_WebContainer2._3651, path);
    }

    /**
     * Finds the container's request and response under the application's wrappers
     * when they are not in the execution context.
     *
     * @param dc DispatchContext
     */
    private void setOriginalRequestAndResponseInSpecialSituation(
            ServletRequest request, ServletResponse response, DispatchContext dc) {
        if (dc.originalRequest == null) {
            // Follows getRequest down to the first non-wrapper. A wrapper that returns itself ends
            // the walk, so a self-referencing wrapper cannot loop forever. If none is found, the
            // field stays null and only a log entry records it.
            for (ServletRequest temp = request; temp != null; ) {
                if (temp instanceof ServletRequestWrapper) {
                    ServletRequestWrapper tmp = (ServletRequestWrapper) temp;
                    if (temp != tmp.getRequest()) {
                        temp = tmp.getRequest();
                    } else {
                        break;
                    }
                } else {
                    if (temp instanceof HttpServletRequestImpl) {
                        dc.originalRequest = (HttpServletRequestImpl) temp;
                    }
                    break;
                }
            }

            if (dc.originalRequest == null) {
                if (logger.isLoggable(JeusMessage_WebContainer2._3652_LEVEL))
                    logger.log(JeusMessage_WebContainer2._3652_LEVEL, JeusMessage_WebContainer2._3652,
                            request.getClass().toString());
            }
        }

        if (dc.originalResponse == null) {
            for (ServletResponse temp = response; temp != null; ) {
                if (temp instanceof ServletResponseWrapper) {
                    ServletResponseWrapper tmp = (ServletResponseWrapper) temp;
                    if (temp != tmp.getResponse()) {
                        temp = tmp.getResponse();
                    } else {
                        break;
                    }
                } else {
                    if (temp instanceof HttpServletResponseImpl) {
                        dc.originalResponse = (HttpServletResponseImpl) temp;
                    }
                    break;
                }
            }

            if (dc.originalResponse == null) {
                if (logger.isLoggable(JeusMessage_WebContainer2._3653_LEVEL))
                    logger.log(JeusMessage_WebContainer2._3653_LEVEL, JeusMessage_WebContainer2._3653,
                            response.getClass().toString());
            }
        }
    }

    /**
     * "/s" with "/x" gives "/s/x". A null servlet path, as in a named dispatch, gives null.
     */
    private String getLookupPath(String servletPath, String pathInfo) {
        if (servletPath == null) return null;
        return (pathInfo == null) ? servletPath : servletPath + pathInfo;
    }


    /**
     * Do the actual work to perform a forward to this resource
     *
     * @param wrapper  the servlet wrapper
     * @param request  servlet request
     * @param response servlet response
     * @param dc       dispatch context
     *
     * @throws ServletException if an unhandled exception is encountered
     * @throws IOException      if an input/output exception is thrown
     */
    private void doForward(ExecutionWrapper wrapper, ServletRequest request, ServletResponse response, DispatchContext dc)
            throws IOException, ServletException {
        // success gates the flush and close in finally, so a failed forward leaves the response
        // open for error handling.
        boolean success = false;
        try {
            processCommonRequestDispatcher(wrapper, request, response, dc);
            success = true;
        } catch (FileNotFoundException  fnfe) {
            WebProperties properties = context.getContextProperties();
            // FORWARD_FILENOTFOUND chooses between a WebEngineFileNotFoundException for the path
            // and a ServletException wrapping the original.
            if (properties.FORWARD_FILENOTFOUND.value.booleanValue()) {
                // Report the missing resource as WebEngineFileNotFoundException
                throw new WebEngineFileNotFoundException(path);
            } else {
                throw new ServletException(
                        JeusMessageBundles.getMessage(JeusMessage_WebContainer1._2204, this.path), fnfe);
            }
        } catch (IOException ioe) {
            throw ioe;
        } catch (ServletException se) {
            if (logger.isLoggable(JeusMessage_WebContainer1._2205_LEVEL))
                logger.log(JeusMessage_WebContainer1._2205_LEVEL, JeusMessage_WebContainer1._2205, path, se);

            WebProperties properties = context.getContextProperties();

            // With the same property on, a ServletException whose root cause is a
            // FileNotFoundException is reported the same way as a direct one.
            if (properties.FORWARD_FILENOTFOUND.value.booleanValue()) {
                Throwable rootCause = se.getRootCause();
                if (rootCause != null &&
                        rootCause instanceof FileNotFoundException) {
                    WebEngineFileNotFoundException wefnfe =
                            new WebEngineFileNotFoundException(path);
                    wefnfe.initCause(se.getRootCause());
                    throw wefnfe;
                }
            }

            throw se;
        } catch (Throwable th) {
            if (logger.isLoggable(JeusMessage_WebContainer2._3429_LEVEL))
                logger.log(JeusMessage_WebContainer2._3429_LEVEL, JeusMessage_WebContainer2._3429, path, th);
            throw new ServletException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3429, path), th);
        } finally {
            // Flush and close the response only after a successful forward
            if (success && !request.isAsyncStarted() && !dc.isWelcomeFileRequest) {
                try {
                    // The thread-local flag marks this flush as the end of a forward. It is reset
                    // in finally so later writes on the same pooled thread do not see it.
                    WebServerOutputStream.forwardFlushPhase.set(Boolean.TRUE);
                    response.flushBuffer();
                } finally {
                    WebServerOutputStream.forwardFlushPhase.set(Boolean.FALSE);
                }

                // Calls responses getWriter method to terminate any open writer
                try {
                    // getWriter can fail, for example when the output stream is already in use.
                    // Any failure is ignored so the close below still runs.
                    PrintWriter pw = response.getWriter();
                    pw.close();
                } catch (Exception e) {
                }

                // Calls responses getOutputStream to terminate any open
                // outputstream
                if (!(response instanceof ServletResponseWrapper)) {
                    OutputStream os = response.getOutputStream();
                    os.close();
                }
            }
        }
    }


    private void processCommonRequestDispatcher(ExecutionWrapper wrapper, ServletRequest request, ServletResponse response, DispatchContext dc)
            throws ServletException, IOException {

        Context currentContext = WebAppContextSwitch.getCurrentWebContext();

        /*
         * Fire request events when the dispatch enters another context.
         */
        ServletRequestEvent sre = null;

        // Request initialized and destroyed events fire only when the dispatch enters a different
        // web context from the current one.
        if (context != currentContext) {
            sre = new ServletRequestEvent(context, request);
        }

        //set JEUS callback
        WebAppContextSwitch.preContextSwitch(context, dc.originalRequest, dc.originalResponse, wrapper);

        ListenerManager listenerManager;
        if (sre != null) {
            listenerManager = context.getListenerManager();
            listenerManager.fireRequestInitializedEvent(sre);
        }

        try {
            FilterChainImpl filterChain = FILTER_FACTORY.createFilterChain(wrapper, request);
            // With no filter chain for the target, the servlet is invoked directly.
            if (filterChain != null) {
                filterChain.doFilter(request, response);
            } else {
                wrapper.executeServlet(request, response);
            }
        } finally {
            // The destroyed event and unwrapping run even when the filter or servlet throws, so
            // the caller's chains are restored on every path.
            if (sre != null) {
                listenerManager = context.getListenerManager();
                listenerManager.fireRequestDestroyedEvent(sre);
            }

            unwrapRequest(dc);
            unwrapResponse(dc);

            //Unset JEUS callback
            WebAppContextSwitch.postContextSwitch();
        }
    }


    /**
     * Include the response from another resource in the current response. Any runtime exception, IOException, or
     * ServletException thrown by the called servlet will be propagated to the caller.
     * If the given request has already been wrapped as an instance of ServletRequestWrapper, ServletRequest.getRequest()
     * will be called on the wrapper in order to recover the original request passed to the wrapper's constructor.
     * The recovered original request is then passed on to the forward recipient, as well as the given response (if necessary,
     * recovered in the same way). This preserves the wrapper / wrappee relationship
     * at the next hop of the chain even when request and / or response wrapping occurs
     * before control passes to the original request dispatcher.
     *
     * @param request  The servlet request we are processing
     * @param response The servlet response we are producing
     *
     * @exception IOException      if an input/output error occurs
     * @exception ServletException if a servlet exception occurs
     */
    @Override
    public void include(ServletRequest request, ServletResponse response)
            throws ServletException, IOException {

        // An include whose path contains '#' is skipped and only logged. The caller gets no error
        // and no output.
        if (path != null && path.contains("#")) {
            if (logger.isLoggable(JeusMessage_WebContainer2._3625_LEVEL))
                logger.log(JeusMessage_WebContainer2._3625_LEVEL, JeusMessage_WebContainer2._3625, path);
            return;
        }

        String servletPath = null;
        String pathInfo = null;
        DispatchContext dc = new DispatchContext(request, response, true);
        wrapResponse(dc);
        ApplicationHttpRequest wrequest =
                (ApplicationHttpRequest) wrapRequest(dc);
        ServletRequest outerRequest = dc.outerRequest;

        ExecutionWrapper wrapper;
        if (servletWrapper != null) {
            wrapper = servletWrapper;
        } else {
            // Map the requested target servlet
            ServletMapper<ExecutionWrapper> mapper = context.lookupServletByDispatch(path);
            assert (mapper != null);

            servletPath = mapper.getServletPath();
            pathInfo = mapper.getPathInfo();
            wrapper = mapper.getExecutionWrapper();
            String extraParameter = mapper.getExtraParameter();
            String contextPath = context.getContextPath();

            // Unlike forward, the root context is not special-cased: "/app" plus "/inc.jsp" gives
            // "/app/inc.jsp", and "/" plus "/inc.jsp" gives "//inc.jsp".
            String requestPath = contextPath + path;
            wrequest
                    .setAttribute("javax.servlet.include.request_uri", requestPath);

            wrequest.setAttribute("javax.servlet.include.context_path", contextPath);
            // servlet_path and path_info are set only when the mapping yields a value.
            if (servletPath != null) {
                wrequest
                        .setAttribute("javax.servlet.include.servlet_path", servletPath);
            }
            if (pathInfo != null) {
                wrequest.setAttribute("javax.servlet.include.path_info", pathInfo);
            }
            if (queryString != null) {
                wrequest
                        .setAttribute("javax.servlet.include.query_string", queryString);
                wrequest.setQueryParams(queryString);

                WebProperties properties = context.getContextProperties();
                if (!properties.INCLUDE_KEEP_ORIGINAL_QUERY_STRING.value.booleanValue()) {
                    wrequest.setQueryString(queryString);
                }
            }
            wrequest.setExtraParameter(extraParameter);

            if (!dc.isOuterEqualsToWrapped()) {
                // if web resource chain is like servlet-filter-servlet then event dispatched for ServletRequestAttributeListener has to be removed.
                for (String attributeName : DispatchAttributes.includeAttributeNames) {
                    outerRequest.setAttribute(attributeName, wrequest.getAttribute(attributeName));
                }
            }
        }

        // The INCLUDE dispatcher type is set for named dispatches too, although those set no
        // include path attributes.
        wrequest.setAttribute("jeus.servlet.filter.DISPATCHER_TYPE",
                DispatcherType.INCLUDE);
        if (wrequest != outerRequest) {
            outerRequest.setAttribute("jeus.servlet.filter.DISPATCHER_TYPE",
                    DispatcherType.INCLUDE);
        }
        outerRequest
                .setAttribute("jeus.servlet.filter.DISPATCHER_REQUEST_PATH",
                        getLookupPath(servletPath, pathInfo));

        dc.originalRequest = (HttpServletRequestImpl) ExecutionContext
                .getFromContextStacks("jeus.servlet.engine.request_instance");
        dc.originalResponse = (HttpServletResponseImpl) ExecutionContext
                .getFromContextStacks("jeus.servlet.engine.response_instance");
        setOriginalRequestAndResponseInSpecialSituation(request, response, dc);

        try {
            // Include passes the inserted response wrapper, unlike forward. The response is not
            // flushed or closed afterwards, so the including servlet can keep writing.
            processCommonRequestDispatcher(wrapper, dc.outerRequest, dc.outerResponse, dc);
        } catch (Throwable ex) {
            // IOException and ServletException pass through unchanged. Anything else is wrapped,
            // with the path in the message.
            if (ex instanceof IOException) {
                throw (IOException) ex;
            } else if (ex instanceof ServletException) {
                throw (ServletException) ex;
            } else {
                throw new ServletException(
                        JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3431, path), ex);
            }
        }

        if (logger.isLoggable(JeusMessage_WebContainer2._3650_LEVEL))
            logger.log(JeusMessage_WebContainer2._3650_LEVEL, JeusMessage_WebContainer2._3650, path);

    }

    /**
     * Prepares the request for an async dispatch to this path and hands it to the dispatcher pool.
     */
    public void asynchronousDispatch(AsyncContextImpl asyncContext,
                                     ExecutorService asyncDispatcherPool, ServletRequest req, ServletResponse resp) {
        // Built as a non-include, so no response wrapper is inserted and resp reaches the task as
        // given.
        DispatchContext dc = new DispatchContext(req, resp, false);

        wrapResponse(dc);
        ApplicationHttpRequest wrequest =
                (ApplicationHttpRequest) wrapRequest(dc);

        // Map the requested target servlet
        ServletMapper<ExecutionWrapper> targetServletWrapperMapper =
                context.lookupServletByDispatch(path);
        assert (targetServletWrapperMapper != null);
        assert (targetServletWrapperMapper.getExecutionWrapper() != null);

        String servletPath = targetServletWrapperMapper.getServletPath();
        String pathInfo = targetServletWrapperMapper.getPathInfo();
        String extraParameter = targetServletWrapperMapper.getExtraParameter();
        ExecutionWrapper wrapper = targetServletWrapperMapper.getExecutionWrapper();

        // Set the async attributes only on the first dispatch; later dispatches copy them
        HttpServletRequest hrequest = dc.hrequest;
        // Only the first async dispatch records the javax.servlet.async.* values. Later ones copy
        // them along.
        if (hrequest.getAttribute("javax.servlet.async.request_uri") == null) {
            wrequest.setAttribute("javax.servlet.async.request_uri", hrequest.getRequestURI());
            wrequest.setAttribute("javax.servlet.async.context_path", hrequest.getContextPath());
            wrequest.setAttribute("javax.servlet.async.servlet_path", hrequest.getServletPath());
            wrequest.setAttribute("javax.servlet.async.path_info", hrequest.getPathInfo());
            wrequest.setAttribute("javax.servlet.async.query_string", hrequest.getQueryString());
        } else {
            for (String attributeName : DispatchAttributes.asyncAttributeNames) {
                wrequest.setAttribute(attributeName, hrequest.getAttribute(attributeName));
            }
        }

        if (!dc.isOuterEqualsToWrapped()) {
            // if web resource chain is like servlet-filter-servlet then event dispatched for ServletRequestAttributeListener has to be removed.
            for (String attributeName : DispatchAttributes.asyncAttributeNames) {
                dc.outerRequest.setAttribute(attributeName, wrequest.getAttribute(attributeName));
            }
        }

        // Set the paths the same way as forward
        String contextPath = context.getContextPath();
        wrequest.setContextPath(contextPath);
        if (contextPath.equals("/")) {
            wrequest.setRequestURI(path);
        } else {
            wrequest.setRequestURI(contextPath + path);
        }
        wrequest.setServletPath(servletPath);
        wrequest.setPathInfo(pathInfo);
        // Unlike forward and include, async dispatch always replaces the query string; there is no
        // keep-original property.
        if (queryString != null) {
            wrequest.setQueryString(queryString);
            wrequest.setQueryParams(queryString);
        }

        wrequest.setExtraParameter(extraParameter);
        wrequest.setAttribute("jeus.servlet.filter.DISPATCHER_TYPE", DispatcherType.ASYNC);
        // Set on the outermost request even when it is the dispatch wrapper itself.
        dc.outerRequest.setAttribute("jeus.servlet.filter.DISPATCHER_TYPE", DispatcherType.ASYNC);
        dc.outerRequest.setAttribute("jeus.servlet.filter.DISPATCHER_REQUEST_PATH",
                getLookupPath(servletPath, pathInfo));

        HttpServletRequestImpl originalRequest = asyncContext.getOriginalRequest();
        // The original request is marked as dispatched before the task is queued, so the mark is
        // in place before the task can run.
        originalRequest.asyncDispatched();

        // Returns at once. The target runs on a pool thread, and wrappers are not removed here.
        asyncDispatcherPool.execute(new AsyncDispatcher(context, asyncContext, dc.outerRequest, dc.outerResponse, wrapper, path));
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        // Built on first use. Two threads may both build it, which is harmless because the result
        // is the same.
        String debug = this.debugName;
        if (debug == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("RequestDispatcher[");
            sb.append((path != null) ? path : ( "name=" + servletWrapper.getName() ));
            sb.append("]");
            debug = sb.toString();
            this.debugName = debug;
        }
        return debug;
    }
}
