/*
 * Stand-in for com.renmeno.axis.deployment.wsdd.WSDDResponseFlow, the maker's copy of
 * org.apache.axis.deployment.wsdd.WSDDResponseFlow: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 * The maker added addHandlerAhead, which puts a handler first in the flow.
 */
package com.renmeno.axis.deployment.wsdd;

public class WSDDResponseFlow extends org.apache.axis.deployment.wsdd.WSDDResponseFlow {

    public void addHandlerAhead(org.apache.axis.deployment.wsdd.WSDDHandler handler) {
        getHandlers().add(0, handler);
    }
}
