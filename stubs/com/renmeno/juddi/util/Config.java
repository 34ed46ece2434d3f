/*
 * Stand-in for com.renmeno.juddi.util.Config, the maker's copy of org.apache.juddi.util.Config from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 * Written from its callers; the original's work is handed on where it has it.
 */
package com.renmeno.juddi.util;

public class Config {
}
