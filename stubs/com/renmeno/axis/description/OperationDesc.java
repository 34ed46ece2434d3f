/*
 * Stand-in for com.renmeno.axis.description.OperationDesc, the maker's copy of
 * org.apache.axis.description.OperationDesc: hands on to the original from Apache Axis 1.4
 * (org.apache.axis:axis:1.4). An operation that the original described is shown through this
 * type, every call passed on to it.
 */
package com.renmeno.axis.description;

public class OperationDesc extends org.apache.axis.description.OperationDesc {

    private final org.apache.axis.description.OperationDesc desc;

    /**
     * The inherited description part stays empty; only the calls overridden in this stub reach the
     * wrapped operation, and equals and hashCode are not passed on, so a wrapper never equals the
     * operation it wraps.
     */
    private OperationDesc(org.apache.axis.description.OperationDesc desc) {
        this.desc = desc;
    }

    /**
     * An operation of the original's type gets a new wrapper on each call, so two lists from
     * JavaServiceDesc.getOperations hold different objects for one operation; in the maker's
     * class, operations are already of this type and come back as they are.
     */
    public static OperationDesc wrap(org.apache.axis.description.OperationDesc desc) {
        if (desc == null || desc instanceof OperationDesc) {
            return (OperationDesc) desc;
        }
        return new OperationDesc(desc);
    }

    public String getName() {
        return desc.getName();
    }

    public void setName(String p0) {
        desc.setName(p0);
    }

    public String getDocumentation() {
        return desc.getDocumentation();
    }

    public void setDocumentation(String p0) {
        desc.setDocumentation(p0);
    }

    public javax.xml.namespace.QName getReturnQName() {
        return desc.getReturnQName();
    }

    public void setReturnQName(javax.xml.namespace.QName p0) {
        desc.setReturnQName(p0);
    }

    public javax.xml.namespace.QName getReturnType() {
        return desc.getReturnType();
    }

    public void setReturnType(javax.xml.namespace.QName p0) {
        desc.setReturnType(p0);
    }

    public Class getReturnClass() {
        return desc.getReturnClass();
    }

    public void setReturnClass(Class p0) {
        desc.setReturnClass(p0);
    }

    public javax.xml.namespace.QName getElementQName() {
        return desc.getElementQName();
    }

    public void setElementQName(javax.xml.namespace.QName p0) {
        desc.setElementQName(p0);
    }

    public org.apache.axis.description.ServiceDesc getParent() {
        return desc.getParent();
    }

    public void setParent(org.apache.axis.description.ServiceDesc p0) {
        desc.setParent(p0);
    }

    public String getSoapAction() {
        return desc.getSoapAction();
    }

    public void setSoapAction(String p0) {
        desc.setSoapAction(p0);
    }

    public void setStyle(org.apache.axis.constants.Style p0) {
        desc.setStyle(p0);
    }

    public org.apache.axis.constants.Style getStyle() {
        return desc.getStyle();
    }

    public void setUse(org.apache.axis.constants.Use p0) {
        desc.setUse(p0);
    }

    public org.apache.axis.constants.Use getUse() {
        return desc.getUse();
    }

    public void addParameter(org.apache.axis.description.ParameterDesc p0) {
        desc.addParameter(p0);
    }

    public void addParameter(javax.xml.namespace.QName p0, javax.xml.namespace.QName p1, Class p2, byte p3, boolean p4, boolean p5) {
        desc.addParameter(p0, p1, p2, p3, p4, p5);
    }

    public org.apache.axis.description.ParameterDesc getParameter(int p0) {
        return desc.getParameter(p0);
    }

    public java.util.ArrayList getParameters() {
        return desc.getParameters();
    }

    public void setParameters(java.util.ArrayList p0) {
        desc.setParameters(p0);
    }

    public int getNumInParams() {
        return desc.getNumInParams();
    }

    public int getNumOutParams() {
        return desc.getNumOutParams();
    }

    public int getNumParams() {
        return desc.getNumParams();
    }

    public java.lang.reflect.Method getMethod() {
        return desc.getMethod();
    }

    public void setMethod(java.lang.reflect.Method p0) {
        desc.setMethod(p0);
    }

    public boolean isReturnHeader() {
        return desc.isReturnHeader();
    }

    public void setReturnHeader(boolean p0) {
        desc.setReturnHeader(p0);
    }

    public org.apache.axis.description.ParameterDesc getParamByQName(javax.xml.namespace.QName p0) {
        return desc.getParamByQName(p0);
    }

    public org.apache.axis.description.ParameterDesc getInputParamByQName(javax.xml.namespace.QName p0) {
        return desc.getInputParamByQName(p0);
    }

    public org.apache.axis.description.ParameterDesc getOutputParamByQName(javax.xml.namespace.QName p0) {
        return desc.getOutputParamByQName(p0);
    }

    public java.util.ArrayList getAllInParams() {
        return desc.getAllInParams();
    }

    public java.util.ArrayList getAllOutParams() {
        return desc.getAllOutParams();
    }

    public java.util.ArrayList getOutParams() {
        return desc.getOutParams();
    }

    public void addFault(org.apache.axis.description.FaultDesc p0) {
        desc.addFault(p0);
    }

    public java.util.ArrayList getFaults() {
        return desc.getFaults();
    }

    public org.apache.axis.description.FaultDesc getFaultByClass(Class p0) {
        return desc.getFaultByClass(p0);
    }

    public org.apache.axis.description.FaultDesc getFaultByClass(Class p0, boolean p1) {
        return desc.getFaultByClass(p0, p1);
    }

    public org.apache.axis.description.FaultDesc getFaultByQName(javax.xml.namespace.QName p0) {
        return desc.getFaultByQName(p0);
    }

    public org.apache.axis.description.FaultDesc getFaultByXmlType(javax.xml.namespace.QName p0) {
        return desc.getFaultByXmlType(p0);
    }

    public org.apache.axis.description.ParameterDesc getReturnParamDesc() {
        return desc.getReturnParamDesc();
    }

    public String toString() {
        return desc.toString();
    }

    public String toString(String p0) {
        return desc.toString(p0);
    }

    public int getMessageOperationStyle() {
        return desc.getMessageOperationStyle();
    }

    public void setMessageOperationStyle(int p0) {
        desc.setMessageOperationStyle(p0);
    }

    public javax.wsdl.OperationType getMep() {
        return desc.getMep();
    }

    public void setMep(javax.wsdl.OperationType p0) {
        desc.setMep(p0);
    }

    public void setMep(String p0) {
        desc.setMep(p0);
    }

}
