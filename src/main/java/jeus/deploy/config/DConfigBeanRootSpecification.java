/*
 * Holds the settings of a root configuration bean: namespace, root element name, module type and
 * two file names, on top of the inherited fields. Every member only stores or returns a value,
 * with no checks.
 */
package jeus.deploy.config;

import javax.enterprise.deploy.shared.ModuleType;

/**
 * Only the root-specific values are declared here; class name, XML UI data, xpath and children
 * come from the base class.
 */
public class DConfigBeanRootSpecification 
extends DConfigBeanSpecification {
    private String _namespace;
    private String _rootElement;
    private String _ddbeanFilename;
    private ModuleType _moduleType;
    private String _filename; 
    
    public String getRootElement() {
        return _rootElement;
    }

    public void setRootElement(String _elementname) {
        this._rootElement = _elementname;
    }

    public String getNamespace() {
        return _namespace;
    }

    public void setNamespace(String _namespace) {
        this._namespace = _namespace;
    }

    public String getDdbeanFilename() {
        return _ddbeanFilename;
    }

    public void setDdbeanFilename(String _ddbeanFilename) {
        this._ddbeanFilename = _ddbeanFilename;
    }

    public ModuleType getModuleType() {
        return _moduleType;
    }

    public void setModuleType(ModuleType _moduleType) {
        this._moduleType = _moduleType;
    }

    public String getFilename() {
        return _filename;
    }

    public void setFilename(String _filename) {
        this._filename = _filename;
    }
}
