/*
 * Keeps, for each module type and each thread, a stack of string-keyed maps whose last element is
 * the current frame. Static methods look up the calling thread's deque through contextListMap, so
 * frames pushed on one thread are never seen on another. pushModuleContext and popModuleContext
 * are meant to be paired, setContext pushes a frame itself when the stack is empty, and the clear
 * methods empty the maps and drop the thread's deque so a later call starts with a fresh empty
 * one.
 */
package jeus.context;

import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class ModuleContext {
    public enum ModuleType {
        EJB, USER_WORK_AREA, TRANSACTION
    }

    /**
     * Filled once in the static block with one ThreadLocal per enum constant and only read
     * afterward, so get(type) is non-null for every ModuleType.
     */
    private static final Map<ModuleType, ThreadLocal<Deque<ModuleContext>>> contextListMap = new HashMap<ModuleType, ThreadLocal<Deque<ModuleContext>>>();

    static {
        for (final ModuleType type : ModuleType.values()) {
            contextListMap.put(type, new ThreadLocal<Deque<ModuleContext>>() {
                // Each thread's first access to a type gets its own empty LinkedList, used as a
                // stack through add, getLast and removeLast.
                protected Deque<ModuleContext> initialValue() {
                    return new LinkedList<ModuleContext>();
                }
            });
        }
    }

    protected Map<String, Object> context;

    public ModuleContext() {
        this.context = new HashMap<String, Object>();
    }

    /**
     * Copies the given map so later changes by the caller do not reach a pushed frame; null yields
     * an empty map.
     */
    public ModuleContext(Map<String, Object> context) {
        if (context == null) {
            this.context = new HashMap<String, Object>();
        } else {
            this.context = new HashMap<String, Object>(context);
        }
    }

    static public ModuleContext createModuleContext(ModuleType type, Map<String, Object> context) {
        switch (type) {
            case EJB:
                return new EJBRunningContext(context);
            case USER_WORK_AREA:
                return new WorkAreaContext(context);
            case TRANSACTION:
                return new TransactionContext(context);
            default:
                return null;
        }
    }

    static public ModuleContext getCurrentModuleContext(ModuleType type) {
        Deque<ModuleContext> contextList = contextListMap.get(type).get();
        if (contextList.isEmpty()) {
            return null;
        }

        return contextList.getLast();
    }

    static public Object getCurrentContext(ModuleType type, String key) {
        ModuleContext context = getCurrentModuleContext(type);
        if (context == null) {
            return null;
        }

        return context.context.get(key);
    }

    static public void setContext(ModuleType type, String key, Object value) {
        ModuleContext context = getCurrentModuleContext(type);
        if (context == null) {
            context = createModuleContext(type, null);
            // Pushes a fresh frame on demand: setContext(EJB, "k", v) on an empty EJB stack leaves
            // one frame holding k, which a later pop removes.
            contextListMap.get(type).get().add(context);
        }

        context.context.put(key, value);
    }

    static public void removeContext(ModuleType type, String key) {
        ModuleContext context = getCurrentModuleContext(type);
        if (context == null) {
            return;
        }

        context.context.remove(key);
    }

    static public void pushModuleContext(ModuleType type, Map<String, Object> context) {
        Deque<ModuleContext> contextList = contextListMap.get(type).get();
        contextList.add(createModuleContext(type, context));
    }

    static public void popModuleContext(ModuleType type) {
        Deque<ModuleContext> contextList = contextListMap.get(type).get();
        if (!contextList.isEmpty()) {
            // The map is emptied before removal, so anyone still holding the popped ModuleContext
            // object, such as a result of getCurrentEJBContext, sees no entries afterward.
            contextList.getLast().context.clear();
            contextList.removeLast();
        }
    }

    static public void allModuleContextStackClear() {
        for (ThreadLocal<Deque<ModuleContext>> t : contextListMap.values()) {
            for (ModuleContext moduleContext : t.get()) {
                moduleContext.context.clear();
            }
            t.get().clear();
            // remove() discards this thread's value, so the next get() runs initialValue and
            // returns a new empty deque.
            t.remove();
        }
    }

    static public void moduleContextStackClear(ModuleType type) {
        Deque<ModuleContext> contextList = contextListMap.get(type).get();
        for (ModuleContext moduleContext : contextList) {
            moduleContext.context.clear();
        }
        contextList.clear();
        contextListMap.get(type).remove();
    }

    /**
     * Returns one entry per ModuleType: a copy of the top frame's map, or an empty map when that
     * type's stack is empty on this thread.
     */
    static public Map<ModuleType, Map<String, Object>> getCurrentAllModuleContexts() {
        Map<ModuleType, Map<String, Object>> result = new HashMap<ModuleType, Map<String, Object>>();
        for (ModuleType type : ModuleType.values()) {
            Deque<ModuleContext> contextList = contextListMap.get(type).get();
            ModuleContext moduleContext = (contextList.isEmpty() ? null : contextList.getLast());
            result.put(type, (moduleContext == null ? new HashMap<String, Object>() : moduleContext.getContextMap()));
        }

        return result;
    }

    public Map<String, Object> getContextMap() {
        Map<String, Object> result = new HashMap<String, Object>();
        result.putAll(this.context);

        return result;
    }
}
