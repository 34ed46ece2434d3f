package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the findQualifiers complex type.
 */
public interface FindQualifiersType {

    java.util.List getFindQualifier();

}
