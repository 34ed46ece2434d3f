package jeus.server.enginecontainer;

import jeus.server.ResourceLeakManager;

/**
 * Marks where a component invocation begins and ends on the current thread, so that the resources
 * opened in it are tracked per invocation (see ResourceLeakManager).
 */
public class InvocationManager {

    /**
     * @param action what is done with the resources an invocation leaves open (a
     *            ResourceLeakManager action)
     */
    public static void init(int action) {
        ResourceLeakManager.init(action);
    }

    /**
     * @param stateless whether the invoked component keeps no state across invocations
     */
    public static void preInvoke(boolean stateless) {
        ResourceLeakManager.preInvoke(stateless);
    }

    public static void postInvoke() {
        ResourceLeakManager.postInvoke();
    }
}
