/*
 * Stand-in for com.renmeno.axis.wsdl.fromJava.OperationMapping, a class the maker added to its copy
 * of Apache Axis: how one Java method maps to a WSDL operation, handed to the java2wsdl emitter.
 * Written from its callers.
 */
package com.renmeno.axis.wsdl.fromJava;

import java.util.List;

public class OperationMapping {

    private String javaName;
    private String wsdlName;
    private Boolean oneWay;
    private String soapAction;
    private List parameterMappings;
    private ReturnMapping returnMapping;

    public String getJavaName() {
        return javaName;
    }

    public void setJavaName(String javaName) {
        this.javaName = javaName;
    }

    public String getWsdlName() {
        return wsdlName;
    }

    public void setWsdlName(String wsdlName) {
        this.wsdlName = wsdlName;
    }

    public Boolean getOneWay() {
        return oneWay;
    }

    public void setOneWay(Boolean oneWay) {
        this.oneWay = oneWay;
    }

    public String getSoapAction() {
        return soapAction;
    }

    public void setSoapAction(String soapAction) {
        this.soapAction = soapAction;
    }

    public List getParameterMappings() {
        return parameterMappings;
    }

    public void setParameterMappings(List parameterMappings) {
        this.parameterMappings = parameterMappings;
    }

    public ReturnMapping getReturnMapping() {
        return returnMapping;
    }

    public void setReturnMapping(ReturnMapping returnMapping) {
        this.returnMapping = returnMapping;
    }
}
