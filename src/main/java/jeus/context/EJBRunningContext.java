/*
 * Binds every static helper to the EJB slot of the per-thread frame stacks kept by ModuleContext,
 * so EJB code can read, write, push, pop and clear its own frames without naming the module type;
 * the three string constants are keys callers can use in those frames.
 */
package jeus.context;

import java.util.Map;

public class EJBRunningContext extends ModuleContext {
    public static final String APP_NAME_FOR_REMOTE_CALL = "jeus.ejb.module.name.for.remote";
    public static final String INVOCATION_STACK = "jeus.ejb.invocation.stack";
    public static final String EJB_CONTEXT = "jeus.ejb.context";

    private static final ModuleType type = ModuleType.EJB;

    public EJBRunningContext(Map<String, Object> context) {
        super(context);
    }

    static public Object getCurrentContext(String key) {
        return ModuleContext.getCurrentContext(type, key);
    }

    /**
     * The cast holds because createModuleContext builds an EJBRunningContext for the EJB type,
     * including frames that setContext creates on its own; returns null when this thread's EJB
     * stack is empty.
     */
    static public EJBRunningContext getCurrentEJBContext() {
        return (EJBRunningContext) ModuleContext.getCurrentModuleContext(type);
    }

    static public void setContext(String key, Object value) {
        ModuleContext.setContext(type, key, value);
    }

    static public void removeContext(String key) {
        ModuleContext.removeContext(type, key);
    }

    static public void pushEJBContext(Map<String, Object> context) {
        ModuleContext.pushModuleContext(type, context);
    }

    static public void popEJBContext() {
        ModuleContext.popModuleContext(type);
    }

    static public void allEJBContextStackClear() {
        ModuleContext.moduleContextStackClear(type);
    }
}
