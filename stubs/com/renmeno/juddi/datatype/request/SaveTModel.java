/*
 * Stand-in for com.renmeno.juddi.datatype.request.SaveTModel, the maker's copy of
 * org.apache.juddi.datatype.request.SaveTModel: hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 */
package com.renmeno.juddi.datatype.request;

import com.renmeno.juddi.datatype.RegistryObject;

public class SaveTModel extends org.apache.juddi.datatype.request.SaveTModel implements RegistryObject {

    public AuthInfo getAuthInfo() {
        return (AuthInfo) super.getAuthInfo();
    }
}
