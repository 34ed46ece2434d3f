package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the bindingTemplates complex type.
 */
public interface BindingTemplatesType {

    java.util.List getBindingTemplate();

}
