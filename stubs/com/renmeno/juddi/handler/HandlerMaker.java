/*
 * Stand-in for com.renmeno.juddi.handler.HandlerMaker, the maker's copy of org.apache.juddi.handler.HandlerMaker from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 * Written from its callers; the original's work is handed on where it has it.
 */
package com.renmeno.juddi.handler;

public class HandlerMaker {
}
