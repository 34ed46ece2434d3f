/*
 * Stand-in for com.renmeno.juddi.error.UnsupportedException, the maker's copy of
 * org.apache.juddi.error.UnsupportedException: hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 * It is a RegistryException of the maker's type too.
 */
package com.renmeno.juddi.error;

public class UnsupportedException extends RegistryException {

    public UnsupportedException(String msg) {
        super(new org.apache.juddi.error.UnsupportedException(msg));
    }
}
