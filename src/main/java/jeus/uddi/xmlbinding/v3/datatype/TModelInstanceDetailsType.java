package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the tModelInstanceDetails complex type.
 */
public interface TModelInstanceDetailsType {

    java.util.List getTModelInstanceInfo();

}
