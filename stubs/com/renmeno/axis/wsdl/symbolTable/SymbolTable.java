/*
 * Stand-in for com.renmeno.axis.wsdl.symbolTable.SymbolTable, the maker's copy of
 * org.apache.axis.wsdl.symbolTable.SymbolTable: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 * Once populated, its service, binding, port type and message entries and the binding
 * parameters are of the maker's types (copies put in place of the original's, before any
 * writer runs). The maker's code reads the type index and the table's port and type entries as
 * copies in its own types; the original's code keeps reading its own entries.
 */
package com.renmeno.axis.wsdl.symbolTable;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.wsdl.Message;
import javax.wsdl.Operation;
import javax.wsdl.Part;
import javax.wsdl.WSDLException;
import javax.xml.namespace.QName;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class SymbolTable extends org.apache.axis.wsdl.symbolTable.SymbolTable {

    public SymbolTable(org.apache.axis.wsdl.symbolTable.BaseTypeMapping btm, boolean addImports,
            boolean verbose, boolean nowrap) {
        super(btm, addImports, verbose, nowrap);
    }

    public void populate(String uri, String username, String password)
            throws IOException, WSDLException, SAXException, ParserConfigurationException {
        super.populate(uri, username, password);
        useOwnEntries();
    }

    public void populate(String context, Document doc)
            throws IOException, SAXException, WSDLException, ParserConfigurationException {
        super.populate(context, doc);
        useOwnEntries();
    }

    public ServiceEntry getServiceEntry(QName qname) {
        return (ServiceEntry) own(super.getServiceEntry(qname));
    }

    public BindingEntry getBindingEntry(QName qname) {
        return (BindingEntry) own(super.getBindingEntry(qname));
    }

    public PortTypeEntry getPortTypeEntry(QName qname) {
        return (PortTypeEntry) own(super.getPortTypeEntry(qname));
    }

    public MessageEntry getMessageEntry(QName qname) {
        return (MessageEntry) own(super.getMessageEntry(qname));
    }

    public Map getTypeIndex() {
        Map index = super.getTypeIndex();
        Class caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
        if (caller.getName().startsWith("org.apache.")) {
            return index;
        }
        Map copies = new HashMap();
        for (Iterator it = index.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            copies.put(e.getKey(), Type.copy((org.apache.axis.wsdl.symbolTable.TypeEntry) e.getValue()));
        }
        return copies;
    }

    /**
     * The original's code gets its own table. The maker's code, which takes every entry for one
     * of its own, gets the table with the entries left in the original's types (ports, types)
     * as copies in the maker's types.
     */
    public HashMap getHashMap() {
        HashMap table = super.getHashMap();
        Class caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
        if (caller.getName().startsWith("org.apache.") || caller == SymbolTable.class) {
            return table;
        }
        HashMap view = new HashMap();
        for (Iterator it = table.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            Vector v = (Vector) e.getValue();
            Vector entries = new Vector(v.size());
            for (int i = 0; i < v.size(); i++) {
                Object entry = v.get(i);
                if (entry instanceof org.apache.axis.wsdl.symbolTable.TypeEntry) {
                    entry = Type.copy((org.apache.axis.wsdl.symbolTable.TypeEntry) entry);
                } else if (entry instanceof org.apache.axis.wsdl.symbolTable.PortEntry && !(entry instanceof SymTabEntry)) {
                    org.apache.axis.wsdl.symbolTable.PortEntry port = (org.apache.axis.wsdl.symbolTable.PortEntry) entry;
                    entry = copyFields(port, new PortEntry(port.getPort()), org.apache.axis.wsdl.symbolTable.PortEntry.class);
                }
                entries.add(entry);
            }
            view.put(e.getKey(), entries);
        }
        return view;
    }

    /** A port entry in the maker's types. */
    private static class PortEntry extends org.apache.axis.wsdl.symbolTable.PortEntry implements SymTabEntry {
        PortEntry(javax.wsdl.Port port) {
            super(port);
        }
    }

    private void useOwnEntries() {
        for (Iterator it = getHashMap().values().iterator(); it.hasNext();) {
            Vector v = (Vector) it.next();
            for (int i = 0; i < v.size(); i++) {
                Object e = own((org.apache.axis.wsdl.symbolTable.SymTabEntry) v.get(i));
                if (e instanceof BindingEntry) {
                    BindingEntry b = (BindingEntry) e;
                    HashMap params = b.getParameters();
                    if (params != null) {
                        HashMap ownParams = new HashMap();
                        for (Iterator p = params.entrySet().iterator(); p.hasNext();) {
                            Map.Entry pe = (Map.Entry) p.next();
                            ownParams.put(pe.getKey(), ownParameters((org.apache.axis.wsdl.symbolTable.Parameters) pe.getValue(),
                                (Operation) pe.getKey()));
                        }
                        b.setParameters(ownParams);
                    }
                }
            }
        }
    }

    /**
     * The entry of the maker's type that stands in the table for the given one: the original's
     * entry is copied and the copy put in its place the first time it is asked for.
     */
    private org.apache.axis.wsdl.symbolTable.SymTabEntry own(org.apache.axis.wsdl.symbolTable.SymTabEntry e) {
        org.apache.axis.wsdl.symbolTable.SymTabEntry copy;
        if (e == null || e instanceof SymTabEntry) {
            return e;
        } else if (e instanceof org.apache.axis.wsdl.symbolTable.ServiceEntry) {
            copy = copyFields(e, new ServiceEntry(((org.apache.axis.wsdl.symbolTable.ServiceEntry) e).getService()),
                org.apache.axis.wsdl.symbolTable.ServiceEntry.class);
        } else if (e instanceof org.apache.axis.wsdl.symbolTable.PortTypeEntry) {
            copy = copyFields(e, new PortTypeEntry(((org.apache.axis.wsdl.symbolTable.PortTypeEntry) e).getPortType()),
                org.apache.axis.wsdl.symbolTable.PortTypeEntry.class);
        } else if (e instanceof org.apache.axis.wsdl.symbolTable.MessageEntry) {
            copy = copyFields(e, new MessageEntry(((org.apache.axis.wsdl.symbolTable.MessageEntry) e).getMessage()),
                org.apache.axis.wsdl.symbolTable.MessageEntry.class);
        } else if (e instanceof org.apache.axis.wsdl.symbolTable.BindingEntry) {
            copy = copyFields(e, new BindingEntry(((org.apache.axis.wsdl.symbolTable.BindingEntry) e).getBinding()),
                org.apache.axis.wsdl.symbolTable.BindingEntry.class);
        } else {
            return e;
        }
        Vector v = (Vector) getHashMap().get(e.getQName());
        int i = v == null ? -1 : v.indexOf(e);
        if (i >= 0) {
            v.set(i, copy);
        }
        return copy;
    }

    private static Parameters ownParameters(org.apache.axis.wsdl.symbolTable.Parameters p, Operation op) {
        if (p == null || p instanceof Parameters) {
            return (Parameters) p;
        }
        Parameters own = copyFields(p, new Parameters(), org.apache.axis.wsdl.symbolTable.Parameters.class);
        Message in = op.getInput() == null ? null : op.getInput().getMessage();
        Message out = op.getOutput() == null ? null : op.getOutput().getMessage();
        if (own.list != null) {
            Vector list = new Vector();
            for (int i = 0; i < own.list.size(); i++) {
                org.apache.axis.wsdl.symbolTable.Parameter q = (org.apache.axis.wsdl.symbolTable.Parameter) own.list.get(i);
                list.add(ownParameter(q, q.getMode() == org.apache.axis.wsdl.symbolTable.Parameter.OUT ? out : in));
            }
            own.list = list;
        }
        own.returnParam = ownParameter(p.returnParam, out);
        ((org.apache.axis.wsdl.symbolTable.Parameters) own).returnParam = own.returnParam;
        return own;
    }

    /**
     * The part that carries a parameter is the one of its name; a message with one part only (a
     * wrapped document) carries every parameter in that part.
     */
    private static Parameter ownParameter(org.apache.axis.wsdl.symbolTable.Parameter p, Message message) {
        if (p == null || p instanceof Parameter) {
            return (Parameter) p;
        }
        Parameter own = copyFields(p, new Parameter(), org.apache.axis.wsdl.symbolTable.Parameter.class);
        if (message != null) {
            own.messageQName = message.getQName();
            Map parts = message.getParts();
            String name = p.getQName() != null ? p.getQName().getLocalPart() : p.getName();
            if (parts.containsKey(name)) {
                own.messagePartName = name;
            } else if (parts.containsKey(p.getName())) {
                own.messagePartName = p.getName();
            } else if (parts.size() == 1) {
                own.messagePartName = ((Part) parts.values().iterator().next()).getName();
            }
        }
        return own;
    }

    /** Copies every instance field that the class upTo and its superclasses declare. */
    static <T> T copyFields(Object from, T to, Class upTo) {
        try {
            for (Class c = upTo; c != null && c != Object.class; c = c.getSuperclass()) {
                Field[] fields = c.getDeclaredFields();
                for (int i = 0; i < fields.length; i++) {
                    if (Modifier.isStatic(fields[i].getModifiers())) {
                        continue;
                    }
                    fields[i].setAccessible(true);
                    fields[i].set(to, fields[i].get(from));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return to;
    }
}
