/*
 * Stand-in for com.renmeno.juddi.error.RequestDeniedException, the maker's copy of
 * org.apache.juddi.error.RequestDeniedException: hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 * It is a RegistryException of the maker's type too.
 */
package com.renmeno.juddi.error;

public class RequestDeniedException extends RegistryException {

    public RequestDeniedException(String msg) {
        super(new org.apache.juddi.error.RequestDeniedException(msg));
    }
}
