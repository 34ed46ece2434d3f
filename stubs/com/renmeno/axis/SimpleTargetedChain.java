/*
 * Stand-in for com.renmeno.axis.SimpleTargetedChain, the maker's copy of
 * org.apache.axis.SimpleTargetedChain: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis;

public class SimpleTargetedChain extends org.apache.axis.SimpleTargetedChain implements Handler {

    public SimpleTargetedChain() {
        super();
    }

    public SimpleTargetedChain(org.apache.axis.Handler reqHandler, org.apache.axis.Handler pivHandler,
            org.apache.axis.Handler respHandler) {
        super(reqHandler, pivHandler, respHandler);
    }
}
