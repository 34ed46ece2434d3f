/*
 * Stand-in for com.renmeno.juddi.util.Loader, the maker's copy of org.apache.juddi.util.Loader:
 * hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 */
package com.renmeno.juddi.util;

public class Loader extends org.apache.juddi.util.Loader {
}
