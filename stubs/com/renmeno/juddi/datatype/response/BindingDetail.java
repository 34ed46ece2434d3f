/*
 * Stand-in for com.renmeno.juddi.datatype.response.BindingDetail, the maker's copy of
 * org.apache.juddi.datatype.response.BindingDetail: hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 */
package com.renmeno.juddi.datatype.response;

import com.renmeno.juddi.datatype.RegistryObject;

public class BindingDetail extends org.apache.juddi.datatype.response.BindingDetail implements RegistryObject {
}
