/*
 * Drives the web container's life cycle inside a server: validateEngine loads defaults and
 * configuration, createEngine builds the container manager and the async timeout pool, startEngine
 * starts the web listeners, and stopEngine and destroyEngine tear them down. validateEngine runs
 * first, either called directly or from createEngine, and publishes the instance through the
 * static getInstance. Blocking requests and stopping take effect only after notifyServerShutdown
 * has set a flag. The started and validated atomic flags keep start and validation from running
 * twice.
 */
package jeus.servlet.engine;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import jeus.deploy.deployer.DeploymentAdministrator;
import jeus.descriptor.JEUSConfigurationRoot;
import jeus.security.base.SecurityCommonService;
import jeus.server.JeusEngine;
import jeus.servlet.ServletLoggers;
import jeus.servlet.common.WebContainerManager;
import jeus.servlet.deployment.WebModuleDeployerFactory;
import jeus.servlet.engine.descriptor.WebContainerDescriptor;
import jeus.servlet.engine.descriptor.WebContainerJaxbHelper;
import jeus.servlet.logger.message.JeusMessage_WebContainer0;
import jeus.servlet.property.PropertyUtil;
import jeus.util.ThreadPoolThreadFactory;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;
import jeus.xml.binding.jeusDD.ServerType;

/**
 * WebContainer class has information of the whole WebContainer.<br>
 * Each server has one WebContainer in JEUS.
 * 
 */
public class WebContainer implements JeusEngine {
	private static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.engine");

	private static final String WEB_CONTAINER_DEFAULTS_PROPERTY_FILE = "META-INF/web-container-defaults.properties";

	/**
	 * Set by validateEngine, so getInstance returns null until validation has begun.
	 */
	private static WebContainer webContainer = null;

	/**
	 * started is set by startEngine and cleared by stopEngine; validated is set only after
	 * validateEngine succeeds.
	 */
	private final AtomicBoolean started = new AtomicBoolean();
    private final AtomicBoolean validated = new AtomicBoolean();

    /**
     * Stays false until notifyServerShutdown and gates both blockNewRequests and stopEngine.
     */
    private boolean canStopListeners;

	private WebContainerManager containerManager;
	private WebContainerDescriptor desc;
    private ScheduledThreadPoolExecutor asyncTimeoutProcessorPool;
    
    private int defaultOutputBufferSize;
    private static final int DEFAULT_OUTPUT_BUFFER_SIZE = 8 * 1024;
    private String defaultHttpVersion;
    /**
     * Built from the defaults file, for example the bytes of HTTP/1.1 100 Continue followed by a
     * blank line.
     */
    private byte[] _100ContinueByteArray;
    /**
     * Upper bound for defaultOutputBufferSize, read from the defaults properties file.
     */
    int maxDefaultBufferSize; 

	public static WebContainer getInstance() {
		return webContainer;
	}

    public WebContainerManager getContainerManager() {
        return containerManager;
    }

    public ScheduledThreadPoolExecutor getAsyncTimeoutProcessorPool() {
        return asyncTimeoutProcessorPool;
    }

	@Override
    public void validateEngine() throws ContainerException {
		// A call after a successful validation returns here and leaves the static instance
		// unchanged.
		if (validated.get())
            return;

		// Published before the remaining steps, so it is set even when they fail.
		webContainer = this;

        SecurityCommonService.loginCodeSubjectWithRuntimeException();

        try {
            // Must run before the clamp below because it sets maxDefaultBufferSize.
            getContainerDefaultPropertyFile();

            // an unconnected socket is used only to read the default send buffer size
            java.net.Socket socket = new java.net.Socket();
            defaultOutputBufferSize = socket.getSendBufferSize();
            // Clamps the platform send buffer size to at least 8 KB and at most the configured
            // maximum: 4096 becomes 8192, and 65536 with a maximum of 32768 becomes 32768.
            if (defaultOutputBufferSize < DEFAULT_OUTPUT_BUFFER_SIZE)
                defaultOutputBufferSize = DEFAULT_OUTPUT_BUFFER_SIZE;
            else if(defaultOutputBufferSize > maxDefaultBufferSize) {
            	defaultOutputBufferSize = maxDefaultBufferSize;
            }
            if (logger.isLoggable(JeusMessage_WebContainer0._1003_LEVEL)) {
                logger.log(JeusMessage_WebContainer0._1003_LEVEL, JeusMessage_WebContainer0._1003,
                        socket.getSendBufferSize(), defaultOutputBufferSize);
            }
            try {
                socket.close();
            } catch (java.io.IOException ignored) {}

            // A missing ISO-8859-1 charset is only logged and does not fail validation.
            try {
                "test".getBytes("ISO-8859-1");
            } catch (java.io.UnsupportedEncodingException e) {
                if (logger.isLoggable(JeusMessage_WebContainer0._1006_LEVEL)) {
                    logger.log(JeusMessage_WebContainer0._1006_LEVEL, JeusMessage_WebContainer0._1006, e);
                }
            }

            ServerType serverType = JEUSConfigurationRoot.getInstance().getServerDescriptor().getServerType();
            desc = WebContainerJaxbHelper.convertJaxbToDescriptor(serverType);

            // Marked only after every step succeeds, so a failed validation is attempted again on
            // the next call.
            validated.compareAndSet(false, true);
        } catch (Throwable e) {
            // Every failure, errors included, is wrapped in ContainerException.
            throw new ContainerException(JeusMessageBundles.getMessage(JeusMessage_WebContainer0._1004), e);
        } finally {
            // The code subject logged in above is logged out on success and failure alike.
            SecurityCommonService.logoutWithRuntimeException();
        }
    }

