/*
 * Stand-in for com.renmeno.axis.wsdl.toJava.Utils, the maker's copy of
 * org.apache.axis.wsdl.toJava.Utils: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.wsdl.toJava;

import com.renmeno.axis.wsdl.symbolTable.Parameter;

public class Utils extends org.apache.axis.wsdl.toJava.Utils {

    /** The Java type of a parameter as it stands in the interface that the emitter writes. */
    public static String getParameterTypeName(Parameter parm, Emitter emitter) {
        return getParameterTypeName(parm);
    }
}
