/*
 * Describes one kind of configuration bean, Serializable: its class name, XML UI name and path,
 * the DDBean xpath it maps to, its references and its child descriptions. setChildren stores the
 * children and derives a parallel array of their xpaths. getChild picks the child whose xpath
 * equals a DDBean's xpath, and getDDBeanXPath(Element) turns the stored xpath into a relative,
 * prefix-qualified one.
 */
package jeus.deploy.config;

import java.io.Serializable;

import javax.enterprise.deploy.model.DDBean;

import org.w3c.dom.Element;

public class DConfigBeanSpecification implements Serializable  {
    protected String _classname;
    protected String _xmluiname;
    protected String _xmluipath;
    protected String _ddbeanXPath;
    protected DDBeanReference[] _ddbeanRefs;
    
    // all these values should map directly to getChildren() values
    // this will be filled out with setChildren( .. )
    protected String[] _childXPaths;
    /**
     * Set only through setChildren; each child needs a non-null _ddbeanXPath, because setChildren
     * copies it and getChild calls equals on it.
     */
    protected DConfigBeanSpecification[] _children;
    protected String[] _childClassnames;
    
    public DConfigBeanSpecification[] getChildren() {
        return _children;
    }

    public DConfigBeanSpecification getChild(DDBean ddBean) {
        // Returns the first child in array order whose xpath equals the bean's xpath, or null when
        // there are no children or none matches.
        if (_children == null) return null;
        
        ddBean.getText();
        String xpath = ddBean.getXpath();
        
        for (int i=0; i<_children.length; i++) {
            if (_children[i]._ddbeanXPath.equals(xpath)) {
                return _children[i];
            }
        }
        return null;
    }
    
    public void setChildren(DConfigBeanSpecification[] _children) {
        // A null or empty array leaves both the previous children and their xpaths unchanged.
        if (_children == null || _children.length==0) return;
        this._children = _children;
        
        // _childXPaths[i] is the xpath of _children[i]; it is computed only here, so a later
        // change to a child's xpath is not reflected.
        _childXPaths = new String[_children.length];
        for (int i=0; i<_children.length; i++) {
            _childXPaths[i] = _children[i]._ddbeanXPath;
        }
    }

    public String getClassname() {
        return _classname;
    }

    public void setClassname(String _classname) {
        this._classname = _classname;
    }

    public String[] getChildXPaths() {
        return _childXPaths;
    }

    public String getXmluipath() {
        return _xmluipath;
    }

    public void setXmluipath(String _xmluipath) {
        this._xmluipath = _xmluipath;
    }

    public String getXmluiname() {
        return _xmluiname;
    }

    public void setXmluiname(String _xmluiname) {
        this._xmluiname = _xmluiname;
    }

    public String getDDBeanXPath(String namespaceURI, String prefix) {
        return QualifiedXPath.getQualifiedXPath(_ddbeanXPath, namespaceURI, prefix);
    }
    
    public String getDDBeanXPath() {
        return _ddbeanXPath;
    }
    
    public String getDDBeanXPath(Element nselement) {
    	// Both forms become relative to the context element: "ejb/name" becomes "./ejb/name", and
    	// "/ejb" becomes "./ejb".
    	String xpath = _ddbeanXPath;
       	if (!xpath.startsWith("/")) {
       		xpath = "./" + xpath;
    	} else {
    		xpath = "." + xpath;
    	}    	    	

            
        // If the element has a prefix, every step takes it: "./ejb/name" with prefix "j" becomes
        // "./j:ejb/j:name".
        if (nselement.getNamespaceURI() != null) {
        	String prefix = nselement.getPrefix();
        	// Without a namespace, or with an empty prefix, the path keeps unprefixed steps.
        	prefix = (prefix == null) ? "" : prefix;
        	if (prefix.length() > 0) {
        		xpath = xpath.replaceAll("/", "/"+prefix+":");
        	}
        }
        return xpath;
    }

    public void setDDBeanXPath(String _ddbeanXPath) {
        this._ddbeanXPath = _ddbeanXPath;
    }

    public DDBeanReference[] getDDBeanReferences() {
        return _ddbeanRefs;
    }

    public void setDDBeanReferences(DDBeanReference[] ref) {
        // The array is kept as given, not copied.
        this._ddbeanRefs = ref;
    }

    public String[] getChildClassnames() {
        return _childClassnames;
    }

    public void setChildClassnames(String[] _childClassnames) {
        this._childClassnames = _childClassnames;
    }
}
