/*
 * Stand-in for com.renmeno.axis.deployment.wsdd.WSDDService, the maker's copy of
 * org.apache.axis.deployment.wsdd.WSDDService: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 * Its service description is the maker's type (the original's package-private field is set to it),
 * and its parameter table is there from the start.
 */
package com.renmeno.axis.deployment.wsdd;

import com.renmeno.axis.description.JavaServiceDesc;
import com.renmeno.axis.description.ServiceDesc;

import java.lang.reflect.Field;

public class WSDDService extends org.apache.axis.deployment.wsdd.WSDDService {

    public WSDDService() {
        super();
        try {
            Field f = org.apache.axis.deployment.wsdd.WSDDService.class.getDeclaredField("desc");
            f.setAccessible(true);
            f.set(this, new JavaServiceDesc());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // A service made in code starts with an empty parameter table, which the original's
        // engine copies into the service's options (it has none only when read from a document
        // without parameters).
        parameters = new org.apache.axis.utils.LockableHashtable();
    }

    public ServiceDesc getServiceDesc() {
        return (ServiceDesc) super.getServiceDesc();
    }

    public WSDDRequestFlow getRequestFlow() {
        return (WSDDRequestFlow) super.getRequestFlow();
    }

    public WSDDResponseFlow getResponseFlow() {
        return (WSDDResponseFlow) super.getResponseFlow();
    }
}
