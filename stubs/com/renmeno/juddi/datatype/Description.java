/*
 * Stand-in for com.renmeno.juddi.datatype.Description, the maker's copy of
 * org.apache.juddi.datatype.Description: hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 */
package com.renmeno.juddi.datatype;

public class Description extends org.apache.juddi.datatype.Description implements RegistryObject {
}
