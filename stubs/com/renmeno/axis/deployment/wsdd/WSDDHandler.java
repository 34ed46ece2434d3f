/*
 * Stand-in for com.renmeno.axis.deployment.wsdd.WSDDHandler, the maker's copy of
 * org.apache.axis.deployment.wsdd.WSDDHandler: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 * The maker added setOption, for an option that is an object rather than a string.
 */
package com.renmeno.axis.deployment.wsdd;

public class WSDDHandler extends org.apache.axis.deployment.wsdd.WSDDHandler {

    public void setOption(String name, Object value) {
        getParametersTable().put(name, value);
    }
}
