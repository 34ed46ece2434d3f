/*
 * Stand-in for com.renmeno.axis.deployment.wsdd.WSDDJAXRPCHandlerInfo, the maker's copy of
 * org.apache.axis.deployment.wsdd.WSDDJAXRPCHandlerInfo: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.deployment.wsdd;

public class WSDDJAXRPCHandlerInfo extends org.apache.axis.deployment.wsdd.WSDDJAXRPCHandlerInfo {
}
