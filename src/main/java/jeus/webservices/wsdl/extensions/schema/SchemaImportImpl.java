/*
 * Holds the namespace of a WSDL schema import alongside the inherited schema reference data; the
 * namespace starts null and is stored and returned exactly as given.
 */
package jeus.webservices.wsdl.extensions.schema;

import com.ibm.wsdl.extensions.schema.SchemaReferenceImpl;

import javax.wsdl.extensions.schema.SchemaImport;

public class SchemaImportImpl extends SchemaReferenceImpl implements SchemaImport {
    public static final long serialVersionUID = 1L;

    private String namespace = null;

    public SchemaImportImpl() {
    }

    public String getNamespaceURI() {
        return namespace;
    }

    public void setNamespaceURI(String namespace) {
        this.namespace = namespace;
    }
}
