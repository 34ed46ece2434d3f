/*
 * Stand-in for com.renmeno.axis.deployment.wsdd.WSDDJAXRPCHandlerInfoChain, the maker's copy of
 * org.apache.axis.deployment.wsdd.WSDDJAXRPCHandlerInfoChain: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.deployment.wsdd;

public class WSDDJAXRPCHandlerInfoChain extends org.apache.axis.deployment.wsdd.WSDDJAXRPCHandlerInfoChain {
}
