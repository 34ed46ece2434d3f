package jeus.util.server.lifecycle;

/**
 * The start/stop life cycle of the transport layer for server services, which have nothing to do
 * before they stop.
 */
public abstract class LifeCycleSupport extends jeus.transport.LifeCycleSupport {
	protected void doPreStop(Object... params) throws Throwable {
	}
}
