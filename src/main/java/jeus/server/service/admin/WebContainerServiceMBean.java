package jeus.server.service.admin;

import java.util.List;
import java.util.Map;

import jeus.management.JeusManagementException;
import jeus.server.service.JEUSServiceMBean;
import jeus.util.JeusException;

/**
 * Management operations of the web container. Suspend and resume results are nested maps of
 * strings.
 */
public interface WebContainerServiceMBean extends JEUSServiceMBean {
    /**
     * The same "JeusService" literal is passed as the J2EE type when
     * ConfigurationManagerAgentService creates its MBean.
     */
    public static final String J2EE_TYPE = "JeusService";
    public static final String JEUS_TYPE = "WebContainerService";
    /**
     * Interface fields are implicitly public static final. The array reference is fixed, but its
     * elements can still be reassigned.
     */
    String[] parentKeyMap = {"J2EEDomain"};

    /**
     * This operation reloads a web context.
     */
    public Map<String, String> reloadContext(String nodeName, String userContext) throws JeusException;

    /**
     * Gets the current servlet request processing flow in specific order.<br>
     * It includes JEUS Web Pipeline, Security Filter, Servlet Filter and
     * Servlet.
     */
    public List<String> getRequestProcessingFlow(String nodeName, String contextPath, String servletName)
            throws JeusException;

    /**
     * This operation precompiles all JSPs in the context. The option parameter
     * can be all or changed.
     *
     * @param nodeName node name
     * @param webContainerName web container name
     * @param userContext user context name
     * @param option The option parameter can be all, all+force or changed.
     * @return The mbean name list of precompiled JSPs result. The key is
     *         "mbeanName" and the value is "result".
     * @throws JeusManagementException if exceptions occur
     */
    public Map<String, String> precompileJsps(String nodeName, String webContainerName, String userContext, String option)
            throws JeusManagementException;

    /**
     * This operation suspends a specific web-tob-listener in a context. It also
     * suspends children which belong to that listener.
     *
     * @param nodeName       node name
     * @param webContainerName web container name
     * @return result
     * @throws JeusException if exceptions occur
     */
    public Map<String, Map<String, String>> suspendWebtobListener(String nodeName, String webContainerName)
            throws JeusException;

    /**
     * This operation resumes a specific web-tob-listener in a context. It also
     * resumes children which belong to that listener.
     *
     * @param nodeName       node name
     * @param webContainerName web container name
     * @return result
     * @throws JeusException if exceptions occur
     */
    public Map<String, Map<String, String>> resumeWebtobListener(String nodeName, String webContainerName)
            throws JeusException;

    /**
     * This operation suspends a specific servlet in a context.
     *
     * @param nodeName       node name
     * @param webContainerName web container name
     * @param servletName    servlet name
     * @return result
     * @throws JeusException if exceptions occur
     */
    public Map<String, Map<String, String>> suspendServlet(String nodeName, String webContainerName, String servletName)
            throws JeusException;

    /**
     * This operation resumes a specific servlet in a context.
     *
     * @param nodeName       node name
     * @param webContainerName web container name
     * @param servletName    servlet name
     * @return result
     * @throws JeusException if exceptions occur
     */
    public Map<String, Map<String, String>> resumeServlet(String nodeName, String webContainerName, String servletName)
            throws JeusException;

    /**
     * This operation enables a specific web context.
     *
     * @param contextPath web context path
     */
    public void enableAdminPurposeWebContext(String contextPath);

    /**
     * This operation disables a specific web context.
     *
     * @param contextPath web context path
     */
    public void disableAdminPurposeWebContext(String contextPath);

    /**
     * Outcome strings shared by implementations and clients. Compare against these constants
     * rather than retyped literals.
     */
    public static final String ACTION_SUCCESS = "SUCCEEDED";
    public static final String ACTION_FAIL = "FAILDED";
}
