package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the findQualifiers complex type.
 */
public interface FindQualifiersType {

    java.util.List getFindQualifier();

}
