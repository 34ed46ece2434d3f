/*
 * Stand-in for com.renmeno.axis.handlers.soap.SOAPService, the maker's copy of
 * org.apache.axis.handlers.soap.SOAPService: hands on to the original from Apache Axis 1.4
 * (org.apache.axis:axis:1.4). A service that the original deployed is shown through this type,
 * every call passed on to it.
 */
package com.renmeno.axis.handlers.soap;

import com.renmeno.axis.Handler;

public class SOAPService extends org.apache.axis.handlers.soap.SOAPService implements Handler {

    private final org.apache.axis.handlers.soap.SOAPService service;

    /**
     * The superclass part built here is never used; only the calls overridden in this stub reach
     * the wrapped service, and equals and hashCode are not passed on, so a wrapper never equals
     * the service it wraps.
     */
    private SOAPService(org.apache.axis.handlers.soap.SOAPService service) {
        this.service = service;
    }

    /**
     * A service of the original's type gets a new wrapper on every call, so two wraps of one
     * service give objects that are not ==; in the maker's class, services are already of this
     * type and come back as they are.
     */
    public static SOAPService wrap(org.apache.axis.handlers.soap.SOAPService service) {
        if (service == null || service instanceof SOAPService) {
            return (SOAPService) service;
        }
        return new SOAPService(service);
    }

    public void addSession(org.apache.axis.session.Session p0) {
        service.addSession(p0);
    }

    public void clearSessions() {
        service.clearSessions();
    }

    public java.util.ArrayList getServiceActors() {
        return service.getServiceActors();
    }

    public java.util.ArrayList getActors() {
        return service.getActors();
    }

    public java.util.List getRoles() {
        return service.getRoles();
    }

    public void setRoles(java.util.List p0) {
        service.setRoles(p0);
    }

    public org.apache.axis.encoding.TypeMappingRegistry getTypeMappingRegistry() {
        return service.getTypeMappingRegistry();
    }

    public void setEngine(org.apache.axis.AxisEngine p0) {
        service.setEngine(p0);
    }

    public org.apache.axis.AxisEngine getEngine() {
        return service.getEngine();
    }

    public boolean availableFromTransport(String p0) {
        return service.availableFromTransport(p0);
    }

    public org.apache.axis.constants.Style getStyle() {
        return service.getStyle();
    }

    public void setStyle(org.apache.axis.constants.Style p0) {
        service.setStyle(p0);
    }

    public org.apache.axis.constants.Use getUse() {
        return service.getUse();
    }

    public void setUse(org.apache.axis.constants.Use p0) {
        service.setUse(p0);
    }

    public org.apache.axis.description.ServiceDesc getServiceDescription() {
        return service.getServiceDescription();
    }

    public org.apache.axis.description.ServiceDesc getInitializedServiceDesc(org.apache.axis.MessageContext p0) throws org.apache.axis.AxisFault {
        return service.getInitializedServiceDesc(p0);
    }

    public void setServiceDescription(org.apache.axis.description.ServiceDesc p0) {
        service.setServiceDescription(p0);
    }

    public void setPropertyParent(java.util.Hashtable p0) {
        service.setPropertyParent(p0);
    }

    public void generateWSDL(org.apache.axis.MessageContext p0) throws org.apache.axis.AxisFault {
        service.generateWSDL(p0);
    }

    public void start() {
        service.start();
    }

    public void stop() {
        service.stop();
    }

    public boolean isRunning() {
        return service.isRunning();
    }

    public void enableTransport(String p0) {
        service.enableTransport(p0);
    }

    public void disableTransport(String p0) {
        service.disableTransport(p0);
    }

    public boolean needsHighFidelityRecording() {
        return service.needsHighFidelityRecording();
    }

    public void setHighFidelityRecording(boolean p0) {
        service.setHighFidelityRecording(p0);
    }

    public int getSendType() {
        return service.getSendType();
    }

    public void setSendType(int p0) {
        service.setSendType(p0);
    }

    public void invoke(org.apache.axis.MessageContext p0) throws org.apache.axis.AxisFault {
        service.invoke(p0);
    }

    public org.apache.axis.Handler getRequestHandler() {
        return service.getRequestHandler();
    }

    public org.apache.axis.Handler getPivotHandler() {
        return service.getPivotHandler();
    }

    public org.apache.axis.Handler getResponseHandler() {
        return service.getResponseHandler();
    }

    public void init() {
        service.init();
    }

    public void cleanup() {
        service.cleanup();
    }

    public void onFault(org.apache.axis.MessageContext p0) {
        service.onFault(p0);
    }

    public boolean canHandleBlock(javax.xml.namespace.QName p0) {
        return service.canHandleBlock(p0);
    }

    public void addHandler(org.apache.axis.Handler p0) {
        service.addHandler(p0);
    }

    public boolean contains(org.apache.axis.Handler p0) {
        return service.contains(p0);
    }

    public org.apache.axis.Handler[] getHandlers() {
        return service.getHandlers();
    }

    public org.w3c.dom.Element getDeploymentData(org.w3c.dom.Document p0) {
        return service.getDeploymentData(p0);
    }

    public void setOption(String p0, Object p1) {
        service.setOption(p0, p1);
    }

    public boolean setOptionDefault(String p0, Object p1) {
        return service.setOptionDefault(p0, p1);
    }

    public Object getOption(String p0) {
        return service.getOption(p0);
    }

    public java.util.Hashtable getOptions() {
        return service.getOptions();
    }

    public void setOptions(java.util.Hashtable p0) {
        service.setOptions(p0);
    }

    public void setName(String p0) {
        service.setName(p0);
    }

    public String getName() {
        return service.getName();
    }

    public java.util.List getUnderstoodHeaders() {
        return service.getUnderstoodHeaders();
    }

}
