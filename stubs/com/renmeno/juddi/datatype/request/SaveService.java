/*
 * Stand-in for com.renmeno.juddi.datatype.request.SaveService, the maker's copy of
 * org.apache.juddi.datatype.request.SaveService: hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 */
package com.renmeno.juddi.datatype.request;

import com.renmeno.juddi.datatype.RegistryObject;

public class SaveService extends org.apache.juddi.datatype.request.SaveService implements RegistryObject {

    public AuthInfo getAuthInfo() {
        return (AuthInfo) super.getAuthInfo();
    }
}
