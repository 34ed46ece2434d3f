package jeus.management.j2ee.manager;

/**
 * A process of the older node generation that hosts managed objects (an engine container).
 */
public interface JeusProcess {
}
