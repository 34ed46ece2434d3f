/*
 * Stand-in for com.renmeno.juddi.datatype.publisher.Publisher, the maker's copy of
 * org.apache.juddi.datatype.publisher.Publisher: hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 */
package com.renmeno.juddi.datatype.publisher;

import com.renmeno.juddi.datatype.RegistryObject;

public class Publisher extends org.apache.juddi.datatype.publisher.Publisher implements RegistryObject {
}
