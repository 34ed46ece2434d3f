package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the businessInfos complex type.
 */
public interface BusinessInfosType {

    java.util.List getBusinessInfo();

}
