package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the errInfo complex type.
 */
public interface ErrInfoType {

    String getValue();

    void setValue(String value);

    String getErrCode();

    void setErrCode(String value);

}
