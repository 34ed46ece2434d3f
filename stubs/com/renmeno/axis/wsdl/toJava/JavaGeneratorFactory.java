/*
 * Stand-in for com.renmeno.axis.wsdl.toJava.JavaGeneratorFactory, the maker's copy of
 * org.apache.axis.wsdl.toJava.JavaGeneratorFactory: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 * The original's calls for service, binding and type generators reach the maker's typed
 * methods, which a subclass may replace; their writer lists are given in the maker's types.
 */
package com.renmeno.axis.wsdl.toJava;

import com.renmeno.axis.wsdl.gen.Generator;
import com.renmeno.axis.wsdl.symbolTable.SymbolTable;
import com.renmeno.axis.wsdl.symbolTable.TypeEntry;

import java.io.IOException;
import java.lang.reflect.Field;

import javax.wsdl.Binding;
import javax.wsdl.Service;

public class JavaGeneratorFactory extends org.apache.axis.wsdl.toJava.JavaGeneratorFactory {

    protected Emitter emitter;

    protected Writers bindingWriters;
    protected Writers serviceWriters;
    protected Writers typeWriters;

    public JavaGeneratorFactory() {
        super();
        ownWriters();
    }

    public JavaGeneratorFactory(Emitter emitter) {
        super(emitter);
        this.emitter = emitter;
        ownWriters();
    }

    public void setEmitter(org.apache.axis.wsdl.toJava.Emitter emitter) {
        super.setEmitter(emitter);
        this.emitter = (Emitter) emitter;
    }

    private void ownWriters() {
        bindingWriters = new Writers(super.bindingWriters);
        serviceWriters = new Writers(super.serviceWriters);
        try {
            Field f = org.apache.axis.wsdl.toJava.JavaGeneratorFactory.class.getDeclaredField("typeWriters");
            f.setAccessible(true);
            typeWriters = new Writers((org.apache.axis.wsdl.gen.Generator) f.get(this));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public org.apache.axis.wsdl.gen.Generator getGenerator(Service service, org.apache.axis.wsdl.symbolTable.SymbolTable symbolTable) {
        return getGenerator(service, (SymbolTable) symbolTable);
    }

    public Generator getGenerator(Service service, SymbolTable symbolTable) {
        return Writers.wrap(super.getGenerator(service, symbolTable));
    }

    public org.apache.axis.wsdl.gen.Generator getGenerator(Binding binding, org.apache.axis.wsdl.symbolTable.SymbolTable symbolTable) {
        return getGenerator(binding, (SymbolTable) symbolTable);
    }

    public Generator getGenerator(Binding binding, SymbolTable symbolTable) {
        return Writers.wrap(super.getGenerator(binding, symbolTable));
    }

    public org.apache.axis.wsdl.gen.Generator getGenerator(org.apache.axis.wsdl.symbolTable.TypeEntry type,
            org.apache.axis.wsdl.symbolTable.SymbolTable symbolTable) {
        return getGenerator(TypeEntry.copyOf(type), (SymbolTable) symbolTable);
    }

    public Generator getGenerator(TypeEntry type, SymbolTable symbolTable) {
        return Writers.wrap(super.getGenerator(TypeEntry.unwrap(type), symbolTable));
    }

    /** One of the original's writer lists, in the maker's type. */
    protected static class Writers implements Generator {

        private final org.apache.axis.wsdl.gen.Generator writers;

        Writers(org.apache.axis.wsdl.gen.Generator writers) {
            this.writers = writers;
        }

        static Generator wrap(org.apache.axis.wsdl.gen.Generator g) {
            return g == null || g instanceof Generator ? (Generator) g : new Writers(g);
        }

        public void addStuff(org.apache.axis.wsdl.gen.Generator baseWriter, org.apache.axis.wsdl.symbolTable.SymTabEntry entry,
                org.apache.axis.wsdl.symbolTable.SymbolTable symbolTable) {
            org.apache.axis.wsdl.symbolTable.SymTabEntry e = entry instanceof org.apache.axis.wsdl.symbolTable.TypeEntry
                ? TypeEntry.unwrap((org.apache.axis.wsdl.symbolTable.TypeEntry) entry) : entry;
            ((org.apache.axis.wsdl.toJava.JavaGeneratorFactory.Writers) writers).addStuff(baseWriter, e, symbolTable);
        }

        public void generate() throws IOException {
            writers.generate();
        }
    }
}
