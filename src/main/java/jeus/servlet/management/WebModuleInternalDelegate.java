/*
 * Forwards each management call for a web module to a separately supplied WebModuleInternal
 * object, so the MBean can be created with only its parent name and bound to the working module
 * later. setRealMBeanReference must run before any other method here, since each one dereferences
 * the stored reference. The target can be replaced at any time, and later calls then reach the new
 * one. Results and exceptions come back from the target unchanged.
 */
package jeus.servlet.management;

import java.util.Collection;
import java.util.Map;

import javax.enterprise.deploy.spi.TargetModuleID;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;

import jeus.deploy.deployer.description.type.JeusModuleType;
import jeus.deploy.deployer.state.ApplicationState;
import jeus.management.JMXManagerException;
import jeus.management.j2ee.J2EEManagedObjectSupport;
import jeus.management.j2ee.servlet.FilterInfo;
import jeus.management.j2ee.servlet.ListenerInfo;
import jeus.management.j2ee.servlet.ServletInfo;
import jeus.management.j2ee.servlet.ThreadStateInfo;
import jeus.management.j2ee.servlet.WebSocketEndpointInfo;
import jeus.util.ThreadPoolInfo;
import jeus.xml.binding.jeusDD.ApplicationType;

/**
 * Implements the MBean interface purely by delegation: it keeps no state of its own beyond the
 * single target reference, so all behaviour seen through it is the target's.
 */
public class WebModuleInternalDelegate extends J2EEManagedObjectSupport implements WebModuleInternalDelegateMBean {
    /**
     * Target of all delegated calls; it is null until setRealMBeanReference is called, so any call
     * before that throws NullPointerException. It is volatile so that a target set on one thread
     * is seen by management calls arriving on other threads.
     */
    private volatile WebModuleInternal realMBeanRef;

    /**
     * Passes only the parent object name to the superclass; the target is attached afterwards
     * through setRealMBeanReference.
     */
    public WebModuleInternalDelegate(ObjectName parent) {
        super(parent);
    }

    /**
     * Takes the permission name from the target instead of computing one, so the target must
     * already be set whenever this is invoked.
     */
    protected String initPermissionName() throws JMXManagerException {
        return realMBeanRef.initPermissionName();
    }

    /**
     * Binds or rebinds the target; a null argument makes every later delegated call fail with
     * NullPointerException.
     */
    public void setRealMBeanReference(WebModuleInternal realMBeanRef) {
        this.realMBeanRef = realMBeanRef;
    }

    /**
     * The int argument goes to the target unchanged, and the target alone decides how it affects
     * the returned thread states.
     */
    @Override
    public Collection<ThreadStateInfo> getAsyncBackgroundThreadPoolStates(int sortOption) {
        return realMBeanRef.getAsyncBackgroundThreadPoolStates(sortOption);
    }

    @Override
    public Collection<ThreadStateInfo> getAsyncDispatchThreadPoolStates(int sortOption) {
        return realMBeanRef.getAsyncDispatchThreadPoolStates(sortOption);
    }

    @Override
    public ThreadPoolInfo getWebSocketAsyncSendThreadPoolInfo(boolean displayInternalStack) {
        return realMBeanRef.getWebSocketAsyncSendThreadPoolInfo(displayInternalStack);
    }

    @Override
    public String[] getservlets() {
        return realMBeanRef.getservlets();
    }

    @Override
    public Collection<String> getServletNames() {
        return realMBeanRef.getServletNames();
    }

    @Override
    public String getContextGroupObjectName() {
        return realMBeanRef.getContextGroupObjectName();
    }

    @Override
    public String getContextGroupName() {
        return realMBeanRef.getContextGroupName();
    }

    @Override
    public String getWebContainerManagerObjectName() {
        return realMBeanRef.getWebContainerManagerObjectName();
    }

    @Override
    public String getRealDocBase() {
        return realMBeanRef.getRealDocBase();
    }

    @Override
    public String getContextPath() {
        return realMBeanRef.getContextPath();
    }

    @Override
    public String getTargetSessionClusterName() {
        return realMBeanRef.getTargetSessionClusterName();
    }

    @Override
    public String getContextName() {
        return realMBeanRef.getContextName();
    }

