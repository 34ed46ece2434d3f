/*
 * Stand-in for com.renmeno.axis.description.JavaServiceDesc, the maker's copy of
 * org.apache.axis.description.JavaServiceDesc: hands on to the original from Apache Axis 1.4
 * (org.apache.axis:axis:1.4). It keeps the SOAP version given by the descriptor; the original's
 * engine answers each request in the version of the request.
 */
package com.renmeno.axis.description;

import org.apache.axis.soap.SOAPConstants;

public class JavaServiceDesc extends org.apache.axis.description.JavaServiceDesc implements ServiceDesc {

    private SOAPConstants soapConstants = SOAPConstants.SOAP11_CONSTANTS;

    public void setSoapVersionFromDD(String soapVersion) {
        soapConstants = "12".equals(soapVersion) ? SOAPConstants.SOAP12_CONSTANTS : SOAPConstants.SOAP11_CONSTANTS;
    }

    /**
     * The operations, each shown through the maker's type (its code casts them so).
     */
    public java.util.ArrayList getOperations() {
        java.util.ArrayList operations = new java.util.ArrayList();
        for (Object operation : super.getOperations()) {
            operations.add(OperationDesc.wrap((org.apache.axis.description.OperationDesc) operation));
        }
        return operations;
    }
}
