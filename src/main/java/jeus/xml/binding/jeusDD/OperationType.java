/*
 * Binds operationType, which holds three whitespace-collapsed strings, a one-way flag, a list of
 * parameter elements and a return element. JAXB fills the fields directly, in propOrder order.
 * getParameter creates the parameter list on first access, and an empty list counts the same as no
 * list; equals and copyTo both follow that rule, so an empty list and no list cannot be told apart
 * through this class. Comparison and copying walk the six fields in declaration order through a
 * supplied strategy.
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

import jeus.xml.binding.util.JeusBindingInterface;

import org.jvnet.jaxb2_commons.lang.CopyStrategy;
import org.jvnet.jaxb2_commons.lang.CopyTo;
import org.jvnet.jaxb2_commons.lang.Equals;
import org.jvnet.jaxb2_commons.lang.EqualsStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBCopyStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBEqualsStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;
import org.jvnet.jaxb2_commons.locator.util.LocatorUtils;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "operationType", propOrder = {
    "javaMethodName",
    "wsdlName",
    "oneWay",
    "soapAction",
    "parameter",
    "_return"
})
public class OperationType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    @XmlElement(name = "java-method-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String javaMethodName;
    @XmlElement(name = "wsdl-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String wsdlName;
    // isOneWay returns this Boolean as it is, so the result can be null; it is not a primitive
    // boolean accessor.
    @XmlElement(name = "one-way")
    protected Boolean oneWay;
    @XmlElement(name = "soap-action")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String soapAction;
    // With no @XmlElement, the element name defaults to the field name, parameter, and each
    // repeated element becomes one list entry.
    protected List<ParameterType> parameter;
    @XmlElement(name = "return")
    protected ReturnType _return;

    public String getJavaMethodName() {
        return javaMethodName;
    }

    public void setJavaMethodName(String value) {
        this.javaMethodName = value;
    }

    public boolean isSetJavaMethodName() {
        return (this.javaMethodName!= null);
    }

    public String getWsdlName() {
        return wsdlName;
    }

    public void setWsdlName(String value) {
        this.wsdlName = value;
    }

    public boolean isSetWsdlName() {
        return (this.wsdlName!= null);
    }

    public Boolean isOneWay() {
        return oneWay;
    }

    public void setOneWay(Boolean value) {
        this.oneWay = value;
    }

    public boolean isSetOneWay() {
        return (this.oneWay!= null);
    }

    public String getSoapAction() {
        return soapAction;
    }

    public void setSoapAction(String value) {
        this.soapAction = value;
    }

    public boolean isSetSoapAction() {
        return (this.soapAction!= null);
    }

    // Creates and stores an empty ArrayList on the first call, so it never returns null and the
    // returned list is live: adding to it changes this object. Calling it on a fresh object makes
    // the field non-null but still leaves isSetParameter false, since the list is empty.
    public List<ParameterType> getParameter() {
        if (parameter == null) {
            parameter = new ArrayList<ParameterType>();
        }
        return this.parameter;
    }

    public boolean isSetParameter() {
        // Empty counts as unset: both null and an empty list give false.
        return ((this.parameter!= null)&&(!this.parameter.isEmpty()));
    }

    public void unsetParameter() {
        this.parameter = null;
    }

    // Stores the given list itself, including null, so later changes to that list are seen through
    // this object.
    public void setParameter(List<ParameterType> value) {
        this.parameter = value;
    }

    public ReturnType getReturn() {
        return _return;
    }

    public void setReturn(ReturnType value) {
        this._return = value;
    }

    public boolean isSetReturn() {
        return (this._return!= null);
    }

    // Compares the six fields in order, stopping at the first difference. The parameter list is
    // normalized first: a null or empty list becomes null on each side, so an object whose
    // getParameter was called, leaving an empty list, equals an otherwise identical one that never
    // touched it. A two-entry list against an empty one compares the list with null and returns
    // false.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof OperationType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final OperationType that = ((OperationType) object);
        {
            String lhsJavaMethodName = this.getJavaMethodName();
            String rhsJavaMethodName = that.getJavaMethodName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "javaMethodName", lhsJavaMethodName), LocatorUtils.property(thatLocator, "javaMethodName", rhsJavaMethodName), lhsJavaMethodName, rhsJavaMethodName)) {
                return false;
            }
        }
        {
            String lhsWsdlName = this.getWsdlName();
            String rhsWsdlName = that.getWsdlName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "wsdlName", lhsWsdlName), LocatorUtils.property(thatLocator, "wsdlName", rhsWsdlName), lhsWsdlName, rhsWsdlName)) {
                return false;
            }
        }
        {
            Boolean lhsOneWay = this.isOneWay();
            Boolean rhsOneWay = that.isOneWay();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "oneWay", lhsOneWay), LocatorUtils.property(thatLocator, "oneWay", rhsOneWay), lhsOneWay, rhsOneWay)) {
                return false;
            }
        }
        {
            String lhsSoapAction = this.getSoapAction();
            String rhsSoapAction = that.getSoapAction();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "soapAction", lhsSoapAction), LocatorUtils.property(thatLocator, "soapAction", rhsSoapAction), lhsSoapAction, rhsSoapAction)) {
                return false;
            }
        }
        {
            List<ParameterType> lhsParameter = (this.isSetParameter()?this.getParameter():null);
            List<ParameterType> rhsParameter = (that.isSetParameter()?that.getParameter():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "parameter", lhsParameter), LocatorUtils.property(thatLocator, "parameter", rhsParameter), lhsParameter, rhsParameter)) {
                return false;
            }
        }
        {
            ReturnType lhsReturn = this.getReturn();
            ReturnType rhsReturn = that.getReturn();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "_return", lhsReturn), LocatorUtils.property(thatLocator, "_return", rhsReturn), lhsReturn, rhsReturn)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // Fills target, or a new OperationType when target is null; a target of another class is
    // returned untouched. Each set field passes through strategy.copy and its setter, and each
    // unset field is cleared, so reusing a target cannot leak its old values.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof OperationType) {
            final OperationType copy = ((OperationType) draftCopy);
            if (this.isSetJavaMethodName()) {
                String sourceJavaMethodName = this.getJavaMethodName();
                String copyJavaMethodName = ((String) strategy.copy(LocatorUtils.property(locator, "javaMethodName", sourceJavaMethodName), sourceJavaMethodName));
                copy.setJavaMethodName(copyJavaMethodName);
            } else {
                copy.javaMethodName = null;
            }
            if (this.isSetWsdlName()) {
                String sourceWsdlName = this.getWsdlName();
                String copyWsdlName = ((String) strategy.copy(LocatorUtils.property(locator, "wsdlName", sourceWsdlName), sourceWsdlName));
                copy.setWsdlName(copyWsdlName);
            } else {
                copy.wsdlName = null;
            }
            if (this.isSetOneWay()) {
                Boolean sourceOneWay = this.isOneWay();
                Boolean copyOneWay = ((Boolean) strategy.copy(LocatorUtils.property(locator, "oneWay", sourceOneWay), sourceOneWay));
                copy.setOneWay(copyOneWay);
            } else {
                copy.oneWay = null;
            }
            if (this.isSetSoapAction()) {
                String sourceSoapAction = this.getSoapAction();
                String copySoapAction = ((String) strategy.copy(LocatorUtils.property(locator, "soapAction", sourceSoapAction), sourceSoapAction));
                copy.setSoapAction(copySoapAction);
            } else {
                copy.soapAction = null;
            }
            // An empty source list takes the else branch, so the copy ends with its parameter
            // field null rather than an empty list; getParameter on the copy then hands back a new
            // empty list.
            if (this.isSetParameter()) {
                List<ParameterType> sourceParameter = (this.isSetParameter()?this.getParameter():null);
                List<ParameterType> copyParameter = ((List<ParameterType>) strategy.copy(LocatorUtils.property(locator, "parameter", sourceParameter), sourceParameter));
                // setParameter keeps whatever list strategy.copy returned, without wrapping it.
                copy.setParameter(copyParameter);
            } else {
                // unsetParameter sets the field to null, matching how the other fields are
                // cleared.
                copy.unsetParameter();
            }
            if (this.isSetReturn()) {
                ReturnType sourceReturn = this.getReturn();
                // The locator names this property _return, the Java field name, not the XML
                // element name return.
                ReturnType copyReturn = ((ReturnType) strategy.copy(LocatorUtils.property(locator, "_return", sourceReturn), sourceReturn));
                copy.setReturn(copyReturn);
            } else {
                copy._return = null;
            }
        }
        return draftCopy;
    }

    // Supplies the empty starting object for clone and for copyTo with a null target.
    public Object createNewInstance() {
        return new OperationType();
    }

}
