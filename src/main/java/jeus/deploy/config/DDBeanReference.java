/*
 * Holds one reference between deployment descriptor beans as four XPath strings: the source path,
 * the referenced element path, the field within it, and the path used to find it. The parser
 * builds it with namespace-qualified forms already substituted, while the two-argument getters
 * pass the stored path through QualifiedXPath with a caller-given namespace and prefix.
 * getSrcXPath(Element) instead derives a relative path qualified with the element's own prefix.
 */
package jeus.deploy.config;

import java.io.Serializable;

import org.w3c.dom.Element;

public class DDBeanReference implements Serializable {
    private String _srcXPath;
    private String _refXPath;
    private String _refFindXPath;

    private String _refField;

    public DDBeanReference() {
    }

    /**
     * The parameter order is source, find path, reference path, field, which differs from the
     * field order; the parser passes them in this order.
     */
    public DDBeanReference(String srcXPath,
                           String refFindXPath,
                           String refXPath,
                           String refField) {
        this._srcXPath = srcXPath;
        this._refFindXPath = refFindXPath;
        this._refXPath = refXPath;
        this._refField = refField;
    }

    public String getRefFindXPath(String namespaceURI, String prefix) {
        return QualifiedXPath.getQualifiedXPath(_refFindXPath, namespaceURI,
                                                prefix);
    }

    public String getRefFindXPath() {
        return _refFindXPath;
    }

    public void setRefFindXPath(String _refFindXPath) {
        this._refFindXPath = _refFindXPath;
    }

    public String getRefXPath(String namespaceURI, String prefix) {
        return QualifiedXPath.getQualifiedXPath(_refXPath, namespaceURI, prefix);
    }

    public String getRefXPath() {
        return _refXPath;
    }

    public void setRefXPath(String _refXPath) {
        this._refXPath = _refXPath;
    }

    public String getSrcXPath() {
        return _srcXPath;
    }

    public String getSrcXPath(Element nselement) {
        String xpath = _srcXPath;

        // make the path relative to the given element
        if (!xpath.startsWith("/"))
            xpath = "./" + xpath;
        else
            xpath = "." + xpath;

        // Only a namespaced element gets prefixes: every / becomes / plus the prefix and a colon.
        // For example, ejb/name with prefix j gives ./j:ejb/j:name, and /ejb gives ./j:ejb; a null
        // prefix leaves a bare colon.
        if (nselement.getNamespaceURI() != null) {
            String prefix = nselement.getPrefix();
            return xpath.replaceAll("/",
                                    "/" + ((prefix == null) ? "" : prefix) + ":");
        } else {
            return xpath;
        }
    }

    public void setSrcXPath(String _srcXPath) {
        this._srcXPath = _srcXPath;
    }

    public String getRefField(String namespaceURI, String prefix) {
        return QualifiedXPath.getQualifiedXPath(_refField, namespaceURI, prefix);
    }

    public String getRefField() {
        return _refField;
    }

    public void setRefField(String _refField) {
        this._refField = _refField;
    }
}
