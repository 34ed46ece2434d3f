/*
 * Stand-in for com.renmeno.juddi.uuidgen.UUIDGenFactory, the maker's copy of org.apache.juddi.uuidgen.UUIDGenFactory:
 * hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 */
package com.renmeno.juddi.uuidgen;

public abstract class UUIDGenFactory extends org.apache.juddi.uuidgen.UUIDGenFactory {
}
