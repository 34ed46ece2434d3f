package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the tModelInfos complex type.
 */
public interface TModelInfosType {

    java.util.List getTModelInfo();

}
