/*
 * Stand-in for com.renmeno.juddi.datatype.response.ServiceDetail, the maker's copy of
 * org.apache.juddi.datatype.response.ServiceDetail: hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 */
package com.renmeno.juddi.datatype.response;

import com.renmeno.juddi.datatype.RegistryObject;

public class ServiceDetail extends org.apache.juddi.datatype.response.ServiceDetail implements RegistryObject {
}
