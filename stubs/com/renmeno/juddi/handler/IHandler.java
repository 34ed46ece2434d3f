/*
 * Stand-in for com.renmeno.juddi.handler.IHandler, the maker's copy of
 * org.apache.juddi.handler.IHandler from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1): reads a registry object from its XML element.
 */
package com.renmeno.juddi.handler;

import org.w3c.dom.Element;

public interface IHandler {

    org.apache.juddi.datatype.RegistryObject unmarshal(Element element);
}
