/*
 * Stand-in for com.renmeno.axis.wsdl.toJava.JavaTypeWriter, the maker's copy of
 * org.apache.axis.wsdl.toJava.JavaTypeWriter: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 * The original's writer asks for its bean writer through getBeanWriter; that call reaches the
 * maker's typed getBeanWriter, which a subclass may replace.
 */
package com.renmeno.axis.wsdl.toJava;

import com.renmeno.axis.wsdl.gen.Generator;
import com.renmeno.axis.wsdl.symbolTable.SymbolTable;
import com.renmeno.axis.wsdl.symbolTable.TypeEntry;

import java.util.Vector;

public class JavaTypeWriter extends org.apache.axis.wsdl.toJava.JavaTypeWriter implements Generator {

    public JavaTypeWriter(Emitter emitter, TypeEntry type, SymbolTable symbolTable) {
        super(emitter, TypeEntry.unwrap(type), symbolTable);
    }

    protected org.apache.axis.wsdl.toJava.JavaWriter getBeanWriter(org.apache.axis.wsdl.toJava.Emitter emitter,
            org.apache.axis.wsdl.symbolTable.TypeEntry type, org.apache.axis.wsdl.symbolTable.TypeEntry base) {
        return JavaWriter.unwrap(getBeanWriter((Emitter) emitter, TypeEntry.copyOf(type), TypeEntry.copyOf(base)));
    }

    /** A bean writer of the maker's type, except for a complex type used as a fault. */
    protected JavaWriter getBeanWriter(Emitter emitter, TypeEntry type, TypeEntry base) {
        Boolean isFault = (Boolean) type.getDynamicVar(JavaGeneratorFactory.COMPLEX_TYPE_FAULT);
        if (isFault != null && isFault.booleanValue()) {
            return JavaWriter.wrap(super.getBeanWriter(emitter, TypeEntry.unwrap(type), TypeEntry.unwrap(base)));
        }
        Vector elements = type.getContainedElements();
        Vector attributes = type.getContainedAttributes();
        return new JavaBeanWriter(emitter, type, elements, base, attributes,
            getBeanHelperWriter(emitter, type, elements, base, attributes));
    }

    protected JavaWriter getBeanHelperWriter(Emitter emitter, TypeEntry type, Vector elements, TypeEntry base,
            Vector attributes) {
        return JavaWriter.wrap(super.getBeanHelperWriter(emitter, TypeEntry.unwrap(type), elements,
            TypeEntry.unwrap(base), attributes, false));
    }
}
