/*
 * JAXB binds listDescription with three int child elements, includeCount, actualCount and
 * listHead, always written in that order.
 */
package jeus.uddi.xmlbinding.v3.datatype.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jeus.uddi.xmlbinding.v3.datatype.ListDescription;

/**
 * Java class for the listDescription complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listDescription", propOrder = {
    "includeCount",
    "actualCount",
    "listHead"
})
@XmlRootElement(name = "listDescription")
public class ListDescriptionImpl implements ListDescription {

    // Primitive ints are never null, so all three elements are written even on a fresh object,
    // each as 0. Unlike the boxed paging attributes in the find classes, absence cannot be
    // expressed.
    @XmlElement(name = "includeCount")
    protected int includeCount;
    @XmlElement(name = "actualCount")
    protected int actualCount;
    @XmlElement(name = "listHead")
    protected int listHead;

    public int getIncludeCount() {
        return includeCount;
    }

    public void setIncludeCount(int value) {
        this.includeCount = value;
    }

    public int getActualCount() {
        return actualCount;
    }

    public void setActualCount(int value) {
        this.actualCount = value;
    }

    public int getListHead() {
        return listHead;
    }

    // No relation between the three values is checked, and any int is stored.
    public void setListHead(int value) {
        this.listHead = value;
    }

}
