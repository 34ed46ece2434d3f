/*
 * Stand-in for com.renmeno.juddi.error.RegistryException, the maker's copy of
 * org.apache.juddi.error.RegistryException: hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 * The maker's subclasses are made from the original's exception of the same name, whose fault
 * code, fault string and disposition report (the UDDI error code) they take.
 */
package com.renmeno.juddi.error;

public class RegistryException extends org.apache.juddi.error.RegistryException {

    public RegistryException(String msg) {
        super(msg);
    }

    public RegistryException(Exception ex) {
        super(ex);
        if (ex instanceof org.apache.juddi.error.RegistryException) {
            org.apache.juddi.error.RegistryException r = (org.apache.juddi.error.RegistryException) ex;
            setFaultCode(r.getFaultCode());
            setFaultString(r.getFaultString());
            setFaultActor(r.getFaultActor());
            setDispositionReport(r.getDispositionReport());
        }
    }
}
