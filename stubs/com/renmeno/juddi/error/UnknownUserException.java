/*
 * Stand-in for com.renmeno.juddi.error.UnknownUserException, the maker's copy of
 * org.apache.juddi.error.UnknownUserException: hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 * It is a RegistryException of the maker's type too.
 */
package com.renmeno.juddi.error;

public class UnknownUserException extends RegistryException {

    public UnknownUserException(String msg) {
        super(new org.apache.juddi.error.UnknownUserException(msg));
    }
}
