/*
 * Stand-in for com.renmeno.axis.wsdl.symbolTable.BindingEntry, the maker's copy of
 * org.apache.axis.wsdl.symbolTable.BindingEntry: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.wsdl.symbolTable;

import javax.wsdl.Binding;
import javax.wsdl.Operation;

public class BindingEntry extends org.apache.axis.wsdl.symbolTable.BindingEntry implements SymTabEntry {

    public BindingEntry(Binding binding) {
        super(binding);
    }

    /** The symbol table gives this type for every operation's parameters. */
    public Parameters getParameters(Operation operation) {
        return (Parameters) super.getParameters(operation);
    }
}
