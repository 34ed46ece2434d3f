/*
 * Tests the per-thread context stacks of ModuleContext, kept apart for each ModuleType.
 * EJBRunningContext frames show push, lookup, write and pop. A TRANSACTION frame shows that a
 * pushed map and the snapshot of all stacks are copies. The USER_WORK_AREA frame behind
 * WorkAreaContext shows per-thread values and the clearing done after a request. After each test
 * every stack is emptied, so frames left on the JUnit thread do not reach the next test.
 */
package jeus.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import jeus.context.ModuleContext.ModuleType;
import jeus.workarea.WorkAreaServiceHelper;

import org.junit.After;
import org.junit.Test;

public class ModuleContextTest {
    @After
    public void clear() {
        // Runs after each test, even a failed one.
        ModuleContext.allModuleContextStackClear();
    }

    @Test
    public void pushedFrameHidesTheOneBelowUntilPopped() {
        EJBRunningContext.pushEJBContext(Collections.<String, Object>singletonMap("a", "outer"));
        // A null map pushes an empty frame; the lookup below does not fall through to the outer
        // frame's "a".
        EJBRunningContext.pushEJBContext(null);
        assertNull(EJBRunningContext.getCurrentContext("a"));
        // Writes into the top frame only; popping it brings back "outer" unchanged.
        EJBRunningContext.setContext("a", "inner");
        assertEquals("inner", EJBRunningContext.getCurrentContext("a"));
        assertTrue(EJBRunningContext.getCurrentEJBContext() instanceof EJBRunningContext);
        EJBRunningContext.popEJBContext();
        assertEquals("outer", EJBRunningContext.getCurrentContext("a"));
        // the stacks of the types are apart
        assertNull(ModuleContext.getCurrentContext(ModuleType.TRANSACTION, "a"));
    }

    @Test
    public void pushCopiesTheMapAndSnapshotsAreCopies() {
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("k", 1);
        ModuleContext.pushModuleContext(ModuleType.TRANSACTION, m);
        // The pushed frame keeps 1 because the push copied the map.
        m.put("k", 2);
        assertEquals(1, ModuleContext.getCurrentContext(ModuleType.TRANSACTION, "k"));
        Map<ModuleType, Map<String, Object>> all = ModuleContext.getCurrentAllModuleContexts();
        // Changing the snapshot leaves the live frame at 1. The snapshot has an empty EJB entry
        // even though nothing was pushed for EJB.
        all.get(ModuleType.TRANSACTION).put("k", 3);
        assertEquals(1, ModuleContext.getCurrentContext(ModuleType.TRANSACTION, "k"));
        assertTrue(all.get(ModuleType.EJB).isEmpty());
    }

    @Test
    public void workAreaIsPerThreadAndClearedAfterARequest() throws Exception {
        WorkAreaContext.setCurrent("wa1");
        // wa1 is set below the new frame and wa2 in it.
        ModuleContext.pushModuleContext(ModuleType.USER_WORK_AREA, null);
        WorkAreaContext.setCurrent("wa2");
        final AtomicReference<Object> other = new AtomicReference<Object>("unset");
        // Another thread sees no work area at all, so values are per thread.
        Thread t = new Thread(() -> other.set(WorkAreaContext.getCurrent()));
        t.start();
        t.join();
        assertNull(other.get());
        // After clear, the value set before the push, wa1, is current again.
        WorkAreaContext.clear();
        assertEquals("wa1", WorkAreaContext.getCurrent());
        // Clears both the current value and the USER_WORK_AREA frame, as is done after a request.
        WorkAreaServiceHelper.clearUserWorkArea();
        assertNull(WorkAreaContext.getCurrent());
        assertNull(ModuleContext.getCurrentModuleContext(ModuleType.USER_WORK_AREA));
    }
}
