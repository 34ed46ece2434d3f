/*
 * Stand-in for com.renmeno.juddi.handler.IHandler, the maker's copy of org.apache.juddi.handler.IHandler:
 * hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 */
package com.renmeno.juddi.handler;

public interface IHandler extends org.apache.juddi.handler.IHandler {
}
