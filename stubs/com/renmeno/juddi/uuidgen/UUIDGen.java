/*
 * Stand-in for com.renmeno.juddi.uuidgen.UUIDGen, the maker's copy of
 * org.apache.juddi.uuidgen.UUIDGen: hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 */
package com.renmeno.juddi.uuidgen;

public interface UUIDGen extends org.apache.juddi.uuidgen.UUIDGen {
}
