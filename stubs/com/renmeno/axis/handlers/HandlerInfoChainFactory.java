/*
 * Stand-in for com.renmeno.axis.handlers.HandlerInfoChainFactory, the maker's copy of
 * org.apache.axis.handlers.HandlerInfoChainFactory: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.handlers;

import java.util.List;

public class HandlerInfoChainFactory extends org.apache.axis.handlers.HandlerInfoChainFactory {

    public HandlerInfoChainFactory(List handlerInfos) {
        super(handlerInfos);
    }
}
