package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the relatedBusinessInfos complex type.
 */
public interface RelatedBusinessInfosType {

    java.util.List getRelatedBusinessInfo();

}
