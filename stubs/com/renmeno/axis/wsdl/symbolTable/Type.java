/*
 * Stand-in for com.renmeno.axis.wsdl.symbolTable.Type, the maker's copy of
 * org.apache.axis.wsdl.symbolTable.Type: hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 * A copy of an original entry lists its contained elements and attributes in the maker's types.
 * The maker added isGenerated: whether the Java writer makes a class of its own for the type.
 */
package com.renmeno.axis.wsdl.symbolTable;

import java.util.Vector;

import javax.xml.namespace.QName;

public abstract class Type extends TypeEntry {

    protected Type(QName qname) {
        super(qname);
    }

    public boolean isGenerated() {
        return getBaseType() == null && getNode() != null && isReferenced()
            && !isOnlyLiteralReferenced() && !getName().endsWith("[]");
    }

    static Type copy(org.apache.axis.wsdl.symbolTable.TypeEntry entry) {
        if (entry == null || entry instanceof Type) {
            return (Type) entry;
        }
        Copy copy = SymbolTable.copyFields(entry, new Copy(entry.getQName()), org.apache.axis.wsdl.symbolTable.TypeEntry.class);
        copy.original = entry;
        return copy;
    }

    private static class Copy extends Type {

        Copy(QName qname) {
            super(qname);
        }

        public Vector getContainedElements() {
            Vector v = original.getContainedElements();
            if (v == null) {
                return null;
            }
            Vector copies = new Vector();
            for (int i = 0; i < v.size(); i++) {
                org.apache.axis.wsdl.symbolTable.ElementDecl e = (org.apache.axis.wsdl.symbolTable.ElementDecl) v.get(i);
                copies.add(e instanceof ElementDecl ? e
                    : SymbolTable.copyFields(e, new ElementDecl(e.getType(), e.getQName()), org.apache.axis.wsdl.symbolTable.ElementDecl.class));
            }
            return copies;
        }

        public Vector getContainedAttributes() {
            Vector v = original.getContainedAttributes();
            if (v == null) {
                return null;
            }
            Vector copies = new Vector();
            for (int i = 0; i < v.size(); i++) {
                org.apache.axis.wsdl.symbolTable.ContainedAttribute a = (org.apache.axis.wsdl.symbolTable.ContainedAttribute) v.get(i);
                copies.add(a instanceof ContainedAttribute ? a
                    : SymbolTable.copyFields(a, new ContainedAttribute(a.getType(), a.getQName()), org.apache.axis.wsdl.symbolTable.ContainedAttribute.class));
            }
            return copies;
        }
    }
}