    private void getContainerDefaultPropertyFile() throws IOException {
    	StringBuilder builder = new StringBuilder(30);
    	Properties properties = new Properties();
    	// A missing resource gives null here; properties.load then throws NullPointerException,
    	// which validateEngine wraps.
    	InputStream resource = getClass().getClassLoader().getResourceAsStream(WEB_CONTAINER_DEFAULTS_PROPERTY_FILE);
        try {
            properties.load(resource);
            defaultHttpVersion = (String)properties.get("HTTP_VERSION");
            // A missing HTTP_VERSION key makes the continue line start with the text null.
            builder.append(defaultHttpVersion).append(" 100 Continue\r\n\r\n");
            _100ContinueByteArray = builder.toString().getBytes();
            // A missing or non-numeric value throws NumberFormatException, which also fails
            // validation.
            maxDefaultBufferSize = Integer.parseInt((String)properties.get("MAX_DEFAULT_OUTPUT_BUFFER_SIZE"));
        } finally {
            if (resource != null)
                try{resource.close();}catch(IOException e){/*ignore*/};
        }
	}

	@Override
    public void createEngine(List<String> arguments) throws ContainerException {
        SecurityCommonService.loginCodeSubjectWithRuntimeException();

	    try {
            // Validation runs here if it has not already been done.
            if (!validated.get())
                validateEngine();

            assert desc != null;

            containerManager = new WebContainerManager(arguments, desc);
            PropertyUtil.setContainerProperties(containerManager.getContainerProperties());

            // pool for async request timeouts
			int asyncTimeoutMinThreads = desc.getAsyncTimeoutMinThreads();
            // A zero setting becomes one, so the pool keeps at least one core thread.
            if (asyncTimeoutMinThreads == 0)
                asyncTimeoutMinThreads = 1;
			asyncTimeoutProcessorPool = new ScheduledThreadPoolExecutor(asyncTimeoutMinThreads,
					new ThreadPoolThreadFactory("AsyncTimeoutWork", true));

            containerManager.startContainer();
            DeploymentAdministrator.getInstance().setWebModuleDeployerFactory(new WebModuleDeployerFactory());
        } catch (Throwable th) {
            // Any failure shuts down whatever manager was created; a ContainerException is
            // rethrown as it is and anything else is wrapped.
            destroyEngine();

            if (th instanceof ContainerException)
                throw (ContainerException) th;
            else
                throw new ContainerException(JeusMessageBundles.getMessage(JeusMessage_WebContainer0._1005), th);
        } finally {
            SecurityCommonService.logoutWithRuntimeException();
        }
    }

	@Override
    public void startEngine() throws Exception {
		// Does nothing before createEngine, and the started flag makes a repeat call a no-op until
		// stopEngine clears it.
		if (containerManager != null && started.compareAndSet(false, true))
			containerManager.startWebListeners();
	}

    @Override
    public void notifyServerShutdown() {
        canStopListeners = true;
    }

    @Override
    public void blockNewRequests() {
        if (canStopListeners)
            containerManager.blockNewRequests();
    }

	@Override
    public long stopEngine(long timeout) {
        // Without a prior notifyServerShutdown nothing is stopped and the full timeout is
        // returned.
        if (containerManager != null && canStopListeners) {
            // Returns what remains of the timeout after the listeners stop, which becomes this
            // method's result.
            long remainedTime = containerManager.stopWebListeners(timeout);

            // shutdownNow cancels pending async timeout tasks rather than letting them run.
            if (asyncTimeoutProcessorPool != null)
                asyncTimeoutProcessorPool.shutdownNow();

            started.compareAndSet(true, false);

            return remainedTime;
        }

        return timeout;
	}

	@Override
    public void destroyEngine() {
        // Also reached from createEngine's failure path, so it must cope with a partly built
        // container; with no manager it does nothing.
        if (containerManager != null)
            containerManager.shutdown();
    }

    public int getSocketSendBufferSize() {
        // Zero until validateEngine has run.
        return defaultOutputBufferSize;
    }

	@Override
    public boolean isRunning() throws Exception {
		return started.get();
	}

    public String getDefaultHttpVersion() {
        return defaultHttpVersion;
    }

    public byte[] get_100ContinueByteArray() {
        return _100ContinueByteArray;
    }
}
