/*
 * Stand-in for com.renmeno.juddi.datatype.request.SaveSubscription, the maker's copy of
 * org.apache.juddi.datatype.request.SaveSubscription: hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 */
package com.renmeno.juddi.datatype.request;

import com.renmeno.juddi.datatype.RegistryObject;

public class SaveSubscription extends org.apache.juddi.datatype.request.SaveSubscription implements RegistryObject {

    public AuthInfo getAuthInfo() {
        return (AuthInfo) super.getAuthInfo();
    }
}
