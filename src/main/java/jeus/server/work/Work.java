package jeus.server.work;

/**
 * A named unit of work for a managed thread pool.
 */
public interface Work extends jeus.util.pool.Work {
    String getName();
}
