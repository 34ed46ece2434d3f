/*
 * Stand-in for com.renmeno.axis.deployment.wsdd.WSDDTransport, the maker's copy of
 * org.apache.axis.deployment.wsdd.WSDDTransport: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 * Its handler is of the maker's SimpleTargetedChain type.
 */
package com.renmeno.axis.deployment.wsdd;

import com.renmeno.axis.SimpleTargetedChain;

import org.apache.axis.ConfigurationException;
import org.apache.axis.EngineConfiguration;
import org.apache.axis.Handler;

public class WSDDTransport extends org.apache.axis.deployment.wsdd.WSDDTransport {

    public Handler makeNewInstance(EngineConfiguration registry) throws ConfigurationException {
        Handler h = super.makeNewInstance(registry);
        if (!(h instanceof org.apache.axis.SimpleTargetedChain) || h instanceof SimpleTargetedChain) {
            return h;
        }
        org.apache.axis.SimpleTargetedChain chain = (org.apache.axis.SimpleTargetedChain) h;
        SimpleTargetedChain own = new SimpleTargetedChain(chain.getRequestHandler(), chain.getPivotHandler(),
            chain.getResponseHandler());
        own.setOptions(chain.getOptions());
        return own;
    }
}
