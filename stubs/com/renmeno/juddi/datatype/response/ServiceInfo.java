/*
 * Stand-in for com.renmeno.juddi.datatype.response.ServiceInfo, the maker's copy of
 * org.apache.juddi.datatype.response.ServiceInfo: hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 */
package com.renmeno.juddi.datatype.response;

import com.renmeno.juddi.datatype.RegistryObject;

public class ServiceInfo extends org.apache.juddi.datatype.response.ServiceInfo implements RegistryObject {
}
