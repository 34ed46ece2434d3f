/*
 * JAXB binding for the appTargetType XML type, made up of a node name, an engine container name
 * and a nested web context group. The two names are strings collapsed for whitespace when read;
 * the group is a WebContextGroupType. Each field is optional on its own, with null meaning absent,
 * and the isSet methods report that. equals and copyTo visit the fields in propOrder: equals stops
 * at the first difference, and copyTo clears any target field the source lacks.
 */
package jeus.xml.binding.jeusDD;

import java.io.Serializable;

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
 * FIELD access binds the three fields directly, so setters are not called during unmarshalling.
 * propOrder fixes the element order on output and the field order the methods below follow.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "appTargetType", propOrder = {
    "nodeName",
    "engineContainerName",
    "webContextGroup"
})
public class AppTargetType implements Serializable, Cloneable, JeusBindingInterface, CopyTo, Equals {

    // Whitespace in the node name is collapsed when read from XML; for example, " node  1 "
    // becomes "node 1".
    @XmlElement(name = "node-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String nodeName;
    @XmlElement(name = "engine-container-name")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String engineContainerName;
    // The group is a nested element with no adapter; it is bound through its own XML type.
    @XmlElement(name = "web-context-group")
    protected WebContextGroupType webContextGroup;

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String value) {
        this.nodeName = value;
    }

    public boolean isSetNodeName() {
        return (this.nodeName!= null);
    }

    public String getEngineContainerName() {
        return engineContainerName;
    }

    public void setEngineContainerName(String value) {
        this.engineContainerName = value;
    }

    public boolean isSetEngineContainerName() {
        return (this.engineContainerName!= null);
    }

    public WebContextGroupType getWebContextGroup() {
        return webContextGroup;
    }

    public void setWebContextGroup(WebContextGroupType value) {
        this.webContextGroup = value;
    }

    public boolean isSetWebContextGroup() {
        return (this.webContextGroup!= null);
    }

    public boolean equals(ObjectLocator thisLocator, ObjectLocator thatLocator, Object object, EqualsStrategy strategy) {
        // The instanceof test also covers null, so equals(null) is false without a separate check.
        // The identity shortcut runs only after the type is known.
        if (!(object instanceof AppTargetType)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final AppTargetType that = ((AppTargetType) object);
        {
            String lhsNodeName = this.getNodeName();
            String rhsNodeName = that.getNodeName();
            // Example: nodeName "n1" against "n1" passes. engineContainerName "c1" against null
            // then fails and returns false without looking at webContextGroup.
            if (!strategy.equals(LocatorUtils.property(thisLocator, "nodeName", lhsNodeName), LocatorUtils.property(thatLocator, "nodeName", rhsNodeName), lhsNodeName, rhsNodeName)) {
                return false;
            }
        }
        {
            String lhsEngineContainerName = this.getEngineContainerName();
            String rhsEngineContainerName = that.getEngineContainerName();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "engineContainerName", lhsEngineContainerName), LocatorUtils.property(thatLocator, "engineContainerName", rhsEngineContainerName), lhsEngineContainerName, rhsEngineContainerName)) {
                return false;
            }
        }
        {
            WebContextGroupType lhsWebContextGroup = this.getWebContextGroup();
            WebContextGroupType rhsWebContextGroup = that.getWebContextGroup();
            if (!strategy.equals(LocatorUtils.property(thisLocator, "webContextGroup", lhsWebContextGroup), LocatorUtils.property(thatLocator, "webContextGroup", rhsWebContextGroup), lhsWebContextGroup, rhsWebContextGroup)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        // Without locators no property path is built; the default JAXB strategy compares each
        // field.
        return equals(null, null, object, strategy);
    }

    @Override
    public Object clone() {
        // The copy is built through createNewInstance and copyTo instead of Object.clone, so no
        // CloneNotSupportedException can arise, and a subclass that overrides createNewInstance
        // gets its own type back.
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // Only a null target triggers a fresh instance. A supplied target of another class is
        // returned unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof AppTargetType) {
            final AppTargetType copy = ((AppTargetType) draftCopy);
            if (this.isSetNodeName()) {
                String sourceNodeName = this.getNodeName();
                String copyNodeName = ((String) strategy.copy(LocatorUtils.property(locator, "nodeName", sourceNodeName), sourceNodeName));
                copy.setNodeName(copyNodeName);
            } else {
                // Each unset source field nulls the same field in the target, so copying into a
                // reused object overwrites all three fields rather than merging with them.
                copy.nodeName = null;
            }
            if (this.isSetEngineContainerName()) {
                String sourceEngineContainerName = this.getEngineContainerName();
                String copyEngineContainerName = ((String) strategy.copy(LocatorUtils.property(locator, "engineContainerName", sourceEngineContainerName), sourceEngineContainerName));
                copy.setEngineContainerName(copyEngineContainerName);
            } else {
                copy.engineContainerName = null;
            }
            if (this.isSetWebContextGroup()) {
                WebContextGroupType sourceWebContextGroup = this.getWebContextGroup();
                // The nested group is whatever the strategy returns for it, cast back from Object.
                WebContextGroupType copyWebContextGroup = ((WebContextGroupType) strategy.copy(LocatorUtils.property(locator, "webContextGroup", sourceWebContextGroup), sourceWebContextGroup));
                copy.setWebContextGroup(copyWebContextGroup);
            } else {
                copy.webContextGroup = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new AppTargetType();
    }

}
