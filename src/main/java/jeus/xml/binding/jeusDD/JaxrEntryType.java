/*
 * Binds one entry made of five optional strings and a repeatable list of name/value property
 * elements, all reached by JAXB through the fields in propOrder order. The string fields follow a
 * get/set/isSet pattern in which null means absent. The list is created lazily by its getter and
 * counts as unset when empty. The strategy-based equals walks the six properties in order and
 * returns at the first difference. clone and the one-argument copyTo funnel into the
 * three-argument copyTo, which writes or clears each property on the target.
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
 * propOrder fixes the XML element sequence, so reordering these names changes the marshalled
 * output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jaxrEntryType", propOrder = {
    "exportName",
    "connectionFactoryClassName",
    "queryManagerURL",
    "lifeCycleManagerURL",
    "authenticationMethod",
    "jaxrProperty"
})
public class JaxrEntryType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Every string field here passes through CollapsedStringAdapter, which trims the ends and
    // turns inner whitespace runs into one space, so an export name of "  my   name " is read as
    // "my name".
    @XmlElement(name = "export-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String exportName;
    @XmlElement(name = "connection-factory-class-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String connectionFactoryClassName;
    // The element names keep the uppercase URL suffix exactly; XML names are case-sensitive, so
    // query-manager-url would not bind.
    @XmlElement(name = "query-manager-URL")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String queryManagerURL;
    @XmlElement(name = "life-cycle-manager-URL")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String lifeCycleManagerURL;
    @XmlElement(name = "authentication-method")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String authenticationMethod;
    // No adapter applies to the list; each jaxr-property element becomes one JaxrPropertyType in
    // document order.
    @XmlElement(name = "jaxr-property")
    protected List<JaxrPropertyType> jaxrProperty;

    public String getExportName() {
        return exportName;
    }

    public void setExportName(String value) {
        this.exportName = value;
    }

    // Returns false for null only; an empty string still counts as set.
    public boolean isSetExportName() {
        return (this.exportName!= null);
    }

    public String getConnectionFactoryClassName() {
        return connectionFactoryClassName;
    }

    public void setConnectionFactoryClassName(String value) {
        this.connectionFactoryClassName = value;
    }

    public boolean isSetConnectionFactoryClassName() {
        return (this.connectionFactoryClassName!= null);
    }

    public String getQueryManagerURL() {
        return queryManagerURL;
    }

    public void setQueryManagerURL(String value) {
        this.queryManagerURL = value;
    }

    public boolean isSetQueryManagerURL() {
        return (this.queryManagerURL!= null);
    }

    public String getLifeCycleManagerURL() {
        return lifeCycleManagerURL;
    }

    public void setLifeCycleManagerURL(String value) {
        this.lifeCycleManagerURL = value;
    }

    public boolean isSetLifeCycleManagerURL() {
        return (this.lifeCycleManagerURL!= null);
    }

    public String getAuthenticationMethod() {
        return authenticationMethod;
    }

    public void setAuthenticationMethod(String value) {
        this.authenticationMethod = value;
    }

    public boolean isSetAuthenticationMethod() {
        return (this.authenticationMethod!= null);
    }

    // Lazily creates and returns the live list, so callers add entries through it; there is no add
    // method. Calling the getter on an unset object leaves an empty list behind, which
    // isSetJaxrProperty still reports as unset.
    public List<JaxrPropertyType> getJaxrProperty() {
        if (jaxrProperty == null) {
            jaxrProperty = new ArrayList<JaxrPropertyType>();
        }
        return this.jaxrProperty;
    }

    public boolean isSetJaxrProperty() {
        // Empty and null are treated alike, so an object with an empty list and one with none
        // compare equal and copy the same.
        return ((this.jaxrProperty!= null)&&(!this.jaxrProperty.isEmpty()));
    }

    public void unsetJaxrProperty() {
        // Clearing to null rather than emptying detaches any list previously handed out by the
        // getter.
        this.jaxrProperty = null;
    }

    public void setJaxrProperty(List<JaxrPropertyType> value) {
        // Stores the given reference as is, so later changes to that list show through this
        // object.
        this.jaxrProperty = value;
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The instanceof test rejects null and other types before anything else.
        if (!(object instanceof JaxrEntryType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final JaxrEntryType that = ((JaxrEntryType) object);
        {
            String lhsExportName = this.getExportName();
            String rhsExportName = that.getExportName();
            // The string names given to LocatorUtils.property label each compared value in the
            // locator path.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "exportName", lhsExportName), LocatorUtils.property(thatLocator, "exportName", rhsExportName), lhsExportName, rhsExportName)) {
                return false;
            }
        }
        {
            String lhsConnectionFactoryClassName = this.getConnectionFactoryClassName();
            String rhsConnectionFactoryClassName = that.getConnectionFactoryClassName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "connectionFactoryClassName", lhsConnectionFactoryClassName), LocatorUtils.property(thatLocator, "connectionFactoryClassName", rhsConnectionFactoryClassName), lhsConnectionFactoryClassName, rhsConnectionFactoryClassName)) {
                return false;
            }
        }
        {
            String lhsQueryManagerURL = this.getQueryManagerURL();
            String rhsQueryManagerURL = that.getQueryManagerURL();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "queryManagerURL", lhsQueryManagerURL), LocatorUtils.property(thatLocator, "queryManagerURL", rhsQueryManagerURL), lhsQueryManagerURL, rhsQueryManagerURL)) {
                return false;
            }
        }
        {
            String lhsLifeCycleManagerURL = this.getLifeCycleManagerURL();
            String rhsLifeCycleManagerURL = that.getLifeCycleManagerURL();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "lifeCycleManagerURL", lhsLifeCycleManagerURL), LocatorUtils.property(thatLocator, "lifeCycleManagerURL", rhsLifeCycleManagerURL), lhsLifeCycleManagerURL, rhsLifeCycleManagerURL)) {
                return false;
            }
        }
        {
            String lhsAuthenticationMethod = this.getAuthenticationMethod();
            String rhsAuthenticationMethod = that.getAuthenticationMethod();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "authenticationMethod", lhsAuthenticationMethod), LocatorUtils.property(thatLocator, "authenticationMethod", rhsAuthenticationMethod), lhsAuthenticationMethod, rhsAuthenticationMethod)) {
                return false;
            }
        }
        {
            // An empty list is mapped to null here, so an empty list on one side and an unset list
            // on the other do not count as a difference.
            List<JaxrPropertyType> lhsJaxrProperty = (this.isSetJaxrProperty()?this.getJaxrProperty():null);
            List<JaxrPropertyType> rhsJaxrProperty = (that.isSetJaxrProperty()?that.getJaxrProperty():null);
            // Reached only when all five strings matched.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "jaxrProperty", lhsJaxrProperty), LocatorUtils.property(thatLocator, "jaxrProperty", rhsJaxrProperty), lhsJaxrProperty, rhsJaxrProperty)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Delegates to the strategy form with JAXBEqualsStrategy and null locators, so both
        // equality paths give the same answer.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // The clone has the runtime type that createNewInstance returns.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // A null target is replaced by a new instance; a target that is not a JaxrEntryType is
        // returned with nothing written to it.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof JaxrEntryType) {
            final JaxrEntryType copy = ((JaxrEntryType) draftCopy);
            if (this.isSetExportName()) {
                String sourceExportName = this.getExportName();
                // Each value goes through strategy.copy, so the strategy, not this class, decides
                // how the value is duplicated.
                String copyExportName = ((String) strategy.copy(LocatorUtils.property(locator, "exportName", sourceExportName), sourceExportName));
                copy.setExportName(copyExportName);
            } else {
                // Unset source fields are nulled on the target, so copying onto a filled object
                // leaves no old values behind.
                copy.exportName = null;
            }
            if (this.isSetConnectionFactoryClassName()) {
                String sourceConnectionFactoryClassName = this.getConnectionFactoryClassName();
                String copyConnectionFactoryClassName = ((String) strategy.copy(LocatorUtils.property(locator, "connectionFactoryClassName", sourceConnectionFactoryClassName), sourceConnectionFactoryClassName));
                copy.setConnectionFactoryClassName(copyConnectionFactoryClassName);
            } else {
                copy.connectionFactoryClassName = null;
            }
            if (this.isSetQueryManagerURL()) {
                String sourceQueryManagerURL = this.getQueryManagerURL();
                String copyQueryManagerURL = ((String) strategy.copy(LocatorUtils.property(locator, "queryManagerURL", sourceQueryManagerURL), sourceQueryManagerURL));
                copy.setQueryManagerURL(copyQueryManagerURL);
            } else {
                copy.queryManagerURL = null;
            }
            if (this.isSetLifeCycleManagerURL()) {
                String sourceLifeCycleManagerURL = this.getLifeCycleManagerURL();
                String copyLifeCycleManagerURL = ((String) strategy.copy(LocatorUtils.property(locator, "lifeCycleManagerURL", sourceLifeCycleManagerURL), sourceLifeCycleManagerURL));
                copy.setLifeCycleManagerURL(copyLifeCycleManagerURL);
            } else {
                copy.lifeCycleManagerURL = null;
            }
            if (this.isSetAuthenticationMethod()) {
                String sourceAuthenticationMethod = this.getAuthenticationMethod();
                String copyAuthenticationMethod = ((String) strategy.copy(LocatorUtils.property(locator, "authenticationMethod", sourceAuthenticationMethod), sourceAuthenticationMethod));
                copy.setAuthenticationMethod(copyAuthenticationMethod);
            } else {
                copy.authenticationMethod = null;
            }
            // An empty source list counts as unset and leaves the copy with a null list instead of
            // an empty one.
            if (this.isSetJaxrProperty()) {
                List<JaxrPropertyType> sourceJaxrProperty = (this.isSetJaxrProperty()?this.getJaxrProperty():null);
                // The cast is unchecked; the strategy is relied on to return a list of the same
                // element type.
                List<JaxrPropertyType> copyJaxrProperty = ((List<JaxrPropertyType>) strategy.copy(LocatorUtils.property(locator, "jaxrProperty", sourceJaxrProperty), sourceJaxrProperty));
                copy.setJaxrProperty(copyJaxrProperty);
            } else {
                copy.unsetJaxrProperty();
            }
        }
        return draftCopy;
    }

    // Overriding this is how clone and copyTo would produce a subclass instance.
    public Object createNewInstance() {
        return new JaxrEntryType();
    }

}
