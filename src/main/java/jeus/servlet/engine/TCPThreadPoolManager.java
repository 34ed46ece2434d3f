/*
 * Manages the worker pool for a TCP listener. Before building the pool, it loads and initialises
 * the dispatcher config class named in the connection descriptor and shares that one instance with
 * every TCPRequestProcessor it creates. The descriptor's NIO setting is passed inverted to the
 * parent constructor, together with a ConnectionCutoffHandler keyed by the listener id. createPool
 * must run before newRequestProcessor, because dispatcherConfig stays null until then.
 */
package jeus.servlet.engine;

import java.lang.reflect.Method;
import java.net.Socket;

import jeus.server.classloader.RootClassLoaderHelper;
import jeus.servlet.ServletLoggers;
import jeus.servlet.common.WebContainerManager;
import jeus.servlet.engine.descriptor.ConnectionDescriptor;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.servlet.tcp.TCPDispatcherConfig;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;

public class TCPThreadPoolManager extends ThreadPoolManager {
    private static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.threadpool.tcp");

    private String dispatcherConfigClass;
    private TCPDispatcherConfig dispatcherConfig;
    private boolean hasGetBodyLengthLongMethod;

    public TCPThreadPoolManager(WebContainerManager webContainerManager, ConnectionDescriptor desc) {
        super(webContainerManager, desc, desc.getListenerId(), !desc.isUseNio(), new ConnectionCutoffHandler(desc.getListenerId()));

        this.dispatcherConfigClass = desc.getDispatcherConfigClass();
    }

    @Override
    public void createPool() throws ContainerException {
        assert dispatcherConfigClass != null;

        try {
            // The class is loaded through the root class loader and built with its no-argument
            // constructor. Any failure here, including one from init, is wrapped in a
            // ContainerException naming the pool id and the class, and the pool is then not
            // created.
            Class clazz = RootClassLoaderHelper.loader.loadClass(dispatcherConfigClass);
            dispatcherConfig = (TCPDispatcherConfig) clazz.newInstance();
            dispatcherConfig.init();
            Method method;
            // getDeclaredMethod sees only methods declared on the config class itself, so an
            // inherited getBodyLengthLong(byte[]) leaves the flag false. Its absence is only
            // logged.
            try {
                method = clazz.getDeclaredMethod("getBodyLengthLong", byte[].class);
            } catch (NoSuchMethodException e) {
                method = null;
            }
            if (method != null) {
                this.hasGetBodyLengthLongMethod = true;
            } else if (logger.isLoggable(JeusMessage_WebContainer2._3045_LEVEL)) {
                logger.log(JeusMessage_WebContainer2._3045_LEVEL, JeusMessage_WebContainer2._3045, clazz);
            }
        } catch (Throwable th) {
            throw new ContainerException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3059, threadPoolId, dispatcherConfigClass), th);
        }
        super.createPool();
    }

    @Override
    protected RequestProcessor newRequestProcessor(Socket socket) {
        return new TCPRequestProcessor(this, socket, dispatcherConfig);
    }

    public boolean hasGetBodyLengthLongMethod() {
        return hasGetBodyLengthLongMethod;
    }

    public TCPDispatcherConfig getDispatcherConfig() {
        return dispatcherConfig;
    }
}
