/*
 * Stand-in for com.renmeno.axis.description.ServiceDesc, the maker's copy of
 * org.apache.axis.description.ServiceDesc: hands on to the original from Apache Axis 1.4
 * (org.apache.axis:axis:1.4).
 * The maker added the SOAP version that the server's web services descriptor gives a port
 * ("11" or "12").
 */
package com.renmeno.axis.description;

public interface ServiceDesc extends org.apache.axis.description.ServiceDesc {

    void setSoapVersionFromDD(String soapVersion);
}
