/*
 * Holds one handler entry of a port component as bound by JAXB from XML: a handler class and
 * handler name, plus lists of SOAP header QNames, SOAP role strings and ParamValueType init
 * parameters. Unmarshalling fills the fields directly, and callers reach the lists through getters
 * that create them on first use, so a caller can add entries without a setter. The isSet methods
 * treat an empty list as absent, and equals and copyTo both rely on that view, so null and empty
 * lists compare equal and an empty list is copied as null. clone is copyTo applied to a fresh
 * instance from createNewInstance.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

import jeus.xml.binding.util.JeusBindingInterface;

import org.jvnet.jaxb2_commons.lang.CopyStrategy;
import org.jvnet.jaxb2_commons.lang.CopyTo;
import org.jvnet.jaxb2_commons.lang.Equals;
import org.jvnet.jaxb2_commons.lang.EqualsStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBCopyStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBEqualsStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;
import org.jvnet.jaxb2_commons.locator.util.LocatorUtils;

/**
 * Field access makes JAXB read and write the fields below directly rather than through the
 * getters, and propOrder fixes the child element order when written out, with handler-class first
 * and init-param last.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "portComponentHandlerType", propOrder = {
    "handlerClass",
    "handlerName",
    "soapHeader",
    "soapRole",
    "initParam"
})
public class PortComponentHandlerType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims the text and turns each run of whitespace into one space on
    // reading, so "  a\n   b " arrives as "a b".
    @XmlElement(name = "handler-class")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String handlerClass;
    @XmlElement(name = "handler-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String handlerName;
    @XmlElement(name = "soap-header")
    protected List<QName> soapHeader;
    // The adapter works on each role string in the list, not on the list as a whole.
    @XmlElement(name = "soap-role")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<String> soapRole;
    // Stays null until unmarshalling or getInitParam creates it.
    @XmlElement(name = "init-param")
    protected List<ParamValueType> initParam;

    public String getHandlerClass() {
        return handlerClass;
    }

    public void setHandlerClass(String value) {
        this.handlerClass = value;
    }

    // Only null counts as unset here, so an empty string is still set, unlike the list properties
    // below.
    public boolean isSetHandlerClass() {
        return (this.handlerClass!= null);
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String value) {
        this.handlerName = value;
    }

    public boolean isSetHandlerName() {
        return (this.handlerName!= null);
    }

    // Returns the live list, creating an empty ArrayList if none exists, so additions through the
    // result change this object; after the call the field is non-null, yet isSetSoapHeader stays
    // false while the list is empty.
    public List<QName> getSoapHeader() {
        if (soapHeader == null) {
            soapHeader = new ArrayList<QName>();
        }
        return this.soapHeader;
    }

    // True only for a non-null list holding at least one name; an empty list counts as unset.
    public boolean isSetSoapHeader() {
        return ((this.soapHeader!= null)&&(!this.soapHeader.isEmpty()));
    }

    // Drops the list, and the next getSoapHeader call starts a new empty one.
    public void unsetSoapHeader() {
        this.soapHeader = null;
    }

    // Stores the given reference as is, null included, so later changes to the caller's list show
    // up here.
    public void setSoapHeader(List<QName> value) {
        this.soapHeader = value;
    }

    public List<String> getSoapRole() {
        if (soapRole == null) {
            soapRole = new ArrayList<String>();
        }
        return this.soapRole;
    }

    public boolean isSetSoapRole() {
        return ((this.soapRole!= null)&&(!this.soapRole.isEmpty()));
    }

    public void unsetSoapRole() {
        this.soapRole = null;
    }

    public void setSoapRole(List<String> value) {
        this.soapRole = value;
    }

    public List<ParamValueType> getInitParam() {
        if (initParam == null) {
            initParam = new ArrayList<ParamValueType>();
        }
        return this.initParam;
    }

    public boolean isSetInitParam() {
        return ((this.initParam!= null)&&(!this.initParam.isEmpty()));
    }

    public void unsetInitParam() {
        this.initParam = null;
    }

    public void setInitParam(List<ParamValueType> value) {
        this.initParam = value;
    }

    // Compares the five properties in propOrder through the strategy and returns false at the
    // first mismatch. The instanceof test runs before the identity test, so a null or foreign
    // argument gives false. LocatorUtils.property tags each value with its property name for the
    // strategy.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof PortComponentHandlerType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final PortComponentHandlerType that = ((PortComponentHandlerType) object);
        {
            String lhsHandlerClass = this.getHandlerClass();
            String rhsHandlerClass = that.getHandlerClass();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "handlerClass", lhsHandlerClass), LocatorUtils.property(thatLocator, "handlerClass", rhsHandlerClass), lhsHandlerClass, rhsHandlerClass)) {
                return false;
            }
        }
        {
            String lhsHandlerName = this.getHandlerName();
            String rhsHandlerName = that.getHandlerName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "handlerName", lhsHandlerName), LocatorUtils.property(thatLocator, "handlerName", rhsHandlerName), lhsHandlerName, rhsHandlerName)) {
                return false;
            }
        }
        {
            // Unset lists go in as null, so an empty list on one side and no list on the other
            // compare equal: two handlers that differ only by [] versus null give true.
            List<QName> lhsSoapHeader = (this.isSetSoapHeader()?this.getSoapHeader():null);
            List<QName> rhsSoapHeader = (that.isSetSoapHeader()?that.getSoapHeader():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "soapHeader", lhsSoapHeader), LocatorUtils.property(thatLocator, "soapHeader", rhsSoapHeader), lhsSoapHeader, rhsSoapHeader)) {
                return false;
            }
        }
        {
            List<String> lhsSoapRole = (this.isSetSoapRole()?this.getSoapRole():null);
            List<String> rhsSoapRole = (that.isSetSoapRole()?that.getSoapRole():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "soapRole", lhsSoapRole), LocatorUtils.property(thatLocator, "soapRole", rhsSoapRole), lhsSoapRole, rhsSoapRole)) {
                return false;
            }
        }
        {
            List<ParamValueType> lhsInitParam = (this.isSetInitParam()?this.getInitParam():null);
            List<ParamValueType> rhsInitParam = (that.isSetInitParam()?that.getInitParam():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "initParam", lhsInitParam), LocatorUtils.property(thatLocator, "initParam", rhsInitParam), lhsInitParam, rhsInitParam)) {
                return false;
            }
        }
        return true;
    }

    // Runs the four-argument form with the JAXB equals strategy and no locators.
    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Fills a new object from createNewInstance, so an override of that method decides the class
    // of the clone.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    // Uses the JAXB copy strategy and starts with no locator.
    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Writes every property of this object into target, or into a new instance when target is
    // null, and returns that object. A target of another class comes back untouched. An unset
    // source property clears the matching property on the copy, so copying into an existing object
    // overwrites all five values.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof PortComponentHandlerType) {
            final PortComponentHandlerType copy = ((PortComponentHandlerType) draftCopy);
            if (this.isSetHandlerClass()) {
                String sourceHandlerClass = this.getHandlerClass();
                String copyHandlerClass = ((String) strategy.copy(LocatorUtils.property(locator, "handlerClass", sourceHandlerClass), sourceHandlerClass));
                copy.setHandlerClass(copyHandlerClass);
            } else {
                // Direct field write clears whatever a reused target held before.
                copy.handlerClass = null;
            }
            if (this.isSetHandlerName()) {
                String sourceHandlerName = this.getHandlerName();
                String copyHandlerName = ((String) strategy.copy(LocatorUtils.property(locator, "handlerName", sourceHandlerName), sourceHandlerName));
                copy.setHandlerName(copyHandlerName);
            } else {
                copy.handlerName = null;
            }
            // An empty source list fails isSetSoapHeader, so the copy receives null instead of an
            // empty list.
            if (this.isSetSoapHeader()) {
                List<QName> sourceSoapHeader = (this.isSetSoapHeader()?this.getSoapHeader():null);
                List<QName> copySoapHeader = ((List<QName>) strategy.copy(LocatorUtils.property(locator, "soapHeader", sourceSoapHeader), sourceSoapHeader));
                copy.setSoapHeader(copySoapHeader);
            } else {
                copy.unsetSoapHeader();
            }
            if (this.isSetSoapRole()) {
                List<String> sourceSoapRole = (this.isSetSoapRole()?this.getSoapRole():null);
                List<String> copySoapRole = ((List<String>) strategy.copy(LocatorUtils.property(locator, "soapRole", sourceSoapRole), sourceSoapRole));
                copy.setSoapRole(copySoapRole);
            } else {
                copy.unsetSoapRole();
            }
            if (this.isSetInitParam()) {
                List<ParamValueType> sourceInitParam = (this.isSetInitParam()?this.getInitParam():null);
                List<ParamValueType> copyInitParam = ((List<ParamValueType>) strategy.copy(LocatorUtils.property(locator, "initParam", sourceInitParam), sourceInitParam));
                copy.setInitParam(copyInitParam);
            } else {
                copy.unsetInitParam();
            }
        }
        return draftCopy;
    }

    // Supplies the target for clone and for copyTo when no target is passed.
    public Object createNewInstance() {
        return new PortComponentHandlerType();
    }

}
