/*
 * Stand-in for com.renmeno.axis.wsdl.toJava.JavaBeanWriter, the maker's copy of
 * org.apache.axis.wsdl.toJava.JavaBeanWriter: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.wsdl.toJava;

import com.renmeno.axis.wsdl.symbolTable.TypeEntry;

import java.util.Vector;

public class JavaBeanWriter extends org.apache.axis.wsdl.toJava.JavaBeanWriter implements JavaWriter {

    protected JavaBeanWriter(Emitter emitter, TypeEntry type, Vector elements, TypeEntry extendType,
            Vector attributes, JavaWriter helper) {
        super(emitter, TypeEntry.unwrap(type), elements, TypeEntry.unwrap(extendType), attributes,
            JavaWriter.unwrap(helper));
    }
}