    /**
     * Context-control calls return the target's boolean result as is; this class adds no retry,
     * locking or state check around them.
     */
    @Override
    public boolean reload() {
        return realMBeanRef.reload();
    }

    @Override
    public boolean resumeContext() {
        return realMBeanRef.resumeContext();
    }

    @Override
    public boolean suspendContext() {
        return realMBeanRef.suspendContext();
    }

    @Override
    public boolean clearStatContext() {
        return realMBeanRef.clearStatContext();
    }

    /**
     * The pattern string reaches the target unchanged, and the target decides which servlets it
     * matches; the same holds for the other servlet-control calls below.
     */
    @Override
    public boolean suspendServlet(String pattern) {
        return realMBeanRef.suspendServlet(pattern);
    }

    @Override
    public boolean resumeServlet(String pattern) {
        return realMBeanRef.resumeServlet(pattern);
    }

    @Override
    public boolean terminateServlet(String pattern) {
        return realMBeanRef.terminateServlet(pattern);
    }

    @Override
    public boolean clearStatServlet(String pattern) {
        return realMBeanRef.clearStatServlet(pattern);
    }

    @Override
    public boolean restartServlet(String pattern) {
        return realMBeanRef.restartServlet(pattern);
    }

    @Override
    public Map<String, ServletInfo> getServlets() {
        return realMBeanRef.getServlets();
    }

    @Override
    public Map<String, FilterInfo> getFilters() {
        return realMBeanRef.getFilters();
    }

    @Override
    public Collection<ListenerInfo> getListeners() {
        return realMBeanRef.getListeners();
    }

    @Override
    public Collection<WebSocketEndpointInfo> getWebSocketEndpoints() {
        return realMBeanRef.getWebSocketEndpoints();
    }

    /**
     * Pairs with getAutoReload. Both go straight to the target, so after a rebind the new target's
     * value is what getAutoReload reports.
     */
    @Override
    public void setAutoReload(final String property) {
        realMBeanRef.setAutoReload(property);
    }

    @Override
    public String getAutoReload() {
        return realMBeanRef.getAutoReload();
    }

    public String getdeploymentDescriptor() throws Exception {
        return realMBeanRef.getdeploymentDescriptor();
    }

    public String getserver() throws Exception {
        return realMBeanRef.getserver();
    }

    public TargetModuleID getTargetModuleID() {
        return realMBeanRef.getTargetModuleID();
    }

    public String getjeusDeploymentPlan() throws Exception {
        return realMBeanRef.getjeusDeploymentPlan();
    }

    public JeusModuleType getModuleType() {
        return realMBeanRef.getModuleType();
    }

    public ApplicationType getApplicationType() {
        return realMBeanRef.getApplicationType();
    }

    /**
     * The three undeploy overloads differ only in the argument forwarded; checked exceptions
     * thrown by the target propagate to the caller unchanged.
     */
    public void undeploy() throws Exception {
        realMBeanRef.undeploy();
    }

    public void undeploy(final int gracefulTimeSec) throws Exception {
        realMBeanRef.undeploy(gracefulTimeSec);
    }

    public void undeploy(final boolean isForce) throws Exception {
        realMBeanRef.undeploy(isForce);
    }

    public void shutdown() throws Exception {
        realMBeanRef.shutdown();
    }

    public boolean isUndeployed() {
        return realMBeanRef.isUndeployed();
    }

    @Override
    public boolean isIsolatedClassloading() {
        return realMBeanRef.isIsolatedClassloading();
    }

    public boolean isSystemApp() {
        return realMBeanRef.isSystemApp();
    }

    public ApplicationState getState() {
        return realMBeanRef.getState();
    }

    @Override
    public Stats getstats() {
        return realMBeanRef.getstats();
    }

    public String[] getjavaVMs() throws Exception {
        return realMBeanRef.getjavaVMs();
    }

    /**
     * Returned as Object, so callers must cast to whatever concrete type the target supplies.
     */
    @Override
    public Object getJeusDeploymentDescriptorJaxb() {
        return realMBeanRef.getJeusDeploymentDescriptorJaxb();
    }

    @Override
    public boolean doesDDfileExist() {
        return realMBeanRef.doesDDfileExist();
    }
}
