package jeus.jms.common;

/**
 * The steps every part of the JMS engine goes through: init, start, then shutdown.
 */
public interface LifeCycle {
    void init() throws Exception;

    void start() throws Exception;

    void prepareShutdown();

    void shutdown();

    void shutdownAll();
}
