/*
 * Stand-in for com.renmeno.axis.wsdl.fromJava.ReturnMapping, a class the maker added to its copy of
 * Apache Axis: how a method's return value maps to the WSDL (part name, location, MIME type).
 * Written from its callers.
 */
package com.renmeno.axis.wsdl.fromJava;

public class ReturnMapping {

    private String wsdlName;
    private int location;
    private String mimeType;

    public String getWsdlName() {
        return wsdlName;
    }

    public void setWsdlName(String wsdlName) {
        this.wsdlName = wsdlName;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
