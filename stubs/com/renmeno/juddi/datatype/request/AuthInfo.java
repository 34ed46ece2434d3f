/*
 * Stand-in for com.renmeno.juddi.datatype.request.AuthInfo, the maker's copy of
 * org.apache.juddi.datatype.request.AuthInfo: hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 */
package com.renmeno.juddi.datatype.request;

import com.renmeno.juddi.datatype.RegistryObject;

public class AuthInfo extends org.apache.juddi.datatype.request.AuthInfo implements RegistryObject {

    public AuthInfo() {
        super();
    }

    public AuthInfo(String info) {
        super(info);
    }
}
