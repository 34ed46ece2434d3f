package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the businessServices complex type.
 */
public interface BusinessServicesType {

    java.util.List getBusinessService();

}
