package jeus.xml.binding.metadata;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * How a configuration value is written out to another format (the WebtoB configuration): as a
 * section, under another name, or only when enabled. Each property is null when not given.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "metadata")
public class Metadata implements Serializable {

    @XmlAttribute(name = "section")
    protected Boolean section;
    @XmlAttribute(name = "origin-name")
    protected String originName;
    @XmlAttribute(name = "enable")
    protected String enable;

    public boolean isSection() {
        return section != null && section.booleanValue();
    }

    public void setSection(Boolean value) {
        this.section = value;
    }

    public boolean isSetSection() {
        return (this.section!= null);
    }

    public String getOriginName() {
        return originName;
    }

    public void setOriginName(String value) {
        this.originName = value;
    }

    public boolean isSetOriginName() {
        return (this.originName!= null);
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String value) {
        this.enable = value;
    }

    public boolean isSetEnable() {
        return (this.enable!= null);
    }
}
