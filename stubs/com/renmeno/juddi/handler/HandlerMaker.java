/*
 * Stand-in for com.renmeno.juddi.handler.HandlerMaker, the maker's copy of
 * org.apache.juddi.handler.HandlerMaker: hands on to the handlers of the original from
 * jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1); what they read is given in the maker's types.
 */
package com.renmeno.juddi.handler;

import com.renmeno.juddi.datatype.RegistryObject;

import org.w3c.dom.Element;

public class HandlerMaker {

    private static final HandlerMaker maker = new HandlerMaker();

    private HandlerMaker() {
    }

    public static HandlerMaker getInstance() {
        return maker;
    }

    public IHandler lookup(String name) {
        final org.apache.juddi.handler.IHandler handler = org.apache.juddi.handler.HandlerMaker.getInstance().lookup(name);
        if (handler == null) {
            return null;
        }
        return new IHandler() {
            public org.apache.juddi.datatype.RegistryObject unmarshal(Element element) {
                return (org.apache.juddi.datatype.RegistryObject) RegistryObject.own(handler.unmarshal(element));
            }
        };
    }
}
