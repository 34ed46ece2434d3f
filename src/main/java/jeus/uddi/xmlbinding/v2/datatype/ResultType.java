package jeus.uddi.xmlbinding.v2.datatype;

/**
 * Java content interface for the result complex type.
 */
public interface ResultType {

    ErrInfoType getErrInfo();

    void setErrInfo(ErrInfoType value);

    String getKeyType();

    void setKeyType(String value);

    int getErrno();

    void setErrno(int value);

}
