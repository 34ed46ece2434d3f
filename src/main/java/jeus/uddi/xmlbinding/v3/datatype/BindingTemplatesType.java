package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the bindingTemplates complex type.
 */
public interface BindingTemplatesType {

    java.util.List getBindingTemplate();

}
