/*
 * Converts a JAXB-bound web context configuration (ContextType) into the ContextDescriptor the web
 * container works from, in one static pass. Each section of the configuration is read in turn:
 * values that are set are copied, and unset ones fall back to a getDefault value, a fresh
 * ObjectFactory instance or the enclosing virtual host's setting. Several nested binding objects
 * pass through fillDefault before their getters are read. Response encodings are resolved before
 * the JSP configuration map is built, because that map copies the resolved values. Malformed
 * web-inf-first content, non-numeric keep-alive codes, missing shared libraries and conflicting
 * WebSocket init parameters stop the conversion with a DescriptorException.
 */
package jeus.servlet.deployment.descriptor;

import static jeus.util.XmlUtils.fillDefault;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.xml.bind.JAXBElement;

import jeus.service.library.ClassPathEntry;
import jeus.service.library.LibraryNotFoundException;
import jeus.service.library.shared.SharedLibraryManager;
import jeus.service.library.shared.SharedLibraryRef;
import jeus.servlet.engine.descriptor.ThreadPoolDescriptor;
import jeus.servlet.engine.descriptor.VirtualHostDescriptor;
import jeus.servlet.logger.message.JeusMessage_WebContainer0;
import jeus.xml.binding.jeusDD.AddedClasspathType;
import jeus.xml.binding.jeusDD.AliasType;
import jeus.xml.binding.jeusDD.AliasingType;
import jeus.xml.binding.jeusDD.AllowIndexingType;
import jeus.xml.binding.jeusDD.AsyncConfigType;
import jeus.xml.binding.jeusDD.AutoReloadType;
import jeus.xml.binding.jeusDD.ContextType;
import jeus.xml.binding.jeusDD.DenyDownloadType;
import jeus.xml.binding.jeusDD.DistributedWebSocketUserPropertiesType;
import jeus.xml.binding.jeusDD.EncodingSubType;
import jeus.xml.binding.jeusDD.FileCachingType;
import jeus.xml.binding.jeusDD.HttpCookiePolicyType;
import jeus.xml.binding.jeusDD.InitParameterType;
import jeus.xml.binding.jeusDD.JndiRefType;
import jeus.xml.binding.jeusDD.JspEngineType;
import jeus.xml.binding.jeusDD.LibraryRefType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.PropertiesType;
import jeus.xml.binding.jeusDD.RequestURLMappingEncodingType;
import jeus.xml.binding.jeusDD.ResourceServletType;
import jeus.xml.binding.jeusDD.SessionConfigType;
import jeus.xml.binding.jeusDD.WebAppEncodingType;
import jeus.xml.binding.jeusDD.WebAppRequestEncodingType;
import jeus.xml.binding.jeusDD.WebCommonLogType;
import jeus.xml.binding.jeusDD.WebContainerManagedThreadPoolType;
import jeus.xml.binding.jeusDD.WebSecurityType;
import jeus.xml.binding.jeusDD.WebSocketExecutorType;
import jeus.xml.binding.jeusDD.WebSocketType;
import jeus.xml.binding.jeusDD.WebinfFirstType;
import jeus.xml.binding.jeusDD.WriteValueOnHeaderPolicyType;

