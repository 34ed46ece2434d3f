package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the businessInfos complex type.
 */
public interface BusinessInfosType {

    java.util.List getBusinessInfo();

}
