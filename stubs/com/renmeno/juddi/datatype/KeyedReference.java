/*
 * Stand-in for com.renmeno.juddi.datatype.KeyedReference, the maker's copy of
 * org.apache.juddi.datatype.KeyedReference: hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 */
package com.renmeno.juddi.datatype;

public class KeyedReference extends org.apache.juddi.datatype.KeyedReference implements RegistryObject {
}
