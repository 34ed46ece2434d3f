/*
 * Binds result, which carries an optional errInfo element plus keyType and errno attributes.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.ErrInfoType;
import jeus.uddi.xmlbinding.v3.datatype.Result;

/**
 * Java class for the result complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "result", propOrder = {
    "errInfo"
})
@XmlRootElement(name = "result")
public class ResultImpl implements Result {

    @XmlElement(name = "errInfo", type = ErrInfoImpl.class)
    protected ErrInfoType errInfo;
    @XmlAttribute(name = "keyType")
    protected String keyType;
    // Boxed so it can be absent. The schema marks it required, but a new instance holds null until
    // setErrno runs.
    @XmlAttribute(name = "errno", required = true)
    protected Integer errno;

    public ErrInfoType getErrInfo() {
        return errInfo;
    }

    public void setErrInfo(ErrInfoType value) {
        this.errInfo = value;
    }

    public String getKeyType() {
        return keyType;
    }

    public void setKeyType(String value) {
        this.keyType = value;
    }

    // Maps a null errno to 0, so a missing attribute and an explicit errno of 0 look the same to
    // callers. For example, an unset instance returns 0.
    public int getErrno() {
        return (errno == null) ? 0 : errno.intValue();
    }

    public void setErrno(int value) {
        this.errno = value;
    }

}
