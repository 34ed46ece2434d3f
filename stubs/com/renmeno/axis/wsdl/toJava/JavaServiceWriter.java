/*
 * Stand-in for com.renmeno.axis.wsdl.toJava.JavaServiceWriter, the maker's copy of
 * org.apache.axis.wsdl.toJava.JavaServiceWriter: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.wsdl.toJava;

import com.renmeno.axis.wsdl.gen.Generator;
import com.renmeno.axis.wsdl.symbolTable.SymbolTable;

import javax.wsdl.Service;

public class JavaServiceWriter extends org.apache.axis.wsdl.toJava.JavaServiceWriter implements Generator {

    public JavaServiceWriter(Emitter emitter, Service service, SymbolTable symbolTable) {
        super(emitter, service, symbolTable);
    }
}
