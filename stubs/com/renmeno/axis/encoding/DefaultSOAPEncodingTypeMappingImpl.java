/*
 * Stand-in for com.renmeno.axis.encoding.DefaultSOAPEncodingTypeMappingImpl, the maker's copy of
 * org.apache.axis.encoding.DefaultSOAPEncodingTypeMappingImpl: hands on to the SOAP encoding
 * type mapping of the original from Apache Axis 1.4 (org.apache.axis:axis:1.4), which the maker's createWithDelegate backs with
 * the JAX-RPC 1.0 or 1.1 default mapping.
 */
package com.renmeno.axis.encoding;

import javax.xml.namespace.QName;

import org.apache.axis.Constants;
import org.apache.axis.encoding.TypeMappingRegistryImpl;

public class DefaultSOAPEncodingTypeMappingImpl {

    private DefaultSOAPEncodingTypeMappingImpl() {
    }

    public static TypeMapping createWithDelegate(boolean useJaxRPC11Mappings) {
        TypeMappingRegistryImpl tmr = new TypeMappingRegistryImpl();
        if (useJaxRPC11Mappings) {
            tmr.doRegisterFromVersion("1.1");
        }
        final org.apache.axis.encoding.TypeMapping tm = tmr.getOrMakeTypeMapping(Constants.URI_DEFAULT_SOAP_ENC);
        return new TypeMapping() {
            public Class getClassForQName(QName xmlType) {
                return tm.getClassForQName(xmlType);
            }
        };
    }
}
