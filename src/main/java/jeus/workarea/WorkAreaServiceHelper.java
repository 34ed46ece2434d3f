package jeus.workarea;

import jeus.context.ModuleContext;
import jeus.context.WorkAreaContext;

/**
 * The user work area of the current thread, which a request or call carries along.
 */
public class WorkAreaServiceHelper {
	/**
	 * Drops every work area frame the thread holds, so a pooled thread starts its next request
	 * without the last one's work area.
	 */
	public static void clearUserWorkArea() {
		while (ModuleContext.getCurrentModuleContext(ModuleContext.ModuleType.USER_WORK_AREA) != null) {
			WorkAreaContext.clear();
		}
	}
}
