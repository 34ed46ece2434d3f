package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the serviceInfos complex type.
 */
public interface ServiceInfosType {

    java.util.List getServiceInfo();

}
