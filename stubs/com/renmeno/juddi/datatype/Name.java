/*
 * Stand-in for com.renmeno.juddi.datatype.Name, the maker's copy of
 * org.apache.juddi.datatype.Name: hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 */
package com.renmeno.juddi.datatype;

public class Name extends org.apache.juddi.datatype.Name implements RegistryObject {
}
