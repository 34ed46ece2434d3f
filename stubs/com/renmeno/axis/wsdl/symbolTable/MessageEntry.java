/*
 * Stand-in for com.renmeno.axis.wsdl.symbolTable.MessageEntry, the maker's copy of
 * org.apache.axis.wsdl.symbolTable.MessageEntry: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.wsdl.symbolTable;

import javax.wsdl.Message;

public class MessageEntry extends org.apache.axis.wsdl.symbolTable.MessageEntry implements SymTabEntry {

    public MessageEntry(Message message) {
        super(message);
    }
}
