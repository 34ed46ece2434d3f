/*
 * Stand-in for com.renmeno.juddi.auth.Authenticator, the maker's copy of
 * org.apache.juddi.auth.Authenticator: hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 */
package com.renmeno.juddi.auth;

import com.renmeno.juddi.error.RegistryException;

public interface Authenticator extends org.apache.juddi.auth.Authenticator {

    String authenticate(String userID, String credential) throws RegistryException;
}
