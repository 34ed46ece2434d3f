/*
 * Binds the XML type interfaceType: four whitespace-collapsed strings, one nested object and two
 * repeating lists. Each list is created lazily by its getter, and its isSet test counts only a
 * non-empty list. equals and copyTo follow propOrder order through jaxb2-commons strategies, and
 * the one-argument forms supply null locators and the default JAXB strategies. For lists, both
 * methods treat empty and null the same way.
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

/**
 * FIELD access makes JAXB use the fields directly, so a list is filled without going through its
 * getter. propOrder sets the element order on output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "interfaceType", propOrder = {
    "endpointInterfaceClass",
    "wsdlPortTypeName",
    "wsdlPortName",
    "wsdlBindingName",
    "operation",
    "serviceImplBean",
    "handler"
})
public class InterfaceType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // CollapsedStringAdapter trims surrounding whitespace and shrinks inner runs to one space when
    // reading, so a class name split across spaces or padded lines is stored collapsed.
    @XmlElement(name = "endpoint-interface-class")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String endpointInterfaceClass;
    @XmlElement(name = "wsdl-port-type-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String wsdlPortTypeName;
    @XmlElement(name = "wsdl-port-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String wsdlPortName;
    @XmlElement(name = "wsdl-binding-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String wsdlBindingName;
    // With no @XmlElement, each repeated element named "operation" becomes one entry. The field is
    // null until the getter, the setter or JAXB assigns it.
    protected List<OperationType> operation;
    @XmlElement(name = "service-impl-bean")
    protected ServiceImplBeanType serviceImplBean;
    protected List<HandlerType> handler;

    public String getEndpointInterfaceClass() {
        return endpointInterfaceClass;
    }

    public void setEndpointInterfaceClass(String value) {
        this.endpointInterfaceClass = value;
    }

    public boolean isSetEndpointInterfaceClass() {
        return (this.endpointInterfaceClass!= null);
    }

    public String getWsdlPortTypeName() {
        return wsdlPortTypeName;
    }

    public void setWsdlPortTypeName(String value) {
        this.wsdlPortTypeName = value;
    }

    public boolean isSetWsdlPortTypeName() {
        return (this.wsdlPortTypeName!= null);
    }

    public String getWsdlPortName() {
        return wsdlPortName;
    }

    public void setWsdlPortName(String value) {
        this.wsdlPortName = value;
    }

    public boolean isSetWsdlPortName() {
        return (this.wsdlPortName!= null);
    }

    public String getWsdlBindingName() {
        return wsdlBindingName;
    }

    public void setWsdlBindingName(String value) {
        this.wsdlBindingName = value;
    }

    public boolean isSetWsdlBindingName() {
        return (this.wsdlBindingName!= null);
    }

    // Callers add entries to the live list this returns. Calling the getter on an untouched object
    // assigns an empty list, which isSetOperation still reports as unset.
    public List<OperationType> getOperation() {
        if (operation == null) {
            operation = new ArrayList<OperationType>();
        }
        return this.operation;
    }

    // Null and empty both count as unset, so equals and copyTo cannot tell an untouched object
    // from one whose list was only read.
    public boolean isSetOperation() {
        return ((this.operation!= null)&&(!this.operation.isEmpty()));
    }

    // Resets the list to null. The next getOperation call then creates a new empty list.
    public void unsetOperation() {
        this.operation = null;
    }

    // The reference is stored as given, so later changes to the caller's list show through this
    // object.
    public void setOperation(List<OperationType> value) {
        this.operation = value;
    }

    public ServiceImplBeanType getServiceImplBean() {
        return serviceImplBean;
    }

    public void setServiceImplBean(ServiceImplBeanType value) {
        this.serviceImplBean = value;
    }

    public boolean isSetServiceImplBean() {
        return (this.serviceImplBean!= null);
    }

    // Follows the same lazy creation as getOperation: the first call on a null field stores and
    // returns a new empty list.
    public List<HandlerType> getHandler() {
        if (handler == null) {
            handler = new ArrayList<HandlerType>();
        }
        return this.handler;
    }

    public boolean isSetHandler() {
        return ((this.handler!= null)&&(!this.handler.isEmpty()));
    }

    public void unsetHandler() {
        this.handler = null;
    }

    public void setHandler(List<HandlerType> value) {
        this.handler = value;
    }

    // Returns false for a null argument or another class. The fields are then checked in propOrder
    // order, and the method stops at the first mismatch. Each list is passed as null when it is
    // unset, so an object whose operation list is empty equals one whose list was never created.
    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof InterfaceType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final InterfaceType that = ((InterfaceType) object);
        {
            String lhsEndpointInterfaceClass = this.getEndpointInterfaceClass();
            String rhsEndpointInterfaceClass = that.getEndpointInterfaceClass();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "endpointInterfaceClass", lhsEndpointInterfaceClass), LocatorUtils.property(thatLocator, "endpointInterfaceClass", rhsEndpointInterfaceClass), lhsEndpointInterfaceClass, rhsEndpointInterfaceClass)) {
                return false;
            }
        }
        {
            String lhsWsdlPortTypeName = this.getWsdlPortTypeName();
            String rhsWsdlPortTypeName = that.getWsdlPortTypeName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "wsdlPortTypeName", lhsWsdlPortTypeName), LocatorUtils.property(thatLocator, "wsdlPortTypeName", rhsWsdlPortTypeName), lhsWsdlPortTypeName, rhsWsdlPortTypeName)) {
                return false;
            }
        }
        {
            String lhsWsdlPortName = this.getWsdlPortName();
            String rhsWsdlPortName = that.getWsdlPortName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "wsdlPortName", lhsWsdlPortName), LocatorUtils.property(thatLocator, "wsdlPortName", rhsWsdlPortName), lhsWsdlPortName, rhsWsdlPortName)) {
                return false;
            }
        }
        {
            String lhsWsdlBindingName = this.getWsdlBindingName();
            String rhsWsdlBindingName = that.getWsdlBindingName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "wsdlBindingName", lhsWsdlBindingName), LocatorUtils.property(thatLocator, "wsdlBindingName", rhsWsdlBindingName), lhsWsdlBindingName, rhsWsdlBindingName)) {
                return false;
            }
        }
        {
            // The isSet guard also keeps this comparison from calling getOperation on an untouched
            // object, which would allocate a list.
            List<OperationType> lhsOperation = (this.isSetOperation()?this.getOperation():null);
            List<OperationType> rhsOperation = (that.isSetOperation()?that.getOperation():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "operation", lhsOperation), LocatorUtils.property(thatLocator, "operation", rhsOperation), lhsOperation, rhsOperation)) {
                return false;
            }
        }
        {
            ServiceImplBeanType lhsServiceImplBean = this.getServiceImplBean();
            ServiceImplBeanType rhsServiceImplBean = that.getServiceImplBean();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "serviceImplBean", lhsServiceImplBean), LocatorUtils.property(thatLocator, "serviceImplBean", rhsServiceImplBean), lhsServiceImplBean, rhsServiceImplBean)) {
                return false;
            }
        }
        {
            List<HandlerType> lhsHandler = (this.isSetHandler()?this.getHandler():null);
            List<HandlerType> rhsHandler = (that.isSetHandler()?that.getHandler():null);
            if (!strategy.equals(LocatorUtils.property(thisLocator, "handler", lhsHandler), LocatorUtils.property(thatLocator, "handler", rhsHandler), lhsHandler, rhsHandler)) {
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

    // The result is a new InterfaceType filled by copyTo with the default copy strategy.
    @Override
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    // A null target gets a fresh instance, and a target of any other class is returned unchanged.
    // For a matching target, the strings and serviceImplBean are either copied by the strategy or
    // set to null. Each list is copied only when it is non-empty; otherwise it is unset.
    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof InterfaceType) {
            final InterfaceType copy = ((InterfaceType) draftCopy);
            if (this.isSetEndpointInterfaceClass()) {
                String sourceEndpointInterfaceClass = this.getEndpointInterfaceClass();
                String copyEndpointInterfaceClass = ((String) strategy.copy(LocatorUtils.property(locator, "endpointInterfaceClass", sourceEndpointInterfaceClass), sourceEndpointInterfaceClass));
                copy.setEndpointInterfaceClass(copyEndpointInterfaceClass);
            } else {
                copy.endpointInterfaceClass = null;
            }
            if (this.isSetWsdlPortTypeName()) {
                String sourceWsdlPortTypeName = this.getWsdlPortTypeName();
                String copyWsdlPortTypeName = ((String) strategy.copy(LocatorUtils.property(locator, "wsdlPortTypeName", sourceWsdlPortTypeName), sourceWsdlPortTypeName));
                copy.setWsdlPortTypeName(copyWsdlPortTypeName);
            } else {
                copy.wsdlPortTypeName = null;
            }
            if (this.isSetWsdlPortName()) {
                String sourceWsdlPortName = this.getWsdlPortName();
                String copyWsdlPortName = ((String) strategy.copy(LocatorUtils.property(locator, "wsdlPortName", sourceWsdlPortName), sourceWsdlPortName));
                copy.setWsdlPortName(copyWsdlPortName);
            } else {
                copy.wsdlPortName = null;
            }
            if (this.isSetWsdlBindingName()) {
                String sourceWsdlBindingName = this.getWsdlBindingName();
                String copyWsdlBindingName = ((String) strategy.copy(LocatorUtils.property(locator, "wsdlBindingName", sourceWsdlBindingName), sourceWsdlBindingName));
                copy.setWsdlBindingName(copyWsdlBindingName);
            } else {
                copy.wsdlBindingName = null;
            }
            if (this.isSetOperation()) {
                List<OperationType> sourceOperation = (this.isSetOperation()?this.getOperation():null);
                // The strategy's result is cast unchecked to the list type, and the setter stores
                // it as the copy's list.
                List<OperationType> copyOperation = ((List<OperationType>) strategy.copy(LocatorUtils.property(locator, "operation", sourceOperation), sourceOperation));
                copy.setOperation(copyOperation);
            } else {
                // A source with an empty or null list clears the target's list to null. For
                // example, a target holding two operations and a source with none leaves the
                // target with no operation list at all.
                copy.unsetOperation();
            }
            if (this.isSetServiceImplBean()) {
                ServiceImplBeanType sourceServiceImplBean = this.getServiceImplBean();
                ServiceImplBeanType copyServiceImplBean = ((ServiceImplBeanType) strategy.copy(LocatorUtils.property(locator, "serviceImplBean", sourceServiceImplBean), sourceServiceImplBean));
                copy.setServiceImplBean(copyServiceImplBean);
            } else {
                copy.serviceImplBean = null;
            }
            if (this.isSetHandler()) {
                List<HandlerType> sourceHandler = (this.isSetHandler()?this.getHandler():null);
                List<HandlerType> copyHandler = ((List<HandlerType>) strategy.copy(LocatorUtils.property(locator, "handler", sourceHandler), sourceHandler));
                copy.setHandler(copyHandler);
            } else {
                // This clears the target's handler list in the same way as the operation list
                // above.
                copy.unsetHandler();
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new InterfaceType();
    }

}