public class JeusWebDescriptorJaxbHelper {
	/**
	 * Builds a new descriptor on every call and shares no state between calls. The virtual host
	 * descriptor is read only in fallback branches: request and response encodings, cookie value
	 * policy and attach-stacktrace. The first DescriptorException aborts the build, so a partly
	 * filled descriptor is never returned.
	 */
	public static ContextDescriptor getContextDescriptor(ContextType contextType, VirtualHostDescriptor virtualHostDescriptor) throws DescriptorException {
        ContextDescriptor contextDescriptor = new ContextDescriptor();

        contextDescriptor.setContextPath(contextType.getContextPath());

        // Logging is first set straight from the binding, even when no user log is configured.
        // When one is set, the same object is passed through fillDefault and set again, so the
        // descriptor holds the processed instance.
        contextDescriptor.setLogging(contextType.getUserLog());
        if (contextType.isSetUserLog()) {
            WebCommonLogType userLog = contextType.getUserLog();
            fillDefault(userLog);
            contextDescriptor.setLogging(userLog);
        }

        if (contextType.isSetEnableJsp()) {
            contextDescriptor.setEnableJSP(contextType.getEnableJsp());
        } else {
            contextDescriptor.setEnableJSP(contextType.getDefaultEnableJsp());
        }

        // fillDefault runs before any getter here, so the four reload settings are read from the
        // processed object. The whole type is also kept on the descriptor. With no auto-reload
        // element the descriptor keeps its own reload values.
        AutoReloadType autoreloadConf = contextType.getAutoReload();
        if (autoreloadConf != null) {
        	fillDefault(autoreloadConf);
            contextDescriptor.setAutoReload(autoreloadConf.getEnableReload());
            contextDescriptor.setUseJvmHotSwap(autoreloadConf.getUseJvmHotswap());
            contextDescriptor.setCheckOnDemand(autoreloadConf.getCheckOnDemand());
            contextDescriptor.setReloadTimeOut(autoreloadConf.getReloadTimeout());
            contextDescriptor.setAutoReloadType(autoreloadConf);
        }

        if (contextType.isSetWebinfFirst()) {
            WebinfFirstType type = contextType.getWebinfFirst();
            List<Serializable> contents = type.getContent();
            // The first content entry must be a String that reads "true" or "false" once trimmed:
            // " true " is accepted, while an element in that position raises _1303 and text such
            // as "yes" raises _1302 with the trimmed text.
            Serializable c = contents.get(0);
            if (!(c instanceof String)) { //malformed webinfFirst type
                throw new DescriptorException(JeusMessage_WebContainer0._1303);
            }
            String bool = ((String) c).trim();
            boolean webinfFirst;
            if ("true".equals(bool)) {
                webinfFirst = true;
            } else if ("false".equals(bool)) {
                webinfFirst = false;
            } else { //malformed webinfFirst type
                throw new DescriptorException(JeusMessage_WebContainer0._1302, bool);
            }
            contextDescriptor.setWebinfFirst(webinfFirst);

            // Entries after the flag are excluded package names, so they only make sense when the
            // flag is true; with false any extra entry is rejected with _1304.
            if (!webinfFirst && contents.size() > 1) { //malformed webinfFirst type
                throw new DescriptorException(JeusMessage_WebContainer0._1304);
            } else if (webinfFirst && contents.size() > 1) {
                // String entries among the remaining content are skipped, and every other entry is
                // cast to JAXBElement with a String value. Example: ["true", "\n", element("a.b"),
                // "\n"] yields the excluded list ["a.b"]. With only the flag present, no excluded
                // list is set at all.
                List<String> packages = new ArrayList<String>();
                for (int i = 1; i < contents.size(); i++) {
                    if (!(contents.get(i) instanceof String)) {
                        JAXBElement element = (JAXBElement)contents.get(i);
                        String pack = (String)element.getValue();
                        packages.add(pack);
                    }
                }
                contextDescriptor.setWebinfFirstExcludedPackage(packages);
            }
        } else {
            contextDescriptor.setWebinfFirst(false); //false if not specified.
        }

        // An explicit pool size wins; otherwise the binding type's default value is used.
        if (contextType.isSetMaxInstancePoolSize()) {
            contextDescriptor.setMaxInstancePoolSize(contextType.getMaxInstancePoolSize());
        } else {
            contextDescriptor.setMaxInstancePoolSize(contextType.getDefaultMaxInstancePoolSize());
        }

        AddedClasspathType _addedClasspath = contextType.getAddedClasspath();

        if (_addedClasspath != null) {
            List<String> paths = _addedClasspath.getClassPath();
            for (String path : paths) {
                contextDescriptor.addAddedClassPath(path);
            }
        }

        // The shared library manager is refreshed once, and only when at least one library-ref
        // exists, before any reference is resolved. Each resolved entry's path is appended in
        // reference order, and a reference that yields null entries adds nothing.
        if (contextType.isSetLibraryRef()) {
            SharedLibraryManager sharedLibraryManager = SharedLibraryManager.getInstance();
            sharedLibraryManager.refresh();
            for (LibraryRefType _libRef : contextType.getLibraryRef()) {
                SharedLibraryRef ref = new SharedLibraryRef(_libRef);
                try {
                    List<ClassPathEntry> entries = sharedLibraryManager.getClassPathEntries(ref);
                    if (entries == null) {
                        continue;
                    }
                    for (ClassPathEntry entry : entries) {
                        contextDescriptor.addLibrary(entry.getPath());
                    }
                } catch (LibraryNotFoundException ex) {
                    throw new DescriptorException(ex.getMessage(), ex);
                }
            }
        }

        // Unlike most flags here, the login manager setting has no virtual host fallback and
        // defaults to false.
        if(contextType.isSetUseJeusLoginManager()){
            contextDescriptor.setUsingJeusLoginManager(contextType.getUseJeusLoginManager());
        }
        else{
            contextDescriptor.setUsingJeusLoginManager(false);
        }

        AllowIndexingType allowIndexingType = contextType.getAllowIndexing();
        if (allowIndexingType != null) {
            List<String> _dirs = allowIndexingType.getDirectory();
            for (String _dir : _dirs) {
                contextDescriptor.addAllowIndexing(_dir);
            }
        }

        // The three kinds of deny-download entry go into one collection, told apart by the tags
        // "file", "extension" and "directory". All files are added first, then extensions, then
        // directories.
        DenyDownloadType denyDownloadType = contextType.getDenyDownload();
        if(denyDownloadType != null){
            List<String> files = denyDownloadType.getFile();
            for(String file : files){
                contextDescriptor.addDenyDownload("file", file);
            }

            List<String> extensions = denyDownloadType.getExtension();
            for(String extension : extensions){
                contextDescriptor.addDenyDownload("extension", extension);
            }

            List<String> directories = denyDownloadType.getDirectory();
            for(String directory : directories){
                contextDescriptor.addDenyDownload("directory", directory);
            }
        }

        // Each alias maps an alias name to a real path, added in document order.
        AliasingType aliasType = contextType.getAliasing();
        if(aliasType != null){
            for(AliasType alias : aliasType.getAlias()){
                String aliasName = alias.getAliasName();
                String realPath = alias.getRealPath();
                contextDescriptor.addAliasing(aliasName, realPath);
            }
        }
        
        // The memory limit and idle time are handed to the caching descriptor as strings built
        // with String.valueOf, and the cached directories are added in order.
        FileCachingType fileCachingType = contextType.getFileCaching();
        if(fileCachingType != null){
        	FileCachingDescriptor fcDesc = new FileCachingDescriptor();
        	fcDesc.setMaxCacheMemory(String.valueOf(fileCachingType.getMaxCacheMemory()));
        	fcDesc.setMaxIdleTime(String.valueOf(fileCachingType.getMaxIdleTime_2()));
        	List<String> dirs = fileCachingType.getDirectory();
        	for(String dir : dirs){
        		fcDesc.addCachingDirectory(dir);
        	}
        	contextDescriptor.setFileCaching(fcDesc);
        }
        
        // The threshold is copied only when both the resource-servlet element and its sendfile
        // threshold are present; otherwise the descriptor keeps its own value.
        ResourceServletType resourceServletType = contextType.getResourceServlet();
        if(resourceServletType != null && resourceServletType.isSetSendfileSizeThreshold()){
        	contextDescriptor.setSendFileSizeThreshold(resourceServletType.getSendfileSizeThreshold());
        }
        
        /* env-entry */
        contextDescriptor.setEnvType(contextType.getEnv());
        /* ejb-ref */
        JndiRefType _ejbRefs = contextType.getEjbRef();
        // The JNDI reference types are stored exactly as bound. Absent sections pass through as
        // whatever the getters return, with no defaults applied here.
        contextDescriptor.setEjbRefType(_ejbRefs);
        /* resource-ref */
        JndiRefType _resRefs = contextType.getResRef();
        contextDescriptor.setResRefType(_resRefs);
        /* resource-env-ref */
        JndiRefType _resEnvRefs = contextType.getResEnvRef();
        contextDescriptor.setResEnvRefType(_resEnvRefs);
        /* message-destination-ref */
        JndiRefType _msgDestRefs = contextType.getMessageDestinationRef();
        contextDescriptor.setMessageDestRefType(_msgDestRefs);
        /* service-ref */
        contextDescriptor.setServiceRefType(contextType.getServiceRef());
        
        // Keep-generated and fast-deploy change the descriptor only when explicitly set.
        if (contextType.isSetKeepGenerated())
        	contextDescriptor.setKeepGenerated(contextType.getKeepGenerated());
        
        if (contextType.isSetFastDeploy())
        	contextDescriptor.setFastDeploy(contextType.getFastDeploy());

        // properties
        PropertiesType _properties = contextType.getProperties();
        // Properties are only set when present, so an absent element leaves the descriptor's
        // existing value.
        if (_properties != null) {
            contextDescriptor.setProperties(_properties);
        }

        // Encoding is resolved in two independent halves. Example: an encoding element with
        // request settings but no response element takes request values from the context and
        // response values from the virtual host. With no encoding element, all five values come
        // from the virtual host.
        WebAppEncodingType appEncodingType = contextType.getEncoding();
        if (appEncodingType != null) {
            WebAppRequestEncodingType requestEncodingType = appEncodingType.getRequestEncoding();
            if(requestEncodingType != null){
                contextDescriptor.setForcedRequestEncoding(requestEncodingType.getForced());
                contextDescriptor.setClientOverrideRequestEncoding(requestEncodingType.getClientOverride());
                contextDescriptor.setDefaultRequestEncoding(requestEncodingType.getDefault());

                // Every URL mapping is added before buildUrlMappingRequestEncodingMaps runs, so
                // the built maps contain the full list. Those maps are built only in this branch,
                // not when the virtual host supplies request encoding.
                List<RequestURLMappingEncodingType> urlMappingEncodingType = requestEncodingType.getUrlMapping(); 
                for(RequestURLMappingEncodingType urlMappingEncoding : urlMappingEncodingType){
                    String path = urlMappingEncoding.getServletPath();
                    String encoding = urlMappingEncoding.getEncoding();
                    contextDescriptor.addUrlMappingRequestEncoding(path, encoding);
                }
                contextDescriptor.buildUrlMappingRequestEncodingMaps();
            }
            else{
                contextDescriptor.setForcedRequestEncoding(virtualHostDescriptor.getForcedRequestEncoding());
                contextDescriptor.setClientOverrideRequestEncoding(virtualHostDescriptor.getClientOverrideRequestEncoding());
                contextDescriptor.setDefaultRequestEncoding(virtualHostDescriptor.getDefaultRequestEncoding());
            }

            EncodingSubType responseEncoding = appEncodingType.getResponseEncoding();
            if (responseEncoding != null) {
                contextDescriptor.setForcedResponseEncoding(responseEncoding.getForced());
                contextDescriptor.setDefaultResponseEncoding(responseEncoding.getDefault());
            } else {
                contextDescriptor.setForcedResponseEncoding(virtualHostDescriptor.getForcedResponseEncoding());
                contextDescriptor.setDefaultResponseEncoding(virtualHostDescriptor.getDefaultResponseEncoding());
            }
        } else {
            contextDescriptor.setForcedRequestEncoding(virtualHostDescriptor.getForcedRequestEncoding());
            contextDescriptor.setClientOverrideRequestEncoding(virtualHostDescriptor.getClientOverrideRequestEncoding());
            contextDescriptor.setDefaultRequestEncoding(virtualHostDescriptor.getDefaultRequestEncoding());
            contextDescriptor.setForcedResponseEncoding(virtualHostDescriptor.getForcedResponseEncoding());
            contextDescriptor.setDefaultResponseEncoding(virtualHostDescriptor.getDefaultResponseEncoding());
        }

        // Cookie value policy falls back to the virtual host when either the cookie-policy element
        // or its write-value-on-header child is missing.
        if (contextType.isSetCookiePolicy()) {
            HttpCookiePolicyType cookiePolicyType = contextType.getCookiePolicy();
            if (cookiePolicyType.isSetWriteValueOnHeaderPolicy()) {
                WriteValueOnHeaderPolicyType writeValueOnHeaderPolicyType = cookiePolicyType.getWriteValueOnHeaderPolicy();
                // When the write policy exists but the URL-encoding rule is unset, neither the
                // context nor the virtual host value is applied, so the descriptor keeps its own.
                // The charset, by contrast, is always copied from the context policy.
                if (writeValueOnHeaderPolicyType.isSetApplyUrlEncodingRule()) {
                    contextDescriptor.setCookieValueApplyEncodingRule(writeValueOnHeaderPolicyType.getApplyUrlEncodingRule());
                }
                contextDescriptor.setCookieValueCharsetEncoding(writeValueOnHeaderPolicyType.getCharsetEncoding());
            } else { //inherit from the virtual host
                contextDescriptor.setCookieValueApplyEncodingRule(virtualHostDescriptor.isCookieValueApplyEncodingRule());
                contextDescriptor.setCookieValueCharsetEncoding(virtualHostDescriptor.getCookieValueCharsetEncoding());
            }
        } else {
            contextDescriptor.setCookieValueApplyEncodingRule(virtualHostDescriptor.isCookieValueApplyEncodingRule());
            contextDescriptor.setCookieValueCharsetEncoding(virtualHostDescriptor.getCookieValueCharsetEncoding());
        }

        JspEngineType jspEngineType = contextType.getJspEngine();
        // The JSP configuration map gets a key only for each engine setting that is explicitly
        // present, so the JSP engine can tell configured values from absent ones.
        Map<String, String> jspConfig = new HashMap<String, String>();
        if(jspEngineType != null){
        	if(jspEngineType.isSetKeepGenerated())
        		jspConfig.put("KeepGenerated", String.valueOf(jspEngineType.getKeepGenerated()));
        	if(jspEngineType.isSetCompileEncoding())
        		jspConfig.put("CompileEncoding", jspEngineType.getCompileEncoding());
        	if(jspEngineType.isSetJavaCompiler())
        		jspConfig.put("JavaCompiler", jspEngineType.getJavaCompiler());

        	if(jspEngineType.isSetCheckIncludedJspfile())
        		jspConfig.put("CheckIncludedJspFile", String.valueOf(jspEngineType.getCheckIncludedJspfile()));
        	if(jspEngineType.isSetUseInMemoryCompilation())
        		jspConfig.put("jeus.servlet.jsp.useInMemoryCompilation", String.valueOf(jspEngineType.getUseInMemoryCompilation()));
        	if(jspEngineType.isSetJspWorkDir())
        		jspConfig.put("jeus.servlet.jsp.JspWorkDir", jspEngineType.getJspWorkDir());
        	if(jspEngineType.isSetCompileOutputDir())
        		jspConfig.put("jeus.servlet.jsp.CompileOutputDir", jspEngineType.getCompileOutputDir());
        	if(jspEngineType.isSetCompileOption())
        		jspConfig.put("CompileOption", jspEngineType.getCompileOption());

        	if(jspEngineType.isSetGracefulJspReloading())
        		jspConfig.put("GracefulJspReloading", String.valueOf(jspEngineType.getGracefulJspReloading()));
        	if(jspEngineType.isSetGracefulJspReloadingPeriod())
        		jspConfig.put("GracefulJspReloadingPeriod", String.valueOf(jspEngineType.getGracefulJspReloadingPeriod()));
        }
        
        // These read the already resolved response encodings, so a virtual host value reaches the
        // JSP engine too. Example: no context encoding and a virtual host default of "UTF-8" puts
        // "UTF-8" under jeus.servlet.jsp.DefaultResponseEncoding. Moving this block above the
        // encoding section would lose that.
        if(contextDescriptor.getDefaultResponseEncoding() != null)
            jspConfig.put("jeus.servlet.jsp.DefaultResponseEncoding", contextDescriptor.getDefaultResponseEncoding());

        if(contextDescriptor.getForcedResponseEncoding() != null)
        	jspConfig.put("jeus.servlet.jsp.ForcedResponseEncoding", contextDescriptor.getForcedResponseEncoding());

        contextDescriptor.setJspConfig(jspConfig);
        
        // Attaching stack traces to error responses is inherited from the virtual host unless the
        // context sets it.
        if(contextType.isSetAttachStacktraceOnError()){
            contextDescriptor.setAttachStacktrace(contextType.getAttachStacktraceOnError());
        }
        else{
            contextDescriptor.setAttachStacktrace(virtualHostDescriptor.isAttachStacktraceOnError());
        }

        //keep-alive-error-response-codes. "," separated.
        String keepAliveErrorResponseCodes;
        if(contextType.isSetKeepAliveErrorResponseCodes()){
            keepAliveErrorResponseCodes = contextType.getKeepAliveErrorResponseCodes();
        }
        else{
            keepAliveErrorResponseCodes = null;
        }

        if(keepAliveErrorResponseCodes != null){
            // Codes are split on commas only, and StringTokenizer drops empty tokens, so
            // "404,,500" gives 404 and 500. Tokens are not trimmed, so "404, 500" fails on " 500"
            // because Integer.valueOf rejects the space. The resulting DescriptorException carries
            // the NumberFormatException text.
            StringTokenizer tokenizer = new StringTokenizer(keepAliveErrorResponseCodes, ",");
            while (tokenizer.hasMoreTokens()){
                String code = tokenizer.nextToken();
                try {
                    contextDescriptor.addKeepAliveErrorResponseCode(Integer.valueOf(code));
                } catch (NumberFormatException e) {
                    throw new DescriptorException(e.toString());
                }
            }
        }

        // A null session config is passed on unchanged; a present one is processed by fillDefault
        // first.
        SessionConfigType sessionConfig = contextType.getSessionConfig();
        if (sessionConfig != null) {
        	fillDefault(sessionConfig);
        }
        contextDescriptor.setSessionDescType(sessionConfig);
        
        // A target session cluster name is set only when configured.
        if(contextType.isSetTargetSessionCluster()){
            contextDescriptor.setTargetSessionClusterName(contextType.getTargetSessionCluster());
        }
        
        // One factory supplies fresh binding instances for every absent optional section below:
        // async config, thread pool, WebSocket executor and distributed user properties.
        ObjectFactory objectFactory = new ObjectFactory();
        
        AsyncConfigType asyncConfigType;
        // With no async config, a freshly created instance stands in, so the timeout falls through
        // to getDefaultAsyncTimeoutMillis.
        if(contextType.isSetAsyncConfig()){
        	asyncConfigType = contextType.getAsyncConfig();
        }else{
        	asyncConfigType = objectFactory.createAsyncConfigType();
        }
        
        if(asyncConfigType.isSetAsyncTimeoutMillis()){
        	contextDescriptor.setAsyncTimeoutMillis(asyncConfigType.getAsyncTimeoutMillis());
        }else{
        	contextDescriptor.setAsyncTimeoutMillis(asyncConfigType.getDefaultAsyncTimeoutMillis());
        }
        
        // One defaulted pool type is built up front and serves both the background and dispatch
        // pools when they are not configured. Each pool still gets its own
        // WebContainerManagedThreadPoolDescriptor.
        WebContainerManagedThreadPoolType defaultManagedThreadPoolType = objectFactory.createWebContainerManagedThreadPoolType();
        fillDefault(defaultManagedThreadPoolType);
        WebContainerManagedThreadPoolType backgroundThreadPoolType;
        // Configured pools are processed by fillDefault on their own instance before they are
        // wrapped.
        if(asyncConfigType.isSetBackgroundThreadPool()){
        	backgroundThreadPoolType = asyncConfigType.getBackgroundThreadPool();
        	fillDefault(backgroundThreadPoolType);
        }else{
        	backgroundThreadPoolType = defaultManagedThreadPoolType;
        }
		contextDescriptor.setAsyncBackgroundThreadPoolDescriptor(new WebContainerManagedThreadPoolDescriptor(backgroundThreadPoolType));
        
        WebContainerManagedThreadPoolType dispatchThreadPoolType;
        if(asyncConfigType.isSetDispatchThreadPool()){
        	dispatchThreadPoolType = asyncConfigType.getDispatchThreadPool();
        	fillDefault(dispatchThreadPoolType);
        }else{
        	dispatchThreadPoolType = defaultManagedThreadPoolType;
        }
        contextDescriptor
                .setAsyncDispatchThreadPoolDescriptor(new WebContainerManagedThreadPoolDescriptor(dispatchThreadPoolType));
        
        
        // A redirect strategy class is recorded only when both the web-security element and its
        // redirect-strategy-ref are set.
        if(contextType.isSetWebSecurity()){
            WebSecurityType webSecurityType = contextType.getWebSecurity();
            if(webSecurityType.isSetRedirectStrategyRef()){
                contextDescriptor.setRedirectStrategyRefClass(webSecurityType.getRedirectStrategyRef());
            }
        }
        
        if(contextType.isSetWebsocket()){
        	WebSocketDescriptor webSocketDescriptor = new WebSocketDescriptor();
        	WebSocketType webSocketType = contextType.getWebsocket();
        	// fillDefault runs on the WebSocket type before the buffer sizes, idle timeout and
        	// monitoring period are read. The two send timeouts are copied only when explicitly
        	// set.
        	fillDefault(webSocketType);
        	webSocketDescriptor.setMaxIncomdingBinaryMessageBufferSize(webSocketType.getMaxIncomingBinaryMessageBufferSize());
        	webSocketDescriptor.setMaxIncomdingTextMessageBufferSize(webSocketType.getMaxIncomingTextMessageBufferSize());
        	if(webSocketType.isSetBlockingSendTimeoutInMillis()){
        		webSocketDescriptor.setBlockingSendTimeoutInMillis(webSocketType.getBlockingSendTimeoutInMillis());
        	}
        	if(webSocketType.isSetAsyncSendTimeoutInMillis()){
        		webSocketDescriptor.setAsyncSendTimeoutInMillis(webSocketType.getAsyncSendTimeoutInMillis());
        	}
        	webSocketDescriptor.setMaxSessionIdleTimeoutInMillis(webSocketType.getMaxSessionIdleTimeoutInMillis());
        	webSocketDescriptor.setMonitoringPeriodInMillis(webSocketType.getMonitoringPeriodInMillis());
        	
        	WebSocketExecutorType webSocketExecutorType;
        	// The executor type, configured or freshly created, always goes through fillDefault.
        	// Its values then map onto the thread pool descriptor: keep-alive time becomes max
        	// idle time, queue size becomes max queue, and max and min become the thread bounds.
        	if(webSocketType.isSetWebsocketExecutor()){
        		webSocketExecutorType = webSocketType.getWebsocketExecutor();
        	}else{
        		webSocketExecutorType = objectFactory.createWebSocketExecutorType();
        	}
        	fillDefault(webSocketExecutorType);
        	ThreadPoolDescriptor threadPoolDescriptor = new ThreadPoolDescriptor();
        	threadPoolDescriptor.setMaxIdleTime(webSocketExecutorType.getKeepAliveTime());
        	threadPoolDescriptor.setMaxQueue(webSocketExecutorType.getQueueSize());
        	threadPoolDescriptor.setMaxThreadNum(webSocketExecutorType.getMax());
        	threadPoolDescriptor.setMinThreadNum(webSocketExecutorType.getMin());
        	webSocketDescriptor.setWebSocketExecutorDescriptor(threadPoolDescriptor);
        	
        	DistributedWebSocketUserPropertiesType distributedWebSocketSessionType;
        	// An absent distributed-user-properties element is replaced by a fresh factory
        	// instance. It is not passed through fillDefault, so its enabled and write-through
        	// values are whatever that instance returns.
        	if(webSocketType.isSetDistributedUserProperties()){
        		distributedWebSocketSessionType = webSocketType.getDistributedUserProperties();
        	}else{
        		distributedWebSocketSessionType = objectFactory.createDistributedWebSocketUserPropertiesType();
        	}
        	webSocketDescriptor.setDistributedSessionEnabled(distributedWebSocketSessionType.getEnabled());
        	webSocketDescriptor.setIsUseWriteThroughPolicy(distributedWebSocketSessionType.getUseWriteThroughPolicy());
        	if(webSocketType.isSetInitParam()){
        		for(InitParameterType initParameterType : webSocketType.getInitParam()){
        			// putInitParam returns the previous value for the name. Repeating a name with
        			// the same value is accepted, while a different value is rejected with _1301
        			// naming the parameter. Example: a=1 then a=1 passes, a=1 then a=2 throws.
        			String prev = webSocketDescriptor.putInitParam(initParameterType.getName(), initParameterType.getValue());
        			if(prev != null && prev.equals(initParameterType.getValue()) == false){
        				throw new DescriptorException(JeusMessage_WebContainer0._1301, initParameterType.getName());
        			}
        		}
        	}
        	
        	contextDescriptor.setWebSocketDescriptor(webSocketDescriptor);
        }
        
        // The raw binding object is also stored on the descriptor, alongside the values copied out
        // of it.
        contextDescriptor.setJeusWebDDJaxb(contextType);
        
        return contextDescriptor;
    }
}
