package jeus.servlet.management;

import java.util.Collection;

import jeus.management.j2ee.WebModuleMBean;
import jeus.management.j2ee.servlet.ThreadStateInfo;
import jeus.util.ThreadPoolInfo;

/**
 * Adds to the standard web module view a way to inspect the module's async background, async
 * dispatch and WebSocket send thread pools; the int arguments go to the implementation unchanged.
 */
public interface WebModuleInternalMBean extends WebModuleMBean {
    /**
     * Returns the states of the async background thread pool threads.
     * <p>
     * @return collection of ThreadStateInfo
     */
    Collection<ThreadStateInfo> getAsyncBackgroundThreadPoolStates(int limitStackTrace);

    /**
     * Returns the states of the async dispatch thread pool threads.
     * <p>
     * @return collection of ThreadStateInfo
     */
    Collection<ThreadStateInfo> getAsyncDispatchThreadPoolStates(int limitStackTrace);

    /**
     * Retrieve WebSocket send threads currently in use.
     * @param displayInternalStack indicates whether to display internal stack for send threads
     * <p>
     * @return ThreadPoolInfo ThreadPoolInfo
     */
    ThreadPoolInfo getWebSocketAsyncSendThreadPoolInfo(boolean displayInternalStack);

}
