/*
 * Stand-in for com.renmeno.axis.wsdl.toJava.JavaBindingWriter, the maker's copy of
 * org.apache.axis.wsdl.toJava.JavaBindingWriter: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.wsdl.toJava;

import com.renmeno.axis.wsdl.gen.Generator;
import com.renmeno.axis.wsdl.symbolTable.SymbolTable;

import javax.wsdl.Binding;

public class JavaBindingWriter extends org.apache.axis.wsdl.toJava.JavaBindingWriter implements Generator {

    public JavaBindingWriter(Emitter emitter, Binding binding, SymbolTable symbolTable) {
        super(emitter, binding, symbolTable);
    }
}
