/*
 * Each test sets the server-wide leak action with init. leakIn then opens an invocation, registers
 * a Resource, and ends the invocation without removing it. The Resource's closed counter shows
 * whether the manager closed it on postInvoke. Because init sets state shared by all tests,
 * resetAction puts NO_ACTION back after each one.
 */
package jeus.server;

import static org.junit.Assert.assertEquals;

import jeus.util.trace.JeusManagedResource;

import org.junit.After;
import org.junit.Test;

/**
 * Resource-leak tracking: what an invocation leaves open is released when it ends, as the
 * server's action on leaks and the resource's own action say.
 */
public class ResourceLeakManagerTest {
    /**
     * Counts its closes instead of releasing anything, so a test can see whether, and how often,
     * the manager closed it.
     */
    private static class Resource implements JeusManagedResource {
        final int action;
        int closed;

        Resource(int action) {
            this.action = action;
        }

        public int getActionOnLeak() {
            return action;
        }

        public Object getResource() {
            return this;
        }

        public void close() {
            closed++;
        }
    }

    @After
    public void resetAction() {
        ResourceLeakManager.init(ResourceLeakManager.NO_ACTION);
    }

    /**
     * preInvoke and postInvoke must enclose addResource. The resource is registered during the
     * invocation and never removed, which is what the manager treats as left open.
     */
    private static Resource leakIn(boolean stateless, int ownAction) {
        Resource resource = new Resource(ownAction);
        ResourceLeakManager.preInvoke(stateless);
        ResourceRegistry.addResource(resource);
        ResourceLeakManager.postInvoke();
        return resource;
    }

    @Test
    public void autoCloseReleasesWhatAStatelessInvocationLeft() {
        ResourceLeakManager.init(ResourceLeakManager.AUTO_CLOSE);
        assertEquals(1, leakIn(true, ResourceLeakManager.NOT_SPECIFIED).closed);
        assertEquals("a stateful invocation keeps its resources", 0, leakIn(false, ResourceLeakManager.NOT_SPECIFIED).closed);
        assertEquals("the resource's own action wins", 0, leakIn(true, ResourceLeakManager.WARNING).closed);

        // Removing the resource before postInvoke takes it off the invocation's list, so
        // AUTO_CLOSE finds nothing to close.
        Resource returned = new Resource(ResourceLeakManager.NOT_SPECIFIED);
        ResourceLeakManager.preInvoke(true);
        ResourceRegistry.addResource(returned);
        ResourceRegistry.removeResource(returned);
        ResourceLeakManager.postInvoke();
        assertEquals("a resource given back is not closed again", 0, returned.closed);
    }

    @Test
    public void warningOrNoActionLeaveTheResourceOpen() {
        ResourceLeakManager.init(ResourceLeakManager.WARNING);
        assertEquals(0, leakIn(true, ResourceLeakManager.NOT_SPECIFIED).closed);
        // Under WARNING, a resource whose own action is AUTO_CLOSE is still closed, because its
        // own action takes precedence.
        assertEquals("a resource asking for it is closed", 1, leakIn(true, ResourceLeakManager.AUTO_CLOSE).closed);
        ResourceLeakManager.init(ResourceLeakManager.NO_ACTION);
        // With NO_ACTION on the server, even a resource asking for AUTO_CLOSE is left open.
        assertEquals("nothing is tracked", 0, leakIn(true, ResourceLeakManager.AUTO_CLOSE).closed);
    }
}
