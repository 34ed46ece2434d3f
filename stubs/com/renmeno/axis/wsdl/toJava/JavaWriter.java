/*
 * Stand-in for com.renmeno.axis.wsdl.toJava.JavaWriter, the maker's copy of
 * org.apache.axis.wsdl.toJava.JavaWriter from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 * The maker's writers extend the original's writer classes, which already extend the original
 * JavaWriter, so this stand-in marks them as one family; a writer that the original made is
 * given as this type by wrap, and taken back by unwrap.
 */
package com.renmeno.axis.wsdl.toJava;

import com.renmeno.axis.wsdl.gen.Generator;

import java.io.IOException;

public interface JavaWriter extends Generator {

    static JavaWriter wrap(org.apache.axis.wsdl.toJava.JavaWriter writer) {
        if (writer == null || writer instanceof JavaWriter) {
            return (JavaWriter) writer;
        }
        return new Wrapped(writer);
    }

    static org.apache.axis.wsdl.toJava.JavaWriter unwrap(JavaWriter writer) {
        if (writer instanceof Wrapped) {
            return ((Wrapped) writer).writer;
        }
        return (org.apache.axis.wsdl.toJava.JavaWriter) writer;
    }

    final class Wrapped implements JavaWriter {

        private final org.apache.axis.wsdl.toJava.JavaWriter writer;

        Wrapped(org.apache.axis.wsdl.toJava.JavaWriter writer) {
            this.writer = writer;
        }

        public void generate() throws IOException {
            writer.generate();
        }
    }
}
