package jeus.jms.server;

import java.io.File;
import java.util.List;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.jms.common.JeusJMSProperties;
import jeus.jms.server.config.JMSConfig;
import jeus.server.JeusEngine;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.JmsServerType;

/**
 * The JMS engine as the server creates it by name: it runs the JMS server configured in the
 * server's jms-engine element, its broker named after the server.
 */
public class JMSEngine implements JeusEngine {
    private volatile JMSServer server;
    private volatile boolean running;

    private static JmsServerType getDescriptor() {
        return JEUSConfigurationRoot.getInstance().getServerDescriptor().getServerType().getJmsEngine();
    }

    public void validateEngine() throws Exception {
        JMSConfig config = new JMSConfig(getDescriptor(), null);
        config.getThreadPool();
        config.getPersistenceStore();
    }

    /**
     * The first argument is "<server>_JMS", the engine's name.
     */
    public void createEngine(List<String> arguments) throws Exception {
        String engineName = arguments.get(0);
        String brokerName = JeusEnvironment.getCurrentServerName();
        File file = new File(new File(JeusJMSProperties.JEUS_STORE_HOME, engineName), "jms-server.xml");
        server = JMSServer.create(engineName, brokerName, new JMSConfig(getDescriptor(), file), false);
        try {
            server.init(jeus.server.Server.getObjectName());
            // started whole here: the server starts its engines after its applications, whose
            // message-driven beans look up the factories and connect to the broker when they start
            server.start();
        } catch (Exception e) {
            server.shutdown();
            throw e;
        }
    }

    public void startEngine() throws Exception {
        running = true;
    }

    public boolean isRunning() {
        return running;
    }

    public void notifyServerShutdown() {
    }

    public void blockNewRequests() {
    }

    public long stopEngine(long timeout) {
        long begin = System.currentTimeMillis();
        running = false;
        JMSServer s = server;
        if (s != null)
            s.shutdown();
        return Math.max(0L, timeout - (System.currentTimeMillis() - begin));
    }

    public void destroyEngine() {
        JMSServer s = server;
        server = null;
        if (s != null)
            s.shutdown();
    }
}
