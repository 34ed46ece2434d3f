/*
 * Stand-in for com.renmeno.axis.MessageContext, the maker's copy of org.apache.axis.MessageContext:
 * hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 * A context that the original made (as its client does) is shown through this type by wrap,
 * every call passed on to it.
 * The maker's engine took messages of any SAAJ implementation: a message of another one (the
 * web services servlet reads requests with the default MessageFactory) is read into the
 * original's message type, MIME headers included.
 */
package com.renmeno.axis;

import com.renmeno.axis.description.OperationDesc;

public class MessageContext extends org.apache.axis.MessageContext {

    public MessageContext(org.apache.axis.AxisEngine engine) {
        super(engine);
    }

    public static MessageContext wrap(org.apache.axis.MessageContext mc) {
        if (mc == null || mc instanceof MessageContext) {
            return (MessageContext) mc;
        }
        return new View(mc);
    }

    public static MessageContext getCurrentContext() {
        return wrap(org.apache.axis.MessageContext.getCurrentContext());
    }

    public OperationDesc getOperation() {
        return OperationDesc.wrap(super.getOperation());
    }

    public void setMessage(javax.xml.soap.SOAPMessage message) {
        super.setMessage(toEngineMessage(message));
    }

    static javax.xml.soap.SOAPMessage toEngineMessage(javax.xml.soap.SOAPMessage message) {
        if (message == null || message instanceof org.apache.axis.Message) {
            return message;
        }
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            message.saveChanges();
            message.writeTo(out);
            javax.xml.soap.MimeHeaders headers = message.getMimeHeaders();
            String[] type = headers.getHeader("Content-Type");
            String[] location = headers.getHeader("Content-Location");
            org.apache.axis.Message converted = new org.apache.axis.Message(new java.io.ByteArrayInputStream(out.toByteArray()),
                false, type == null ? null : type[0], location == null ? null : location[0]);
            for (java.util.Iterator i = headers.getAllHeaders(); i.hasNext();) {
                javax.xml.soap.MimeHeader h = (javax.xml.soap.MimeHeader) i.next();
                if (converted.getMimeHeaders().getHeader(h.getName()) == null) {
                    converted.getMimeHeaders().addHeader(h.getName(), h.getValue());
                }
            }
            return converted;
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read the SOAP message: " + e, e);
        }
    }

    /** The response message as the engine holds it (the maker's name). */
    public org.apache.axis.Message getResponseInternalMessage() {
        return getResponseMessage();
    }

    private static class View extends MessageContext {

        private final org.apache.axis.MessageContext mc;

        /** Made without an engine: the original's constructor would otherwise call the methods
         * passed on to mc before mc is set. The engine is mc's. */
        View(org.apache.axis.MessageContext mc) {
            super(null);
            this.mc = mc;
        }

        public OperationDesc getOperation() {
            return OperationDesc.wrap(mc.getOperation());
        }

        public void setOperation(org.apache.axis.description.OperationDesc p0) {
            mc.setOperation(p0);
        }

        public org.apache.axis.description.OperationDesc[] getPossibleOperationsByQName(javax.xml.namespace.QName p0) throws org.apache.axis.AxisFault {
            return mc.getPossibleOperationsByQName(p0);
        }

        public org.apache.axis.description.OperationDesc getOperationByQName(javax.xml.namespace.QName p0) throws org.apache.axis.AxisFault {
            return mc.getOperationByQName(p0);
        }

        public void setTypeMappingRegistry(org.apache.axis.encoding.TypeMappingRegistry p0) {
            mc.setTypeMappingRegistry(p0);
        }

        public org.apache.axis.encoding.TypeMappingRegistry getTypeMappingRegistry() {
            return mc.getTypeMappingRegistry();
        }

        public org.apache.axis.encoding.TypeMapping getTypeMapping() {
            return mc.getTypeMapping();
        }

        public String getTransportName() {
            return mc.getTransportName();
        }

        public void setTransportName(String p0) {
            mc.setTransportName(p0);
        }

        public org.apache.axis.soap.SOAPConstants getSOAPConstants() {
            return mc.getSOAPConstants();
        }

        public void setSOAPConstants(org.apache.axis.soap.SOAPConstants p0) {
            mc.setSOAPConstants(p0);
        }

        public org.apache.axis.schema.SchemaVersion getSchemaVersion() {
            return mc.getSchemaVersion();
        }

        public void setSchemaVersion(org.apache.axis.schema.SchemaVersion p0) {
            mc.setSchemaVersion(p0);
        }

        public org.apache.axis.session.Session getSession() {
            return mc.getSession();
        }

        public void setSession(org.apache.axis.session.Session p0) {
            mc.setSession(p0);
        }

        public boolean isEncoded() {
            return mc.isEncoded();
        }

        public void setMaintainSession(boolean p0) {
            mc.setMaintainSession(p0);
        }

        public boolean getMaintainSession() {
            return mc.getMaintainSession();
        }

        public org.apache.axis.Message getRequestMessage() {
            return mc.getRequestMessage();
        }

        public void setRequestMessage(org.apache.axis.Message p0) {
            mc.setRequestMessage(p0);
        }

        public org.apache.axis.Message getResponseMessage() {
            return mc.getResponseMessage();
        }

        public void setResponseMessage(org.apache.axis.Message p0) {
            mc.setResponseMessage(p0);
        }

        public org.apache.axis.Message getCurrentMessage() {
            return mc.getCurrentMessage();
        }

        public javax.xml.soap.SOAPMessage getMessage() {
            return mc.getMessage();
        }

        public void setCurrentMessage(org.apache.axis.Message p0) {
            mc.setCurrentMessage(p0);
        }

        public void setMessage(javax.xml.soap.SOAPMessage p0) {
            mc.setMessage(toEngineMessage(p0));
        }

        public boolean getPastPivot() {
            return mc.getPastPivot();
        }

        public void setPastPivot(boolean p0) {
            mc.setPastPivot(p0);
        }

        public void setTimeout(int p0) {
            mc.setTimeout(p0);
        }

        public int getTimeout() {
            return mc.getTimeout();
        }

        public java.lang.ClassLoader getClassLoader() {
            return mc.getClassLoader();
        }

        public void setClassLoader(java.lang.ClassLoader p0) {
            mc.setClassLoader(p0);
        }

        public String getTargetService() {
            return mc.getTargetService();
        }

        public org.apache.axis.AxisEngine getAxisEngine() {
            return mc.getAxisEngine();
        }

        public void setTargetService(String p0) throws org.apache.axis.AxisFault {
            mc.setTargetService(p0);
        }

        public org.apache.axis.handlers.soap.SOAPService getService() {
            return mc.getService();
        }

        public void setService(org.apache.axis.handlers.soap.SOAPService p0) throws org.apache.axis.AxisFault {
            mc.setService(p0);
        }

        public boolean isClient() {
            return mc.isClient();
        }

        public String getStrProp(String p0) {
            return mc.getStrProp(p0);
        }

        public boolean isPropertyTrue(String p0) {
            return mc.isPropertyTrue(p0);
        }

        public boolean isPropertyTrue(String p0, boolean p1) {
            return mc.isPropertyTrue(p0, p1);
        }

        public void setProperty(String p0, Object p1) {
            mc.setProperty(p0, p1);
        }

        public boolean containsProperty(String p0) {
            return mc.containsProperty(p0);
        }

        public java.util.Iterator getPropertyNames() {
            return mc.getPropertyNames();
        }

        public java.util.Iterator getAllPropertyNames() {
            return mc.getAllPropertyNames();
        }

        public Object getProperty(String p0) {
            return mc.getProperty(p0);
        }

        public void setPropertyParent(java.util.Hashtable p0) {
            mc.setPropertyParent(p0);
        }

        public void setUsername(String p0) {
            mc.setUsername(p0);
        }

        public String getUsername() {
            return mc.getUsername();
        }

        public void setPassword(String p0) {
            mc.setPassword(p0);
        }

        public String getPassword() {
            return mc.getPassword();
        }

        public org.apache.axis.constants.Style getOperationStyle() {
            return mc.getOperationStyle();
        }

        public org.apache.axis.constants.Use getOperationUse() {
            return mc.getOperationUse();
        }

        public void setUseSOAPAction(boolean p0) {
            mc.setUseSOAPAction(p0);
        }

        public boolean useSOAPAction() {
            return mc.useSOAPAction();
        }

        public void setSOAPActionURI(String p0) throws java.lang.IllegalArgumentException {
            mc.setSOAPActionURI(p0);
        }

        public String getSOAPActionURI() {
            return mc.getSOAPActionURI();
        }

        public void setEncodingStyle(String p0) {
            mc.setEncodingStyle(p0);
        }

        public String getEncodingStyle() {
            return mc.getEncodingStyle();
        }

        public void removeProperty(String p0) {
            mc.removeProperty(p0);
        }

        public void reset() {
            mc.reset();
        }

        public boolean isHighFidelity() {
            return mc.isHighFidelity();
        }

        public void setHighFidelity(boolean p0) {
            mc.setHighFidelity(p0);
        }

        public String[] getRoles() {
            return mc.getRoles();
        }

        public void setRoles(String[] p0) {
            mc.setRoles(p0);
        }

        public void dispose() {
            mc.dispose();
        }

    }
}
