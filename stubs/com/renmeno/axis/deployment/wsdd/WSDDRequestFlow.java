/*
 * Stand-in for com.renmeno.axis.deployment.wsdd.WSDDRequestFlow, the maker's copy of
 * org.apache.axis.deployment.wsdd.WSDDRequestFlow: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.deployment.wsdd;

public class WSDDRequestFlow extends org.apache.axis.deployment.wsdd.WSDDRequestFlow {
}
