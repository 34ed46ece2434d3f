/*
 * Stand-in for com.renmeno.juddi.datatype.CategoryBag, the maker's copy of
 * org.apache.juddi.datatype.CategoryBag: hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 */
package com.renmeno.juddi.datatype;

public class CategoryBag extends org.apache.juddi.datatype.CategoryBag implements RegistryObject {
}
