/*
 * Stand-in for com.renmeno.axis.WSDDEngineConfiguration, the maker's copy of
 * org.apache.axis.WSDDEngineConfiguration: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 * The original's engine calls reach the maker's typed methods through the default methods.
 */
package com.renmeno.axis;

import com.renmeno.axis.deployment.wsdd.WSDDDeployment;

public interface WSDDEngineConfiguration extends org.apache.axis.WSDDEngineConfiguration {

    WSDDDeployment getDeployment();

    void configureEngine(AxisEngine engine) throws ConfigurationException;

    void writeEngineConfig(AxisEngine engine) throws ConfigurationException;

    default void configureEngine(org.apache.axis.AxisEngine engine) throws org.apache.axis.ConfigurationException {
        configureEngine((AxisEngine) engine);
    }

    default void writeEngineConfig(org.apache.axis.AxisEngine engine) throws org.apache.axis.ConfigurationException {
        writeEngineConfig((AxisEngine) engine);
    }
}
