package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the tModelInstanceDetails complex type.
 */
public interface TModelInstanceDetailsType {

    java.util.List getTModelInstanceInfo();

}
