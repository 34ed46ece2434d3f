/*
 * Stores one work-area object per thread under CONTEXT_NAME in the top USER_WORK_AREA frame;
 * setCurrent pushes a frame when the stack is empty, getCurrent returns null without one, and
 * clear pops only the top frame.
 */
package jeus.context;

import java.util.Map;

public class WorkAreaContext extends ModuleContext {
    public static final String CONTEXT_NAME = "jeus.workarea.context";

    private static final ModuleType type = ModuleType.USER_WORK_AREA;

    public WorkAreaContext(Map<String, Object> context) {
        super(context);
    }

    static public Object getCurrent() {
        return ModuleContext.getCurrentContext(type, CONTEXT_NAME);
    }

    static public void setCurrent(Object workArea) {
        ModuleContext.setContext(type, CONTEXT_NAME, workArea);
    }

    public static void clear() {
        popModuleContext(type);
    }
}
