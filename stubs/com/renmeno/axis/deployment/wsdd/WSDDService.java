/*
 * Stand-in for com.renmeno.axis.deployment.wsdd.WSDDService, the maker's copy of
 * org.apache.axis.deployment.wsdd.WSDDService: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.deployment.wsdd;

public class WSDDService extends org.apache.axis.deployment.wsdd.WSDDService {

    public WSDDRequestFlow getRequestFlow() {
        return (WSDDRequestFlow) super.getRequestFlow();
    }

    public WSDDResponseFlow getResponseFlow() {
        return (WSDDResponseFlow) super.getResponseFlow();
    }
}
